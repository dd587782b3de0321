package unnamed;

/**
 * Hears the app go to the foreground or the background.
 */
public interface CacheEventListener {
    void onForegroundChanged(boolean foreground);
}
