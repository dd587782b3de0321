/*
 * Builds and sends the coin service's POST requests. Each public method flattens its arguments
 * into alternating name and value pairs, and post turns them into a JSON body sent to the URL that
 * getUrl builds for the path from ICoinConstants. Results go straight to the caller's Volley
 * listeners, so parsing the JSON answer is the caller's job.
 */
package com.xm.ark.support.functions.coin;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The coin service's server calls: each posts its parameters to its path of ICoinConstants.
 */
public class CoinNetController extends BaseNetController {

    public CoinNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return "coin";
    }

    public void addCoin(String userId, int taskType, Double num, String recordId, double trueEcpm, String placementId,
                        String adPositionType, String sourceId, String adPosId,
                        Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // This overload also sends the ad's ecpm, placement, position type, source and position
        // ids with the amount; num goes into the body under the key "coin".
        post(ICoinConstants.NetPath.USER_COIN_ADD_COIN, success, fail, "userId", userId, "taskType", taskType, "coin", num,
                "recordId", recordId, "ecpm", trueEcpm, "placementId", placementId, "adPositionType", adPositionType,
                "sourceId", sourceId, "adPosId", adPosId);
    }

    public void addCoin(String userId, int taskType, Double num, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // The short form sends only the user, the task type and the amount.
        post(ICoinConstants.NetPath.USER_COIN_ADD_COIN, success, fail, "userId", userId, "taskType", taskType, "coin", num);
    }

    public void subtractCoin(String userId, int taskType, Double num, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        post(ICoinConstants.NetPath.USER_COIN_SUBTRACT_COIN, success, fail, "userId", userId, "taskType", taskType, "coin", num);
    }

    public void generateCoin(String userId, int taskType, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        post(ICoinConstants.NetPath.USER_COIN_GENERATE_COIN, success, fail, "userId", userId, "taskType", taskType);
    }

    public void getCoinConfig(String taskType, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        post(ICoinConstants.NetPath.GET_COIN_CONFIG, success, fail, "taskType", taskType);
    }

    public void getCoinConfigList(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // No pairs are passed, so the body is an empty JSON object.
        post(ICoinConstants.NetPath.GET_COIN_CONFIG_LIST, success, fail);
    }

    public void getUserCoinInfo(String userId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        post(ICoinConstants.NetPath.USER_COIN_GET_USER_COIN_INFO, success, fail, "userId", userId);
    }

    public void getUserCoinDetailInfo(String userId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        post(ICoinConstants.NetPath.USER_COIN_GET_USER_COIN_DETAIL_INFO, success, fail, "userId", userId);
    }

    private void post(String path, Response.Listener<JSONObject> success, Response.ErrorListener fail, Object... namesAndValues) {
        Map<String, Object> params = new HashMap<>();
        // Pairs are read two at a time, with names at even indexes and values at the next odd one.
        // An odd-length array throws ArrayIndexOutOfBoundsException, a non-String name throws
        // ClassCastException, and a repeated name keeps its later value. Example: ("userId", "u1",
        // "taskType", 3) gives {userId=u1, taskType=3}.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        requestBuilder()
                .Url(getUrl(path))
                .Json(new JSONObject(params))
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
