package com.xm.ark.adcore.ad.loader.config;

/**
 * An ad platform's ids at the app, from the server's config.
 */
public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;

    @Override
    public String toString() {
        return platform + " " + appId;
    }
}
