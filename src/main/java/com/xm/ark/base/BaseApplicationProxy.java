/*
 * Hands out the application Context, taken from the utilcode library's Utils.getApp().
 */
package com.xm.ark.base;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public final class BaseApplicationProxy {

    private BaseApplicationProxy() {
    }

    public static Context getContext() {
        return Utils.getApp();
    }
}
