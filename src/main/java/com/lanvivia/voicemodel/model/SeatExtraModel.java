/*
 * Holds what one seat shows for its occupant: an icon, a user id and name, and a seat status. The
 * three constants name the status values, but setSeatStatus accepts any int and nothing here
 * checks it against them.
 */
package com.lanvivia.voicemodel.model;

public class SeatExtraModel {
    public static final int SEAT_NORMAL = 1;
    public static final int SEAT_MUTE_MINE = 2; //被自己屏蔽
    public static final int SEAT_MUTE = 3; //被别人屏蔽
    private String icon;
    private String userId;
    private String userName;
    /**
     * Defaults to 0 until set, and 0 matches none of the three constants.
     */
    private int seatStatus;

    public String getIcon() {
        return icon;
    }

    public int getSeatStatus() {
        return seatStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSeatStatus(int seatStatus) {
        this.seatStatus = seatStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
