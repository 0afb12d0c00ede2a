/*
 * Event holding one mutable boolean that is set at construction and can be changed later through
 * its setter, for receivers to read.
 */
package com.lornelia.gamestream.core.bean.event;

import com.lornelia.gamestream.core.bean.INoProguard;

public class LeaveDesktopEvent implements INoProguard{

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
