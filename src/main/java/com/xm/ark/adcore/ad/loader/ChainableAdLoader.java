package com.xm.ark.adcore.ad.loader;

/**
 * A step of a position's loading: a group of its waterfall, or the wrapper of its bidders.
 */
public interface ChainableAdLoader {
    int IDLE = 0;
    int LOADING = 1;
    int SUCCEEDED = 2;
    int FAILED = 3;
    /** The group had no loader to try. */
    int BLOCKED = 4;

    void load();

    void addLoader(AdLoader loader);

    void setNext(ChainableAdLoader next);

    ChainableAdLoader getNext();

    boolean hasNext();

    void setWrapper(WrapperAdLoader wrapper);

    void setBestWaiting(int bestWaiting);

    int getBestWaiting();

    int getCode();

    boolean isSucceeded();

    boolean isBlocked();

    /** The waterfall stopped here. */
    boolean isTerminal();

    /** The step never ran, so it can still be tried. */
    boolean isRetryable();
}
