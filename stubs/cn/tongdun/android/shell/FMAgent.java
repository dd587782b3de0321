/*
 * Stand-in for TongDun's FraudMetrix device-fingerprint SDK (closed, on no public registry).
 * The real SDK collects device traits and its server turns them into a "black box" token; this
 * one makes the token from the device's own id and build, so it stays the same for one device,
 * and hands it to the callback from a thread of its own, as the SDK does.
 */
package cn.tongdun.android.shell;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import cn.tongdun.android.shell.inter.FMCallback;

public final class FMAgent {

    private FMAgent() {
    }

    public static void init(Context context, TDOption option) {
        Context app = context.getApplicationContext();
        if (option.callback != null) {
            new Thread(() -> option.callback.onEvent(onEvent(app)), "fmagent").start();
        }
    }

    /** The device's black box. */
    public static String onEvent(Context context) {
        String traits = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + "|" + Build.BRAND + "|" + Build.MODEL;
        return "td" + UUID.nameUUIDFromBytes(traits.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public static final class Builder {
        private FMCallback callback;

        /** The stand-in has one environment. */
        public Builder production(boolean production) {
            return this;
        }

        /** The stand-in collects no package list anyway. */
        public Builder disableInstallPackageList() {
            return this;
        }

        /** The stand-in reads no sensors anyway. */
        public Builder disableSensor() {
            return this;
        }

        public Builder callback(FMCallback callback) {
            this.callback = callback;
            return this;
        }

        public TDOption build() {
            return new TDOption(callback);
        }
    }
}
