package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

import com.xm.ark.common.HdAdBean;

import unnamed.HdAdCallback;

/**
 * A loaded interactive ad: what the ad network answered, and who asked for it.
 */
public class HdAdData {

    private final HdAdBean adBean;
    private final HdAdCallback callback;

    public HdAdData(HdAdBean adBean, HdAdCallback callback) {
        this.adBean = adBean;
        this.callback = callback;
    }

    public HdAdBean getAdBean() {
        return adBean;
    }
}
