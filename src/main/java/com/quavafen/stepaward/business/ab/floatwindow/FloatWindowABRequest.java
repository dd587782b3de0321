/*
 * Builds a full URL from a decoded endpoint path through NetworkRequestHelper and posts to it. The
 * IResponse callback is passed straight through, so FloatWindowABManager gets the parsed bean or a
 * failure code.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import com.obraren.step_obraren.StringHelper;
import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.NetworkRequestHelper;
import com.obraren.tool.network.response.IResponse;

public class FloatWindowABRequest {

    public static void fetchFloatWindowAB(IResponse<FloatWindowABBean> callback) {
        String url = NetworkRequestHelper.buildUrl(StringHelper.decode(""));

        NetworkApi.post(url)
                .execute(callback);
    }
}
