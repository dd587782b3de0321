package com.xm.ark.base.net;

import android.content.Context;

/**
 * A controller of one group of the SDK's server calls.
 */
public abstract class BaseNetController {

    protected final Context mContext;

    protected BaseNetController(Context context) {
        mContext = context.getApplicationContext();
    }

    /** The name of the server function that the group calls. */
    protected abstract String getFunName();

    /** The server that the group calls. */
    protected String getHost() {
        return NetSeverUtils.getHost();
    }

    protected String getUrl(String path) {
        return NetSeverUtils.getUrl(getHost(), getFunName(), path);
    }

    protected String getNewUrl(String path) {
        return getUrl(path);
    }

    protected NetRequest.NetRequestBuilder requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }
}
