/*
 * Scales a size by a fixed factor of 1.5 and truncates toward zero, so 10 gives 15 and 5 gives 7.
 */
package com.fenberen.ringshow.accessibilitysuper.guide;

import android.content.Context;

public class GuideSizeUtil {
    public static int scaleSize(Context context, int originSize) {
        float rate;
        rate = 1.5f;

        return (int) (originSize * rate);
    }
}
