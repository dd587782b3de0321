package com.xm.ark.base.beans.ali;

/**
 * Hears an Alipay authorisation.
 */
public interface IAliCallback {
    void onLoginSuccessful(AliLoginResult result);

    void onLoginFailure(String desc);
}
