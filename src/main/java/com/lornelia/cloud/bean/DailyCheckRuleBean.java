package com.lornelia.cloud.bean;

/**
 * Rule text of the daily check-in.
 */
public class DailyCheckRuleBean {

    private String rule;

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
