/*
 * Keeps at most one bid record per ad position type and persists the whole set to MMKV as JSON.
 * notifyLoaded stores the best-paying record of the current session, notifyShowed marks it as
 * shown, and getBaiduParams turns it into request parameters. Records expire after a day. Every
 * change schedules a full rewrite on the global work thread, and the constructor reloads the
 * stored map before any caller can reach the singleton.
 */
package com.xm.ark.adcore.core.managers;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.ArrayMap;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class BidRecordManager {

    private static final String LOG_TAG = StringDecoder.decode("");
    private static final String SOURCE_TAG = StringDecoder.decode("");
    private static final String RECORDS_KEY = StringDecoder.decode("");
    /**
     * Keyed by adPosType. The concurrent map lets the caller's thread and the background save read
     * and write it at the same time.
     */
    private final Map<Integer, BidRecordBean> bidRecords = new ConcurrentSkipListMap<Integer, BidRecordBean>();
    private final MMKV bidStore;

    public void notifyShowed(String sessionId, String sourceSessionId, int adPosType) {
        String logMessage = StringDecoder.decode("")
                + sourceSessionId + StringDecoder.decode("") + adPosType
                + StringDecoder.decode("") + sessionId;
        BidRecordBean bidRecordBean = bidRecords.get(adPosType);
        // Only the record created from the same source session is marked. A show for a different
        // session, or for a type with no record, changes nothing and writes nothing.
        if (bidRecordBean == null || sourceSessionId == null || !sourceSessionId.equals(bidRecordBean.sourceSessionId)) {
            return;
        }
        bidRecordBean.isShowed = true;
        saveRecordsAsync();
    }

    /**
     * Returns null when there is no record or the record has expired, and deletes the expired one
     * from memory and storage. Otherwise the map carries a value chosen by the record's
     * sourceType, the adjusted price, and flags for enabled and isShowed.
     */
    public ArrayMap<String, String> getBaiduParams(int adPosType, boolean enabled) {
        BidRecordBean bidRecordBean = bidRecords.get(adPosType);
        if (bidRecordBean != null) {
            if (!isExpired(bidRecordBean)) {
                ArrayMap<String, String> params = new ArrayMap<>();
                if (StringDecoder.decode("").equals(bidRecordBean.sourceType)) {
                    params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bidRecordBean.sourceType)) {
                    params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bidRecordBean.sourceType)) {
                    params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bidRecordBean.sourceType)) {
                    params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                // The ecpm offset is added before scaling by 100, and the int cast drops any
                // fraction. For example, ecpm 2.5 with offset 0.5 gives 3.0 * 100 = 300, which is
                // sent as "300".
                params.put(StringDecoder.decode(""), ((int) ((bidRecordBean.ecpm + AdConfigManager.getInstance().getEcpmOffset().doubleValue()) * 100.0d)) + "");
                params.put(StringDecoder.decode(""), enabled ? StringDecoder.decode("") : StringDecoder.decode(""));
                params.put(StringDecoder.decode(""), bidRecordBean.isShowed ? StringDecoder.decode("") : StringDecoder.decode(""));
                return params;
            }
            bidRecords.remove(Integer.valueOf(adPosType));
            saveRecordsAsync();
            return null;
        }
        return null;
    }

    public void notifyLoaded(boolean adLoadResult, String sessionId, String sourceSessionId, String adPosId, String adPositionId, int adPosType, double ecpm, String sourceSdk, boolean isShowed, long requestTime) {
        String logMessage = StringDecoder.decode("")
                + sourceSessionId + StringDecoder.decode("") + ecpm
                + StringDecoder.decode("") + adPosType
                + StringDecoder.decode("") + adPosId
                + StringDecoder.decode("") + adPositionId
                + StringDecoder.decode("") + sourceSdk
                + StringDecoder.decode("") + adLoadResult
                + StringDecoder.decode("") + sessionId
                + StringDecoder.decode("") + isShowed
                + StringDecoder.decode("") + requestTime;
        // A missing source session or position id means the load is ignored and no record is
        // stored.
        if (sourceSessionId == null || adPositionId == null) {
            return;
        }
        BidRecordBean bidRecordBean = bidRecords.get(adPosType);
        if (bidRecordBean != null && LogUtils.isDebug()) {
            String recordLog = StringDecoder.decode("") + JSON.toJSONString(bidRecordBean);
        }
        // Replace the record when it is missing, expired, from another session or has a lower ecpm
        if (bidRecordBean == null || isExpired(bidRecordBean) || !sessionId.equals(bidRecordBean.sessionId) || bidRecordBean.ecpm < ecpm) {
            // Example: if the stored record is from the same session, is under a day old and has
            // ecpm 3.0, a new load at 2.0 or 3.0 keeps it, while a load at 4.0 replaces it. The
            // sourceSdk argument becomes the record's sourceType.
            bidRecords.put(adPosType, new BidRecordBean(sessionId, sourceSessionId, adPosId, adPositionId, adPosType, ecpm, sourceSdk, isShowed, requestTime));
            saveRecordsAsync();
        }
    }

    /**
     * Public fields and a no-arg constructor let fastjson build and write these beans when the map
     * is saved and reloaded.
     */
    @Keep
    private static class BidRecordBean {
        public long requestTime;
        public String sessionId;
        public double ecpm;
        public int adPosType;
        public String adPositionId;
        public String sourceType;
        public String adPosId;
        public boolean isShowed;
        public String sourceSessionId;

        public BidRecordBean(String sessionId, String sourceSessionId, String adPosId, String adPositionId, int adPosType, double ecpm, String sourceType, boolean isShowed, long requestTime) {
            this.sessionId = sessionId;
            this.sourceSessionId = sourceSessionId;
            this.adPosId = adPosId;
            this.adPositionId = adPositionId;
            this.adPosType = adPosType;
            this.ecpm = ecpm;
            this.sourceType = sourceType;
            this.isShowed = isShowed;
            this.requestTime = requestTime;
        }

        public BidRecordBean() {
        }
    }

    /**
     * The holder class is initialised on the first getInstance() call, so the constructor and its
     * MMKV load run once, lazily, under the JVM's class-init lock.
     */
    private static final class InstanceHolder {
        private static final BidRecordManager INSTANCE = new BidRecordManager();
    }

    // A record is expired once it is older than one day
    private boolean isExpired(BidRecordBean bidRecordBean) {
        // The comparison is strict, so a record exactly one day old still counts as valid.
        return System.currentTimeMillis() - bidRecordBean.requestTime > DateUtils.DAY_IN_MILLIS;
    }

    private void saveRecordsAsync() {
        // The save runs off the caller's thread. Each call serializes the whole map as it stands
        // when the task runs, so the last write to finish holds the latest state.
        ThreadUtils.runInGlobalWorkThread(this::saveRecords);
    }

    public static BidRecordManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void loadRecords() {
        // The empty default means that with no stored value nothing is parsed and the map starts
        // empty.
        String storedJson = bidStore.decodeString(RECORDS_KEY, "");
        if (!TextUtils.isEmpty(storedJson)) {
            String logMessage = StringDecoder.decode("") + storedJson;
            Map<Integer, BidRecordBean> storedRecords = JSON.parseObject(storedJson, new TypeReference<Map<Integer, BidRecordBean>>() {
            });
            if (storedRecords != null && !storedRecords.isEmpty()) {
                // Stored entries are merged into the map rather than replacing it.
                bidRecords.putAll(storedRecords);
            }
        }
    }

    private BidRecordManager() {
        // The store must be assigned before loadRecords, which reads from it.
        bidStore = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        loadRecords();
    }

    private void saveRecords() {
        String json = JSON.toJSONString(bidRecords);
        String logMessage = StringDecoder.decode("") + json;
        // The whole map is written under a single key, replacing the previous snapshot.
        bidStore.encode(RECORDS_KEY, json);
    }
}
