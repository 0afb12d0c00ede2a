/*
 * Holds the live_status and room_status booleans, which are false until set, with plain getters
 * and setters. The getters use the is prefix on the snake-case field names.
 */
package com.lanvivia.voicemodel.model;

/**
 * description :obs状态model
 */
public class ObsStatusModel {
    private boolean live_status; //是否开启直播   true代表开启  false代表关闭
    private boolean room_status; //是否展示直播    true代表开启展示直播  false代表关闭obs直播

    public boolean isLive_status() {
        return live_status;
    }

    public void setLive_status(boolean live_status) {
        this.live_status = live_status;
    }

    public boolean isRoom_status() {
        return room_status;
    }

    public void setRoom_status(boolean room_status) {
        this.room_status = room_status;
    }
}
