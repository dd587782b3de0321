package com.android.model.bean;

import com.alibaba.fastjson.JSON;

/**
 * One user group of the server's start-up group config.
 */
public class GroupInfoBean {
    public String id;
    public String desc;

    public String getDesc() {
        return desc;
    }

    public String toJSONString() {
        return JSON.toJSONString(this);
    }
}
