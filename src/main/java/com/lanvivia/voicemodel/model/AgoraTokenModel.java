package com.lanvivia.voicemodel.model;

/**
 * A token to join (or stay in) the room's Agora channel.
 */
public class AgoraTokenModel {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
