/*
 * Fetches the high-price pool config with a POST and hands it on. The whole bean goes to
 * AdConfigManager, and the caller's listener gets the success and error items merged into one
 * list, or only the failure message.
 */
package com.xm.ark.adcore.ad.loader;

import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.NetworkRequestHelper;
import com.obraren.tool.network.response.IResponse;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.base.net.ICommonRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the high-price backup pools' config from the server and keeps it.
 */
public final class HighEcpmConfigManager {
    private static final HighEcpmConfigManager INSTANCE = new HighEcpmConfigManager();

    private HighEcpmConfigManager() {
    }

    public static HighEcpmConfigManager getInstance() {
        return INSTANCE;
    }

    /** The pools' config is fetched until the server says it keeps none. */
    public boolean isEnabled(HighEcpmPositionConfigBean config) {
        // A null config counts as enabled, so before any fetch the answer is true.
        return config == null || config.enabled;
    }

    public void requestConfig(ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        NetworkApi.post(NetworkRequestHelper.buildUrl("ad/pools")).execute(new IResponse<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean config) {
                // Stored before the listener runs, so the listener already finds the new config in
                // place.
                AdConfigManager.setHighEcpmPositionConfig(config);
                List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = new ArrayList<>();
                // Either list may be null; success items come before error items, so 2 and 1 make
                // a list of 3.
                if (config.successConfigs != null) {
                    items.addAll(config.successConfigs);
                }
                if (config.errorConfigs != null) {
                    items.addAll(config.errorConfigs);
                }
                listener.onSuccess(items);
            }

            @Override
            public void onFailure(String code, String msg) {
                // Only the message reaches the listener; the code is dropped.
                listener.onFail(msg);
            }
        });
    }
}
