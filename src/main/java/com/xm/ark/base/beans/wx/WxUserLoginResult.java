/*
 * Holds the id of the user that the WeChat sign-in returned, fixed once constructed.
 */
package com.xm.ark.base.beans.wx;

/**
 * The signed-in user.
 */
public class WxUserLoginResult {

    private final String userId;

    public WxUserLoginResult(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
