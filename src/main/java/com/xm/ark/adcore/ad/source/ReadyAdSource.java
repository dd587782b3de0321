/*
 * Ad source that overrides isReady() to always return true, so the inherited ready flag never
 * matters here. It opts out of caching, reports no video ads and leaves init() empty.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringHelper;

/**
 * 始终处于就绪状态的广告源
 */
public class ReadyAdSource extends AdSource {
    @Override
    public String getSourceType() {
        return StringHelper.decode("");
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

    @Override
    public boolean isReady() {
        return true;
    }
}
