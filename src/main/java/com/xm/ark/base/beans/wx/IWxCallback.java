package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Hears a WeChat authorisation: its result, the sign-in that follows, and WeChat's own answer.
 */
public interface IWxCallback {
    void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult);

    void loginCallback(WxUserLoginResult wxUserLoginResult);

    void onResp(BaseResp baseResp);
}
