package com.obraren.tool.router;

/**
 * Hands out the app's shared services.
 */
public final class ServiceRouter {
    private static final ServiceRouter INSTANCE = new ServiceRouter();
    private final CommonService commonService = new CommonService();

    private ServiceRouter() {
    }

    public static ServiceRouter getInstance() {
        return INSTANCE;
    }

    public CommonService getCommonService() {
        return commonService;
    }
}
