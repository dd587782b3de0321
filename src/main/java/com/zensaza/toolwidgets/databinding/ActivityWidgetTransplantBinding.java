/*
 * Holds only the FrameLayout root of activity_widget_transplant. It is created through a single
 * inflate method, with no parent and no bind step.
 */
package com.zensaza.toolwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xm.callshow128062.R;

/**
 * Typed view references for activity_widget_transplant, an empty page.
 */
public final class ActivityWidgetTransplantBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivityWidgetTransplantBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWidgetTransplantBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes yield no layout params. The cast throws
        // ClassCastException if the layout's root is not a FrameLayout.
        View root = inflater.inflate(R.layout.activity_widget_transplant, null, false);
        return new ActivityWidgetTransplantBinding((FrameLayout) root);
    }
}
