/*
 * Shows a toast through ToastHelper with the application context from Utils.getApp, so callers
 * need no Context of their own.
 */
package com.quavafen.wallpaper.view;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.base.utils.ToastHelper;

/**
 * The wallpaper pages' short messages.
 */
public final class AppToast {
    private AppToast() {
    }

    public static void show(String message) {
        ToastHelper.showToast(Utils.getApp(), message);
    }
}
