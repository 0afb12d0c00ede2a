/*
 * Carries one room's summary figures through plain getters and setters with no logic or
 * validation: a room id, a UserBean, attention, starlight and person counts, and a duration.
 */
package com.lanvivia.voicemodel.model;

public class LiquidationModel {

    private String roomId;
    private UserBean user;
    /**
     * The three counts are held as strings, so any arithmetic or comparison on them needs parsing
     * first; unset, they are null.
     */
    private String attentionNum;
    private String starlightNum;
    private String personNum;
    /**
     * duration is the only numeric figure and defaults to 0; no unit is fixed here.
     */
    private int duration;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getStarlightNum() {
        return starlightNum;
    }

    public void setStarlightNum(String starlightNum) {
        this.starlightNum = starlightNum;
    }

    public String getPersonNum() {
        return personNum;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
