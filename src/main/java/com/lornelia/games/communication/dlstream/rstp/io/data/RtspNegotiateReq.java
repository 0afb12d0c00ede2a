/*
 * Mutable holder for a negotiation request: a type tag, encode width and height, frame rate,
 * bitrate, codec number, lock-key states, audio channel count, sample rate and client id. It has
 * only getters and setters with no validation, so any int, including 0 or a negative value, is
 * stored as given.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

public class RtspNegotiateReq {
    /**
     * The class never assigns this constant to type; type stays null until setType is called with
     * it.
     */
    public static final String RTSP_REQ_TYPE_NEGOTIATE = "initStateSync";
    private String type;
    /**
     * Width and height are independent ints; nothing here checks them against each other or
     * against a resolution list.
     */
    private int encodeWidth;
    private int encodeHeight;
    private int fps;
    private int bitrate;
    private int videoCode ;//视频编解码参数 0H264
    /**
     * Capslock and numlock are plain ints, and the class sets no fixed range for either.
     */
    private int capslock;
    private int numlock;
    private int audioChannels;//音频声道数
    private int sampleRate;//音频采样率
    private int clientId;

    public String getType() {
        return type;
    }

    public int getEncodeWidth() {
        return encodeWidth;
    }

    public int getEncodeHeight() {
        return encodeHeight;
    }

    public int getFps() {
        return fps;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getVideoCode() {
        return videoCode;
    }

    public int getCapslock() {
        return capslock;
    }

    public int getNumlock() {
        return numlock;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEncodeWidth(int encodeWidth) {
        this.encodeWidth = encodeWidth;
    }

    public void setEncodeHeight(int encodeHeight) {
        this.encodeHeight = encodeHeight;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setVideoCode(int videoCode) {
        this.videoCode = videoCode;
    }

    public void setCapslock(int capslock) {
        this.capslock = capslock;
    }

    public void setNumlock(int numlock) {
        this.numlock = numlock;
    }

    public void setAudioChannels(int audioChannels) {
        this.audioChannels = audioChannels;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

}
