/*
 * Logs a failed server call's message as a warning; a null message is written as the text null.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;

/**
 * Notes a server call's failure.
 */
public final class NetErrorHandler {

    private NetErrorHandler() {
    }

    public static void handleNetError(Context context, VolleyError error) {
        Log.w("NetErrorHandler", String.valueOf(error.getMessage()));
    }
}
