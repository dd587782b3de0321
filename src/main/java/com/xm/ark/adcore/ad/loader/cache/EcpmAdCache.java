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
            String emptyPoolKey = StringHelper.text("") + key + StringHelper.text("");
            return;
        }
        // ecpm 达到共享池阈值的加载器转入共享池
        Set<CachedAd> downloadPlans = new HashSet<>();
        if (AdConfigManager.isSharePoolEnabled()) {
            Double shareEcpm = AdConfigManager.getSharePoolEcpm();
            if (shareEcpm != null) {
                double ecpmThreshold = shareEcpm;
                String ecpmKey = StringHelper.text("") + ecpmThreshold;
                for (CachedAd individual : insertPool) {
                    AdLoader l = individual.loader;
                    int positionType = l.getPositionType();
                    if (l.isEnablePutSharePool() && l.getEcpm() >= ecpmThreshold) {
                        String savedKey = l.getPositionId() + StringHelper.text("") + l.getEcpm() + StringHelper.text("") + ecpmThreshold;
                        AdCacheStore.getSharePool().offerToSharePool(String.valueOf(positionType), individual.loader);
                        downloadPlans.add(individual);
                    } else if (!l.isEnablePutSharePool()) {
                        String unUseKey = StringHelper.text("") + l.getSceneAdId() + StringHelper.text("") + l.getPositionId() + StringHelper.text("");
                    }
                }
                if (!downloadPlans.isEmpty()
                        && !insertPool.removeAll(downloadPlans)) {
                    for (CachedAd individual : downloadPlans) {
                        insertPool.remove(individual);
                    }
                }
                String ecpmPoolDebugKey = StringHelper.text("") + insertPool.size() + StringHelper.text("");
            } else {
                StringHelper.text("");
            }
        } else {
            StringHelper.text("");
        }
        savePool(key, insertPool, downloadPlans);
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
