/*
 * Finds six views of activity_wx_permisison by id in the constructor and keeps them in final
 * fields; inflate makes the layout with no parent and hands its root to bind, which also accepts a
 * view inflated elsewhere.
 */
package com.quavafen.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavafen.wallpaper.R;
import com.xm.callshow128062.view.BaseCustomTitleBar;

/**
 * Typed view references for activity_wx_permisison, filled once by bind.
 */
public final class ActivityWxPermisisonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final BaseCustomTitleBar titleBar;
    @NonNull
    public final TextView tvDescription;
    /**
     * The views found under these ids must be TextViews or subclasses, or the assignment throws
     * ClassCastException.
     */
    @NonNull
    public final TextView cbBackground;
    @NonNull
    public final TextView cbFloatWindow;
    @NonNull
    public final TextView cbLockscreen;
    @NonNull
    public final LinearLayout hiddenOnHuawei;

    private ActivityWxPermisisonBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole tree; an id absent from the layout leaves its field null.
        titleBar = rootView.findViewById(R.id.title_bar);
        tvDescription = rootView.findViewById(R.id.tv_description);
        cbBackground = rootView.findViewById(R.id.cb_background);
        cbFloatWindow = rootView.findViewById(R.id.cb_float_window);
        cbLockscreen = rootView.findViewById(R.id.cb_lockscreen);
        hiddenOnHuawei = rootView.findViewById(R.id.hidden_on_huawei);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWxPermisisonBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_wx_permisison, null, false));
    }

    @NonNull
    public static ActivityWxPermisisonBinding bind(@NonNull View rootView) {
        // The view must be the layout's LinearLayout root; another view type throws
        // ClassCastException.
        return new ActivityWxPermisisonBinding((LinearLayout) rootView);
    }
}
