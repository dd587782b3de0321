/*
 * Holds typed references to the xingfu_dialog_contract layout: a FrameLayout, an ImageView, a
 * RecyclerView and a TextView under a ConstraintLayout root. inflate creates the view detached
 * unless asked to attach it, then calls bind. bind looks up the four children in field order and
 * stops with a NullPointerException naming the first missing resource. Only a complete lookup
 * produces an instance.
 */
package com.xm.callshow128062.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xm.callshow128062.R;

public final class XingfuDialogContractBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout flContract;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rlvContract;

    @NonNull
    public final TextView tvSelect;

    private XingfuDialogContractBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout flContract, @NonNull ImageView ivBack,
            @NonNull RecyclerView rlvContract, @NonNull TextView tvSelect) {
        this.rootLayout = rootLayout;
        this.flContract = flContract;
        this.ivBack = ivBack;
        this.rlvContract = rlvContract;
        this.tvSelect = tvSelect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static XingfuDialogContractBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's layout attributes yield no LayoutParams until something
        // adds the view to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XingfuDialogContractBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflating with false, so the view is fully
        // inflated before it is added; passing true with a null parent throws on addView.
        View root = inflater.inflate(R.layout.xingfu_dialog_contract, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XingfuDialogContractBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, so breaking out of the label leaves the first missing
        // view's id for the message.
        missingId: {
            id = R.id.fl_contract;
            FrameLayout flContract = rootView.findViewById(id);
            if (flContract == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.rlv_contract;
            RecyclerView rlvContract = rootView.findViewById(id);
            if (rlvContract == null) {
                break missingId;
            }

            id = R.id.tv_select;
            TextView tvSelect = rootView.findViewById(id);
            if (tvSelect == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all four children exist.
            return new XingfuDialogContractBinding((ConstraintLayout) rootView, flContract, ivBack,
                    rlvContract, tvSelect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
