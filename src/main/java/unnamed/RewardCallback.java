package unnamed;

/**
 * Hears the code of a wallpaper ad's outcome.
 */
public interface RewardCallback {
    void onResult(int code);
}
