/*
 * Holds one chat-room message row in whatever shape it arrives: text, image, image with text,
 * share card, mute notice, room notice, or kick/blacklist notice. Reply, at-mention, withdraw and
 * emoticon data are added through setters. getItemType returns the type field, so a multi-item
 * adapter from BaseRecyclerViewAdapterHelper picks the row layout from it, and the caller must
 * pass a type that matches the fields it filled. Each constructor fills only the fields of its own
 * kind and leaves the rest null, zero or at their declared defaults. The nested static classes are
 * separate constructor-only payload shapes reusing the same field names, and a RongIM Message can
 * be attached with setMessage.
 */
package com.lanvivia.voicemodel.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.widget.AtEt.AtUser;

import io.rong.imlib.model.Message;

import java.util.Map;

public class ChatRoomModel implements MultiItemEntity {
    public static final int IM_GROUP_TAG = 0x2003;
    /**
     * The RongIM Message attached to this row. No constructor sets it, so it stays null until
     * setMessage runs.
     */
    private Message mMessage;
    /**
     * The row kind returned by getItemType. Every constructor except the empty one takes it as its
     * last argument; the empty one leaves it 0.
     */
    private int type;
    private String uid;
    private String userName;
    private int vip;
    private String content;
    private String img;
    private String avatar;
    /**
     * The display time, kept as a String. The text constructor fills it from
     * TimeUtils.getNowTime(); every other constructor copies the value the caller passes, and the
     * kick/blacklist constructor leaves it null.
     */
    private String time;
    private String roomId;
    private String contentReply;
    private String replyName;
    private String replyTime;
    private String replyUid;
    private boolean isAdmin = false; //判断是否房主、管理员
    private boolean isAtType = false;
    private String textAtMsg;//全屏at和富文本
    private String gameId;
    private String gameName;
    private String headWear;
    /**
     * The mentioned users, keyed by String and read alongside textAtMsg. No constructor fills it;
     * only setUserList does.
     */
    private Map<String, AtUser> userList;
    private String sharedName;
    private String sharedContent;
    private int sharedRoomId;
    private String gameIcon;
    private String block_str;
    private String notice; //公告
    /**
     * Only the mute constructor sets this; rows of every other kind keep 0.
     */
    private int noTalkTime; //禁言时间
    private int withdrawType;
    private int typeReply;
    private String withdrawMag;
    private String userType;
    private String background;
    /**
     * Starts true, so a row built by any constructor reports isGift() true until setGift(false) is
     * called. isOfficial below behaves the same way.
     */
    private boolean isGift = true; //判断是否动画表情
    private String emoId;//动画表情id
    private String sign;//动画表情sign
    private boolean isOfficial = true; //是否是官方
    private boolean sendFail = false; //是否发送失败

    /**
     * Used by callers that fill everything through setters. type stays 0, so getItemType returns 0
     * until setType runs.
     */
    public ChatRoomModel() {
    }

    //文本消息
    public ChatRoomModel(String uid, String userName, int vip, String content, String avatar, String roomId, int type) {
        // Unlike the other constructors, the text kind takes no time argument and stamps the
        // current time itself, so the row's time is the moment the model is created.
        this.uid = uid;
        this.userName = userName;
        this.vip = vip;
        this.content = content;
        this.avatar = avatar;
        this.time = TimeUtils.getNowTime();
        this.roomId = roomId;
        this.type = type;
    }


    //图片消息
    public ChatRoomModel(String uid, String userName, int vip, String avatar, String time, String img, String roomId, int type) {
        // The argument order here is avatar, time, img, while the text constructor puts content
        // before avatar. All of these are Strings, so a swapped order still compiles and only
        // shows the wrong values.
        this.uid = uid;
        this.userName = userName;
        this.vip = vip;
        this.avatar = avatar;
        this.time = time;
        this.img = img;
        this.roomId = roomId;
        this.type = type;
    }

    //图片和文本消息
    public ChatRoomModel(String uid, String userName, int vip, String avatar, String time, String img, String roomId, String content, int type) {
        // Same order as the image constructor, with content inserted before type. The overload is
        // chosen by argument count (9 here against 8 for image-only), so leaving content out
        // silently selects the image-only constructor.
        this.uid = uid;
        this.userName = userName;
        this.vip = vip;
        this.avatar = avatar;
        this.time = time;
        this.img = img;
        this.roomId = roomId;
        this.content = content;
        this.type = type;
    }

    //分享消息
    public ChatRoomModel(String uid, String userName, int vip, String avatar, String time, String sharedName, String sharedContent, String gameIcon, int sharedRoomId, String roomId, int type) {
        // sharedRoomId is an int passed before the String roomId, so the compiler keeps the two
        // room ids apart by type. Swapping other String arguments, such as sharedName and
        // sharedContent, would still compile.
        this.uid = uid;
        this.userName = userName;
        this.vip = vip;
        this.avatar = avatar;
        this.time = time;
        this.sharedName = sharedName;
        this.sharedContent = sharedContent;
        this.gameIcon = gameIcon;
        this.roomId = roomId;
        this.sharedRoomId = sharedRoomId;
        this.type = type;
    }

    //禁言消息
    public ChatRoomModel(String uid, String userName, int noTalkTime, String time, String roomId, int type) {
        // Six arguments with an int in third place. It differs from the seven-argument text
        // constructor only by count and position, so the int here becomes noTalkTime, not vip.
        this.uid = uid;
        this.userName = userName;
        this.noTalkTime = noTalkTime;
        this.time = time;
        this.roomId = roomId;
        this.type = type;
    }

    //公告消息
    public ChatRoomModel(String notice, String time, String roomId, int type) {
        // Notice rows carry no sender, so uid, userName and avatar stay null.
        this.notice = notice;
        this.time = time;
        this.roomId = roomId;
        this.type = type;
    }

    //踢人，黑名单消息
    public ChatRoomModel(String block_str, String roomId, int type) {
        // Kick and blacklist rows keep only block_str, the room id and the type. time is left null
        // here.
        this.block_str = block_str;
        this.roomId = roomId;
        this.type = type;
    }

    /**
     * Multi-item adapters call this to choose a layout. A type that does not match the filled
     * fields shows the row with a layout whose fields may be null here.
     */
    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Constructor-only text payload. roomId and vip are private and have no accessor in this
     * class, while the other fields are public.
     */
    public static class NormalImModel {
        public int type;
        public String uid;
        public String userName;
        public String content;
        public String avatar;
        public String time;
        private String roomId;
        private int vip;

        public NormalImModel(String uid, String userName, int vip, String content, String avatar, String time, String roomId, int type) {
            this.uid = uid;
            this.userName = userName;
            this.vip = vip;
            this.content = content;
            this.avatar = avatar;
            this.time = time;
            this.roomId = roomId;
            this.type = type;
        }
    }


    /**
     * Share-card payload. Unlike the outer share constructor it also carries userType, and its
     * argument list puts time before avatar.
     */
    public static class SharedImModel {
        public int type;
        public String uid;
        public String userName;
        public String avatar;
        public String time;
        public String gameIcon;
        public String roomId;
        public String sharedName;
        public String sharedContent;
        private int sharedRoomId;
        private int vip;
        private String userType;

        public SharedImModel(String uid, String userName, int vip, String time, String avatar, String sharedName, String sharedContent, String gameIcon, int sharedRoomId, String roomId, String userType, int type) {
            this.uid = uid;
            this.userName = userName;
            this.vip = vip;
            this.time = time;
            this.avatar = avatar;
            this.sharedName = sharedName;
            this.sharedContent = sharedContent;
            this.gameIcon = gameIcon;
            this.roomId = roomId;
            this.sharedRoomId = sharedRoomId;
            this.userType = userType;
            this.type = type;
        }
    }


    /**
     * Image payload with the same argument order as the outer image constructor: avatar, then
     * time, then img.
     */
    public static class ImgImModel {
        public int type;
        public String uid;
        public String userName;
        public String avatar;
        public String time;
        public String img;
        private String roomId;
        private int vip;

        public ImgImModel(String uid, String userName, int vip, String avatar, String time, String img, String roomId, int type) {
            this.uid = uid;
            this.userName = userName;
            this.vip = vip;
            this.avatar = avatar;
            this.time = time;
            this.img = img;
            this.roomId = roomId;
            this.type = type;
        }
    }


    /**
     * Emoticon payload. isGift and isOfficial have no declared defaults here, so the caller's
     * values always apply, whereas in the outer class both start true.
     */
    public static class ImgEmoticonModel {
        public String uid;
        public String userName;
        public String avatar;
        public String time;
        public String img;
        private String roomId;
        private String content;
        private int vip;
        public int type;
        public boolean isGift; //判断是否动画表情
        private String emoId; //动画表情id
        private String sign; //动画表情sign
        private boolean isOfficial; //是否是官方消息

        public ImgEmoticonModel(String uid, String userName, boolean isGift, String emoId, String sign, boolean isOfficial, int vip, String avatar, String time, String img, String roomId, String content, int type) {
            this.uid = uid;
            this.userName = userName;
            this.vip = vip;
            this.avatar = avatar;
            this.time = time;
            this.img = img;
            this.roomId = roomId;
            this.type = type;
            this.content = content;
            this.isGift = isGift;
            this.emoId = emoId;
            this.sign = sign;
            this.isOfficial = isOfficial;
        }
    }


    /**
     * Mute payload, taking the same six arguments in the same order as the outer mute constructor.
     */
    public static class NoTalkImModel {
        public String uid;
        public String userName;
        private String roomId;
        public int type;
        public String time;
        public int noTalkTime;

        public NoTalkImModel(String uid, String userName, int noTalkTime, String time, String roomId, int type) {
            this.uid = uid;
            this.userName = userName;
            this.noTalkTime = noTalkTime;
            this.time = time;
            this.roomId = roomId;
            this.type = type;
        }
    }


    /**
     * Withdraw payload. Its constructor takes userName before uid, the reverse of every other
     * constructor here, and it stores no room id.
     */
    public static class withdrawImModel {
        private int type;
        private String uid;
        private String userName;
        private String time;
        private String withdrawMag;
        private int withdrawType;
        private boolean isAdmin;

        public withdrawImModel(String userName, String uid, String withdrawMag, String time, int type, int withdrawType, boolean isAdmin) {
            this.uid = uid;
            this.userName = userName;
            this.type = type;
            this.time = time;
            this.withdrawMag = withdrawMag;
            this.withdrawType = withdrawType;
            this.isAdmin = isAdmin;
        }
    }


    /**
     * Room-notice payload, built from the same four values as the outer notice constructor.
     */
    public static class NoticeImModel {
        private String roomId;
        public int type;
        public String time;
        public String notice;

        public NoticeImModel(String notice, String time, String roomId, int type) {
            this.notice = notice;
            this.time = time;
            this.roomId = roomId;
            this.type = type;
        }
    }


    /**
     * At-mention payload. userList holds AtUser entries keyed by String, textAtMsg holds the rich
     * text, and the caller supplies isAtType.
     */
    public static class AtImModel {
        private String roomId;
        public String textAtMsg;//全屏at和富文本
        public Map<String, AtUser> userList;
        public int type;
        public String content;
        private int vip;
        public String time;
        public String uid;
        public String userName;
        private String avatar;
        public boolean isAtType;

        public AtImModel(String uid, String userName, String avatar, Map<String, AtUser> userList, String textAtMsg, boolean isAtType, int vip, String content, String time, String roomId, int type) {
            this.uid = uid;
            this.userName = userName;
            this.avatar = avatar;
            this.userList = userList;
            this.isAtType = isAtType;
            this.textAtMsg = textAtMsg;
            this.vip = vip;
            this.content = content;
            this.time = time;
            this.roomId = roomId;
            this.type = type;
        }
    }


    /**
     * Reply payload. isAtType starts true here, while the outer field starts false; the quoted
     * message lives in the reply fields plus typeReply.
     */
    public static class replyImModel {
        public boolean isAtType = true;
        private String roomId;
        public String content;
        private int vip;
        private String time;
        private String uid;
        private String userName;
        private String avatar;
        private int type;
        private String contentReply;
        private String replyName;
        private String replyUid;
        private String replyTime;
        private int typeReply;

        public replyImModel(String uid, String userName, String avatar, int typeReply, String contentReply, String replyName, String replyUid, String replyTime, String content, int vip, String time, String roomId, int type) {
            this.uid = uid;
            this.userName = userName;
            this.avatar = avatar;
            this.typeReply = typeReply;
            this.contentReply = contentReply;
            this.replyName = replyName;
            this.replyTime = replyTime;
            this.replyUid = replyUid;
            this.content = content;
            this.vip = vip;
            this.time = time;
            this.roomId = roomId;
            this.type = type;
        }
    }

    public String getSharedName() {
        return sharedName;
    }

    public void setSharedName(String sharedName) {
        this.sharedName = sharedName;
    }

    public String getSharedContent() {
        return sharedContent;
    }

    public void setSharedContent(String sharedContent) {
        this.sharedContent = sharedContent;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public int getSharedRoomId() {
        return sharedRoomId;
    }

    public void setSharedRoomId(int sharedRoomId) {
        this.sharedRoomId = sharedRoomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * No constructor sets this flag, so it reads false unless setAdmin(true) was called.
     */
    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public boolean isAtType() {
        return isAtType;
    }

    public void setAtType(boolean atType) {
        isAtType = atType;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getTextAtMsg() {
        return textAtMsg;
    }

    public void setTextAtMsg(String textAtMsg) {
        this.textAtMsg = textAtMsg;
    }

    /**
     * Returns the stored map itself, not a copy, so changes the caller makes to it show up in this
     * row.
     */
    public Map<String, AtUser> getUserList() {
        return userList;
    }

    public void setUserList(Map<String, AtUser> userList) {
        this.userList = userList;
    }

    public String getHeadWear() {
        return headWear;
    }

    public void setHeadWear(String headWear) {
        this.headWear = headWear;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBlock_str() {
        return block_str;
    }

    public void setBlock_str(String block_str) {
        this.block_str = block_str;
    }

    public int getNoTalkTime() {
        return noTalkTime;
    }

    public void setNoTalkTime(int noTalkTime) {
        this.noTalkTime = noTalkTime;
    }

    public int getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(int withdrawType) {
        this.withdrawType = withdrawType;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getTypeReply() {
        return typeReply;
    }

    public void setTypeReply(int typeReply) {
        this.typeReply = typeReply;
    }

    public String getContentReply() {
        return contentReply;
    }

    public void setContentReply(String contentReply) {
        this.contentReply = contentReply;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyUid() {
        return replyUid;
    }

    public void setReplyUid(String replyUid) {
        this.replyUid = replyUid;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getWithdrawMag() {
        return withdrawMag;
    }

    public void setWithdrawMag(String withdrawMag) {
        this.withdrawMag = withdrawMag;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isGift() {
        return isGift;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    public String getEmoId() {
        return emoId;
    }

    public void setEmoId(String emoId) {
        this.emoId = emoId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean isOfficial() {
        return isOfficial;
    }

    public void setOfficial(boolean official) {
        isOfficial = official;
    }

    /**
     * Reads false until setSendFail(true) is called; no constructor changes it.
     */
    public boolean isSendFail() {
        return sendFail;
    }

    public void setSendFail(boolean sendFail) {
        this.sendFail = sendFail;
    }

    public Message getMessage() {
        return mMessage;
    }

    /**
     * Replaces any previously attached message; passing null detaches it.
     */
    public void setMessage(Message message) {
        mMessage = message;
    }
}
