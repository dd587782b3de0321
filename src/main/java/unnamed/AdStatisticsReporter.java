/*
 * Turns ad beans into statistics events. Each report serialises its bean with fastjson and parses
 * the text back into a JSON object, which is a mutable map. Extra keys, such as the block reason
 * or the failure code and message, can then be added before the map goes to the reporter under one
 * of the event names below.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.statistics.bean.AdReportBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCore;
import com.xm.ark.statistics.StatisticsReporter;

import java.util.Map;
import java.util.UUID;

/**
 * Reports the ad layer's events to the statistics: a position's request start, load and result,
 * and a platform slot that was blocked or failed.
 */
public final class AdStatisticsReporter {
    public static final String START = "ad_request_start";
    public static final String LOAD = "ad_request_load";
    public static final String RESULT = "ad_request_result";
    public static final String BLOCK = "ad_source_block";
    public static final String FAILURE = "ad_source_failure";
    public static final String UPLOAD = "ad_statistics";

    private AdStatisticsReporter() {
    }

    public static void reportStart(AdReportBean bean) {
        report(START, JSON.parseObject(JSON.toJSONString(bean)));
    }

    public static void reportLoad(AdReportBean bean) {
        report(LOAD, JSON.parseObject(JSON.toJSONString(bean)));
    }

    public static void reportResult(AdReportBean bean) {
        report(RESULT, JSON.parseObject(JSON.toJSONString(bean)));
    }

    public static void reportBlock(StatisticsAdBean bean, int reason) {
        Map<String, Object> event = JSON.parseObject(JSON.toJSONString(bean));
        event.put("reason", reason);
        report(BLOCK, event);
    }

    public static void reportFailure(StatisticsAdBean bean, int code, String message) {
        Map<String, Object> event = JSON.parseObject(JSON.toJSONString(bean));
        // The failure's code and message sit beside the bean's own serialised fields in the same
        // map.
        event.put("code", code);
        event.put("message", message);
        report(FAILURE, event);
    }

    /** The ad's statistics as they stand, such as the install of the app that it brought. */
    public static void upload(StatisticsAdBean bean) {
        report(UPLOAD, JSON.parseObject(JSON.toJSONString(bean)));
    }

    /**
     * A new random UUID string is made on each call.
     */
    public static String generateRequestId() {
        return UUID.randomUUID().toString();
    }

    private static void report(String event, Map<String, Object> params) {
        // Without an ad core context there is no reporter to get, so the event is dropped without
        // notice.
        if (AdCore.getContext() != null) {
            StatisticsReporter.getInstance(AdCore.getContext()).reportMap(event, params);
        }
    }
}
