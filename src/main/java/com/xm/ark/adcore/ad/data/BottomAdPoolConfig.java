package com.xm.ark.adcore.ad.data;

import java.util.List;

/**
 * The backup ("bottom") pools: positions whose ads are kept ready, each with the least count of
 * cached ads, and the positions the server could not configure.
 */
public class BottomAdPoolConfig {
    public final List<SuccessPositionConfigItem> successItems;
    public final List<ErrorPositionConfigItem> errorItems;

    public BottomAdPoolConfig(List<SuccessPositionConfigItem> successItems, List<ErrorPositionConfigItem> errorItems) {
        this.successItems = successItems;
        this.errorItems = errorItems;
    }

    /** A pool: the ad position whose ads fill it. */
    public static class BottomAdPoolConfigItem extends HighEcpmPositionConfigBean.HighEcpmPositionConfigItem {
        public String adPoolId;

        public String getAdPoolId() {
            return adPoolId;
        }
    }

    public static class SuccessPositionConfigItem extends BottomAdPoolConfigItem {
        public int minCacheAdCount;
    }

    public static class ErrorPositionConfigItem extends BottomAdPoolConfigItem {
        public String errorMsg;
    }
}
