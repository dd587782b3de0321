package com.xm.ark.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.tool.utils.PrefsUtils;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;

import unnamed.TokenStore;

/**
 * Stand-in for the ad SDK's user module, a closed sign-in service that this repository does not
 * hold: no one is signed in until a test's own call signs a user in (signIn), and the sign-in by
 * the device's ad header fails, as no sign-in service is at hand. WeChat counts as bound once the
 * app's own WeChat sign-in holds its token; Alipay's authorisation (Alipay's closed SDK) completes
 * at once with an empty code and binds Alipay.
 */
@Route(path = "/user/UserModule")
public class UserModule implements IUserService {

    private static WxUserLoginResult user;
    private static boolean aliBound;

    public static void signIn(String userId) {
        user = userId == null ? null : new WxUserLoginResult(userId);
        aliBound = false;
    }

    public static void authorizeAli(Activity activity, IAliCallback callback) {
        aliBound = true;
        callback.onLoginSuccessful(new AliLoginResult(""));
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return user;
    }

    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> success, Response.ErrorListener error) {
        error.onErrorResponse(new VolleyError("no sign-in service"));
    }

    @Override
    public boolean hasBindWxInfo() {
        return !TextUtils.isEmpty(PrefsUtils.getString(TokenStore.TOKEN));
    }

    @Override
    public boolean hasBindAliInfo() {
        return aliBound;
    }
}
