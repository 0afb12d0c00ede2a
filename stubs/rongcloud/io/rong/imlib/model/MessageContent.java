// Stand-in for the RongCloud IM library 2.x (cn.rongcloud.sdk:im_lib, not served): the body of a message: subclasses encode themselves as JSON bytes and carry sender and mention info.
package io.rong.imlib.model;

import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;

    protected MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        this.userInfo = info;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo info) {
        this.mentionedInfo = info;
    }

    public JSONObject getJSONUserInfo() {
        if (getUserInfo() == null || getUserInfo().getUserId() == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("id", getUserInfo().getUserId());
            if (!TextUtils.isEmpty(getUserInfo().getName())) {
                object.put("name", getUserInfo().getName());
            }
            if (getUserInfo().getPortraitUri() != null) {
                object.put("portrait", getUserInfo().getPortraitUri());
            }
            if (!TextUtils.isEmpty(getUserInfo().getExtra())) {
                object.put("extra", getUserInfo().getExtra());
            }
        } catch (JSONException e) {
            return null;
        }
        return object;
    }

    public UserInfo parseJsonToUserInfo(JSONObject jsonObj) {
        String id = jsonObj.optString("id");
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String icon = jsonObj.optString("portrait");
        UserInfo info = new UserInfo(id, jsonObj.optString("name"),
                TextUtils.isEmpty(icon) ? null : android.net.Uri.parse(icon));
        info.setExtra(jsonObj.optString("extra"));
        return info;
    }

    public JSONObject getJsonMentionInfo() {
        if (mentionedInfo == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("type", mentionedInfo.getType().ordinal());
            if (mentionedInfo.getMentionedUserIdList() != null) {
                object.put("userIdList", new JSONArray(mentionedInfo.getMentionedUserIdList()));
            }
            object.putOpt("mentionedContent", mentionedInfo.getMentionedContent());
        } catch (JSONException e) {
            return null;
        }
        return object;
    }

    public MentionedInfo parseJsonToMentionInfo(JSONObject jsonObject) {
        int type = jsonObject.optInt("type");
        MentionedInfo.MentionedType[] types = MentionedInfo.MentionedType.values();
        List<String> ids = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("userIdList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.optString(i));
            }
        }
        return new MentionedInfo(type >= 0 && type < types.length ? types[type] : MentionedInfo.MentionedType.NONE,
                ids, jsonObject.optString("mentionedContent"));
    }

    public abstract byte[] encode();
}
