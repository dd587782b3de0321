package unnamed;

/**
 * Listener of a pull-to-refresh layout's state changes.
 */
public interface RefreshStateListener {
}
