/*
 * Wraps the list of gift awards from a lucky draw. The setter stores the given list reference and
 * returns this for chaining.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

/**
 * description :礼物幸运npc开奖
 */
public class LuckyOpenResultBean {

    private List<GiftDomain.GiftInfo> awards;

    public List<GiftDomain.GiftInfo> getAwards() {
        return awards;
    }

    public LuckyOpenResultBean setAwards(List<GiftDomain.GiftInfo> awards) {
        this.awards = awards;
        return this;
    }
}
