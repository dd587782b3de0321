/*
 * Loads and shows one ad slot through a subclass's loadAfterInit and doShow, while an inner
 * LoaderListener, handed to subclasses as adListener, catches the platform's events first. A
 * result goes to the LoaderChain when setChain gave one; otherwise it goes to target(), which is
 * the target worker's listener once setTargetWorker ran, else the constructor's listener. Along
 * the way a StatisticsAdBean is filled with slot, type, scene and price figures, failures are
 * reported, and on show the bean is stored under its session id. The loaded and shown flags record
 * progress, and load and destroy clear loaded.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.StatisticsAdCache;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdLoaderListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

import unnamed.AdStatisticsReporter;
import unnamed.EcpmTracker;

/**
 * Loads and shows one ad of one platform's slot. A loader that fails calls {@link #loadNext()},
 * and its chain tries the next one; the ad's events reach the worker that holds the loader.
 */
public abstract class AdLoader {
    protected final Context context;
    protected final AdSource source;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    /**
     * Subclasses give this listener to the platform, so state and statistics are updated before
     * events are forwarded.
     */
    protected final IAdListener adListener;
    protected final AdWorkerParams params;
    /** The platform's slot. */
    protected final String positionId;
    /**
     * Used only while no target worker is set.
     */
    private final IAdListener listener;
    private final String sceneAdId;
    private final StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
    /**
     * Set by LoaderChain.addLoader; while null, results go straight to target().
     */
    private LoaderChain chain;
    private AdWorker targetWorker;
    private SceneAdRequest sceneAdRequest;
    private long requestConfigTimeCost;
    private int cacheExpireTime;
    private boolean needRecordShowCount;
    private PositionConfigBean limitConfig;
    private boolean highEcpmPoolCache;
    private boolean loaded;
    private boolean shown;

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener listener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.listener = listener;
        this.params = params;
        this.sceneAdId = sceneAdId;
        // A null config item leaves the slot null, and getPositionType and getEcpm then give 0.
        this.positionId = positionConfigItem == null ? null : positionConfigItem.getAdId();
        this.adListener = new LoaderListener();
        statisticsAdBean.setSourceId(source == null ? null : source.getSourceType());
        statisticsAdBean.setPlacementId(positionId);
        statisticsAdBean.setAdPositionType(getPositionType());
        statisticsAdBean.setAdPosId(sceneAdId);
        // The configured price at build time; onAdLoaded records it again as the revealed price
        // and onAdShowed as the true price.
        statisticsAdBean.setAdEcpm(getEcpm());
    }

    public void load() {
        // Cleared before each load, so a reload reports unloaded until onAdLoaded sets it again.
        loaded = false;
        loadAfterInit();
    }

    protected abstract void loadAfterInit();

    protected abstract void doShow(Activity activity);

    public void show(Activity activity) {
        doShow(activity);
    }

    /** This loader failed: its chain tries the next one. */
    protected void loadNext() {
        // The chain moves on only if this loader is its current one, so a late failure from an
        // earlier loader is ignored.
        if (chain != null) {
            chain.onLoaderFailed(this);
        } else {
            // Without a chain there is nothing more to try, so the target hears the failure, with
            // the slot id as its message.
            target().onAdFailed(positionId);
        }
    }

    protected void loadFailStat(int code, String message) {
        AdStatisticsReporter.reportFailure(statisticsAdBean, code, message);
    }

    protected void loadFailStat(String message) {
        // A failure that comes only as a message is reported with code -1.
        loadFailStat(-1, message);
    }

    public void destroy() {
        loaded = false;
    }

    public boolean isSupportCache() {
        return true;
    }

    void setChain(LoaderChain chain) {
        this.chain = chain;
    }

    private IAdListener target() {
        // Once a worker takes over this loader, its listener replaces the one given to the
        // constructor.
        return targetWorker != null ? targetWorker.getListener() : listener;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return positionConfigItem == null ? 0 : positionConfigItem.getAdPositionType();
    }

    public double getEcpm() {
        // getThirdEcpm may be null; for example, an item priced 12.5 gives 12.5, and one with no
        // price gives 0.
        Double ecpm = positionConfigItem == null ? null : positionConfigItem.getThirdEcpm();
        return ecpm == null ? 0 : ecpm;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public AdSource getSource() {
        return source;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isShown() {
        return shown;
    }

    /** Only a platform that names its price takes part in a price comparison. */
    public boolean isSupportCalculateECPM() {
        // This is the same null check that makes getEcpm fall back to 0, so a 0 from getEcpm can
        // mean no price at all.
        return positionConfigItem != null && positionConfigItem.getThirdEcpm() != null;
    }

    public boolean isSupportPreLoad() {
        return isSupportCache();
    }

    public boolean isEnablePutSharePool() {
        // A slot whose shows count against a limit stays out of the share pool, as does any loader
        // without cache support, such as FallbackAdLoader.
        return isSupportCache() && !needRecordShowCount;
    }

    public void fixBidAutoStatistics(boolean bidding) {
        statisticsAdBean.setBidding(bidding);
    }

    public void setLimitConfig(PositionConfigBean limitConfig) {
        this.limitConfig = limitConfig;
    }

    public void setSceneAdRequest(SceneAdRequest sceneAdRequest) {
        this.sceneAdRequest = sceneAdRequest;
    }

    public void setRequestConfigTimeCost(long requestConfigTimeCost) {
        this.requestConfigTimeCost = requestConfigTimeCost;
    }

    /** The worker that now holds this loader, and the load session it belongs to. */
    public void setTargetWorker(AdWorker worker, String placeId) {
        this.targetWorker = worker;
        // The place id becomes the session id, which is the key under which onAdShowed stores the
        // bean.
        setSessionId(placeId);
    }

    public void setSessionId(String sessionId) {
        statisticsAdBean.setSessionId(sessionId);
    }

    public int getCacheExpireTime() {
        return cacheExpireTime;
    }

    public void setCacheExpireTime(int seconds) {
        // CachedAd.isExpired reads this value; 0 means the cached ad never expires.
        this.cacheExpireTime = seconds;
    }

    /** Whether this platform's shows are counted against its daily limit. */
    public void setNeedRecordShowCount(boolean needRecordShowCount) {
        this.needRecordShowCount = needRecordShowCount;
    }

    public void setHighEcpmPoolCache() {
        highEcpmPoolCache = true;
    }

    public boolean isHighEcpmPoolCache() {
        return highEcpmPoolCache;
    }

    /** Takes the platform's events first, then hands them to the worker. */
    private class LoaderListener implements IAdLoaderListener {
        @Override
        public void onAdLoaded() {
            // Set before forwarding, so a chain or worker that acts at once sees isLoaded as true.
            loaded = true;
            statisticsAdBean.setAdEcpmReveal(getEcpm());
            if (chain != null) {
                chain.onLoaderLoaded(AdLoader.this);
            } else {
                target().onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String message) {
            loadFailStat(message);
            // The failure is reported first, then the chain or target decides what happens next.
            loadNext();
        }

        @Override
        public void onAdShowed() {
            shown = true;
            statisticsAdBean.setTrueEcpm(getEcpm());
            // A show is counted only when asked for and when the item names a key; ShowCountStore
            // clears its counts each day.
            if (needRecordShowCount && positionConfigItem.getRecordShowCountKey() != null) {
                ShowCountStore.getInstance().increase(positionConfigItem.getRecordShowCountKey());
            }
            // Stored under the session id set by setTargetWorker, or under null if none was set.
            StatisticsAdCache.getInstance().putBean(statisticsAdBean.getSessionId(), statisticsAdBean);
            EcpmTracker.getInstance().recordAdEcpm(AdLoader.this, null);
            target().onAdShowed();
        }

        @Override
        public void onAdClosed() {
            target().onAdClosed();
        }
    }
}
