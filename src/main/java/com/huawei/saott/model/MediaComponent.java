/*
 * Groups a type value, a channel id and a list of FlowProperty objects; each field stays null or 0
 * until its setter is called.
 */
package com.huawei.saott.model;

import java.util.ArrayList;

// 媒体组件类，用于保存多个流属性
public class MediaComponent {

    // 类型标识
    private int Type;
    // 包含多个流属性的列表
    private ArrayList<FlowProperty> FlowProperties;
    // 频道ID
    private String channelId;

    // 获取频道ID
    public String getChannelId() {
        return channelId;
    }

    // 获取流属性列表
    public ArrayList<FlowProperty> getFlowProperties() {
        // Returns the stored list itself, so callers adding to it change this object.
        return FlowProperties;
    }

    // 获取类型标识
    public int getType() {
        return Type;
    }

    // 设置频道ID
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    // 设置流属性列表
    public void setFlowProperties(ArrayList<FlowProperty> list) {
        FlowProperties = list;
    }

    // 设置类型标识
    public void setType(int type) {
        Type = type;
    }
}
