/*
 * Event object carrying one flag that tells subscribers whether the cursor needs updating; the
 * flag is set at construction and may be changed later.
 */
package com.evvovia.gamestream.core.event;

import com.lornelia.gamestream.core.bean.INoProguard;

/**
 *    Desc: 光标修改
 */
public class UpdateCursorEvent implements INoProguard {
    private boolean needUpdate;

    public UpdateCursorEvent(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
