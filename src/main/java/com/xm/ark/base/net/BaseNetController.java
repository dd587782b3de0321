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
}
