/*
 * Builds the dialog from its layout. Confirm and cancel go through answer, while the close button
 * only dismisses. The answered flag tells the two ways of closing apart, so the listener hears
 * exactly one of onConfirm or onCancel after a button. It hears onDismiss after any other closing.
 * The listener may be null, in which case nothing is reported.
 */
package com.quavafen.wallpaper.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.quavafen.wallpaper.R;

import unnamed.PermissionDialogListener;

/**
 * A title, a text, and confirm and cancel buttons. The listener hears which button closed it, or
 * onDismiss when it closed otherwise.
 */
public class NormalDialog extends Dialog {
    private PermissionDialogListener listener;
    /**
     * Never reset, so once a button has answered, any later dismissal reports nothing.
     */
    private boolean answered;

    public NormalDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_wallpaper_normal);
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> answer(true));
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> answer(false));
        findViewById(R.id.dialog_close).setOnClickListener(v -> dismiss());
        setOnDismissListener(d -> {
            if (!answered && listener != null) {
                listener.onDismiss();
            }
        });
    }

    private void answer(boolean confirmed) {
        // Set before dismiss because the dismiss listener checks it, and otherwise onDismiss would
        // also fire.
        answered = true;
        dismiss();
        if (listener == null) {
            return;
        }
        if (confirmed) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
    }

    public void setContent(String content) {
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
    }

    public void setConfirmText(String text) {
        ((TextView) findViewById(R.id.dialog_confirm)).setText(text);
    }

    public void setCancelText(String text) {
        ((TextView) findViewById(R.id.dialog_cancel)).setText(text);
    }

    public void setOnDialogListener(PermissionDialogListener listener) {
        this.listener = listener;
    }
}
