/*
 * Holds the FrameLayout root of the activity_fake_virtual_in_call layout and its two required
 * image views. Both inflate overloads end in bind. bind looks up each child by ID in a fixed
 * order, then either returns a new holder or throws, naming the first ID it could not find.
 */
package com.xm.callshow128062.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.callshow128062.R;

/**
 * Typed view references for activity_fake_virtual_in_call, filled once by bind.
 */
public final class ActivityFakeVirtualInCallBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivBack;

    private ActivityFakeVirtualInCallBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg, @NonNull ImageView ivBack) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivBack = ivBack;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFakeVirtualInCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFakeVirtualInCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is never attached here, even when a parent is given: the parent only supplies
        // layout params. Attaching happens on the next line, so bind gets the layout's own root
        // either way. When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_fake_virtual_in_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFakeVirtualInCallBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_bg;
            ImageView ivBg = rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            return new ActivityFakeVirtualInCallBinding((FrameLayout) rootView, ivBg, ivBack);
        }
        // id still holds the last ID assigned before the break, so the message names that view.
        // getResourceName renders it as package:type/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
