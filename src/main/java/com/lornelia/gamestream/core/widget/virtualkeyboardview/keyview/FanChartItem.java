package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

/**
 * One slice of a fan chart key: its label, and either an equal share of the circle or its own
 * sweep angle, drawn in colorRes (-1: transparent).
 */
public class FanChartItem {
    private String label;
    private float sweepAngle;
    private boolean equalSplit = true;
    private int colorRes = -1;

    public FanChartItem(String label) {
        this.label = label;
    }

    public FanChartItem(String label, float sweepAngle, int colorRes) {
        this.label = label;
        this.sweepAngle = sweepAngle;
        this.colorRes = colorRes;
        this.equalSplit = false;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public boolean isEqualSplit() {
        return equalSplit;
    }

    public int getColorRes() {
        return colorRes;
    }
}
