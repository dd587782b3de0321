/*
 * Keeps the server's ad config in static volatile fields that the whole process shares, so every
 * caller sees the same config whichever instance it holds. requestGlobalConfig stores a fetched
 * config, reloads the ad sources and posts a GlobalConfigEvent before the caller's listener runs.
 * requestPositionConfig needs the global config first: while it is null it fetches it and then
 * calls itself again, so a position's request waits on the global one. The getters read the stored
 * config and fall back to off, zero, empty or a blank position config while none has come in.
 */
package com.xm.ark.adcore.ad.loader.config;

import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.NetworkRequestHelper;
import com.obraren.tool.network.response.IResponse;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.base.net.ICommonRequestListener;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.Map;

import unnamed.GlobalConfigEvent;

/**
 * The ads' config from the server: the global config (fetched before the first position's, then
 * told to the app through a GlobalConfigEvent), each position's config, and the high-price pools'.
 */
public final class AdConfigManager {
    /**
     * The config fields are static, so this one instance only gives callers something to call the
     * instance methods on.
     */
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    /**
     * Null until the first successful fetch, then replaced whole by each later one; volatile so a
     * config stored from the network callback is seen by other threads.
     */
    private static volatile GlobalConfigBean globalConfig;
    /**
     * Nothing here fetches this config: it changes only through the setter.
     */
    private static volatile HighEcpmPositionConfigBean highEcpmPositionConfig;

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public static GlobalConfigBean getGlobalConfig() {
        return globalConfig;
    }

    public static HighEcpmPositionConfigBean getHighEcpmPositionConfig() {
        return highEcpmPositionConfig;
    }

    public static void setHighEcpmPositionConfig(HighEcpmPositionConfigBean config) {
        highEcpmPositionConfig = config;
    }

    public static boolean isSharePoolEnabled() {
        // Only a switch value of exactly 1 turns the pool on: 0, 2 or no config at all leave it
        // off.
        return globalConfig != null && globalConfig.sharePoolSwitch == 1;
    }

    public static Double getSharePoolEcpm() {
        // Boxed, so it is null both when no config has come in and when the server left the price
        // out.
        return globalConfig == null ? null : globalConfig.sharePoolEcpm;
    }

    /** The position type's config; a type the server names none for has no cache time and no wait. */
    public GlobalConfigBean.AdPositionConfig getPositionConfig(int adPositionType) {
        // Read once into a local, so the whole search runs over one config even if a fetch
        // replaces it meanwhile.
        GlobalConfigBean config = globalConfig;
        if (config != null && config.adPositionConfigs != null) {
            for (GlobalConfigBean.AdPositionConfig positionConfig : config.adPositionConfigs) {
                if (positionConfig.adPositionType == adPositionType) {
                    return positionConfig;
                }
            }
        }
        // A new object on each call, so a caller changing it affects no one else; its
        // adPositionType is 0, not the type that was asked for.
        return new GlobalConfigBean.AdPositionConfig();
    }

    /** Whether server bids go out as JSON rather than protobuf. */
    public boolean isJsonBidEnabled() {
        return globalConfig != null && globalConfig.jsonBidSwitch == 1;
    }

    public Number getEcpmOffset() {
        // With no config the Integer 0 is returned; otherwise the double is boxed, so callers
        // should read it through Number's methods.
        return globalConfig == null ? 0 : globalConfig.ecpmOffset;
    }

    public Map<String, AdSourceIDConfig> getSourceConfigs() {
        GlobalConfigBean config = globalConfig;
        // The empty map is immutable, so callers can't put into it.
        return config == null || config.sourceConfigs == null ? Collections.emptyMap() : config.sourceConfigs;
    }

    /** The listener may be null. */
    public void requestGlobalConfig(ICommonRequestListener<GlobalConfigBean> listener) {
        NetworkApi.post(NetworkRequestHelper.buildUrl("ad/config")).execute(new IResponse<GlobalConfigBean>() {
            @Override
            public void onSuccess(GlobalConfigBean config) {
                // Stored before the reload, the event and the listener, so any of them that reads
                // getGlobalConfig sees this config.
                globalConfig = config;
                AdSourceManager.getInstance().reloadSourcesFromConfig();
                EventBus.getDefault().post(new GlobalConfigEvent(config));
                if (listener != null) {
                    listener.onSuccess(config);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // A failure leaves the old config in place, null included, so the next position
                // request tries the global fetch again.
                if (listener != null) {
                    listener.onFail(msg);
                }
            }
        });
    }

    /** The position's config, once the global config is in. */
    public void requestPositionConfig(String position, ICommonRequestListener<PositionConfigBean> listener) {
        // Unlike requestGlobalConfig, this method calls its listener without a null check, so one
        // must be given.
        if (globalConfig == null) {
            requestGlobalConfig(new ICommonRequestListener<GlobalConfigBean>() {
                @Override
                public void onSuccess(GlobalConfigBean result) {
                    // The retry now finds the config stored and goes on to fetch the position's.
                    requestPositionConfig(position, listener);
                }

                @Override
                public void onFail(String errorMessage) {
                    listener.onFail(errorMessage);
                }
            });
            // Returns so the position request goes out only from the retry, not twice.
            return;
        }
        NetworkApi.post(NetworkRequestHelper.buildUrl("ad/position")).addParam("position", position)
                .execute(new IResponse<PositionConfigBean>() {
                    @Override
                    public void onSuccess(PositionConfigBean config) {
                        listener.onSuccess(config);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // The server's error code is dropped: only the message reaches the
                        // listener.
                        listener.onFail(msg);
                    }
                });
    }
}
