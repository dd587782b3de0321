/*
 * Sweeps expired ads out of both AdCacheStore caches once a minute, but only while the app is in
 * the foreground. init registers the monitor with ProcessLifecycleObserver, and release
 * unregisters it. onForegroundChanged starts or stops a self-reposting sweep on a main-thread
 * Handler.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Handler;
import android.os.Looper;

import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.core.managers.ProcessLifecycleObserver;

import unnamed.CacheEventListener;

/**
 * Watches the ad caches while the app is in the foreground: every minute it drops the ads whose
 * cache time passed.
 */
public class AdCacheMonitor implements CacheEventListener {
    public static final long PERIOD_MILLIS = 60_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sweep = new Runnable() {
        @Override
        public void run() {
            AdCacheStore.getInstance().removeExpired();
            AdCacheStore.getSharePool().removeExpired();
            // Reposting itself keeps the sweep running every PERIOD_MILLIS until its callbacks are
            // removed.
            handler.postDelayed(this, PERIOD_MILLIS);
        }
    };

    public void init() {
        ProcessLifecycleObserver.getInstance().addListener(this);
    }

    public void triggerStart() {
        // Any pending sweep is removed first, so repeated starts keep a single chain. The first
        // sweep runs one minute after the start, not at once.
        stopCountDown();
        handler.postDelayed(sweep, PERIOD_MILLIS);
    }

    public void stopCountDown() {
        handler.removeCallbacks(sweep);
    }

    public void release() {
        ProcessLifecycleObserver.getInstance().removeListener(this);
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        if (foreground) {
            triggerStart();
        } else {
            stopCountDown();
        }
    }
}
