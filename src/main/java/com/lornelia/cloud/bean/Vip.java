/*
 * Describes one reward with an icon, name, description, an int type and a String value, all
 * through plain accessors with no checks.
 */
package com.lornelia.cloud.bean;

/**
 * Daily reward of a membership level.
 */
public class Vip {

    private String icon;
    private String reward_name;
    private String reward_desc;
    /**
     * An int starting at 0; the class defines no constants for its values.
     */
    private int reward_type;
    /**
     * Kept as text whatever reward_type is, so any numeric use needs parsing by the caller.
     */
    private String reward_value;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getReward_name() {
        return reward_name;
    }

    public void setReward_name(String reward_name) {
        this.reward_name = reward_name;
    }

    public String getReward_desc() {
        return reward_desc;
    }

    public void setReward_desc(String reward_desc) {
        this.reward_desc = reward_desc;
    }

    public int getReward_type() {
        return reward_type;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
    }

    public String getReward_value() {
        return reward_value;
    }

    public void setReward_value(String reward_value) {
        this.reward_value = reward_value;
    }
}
