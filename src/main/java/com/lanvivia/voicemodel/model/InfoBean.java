package com.lanvivia.voicemodel.model;

/**
 * The user-info response: the voice user under "info".
 */
public class InfoBean {
    public UserBean info;
}
