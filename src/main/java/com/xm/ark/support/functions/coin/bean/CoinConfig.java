package com.xm.ark.support.functions.coin.bean;

/**
 * How many coins a task gives.
 */
public class CoinConfig {

    public String taskType;

    public double coin;
}
