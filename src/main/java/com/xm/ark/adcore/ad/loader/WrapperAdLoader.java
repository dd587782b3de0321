package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A position's bidders, loaded all at once beside its waterfall: once its wait strategy is
 * settled, or the best-waiting time ran out with an ad in hand, the highest price wins and the
 * other loaded ads are kept in the cache.
 */
public class WrapperAdLoader extends LoaderChain {
    private final List<AdLoader> loadedAds = new ArrayList<>();
    private ChainableAdLoader chain;
    private WaitStrategy strategy;
    private int finished;
    private boolean chainDone;
    private boolean decided;

    public WrapperAdLoader(AdLoadInfo info) {
        super(info);
    }

    public void setChain(ChainableAdLoader chain) {
        this.chain = chain;
    }

    public ChainableAdLoader getInnerLoader() {
        return chain;
    }

    public void setStrategy(WaitStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void load() {
        code = LOADING;
        for (AdLoader loader : new ArrayList<>(loaders)) {
            loader.load();
        }
        chainDone = chain == null;
        if (chain != null) {
            chain.load();
        }
        if (getBestWaiting() > 0) {
            ThreadUtils.runInUIThreadDelayed(() -> decide(hasLoaded()), getBestWaiting());
        }
        decide(strategy.isSettled());
    }

    @Override
    void onLoaderLoaded(AdLoader loader) {
        finished++;
        loadedAds.add(loader);
        decide(strategy.isSettled());
    }

    @Override
    void onLoaderFailed(AdLoader loader) {
        finished++;
        decide(strategy.isSettled());
    }

    /** The waterfall ended, with its ad or none. */
    void onChainDone(AdLoader loader) {
        chainDone = true;
        if (loader != null) {
            loadedAds.add(loader);
        }
        decide(strategy.isSettled());
    }

    boolean hasLoaded() {
        return !loadedAds.isEmpty();
    }

    boolean biddersFinished() {
        return finished >= loaders.size();
    }

    boolean allFinished() {
        return biddersFinished() && chainDone;
    }

    private void decide(boolean settled) {
        if (decided || !(settled || allFinished())) {
            return;
        }
        decided = true;
        AdLoader best = null;
        for (AdLoader loader : loadedAds) {
            if (best == null || loader.getEcpm() > best.getEcpm()) {
                best = loader;
            }
        }
        for (AdLoader loader : loadedAds) {
            if (loader != best) {
                AdCacheStore.getInstance().addToPool(String.valueOf(loader.getPositionType()), loader);
            }
        }
        if (best != null) {
            code = SUCCEEDED;
            info.getWorker().onLoaderLoaded(best);
        } else {
            code = FAILED;
            info.getWorker().onChainFailed(this);
        }
    }
}

/** The bidders of a waterfall position. */
class BestWrapper extends WrapperAdLoader {
    BestWrapper(AdLoadInfo info) {
        super(info);
    }
}

/** The bidders of a bidding position, whose loaders preload. */
class PreloadBestWrapper extends WrapperAdLoader {
    PreloadBestWrapper(AdLoadInfo info) {
        super(info);
    }
}
