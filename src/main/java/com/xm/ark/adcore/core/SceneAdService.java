package com.xm.ark.adcore.core;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.deviceActivate.PrivacyManager;
import com.xm.ark.sensorsdata.EventTracker;

import org.json.JSONObject;

/**
 * The ad SDK's service: its version, and the device's id held back until the privacy agreement.
 */
@Route(path = "/sceneadsdk/SceneAdService")
public class SceneAdService implements IModuleSceneAdService {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getSDKVersionName() {
        return "1.0.0";
    }

    @Override
    public int getSDKVersionCode() {
        return 100;
    }

    @Override
    public boolean isDisableAndroidId() {
        return !PrivacyManager.getInstance().isPrivacyAgreed();
    }

    /** The UROI statistics run in the app itself (UroiReporter, EventPayload), ready from its start. */
    @Override
    public boolean hasCsjUroiSdkInit() {
        return true;
    }

    @Override
    public void trackEvent(String eventName, JSONObject properties) {
        EventTracker.getInstance().track(eventName, properties);
    }
}
