/*
 * Reports whether this app is the system's default phone dialer by comparing its own package name
 * with the one TelecomManager reports.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;
import android.text.TextUtils;

public class DialerChecker {

    /**
     * 判断是否为默认电话拨号程序
     *
     * @param context 实例
     * @return true: 默认电话拨号程序 false: 非默认电话拨号程序
     */
    public static boolean isDefaultDialer(Context context) {
        // getDefaultDialerPackage needs API 23 (M), so older devices and a null context count as
        // not default.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        TelecomManager telecomManager =
                (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        if (telecomManager == null) {
            return false;
        }
        ImLogger.logInfo("isDefaultDialerPackage " + telecomManager.getDefaultDialerPackage());
        // TextUtils.equals tolerates null, so a device with no default dialer yields false instead
        // of throwing.
        return TextUtils.equals(context.getPackageName(), telecomManager.getDefaultDialerPackage());
    }
}
