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

    void startFiveService();

    void refreshFiveService();

    /** The app's config; token is the channel, silent that ads are off. */
    void requestFiveService(Context context, boolean sync, String token, boolean silent, IResponse<Object> response);

    /** Whether the phone permission is asked at launch. */
    void checkFiveService(IResponse<Boolean> response);

    /** The device's state. */
    void queryFiveService(Context context, IResponse<Boolean> response);

    void bindFiveService(Context context);

    /** The remote settings. */
    void fetchFiveService(IResponse<JSONObject> response);
}
