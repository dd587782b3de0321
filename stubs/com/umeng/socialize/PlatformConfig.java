package com.umeng.socialize;

/**
 * Stand-in for Umeng Share's platform keys (Umeng's SDK is not served): it keeps them.
 */
public final class PlatformConfig {

    static String weixinAppId;
    static String fileProvider;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String secret) {
        weixinAppId = appId;
    }

    public static void setWXFileProvider(String authority) {
        fileProvider = authority;
    }
}
