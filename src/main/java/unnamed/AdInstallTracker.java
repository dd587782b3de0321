/*
 * Tracks packages promoted by ads until they are installed or their records expire, then reports
 * each install once. trackInstall and onResume feed a shared concurrent map keyed by package name.
 * A lazily started handler thread runs checkPending at once and then every minute while records
 * remain. Each check drops expired and installed entries, uploads an install statistic for
 * installed ones, and has an executor save the map as JSON in MMKV. The constructor reads that
 * JSON back at startup.
 */
package unnamed;

import static com.obraren.step_obraren.StringDecoder.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCore;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdInstallTracker {
    private static final String TAG = decode("");
    private static final String LOG_TAG = decode("");
    private static final String CACHE_KEY = decode("");
    private DelayThread delayThread;
    private final MMKV cache;
    /**
     * Keyed by package name, so a second event for the same package replaces the earlier record.
     */
    private final Map<String, InstallRecord> pendingInstalls = new ConcurrentHashMap<>();

    private void scheduleSave() {
        CommonCachedExecutors.getInstance().execute(this::persist);
    }

    private static class DelayThread extends HandlerThread {
        private final Runnable task;
        private Handler handler;

        public DelayThread(Runnable task) {
            super(decode(""));
            this.task = task;
        }

        /**
         * getLooper blocks until the started thread has prepared its looper, so the handler is
         * bound to this thread and posted tasks run on it.
         */
        private void startThread() {
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
        }

        private void scheduleTask(long delay) {
            // Dropping earlier posts merges repeated requests into one run: an immediate request
            // cancels a queued one-minute recheck, and a new recheck cancels an earlier one.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delay);
        }
    }

    private static class InstanceHolder {
        private static final AdInstallTracker instance = new AdInstallTracker();
    }

    public static AdInstallTracker getInstance() {
        return InstanceHolder.instance;
    }

    private AdInstallTracker() {
        cache = MmkvProvider.mmkvWithId(decode(""));
        // Empty or missing JSON leaves the map empty, and a parse yielding null is ignored.
        String json = cache.decodeString(CACHE_KEY);
        if (!TextUtils.isEmpty(json)) {
            Map<String, InstallRecord> cachedInstalls = GsonUtils.fromJson(json, new TypeToken<Map<String, InstallRecord>>() {
            }.getType());
            if (cachedInstalls != null) {
                pendingInstalls.putAll(cachedInstalls);
            }
        }
    }

    private void addRecord(InstallEvent installEvent) {
        InstallRecord record = new InstallRecord();
        String packageName = installEvent.getPackageName();
        // A package already on the device gets no record, because there is no pending install left
        // to observe.
        if (AppUtils.isAppInstalled(packageName)) {
            String installedMessage = packageName + decode("");
        } else {
            record.setPackageName(packageName);
            record.setExpireTime(installEvent.getExpireTime());
            record.setAdJson(GsonUtils.toJson(installEvent.adBean));
            // The ad bean is kept as JSON so the record can be saved and restored with the map;
            // checkPending turns it back into a StatisticsAdBean.
            pendingInstalls.put(packageName, record);
            scheduleCheck();
        }
    }

    private void scheduleCheck() {
        if (delayThread == null) {
            delayThread = new DelayThread(AdInstallTracker.this::checkPending);
            delayThread.startThread();
        }
        if (!pendingInstalls.isEmpty()) {
            String scheduleMessage = decode("");
            delayThread.scheduleTask(0);
        }
    }

    // 检查待安装记录：过期的移除，已安装的上报安装后移除
    private void checkPending() {
        if (pendingInstalls.isEmpty()) {
            String emptyMessage = decode("");
            return;
        }
        String startMessage = decode("");
        boolean debug = AdCore.isDebug();
        if (debug) {
            String pendingMessage = decode("")
                    + pendingInstalls;
        }
        // Keys to drop are collected during the walk and removed afterwards, so the loop only
        // reads the map.
        Iterator<String> pendingAdPkgNameIterator = pendingInstalls.keySet().iterator();
        List<String> deleted = new ArrayList<>();
        while (pendingAdPkgNameIterator.hasNext()) {
            String adPkgName = pendingAdPkgNameIterator.next();
            InstallRecord record = pendingInstalls.get(adPkgName);
            // Expiry is tested first, so an expired record is dropped without a report even if the
            // app has since been installed.
            if (record.isExpired()) {
                String expiredMessage = adPkgName
                        + decode("");
                deleted.add(adPkgName);
                continue;
            }
            if (AppUtils.isAppInstalled(adPkgName)) {
                String installedMessage = adPkgName + decode("");
                // A null ad JSON still removes the record, just without an upload.
                String adJson = pendingInstalls.get(adPkgName).getAdJson();
                if (adJson != null) {
                    StatisticsAdBean ad = GsonUtils.fromJson(adJson, StatisticsAdBean.class);
                    ad.setInstall(true);
                    AdStatisticsReporter.upload(ad);
                }
                deleted.add(adPkgName);
            } else {
                String notInstalledMessage = adPkgName + decode("");
            }
        }
        for (String deletedItem : deleted) {
            pendingInstalls.remove(deletedItem);
        }
        scheduleSave();
        // Example: of three records, one expired and one now installed, two are removed, one
        // remains and the next run is posted 60000 ms later.
        if (!pendingInstalls.isEmpty()) {
            String nextMessage = decode("");
            // 仍有待检查记录，一分钟后再检查
            delayThread.scheduleTask(DateUtils.MINUTE_IN_MILLIS);
        } else {
            String doneMessage = decode("");
        }
    }

    private void persist() {
        cache.encode(CACHE_KEY, GsonUtils.toJson(pendingInstalls));
    }

    /**
     * Gives pending records another check; skipped when install statistics are disabled or nothing
     * is pending.
     */
    public void onResume() {
        if (!AdCore.getParams().isEnableAdClickStatisticsInstall()) {
            String disabledMessage = decode("");
            return;
        }
        if (pendingInstalls.isEmpty()) {
            String emptyMessage = decode("");
            return;
        }
        scheduleCheck();
    }

    public void trackInstall(InstallEvent event) {
        if (!AdCore.getParams().isEnableAdClickStatisticsInstall()) {
            String disabledMessage = decode("");
            return;
        }
        if (event == null) {
            return;
        }
        addRecord(event);
    }
}
