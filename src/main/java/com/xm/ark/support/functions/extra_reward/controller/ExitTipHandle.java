/*
 * Decides, when a module is being left, whether to show the daily exit reminder dialog. It reads
 * and updates the per-module show time kept by ExtraRewardController, so the dialog appears at
 * most once per calendar day.
 */
package com.xm.ark.support.functions.extra_reward.controller;

import android.app.Activity;
import android.text.format.DateUtils;

import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.base.beans.AdModuleExcitationBean;

public class ExitTipHandle {

    /***
     * 是否拦截
     * @param activity
     * @return 已弹出退出提示时返回 true
     */
    public static boolean Intercept(Activity activity, AdModuleExcitationBean configBean) {
        // The popup switch must be exactly 1, and at least one reward must still be claimable.
        if (configBean == null || configBean.getExitPopupSwitch() != 1 || configBean.getUsableAwardCount() <= 0) {
            return false;
        }
        String moduleName = configBean.getModuleName();
        // A module that has never been shown has time 0, which is not today, so its first exit
        // shows the dialog.
        if (!DateUtils.isToday(ExtraRewardController.getIns(activity).getLastShowExitPopTime(moduleName))) {
            new DayRewardExitTipDialog(activity).show(configBean);
            ExtraRewardController.getIns(activity).recordExitTipTime(moduleName);
            return true;
        }
        return false;
    }

}
