/*
 * Holds the settings for one stream. The constructor is private, so instances come only from the
 * nested Builder, and timeout is the only field with a public setter on the config itself.
 * Defaults are 1280x720 at 60 frames per second, a 10000 timeout, a 1024 receive buffer, audio on
 * with codec 3 and 2 channels, and a session named "Stream"; bitrate, packet size and video format
 * start at 0. The builder writes straight into a single config object, so later builder calls
 * still change a config already returned by build.
 */
package com.lornelia.games.communication.dlstream;

public class StreamConfig {
    private int bitrate;
    private int timeout = 10000;
    private int packetSize;
    private boolean hideCursor = false;

    /**
     * Each config gets its own SessionInfo, replaced by setSessionInfo.
     */
    private SessionInfo sessionInfo= new SessionInfo("Stream");
    private int height = 720;
    private boolean audioEnabled =true;
    private int receiveBufferSize = 1024;
    private int frameRate = 60;
    private int videoFormat;
    private int width = 1280;
    /**
     * The default 0 matches the stereo codec and channel defaults set just above, the same values
     * setAudioConfig(0) would pick.
     */
    private int audioConfig;
    private int audioChannelCount = 2;
    private int audioCodec = 3;
    private boolean multiController ;
    private boolean lowLatency ;
    private boolean hdr = false;

    private StreamConfig() {

    }

    public boolean isLowLatency() {
        return lowLatency;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getPacketSize() {
        return packetSize;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }



    public int getWidth() {
        return width;
    }

    public boolean isMultiController() {
        return multiController;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getHeight() {
        return height;
    }

    public int getVideoFormat() {
        return videoFormat;
    }

    public boolean isHdr() {
        return hdr;
    }

    public int getReceiveBufferSize() {
        return receiveBufferSize;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public int getAudioChannelCount() {
        return audioChannelCount;
    }

    public int getAudioCodec() {
        return audioCodec;
    }

    public int getAudioConfig() {
        return audioConfig;
    }

    /**
     * The only way to change a built config without going back through its builder.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean isHideCursor() {
        return hideCursor;
    }

    public static class Builder {
        /**
         * A single instance per builder: every setter mutates it in place.
         */
        private StreamConfig config = new StreamConfig();

        /**
         * Performs no validation and returns the same object on every call, so two build calls on
         * one builder give two references to one config.
         */
        public StreamConfig build() {

            return config;
        }

        public Builder setLowLatency(boolean lowLatency) {
            config.lowLatency = lowLatency;
            return this;
        }

        public Builder setBitrate(int bitrate) {
            config.bitrate= bitrate;
            return this;
        }

        public Builder setAudioEnabled(boolean audio) {
            config.audioEnabled= audio;
            return this;
        }

        public Builder setHdr(boolean hdr) {
            config.hdr= hdr;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            config.frameRate= frameRate;
            return this;
        }

        public Builder setPacketSize(int packetSize) {
            config.packetSize= packetSize;
            return this;
        }

        public Builder setHideCursor(boolean hideCursor) {
            config.hideCursor= hideCursor;
            return this;
        }

        public Builder setTimeout(int timeout) {
            config.timeout= timeout;
            return this;
        }

        public Builder setMultiController(boolean multiController)    {
            config.multiController = multiController;
            return this;
        }

        public Builder setVideoFormat(int videoFormat)    {
            config.videoFormat = videoFormat;
            return this;
        }

        public Builder setReceiveBufferSize(int bufferSize)    {
            config.receiveBufferSize = bufferSize;
            return this;
        }

        /**
         * Stores the given reference, so later changes made through that SessionInfo show through
         * getSessionInfo.
         */
        public Builder setSessionInfo(SessionInfo sessionInfo) {
            config.sessionInfo= sessionInfo;
            return this;
        }

        /**
         * Picks codec and channel count together so they cannot disagree: 0 gives codec 3 with 2
         * channels, 1 gives codec 252 with 6 channels. Any other value, for example 2, throws
         * before any field is written, leaving the config unchanged.
         */
        public Builder setAudioConfig(int audioConfiguration) {
            if (audioConfiguration == 0) {
                // stereo, 2 channels
                config.audioCodec = 3;
                config.audioChannelCount = 2;
            } else if (audioConfiguration == 1) {
                // surround, 6 channels
                config.audioCodec = 252;
                config.audioChannelCount = 6;
            } else {
               throw new IllegalArgumentException("Invalid audio configuration");
            }
            config.audioConfig = audioConfiguration;
            return  this;
        }

        /**
         * Width and height are stored as given, with no range or ratio check.
         */
        public Builder setResolution(int width, int height) {
            config.width= width;
            config.height= height;
            return this;
        }

    }
}
