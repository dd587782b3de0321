package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permissions by scene: each key names the permissions that its feature needs, and the
 * callback hears whether all of them are held.
 */
public final class PermissionChecker {

    private static final Map<String, String[]> SCENES = new HashMap<>();

    static {
        // The delayed fake call shows its screen while the app stays in front: no runtime permission.
        SCENES.put("virtual_call_delay", new String[0]);
        // The call flash hears the phone ring through the phone state; the incoming number, matched
        // against the chosen contacts, comes with the call log permission.
        SCENES.put("flash_permission_cache", new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG});
        SCENES.put("flash_permission_call", new String[]{Manifest.permission.READ_CALL_LOG});
        SCENES.put("flash_contract", PermissionGroups.contacts());
    }

    private PermissionChecker() {
    }

    public static void requestPermission(Context context, String key, final PermissionCallback callback) {
        String[] permissions = SCENES.get(key);
        if (permissions == null || hasPermissions(context, permissions)) {
            callback.onGranted();
            return;
        }
        PermissionUtils.permission(permissions).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                callback.onGranted();
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                callback.onDenied();
            }
        }).request();
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class PermissionCallback {
        public void onGranted() {
        }

        public void onDenied() {
        }
    }

    public static final class PermissionGroups {
        public static String[] contacts() {
            return new String[]{Manifest.permission.READ_CONTACTS};
        }
    }
}
