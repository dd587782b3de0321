/*
 * Wraps a ResultCallback so that only the first onResult reaches the delegate, even when several
 * threads report at once; later results are dropped.
 */
package unnamed;

import com.xm.ark.adcore.core.ResultCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class OnceCallback<T> implements ResultCallback<T> {

    private final ResultCallback<T> delegate;
    private final AtomicBoolean dispatched;

    public OnceCallback(ResultCallback<T> delegate) {
        this.delegate = delegate;
        this.dispatched = new AtomicBoolean(false);
    }

    @Override
    public void onResult(T result) {
        // The flag flips before the null check, so with a null delegate the first result is still
        // consumed.
        if (dispatched.compareAndSet(false, true) && delegate != null) {
            delegate.onResult(result);
        }
    }
}
