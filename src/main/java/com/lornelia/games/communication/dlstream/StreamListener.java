package com.lornelia.games.communication.dlstream;

/**
 * Every method returns void, so an implementation cannot refuse a call or report a result back
 * through this interface.
 */
public interface StreamListener {

    void stop();

    void setVolume(float volume);

    void setQuality(int quality);

    void showError(String message);

    void reportErrorCode(String message, int code);

    void reportProgress(String message, int progress, int total);

    void submitFrame(byte[] data, int offset, int length, int flag, int width);

    void pause();

    void setDisplayMode(int mode);

    void showWarning(String message);

    void resume();

    void setTouchMode(int mode);

    void showStatus(String message);

    void setRotation(int rotation);

    void showDialog(String message);

    void showTitle(String title);

    void notifyDiscountPeriod(String message);

    /**
     * 通知信息
     * @param server_notify_type 消息类型
     * @param param              参数
     */
    void notifyMessage(int server_notify_type,int param);

    /**
     * 重新连接
     */
    void reconnect();

    /** The first video frame of the stream arrived: the connection is up. */
    void onConnectSuccess();

    /** Packet loss in percent (0..100, two decimals). */
    void onPacketLoss(float lossRate);

    /** Round-trip time in ms. */
    void onNetDelay(int delay);

    /** Video units received in the last second. */
    void onFpsUpdate(int fps);

    /** The decoder needs a key frame: ask the remote machine for one. */
    void requestIdr();

    /** Mouse cursor image from the remote machine (FrameImageUpdater.showFrame shows it). */
    void onFrameData(byte[] data, int offset, int length, int width, int height);
}
