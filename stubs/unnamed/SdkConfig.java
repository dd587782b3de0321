package unnamed;

/**
 * Stand-in for the outside start-up SDK's config (the SDK can't be had): its key and its flag.
 * No key ships with the repository.
 */
public final class SdkConfig {

    private SdkConfig() {
    }

    public static String getKey() {
        return "";
    }

    public static boolean getFlag() {
        return false;
    }
}
