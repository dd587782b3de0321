package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.AnalyticsTracker;
import com.xm.ark.adcore.ad.loader.AdPoolLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.managers.AdCacheMonitorController;
import com.xm.ark.adcore.core.managers.ProcessLifecycleObserver;
import com.quavafen.stepaward.base.utils.ApkChannelReader;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.deviceActivate.DeviceActivateCallback;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.deviceActivate.PrivacyManager;
import com.xm.ark.deviceActivate.operation.DeviceActivateOperation;
import com.xm.ark.deviceActivate.operation.OperationListener;
import com.xm.ark.privacyAgreement.PrivacyResultCallback;
import com.xm.ark.statistics.StatisticsReporter;
import com.xm.ark.user.UserModule;

import kotlin.Unit;
import unnamed.AccountService;

/**
 * The facade of the app's ad SDK: its application and parameters, the privacy agreement, device
 * activation and the device operation; once the agreement holds, its ad layer (sources, lifecycle,
 * cache monitor, backup pools).
 */
public final class AdCore {

    private static final AdCore INSTANCE = new AdCore();

    private static Application application;
    private static SceneAdParams sceneAdParams;
    private static boolean debug;
    private static boolean splashEnabled;
    private static String channel;
    private static boolean adsStarted;

    private String privacyCategory;

    private AdCore() {
    }

    public static AdCore getInstance() {
        return INSTANCE;
    }

    /** Before the agreement: the SDK knows the app and its parameters and collects nothing. */
    public static void initWithoutAgreed(Application app, SceneAdParams params) {
        application = app;
        sceneAdParams = params;
    }

    public static void initWithAgreed(Application app, SceneAdParams params) {
        initWithoutAgreed(app, params);
        init(app, debug);
    }

    /** Once the agreement holds: the SDK works. */
    public static void init(Application app, boolean isDebug) {
        application = app;
        debug = isDebug;
        if (!adsStarted && sceneAdParams != null) {
            adsStarted = true;
            AdSourceManager.initialize(sceneAdParams);
            ProcessLifecycleObserver.init();
            new AdCacheMonitorController().register();
            AdConfigManager.getInstance().requestGlobalConfig(null);
            AdPoolLoader.getInstance().refreshConfig();
        }
    }

    /** Ad scenes are tracked once the agreement holds and the SDK works. */
    public static boolean isTrackEnabled() {
        return adsStarted;
    }

    /** Whether the server's config has the positions' bidding on. */
    public static boolean isBiddingEnabled() {
        return AdConfigManager.getGlobalConfig() != null && AdConfigManager.getGlobalConfig().biddingSwitch == 1;
    }

    public static void report(String key, String action) {
        StatisticsReporter.getInstance(application).reportKeyValue(key, action);
    }

    /** Sends one statistics event under the given name. */
    public static void trackEvent(String eventName) {
        AnalyticsTracker.track(eventName, null);
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static SceneAdParams getSceneAdParams() {
        return sceneAdParams;
    }

    public static SceneAdParams getParams() {
        return sceneAdParams;
    }

    /** The device's advertising id, kept with the app's parameters. */
    public static void setOaid(String oaid) {
        if (sceneAdParams != null) {
            sceneAdParams.setOaid(oaid);
        }
    }

    public static boolean isDebug() {
        return debug;
    }

    /** The channel set for the ad SDK, else the APK's own. */
    public static String getChannel(Context context) {
        return channel != null ? channel : ApkChannelReader.getChannel(context);
    }

    /** No server call goes out before the user agrees to the privacy agreement. */
    public static boolean isNetRequestDisabled() {
        return !PrivacyManager.getInstance().isPrivacyAgreed();
    }

    public static void setChannel(String adChannel) {
        channel = adChannel;
    }

    public static void enableSplash(boolean enabled) {
        splashEnabled = enabled;
    }

    /** The category of the app's privacy agreement; none is set here. */
    public String getPrivacyCategory() {
        return privacyCategory;
    }

    public static void showPrivacyAgreement(Activity activity, PrivacyResultCallback callback) {
        PrivacyManager.getInstance().checkPrivacy(activity, callback);
    }

    public static void requestDeviceActivate(int type, DeviceActivateCallback callback) {
        DeviceActivateManager.getInstance().activate(type, callback);
    }

    /** Answers true where the device runs in operation mode, which then takes over. */
    public static void startDeviceOperation(Activity activity, OperationListener listener) {
        DeviceActivateOperation.getInstance().queryStatus(listener);
    }

    /** The signed-in user's id, or null. */
    public static String getUserId() {
        IUserService userService = ModuleService.getService(IUserService.class);
        WxUserLoginResult user = userService == null ? null : userService.getWxUserInfo();
        return user == null ? null : user.getUserId();
    }

    /** Authorises WeChat through the app's own WeChat sign-in: result code 0 once signed in. */
    public static void callWxLoginAuthorize(Context context, IWxCallback callback) {
        ARouter.getInstance().navigation(AccountService.class).fetchWeChatInfo(context, token -> {
            callback.onWxLoginAuthorizeResult(new WxLoginResult(0));
            return Unit.INSTANCE;
        }, () -> {
            callback.onWxLoginAuthorizeResult(new WxLoginResult(-1));
            return Unit.INSTANCE;
        });
    }

    public static void callAliLoginAuthorize(Activity activity, IAliCallback callback) {
        UserModule.authorizeAli(activity, callback);
    }
}
