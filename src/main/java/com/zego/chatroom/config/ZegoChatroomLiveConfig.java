/*
 * Holds the audio settings for a live session. They come either from the field defaults or from a
 * preset built by liveConfigOfProfile, and callers read them through getters. The audio device
 * mode is stored in an internal encoding, with 1 for communication and 2 for general.
 * setAudioDeviceMode and getAudioDeviceMode translate between that encoding and the
 * ZegoChatroomAudioDeviceMode constants, while getZegoAudioDeviceMode returns the raw value.
 * setSupportCDN is the only place that changes DTX and the ultra-low-latency preference. The
 * mix-stream fields are only stored and returned here.
 */
package com.zego.chatroom.config;

/**
 *     直播配置：码率、声道数、延迟模式及音频设备模式等。
 */
public class ZegoChatroomLiveConfig {
    /**
     * 噪声抑制
     */
    public boolean                  mEnableANS  = false;
    /**
     * 自动增益
     */
    public boolean                  mEnableAGC  = false;
    /**
     * 码率
     */
    private int                     mBitrate    = 64000;
    /**
     * 音频播放通道，支持单声道或双声道
     */
    private int                     mAudioChannelCount      = 2;
    /**
     * 延迟模式
     */
    private int                     mLatencyMode            = 4;
    /**
     * 非连续传输模式
     */
    private boolean                 mEnableDTX              = true;
    /**
     * 静音检测
     */
    private boolean                 mEnableVAD              = false;
    /**
     * 流量控制（拥塞控制）
     */
    private boolean                 mEnableTrafficControl   = false;
    /**
     * 检测到耳机时使用回音消除
     */
    private boolean                 mEnableAECWhenHeadsetDetected   = false;
    /**
     * 优先播放超低延迟源
     */
    private boolean                 mPreferPlayUltraSource  = true;

    /**
     * Internal encoding, not the public constants. The default of 2 means general mode.
     */
    private int                     mAudioDeviceMode        = 2;
    /**
     * 启用混流
     */
    private boolean                 isMixStreamMode;
    /**
     * 混流地址
     */
    private String                  mMixStreamUrl;
    /**
     * 是否支持 CDN，默认不支持
     */
    private boolean                 mSupportCDN;

    /**
     * 按音频档位生成配置
     */
    public static ZegoChatroomLiveConfig liveConfigOfProfile(int audioProfile) {
        // An unmatched profile such as 7 or -1 skips the switch and returns the defaults: 64000
        // bps, two channels, latency mode 4, general device mode.
        ZegoChatroomLiveConfig config = new ZegoChatroomLiveConfig();

        // Profiles 0 and 1 are mono with ANS, AGC and traffic control at 16000 and 32000 bps, and
        // only profile 0 adds VAD. Profiles 2 and 3 are stereo at 64000 and 128000 bps. Profile 2
        // matches the field defaults exactly.
        switch (audioProfile) {
            case 0:
                config.mEnableANS           = true;
                config.mEnableAGC           = true;
                config.mBitrate             = 16000;
                config.mAudioChannelCount   = 1;
                config.mLatencyMode         = 4;
                config.mEnableVAD           = true;
                config.mEnableTrafficControl = true;
                // Besides clearing CDN support, this call sets DTX and the ultra-source preference
                // back to true.
                config.setSupportCDN(false);
                config.mEnableAECWhenHeadsetDetected = false;
                // Internal value 1 means communication mode, and getAudioDeviceMode reports it as
                // 1.
                config.mAudioDeviceMode     = 1;
                break;
            case 1:
                config.mEnableANS           = true;
                config.mEnableAGC           = true;
                config.mBitrate             = 32000;
                config.mAudioChannelCount   = 1;
                config.mLatencyMode         = 4;
                config.mEnableVAD           = false;
                config.mEnableTrafficControl = true;
                config.setSupportCDN(false);
                config.mEnableAECWhenHeadsetDetected = false;
                config.mAudioDeviceMode     = 1;
                break;
            case 2:
                config.mEnableANS                   = false;
                config.mEnableAGC                   = false;
                config.mBitrate                     = 64000;
                config.mAudioChannelCount           = 2;
                config.mLatencyMode                 = 4;
                config.mEnableVAD                   = false;
                config.mEnableTrafficControl        = false;
                config.setSupportCDN(false);
                config.mEnableAECWhenHeadsetDetected = false;
                // Internal value 2 means general mode, and getAudioDeviceMode reports it as 0.
                config.mAudioDeviceMode             = 2;
                break;
            case 3:
                config.mEnableANS           = false;
                config.mEnableAGC           = false;
                config.mBitrate             = 128000;
                config.mAudioChannelCount   = 2;
                config.mLatencyMode         = 4;
                config.mEnableVAD           = false;
                config.mEnableTrafficControl = false;
                config.setSupportCDN(false);
                config.mEnableAECWhenHeadsetDetected = false;
                config.mAudioDeviceMode     = 2;
                break;
        }

        return config;
    }

    /**
     * 设置码率；
     * @param _bitrate  码率 单位:bps
     */
    public void setBitrate(int _bitrate) { mBitrate = _bitrate; }

    /**
     * 设置音频通道数
     * @param _count 1-单声道；2-双声道
     */
    public void setAudioChannelCount(int _count) {
        // Stored as given, with no check against the documented range of 1 or 2.
        this.mAudioChannelCount = _count;
    }

    /**
     * 延迟模式
     * @param _mode 延迟模式
     */
    public void setLatencyMode(int _mode) {
        // Stored as given, with no range check.
        this.mLatencyMode = _mode;
    }

    public int getBitrate() {
        return mBitrate;
    }

    public int getAudioChannelCount() {
        return mAudioChannelCount;
    }

    public int getLatencyMode() {
        return mLatencyMode;
    }


    @Override
    public String toString() {
        // mSupportCDN is not part of this text, although DTX and the ultra-source flag that it
        // drives are.
        return "ZegoChatroomLiveConfig{" +
                "mEnableANS=" + mEnableANS +
                ", mEnableAGC=" + mEnableAGC +
                ", mBitrate=" + mBitrate +
                ", mAudioChannelCount=" + mAudioChannelCount +
                ", mLatencyMode=" + mLatencyMode +
                ", mEnableDTX=" + mEnableDTX +
                ", mEnableVAD=" + mEnableVAD +
                ", mEnableTrafficControl=" + mEnableTrafficControl +
                ", mEnableAECWhenHeadsetDetected=" + mEnableAECWhenHeadsetDetected +
                ", mPreferPlayUltraSource=" + mPreferPlayUltraSource +
                ", mAudioDeviceMode=" + mAudioDeviceMode +
                ", isMixStreamMode=" + isMixStreamMode +
                ", mMixStreamUrl=" + mMixStreamUrl +
                '}';
    }

    public boolean isEnableDTX() {
        return mEnableDTX;
    }

    public boolean isEnableVAD() {
        return mEnableVAD;
    }

    public boolean isEnableTrafficControl() {
        return mEnableTrafficControl;
    }

    public boolean isEnableAECWhenHeadsetDetected() {
        return mEnableAECWhenHeadsetDetected;
    }

    public boolean isPreferPlayUltraSource() {
        return mPreferPlayUltraSource;
    }

    /** 混流 start ------*/
    public void setMixStreamMode(boolean _isMixStreamMode) {
        // Only stored and returned. Nothing in this class acts on it.
        this.isMixStreamMode = _isMixStreamMode;
    }

    public boolean isMixStreamMode() {
        return isMixStreamMode;
    }

    public void setMixStreamUrl(String _url) {
        this.mMixStreamUrl = _url;
    }

    public String getMixStreamUrl() {
        return mMixStreamUrl;
    }
    /** 混流 end ------*/

    public int getZegoAudioDeviceMode() {
        // Returns the internal encoding, 1 or 2, unlike getAudioDeviceMode.
        return mAudioDeviceMode;
    }

    public void setAudioDeviceMode(int _mode) {
        // For example, AUDIO_DEVICE_MODE_GENERAL (0) stores 2. Values other than 0 and 1 are
        // ignored and keep the previous mode.
        switch (_mode) {
            case ZegoChatroomAudioDeviceMode.AUDIO_DEVICE_MODE_COMMUNICATION:
                mAudioDeviceMode = 1;
                break;
            case ZegoChatroomAudioDeviceMode.AUDIO_DEVICE_MODE_GENERAL:
                mAudioDeviceMode = 2;
                break;
            default:break;
        }
    }

    public int getAudioDeviceMode() {
        // Converts back to the public constants: internal 2 gives 0 (general), and any other value
        // gives 1 (communication).
        return mAudioDeviceMode == 2 ? 0 : 1;
    }

    /**
     * 设置是否支持 CDN
     * @param isSupport true 表示支持，false 表示不支持，默认不支持
     */
    public void setSupportCDN(boolean isSupport) {
        // Because the profile presets call this with false, every preset leaves DTX and the
        // ultra-source preference on. Passing true turns both off.
        this.mSupportCDN = isSupport;
        // 支持 CDN 时关闭 DTX 与超低延迟源
        this.mEnableDTX = !isSupport;
        this.mPreferPlayUltraSource = !isSupport;
    }

    /**
     * 是否支持 CDN，默认不支持
     *
     * @return true 表示支持，false 表示不支持
     */
    public boolean isSupportCDN() {
        // Reflects only the last setSupportCDN call. The default is false.
        return mSupportCDN;
    }
}
