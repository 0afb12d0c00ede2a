/*
 * Publishes the local user's stream and drives the camera preview through ZegoLiveRoom, while the
 * base class tracks state. The two factories mirror the play handler: a given stream ID, or a
 * target address whose MD5 is the stream ID and which is sent as the custom publish target in
 * startLive. Preview starts and stops from view changes in updateLiveVideoView, not from startLive
 * or stopLive, so preview can run while nothing is published. Stopping the preview clears the
 * first-frame flag through onFirstFrameUpdate.
 */
package com.zego.chatroom.manager.room;

import android.text.TextUtils;
import android.view.View;

import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;
import com.zego.chatroom.manager.log.ZLog;
import com.zego.chatroom.manager.utils.MD5Utils;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务：用户推流状态处理
 */
public class ZegoUserPublishHandler extends ZegoUserLiveHandler {

    private static final String TAG = "ZegoUserPublishHandler";

    private String mStreamID;

    /**
     * Null when built from a stream ID; startLive then sets no publish config.
     */
    private String mTarget;

    private ZegoUserPublishHandler(ZegoLiveRoom liveRoom, ZegoUser user) {
        super(liveRoom, user);
    }

    /**
     * 创建推流的处理对象
     *
     * @param roomRef 业务对象
     * @param user 用户
     * @param streamID 推流ID
     * @return 处理此用户的用户初始化对象
     */
    public static ZegoUserPublishHandler initWithStreamID(ZegoLiveRoom roomRef, ZegoUser user,
                                                          String streamID){
        ZLog.d(TAG, "initWithStreamID liveRoom: " + roomRef + ", user: " + user
                + ", streamID: " + streamID);
        ZegoUserPublishHandler handler = new ZegoUserPublishHandler(roomRef, user);
        handler.mStreamID = streamID;
        return handler;
    }

    /**
     * 通过用户所在推流的CDN地址创建处理对象，流ID由地址生成
     *
     * @param roomRef 业务对象
     * @param user 此用户
     * @param target 此用户所在推流的CDN地址
     * @return 处理此用户的用户初始化对象
     */
    public static ZegoUserPublishHandler initWithTarget(ZegoLiveRoom roomRef, ZegoUser user, String target){
        ZLog.d(TAG, "initWithTarget liveRoom: " + roomRef + ", user: " + user + ", target: " + target);
        ZegoUserPublishHandler handler = new ZegoUserPublishHandler(roomRef, user);
        handler.mTarget = target;
        // The stream ID is derived from the target, so the same target always yields the same
        // stream ID.
        handler.mStreamID = MD5Utils.md5(target);
        return handler;
    }

    /**
     * 开始预览
     */
    private void startPreview() {
        ZLog.d(TAG, "startPreview");
        mLiveRoom.startPreview();
    }

    /**
     * 结束预览
     */
    private void stopPreview() {
        ZLog.d(TAG, "stopPreview");
        mLiveRoom.stopPreview();
        // Clears the first-frame flag so a later preview start can report the first frame again.
        onFirstFrameUpdate(false);
    }

    @Override
    public ResultCode errorWithStateCode(int stateCode) {
        // Maps a failed publish state code to a ResultCode; the base class calls this from
        // onStreamStateUpdate.
        return ZegoRoomManagerErrorHelper.createResultCodeByPublishState(stateCode);
    }

    @Override
    public void startLive() {
        ZLog.d(TAG, "startLive mTarget: " + mTarget);
        if (!TextUtils.isEmpty(mTarget)){
            Map<String, Object> publishConfig = new HashMap<>(1);
            // The config is set before startPublishing so the custom target applies to this
            // publish; with an empty target no config call is made.
            publishConfig.put("publishCustomTarget", mTarget);
            mLiveRoom.setPublishConfig(publishConfig);
        }
        mLiveRoom.startPublishing(mStreamID, "", 0);
        super.startLive();
    }

    @Override
    public void stopLive() {
        ZLog.d(TAG, "stopLive");
        // Only publishing stops here; the preview and stored view stay as they are, so the camera
        // preview keeps running after stopLive.
        mLiveRoom.stopPublishing();
        super.stopLive();
    }

    @Override
    public void updateLiveVideoView(View videoView, int viewMode) {
        ZLog.d(TAG, "updateLiveVideoView videoView: " + videoView + ", viewMode: "
                + viewMode + ", mUserLiveInfo.mVideoView: " + mUserLiveInfo.mVideoView);
        // Both checks must read the old stored view before super overwrites it, or neither
        // transition would be detected.
        boolean isPrepareStartPreview = mUserLiveInfo.mVideoView == null && videoView != null;
        boolean isPrepareStopPreview = mUserLiveInfo.mVideoView != null && videoView == null;
        super.updateLiveVideoView(videoView, viewMode);
        mLiveRoom.setPreviewViewMode(viewMode);
        mLiveRoom.setPreviewView(videoView);
        // Preview starts only when the view goes from null to non-null; swapping one view for
        // another just rebinds it. When startLive reapplies the same stored view, neither
        // transition fires.
        if (isPrepareStartPreview){
            startPreview();
        }
        if (isPrepareStopPreview){
            stopPreview();
        }
    }

    @Override
    protected void updateVolume(int volume) {
        ZLog.d(TAG, "updateVolume volume: " + volume);
        // Capture volume is set in the SDK before the value is stored, and the stored value is
        // reapplied by startLive.
        mLiveRoom.setCaptureVolume(volume);
        super.updateVolume(volume);
    }
}
