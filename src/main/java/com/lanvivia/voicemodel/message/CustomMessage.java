/*
 * Defines a custom chat message for the RongCloud IM SDK, carrying an integer type code, three
 * payload strings, an integer flag and optional sender and mention info. On the wire it is UTF-8
 * JSON: encode builds the object and the byte-array constructor parses it back, so both must use
 * the same key names. Between Android components it travels as a Parcel, where writeToParcel and
 * the Parcel constructor must keep one field order.
 */
package com.lanvivia.voicemodel.message;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK matches an incoming payload to this class by the tag value, so sender and receiver must
 * agree on it; ISCOUNTED makes received messages count toward unread totals.
 */
@MessageTag(value = "RC:CustomMsg", flag = MessageTag.ISCOUNTED)
public class CustomMessage extends MessageContent {
    /**
     * Decoded as 0 when the JSON has no type key.
     */
    private int type;
    /**
     * Each payload string decodes as an empty string, not null, when its key is absent.
     */
    private String obj;
    private String obj1;
    private String obj2;
    private int flag;

    public CustomMessage() {
    }

    public static CustomMessage obtain(){
        return (new CustomMessage());
    }

    /**
     * Null data leaves every field at its default: type 0, strings null, flag 0. Malformed JSON,
     * or a user or mentionedInfo key that is not a JSON object, throws JSONException out to the
     * caller.
     */
    public CustomMessage(byte[] data) throws Exception {
        if (data == null)
            return;
        String jsonStr = null;
        // StandardCharsets exists only from API 19, so older devices look UTF-8 up by name; both
        // branches decode identically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            jsonStr = new String(data, StandardCharsets.UTF_8);
        } else {
            jsonStr = new String(data, Charset.forName("UTF-8"));
        }

        JSONObject jsonObj = new JSONObject(jsonStr);
        // Sender and mention info are set only when their keys exist, so a payload without them
        // leaves the inherited values untouched.
        if (jsonObj.has("user"))
            setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

        if (jsonObj.has("mentionedInfo"))
            setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
        // optInt and optString never throw on a missing key. A message encoded with obj null
        // therefore comes back with obj as an empty string.
        setType(jsonObj.optInt("type"));
        setObj(jsonObj.optString("obj"));
        setObj1(jsonObj.optString("obj1"));
        setObj2(jsonObj.optString("obj2"));
        setFlag(jsonObj.optInt("flag"));

    }

    public CustomMessage(int type) {
        this.type = type;
    }

    public CustomMessage(int type, String obj, String obj1) {
        this.type = type;
        this.obj = obj;
        this.obj1 = obj1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public CustomMessage createFromParcel(Parcel parcel) {
            return new CustomMessage(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new Object[size];
        }
    };


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // The user key is added only when getJSONUserInfo below returns non-null, which needs
            // a sender id.
            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());
            if (this.getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());

            // putOpt skips a null value, so a null obj, obj1 or obj2 leaves its key out. The ints
            // are always written, as 0 when unset.
            jsonObj.putOpt("type", type);
            jsonObj.putOpt("obj", obj);
            jsonObj.putOpt("obj1", obj1);
            jsonObj.putOpt("obj2", obj2);
            jsonObj.putOpt("flag", flag);
        } catch (JSONException e) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
        } else {
            return jsonObj.toString().getBytes(Charset.forName("UTF-8"));
        }
    }



    //赠送礼物
    public static final int GIFT = 4;
    /**
     * Every code in this block is a distinct integer, so none can be mistaken for another when
     * compared with a type value.
     */
    public static final int ROOM_PK_GIFT = 101;
    //热力值
    public static final int HOT_VALUE = 5;
    //公告
    public static final int ROOM_NOTICE = 6;
  //上麦 下麦
    public static final int MIC_TAKE = 6001;
    public static final int MIC_LEAVE = 6002;
    //锁麦 解锁
    public static final int MIC_LOCK = 6003;
    public static final int MIC_UNLOCK = 6004;
    //禁麦 解禁
    public static final int MIC_MUTE = 6005;
    public static final int MIC_UN_MUTE = 6006;
    //手机和电脑互切
    public static final int MIC_SWITCH = 6007;
    //背景图
    public static final int BACK_GROUND = 7;
    //开通粉丝团
    public static final int OPEN_FAN_GROUP = 8;
    //邀请用户上麦
    public static final int INVITE_MIC = 1;
    //游戏相关
    public static final int JOIN_GAME = 9;

    //进入房间
    public static final int MEMBER_ENTER_ROOM = 2;
    public static final int ROOM_EXIT = 3;

    //PK状态
    public static final int ROOM_PK_STATE = 10002;
    //加时
    public static final int ROOM_PLUS_SHAVE = 10003;
    public static final int ROOM_SCRATCH_FLOAT = 10004;
    //欢迎消息
    public static final int WELCOME = 10;
    //房间信息变更
    public static final int ROOM_UPDATE = 12;
    //关注
    public static final int FOLLOW = 11;
    public static final int RELAY_APPLY = 22;
    public static final int RELAY_APPLY_STATE = 23;
    public static final int RELAY_CLIENT_INFO = 27;
    //离开直播间
    public static final int EXIT_ROOM = 17;
    //推送房间提示信息
    public static final int ROOM_FORBIDDEN = 13;
    //在线规则
    public static final int ONLINE_INFO = 15;
    //礼物
    public static final int GIFT_NEW = 14;
    //礼物展示
    public static final int GIFT_NOTIFY = 10000;
    //批量赠送礼物
    public static final int GIFT_COUNT = 16;
    //选贤或淘汰消息
    public static final int SIFTER_MSG = 31;
    //宝箱公告
    public static final int CHEST_NOTICE = 32;
    //取名申请
    public static final int NAMING_APPLY = 33;
    //神秘人提醒
    public static final int MYSTERY_MSG = 34;
    //神秘人改麦提私心分贝
    public static final int PLUS_SHAVE = 35;
    //申请上麦
    public static final int APPLY_SEAT = 36;
    //推送礼物事件
    public static final int MIC_EVENT = 18;
    //推送任务信息
    public static final int ENVELOPE = 19;
    //推送宝箱任务完成状态
    public static final int ENVELOPE_FINISH = 20;
    //推送麦位水晶状态
    public static final int ROOM_SEAT_CRYSTAL = 26;
    //转播CDN 通知，建立链接和退出时
    public static final int RELAY_NOTIFY = 21;
    //登出转播服务器
    public static final int RELAY_SERVER_LOGOUT = 24;
    //游戏结束通知
    public static final int GAME_SERVICE_TERMINATE = 51;
    // 群文本消息
    public static final int GROUP_NORMAL_IM = 0x003001;
    // 群图片消息，与普通文本消息的区别是存在即时消息里，因此不能在会话页面被检索到
    public static final int GROUP_IMG_IM = 0x003002;
    // 群内分享，区别与服务器下发的分享是发给指定的用户的
    public static final int GROUP_SHARED_IM = 0x003003;
    // 全员禁言通知
    public static final int GROUP_NO_TALK = 0x003004;
    // 群公告
    public static final int GROUP_NOTICE = 0x003005;
    //视频模式下检测管理员
    public static final int CHECK_MANAGER = 25;
    public static final int USED_FLAG = 30000;



    public int getFlag() {
        return flag;
    }

    /**
     * Reading the id inside try means a missing UserInfo throws NullPointerException, which is
     * caught and printed, leaving userId null. The check below then returns null, so encode omits
     * the user key.
     */
    @Override
    public JSONObject getJSONUserInfo() {
        String userId = null;

        try {
            userId = getUserInfo().getUserId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getUserInfo() == null || userId == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("id", userId);

            // Name and extra are written only when non-empty and portrait only when present, so
            // receivers must treat them as optional. A non-null result always has id.
            if (!TextUtils.isEmpty(getUserInfo().getName())) {
                object.put("name", getUserInfo().getName());
            }
            if (getUserInfo().getPortraitUri() != null) {
                object.put("portrait", getUserInfo().getPortraitUri());
            }
            if (!TextUtils.isEmpty(getUserInfo().getExtra()))
                object.put("extra", getUserInfo().getExtra());
        } catch (JSONException e) {
            RLog.e("MessageContent", "JSONException " + e.getMessage());
        }
        return object;
    }

    public String getObj() {
        return obj;
    }

    public String getObj1() {
        return obj1;
    }

    public String getObj2() {
        return obj2;
    }

    public int getType() {
        return type;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public void setObj1(String obj1) {
        this.obj1 = obj1;
    }

    public void setObj2(String obj2) {
        this.obj2 = obj2;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
     * position in both, or every later value is read from the wrong slot.
     */
    public CustomMessage(Parcel in){

        type = in.readInt();
        obj = in.readString();
        obj1 = in.readString();
        obj2 = in.readString();
        flag = in.readInt();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));

    }

    /**
     * Writes type, the three strings, flag and sender info. Mentioned info travels only in the
     * JSON encoding.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(type);
        parcel.writeString(obj);
        parcel.writeString(obj1);
        parcel.writeString(obj2);
        parcel.writeInt(flag);
        parcel.writeParcelable(getUserInfo(), 0);
    }
}
