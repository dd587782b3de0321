package com.xm.ark.adcore.ad.data;

import java.util.ArrayList;

/**
 * An ad position's config from the server: its type, strategy, and the items (ad platform and
 * slot) that its waterfall and its bidding try.
 */
public class PositionConfigBean {
    public int adPositionType;
    public String adPositionTypeName;
    public String adPosName;
    public String stgId;
    public String stgName;
    public String vAdPosId;
    public String vadPosName;
    public String crowdId;
    public boolean autoStrategy;
    public String autoStrategyId;
    public boolean bidStrategy;
    public boolean configFromCache;
    /** The eCPM from which a source's shows are counted; none is set when it is MAX_VALUE. */
    public int ecpmLimit = Integer.MAX_VALUE;
    public ArrayList<PositionConfigItem> adConfig = new ArrayList<>();
    public ArrayList<PositionConfigItem> bidConfigs = new ArrayList<>();

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public String getStgId() {
        return stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public boolean isAutoStrategy() {
        return autoStrategy;
    }

    public String getAutoStrategyId() {
        return autoStrategyId;
    }

    public boolean isBidStrategy() {
        return bidStrategy;
    }

    public boolean isConfigFromCache() {
        return configFromCache;
    }

    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    /** One ad platform's slot in the position. */
    public static class PositionConfigItem {
        public String adPlatform;
        public String adId;
        /** The item's ad type (banner, native, ...). */
        public int adPositionType;
        /** Items of one priority are tried as one group of the waterfall. */
        public int priorityS;
        public Double thirdEcpm;
        public String recordShowCountKey;
        public int maxShowCount;

        public String getAdPlatform() {
            return adPlatform;
        }

        public String getAdId() {
            return adId;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public int getPriorityS() {
            return priorityS;
        }

        public Double getThirdEcpm() {
            return thirdEcpm;
        }

        public String getRecordShowCountKey() {
            return recordShowCountKey;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }
    }
}
