/*
 * Singleton that turns tracking and profile calls into uploads through EventUploader, adding a map
 * of device properties built from the context. While PrivacyManager reports the privacy prompt as
 * showing, calls are queued instead of sent. A later onInitComplete(false) reads the Android ID,
 * rebuilds the device properties and replays the queue in order. Track events combine device
 * properties, stored super properties and the caller's properties, then add the network type and a
 * flag for whether today is the install day. Profile events send only the caller's properties.
 */
package com.xm.ark.sensorsdata;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.Response;
import com.xm.ark.adcore.core.AdCore;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.deviceActivate.PrivacyManager;
import com.obraren.step_obraren.StringHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateStore;
import unnamed.NetworkTypeProvider;
import unnamed.SuperPropertyStore;

/**
 * <b>发送事件和属性</b>
 */
public class EventTracker {
    private static final String TAG = StringHelper.getString("");

    // 设备的 Android ID
    private String anonymousId = null;

    // 超级属性，在发送每一个事件时都会附加上
    private Map<String, Object> superProperties;

    /**
     * Holds calls made while the privacy prompt shows. It stays null until enqueueEvent creates
     * it, and onInitComplete replays and empties it.
     */
    private List<PendingEvent> pendingEvents;

    private final DateStore dateStore;
    private final SuperPropertyStore superPropertyStore;
    private SimpleDateFormat dateFormat;

    /**
     * If the privacy prompt shows at construction, the Android ID and device properties stay null
     * until onInitComplete(false) fills them.
     */
    private EventTracker() {
        if (!PrivacyManager.getInstance().isPrivacyShowing()) {
            this.anonymousId = Machine.getDeviceAndroidId(AdCore.getContext());
            this.superProperties = collectDeviceProperties();
        }
        superPropertyStore = new SuperPropertyStore();
        dateStore = new DateStore();
    }

    /**
     * The JVM creates INSTANCE when getInstance first loads this holder class, and class
     * initialisation runs only once.
     */
    private static class SingletonHolder {
        private static final EventTracker INSTANCE = new EventTracker();
    }

    public static EventTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Only a false argument refreshes the device data and replays the queue. A true argument
     * changes nothing.
     */
    public void onInitComplete(boolean isFirstInit) {
        if (!isFirstInit) {
            anonymousId = Machine.getDeviceAndroidId(AdCore.getContext());
            superProperties = collectDeviceProperties();
            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    // Replayed calls keep their type, name and properties, and go back through
                    // dispatchEvent's privacy check.
                    for (PendingEvent event : pendingEvents) {
                        trackEvent(event.type, event.eventName, event.properties);
                    }
                    pendingEvents.clear();
                }
            }
        }
    }

    /**
     * 把传入的属性合并到已保存的超级属性中
     *
     * @param profiles 想要合并的属性
     */
    public void profileAppend(JSONObject profiles) {
        // A null argument returns without reading or saving the store.
        if (profiles == null) {
            return;
        }

        // The read, merge and save all run under the store's lock, which dispatchEvent also takes
        // when reading it, so an append is never seen half done.
        synchronized (superPropertyStore) {
            JSONObject superProperties = superPropertyStore.getSuperProperties();
            StatisticsDataAUtils.mergeInto(profiles, superProperties);
            superPropertyStore.saveSuperProperties(superProperties);
        }
    }

    /**
     * 设置一次性的用户属性
     *
     * @param profiles 需要设置的用户属性
     */
    public void profileSetOnce(JSONObject profiles, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // This is the only call that passes listeners. If it is queued while the prompt shows, the
        // listeners are dropped, because PendingEvent keeps only type, name and properties.
        dispatchEvent(EventType.PROFILE_SET_ONCE, null, profiles, listener, errorListener);
    }

    /**
     * code事件埋点
     * @param eventName 事件名称
     * @param properties 需要设置的事件属性
     */
    public void track(String eventName, JSONObject properties) {
        trackEvent(EventType.TRACK, eventName, properties);
    }

    /**
     * 设置用户属性
     *
     * @param userProperties 需要设置的用户属性
     */
    public void profileSet(JSONObject userProperties) {
        // Profile events carry no event name.
        trackEvent(EventType.PROFILE_SET, null, userProperties);
    }

    /**
     * 事件最终的结果处理
     * @param type       事件类型
     * @param eventName  事件名称
     * @param properties 事件属性
     */
    private void trackEvent(EventType type, String eventName, JSONObject properties) {
        dispatchEvent(type, eventName, properties, null, null);
    }

    private void dispatchEvent(EventType type, String eventName, JSONObject properties,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Checked on every call. Queued events are only sent when onInitComplete(false) replays
        // them.
        if (PrivacyManager.getInstance().isPrivacyShowing()) {
            enqueueEvent(type, eventName, properties);
            return;
        }
        try {
            if (type.isTrack()) {
                // Built from the in-memory device map first, then the stored super properties,
                // then the caller's properties.
                JSONObject jsonObject = new JSONObject(superProperties);
                synchronized (superPropertyStore) {
                    StatisticsDataAUtils.copyInto(superPropertyStore.getSuperProperties(), jsonObject);
                }
                StatisticsDataAUtils.copyInto(properties, jsonObject);

                // The network type is written twice: once as a boolean of whether it equals one
                // fixed value, and once as the raw string.
                String networkType =  NetworkTypeProvider.getNetworkType(AdCore.getContext());
                jsonObject.put(StringHelper.getString(""), networkType.equals(StringHelper.getString("")));
                jsonObject.put(StringHelper.getString(""), networkType);

                long current = System.currentTimeMillis();
                // Tells whether this event falls on the stored install day.
                boolean isSameDay = isSameDay(current);
                jsonObject.put(StringHelper.getString(""), isSameDay);

                // When both the combined event and the device map hold this key, the device map's
                // value is written back for it.
                if (jsonObject.has(StringHelper.getString("")) && superProperties.containsKey(StringHelper.getString(""))) {
                    jsonObject.put(StringHelper.getString(""), superProperties.get(StringHelper.getString("")));
                }

                EventUploader.getInstance().track(eventName, jsonObject);

            } else if (type.isProfile()) {
                JSONObject jsonObject = new JSONObject();
                StatisticsDataAUtils.copyInto(properties, jsonObject);

                if (type == EventType.PROFILE_SET) {
                    EventUploader.getInstance().profileSet(jsonObject, listener, errorListener);
                } else if (type == EventType.PROFILE_SET_ONCE) {
                    EventUploader.getInstance().profileSetOnce(jsonObject, listener, errorListener);
                }

            } else {
                // Types that are neither track nor profile are dropped.
                return;
            }
        } catch (JSONException e) {
            // On a JSON error the event is only printed and is not retried.
            e.printStackTrace();
        }
    }

    private boolean isSameDay(long timestamp) {
        String installDate = dateStore.getInstallDate();
        // Before any install date is saved, every event counts as same-day.
        if (TextUtils.isEmpty(installDate)) {
            return true;
        }

        if (dateFormat == null) {
            // The formatter is created on first use and cached in the field.
            dateFormat = new SimpleDateFormat(StringHelper.getString(""), Locale.getDefault());
        }

        String current = dateFormat.format(timestamp);
        // A plain string comparison, so it only matches when the install date was written in the
        // same pattern.
        return installDate.equals(current);
    }

    /**
     * 构建需要做为超级属性的设备信息
     */
    private Map<String, Object> collectDeviceProperties() {
        Map<String, Object> deviceProperties = new HashMap<>();
        deviceProperties.put(StringHelper.getString(""), StringHelper.getString(""));

        // If the service lookup or its calls fail, the SDK version keys are left out.
        try {
            IModuleSceneAdService adCoreService = ModuleService.getService(IModuleSceneAdService.class);
            deviceProperties.put(StringHelper.getString(""), adCoreService.getSDKVersionName());
            deviceProperties.put(StringHelper.getString(""), adCoreService.getSDKVersionCode());
        } catch (Exception e) {
        }

        String os = Build.VERSION.RELEASE;
        deviceProperties.put(StringHelper.getString(""), os == null ? StringHelper.getString("") : os);

        deviceProperties.put(StringHelper.getString(""), StatisticsDataAUtils.getUserAgent());

        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            deviceProperties.put(StringHelper.getString(""), StringHelper.getString(""));
        } else {
            deviceProperties.put(StringHelper.getString(""), model.trim());
        }

        try {
            // If the package lookup fails, no app version key is added.
            PackageInfo packageInfo = AdCore.getContext().getPackageManager().getPackageInfo(AdCore.getContext().getPackageName(), 0);
            deviceProperties.put(StringHelper.getString(""), packageInfo.versionName);
        } catch (Exception e) {
            StringHelper.getString("");
        }

        // These metrics are the defaults. On API 17 and later they are replaced by the default
        // display's real size.
        DisplayMetrics displayMetrics = AdCore.getContext().getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        try {
            WindowManager windowManager = ((WindowManager) AdCore.getContext().getSystemService(StringHelper.getString("")));
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                int rotation = display.getRotation();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Point point = new Point();
                    display.getRealSize(point);
                    widthPixels = point.x;
                    heightPixels = point.y;
                }
                // With a window manager, orientation and resolution are derived from rotation and
                // size. Otherwise, raw width and height are stored under separate keys.
                deviceProperties.put(StringHelper.getString(""), StatisticsDataAUtils.getOrientation(rotation, widthPixels, heightPixels));
                deviceProperties.put(StringHelper.getString(""), StatisticsDataAUtils.getResolution(rotation, widthPixels, heightPixels));
            } else {
                deviceProperties.put(StringHelper.getString(""), widthPixels);
                deviceProperties.put(StringHelper.getString(""), heightPixels);
            }
        } catch (Exception e) {
            deviceProperties.put(StringHelper.getString(""), widthPixels);
            deviceProperties.put(StringHelper.getString(""), heightPixels);
        }

        // anonymousId must be assigned before this call, as the constructor and onInitComplete
        // both do.
        if (!TextUtils.isEmpty(anonymousId)) {
            deviceProperties.put(StringHelper.getString(""), anonymousId);
        }

        // Returned unmodifiable, so the map cannot be changed once it is shared through the field.
        return Collections.unmodifiableMap(deviceProperties);
    }

    /**
     * Synchronizing on the tracker makes the lazy list creation happen once. Adds also take the
     * list lock that the replay loop holds.
     */
    private synchronized void enqueueEvent(EventType type, String eventName, JSONObject properties) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }

        synchronized (pendingEvents) {
            pendingEvents.add(new EventTracker.PendingEvent(type, eventName, properties));
        }
    }

    /**
     * Records one deferred call. The properties object is held by reference, so caller changes
     * made before replay appear in the sent event.
     */
    private class PendingEvent {
        EventType type;
        String eventName;
        JSONObject properties;

        public PendingEvent(EventType type, String eventName, JSONObject properties) {
            this.type = type;
            this.eventName = eventName;
            this.properties = properties;
        }
    }

}
