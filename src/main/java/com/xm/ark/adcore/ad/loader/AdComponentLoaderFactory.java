package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import unnamed.BannerAdLoader;
import unnamed.TtNativeAdLoader;

/**
 * The ad components that this app carries: Pangle's native interaction ad and the banner. No
 * component brings its own source class, so each platform keeps the source that its config made.
 */
public final class AdComponentLoaderFactory {
    /** The ad types of the items, as the position's config names them. */
    public static final int TYPE_INTERACTION = 5;
    public static final int TYPE_BANNER = 10;

    private AdComponentLoaderFactory() {
    }

    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String sceneId) {
        switch (item.getAdPositionType()) {
            case TYPE_INTERACTION:
                return new TtNativeAdLoader(context, source, item, listener, params, sceneId);
            case TYPE_BANNER:
                return new BannerAdLoader(context, source, item, listener, params, sceneId);
            default:
                return null;
        }
    }

    public static AdSource tryCreateAdSource(String sourceId) {
        return null;
    }
}
