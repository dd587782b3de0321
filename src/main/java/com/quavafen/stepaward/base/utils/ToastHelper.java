/*
 * Shows a short toast; Toast needs a thread with a Looper, normally the main thread.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the app's short messages.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
