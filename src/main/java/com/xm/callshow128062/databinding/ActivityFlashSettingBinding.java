/*
 * Binds activity_flash_setting, which has a LinearLayout root, a compat switch, a nested binding
 * for an included layout, and a BaseCustomTitleBar. inflate creates the view tree unattached and
 * hands it to bind. bind resolves the three IDs in order and wraps the included view in its own
 * binding. It fails on the first absent ID with a NullPointerException that names it.
 */
package com.xm.callshow128062.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.xm.callshow128062.R;
import com.xm.callshow128062.view.BaseCustomTitleBar;

/**
 * Typed references for activity_flash_setting, created only through inflate or bind.
 */
public final class ActivityFlashSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchCompat callFlashSwitch;

    /**
     * Nested binding for the view with ID flash_setting; views inside that included layout are
     * reached through this object, not through fields of this class.
     */
    @NonNull
    public final LayoutBottomFlashSettingBinding flashSetting;

    @NonNull
    public final BaseCustomTitleBar titleBar;

    private ActivityFlashSettingBinding(@NonNull LinearLayout rootView,
            @NonNull SwitchCompat callFlashSwitch,
            @NonNull LayoutBottomFlashSettingBinding flashSetting,
            @NonNull BaseCustomTitleBar titleBar) {
        this.rootView = rootView;
        this.callFlashSwitch = callFlashSwitch;
        this.flashSetting = flashSetting;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFlashSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFlashSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_flash_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFlashSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.call_flash_switch;
            // findViewById's generic result is cast to the local's type. A view of another class
            // under this ID therefore raises ClassCastException instead of the missing-ID error.
            SwitchCompat callFlashSwitch = rootView.findViewById(id);
            if (callFlashSwitch == null) {
                break missingId;
            }

            id = R.id.flash_setting;
            View flashSetting = rootView.findViewById(id);
            if (flashSetting == null) {
                break missingId;
            }
            // The included view goes to LayoutBottomFlashSettingBinding.bind only after its null
            // check, so that call never receives null from here.
            LayoutBottomFlashSettingBinding binding_flashSetting = LayoutBottomFlashSettingBinding.bind(flashSetting);

            id = R.id.title_bar;
            BaseCustomTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException, even after all lookups have passed.
            return new ActivityFlashSettingBinding((LinearLayout) rootView, callFlashSwitch,
                    binding_flashSetting, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
