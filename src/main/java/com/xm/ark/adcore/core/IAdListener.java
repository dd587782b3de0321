package com.xm.ark.adcore.core;

/**
 * What an ad tells the one who asked for it.
 */
public interface IAdListener {
    void onAdLoaded();

    void onAdFailed(String message);

    void onAdShowed();

    void onAdClosed();
}
