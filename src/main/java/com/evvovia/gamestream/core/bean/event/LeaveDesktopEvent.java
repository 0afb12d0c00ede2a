/*
 * Event object carrying one flag that tells subscribers whether the desktop is being left; the
 * flag can be changed after construction.
 */
package com.evvovia.gamestream.core.bean.event;

import com.lornelia.gamestream.core.bean.INoProguard;

/**
 *    Desc: 离开桌面事件
 */
public class LeaveDesktopEvent implements INoProguard {
    /**
     * 是否离开桌面
     */
    private boolean leave;

    public LeaveDesktopEvent(boolean leave) {
        this.leave = leave;
    }

    public boolean isLeave() {
        return leave;
    }

    public void setLeave(boolean leave) {
        this.leave = leave;
    }
}
