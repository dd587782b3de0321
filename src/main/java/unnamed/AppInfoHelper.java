/*
 * Looks up another installed package's display label and icon through the PackageManager. Both
 * methods follow the same path: a null context or package name returns null, the package's
 * ApplicationInfo is fetched with no flags, and any exception, including a package that is not
 * installed, is printed and turned into a null result, so callers must null-check.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

@SuppressLint("NewApi")
public final class AppInfoHelper {

    public static String getAppName(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }

        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            // getApplicationLabel returns a CharSequence, so toString is needed to hand back a
            // plain String.
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return appName;
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }

        Drawable icon = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            // loadIcon resolves the icon through the same PackageManager that found the
            // ApplicationInfo.
            icon = applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return icon;
    }
}
