/*
 * bind performs no child lookups or null checks: any View passes through a single cast, so a root
 * of another type throws ClassCastException and a null one yields a binding whose getRoot returns
 * null.
 */
package com.xm.callshow128062.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only its ConstraintLayout root, bound from a view inflated elsewhere.
 */
public final class LayoutTopFlashSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private LayoutTopFlashSettingBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTopFlashSettingBinding bind(@NonNull View rootView) {
        return new LayoutTopFlashSettingBinding((ConstraintLayout) rootView);
    }
}
