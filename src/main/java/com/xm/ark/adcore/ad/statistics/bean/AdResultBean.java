package com.xm.ark.adcore.ad.statistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 广告执行结果实体类
 */
public class AdResultBean  extends BaseStatisticsBean{

    /**
     * 错误类型
     */
    @JSONField(name = "error_type")
    public String errorType;

    /**
     * 结果描述
     */
    @JSONField(name = "result_info")
    public String resultInfo;

}
