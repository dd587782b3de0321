/*
 * Adds query parameters to a URL with Android's Uri builder.
 */
package com.xm.ark.adcore.utils.common;

import android.net.Uri;

import java.util.Map;

public final class UrlUtils {

    private UrlUtils() {
    }

    /** The URL with the parameters added to its query. */
    public static String appendParams(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // appendQueryParameter encodes each pair and never replaces one, so an existing a=1 plus
        // a=2 gives a=1&a=2.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.toString();
    }
}
