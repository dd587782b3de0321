/*
 * Keeps, per module name, the last time the exit reminder and the automatic end-of-play dialog
 * were shown. Each is held as a JSON object mapping module name to epoch milliseconds, stored as a
 * string in private SharedPreferences. Each object is parsed lazily on first read or write and
 * then cached. The record methods update the cached object and write the whole object back with
 * apply(). needShowPlayEndDialog and ExitTipHandle compare these times with today to limit each
 * dialog to once a day.
 */
package com.xm.ark.support.functions.extra_reward.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.obraren.step_obraren.StringHelper;

import org.json.JSONObject;

/**
 * 额外奖励弹框的数据管理类
 */
public class ExtraRewardController {

    /**
     * Double-checked locking on the volatile field builds a single instance; the context passed on
     * later calls is ignored.
     */
    public static ExtraRewardController getIns(Context context) {
        if (null == sInstance) {
            synchronized (ExtraRewardController.class) {
                if (null == sInstance) {
                    sInstance = new ExtraRewardController(context);
                }
            }
        }
        return sInstance;
    }

    private ExtraRewardController(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold the caller's
        // Activity.
        appContext = context.getApplicationContext();
        prefs = context.getSharedPreferences(StringHelper.decode(""), Context.MODE_PRIVATE);
    }

    // 应用上下文引用
    private final Context appContext;

    // SharedPreferences文件句柄
    private final SharedPreferences prefs;

    private static volatile ExtraRewardController sInstance;

    /**
     * Cache of module name to last automatic dialog time; null until first loaded.
     */
    private JSONObject autoShowTimes = null;

    /**
     * Cache of module name to last exit reminder time; null until first loaded.
     */
    private JSONObject exitTipTimes = null;

    /**
     * 加载模块退出提醒时间
     */
    private void loadExitTipTimes() {
        if (null == exitTipTimes) {
            String content = prefs.getString(StringHelper.decode(""),
                    StringHelper.decode(""));
            try {
                exitTipTimes = new JSONObject(content);
            } catch (Exception e) {
                exitTipTimes = new JSONObject();
            }
        }
    }

    /**
     * 加载模块自动提醒时间
     */
    private void loadAutoShowTimes() {
        if (null == autoShowTimes) {
            String content = prefs
                    .getString(
                            StringHelper.decode(""),
                            StringHelper.decode(""));
            try {
                autoShowTimes = new JSONObject(content);
            } catch (Exception e) {
                autoShowTimes = new JSONObject();
            }
        }
    }

    /**
     * 获取引导弹框最后一次弹框
     *
     * @param moduleName 模块名字
     */
    public long getLastShowExitPopTime(String moduleName) {
        loadExitTipTimes();
        // A module with no entry yields 0, which DateUtils.isToday treats as not today.
        return exitTipTimes.optLong(moduleName, 0L);
    }

    /***
     * 获取上一次自动显示领取okd
     * @param moduleName
     * @return
     */
    public long lastAutoShowRewardDialog(String moduleName) {
        loadAutoShowTimes();
        return autoShowTimes.optLong(moduleName, 0L);
    }

    /**
     * 记录退出提示时间
     *
     * @param moduleName
     */
    public void recordExitTipTime(String moduleName) {
        loadExitTipTimes();
        try {
            // Overwrites any earlier time for the module; the cached object is updated before
            // apply() persists it, so later reads see it at once.
            exitTipTimes.put(moduleName, System.currentTimeMillis());
            prefs.edit()
                    .putString(StringHelper.decode(""),
                            exitTipTimes.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录上一次自动显示领取okd
     * @param moduleName
     */
    public void recordLastAutoShowRewardDialogTime(String moduleName) {
        loadAutoShowTimes();
        try {
            autoShowTimes.put(moduleName, System.currentTimeMillis());
            prefs.edit()
                    .putString(
                            StringHelper.decode(""),
                            autoShowTimes.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 是否需要显示当前模块结束弹框：无可领取奖励且当天未自动展示过
     *
     * @return
     */
    public boolean needShowPlayEndDialog(AdModuleExcitationBean configBean) {
        if (configBean == null) {
            return false;
        }
        String moduleName = configBean.getModuleName();
        // True only when no reward is claimable, the module has a name, and no automatic show was
        // recorded today; for example, count 0 with the last show yesterday gives true.
        return (configBean.getUsableAwardCount() <= 0 && !TextUtils.isEmpty(moduleName)
                && !DateUtils.isToday(lastAutoShowRewardDialog(moduleName)));
    }

}
