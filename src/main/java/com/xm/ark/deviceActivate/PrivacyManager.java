package com.xm.ark.deviceActivate;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.core.AdCore;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.operation.DeviceActivateOperation;
import com.xm.ark.deviceActivate.operation.OperationListener;
import com.xm.ark.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog;
import com.xm.ark.privacyAgreement.PrivacyResultCallback;
import com.xm.ark.sensorsdata.EventTracker;
import com.xm.ark.statistics.StatisticsReporter;
import com.obraren.step_obraren.StringHelper;

/**
 * 隐私协议管理器
 * 统一管理隐私协议决策、状态管理和会话ID管理
 */
public class PrivacyManager {

    private static volatile PrivacyManager instance;

    private SharePrefenceUtils prefs;

    private String sessionId;

    private String savedSessionId;

    private boolean privacyShowing = false;

    private boolean privacyAgreed;

    private DeviceActivateManager prejudgeManager = DeviceActivateManager.getInstance();

    private PrivacyManager() {
        Application appContext = AdCore.getApplication();
        prefs = new SharePrefenceUtils(appContext, StringHelper.decode(""));
        privacyAgreed = prefs.getBoolean(StringHelper.decode(""), false);
        savedSessionId = prefs.getString(StringHelper.decode(""));
    }

    /**
     * 获取单例实例
     */
    public static PrivacyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }
        return instance;
    }

    public boolean isPrivacyShowing() {
        return privacyShowing;
    }

    public void setPrivacyShowing(boolean privacyShowing, boolean shouldInit) {
        boolean oldShowing = this.privacyShowing;
        this.privacyShowing = privacyShowing;

        if (oldShowing && !privacyShowing) {
            EventTracker.getInstance().onInitComplete(privacyShowing);
            StatisticsReporter.getInstance(AdCore.getApplication()).setReportingEnabled(privacyShowing);

            if (shouldInit) {
                if (!DeviceActivateManager.getInstance().isPrejudgeDone()) {
                    DeviceActivateManager.getInstance().prejudgeNature(new PrejudgeNatureCallback() {
                        @Override
                        public void onPrejudgeResult(PrejudgeNatureBean prejudgeNatureBean) {
                        }
                    }, true);
                }
            }
        }
    }

    /**
     * 判断是否按自然量决定隐私弹窗
     * 命中隐私渠道或隐私模式非 0 时返回 false
     */
    public boolean shouldShowPrivacy() {
        SceneAdParams sceneAdParams = AdCore.getSceneAdParams();
        boolean privacyShow = true;
        if (sceneAdParams != null) {
            if (sceneAdParams.getPrivacyActivityChannel() != null && !TextUtils.isEmpty(prejudgeManager.getActivityChannel())) {
                for (String channel : sceneAdParams.getPrivacyActivityChannel()) {
                    if (prejudgeManager.getActivityChannel().equals(channel)) {
                        return false;
                    }
                }
            }
            if (sceneAdParams.getPrivacyMode() != 0) {
                privacyShow = false;
            }
        }
        return privacyShow;
    }

    /**
     * 检查隐私协议状态并执行后续操作
     *
     * @param activity 当前Activity
     * @param callback 隐私协议处理结果回调
     */
    public void checkPrivacy(Activity activity, PrivacyResultCallback callback) {
        if (DeviceActivateOperation.getInstance().isOperationMode()) {
            DeviceActivateOperation.getInstance().handlePrivacy(activity, callback);
            return;
        }

        if (privacyAgreed) {
            callback.onContinue();
            return;
        }

        if (TextUtils.isEmpty(prejudgeManager.getActivityChannel())) {
            //获取渠道逻辑
            prejudgeManager.prejudgeNature(new PrejudgeNatureCallback() {
                @Override
                public void onPrejudgeResult(PrejudgeNatureBean prejudgeNatureBean) {
                    if (shouldShowPrivacy()) {
                        if (prejudgeNatureBean.isNature()) {
                            showPrivacyAgreement(activity, callback);
                        } else {
                            markPrivacyAgreed();
                            callback.onContinue();
                        }
                    } else {
                        showPrivacyAgreement(activity, callback);
                    }
                }
            }, false);
        } else {
            if (shouldShowPrivacy()) {
                if (!prejudgeManager.isNature()) {
                    markPrivacyAgreed();
                    callback.onContinue();
                    return;
                }
                showPrivacyAgreement(activity, callback);
            } else {
                showPrivacyAgreement(activity, callback);
            }
        }
    }

    /**
     * 显示隐私协议弹窗
     */
    private void showPrivacyAgreement(Activity activity, PrivacyResultCallback callback) {
        DeviceActivateOperation.getInstance().queryStatus(new OperationListener() {

            @Override
            public void onFailure() {
                onResult(false);
            }

            @Override
            public void onResult(boolean operationMode) {
                if (!operationMode) {
                    PrivacyAgreementDialog privacyAgreementDialog = new PrivacyAgreementDialog(activity);
                    callback.onStatus(0);
                    setPrivacyShowing(true, false);
                    privacyAgreementDialog.showDialog(new Runnable() {
                        @Override
                        public void run() {
                            // 标记已同意隐私协议
                            markPrivacyAgreed();

                            setPrivacyShowing(false, true);
                            callback.onStatus(1);
                            callback.onContinue();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            callback.onStatus(2);
                        }
                    });
                } else {
                    DeviceActivateOperation.getInstance().handlePrivacy(activity, callback);
                }
            }
        });
    }

    /**
     * 显示返回时的隐私授权弹窗，拒绝后注销并退出应用
     */
    public void showExitDialog(final Activity context) {
        BackPrivacyAgreementAuthorizeDialog.showDialog(context, new Runnable() {
            @Override
            public void run() {
            }
        }, new Runnable() {
            @Override
            public void run() {
                SceneAdParams sceneAdInfo = AdCore.getSceneAdParams();
                if (sceneAdInfo != null && sceneAdInfo.getPrivacyPolicyListener() != null) {
                    sceneAdInfo.getPrivacyPolicyListener().onComplete();
                }
                logoutAndExit(context);
            }
        });
    }

    private void logoutAndExit(Activity context) {
        prefs.putBoolean(StringHelper.decode(""), false);
        prefs.putString(StringHelper.decode(""), null);
        LogoutHintActivity.start(context);
        DeviceActivateOperation.getInstance().setAgreed(false);
        DeviceActivateOperation.getInstance().setEnabled(false);
        ActivityUtils.finishAllActivities();

        ThreadUtils.runInUIThreadDelayed(() -> System.exit(0), 100);
    }

    /**
     * 标记已同意隐私协议
     */
    private void markPrivacyAgreed() {
        privacyAgreed = true;
        prefs.putBoolean(StringHelper.decode(""), true);
    }

    /**
     * 获取会话ID
     */
    public String getSessionId() {
        sessionId = prefs.getString(StringHelper.decode(""));
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = SceneUtil.newSessionId();
            prefs.putString(StringHelper.decode(""), sessionId);
        }
        return sessionId;
    }

    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public int getPrivacyDialogStyle() {
        SceneAdParams sceneAdParams = AdCore.getSceneAdParams();
        return sceneAdParams != null ? sceneAdParams.getPrivacyDialogStyle() : 0;
    }

    /**
     * @param prejudgeNatureBean 预判断结果
     * @return 是否需要展示隐私协议
     */
    public boolean isPrivacyNeeded(PrejudgeNatureBean prejudgeNatureBean) {
        if (privacyAgreed) return false;
        return shouldShowPrivacy() ? prejudgeNatureBean.isNature() : true;
    }

}
