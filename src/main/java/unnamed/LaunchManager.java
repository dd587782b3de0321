/*
 * Each step looks up the LaunchService from ServiceRouter at the moment of the call and forwards
 * its arguments unchanged; onPrivacyAgreed alone goes to DeviceActivateOperation instead.
 * firstInit and onPrivacyAgreed are static, while the other steps run on the one shared instance.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ServiceRouter;
import com.xm.ark.deviceActivate.operation.DeviceActivateOperation;

/**
 * The launch steps of {@link SplashLauncher}: each hands on to the app's {@link LaunchService},
 * which makes the request.
 */
public final class LaunchManager {

    private static final LaunchManager INSTANCE = new LaunchManager();

    private LaunchManager() {
    }

    public static LaunchManager getInstance() {
        return INSTANCE;
    }

    /**
     * Not cached, so each step reaches whatever service the router returns at that moment.
     */
    private static LaunchService service() {
        return ServiceRouter.getInstance().getLaunchService();
    }

    /** Once per install. */
    public static void firstInit() {
        service().reportInstall();
    }

    public static void onPrivacyAgreed() {
        // Records the agreement with the ad SDK's device activation, not in LaunchPrefs.
        DeviceActivateOperation.getInstance().setAgreed(true);
    }

    /** The ad SDK, once the agreement holds. */
    public void initApplication(Application application) {
        // Always passes true for agreedPrivacyPolicy.
        service().initAds(application, true);
    }

    public void loadConfig(Context context, boolean sync, String channel, boolean adDisabled, IResponse<Object> response) {
        service().requestConfig(context, sync, channel, adDisabled, response);
    }

    public void reportStart(Context context) {
        service().reportStart(context);
    }

    public void fetchSettings(IResponse<JSONObject> response) {
        service().fetchSettings(response);
    }

    public void checkPermissionSwitch(IResponse<Boolean> response) {
        service().checkPermissionSwitch(response);
    }

    public void prepareDeviceState() {
        // Asks the service to reset the device state.
        service().resetDeviceState();
    }

    public void queryDeviceState(Context context, IResponse<Boolean> response) {
        service().queryDeviceState(context, response);
    }
}
