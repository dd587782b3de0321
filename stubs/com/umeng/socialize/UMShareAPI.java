package com.umeng.socialize;

import android.content.Context;

/**
 * Stand-in for Umeng Share (Umeng's SDK is not served): one instance that keeps its config.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    UMShareConfig config;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig shareConfig) {
        config = shareConfig;
    }
}
