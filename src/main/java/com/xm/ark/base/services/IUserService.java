package com.xm.ark.base.services;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

/**
 * The SDK's user service: the signed-in user, the sign-in by the device's ad header, and the
 * accounts bound for withdrawals.
 */
public interface IUserService extends IProvider {

    /** The signed-in user, or null. */
    WxUserLoginResult getWxUserInfo();

    void loginByAdHead(Response.Listener<WxUserLoginResult> success, Response.ErrorListener error);

    boolean hasBindWxInfo();

    boolean hasBindAliInfo();
}
