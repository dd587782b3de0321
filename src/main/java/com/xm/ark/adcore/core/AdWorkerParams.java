/*
 * Carries a request's banner container and scene name; both start null, and AdWorker reports and
 * tags its loads by the scene.
 */
package com.xm.ark.adcore.core;

import android.view.ViewGroup;

/**
 * Where and for which scene an ad is asked for.
 */
public class AdWorkerParams {
    private ViewGroup bannerContainer;
    private String adScene;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public String getAdScene() {
        return adScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }
}
