/*
 * Reply data with no constructor: each field starts at 0 until a setter fills it, and callers read
 * the fields to refresh the shown counts and the user's like and step marks.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

/**
 * Reply of a like/step-on: the new counts and this user's states (1 set, other values unset).
 */
public class LikeOrStepStatus {
    /**
     * type is stored as received and not interpreted in this class.
     */
    private int type;
    private int zan_num;
    private int cai_num;
    /**
     * The like state and the step state are separate fields, so one reply can carry both marks at
     * once.
     */
    private int zan_status;
    private int cai_status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getZan_num() {
        return zan_num;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }

    public int getCai_num() {
        return cai_num;
    }

    public void setCai_num(int cai_num) {
        this.cai_num = cai_num;
    }

    public int getZan_status() {
        return zan_status;
    }

    public void setZan_status(int zan_status) {
        this.zan_status = zan_status;
    }

    public int getCai_status() {
        return cai_status;
    }

    public void setCai_status(int cai_status) {
        this.cai_status = cai_status;
    }
}
