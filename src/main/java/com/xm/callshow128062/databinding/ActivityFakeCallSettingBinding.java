/*
 * Holds typed references to the views of the activity_fake_call_setting layout: a LinearLayout
 * root and three ImageViews. inflate builds the layout and hands it to bind. bind looks up each
 * required view by id and returns a binding only when all of them are found; otherwise it throws
 * with the missing id's resource name.
 */
package com.xm.callshow128062.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.callshow128062.R;

/**
 * Typed view references for activity_fake_call_setting, filled once by bind.
 */
public final class ActivityFakeCallSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivVibrate;

    @NonNull
    public final ImageView ivRing;

    private ActivityFakeCallSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivVibrate, @NonNull ImageView ivRing) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivVibrate = ivVibrate;
        this.ivRing = ivRing;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFakeCallSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFakeCallSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToParent false and added by hand, so the parent supplies
        // layout params while inflate still returns the root rather than the parent. With
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_fake_call_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFakeCallSettingBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before its null check, so after a break id names the missing view.
        // Example: if iv_vibrate is absent, the message carries iv_vibrate's resource name.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_vibrate;
            ImageView ivVibrate = rootView.findViewById(id);
            if (ivVibrate == null) {
                break missingId;
            }

            id = R.id.iv_ring;
            ImageView ivRing = rootView.findViewById(id);
            if (ivRing == null) {
                break missingId;
            }

            // The cast requires the layout's root view to be a LinearLayout.
            return new ActivityFakeCallSettingBinding((LinearLayout) rootView, ivClose, ivVibrate, ivRing);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
