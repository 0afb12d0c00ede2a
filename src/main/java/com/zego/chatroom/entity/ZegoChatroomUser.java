/*
 * A chat room user with an id and a name, converted to and from JSON under userID and userName,
 * and to and from the room manager's ZegoUser. Identity rests on userID alone, for both equality
 * and hashing, so the same id with different names counts as one user. A user is valid only with a
 * non-empty id, and parsing returns null for invalid ones.
 */
package com.zego.chatroom.entity;

import android.text.TextUtils;

import com.zego.chatroom.manager.entity.ZegoUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user of the chat room (id and name), as carried in seat and message JSON. Equal by id.
 */
public class ZegoChatroomUser implements Cloneable {
    public static final String USER_ID_KEY = "userID";
    public static final String USER_NAME_KEY = "userName";

    public String userID;
    public String userName;

    /**
     * Both a null and an empty id make the user invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(userID);
    }

    public static ZegoChatroomUser initWithZegoUser(ZegoUser user) {
        if (user == null) return null;
        ZegoChatroomUser chatroomUser = new ZegoChatroomUser();
        chatroomUser.userID = user.userID;
        chatroomUser.userName = user.userName;
        return chatroomUser;
    }

    public ZegoUser toZegoUser() {
        return new ZegoUser(userID, userName);
    }

    public JSONObject jsonObject() {
        JSONObject object = new JSONObject();
        try {
            // Null fields are written as empty strings, so a user with no id serializes as userID
            // "" and reads back through userFromJsonObject as null.
            object.put(USER_ID_KEY, userID == null ? "" : userID);
            object.put(USER_NAME_KEY, userName == null ? "" : userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Null for a missing object or one without an id.
     */
    public static ZegoChatroomUser userFromJsonObject(JSONObject object) {
        if (object == null) return null;
        ZegoChatroomUser user = new ZegoChatroomUser();
        // The null fallback keeps a missing key as null rather than "", so isValid rejects it.
        user.userID = object.optString(USER_ID_KEY, null);
        user.userName = object.optString(USER_NAME_KEY, null);
        return user.isValid() ? user : null;
    }

    @Override
    public ZegoChatroomUser clone() {
        // Builds a new object with the same two string references instead of calling super.clone,
        // so no CloneNotSupportedException can arise.
        ZegoChatroomUser user = new ZegoChatroomUser();
        user.userID = userID;
        user.userName = userName;
        return user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ZegoChatroomUser)) return false;
        // TextUtils.equals treats two null ids as equal, and hashCode gives 0 for a null id, which
        // keeps the two consistent.
        return TextUtils.equals(userID, ((ZegoChatroomUser) o).userID);
    }

    @Override
    public int hashCode() {
        return userID == null ? 0 : userID.hashCode();
    }

    @Override
    public String toString() {
        return "ZegoChatroomUser{userID='" + userID + "', userName='" + userName + "'}";
    }
}
