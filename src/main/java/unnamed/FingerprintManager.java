/*
 * Obtains a device fingerprint from the Tongdun FMAgent SDK and hands it to callers that register
 * through addCallback, using a stored fingerprint until the SDK answers. initFingerprint starts
 * the SDK on a worker thread and records two possible results: an asynchronous one from the SDK
 * callback, tagged 0, and a synchronous one from FMAgent.onEvent, tagged 1. Both go to
 * deliverResult, which on the UI thread flushes the shared pendingCallbacks list. resultDelivered
 * decides whether that flush may run. addCallback either answers at once or queues the caller and
 * arms a timeout of FingerprintStorage.getDelay() milliseconds.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.TDOption;
import cn.tongdun.android.shell.inter.FMCallback;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.controller.BlackPkgNetController;
import com.obraren.step_obraren.StringHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 指纹管理类，负责指纹的初始化、获取和缓存。
 */
public class FingerprintManager {

    public interface FingerprintCallback {
        void onResult(String fingerprint);
    }

    /**
     * Pair of the SDK callback result and the tag 0. It stays null until the callback fires, and
     * resolveResult prefers it over syncResult.
     */
    public static Pair<String, Integer> callbackResult;
    public static Pair<String, Integer> syncResult;

    public static final String logTag = StringHelper.decode("");
    /**
     * Set at class load and reset by initFingerprint. Every elapsed time sent to StatsReporter is
     * measured from it.
     */
    public static long startElapsedTime = SystemClock.elapsedRealtime();
    private static String cachedFingerprint;

    public static void recordStartTime(long startTime) {
        String log = StringHelper.decode("") + startTime;
        FingerprintStorage.saveStartTime(startTime);
    }

    /**
     * Callers waiting for a fingerprint. Each flush calls every entry once and then clears the
     * list. The copy-on-write list lets one thread iterate while another adds.
     */
    private static final List<FingerprintCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Set to true once the waiters have been answered and reset to false by each addCallback.
     * Every flush path checks it, so the queue is flushed at most once per reset.
     */
    private static final AtomicBoolean resultDelivered = new AtomicBoolean(false);
    /**
     * Never reset, so reportFirstResult is sent once per process, for whichever SDK result reaches
     * deliverResult first.
     */
    private static final AtomicBoolean uiReported = new AtomicBoolean(false);

    /**
     * Each call that finds a result also sends a success report with its tag and the time since
     * startElapsedTime. With no result it returns an empty string and reports nothing.
     */
    private static String resolveResult() {
        if (callbackResult != null) {
            StatsReporter.reportResult(true, callbackResult.second, SystemClock.elapsedRealtime() - startElapsedTime);
            return callbackResult.first;
        }
        if (syncResult != null) {
            StatsReporter.reportResult(true, syncResult.second, SystemClock.elapsedRealtime() - startElapsedTime);
            return syncResult.first;
        }
        return "";
    }

    public static void initFingerprint(Context context) {
        String log0 = StringHelper.decode("");
        startElapsedTime = SystemClock.elapsedRealtime();
        // Production mode, with installed-package list and sensor collection turned off.
        TDOption option = new FMAgent.Builder()
                .production(true)
                .disableInstallPackageList()
                .disableSensor()
                .callback(new FMCallback() {
                    @Override
                    public void onEvent(String result) {
                        StringHelper.decode("");
                        String log = StringHelper.decode("") + (SystemClock.elapsedRealtime() - startElapsedTime) + StringHelper.decode("") + result;
                        // This is stored before delivery, so a later addCallback or timeout can
                        // still pick it up through resolveResult even if nobody is waiting now.
                        callbackResult = new Pair<>(result, 0);
                        deliverResult(result, 0, startElapsedTime);
                        // An empty answer is never passed to saveFingerprint.
                        if (!TextUtils.isEmpty(result)) {
                            FingerprintStorage.saveFingerprint(result);
                        }
                        new BlackPkgNetController(context).reportFingerprint(result, null, null);
                    }
                }).build();

        ThreadUtils.runInGlobalWorkThread(() -> {
            // A failed init is only printed. onEvent still runs afterwards, and its result is
            // delivered as the sync result.
            try {
                FMAgent.init(context, option);
            } catch (Exception e) {
                String err = StringHelper.decode("");
                e.printStackTrace();
            }

            String result = FMAgent.onEvent(context);
            String log = StringHelper.decode("") + (SystemClock.elapsedRealtime() - startElapsedTime) + StringHelper.decode("") + result;
            syncResult = new Pair<>(result, 1);
            deliverResult(result, 1, startElapsedTime);
        });

        String log2 = StringHelper.decode("");
    }

    /**
     * On the UI thread, waiters are flushed only when the result is non-empty, at least one caller
     * is waiting and resultDelivered is false. An empty result leaves them for the timeout. The
     * first-result report goes out whether or not anything was flushed.
     */
    private static void deliverResult(String result, int resultType, long startTime) {
        ThreadUtils.runInUIThread(() -> {
            if (!TextUtils.isEmpty(result) && pendingCallbacks.size() > 0 && !resultDelivered.get()) {
                resultDelivered.set(true);
                cachedFingerprint = result;
                for (FingerprintCallback callback : pendingCallbacks) {
                    callback.onResult(result);
                }
                pendingCallbacks.clear();
                StatsReporter.reportResult(!TextUtils.isEmpty(result), -1, SystemClock.elapsedRealtime() - startTime);
                String log = StringHelper.decode("") + result + StringHelper.decode("") + resultType;
            }
            if (!uiReported.get()) {
                uiReported.set(true);
                StatsReporter.reportFirstResult(false, SystemClock.elapsedRealtime() - startTime, resultType);
            }
        });
    }

    public static void addCallback(FingerprintCallback callback) {
        String log = StringHelper.decode("") + callback;
        // Each new caller reopens delivery, so this call or its timeout can flush again. A null
        // callback closes delivery instead and returns without queuing.
        resultDelivered.set(false);

        if (callback == null) {
            resultDelivered.set(true);
            return;
        }

        String result = resolveResult();

        if (TextUtils.isEmpty(result)) {
            // A fingerprint saved 3 days ago gives 259,200,000 ms, under WEEK_IN_MILLIS of
            // 604,800,000, so it is used. One saved 8 days ago is not.
            long cachedTimestamp = FingerprintStorage.getSavedTime();
            // a stored fingerprint is used for up to 7 days
            if (System.currentTimeMillis() - cachedTimestamp < DateUtils.WEEK_IN_MILLIS) {
                result = FingerprintStorage.getSavedFingerprint();
                String logCached = StringHelper.decode("") + result;
            } else {
                String logExpired = StringHelper.decode("");
            }
        }

        long delay = FingerprintStorage.getDelay();
        String logDelay = StringHelper.decode("") + delay;

        // A delay of 0 means no waiting: the caller is answered at once even with an empty string.
        if (!TextUtils.isEmpty(result) || delay == 0L) {
            resultDelivered.set(true);
            cachedFingerprint = result;
            callback.onResult(result);
            // callers still waiting hear the same result
            for (FingerprintCallback cb : pendingCallbacks) {
                cb.onResult(result);
            }
            pendingCallbacks.clear();
            StatsReporter.reportResult(!TextUtils.isEmpty(result), -1, SystemClock.elapsedRealtime() - startElapsedTime);
            String logDelivered = StringHelper.decode("") + result;
        } else {
            // The caller waits up to delay ms. If deliverResult flushes first, resultDelivered is
            // already true and the timeout does nothing.
            pendingCallbacks.add(callback);
            ThreadUtils.runInGlobalWorkThreadDelay(() -> {
                if (!resultDelivered.get() && pendingCallbacks.size() >= 1) {
                    ThreadUtils.runInUIThread(() -> {
                        // Among armed timeouts that reach here after a reset, only the first
                        // flushes.
                        if (resultDelivered.getAndSet(true)) {
                            return;
                        }
                        // Answers with whatever SDK result exists now, possibly an empty string.
                        // The stored fingerprint is not consulted on this path.
                        String fingerprint = resolveResult();
                        cachedFingerprint = fingerprint;
                        for (FingerprintCallback cb : pendingCallbacks) {
                            cb.onResult(fingerprint);
                        }
                        String logTimeout = StringHelper.decode("") + fingerprint + StringHelper.decode("") + pendingCallbacks.size();
                        pendingCallbacks.clear();
                        StatsReporter.reportResult(!TextUtils.isEmpty(fingerprint), -1, SystemClock.elapsedRealtime() - startElapsedTime);
                    });
                }
            }, delay);
        }
    }
}
