/*
 * Gives the network type as the name of the enum constant NetworkUtils returns, and the operator
 * name NetworkUtils reports.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

public final class NetInfoProvider {

    private NetInfoProvider() {
    }

    public static String getNetworkType(Context context) {
        return NetworkUtils.getNetworkType().name();
    }

    public static String getNetworkOperator(Context context) {
        return NetworkUtils.getNetworkOperatorName();
    }
}
