/*
 * Wraps one row of zhixiao_recycle_item_contract: two ImageViews and a TextView under a
 * LinearLayout root. A row comes either from inflate, which creates it without attaching and then
 * calls bind, or from bind on an existing view. bind checks iv_select, iv_switch and tv_name in
 * that order. If one is missing, it throws NullPointerException with the first missing ID's name.
 */
package com.xm.callshow128062.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.callshow128062.R;

/**
 * Typed references for zhixiao_recycle_item_contract, created only through inflate or bind.
 */
public final class ZhixiaoRecycleItemContractBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final ImageView ivSwitch;

    @NonNull
    public final TextView tvName;

    private ZhixiaoRecycleItemContractBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivSelect, @NonNull ImageView ivSwitch, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivSelect = ivSelect;
        this.ivSwitch = ivSwitch;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZhixiaoRecycleItemContractBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZhixiaoRecycleItemContractBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only shapes the root's layout params. Inflating unattached keeps the
        // return value as the row root, which bind then casts to LinearLayout.
        View root = inflater.inflate(R.layout.zhixiao_recycle_item_contract, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZhixiaoRecycleItemContractBinding bind(@NonNull View rootView) {
        int id;
        // When a lookup fails, break skips past the return straight to the error lines, with the
        // ID still held in id.
        missingId: {
            id = R.id.iv_select;
            ImageView ivSelect = rootView.findViewById(id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.iv_switch;
            ImageView ivSwitch = rootView.findViewById(id);
            if (ivSwitch == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // Every argument here was checked non-null above, which matches the @NonNull
            // annotations on the fields.
            return new ZhixiaoRecycleItemContractBinding((LinearLayout) rootView, ivSelect,
                    ivSwitch, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
