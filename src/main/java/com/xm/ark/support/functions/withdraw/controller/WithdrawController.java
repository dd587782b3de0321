/*
 * Runs one withdrawal request for the current user and reports its progress to the rest of the app
 * as WithdrawEvent posts on the default EventBus. A lazily created shared instance holds the
 * application context and a WithdrawNetController. withdraw() posts a start event and sends the
 * request through that network controller. On success it parses the JSON into a WithdrawBean,
 * posts it and shows its message as a toast; on failure it hands the error to NetErrorHandler and
 * posts a failure event.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdCore;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.base.net.NetErrorHandler;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.functions.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WithdrawController {


    private static volatile WithdrawController instance;

    private Context context;

    private WithdrawNetController netController;


    private WithdrawController(Context context) {
        // The application context is kept instead of the caller's, so the long-lived shared
        // instance does not keep the passed context alive.
        this.context = context.getApplicationContext();
        netController = new WithdrawNetController(context.getApplicationContext());
    }

    public static WithdrawController getIns(Context context) {
        if (instance == null) {
            // Double-checked locking on the volatile field; the lock is the WithdrawNetController
            // class object. Once the instance exists, the context passed to later calls is
            // ignored.
            synchronized (WithdrawNetController.class) {
                if (instance == null) {
                    instance = new WithdrawController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 提现
     */
    public void withdraw() {
        String userId = AdCore.getUserId();
        // Event codes used in this method: 1 before the request is sent, 2 with the parsed bean on
        // success, 3 on failure.
        EventBus.getDefault().post(new WithdrawEvent(1));
        netController.withDraw(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String result = response.toString();
                WithdrawBean withdrawBean = JSON.parseObject(result, WithdrawBean.class);
                EventBus.getDefault().post(new WithdrawEvent(2, withdrawBean));
                // The toast is shown only when the server message is non-null and non-empty.
                if (!TextUtils.isEmpty(withdrawBean.getMsg())) {
                    ToastUtils.makeText(context, withdrawBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //错误
                NetErrorHandler.handleNetError(context, error);
                EventBus.getDefault().post(new WithdrawEvent(3));
            }
        });
    }

}
