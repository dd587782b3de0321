/*
 * Runs a splash screen's startup as a chain of asynchronous steps, where each callback starts the
 * next. The order is privacy agreement, permission-switch check with an optional phone permission
 * prompt, device activation, an optional device operation with delayed ad init and config loading,
 * remote settings, device state, and finally the splash decision handed to the subclass through
 * onSplashChecked. Results along the way are saved in LaunchPrefs, and later steps read them.
 * Every step uses the shared activity field, so start must run first.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.rn.io.utils.LaunchHelper;
import com.rn.io.utils.LaunchLog;
import com.rn.io.utils.PackageListHelper;
import com.rn.io.utils.PermissionRecord;
import com.quavafen.launch.R;
import com.xm.ark.adcore.core.AdCore;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.operation.OperationListener;
import com.xm.ark.privacyAgreement.PrivacyResultCallback;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.statistics.StatisticsChannel;
import com.obraren.tool.utils.TaskRunner;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.util.List;

/**
 * 1. 设备激活<br>
 * 2. 配置功能初始化<br>
 */
public abstract class SplashLauncher implements LaunchCallbacks {

    /**
     * Null until start assigns it. The steps and callbacks use it for context, application and
     * resources, so calling them before start fails on a null activity.
     */
    private AppCompatActivity activity;

    /**
     * Only a non-null result with a non-empty channel counts as activated. Otherwise the device
     * operation and the ad and config steps are skipped, and the chain goes straight to
     * fetchRemoteSettings.
     */
    private void applyActivation(DeviceActivateBean activationResponse) {
        if (activationResponse != null && !TextUtils.isEmpty(activationResponse.activityChannel)) {
            // 拿到激活结果，继续后续初始化
            String channel = activationResponse.activityChannel;
            LaunchLog.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + channel
                            + StringDecoder.decode("") + DeviceInfo.getDeviceId(activity)
                            + StringDecoder.decode("") + activationResponse.isNatureChannel);
            // The channel is saved both in prefs and in StatisticsChannel. onStatus in start
            // clears both together.
            LaunchPrefs.setActivityChannel(channel);
            StatisticsChannel.setChannel(channel);
            // 是否原量标识
            LaunchPrefs.setNatureChannel(activationResponse.isNatureChannel);
            // 用户中奖idea
            LaunchPrefs.setWinningIdea(activationResponse.winningIdea);

            LaunchLog.log(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            // Only a false result or a failure goes on to scheduleAdInit. On a true result this
            // callback calls nothing further.
            AdCore.startDeviceOperation(activity, new OperationListener() {
                @Override
                public void onResult(boolean isActivated) {
                    LaunchLog.log(StringDecoder.decode("") + isActivated, StringDecoder.decode("") + isActivated);
                    if (!isActivated) {
                        scheduleAdInit();
                    }
                }

                @Override
                public void onFailure() {
                    scheduleAdInit();
                }
            });
        } else {
            // 激活失败，仍调用配置接口
            fetchRemoteSettings();
        }
    }

    /**
     * 只执行一次的初始化
     */
    private void initAppOnce() {
        // A persisted flag guards this, so firstInit runs once across launches. The flag is set
        // only after firstInit returns, so if firstInit throws it runs again next time.
        if (!LaunchPrefs.isFirstInitDone()) {
            LaunchManager.firstInit();
            LaunchPrefs.setFirstInitDone(true);
        }
    }

    /**
     * The 1000 ms delay applies only to initApplication. loadConfig runs at once whether or not
     * ads are disabled, so config loading starts about a second before the ad init.
     */
    private void scheduleAdInit() {
        if (!LaunchPrefs.isAdDisabled()) {
            // 将该方法 延迟1000ms调用
            TaskRunner.runDelayed(() -> {
                LaunchLog.log(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                LaunchManager.getInstance().initApplication(activity.getApplication());
            }, 1000);
        }
        loadConfig();
    }

    /**
     * Both outcomes continue with fetchRemoteSettings, and a failure also switches ConfigFallback
     * to the local config. reportStart is sent right after the config request without waiting for
     * it. If getInstance returns null, nothing here runs and the chain stops.
     */
    private void loadConfig() {
        if (LaunchManager.getInstance() != null) {
            LaunchManager.getInstance().loadConfig(activity.getApplicationContext(), false, LaunchPrefs.getChannel(), LaunchPrefs.isAdDisabled(),
                    new IResponse<Object>() {
                        @Override
                        public void onFailure(String errorCode, String message) {
                            fetchRemoteSettings();
                            ConfigFallback.getInstance().useLocalConfig();
                        }

                        @Override
                        public void onSuccess(Object data) {
                            fetchRemoteSettings();
                        }
                    });
            LaunchManager.getInstance().reportStart(activity.getApplicationContext());
        }
    }

    /**
     * PackageListHelper runs first in both branches, and both report the splash flag to the
     * subclass. Only when splash is disabled does this method itself init and start the launch
     * service with the bucket and its config.
     */
    public void navigateToMain() {
        PackageListHelper.fetchPackageLists(activity);
        if (LaunchPrefs.isSplashEnabled()) {
            AdCore.enableSplash(true);
            onSplashChecked(LaunchPrefs.isSplashEnabled());
        } else {
            onSplashChecked(LaunchPrefs.isSplashEnabled());
            ServiceRouter.getInstance().getLaunchService()
                    .init(BucketManager.getBucket(), BucketManager.getInstance().getConfig());
            ServiceRouter.getInstance().getLaunchService().start();
        }
    }

    public void fetchRemoteSettings() {
        LaunchManager.getInstance().fetchSettings(new IResponse<JSONObject>() {
            // Failure and success both continue with requestDeviceState.
            @Override
            public void onFailure(String errorCode, String message) {
                LaunchLog.log(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                requestDeviceState();
            }

            @Override
            public void onSuccess(JSONObject data) {
                // The flag changes only when the response holds the key. Otherwise the stored
                // value stays, and that is the value logged below.
                if (data != null && data.containsKey(StringDecoder.decode(""))) {
                    LaunchPrefs.setRemoteFlag(data.getBoolean(StringDecoder.decode("")));
                }
                LaunchLog.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + LaunchPrefs.getRemoteFlag());
                requestDeviceState();
            }
        });
    }

    public void requestPhonePermission() {
        // Prompts only when PermissionRecord allows it and the device runs Android 9 (API 28) or
        // lower. Any other case logs false and goes straight to activation.
        if (PermissionRecord.shouldRequest(StringDecoder.decode("")) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            LaunchLog.logFlag(StringDecoder.decode(""), false);
            PermissionGuideActivity.start(activity,
                    activity.getResources().getString(R.string.imei_permission_tips), new PermissionGuideActivity.Callback() {
                        @Override
                        public void onResult(boolean isOk, List<String> grantedList, List<String> deniedList) {
                            LaunchLog.logFlag(StringDecoder.decode(""), isOk);
                            // The request is recorded and activation follows regardless of isOk,
                            // so a denial does not stop startup.
                            PermissionRecord.markRequested(StringDecoder.decode(""));
                            requestActivation();
                        }
                    }, StringDecoder.decode(""));
        } else {
            LaunchLog.logFlag(StringDecoder.decode(""), false);
            requestActivation();
        }
    }

    public void checkPermissionSwitch() {
        // A true result leads to the phone permission prompt. A false result or a failed request
        // skips the prompt and goes to activation.
        LaunchManager.getInstance().checkPermissionSwitch(new IResponse<Boolean>() {
            @Override
            public void onFailure(String errorCode, String message) {
                requestActivation();
            }

            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    requestPhonePermission();
                } else {
                    requestActivation();
                }
            }
        });
    }

    public void requestDeviceState() {
        LaunchManager.getInstance().prepareDeviceState();
        LaunchLog.log(StringDecoder.decode(""),
                StringDecoder.decode(""));
        if (LaunchManager.getInstance() != null) {
            // Success saves the returned state in prefs, while failure keeps the earlier value.
            // Both end in navigateToMain.
            LaunchManager.getInstance().queryDeviceState(activity.getApplicationContext(), new IResponse<Boolean>() {
                @Override
                public void onFailure(String errorCode, String message) {
                    LaunchLog.log(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    navigateToMain();
                }

                @Override
                public void onSuccess(Boolean data) {
                    LaunchLog.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + data);
                    LaunchPrefs.setDeviceState(data);
                    navigateToMain();
                }
            });
        }
    }

    public void requestActivation() {
        LaunchLog.log(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // The result goes to applyActivation, which decides whether the device-operation branch
        // runs.
        AdCore.requestDeviceActivate(1, activation -> {
            applyActivation(activation);
        });
    }

    /**
     * Stores the activity, runs the once-only init, then picks a path by whether a channel is
     * saved. With no channel, the privacy agreement is shown and the chain waits for onContinue.
     * With a channel, agreement is assumed and the same steps run at once, except that AdCore.init
     * is not called.
     */
    public void start(AppCompatActivity activity) {
        this.activity = activity;
        initAppOnce();
        LaunchLog.log(StringDecoder.decode(""),
                StringDecoder.decode(""));
        if (TextUtils.isEmpty(LaunchPrefs.getChannel())) {
            LaunchLog.log(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            // 隐私协议
            AdCore.showPrivacyAgreement(activity,
                    new PrivacyResultCallback() {
                        @Override
                        public void onContinue() {
                            // AdCore.init runs before checkPermissionSwitch, so the SDK is set up
                            // before the activation request goes out later in the chain.
                            AdCore.init(activity.getApplication(), false);
                            LaunchPrefs.setPrivacyAgreed(true);
                            LaunchManager.onPrivacyAgreed();
                            LaunchLog.log(StringDecoder.decode(""),
                                    StringDecoder.decode(""));
                            checkPermissionSwitch();
                            // The user service may be absent, so its refresh is guarded.
                            if (ServiceRouter.getInstance().getUserService() != null) {
                                ServiceRouter.getInstance().getUserService().refresh(activity.getApplicationContext());
                            }
                            LaunchHelper.onLaunch(activity);
                            if (!LaunchPrefs.isAdDisabled()) {
                                loadAd();
                            }
                        }

                        @Override
                        public void onStatus(int code) {
                            // Code 2 clears the activity channel, the privacy flag and the
                            // statistics channel. Other codes are ignored.
                            if (code == 2) {
                                LaunchPrefs.setActivityChannel("");
                                LaunchPrefs.setPrivacyAgreed(false);
                                StatisticsChannel.setChannel("");
                            }
                        }
                    });
        } else {
            LaunchManager.onPrivacyAgreed();
            LaunchPrefs.setPrivacyAgreed(true);
            LaunchLog.log(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            checkPermissionSwitch();
            if (ServiceRouter.getInstance().getUserService() != null) {
                ServiceRouter.getInstance().getUserService().refresh(activity.getApplicationContext());
            }
            LaunchHelper.onLaunch(activity);
            if (!LaunchPrefs.isAdDisabled()) {
                loadAd();
            }
        }
    }

    /**
     * navigateToMain calls this with the saved splash flag. In the disabled case it is called
     * before the launch service is initialised and started.
     */
    public abstract void onSplashChecked(boolean splashEnabled);
}
