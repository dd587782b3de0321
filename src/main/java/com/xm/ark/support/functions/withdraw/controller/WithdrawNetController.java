/*
 * Builds and sends POST requests with JSON bodies for withdrawal-related calls. Each method
 * assembles a URL, puts the user id and any further values into a JSONObject, and passes the
 * caller's success and failure listeners to the request builder inherited from BaseNetController.
 * Four methods build their URL from the commerce host through NetSeverUtils.getUrl, while withDraw
 * uses the inherited getUrl and also sets a success code. An exception thrown while the body or
 * request is built is printed and is not passed to the listeners.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringHelper;

import org.json.JSONObject;

public class WithdrawNetController extends BaseNetController {

    public WithdrawNetController(Context context) {
        super(context);
    }


    private static final String funName = StringHelper.getString("");

    @Override
    protected String getFunName() {
        return StringHelper.getString("");
    }

    /**
     * The request body carries the user id alone; the URL comes from the commerce host plus two
     * path parts.
     */
    public void pointsAllWithdrawPage(String userId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringHelper.getString(""), StringHelper.getString(""));

        JSONObject params = new JSONObject();
        // The try covers JSONObject.put, which declares JSONException, as well as the builder
        // chain, so a failure at either step ends the method quietly.
        try {
            params.put(StringHelper.getString(""), userId);
            requestBuilder()
                    .Url(url)
                    .Json(params)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 积分提现页面
     */
    public void pointsWithdrawPage(String userId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {

        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringHelper.getString(""), StringHelper.getString(""));

        // Same body shape as pointsAllWithdrawPage: a single entry holding the user id.
        JSONObject params = new JSONObject();
        try {
            params.put(StringHelper.getString(""), userId);
            requestBuilder()
                    .Url(url)
                    .Json(params)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 积分提现申请
     */
    public void withdrawApplyWithdrawId(String userId, String withdrawId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {


        // This overload sends two entries, the user id and the withdraw id, both as strings.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringHelper.getString(""), StringHelper.getString(""));

        JSONObject params = new JSONObject();
        try {
            params.put(StringHelper.getString(""), userId);
            params.put(StringHelper.getString(""), withdrawId);
            requestBuilder()
                    .Url(url)
                    .Json(params)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 积分提现申请
     */
    public void withdrawApplyWithdrawId(int outlet, String userId, String withdrawId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {


        // Same as the other overload, with the int outlet added as a third entry.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringHelper.getString(""), StringHelper.getString(""));

        JSONObject params = new JSONObject();
        try {
            params.put(StringHelper.getString(""), userId);
            params.put(StringHelper.getString(""), withdrawId);
            params.put(StringHelper.getString(""), outlet);
            requestBuilder()
                    .Url(url)
                    .Json(params)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 提现
     */
    public void withDraw(String userId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {


        // Unlike the methods above, the URL comes from the inherited getUrl rather than directly
        // from the commerce host.
        String url = getUrl(StringHelper.getString(""));

        JSONObject params = new JSONObject();
        try {
            params.put(StringHelper.getString(""), userId);
            // This is the only builder chain here that sets SuccessCode(1) before building.
            requestBuilder()
                    .Url(url)
                    .Json(params)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .SuccessCode(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
