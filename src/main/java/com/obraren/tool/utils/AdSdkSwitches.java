package com.obraren.tool.utils;

import com.xm.ark.adcore.core.AdCore;

/**
 * The ad SDK's switches as the app's other layers read them.
 */
public final class AdSdkSwitches {

    private AdSdkSwitches() {
    }

    public static boolean isDebug() {
        return AdCore.isDebug();
    }
}
