/*
 * Builds and sends statistics for one ad position through one mutable AdReportBean that every
 * method writes into. recordTrackStart opens a tracking session: it stamps a start time, clears
 * the first-load fields and assigns a session id. recordLoad then reports load events.
 * recordSuccess or recordFailure close the cycle through handleResult, which walks the loader
 * chain for retry and fill codes and sends the result report. The sessionStarted and loaderStarted
 * flags record whether the cycle has a session and a load. handleResult clears both, so the next
 * recordRequest starts a session and dispatches a load again.
 */
package com.xm.ark.adcore.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.FallbackAdLoader;
import com.xm.ark.adcore.ad.loader.WrapperAdLoader;
import com.xm.ark.adcore.ad.loader.ChainableAdLoader;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.xm.ark.adcore.ad.statistics.bean.AdReportBean;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.SceneUtil;
import com.obraren.step_obraren.StringHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdStatisticsReporter;

/**
 * desc   : 广告上报辅助
 */
class AdReportHelper {

    public static final String TAG = StringHelper.decode("");

    private final String positionKey;
    /**
     * Reused for every event of this position, so a field set by one call stays in later reports
     * until it is overwritten.
     */
    private final AdReportBean statBean;

    /**
     * Uptime in milliseconds of the first recordRequest since the last reset(); null until then.
     */
    private Long startTime;
    /**
     * Set once a session id exists for the current cycle; handleResult clears it.
     */
    private final AtomicBoolean sessionStarted;
    /**
     * Set by recordLoad; together with sessionStarted it decides whether ensureSession dispatches
     * a load.
     */
    private final AtomicBoolean loaderStarted;

    /**
     * 构造器
     *
     * @param positionKey 广告位 id
     */
    AdReportHelper(String positionKey) {
        this.positionKey = positionKey;
        this.statBean = new AdReportBean();
        this.statBean.setAdPosId(positionKey);
        this.sessionStarted = new AtomicBoolean(false);
        this.loaderStarted = new AtomicBoolean(false);
    }

    /**
     * Replaces the session id on each call, so events reported afterwards carry the new id.
     */
    private void startSession() {
        // 绑定链路 id
        statBean.setChannel(SceneUtil.newSessionId());
        String message = StringHelper.decode("") + statBean.getChannel();

        // 初始化状态
        sessionStarted.set(true);
    }

    /**
     * The chain's result code is stored as the fill count just before the result report is sent,
     * so the report reflects the loader state at that moment.
     */
    private void reportChain(ChainableAdLoader loader) {
        int resultCode = resolveResultCode(loader);
        statBean.setFillCount(resultCode);
        StringHelper.decode("");
        AdStatisticsReporter.reportResult(statBean);
    }

    /**
     * Dispatches a load whenever either flag is clear, starting a session first only if none is
     * active; with both flags set it does nothing.
     */
    private void ensureSession(AdWorker worker) {
        boolean isSessionStarted = sessionStarted.get();
        boolean isLoaderStarted = loaderStarted.get();
        if (!isSessionStarted || !isLoaderStarted) {
            if (!isSessionStarted) {
                StringHelper.decode("");
                startSession();
            } else {
                StringHelper.decode("");
            }

            // 启动广告加载
            dispatchLoad(worker.getLoader(), worker.getParams());
        }
    }

    private void handleResult(AdWorker adWorker) {

        // Only a stored code of 500 takes this branch; recordSuccess stores 200 right before
        // calling here, so only the failure path can reach it.
        boolean isFailed = statBean.getHttpCode() == 500;
        if (isFailed) {
            // 记录未关闭时标记失败
            String statTitle = statBean.getTitle();
            // The record is looked up by the place id that fillPosition stored as the title; an
            // empty title skips the update, and a closed record keeps its outcome.
            if (!TextUtils.isEmpty(statTitle)) {
                AdStatisticsRecord statRecord = adWorker.getStatRecord(statTitle);
                if (!statRecord.isClosed()) {
                    statRecord.setSuccess(false);
                }
            }
        }
        int errorCode = resolveErrorCode(adWorker.getChainableLoader());
        statBean.setRetryCount(errorCode);

        // 重置状态
        loaderStarted.set(false);
        sessionStarted.set(false);

        // 正常上报流程
        reportChain(adWorker.getChainableLoader());
    }

    /**
     * 解析当前加载器对应的错误码
     *
     * @param head 加载器头结点
     * @return int 错误码
     */
    private int resolveErrorCode(ChainableAdLoader head) {
        StringHelper.decode("");
        if (head == null) {
            StringHelper.decode("");
            return -1;
        }

        // -1 means there is no chain, and -2 means an idle wrapper has no inner loader.
        ChainableAdLoader loader = unwrapLoader(head);
        if (loader == null) {
            StringHelper.decode("");
            return -2;
        }

        // The walk moves forward while a loader has a next node or is retryable. The first loader
        // that is neither and is not terminal gives its own code. A terminal loader, or running
        // off the end, yields -1. Example: A has a next node; B has none, is not retryable and has
        // code 3, so the result is 3.
        int resultCode = -1;
        do {
            String stepMessage = StringHelper.decode("") + loader.getCode();

            if (loader.isTerminal()) {
                // 终止节点，返回默认值
                String resultMessage = StringHelper.decode("") + loader.getCode();
                return resultCode;
            }

            if (loader.hasNext()) {
                loader = loader.getNext();
                continue;
            }

            if (loader.isRetryable()) {
                loader = loader.getNext();
                continue;
            }

            // 结束加载
            resultCode = loader.getCode();
            String resultMessage = StringHelper.decode("") + resultCode;
            return resultCode;

        } while (loader != null);
        return resultCode;
    }

    private void markSceneTrack(int trackType, String sceneId) {

        // Only acts when scene params exist and tracking is enabled globally, and then it switches
        // scene tracking on. Type 1, passed by recordLoad, also starts a tracking session while no
        // session id exists; type 0 only enables tracking.
        SceneAdParams sceneAdParams = AdCore.getSceneAdParams();
        if (sceneAdParams == null || !AdCore.isTrackEnabled()) {
            return;
        }
        sceneAdParams.setEnableMTrack(true);

        if (trackType == 1) { // 第一次触发上报
            if (TextUtils.isEmpty(statBean.getChannel())) {
                recordTrackStart(sceneId);
            }
        }
    }

    private String sceneOf(AdWorkerParams params) {
        return params != null ? params.getAdScene() : null;
    }

    private ChainableAdLoader unwrapLoader(ChainableAdLoader loader) {
        // Only an idle wrapper is replaced, by its inner loader; if that is null, the resolvers
        // return -2. Any other loader is used as it is.
        if (loader.getCode() == ChainableAdLoader.IDLE && loader instanceof WrapperAdLoader) {
            final WrapperAdLoader wrapper = (WrapperAdLoader) loader;
            return wrapper.getInnerLoader();
        }
        return loader;
    }

    private void dispatchLoad(AdLoader loader, AdWorkerParams params) {

        StringHelper.decode("");
        recordLoad(loader, params);
    }

    String getSessionId() {
        return statBean.getChannel();
    }

    void fillPosition(PositionConfigBean config, String placeId) {
        statBean.setAdPosId(positionKey);
        statBean.setReqType(config.getAdPosName());
        statBean.setShowCount(config.getAdPositionType());
        statBean.setAdType(config.getAdPositionTypeName());
        statBean.setSceneId(config.getVAdPosId());
        statBean.setPageId(config.getVadPosName());
        statBean.setRequestUrl(config.getStgId());
        statBean.setSceneName(config.getStgName());
        statBean.setSourceId(config.getCrowdId());
        // handleResult later uses this title as the key to find the stat record.
        statBean.setTitle(placeId);
        // Position is the last config item's priority, or 0 when the list is null or empty; for
        // items with priorities 5 then 2 it is 2.
        PositionConfigBean.PositionConfigItem lastItem = (config.getAdConfig() != null && config.getAdConfig().size() > 0) ? config.getAdConfig().get(config.getAdConfig().size() - 1) : null;
        int position = lastItem != null ? lastItem.getPriorityS() : 0;
        statBean.setPosition(position);
    }

    void recordLoad(AdLoader loader, AdWorkerParams params) {
        // Type 1 can open a tracking session here, so a first load gets a session id before the
        // null check below.
        markSceneTrack(1, sceneOf(params));
        if (statBean.getChannel() == null) {
            StringHelper.decode("");
            StringHelper.decode("");
            return;
        }
        loaderStarted.set(true);

        long finishTime = SystemClock.uptimeMillis();

        statBean.setFinishTime(finishTime);

        // End time and the cached flag are kept only from the first load after recordTrackStart
        // cleared them. Example: a load at 1000 with no ad sets end time 1000 and cached false. A
        // later load at 1500 with an ad updates the finish time and validity but leaves both.
        if (statBean.getEndTime() == null) {
            statBean.setEndTime(finishTime);
        }
        long occurTime = statBean.getFinishTime() - statBean.getStartTime();
        long costTime = statBean.getCostTime();
        String message = StringHelper.decode("") + occurTime
                + StringHelper.decode("") + costTime;

        // Price and cpm keep their earlier values when there is no loader; only validity changes.
        if (loader != null) {
            // 如果有准备好的广告，上报
            statBean.setValid(true);
            statBean.setPrice(loader.getStatisticsAdBean().getAdEcpm());
            statBean.setCpm(loader.getStatisticsAdBean().getAdEcpmReveal());
        } else {
            // 如果没有广告，标记为无效
            statBean.setValid(false);
        }
        if (this.statBean.getCached() == null) {
            this.statBean.setCached(this.statBean.isValid());
        }
        // 若会话未开始，则开始会话
        if (sessionStarted.compareAndSet(false, true)) {
            StringHelper.decode("");
            startSession();
        }

        StringHelper.decode("");
        AdStatisticsReporter.reportLoad(statBean);
    }

    /**
     * 记录成功事件
     *
     * @param worker AdWorker
     * @param loader 广告加载器
     */
    void recordSuccess(AdWorker worker, AdLoader loader) {
        // Reports nothing until a session id exists and scene tracking is on; otherwise it records
        // a won result with code 200 and an empty error.
        if (statBean.getChannel() == null || AdCore.getSceneAdParams().isEnableMTrack() == false) {
            StringHelper.decode("");
            return;
        }
        if (loader != null) {
            // 如果有准备好的广告，上报
            statBean.setPrice(loader.getStatisticsAdBean().getAdEcpm());
            statBean.setCpm(loader.getStatisticsAdBean().getAdEcpmReveal());
        }
        statBean.setBidding(true);
        statBean.setErrorCategory(0);
        statBean.setHttpCode(200);
        statBean.setErrorMessage("");
        StringHelper.decode("");
        handleResult(worker);
    }

    void recordLoadStatus(String sceneId) {
        // Type 0 can enable scene tracking but never starts a session.
        markSceneTrack(0, sceneId);
        StringHelper.decode("");
    }

    void setCostTime(long costTime) {
        statBean.setLoadTime(costTime);
    }

    void reset() {
        statBean.setLoadTime(0L);
        // Clearing the start time lets the next recordRequest stamp a new one.
        this.startTime = null;
    }

    AdReportBean getStatBean() {
        return statBean;
    }

    long getElapsedTime(String sceneId) {
        // Returns a timestamp, not a span: the request start time, or the current uptime when none
        // is recorded.
        long base = startTime != null ? startTime : SystemClock.uptimeMillis();
        String message = StringHelper.decode("") + positionKey
                + StringHelper.decode("") + sceneId
                + StringHelper.decode("") + base;
        return base;
    }

    void reportLoader(ChainableAdLoader head) {
        StringHelper.decode("");
        reportChain(head);
    }

    void recordTrackStart(String sceneId) {
        // markSceneTrack enables tracking before calling here, so calls through it pass this
        // check.
        if (!AdCore.getSceneAdParams().isEnableMTrack()) {
            // 没有启用场景上报
            StringHelper.decode("");
            return;
        }
        final long nowMs = SystemClock.uptimeMillis();
        // Status stays -1 until markFinished sets 1. Cached and end time are cleared so that
        // recordLoad captures them from the next load. An empty scene id keeps the previous slot
        // id.
        statBean.setStartTime(nowMs);
        if (!TextUtils.isEmpty(sceneId)) {
            statBean.setSlotId(sceneId);
        }
        statBean.setStatusCode(-1);
        statBean.setCached(null);
        statBean.setEndTime(null);

        StringHelper.decode("");

        startSession();

        AdStatisticsReporter.reportStart(statBean);
    }

    /**
     * 记录错误事件
     *
     * @param worker    {@link AdWorker}
     * @param adLoader  广告加载器
     * @param errorInfo 错误信息
     */
    void recordFailure(AdWorker worker, AdLoader adLoader, ErrorInfo errorInfo) {
        // Same gate as recordSuccess. handleResult marks the stat record failed only when
        // applyHttpCode stores 500.
        if (statBean.getChannel() == null || AdCore.getSceneAdParams().isEnableMTrack() == false) {
            StringHelper.decode("");
            return;
        }
        if (adLoader != null) {
            // 如果有准备好的广告，上报
            statBean.setPrice(adLoader.getStatisticsAdBean().getAdEcpm());
            statBean.setCpm(adLoader.getStatisticsAdBean().getAdEcpmReveal());
        }
        statBean.setBidding(false);
        statBean.applyHttpCode(errorInfo.getCode());
        statBean.setErrorMessage(errorInfo.getMessage());
        StringHelper.decode("");
        handleResult(worker);
    }

    void markFinished() {
        statBean.setStatusCode(1);
    }

    void recordRequest(AdWorker worker, String sceneId, String slotId) {
        if (!AdCore.getSceneAdParams().isEnableMTrack()) {
            return;
        }
        // ensureSession may start a session and dispatch a load before the start time is stamped;
        // after that, the start time is set only once until reset().
        ensureSession(worker);
        if (startTime == null) {
            long now = SystemClock.uptimeMillis();
            String message = StringHelper.decode("")
                    + sceneId
                    + StringHelper.decode("")
                    + slotId
                    + StringHelper.decode("") + now;
            startTime = now;
        } else {
            String message = StringHelper.decode("")
                    + sceneId + StringHelper.decode("")
                    + slotId + StringHelper.decode("") + SystemClock.uptimeMillis()
                    + StringHelper.decode("") + startTime;
        }
    }

    /**
     * 解析当前加载器对应的结果码
     *
     * @param head 加载器头结点
     * @return int 结果码
     */
    int resolveResultCode(ChainableAdLoader head) {
        StringHelper.decode("");
        if (head == null) {
            StringHelper.decode("");
            return -1;
        }

        ChainableAdLoader loader = unwrapLoader(head);
        if (loader == null) {
            StringHelper.decode("");
            return -2;
        }

        // A fallback loader at the head yields -1 without walking the chain.
        if (loader instanceof FallbackAdLoader) {
            // 兜底加载器直接返回 -1
            StringHelper.decode("");
            return -1;
        }

        // The walk stops at the first loader that succeeded or is terminal and returns its code; a
        // blocked last loader, or running off the end, yields -1. Example: A has a next node and
        // neither succeeded nor is terminal; B succeeded with code 7, so the result is 7.
        int resultCode = -1;
        while (true) {
            String stepMessage = StringHelper.decode("") + loader.getCode();

            if (loader.isSucceeded()) {
                resultCode = loader.getCode();
                String resultMessage = StringHelper.decode("") + resultCode;
                break;
            }

            boolean isLastLoader = loader.getNext() == null;
            boolean isBlocked = loader.isBlocked();
            // A blocked loader that has a next node is passed over unless it is terminal.
            if (isLastLoader && isBlocked) {
                // 最后一个加载器被拦截
                StringHelper.decode("");
                resultCode = -1;
                break;
            }

            if (loader.isTerminal()) {
                resultCode = loader.getCode();
                String resultMessage = StringHelper.decode("") + resultCode;
                break;
            }

            loader = loader.getNext();
            if (loader == null) {
                break;
            }
        }

        return resultCode;
    }
}
