/*
 * Builds small JSON events from keys, page ids and ad data and routes most of them through
 * sendEvent, which either holds them in a list or passes them to EventNetController's async path.
 * The ad module service's android-id setting, read on each call, decides which way an event goes.
 * setReportingEnabled(false) later replays the held list and flushes EventUploader. Ad-network
 * reports go to UroiReporter, and scene-ad records go to SceneAdStatsManager. One instance, built
 * from the first context given to getInstance, owns the list, while the pending user id is static.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.sensorsdata.EventUploader;
import com.xm.ark.statistics.third_party.ThirdPartyUploader;
import com.obraren.step_obraren.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdEvent;
import unnamed.EventPayloadBuilder;
import unnamed.SceneAdStatsManager;
import unnamed.UroiReporter;

public class StatisticsReporter {


    /**
     * Set from outside and used by the next uploadEvent, which attaches it once and then clears
     * it. It is volatile so that a value set on one thread is seen by the thread that reports.
     */
    private static volatile String pendingUserId;

    private Context context;

    private static StatisticsReporter instance;
    private EventNetController netController;
    /**
     * Holds events while the service reports android id as disabled. The list is created on first
     * use and is drained only by setReportingEnabled(false).
     */
    private List<PendingEvent> pendingEvents;

    private StatisticsReporter(Context context) {
        this.context = context.getApplicationContext();

        netController = new EventNetController(this.context);
    }


    public static void setPendingUserId(String pendingUserId) {
        StatisticsReporter.pendingUserId = pendingUserId;
    }


    private void cacheEvent(String eventName, JSONObject param) {

        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }

        pendingEvents.add(new PendingEvent(eventName, param));
    }

    /**
     * 将两个值写入 JSON 中的子对象，解析失败时原样返回
     */
    public static String appendExtraParams(String json, String firstValue, String secondValue) {
        // The nested object is read with optJSONObject, so a missing key and a non-object value
        // under that key both lead to a fresh object replacing it.
        try {
            JSONObject root = new JSONObject(json);
            JSONObject child = root.optJSONObject(StringHelper.decode(""));
            if (child == null) {
                child = new JSONObject();
                root.put(StringHelper.decode(""), child);
            }
            child.put(StringHelper.decode(""), firstValue);
            child.put(StringHelper.decode(""), secondValue);
            return root.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Compares the raw network name with three decoded names in order, and any string that matches
     * none of them maps to other.
     */
    private UROIAdEnum.ADN parseAdnType(String adnType) {
        if (StringHelper.decode("").equals(adnType)) {
            return UROIAdEnum.ADN.bytedance_pangle;
        }
        if (StringHelper.decode("").equals(adnType)) {
            return UROIAdEnum.ADN.gdt;
        }
        if (StringHelper.decode("").equals(adnType)) {
            return UROIAdEnum.ADN.baidu;
        }
        return UROIAdEnum.ADN.other;
    }

    /**
     * Double-checked creation: only the context given on the first call is used, and later calls
     * ignore their argument.
     */
    public static StatisticsReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsReporter.class) {
                if (instance == null) {
                    instance = new StatisticsReporter(context);
                }
            }
        }
        return instance;
    }


    /**
     * Sends the key through sendEvent, where it may be held. The same object also goes straight to
     * ThirdPartyUploader, which the held list does not affect.
     */
    public void uploadEvent(String key) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringHelper.decode(""), key);
            if (!TextUtils.isEmpty(pendingUserId)) {
                object.put(StringHelper.decode(""), pendingUserId);
                pendingUserId = null;
            }
            sendEvent(StringHelper.decode(""), object);

            ThirdPartyUploader.getInstance().execUpload(context, StringHelper.decode(""), object);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void flushStats() {
        // Submits a newly built EventPayloadBuilder payload directly to EventUploader, bypassing
        // sendEvent and its list.
        EventUploader.getInstance(context).submit(new EventPayloadBuilder().build());
    }

    public void reportSimpleEvent(String key) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringHelper.decode(""), key);
            sendEvent(StringHelper.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void reportAdEvent(String productId, @NonNull String pageId, @NonNull UROIAdEnum.Operate operate, @NonNull String adnType, @Nullable Double price, @Nullable String code) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        // Does nothing until the ad module reports its UROI SDK as initialised.
        if (!service.hasCsjUroiSdkInit()) return;

        AdEvent.UroiAdEventBuilder uroiAdEventBuilder = new AdEvent.UroiAdEventBuilder().setPageId(pageId).setOperate(operate).setAdn(parseAdnType(adnType)).setShowEvent(operate == UROIAdEnum.Operate.ad_show).setProductId(productId).setSdkVersion(String.valueOf(service.getSDKVersionCode()));
        // A non-empty code is sent only as its MD5 hash.
        if (!TextUtils.isEmpty(code)) {
            uroiAdEventBuilder.setHashedCode(Md5Utils.MD5Encode(code));
        }
        // The union type is set only for click and show. A price of 1.5 gives waterfall_target
        // with the price text "1.5", while null or 0 gives unknown_price; other operations carry
        // neither.
        if (operate == UROIAdEnum.Operate.ad_click || operate == UROIAdEnum.Operate.ad_show) {
            if (price != null && price != 0) {
                uroiAdEventBuilder.setUnionType(UROIAdEnum.UnionType.waterfall_target);
                uroiAdEventBuilder.setPrice(String.valueOf(price));
            } else {
                uroiAdEventBuilder.setUnionType(UROIAdEnum.UnionType.unknown_price);
            }
        }

        UroiReporter.report(uroiAdEventBuilder.build());
    }

    /**
     * If a put fails, the partly filled object is still sent, because sendEvent runs after the
     * catch.
     */
    public void reportKeyValue(String key, String action) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringHelper.decode(""), key);
            object.put(StringHelper.decode(""), action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(StringHelper.decode(""), object);
    }

    public void reportMap(String action, Map<?, ?> map) {
        try {
            // A null map is passed on as null params rather than an empty object. An exception
            // while building the JSONObject is caught, and the event is then not sent.
            sendEvent(action, map == null ? null : new JSONObject(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scene-ad start and end are recorded by SceneAdStatsManager rather than through sendEvent, so
     * they never enter the held list.
     */
    public void reportSceneAdStart(SceneAdRequest scenePost, String pageId, String productId, int adStatType, @Nullable Map<String, Object> map, Map<String, Object> extra) {
        SceneAdStatsManager.getInstance(context).recordStart(scenePost, pageId, productId, adStatType, map, extra);
    }

    public void reportOptionalEvent(String action, String param, String key) {
        // Nothing is reported without a param. Key and action are added only when non-empty, so
        // the event carries one, two or three fields.
        if (TextUtils.isEmpty(param)) {
            return;
        }

        try {
            JSONObject object = new JSONObject();
            object.put(StringHelper.decode(""), param);
            if (!TextUtils.isEmpty(key)) {
                object.put(StringHelper.decode(""), key);
            }
            if (!TextUtils.isEmpty(action)) {
                object.put(StringHelper.decode(""), action);
            }
            sendEvent(StringHelper.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportSceneAdEnd(SceneAdRequest scenePost, String pageId, String productId, int adStatType, @Nullable Map<String, Object> map, Map<String, Object> extra) {
        SceneAdStatsManager.getInstance(context).recordEnd(scenePost, pageId, productId, adStatType, map, extra);
    }


    public void trackDefaultEvent() {
        JSONObject defaultParam = new JSONObject();
        try {
            defaultParam.put(StringHelper.decode(""), StringHelper.decode(""));
            defaultParam.put(StringHelper.decode(""), StringHelper.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Goes to the module service's trackEvent instead of sendEvent, so it is never held in the
        // list.
        ModuleService.getService(IModuleSceneAdService.class)
                .trackEvent(StringHelper.decode(""), defaultParam);
    }

    /**
     * Acts only when disabling; passing true has no effect.
     */
    public void setReportingEnabled(boolean enabled) {
        if (!enabled) {
            if (pendingEvents != null) {
                // The list is copied before clearing because each replayed sendEvent may call
                // cacheEvent again. That call then appends to the emptied list, not to the copy
                // being iterated.
                List<PendingEvent> held = new ArrayList<>(pendingEvents);
                pendingEvents.clear();
                for (PendingEvent pendingEvent : held) {
                    sendEvent(pendingEvent.eventName, pendingEvent.params);
                }
            }
            EventUploader.getInstance(context).flush();
        }

    }

    public void sendEvent(String action, JSONObject param) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        // Read on every call, so the same action can be held at one moment and sent the next time
        // as the setting changes.
        boolean disableAndroidId = service.isDisableAndroidId();
        if (disableAndroidId) {
            cacheEvent(action, param);
        } else {
            netController.sendEventAsync(action, param);
        }
    }

    /**
     * Pairs an action name with its params until setReportingEnabled replays them.
     */
    private class PendingEvent {
        String eventName;
        JSONObject params;

        public PendingEvent(String eventName, JSONObject params) {
            this.eventName = eventName;
            this.params = params;
        }
    }

    public void reportSceneAdStat(String productId, String pageId, String extra, int adStatType, @Nullable Map<String, Object> map) {
        SceneAdStatsManager.getInstance(context).recordStat(productId, pageId, extra, adStatType, map);
    }

    public void reportActivityEvent(String productId, String pageId) {

        JSONObject object = new JSONObject();
        try {
            object.put(StringHelper.decode(""), productId);
            object.put(StringHelper.decode(""), pageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(StringHelper.decode(""), object);

        // Because the page id is registered right before it is checked, the check fails only for a
        // null or empty page id.
        ActivityRegistry.getInstance().registerActivity(pageId);
        ActivityRegistry.getInstance().checkActivity(pageId);

    }

    public void reportCustomEvent(int type, String name, String action, String scene_ad_id, String scene_id) {
        SceneAdStatsManager.getInstance(context).recordCustom(type, name, action, scene_ad_id, scene_id);
    }
}
