package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's SDK entry, part of the Pangle ad SDK, which is not rebuilt: it hands out
 * the ad manager.
 */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
