/*
 * Binds one row of xingfu_recycle_item_contract: a LinearLayout holding a name TextView and a
 * selection ImageView. For a list row, call inflate with the list as parent and attachToParent
 * false. That gives the row params for that parent without adding it, as RecyclerView requires of
 * adapters. bind then resolves both IDs or throws, naming the missing one.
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
 * Typed view references for xingfu_recycle_item_contract, filled once by bind.
 */
public final class XingfuRecycleItemContractBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView selectIcon;

    private XingfuRecycleItemContractBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText, @NonNull ImageView selectIcon) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.selectIcon = selectIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XingfuRecycleItemContractBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XingfuRecycleItemContractBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is fixed here, and addView below attaches only on request. So bind always receives
        // the layout's own root and never the parent.
        View root = inflater.inflate(R.layout.xingfu_recycle_item_contract, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XingfuRecycleItemContractBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // name_text is checked before select_icon, so if both are absent the error names
            // name_text.
            id = R.id.name_text;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.select_icon;
            ImageView selectIcon = rootView.findViewById(id);
            if (selectIcon == null) {
                break missingId;
            }

            // Reached only after both lookups have returned non-null views.
            return new XingfuRecycleItemContractBinding((LinearLayout) rootView, nameText, selectIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
