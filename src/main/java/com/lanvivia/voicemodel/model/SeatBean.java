/*
 * State of one seat: the occupant's id, name and avatar, lock and mute values as ints, a header
 * frame, PK and seat crystal strings, a replay value, a gift multi-select flag, a muted user id
 * and an excite flag. Values are stored as given. Only setReplay returns the bean for chaining.
 */
package com.lanvivia.voicemodel.model;

public class SeatBean {
    private String userId;
    private String userName;
    private String userAvatar;
    /**
     * lock and mute are ints, not booleans, and this class does not say which numbers mean locked
     * or muted.
     */
    private int lock;
    private int mute;
    private String header_frame;//头像框地址
    /**
     * pkCrystal and seatCrystal start as empty strings rather than null, so they can be shown
     * before being set. A later setter call with null removes that guarantee.
     */
    private String pkCrystal = "";
    private int replay;//监播回放
    private String seatCrystal = "";
    /**
     * Public, unlike the other fields, so code can change it directly without going through
     * setSelectGift.
     */
    public boolean selectGift; //礼物多选
    private String mute_uid;
    private int seatIndex;
    private boolean isExcite = false;

    public String getHeader_frame() {
        return this.header_frame;
    }

    public int getLock() {
        return this.lock;
    }

    public int getMute() {
        return this.mute;
    }

    public String getMute_uid() {
        return mute_uid;
    }

    public String getPkCrystal() {
        return this.pkCrystal;
    }

    public int getReplay() {
        return replay;
    }

    public String getSeatCrystal() {
        return this.seatCrystal;
    }

    public int getSeatIndex() {
        return this.seatIndex;
    }

    public String getUserAvatar() {
        return this.userAvatar;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public boolean isExcite() {
        return this.isExcite;
    }

    public boolean isSelectGift() {
        return this.selectGift;
    }

    public void setExcite(boolean bl) {
        this.isExcite = bl;
    }

    public void setHeader_frame(String string) {
        this.header_frame = string;
    }

    public void setLock(int n) {
        this.lock = n;
    }

    public void setMute(int n) {
        this.mute = n;
    }

    public void setMute_uid(String string) {
        this.mute_uid = string;
    }

    public void setPkCrystal(String string) {
        this.pkCrystal = string;
    }

    public SeatBean setReplay(int n) {
        this.replay = n;
        return this;
    }

    public void setSeatCrystal(String string) {
        this.seatCrystal = string;
    }

    public void setSeatIndex(int n) {
        this.seatIndex = n;
    }

    public void setSelectGift(boolean bl) {
        this.selectGift = bl;
    }

    public void setUserAvatar(String string) {
        this.userAvatar = string;
    }

    public void setUserId(String string) {
        this.userId = string;
    }

    public void setUserName(String string) {
        this.userName = string;
    }

    /**
     * Leaves out header_frame, both crystal strings, replay, selectGift and mute_uid, so two seats
     * that differ only there print the same.
     */
    public String toString() {
        return "SeatBean{userId='" + this.userId + '\'' + ", userName='" + this.userName + '\'' + ", userAvatar='" + this.userAvatar + '\'' + ", lock=" + this.lock + ", mute=" + this.mute + ", seatIndex=" + this.seatIndex + ", isExcite=" + this.isExcite + '}';
    }
}
