/*
 * Carries a tab name and two colour strings. The only constructor takes all three, so no instance
 * exists without them, though the setters can still replace each value later.
 */
package com.lornelia.cloud.bean;

/**
 * Tab of the service kinds bar: name and its gradient colours.
 */
public class ServiceKindsTab {

    private String name;
    /**
     * Colours are stored as the text given; no format check or parsing is applied.
     */
    private String startColor;
    private String endColor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartColor() {
        return startColor;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public ServiceKindsTab(String name, String startColor, String endColor) {
        this.name = name;
        this.startColor = startColor;
        this.endColor = endColor;
    }
}
