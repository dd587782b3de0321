/*
 * Callback reporting a load outcome: success, or failure with an integer code.
 */
package unnamed;

public interface LoadCallback {
    void onSuccess();

    void onFailed(int errorCode);
}
