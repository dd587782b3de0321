/*
 * One process-wide holder of the BucketConfig that LaunchServerRequests.requestConfig stores on
 * success. Until then it holds a fresh, empty BucketConfig.
 */
package com.obraren.tool.bucket;

import com.alibaba.fastjson.JSON;

import unnamed.BucketConfig;

/**
 * Keeps the A/B bucket of the app's config.
 */
public final class BucketManager {

    private static final BucketManager INSTANCE = new BucketManager();

    /**
     * Non-null at start, so the getters work before the server answers. After setConfig(null), the
     * getters that read its fields throw NullPointerException.
     */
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

    public boolean isAvailable() {
        // False both without a config and while the server has given no bucket id.
        return config != null && config.bucket != null;
    }

    public String getBucketString() {
        return JSON.toJSONString(config);
    }

    public String getBucketId() {
        return config.bucket;
    }

    public String getBucketName() {
        return config.name;
    }

    public String getBucketToken() {
        return config.token;
    }

    /** Whether the bucket was given for the install's channel. */
    public boolean isBucketFlagSet() {
        // A null token and an empty token both count as unset.
        return config.token != null && !config.token.isEmpty();
    }
}
