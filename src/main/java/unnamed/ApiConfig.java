package unnamed;

/**
 * Paths of the app server's wallpaper requests, added to its host.
 */
public final class ApiConfig {
    private ApiConfig() {
    }

    /** The wallpaper categories of a page, with their wallpapers. */
    public static String getBaseUrl() {
        return "wallpaper/category";
    }
}
