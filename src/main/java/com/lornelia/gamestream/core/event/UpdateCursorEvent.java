/*
 * Carries one mutable boolean, set at construction and changeable afterwards through its setter,
 * telling the receiver whether a refresh is wanted.
 */
package com.lornelia.gamestream.core.event;

import com.lornelia.gamestream.core.bean.INoProguard;

/**
 * 鼠标样式更新事件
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
