package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    private static Toast lastToast;

    private ToastUtils() {
    }

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    /**
     * Shows the text as the only toast: the one this method showed before is cancelled first.
     */
    public static void showSingleToast(Context context, String text) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        lastToast.show();
    }
}
