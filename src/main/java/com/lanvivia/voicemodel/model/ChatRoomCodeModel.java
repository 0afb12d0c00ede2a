/*
 * Wraps one group code in a public field set by the constructor.
 */
package com.lanvivia.voicemodel.model;

public class ChatRoomCodeModel {


    public String groupCode;

    public ChatRoomCodeModel(String groupCode) {
        this.groupCode = groupCode;
    }
}
