package unnamed;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;
import com.xm.ark.adcore.core.SceneAdParams;

/**
 * The app's start-up services; ServiceRouter.getLaunchService() finds the app's through ARouter.
 */
public interface LaunchService extends IProvider {

    /** The ad SDK's parameters of this app. */
    SceneAdParams createSceneAdParams(Application application);

    void init(String bucket, BucketConfig config);

    /** Starts the services that follow the launch page. */
    void start();

    void initAds(Application application, boolean agreedPrivacyPolicy);

    void initThirdPartySdks(Application application, boolean agreedPrivacyPolicy);

    void initCrashReportLater(Application application);

    void initPushService(Application application);

    void initStartupManager(Application application);

    void reportInstall();

    void resetDeviceState();

    /** The app's config for the channel; adDisabled tells that ads are off. */
    void requestConfig(Context context, boolean sync, String channel, boolean adDisabled, IResponse<Object> response);

    /** Whether the phone permission is asked at launch. */
    void checkPermissionSwitch(IResponse<Boolean> response);

    /** The device's state. */
    void queryDeviceState(Context context, IResponse<Boolean> response);

    void reportStart(Context context);

    /** The remote settings. */
    void fetchSettings(IResponse<JSONObject> response);
}
