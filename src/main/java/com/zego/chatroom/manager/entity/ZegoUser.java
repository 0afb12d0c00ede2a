/*
 * The room manager's user value: an id and a name. Validity, equality and hashing all depend on
 * userID alone, matching ZegoChatroomUser, which converts to and from this type.
 */
package com.zego.chatroom.manager.entity;

import android.text.TextUtils;

/**
 * A user of a live room as the room manager sees it (id and name). Equal by id.
 */
public class ZegoUser implements Cloneable {
    public String userID;
    public String userName;

    public ZegoUser() {
    }

    public ZegoUser(String userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }

    /**
     * Valid only with a non-empty id; both null and "" fail.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(userID);
    }

    @Override
    public ZegoUser clone() {
        return new ZegoUser(userID, userName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ZegoUser)) return false;
        // Two null ids compare equal, and hashCode returns 0 for them, keeping equals and hashCode
        // consistent.
        return TextUtils.equals(userID, ((ZegoUser) o).userID);
    }

    @Override
    public int hashCode() {
        return userID == null ? 0 : userID.hashCode();
    }

    @Override
    public String toString() {
        return "ZegoUser{userID='" + userID + "', userName='" + userName + "'}";
    }
}
