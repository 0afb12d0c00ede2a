/*
 * Tracks the local publish stream and the set of remote play streams, and keeps the live manager's
 * handlers in step with them: a play handler for each added remote stream and a publish handler
 * for the local user. setupLiveRoom must run before the methods that add or delete streams or read
 * the local user, since they dereference the fields it sets. Remote changes arrive either as a
 * full list, which addInitialPlayStreams diffs against the known set, or as explicit additions and
 * deletions. Extra info changes go to the stream update callback. release drops the collaborators
 * but leaves the stream records in place.
 */
package com.zego.chatroom.manager.room;

import android.text.TextUtils;

import com.zego.chatroom.manager.entity.ZegoUser;
import com.zego.chatroom.manager.log.ZLog;
import com.zego.chatroom.manager.utils.ZegoStreamInfoHelper;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ZegoRoomLiveStrategy {
    private static final String TAG = "ZegoRoomLiveStrategy";
    protected ZegoLiveRoom mLiveRoom;
    protected ZegoUser mUserInfo;
    protected ZegoRoomLiveManager mLiveManager;
    protected ZegoRoomLiveStreamIDGenStrategy mLiveStreamIDGenStrategy;
    protected ZegoRoomLiveStrategyStreamUpdateCallback mStreamUpdateCallback;

    /**
     * Null until addPublishStream runs and again after a publish or full delete;
     * updateLocalStreamExtraInfo needs it set.
     */
    protected ZegoStreamInfo mLocalStream;
    protected Set<ZegoStreamInfo> mRemoteStreams = new HashSet<>();

    protected ZegoRoomLiveStrategy() {
    }

    /**
     * A null extra info is replaced by an empty string without a callback, while any non-null
     * value, even an empty one, is reported. With no callback set nothing happens, not even the
     * null replacement.
     */
    private void callStreamExtraInfoUpdateForNewStreams(List<ZegoStreamInfo> newStreams) {
        if (mStreamUpdateCallback != null) {
            for (ZegoStreamInfo stream : newStreams) {
                if (stream.extraInfo == null) {
                    stream.extraInfo = "";
                } else {
                    ZegoUser user = new ZegoUser();
                    user.userID = stream.userID;
                    user.userName = stream.userName;
                    mStreamUpdateCallback.onExtraInfoUpdate(user, stream.extraInfo);
                }
            }
        }
    }

    /**
     * Example: known {A, B}, incoming {B, C} gives deleteSet {A}, addSet {C} and updateList {B}.
     * B's extra info is compared first, then A's handler is deleted and C's is added, and C's
     * extra info is reported by the add path.
     */
    protected void addInitialPlayStreams(List<ZegoStreamInfo> playStreams) {
        ZLog.d(TAG, "addInitialPlayStreams playStreams.size: " + playStreams.size());
        Set<ZegoStreamInfo> addSet = new HashSet<>();
        ZegoStreamInfoHelper.addAllStreamToSet(addSet, playStreams);

        Set<ZegoStreamInfo> deleteSet = new HashSet<>();
        ZegoStreamInfoHelper.addAllStreamToSet(deleteSet, mRemoteStreams);

        // Order matters: deleteSet must drop every incoming stream while addSet still holds them
        // all. If addSet were reduced first, a stream both known and incoming would stay in
        // deleteSet and be deleted.
        ZegoStreamInfoHelper.removeAllStreamFromCollection(deleteSet, addSet);
        ZegoStreamInfoHelper.removeAllStreamFromCollection(addSet, mRemoteStreams);

        List<ZegoStreamInfo> updateList = new ArrayList<>(playStreams);
        ZegoStreamInfoHelper.removeAllStreamFromCollection(updateList, addSet);
        updateRemoteStreamExtraInfo(updateList);

        deletePlayStreams(new ArrayList<>(deleteSet));
        addPlayStreams(new ArrayList<>(addSet));
    }

    void addPlayStreams(List<ZegoStreamInfo> playStreams) {
        addPlayStreamsInner(playStreams);
        callStreamExtraInfoUpdateForNewStreams(playStreams);
    }

    /**
     * Streams are recorded in mRemoteStreams even when the manager ignores a handler because that
     * user already has one; each handler's user is rebuilt from the stream's user ID and name.
     */
    protected void addPlayStreamsInner(List<ZegoStreamInfo> playStreams) {
        ZLog.d(TAG, "addPlayStreams playStreams.size: " + playStreams.size());
        ZegoStreamInfoHelper.addAllStreamToSet(mRemoteStreams, playStreams);
        ZLog.d(TAG, "addPlayStreams mRemoteStreams.size: " + mRemoteStreams.size());

        List<ZegoUserLiveHandler> handlers = new ArrayList<>(playStreams.size());
        for (ZegoStreamInfo stream : playStreams) {
            ZegoUser user = new ZegoUser();
            user.userID = stream.userID;
            user.userName = stream.userName;
            ZegoUserPlayHandler liveHandler = ZegoUserPlayHandler.initWithStreamID(mLiveRoom, user, stream.streamID);
            handlers.add(liveHandler);
        }
        mLiveManager.addLiveHandlers(handlers);
    }

    /**
     * The local stream record is generated first so the publish handler uses its stream ID.
     */
    protected void addPublishStream() {
        ZLog.d(TAG, "addPublishStream");
        mLocalStream = genPublishStream();
        ZegoUserPublishHandler liveHandler = ZegoUserPublishHandler.initWithStreamID(mLiveRoom, mUserInfo, mLocalStream.streamID);
        mLiveManager.addLiveHandler(liveHandler);
    }

    protected void deleteAllStream() {
        ZLog.d(TAG, "deleteAllStream");
        mLiveManager.deleteAllLiveHandlers();
        mLocalStream = null;
        mRemoteStreams.clear();
    }

    /**
     * Handlers are keyed by user, so each stream's user is rebuilt from its ID and name to find
     * the handler; the records leave mRemoteStreams afterwards.
     */
    protected void deletePlayStreams(List<ZegoStreamInfo> playStreams) {
        ZLog.d(TAG, "deletePlayStreams playStreams.size: " + playStreams.size());
        List<ZegoUser> users = new ArrayList<>(playStreams.size());
        for (ZegoStreamInfo stream : playStreams) {
            ZegoUser user = new ZegoUser();
            user.userID = stream.userID;
            user.userName = stream.userName;
            users.add(user);
        }
        mLiveManager.deleteLiveHandlersWithUsers(users);
        ZegoStreamInfoHelper.removeAllStreamFromCollection(mRemoteStreams, playStreams);
        ZLog.d(TAG, "deletePlayStreams playStreams.size: " + mRemoteStreams.size());
    }

    protected void deletePublishStream() {
        ZLog.d(TAG, "deletePublishStream");
        mLiveManager.deleteLiveHandlerWithUser(mUserInfo);
        mLocalStream = null;
    }

    /**
     * extraInfo starts as an empty string rather than null, so updateLocalStreamExtraInfo can
     * compare against it directly.
     */
    protected ZegoStreamInfo genPublishStream() {
        String streamID = mLiveStreamIDGenStrategy.genLiveIDWithUser(mUserInfo);
        ZegoStreamInfo localStream = new ZegoStreamInfo();
        localStream.streamID = streamID;
        localStream.userID = mUserInfo.userID;
        localStream.userName = mUserInfo.userName;
        localStream.extraInfo = "";
        ZLog.d(TAG, "genPublishStream streamID: " + streamID + ", userInfo: " + mUserInfo);
        return localStream;
    }

    /**
     * Only the collaborators are cleared; calls that need the manager, the user or the ID
     * generator must not follow.
     */
    void release() {
        ZLog.d(TAG, "release");
        mLiveStreamIDGenStrategy = null;
        mStreamUpdateCallback = null;
        mLiveManager = null;
        mUserInfo = null;
        mLiveRoom = null;
    }

    void setupLiveRoom(ZegoLiveRoom liveRoom, ZegoUser userInfo, ZegoRoomLiveManager liveManager, ZegoRoomLiveStreamIDGenStrategy liveStreamIDGenStrategy, ZegoRoomLiveStrategyStreamUpdateCallback streamUpdateCallback) {
        ZLog.d(TAG, "setupLiveRoom liveRoom: " + liveRoom+", userInfo: " + userInfo + ", liveManager: " + liveManager + ", liveStreamIDGenStrategy: " + liveStreamIDGenStrategy + ", streamUpdateCallback: " + streamUpdateCallback);
        mLiveRoom = liveRoom;
        mUserInfo = userInfo;
        mLiveManager = liveManager;
        mLiveStreamIDGenStrategy = liveStreamIDGenStrategy;
        mStreamUpdateCallback = streamUpdateCallback;
    }

    /**
     * The local user gives mLocalStream, which is null when not publishing. Remote matching uses
     * the user ID only, and when several streams share it, whichever the HashSet yields first is
     * returned.
     */
    protected ZegoStreamInfo streamForUser(ZegoUser user) {
        if (user == null || !user.isValid()) return null;
        if (user.equals(mUserInfo)) return mLocalStream;

        for (ZegoStreamInfo stream : mRemoteStreams) {
            if (user.userID.equals(stream.userID)) {
                return stream;
            }
        }
        return null;
    }

    /**
     * Requires a published local stream, since mLocalStream is dereferenced; the callback fires
     * only on a real change.
     */
    protected void updateLocalStreamExtraInfo(String extraInfo) {
        ZLog.d(TAG, "updateLocalStreamExtraInfo extraInfo: " + extraInfo);
        if (extraInfo == null) extraInfo = "";

        if (extraInfo.equals(mLocalStream.extraInfo)) return;

        mLocalStream.extraInfo = extraInfo;
        if (mStreamUpdateCallback != null) {
            mStreamUpdateCallback.onExtraInfoUpdate(mUserInfo, extraInfo);
        }
    }

    /**
     * Nulls on either side become empty strings, including on the caller's update objects.
     * Example: known A holds x; an update of A with y stores and reports y, an update with x
     * reports nothing, and an update with null stores and reports an empty string.
     */
    protected void updateRemoteStreamExtraInfo(List<ZegoStreamInfo> updateStreams) {
        ZLog.d(TAG, "updateRemoteStreamExtraInfo updateStreams.size(): " + updateStreams.size());
        for (ZegoStreamInfo knowStream : mRemoteStreams) {
            if (knowStream.extraInfo == null) {
                knowStream.extraInfo = "";
            }

            for (ZegoStreamInfo updateStream : updateStreams) {
                if (!ZegoStreamInfoHelper.streamEquals(knowStream, updateStream)) continue;

                if (updateStream.extraInfo == null) {
                    updateStream.extraInfo = "";
                }

                if (!knowStream.extraInfo.equals(updateStream.extraInfo)) {
                    knowStream.extraInfo = updateStream.extraInfo;
                    if (mStreamUpdateCallback != null) {
                        ZegoUser user = new ZegoUser();
                        user.userID = knowStream.userID;
                        user.userName = knowStream.userName;
                        mStreamUpdateCallback.onExtraInfoUpdate(user, knowStream.extraInfo);
                    }
                } else {
                    continue;
                }
            }
        }
    }

    /**
     * A local match returns mUserInfo itself, while a remote match returns a new ZegoUser built
     * from the stream's user ID and name.
     */
    protected ZegoUser userForStreamID(String streamID) {
        if (TextUtils.isEmpty(streamID)) return null;
        if (mLocalStream != null && streamID.equals(mLocalStream.streamID)) return mUserInfo;

        for (ZegoStreamInfo stream : mRemoteStreams) {
            if (streamID.equals(stream.streamID)) {
                ZegoUser user = new ZegoUser();
                user.userID = stream.userID;
                user.userName = stream.userName;
                return user;
            }
        }
        return null;
    }

    /**
     * Requires setupLiveRoom, since mUserInfo.userID is read without a null check.
     */
    protected ZegoUser userForUserID(String userID) {
        if (TextUtils.isEmpty(userID)) return null;
        if (userID.equals(mUserInfo.userID)) return mUserInfo;

        for (ZegoStreamInfo stream : mRemoteStreams) {
            if (userID.equals(stream.userID)) {
                ZegoUser user = new ZegoUser();
                user.userID = stream.userID;
                user.userName = stream.userName;
                return user;
            }
        }
        return null;
    }
}
