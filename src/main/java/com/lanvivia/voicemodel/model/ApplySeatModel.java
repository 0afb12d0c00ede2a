/*
 * Plain data holder for one request to take a seat. It pairs the requesting user's id, name and
 * avatar with the seat's id and index, and onMic records whether the user is already seated.
 */
package com.lanvivia.voicemodel.model;

public class ApplySeatModel {
    private String avatar;
    private String realName;
    private String user_id;
    private String seatId;
    private int seatIndex;

    public ApplySeatModel() {
    }

    /**
     * Starts false, so a new request reads as not on the seat until setOnMic(true) is called.
     */
    private boolean onMic = false;

    public String getAvatar() {
        return avatar;
    }

    public String getRealName() {
        return realName;
    }

    public String getSeatId() {
        return seatId;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isOnMic() {
        return onMic;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setOnMic(boolean onMic) {
        this.onMic = onMic;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
