/*
 * Callback with a single completion signal and no result.
 */
package unnamed;

public interface DoneCallback {
    void onComplete();
}
