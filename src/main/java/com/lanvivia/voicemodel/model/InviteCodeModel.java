/*
 * Holds the invite code as a single String, null until set.
 */
package com.lanvivia.voicemodel.model;

/**
 * The user's invite code.
 */
public class InviteCodeModel {
    private String invite_code;

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

}
