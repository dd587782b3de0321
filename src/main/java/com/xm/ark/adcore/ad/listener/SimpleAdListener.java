package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.core.IAdLoaderListener;

/**
 * An ad listener that hears nothing until a subclass overrides what it wants to hear.
 */
public class SimpleAdListener implements IAdLoaderListener {
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String message) {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdClosed() {
    }
}
