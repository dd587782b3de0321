package com.xm.ark.adcore.ad.loader.cache;

import android.os.SystemClock;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A loaded ad in a cache pool. Pools sort by price, the highest first, then by age.
 */
public class CachedAd implements Comparable<CachedAd> {
    private static final AtomicLong ORDER = new AtomicLong();

    public final AdLoader loader;
    private final long cachedAt = SystemClock.elapsedRealtime();
    private final long order = ORDER.incrementAndGet();

    public CachedAd(AdLoader loader) {
        this.loader = loader;
    }

    /** Its ad expired: the loader's cache time (seconds; none when 0) passed. */
    public boolean isExpired() {
        int seconds = loader.getCacheExpireTime();
        return seconds > 0 && age() > seconds * 1000L;
    }

    public long age() {
        return SystemClock.elapsedRealtime() - cachedAt;
    }

    @Override
    public int compareTo(CachedAd other) {
        int byPrice = Double.compare(other.loader.getEcpm(), loader.getEcpm());
        return byPrice != 0 ? byPrice : Long.compare(order, other.order);
    }
}
