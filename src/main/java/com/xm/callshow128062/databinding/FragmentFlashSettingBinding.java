/*
 * Holds typed references to the views of the fragment_flash_setting layout so callers avoid
 * repeated lookups. Both inflate overloads inflate the layout and pass the root to bind. bind
 * looks up five required children in a fixed order and binds the included bottom section through
 * LayoutBottomFlashSettingFrgBinding. Only after that does it cast the root to NestedScrollView. A
 * missing child aborts binding with a NullPointerException that names that child's resource.
 */
package com.xm.callshow128062.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.xm.callshow128062.R;

public final class FragmentFlashSettingBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootScrollView;

    @NonNull
    public final ConstraintLayout flashLayoutSwitch;

    @NonNull
    public final TextView flashTvSwitchTips;

    @NonNull
    public final ImageView ivSwitch;

    @NonNull
    public final LayoutBottomFlashSettingFrgBinding layoutBottomFlashSetting;

    @NonNull
    public final TextView tvBottomTips;

    private FragmentFlashSettingBinding(@NonNull NestedScrollView rootScrollView,
            @NonNull ConstraintLayout flashLayoutSwitch, @NonNull TextView flashTvSwitchTips,
            @NonNull ImageView ivSwitch, @NonNull LayoutBottomFlashSettingFrgBinding layoutBottomFlashSetting,
            @NonNull TextView tvBottomTips) {
        this.rootScrollView = rootScrollView;
        this.flashLayoutSwitch = flashLayoutSwitch;
        this.flashTvSwitchTips = flashTvSwitchTips;
        this.ivSwitch = ivSwitch;
        this.layoutBottomFlashSetting = layoutBottomFlashSetting;
        this.tvBottomTips = tvBottomTips;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootScrollView;
    }

    @NonNull
    public static FragmentFlashSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is created without parent layout params and
        // is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFlashSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets the inflater build LayoutParams from
        // parent without adding the view; attachToParent true with a null parent fails on addView
        // below.
        View root = inflater.inflate(R.layout.fragment_flash_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFlashSettingBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup, so a break leaves id set to the first
        // required view not found; lookups stop at the first miss.
        missingId: {
            id = R.id.flash_layout_switch;
            ConstraintLayout flashLayoutSwitch = rootView.findViewById(id);
            if (flashLayoutSwitch == null) {
                break missingId;
            }

            id = R.id.flash_tv_switch_tips;
            TextView flashTvSwitchTips = rootView.findViewById(id);
            if (flashTvSwitchTips == null) {
                break missingId;
            }

            id = R.id.iv_switch;
            ImageView ivSwitch = rootView.findViewById(id);
            if (ivSwitch == null) {
                break missingId;
            }

            id = R.id.layout_bottom_flash_setting;
            View layoutBottomFlashSetting = rootView.findViewById(id);
            if (layoutBottomFlashSetting == null) {
                break missingId;
            }
            // The nested bind throws its own exception if the included layout lacks a child,
            // before tv_bottom_tips is ever checked.
            LayoutBottomFlashSettingFrgBinding binding_layoutBottomFlashSetting = LayoutBottomFlashSettingFrgBinding.bind(layoutBottomFlashSetting);

            id = R.id.tv_bottom_tips;
            TextView tvBottomTips = rootView.findViewById(id);
            if (tvBottomTips == null) {
                break missingId;
            }

            // The root is cast only after every child is found; a root that is not a
            // NestedScrollView throws ClassCastException here.
            return new FragmentFlashSettingBinding((NestedScrollView) rootView, flashLayoutSwitch,
                    flashTvSwitchTips, ivSwitch, binding_layoutBottomFlashSetting, tvBottomTips);
        }
        // getResourceName gives the package:type/entry form of the id, so the message points at
        // the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
