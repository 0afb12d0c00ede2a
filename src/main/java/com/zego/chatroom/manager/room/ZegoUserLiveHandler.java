/*
 * Tracks one user's stream session and reports its state to a ZegoUserLiveStateCallback;
 * subclasses make the actual SDK calls and supply the error mapping through errorWithStateCode.
 * SDK notifications come in through onLiveEvent, onStreamStateUpdate and onFirstFrameUpdate. They
 * update the live status or stream status kept in mUserLiveInfo, and the callback fires only when
 * the status read from getStatus() changes. A failed stream state queues a retry message on the
 * shared UI handler, and stopLive removes any queued retry for this handler. Volume and view are
 * stored in mUserLiveInfo so that startLive can apply them again after each start.
 */
package com.zego.chatroom.manager.room;

import android.os.Message;
import android.view.View;

import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;
import com.zego.chatroom.manager.log.ZLog;
import com.zego.chatroom.manager.utils.ZegoRoomLiveManagerUIHandler;
import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * 业务：用户推/拉流状态处理抽象类
 */
public abstract class ZegoUserLiveHandler {

    private static final String TAG = "ZegoUserLiveHandler";

    ZegoLiveRoom mLiveRoom;

    ZegoUser mUser;

    /**
     * Set only through setLiveStart, which uses it to skip repeated calls with the same value;
     * startLive and stopLive called directly leave it untouched.
     */
    private boolean isLiveStart;

    ZegoUserLiveInfo mUserLiveInfo;

    /**
     * Delay in milliseconds before a retry message is delivered; it defaults to 0, so the retry is
     * queued with no delay until setRetryTimeInterval is called.
     */
    private long mRetryTimeInterval;

    /**
     * May be null; every notification checks for null first, so events before it is set are
     * dropped and not queued.
     */
    private ZegoUserLiveStateCallback mUserLiveStateCallback;

    ZegoUserLiveHandler(ZegoLiveRoom liveRoom, ZegoUser user){
        this.mLiveRoom = liveRoom;
        this.mUser = user;
        this.mUserLiveInfo = new ZegoUserLiveInfo();
    }

    /**
     * 根据异常码创建异常码封装对象
     *
     * @param stateCode 异常码
     * @return 异常码封装对象
     */
    protected abstract ResultCode errorWithStateCode(int stateCode);

    private void retry(){
        ZLog.d(TAG, "ZegoUserLiveHandler handler: " + this + ", retry user: " + mUser);
        Message message = new Message();
        // 16：重试消息
        message.what = ZegoRoomLiveManagerUIHandler.MSG_LIVE_RETRY;
        // The handler itself is the message object, which lets stopLive remove only this handler's
        // pending retries by matching on it.
        message.obj = this;
        ZegoRoomLiveManagerUIHandler.getInstance().sendMessageDelayed(message, mRetryTimeInterval);
    }

    /**
     * 更新第一视频帧状态
     *
     * @param firstFrame 第一视频帧
     */
    private void updateFirstFrame(boolean firstFrame){
        ZLog.d(TAG, "updateFirstFrame" + " firstFrame: " + firstFrame + ", mUserLiveInfo.mFirstFrame: "
                + mUserLiveInfo.mFirstFrame + ", mUserLiveStateCallback: " + mUserLiveStateCallback);
        // A false value clears the flag, so the next true value fires onUserGetFirstFrame again;
        // stopping the preview or a failed stream state relies on this.
        if (!firstFrame){
            mUserLiveInfo.mFirstFrame = false;
        } else {
            // Repeated true values are ignored, so the callback fires once per false-to-true
            // change.
            if (mUserLiveInfo.mFirstFrame){
                return;
            }
            mUserLiveInfo.mFirstFrame = true;
            if (mUserLiveStateCallback != null){
                mUserLiveStateCallback.onUserGetFirstFrame(mUser);
            }
        }
    }

    /**
     * 更新业务状态
     *
     * @param liveStatus 业务状态
     * @param error 异常封装
     */
    private void updateLiveState(int liveStatus, ResultCode error){
        // Status is read before and after the change so the callback fires only on a real change;
        // setting STARTING twice in a row notifies once.
        int oldStatus = mUserLiveInfo.getStatus();
        mUserLiveInfo.setLiveStatus(liveStatus);
        int newStatus = mUserLiveInfo.getStatus();
        ZLog.v(TAG, "updateLiveState" + " liveStatus: " + liveStatus + ", errorCode: " + error
                + ", newStatus: " + newStatus + ", oldStatus: " + oldStatus
                + ", mUserLiveStateCallback: " + mUserLiveStateCallback);
        // The error is passed along only with a status change, so an error that leaves the status
        // the same is not reported.
        if (newStatus != oldStatus){
            if (mUserLiveStateCallback != null){
                mUserLiveStateCallback.onLiveStatusChange(mUser, newStatus, error);
            }
        }
    }

    /**
     * 更新流状态
     *
     * @param streamStatus 流状态
     * @param error 异常封装
     */
    private void updateStreamState(int streamStatus, ResultCode error){
        // Same before-and-after comparison as updateLiveState, applied to the stream part of
        // mUserLiveInfo.
        int oldStatus = mUserLiveInfo.getStatus();
        mUserLiveInfo.setStreamStatus(streamStatus);
        int newStatus = mUserLiveInfo.getStatus();
        ZLog.d(TAG, "updateStreamState" + " streamStatus: " + streamStatus + ", errorCode: " + error
                + ", newStatus: " + newStatus + ", oldStatus: " + oldStatus
                + ", mUserLiveStateCallback: " + mUserLiveStateCallback);
        if (newStatus != oldStatus){
            if (mUserLiveStateCallback != null){
                mUserLiveStateCallback.onLiveStatusChange(mUser, newStatus, error);
            }
        }
    }

    /**
     * SDK层 第一视频帧状态更新通知回调处理
     *
     * @param isGetFirstFrame 收到第一视频帧状态
     */
    void onFirstFrameUpdate(boolean isGetFirstFrame){
        updateFirstFrame(isGetFirstFrame);
    }

    /**
     * SDK层 有新的直播事件回调处理
     *
     * @param liveEvent 新的直播事件
     */
    void onLiveEvent(int liveEvent){
        ResultCode error = ResultCode.RESULT_CODE_SUCCESS;
        int liveStatus;
        // Events 1 and 3 map to STARTING, 2 and 4 to LIVING, and 5 and 6 to STOP with a
        // temporary-broken error.
        switch (liveEvent){
            case 1:
            case 3:
                liveStatus = ZegoUserLiveInfo.STATUS_STARTING;
                break;
            case 2:
            case 4:
                liveStatus = ZegoUserLiveInfo.STATUS_LIVING;
                break;
            case 5:
            case 6:
                liveStatus = ZegoUserLiveInfo.STATUS_STOP;
                error = ZegoRoomManagerErrorHelper.createResultCodeByLiveEventTempBrokenReason();
                break;
            // Any other event code is ignored and changes no state.
            default:
                return;
        }
        updateLiveState(liveStatus, error);
    }

    /**
     * SDK层 异常码回调处理
     *
     * @param stateCode 异常码
     */
    void onStreamStateUpdate(int stateCode){
        // Only state code 0 counts as success; any other code means STOP, with the error built by
        // the subclass's errorWithStateCode.
        boolean isSuccess = stateCode == 0;
        ZLog.d(TAG, "onStreamStateUpdate stateCode: " + stateCode);
        int streamStatus;
        ResultCode error;
        if (isSuccess){
            streamStatus = ZegoUserLiveInfo.STATUS_LIVING;
            error = ResultCode.RESULT_CODE_SUCCESS;
        } else {
            streamStatus = ZegoUserLiveInfo.STATUS_STOP;
            error = errorWithStateCode(stateCode);
            // The first-frame flag is cleared first, so after a retry succeeds the callback
            // reports the first frame again.
            updateFirstFrame(false);
            // The retry is queued before the STOP status is reported; what the queued message does
            // depends on its receiver.
            retry();
        }
        updateStreamState(streamStatus, error);
    }

    /**
     * 设置业务状态
     *
     * @param isLiveStart 业务状态
     */
    public void setLiveStart(boolean isLiveStart){
        ZLog.d(TAG, "setLiveStart isLiveStart: " + isLiveStart);
        // Setting the same value again is a no-op, so setLiveStart(false) on a new handler calls
        // nothing, because the flag starts false.
        if (this.isLiveStart == isLiveStart){
            return;
        }
        this.isLiveStart = isLiveStart;
        if (isLiveStart){
            startLive();
        } else {
            stopLive();
        }
    }

    /**
     * 设置重试时间间隔
     *
     * @param retryTimeInterval 重试时间间隔，单位：毫秒
     */
    void setRetryTimeInterval(long retryTimeInterval){
        ZLog.d(TAG, "setRetryTimeInterval retryTimeInterval: " + retryTimeInterval);
        this.mRetryTimeInterval = retryTimeInterval;
    }

    /**
     * 设置用户状态回调
     *
     * @param callback 用户状态回调
     */
    void setUserLiveStateCallback(ZegoUserLiveStateCallback callback){
        ZLog.d(TAG, "setUserLiveStateCallback callback: " + callback);
        this.mUserLiveStateCallback = callback;
    }

    /**
     * 开始直播
     */
    public void startLive(){
        ZLog.d(TAG, "startLive");
        // Subclasses call their SDK start method first and then this, so STARTING is reported
        // after the stream request is issued.
        updateLiveState(ZegoUserLiveInfo.STATUS_STARTING, ResultCode.RESULT_CODE_SUCCESS);
        // Reapplies the stored volume and view through overridable methods so subclasses push them
        // to the SDK on every start.
        updateVolume(mUserLiveInfo.mVolume);
        updateLiveVideoView(mUserLiveInfo.mVideoView, mUserLiveInfo.mViewMode);
    }

    /**
     * 停止直播
     */
    public void stopLive(){
        ZLog.d(TAG, "stopLive");
        updateLiveState(ZegoUserLiveInfo.STATUS_STOP, ResultCode.RESULT_CODE_SUCCESS);
        // Without this, a retry queued by a failed stream state could still arrive after the user
        // stopped.
        ZegoRoomLiveManagerUIHandler.getInstance().removeMessages(ZegoRoomLiveManagerUIHandler.MSG_LIVE_RETRY, this);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("ZegoUserLiveHandler{");
        builder.append("mLiveRoom=").append(mLiveRoom);
        builder.append(", mUser=").append(mUser);
        builder.append(", isLiveStart=").append(isLiveStart);
        builder.append(", mRetryTimeInterval=").append(mRetryTimeInterval);
        builder.append('}');

        return builder.toString();
    }

    /**
     * 更新当前正在直播视频的VideoView
     *
     * @param videoView 视频展示
     * @param viewMode 视频展示模式
     */
    public void updateLiveVideoView(View videoView, int viewMode){
        ZLog.d(TAG, "updateLiveVideoView videoView: " + videoView + ", viewMode: " + viewMode);
        mUserLiveInfo.mVideoView = videoView;
        mUserLiveInfo.mViewMode = viewMode;
    }

    /**
     * 更新当前正在直播的音量
     *
     * @param volume 音量
     */
    void updateVolume(int volume){
        ZLog.d(TAG, "updateVolume volume: " + volume);
        mUserLiveInfo.mVolume = volume;
    }
}
