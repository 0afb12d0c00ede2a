/*
 * Holds a single reward icon string and a list of reward strings through plain accessors, both
 * null until set.
 */
package com.lornelia.cloud.bean;

import java.util.List;

public class DailyCheckAwardBean {

    private String reward_icon;
    private List<String> reward_list;

    public String getReward_icon() {
        return reward_icon;
    }

    public List<String> getReward_list() {
        return reward_list;
    }

    public void setReward_icon(String reward_icon) {
        this.reward_icon = reward_icon;
    }

    public void setReward_list(List<String> reward_list) {
        this.reward_list = reward_list;
    }
}
