package unnamed;

public class AppIdHolder {
    /**
     * The app's own app id, which the ad events' debug info sends as self_aid. It starts empty.
     */
    public static String selfAppId = "";
}
