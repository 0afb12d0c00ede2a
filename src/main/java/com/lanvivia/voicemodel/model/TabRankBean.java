/*
 * Groups a star-light ranking and a wealth ranking in one object. Each setter returns this for
 * chaining, and either part stays null until it is set.
 */
package com.lanvivia.voicemodel.model;

public class TabRankBean {
    private StarLightRankBean starLight;
    private WealthRankBean wealth;

    public StarLightRankBean getStarLight() {
        return starLight;
    }

    public WealthRankBean getWealth() {
        return wealth;
    }

    public TabRankBean setStarLight(StarLightRankBean starLight) {
        this.starLight = starLight;
        return this;
    }

    public TabRankBean setWealth(WealthRankBean wealth) {
        this.wealth = wealth;
        return this;
    }
}
