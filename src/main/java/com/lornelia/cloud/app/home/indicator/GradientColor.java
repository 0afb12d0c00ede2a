package com.lornelia.cloud.app.home.indicator;

/**
 * The start and end colour of one tab's indicator gradient, as parsed colour ints.
 */
public class GradientColor {
    private final int startColor;
    private final int endColor;

    public GradientColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }
}
