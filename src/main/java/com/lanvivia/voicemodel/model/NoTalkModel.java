/*
 * Builds a mute request for a user in a room group, with the duration stored as a string of
 * seconds.
 */
package com.lanvivia.voicemodel.model;

public class NoTalkModel {
    private String groupCode;// 房间群组code
    private String second;// 禁言时间 单位秒
    private String userId;// 用户ID

    /**
     * For example, passing 5 stores second as "300", so getSecond returns seconds while the int
     * argument is minutes. The multiplication is int arithmetic, so values above 35791394 minutes
     * overflow before the conversion.
     */
    public NoTalkModel(String groupCode, int second, String userId) {
        this.groupCode = groupCode;
        this.second = String.valueOf(second * 60);// 传入分钟数，换算为秒
        this.userId = userId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = String.valueOf(second * 60);// 传入分钟数，换算为秒
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
