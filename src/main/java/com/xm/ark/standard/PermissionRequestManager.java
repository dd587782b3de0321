/*
 * Gates a runtime permission request behind a once-per-day limit and reports the outcome either to
 * caller callbacks or to DeviceActivateManager as status 1 or 2. The two timestamps are read from
 * shared preferences when the singleton is built and are written back by recordRequestTime, so the
 * 24-hour windows hold across process restarts. requestPermission and reportPermissionStatus
 * follow the same path: check the permission, check the time window, record the time, pass a
 * message to the recorder, then run the PermissionUtils request. Both of them reset the recorder
 * on either result.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.xm.ark.adcore.core.AdCore;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringHelper;

import java.util.List;

public class PermissionRequestManager {
    private static final String cacheKey = StringHelper.decode("");
    /**
     * Epoch milliseconds of the last recorded request; the checks treat 0 as never recorded.
     */
    private long lastRequestTime;
    private long lastSettingsTime;

    private PermissionRecorder recorder;
    private static volatile PermissionRequestManager instance;
    private PermissionRequestManager() {
        // Both timestamps are loaded from the same preferences file that recordRequestTime writes
        // to, so the in-memory fields start equal to the stored values.
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(AdCore.getContext(), StringHelper.decode(""));
        lastRequestTime = sharePrefenceUtils.getLong(StringHelper.decode(""));
        lastSettingsTime = sharePrefenceUtils.getLong(StringHelper.decode(""));
        recorder = new PermissionRecorder();
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static PermissionRequestManager getInstance() {
        if (null == instance) {
            synchronized (PermissionRequestManager.class) {
                if (null == instance) {
                    instance = new PermissionRequestManager();
                }
            }
        }
        return instance;
    }

    public void resetRecorder() {
        recorder.reset();
    }

    public void requestPermission(final Activity activity, String message, Runnable onGranted, Runnable onDenied) {
        // When the permission is already granted, onGranted runs synchronously and nothing is
        // recorded or shown.
        int checkSelfPermission = ContextCompat.checkSelfPermission(activity, StringHelper.decode(""));

        if (checkSelfPermission==PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
            return;
        }

        // 24*60*60*1000 is 86,400,000 ms, which fits in an int. For example, a value stored 3
        // hours ago gives 10,800,000 < 86,400,000, so the request is skipped and the user is sent
        // to the app's details screen instead.
        if (lastSettingsTime!= 0 && System.currentTimeMillis() - lastSettingsTime < 24*60*60*1000) {
            StringHelper.decode("");
            // onDenied runs before the toast and the settings launch, so callers see the denial
            // even if the activity start fails.
            onDenied.run();
            ToastUtils.showLong(StringHelper.decode(""));
            Intent intent = new Intent(StringHelper.decode(""));
            intent.setData(Uri.fromParts(StringHelper.decode(""), activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return;
        }

        // The time is recorded before the dialog appears, so a request that the process abandons
        // still counts toward the window.
        recordRequestTime(StringHelper.decode(""));
        showRationaleMessage(TextUtils.isEmpty(message) ? StringHelper.decode(""): message);
        // Captured so the denial callback can measure how long the request took.
        final long startTime = System.currentTimeMillis();
        PermissionUtils.permission(PermissionConstants.getPermissions(StringHelper.decode("")))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(final UtilsTransActivity activity, final ShouldRequest shouldRequest) {
                        // Continues the request straight away without showing a separate rationale
                        // UI.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        resetRecorder();
                        onGranted.run();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        resetRecorder();
                        boolean hasDeniedForever = permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;
                        boolean hasDenied = permissionsDenied != null && permissionsDenied.size() > 0;
                        // The settings shortcut needs both a permanently denied permission and a
                        // denied permission in the same result.
                        if (hasDeniedForever && hasDenied) {
                            // A denial that arrives within 500 ms of startTime opens settings. For
                            // example, startTime 10,000 and callback at 10,300 gives 300 < 500, so
                            // settings opens, while 10,700 gives 700 and only onDenied runs.
                            if (System.currentTimeMillis() - startTime < 500) {
                                ToastUtils.showLong(StringHelper.decode(""));
                                Intent intent = new Intent(StringHelper.decode(""));
                                // Here activity is the outer method's parameter, not the helper
                                // activity from the rationale listener.
                                intent.setData(Uri.fromParts(StringHelper.decode(""), activity.getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                        }
                        onDenied.run();
                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        // Applied to the helper activity that PermissionUtils creates to host the
                        // system dialog.
                        ScreenUtils.setFullScreen(activity);
                    }
                })
                .request();
    }

    public void showRationaleMessage(String message) {
        recorder.showRationale(message);
    }

    /**
     * The order of checks decides the status. The channel match comes first, then the API level,
     * then the grant state, then the 24-hour window, and a request runs only when none of them
     * returns.
     */
    public void reportPermissionStatus(final Context context) {

        String channel = AdCore.getChannel(context);
        if (StringHelper.decode("").equals(channel)) {
            DeviceActivateManager.getInstance().setStatus(1);
            return;
        }

        int sdkVer = Build.VERSION.SDK_INT;
        // Runtime permissions start at API 23 (M), so on older devices the permission counts as
        // granted.
        if (sdkVer < Build.VERSION_CODES.M) {//低于安卓6.0的情况下，没有运行时权限
            StringHelper.decode("");
            DeviceActivateManager.getInstance().setStatus(1);
            return;
        }

        // From API 29 (Q) up, status 2 is set without checking or requesting.
        if (sdkVer >= Build.VERSION_CODES.Q) {
            StringHelper.decode("");
            DeviceActivateManager.getInstance().setStatus(2);
            return;
        }

        int checkSelfPermission = ContextCompat.checkSelfPermission(context, StringHelper.decode(""));
        if (checkSelfPermission==PackageManager.PERMISSION_GRANTED) {
            StringHelper.decode("");
            DeviceActivateManager.getInstance().setStatus(1);
            return;
        }

        // A request recorded less than a day ago blocks a new prompt and reports status 2.
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < 24*60*60*1000) {
            StringHelper.decode("");
            DeviceActivateManager.getInstance().setStatus(2);
            return;
        }

        StringHelper.decode("");
        recordRequestTime(StringHelper.decode(""));
        // An empty message is passed here, unlike requestPermission, which substitutes a default
        // text when its message is empty.
        showRationaleMessage("");
        PermissionUtils.permission(StringHelper.decode(""))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(final UtilsTransActivity activity, final ShouldRequest shouldRequest) {
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        StringHelper.decode("");
                        StringHelper.decode("");
                        resetRecorder();
                        // The status is set asynchronously, so callers cannot read it right after
                        // reportPermissionStatus returns on this path.
                        DeviceActivateManager.getInstance().setStatus(1);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        StringHelper.decode("");
                        StringHelper.decode("");
                        resetRecorder();
                        DeviceActivateManager.getInstance().setStatus(2);
                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        ScreenUtils.setFullScreen(activity);
                    }
                })
                .request();
    }

    /**
     * The timestamp is always persisted under reqKey, but a field is updated only when reqKey
     * matches one of the two keys below. Any other key changes only storage, so the fields drift
     * from the stored value until the next construction.
     */
    public void recordRequestTime(String reqKey) {
        long currentTimeMillis = System.currentTimeMillis();
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(AdCore.getContext(), StringHelper.decode(""));
        sharePrefenceUtils.putLong(reqKey, currentTimeMillis);

        if (StringHelper.decode("").equals(reqKey)) {
            lastRequestTime = currentTimeMillis;
        } else if (StringHelper.decode("").equals(reqKey)) {
            lastSettingsTime = currentTimeMillis;
        }
    }
}
