/*
 * Inflates the given layout once, at construction, and shows it as this dialog's content, using
 * either the theme passed in or R.style.customDialog. The view is kept in contentView, so
 * subclasses can reach its children before the dialog is created; onCreate then installs that same
 * view.
 */
package com.quavafen.stepaward.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.obraren.stepaward.business.R;

/**
 * @description: 自定义Dialog基类，用于弹框
 */
public class CustomLayoutDialog extends Dialog {

    private boolean stopped;
    private int layoutResId;
    protected View contentView;

    public CustomLayoutDialog(Activity context, int layoutResId) {
        this(context, R.style.customDialog, layoutResId);
    }

    public CustomLayoutDialog(Activity context, int theme, int layoutResId) {
        super(context, theme);
        this.layoutResId = layoutResId;
        // With a null parent, the root view gets no layout params from a parent.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
    }
}
