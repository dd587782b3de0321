package com.xm.ark.base.services;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The SDK's services, found through ARouter by their interfaces.
 */
public final class ModuleService {

    private ModuleService() {
    }

    public static <T> T getService(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }
}
