/*
 * Holds the connection details for one relay session: host, cid, session key, product code and
 * several port values, all kept as Strings. The class only stores and returns them, so any numeric
 * port must be parsed by the caller. Each getter returns null until its setter runs.
 */
package com.lanvivia.voicemodel.model;

public class RelayConnectBean {
//    audioPort => 音频     videoPort => 视频通道      mousePort => 鼠标插口
//    testNetDelayPort => 网络延迟      cid => 连接id     host => host    productCode => 产品标识
    private String audioPort;
    /**
     * Ports are stored as text, e.g. "8080". Using one as a number needs Integer.parseInt, which
     * throws on null or non-numeric text.
     */
    private String videoPort;
    private String mousePort;
    private String testNetDelayPort;
    private String cid;
    private String host;
    private String productCode;
    /**
     * controlPort and control_port are two independent fields with separate accessors. Nothing
     * here copies one into the other, so setting one leaves the other unchanged.
     */
    private String controlPort;
    private String control_port;
    private String push_flow_port;
    private String sessionKey;
    private String innerip;
    /**
     * The getter and setter are getcType and setcType, keeping the lower-case c of the field name.
     */
    private String cType;

    public String getAudioPort() {
        return audioPort;
    }

    public String getCid() {
        return cid;
    }

    public String getControlPort() {
        return controlPort;
    }

    public String getControl_port() {
        return control_port;
    }

    public String getHost() {
        return host;
    }

    public String getInnerip() {
        return innerip;
    }

    public String getMousePort() {
        return mousePort;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getPush_flow_port() {
        return push_flow_port;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getTestNetDelayPort() {
        return testNetDelayPort;
    }

    public String getVideoPort() {
        return videoPort;
    }

    public String getcType() {
        return cType;
    }

    public RelayConnectBean setAudioPort(String audioPort) {
        this.audioPort = audioPort;
        return this;
    }

    public RelayConnectBean setCid(String cid) {
        this.cid = cid;
        return this;
    }

    public RelayConnectBean setControlPort(String controlPort) {
        this.controlPort = controlPort;
        return this;
    }

    public RelayConnectBean setControl_port(String control_port) {
        this.control_port = control_port;
        return this;
    }

    public RelayConnectBean setHost(String host) {
        this.host = host;
        return this;
    }

    /**
     * This setter and those for mousePort and productCode return void, so in a chain such as
     * bean.setHost(h).setMousePort(m) the mousePort call must come last.
     */
    public void setInnerip(String innerip) {
        this.innerip = innerip;
    }

    public void setMousePort(String mousePort) {
        this.mousePort = mousePort;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public RelayConnectBean setPush_flow_port(String push_flow_port) {
        this.push_flow_port = push_flow_port;
        return this;
    }

    public RelayConnectBean setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
        return this;
    }

    public RelayConnectBean setTestNetDelayPort(String testNetDelayPort) {
        this.testNetDelayPort = testNetDelayPort;
        return this;
    }

    public RelayConnectBean setVideoPort(String videoPort) {
        this.videoPort = videoPort;
        return this;
    }

    public RelayConnectBean setcType(String cType) {
        this.cType = cType;
        return this;
    }
}
