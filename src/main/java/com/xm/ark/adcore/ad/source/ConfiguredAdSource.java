/*
 * Ad source whose type string is given at construction and returned unchanged. It opts out of
 * caching and reports no video ads. Its init() does nothing, so it stays not ready unless
 * initSucceed() is called.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 由外部指定 sourceType 的广告源
 */
public class ConfiguredAdSource extends AdSource {

    private String sourceType;

    public ConfiguredAdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public boolean canCache(int sourceType) {
        return false;
    }

    @Override
    public void init(Context application, SceneAdParams config) {

    }

    @Override
    public boolean isVideoAd(int sceneAdId) {
        return false;
    }
}
