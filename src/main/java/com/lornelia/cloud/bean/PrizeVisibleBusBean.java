package com.lornelia.cloud.bean;

/**
 * Bus event that shows or hides the prize entry of the mine tab.
 */
public class PrizeVisibleBusBean {

    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public PrizeVisibleBusBean(boolean visible) {
        this.visible = visible;
    }
}
