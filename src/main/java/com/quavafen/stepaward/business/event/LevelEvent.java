/*
 * Holds one int level behind a setter and a getter. It reads 0 until setLevel is called, and the
 * class keeps no other state.
 */
package com.quavafen.stepaward.business.event;

import android.os.Build;

public class LevelEvent  {

    private int level;

    public void setLevel(int level) {
        this.level = level;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public int getLevel() {

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return level;

    }
}
