package com.xm.ark.adcore.core.bean;

import com.xm.ark.adcore.ad.data.BottomAdPoolConfig;

/**
 * A preload for a backup pool: the ad it loads is kept in the cache under its position type.
 */
public class AdInfoFeatureLoader {
    private final BottomAdPoolConfig.BottomAdPoolConfigItem item;

    public AdInfoFeatureLoader(BottomAdPoolConfig.BottomAdPoolConfigItem item) {
        this.item = item;
    }

    public String getCacheKey() {
        return String.valueOf(item.getAdPositionType());
    }
}
