/*
 * Response type whose data wraps one ServerInfo in its server_info field. ServerInfo holds
 * innerip, realip, a session_key and port numbers named audio, video, tcp video, cursor, oper,
 * speed, tool, cent, http cent and tcp cent. It only stores values and checks nothing, so an unset
 * int port reads as 0 and an unset string as null.
 */
package com.lornelia.gamestream.core.io.connect;

public class ServerConnectInfoRes extends ResponseBean<ServerConnectInfoRes.ServerInfoData> {

    /**
     * Single-field wrapper, so the ServerInfo is reached through getServer_info and may be null
     * when never set.
     */
    public static class ServerInfoData {
        private ServerInfo server_info;

        public ServerInfo getServer_info() {
            return server_info;
        }

        public void setServer_info(ServerInfo server_info) {
            this.server_info = server_info;
        }
    }

    /**
     * Plain holder with no range checks: a port outside 0–65535 is returned exactly as stored.
     */
    public static class ServerInfo {
        private int audioport;
        private int centport;
        private int cursorport;
        private int httpcentport;
        /**
         * innerip and realip are kept as separate strings; both are null until set.
         */
        private String innerip;
        private int operport;
        /**
         * Stored as a String, unlike every other port here, which is an int, so it must be
         * converted before use as a number.
         */
        private String rdpport;
        private String realip;
        /**
         * Opaque string, stored and returned unchanged.
         */
        private String session_key;
        private int speedport;
        private int tcpcentport;
        private int tcpvideoport;
        private int toolport;
        private int videoport;

        public int getAudioport() {
            return audioport;
        }

        public int getCentport() {
            return centport;
        }

        public int getCursorport() {
            return cursorport;
        }

        public int getHttpcentport() {
            return httpcentport;
        }

        public String getInnerip() {
            return innerip;
        }

        public int getOperport() {
            return operport;
        }

        public String getRdpport() {
            return rdpport;
        }

        public String getRealip() {
            return realip;
        }

        public String getSession_key() {
            return session_key;
        }

        public int getSpeedport() {
            return speedport;
        }

        public int getTcpcentport() {
            return tcpcentport;
        }

        public int getTcpvideoport() {
            return tcpvideoport;
        }

        public int getToolport() {
            return toolport;
        }

        public int getVideoport() {
            return videoport;
        }

        public void setAudioport(int audioport) {
            this.audioport = audioport;
        }

        public void setCentport(int centport) {
            this.centport = centport;
        }

        public void setCursorport(int cursorport) {
            this.cursorport = cursorport;
        }

        public void setHttpcentport(int httpcentport) {
            this.httpcentport = httpcentport;
        }

        public void setInnerip(String innerip) {
            this.innerip = innerip;
        }

        public void setOperport(int operport) {
            this.operport = operport;
        }

        public void setRdpport(String rdpport) {
            this.rdpport = rdpport;
        }

        public void setRealip(String realip) {
            this.realip = realip;
        }

        public void setSession_key(String session_key) {
            this.session_key = session_key;
        }

        public void setSpeedport(int speedport) {
            this.speedport = speedport;
        }

        public void setTcpcentport(int tcpcentport) {
            this.tcpcentport = tcpcentport;
        }

        public void setTcpvideoport(int tcpvideoport) {
            this.tcpvideoport = tcpvideoport;
        }

        public void setToolport(int toolport) {
            this.toolport = toolport;
        }

        public void setVideoport(int videoport) {
            this.videoport = videoport;
        }
    }

}
