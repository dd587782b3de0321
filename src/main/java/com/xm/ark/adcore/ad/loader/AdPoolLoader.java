/*
 * Keeps the ad cache filled for each ad position type, following a bottom ad pool config built
 * from the high-eCPM position config. refreshConfig may first request that config through
 * HighEcpmConfigManager, then calls loadAdPools. loadAdPools puts the success and error items into
 * one list and preloads them one at a time, and each preload callback continues with the rest of
 * the list. When the list is used up, the loading flag is cleared and retryIfNeeded compares each
 * success position type's cache with its minimum. If any type is short, it schedules a delayed
 * refreshConfig, limited by maxRetryCount.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.data.BottomAdPoolConfig;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.SimpleAdListener;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.AdCore;
import com.xm.ark.adcore.core.bean.AdInfoFeatureLoader;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告池加载器
 * 负责按配置加载广告池中的广告到缓存
 * 缓存不足时支持延迟重试
 */
public class AdPoolLoader {
    private static final String LOG_TAG = StringHelper.decode("");

    /**
     * Created eagerly; the private constructor makes getInstance the only way to reach it.
     */
    private static final AdPoolLoader INSTANCE = new AdPoolLoader();

    /**
     * Null until the first updateConfig with a non-null bean, and loadAdPools does nothing while
     * it is null; each update replaces it as a whole.
     */
    private BottomAdPoolConfig poolConfig;                           // 底部广告池配置缓存
    /**
     * While true, loadAdPools returns early, so only one delayed retry can be waiting at a time;
     * onRetryDelayElapsed clears it.
     */
    private boolean delayPending = false;                    // 延迟重试标志
    /**
     * Counts retry rounds in a row; it is reset to 0 when maxRetryCount is reached or when every
     * success position type has enough cached ads.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);                   // 重试次数计数器
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();            // 读写锁，保证线程安全
    /**
     * Only these types are checked by retryIfNeeded and used to raise maxRetryCount.
     */
    private final Set<Integer> successPositionTypes = new HashSet<>();   // 成功配置中的广告位类型集合
    /**
     * Starts at 2 and is only ever raised by updateConfig, never lowered.
     */
    private int maxRetryCount = 2;                           // 最大重试次数
    /**
     * Keyed by String.valueOf(positionType), the same key form used for the cache count; holds
     * preloads that have started but have not yet called back.
     */
    private final Map<String, Integer> poolLoadCounts = new HashMap<>();             // 按广告位类型记录正在加载的广告数量
    /**
     * True from the start of a load chain until the item list is empty; while true, loadAdPools
     * refuses to start a second chain.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);                // 当前是否正在按照配置进行广告加载中

    private AdPoolLoader() {
    }

    /**
     * 获取单例实例
     *
     * @return AdPoolLoader实例
     */
    public static AdPoolLoader getInstance() {
        return INSTANCE;
    }

    /**
     * 检查指定广告位类型的缓存数量是否低于最小缓存数量
     *
     * @param positionType 广告位类型
     * @return true: 缓存不足（需要加载），false: 已满足（不需要加载）
     */
    private boolean needsLoad(int positionType) {
        int cachedCount = getCachedAdCount(positionType);
        int minCacheCount = getMinCacheCount(positionType);
        // Types with no success config get a minimum of 0, so they never need loading; for
        // example, 1 cached with a minimum of 2 gives true.
        boolean needsLoad = cachedCount < minCacheCount;

        String message = StringHelper.decode("") + positionType
                + StringHelper.decode("") + cachedCount
                + StringHelper.decode("") + minCacheCount
                + StringHelper.decode("") + needsLoad;
        return needsLoad;
    }


    /**
     * 获取指定广告位类型的缓存广告数量
     *
     * @param positionType 广告位类型
     * @return 缓存中的广告数量
     */
    private int getCachedAdCount(int positionType) {
        return AdCacheStore.getInstance().getCacheCount(String.valueOf(positionType), false);
    }

    /**
     * 检查正在加载的广告数量是否已达到最小缓存数量
     *
     * @param positionType 广告位类型
     * @param positionKey 计数键（广告位类型）
     * @return true: 已达到，false: 未达到
     */
    private boolean hasEnoughAds(String positionKey, int positionType) {
        // Compares only the in-flight count, not cached plus in-flight, with the minimum; for
        // example, a minimum of 2 with one preload running gives false, so one more preload may
        // start.
        try {
            cacheLock.readLock().lock();
            Integer loadCount = poolLoadCounts.get(positionKey);
            int currentCount = loadCount == null ? 0 : loadCount;

            int minCache = getMinCacheCount(positionType);
            return currentCount >= minCache;
        } finally {
            cacheLock.readLock().unlock();
        }
    }


    /**
     * 获取指定广告位类型的最小缓存数量
     *
     * @param positionType 广告位类型
     * @return 最小缓存数量，未配置时返回0
     */
    private int getMinCacheCount(int positionType) {
        // Success items are searched first and the first match decides, so a type listed in both
        // success and error items uses its success minimum.
        BottomAdPoolConfig config = poolConfig;
        if (config != null) {
            final List<BottomAdPoolConfig.SuccessPositionConfigItem> configItemList = config.successItems;
            if (configItemList != null) {
                for (BottomAdPoolConfig.SuccessPositionConfigItem item : configItemList) {
                    if (positionType == item.getAdPositionType()) {
                        int minCount = item.minCacheAdCount;
                        String message = StringHelper.decode("") + positionType
                                + StringHelper.decode("")
                                + minCount;
                        return minCount;
                    }
                }
            }
        }

        // A type found only in the error items, or nowhere, gets 0, so needsLoad is false for it
        // and its pool items are skipped.
        BottomAdPoolConfig errorConfig = poolConfig;
        if (errorConfig != null) {
            final List<BottomAdPoolConfig.ErrorPositionConfigItem> errorConfigItems = errorConfig.errorItems;
            if (errorConfigItems != null) {
                for (BottomAdPoolConfig.ErrorPositionConfigItem item : errorConfigItems) {
                    if (positionType == item.getAdPositionType()) {
                        String message = StringHelper.decode("") + item.getAdPoolId()
                                + StringHelper.decode("") + item.errorMsg
                                + StringHelper.decode("");
                        return 0;
                    }
                }
            }
        }

        String message = StringHelper.decode("") + positionType
                + StringHelper.decode("");
        return 0;
    }


    /**
     * 构建配置项列表
     *
     * @param config 底部广告池配置
     * @return 配置项列表
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> buildPoolItems(BottomAdPoolConfig config) {
        // Success items come before error items, so success pools are tried first. The list is new
        // on each call, so removing items while loading leaves the config lists unchanged.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> configItems = new LinkedList<>();
        final List<BottomAdPoolConfig.SuccessPositionConfigItem> successList = config.successItems;
        if (successList != null && !successList.isEmpty()) {
            configItems.addAll(successList);
        }
        final List<BottomAdPoolConfig.ErrorPositionConfigItem> errorPositionList = config.errorItems;
        if (errorPositionList != null && !errorPositionList.isEmpty()) {
            configItems.addAll(errorPositionList);
        }

        return configItems;
    }

    /**
     * 更新配置
     */
    public void updateConfig(HighEcpmPositionConfigBean highEcpmPositionConfig) {
        // A null bean leaves the previous config and retry ceiling in place.
        if (highEcpmPositionConfig == null) {
            return;
        }

        poolConfig = new BottomAdPoolConfig(highEcpmPositionConfig.successConfigs, highEcpmPositionConfig.errorConfigs);

        StringHelper.decode("");
        // Must run before the loop below, which reads the rebuilt successPositionTypes.
        updateSuccessPositions(poolConfig);
        // 根据最小缓存数量动态计算最大重试次数
        for (Integer positionType : successPositionTypes) {
            int minCache = getMinCacheCount(positionType);
            // The ceiling becomes the largest minimum plus 2; for example, minimums of 1 and 3
            // give max(2, 3, 5) = 5.
            maxRetryCount = Math.max(maxRetryCount, minCache + 2);
        }

    }

    /**
     * 判断后备池是否参与指定广告位的决策
     */
    public boolean isPoolAllowed(String poolId, PositionConfigBean positionConfig) {
        // Returns false only when the global base pool config has an entry for this position type
        // that lists poolId. Every missing-config case means the pool is allowed.
        final GlobalConfigBean globalConfig = AdConfigManager.getGlobalConfig();
        if (positionConfig == null || globalConfig == null
                || globalConfig.basePoolConfigList == null || globalConfig.basePoolConfigList.size() == 0) {
            StringHelper.decode("");
            return true;
        }

        if (AdCore.isDebug()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringHelper.decode(""));
            final List<GlobalConfigBean.BasePoolConfig> list = globalConfig.basePoolConfigList;

            for (GlobalConfigBean.BasePoolConfig allConfig : list) {
                stringBuilder.append(StringHelper.decode(""));
                stringBuilder.append(allConfig.adPositionType);
                stringBuilder.append(StringHelper.decode(""));
                if (allConfig.adPoolIds != null) {
                    for (String adId : allConfig.adPoolIds) {
                        stringBuilder.append(adId);
                        stringBuilder.append(StringHelper.decode(""));
                    }
                }
                stringBuilder.append(StringHelper.decode(""));
            }
            stringBuilder.toString();
        }

        int positionType = positionConfig.getAdPositionType();
        final List<GlobalConfigBean.BasePoolConfig> list = globalConfig.basePoolConfigList;

        // The first entry with a matching position type decides; later entries for the same type
        // are never read.
        for (GlobalConfigBean.BasePoolConfig allConfig : list) {
            if (positionType == allConfig.adPositionType) {
                if (allConfig.adPoolIds == null || allConfig.adPoolIds.isEmpty()) {
                    String message = StringHelper.decode("") + positionType
                            + StringHelper.decode("");
                    return true;
                }

                // For example, adPoolIds ["p1", "p2"] gives false for "p1" and true for "p3".
                boolean configResult = !allConfig.adPoolIds.contains(poolId);
                String message = StringHelper.decode("") + poolId
                        + StringHelper.decode("") + positionType
                        + StringHelper.decode("") + configResult;
                return configResult;
            }
        }
        String message = StringHelper.decode("") + positionType
                + StringHelper.decode("");
        return true;
    }

    /**
     * Without high-eCPM enabled, the current poolConfig is loaded at once. Otherwise loading waits
     * for the config request, and it runs whether the request succeeds or fails.
     */
    public void refreshConfig() {
        if (!isHighEcpmEnabled()) {
            // 如果未启用高价设置，则直接加载配置
            loadAdPools();
            return;
        }

        StringHelper.decode("");
        ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener
                = new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> highEcpmPositionConfig) {
                // The callback argument is not used; the stored config is read again from
                // AdConfigManager and turned into poolConfig before loading.
                updateConfig(AdConfigManager.getHighEcpmPositionConfig());
                loadAdPools();
            }

            @Override
            public void onFail(String errorMessage) {
                // On failure, loading goes ahead with whatever poolConfig is already held.
                loadAdPools();
            }
        };
        HighEcpmConfigManager.getInstance().requestConfig(listener);
    }

    /**
     * 按配置加载广告池列表（公开方法）
     */
    public void loadAdPools() {
        // 前置检查
        if (poolConfig == null) {
            StringHelper.decode("");
            return;
        }
        // Both guards stop a second chain from running over the first one's shared list and
        // counters.
        if (isLoading()) {
            StringHelper.decode("");
            return;
        }
        if (isDelayPending()) {
            StringHelper.decode("");
            return;
        }
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> poolItems = buildPoolItems(poolConfig);
        if (!poolItems.isEmpty()) {
            loadPoolItems(poolItems);
        } else {
            StringHelper.decode("");
        }
    }

    private boolean isLoading() {
        return loading.get();
    }

    // 处理延迟重试逻辑
    private void scheduleDelayedRetry(long delayMillis) {
        // Set before the task is posted, so loadAdPools calls made during the delay are refused.
        delayPending = true;
        ThreadUtils.runInUIThreadDelayed(this::onRetryDelayElapsed, delayMillis);
        String message = StringHelper.decode("")
                + delayMillis / 1000L + StringHelper.decode("");
    }

    private boolean isDelayPending() {
        return delayPending;
    }

    private void handleRetry() {
        // With maxRetryCount 2: the first round gives 1, below 2, so a retry is scheduled; the
        // next short round gives 2, so retries stop and the count resets. Only one delayed retry
        // happens.
        final int retries = retryCount.incrementAndGet();
        if (retries >= maxRetryCount) {
            String message = StringHelper.decode("") + maxRetryCount + StringHelper.decode("");
            retryCount.set(0);
        } else {
            // 30000 ms is 30 seconds before onRetryDelayElapsed runs on the UI thread.
            scheduleDelayedRetry(30000);
            String message = StringHelper.decode("") + retries + StringHelper.decode("") + maxRetryCount;
        }
    }

    private void onRetryDelayElapsed() {
        // Must be cleared before refreshConfig, or loadAdPools would see the pending flag and
        // return without loading.
        delayPending = false;
        StringHelper.decode("");
        refreshConfig();
    }

    /**
     * 判断是否启用了高价配置
     */
    private boolean isHighEcpmEnabled() {
        final HighEcpmPositionConfigBean highEcpmConfig = AdConfigManager.getHighEcpmPositionConfig();
        return HighEcpmConfigManager.getInstance().isEnabled(highEcpmConfig);
    }

    private void retryIfNeeded() {
        StringHelper.decode("");
        boolean isRetryNeeded = false;
        // Every type is checked, but one short type is enough to count the whole round as needing
        // a retry.
        for (Integer positionType : successPositionTypes) {
            if (needsLoad(positionType)) {
                isRetryNeeded = true;
            }
        }

        if (isRetryNeeded) {
            handleRetry();
        } else {
            StringHelper.decode("");
            retryCount.set(0);
        }
    }


    private void loadPoolItems(List<BottomAdPoolConfig.BottomAdPoolConfigItem> configItems) {
        // End of the chain: loading is cleared first, so a retry started from here can load again.
        if (configItems == null || configItems.isEmpty()) {
            loading.set(false);
            StringHelper.decode("");
            retryIfNeeded();
            return;
        }
        loading.set(true);
        loadPoolItem(configItems);
        return;
    }

    private void loadPoolItem(List<BottomAdPoolConfig.BottomAdPoolConfigItem> configItems) {
        // 每次只处理一个配置项
        final BottomAdPoolConfig.BottomAdPoolConfigItem configItem = configItems.get(0);

        // Takes the head of the shared list; every step removes its item, so the list shrinks
        // until it is empty.
        int positionType = configItem.getAdPositionType();
        // 执行加载逻辑
        String currentPoolId = configItem.getAdPoolId();
        String startMessage = StringHelper.decode("")
                + currentPoolId + StringHelper.decode("") + positionType;
        // 正在加载的数量按广告位类型计数
        final String positionKey = String.valueOf(positionType);

        boolean adLoadNeed = needsLoad(positionType);
        // Loads only when the cache is below the minimum and the preloads already running for this
        // type have not reached it.
        if (adLoadNeed && !hasEnoughAds(positionKey, positionType)) {
            // Counted before the preload starts, so later items of the same type in this chain see
            // the in-flight ad in hasEnoughAds.
            incrementPoolCount(positionKey);

            SceneAdRequest adRequest = new SceneAdRequest(currentPoolId);
            // Both callbacks free the in-flight slot and then continue the chain with the same
            // list object, so loading moves on whether the ad loaded or failed.
            AdWorker adWorker = new AdWorker(AdCore.getContext(), adRequest, new AdWorkerParams(), new SimpleAdListener() {
                @Override
                public void onAdFailed(String errorMsg) {
                    super.onAdFailed(errorMsg);
                    // 加载失败时：
                    // 1. 减少正在加载的广告数量计数
                    decrementPoolCount(positionKey);

                    // 2. 构造日志信息
                    StringHelper.decode("");
                    String message = StringHelper.decode("")
                            + currentPoolId
                            + StringHelper.decode("")
                            + positionType;
                    // 3. 继续加载下一个配置项
                    loadPoolItems(configItems);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // 加载成功时：
                    // 1. 减少正在加载的广告数量计数
                    decrementPoolCount(positionKey);

                    // 2. 构造日志信息
                    StringHelper.decode("");
                    String message = StringHelper.decode("")
                            + currentPoolId
                            + StringHelper.decode("")
                            + positionType;

                    // 3. 继续加载下一个配置项
                    loadPoolItems(configItems);
                }
            });
            // AdInfoFeatureLoader is built from the config item currently being loaded.
            adWorker.preload(new AdInfoFeatureLoader(configItem));
            // After a started preload, the chain does not continue here; it resumes only from
            // onAdFailed or onAdLoaded, and loading stays true until then.
            configItems.remove(configItem);
            String message = StringHelper.decode("")
                    + currentPoolId + StringHelper.decode("")
                    + positionType;
            return;
        }
        // 当前配置项已处理完毕，更新处理状态
        String reason = StringHelper.decode(!adLoadNeed ? "" : "");
        String message = StringHelper.decode("") + reason
                + StringHelper.decode("")
                + currentPoolId + StringHelper.decode("")
                + positionType;
        // A skipped item is dropped and the next one is handled at once in the same call stack, so
        // a run of skipped items nests that many calls.
        configItems.remove(configItem);
        loadPoolItems(configItems);
    }

    /**
     * 递增正在加载的广告数量
     *
     * @param positionKey 计数键（广告位类型）
     */
    private void incrementPoolCount(String positionKey) {
        cacheLock.writeLock().lock();
        try {
            Integer currentCount = poolLoadCounts.get(positionKey);
            // A missing key counts as 0, so the first preload for a type stores 1.
            int newCount = currentCount == null ? 1 : currentCount + 1;
            poolLoadCounts.put(positionKey, newCount);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    /**
     * 减少正在加载的广告数量
     *
     * @param positionKey 计数键（广告位类型）
     */
    private void decrementPoolCount(String positionKey) {
        cacheLock.writeLock().lock();
        try {
            // The key always exists because loadPoolItem increments it before the preload; the
            // result is clamped so it never drops below 0.
            int newCount = Math.max(0, poolLoadCounts.get(positionKey).intValue() - 1);
            poolLoadCounts.put(positionKey, newCount);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }


    /**
     * 更新成功广告位类型集合（私有方法）
     *
     * @param config 底部广告池配置
     */
    private void updateSuccessPositions(BottomAdPoolConfig config) {
        final List<BottomAdPoolConfig.SuccessPositionConfigItem> successList = config.successItems;
        // Cleared first so that types dropped from the new config are no longer checked by
        // retryIfNeeded.
        successPositionTypes.clear();
        if (successList != null) {
            for (PositionConfigBean positionConfigItem : successList) {
                int adPositionType = positionConfigItem.getAdPositionType();
                successPositionTypes.add(adPositionType);
                String message = StringHelper.decode("") + adPositionType;
            }
        }
    }

}
