package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One group (one priority) of a position's waterfall: its loaders are tried in turn, and when all
 * failed the next group goes on. A loaded ad goes to the wrapper when one bids beside the
 * waterfall, else to the worker.
 */
public class LoaderChain implements ChainableAdLoader {
    protected final AdLoadInfo info;
    protected final List<AdLoader> loaders = new ArrayList<>();
    protected int code = IDLE;
    private ChainableAdLoader next;
    private WrapperAdLoader wrapper;
    private int bestWaiting;
    private int current;

    public LoaderChain(AdLoadInfo info) {
        this.info = info;
    }

    @Override
    public void addLoader(AdLoader loader) {
        loaders.add(loader);
        loader.setChain(this);
    }

    @Override
    public void load() {
        current = 0;
        if (loaders.isEmpty()) {
            code = BLOCKED;
            passOn();
            return;
        }
        code = LOADING;
        loaders.get(0).load();
    }

    void onLoaderLoaded(AdLoader loader) {
        code = SUCCEEDED;
        if (wrapper != null) {
            wrapper.onChainDone(loader);
        } else {
            info.getWorker().onLoaderLoaded(loader);
        }
    }

    void onLoaderFailed(AdLoader loader) {
        if (loaders.indexOf(loader) != current) {
            return;
        }
        if (++current < loaders.size()) {
            loaders.get(current).load();
            return;
        }
        code = FAILED;
        passOn();
    }

    private void passOn() {
        if (next != null) {
            next.load();
        } else if (wrapper != null) {
            wrapper.onChainDone(null);
        } else {
            info.getWorker().onChainFailed(this);
        }
    }

    @Override
    public void setNext(ChainableAdLoader next) {
        this.next = next;
    }

    @Override
    public ChainableAdLoader getNext() {
        return next;
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public void setWrapper(WrapperAdLoader wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void setBestWaiting(int bestWaiting) {
        this.bestWaiting = bestWaiting;
    }

    @Override
    public int getBestWaiting() {
        return bestWaiting;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public boolean isSucceeded() {
        return code == SUCCEEDED;
    }

    @Override
    public boolean isBlocked() {
        return code == BLOCKED;
    }

    @Override
    public boolean isTerminal() {
        return code == SUCCEEDED;
    }

    @Override
    public boolean isRetryable() {
        return code == IDLE;
    }
}

/** A plain waterfall group. */
class PlainChain extends LoaderChain {
    PlainChain(AdLoadInfo info) {
        super(info);
    }
}

/** A waterfall group while the position bids. */
class BidChain extends LoaderChain {
    BidChain(AdLoadInfo info) {
        super(info);
    }
}

/** The group of a position that the server's bid config decides: its bidders sit in the wrapper. */
class ConfigChain extends LoaderChain {
    ConfigChain(AdLoadInfo info, PositionConfigBean config) {
        super(info);
    }
}

class BidConfigChain extends LoaderChain {
    BidConfigChain(AdLoadInfo info, PositionConfigBean config) {
        super(info);
    }
}

/** The group of a position that the server's auto strategy decides: its bidders sit in the wrapper. */
class AutoChain extends LoaderChain {
    AutoChain(AdLoadInfo info, PositionConfigBean config) {
        super(info);
    }
}

class AutoBidChain extends LoaderChain {
    AutoBidChain(AdLoadInfo info, PositionConfigBean config) {
        super(info);
    }
}
