/*
 * Rebuilds a URL with the ad path's entrance and source added as two query parameters. Parameters
 * already in the URL are kept, and a null or empty URL is returned unchanged.
 */
package com.xm.ark.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringHelper;

public class AdParamAppender {

    public static String appendAdParams(String url, SceneAdPath adPath) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        uriBuilder.appendQueryParameter(StringHelper.decode(""), adPath.getActivityEntrance());
        uriBuilder.appendQueryParameter(StringHelper.decode(""), adPath.getActivitySource());
        return uriBuilder.toString();
    }
}
