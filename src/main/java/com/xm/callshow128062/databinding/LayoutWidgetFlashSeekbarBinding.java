/*
 * bind wraps the given view after one cast and checks no children, so it succeeds for any
 * RelativeLayout and throws ClassCastException for other view types.
 */
package com.xm.callshow128062.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only its RelativeLayout root, bound from a view inflated elsewhere.
 */
public final class LayoutWidgetFlashSeekbarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private LayoutWidgetFlashSeekbarBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWidgetFlashSeekbarBinding bind(@NonNull View rootView) {
        return new LayoutWidgetFlashSeekbarBinding((RelativeLayout) rootView);
    }
}
