/*
 * Describes a chat bubble style: an on or off switch, its text, and the colour strings bgColor and
 * skColor.
 */
package com.lanvivia.voicemodel.model;

public class BubbleModel {
    /**
     * The defaults mean no bubble, with every string empty rather than null. Getters need no null
     * checks unless a setter is passed null.
     */
    private boolean hasBubble = false;
    private String bubbleStr = "";
    private String bgColor = "";
    private String skColor = "";

    public String getBgColor() {
        return bgColor;
    }

    public String getBubbleStr() {
        return bubbleStr;
    }

    public String getSkColor() {
        return skColor;
    }

    public boolean isHasBubble() {
        return hasBubble;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBubbleStr(String bubbleStr) {
        this.bubbleStr = bubbleStr;
    }

    public void setHasBubble(boolean hasBubble) {
        this.hasBubble = hasBubble;
    }

    public void setSkColor(String skColor) {
        this.skColor = skColor;
    }
}
