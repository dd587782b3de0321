/*
 * Resolves the device OAID and publishes it to AdCore, DeviceActivateManager and shared
 * preferences, sending one outcome event to EventTracker. getOaid serves a cached ID at once,
 * skips waiting when an earlier timeout left a retry pending, and otherwise starts requestOaid.
 * requestOaid uses OaidFetcher when a ShuMeng app key is configured and MiitHelper otherwise. A
 * first-time request ends in reportResult followed by saveOaid or finish, while a retry-mode
 * request only refreshes the cached ID. requestStartTime blocks overlapping first-time requests
 * until reportResult clears it.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.AdCore;
import com.xm.ark.base.utils.MiitHelper;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.sensorsdata.EventTracker;
import com.obraren.step_obraren.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidHelper {
    private static volatile OaidHelper instance;
    private SharePrefenceUtils prefs;
    private String oaid;
    /**
     * Elapsed-realtime stamp of the pending first-time request, or -1 when none is in flight;
     * getOaid sets it and reportResult clears it.
     */
    static long requestStartTime = -1;
    /**
     * Loaded from and written back to preferences, so the outcome event is sent at most once
     * across launches.
     */
    private boolean reported;
    /**
     * Persisted flag set after a timeout while the network was up; it makes later getOaid calls
     * finish at once with status 4 and refresh in the background.
     */
    private boolean retryPending;
    /**
     * Held per instance and not persisted, so it limits background refreshes to one for the life
     * of the singleton.
     */
    private boolean requestedOnce = false;

    private boolean isOaidDisabled() {
        // Returns false, so the SDK choice in requestOaid rests only on the configured app key.
        return false;
    }

    public OaidHelper(Context context) {
        prefs = new SharePrefenceUtils(context, StringHelper.decode(""));
        oaid = prefs.getString(StringHelper.decode(""));
        reported = prefs.getBoolean(StringHelper.decode(""), false);
        retryPending = prefs.getBoolean(StringHelper.decode(""), false);
    }

    /**
     * OAID请求上报，成功才上报oaid
     */
    private void reportResult(Context context, int code, String oaid) {
        // Measured from the stamp set in getOaid. Clearing the stamp right after lets a new
        // first-time request start even when the event below is skipped.
        long duration = SystemClock.elapsedRealtime() - requestStartTime;
        StringHelper.decode("");
        String msg = StringHelper.decode("") + duration + StringHelper.decode("") + code + StringHelper.decode("") + oaid;
        requestStartTime = -1;

        if (reported) return;

        JSONObject object = new JSONObject();
        try {
            object.put(StringHelper.decode(""), duration);
            // The success flag is true only for code 200. Failures carry a message picked by code,
            // for example 500 from the OaidFetcher timer or 1008611 from the manufacturer check,
            // while a success carries the ID itself.
            object.put(StringHelper.decode(""), code == 200);
            if (code != 200) {
                String errMsg = StringHelper.decode("");
                switch (code) {
                    case 500:
                        errMsg = StringHelper.decode("");
                        break;
                    case 1008611:
                        errMsg = StringHelper.decode("");
                        break;
                    case 1008612:
                        errMsg = StringHelper.decode("");
                        break;
                    case 1008613:
                        errMsg = StringHelper.decode("");
                        break;
                    case 1008615:
                        errMsg = StringHelper.decode("");
                        break;
                }
                object.put(StringHelper.decode(""), errMsg);
            } else {
                object.put(StringHelper.decode(""), oaid);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.getInstance().track(StringHelper.decode(""), object);
        prefs.putBoolean(StringHelper.decode(""), true);

        reported = true;

        // 超时且网络可用时，标记为待重试
        if (code == 500 && Machine.isNetworkOK(context)) {
            // Example: a 3000 ms timeout while online stores this flag, so the next launch without
            // a cached ID finishes immediately with status 4 and retries in the background.
            retryPending = true;
            prefs.putBoolean(StringHelper.decode(""), true);
        }
    }

    /**
     * 请求oaid
     *
     * @param isRetry 为true时只更新缓存，不上报结果
     */
    private void requestOaid(Context context, boolean isRetry, Runnable requestFinishListener) {
        SceneAdParams sceneAdParams = AdCore.getSceneAdParams();

        // 配置了数盟AppKey时使用数盟SDK获取OAID，否则使用MiitHelper
        if (isOaidDisabled() || sceneAdParams == null || TextUtils.isEmpty(sceneAdParams.getShuMengAppKey())) {
            String manufacturer = Build.MANUFACTURER;
            manufacturer = manufacturer == null ? StringHelper.decode("") : manufacturer.trim();
            // When the trimmed manufacturer matches either decoded name, MiitHelper is never
            // called: a first-time request reports 1008611 and sets status 4, and a retry simply
            // stops.
            if (StringHelper.decode("").equalsIgnoreCase(manufacturer) || StringHelper.decode("").equalsIgnoreCase(manufacturer)) {
                if (!isRetry) {
                    reportResult(context, 1008611, "");
                    DeviceActivateManager.getInstance().setStatus(4);
                    finish(requestFinishListener);
                }
                return;
            }

            // The callbacks here and in the OaidFetcher branch behave alike. A retry ignores
            // errors and only updates AdCore, the field and the cache. A first-time request
            // reports first, then either saves the ID or sets status 4 and runs the listener.
            new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnError(int code) {
                    if (!isRetry) {
                        reportResult(context, code, "");
                        DeviceActivateManager.getInstance().setStatus(4);
                        finish(requestFinishListener);
                    }
                }

                @Override
                public void OnOAIDAvalid(@NonNull String oaid) {
                    if (isRetry) {
                        AdCore.setOaid(oaid);
                        OaidHelper.this.oaid = oaid;
                        OaidHelper.this.prefs.putString(StringHelper.decode(""), oaid);
                    } else {
                        reportResult(context, 200, oaid);
                        saveOaid(oaid, requestFinishListener);
                    }

                }
            }).getDeviceIds(context);
        } else {
            OaidFetcher oaidFetcher = new OaidFetcher(new OaidFetcher.OaidCallback() {
                @Override
                public void OnError(int code) {
                    if (!isRetry) {
                        reportResult(context, code, "");
                        DeviceActivateManager.getInstance().setStatus(4);
                        finish(requestFinishListener);
                    }
                }

                @Override
                public void OnOAIDAvalid(@NonNull String oaid) {
                    if (isRetry) {
                        AdCore.setOaid(oaid);
                        OaidHelper.this.oaid = oaid;
                        OaidHelper.this.prefs.putString(StringHelper.decode(""), oaid);
                    } else {
                        reportResult(context, 200, oaid);
                        saveOaid(oaid, requestFinishListener);
                    }

                }
            });
            // sceneAdParams cannot be null here, because the null case took the branch above.
            oaidFetcher.requestOaid(context, sceneAdParams.getShuMengAppKey());
        }
    }

    /**
     * The caller's listener runs after AdCore has the ID but before the preference write and
     * status 3 are applied.
     */
    private void saveOaid(String oaid, Runnable requestFinishListener) {
        AdCore.setOaid(oaid);
        finish(requestFinishListener);
        prefs.putString(StringHelper.decode(""), oaid);
        DeviceActivateManager.getInstance().setStatus(3);
    }

    /**
     * Null-safe because retry requests pass no listener.
     */
    private static void finish(Runnable requestFinishListener) {
        if (requestFinishListener != null) {
            requestFinishListener.run();
        }
    }

    /**
     * Double-checked locking on the volatile field; only the first caller's context is used to
     * open preferences.
     */
    public static OaidHelper getInstance(Context appContext) {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper(appContext);
                }
            }
        }
        return instance;
    }

    public void getOaid(Context context, Runnable requestFinishListener) {
        // A cached ID completes the caller at once with status 3, then starts one background
        // refresh that may replace the cache and AdCore's value.
        if (!TextUtils.isEmpty(oaid)) {
            StringHelper.decode("");
            String msg = StringHelper.decode("") + oaid;

            saveOaid(oaid, requestFinishListener);
            requestOaidOnce(context);
            return;
        }

        if (retryPending) {
            StringHelper.decode("");
            String msg = StringHelper.decode("");
            DeviceActivateManager.getInstance().setStatus(4);
            finish(requestFinishListener);
            requestOaidOnce(context);
            return;
        }
        // An overlapping first-time call returns here without running its listener; only the
        // listener of the request already in flight is completed.
        if (requestStartTime != -1) return;
        requestStartTime = SystemClock.elapsedRealtime();
        requestOaid(context, false, requestFinishListener);
    }

    /**
     * 仅请求一次OAID，用于更新缓存
     */
    private void requestOaidOnce(Context context) {
        // The flag is set before the request is made, so repeated getOaid calls start at most one
        // refresh.
        if (requestedOnce) return;
        requestedOnce = true;
        requestOaid(context, true, null);
    }
}
