package com.zego.chatroom;

import android.text.TextUtils;

import com.zego.chatroom.manager.entity.ZegoUser;
import com.zego.chatroom.manager.log.ZLog;
import com.zego.chatroom.manager.room.ZegoRoomLiveStrategy;
import com.zego.chatroom.manager.room.ZegoUserPlayHandler;
import com.zego.chatroom.manager.utils.ZegoStreamInfoHelper;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.List;

public class ZegoChatroomLiveMixStrategy extends ZegoRoomLiveStrategy {
    private static final String TAG = ZegoChatroomLiveMixStrategy.class.getSimpleName();
    /**
     * Used as both userID and userName of the mix user, so streamForUser and userForStreamID can
     * recognise the mix stream.
     */
    private static final String ZEGO_MIX_FIXED_USER_ID = "ZG_MIX_USER_ID";
    /**
     * When true, the add and delete overrides only do bookkeeping instead of creating or removing
     * handlers.
     */
    private boolean isPlayMixStream;
    /**
     * Non-null only after the mix handler has been added, which is why playMixStreamIfNeeded uses
     * it to avoid adding a second handler.
     */
    private ZegoUser mMixUser;
    private ZegoStreamInfo mMixStreamInfo;
    /**
     * Set only by setMixStreamTarget with a non-empty value, and cleared only by deleteAllStream.
     */
    private String mMixTarget;

    ZegoChatroomLiveMixStrategy() {
    }

    /**
     * Deletes every handler, the publish one included, but leaves mRemoteStreams and mLocalStream
     * untouched so they can be replayed later.
     */
    private void clearCurrentNoMixStreams() {
        ZLog.d(TAG, "clearCurrentNoMixStreams");
        mLiveManager.deleteAllLiveHandlers();
    }

    private void playMixStreamIfNeeded() {
        ZLog.d(TAG, "playMixStreamIfNeeded mMixTarget: " + mMixTarget + "mMixUser: " + mMixUser);
        // With no target there is nothing to play yet, so a later setPlayMixStream(true) retries
        // this call.
        if (TextUtils.isEmpty(mMixTarget)) {
            return;
        }

        if (mMixUser != null) {
            return;
        }

        // Built from the mix user and the handler's stream ID, so that streamForUser and
        // userForStreamID can map between them.
        mMixUser = userForMixTarget();
        final ZegoUserPlayHandler usp = ZegoUserPlayHandler.initWithTarget(mLiveRoom, mMixUser,
                mMixTarget);
        mMixStreamInfo = new ZegoStreamInfo();
        mMixStreamInfo.streamID = usp.getStreamID();
        mMixStreamInfo.userID = mMixUser.userID;
        mMixStreamInfo.userName = mMixUser.userName;
        mMixStreamInfo.extraInfo = "";

        mLiveManager.addLiveHandler(usp);
    }

    /**
     * Runs after isPlayMixStream is already false, so both calls below take the inherited, non-mix
     * path.
     */
    private void regainCurrentNoMixStreams() {
        mLiveManager.deleteAllLiveHandlers();
        ZegoChatroomLiveMixStrategy.this.addPublishStream();
        // Passes a copy, so the list handed over is a separate collection from mRemoteStreams
        // while the inherited method runs.
        ZegoChatroomLiveMixStrategy.this.addPlayStreamsInner(
                new ArrayList<>(mRemoteStreams));
    }

    /**
     * Returns a new object on each call, with both fields set to the fixed ID.
     */
    static ZegoUser userForMixTarget() {
        ZegoUser user = new ZegoUser();
        user.userID = ZEGO_MIX_FIXED_USER_ID;
        user.userName = ZEGO_MIX_FIXED_USER_ID;
        return user;
    }

    private void turnOffMixStreamMode() {
        ZLog.d(TAG, "turnOffMixStreamMode");
        mMixUser = null;
        mMixStreamInfo = null;
        // The mix fields are cleared first, so streamForUser and userForStreamID stop reporting
        // the mix stream before the normal handlers return.
        regainCurrentNoMixStreams();
    }

    private void turnOnMixStreamMode() {
        ZLog.d(TAG, "turnOnMixStreamMode");
        // The old handlers are removed before the mix handler is added, so the mix handler is the
        // only one left.
        clearCurrentNoMixStreams();
        playMixStreamIfNeeded();
    }

    @Override
    protected void addPlayStreamsInner(List<ZegoStreamInfo> playStreams) {
        ZLog.d(TAG, "addPlayStreams playStreams.size(): " + playStreams.size());
        if (isPlayMixStream) {
            // Only recorded, so regainCurrentNoMixStreams can play the stream if mix mode is
            // turned off.
            ZegoStreamInfoHelper.addAllStreamToSet(mRemoteStreams, playStreams);
        } else {
            super.addPlayStreamsInner(playStreams);
        }
    }

    @Override
    protected void addPublishStream() {
        ZLog.d(TAG, "addPublishStream isPlayMixStream: " + isPlayMixStream);
        if (isPlayMixStream) {
            // Only the generated stream is stored and no handler is added, so a later switch out
            // of mix mode publishes it through the inherited addPublishStream.
            mLocalStream = genPublishStream();
        } else {
            super.addPublishStream();
        }
    }

    @Override
    protected void deleteAllStream() {
        ZLog.d(TAG, "deleteAllStream()");
        // The target is cleared as well, so a new session needs setMixStreamTarget again before
        // mix playback can start.
        mMixTarget = null;
        mMixUser = null;
        mMixStreamInfo = null;
        isPlayMixStream = false;
        super.deleteAllStream();
    }

    @Override
    protected void deletePlayStreams(List<ZegoStreamInfo> playStreams) {
        ZLog.d(TAG, "deletePlayStreams playStreams.size(): " + playStreams.size());
        if (isPlayMixStream) {
            ZegoStreamInfoHelper.removeAllStreamFromCollection(mRemoteStreams, playStreams);
        } else {
            super.deletePlayStreams(playStreams);
        }
    }

    @Override
    protected void deletePublishStream() {
        ZLog.d(TAG, "deletePublishStream isPlayMixStream: " + isPlayMixStream);
        // Only the record is dropped, because in mix mode no publish handler exists.
        if (isPlayMixStream) {
            mLocalStream = null;
        } else {
            super.deletePublishStream();
        }
    }

    boolean isPlayMixStream() {
        return isPlayMixStream;
    }

    boolean setMixStreamTarget(String mixStreamTarget) {
        ZLog.d(TAG, "setMixStreamTarget mixStreamTarget: " + mixStreamTarget);
        // A null or empty target returns false and keeps any earlier target.
        if (TextUtils.isEmpty(mixStreamTarget)) {
            return false;
        }

        mMixTarget = mixStreamTarget;

        return true;
    }

    void setPlayMixStream(boolean isPlayMixStream) {
        ZLog.d(TAG, "setPlayMixStream _isPlayMixStream: " + this.isPlayMixStream + ", isPlayMixStream: " + isPlayMixStream);
        // With an unchanged true value, the call retries the mix handler, for example when the
        // target was set after mix mode was turned on. An unchanged false value does nothing.
        if (this.isPlayMixStream == isPlayMixStream) {
            if (isPlayMixStream) {
                playMixStreamIfNeeded();
            }

            return;
        }

        // The flag is set before switching, because the overrides called during the switch branch
        // on it.
        this.isPlayMixStream = isPlayMixStream;

        if (isPlayMixStream) {
            turnOnMixStreamMode();
        } else {
            turnOffMixStreamMode();
        }
    }

    @Override
    protected ZegoStreamInfo streamForUser(ZegoUser user) {
        // While mix mode is off, mMixUser is null and every lookup goes to the inherited method.
        if (mMixUser != null && mMixUser.equals(user)) {
            return mMixStreamInfo;
        }

        return super.streamForUser(user);

    }

    @Override
    protected ZegoUser userForStreamID(String streamID) {
        ZegoStreamInfo streamInfo = mMixStreamInfo;
        if (streamInfo != null && streamInfo.streamID.equals(streamID)) {
            return userForMixTarget();
        }

        return super.userForStreamID(streamID);
    }
}
