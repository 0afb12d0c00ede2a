/*
 * Describes one test server as nine String fields plus a boolean default flag, all reached through
 * plain accessors with no validation or conversion. The port, the three queue lengths and the
 * delay are kept as text. Any caller that compares or sorts them must parse them and handle null
 * or non-numeric values itself.
 */
package com.lornelia.cloud.bean;

/**
 * One server (idc) of the speed test: address, queue lengths and the measured delay.
 */
public class TestServerInfo {

    private String id;
    private String resid;
    private String title;
    private String ip;
    private String port;
    private String queue_num;
    private String expqueue_num;
    private String feequeue_num;
    /**
     * Text, not a number, and null until setDelay runs, so a server with no measurement can be
     * told apart from one that has a value.
     */
    private String delay;
    /**
     * A primitive, so it is false unless setIs_default(true) is called; nothing here limits how
     * many servers carry true.
     */
    private boolean is_default;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getQueue_num() {
        return queue_num;
    }

    public void setQueue_num(String queue_num) {
        this.queue_num = queue_num;
    }

    public String getExpqueue_num() {
        return expqueue_num;
    }

    public void setExpqueue_num(String expqueue_num) {
        this.expqueue_num = expqueue_num;
    }

    public String getFeequeue_num() {
        return feequeue_num;
    }

    public void setFeequeue_num(String feequeue_num) {
        this.feequeue_num = feequeue_num;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public boolean isIs_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }
}
