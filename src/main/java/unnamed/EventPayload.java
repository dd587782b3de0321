/*
 * Assembles an event record. create fills in the fields the caller gives, while createAdEvent
 * turns an AdEvent into an "ad" event: its info holds the ad attributes, and its ext merges the
 * event's extras with common parameters. The event time and debug info are set when the object is
 * constructed, so they reflect creation rather than serialization. toContentValues then flattens
 * everything, plus freshly built app info, into one JSONObject. JSON failures are caught and
 * ignored, so a bad value leaves a partly filled object instead of throwing.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public final class EventPayload {
    private JSONObject eventExt;
    private String eventIdCp;
    private JSONObject eventInfo;
    /**
     * Epoch milliseconds stored as a decimal string.
     */
    private String eventTime = ("" + System.currentTimeMillis());
    // Debug info is captured when the payload is created
    private JSONObject debugInfo = buildDebugInfo();
    private String eventType;
    private JSONObject userInfo;

    /**
     * Private so instances come only from the static factories.
     */
    private EventPayload() {
    }

    public static EventPayload create(String eventIdCp, String eventType, JSONObject eventInfo, JSONObject eventExt,
            JSONObject userInfo) {
        EventPayload payload = new EventPayload();
        payload.eventIdCp = eventIdCp;
        payload.eventType = eventType;
        payload.eventInfo = eventInfo;
        payload.eventExt = eventExt;
        payload.userInfo = userInfo;
        return payload;
    }

    /**
     * Common params are put after the extras, so on a duplicate key the common value wins; for
     * example, extra {"a":1} with params {"a":2} yields "a":2. An exception inside one loop skips
     * the rest of that map only.
     */
    private static JSONObject buildExtJson(AdEvent adEvent) {
        Map<String, Object> extra = adEvent.getExtra();
        Map<String, Object> params = CommonParams.getParams();
        JSONObject json = new JSONObject();
        if (extra != null) {
            try {
                if (extra.size() > 0) {
                    for (Map.Entry<String, Object> entry : extra.entrySet()) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Throwable e) {
            }
        }
        try {
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable e) {
        }
        return json;
    }

    public static EventPayload createAdEvent(AdEvent adEvent) {
        // userInfo is null here, and JSONObject.put with a null value removes the key, so
        // user_info is absent from the serialized ad event.
        return create(adEvent.getEventIdCp(), "ad", buildAdInfoJson(adEvent), buildExtJson(adEvent), null);
    }

    private static JSONObject buildAdInfoJson(AdEvent adEvent) {
        JSONObject json = new JSONObject();
        try {
            json.put("statisticssdk_ad_id", adEvent.getStatisticsAdId());
            json.put("ad_placement_id", adEvent.getPlacementId());
            // Null strings become "" so the key is kept; fields put without such a guard, like the
            // second channel, drop their key when null.
            json.put("ad_operate", adEvent.getOperate() == null ? "" : adEvent.getOperate());
            json.put("ad_type", adEvent.getType());
            json.put("ad_resource_type", adEvent.getResourceType());
            json.put("ad_adn", adEvent.getAdn() == null ? "" : adEvent.getAdn());
            // A null flag becomes "", true becomes 1 and false becomes 0.
            json.put("if_price", adEvent.getIfPrice() == null ? "" : Integer.valueOf(adEvent.getIfPrice().booleanValue() ? 1 : 0));
            json.put("ad_price", adEvent.getPrice());
            json.put("ad_union_type", adEvent.getUnionType() == null ? "" : adEvent.getUnionType());
            json.put("ad_third_sdk_version", adEvent.getThirdSdkVersion());
            json.put("statisticssdk_first_channel", adEvent.getFirstChannel() != null ? adEvent.getFirstChannel() : "");
            json.put("statisticssdk_second_channel", adEvent.getSecondChannel());
        } catch (Exception e) {
        }
        // Logs the ad info every time an ad event is built.
        StatsLogger.log("UROIStatsSdk", "onAdEvent", json);
        return json;
    }

    public JSONObject toContentValues() {
        JSONObject json = new JSONObject();
        try {
            json.put("event_id_cp", this.eventIdCp);
            json.put("event_type", this.eventType);
            json.put("event_info", this.eventInfo);
            json.put("event_ext", this.eventExt);
            json.put("user_info", this.userInfo);
            json.put("event_time", this.eventTime);
            json.put("debug_info", this.debugInfo);
            // App info is built on each call, unlike the time and debug info, which were fixed at
            // construction.
            json.put("app_info", AppInfo.build());
        } catch (Throwable th) {
        }
        return json;
    }

    private JSONObject buildDebugInfo() {
        JSONObject json = new JSONObject();
        try {
            // Written as 1 or 0 rather than a boolean.
            json.put("is_debug", com.obraren.tool.utils.AppInfoUtils.isDebug() ? 1 : 0);
            json.put("self_aid", AppIdHolder.selfAppId);
            json.put("host_aid", com.bytedance.applog.AppLog.getAppId());
        } catch (Throwable th) {
        }
        return json;
    }
}
