/*
 * Holds the outcome of a join-room attempt as two code and message pairs: one for the join itself
 * and one for the password check. Each setter returns this, so a full result can be built in one
 * chained expression.
 */
package com.lanvivia.voicemodel.model;

/**
 * description :加入房间需要密码的状态
 */
public class JoinRoomResultBean {

    /**
     * Both codes are ints, so they read 0 until their setter is called.
     */
    private int joinCode;
    private String joinMsg;
    private int pwdCode;
    private String pwdMsg;

    public int getJoinCode() {
        return joinCode;
    }

    public String getJoinMsg() {
        return joinMsg;
    }

    public int getPwdCode() {
        return pwdCode;
    }

    public String getPwdMsg() {
        return pwdMsg;
    }

    public JoinRoomResultBean setJoinCode(int joinCode) {
        this.joinCode = joinCode;
        return this;
    }

    public JoinRoomResultBean setJoinMsg(String joinMsg) {
        this.joinMsg = joinMsg;
        return this;
    }

    public JoinRoomResultBean setPwdCode(int pwdCode) {
        this.pwdCode = pwdCode;
        return this;
    }

    public JoinRoomResultBean setPwdMsg(String pwdMsg) {
        this.pwdMsg = pwdMsg;
        return this;
    }
}
