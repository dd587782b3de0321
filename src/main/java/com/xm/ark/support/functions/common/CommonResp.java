package com.xm.ark.support.functions.common;

import com.android.volley.VolleyError;

/**
 * A call's status and message.
 */
public class CommonResp {

    public final int status;
    public final String msg;

    public CommonResp(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    /** A failed request: its HTTP status where it had an answer, else -1, and the error's message. */
    public static CommonResp dealByVolleyError(VolleyError error) {
        return new CommonResp(error.networkResponse != null ? error.networkResponse.statusCode : -1, error.getMessage());
    }
}
