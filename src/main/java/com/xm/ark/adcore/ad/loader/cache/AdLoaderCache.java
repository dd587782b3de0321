/*
 * Contract for keyed caches of ad loaders: callers add loaders to a keyed pool or a share pool,
 * check whether a key has any, and take single loaders or arrays back out, optionally with a
 * primary loader.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;

public interface AdLoaderCache extends ICacheOperate {

    AdLoader getCachedLoader(String key, boolean needAdData);

    void addToSharePool(String key, AdLoader loader);

    void addToPool(String key, AdLoader loader);

    AdLoader getDefaultLoader(String platformPosId);

    AdLoader obtainLoader(String platformPosId, @Nullable AdLoader primaryLoader, boolean isCurrentAdActivity, boolean needAdData);

    boolean hasCachedLoader(String key);

    AdLoader[] getLoaders(String platformPosId, @Nullable AdLoader primaryLoader, boolean isCurrentAdActivity);
}
