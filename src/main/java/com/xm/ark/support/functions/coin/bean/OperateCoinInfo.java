package com.xm.ark.support.functions.coin.bean;

/**
 * The result of adding or taking coins: the user's coins after it, and the coins that it
 * actually moved.
 */
public class OperateCoinInfo {

    public String userId;

    public double coin;

    public double actualCoin;

    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
    }
}
