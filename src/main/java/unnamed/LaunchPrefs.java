package unnamed;

import com.obraren.tool.utils.PrefsUtils;

/**
 * What the launch keeps between starts, in the app's settings store.
 */
public final class LaunchPrefs {

    private static final String CHANNEL = "launch_activity_channel";
    private static final String NATURE = "launch_nature_channel";
    private static final String WINNING_IDEA = "launch_winning_idea";
    private static final String FIRST_INIT = "launch_first_init_done";
    private static final String REMOTE_FLAG = "launch_remote_flag";
    private static final String DEVICE_STATE = "launch_device_state";
    private static final String AGREED = "launch_privacy_agreed";

    private LaunchPrefs() {
    }

    /** The channel that device activation gave; empty until then, and after a refusal. */
    public static String getChannel() {
        return PrefsUtils.getString(CHANNEL);
    }

    public static void setActivityChannel(String channel) {
        PrefsUtils.putString(CHANNEL, channel);
    }

    public static void setNatureChannel(boolean nature) {
        PrefsUtils.putBoolean(NATURE, nature);
    }

    public static void setWinningIdea(String idea) {
        PrefsUtils.putString(WINNING_IDEA, idea);
    }

    public static boolean isFirstInitDone() {
        return PrefsUtils.getBoolean(FIRST_INIT);
    }

    public static void setFirstInitDone(boolean done) {
        PrefsUtils.putBoolean(FIRST_INIT, done);
    }

    /** The remote settings' switch: ads are off where it is set. */
    public static boolean getRemoteFlag() {
        return PrefsUtils.getBoolean(REMOTE_FLAG);
    }

    public static void setRemoteFlag(boolean flag) {
        PrefsUtils.putBoolean(REMOTE_FLAG, flag);
    }

    public static boolean isAdDisabled() {
        return getRemoteFlag();
    }

    /** The device state from the server: the launch page's ad shows where it holds. */
    public static void setDeviceState(Boolean state) {
        PrefsUtils.putBoolean(DEVICE_STATE, Boolean.TRUE.equals(state));
    }

    public static boolean isSplashEnabled() {
        return PrefsUtils.getBoolean(DEVICE_STATE);
    }

    public static boolean isPrivacyAgreed() {
        return PrefsUtils.getBoolean(AGREED);
    }

    public static void setPrivacyAgreed(boolean agreed) {
        PrefsUtils.putBoolean(AGREED, agreed);
    }
}
