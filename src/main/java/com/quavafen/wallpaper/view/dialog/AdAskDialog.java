package com.quavafen.wallpaper.view.dialog;

import android.app.Activity;
import android.view.View;

import com.quavafen.wallpaper.R;

import unnamed.AdAskListener;
import unnamed.PermissionDialogListener;

/**
 * Asks whether to watch an ad: a NormalDialog whose listener hears confirm, cancel or close.
 */
public class AdAskDialog extends NormalDialog {
    public AdAskDialog(Activity activity) {
        super(activity);
    }

    public void setTexts(String title, String content, String confirmText, String cancelText) {
        setTitle(title);
        setContent(content);
        setConfirmText(confirmText);
        setCancelText(cancelText);
    }

    /** The asking style: a close button, and only the buttons close it. */
    public void applyStyle() {
        findViewById(R.id.dialog_close).setVisibility(View.VISIBLE);
        setCancelable(false);
    }

    public void setListener(AdAskListener listener) {
        setOnDialogListener(new PermissionDialogListener() {
            @Override
            public void onDismiss() {
                listener.onClose();
            }

            @Override
            public void onConfirm() {
                listener.onConfirm();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }
}
