package com.xm.ark.adcore.base.views.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the ad SDK: its layout, its views bound once the layout is made, and its data loaded
 * when it is first shown.
 */
public abstract class BaseFragment extends com.quavafen.stepaward.base.fragment.BaseFragment {

    protected boolean mIsInitData;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    protected void lazyLoad() {
        initData();
        mIsInitData = true;
    }
}
