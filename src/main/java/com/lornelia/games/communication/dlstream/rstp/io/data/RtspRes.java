/*
 * Mutable holder for a connection reply: type, client id, result, session id, message, host user
 * name, the force switch and the current user count. It has only getters and setters, so the rule
 * in the note below, that success carries a session id and failure carries a message, is not
 * checked here. Any field that is never set stays null or 0.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

import com.lornelia.gamestream.core.bean.INoProguard;

public class RtspRes implements INoProguard {

    /**
     * type : sessionId
     * clientId : 1
     * result : 1  //如果值是0，后边会在返回一个msg字段用于表明错误原因
     * sessionId : 12345         //session ID 用于连接RTSP物理通道
     * 不出错时，传递sessionId msg 没有（没有标示成功）
     * 出错时  传递 msg，没有sessionId
     */
    private String type;
    private int clientId;
    private int result;
    private String sessionId;
    private String msg;
    private String userName; // 多人连接中接收主机的userName，40个字最大，预留100
    private int force;//开启强插 0关 1开
    /**
     * A plain int count with no bound or check; it stays 0 when never set.
     */
    private int curUsers;//当前用户数;

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public int getCurUsers() {
        return curUsers;
    }

    public void setCurUsers(int curUsers) {
        this.curUsers = curUsers;
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
