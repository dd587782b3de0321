package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Set;

/**
 * A cache of loaded ads, each pool under a key.
 */
public interface ICacheOperate {
    Set<CachedAd> getPool(String key);

    /** Takes over the pool that another cache keeps under the key. */
    void putPool(String key, ICacheOperate op);

    AdLoader getLoader(String key, String adId, int effectPeriodMillis);

    void offerToSharePool(String key, AdLoader loader);
}
