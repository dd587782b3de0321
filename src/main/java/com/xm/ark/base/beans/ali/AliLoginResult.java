package com.xm.ark.base.beans.ali;

/**
 * The result of an Alipay authorisation: the authorisation code.
 */
public class AliLoginResult {

    public final String authCode;

    public AliLoginResult(String authCode) {
        this.authCode = authCode;
    }
}
