/*
 * Each load or preload starts a session: a fresh session id, a position config request, then
 * startChain, which takes the cache's best ad of the position's type (normal loads only) and runs
 * the factory's chain. The chain calls back onLoaderLoaded or onChainFailed; both end in
 * finishLoad, which binds the chosen loader to this worker and either keeps it for show or puts it
 * into the cache under the preload's key. cachedLoader is shared state that lives only between
 * startChain and that callback: while it is set, getEcpm gives its price as the one to beat.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderFactory;
import com.xm.ark.adcore.ad.loader.ChainableAdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.cache.EcpmAdCache;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.xm.ark.adcore.core.bean.AdInfoFeatureLoader;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.SceneUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads and shows the ad of one position: it fetches the position's config, has
 * {@link AdLoaderFactory} build the loader chain that the config names and runs it. The cache's
 * best ad of the position's type is the price that the chain must beat, and stands in when the
 * chain fails. A preload keeps its ad in the cache instead.
 */
public class AdWorker {
    /** The position's config could not be had. */
    public static final int CONFIG_FAILED = 504;
    /** No loader of the chain filled. */
    public static final int NO_FILL = 503;

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private final IAdListener adListener;
    private final IAdLoaderListener listener = new WorkerListener();
    private final AdReportHelper reportHelper;
    /**
     * Keyed by session id; every access in this class holds its lock.
     */
    private final Map<String, AdStatisticsRecord> statRecords = new HashMap<>();
    private ChainableAdLoader chainableLoader;
    /**
     * The ad that show uses; null until a normal load finishes, and cleared on each new request.
     */
    private AdLoader loader;
    /**
     * Taken from the cache at the start of a normal load; cleared once compared, used or given
     * back, so at most one callback uses it.
     */
    private AdLoader cachedLoader;
    private AdInfoFeatureLoader preload;
    private String placeId;

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener adListener) {
        this.context = context;
        this.request = request;
        // A null params becomes an empty one, so its scene is then null in reports and as the
        // chain's tag.
        this.params = params == null ? new AdWorkerParams() : params;
        this.adListener = adListener;
        this.reportHelper = new AdReportHelper(request.getAdPosition());
    }

    public void load() {
        // Cleared so a feature left by an earlier preload doesn't send this load's ad into the
        // cache.
        preload = null;
        requestConfig();
    }

    /** Loads the position's ad into the cache, under the key the preload names. */
    public void preload(AdInfoFeatureLoader feature) {
        preload = feature;
        requestConfig();
    }

    public void show(Activity activity) {
        // Called before a load has finished, show does nothing.
        if (loader == null) {
            return;
        }
        reportHelper.recordRequest(this, params.getAdScene(), loader.getPositionId());
        loader.show(activity);
    }

    public void destroy() {
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
    }

    private void requestConfig() {
        // A new session id per request ties this request's records and the loader's target
        // together.
        placeId = SceneUtil.newSessionId();
        // The last ad is dropped but not destroyed here, so show between requests does nothing.
        loader = null;
        reportHelper.recordLoadStatus(params.getAdScene());
        reportHelper.recordTrackStart(params.getAdScene());
        // Uptime can't jump with the wall clock: a start of 1000 and a reply at 1350 pass a config
        // cost of 350 ms to the chain.
        long start = SystemClock.uptimeMillis();
        AdConfigManager.getInstance().requestPositionConfig(getAdPosition(), new ICommonRequestListener<PositionConfigBean>() {
            @Override
            public void onSuccess(PositionConfigBean config) {
                startChain(config, SystemClock.uptimeMillis() - start);
            }

            @Override
            public void onFail(String errorMessage) {
                fail(new ErrorInfo(CONFIG_FAILED, errorMessage));
            }
        });
    }

    private void startChain(PositionConfigBean config, long configTimeCost) {
        reportHelper.fillPosition(config, placeId);
        if (preload == null) {
            // The position type becomes the cache key as text, type 3 giving "3"; preloads skip
            // this, having no cached ad to compete with.
            cachedLoader = AdCacheStore.getInstance().getCachedLoader(String.valueOf(config.getAdPositionType()), true);
        }
        AdLoaderFactory.LoadParams loadParams = new AdLoaderFactory.LoadParams();
        loadParams.placeId = placeId;
        loadParams.bidding = AdCore.isBiddingEnabled();
        loadParams.context = context;
        loadParams.positionConfig = config;
        loadParams.worker = this;
        loadParams.tag = params.getAdScene();
        loadParams.request = request;
        loadParams.requestConfigTimeCost = configTimeCost;
        chainableLoader = AdLoaderFactory.createLoaders(loadParams);
        if (chainableLoader == null) {
            // No chain built counts as a failed chain, so a cached ad still gets shown.
            onChainFailed(null);
        } else {
            chainableLoader.load();
        }
    }

    /** The chain's ad loaded: it is shown unless the cache holds a better one, which then stays out. */
    public void onLoaderLoaded(AdLoader loaded) {
        AdLoader best = loaded;
        if (cachedLoader != null) {
            // Ties go to the cached ad: cached 12.0 against loaded 10.5 keeps the cached, and so
            // does 10.0 against 10.0.
            best = cachedLoader.getEcpm() >= loaded.getEcpm() ? cachedLoader : loaded;
            AdLoader other = best == loaded ? cachedLoader : loaded;
            // The ad not chosen goes back to the pool under its own position type, so it stays on
            // offer.
            AdCacheStore.getInstance().addToPool(String.valueOf(other.getPositionType()), other);
            cachedLoader = null;
        }
        finishLoad(best);
    }

    public void onChainFailed(ChainableAdLoader chain) {
        if (cachedLoader != null) {
            AdLoader cached = cachedLoader;
            // Cleared before finishLoad, so nothing later offers this ad again.
            cachedLoader = null;
            finishLoad(cached);
            return;
        }
        fail(new ErrorInfo(NO_FILL, getAdPosition()));
    }

    private void finishLoad(AdLoader loaded) {
        loaded.setTargetWorker(this, placeId);
        reportHelper.recordLoad(loaded, params);
        if (preload != null) {
            EcpmAdCache batch = new EcpmAdCache(placeId, false);
            // A one-ad pool under the preload's key, which the store then takes over.
            batch.addToPool(preload.getCacheKey(), loaded);
            AdCacheStore.getInstance().putPool(preload.getCacheKey(), batch);
        } else {
            loader = loaded;
        }
        // The caller hears of the load for preloads too, though show then finds no loader.
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    private void fail(ErrorInfo error) {
        reportHelper.recordFailure(this, null, error);
        if (adListener != null) {
            adListener.onAdFailed(error.getMessage());
        }
    }

    public String getAdPosition() {
        return request.getAdPosition();
    }

    public IAdLoaderListener getListener() {
        return listener;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    /** Whether a cached ad sets the price that the chain's items must beat. */
    public boolean isEcpmEnabled() {
        // True only while a cached ad waits for the chain's result.
        return cachedLoader != null;
    }

    public Double getEcpm() {
        return cachedLoader == null ? null : cachedLoader.getEcpm();
    }

    public AdLoader getLoader() {
        return loader;
    }

    public ChainableAdLoader getChainableLoader() {
        return chainableLoader;
    }

    /** The statistics record of a load session. */
    public AdStatisticsRecord getStatRecord(String key) {
        synchronized (statRecords) {
            AdStatisticsRecord record = statRecords.get(key);
            if (record == null) {
                record = new AdStatisticsRecord();
                // A record's start time is when it was first asked for, in wall-clock time.
                record.setStartTime(System.currentTimeMillis());
                statRecords.put(key, record);
            }
            return record;
        }
    }

    /** The shown ad's events: reported, then handed to the one who asked for the ad. */
    private class WorkerListener implements IAdLoaderListener {
        @Override
        public void onAdLoaded() {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String message) {
            // A failure of the shown ad is reported with the no-fill code and the loader's
            // message.
            fail(new ErrorInfo(NO_FILL, message));
        }

        @Override
        public void onAdShowed() {
            reportHelper.recordSuccess(AdWorker.this, loader);
            if (adListener != null) {
                adListener.onAdShowed();
            }
        }

        @Override
        public void onAdClosed() {
            // Closes the record of the current session, making one if none was asked for yet.
            AdStatisticsRecord record = getStatRecord(placeId);
            record.setClosed(true);
            record.setEndTime(System.currentTimeMillis());
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    }
}
