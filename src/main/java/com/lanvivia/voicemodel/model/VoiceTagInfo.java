/*
 * Describes a tag by its name, two colour strings for start and end, and a selection flag.
 */
package com.lanvivia.voicemodel.model;

public class VoiceTagInfo {
    private String endColor;
    private String name;
    /**
     * Starts out unselected, and only setSelect changes it, so a caller that keeps one tag
     * selected across a list must clear the others itself.
     */
    private boolean select = false;
    private String startColor;

    public String getEndColor() {
        return endColor;
    }

    public String getName() {
        return name;
    }

    public String getStartColor() {
        return startColor;
    }

    public boolean isSelect() {
        return select;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }
}
