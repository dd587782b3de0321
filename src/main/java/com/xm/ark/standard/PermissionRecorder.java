package com.xm.ark.standard;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Tells the user once, while a permission is being asked for, why it is needed.
 */
public class PermissionRecorder {
    private boolean shown;

    public void showRationale(String message) {
        if (!shown && !TextUtils.isEmpty(message)) {
            shown = true;
            ToastUtils.showLong(message);
        }
    }

    /** The request ended: the next one may tell its reason again. */
    public void reset() {
        shown = false;
    }
}
