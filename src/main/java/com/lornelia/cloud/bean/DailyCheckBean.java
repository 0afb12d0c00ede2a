/*
 * Holds a check-in group id, an int flag for today and a list of per-day entries, each with a day
 * number, icon, flags and two reward display lists. All accessors are plain, with no checks, and
 * objects stay null until set.
 */
package com.lornelia.cloud.bean;

import java.util.List;

/**
 * 每日签到信息
 */
public class DailyCheckBean {

    private int group_id;
    /**
     * An int rather than a boolean; this class gives no meaning to its values, and it reads 0 when
     * unset.
     */
    private int today_is_checkin;
    private List<CheckInBean> list;

    public int getGroup_id() {
        return group_id;
    }

    public List<CheckInBean> getList() {
        return list;
    }

    public int getToday_is_checkin() {
        return today_is_checkin;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setList(List<CheckInBean> list) {
        this.list = list;
    }

    public void setToday_is_checkin(int today_is_checkin) {
        this.today_is_checkin = today_is_checkin;
    }

    /**
     * One day's entry. today_checkin_position is stored on every entry instead of once on the
     * parent, so nothing keeps the entries agreeing, and both reward lists stay null until set.
     */
    public static class CheckInBean {

        private int day;
        private String icon;
        private int id;
        private int is_checkin;
        private int today_checkin_position;
        private List<String> reward_normal;//非会员奖励展示
        private List<String> reward_member;//会员奖励展示

        public int getDay() {
            return day;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public int getIs_checkin() {
            return is_checkin;
        }

        public List<String> getReward_member() {
            return reward_member;
        }

        public List<String> getReward_normal() {
            return reward_normal;
        }

        public int getToday_checkin_position() {
            return today_checkin_position;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_checkin(int is_checkin) {
            this.is_checkin = is_checkin;
        }

        public void setReward_member(List<String> reward_member) {
            this.reward_member = reward_member;
        }

        public void setReward_normal(List<String> reward_normal) {
            this.reward_normal = reward_normal;
        }

        public void setToday_checkin_position(int today_checkin_position) {
            this.today_checkin_position = today_checkin_position;
        }
    }
}
