/*
 * Mutable event carrying a width, a height and a small-screen flag. The constructor sets all three
 * together, and each can be read or replaced on its own afterwards. No value is checked, so zero
 * or negative sizes pass through unchanged to whoever reads the event.
 */
package com.lornelia.gamestream.core.bean.event;

import com.lornelia.gamestream.core.bean.INoProguard;

public class ResetFrameSizeEvent implements INoProguard {
    /** 宽度 */
    private int width;
    /** 高度 */
    private int height;
    /** 是否是小屏*/
    private boolean isSmallScreen;

    public ResetFrameSizeEvent(int width, int height, boolean isSmallScreen){
        this.width = width;
        this.height = height;
        this.isSmallScreen = isSmallScreen;
    }
    /** 获取高度 */
    public int getHeight(){ return this.height;}
    /** 获取宽度 */
    public int getWidth(){ return this.width;}
    /** 获取是否是小屏*/
    public boolean isSmallScreen () {return this.isSmallScreen;}

    public void setHeight(int height){this.height = height;}
    /** 设置是否是小屏 */
    public void setSmallScreen(boolean smallScreen){this.isSmallScreen = smallScreen;}
    /** 设置宽度 */
    public void setWidth(int width){this.width = width;}
}
