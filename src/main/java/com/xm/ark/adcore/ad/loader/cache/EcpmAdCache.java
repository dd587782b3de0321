/*
 * Per-position loader cache that hands keys unchanged to the inherited AdCacheStore helpers. Its
 * main work is putPool: it takes another cache's pool for a key, offers each loader at or above
 * the configured share-pool ecpm threshold to the global share pool, and saves the rest here along
 * with the set that moved. Retrieval methods build LoaderQuery objects with removeOnHit set to
 * true and differ only in primary loader, activity flag and whether ad data is required.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.obraren.step_obraren.StringHelper;

import java.util.HashSet;
import java.util.Set;

public final class EcpmAdCache extends AdCacheStore implements AdLoaderCache {

    /**
     * The no-argument constructor extends the inherited keyPrefix; the tagged one instead passes
     * the tag up and sets tagEnabled.
     */
    public EcpmAdCache() {
        keyPrefix += StringHelper.text("");
    }

    public EcpmAdCache(String tag, boolean isTagEnabled) {
        super(tag);
        this.tagEnabled = isTagEnabled;
    }

    @Override
    public void addToPool(String key, AdLoader loader) {
        addLoader(key, loader);
    }

    @Override
    public void addToSharePool(final String key, final AdLoader loader) {
        addShareLoader(key, loader);
    }

    @Override
    public boolean hasCachedLoader(String key) {
        return containsLoader(key);
    }

    @Override
    public AdLoader obtainLoader(String platformPosId, @Nullable AdLoader primaryLoader, boolean isCurrentAdActivity, boolean needAdData) {
        return pollLoader(LoaderQuery.Builder
                .newBuilder(platformPosId)
                .removeOnHit(true)
                .primaryLoader(primaryLoader)
                .currentAdActivity(isCurrentAdActivity)
                .needAdData(needAdData)
                .build());
    }

    @Override
    public AdLoader getDefaultLoader(String platformPosId) {
        // Same query as getCachedLoader with needAdData false: no primary loader and not the
        // current ad activity.
        return obtainLoader(platformPosId, null, false, false);
    }

    @Override
    public AdLoader getCachedLoader(String key, boolean needAdData) {
        return pollLoader(LoaderQuery.Builder
                .newBuilder(key)
                .removeOnHit(true)
                .primaryLoader(null)
                .currentAdActivity(false)
                .needAdData(needAdData)
                .build());
    }


    @Override
    public void putPool(final String key, final ICacheOperate op) {
        // The pool is read from the other cache under the same key; a null or empty set ends the
        // call before savePool, so nothing is saved for this key.
        final Set<CachedAd> insertPool = op.getPool(key);
        if (insertPool == null || insertPool.isEmpty()) {
            String emptyPoolMessage = StringHelper.text("") + key + StringHelper.text("");
            return;
        }
        // ecpm 达到共享池阈值的加载器转入共享池
        Set<CachedAd> movedToSharePool = new HashSet<>();
        // A loader can move only when sharing is enabled in config and a threshold is configured;
        // otherwise the whole pool is saved with an empty moved set.
        if (AdConfigManager.isSharePoolEnabled()) {
            Double shareEcpm = AdConfigManager.getSharePoolEcpm();
            if (shareEcpm != null) {
                double ecpmThreshold = shareEcpm;
                String thresholdMessage = StringHelper.text("") + ecpmThreshold;
                for (CachedAd cached : insertPool) {
                    AdLoader loader = cached.loader;
                    int positionType = loader.getPositionType();
                    // With threshold 50.0, a sharable loader with ecpm 80 goes to the share pool
                    // keyed by its position type, one with ecpm 30 stays, and one with ecpm 80
                    // that disallows sharing also stays.
                    if (loader.isEnablePutSharePool() && loader.getEcpm() >= ecpmThreshold) {
                        String movedMessage = loader.getPositionId() + StringHelper.text("") + loader.getEcpm() + StringHelper.text("") + ecpmThreshold;
                        AdCacheStore.getSharePool().offerToSharePool(String.valueOf(positionType), cached.loader);
                        movedToSharePool.add(cached);
                    } else if (!loader.isEnablePutSharePool()) {
                        String notSharedMessage = StringHelper.text("") + loader.getSceneAdId() + StringHelper.text("") + loader.getPositionId() + StringHelper.text("");
                    }
                }
                // removeAll returns false when it changed nothing; the loop then removes each
                // moved entry one by one as a fallback.
                if (!movedToSharePool.isEmpty()
                        && !insertPool.removeAll(movedToSharePool)) {
                    for (CachedAd cached : movedToSharePool) {
                        insertPool.remove(cached);
                    }
                }
                String remainingMessage = StringHelper.text("") + insertPool.size() + StringHelper.text("");
            } else {
                StringHelper.text("");
            }
        } else {
            StringHelper.text("");
        }
        // Saves the remaining set together with the moved entries, which are empty when no loader
        // qualified.
        savePool(key, insertPool, movedToSharePool);
    }


    @Override
    public Set<CachedAd> getPool(String key) {
        return getPoolSet(key);
    }

    @Override
    public AdLoader getLoader(String key, String adId, int effectPeriodMillis) {
        return findLoader(key, adId, effectPeriodMillis);
    }

    @Override
    public void offerToSharePool(String key, AdLoader loader) {
        // Offers go straight to addToSharePool under the given key, with no ecpm check here.
        addToSharePool(key, loader);
    }

    @Override
    public AdLoader[] getLoaders(String platformPosId, @Nullable AdLoader primaryLoader, boolean isCurrentAdActivity) {
        return pollLoaders(LoaderQuery.Builder
                .newBuilder(platformPosId)
                .removeOnHit(true)
                .excludeLoader(null)
                .excludeSource(null)
                .primaryLoader(primaryLoader)
                .currentAdActivity(isCurrentAdActivity)
                .needAdData(true)
                .build());
    }


}
