/*
 * Holds four text fields for one gift wall level: the rule, the medal, the reward and the level.
 * Each field is a String, the level included.
 */
package com.lanvivia.voicemodel.model;

public class GiftWallDesModel {

    /**
     * rule : 上限：100星钻
     * 定时：全局每10分钟轮询一次
     * 标题滚动：每10分钟轮询的房间前10名
     * 首页脚标动态显示：
     * 规则：S最高级者10
     *
     */

    private String rule;

    /**
     * medal : 达成10星钻勋章
     * 无：未拥有某等级勋章
     */

    private String medal;

    /**
     * reward : 每日首次在麦上领取水晶5*100
     * 无：未达成最低等级，无该项权益
     */

    private String reward;

    /**
     * lv : 1
     */

    private String lv;

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getRule() {
        return rule;
    }

    public String getMedal() {
        return medal;
    }

    public String getReward() {
        return reward;
    }

    /**
     * Text, not a number: compared as strings "10" sorts before "2", so parse it before ordering.
     */
    public String getLv() {
        return lv;
    }
}
