/*
 * Implements IWithdraw as a builder-style client. A caller starts with newRequest(), which creates
 * a fresh request builder and parameter object, may then chain param, success and fail, and
 * finishes with withdraw, withdrawTasks or customizeWithdrawApply. Each of those POSTs the
 * collected JSON to a URL built from the commerce host and this class's function name, then clears
 * the builder and parameters, so every request needs its own newRequest() call. Calling param or a
 * send method, or success or fail with a non-null listener, while nothing is pending throws
 * NullPointerException through checkNotNull.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;
import com.obraren.step_obraren.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawOutsideController extends BaseNetController implements IWithdraw {

    /**
     * These hold the pending request between newRequest() and the next send. As plain instance
     * fields, they let one request be built at a time per instance.
     */
    private NetRequest.NetRequestBuilder builder;
    private JSONObject params;
    /**
     * The callbacks read these fields when the response arrives. Setting a new listener before an
     * earlier request completes therefore routes that earlier result to the new listener.
     */
    private ResultListener<JSONObject> successListener;
    private ResultListener<WithdrawError> failListener;

    public WithdrawOutsideController(Context context) {
        super(context);
    }

    private void sendRequest(String url) {
        builder.Method(Request.Method.POST)
                .Url(url)
                .Json(params)
                .build()
                .request();
        // Clearing both fields here means a second send without a new newRequest() fails
        // checkNotNull.
        builder = null;
        params = null;
    }

    private void checkNotNull(@Nullable Object t) {
        if (t == null) {
            throw new NullPointerException(StringHelper.getString(""));
        }
    }

    @Override
    public void customizeWithdrawApply(int withdrawId, double amount, int wxCash) {
        // Passing a null configId leaves the config entry out of the encrypted payload.
        customizeWithdrawApply(null, withdrawId, amount, wxCash);
    }

    @Override
    protected String getFunName() {
        return StringHelper.getString("");
    }

    @Override
    protected String getNewUrl(String subapi) {
        // URL = commerce host + getFunName() + subapi; all three send methods build their URLs
        // here.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), subapi);
    }

    /**
     * 设置参数
     *
     * @param key   参数名
     * @param value 参数值
     */
    public WithdrawOutsideController param(String key, Object value) {
        checkNotNull(params);
        try {
            params.put(key, value);
        } catch (JSONException e) {
            // On JSONException, for example from a null key, the pair is not added and the chain
            // continues.
            StringHelper.getString("");
        }
        return this;
    }

    /**
     * 提现
     */
    @Override
    public void withdraw() {
        checkNotNull(builder);
        sendRequest(getNewUrl(StringHelper.getString("")));
    }

    /**
     * 获取任务列表
     */
    @Override
    public void withdrawTasks() {
        checkNotNull(builder);
        sendRequest(getNewUrl(StringHelper.getString("")));
    }

    /**
     * 提现申请，参数加密后提交
     *
     * @param configId 提现配置ID，可为空
     * @param id       提现配置ID
     * @param money    提现金额
     */
    @Override
    public void customizeWithdrawApply(String configId, int id, double money, int wxCash) {
        checkNotNull(builder);
        String url = getNewUrl(StringHelper.getString(""));
        try {
            JSONObject object = new JSONObject();
            // The id, amount and cash flag, plus an optional configId, go into a separate object.
            // That object is AES-encrypted into a string and stored as a single entry of params,
            // so these values do not appear in plain form in the body.
            object.put(StringHelper.getString(""), id);
            object.put(StringHelper.getString(""), money);
            object.put(StringHelper.getString(""), wxCash);
            // TextUtils.isEmpty treats null as empty, so configId is added only when it has at
            // least one character.
            if (!TextUtils.isEmpty(configId)) {
                object.put(StringHelper.getString(""), configId);
            }
            String encodeData = AESUtils.encrypt(object.toString());
            params.put(StringHelper.getString(""), encodeData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(url);
    }


    /**
     * 设置提现失败时的回调
     */
    @Override
    public WithdrawOutsideController fail(ResultListener<WithdrawError> failListener) {

        // A null listener returns before the builder check and leaves any earlier fail listener
        // and builder callback in place.
        if (failListener == null) {
            return this;
        }

        checkNotNull(builder);
        this.failListener = failListener;
        builder.Fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (WithdrawOutsideController.this.failListener != null) {
                    // Every network error reaches the caller as WithdrawError code 11 with the
                    // Volley message, which may be null.
                    WithdrawOutsideController.this.failListener.onResult(new WithdrawError(11, volleyError.getMessage()));
                }
            }
        });
        return this;
    }

    /**
     * 发起新的请求，重置请求参数
     */
    @Override
    public WithdrawOutsideController newRequest() {
        // Only the builder and params are reset here. The listener fields survive, but the new
        // builder has no callbacks until success or fail is called again.
        builder = requestBuilder();
        params = new JSONObject();
        return this;
    }

    /**
     * 设置提现成功时的回调
     */
    @Override
    public WithdrawOutsideController success(ResultListener<JSONObject> successListener) {

        if (successListener == null) {
            return this;
        }

        checkNotNull(builder);
        this.successListener = successListener;
        // The builder gets a wrapper that forwards to the field rather than the passed listener
        // directly, so a later success() call changes which listener receives this response.
        builder.Success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (WithdrawOutsideController.this.successListener != null) {
                    WithdrawOutsideController.this.successListener.onResult(jsonObject);
                }
            }
        });

        return this;
    }

}
