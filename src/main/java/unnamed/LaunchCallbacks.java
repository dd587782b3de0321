package unnamed;

/**
 * What the launch page supplies to {@link SplashLauncher}.
 */
public interface LaunchCallbacks {
    /** Loads the launch page's ad; called once the privacy agreement holds. */
    void loadAd();
}
