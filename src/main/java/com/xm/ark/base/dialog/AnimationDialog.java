/*
 * Base for dialogs with a title-less, transparent window. On show, the content scales from 80% to
 * full size over 150 ms. On dismiss it fades out, and the dialog closes only when the fade ends.
 * Subclasses supply the layout and bind its views in init.
 */
package com.xm.ark.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * A dialog whose content scales in when it shows and fades out when it is dismissed.
 */
public abstract class AnimationDialog extends Dialog {

    private static final long DURATION = 150;

    public AnimationDialog(Context context) {
        super(context);
    }

    protected abstract int getLayoutResource();

    /** Binds the content's views. */
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResource());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init();
    }

    @Override
    public void show() {
        super.show();
        View content = findViewById(android.R.id.content);
        content.setScaleX(0.8f);
        content.setScaleY(0.8f);
        content.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }

    @Override
    public void dismiss() {
        // The dialog closes from the animation's end action; dismissNoAnimation is the way to
        // close it at once.
        findViewById(android.R.id.content).animate().alpha(0f).setDuration(DURATION)
                .withEndAction(this::dismissNoAnimation).start();
    }

    public void dismissNoAnimation() {
        super.dismiss();
    }
}
