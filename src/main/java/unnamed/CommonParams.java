package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * The parameters that every UROI statistics event carries: the app's channel.
 */
public final class CommonParams {

    private CommonParams() {
    }

    public static Map<String, Object> getParams() {
        return Collections.singletonMap("channel", LaunchPrefs.getChannel());
    }
}
