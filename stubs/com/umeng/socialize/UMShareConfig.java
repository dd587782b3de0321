package com.umeng.socialize;

/**
 * Stand-in for Umeng Share's config (Umeng's SDK is not served).
 */
public class UMShareConfig {

    boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
