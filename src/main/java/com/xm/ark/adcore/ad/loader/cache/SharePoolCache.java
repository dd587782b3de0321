/*
 * Declares the share pool's operations on top of the keyed cache: reading every pool as a sorted
 * set, taking or listing a pool's loaders under the conditions a LoaderQuery carries (a loader to
 * outbid, the current page, live ad data), adding loaders and dumping a pool as text.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.SortedSet;

/**
 * The pool of high-price ads that every position of a type may show.
 */
public interface SharePoolCache extends ICacheOperate {
    Collection<? extends SortedSet<CachedAd>> getAllPools();

    AdLoader getCachedLoader(String poolId, boolean needAdData);

    AdLoader[] getLoaders(String poolId, @Nullable AdLoader primaryLoader, boolean isCurrentAdActivity);

    void addToPool(String key, AdLoader loader);

    boolean hasCachedLoader(String poolId);

    void addHighEcpmToSharePool(String key, AdLoader loader);

    String dumpPool(String key);

    AdLoader obtainLoader(String key, @Nullable AdLoader primaryLoader, boolean isCurrentAdActivity, boolean needAdData);
}
