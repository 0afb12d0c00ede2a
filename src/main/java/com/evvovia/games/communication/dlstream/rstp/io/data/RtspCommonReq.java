/*
 * Generic request holder: a type string, a client id and two int values, plus constants for the
 * request type strings. Fields start at 0 or null, and this class gives val1 and val2 no fixed
 * meaning; the code that fills a request decides what they carry.
 */
package com.evvovia.games.communication.dlstream.rstp.io.data;

public class RtspCommonReq {
    /**
     * These constant values are the exact strings placed in the type field, so a match depends on
     * the string value, not the constant's name; serverClose sits here as well although it is
     * named as a response type.
     */
    public static final String RTSP_REQ_TYPE_BITRATE = "birateChange";
    public static final String RTSP_REQ_TYPE_CLOSE = "connClose";
    public static final String RTSP_REQ_TYPE_CURSOR_CHANGE = "cursorTypeChange";
    public static final String RTSP_REQ_TYPE_HEART_BEAT_REQ = "heartbeat";
    public static final String RTSP_REQ_TYPE_MOUSE_MODE_CHANGE = "mouseTypeChange";
    public static final String RTSP_REQ_TYPE_PERIPHERAL_STAGE_CHANGE = "peripheralStateChange";
    public static final String RTSP_REQ_TYPE_REQUEST_IDR = "iFrameReq";
    public static final String RTSP_REQ_TYPE_RESET_CONN = "connReset";
    public static final String RTSP_REQ_TYPE_RESOLUTION = "resolutionListGet";
    public static final String RTSP_REQ_TYPE_RESOLUTION_CONFIRM = "resolutionConfirm";
    public static final String RTSP_RES_TYPE_SERVER_CLOSE = "serverClose";
    private int clientId;
    private String type;
    private int val1;
    private int val2;

    public int getClientId() {
        return this.clientId;
    }

    public String getType() {
        return this.type;
    }

    public int getVal1() {
        return this.val1;
    }

    public int getVal2() {
        return this.val2;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVal1(int val1) {
        this.val1 = val1;
    }

    public void setVal2(int val2) {
        this.val2 = val2;
    }
}
