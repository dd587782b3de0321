package com.xm.ark.adcore.base.views;

import android.app.Activity;
import android.widget.TextView;

import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.R;

/**
 * Tells a user who leaves an ad module how many of its rewards are still to be had today.
 */
public class DayRewardExitTipDialog extends AnimationDialog {

    private AdModuleExcitationBean config;

    public DayRewardExitTipDialog(Activity activity) {
        super(activity);
    }

    public void show(AdModuleExcitationBean configBean) {
        config = configBean;
        show();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_day_reward_exit_tip;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.day_reward_exit_tip)).setText(
                getContext().getString(R.string.day_reward_exit_tip, config.getUsableAwardCount()));
        findViewById(R.id.day_reward_exit_ok).setOnClickListener(v -> dismiss());
    }
}
