package unnamed;

import com.obraren.tool.utils.PrefsUtils;

/**
 * Whether the app is on its first launch, as the analytics layer keeps it.
 */
public class FlagStore {

    private static final String FIRST_LAUNCH = "analytics_first_launch";

    public boolean isFirstLaunch() {
        return PrefsUtils.getBoolean(FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        PrefsUtils.putBoolean(FIRST_LAUNCH, firstLaunch);
    }
}
