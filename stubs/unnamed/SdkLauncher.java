package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the outside start-up SDK's launcher (the SDK can't be had): it takes the intents it
 * is handed and does nothing with them.
 */
public final class SdkLauncher {

    private SdkLauncher() {
    }

    public static void init(Context context) {
    }

    public static void processIntent(Intent intent) {
    }

    public static void handleIntent(Intent intent) {
    }
}
