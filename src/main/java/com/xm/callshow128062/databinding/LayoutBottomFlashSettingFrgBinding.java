/*
 * Holds typed references to the flash settings section that FragmentFlashSettingBinding binds from
 * its included view. The section has an OK button, a TextView under btn_preview, three
 * LinearLayouts, three ZhiXiaoFlashSeekbar controls and three TextViews named after the same
 * settings. bind is the only entry point. It finds all eleven children in declaration order,
 * throws a NullPointerException naming the first missing one, and then casts the root to
 * ConstraintLayout. Unlike LayoutBottomFlashSettingBinding, it also needs ll_preview and
 * ll_setting_contact, has no title views, and expects a LinearLayout under cl_flash_setting.
 */
package com.xm.callshow128062.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xm.callshow128062.R;
import com.xm.callshow128062.zhixiao.ZhiXiaoFlashSeekbar;

public final class LayoutBottomFlashSettingFrgBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Button btnOk;

    /**
     * Declared as TextView, so a Button or any other TextView subclass under btn_preview binds,
     * but only TextView methods are reachable through this field.
     */
    @NonNull
    public final TextView btnPreview;

    /**
     * LayoutBottomFlashSettingBinding expects a ConstraintLayout under the same cl_flash_setting
     * id, so a layout satisfies only one of the two.
     */
    @NonNull
    public final LinearLayout clFlashSetting;

    @NonNull
    public final LinearLayout llPreview;

    @NonNull
    public final LinearLayout llSettingContact;

    @NonNull
    public final ZhiXiaoFlashSeekbar sbFlashDuration;

    @NonNull
    public final ZhiXiaoFlashSeekbar sbFlashInterval;

    @NonNull
    public final ZhiXiaoFlashSeekbar sbFlashTimes;

    @NonNull
    public final TextView tvFlashDuration;

    @NonNull
    public final TextView tvFlashInterval;

    @NonNull
    public final TextView tvFlashTimes;

    private LayoutBottomFlashSettingFrgBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull Button btnOk, @NonNull TextView btnPreview,
            @NonNull LinearLayout clFlashSetting, @NonNull LinearLayout llPreview,
            @NonNull LinearLayout llSettingContact, @NonNull ZhiXiaoFlashSeekbar sbFlashDuration,
            @NonNull ZhiXiaoFlashSeekbar sbFlashInterval, @NonNull ZhiXiaoFlashSeekbar sbFlashTimes,
            @NonNull TextView tvFlashDuration, @NonNull TextView tvFlashInterval,
            @NonNull TextView tvFlashTimes) {
        this.rootLayout = rootLayout;
        this.btnOk = btnOk;
        this.btnPreview = btnPreview;
        this.clFlashSetting = clFlashSetting;
        this.llPreview = llPreview;
        this.llSettingContact = llSettingContact;
        this.sbFlashDuration = sbFlashDuration;
        this.sbFlashInterval = sbFlashInterval;
        this.sbFlashTimes = sbFlashTimes;
        this.tvFlashDuration = tvFlashDuration;
        this.tvFlashInterval = tvFlashInterval;
        this.tvFlashTimes = tvFlashTimes;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutBottomFlashSettingFrgBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so a break carries the first missing view's id to
        // the error path below.
        missingId: {
            id = R.id.btn_ok;
            Button btnOk = rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.btn_preview;
            // findViewById infers its type from the variable, so a non-TextView under this id
            // throws ClassCastException here rather than returning null.
            TextView btnPreview = rootView.findViewById(id);
            if (btnPreview == null) {
                break missingId;
            }

            id = R.id.cl_flash_setting;
            LinearLayout clFlashSetting = rootView.findViewById(id);
            if (clFlashSetting == null) {
                break missingId;
            }

            id = R.id.ll_preview;
            LinearLayout llPreview = rootView.findViewById(id);
            if (llPreview == null) {
                break missingId;
            }

            id = R.id.ll_setting_contact;
            LinearLayout llSettingContact = rootView.findViewById(id);
            if (llSettingContact == null) {
                break missingId;
            }

            id = R.id.sb_flash_duration;
            ZhiXiaoFlashSeekbar sbFlashDuration = rootView.findViewById(id);
            if (sbFlashDuration == null) {
                break missingId;
            }

            id = R.id.sb_flash_interval;
            ZhiXiaoFlashSeekbar sbFlashInterval = rootView.findViewById(id);
            if (sbFlashInterval == null) {
                break missingId;
            }

            id = R.id.sb_flash_times;
            ZhiXiaoFlashSeekbar sbFlashTimes = rootView.findViewById(id);
            if (sbFlashTimes == null) {
                break missingId;
            }

            id = R.id.tv_flash_duration;
            TextView tvFlashDuration = rootView.findViewById(id);
            if (tvFlashDuration == null) {
                break missingId;
            }

            id = R.id.tv_flash_interval;
            TextView tvFlashInterval = rootView.findViewById(id);
            if (tvFlashInterval == null) {
                break missingId;
            }

            id = R.id.tv_flash_times;
            TextView tvFlashTimes = rootView.findViewById(id);
            if (tvFlashTimes == null) {
                break missingId;
            }

            // Root cast comes last: when FragmentFlashSettingBinding calls bind on its included
            // view, that view must be a ConstraintLayout or this throws ClassCastException.
            return new LayoutBottomFlashSettingFrgBinding((ConstraintLayout) rootView, btnOk,
                    btnPreview, clFlashSetting, llPreview, llSettingContact, sbFlashDuration,
                    sbFlashInterval, sbFlashTimes, tvFlashDuration, tvFlashInterval, tvFlashTimes);
        }
        // A miss inside this included layout surfaces from FragmentFlashSettingBinding.bind as
        // this exception, naming the inner view's id rather than the include's.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
