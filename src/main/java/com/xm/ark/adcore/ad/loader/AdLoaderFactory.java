/*
 * Turns one ad position's configuration into a runnable structure of ad loaders: a linked sequence
 * of priority chains, optionally fronted by a wrapper that races ECPM-capable bid sources.
 * createLoaders makes two passes. The bid-config list feeds a lazily created BestWrapper or
 * PreloadBestWrapper, and the regular config list, filtered through prepareLoader, is grouped into
 * chains by consecutive priority. Both passes build each loader through buildLoader, which
 * resolves the platform's ad source and falls back through createAdLoader's factories. Rejected
 * sources are reported through AdStatisticsReporter with a numeric code rather than thrown.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.ConfiguredAdSource;
import com.xm.ark.adcore.core.AdCore;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdLoaderListener;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringHelper;

import java.util.ArrayList;

import unnamed.AdStatisticsReporter;

/**
 * 加载器工厂类
 *
 *
 * 1. 在工厂内部完成 Loader 构建和初始化参数设置
 * 2. 返回加载器链（ChainableAdLoader），自动处理 Wrapper
 * 3. 提供错误信息
 * 4. 支持统计上报
 * 5. 支持限制检查和屏蔽检查
 *
 */
public class AdLoaderFactory {

    /**
     * Per-request inputs for createLoaders and prepareLoader; worker, context and positionConfig
     * are dereferenced without null checks, so all three must be set.
     */
    public static final class LoadParams {
        /**
         * Passed to buildLoader, where it serves as both the target worker id and the session id
         * of every loader built.
         */
        public String placeId;
        /**
         * Selects the bidding path: PreloadBestWrapper plus the Bid/AutoBid chains, and rejection
         * of loaders that cannot preload.
         */
        public boolean bidding;
        public Context context;
        public PositionConfigBean positionConfig;
        public AdWorker worker;
        public String tag;
        public SceneAdRequest request;
        /**
         * Time spent fetching the strategy config; copied into the shared scene state and into
         * every loader.
         */
        public long requestConfigTimeCost;
    }

    /**
     * 创建加载器链
     *
     * <p>工厂内部完成：</p>
     * <ul>
     *   <li>Loader 实例化和初始化</li>
     *   <li>设置 SceneAdRequest 和 requestConfigTimeCost</li>
     *   <li>限制检查（Ecpm 限制、显示次数限制）</li>
     *   <li>屏蔽检查</li>
     *   <li>统计上报</li>
     *   <li>竞价配置处理</li>
     *   <li>Wrapper 包装（自动选择 BestWrapper 或 PreloadBestWrapper）</li>
     *   <li>Chain 构建（按策略选择对应的 Chain）</li>
     * </ul>
     *
     * @param loadParams 待校验加载参数
     * @return 存在 Wrapper 时返回 Wrapper，否则返回首个加载器链
     */
    public static ChainableAdLoader createLoaders(LoadParams loadParams) {
        // Unpacks the parameters once so the two passes below work from the same values.
        String placeId = loadParams.placeId;
        boolean bidding = loadParams.bidding;
        Context context = loadParams.context;
        PositionConfigBean positionConfig = loadParams.positionConfig;
        AdWorker worker = loadParams.worker;
        String tag = loadParams.tag;

        String adPosition = worker.getAdPosition();
        IAdLoaderListener listener = worker.getListener();
        AdWorkerParams params = worker.getParams();
        SceneAdRequest request = loadParams.request;
        long requestConfigTimeCost = loadParams.requestConfigTimeCost;

        // These two flags, with hasBidConfig below, decide which chain class and which wait
        // strategy are used.
        boolean autoStrategy = positionConfig.isAutoStrategy();
        boolean bidStrategy = positionConfig.isBidStrategy();

        // 判断是否存在竞价配置
        boolean hasBidConfig = bidStrategy && positionConfig.getBidConfigs() != null
                && positionConfig.getBidConfigs().size() > 0
                && !positionConfig.isConfigFromCache();


        // 日志开启时构建提示信息
        if (LogUtils.isDebug() && bidStrategy && !hasBidConfig) {
            if (positionConfig.isConfigFromCache()) {
                StringHelper.decode("");
                String message = StringHelper.decode("") + adPosition + StringHelper.decode("");
            } else {
                StringHelper.decode("");
                String message = StringHelper.decode("") + adPosition + StringHelper.decode("");
            }
        }

        // Copied into every AdLoadInfo built below, for both the wrapper and the chains.
        String autoStrategyId = positionConfig.getAutoStrategyId();

        // Collects loaders from the regular pass; they are attached together with the wrapper at
        // the end unless the auto strategy is on.
        LoaderChainBuilder builder = new LoaderChainBuilder(adPosition);

        // The position type picks the global per-type settings; cacheExpireTime goes to each
        // loader and bestWaiting to the wrapper and each chain.
        int adPositionType = positionConfig.getAdPositionType();
        GlobalConfigBean.AdPositionConfig globalConfig = AdConfigManager.getInstance().getPositionConfig(adPositionType);
        int cacheExpireTime = globalConfig.cacheExpireTime;
        int bestWaiting = globalConfig.bestWaiting;
        // Null lists become empty lists, so both loops below can iterate without null checks.
        ArrayList<PositionConfigBean.PositionConfigItem> bidItems = positionConfig.getBidConfigs() != null ? positionConfig.getBidConfigs() : new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> confItems = positionConfig.getAdConfig() != null ? positionConfig.getAdConfig() : new ArrayList<>();
        // With a usable bid config, the regular list is replaced by one blank item. The second
        // loop then runs exactly once, building a single priority-1 chain with no loaders of its
        // own.
        if (hasBidConfig) {
            confItems = new ArrayList<>();
            confItems.add(new PositionConfigBean.PositionConfigItem());
        }

        // The filter exists only when bidding is globally enabled; a null filter lets every item
        // through in both passes.
        BidFilter bidFilter = null;
        if (AdCore.isBiddingEnabled()) {
            bidFilter = new DefaultBidFilter();
        }

        // One scene state object is shared by the wrapper's and every chain's AdLoadInfo, so
        // request and timing data stay the same across them.
        AdLoadInfo.AdSceneState sceneState = new AdLoadInfo.AdSceneState();
        sceneState.setRequest(request);
        sceneState.setRequestConfigTimeCost(requestConfigTimeCost);

        // Both wrappers start null and are created only when the first qualifying loader arrives.
        // hasSkipped collects whether any item was filtered out, for the toast at the end.
        BestWrapper tempWrapper = null;
        PreloadBestWrapper tempBidWrapper = null;
        boolean hasSkipped = false;
        // 遍历竞价配置，将加载器加入 Wrapper
        for (PositionConfigBean.PositionConfigItem positionConfigItem : bidItems) {
            // A filtered bid item is skipped before any loader is built, so nothing is reported
            // for it beyond the toast flag.
            if (bidFilter != null && bidFilter.shouldSkip(positionConfigItem)) {
                hasSkipped = true;
                continue;
            }

            // A null result means buildLoader could not resolve the source or produce a real
            // loader; it has already reported the failure, so the item is just dropped.
            AdLoader loader = buildLoader(placeId, context, positionConfigItem, listener, params, request, requestConfigTimeCost, adPosition, worker, cacheExpireTime);
            if (loader == null) {
                String adPlatform = positionConfigItem.getAdPlatform();
                String message = StringHelper.decode("") + adPlatform;
                String platformMessage = adPlatform + StringHelper.decode("");
                continue;
            }

            // 设置限制配置
            loader.setLimitConfig(positionConfig);

            StringHelper.decode("");
            StringHelper.decode("");
            StringHelper.decode("");
            StringHelper.decode("");
            StringHelper.decode("");

            positionConfigItem.getAdId();

            // The checker holds no state, so a fresh instance per item behaves the same as a
            // shared one.
            PlatformChecker checker = new PlatformChecker();
            // 1. 排除检查
            if (checker.isExcluded(positionConfigItem)) {
                // Block codes 1, 2 and 3 say which check rejected the source; prepareLoader uses
                // the same codes plus 4 for show-count exhaustion.
                AdStatisticsReporter.reportBlock(loader.getStatisticsAdBean(), 1);
                StringHelper.decode("");
                StringHelper.decode("");
                StringHelper.decode("");
                StringHelper.decode("");
                continue;
            }

            // 2. 限制检查
            if (checker.isLimited(positionConfigItem)) {
                AdStatisticsReporter.reportBlock(loader.getStatisticsAdBean(), 2);
                StringHelper.decode("");
                StringHelper.decode("");
                StringHelper.decode("");
                StringHelper.decode("");
                continue;
            }

            // 3. 屏蔽检查
            if (checker.isBlocked(positionConfigItem)) {
                AdStatisticsReporter.reportBlock(loader.getStatisticsAdBean(), 3);
                StringHelper.decode("");
                StringHelper.decode("");
                StringHelper.decode("");
                StringHelper.decode("");
                continue;
            }

            StringHelper.decode("");
            StringHelper.decode("");
            StringHelper.decode("");
            StringHelper.decode("");
            // 仅支持计算 ECPM 的广告源加入 Wrapper
            if (loader.isSupportCalculateECPM()) {
                AdLoadInfo adLoadInfo = new AdLoadInfo();
                adLoadInfo.setWorker(worker);
                // Priority 0 marks the wrapper's info; chains carry the config priority or 1.
                adLoadInfo.setPriority(0);
                adLoadInfo.setPosId(adPosition);
                adLoadInfo.setTag(tag);
                adLoadInfo.setListener(listener);
                adLoadInfo.setContext(context);
                adLoadInfo.setParams(params);
                adLoadInfo.setStgId(positionConfig.getStgId());
                adLoadInfo.setAdPositionType(adPositionType);
                adLoadInfo.setPlaceId(placeId);
                adLoadInfo.setLoadState(sceneState);
                adLoadInfo.setAutoStrategy(autoStrategy);
                adLoadInfo.setAutoStrategyId(autoStrategyId);
                adLoadInfo.setBidStrategy(bidStrategy);
                if (bidding) {
                    // On the bidding path only preloadable loaders can join the wrapper; others
                    // are reported with code 508 and left out.
                    if (!loader.isSupportPreLoad()) {
                        loader.fixBidAutoStatistics(false);
                        AdStatisticsReporter.reportFailure(loader.getStatisticsAdBean(), 508, StringHelper.decode(""));
                        String message = StringHelper.decode("") + positionConfigItem.getAdPlatform();
                    } else {
                        // 延迟初始化竞价 Wrapper
                        if (tempBidWrapper == null) {
                            // The wrapper is built from the AdLoadInfo of the first loader that
                            // reaches it; later loaders are only added, and their own AdLoadInfo
                            // is discarded.
                            tempBidWrapper = new PreloadBestWrapper(adLoadInfo);
                            tempBidWrapper.setBestWaiting(bestWaiting);
                            // 根据策略模式选择等待策略
                            tempBidWrapper.setStrategy(selectStrategy(tempBidWrapper, autoStrategy, hasBidConfig));
                        }
                        tempBidWrapper.addLoader(loader);
                        // 设置等待时长
                        loader.getStatisticsAdBean().setStratifyBestWaiting(tempBidWrapper.getBestWaiting());
                    }
                } else {
                    if (tempWrapper == null) {
                        tempWrapper = new BestWrapper(adLoadInfo);
                        tempWrapper.setBestWaiting(bestWaiting);
                        // 根据策略模式选择等待策略
                        tempWrapper.setStrategy(selectStrategy(tempWrapper, autoStrategy, hasBidConfig));
                    }
                    tempWrapper.addLoader(loader);
                    // 设置等待时长
                    loader.getStatisticsAdBean().setStratifyBestWaiting(tempWrapper.getBestWaiting());
                }
            }
        }

        // 遍历广告配置生成加载器链
        int prevPriority = -1;
        // chain is the chain currently being filled; head and tail form the singly linked list of
        // chains joined with setNext.
        ChainableAdLoader chain = null;

        ChainableAdLoader head = null;
        ChainableAdLoader tail = null;

        for (PositionConfigBean.PositionConfigItem positionConfigItem : confItems) {
            // In auto or bid-config mode no loaders are built here; the loop only creates the
            // chain object that drives that mode.
            boolean skip = autoStrategy || hasBidConfig;
            AdLoader loader = null;
            if (!skip) {
                // 调用 prepareLoader 完成检查处理
                LoaderResult result = prepareLoader(loadParams, positionConfigItem, globalConfig, bidFilter);
                // The OR keeps a skip flag set by the first pass or by any earlier item.
                hasSkipped = hasSkipped | result.toastNeeded;
                loader = result.loader;
                // Continuing before the chain step means a rejected item never opens a new
                // priority group.
                if (loader == null) {
                    // 广告源创建失败或已屏蔽/限制,跳过该配置项
                    continue;
                }

                // 添加到 Builder
                builder.add(loader);
            }

            // Forcing priority 1 in skip mode makes every item after the first match prevPriority,
            // so at most one chain is ever created.
            int priority = positionConfigItem.getPriorityS();
            if (skip) {
                priority = 1;
            }
            // A new chain opens whenever the priority differs from the previous surviving item,
            // not from all earlier ones. Priorities 1,1,2,1 give three chains (1, 2, 1), and the
            // first two loaders share one chain.
            if (prevPriority != priority) {
                // 创建新的 chain
                AdLoadInfo adLoadInfo = new AdLoadInfo();
                adLoadInfo.setWorker(worker);
                adLoadInfo.setPriority(priority);
                adLoadInfo.setPosId(adPosition);
                adLoadInfo.setTag(tag);
                adLoadInfo.setListener(listener);
                adLoadInfo.setContext(context);
                adLoadInfo.setParams(params);
                adLoadInfo.setStgId(positionConfig.getStgId());
                adLoadInfo.setPlaceId(placeId);
                adLoadInfo.setLoadState(sceneState);
                adLoadInfo.setAdPositionType(adPositionType);
                adLoadInfo.setAutoStrategy(autoStrategy);
                adLoadInfo.setAutoStrategyId(autoStrategyId);
                adLoadInfo.setBidStrategy(bidStrategy);
                // The auto strategy takes precedence over bid config; if neither is set, the plain
                // or bid chain is chosen by the bidding flag alone.
                if (autoStrategy) {
                    if (bidding) {
                        chain = new AutoBidChain(adLoadInfo, positionConfig);
                    } else {
                        chain = new AutoChain(adLoadInfo, positionConfig);
                    }
                } else {
                    if (hasBidConfig) {
                        if (bidding) {
                            chain = new BidConfigChain(adLoadInfo, positionConfig);
                        } else {
                            chain = new ConfigChain(adLoadInfo, positionConfig);
                        }
                    } else if (bidding) {
                        chain = new BidChain(adLoadInfo);
                    } else {
                        chain = new PlainChain(adLoadInfo);
                    }
                }

                // 设置 Wrapper
                WrapperAdLoader wrapper = bidding ? tempBidWrapper : tempWrapper;
                // Every chain gets the same wrapper for the current mode; without a qualifying
                // loader in the first pass there is none to set.
                if (wrapper != null) {
                    chain.setWrapper(wrapper);
                }

                // Chains use the global bestWaiting directly, the same value given to the wrapper.
                chain.setBestWaiting(bestWaiting);

                // The first chain becomes the head; later ones are appended at the tail, so chain
                // order follows the config order.
                if (head == null) {
                    head = chain;
                    tail = chain;
                } else {
                    tail.setNext(chain);
                    tail = chain;
                }
                // Recorded only when a chain opens, since an equal priority means the current
                // chain keeps being used.
                prevPriority = priority;
            }

            // 加入当前 chain
            if (!skip) {
                // The loader goes into the tail, which is always the chain opened for this
                // priority group.
                if (loader != null) {
                    tail.addLoader(loader);
                }
            }
        }


        // 构建最终结果
        if (hasSkipped) {
            // Shows one short toast through the application context, however many items were
            // filtered out across both passes.
            Toast.makeText(AdCore.getContext(), StringHelper.decode(""), Toast.LENGTH_SHORT).show();
        }

        // 获取最终的 Wrapper
        WrapperAdLoader wrapper = bidding ? tempBidWrapper : tempWrapper;

        // 添加到 Builder（仅在无 autoStrategy 时）
        if (!autoStrategy) {
            // The wrapper may be null here when no bid loader qualified; attach receives it as it
            // is.
            builder.attach(wrapper, adPosition);
        }

        // 存在 Wrapper 时返回 Wrapper，否则返回首个 chain
        if (wrapper != null) {
            // The wrapper becomes the entry point and holds the head chain; with no surviving
            // chains it is returned without one.
            if (head != null) {
                wrapper.setChain(head);
            }
            // The caller gets the wrapper even if every regular item was rejected.
            return wrapper;
        }

        // May be null when no wrapper exists and no chain was created, for example with empty
        // config lists.
        return head;
    }

    /**
     * 准备单个加载器（核心处理方法）
     *
     * <p>内部完成 Loader 初始化和检查处理：</p>
     * <ul>
     *   <li>竞价过滤与 Ecpm 检查</li>
     *   <li>调用 buildLoader 实例化和初始化</li>
     *   <li>通过 PlatformChecker 进行排除、限制和屏蔽检查</li>
     *   <li>展示次数检查</li>
     * </ul>
     *
     * @param loadParams                             待校验加载参数
     * @param positionConfigItem 广告配置项
     * @param globalConfig       全局配置信息
     * @param bidFilter          竞价过滤器
     * @return LoaderResult 包含 Loader 实例、跳过标记和错误信息
     */
    protected static LoaderResult prepareLoader(
            LoadParams loadParams,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            GlobalConfigBean.AdPositionConfig globalConfig,
            @Nullable BidFilter bidFilter) {

        // Starts with a null loader, toastNeeded false and no message; each early return leaves
        // the loader null, which is how createLoaders spots a rejection.
        LoaderResult result = new LoaderResult();

        String placeId = loadParams.placeId;
        boolean bidding = loadParams.bidding;
        Context context = loadParams.context;
        PositionConfigBean positionConfig = loadParams.positionConfig;
        AdWorker worker = loadParams.worker;

        String adPosition = worker.getAdPosition();
        IAdLoaderListener listener = worker.getListener();
        AdWorkerParams params = worker.getParams();
        SceneAdRequest request = loadParams.request;
        long requestConfigTimeCost = loadParams.requestConfigTimeCost;

        // Only these two global values are used: the expiry goes to buildLoader and the wait time
        // to the loader's statistics at the end.
        int cacheExpireSeconds = globalConfig.cacheExpireTime;
        int bestWaitingMs = globalConfig.bestWaiting;

        // 检查竞价过滤
        if (bidFilter != null && bidFilter.shouldSkip(positionConfigItem)) {
            // Only this rejection sets toastNeeded, so only bid-filter skips in this pass lead to
            // the toast.
            result.toastNeeded = true;
            result.message = StringHelper.decode("");
            return result;
        }

        // 判断 ecpm 是否有效
        Double configuredEcpm = positionConfigItem.getThirdEcpm();
        // The ECPM gate applies only when the worker enables it and both values exist; a missing
        // value on either side lets the item pass.
        if (worker.isEcpmEnabled()) {
            if (worker.getEcpm() != null && configuredEcpm != null) {
                // A source is dropped when the worker's ECPM is at or above the configured one.
                // With a worker ECPM of 50.0, an item at 30.0 is rejected and an item at 80.0 goes
                // on.
                if (worker.getEcpm() >= configuredEcpm) {
                    result.message = StringHelper.decode("")
                            + positionConfigItem.getAdId() + StringHelper.decode("") + configuredEcpm
                            + StringHelper.decode("")
                            + worker.getEcpm() + StringHelper.decode("");
                    // Rejected before buildLoader runs, so nothing is reported for it and no toast
                    // is raised.
                    return result;
                }
            }
        }

        // Building happens only after the cheap filters, so rejected items never create a loader.
        AdLoader loader = buildLoader(placeId, context, positionConfigItem, listener, params, request, requestConfigTimeCost, adPosition, worker, cacheExpireSeconds);
        if (loader == null) {
            result.message = StringHelper.decode("") + positionConfigItem.getAdPlatform();
            return result;
        }


        // 设置限制配置
        loader.setLimitConfig(positionConfig);

        // 若不支持 preload，则失败返回
        if (bidding && !loader.isSupportPreLoad()) {
            // Same code 508 as the wrapper pass; on the bidding path a non-preloadable source is
            // unusable in chains as well.
            loader.fixBidAutoStatistics(false);
            AdStatisticsReporter.reportFailure(loader.getStatisticsAdBean(), 508, StringHelper.decode(""));

            result.message = StringHelper.decode("") + positionConfigItem.getAdPlatform();
            return result;
        }

        StringHelper.decode("");
        StringHelper.decode("");
        StringHelper.decode("");
        StringHelper.decode("");
        StringHelper.decode("");

        positionConfigItem.getAdId();

        // Runs the same three checks, with the same block codes, as the bid pass in createLoaders.
        PlatformChecker checker = new PlatformChecker();
        // 1. 排除检查
        if (checker.isExcluded(positionConfigItem)) {
            // The report goes against the built loader's statistics bean, which is why the checks
            // come after buildLoader.
            AdStatisticsReporter.reportBlock(loader.getStatisticsAdBean(), 1);
            StringHelper.decode("");
            StringHelper.decode("");
            StringHelper.decode("");
            StringHelper.decode("");
            result.message = StringHelper.decode("");
            return result;
        }

        // 2. 限制检查
        if (checker.isLimited(positionConfigItem)) {
            AdStatisticsReporter.reportBlock(loader.getStatisticsAdBean(), 2);
            StringHelper.decode("");
            StringHelper.decode("");
            StringHelper.decode("");
            StringHelper.decode("");
            result.message = StringHelper.decode("");
            return result;
        }


        // 3. 屏蔽检查
        if (checker.isBlocked(positionConfigItem)) {
            AdStatisticsReporter.reportBlock(loader.getStatisticsAdBean(), 3);
            StringHelper.decode("");
            StringHelper.decode("");
            StringHelper.decode("");
            StringHelper.decode("");
            result.message = StringHelper.decode("");
            return result;
        }


        // 设置当前广告源不需要在 loader 中进行次数记录与校验
        loader.setNeedRecordShowCount(false);
        StringHelper.decode("");
        StringHelper.decode("");

        // Ecpm 和展示次数的控制逻辑
        String recordShowCountKey = positionConfigItem.getRecordShowCountKey();
        // With no record key the loader keeps needRecordShowCount false, and no ECPM or count
        // check runs.
        if (recordShowCountKey == null) {
            StringHelper.decode("");
            StringHelper.decode("");
        } else {
            StringHelper.decode("");
            String keyMessage = StringHelper.decode("") + recordShowCountKey;
            // Integer.MAX_VALUE is the "no limit configured" value checked below; any other value
            // turns on the ECPM and show-count gate.
            int adSourceLimitEcpm = positionConfig.getEcpmLimit();
            StringHelper.decode("");
            String limitMessage = StringHelper.decode("") + adSourceLimitEcpm;
            // Without a configured limit the source is accepted and its shows are not counted.
            if (adSourceLimitEcpm == Integer.MAX_VALUE) {
                // 没有配置过 Ecpm 限制就不需要管 Ecpm 和显示次数
                StringHelper.decode("");
                StringHelper.decode("");
            } else {
                // 获取广告源的 Ecpm ，并检查
                StringHelper.decode("");
                StringHelper.decode("");
                StringHelper.decode("");

                // 从配置项获取当前上报的 Ecpm
                Double ecpm = configuredEcpm;
                String ecpmMessage = StringHelper.decode("") + ecpm;
                if (ecpm != null) {
                    // Only sources whose configured ECPM reaches the limit are counted and capped.
                    // With a limit of 100, an ECPM of 120 is capped and an ECPM of 90 is accepted
                    // uncounted.
                    if (ecpm >= adSourceLimitEcpm) {
                        StringHelper.decode("");
                        StringHelper.decode("");
                        int showCountLimit = positionConfigItem.getMaxShowCount();
                        StringHelper.decode("");
                        String showCountLimitString = StringHelper.decode("") + showCountLimit;
                        // The stored count for this record key is compared with the item's
                        // maximum. With a maximum of 3, a count of 3 rejects the source and a
                        // count of 2 accepts it.
                        int thisAdCount = ShowCountStore.getInstance().getCount(recordShowCountKey);
                        StringHelper.decode("");
                        String thisAdCountString = StringHelper.decode("") + thisAdCount;
                        // 标记该 Loader 需要记录展示次数
                        loader.setNeedRecordShowCount(true);
                        // 校验剩余量
                        if (thisAdCount >= showCountLimit) {
                            // Code 4 marks show-count exhaustion, apart from the three checker
                            // codes.
                            AdStatisticsReporter.reportBlock(loader.getStatisticsAdBean(), 4);
                            StringHelper.decode("");
                            StringHelper.decode("");
                            StringHelper.decode("");
                            StringHelper.decode("");
                            StringHelper.decode("");
                            StringHelper.decode("");
                            StringHelper.decode("");
                            StringHelper.decode("");
                            result.message = StringHelper.decode("");
                            return result;
                        }
                    } else {
                        StringHelper.decode("");
                        StringHelper.decode("");
                        StringHelper.decode("");
                        StringHelper.decode("");
                    }
                } else {
                    StringHelper.decode("");
                    StringHelper.decode("");
                }
            }
        }

        StringHelper.decode("");
        StringHelper.decode("");
        StringHelper.decode("");
        StringHelper.decode("");
        StringHelper.decode("");
        StringHelper.decode("");

        // 设置等待时长
        loader.getStatisticsAdBean().setStratifyBestWaiting(bestWaitingMs);

        // 设置返回值
        result.loader = loader;

        // Reached only when every gate passed; the loader is non-null and toastNeeded is false.
        return result;
    }

    /**
     * 平台检查器
     *
     * <ul>
     *   <li>排除检查</li>
     *   <li>限制检查</li>
     *   <li>屏蔽检查</li>
     * </ul>
     */
    private final static class PlatformChecker {

        /**
         * 检查是否在排除列表中
         *
         * @param item 广告配置项
         * @return true-应跳过; false-不跳过（当前始终返回 false）
         */
        public boolean isExcluded(PositionConfigBean.PositionConfigItem item) {
            StringHelper.decode("");
            StringHelper.decode("");
            if (item.getAdPlatform().equals(StringHelper.decode(""))) {
                StringHelper.decode("");
                StringHelper.decode("");
            }
            return false;
        }

        /**
         * 检查是否在限制列表中
         *
         * @param item 广告配置项
         * @return true-应跳过; false-检查通过（当前始终返回 false）
         */
        public boolean isLimited(PositionConfigBean.PositionConfigItem item) {
            StringHelper.decode("");
            StringHelper.decode("");
            String adPlatform = item.getAdPlatform();
            item.getAdPositionType();
            if (adPlatform.equals(StringHelper.decode(""))) {
                StringHelper.decode("");
                StringHelper.decode("");
            }
            return false;
        }

        /**
         * 检查是否在屏蔽列表中
         *
         * @param item 广告配置项
         * @return true-不可使用; false-可使用（当前始终返回 false）
         */
        public boolean isBlocked(PositionConfigBean.PositionConfigItem item) {
            StringHelper.decode("");
            StringHelper.decode("");
            return false;
        }
    }

    /**
     * 加载结果封装类
     */
    protected final static class LoaderResult {
        /** 加载器实例 */
        protected AdLoader loader;
        /** 是否有广告源被跳过，需要 Toast 提示 */
        protected boolean toastNeeded;
        /** 错误信息 */
        protected String message;
    }

    /**
     * 构建加载器实例（内部方法）
     *
     * <ul>
     *   <li>根据广告配置项创建 Loader 实例</li>
     *   <li>设置请求、耗时、会话和缓存过期时间等参数</li>
     * </ul>
     *
     * @param placeId                                会话 ID
     * @param context                                上下文
     * @param positionConfigItem 资源配置项
     * @param listener                               广告监听器
     * @param params                                 广告工作器参数
     * @param request                                场景请求上下文
     * @param requestConfigTimeCost                  当前场景策略请求配置耗时
     * @param sceneId                                场景 ID
     * @param worker                                 广告工作器
     * @param cacheExpireSeconds                     广告缓存过期时间
     * @return 加载器实例，失败返回 null
     */
    private static AdLoader buildLoader(String placeId,
                                        Context context,
                                        PositionConfigBean.PositionConfigItem positionConfigItem,
                                        IAdLoaderListener listener,
                                        AdWorkerParams params,
                                        SceneAdRequest request,
                                        long requestConfigTimeCost,
                                        String sceneId,
                                        AdWorker worker,
                                        int cacheExpireSeconds) {

        // The platform id is the only key used to resolve the ad source.
        String platformId = positionConfigItem.getAdPlatform();
        // 获取广告源实例
        AdSource source = AdSourceManager.getInstance().getSource(platformId);

        // 广告源不存在
        if (source == null) {
            // With no registered source, a throwaway FallbackAdLoader around a ConfiguredAdSource
            // is built just to get a statistics bean for the 501 report.
            String sourceLog = StringHelper.decode("") + platformId;
            AdSource adSource = new ConfiguredAdSource(platformId);
            AdStatisticsReporter.reportFailure(
                    new FallbackAdLoader(context, adSource, positionConfigItem, listener, params, sceneId).getStatisticsAdBean(),
                    501, StringHelper.decode(""));
            // Code 501 means "no source registered"; 502 below means "source exists but no loader
            // could be made".
            return null;
        }

        // 创建 Loader 实例
        AdLoader loader = createAdLoader(context, source, positionConfigItem, listener, params, sceneId);

        // 初始化参数
        loader.setSceneAdRequest(request);
        // Request data, target worker, session and cache expiry are set before the fallback check,
        // so the 502 report also carries the session id.
        loader.setRequestConfigTimeCost(requestConfigTimeCost);
        loader.setTargetWorker(worker, placeId);
        loader.setSessionId(placeId);
        loader.setCacheExpireTime(cacheExpireSeconds);
        // The statistics bean gets the same session id, linking reports to this request.
        loader.getStatisticsAdBean().setSessionId(placeId);

        // 检查是否为 FallbackAdLoader（未能创建对应加载器的广告源）
        if (loader instanceof FallbackAdLoader) {
            // A fallback loader is reported and discarded, so callers only ever receive a real
            // loader or null.
            AdStatisticsReporter.reportFailure(loader.getStatisticsAdBean(), 502, StringHelper.decode(""));
            return null;
        }

        return loader;
    }

    /**
     * 创建对应请求场景实例
     *
     * @param context                                上下文
     * @param source                                 广告源
     * @param positionConfigItem 资源配置项
     * @param listener                               广告监听器
     * @param params                                 广告工作器参数
     * @param sceneId                                场景 ID
     * @return 对应请求场景加载器实例
     */
    public static AdLoader createAdLoader(Context context,
                                      AdSource source,
                                      PositionConfigBean.PositionConfigItem positionConfigItem,
                                      IAdListener listener,
                                      AdWorkerParams params,
                                      String sceneId) {
        // Tries two factories in turn and ends with FallbackAdLoader, so this method never returns
        // null; buildLoader treats the fallback as a failure.
        AdLoader loader;

        // 优先尝试通过 unnamed.AdLoaderFactory 创建
        loader = unnamed.AdLoaderFactory.create(context, source, positionConfigItem, listener, params, sceneId);
        // A loader from the first factory wins; the component factory is asked only when the first
        // returns null.
        if (loader != null) {
            return loader;
        }

        // 尝试从组件化仓库创建
        loader = AdComponentLoaderFactory.createLoader(context, source, positionConfigItem, listener, params, sceneId);
        // Only a null from both factories leads to the fallback below.
        if (loader != null) {
            return loader;
        }

        // 未能创建则使用 FallbackAdLoader
        return new FallbackAdLoader(context, source, positionConfigItem, listener, params, sceneId);
    }

    /**
     * 根据策略模式选择等待策略
     *
     * @param wrapper 广告加载器包装器
     * @param autoStrategy 是否启用自动策略
     * @param hasBidConfig 是否存在竞价配置
     * @return 对应的等待策略实例
     */
    private static WaitStrategy selectStrategy(WrapperAdLoader wrapper, boolean autoStrategy, boolean hasBidConfig) {
        // The checks run in order, so with both flags true the auto wait strategy wins over the
        // bid one.
        if (autoStrategy) {
            // 自动策略模式：使用 AutoWaitStrategy
            return new AutoWaitStrategy(wrapper);
        } else if (hasBidConfig) {
            // 竞价模式：使用 BidWaitStrategy
            return new BidWaitStrategy(wrapper);
        } else {
            // 默认模式：使用 DefaultWaitStrategy
            return new DefaultWaitStrategy(wrapper);
        }
    }


}
