/*
 * Wraps the FrameLayout root of fragment_container. No child views are referenced by ID, so
 * binding reduces to a null check and a cast.
 */
package com.xm.callshow128062.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.callshow128062.R;

/**
 * Typed view references for fragment_container, filled once by bind.
 */
public final class FragmentContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentContainerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added by hand only if asked. If attachToParent is
        // true and parent is null, the call fails at addView.
        View root = inflater.inflate(R.layout.fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContainerBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time. A null root is therefore rejected
        // here with a NullPointerException whose message is the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentContainerBinding((FrameLayout) rootView);
    }
}
