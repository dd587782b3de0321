/*
 * Holds one boolean behind a setter and a getter. It reads false until setEnabled is called, and
 * the class keeps no other state.
 */
package com.quavafen.stepaward.business.event;

import android.os.Build;

public class FlagEvent {

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public boolean isEnabled() {

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return enabled;

    }
}
