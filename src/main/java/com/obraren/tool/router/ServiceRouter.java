package com.obraren.tool.router;

import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.LaunchService;
import unnamed.UserService;

/**
 * Hands out the app's shared services: its own, and those found through ARouter by their
 * interfaces; and the app's keys.
 */
public final class ServiceRouter {
    private static final ServiceRouter INSTANCE = new ServiceRouter();
    private final CommonService commonService = new CommonService();
    private final AppConfig appConfig = new AppConfig();
    private final ShareConfig shareConfig = new ShareConfig();
    private final PushConfig pushConfig = new PushConfig();

    private ServiceRouter() {
    }

    public static ServiceRouter getInstance() {
        return INSTANCE;
    }

    public CommonService getCommonService() {
        return commonService;
    }

    public static ServiceRouter provider() {
        return INSTANCE;
    }

    public LaunchService getLaunchService() {
        return ARouter.getInstance().navigation(LaunchService.class);
    }

    /** Null where the app has no user service. */
    public UserService getUserService() {
        return ARouter.getInstance().navigation(UserService.class);
    }

    public AppConfig appConfig() {
        return appConfig;
    }

    public ShareConfig shareConfig() {
        return shareConfig;
    }

    public PushConfig getPushConfig() {
        return pushConfig;
    }

    /** Umeng's and Bugly's keys of the app: none ships with the repository. */
    public static class AppConfig {
        public String umengAppKey() {
            return "";
        }

        public String umengSecret() {
            return "";
        }

        public String crashAppId() {
            return "";
        }
    }

    /** WeChat's keys of the app for sharing: none ships with the repository. */
    public static class ShareConfig {
        public String wxAppId() {
            return "";
        }

        public String wxSecret() {
            return "";
        }
    }

    /** The app's keys with OPPO's and Meizu's push services: none ships with the repository. */
    public static class PushConfig {
        public String getOppoAppKey() {
            return "";
        }

        public String getOppoAppSecret() {
            return "";
        }

        public String getMeizuAppId() {
            return "";
        }

        public String getMeizuAppKey() {
            return "";
        }
    }
}
