package unnamed;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

/**
 * The ads' global config came in from the server.
 */
public class GlobalConfigEvent {
    private final GlobalConfigBean globalConfig;

    public GlobalConfigEvent(GlobalConfigBean globalConfig) {
        this.globalConfig = globalConfig;
    }

    public GlobalConfigBean getGlobalConfig() {
        return globalConfig;
    }
}
