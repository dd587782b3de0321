package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Tencent Bugly's crash reporting. Bugly's SDK is served, but it reports to Bugly's
 * own servers from the moment it starts, which no run here may reach: this one keeps what it is
 * handed and reports nothing.
 */
public final class CrashReport {

    static String appId;
    static UserStrategy strategy;

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String crashAppId, boolean debug, UserStrategy userStrategy) {
        appId = crashAppId;
        strategy = userStrategy;
    }

    public static class UserStrategy {
        String channel;
        String deviceModel;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            channel = appChannel;
        }

        public void setDeviceModel(String model) {
            deviceModel = model;
        }
    }
}
