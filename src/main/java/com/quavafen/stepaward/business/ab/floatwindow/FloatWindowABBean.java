package com.quavafen.stepaward.business.ab.floatwindow;

import com.alibaba.fastjson.JSON;

/**
 * The float-window A/B group that the server puts this client in.
 */
public class FloatWindowABBean {
    private String group;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    /**
     * The bean kept as JSON, or null for none.
     */
    public static FloatWindowABBean parse(String json) {
        return JSON.parseObject(json, FloatWindowABBean.class);
    }
}
