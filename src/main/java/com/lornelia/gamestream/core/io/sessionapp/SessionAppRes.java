/*
 * Response model for a session application call. It passes itself as the type argument of
 * ResponseBean and carries three nested data objects plus a list of service entries. Every field
 * is plain get/set state with no checks, so absent values stay null. The nested QueueData,
 * CQueueData and CSumeData types declare no fields of their own, while ServiceListItem holds
 * per-service connection values.
 */
package com.lornelia.gamestream.core.io.sessionapp;

import com.lornelia.gamestream.core.io.ResponseBean;

import java.util.List;

public class SessionAppRes extends ResponseBean<SessionAppRes> {

    private QueueData que_data;

    private CQueueData cque_data;
    private CSumeData csume_data;
    /**
     * List of service entries; it stays null, not empty, until setSerData is called, so callers
     * must check it before iterating.
     */
    private List<ServiceListItem> ser_data;

    public List<ServiceListItem> getSerData() {
        return ser_data;
    }

    public void setSerData(List<ServiceListItem> ser_data) {
        this.ser_data = ser_data;
    }

    public QueueData getQueData() {
        return que_data;
    }

    public void setQueData(QueueData que_data) {
        this.que_data = que_data;
    }


    public static final class QueueData {

    }

    /**
     * Unlike the other accessors, this pair keeps the field's underscore name in its method names.
     */
    public CQueueData getCque_data() {
        return cque_data;
    }

    public void setCque_data(CQueueData cque_data) {
        this.cque_data = cque_data;
    }

    public static final class CQueueData {

    }

    public CSumeData getCsumeData() {
        return csume_data;
    }

    public void setCsumeData(CSumeData csume_data) {
        this.csume_data = csume_data;
    }

    public static final class CSumeData {

    }

    /**
     * One service entry. Every value here is a String, ports included, whereas SessionInfoRes
     * holds audioport, videoport and centport as int, so moving a port between the two needs
     * parsing.
     */
    public static final class ServiceListItem {
        private String cid;
        private String ip;
        private String pwd;
        private String login_name;
        private String session_key;
        private String rdpport;

        /**
         * Ports are kept as text exactly as stored; nothing checks that they are numeric.
         */
        private String audioport;
        private String videoport;
        private String centport;
        private String pcode;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getLoginName() {
            return login_name;
        }

        public void setLoginName(String login_name) {
            this.login_name = login_name;
        }

        public String getSessionKey() {
            return session_key;
        }

        public void setSessionKey(String session_key) {
            this.session_key = session_key;
        }

        public String getRdpport() {
            return rdpport;
        }

        public void setRdpport(String rdpport) {
            this.rdpport = rdpport;
        }

        public String getAudioport() {
            return audioport;
        }

        public void setAudioport(String audioport) {
            this.audioport = audioport;
        }

        public String getVideoport() {
            return videoport;
        }

        public void setVideoport(String videoport) {
            this.videoport = videoport;
        }

        public String getCentport() {
            return centport;
        }

        public void setCentport(String centport) {
            this.centport = centport;
        }

        public String getPcode() {
            return pcode;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }
    }
}
