/*
 * Result of a reward action: a sign string, a flow flag, the user ids listed as failed and a raw
 * JSON element for dice outcomes. DiceResultInfo is a typed shape holding a point and an effect
 * string. Only setDiceResult and the DiceResultInfo setters return the receiver; the other setters
 * return void and cannot be chained.
 */
package com.lanvivia.voicemodel.model;

import com.google.gson.JsonElement;

public class RewardResult {
    private String sign;
    private boolean flow;
    private String[] failUserId;
    /**
     * Kept as an untyped Gson JsonElement; nothing here parses it, so callers must read or convert
     * it themselves.
     */
    private JsonElement diceResult;

    public JsonElement getDiceResult() {
        return this.diceResult;
    }

    public String[] getFailUserId() {
        return this.failUserId;
    }

    public String getSign() {
        return this.sign;
    }

    public boolean isFlow() {
        return this.flow;
    }

    public RewardResult setDiceResult(JsonElement jsonElement) {
        this.diceResult = jsonElement;
        return this;
    }

    public void setFailUserId(String[] arrstring) {
        this.failUserId = arrstring;
    }

    public void setFlow(boolean bl) {
        this.flow = bl;
    }

    public void setSign(String string) {
        this.sign = string;
    }

    public static class DiceResultInfo {

        private int point;
        private String effect_svg;

        public String getEffect_svg() {
            return this.effect_svg;
        }

        public int getPoint() {
            return this.point;
        }

        public DiceResultInfo setEffect_svg(String string) {
            this.effect_svg = string;
            return this;
        }

        public DiceResultInfo setPoint(int n) {
            this.point = n;
            return this;
        }
    }
}
