package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Pools of loaded ads by key, each sorted by price. The app keeps one cache of loaded ads
 * ({@link #getInstance()}) and one share pool of high-price ads ({@link #getSharePool()}).
 */
public abstract class AdCacheStore {
    private static final EcpmAdCache CACHE = new EcpmAdCache();
    private static final AdLoaderPoolCache SHARE_POOL = new AdLoaderPoolCache();

    protected String keyPrefix = "";
    protected boolean tagEnabled = true;
    protected final Map<String, NavigableSet<CachedAd>> poolMap = new ConcurrentHashMap<>();

    protected AdCacheStore() {
    }

    protected AdCacheStore(String tag) {
        keyPrefix = tag;
    }

    public static EcpmAdCache getInstance() {
        return CACHE;
    }

    public static AdLoaderPoolCache getSharePool() {
        return SHARE_POOL;
    }

    private String key(String key) {
        return tagEnabled ? keyPrefix + key : key;
    }

    protected void onPoolChanged(int size) {
    }

    protected AdLoader pollLoader(LoaderQuery query) {
        AdLoader[] loaders = find(query, true);
        return loaders.length == 0 ? null : loaders[0];
    }

    protected AdLoader[] pollLoaders(LoaderQuery query) {
        return find(query, false);
    }

    private AdLoader[] find(LoaderQuery query, boolean first) {
        List<AdLoader> found = new ArrayList<>();
        NavigableSet<CachedAd> pool = getPoolSet(query.key);
        for (Iterator<CachedAd> it = pool.iterator(); it.hasNext() && !(first && found.size() == 1); ) {
            CachedAd cached = it.next();
            if (query.matches(cached)) {
                found.add(cached.loader);
                if (query.removeOnHit) {
                    it.remove();
                }
            }
        }
        if (query.removeOnHit && !found.isEmpty()) {
            onPoolChanged(pool.size());
        }
        return found.toArray(new AdLoader[0]);
    }

    protected void addLoader(String key, AdLoader loader) {
        NavigableSet<CachedAd> pool = getPoolSet(key);
        pool.add(new CachedAd(loader));
        onPoolChanged(pool.size());
    }

    /** Hands the loader to the share pool, or keeps it when this is the share pool. */
    protected void addShareLoader(String key, AdLoader loader) {
        if (this == SHARE_POOL) {
            addLoader(key, loader);
        } else {
            SHARE_POOL.offerToSharePool(key, loader);
        }
    }

    protected boolean containsLoader(String key) {
        for (CachedAd cached : getPoolSet(key)) {
            if (!cached.isExpired()) {
                return true;
            }
        }
        return false;
    }

    /** The cached loader of the slot adId, if cached no longer ago than effectPeriodMillis (any age when 0). */
    protected AdLoader findLoader(String key, String adId, int effectPeriodMillis) {
        for (CachedAd cached : getPoolSet(key)) {
            if (adId != null && adId.equals(cached.loader.getPositionId())
                    && (effectPeriodMillis <= 0 || cached.age() <= effectPeriodMillis)) {
                return cached.loader;
            }
        }
        return null;
    }

    protected void putPoolSet(String key, Set<CachedAd> pool) {
        NavigableSet<CachedAd> sorted = new ConcurrentSkipListSet<>(pool);
        poolMap.put(key(key), sorted);
        onPoolChanged(sorted.size());
    }

    protected NavigableSet<CachedAd> getPoolSet(String key) {
        return poolMap.computeIfAbsent(key(key), k -> new ConcurrentSkipListSet<>());
    }

    /** Adds the pool's ads to this cache's pool of the key; those moved to the share pool stay out. */
    protected void savePool(String key, Set<CachedAd> pool, Set<CachedAd> moved) {
        NavigableSet<CachedAd> saved = getPoolSet(key);
        saved.addAll(pool);
        saved.removeAll(moved);
        onPoolChanged(saved.size());
    }

    protected Collection<NavigableSet<CachedAd>> allPools() {
        return poolMap.values();
    }

    /** How many unexpired ads the pool of the key holds, with the share pool's when asked. */
    public int getCacheCount(String key, boolean withSharePool) {
        int count = 0;
        for (CachedAd cached : getPoolSet(key)) {
            if (!cached.isExpired()) {
                count++;
            }
        }
        return withSharePool && this != SHARE_POOL ? count + SHARE_POOL.getCacheCount(key, false) : count;
    }

    /** Drops the expired ads of every pool. */
    public void removeExpired() {
        for (NavigableSet<CachedAd> pool : allPools()) {
            for (CachedAd cached : pool) {
                if (cached.isExpired()) {
                    pool.remove(cached);
                    cached.loader.destroy();
                }
            }
        }
    }
}
