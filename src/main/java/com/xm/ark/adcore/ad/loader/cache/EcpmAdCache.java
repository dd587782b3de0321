package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.obraren.step_obraren.StringHelper;

import java.util.HashSet;
import java.util.Set;

public final class EcpmAdCache extends AdCacheStore implements AdLoaderCache {

    public EcpmAdCache() {
        keyPrefix += StringHelper.text("");
    }

    public EcpmAdCache(String tag, boolean isTagEnabled) {
        super(tag);
        this.tagEnabled = isTagEnabled;
    }

    @Override
    public void addToPool(String code, AdLoader loader) {
        addLoader(code, loader);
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
    public AdLoader getDefaultLoader(String adId) {
        return obtainLoader(adId, null, false, false);
    }

    @Override
    public AdLoader getCachedLoader(String adId, boolean isAdEffect) {
        return pollLoader(LoaderQuery.Builder
                .newBuilder(adId)
                .removeOnHit(true)
                .primaryLoader(null)
                .currentAdActivity(false)
                .needAdData(isAdEffect)
                .build());
    }


    @Override
    public void putPool(final String key, final ICacheOperate op) {
        final Set<CachedAd> insertPool = op.getPool(key);
        if (insertPool == null || insertPool.isEmpty()) {
            String emptyPoolMessage = StringHelper.text("") + key + StringHelper.text("");
            return;
        }
        // ecpm 达到共享池阈值的加载器转入共享池
        Set<CachedAd> movedToSharePool = new HashSet<>();
        if (AdConfigManager.isSharePoolEnabled()) {
            Double shareEcpm = AdConfigManager.getSharePoolEcpm();
            if (shareEcpm != null) {
                double ecpmThreshold = shareEcpm;
                String thresholdMessage = StringHelper.text("") + ecpmThreshold;
                for (CachedAd cached : insertPool) {
                    AdLoader loader = cached.loader;
                    int positionType = loader.getPositionType();
                    if (loader.isEnablePutSharePool() && loader.getEcpm() >= ecpmThreshold) {
                        String movedMessage = loader.getPositionId() + StringHelper.text("") + loader.getEcpm() + StringHelper.text("") + ecpmThreshold;
                        AdCacheStore.getSharePool().offerToSharePool(String.valueOf(positionType), cached.loader);
                        movedToSharePool.add(cached);
                    } else if (!loader.isEnablePutSharePool()) {
                        String notSharedMessage = StringHelper.text("") + loader.getSceneAdId() + StringHelper.text("") + loader.getPositionId() + StringHelper.text("");
                    }
                }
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
        savePool(key, insertPool, movedToSharePool);
    }


    @Override
    public Set<CachedAd> getPool(String screenCode) {
        return getPoolSet(screenCode);
    }

    @Override
    public AdLoader getLoader(String unionId, String slotId, int adPositionId) {
        return findLoader(unionId, slotId, adPositionId);
    }

    @Override
    public void offerToSharePool(String key, AdLoader loader) {
        addToSharePool(key, loader);
    }

    @Override
    public AdLoader[] getLoaders(String adId, @Nullable AdLoader primaryLoader, boolean isAdEffect) {
        return pollLoaders(LoaderQuery.Builder
                .newBuilder(adId)
                .removeOnHit(true)
                .excludeLoader(null)
                .excludeSource(null)
                .primaryLoader(primaryLoader)
                .currentAdActivity(isAdEffect)
                .needAdData(true)
                .build());
    }


}
