package unnamed;

import com.obraren.tool.bucket.BucketManager;

/**
 * Where the config request fails, the app goes on with its own default config.
 */
public final class ConfigFallback {

    private static final ConfigFallback INSTANCE = new ConfigFallback();

    private ConfigFallback() {
    }

    public static ConfigFallback getInstance() {
        return INSTANCE;
    }

    public void useLocalConfig() {
        BucketManager.getInstance().setConfig(new BucketConfig());
    }
}
