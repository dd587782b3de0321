package unnamed;

/**
 * The pull-to-refresh layout as its header and footer components see it.
 */
public interface RefreshLayoutHandle {
}
