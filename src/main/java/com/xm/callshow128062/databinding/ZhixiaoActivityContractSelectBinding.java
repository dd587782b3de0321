/*
 * Exposes the views of zhixiao_activity_contract_select: a LinearLayout root, two TextViews under
 * the IDs iv_back and tv_save, and a RecyclerView. inflate produces the unattached tree and passes
 * it to bind. bind looks up iv_back, recycler_view and tv_save in that order and builds the holder
 * only when all three exist.
 */
package com.xm.callshow128062.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xm.callshow128062.R;

/**
 * Typed references for zhixiao_activity_contract_select, created only through inflate or bind.
 */
public final class ZhixiaoActivityContractSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up as a TextView. If the view under iv_back is of another class, bind throws
     * ClassCastException.
     */
    @NonNull
    public final TextView ivBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvSave;

    private ZhixiaoActivityContractSelectBinding(@NonNull LinearLayout rootView,
            @NonNull TextView ivBack, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvSave) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.tvSave = tvSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZhixiaoActivityContractSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZhixiaoActivityContractSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent to get its layout params but is never attached here.
        // If attachToParent is true and parent is null, addView throws.
        View root = inflater.inflate(R.layout.zhixiao_activity_contract_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZhixiaoActivityContractSelectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_back;
            // Each lookup searches rootView and all its descendants, and the first view found with
            // the ID is used.
            TextView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = rootView.findViewById(id);
            if (tvSave == null) {
                break missingId;
            }

            return new ZhixiaoActivityContractSelectBinding((LinearLayout) rootView, ivBack,
                    recyclerView, tvSave);
        }
        // id is the ID whose lookup broke the block; its resource name goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
