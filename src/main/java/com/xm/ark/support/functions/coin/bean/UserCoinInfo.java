package com.xm.ark.support.functions.coin.bean;

/**
 * A user's coins.
 */
public class UserCoinInfo {

    public String userId;

    public double coin;
}
