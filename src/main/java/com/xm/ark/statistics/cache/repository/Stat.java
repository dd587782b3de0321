package com.xm.ark.statistics.cache.repository;

import android.os.SystemClock;

/**
 * One statistic kept for the next batch upload, with the time it was kept (elapsedRealtime).
 */
public class Stat {

    public final Object payload;
    public final long time = SystemClock.elapsedRealtime();

    public Stat(Object payload) {
        this.payload = payload;
    }
}
