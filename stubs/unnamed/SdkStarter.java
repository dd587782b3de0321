package unnamed;

import android.content.Context;

/**
 * Stand-in for the outside start-up SDK's starter (the SDK can't be had): it keeps what it is
 * handed and starts nothing.
 */
public final class SdkStarter {

    static String key;
    static boolean started;

    private SdkStarter() {
    }

    public static void preInit(Context context, String sdkKey, boolean flag) {
        key = sdkKey;
    }

    public static void start(Context context, String sdkKey, boolean flag) {
        key = sdkKey;
        started = true;
    }
}
