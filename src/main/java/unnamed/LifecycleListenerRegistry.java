package unnamed;

/**
 * Where CacheEventListeners sign up.
 */
public interface LifecycleListenerRegistry {
    void addListener(CacheEventListener listener);

    void removeListener(CacheEventListener listener);
}
