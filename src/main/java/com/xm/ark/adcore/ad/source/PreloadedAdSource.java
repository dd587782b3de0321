/*
 * Ad source that calls initSucceed() in its constructor, so isReady() is true from creation
 * without init(), which is empty. It allows caching for every source type and reports no video
 * ads.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringHelper;

/**
 * 创建时即标记为初始化成功、可缓存的广告源
 */
public class PreloadedAdSource extends AdSource {
    public PreloadedAdSource() {
        initSucceed();
    }

    @Override
    public String getSourceType() {
        return StringHelper.decode("");
    }

    @Override
    public boolean canCache(int sourceType) {
        return true;
    }

    @Override
    public void init(Context application, SceneAdParams config) {

    }

    @Override
    public boolean isVideoAd(int sceneAdId) {
        return false;
    }
}
