package com.xm.ark.adcore.ad.statistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 广告错误信息统计实体类
 */
public class  AdErrorBean extends BaseStatisticsBean{

    /**
     * 错误来源
     */
    @JSONField(name = "error_src")
    public String errorSrc;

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

}
