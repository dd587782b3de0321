package com.xm.ark.adcore.ad.data.result;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.core.IAdListener;

import unnamed.TtNativeAdLoader;

/**
 * A loaded Pangle native ad, with the listener and the loader it belongs to.
 */
public class TtNativeAdData {
    private final TTNativeAd nativeAd;
    private final IAdListener listener;
    private final TtNativeAdLoader loader;

    public TtNativeAdData(TTNativeAd nativeAd, IAdListener listener, TtNativeAdLoader loader) {
        this.nativeAd = nativeAd;
        this.listener = listener;
        this.loader = loader;
    }

    public String getTitle() {
        return nativeAd.getTitle();
    }
}
