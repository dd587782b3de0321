package com.xm.ark.base.net;

import android.content.Context;

/**
 * A server call of the commerce functions (in-app purchase), built as every NetRequest is.
 */
public class SecurityNetRequest extends NetRequest {

    private SecurityNetRequest(NetRequestBuilder builder) {
        super(builder);
    }

    public static NetRequestBuilder requestBuilder(Context context) {
        return new NetRequestBuilder(SecurityNetRequest::new);
    }
}
