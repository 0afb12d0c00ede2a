/*
 * Runs one room session for one user on the SDK object. joinRoom moves the status from LOGOUT to
 * LOGINING, and the SDK's login answer moves it to LOGIN or back to LOGOUT. onTempBroken moves
 * LOGIN to TEMP_BROKEN and may post a timeout; onReconnect returns to LOGIN. Leave, kick-out and
 * stopReconnect all end in logoutInner. SDK room, player and publisher callbacks come into this
 * object: stream lists go to the strategy, and per-stream state is mapped to a user through the
 * strategy and handed to the live manager. The live manager reports back through the status
 * interface, and each event is then fanned out to the two listener lists.
 */
package com.zego.chatroom.manager.room;

import android.text.TextUtils;

import com.zego.chatroom.constants.ZegoChatroomReconnectStopReason;
import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;
import com.zego.chatroom.manager.log.ZLog;
import com.zego.chatroom.manager.utils.MD5Utils;
import com.zego.chatroom.manager.utils.ZegoRoomManagerUiHandler;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 房间管理：登录/退出房间、断线重连、自己的推流和房间里其他人的拉流（交给 {@link ZegoRoomLiveStrategy}
 * 和 {@link ZegoRoomLiveManager}），以及自定义信令。SDK 的回调在这里换成 ZegoUser 维度的回调。
 * <p>
 * 登录事件（与聊天室的登录状态机一致）：0 开始登录，1 登录成功，2 登录失败，3 退出，4 临时中断，
 * 5 重连成功，6 重连失败，7 被踢出。
 */
public class ZegoRoomManager implements IZegoRoomCallback, IZegoLivePlayerCallback, IZegoLivePublisherCallback,
        ZegoRoomLiveManagerStatusCallback, ZegoRoomLiveStreamIDGenStrategy, ZegoRoomLiveStrategyStreamUpdateCallback {

    private static final String TAG = "ZegoRoomManager";

    /** 未登录 */
    public static final int LOGIN_STATUS_LOGOUT = 0;
    /** 登录中 */
    public static final int LOGIN_STATUS_LOGINING = 1;
    /** 已登录 */
    public static final int LOGIN_STATUS_LOGIN = 2;
    /** 临时中断，等待重连 */
    public static final int LOGIN_STATUS_TEMP_BROKEN = 3;

    /**
     * Event codes passed first to onLoginEventOccur, alongside the status they leave behind.
     */
    static final int LOGIN_EVENT_LOGIN = 0;
    static final int LOGIN_EVENT_LOGIN_SUCCESS = 1;
    static final int LOGIN_EVENT_LOGIN_FAILED = 2;
    static final int LOGIN_EVENT_LOGOUT = 3;
    static final int LOGIN_EVENT_TEMP_BROKEN = 4;
    static final int LOGIN_EVENT_RECONNECT_SUCCESS = 5;
    static final int LOGIN_EVENT_RECONNECT_FAILED = 6;
    static final int LOGIN_EVENT_KICK_OUT = 7;

    /** SDK 流更新类型：新增 */
    private static final int STREAM_UPDATE_TYPE_ADDED = 2001;
    /** SDK 流更新类型：删除 */
    private static final int STREAM_UPDATE_TYPE_DELETED = 2002;
    /** 以观众身份登录，上麦时再推流 */
    private static final int ROLE_AUDIENCE = 2;
    /** 推拉流失败后的重试间隔 */
    private static final long LIVE_RETRY_INTERVAL_MS = 3000;

    /**
     * The SDK object shared with the strategy; every login, logout and command goes through it.
     */
    private ZegoLiveRoom mLiveRoom;
    /**
     * The local user, used for stream IDs and for telling whether this user is publishing.
     */
    private ZegoUser mUser;
    private ZegoRoomLiveManager mLiveManager;
    private ZegoRoomLiveStrategy mLiveStrategy;
    /**
     * Set by joinRoom and cleared by logoutInner or a failed login. While set, isCurrentRoom
     * accepts SDK callbacks for this room, and the login lambda compares against it to detect
     * stale answers.
     */
    private ZegoRoomInfo mRoomInfo;
    /**
     * Kept so that each joinRoom applies it again before logging in.
     */
    private String mCustomToken;
    private int mLoginStatus = LOGIN_STATUS_LOGOUT;
    private boolean isAutoReconnectRoom;
    /**
     * Defaults to 0, which means no timeout task is posted and the manager waits for the SDK
     * indefinitely.
     */
    private int mReconnectTimeoutSec;
    /**
     * Only stored and read back here.
     */
    private boolean isSoundLevelMonitor;

    /**
     * Listeners for login, stream-user and command events are kept apart from the per-stream live
     * status listeners; both reject null and duplicates judged by equals.
     */
    private final List<ZegoRoomManagerCallback> mManagerCallbacks = new ArrayList<>();
    private final List<ZegoRoomManagerLiveStatusCallback> mLiveStatusCallbacks = new ArrayList<>();

    /**
     * A single instance, posted on the UI handler by onTempBroken and removed by onReconnect and
     * logoutInner, so removeCallbacks always finds the pending one. It passes reason 0 to the
     * helper because no SDK error caused the timeout.
     */
    private final Runnable mReconnectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            ZLog.w(TAG, "reconnect timeout, roomInfo: " + mRoomInfo);
            stopReconnect(ZegoChatroomReconnectStopReason.Timeout,
                    ZegoRoomManagerErrorHelper.createResultCodeByRoomTempBrokenReason(0));
        }
    };

    /**
     * Private; instances come only from managerWithLiveRoom.
     */
    private ZegoRoomManager() {
    }

    /**
     * @param liveRoom SDK 对象
     * @param user 以此用户登录
     * @param isAutoReconnectRoom 临时中断后是否等待自动重连（可再用 setAutoReconnectRoom 改）
     */
    public static ZegoRoomManager managerWithLiveRoom(ZegoLiveRoom liveRoom, ZegoUser user, boolean isAutoReconnectRoom) {
        ZegoRoomManager manager = new ZegoRoomManager();
        manager.mLiveRoom = liveRoom;
        manager.mUser = user;
        manager.isAutoReconnectRoom = isAutoReconnectRoom;
        // The live manager must exist before setLiveStrategy, since the strategy receives it in
        // setupLiveRoom. mLiveStrategy is still null at that point, so nothing old is released.
        manager.mLiveManager = new ZegoRoomLiveManager(manager);
        manager.mLiveManager.setReconnectInterval(LIVE_RETRY_INTERVAL_MS);
        manager.setLiveStrategy(new ZegoRoomLiveStrategy());
        return manager;
    }

    // region callbacks

    public void addManagerCallback(ZegoRoomManagerCallback callback) {
        if (callback != null && !mManagerCallbacks.contains(callback)) {
            mManagerCallbacks.add(callback);
        }
    }

    public void removeManagerCallback(ZegoRoomManagerCallback callback) {
        mManagerCallbacks.remove(callback);
    }

    public void addLiveStatusCallback(ZegoRoomManagerLiveStatusCallback callback) {
        if (callback != null && !mLiveStatusCallbacks.contains(callback)) {
            mLiveStatusCallbacks.add(callback);
        }
    }

    public void removeLiveStatusCallback(ZegoRoomManagerLiveStatusCallback callback) {
        mLiveStatusCallbacks.remove(callback);
    }

    /**
     * Each call site updates mLoginStatus before calling this, so listeners always receive the new
     * status together with the event.
     */
    private void callLoginEvent(int event, ResultCode resultCode) {
        ZLog.d(TAG, "callLoginEvent event: " + event + ", status: " + mLoginStatus + ", resultCode: " + resultCode);
        // Iterates over a copy, so a listener may add or remove listeners from inside its
        // callback.
        for (ZegoRoomManagerCallback callback : new ArrayList<>(mManagerCallbacks)) {
            callback.onLoginEventOccur(event, mLoginStatus, resultCode);
        }
    }

    // endregion

    // region settings

    public void setLiveStrategy(ZegoRoomLiveStrategy liveStrategy) {
        ZLog.d(TAG, "setLiveStrategy liveStrategy: " + liveStrategy);
        if (mLiveStrategy != null) {
            mLiveStrategy.deleteAllStream();
            mLiveStrategy.release();
        }
        mLiveStrategy = liveStrategy;
        mLiveStrategy.setupLiveRoom(mLiveRoom, mUser, mLiveManager, this, this);
    }

    public void setAutoReconnectRoom(boolean isAutoReconnectRoom) {
        this.isAutoReconnectRoom = isAutoReconnectRoom;
    }

    /**
     * @param reconnectTimeoutSec 临时中断后最多等待重连的秒数，0 表示一直等待
     */
    public void setReconnectTimeoutSec(int reconnectTimeoutSec) {
        this.mReconnectTimeoutSec = reconnectTimeoutSec;
    }

    /**
     * Applied to the SDK at once, and also kept so that joinRoom reapplies it. joinRoom skips an
     * empty token, but this method passes it through.
     */
    public void setCustomToken(String token) {
        this.mCustomToken = token;
        mLiveRoom.setCustomToken(token);
    }

    /**
     * 是否回调音量（onGetSoundLevel）；音量来自 SDK 的声浪监控
     */
    public void setSoundLevelMonitor(boolean isSoundLevelMonitor) {
        this.isSoundLevelMonitor = isSoundLevelMonitor;
    }

    public boolean isSoundLevelMonitor() {
        return isSoundLevelMonitor;
    }

    // endregion

    // region room

    public ZegoRoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    public int getLoginStatus() {
        return mLoginStatus;
    }

    public boolean isLogin() {
        return mLoginStatus == LOGIN_STATUS_LOGIN;
    }

    /**
     * False when not in a room or when roomID is empty; every SDK room callback uses this to drop
     * events for other rooms.
     */
    public boolean isCurrentRoom(String roomID) {
        return mRoomInfo != null && !TextUtils.isEmpty(roomID) && roomID.equals(mRoomInfo.mRoomID);
    }

    /**
     * 登录房间。已在房间里时先退出。
     */
    public void joinRoom(final ZegoRoomInfo roomInfo, final ZegoLoginRoomCallback callback) {
        ZLog.d(TAG, "joinRoom roomInfo: " + roomInfo + ", loginStatus: " + mLoginStatus);
        // Any status other than LOGOUT (logging in, logged in or temporarily broken) first goes
        // through leaveRoom, so listeners see LOGOUT before the new LOGIN.
        if (mLoginStatus != LOGIN_STATUS_LOGOUT) {
            leaveRoom();
        }
        mRoomInfo = roomInfo;
        mLoginStatus = LOGIN_STATUS_LOGINING;
        callLoginEvent(LOGIN_EVENT_LOGIN, ResultCode.RESULT_CODE_SUCCESS);

        // Registered on every join, because release sets these to null.
        mLiveRoom.setZegoRoomCallback(this);
        mLiveRoom.setZegoLivePlayerCallback(this);
        mLiveRoom.setZegoLivePublisherCallback(this);
        if (!TextUtils.isEmpty(mCustomToken)) {
            mLiveRoom.setCustomToken(mCustomToken);
        }

        // The lambda's check compares the roomInfo object itself, so leaving and rejoining the
        // same room ID with a new ZegoRoomInfo still drops the first answer. When the SDK refuses
        // to start the login, the failure path runs at once with -1.
        boolean isStarted = mLiveRoom.loginRoom(roomInfo.mRoomID, roomInfo.mRoomName, ROLE_AUDIENCE,
                (errorCode, streamList) -> {
                    // A leave or another join in the meantime makes this answer stale.
                    if (mRoomInfo != roomInfo || mLoginStatus != LOGIN_STATUS_LOGINING) {
                        ZLog.w(TAG, "joinRoom stale login result for " + roomInfo);
                        return;
                    }
                    onLoginCompletion(errorCode, streamList, callback);
                });
        if (!isStarted) {
            onLoginCompletion(-1, null, callback);
        }
    }

    private void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList, ZegoLoginRoomCallback callback) {
        ZLog.d(TAG, "onLoginCompletion errorCode: " + errorCode);
        // On success the live manager is started before the room's existing streams are handed to
        // the strategy. A null stream list becomes an empty mutable list, and listeners hear the
        // event before the caller's callback.
        if (errorCode == 0) {
            mLoginStatus = LOGIN_STATUS_LOGIN;
            mLiveManager.setLiveStart(true);
            mLiveStrategy.addInitialPlayStreams(streamList == null
                    ? new ArrayList<>() : new ArrayList<>(Arrays.asList(streamList)));
            callLoginEvent(LOGIN_EVENT_LOGIN_SUCCESS, ResultCode.RESULT_CODE_SUCCESS);
            if (callback != null) {
                callback.onLoginRoom(ResultCode.RESULT_CODE_SUCCESS);
            }
        } else {
            // On failure the SDK session is logged out as well, and status and room are reset, so
            // a later joinRoom starts from LOGOUT without a leave.
            ResultCode resultCode = ZegoRoomManagerErrorHelper.createResultCodeByLoginErrorCode(errorCode);
            mLiveRoom.logoutRoom();
            mLoginStatus = LOGIN_STATUS_LOGOUT;
            mRoomInfo = null;
            callLoginEvent(LOGIN_EVENT_LOGIN_FAILED, resultCode);
            if (callback != null) {
                callback.onLoginRoom(resultCode);
            }
        }
    }

    /**
     * 退出房间：停止所有推拉流
     */
    public void leaveRoom() {
        ZLog.d(TAG, "leaveRoom loginStatus: " + mLoginStatus + ", roomInfo: " + mRoomInfo);
        // Already out of the room: no SDK call and no second LOGOUT event. Leaving while still
        // logging in sets LOGOUT, so the pending login answer is then ignored as stale.
        if (mLoginStatus == LOGIN_STATUS_LOGOUT) {
            return;
        }
        logoutInner();
        callLoginEvent(LOGIN_EVENT_LOGOUT, ResultCode.RESULT_CODE_SUCCESS);
    }

    /**
     * Shared teardown that fires no event; its callers choose LOGOUT, RECONNECT_FAILED or
     * KICK_OUT. Cancelling the timeout first keeps a pending task from firing after the session
     * ends.
     */
    private void logoutInner() {
        ZegoRoomManagerUiHandler.getInstance().removeCallbacks(mReconnectTimeoutTask);
        mLiveManager.setLiveStart(false);
        mLiveStrategy.deleteAllStream();
        mLiveRoom.logoutRoom();
        mLoginStatus = LOGIN_STATUS_LOGOUT;
        mRoomInfo = null;
    }

    /**
     * 不再使用：退出房间并放开 SDK 回调
     */
    public void release() {
        // Leaves first, while the SDK callbacks are still set, so streams stop normally. Clearing
        // the listener lists afterwards stops any further events.
        ZLog.d(TAG, "release");
        leaveRoom();
        mLiveRoom.setZegoRoomCallback(null);
        mLiveRoom.setZegoLivePlayerCallback(null);
        mLiveRoom.setZegoLivePublisherCallback(null);
        mLiveManager.release();
        mLiveStrategy.release();
        mManagerCallbacks.clear();
        mLiveStatusCallbacks.clear();
    }

    /**
     * 放弃等待重连：按退出处理，并告知停止原因
     */
    private void stopReconnect(int stopReason, ResultCode resultCode) {
        // The LOGOUT guard makes a late timeout, or a disconnect after leaving, do nothing.
        // Otherwise listeners get RECONNECT_FAILED first and then onAutoReconnectStop with the
        // reason.
        if (mLoginStatus == LOGIN_STATUS_LOGOUT) {
            return;
        }
        logoutInner();
        callLoginEvent(LOGIN_EVENT_RECONNECT_FAILED, resultCode);
        for (ZegoRoomManagerCallback callback : new ArrayList<>(mManagerCallbacks)) {
            callback.onAutoReconnectStop(stopReason);
        }
    }

    // endregion

    // region live

    public boolean isSelfLive() {
        // True when the strategy holds a stream for the local user, i.e. this user is publishing.
        return mLiveStrategy.streamForUser(mUser) != null;
    }

    /**
     * 开始推自己的流（上麦）
     */
    public void startLive() {
        ZLog.d(TAG, "startLive isLogin: " + isLogin() + ", isSelfLive: " + isSelfLive());
        // Requires LOGIN (not TEMP_BROKEN or logging in), and skips when already publishing, so
        // repeated calls add only one publish stream.
        if (!isLogin() || isSelfLive()) {
            return;
        }
        mLiveStrategy.addPublishStream();
    }

    /**
     * 停止推自己的流（下麦）
     */
    public void stopLive() {
        ZLog.d(TAG, "stopLive isSelfLive: " + isSelfLive());
        // Works in any login status, as long as the local user still has a stream.
        if (!isSelfLive()) {
            return;
        }
        mLiveStrategy.deletePublishStream();
    }

    public List<ZegoUser> liveUsers() {
        // Returns a copy, so callers cannot change the live manager's list.
        return new ArrayList<>(mLiveManager.currentLiveUsers());
    }

    public ZegoUserLiveInfo liveInfoForUser(ZegoUser user) {
        return mLiveManager.liveInfoForUser(user);
    }

    public void setVolumeForUser(int volume, ZegoUser user) {
        mLiveManager.updateStreamVolume(volume, user);
    }

    /**
     * 设置自己推流的附加信息；没有推流时不生效
     */
    public void setLiveExtraInfo(String extraInfo) {
        if (!isSelfLive()) {
            ZLog.w(TAG, "setLiveExtraInfo not live, extraInfo: " + extraInfo);
            return;
        }
        mLiveStrategy.updateLocalStreamExtraInfo(extraInfo);
    }

    /**
     * 媒体次要信息随自己推的流发出；没有推流时丢弃
     */
    public void sendMediaSideInfo(byte[] data) {
        if (!isSelfLive()) {
            ZLog.w(TAG, "sendMediaSideInfo not live, dropped " + (data == null ? 0 : data.length) + " bytes");
            return;
        }
        ZLog.v(TAG, "sendMediaSideInfo " + data.length + " bytes");
    }

    // endregion

    public void sendCustomCommand(String content, ZegoUser[] toUsers, final ZegoSendCustomCmdCallback callback) {
        // The callback may be null. Without a login it gets an error at once, built by the helper
        // from a fixed code, and nothing reaches the SDK.
        if (!isLogin()) {
            if (callback != null) {
                callback.onSendCustomCmd(ZegoRoomManagerErrorHelper.createResultCodeBySendCmdErrorCode(10000105));
            }
            return;
        }
        // Recipients are copied field by field into the SDK's own user type; toUsers must not be
        // null.
        com.zego.zegoliveroom.entity.ZegoUser[] members = new com.zego.zegoliveroom.entity.ZegoUser[toUsers.length];
        for (int i = 0; i < toUsers.length; i++) {
            members[i] = new com.zego.zegoliveroom.entity.ZegoUser();
            members[i].userID = toUsers[i].userID;
            members[i].userName = toUsers[i].userName;
        }
        boolean isSent = mLiveRoom.sendCustomCommand(members, content, (errorCode, roomID) -> {
            if (callback != null) {
                callback.onSendCustomCmd(errorCode == 0 ? ResultCode.RESULT_CODE_SUCCESS
                        : ZegoRoomManagerErrorHelper.createResultCodeBySendCmdErrorCode(errorCode));
            }
        });
        // When the SDK refuses to send, the callback gets the -1 error synchronously, and the
        // lambda is not expected to answer as well.
        if (!isSent && callback != null) {
            callback.onSendCustomCmd(ZegoRoomManagerErrorHelper.createResultCodeBySendCmdErrorCode(-1));
        }
    }

    // region ZegoRoomLiveStreamIDGenStrategy / ZegoRoomLiveStrategyStreamUpdateCallback

    @Override
    public String genLiveIDWithUser(ZegoUser user) {
        // The ID is an MD5 of room ID, user ID and the current time in milliseconds, e.g. room
        // "r1" and user "u1" hash "r1_u1_<millis>". Without a room the room part is empty.
        String roomID = mRoomInfo == null ? "" : mRoomInfo.mRoomID;
        return MD5Utils.md5(roomID + "_" + user.userID + "_" + System.currentTimeMillis());
    }

    @Override
    public void onExtraInfoUpdate(ZegoUser user, String extraInfo) {
        for (ZegoRoomManagerCallback callback : new ArrayList<>(mManagerCallbacks)) {
            callback.onExtraInfoUpdate(user, extraInfo);
        }
    }

    // endregion

    // region ZegoRoomLiveManagerStatusCallback

    @Override
    public void onLiveStatusChange(ZegoUser user, int status, ResultCode resultCode) {
        // Per-stream status goes to the live status listeners, while user join and leave go to the
        // manager listeners.
        for (ZegoRoomManagerLiveStatusCallback callback : new ArrayList<>(mLiveStatusCallbacks)) {
            callback.onLiveStatusChange(user, status, resultCode);
        }
    }

    @Override
    public void onLiveUserJoin(ZegoUser user) {
        for (ZegoRoomManagerCallback callback : new ArrayList<>(mManagerCallbacks)) {
            callback.onLiveUserJoin(user);
        }
    }

    @Override
    public void onLiveUserLeave(ZegoUser user) {
        for (ZegoRoomManagerCallback callback : new ArrayList<>(mManagerCallbacks)) {
            callback.onLiveUserLeave(user);
        }
    }

    @Override
    public void onUserGetFirstFrame(ZegoUser user) {
        for (ZegoRoomManagerLiveStatusCallback callback : new ArrayList<>(mLiveStatusCallbacks)) {
            callback.onUserGetFirstFrame(user);
        }
    }

    // endregion

    // region IZegoRoomCallback

    @Override
    public void onKickOut(int reason, String roomID, String customReason) {
        ZLog.w(TAG, "onKickOut reason: " + reason + ", roomID: " + roomID + ", customReason: " + customReason);
        // Kick-outs for other rooms are ignored. For this room the session is torn down and
        // KICK_OUT carries the SDK reason as its code; onAutoReconnectStop is not called on this
        // path.
        if (!isCurrentRoom(roomID)) return;
        logoutInner();
        callLoginEvent(LOGIN_EVENT_KICK_OUT, new ResultCode(reason, "kick out: " + customReason));
    }

    @Override
    public void onDisconnect(int errorCode, String roomID) {
        ZLog.w(TAG, "onDisconnect errorCode: " + errorCode + ", roomID: " + roomID);
        if (!isCurrentRoom(roomID)) return;
        // A disconnect for this room ends the session through stopReconnect with the Timeout stop
        // reason and the disconnect error converted by the helper.
        stopReconnect(ZegoChatroomReconnectStopReason.Timeout,
                ZegoRoomManagerErrorHelper.createResultCodeByRoomTempBrokenReason(errorCode));
    }

    @Override
    public void onReconnect(int errorCode, String roomID) {
        ZLog.d(TAG, "onReconnect errorCode: " + errorCode + ", roomID: " + roomID);
        // Acts only after a temporary break: it cancels the timeout and returns to LOGIN. Streams
        // are not re-added here.
        if (!isCurrentRoom(roomID) || mLoginStatus != LOGIN_STATUS_TEMP_BROKEN) return;
        ZegoRoomManagerUiHandler.getInstance().removeCallbacks(mReconnectTimeoutTask);
        mLoginStatus = LOGIN_STATUS_LOGIN;
        callLoginEvent(LOGIN_EVENT_RECONNECT_SUCCESS, ResultCode.RESULT_CODE_SUCCESS);
    }

    @Override
    public void onTempBroken(int errorCode, String roomID) {
        ZLog.w(TAG, "onTempBroken errorCode: " + errorCode + ", roomID: " + roomID
                + ", isAutoReconnectRoom: " + isAutoReconnectRoom);
        // Acts only from LOGIN, so a break while logging in or while already broken is ignored.
        // The live manager reports stream errors before listeners hear TEMP_BROKEN.
        if (!isCurrentRoom(roomID) || mLoginStatus != LOGIN_STATUS_LOGIN) return;
        ResultCode resultCode = ZegoRoomManagerErrorHelper.createResultCodeByRoomTempBrokenReason(errorCode);
        mLoginStatus = LOGIN_STATUS_TEMP_BROKEN;
        mLiveManager.callbackErrorOnRoomDisconnect();
        callLoginEvent(LOGIN_EVENT_TEMP_BROKEN, resultCode);
        if (!isAutoReconnectRoom) {
            // With auto-reconnect off, listeners see TEMP_BROKEN immediately followed by
            // RECONNECT_FAILED and stop reason Logout.
            stopReconnect(ZegoChatroomReconnectStopReason.Logout, resultCode);
        } else if (mReconnectTimeoutSec > 0) {
            // The task is removed before it is posted so only one is ever pending. The 1000L keeps
            // the multiplication in long, e.g. 30 s gives 30000 ms.
            ZegoRoomManagerUiHandler.getInstance().removeCallbacks(mReconnectTimeoutTask);
            ZegoRoomManagerUiHandler.getInstance().postDelayed(mReconnectTimeoutTask, mReconnectTimeoutSec * 1000L);
        }
    }

    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] listStream, String roomID) {
        // Only the added and deleted types are handled; any other type, or a null list, is
        // ignored.
        if (!isCurrentRoom(roomID) || listStream == null) return;
        List<ZegoStreamInfo> streams = new ArrayList<>(Arrays.asList(listStream));
        if (type == STREAM_UPDATE_TYPE_ADDED) {
            mLiveStrategy.addPlayStreams(streams);
        } else if (type == STREAM_UPDATE_TYPE_DELETED) {
            mLiveStrategy.deletePlayStreams(streams);
        }
    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] listStream, String roomID) {
        if (!isCurrentRoom(roomID) || listStream == null) return;
        mLiveStrategy.updateRemoteStreamExtraInfo(new ArrayList<>(Arrays.asList(listStream)));
    }

    @Override
    public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
        if (!isCurrentRoom(roomID)) return;
        ZegoUser user = new ZegoUser();
        user.userID = userID;
        user.userName = userName;
        for (ZegoRoomManagerCallback callback : new ArrayList<>(mManagerCallbacks)) {
            callback.onRecvCustomCommand(user, content);
        }
    }

    // endregion

    // region IZegoLivePlayerCallback / IZegoLivePublisherCallback

    @Override
    public void onPlayStateUpdate(int stateCode, String streamID) {
        // Stream IDs the strategy does not know are ignored; publish state goes to the same live
        // manager handler.
        ZegoUser user = mLiveStrategy.userForStreamID(streamID);
        if (user != null) {
            mLiveManager.onHandlerStreamStateUpdate(stateCode, user);
        }
    }

    @Override
    public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
        ZegoUser user = mLiveStrategy.userForStreamID(streamID);
        if (user == null || quality == null) return;
        // Copies the SDK quality into the wrapper's own type, so listeners never see the SDK
        // object.
        ZegoUserLiveQuality liveQuality = new ZegoUserLiveQuality();
        liveQuality.mQuality = quality.quality;
        liveQuality.mAudioBitrate = quality.akbps;
        liveQuality.mRtt = quality.rtt;
        liveQuality.mPktLostRate = quality.pktLostRate;
        for (ZegoRoomManagerLiveStatusCallback callback : new ArrayList<>(mLiveStatusCallbacks)) {
            callback.onLiveQualityUpdate(user, liveQuality);
        }
    }

    @Override
    public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
        // Seats are taken through the seat state, not through the SDK's join-live invitation.
    }

    @Override
    public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomID) {
    }

    @Override
    public void onVideoSizeChangedTo(String streamID, int width, int height) {
        // The first decoded video frame of a played stream arrives with its size.
        ZegoUser user = mLiveStrategy.userForStreamID(streamID);
        if (user != null) {
            mLiveManager.onHandlerFirstFrameUpdate(user);
        }
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
        // The local publish stream is mapped to a user through the same lookup as played streams.
        ZegoUser user = mLiveStrategy.userForStreamID(streamID);
        if (user != null) {
            mLiveManager.onHandlerStreamStateUpdate(stateCode, user);
        }
    }

    // endregion

    @Override
    public String toString() {
        return "ZegoRoomManager{mUser=" + mUser + ", mRoomInfo=" + mRoomInfo + ", mLoginStatus=" + mLoginStatus + '}';
    }
}
