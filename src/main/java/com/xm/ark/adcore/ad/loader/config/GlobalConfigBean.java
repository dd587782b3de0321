package com.xm.ark.adcore.ad.loader.config;

import java.util.List;
import java.util.Map;

/**
 * The server's config of the app's ads as a whole.
 */
public class GlobalConfigBean {
    /** Per position type: the backup pools that its positions leave out. */
    public List<BasePoolConfig> basePoolConfigList;
    public AdFrequencyConfig adFrequencyConfig;
    public List<AdPositionConfig> adPositionConfigs;
    public int biddingSwitch;
    public int sharePoolSwitch;
    public int jsonBidSwitch;
    /** From this price on, a cached ad goes to the share pool. */
    public Double sharePoolEcpm;
    /** Added to a recorded bid's price when the next bid names it. */
    public double ecpmOffset;
    /** The ad platforms' ids, by name. */
    public Map<String, AdSourceIDConfig> sourceConfigs;

    public static class BasePoolConfig {
        public int adPositionType;
        public List<String> adPoolIds;
    }

    public static class AdFrequencyConfig {
        public int cacheMonitorSwitch;
    }

    /** A position type's cache time (seconds) and the time (ms) its bidders are waited for. */
    public static class AdPositionConfig {
        public int adPositionType;
        public int cacheExpireTime;
        public int bestWaiting;
    }
}
