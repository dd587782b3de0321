/*
 * Appends a query string to a URL after any query the URL already has; a null or empty URL yields
 * an empty string.
 */
package com.quavafen.stepaward.base.utils.ktx

import android.text.TextUtils
import java.net.URI

fun appendQueryParam(url: String?, param: String): String {
    return if (TextUtils.isEmpty(url)) {
        ""
    } else {
        val uri = URI(url)
        var query = uri.rawQuery
        query = if (query == null) {
            ""
        } else {
            query + "&"
        }
        URI(
            uri.scheme,
            uri.authority,
            uri.path,
            param,
            uri.fragment
        ).toString().replaceFirst("?", "?" + query)
    }
}
