package unnamed;

/**
 * Told on each app bar offset change whether the bar is fully expanded or fully collapsed.
 */
public interface AppBarStateListener {
    void onStateChanged(boolean expanded, boolean collapsed);
}
