/*
 * Binds zhixiao_fragment_home, whose LinearLayout root holds ten required views: four TextViews, a
 * RadioGroup, two RadioButtons and three ZhiXiaoFlashSeekbar views. inflate creates the root
 * unattached, adds it to parent only on request, and always delegates to bind. bind resolves the
 * ten IDs one after another inside a labeled block. The first null result jumps to code that
 * converts the failing ID to its resource name and throws, so no partly filled instance is ever
 * created.
 */
package com.xm.callshow128062.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.callshow128062.R;
import com.xm.callshow128062.zhixiao.ZhiXiaoFlashSeekbar;

/**
 * Typed references for zhixiao_fragment_home, created only through inflate or bind.
 */
public final class ZhixiaoFragmentHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnExtraSetting;

    /**
     * The radio buttons and their group are separate fields. To read the choice, use
     * rgFlashSwitch.getCheckedRadioButtonId, which returns -1 when no button is checked.
     */
    @NonNull
    public final RadioButton rbClose;

    @NonNull
    public final RadioButton rbOpen;

    @NonNull
    public final RadioGroup rgFlashSwitch;

    /**
     * Three fields of the same custom type, told apart only by the IDs seekbar_first,
     * seekbar_second and seekbar_third.
     */
    @NonNull
    public final ZhiXiaoFlashSeekbar seekbarFirst;

    @NonNull
    public final ZhiXiaoFlashSeekbar seekbarSecond;

    @NonNull
    public final ZhiXiaoFlashSeekbar seekbarThird;

    @NonNull
    public final TextView tvPreview;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvSelectContact;

    private ZhixiaoFragmentHomeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnExtraSetting, @NonNull RadioButton rbClose,
            @NonNull RadioButton rbOpen, @NonNull RadioGroup rgFlashSwitch,
            @NonNull ZhiXiaoFlashSeekbar seekbarFirst, @NonNull ZhiXiaoFlashSeekbar seekbarSecond,
            @NonNull ZhiXiaoFlashSeekbar seekbarThird, @NonNull TextView tvPreview,
            @NonNull TextView tvSave, @NonNull TextView tvSelectContact) {
        this.rootView = rootView;
        this.btnExtraSetting = btnExtraSetting;
        this.rbClose = rbClose;
        this.rbOpen = rbOpen;
        this.rgFlashSwitch = rgFlashSwitch;
        this.seekbarFirst = seekbarFirst;
        this.seekbarSecond = seekbarSecond;
        this.seekbarThird = seekbarThird;
        this.tvPreview = tvPreview;
        this.tvSave = tvSave;
        this.tvSelectContact = tvSelectContact;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZhixiaoFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Single-argument form: null parent and no attachment, so the root gets no layout params
        // from its layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZhixiaoFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.zhixiao_fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZhixiaoFragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        // The label lets any failed check skip the remaining lookups and the constructor in one
        // jump. id is left set to the ID just tried.
        missingId: {
            id = R.id.btn_extra_setting;
            TextView btnExtraSetting = rootView.findViewById(id);
            if (btnExtraSetting == null) {
                break missingId;
            }

            id = R.id.rb_close;
            RadioButton rbClose = rootView.findViewById(id);
            if (rbClose == null) {
                break missingId;
            }

            id = R.id.rb_open;
            RadioButton rbOpen = rootView.findViewById(id);
            if (rbOpen == null) {
                break missingId;
            }

            id = R.id.rg_flash_switch;
            RadioGroup rgFlashSwitch = rootView.findViewById(id);
            if (rgFlashSwitch == null) {
                break missingId;
            }

            id = R.id.seekbar_first;
            // The generic findViewById result is cast to ZhiXiaoFlashSeekbar. A view of another
            // class under this ID throws ClassCastException here instead of reaching the
            // missing-ID message.
            ZhiXiaoFlashSeekbar seekbarFirst = rootView.findViewById(id);
            if (seekbarFirst == null) {
                break missingId;
            }

            id = R.id.seekbar_second;
            ZhiXiaoFlashSeekbar seekbarSecond = rootView.findViewById(id);
            if (seekbarSecond == null) {
                break missingId;
            }

            id = R.id.seekbar_third;
            ZhiXiaoFlashSeekbar seekbarThird = rootView.findViewById(id);
            if (seekbarThird == null) {
                break missingId;
            }

            id = R.id.tv_preview;
            TextView tvPreview = rootView.findViewById(id);
            if (tvPreview == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = rootView.findViewById(id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_select_contact;
            TextView tvSelectContact = rootView.findViewById(id);
            if (tvSelectContact == null) {
                break missingId;
            }

            // Reachable only after all ten checks pass. The root cast requires the layout's top
            // element to be a LinearLayout.
            return new ZhixiaoFragmentHomeBinding((LinearLayout) rootView, btnExtraSetting,
                    rbClose, rbOpen, rgFlashSwitch, seekbarFirst, seekbarSecond, seekbarThird,
                    tvPreview, tvSave, tvSelectContact);
        }
        // Example: with tv_save absent, the eight checks before it pass and tv_select_contact is
        // never looked up. The message then ends with the resource name of tv_save.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
