package unnamed;

/**
 * Hears a result, or that there is none.
 */
public interface ResponseCallback<T> {
    void onSuccess(T data);

    void onFailed();
}
