package unnamed;

/**
 * The permission fix that a ContextCallbackHolder's screen works on.
 */
public interface FixConfig {
}
