package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * What a cache pool is asked for: the pool's key, whether a hit leaves the pool, the loader a hit
 * must outbid, and which loader or source it must not be.
 */
public class LoaderQuery {
    final String key;
    final boolean removeOnHit;
    final AdLoader primaryLoader;
    final boolean currentAdActivity;
    final boolean needAdData;
    final AdLoader excludeLoader;
    final String excludeSource;

    private LoaderQuery(Builder builder) {
        key = builder.key;
        removeOnHit = builder.removeOnHit;
        primaryLoader = builder.primaryLoader;
        currentAdActivity = builder.currentAdActivity;
        needAdData = builder.needAdData;
        excludeLoader = builder.excludeLoader;
        excludeSource = builder.excludeSource;
    }

    /** Whether the cached ad answers the query. */
    boolean matches(CachedAd cached) {
        AdLoader loader = cached.loader;
        return loader != excludeLoader
                && (excludeSource == null || loader.getSource() == null || !excludeSource.equals(loader.getSource().getSourceType()))
                && (primaryLoader == null || loader.getEcpm() > primaryLoader.getEcpm())
                && (!needAdData || !cached.isExpired())
                && (!currentAdActivity || !loader.isShown());
    }

    public static class Builder {
        private final String key;
        private boolean removeOnHit;
        private AdLoader primaryLoader;
        private boolean currentAdActivity;
        private boolean needAdData;
        private AdLoader excludeLoader;
        private String excludeSource;

        private Builder(String key) {
            this.key = key;
        }

        public static Builder newBuilder(String key) {
            return new Builder(key);
        }

        public Builder removeOnHit(boolean removeOnHit) {
            this.removeOnHit = removeOnHit;
            return this;
        }

        /** A hit must pay more than this loader. */
        public Builder primaryLoader(AdLoader primaryLoader) {
            this.primaryLoader = primaryLoader;
            return this;
        }

        /** The ad shows in the current page: one already shown won't do. */
        public Builder currentAdActivity(boolean currentAdActivity) {
            this.currentAdActivity = currentAdActivity;
            return this;
        }

        /** The ad's data must still be good: an expired one won't do. */
        public Builder needAdData(boolean needAdData) {
            this.needAdData = needAdData;
            return this;
        }

        public Builder excludeLoader(AdLoader excludeLoader) {
            this.excludeLoader = excludeLoader;
            return this;
        }

        public Builder excludeSource(String excludeSource) {
            this.excludeSource = excludeSource;
            return this;
        }

        public LoaderQuery build() {
            return new LoaderQuery(this);
        }
    }
}
