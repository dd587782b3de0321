package com.xm.ark.base.services;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

/**
 * The ad SDK's own facts and switches, as its statistics read them.
 */
public interface IModuleSceneAdService extends IProvider {
    String getSDKVersionName();

    int getSDKVersionCode();

    /** While true, events that carry the device's id are held back. */
    boolean isDisableAndroidId();

    boolean hasCsjUroiSdkInit();

    void trackEvent(String eventName, JSONObject properties);
}
