/*
 * Wraps app-level queries and actions: launching and installing packages through the utilcode
 * library, hashing the app's signing certificate, checking whether a package is installed and
 * naming the current process. launchApp, gotoInstall and getCurProcessName take a Context that
 * their library calls do not use.
 */
package com.xm.ark.base.utils.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ProcessUtils;

public final class AppUtils {

    private AppUtils() {
    }

    public static void launchApp(Context context, String packageName) {
        com.blankj.utilcode.util.AppUtils.launchApp(packageName);
    }

    /**
     * Opens the system installer on the APK.
     */
    public static void gotoInstall(Context context, File apk) {
        com.blankj.utilcode.util.AppUtils.installApp(apk);
    }

    /**
     * The SHA1 of the app's first signing certificate, as hex, or "" when it has none.
     */
    public static String getSignature(Context context) {
        try {
            // GET_SIGNATURES asks for the signatures that the package manager holds for this app.
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first certificate is hashed: its bytes give 20 SHA1 bytes, written as 40
            // hex characters.
            return signatures == null || signatures.length == 0 ? "" : EncryptUtils.encryptSHA1ToString(signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppInstall(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra detail; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getCurProcessName(Context context) {
        return ProcessUtils.getCurrentProcessName();
    }
}
