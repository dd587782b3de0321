/*
 * Reads the app key from the string resources of the context it is given.
 */
package unnamed;

import android.content.Context;

import com.xm.callshow128062.R;

public final class AppKeyProvider {

    private AppKeyProvider() {
    }

    public static String getAppKey(Context context) {
        return context.getString(R.string.app_key);
    }
}
