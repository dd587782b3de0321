/*
 * Forwards app foreground and background changes to registered CacheEventListeners. init()
 * attaches one observer to the process lifecycle, and that observer calls the listeners with true
 * on ON_START and false on ON_STOP, in the order they were added. The singleton is created lazily
 * with double-checked locking on a volatile field.
 */
package com.xm.ark.adcore.core.managers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.LifecycleListenerRegistry;
import unnamed.CacheEventListener;

public class ProcessLifecycleObserver implements LifecycleListenerRegistry {

    private static volatile ProcessLifecycleObserver instance;
    private static boolean initialized;

    private final List<CacheEventListener> listeners = new ArrayList<>();

    private ProcessLifecycleObserver() {
    }

    /**
     * Returns the interface type, so init() casts it back to reach the private registration
     * method.
     */
    public static LifecycleListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ProcessLifecycleObserver.class) {
                if (instance == null) {
                    instance = new ProcessLifecycleObserver();
                }
            }
        }
        return instance;
    }

    private void onVisibilityChanged(boolean isVisible) {
        dispatchVisibilityChanged(isVisible);
    }


    public static void init() {
        // The flag ensures the lifecycle observer is added only once. Listeners added before
        // init() get no callbacks until it runs.
        if (!initialized) {
            initialized = true;
            ((ProcessLifecycleObserver)ProcessLifecycleObserver.getInstance()).registerLifecycleObserver();
        }
    }

    private void dispatchVisibilityChanged(boolean isVisible) {
        for (CacheEventListener listener : listeners) {
            listener.onForegroundChanged(isVisible);
        }
    }

    private void registerLifecycleObserver() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // ProcessLifecycleOwner sends ON_START when the first activity of the process starts and
        // ON_STOP, after a short delay, when the last one stops. Listeners therefore see
        // process-wide visibility, not per-activity changes.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {

            // 当应用进入前台时触发
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onAppForeground() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                ProcessLifecycleObserver.this.onVisibilityChanged(true);
            }

            // 当应用从前台进入后台时触发
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onAppBackground() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                ProcessLifecycleObserver.this.onVisibilityChanged(false);
            }
        });
    }

    @Override
    public void addListener(CacheEventListener listener) {
        // Duplicates are not checked. A listener added twice is called twice, and one
        // removeListener call removes only one copy.
        listeners.add(listener);

    }

    @Override
    public void removeListener(CacheEventListener listener) {
        listeners.remove(listener);
    }
}
