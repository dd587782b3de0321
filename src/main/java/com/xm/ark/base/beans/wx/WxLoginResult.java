package com.xm.ark.base.beans.wx;

/**
 * The result of a WeChat authorisation: code 0 when WeChat authorised the app.
 */
public class WxLoginResult {

    private final int resultCode;

    public WxLoginResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
