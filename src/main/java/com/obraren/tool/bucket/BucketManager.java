package com.obraren.tool.bucket;

import unnamed.BucketConfig;

/**
 * Keeps the A/B bucket of the app's config.
 */
public final class BucketManager {

    private static final BucketManager INSTANCE = new BucketManager();

    private BucketConfig config = new BucketConfig();

    private BucketManager() {
    }

    public static BucketManager getInstance() {
        return INSTANCE;
    }

    public static String getBucket() {
        return INSTANCE.config.bucket;
    }

    public BucketConfig getConfig() {
        return config;
    }

    public void setConfig(BucketConfig config) {
        this.config = config;
    }
}
