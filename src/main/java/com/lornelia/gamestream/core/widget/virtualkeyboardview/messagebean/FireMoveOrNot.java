/*
 * Carries one mutable boolean, given at construction and read or replaced through its accessors,
 * as a message object.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.messagebean;

/**
 * @des 连发轴是否进行移动 实体
 */

public class FireMoveOrNot {
    boolean isMoved;

    public FireMoveOrNot(boolean isMoved) {
        this.isMoved = isMoved;
    }

    public boolean isMoved() {
        return isMoved;
    }

    public void setMoved(boolean moved) {
        isMoved = moved;
    }
}
