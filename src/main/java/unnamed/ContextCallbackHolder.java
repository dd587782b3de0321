/*
 * Keeps a weakly referenced context, a FixConfig owner and an optional change listener, and
 * registers itself with the shared UiLauncher for that context as soon as it is built. release()
 * nulls every reference, after which getOwner and getListener return null.
 */
package unnamed;

import android.content.Context;

import com.fenberen.ringshow.accessibilitysuper.ui.UiLauncher;

import java.lang.ref.WeakReference;

public class ContextCallbackHolder {
    /**
     * Weak so that this holder does not keep the context alive.
     */
    protected WeakReference<Context> contextRef;
    private FixConfig owner;
    private UiLauncher launcher;
    private Listener listener = null;

    public ContextCallbackHolder(Context context, FixConfig owner) {
        this.contextRef = new WeakReference<>(context);
        this.owner = owner;
        this.launcher = UiLauncher.getInstance(context);
        launcher.register(this);
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public FixConfig getOwner() {
        return owner;
    }

    public void release() {
        listener = null;
        launcher = null;
        contextRef = null;
        owner = null;
    }

    public interface Listener {

        void onChanged(int value);
    }
}
