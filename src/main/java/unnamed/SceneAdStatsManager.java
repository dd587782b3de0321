/*
 * Turns ad-scene statistics into EventUploader events. The start, end and stat calls all go
 * through record, which merges the caller's maps and adds the common fields, while recordCustom
 * builds its own property set. One shared instance serves the whole process, and getInstance
 * ignores its Context.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.sensorsdata.EventUploader;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the ad scenes' statistics as events.
 */
public final class SceneAdStatsManager {

    private static final SceneAdStatsManager INSTANCE = new SceneAdStatsManager();

    private SceneAdStatsManager() {
    }

    public static SceneAdStatsManager getInstance(Context context) {
        return INSTANCE;
    }

    public void recordStart(SceneAdRequest request, String pageId, String productId, int adStatType, Map<String, Object> map, Map<String, Object> extra) {
        record("scene_ad_start", request, pageId, productId, adStatType, map, extra);
    }

    public void recordEnd(SceneAdRequest request, String pageId, String productId, int adStatType, Map<String, Object> map, Map<String, Object> extra) {
        record("scene_ad_end", request, pageId, productId, adStatType, map, extra);
    }

    /**
     * The extra string travels as a one-entry map, so record stores it under the key extra beside
     * the common fields. No request is passed, so ad_position is null.
     */
    public void recordStat(String productId, String pageId, String extra, int adStatType, Map<String, Object> map) {
        Map<String, Object> values = new HashMap<>();
        values.put("extra", extra);
        record("scene_ad_stat", null, pageId, productId, adStatType, map, values);
    }

    public void recordCustom(int type, String name, String action, String sceneAdId, String sceneId) {
        Map<String, Object> values = new HashMap<>();
        values.put("type", type);
        values.put("name", name);
        values.put("action", action);
        values.put("scene_ad_id", sceneAdId);
        values.put("scene_id", sceneId);
        EventUploader.getInstance().track("scene_ad_custom", new JSONObject(values));
    }

    /**
     * Merge order decides clashes: map first, then extra overwrites equal keys, then the four
     * common fields overwrite both. For example, map {page_id: a} with pageId b records page_id b.
     */
    private void record(String event, SceneAdRequest request, String pageId, String productId, int adStatType,
                        Map<String, Object> map, Map<String, Object> extra) {
        Map<String, Object> values = new HashMap<>();
        if (map != null) {
            values.putAll(map);
        }
        if (extra != null) {
            values.putAll(extra);
        }
        values.put("ad_position", request == null ? null : request.getAdPosition());
        values.put("page_id", pageId);
        values.put("product_id", productId);
        values.put("ad_stat_type", adStatType);
        EventUploader.getInstance().track(event, new JSONObject(values));
    }
}
