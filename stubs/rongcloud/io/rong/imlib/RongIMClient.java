// Stand-in for the RongCloud IM library 2.x (cn.rongcloud.sdk:im_lib, not served): the IM client. There is no RongCloud server here: connecting succeeds locally, joining and leaving a
// chat room succeed, and a sent message is stamped SENT and handed back to its callback; nothing reaches other
// users, but sent() keeps them as the server holds them. A message the server delivers to this client (receive, which tests call) goes to the receive listener. The server stamps each message with its own time, one per message.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
    private static final AtomicInteger messageIds = new AtomicInteger();
    private static final List<Message> sent = new ArrayList<>();
    private static final AtomicLong sentTimes = new AtomicLong();
    private static Context appContext;
    private static String appKey;
    private static String currentUserId;
    private static ConnectionStatusListener statusListener;
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String key) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appKey = key;
    }

    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        if (!messageTypes.contains(messageContentClass)) {
            messageTypes.add(messageContentClass);
        }
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** Server side: the messages this client sent, oldest first. */
    public static List<Message> sent() {
        return sent;
    }

    /** Server side: a message of another user or of the system arrives for this client. */
    public static void receive(final Message message) {
        MAIN.post(() -> {
            message.setSentStatus(Message.SentStatus.SENT); // a delivered message counts as sent: the group chat shows only SENT ones
            if (message.getSentTime() == 0) {
                message.setSentTime(sentTimes.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()))); // the server's time, one per message
            }
            if (receiveListener != null) {
                receiveListener.onReceived(message, 0);
            }
        });
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        MAIN.post(() -> {
            if (token == null || token.isEmpty()) {
                setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
                return;
            }
            // Unlike RongCloud, where the server maps a token to its user's id, this stub takes
            // the token itself as the current user id, so connect("u1") signs in as "u1".
            currentUserId = token;
            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            if (callback != null) {
                callback.onSuccess(currentUserId);
            }
        });
        return INSTANCE;
    }

    private static void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        if (statusListener != null) {
            statusListener.onChanged(newStatus);
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, final OperationCallback callback) {
        MAIN.post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public void quitChatRoom(String chatRoomId, final OperationCallback callback) {
        MAIN.post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        // This stub never checks the connection status, unlike RongCloud, which needs a server
        // connection to deliver a message: a message sent before connect still comes back SENT,
        // with a null sender id.
        message.setMessageId(messageIds.incrementAndGet());
        message.setSenderUserId(currentUserId);
        message.setSentStatus(Message.SentStatus.SENDING);
        if (callback != null) {
            callback.onAttached(message);
        }
        MAIN.post(() -> {
            message.setSentTime(sentTimes.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis())));
            message.setSentStatus(Message.SentStatus.SENT);
            sent.add(message);
            if (callback != null) {
                callback.onSuccess(message);
            }
        });
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect."),
            CONN_USER_BLOCKED(6, "User blocked."),
            SERVER_INVALID(5, "Server invalid.");

            private final int code;
            private final String msg;

            ConnectionStatus(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            public int getValue() {
                return code;
            }

            public String getMessage() {
                return msg;
            }
        }
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        RC_NET_CHANNEL_INVALID(30001, "Socket does not exist"),
        RC_NET_UNAVAILABLE(30002, "Network unavailable"),
        NOT_IN_DISCUSSION(21406, "not in discussion"),
        NOT_IN_GROUP(22406, "not in group"),
        NOT_IN_CHATROOM(23406, "not in chatroom"),
        FORBIDDEN_IN_CHATROOM(23408, "forbidden in chatroom"),
        RC_CHATROOM_NOT_EXIST(23410, "chatroom not exist"),
        RC_MSG_SIZE_OUT_OF_LIMIT(30016, "message size out of limit"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode c : values()) {
                if (c.code == code) {
                    return c;
                }
            }
            return UNKNOWN;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }
}
