package com.xm.ark.adcore.ad.data;

import java.util.List;

/**
 * The server's config of the high-price backup pools.
 */
public class HighEcpmPositionConfigBean {
    /** Whether the server keeps the pools' config; without it the pools load as they are. */
    public boolean enabled = true;
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> successConfigs;
    public List<BottomAdPoolConfig.ErrorPositionConfigItem> errorConfigs;

    /** A position of the high-price pools. */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
    }
}
