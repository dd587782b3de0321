package unnamed;

import com.blankj.utilcode.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app that an event comes from: its package and version.
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static JSONObject build() throws JSONException {
        return new JSONObject()
                .put("package", AppUtils.getAppPackageName())
                .put("version_name", AppUtils.getAppVersionName())
                .put("version_code", AppUtils.getAppVersionCode());
    }
}
