package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 统计实体基类
 */
public abstract class BaseStatisticsBean {

}
