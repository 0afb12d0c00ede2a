/*
 * Keeps one live handler per user in a map and fans room-wide commands out to them: start and
 * stop, the retry interval and a room-disconnect state code, plus per-user routing of first-frame,
 * live-event, stream-state, view and volume updates. Before a handler is stored, it is given this
 * manager as its state callback and the current retry interval. It is started at once if the room
 * is already live, so handlers added late match earlier ones. Joins and leaves go to the status
 * callback passed to the constructor, and handler status and first-frame events pass back through
 * this manager to that same callback. release deletes every handler and then drops the callback,
 * after which forwarded handler events are discarded.
 */
package com.zego.chatroom.manager.room;

import android.view.View;

import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;
import com.zego.chatroom.manager.log.ZLog;
import com.zego.chatroom.manager.utils.ZegoRoomLiveManagerUIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZegoRoomLiveManager implements ZegoUserLiveStateCallback {
    private static final String TAG = "ZegoRoomLiveManager";
    /**
     * Room-wide start flag: handlers added while it is true are started immediately in
     * addLiveHandler, and setLiveStart uses it to skip repeated calls.
     */
    private boolean isLiveStart = false;
    /**
     * Copied into each handler by configLiveHandler; zero until setReconnectInterval is called.
     */
    private long mReconnectInterval = 0;

    /**
     * Keyed by ZegoUser, so a user has at most one handler; HashMap iteration order is
     * unspecified, so fan-out order across users is not fixed.
     */
    private Map<ZegoUser, ZegoUserLiveHandler> mLiveHandlers = new HashMap<>();
    private ZegoRoomLiveManagerStatusCallback mLiveManagerStatusCallback;

    ZegoRoomLiveManager(ZegoRoomLiveManagerStatusCallback statusCallback) {
        mLiveManagerStatusCallback = statusCallback;
    }

    private void configLiveHandler(ZegoUserLiveHandler liveHandler) {
        liveHandler.setUserLiveStateCallback(this);
        liveHandler.setRetryTimeInterval(mReconnectInterval);
    }

    private void startAll() {
        ZLog.d(TAG, "startAll");
        for (Map.Entry<ZegoUser,ZegoUserLiveHandler> kv : mLiveHandlers.entrySet()) {
            kv.getValue().setLiveStart(true);
        }
    }

    private void stopAll() {
        ZLog.d(TAG, "stopAll");
        for (Map.Entry<ZegoUser,ZegoUserLiveHandler> kv : mLiveHandlers.entrySet()) {
            kv.getValue().setLiveStart(false);
        }
    }

    /**
     * A handler whose user is already a key is ignored: the existing handler is kept and no join
     * is reported. Otherwise the order is configure, store, optionally start, then report the
     * join, so the handler can already be found by user when onLiveUserJoin runs.
     */
    public void addLiveHandler(ZegoUserLiveHandler liveHandler) {
        ZLog.d(TAG, "addLiveHandler liveHandler: " + liveHandler);
        if (mLiveHandlers.containsKey(liveHandler.mUser)) {
            ZLog.d(TAG, "addLiveHandler containsKey user: " + liveHandler.mUser);
            return;
        }

        configLiveHandler(liveHandler);
        mLiveHandlers.put(liveHandler.mUser, liveHandler);
        if (isLiveStart) {
            liveHandler.setLiveStart(true);
        }

        mLiveManagerStatusCallback.onLiveUserJoin(liveHandler.mUser);
    }

    public void addLiveHandlers(List<ZegoUserLiveHandler> liveHandlers) {
        ZLog.d(TAG, "addLiveHandlers liveHandlers.size() : " + liveHandlers.size());

        for (ZegoUserLiveHandler liveHandler : liveHandlers) {
            addLiveHandler(liveHandler);
        }
    }

    /**
     * Every handler gets the same fixed code through onStreamStateUpdate and stays registered;
     * nothing is removed here.
     */
    public void callbackErrorOnRoomDisconnect() {
        ZLog.d(TAG, "callbackErrorOnRoomDisconnect");
        for (Map.Entry<ZegoUser,ZegoUserLiveHandler> kv : mLiveHandlers.entrySet()) {
            // 房间断开时通知各流的状态码
            kv.getValue().onStreamStateUpdate(51200028);
        }
    }

    /**
     * Returns the map's live key view rather than a copy, so it changes as handlers are added or
     * deleted, and callers must not delete handlers while iterating it.
     */
    Set<ZegoUser> currentLiveUsers() {
        return mLiveHandlers.keySet();
    }

    public void deleteAllLiveHandlers() {
        ZLog.d(TAG, "deleteAllLiveHandlers");
        // The values are copied first because each deletion removes from mLiveHandlers; removing
        // while iterating the map's own view would throw ConcurrentModificationException.
        ArrayList<ZegoUserLiveHandler> liveHandlers = new ArrayList<>(mLiveHandlers.values());
        deleteLiveHandlers(liveHandlers);
    }

    public void deleteLiveHandler(ZegoUserLiveHandler liveHandler) {
        ZLog.d(TAG, "deleteLiveHandler liveHandler: " + liveHandler);

        deleteLiveHandlerWithUser(liveHandler.mUser);
    }

    /**
     * Unknown users are a no-op with no leave event. The handler is detached before it is stopped,
     * so this manager is no longer its state callback by the time it is told to stop, and the
     * leave is reported only after removal.
     */
    void deleteLiveHandlerWithUser(ZegoUser user) {
        ZLog.d(TAG, "deleteLiveHandlerWithUser user: " + user);

        ZegoUserLiveHandler liveHandler = mLiveHandlers.remove(user);
        if (liveHandler == null) return;

        liveHandler.setUserLiveStateCallback(null);
        liveHandler.setLiveStart(false);

        mLiveManagerStatusCallback.onLiveUserLeave(user);
    }

    public void deleteLiveHandlers(List<ZegoUserLiveHandler> liveHandlers) {
        ZLog.d(TAG, "deleteLiveHandlers liveHandlers.size: " + liveHandlers.size());
        for (ZegoUserLiveHandler liveHandler : liveHandlers) {
            deleteLiveHandler(liveHandler);
        }
    }

    public void deleteLiveHandlersWithUsers(List<ZegoUser> users) {
        ZLog.d(TAG, "deleteLiveHandlersWithUsers users.size: " + users.size());
        for (ZegoUser user : users) {
            deleteLiveHandlerWithUser(user);
        }
    }

    /**
     * Returns null for users that have no handler.
     */
    ZegoUserLiveInfo liveInfoForUser(ZegoUser user) {
        ZegoUserLiveHandler handler = mLiveHandlers.get(user);
        return handler == null ? null : handler.mUserLiveInfo;
    }

    /**
     * The routing methods from here on look the handler up by user and silently drop the event
     * when that user has no handler, for instance after it was deleted.
     */
    void onHandlerFirstFrameUpdate(ZegoUser user) {
        ZegoUserLiveHandler liveHandler = mLiveHandlers.get(user);
        ZLog.d(TAG, "onHandlerFirstFrameUpdate user: " + user + ", liveHandler:" + liveHandler);
        if (liveHandler == null) return;

        liveHandler.onFirstFrameUpdate(true);
    }

    void onHandlerLiveEvent(int event, ZegoUser user) {
        ZegoUserLiveHandler liveHandler = mLiveHandlers.get(user);
        ZLog.d(TAG, "onHandlerLiveEvent event: " + event+ ", user: " + user + ", liveHandler:" + liveHandler);
        if (liveHandler == null) return;

        liveHandler.onLiveEvent(event);
    }

    void onHandlerStreamStateUpdate(int stateCode, ZegoUser user) {
        ZegoUserLiveHandler liveHandler = mLiveHandlers.get(user);
        ZLog.d(TAG, "onHandlerStreamStateUpdate stateCode: " + stateCode + ", user: " + user + ", liveHandler:" + liveHandler);
        if (liveHandler == null) return;

        liveHandler.onStreamStateUpdate(stateCode);
    }

    @Override
    public void onLiveStatusChange(ZegoUser user, int status, ResultCode resultCode) {
        if (mLiveManagerStatusCallback == null) return;
        mLiveManagerStatusCallback.onLiveStatusChange(user, status, resultCode);
    }

    @Override
    public void onUserGetFirstFrame(ZegoUser user) {
        if (mLiveManagerStatusCallback == null) return;
        mLiveManagerStatusCallback.onUserGetFirstFrame(user);
    }

    /**
     * Order matters: deleteAllLiveHandlers still reports onLiveUserLeave for each user without a
     * null check, so the status callback may be cleared only afterwards.
     */
    void release() {
        ZLog.d(TAG, "release");
        ZegoRoomLiveManagerUIHandler.getInstance().removeCallbacksAndMessages(null);
        deleteAllLiveHandlers();
        mLiveManagerStatusCallback = null;
    }

    /**
     * Does nothing when the flag is unchanged, so repeated calls do not start or stop handlers
     * again.
     */
    void setLiveStart(boolean isLiveStart) {
        ZLog.d(TAG, "setLiveStart _isLiveStart: " + this.isLiveStart + ", isLiveStart: " + isLiveStart);
        if (this.isLiveStart == isLiveStart) return;

        this.isLiveStart = isLiveStart;
        if (isLiveStart) {
            startAll();
        } else {
            stopAll();
        }
    }

    /**
     * The interval is stored for handlers added later through configLiveHandler and is also pushed
     * to every current handler.
     */
    void setReconnectInterval(long reconnectInterval) {
        ZLog.d(TAG, "setReconnectInterval reconnectInterval: " + reconnectInterval);
        this.mReconnectInterval = reconnectInterval;
        for (ZegoUserLiveHandler handler : mLiveHandlers.values()) {
            handler.setRetryTimeInterval(mReconnectInterval);
        }
    }

    void updateLiveVideoView(View videoView, int viewMode, ZegoUser user) {
        ZegoUserLiveHandler liveHandler = mLiveHandlers.get(user);
        ZLog.d(TAG, "updateLiveVideoView view: " + videoView + ", user: " + user + ", viewMode: " + viewMode + ", liveHandler:" + liveHandler);
        if (liveHandler == null) return;

        liveHandler.updateLiveVideoView(videoView, viewMode);
    }

    /**
     * The handler is looked up first, so unknown users are dropped before clamping. Otherwise the
     * volume is clamped to 0..100 before it is passed on: 150 becomes 100 and -5 becomes 0.
     */
    void updateStreamVolume(int volume, ZegoUser user) {
        ZegoUserLiveHandler liveHandler = mLiveHandlers.get(user);
        ZLog.d(TAG, "updateStreamVolume volume: " + volume + ", user: " + user + ", liveHandler:" + liveHandler);
        if (liveHandler == null) return;

        if (volume > 100) {
            volume = 100;
        } else if (volume < 0) {
            volume = 0;
        }
        liveHandler.updateVolume(volume);
    }
}
