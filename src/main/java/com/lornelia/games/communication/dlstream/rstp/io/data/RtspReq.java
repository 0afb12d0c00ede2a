/*
 * Mutable holder for a connection request: type tag, client id, multi and client version numbers,
 * client type and channel, the allowMultiConn flag, a clipboard-share switch and an optional
 * MultiBean with user and room data. It only stores values; no field is checked or given any
 * default beyond Java's 0 and null.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

public class RtspReq {
    /**
     * This value is not assigned to type automatically; type is null until setType is called with
     * it.
     */
    public static final String RTSP_REQ_TYPE_CONNECTION = "conn";
    private String type;
    /**
     * Nothing in this class enforces the increase; the setter stores whatever value it receives.
     */
    private int clientId;//每一次要比上次大 初始为0
    private int multiVersion;
    private int clientVersion;
    private int clientType;
    private String clientChannel;
    //1 重连标识 0首次连接 仅用在连接，和ping包上
    private int allowMultiConn;
    private int cpboardShare;//是否同步剪贴板功能 0关1开
    /**
     * Holds the MultiBean reference as passed, without copying it, and is null unless setMulti is
     * called.
     */
    private MultiRoomBean.MultiBean multi;

    public String getType() {
        return type;
    }

    public int getClientId() {
        return clientId;
    }

    public int getMultiVersion() {
        return multiVersion;
    }

    public int getClientVersion() {
        return clientVersion;
    }

    public int getClientType() {
        return clientType;
    }

    public String getClientChannel() {
        return clientChannel;
    }

    public int getAllowMultiConn() {
        return allowMultiConn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setMultiVersion(int multiVersion) {
        this.multiVersion = multiVersion;
    }

    public void setClientVersion(int clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setClientChannel(String clientChannel) {
        this.clientChannel = clientChannel;
    }

    public void setAllowMultiConn(int allowMultiConn) {
        this.allowMultiConn = allowMultiConn;
    }

    public int getCpboardShare() {
        return cpboardShare;
    }

    public void setCpboardShare(int cpboardShare) {
        this.cpboardShare = cpboardShare;
    }

    public MultiRoomBean.MultiBean getMulti() {
        return multi;
    }

    public void setMulti(MultiRoomBean.MultiBean multi) {
        this.multi = multi;
    }
}
