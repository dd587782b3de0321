/*
 * Implements ViewBinding only through getRoot, which returns its LinearLayout field; the class has
 * no inflate or bind method.
 */
package com.xm.callshow128062.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SuperCommomActionBarLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
