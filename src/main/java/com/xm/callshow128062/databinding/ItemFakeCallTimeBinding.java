/*
 * Implements ViewBinding by handing back its TextView field; it offers no inflate or bind method
 * of its own.
 */
package com.xm.callshow128062.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFakeCallTimeBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
