package com.xm.ark.support.functions.common;

/**
 * Hears why a call failed.
 */
public interface CallBackErrorListener {
    void onError(CommonResp error);
}
