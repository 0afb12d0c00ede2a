/*
 * Wraps one ranking list made of WealthRankBean.WealthInfo entries. The setter returns this so
 * calls can be chained.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

public class StarLightRankBean {
    private List<WealthRankBean.WealthInfo> ranking;

    public List<WealthRankBean.WealthInfo> getRanking() {
        return ranking;
    }

    public StarLightRankBean setRanking(List<WealthRankBean.WealthInfo> ranking) {
        this.ranking = ranking;
        return this;
    }

}
