package unnamed;

/**
 * The pull-to-refresh layout's core that a header or footer is bound to.
 */
public interface RefreshKernelHandle {
}
