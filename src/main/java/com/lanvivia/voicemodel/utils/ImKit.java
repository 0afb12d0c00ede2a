/*
 * Keeps one process-wide record of the chat room the app holds on the RongIM client, and sends
 * room messages through it. joinRoom quits any held room before joining the new one. roomId (0
 * meaning none), inRoom and roomInfo carry the result that the send methods and getters read. Each
 * send method builds a CustomMessage or TextMessage with a numeric type and string slots, and one
 * of two sendMessageInner methods attaches the sender's UserInfo and extra JSON before handing it
 * to the client. Successful sends pass through addMessage's filtered, capped history and are
 * reported to MessageStatus listeners; failures are only reported, with a rejoin attempt on
 * NOT_IN_CHATROOM from the plain send path.
 */
package com.lanvivia.voicemodel.utils;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.RongErrorInterface;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.ApplySeatModel;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.model.DoubleHitModel;
import com.lanvivia.voicemodel.model.GiftAnimModel;
import com.lanvivia.voicemodel.model.ImExtraModel;
import com.lanvivia.voicemodel.model.RelayBean;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.UpdateRoomBean;
import com.lanvivia.voicemodel.model.UserBean;
import com.google.gson.reflect.TypeToken;

import com.orhanobut.logger.Logger;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * desc 管理聊天室相关的消息发送
 */
public class ImKit {

    /**
     * Callback told the result of each send through either sendMessageInner: true with the sent
     * message on success, false on error.
     */
    public interface MessageStatus {
        void status(boolean isSuccess, Message message);
    }

    /**
     * Placeholder returned by getRoomInfo while roomInfo is null, so callers can read room fields
     * without a null check; as ImKit is a singleton there is one such instance.
     */
    private final ChatroomInfos.ChatRoomInfo EMPTY_ROOM = new ChatroomInfos.ChatRoomInfo();
    private static final String TAG = "ImKit";
    /**
     * Stays null until the first addMessageListener, which dispatchMessageStatus and
     * removeMessageListener treat as having no listeners.
     */
    private List<MessageStatus> messageStatuses;
    /**
     * Set true by a successful join, onRoomConnectSuccess or a same-room joinRoom; set false by a
     * failed join and by the quit paths.
     */
    private boolean inRoom = false;
    private ChatroomInfos.ChatRoomInfo roomInfo;
    /**
     * Guards roomMsg while addMessage appends and while getHistoryRoomMsg copies it.
     */
    private final Object lock = new Object();
    /**
     * Recent room messages, oldest first, kept to at most 50 by addMessage.
     */
    private final LinkedList<Message> roomMsg = new LinkedList<>();
    /**
     * When false, reconnect does nothing; setReconnectEnable turns it on and quitRoom turns it
     * off.
     */
    private boolean mRetryEnable;
    /**
     * Set only when joinRoom is asked for the room already held; cleared by the quit paths, by
     * clear, and by joinRoom(0) while connected.
     */
    private boolean mEnterSameRoom;
    /**
     * Time in milliseconds of the last join-game message; 0 until the first one is sent.
     */
    private long lastJoinGameTime = 0;
    /**
     * Starts at 1 and is reset to 1 by quitRoom; otherwise it changes only through setmSeatStatus.
     */
    private int mSeatStatus = 1;
    public int getmSeatStatus() {
        return mSeatStatus;
    }

    public void setmSeatStatus(int mSeatStatus) {
        this.mSeatStatus = mSeatStatus;
    }

    public boolean ismEnterSameRoom() {
        return mEnterSameRoom;
    }

    /**
     * 监听IM事件
     * */
    public void addMessageListener(MessageStatus listener) {
        // The list is created lazily, and the same listener added twice is kept twice and called
        // twice per send result.
        if (messageStatuses == null) {
            messageStatuses = new ArrayList<>();
        }
        messageStatuses.add(listener);
    }

    public void removeMessageListener(MessageStatus listener) {
        if (messageStatuses == null) {
            return;
        }
        // ArrayList.remove drops only the first matching entry, so a listener added twice needs
        // two removals.
        messageStatuses.remove(listener);
    }

    private void dispatchMessageStatus(boolean isSuccess, Message message) {
        if (messageStatuses == null) {
            return;
        }
        // Null entries are skipped rather than ending the loop.
        for (MessageStatus listener : messageStatuses) {
            if (listener == null) {
                continue;
            }
            listener.status(isSuccess, message);
        }
    }

    /**
     * 当前房间
     * */
    private int roomId;
    /**
     * Bubble style set by setBubble and copied into the extra JSON of each message sent through
     * the one-argument sendMessageInner; the gift send path does not include it.
     */
    private boolean isBubble = false;
    private String strBubble = "";
    private String bgColor;
    private String skColor;
    /**
     * One-shot flag: when set, the next sendChatRoomMemberEnter sends nothing and clears it.
     */
    private boolean isFloatJoinRoom;
    /**
     * Entries read by hasGift, keyed by the given id; quitRongRoom empties the table on each room
     * change.
     */
    private Map<String,GiftAnimModel> giftCounts = new Hashtable<>();

    /**
     * 管理员专属标识
     */
    private int mAdminStatus = 0;

    public int getAdminStatus() {
        return mAdminStatus;
    }

    public void setAdminStatus(int adminStatus) {
        // The stored value goes into the admin field of the extra JSON on both send paths.
        mAdminStatus = adminStatus;
        LogUtil.d("ligen", "设置管理员 = %d", adminStatus);
    }

    public int addGift(String uid,GiftAnimModel gift){
        return 0;
    }

    public boolean hasGift(String uid){
        return giftCounts.get(uid) != null;
    }

    /**
     * 贵族
     * */
    private int mGroupLevel;
    public void setmGroupLevel(int mGroupLevel) {
        // The level goes into the ImExtraModel of both send paths and onto the user of each
        // GiftAnimModel built by sendGiftCountMsg.
        this.mGroupLevel = mGroupLevel;
        LogUtil.e("---->setLevel()" + this.mGroupLevel);
    }
    public int getGroupLevel() {
        return mGroupLevel;
    }

    public void setBubble(boolean isBubble, String strBubble, String skColor, String bgColor){
        this.isBubble = isBubble;
        this.strBubble = strBubble;
        this.bgColor = bgColor;
        this.skColor = skColor;
    }
    public void setReconnectEnable(boolean enable) {
        this.mRetryEnable = enable;
    }

    /**
     * Rejoins the held room after a plain send fails with NOT_IN_CHATROOM; both the attempt and
     * its result are tracked.
     */
    private void reconnect() {
        TrackUtil.getInstance().track("reconnect " + roomId + " mRetryEnable = " + mRetryEnable);
        LogUtil.d(TAG, "reconnect " + roomId + " mRetryEnable = " + mRetryEnable);
        // Reconnection has to be enabled explicitly; because quitRoom disables it, a send failure
        // arriving after quitRoom does not rejoin.
        if (!mRetryEnable) {
            return;
        }
        // roomId 0 means no room is held; this case is reported as an error instead of joining
        // room "0".
        if (roomId == 0) {
            SocialBridge.getInstance().trackError("im重连 roomId = 0");
            return;
        }

        // joinRoomInner sets roomId again and updates inRoom from the outcome; this callback only
        // logs it, and a result of true means the join failed.
        joinRoomInner(roomId, result -> {
            TrackUtil.getInstance().track("reconnect result " + result);
            LogUtil.d(TAG, "reconnect result " + result);
        });
    }

    /**
     * Holder idiom: the JVM creates the single ImKit the first time getInstance touches Inner, and
     * class initialization makes that thread-safe.
     */
    private static class Inner {
        private static final ImKit imKit = new ImKit();
    }

    private ImKit() {
    }

    /**
     * Marks the room connected only when a room id has been recorded; with roomId 0 the call is
     * ignored and inRoom keeps its value.
     */
    public void onRoomConnectSuccess() {
        // 设置连接状态为成功
        if (roomId == 0) return;
        inRoom = true;
    }

    public static ImKit getInstance() {
        return Inner.imKit;
    }

    /**
     * Records a message in the local history. Messages without sender UserInfo are dropped;
     * non-custom content such as TextMessage is kept; a CustomMessage is kept only for the listed
     * types or a "system" sender.
     */
    public void addMessage(Message message) {
        if (message == null || roomId == 0 || null == roomMsg) return;
        MessageContent content = message.getContent();
        UserInfo userInfo = content.getUserInfo();
        String senderId = message.getSenderUserId();
        if (userInfo == null) {
            return;
        }

        // Starts true for any non-custom content; custom content has to qualify in the checks
        // below.
        boolean isUserInfoContain = !(content instanceof CustomMessage);

        if (content instanceof CustomMessage) {
            CustomMessage item = (CustomMessage) content;
            //自定义消息只保存这些类型和系统消息
            if (item.getType() == CustomMessage.SIFTER_MSG
                    || item.getType() == CustomMessage.GIFT
                    || item.getType() == CustomMessage.ENVELOPE
                    || item.getType() == CustomMessage.OPEN_FAN_GROUP
                    || item.getType() == CustomMessage.FOLLOW
                    || TextUtils.equals(senderId, "system")) {
                isUserInfoContain = true;
            } else if (item.getType() == CustomMessage.ROOM_NOTICE) {
                // This local shadows the field; this.roomId is the current room. A ROOM_NOTICE
                // message only updates the notice, and only for the current room with a non-empty notice;
                // it is never added to the history.
                String roomId = item.getObj();
                String notice = item.getObj1();
                if (TextUtils.equals(roomId, String.valueOf(this.roomId)) && !TextUtils.isEmpty(notice)){
                    if(roomInfo!=null) {
                        roomInfo.setNotice(notice);
                    }
                }
            }
        }

        // ROOM_NOTICE and every unlisted custom type arrive here false and are not stored.
        if (!isUserInfoContain) {
            return;
        }

        synchronized (lock) {
            // At exactly 50 entries the oldest is dropped before the append, so additions made
            // here keep the list at 50: the 51st message evicts the first.
            if (roomMsg.size() == 50) {
                roomMsg.removeFirst();
            }
            roomMsg.add(message);
        }
    }

    /**
     * Maps the room to a tracking sub type: room type 2 with sub type 2 gives 2, room type 2 with
     * any other sub type gives 1, and any other room type gives 0. With no room info, the
     * placeholder is read.
     */
    public int getTrackRoomSubType() {
        int roomType = getRoomInfo().getRoomType();
        int roomSubType = 0;
        if (roomType == 2) {
            if (getRoomInfo().getRoom_sub_type() == 2) {
                roomSubType = 2;
            } else {
                roomSubType = 1;
            }
        }
        return roomSubType;
    }

    /**
     * Records id as the current room before the asynchronous join, so roomId already names the new
     * room while the join is pending and after it fails.
     */
    private void joinRoomInner(int id, RongErrorInterface callBack) {
        roomId = id;
        LogUtil.d("ligen", "加入房间 %d", id);
        RongIMClient.getInstance().joinChatRoom("" + id, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtil.e("加入成功" + id);
                inRoom = true;
                if( null != callBack) {
                    // The callback reports failure as a flag, so false here means the join
                    // succeeded.
                    callBack.onJoinFail(false);
                }
                LogUtil.d("ligen", "joinChatRoom:  succ %s", inRoom);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.e("加入失败，1秒后重试：" + errorCode);
                LogUtil.d("ligen", "joinChatRoom:  fail %s", inRoom);

                if( null != callBack) {
                    // true tells the callback the join failed; no retry is scheduled in this
                    // method.
                    callBack.onJoinFail(true);
                }
                inRoom = false;
            }
        });
    }

    /**
     * Sends custom type 24 with no payload to the held room.
     */
    public void notifyOwnerMachineRelease() {
        CustomMessage content = new CustomMessage(24);
        Message message = Message.obtain("" + roomId, Conversation.ConversationType.CHATROOM, content);
        sendMessageInner(message);
    }

    public interface ExitRoomCallBack {
        void onNext();
    }

    /**
     * Leaves the held room before another join. With no room held it calls back at once on the
     * caller's thread. Otherwise it first clears history, inRoom and roomInfo, and calls back on
     * both quit success and quit error, so the next join goes ahead even if the quit fails.
     */
    private void quitRongRoom(ExitRoomCallBack callBack) {
        if(giftCounts != null){
            giftCounts.clear();
        }
        mEnterSameRoom = false;
        if (roomId == 0) {
            if( null != callBack) {
                callBack.onNext();
            }
            return;
        }
        roomMsg.clear();
        inRoom = false;
        LogUtil.d("ligen", "set room: %s", inRoom);
        this.roomInfo = null;

        // Copied for the log in the asynchronous callback, since roomId is zeroed right after the
        // quit request is issued.
        final int room = roomId;
        RongIMClient.getInstance().quitChatRoom(roomId + "", new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtil.d("ligen", "退出Im聊天室" + room);
                if( null != callBack) {
                    callBack.onNext();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                LogUtil.e("退出聊天室失败：" + e);
                if( null != callBack) {
                    callBack.onNext();
                }
            }
        });
        // Zeroed at once, before the quit result arrives; the pending join then sets it again
        // through joinRoomInner.
        roomId = 0;
    }

    /**
     * Resets room id, room info and history locally without calling RongIM and without changing
     * inRoom.
     */
    public void clear() {
        mEnterSameRoom = false;
        roomMsg.clear();
        roomId = 0;
        roomInfo = null;
    }

    /**
     * Full leave: posts a local type-3 CustomMessage on RxBus, resets seat status, history,
     * inRoom, the overlay and reconnection, then quits the RongIM room if one is held.
     */
    public void quitRoom() {
        mSeatStatus = 1;
        // 本地通知退出房间
        Message message = new Message();
        CustomMessage content = new CustomMessage();
        content.setType(3);
        message.setContent(content);
        RxBus.getDefault().post(message);
        mEnterSameRoom = false;
        roomMsg.clear();
        inRoom = false;
        PermissionKit.closeOverLay();
        mRetryEnable = false;
        // In this branch roomId is zeroed at once but roomInfo is cleared only from the quit
        // callbacks; when no quit is issued, roomInfo is cleared immediately below.
        if (roomId != 0 && (roomInfo == null || roomInfo.getRoomId() != 0)) {
            LogUtil.d("ligen", "set room: %s", inRoom);
            RongIMClient.getInstance().quitChatRoom("" + roomId, new RongIMClient.OperationCallback() {
                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    LogUtil.d("ligen", "退出聊天室失败 %d", e.getValue());
                    roomInfo = null;
                }

                @Override
                public void onSuccess() {
                    LogUtil.d("ligen", "退出聊天室成功 %b", inRoom);
                    roomInfo = null;
                }
            });
            roomId = 0;
            return;
        }
        roomInfo = null;
    }

    /**
     * Joins with no result callback.
     */
    public void joinRoom(int id) {
        joinRoom(id,null);
    }
    /**
     * Three cases: id 0 while connected is ignored; the held nonzero id only sets inRoom and
     * mEnterSameRoom, with no RongIM call and no callback; any other id quits the held room and
     * then joins.
     */
    public void joinRoom(int id, RongErrorInterface callBack) {
        LogUtil.e("---->joinRoom加入房间()" + id + "__" + roomId);
        LogUtil.d("ligen", "rong join old id = " + roomId + " cur id = " + id);
        if (id == 0 && inRoom) {
            mEnterSameRoom = false;
            return;
        }
        if(roomId != 0 &&id == roomId){
           inRoom = true;
           mEnterSameRoom = true;
            LogUtil.d("ligen", "joinChatRoom:  but has in  %s", inRoom);
            return;
        }
        // Taken before quitRongRoom, which zeroes roomId when a room was held.
        boolean hadRoom = roomId != 0;
        quitRongRoom(() -> joinRoomInner(id, callBack));
        // When a room was held, the quit callback performs the join. When no room was held,
        // quitRongRoom runs the lambda at once, and joinRoomInner sets roomId to id, so this
        // return keeps the join below from running a second time.
        if (hadRoom || roomId != 0) return;

        joinRoomInner(id, callBack);
    }

    /**
     * Falls back to the room info's id when no RongIM room id is held: roomId 0 with room info id
     * 88 returns 88, and with neither it returns 0.
     */
    public int getRoomId() {
        return roomId == 0 ? (roomInfo == null ? 0 : roomInfo.getRoomId()) : roomId;
    }

    /**
     * Compares only with the roomId field, without the room-info fallback that getRoomId uses.
     */
    public boolean inCurrentRoom(int roomId) {
        return roomId == this.roomId;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    /**
     * Returns the live list, not a copy; addMessage appends to it under lock.
     */
    public LinkedList<Message> getRoomMsg() {
        return roomMsg;
    }

    /**
     * Reports the IM event to LiveStatsProxy, then sends plain text to the held room with the
     * user's real name as the object name.
     */
    public void sendMessage(String msg) {
        LiveStatsProxy.getInstance().reportIM();

        Message message = new Message();
        message.setTargetId(roomId + "");
        message.setConversationType(Conversation.ConversationType.CHATROOM);
        TextMessage textMessage = TextMessage.obtain(msg);
        message.setContent(textMessage);
        message.setObjectName(App.getRealName());
        sendMessageInner(message);
    }

    /**
     * Common send path. Without a current uid or user name the message is dropped and no listener
     * is told. When a UserBean exists, its avatar goes into the UserInfo extra as JSON, together
     * with the level, admin, bubble, rich level, name plate and super-manager values.
     */
    public void sendMessageInner(Message message){
        String userId = Utils.getSageCurrentUid();
        String name = Utils.getSafeCurrentUserName();
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(name)){
            return;
        }
        UserInfo info = new UserInfo(userId, name, null);
        UserBean userBean = App.getUserBean();
        if(null != userBean){
            ImExtraModel model = new ImExtraModel(userBean.getAvatar(),mGroupLevel);
            model.setAdmin(mAdminStatus);
            model.setBubble(isBubble);
            model.setStrBubble(strBubble);
            model.setBgColor(bgColor);
            model.setSkColor(skColor);
            model.setRichLevel(App.richLevel);
            model.setNamePlate(App.namePlateUrl);
            model.setSuperManager(SocialBridge.getInstance().isSuperManager());
            info.setExtra(JsonUtil.toJson(model));
        }
        message.getContent().setUserInfo(info);
        checkRoomId(message);
        // The two strings are passed to RongIM as the message's push content and push data.
        RongIMClient.getInstance().sendMessage(message, "测试消息", "测试附加消息",
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        LogUtil.e("消息已存库:" + new String(message.getContent().encode()));
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode
                            e) {
                        LogUtil.e("消息报错" + e.getMessage() + ",ErrorCode:" + e.getValue());
                        dispatchMessageStatus(false, message);
                        TrackUtil.getInstance().writeContent("im send error = " + e.getValue());
                        // Only this error calls reconnect, which does nothing unless reconnection
                        // is enabled and a room id is held.
                        if(e == RongIMClient.ErrorCode.NOT_IN_CHATROOM) {
                            LogUtil.d(TAG, "23406 重连--");
                            reconnect();
                        }
                    }

                    @Override
                    public void onSuccess(Message message) {
                        LogUtil.e("消息已发送" + new String(message.getContent().encode()));
                        // The sent message goes through addMessage's filter, then listeners are
                        // told and the game overlay check runs.
                        addMessage(message);
                        dispatchMessageStatus(true, message);
                        filterGameMessage(message);
                    }
                });
    }

    /**
     * Forwards a sent message to the game overlay only when it is a chat-room message for the room
     * getRoomId reports and isGameShowMsg accepts it; it is then both queued on
     * LiveAlertMessageDelegate and broadcast locally.
     */
    private void filterGameMessage(Message message) {
        if(message.getConversationType() == Conversation.ConversationType.CHATROOM && TextUtils.equals(message.getTargetId(), String.valueOf(ImKit.getInstance().getRoomId()))) {
            if(isGameShowMsg(message)) {
                LiveAlertMessageDelegate.enqueue(message);
                LocalBroadcastManager.getInstance(App.get()).sendBroadcast(getGameMsgIntent(message));
            }
        }
    }

    /**
     * The whole Message is serialized to JSON under the "data" extra; it is sent through
     * LocalBroadcastManager, so only receivers registered there with this action get it.
     */
    private Intent getGameMsgIntent(Message message) {
        Intent intent = new Intent();
        intent.setAction("com.voice.model.game.message");
        intent.putExtra("data", JsonUtil.toJson(message));
        return intent;
    }

    /**
     * Text passes with a non-empty sender id and name. Custom content passes for the enter-room,
     * gift, fan-group, new-gift, envelope and game-terminate types, and for FOLLOW only when obj
     * contains the current uid.
     */
    private boolean isGameShowMsg(Message message) {
        MessageContent content = message.getContent();
        UserInfo userInfo = content.getUserInfo();
        if (userInfo == null) {
            return false;
        }
        String fromUserId = null;
        // A failure to read the id is logged and leaves it null, which rejects text messages
        // below.
        try {
            fromUserId = userInfo.getUserId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (content instanceof TextMessage) {
            if (TextUtils.isEmpty(fromUserId)) return false;
            return !TextUtils.isEmpty(userInfo.getName());
        }else if (content instanceof CustomMessage) {
            CustomMessage item = (CustomMessage) content;
            if (item.getType() == CustomMessage.MEMBER_ENTER_ROOM
                    || item.getType() == CustomMessage.GIFT
                    || item.getType() == CustomMessage.OPEN_FAN_GROUP) {
                return true;
            } else if (item.getType() == CustomMessage.FOLLOW) {
                String genderInfo = item.getObj();
                // contains is a substring test; sendFollowMsg fills obj as "sender,topResource",
                // so with uid "42" an obj of "42,x" passes.
                if (genderInfo.contains(App.getUid()) && !TextUtils.isEmpty(App.getUid())) {
                    return true;
                }
            } else if (item.getType() == CustomMessage.GIFT_NEW || item.getType() == CustomMessage.ENVELOPE || item.getType() == CustomMessage.GAME_SERVICE_TERMINATE ) {
                return true;
            }
        }

        return false;
    }

    private void checkRoomId(Message message) {
    }

    public void getRoomHistoryMessage(IRongCallback.IChatRoomHistoryMessageCallback callback) {
    }

    /**
     * Returns null rather than an empty list when there is no history. Otherwise it copies the
     * entries to show, under lock: every TextMessage, CustomMessage types 4, 14 and 31 (the codes
     * sendGiftMsg, sendNewGiftMsg and sendSifterMsg use), and other content only from a "system"
     * sender.
     */
    public List<Message> getHistoryRoomMsg() {
        if (roomMsg == null || roomMsg.isEmpty()) {
            return null;
        }

        synchronized (lock) {
            List<Message> result = new ArrayList<>();
            boolean addMsg;
            for (Message msg : roomMsg) {
                MessageContent content = msg.getContent();
                addMsg = TextUtils.equals(msg.getSenderUserId(), "system");
                // For custom content the type alone decides and overrides the "system" sender
                // check, so a system CustomMessage of type 9 is left out.
                if (content instanceof CustomMessage) {
                    int type = ((CustomMessage) content).getType();
                    addMsg = (type == 4
                            || type == 14
                            || type == 31);
                }

                if (!(content instanceof TextMessage) && !addMsg) {
                    continue;
                }
                result.add(msg);
            }
            return result;
        }
    }

    /**
     * Never returns null: the placeholder stands in while no room info is held, including after
     * setRoomInfo(null).
     */
    public ChatroomInfos.ChatRoomInfo getRoomInfo() {
        return roomInfo == null ? EMPTY_ROOM : roomInfo;
    }


    // send 消息
    /**
     * @param seatIndex 哪一个麦位
     */
    public void sendApplySeat(int seatIndex) {
        // Type 36 seat application: the applicant's name, avatar, uid and seat index go into obj
        // as JSON, with seat 3 labelled "3号麦".
        CustomMessage content = new CustomMessage(36);
        ApplySeatModel model = new ApplySeatModel();
        model.setRealName(App.getRealName());
        model.setAvatar(App.getUserIcon());
        model.setUser_id(App.getUid());
        model.setSeatId(seatIndex + "号麦");
        model.setSeatIndex(seatIndex);
        content.setObj(JsonUtil.toJson(model));
        sendCustomMessage(content);
    }

    public void sendJoinRoomMsg(String roomId, String roomCode, int roomType){
        // Type 1001: the roomId parameter goes into obj along with the code and type, while the
        // message itself targets the held room this.roomId.
        CustomMessage content = new CustomMessage(1001);
        content.setObj(roomId);
        content.setObj1(roomCode);
        content.setObj2(roomType + "");
        sendMessageInner(Message.obtain("" + this.roomId, Conversation.ConversationType.CHATROOM, content));
    }

    /*库主上麦消息*/
    public void sendUpMicMsg(String type, int seatIndex, String otm){
        // Type 1 built from the action type and the seat index as a string, with otm placed in
        // obj2.
        CustomMessage content = new CustomMessage(1, type, String.valueOf(seatIndex));
        content.setObj2(otm);
        sendMessageInner(Message.obtain("" + roomId, Conversation.ConversationType.CHATROOM, content));
    }

    /*库主更新信息*/
    public void sendRoomInfoUpdateMsg(String msg){
        // Type 12 carrying msg in obj.
        CustomMessage content = new CustomMessage(12);
        content.setObj(msg);
        sendCustomMessage(content);
    }

    /**
     * A gift sent once (multiple 1), without a gift name.
     */
    public void sendGiftMsg(String sendUserId, String receiveUserId, String msg, boolean giftExpensive, boolean isDoubleHit, boolean hasContinueGift, boolean giftFlag){
        sendGiftMsg(sendUserId, receiveUserId, msg, giftExpensive, isDoubleHit, hasContinueGift, giftFlag, 1, "");
    }

    /*贈送礼物*/
    public void sendGiftMsg(String sendUserId, String receiveUserId, String msg, boolean giftExpensive, boolean isDoubleHit, boolean hasContinueGift, boolean giftFlag, int multiple, String name){
        // Type 4 gift: sender in obj, receiver in obj1, text in obj2, and flag 1 for an expensive
        // gift. A double hit becomes status 1 in the extra, and multiple and name become the count
        // and gift name.
        CustomMessage content = new CustomMessage(4);
        content.setObj(sendUserId);
        content.setObj1(receiveUserId);
        content.setObj2(msg);
        content.setFlag(giftExpensive ? 1 : 0);
        sendMessageInner(Message.obtain("" + roomId, Conversation.ConversationType.CHATROOM, content), isDoubleHit ? 1 : 0,hasContinueGift,giftFlag,multiple,name,"",0, null, "", false);
    }

    /*贈送礼物*/
    public void sendGiftMsg(String sendUserId, String receiveUserId, String msg, boolean giftExpensive, boolean isDoubleHit, boolean hasContinueGift, boolean giftFlag, int multiple, String name, String imgUrl, int frequency, List<String> users, String ownId,boolean showHitMsg){
        // Same as the shorter overload, but it also passes the combo image, frequency, users,
        // owner id and hit-message flag into the DoubleHitModel.
        CustomMessage content = new CustomMessage(4);
        content.setObj(sendUserId);
        content.setObj1(receiveUserId);
        content.setObj2(msg);
        content.setFlag(giftExpensive ? 1 : 0);
        sendMessageInner(Message.obtain("" + roomId, Conversation.ConversationType.CHATROOM, content), isDoubleHit ? 1 : 0,hasContinueGift,giftFlag,multiple,name,imgUrl,frequency, users, ownId, showHitMsg);
    }

    /*扫地机本地消息 - 统一*/
    public void sendSifterMsg(int isOnMic){
        // Type 31 with the on-mic state as flag; getHistoryRoomMsg keeps this type.
        CustomMessage content = new CustomMessage(31);
        content.setFlag(isOnMic);
        sendMessageInner(Message.obtain("" + roomId, Conversation.ConversationType.CHATROOM, content));
    }
    /**
     * Gift send path. It has the same sender checks and UserInfo as the plain sendMessageInner,
     * but the extra carries gift fields and a DoubleHitModel instead of bubble style. On success
     * it records history and tells listeners but skips the game overlay; on error it does not
     * reconnect.
     */
    public void sendMessageInner(Message message, int status, boolean full, boolean giftFlag, int multiple, String name, String imgUrl, int frequency, List<String> users, String ownId, boolean showHitMsg){
        String userId = Utils.getSageCurrentUid();
        String nickName = Utils.getSafeCurrentUserName();
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(nickName)){
            return;
        }
        UserInfo info = new UserInfo(userId, nickName, null);
        UserBean userBean = App.getUserBean();
        if(null != userBean){
            ImExtraModel model = new ImExtraModel(userBean.getAvatar(),mGroupLevel);
            model.setStatus(status);
            model.setCount(multiple);
            // full is written only when true; otherwise the model keeps its default.
            if (full){
                model.setFull(1);
            }
            model.setSuperManager(SocialBridge.getInstance().isSuperManager());
            model.setGiftFlag(giftFlag ? 1 : 0);
            model.setAdmin(mAdminStatus);
            model.setRichLevel(App.richLevel);
            model.setNamePlate(App.namePlateUrl);
            model.setGiftName(name);
            model.setHitMsg(showHitMsg);
            DoubleHitModel hitModel = new DoubleHitModel();
            hitModel.setImgUrl(imgUrl);
            hitModel.setFrequency(frequency);
            hitModel.setUsers(users);
            hitModel.setOwnId(ownId);
            model.setHits(hitModel);
            info.setExtra(JsonUtil.toJson(model));
        }
        message.getContent().setUserInfo(info);
        checkRoomId(message);
        Logger.d("---->聊天时消息:" + JsonUtil.toJson(message));
        RongIMClient.getInstance().sendMessage(message, "测试消息", "测试附加消息",
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        LogUtil.e("消息已存库:" + new String(message.getContent().encode()));
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode
                            e) {
                        LogUtil.e("消息报错" + e.getMessage() + ",ErrorCode:" + e.getValue());
                        dispatchMessageStatus(false, message);
                        TrackUtil.getInstance().writeContent("im send error = " + e.getValue());
                    }

                    @Override
                    public void onSuccess(Message message) {
                        LogUtil.e("消息已发送" + new String(message.getContent().encode()));
                        addMessage(message);
                        dispatchMessageStatus(true, message);
                    }
                });
    }

    /**
     * 关注消息 - 房间
     */
    public void sendFollowMsg(String sendUserId, String receiveUserId, String msg,String topResource, boolean insert) {
        // Type 11 follow: obj joins the sender id and topResource with a comma, e.g. "42,banner",
        // and flag is 1 when insert is true.
        CustomMessage content = new CustomMessage(11);
        content.setObj(sendUserId + "," + topResource);
        content.setFlag(insert ? 1 : 0);
        content.setObj1(receiveUserId);
        content.setObj2(msg);
        sendCustomMessage(content);
    }

    /**
     * Follow message with flag 0.
     */
    public void sendFollowMsg(String sendUserId, String receiveUserId, String msg,String topResource) {
        sendFollowMsg(sendUserId,receiveUserId,msg,topResource,false);
    }

    /**
     * 赠送红包消息 - 房间
     *
     */
    public void sendEnvelopeMsg(boolean inserIm) {
        // Type 19 envelope with flag 1 when inserIm is true.
        CustomMessage content = new CustomMessage(19);
        content.setFlag(inserIm ? 1 : 0);
        sendCustomMessage(content);
    }

    /**
     * 禁言通知 信令式
     */
    public void sendForbiddenMsg(String uid, int time, boolean chatSingle, String nickName) {
        // Type 13 mute notice: target uid in obj, duration as a string in obj1, nickname in obj2;
        // flag is 1 for a single chat and 2 otherwise.
        CustomMessage content = new CustomMessage(13);
        content.setObj(uid);
        content.setObj1(String.valueOf(time));
        content.setObj2(nickName);
        content.setFlag(chatSingle ? 1 : 2);
        sendCustomMessage(content);
    }

    /*赠送贵族消息 - 房间*/
    public void sendNewGiftMsg(String sendUserId, String receiveUserId, String msg, boolean insertIm){
        // Type 14 noble gift with the same sender, receiver and text layout as the gift message,
        // and flag 1 when insertIm is true.
        CustomMessage content = new CustomMessage(14);
        content.setObj(sendUserId);
        content.setObj1(receiveUserId);
        content.setObj2(msg);
        content.setFlag(insertIm ? 1 : 0);
        sendMessageInner(Message.obtain("" + roomId, Conversation.ConversationType.CHATROOM,
                content));
    }

    /**
     * 进入游戏
     */
    public void sendJoinGameMdg() {

        // Throttles the join-game message: it is sent only when getTimeToTimeForSecond reports
        // more than 30 since the last send. lastJoinGameTime starts at 0 and is updated only when
        // a message is sent.
        if(TimeUtils.getTimeToTimeForSecond(System.currentTimeMillis(),lastJoinGameTime) > 30){
            CustomMessage content = new CustomMessage(9);
            sendCustomMessage(content);
            // The timestamp is taken after the send call, which returns before RongIM reports the
            // result.
            lastJoinGameTime = System.currentTimeMillis();
        }
    }

    /**
     * Wraps content in a chat-room Message aimed at the held roomId; with no room held, the target
     * id is "0".
     */
    private void sendCustomMessage(MessageContent content){
        Message message = Message.obtain("" + roomId, Conversation.ConversationType.CHATROOM,
                content);
        sendMessageInner(message);
    }

    /**
     * 销毁房间
     */
    public void sendDismissRoomMsg() {
        CustomMessage content = new CustomMessage(17);
        sendCustomMessage(content);
    }

    public void sendGiftCountMsg(String giftId, String giftImg,String giftName, String userId, String nickName, int count, boolean giftExpensive) {
        // Queues the combo animation locally with the sender's level, then sends the same model as
        // JSON in a type-16 message; the local queue does not wait for the send result.
        GiftAnimModel model = new GiftAnimModel(giftId, giftImg, giftName, userId, nickName, count, giftExpensive);
        addGift(giftId,model);
        LogUtil.d(TAG, "连续礼物个数 = %d,礼物贵不贵 = %b", model.getCount(), giftExpensive);
        model.getUser().setLevel(mGroupLevel);
        GiftAnimManager.INSTANCE().enqueue(model);

        CustomMessage content = new CustomMessage(16);
        content.setObj(JsonUtil.toJson(model));
        sendCustomMessage(content);
    }

    /*上麦，下麦，送礼同步*/
    public void sendMicUpdateMsg(LinkedHashMap<String, SeatBean> map){
        // Type 18 seat sync with the map as JSON; a LinkedHashMap keeps the seats in insertion
        // order.
        CustomMessage content = new CustomMessage(18);
        content.setObj(JsonUtil.toJson(map));
        sendMessageInner(Message.obtain("" + roomId, Conversation.ConversationType.CHATROOM,
                content));
    }

    @Deprecated
    public void sendOnlineInfo(List<UserBean> usersInfo, int num){
        // Type 15 with the user list as JSON, using a TypeToken for the generic list type, and num
        // as flag.
        CustomMessage content = new CustomMessage(15);
        content.setObj(JsonUtil.toJson(usersInfo,new TypeToken<List<UserBean>>(){}.getType()));
        content.setFlag(num);
        sendMessageInner(Message.obtain("" + roomId, Conversation.ConversationType.CHATROOM,
                content));
    }

    /**
     * 展现粉丝团消息
     * @param multiple - 展示几率
     */
    public void sendOpenFanGroupMsg(int multiple){
        // Type 8 with multiple as a string in obj.
        CustomMessage content = new CustomMessage(8);
        content.setObj(String.valueOf(multiple));
        sendCustomMessage(content);
    }

    /* 更新热度 */
    public void sendHotValue(int inBackgroundNum){
        // Type 5 heat update with the count as a string in obj.
        CustomMessage content = new CustomMessage();
        content.setType(5);
        content.setObj(String.valueOf(inBackgroundNum));
        sendMessageInner(Message.obtain("" + roomId, Conversation.ConversationType.CHATROOM,
                content));
    }

    public void sendUpBackGround(String resourceId){
        // Type 7 background change. When room info is held, its background is updated right after
        // the send is issued, without waiting for the result.
        CustomMessage content = new CustomMessage();
        content.setType(7);
        content.setObj(String.valueOf(resourceId));
        sendMessageInner(Message.obtain("" + roomId, Conversation.ConversationType.CHATROOM,
                content));
        if (roomInfo != null) {
            roomInfo.setBackground(resourceId);
        }
    }


    public void sendRelayStatusMsg(List<RelayBean> string){
        // Type 23 with the relay list as JSON.
        CustomMessage content = new CustomMessage(23);
        content.setObj(JsonUtil.toJson(string));
        sendMessageInner(Message.obtain("" + roomId, Conversation.ConversationType.CHATROOM,
                content));
    }

    public void sendRelayResponse(int type, int waitTime,String sourceId,int gameType,int gameId){
        // Type 22 relay reply: obj2 packs game type and id as "type,id", so 2 and 7 give "2,7",
        // and waitTime goes into flag.
        CustomMessage content = new CustomMessage(22);
        content.setObj(String.valueOf(type));
        content.setObj1(sourceId);
        content.setObj2(gameType+","+gameId);
        content.setFlag(waitTime);
        sendMessageInner(Message.obtain("" + roomId, Conversation.ConversationType.CHATROOM,
                content));
    }
    /*接力赛申请 - 房间*/
    @Deprecated
    public void sendRelayResponse(int type, int waitTime,String sourceId){
        // Type-22 reply without the game fields in obj2.
        CustomMessage content = new CustomMessage(22);
        content.setObj(String.valueOf(type));
        content.setObj1(sourceId);
        content.setFlag(waitTime);
        sendMessageInner(Message.obtain("" + roomId, Conversation.ConversationType.CHATROOM,
                content));
    }

    public void sendRelayChange(boolean context){
        // Type 21 with SocialBridge's connection info in obj and flag 1 when context is true.
        CustomMessage content = new CustomMessage(21);
        content.setObj(SocialBridge.getInstance().getConnectInfo());
        content.setFlag(context ? 1 : 0);
        sendMessageInner(Message.obtain("" + roomId, Conversation.ConversationType.CHATROOM,
                content));
    }

    /**
     * Applies a room update JSON to the local room info only, and sends no message; empty input,
     * or no room info held, is ignored.
     */
    public void updateRoomInfoInBackGround(String string){
        if(TextUtils.isEmpty(string) || roomInfo == null){
            return;
        }
        UpdateRoomBean bean = JsonUtil.fromJson(string, UpdateRoomBean.class);
        // cover maps to the room logo and produceCode to the product code; game name and room name
        // copy across directly.
        roomInfo.setRoomLogo(bean.getCover());
        roomInfo.setGameName(bean.getGameName());
        roomInfo.setRoomName(bean.getRoomName());
        roomInfo.setProductCode(bean.getProduceCode());
    }

    public void sendClientInfo(int platform){
        // Type 27 with platform as a string.
        CustomMessage content = new CustomMessage(27);
        content.setObj(String.valueOf(platform));
        sendMessageInner(Message.obtain("" + roomId, Conversation.ConversationType.CHATROOM, content));
    }

    /**
     * 发送红包已经发完了
     */
    public void sendEnvelopeEmpty() {
        // Type 20 with no payload.
        sendCustomMessage(new CustomMessage(20));
    }

    /**
     * Type 2 member-enter message with flag 1 when insertIm is true; a set isFloatJoinRoom
     * suppresses exactly one call and is then cleared.
     */
    public void sendChatRoomMemberEnter(boolean insertIm) {
        if (isFloatJoinRoom) {
            isFloatJoinRoom = false;
            return;
        }

        CustomMessage content = new CustomMessage(2);
        content.setFlag(insertIm ? 1 : 0);
        sendMessageInner(Message.obtain("" + roomId, Conversation.ConversationType.CHATROOM,
                content));
    }

    public void sendRoomNoticeUpdateMsg(String roomId, String notice) {
        // A blank id, the id "0" or a blank notice sends nothing.
        if(TextUtils.isEmpty(roomId) || TextUtils.equals("0", roomId) || TextUtils.isEmpty(notice)){
            return;
        }
        // Room id goes in obj and notice in obj1, the layout addMessage reads for ROOM_NOTICE; the
        // message targets the held room, not the parameter.
        CustomMessage content = new CustomMessage(6, roomId, String.valueOf(notice));
        sendMessageInner(Message.obtain("" + this.roomId, Conversation.ConversationType.CHATROOM,
                content));
    }

    /**
     * Arms or disarms the one-shot skip in sendChatRoomMemberEnter.
     */
    public void setIsFloatJoinRoom(boolean isFloatJoinRoom) {
        this.isFloatJoinRoom = isFloatJoinRoom;
    }

    public void sendNamingApplyEvent() {
        // Type 33 with no payload.
        CustomMessage content = new CustomMessage(33);
        sendCustomMessage(content);
    }

    /*刮刮乐消息发送*/
    public void sendShaveMsg(String content, int isWin) {
        // Type 35 with content in obj and isWin as flag.
        CustomMessage message = new CustomMessage(35);
        message.setObj(content);
        message.setFlag(isWin);
        sendCustomMessage(message);
    }

    /*管理权限检测消息*/
    public void sendCheckManager(String uid,String nickName,String content,int flag){
        // Type 25 with uid, nickname and content in the three slots and flag as given.
        CustomMessage message = new CustomMessage(25);
        message.setObj(uid);
        message.setObj1(nickName);
        message.setObj2(content);
        message.setFlag(flag);
        sendCustomMessage(message);
    }

    /*水晶更新*/
    public void updateSeatCrystal(){
        // Type 26 with no payload.
        CustomMessage content = new CustomMessage(26);
        sendCustomMessage(content);

    }

    /*惩罚提示*/
    public void sendPunish(){
        // Type 10002 whose obj is a fixed JSON string with type 3 and a message text.
        CustomMessage content = new CustomMessage(10002);
        String contents = "{\"type\":3,\"message\":\"进入“惩罚阶段”！\"}";
        content.setObj(contents);
        sendCustomMessage(content);
    }

    //行业小游戏
    /*游戏终止 通知所有用户隐藏*/
    public void sendGameTerminateMsg() {
        // Type 51 with no payload.
        CustomMessage content = new CustomMessage(51);
        sendCustomMessage(content);
    }

    /**
     * Replaces the room info read by getRoomInfo, by getRoomId's fallback and by the tracking
     * calls; null makes getRoomInfo return the placeholder.
     */
    public void setRoomInfo(ChatroomInfos.ChatRoomInfo roomInfo) {
        LogUtil.e("---->setRoomInfo()" + JsonUtil.toJson(roomInfo));
        this.roomInfo = roomInfo;
    }

    /**
     * 不要轻易使用这个
     * */
    public void setInRoom(boolean isInRoom) {
        // true changes only the flag; false also zeroes roomId without quitting the RongIM room.
        inRoom = isInRoom;
        if(!isInRoom){
            // Leaves a fresh empty room info rather than null, so later roomInfo != null checks
            // (background updates, welcome tracking) still pass.
            roomInfo = new ChatroomInfos.ChatRoomInfo();
            roomId = 0;
        }
    }

    /**
     * Read only as the last argument of the welcome tracking call.
     */
    private int roomType;
    public void setRoomType(int roomType){
        this.roomType = roomType;
    }

    /**
     * Type 10 welcome with lion_room in obj and type in obj1.
     */
    public void sendWelcomeMsg(String lion_room,String type) {
        CustomMessage content = new CustomMessage(10);
        content.setObj(lion_room);
        content.setObj1(type);
        sendCustomMessage(content);
        // Tracking runs only when room info is held, and an empty placeholder counts as held.
        if (roomInfo != null) {
            OnLayUtils.onLayTabRoomDetail(roomInfo.getProductCode(), roomId, 23, roomType);
        }
    }
}
