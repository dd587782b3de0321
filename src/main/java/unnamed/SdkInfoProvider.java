/*
 * Reports the device's Android API level from Build, and the app's channel as given by the common
 * service behind ServiceRouter.
 */
package unnamed;

import android.os.Build;

import com.obraren.tool.router.ServiceRouter;

public final class SdkInfoProvider {

    private SdkInfoProvider() {
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSdkChannel() {
        return ServiceRouter.getInstance().getCommonService().getAppChannel();
    }
}
