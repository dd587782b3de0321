package com.obraren.tool.router;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.base.utils.ApkChannelReader;
import com.xm.ark.adcore.core.AdCore;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.callshow128062.R;

import java.util.UUID;

/**
 * The app's identity and server settings, the one place that the network layer reads them from.
 */
public class CommonService {
    /**
     * The system property that holds the app server's address ("http://host:port/"): runs and
     * tests point it at the server they start.
     */
    public static final String HOST_SETTING = "app.host";

    private final String sessionId = UUID.randomUUID().toString();

    /**
     * 0 for the test server, anything else for the production one.
     */
    public int getNetMode() {
        return 0;
    }

    public String getTestHost() {
        return System.getProperty(HOST_SETTING, "");
    }

    public String getProdHost() {
        return System.getProperty(HOST_SETTING, "");
    }

    public String getTestBaseUrl() {
        return getTestHost();
    }

    public String getProdBaseUrl() {
        return getProdHost();
    }

    public String getPrdId() {
        return Utils.getApp().getString(R.string.product_id);
    }

    /**
     * The install channel, as the APK carries it.
     */
    public String getAppChannel() {
        return ApkChannelReader.getChannel(Utils.getApp());
    }

    public String getChannelCode() {
        return getAppChannel();
    }

    /**
     * The signed-in user; "" while no one is signed in.
     */
    public String getUserId() {
        return "";
    }

    /**
     * The device's advertising id, as the ad SDK got it (OaidHelper); "" without it.
     */
    public String getOaid() {
        SceneAdParams params = AdCore.getParams();
        return params == null || params.getOaid() == null ? "" : params.getOaid();
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    public String getAppName() {
        return AppUtils.getAppName();
    }
}
