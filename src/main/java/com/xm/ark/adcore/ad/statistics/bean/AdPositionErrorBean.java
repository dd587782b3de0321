/*
 * Error statistics for one ad position, which fastjson serializes under the snake_case names set
 * in each @JSONField.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AdPositionErrorBean extends BaseStatisticsBean {
    /**
     * 错误类型
     */
    @JSONField(name = "error_type")
    public String errorType;

    /**
     * 错误信息
     */
    @JSONField(name = "result_info")
    public String resultInfo;

    /**
     * 广告位标识
     */
    @JSONField(name = "adpos_id")
    public String adPosId;
}
