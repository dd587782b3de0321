package com.quavafen.stepaward.base.utils.ktx

import android.text.TextUtils
import java.net.URI

fun appendQueryParam(url: String?, param: String): String {
    return if (TextUtils.isEmpty(url)) {
        ""
    } else {
        val uri = URI(url)
        var query = uri.query
        query = if (query == null) {
            param
        } else {
            query + "&" + param
        }
        URI(
            uri.scheme,
            uri.authority,
            uri.path,
            query,
            uri.fragment
        ).toString()
    }
}
