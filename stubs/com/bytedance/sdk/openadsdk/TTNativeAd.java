package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for one Pangle native ad, part of the Pangle ad SDK, which is not rebuilt: it names the
 * slot that it filled, carries no media and is destroyed once.
 */
public class TTNativeAd {
    private final String codeId;
    private boolean destroyed;

    TTNativeAd(String codeId) {
        this.codeId = codeId;
    }

    public String getTitle() {
        return codeId;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
