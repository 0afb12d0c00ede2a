/*
 * Response model carrying a session key and three port numbers, passing itself as ResponseBean's
 * type argument. The fields are public and also have getters and setters, so they can be read or
 * written either way. The int ports default to 0 when never set.
 */
package com.lornelia.gamestream.core.io.sessionapp;

import com.lornelia.gamestream.core.io.ResponseBean;

public class SessionInfoRes extends ResponseBean<SessionInfoRes> {

    public String session_key;
    public int audioport;
    public int videoport;
    public int centport;



    public String getSession_key() {
        return session_key;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public int getAudioport() {
        return audioport;
    }

    public void setAudioport(int audioport) {
        this.audioport = audioport;
    }

    public int getVideoport() {
        return videoport;
    }

    public void setVideoport(int videoport) {
        this.videoport = videoport;
    }

    public int getCentport() {
        return centport;
    }

    public void setCentport(int centport) {
        this.centport = centport;
    }
}
