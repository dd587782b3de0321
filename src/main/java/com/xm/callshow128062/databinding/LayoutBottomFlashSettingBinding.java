/*
 * Holds typed references to a flash settings panel: two buttons, a ConstraintLayout container,
 * three ZhiXiaoFlashSeekbar controls, three TextViews named after the same settings, and three
 * title TextViews. There is no inflate method, so bind must receive a view inflated elsewhere.
 * bind finds all twelve children in declaration order and stops at the first missing one with a
 * NullPointerException that names it. Otherwise it casts the root to ConstraintLayout.
 * LayoutBottomFlashSettingFrgBinding looks up several of the same ids but expects other types for
 * some of them.
 */
package com.xm.callshow128062.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xm.callshow128062.R;
import com.xm.callshow128062.zhixiao.ZhiXiaoFlashSeekbar;

public final class LayoutBottomFlashSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Button btnOk;

    /**
     * The Frg binding reads the same btn_preview id as a TextView, which a Button also satisfies.
     */
    @NonNull
    public final Button btnPreview;

    /**
     * The Frg binding expects a LinearLayout under this same cl_flash_setting id, so a given
     * layout can satisfy only one of the two bindings for this view.
     */
    @NonNull
    public final ConstraintLayout clFlashSetting;

    /**
     * If a view with this id has a type other than ZhiXiaoFlashSeekbar, the implicit cast at lookup
     * fails.
     */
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

    @NonNull
    public final TextView tvTitle1;

    @NonNull
    public final TextView tvTitle2;

    @NonNull
    public final TextView tvTitle3;

    /**
     * Private; instances come only from bind, which has already checked every argument for null.
     */
    private LayoutBottomFlashSettingBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull Button btnOk, @NonNull Button btnPreview,
            @NonNull ConstraintLayout clFlashSetting, @NonNull ZhiXiaoFlashSeekbar sbFlashDuration,
            @NonNull ZhiXiaoFlashSeekbar sbFlashInterval, @NonNull ZhiXiaoFlashSeekbar sbFlashTimes,
            @NonNull TextView tvFlashDuration, @NonNull TextView tvFlashInterval,
            @NonNull TextView tvFlashTimes, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2,
            @NonNull TextView tvTitle3) {
        this.rootLayout = rootLayout;
        this.btnOk = btnOk;
        this.btnPreview = btnPreview;
        this.clFlashSetting = clFlashSetting;
        this.sbFlashDuration = sbFlashDuration;
        this.sbFlashInterval = sbFlashInterval;
        this.sbFlashTimes = sbFlashTimes;
        this.tvFlashDuration = tvFlashDuration;
        this.tvFlashInterval = tvFlashInterval;
        this.tvFlashTimes = tvFlashTimes;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.tvTitle3 = tvTitle3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutBottomFlashSettingBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first writes id, so after a break id names the first missing view; this
        // order decides which view is reported when several are absent.
        missingId: {
            id = R.id.btn_ok;
            Button btnOk = rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.btn_preview;
            Button btnPreview = rootView.findViewById(id);
            if (btnPreview == null) {
                break missingId;
            }

            id = R.id.cl_flash_setting;
            ConstraintLayout clFlashSetting = rootView.findViewById(id);
            if (clFlashSetting == null) {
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

            id = R.id.tv_title_1;
            TextView tvTitle1 = rootView.findViewById(id);
            if (tvTitle1 == null) {
                break missingId;
            }

            id = R.id.tv_title_2;
            TextView tvTitle2 = rootView.findViewById(id);
            if (tvTitle2 == null) {
                break missingId;
            }

            id = R.id.tv_title_3;
            TextView tvTitle3 = rootView.findViewById(id);
            if (tvTitle3 == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed; a root that is not a ConstraintLayout
            // fails this cast with ClassCastException.
            return new LayoutBottomFlashSettingBinding((ConstraintLayout) rootView, btnOk,
                    btnPreview, clFlashSetting, sbFlashDuration, sbFlashInterval, sbFlashTimes,
                    tvFlashDuration, tvFlashInterval, tvFlashTimes, tvTitle1, tvTitle2, tvTitle3);
        }
        // Converts the numeric id into its package:type/entry resource name for the message; the
        // exception type is NullPointerException even though nothing was dereferenced.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
