package unnamed;

import android.content.Context;

import com.fenberen.ringshow.accessibilitysuper.ui.UiLauncher;

import java.lang.ref.WeakReference;

public class ContextCallbackHolder {
    protected WeakReference<Context> contextRef;
    private FixConfig owner;
    private UiLauncher manager;
    private Listener2 listener = null;

    public ContextCallbackHolder(Context context, FixConfig owner) {
        // Held weakly so this holder does not keep the context alive.
        this.contextRef = new WeakReference<>(context);
        this.owner = owner;
        this.manager = UiLauncher.getInstance(context);
        // Registers this holder with the launcher singleton as soon as it is built.
        manager.register(this);
    }

    public Listener2 getListener() {
        return listener;
    }

    public void setListener(Listener2 listener2) {
        this.listener = listener2;
    }

    public FixConfig getOwner() {
        return owner;
    }

    /**
     * Clears references only; after this, getOwner and getListener return null.
     */
    public void release() {
        listener = null;
        manager = null;
        contextRef = null;
        owner = null;
    }

    public interface Listener2 {

        void onChanged(int integer);
    }
}
