package com.lanvivia.voicemodel.utils;

import android.text.TextUtils;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.OnReceive;
import com.lanvivia.voicemodel.contract.ChatRoomContract;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.ChatRoomExtraModel;
import com.lanvivia.voicemodel.model.ChatRoomModel;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.widget.AtEt.AtUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

/**
 * The group and private chats of the voice module over RongCloud IM: connecting with the user's
 * Rong token, sending the chat messages (one CustomMessage of type IM_GROUP_TAG whose obj is the
 * ChatRoomModel item as JSON), recalling, and the per-conversation state the chat screens read
 * (history, unread counts, do-not-disturb, blacklist). The screens attach to one conversation at a
 * time (setConversationType, setTargetId); listeners are registered and removed by the screens.
 */
public class ImGroupManager {
    private static final String TAG = "ImGroupManager";
    /**
     * Messages kept per conversation for the history pages.
     */
    private static final int HISTORY_LIMIT = 200;
    private static final int HISTORY_PAGE = 20;
    /**
     * Blacklist status as the screens read it: 1 blocked, 2 not blocked.
     */
    public static final int BLACKLIST_IN = 1;
    public static final int BLACKLIST_NOT_IN = 2;

    private static volatile ImGroupManager sInstance;

    private final List<Callback> mCallbacks = new CopyOnWriteArrayList<>();
    private final List<LatestNewsCallback> mLatestNews = new CopyOnWriteArrayList<>();
    private final List<MasConnect> mMasConnects = new CopyOnWriteArrayList<>();
    private OnReceive.ChatReceive mAttach;
    private SendCallBack mActCallBack;
    private ReCallBack mReCallBack;

    private Conversation.ConversationType mConversationType = Conversation.ConversationType.GROUP;
    private String mTargetId;
    private boolean mConnected;

    private final Map<String, LinkedList<Message>> mHistory = new HashMap<>();
    private final Map<String, Integer> mUnread = new HashMap<>();
    private final Map<String, Integer> mNotificationStatus = new HashMap<>();
    private final Set<String> mBlacklist = new HashSet<>();
    private final Map<String, String[]> mConversationInfo = new HashMap<>();

    public static ImGroupManager INSTANCE() {
        if (sInstance == null) {
            synchronized (ImGroupManager.class) {
                if (sInstance == null) {
                    sInstance = new ImGroupManager();
                }
            }
        }
        return sInstance;
    }

    private ImGroupManager() {
        RongIMClient.setOnReceiveMessageListener((message, left) -> {
            onMessageReceived(message, left);
            return false;
        });
    }

    /**
     * Receives the messages of the conversations the app is in.
     */
    public interface Callback {
        void onReceived(Message message, int left, boolean isOffline, boolean hasPackage);
    }

    /**
     * Result of a send: the sent message, or null when it failed; reJoin when the user has to
     * join the chat again before sending.
     */
    public interface SendCallBack {
        void callback(Message message);

        void reJoin(Message message);
    }

    /**
     * One number back: unread count, notification status or blacklist status.
     */
    public interface MsgCallBack {
        void backCall(int value);
    }

    /**
     * The IM connection came up (true) or failed (false).
     */
    public interface MasConnect {
        void success(boolean success);
    }

    /**
     * A new message arrived somewhere; unread counts changed.
     */
    public interface LatestNewsCallback {
        void onLatestNews();
    }

    public interface ReCallBack {
        /**
         * Someone else recalled a message of the open chat.
         */
        void onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);

        /**
         * The user's own recall went through.
         */
        void recall(Message message);
    }

    // ---------------------------------------------------------------- connection

    /**
     * Connects the IM client for the group chats (App.rongInit). The process-wide status
     * listener belongs to SocialBridge; the result of this connect is passed on to the
     * MasConnect listeners and to SocialBridge.
     */
    public void setConnect() {
        connect();
    }

    /**
     * Also tells this listener about connection changes.
     */
    public void setConnect(MasConnect masConnect) {
        if (masConnect != null && !mMasConnects.contains(masConnect)) {
            mMasConnects.add(masConnect);
        }
        if (mConnected && masConnect != null) {
            masConnect.success(true);
        }
    }

    public void removeListenerMas() {
        mMasConnects.clear();
    }

    /**
     * Connects with the stored Rong token unless already connected; once connected, the open
     * conversation's latest page goes to the ChatReceive callbacks.
     */
    public void connect() {
        if (RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            mConnected = true;
            dispatchHistory();
            return;
        }
        String token = (String) SPUtils.get("rongToken", "");
        if (TextUtils.isEmpty(token)) {
            LogUtil.d(TAG, "connect skipped: no rong token");
            return;
        }
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                LogUtil.d(TAG, "rong token incorrect");
                mConnected = false;
                dispatchConnect(false);
            }

            @Override
            public void onSuccess(String userId) {
                LogUtil.d(TAG, "rong connected %s", userId);
                mConnected = true;
                dispatchConnect(true);
                dispatchHistory();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.d(TAG, "rong connect error %s", String.valueOf(errorCode));
                mConnected = false;
                dispatchConnect(false);
            }
        });
    }

    private void dispatchConnect(boolean success) {
        for (MasConnect connect : mMasConnects) {
            connect.success(success);
        }
        SocialBridge.getInstance().dispatchRYConnectState(success);
    }

    /**
     * Once connected: the open conversation's latest page to the screens showing a conversation
     * (the ChatReceive callbacks), each its own copy, which replaces what they show.
     */
    private void dispatchHistory() {
        List<Message> page = page(0);
        for (Callback callback : mCallbacks) {
            if (callback instanceof OnReceive.ChatReceive) {
                ((OnReceive.ChatReceive) callback).onReceive(new ArrayList<>(page));
            }
        }
    }

    /**
     * On logout: the chat state of this user is dropped.
     */
    public void logout() {
        mConnected = false;
        mCallbacks.clear();
        mAttach = null;
        mActCallBack = null;
        mReCallBack = null;
        mTargetId = null;
        synchronized (this) {
            mHistory.clear();
            mUnread.clear();
            mNotificationStatus.clear();
            mBlacklist.clear();
            mConversationInfo.clear();
        }
    }

    // ---------------------------------------------------------------- listeners

    public ImGroupManager addCallback(Callback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
        return this;
    }

    public ImGroupManager removeCallback(Callback callback) {
        mCallbacks.remove(callback);
        return this;
    }

    /**
     * The open chat screen, which gets the history pages.
     */
    public ImGroupManager attach(OnReceive.ChatReceive receive) {
        mAttach = receive;
        return this;
    }

    public void removeAttach() {
        mAttach = null;
    }

    public ImGroupManager setActCallBack(SendCallBack callBack) {
        mActCallBack = callBack;
        return this;
    }

    public void removeActCallBack() {
        mActCallBack = null;
    }

    public void setReCallBack(ReCallBack reCallBack) {
        mReCallBack = reCallBack;
    }

    public void removeReCallBack() {
        mReCallBack = null;
    }

    public void setLatestNews(LatestNewsCallback callback) {
        if (callback != null && !mLatestNews.contains(callback)) {
            mLatestNews.add(callback);
        }
    }

    public void removeLatestNews(LatestNewsCallback callback) {
        mLatestNews.remove(callback);
    }

    /**
     * 0 the group chat, 1 a private chat.
     */
    public ImGroupManager setConversationType(int type) {
        mConversationType = type == 1 ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP;
        return this;
    }

    public ImGroupManager setTargetId(String targetId) {
        mTargetId = targetId;
        return this;
    }

    /**
     * The conversation kinds the list screens name: 1 a group, others a private chat.
     */
    private static Conversation.ConversationType typeOf(int type) {
        return type == 1 ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE;
    }

    /**
     * The state is the signed-in user's, as the IM client's local store is.
     */
    private static String key(Conversation.ConversationType type, String targetId) {
        return App.getUid() + ":" + type.getValue() + ":" + targetId;
    }

    // ---------------------------------------------------------------- incoming

    /**
     * A message of a conversation arrived: it is kept for the history, counted as unread unless
     * its chat is open, and handed to every receiver.
     */
    public void onMessageReceived(Message message, int left) {
        if (message == null) return;
        boolean open = TextUtils.equals(message.getTargetId(), mTargetId)
                && message.getConversationType() == mConversationType && mAttach != null;
        synchronized (this) {
            keep(message);
            if (!open) {
                String k = key(message.getConversationType(), message.getTargetId());
                Integer count = mUnread.get(k);
                mUnread.put(k, count == null ? 1 : count + 1);
            }
        }
        if (message.getContent() instanceof RecallNotificationMessage) {
            if (mReCallBack != null && open) {
                mReCallBack.onMessageRecalled(message, (RecallNotificationMessage) message.getContent());
            }
            return;
        }
        for (Callback callback : mCallbacks) {
            callback.onReceived(message, left, false, false);
        }
        for (LatestNewsCallback news : mLatestNews) {
            news.onLatestNews();
        }
    }

    private void keep(Message message) {
        String k = key(message.getConversationType(), message.getTargetId());
        LinkedList<Message> list = mHistory.get(k);
        if (list == null) {
            list = new LinkedList<>();
            mHistory.put(k, list);
        }
        list.add(message);
        while (list.size() > HISTORY_LIMIT) {
            list.removeFirst();
        }
    }

    // ---------------------------------------------------------------- history and counters

    /**
     * Up to one page of the open chat's messages sent before the anchor time (0 = newest), oldest
     * first, to the attached screen, which puts this older page above what it shows.
     */
    public void getHistoryMessage(long anchor) {
        List<Message> page = page(anchor);
        if (mAttach instanceof ChatRoomContract.View) {
            ((ChatRoomContract.View) mAttach).refreshHistoryResult(page);
        }
    }

    private List<Message> page(long anchor) {
        List<Message> page = new ArrayList<>();
        synchronized (this) {
            LinkedList<Message> list = mHistory.get(key(mConversationType, mTargetId));
            if (list != null) {
                for (int i = list.size() - 1; i >= 0 && page.size() < HISTORY_PAGE; i--) {
                    Message m = list.get(i);
                    if (anchor <= 0 || m.getSentTime() < anchor) {
                        page.add(0, m);
                    }
                }
            }
        }
        return page;
    }

    /**
     * The IM service keeps no server history here; the page comes from the messages this client
     * has seen.
     */
    public void getRemoteHistory(long anchor) {
        getHistoryMessage(anchor);
    }

    /**
     * The open chat of this kind is read.
     */
    public void clearMessagesUnreadStatus(int type) {
        if (TextUtils.isEmpty(mTargetId)) return;
        synchronized (this) {
            mUnread.remove(key(typeOf(type), mTargetId));
        }
    }

    /**
     * Unread messages over all conversations, without the muted ones.
     */
    public void getUnreadCount(MsgCallBack callBack) {
        int total = 0;
        synchronized (this) {
            for (Map.Entry<String, Integer> e : mUnread.entrySet()) {
                Integer status = mNotificationStatus.get(e.getKey());
                if (status == null || status != 0) {
                    total += e.getValue();
                }
            }
        }
        if (callBack != null) callBack.backCall(total);
    }

    public void removeConversation(int type, String targetId) {
        synchronized (this) {
            String k = key(typeOf(type), targetId);
            mHistory.remove(k);
            mUnread.remove(k);
            mConversationInfo.remove(k);
        }
    }

    /**
     * Title and portrait shown for the conversation in the message list.
     */
    public void updateConversationInfo(int type, String targetId, String title, String portrait) {
        synchronized (this) {
            mConversationInfo.put(key(typeOf(type), targetId), new String[]{title, portrait});
        }
    }

    public String[] getConversationInfo(int type, String targetId) {
        synchronized (this) {
            return mConversationInfo.get(key(typeOf(type), targetId));
        }
    }

    /**
     * Notifications of the open chat: 1 on, 0 do not disturb. Reports the stored value.
     */
    public void setMsgNotificationStatus(int status, MsgCallBack callBack) {
        if (TextUtils.isEmpty(mTargetId)) {
            if (callBack != null) callBack.backCall(-1);
            return;
        }
        synchronized (this) {
            mNotificationStatus.put(key(mConversationType, mTargetId), status);
        }
        if (callBack != null) callBack.backCall(status);
    }

    public void getNotificationStatus(MsgCallBack callBack) {
        Integer status;
        synchronized (this) {
            status = TextUtils.isEmpty(mTargetId) ? null : mNotificationStatus.get(key(mConversationType, mTargetId));
        }
        if (callBack != null) callBack.backCall(status == null ? 1 : status);
    }

    public void addToBlacklist(String userId, MsgCallBack callBack) {
        synchronized (this) {
            mBlacklist.add(userId);
        }
        if (callBack != null) callBack.backCall(BLACKLIST_IN);
    }

    public void removeFromBlacklist(String userId, MsgCallBack callBack) {
        synchronized (this) {
            mBlacklist.remove(userId);
        }
        if (callBack != null) callBack.backCall(BLACKLIST_NOT_IN);
    }

    public void getBlacklistStatus(String userId, MsgCallBack callBack) {
        boolean in;
        synchronized (this) {
            in = mBlacklist.contains(userId);
        }
        if (callBack != null) callBack.backCall(in ? BLACKLIST_IN : BLACKLIST_NOT_IN);
    }

    // ---------------------------------------------------------------- sending

    private static String now() {
        return TimeUtils.getNowTime(); // the adapter reads message times as yyyy-MM-dd HH:mm:ss
    }

    private static UserBean me() {
        return App.getUserBean();
    }

    private String extra() {
        ChatRoomExtraModel extra = new ChatRoomExtraModel();
        extra.setHeadWear(me().getHeader_frame());
        extra.setNamePlateUrl(App.namePlateUrl);
        return JsonUtil.toJson(extra);
    }

    /**
     * Wraps the item in a chat message for the open conversation and sends it.
     */
    private void send(Object item, final SendCallBack callBack) {
        if (TextUtils.isEmpty(mTargetId)) {
            LogUtil.d(TAG, "send skipped: no conversation");
            if (callBack != null) callBack.callback(null);
            return;
        }
        CustomMessage content = new CustomMessage(ChatRoomModel.IM_GROUP_TAG, JsonUtil.toJson(item), mTargetId);
        content.setObj2(extra());
        Message message = Message.obtain(mTargetId, mConversationType, content);
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                synchronized (ImGroupManager.this) {
                    keep(message);
                }
                if (callBack != null) callBack.callback(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtil.d(TAG, "send error %s", String.valueOf(errorCode));
                if (callBack == null) return;
                if (errorCode == RongIMClient.ErrorCode.NOT_IN_CHATROOM
                        || errorCode == RongIMClient.ErrorCode.NOT_IN_GROUP) {
                    callBack.reJoin(message);
                } else {
                    callBack.callback(null);
                }
            }
        });
    }

    public void sendNormalGroupIm(String content, SendCallBack callBack) {
        UserBean me = me();
        send(new ChatRoomModel.NormalImModel(me.getUid(), me.getRealName(), me.getVipGrade(), content, me.getAvatar(),
                now(), mTargetId, ChatRoomAdapterTypes.NORMAL_IM), callBack);
    }

    public void sendMsgAT(Map<String, AtUser> userList, String content, String textAtMsg, SendCallBack callBack) {
        UserBean me = me();
        send(new ChatRoomModel.AtImModel(me.getUid(), me.getRealName(), me.getAvatar(), userList, textAtMsg, true,
                me.getVipGrade(), content, now(), mTargetId, ChatRoomAdapterTypes.NORMAL_IM), callBack);
    }

    public void sendReply(int typeReply, String contentReply, String replyName, String replyUid, String replyTime,
                          String content, boolean isTxtReply, SendCallBack callBack) {
        UserBean me = me();
        send(new ChatRoomModel.replyImModel(me.getUid(), me.getRealName(), me.getAvatar(), typeReply,
                isTxtReply ? contentReply : "", replyName, replyUid, replyTime, content, me.getVipGrade(), now(),
                mTargetId, ChatRoomAdapterTypes.REPLY), callBack);
    }

    public void sendImgGroupIm(String url, SendCallBack callBack) {
        UserBean me = me();
        send(new ChatRoomModel.ImgImModel(me.getUid(), me.getRealName(), me.getVipGrade(), me.getAvatar(), now(), url,
                mTargetId, ChatRoomAdapterTypes.IMG), callBack);
    }

    /**
     * An emoticon: official ones (isGift true) animate; custom ones carry their id and sign.
     */
    public void sendEmoticonGroupIm(String content, String url, boolean isGift, String emoId, String sign,
                                    boolean isOfficial, SendCallBack callBack) {
        UserBean me = me();
        send(new ChatRoomModel.ImgEmoticonModel(me.getUid(), me.getRealName(), isGift, emoId, sign, isOfficial,
                me.getVipGrade(), me.getAvatar(), now(), url, mTargetId, content, ChatRoomAdapterTypes.EXPRESSION), callBack);
    }

    /**
     * Shares a voice room into the group chat with the given id.
     */
    public void sendSharedGroupIm(int roomId, String groupCode, String sharedName, String sharedContent, String gameIcon,
                                  String userType, SendCallBack callBack) {
        String previous = mTargetId;
        Conversation.ConversationType previousType = mConversationType;
        mTargetId = groupCode;
        mConversationType = Conversation.ConversationType.GROUP;
        UserBean me = me();
        send(new ChatRoomModel.SharedImModel(me.getUid(), me.getRealName(), me.getVipGrade(), now(), me.getAvatar(),
                sharedName, sharedContent, gameIcon, roomId, groupCode, userType, ChatRoomAdapterTypes.SHARED_IM), callBack);
        mTargetId = previous;
        mConversationType = previousType;
    }

    /**
     * Tells the chat that the user was muted for time seconds (0 lifts it).
     */
    public void sendNoTalkGroupIm(String uid, String userName, int time, SendCallBack callBack) {
        send(new ChatRoomModel.NoTalkImModel(uid, userName, time, now(), mTargetId, ChatRoomAdapterTypes.NO_TALK), callBack);
    }

    /**
     * Recalls a sent message: a withdraw notice replaces it in the chat; managers may recall
     * others' messages.
     */
    public void recallMessage(Message message, int type, boolean isManager) {
        if (message == null) return;
        UserBean me = me();
        send(new ChatRoomModel.withdrawImModel(me.getRealName(), me.getUid(), String.valueOf(message.getSentTime()), now(),
                ChatRoomAdapterTypes.WITHDRAW, type, isManager), new SendCallBack() {
            @Override
            public void callback(Message sent) {
                if (sent == null) return;
                synchronized (ImGroupManager.this) {
                    LinkedList<Message> list = mHistory.get(key(message.getConversationType(), message.getTargetId()));
                    if (list != null) list.remove(message);
                }
                if (mReCallBack != null) mReCallBack.recall(message);
            }

            @Override
            public void reJoin(Message sent) {
                if (mActCallBack != null) mActCallBack.reJoin(sent);
            }
        });
    }

    /**
     * The item kinds of the chat list (ChatRoomAdapter): the receiving side adds 1 for the
     * user's own messages.
     */
    private static final class ChatRoomAdapterTypes {
        static final int NORMAL_IM = 0x1001;
        static final int SHARED_IM = 0x1003;
        static final int IMG = 0x1005;
        static final int NO_TALK = 0x1008;
        static final int WITHDRAW = 0x1009;
        static final int REPLY = 0x1010;
        static final int EXPRESSION = 0x1012;
    }
}
