package com.xm.ark.adcore.ad.loader;

/**
 * When a wrapper has heard enough to pick its best ad.
 */
public abstract class WaitStrategy {
    protected final WrapperAdLoader wrapper;

    protected WaitStrategy(WrapperAdLoader wrapper) {
        this.wrapper = wrapper;
    }

    abstract boolean isSettled();
}

/** A waterfall position's bidders: every bidder and the waterfall have answered. */
class DefaultWaitStrategy extends WaitStrategy {
    DefaultWaitStrategy(WrapperAdLoader wrapper) {
        super(wrapper);
    }

    @Override
    boolean isSettled() {
        return wrapper.allFinished();
    }
}

/** A bid config: all bids are in and one of them filled. */
class BidWaitStrategy extends WaitStrategy {
    BidWaitStrategy(WrapperAdLoader wrapper) {
        super(wrapper);
    }

    @Override
    boolean isSettled() {
        return wrapper.biddersFinished() && wrapper.hasLoaded();
    }
}

/** An auto strategy: the first ad that fills. */
class AutoWaitStrategy extends WaitStrategy {
    AutoWaitStrategy(WrapperAdLoader wrapper) {
        super(wrapper);
    }

    @Override
    boolean isSettled() {
        return wrapper.hasLoaded();
    }
}
