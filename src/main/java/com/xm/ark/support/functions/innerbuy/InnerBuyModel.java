/*
 * Wraps the commerce endpoints for in-app purchases: commodity listing, ordering, order status,
 * order history, subscription, global user lookup and phone binding. Each method builds a URL from
 * its fixed path through the inherited getUrl and assembles a JSON body from its arguments. It
 * then sends the request as a POST through SecurityNetRequest, handing the JSONObject response or
 * the error to the caller's Volley listeners. A holder-based singleton bound to the application
 * context serves all callers, and this class keeps no state between requests.
 */
package com.xm.ark.support.functions.innerbuy;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.adcore.core.AdCore;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyModel extends BaseNetController {

    /**
     * Endpoint paths passed to getUrl; each request method uses exactly one of them.
     */
    private static final String commodityListPath = StringHelper.decode("");
    private static final String orderPath = StringHelper.decode("");
    private static final String orderStatusPath = StringHelper.decode("");
    private static final String orderHistoryPath = StringHelper.decode("");
    private static final String subscribePath = StringHelper.decode("");
    private static final String globalUserPath = StringHelper.decode("");
    private static final String bindPhonePath = StringHelper.decode("");

    /**
     * Passes the context to BaseNetController, whose mContext every request builder here uses.
     */
    protected InnerBuyModel(Context context) {
        super(context);
    }

    /**
     * Initialization-on-demand holder: the instance is created when getInstance first touches this
     * class, and class initialization runs only once, even with concurrent callers.
     */
    private static class InnerBuyModelHolder {
        private static final InnerBuyModel instance = new InnerBuyModel(AdCore.getApplication());
    }

    /** The SDK's in-app purchase model, as CoinProvider.getInstance() is its coin service. */
    public static InnerBuyModel getInstance() {
        return InnerBuyModelHolder.instance;
    }

    @Override
    protected String getHost() {
        return NetSeverUtils.getHostCommerceNew();
    }

    @Override
    protected String getFunName() {
        return StringHelper.decode("");
    }


    /***
     * 查询商品列表
     * @param classifyId 商品分类，为空时不传请求体
     * @param success
     * @param fail
     */
    public void queryCommodityList(String classifyId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(commodityListPath);
        JSONObject jsonObject = null;
        // With no classifyId the builder receives a null body rather than an empty object.
        if (!TextUtils.isEmpty(classifyId)) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(StringHelper.decode(""), classifyId);
            } catch (JSONException e) {
            }
        }
        // Nothing is returned; the outcome reaches the caller only through success or fail.
        SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    /***
     * 商品下单
     * @param sourceCode  为空时不传
     * @param commodityId
     * @param num
     * @param payType 支付方式
     * @param success
     * @param fail
     */
    public void orderWithCommodity(String sourceCode,String commodityId, int num, int payType, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(orderPath);
        // The body is always an object. sourceCode is left out when null or empty, while
        // commodityId, num and payType are put unconditionally.
        JSONObject jsonObject = new JSONObject();
        try {
            if(!TextUtils.isEmpty(sourceCode)){
                jsonObject.put(StringHelper.decode(""), sourceCode);
            }
            jsonObject.put(StringHelper.decode(""), commodityId);
            jsonObject.put(StringHelper.decode(""), num);
            jsonObject.put(StringHelper.decode(""), payType);
        } catch (JSONException e) {
        }
        SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    /***
     * 查询订单的状态
     * @param orderId  订单id
     * @param success
     * @param fail
     */
    public void queryOrderStatus(String orderId,Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(orderStatusPath);
        JSONObject jsonObject = null;
        // A null or empty orderId sends a null body, as queryCommodityList does for an empty
        // classifyId.
        if (!TextUtils.isEmpty(orderId)) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(StringHelper.decode(""), orderId);
            } catch (JSONException e) {
            }
        }
        SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    /***
     * 查询历史订单列表
     * @param pageToken
     * @param success
     * @param fail
     */
    public void queryOrderHistoryList(String pageToken, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(orderHistoryPath);
        // On a request with no pageToken the body is an empty object, not null, unlike
        // queryOrderStatus.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(pageToken)) {
                jsonObject.put(StringHelper.decode(""), pageToken);
            }
        } catch (JSONException e) {
        }
        SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }



    /***
     * 订阅商品
     * @param sourceCode
     * @param commodityId  商品id
     * @param num
     * @param success
     * @param fail
     */
    public void subscribeWithCommodity(String sourceCode,String commodityId, int num,  Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(subscribePath);
        JSONObject jsonObject = new JSONObject();
        try {
            if(!TextUtils.isEmpty(sourceCode)){
                jsonObject.put(StringHelper.decode(""), sourceCode);
            }
            jsonObject.put(StringHelper.decode(""), commodityId);
            jsonObject.put(StringHelper.decode(""), num);
            // The fourth field is always the constant 1 rather than a caller-supplied value.
            jsonObject.put(StringHelper.decode(""), 1);
        } catch (JSONException e) {
        }
        SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }



    /**
     * 查询全局用户信息
     */
    public void getGlobalUser( Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(globalUserPath);
        // No parameters; the body is an empty JSON object rather than null.
        JSONObject jsonObject = new JSONObject();
        SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    /**
     * 用户绑定手机号
     */
    public void bindPhoneToGlobalUser(String phoneNumber, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(bindPhonePath);
        JSONObject jsonObject = new JSONObject();
        try {
            // phoneNumber is put without an emptiness check; under org.json rules, a null number
            // removes the key and leaves the body empty.
            jsonObject.put(StringHelper.decode(""), phoneNumber);
        } catch (JSONException e) {
        }
        SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

}
