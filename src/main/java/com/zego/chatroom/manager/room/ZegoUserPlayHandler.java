/*
 * Plays a remote user's stream by passing stream ID, view, view mode and volume to ZegoLiveRoom,
 * while the base class tracks state. A handler is built by one of two factories: a known stream
 * ID, or a target address whose MD5 becomes the stream ID and which is also given as the playback
 * RTMP URL. startLive starts playback before the base class reports STARTING and reapplies the
 * stored view and volume.
 */
package com.zego.chatroom.manager.room;

import android.text.TextUtils;
import android.view.View;

import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;
import com.zego.chatroom.manager.log.ZLog;
import com.zego.chatroom.manager.utils.MD5Utils;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * 业务：用户拉流状态处理
 */
public class ZegoUserPlayHandler extends ZegoUserLiveHandler {

    private static final String TAG = "ZegoUserPlayHandler";

    private String mStreamID;

    /**
     * Null when built from a stream ID; startLive then adds no RTMP URL to the play info.
     */
    private String mTarget;

    private ZegoUserPlayHandler(ZegoLiveRoom liveRoom, ZegoUser user) {
        super(liveRoom, user);
    }

    /**
     * 创建播放流的处理对象
     *
     * @param roomRef 业务对象
     * @param user 用户
     * @param streamID 播放流ID
     * @return 处理此用户的用户初始化对象
     */
    public static ZegoUserPlayHandler initWithStreamID(ZegoLiveRoom roomRef, ZegoUser user, String streamID){
        ZLog.d(TAG, "initWithStreamID liveRoom: " + roomRef + ", user: " + user + ", streamID: " + streamID);
        ZegoUserPlayHandler handler = new ZegoUserPlayHandler(roomRef, user);
        handler.mStreamID = streamID;
        return handler;
    }

    /**
     * 通过用户所在推流的CDN地址创建处理对象，流ID由地址生成
     *
     * @param roomRef 业务对象
     * @param user 用户
     * @param target 用户所在推流的CDN地址
     * @return 处理此用户的用户初始化对象
     */
    public static ZegoUserPlayHandler initWithTarget(ZegoLiveRoom roomRef, ZegoUser user, String target){
        ZLog.d(TAG, "initWithStreamID liveRoom: " + roomRef + ", user: " + user + ", target: " + target);
        ZegoUserPlayHandler handler = new ZegoUserPlayHandler(roomRef, user);
        handler.mTarget = target;
        // The stream ID is derived from the target, so two handlers built from the same target
        // share one stream ID.
        handler.mStreamID = MD5Utils.md5(target);
        return handler;
    }

    @Override
    protected ResultCode errorWithStateCode(int stateCode) {
        // Maps a failed play state code to a ResultCode; the base class calls this from
        // onStreamStateUpdate.
        return ZegoRoomManagerErrorHelper.createResultCodeByPlayState(stateCode);
    }

    /**
     * 获取流ID
     *
     * @return 流ID
     */
    public String getStreamID() {
        return mStreamID;
    }

    /**
     * 获取流所在地址
     *
     * @return 流所在地址
     */
    public String getTarget() {
        return mTarget;
    }

    @Override
    public void startLive() {
        ZLog.d(TAG, "startLive mTarget: " + mTarget);
        ZegoStreamExtraPlayInfo extra = new ZegoStreamExtraPlayInfo();
        // Empty or null targets leave rtmpUrls unset, so playback uses only the stream ID.
        if (!TextUtils.isEmpty(mTarget)){
            extra.rtmpUrls = new String[] { mTarget };
        }
        mLiveRoom.startPlayingStream(mStreamID, null, extra);
        super.startLive();
    }

    @Override
    public void stopLive() {
        ZLog.d(TAG, "stopLive mStreamID: " + mStreamID);
        // Clears the play view before the stream stops; the stored view also becomes null, so a
        // later startLive applies no view until updateLiveVideoView is called again.
        updateLiveVideoView(null, 0);
        mLiveRoom.stopPlayingStream(mStreamID);
        super.stopLive();
    }

    @Override
    public void updateLiveVideoView(View videoView, int viewMode) {
        ZLog.d(TAG, "updateLiveVideoView videoView: " + videoView + ", viewMode: "
                + viewMode + ", mStreamID: " + mStreamID);
        super.updateLiveVideoView(videoView, viewMode);
        // The view is stored by the base class first, so startLive can apply it again on the next
        // start.
        mLiveRoom.updatePlayView(mStreamID, videoView);
        mLiveRoom.setViewMode(viewMode, mStreamID);
    }

    @Override
    protected void updateVolume(int volume) {
        ZLog.d(TAG, "updateVolume volume: " + volume + ", mStreamID: " + mStreamID);
        // The SDK volume is set before the value is stored, and the stored value is reapplied by
        // startLive.
        mLiveRoom.setPlayVolume(volume, mStreamID);
        super.updateVolume(volume);
    }
}
