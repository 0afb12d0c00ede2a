/*
 * Event object carrying a new frame width and height plus a small-screen flag, all set by the
 * constructor and changeable through setters.
 */
package com.evvovia.gamestream.core.bean.event;

import com.lornelia.gamestream.core.bean.INoProguard;

/**
 *    Desc:  画面尺寸调整
 */
public class ResetFrameSizeEvent implements INoProguard {

    private int width;

    private int height;

    /**
     * No range or consistency check is applied to this flag, the width or the height.
     */
    private boolean isSmallScreen;

    public ResetFrameSizeEvent(int width, int height, boolean isSmallScreen) {
        this.width = width;
        this.height = height;
        this.isSmallScreen = isSmallScreen;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isSmallScreen() {
        return isSmallScreen;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSmallScreen(boolean smallScreen) {
        isSmallScreen = smallScreen;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
