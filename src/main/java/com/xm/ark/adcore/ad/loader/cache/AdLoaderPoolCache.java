/*
 * Keyed loader pool used through the share-pool interface. Each method prepends
 * StringHelper.text("") to the caller's key and then delegates to the inherited AdCacheStore
 * helpers, so every operation on one caller key reaches the same internal key. Lookups pass
 * LoaderQuery objects with removeOnHit set to true to pollLoader or pollLoaders. High-ecpm loaders
 * arrive through offerToSharePool, which marks them before storing them as share loaders.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringHelper;

import java.util.Collection;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

public final class AdLoaderPoolCache extends AdCacheStore implements SharePoolCache {

    /**
     * The no-argument constructor extends the inherited keyPrefix; the tagged one passes the tag
     * up and leaves keyPrefix as the parent set it.
     */
    public AdLoaderPoolCache() {
        keyPrefix += StringHelper.text("");
    }

    public AdLoaderPoolCache(String tag) {
        super(tag);
    }

    /**
     * Size changes trigger nothing in this pool.
     */
    @Override
    protected void onPoolChanged(int size) {
        // ignore.
    }

    @Override
    public Collection<? extends SortedSet<CachedAd>> getAllPools() {
        return allPools();
    }

    @Override
    public AdLoader getCachedLoader(String poolId, boolean needAdData) {
        return pollLoader(LoaderQuery.Builder
                .newBuilder(StringHelper.text("") + poolId)
                .removeOnHit(true)
                .primaryLoader(null)
                .currentAdActivity(false)
                .needAdData(needAdData)
                .build());
    }

    @Override
    public AdLoader[] getLoaders(String scenePoolId, @Nullable AdLoader primaryLoader, boolean isCurrentAdActivity) {
        return pollLoaders(LoaderQuery.Builder
                .newBuilder(StringHelper.text("") + scenePoolId)
                .removeOnHit(true)
                .excludeLoader(null)
                .excludeSource(null)
                .primaryLoader(primaryLoader)
                .currentAdActivity(isCurrentAdActivity)
                .needAdData(true)
                .build());
    }

    @Override
    public void putPool(final String scenePoolId, ICacheOperate op) {
        // The other cache's pool is read with the unprefixed key, then stored here under the
        // prefixed key.
        Set<CachedAd> pool = op.getPool(scenePoolId);
        putPoolSet(StringHelper.text("") + scenePoolId, pool);
    }

    @Override
    public Set<CachedAd> getPool(String poolId) {
        return getPoolSet(StringHelper.text("") + poolId);
    }

    @Override
    public void addToPool(String key, AdLoader loader) {
        addLoader(StringHelper.text("") + key, loader);
    }

    @Override
    public boolean hasCachedLoader(String scenePoolId) {
        return containsLoader(StringHelper.text("") + scenePoolId);
    }

    @Override
    public void addHighEcpmToSharePool(String key, AdLoader loader) {
        // The loader is flagged as a high-ecpm pool entry before it is stored, so the flag is set
        // by the time it can be taken from the share pool.
        loader.setHighEcpmPoolCache();
        addShareLoader(StringHelper.text("") + key, loader);
    }

    @Override
    public AdLoader getLoader(String key, String adId, int effectPeriodMillis) {
        return findLoader(StringHelper.text("")
                + key, adId, effectPeriodMillis);
    }

    @Override
    public String dumpPool(String key) {
        String poolKey = StringHelper.text("") + key;
        StringBuilder sbPoolDebug = new StringBuilder(StringHelper.text(""));
        // Reads the inherited poolMap directly; with no pool for the key, only the builder's
        // initial text is returned.
        NavigableSet<CachedAd> pool = poolMap.get(poolKey);
        if (pool != null) {
            sbPoolDebug.append(StringHelper.text("")).append(poolKey).append(StringHelper.text(""));
            // Position ids are appended in the set's iteration order, each followed by another
            // fixed text piece.
            for (CachedAd cachedAd : pool) {
                sbPoolDebug.append(cachedAd.loader.getPositionId()).append(StringHelper.text(""));
            }
        }
        return sbPoolDebug.toString();
    }

    @Override
    public void offerToSharePool(String key, AdLoader loader) {
        addHighEcpmToSharePool(key, loader);
    }

    @Override
    public AdLoader obtainLoader(String key, @Nullable AdLoader primaryLoader, boolean isCurrentAdActivity, boolean needAdData) {
        return pollLoader(LoaderQuery.Builder
                .newBuilder(StringHelper.text("") + key)
                .removeOnHit(true)
                .primaryLoader(primaryLoader)
                .currentAdActivity(isCurrentAdActivity)
                .needAdData(needAdData)
                .build());
    }
}
