/*
 * Manages one screen-casting live room: the host publishes captured screen frames, and a viewer
 * plays the host's stream onto the view's surface. attach binds the view, reads the room and
 * stream IDs and sizes the capture from the screen. initSDK then installs the screen-capture
 * factory and initializes the room manager, and its callback chain leads through joinLiveRoom into
 * startStream. The host publishes only once a MediaProjection is held; a viewer plays as soon as
 * login succeeds. A lazily created static instance is shared, release tears everything down and
 * drops it, and the public setters return that instance for chaining.
 */
package com.lanvivia.voicemodel.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.text.TextUtils;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.ILiveCallback;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.live.ScreenCaptureFactory;
import com.lanvivia.voicemodel.live.ZegoRoomManager2;
import com.lanvivia.voicemodel.live.ZegoStreamPlayerManager;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 *Desc: 直播类管理
 */
public class GameManager {
    /**
     * Obtained by casting the attached view, so attach requires a view that is also a Context.
     */
    private Context mContext;

    /**
     * Shared instance; release sets it to null, so the next INSTANCE call builds a fresh manager.
     */
    private static GameManager manager;

    private VoiceContract.View mView;

    private ZegoLiveRoom mZegoLiveRoom = new ZegoLiveRoom();
    private MediaProjection mMediaProjection;
    private ZegoAvConfig zegoAvConfig;
    /**
     * Read from the view in initData and passed to loginRoom as a string.
     */
    private int roomId;
    /**
     * Non-null only while a background stop is scheduled by timeStopPublish; cleared by
     * cancelTimeStop or once the scheduled stop has run.
     */
    private Timer timer;

    /**
     * Screen width divided by the width of the current quality tier; startPublish divides screen
     * sizes by it to get the encode resolution.
     */
    private float scale;
    private int scaleWidth;
    private int scaleHeight;

    private int anchorRole = 1;//当前用户角色
    private int audienceRole = 2;//当前用户角色

    /**
     * Paired quality tiers indexed by state, e.g. index 3 is 720 by 1280.
     */
    private static int[] videoWidth = new int[]{180, 270, 360, 720, 1080};
    private static int[] videoHeight = new int[]{320, 480, 640, 1280, 1920};


    private int screenCurOrient = Configuration.ORIENTATION_PORTRAIT;//屏幕方向

    /**
     * Created in initSDK and registered as the external video source; setMediaProjection and
     * release feed it the projection.
     */
    private ScreenCaptureFactory mScreenCaptureFactory;
    private String streamId;

    /**
     * 当前主播清晰度
     */
    private int state = 3;

    private boolean isOwner;
    /**
     * Set while a background stop is scheduled so that repeated timeStopPublish calls do not
     * schedule a second one; only cancelTimeStop clears it.
     */
    private boolean isTime;


    /**
     * Lazy creation without synchronization, so the first call is expected from a single thread.
     */
    public static GameManager INSTANCE() {
        if (manager == null) {
            manager = new GameManager();
        }
        return manager;
    }
    /**
     * Must run before initSDK, since initData and initSurfaceSize read the view and the screen
     * that later steps depend on.
     */
    public GameManager attach(VoiceContract.View view, boolean isOwner) {
        this.mView = view;
        this.mContext = (Context) view;
        this.isOwner = isOwner;
        initData();
        initSurfaceSize();
        return manager;
    }

    //数据初始化
    private void initData() {
        roomId = mView.getRoomId();
        streamId = mView.getStreamId();
    }

    /**
     * Resets the flag even when no timer exists, so a later timeStopPublish can schedule again.
     */
    public GameManager cancelTimeStop() {
        isTime = false;
        if (timer != null) {
            timer.cancel();
            // purge removes the cancelled task from the timer's queue before the reference is
            // dropped.
            timer.purge();
            timer = null;
        }
        return manager;
    }


    public MediaProjection getMediaProjection() {
        return mMediaProjection;
    }

    /**
     * Delegates to the view's live widget.
     */
    public int getPublishState() {
        return mView.getLiveView().getPublishState();
    }

    /**
     * Requires attach first, since it uses mContext and isOwner.
     */
    public void initSDK() {
        operateProgress(true);
        //to support external preview, must set up
        if (isOwner) ZegoLiveRoom.setConfig("vcap_external_support_preview=true");
        mScreenCaptureFactory = new ScreenCaptureFactory(mContext);
        // Registered before the room is initialized, so the SDK already has the frame source when
        // publishing later starts.
        ZegoExternalVideoCapture.setVideoCaptureFactory(mScreenCaptureFactory, 0);
        // Joins only when init reports 0. On any other result the progress shown above is hidden
        // and the failure is reported through startStream(false, …).
        ZegoRoomManager2.getInstance().init(mZegoLiveRoom, result -> {
            if (result == 0)
                joinLiveRoom();
            else {
                operateProgress(false);
                startStream(false, result);
            }
        });
    }


    private void operateProgress(boolean show) {
        Utils.operateProgress(show);
    }

    /**
     * With the quality tier at index 3 (width 720) on a 1080 by 1920 screen, scale is 1080 / 720 =
     * 1.5.
     */
    public void initSurfaceSize() {
        scaleWidth = ScreenUtil.getScreenW();
        scaleHeight = ScreenUtil.getScreenH();
        Logger.d("initSurfaceSize" + scaleWidth + "，" + scaleHeight);
        scale = (float) scaleWidth / videoWidth[state];
    }

    //登陆房间
    public GameManager joinLiveRoom() {
        // Logs in with anchorRole for both hosts and viewers.
        ZegoRoomManager2.getInstance().loginRoom(String.valueOf(roomId), anchorRole, new IZegoLoginCompletionCallback() {
            //登录房间
            @Override
            public void onLoginCompletion(int i, ZegoStreamInfo[] zegoStreamInfos) {
                // 0 means login succeeded; any other code goes to startStream(false, …), which
                // shows a toast and closes the screen.
                if (i == 0) {
                    // Room events here are only logged, apart from the kick-out forward.
                    ZegoRoomManager2.getInstance().setRoomCallback(new IZegoRoomCallback() {
                        @Override
                        public void onDisconnect(int i, String s) {
                            Logger.d("onDisconnect()");
                        }

                        @Override
                        public void onKickOut(int i, String s, String s1) {
                            Logger.d("onKickOut()");
                            // Forwards kick-out to the audience callback.
                            if (mAudienceStreamCallback != null) mAudienceStreamCallback.onUserKickOut();
                        }

                        @Override
                        public void onReconnect(int i, String s) {
                            Logger.d("onReconnect()");
                        }

                        @Override
                        public void onRecvCustomCommand(String s, String s1, String s2, String s3) {
                            Logger.d("onRecvCustomCommand()");
                        }

                        @Override
                        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {
                            Logger.d("onStreamExtraInfoUpdated()");
                        }

                        @Override
                        public void onStreamUpdated(int i, ZegoStreamInfo[] zegoStreamInfos, String s) {
                            Logger.d("onStreamUpdated():" + JsonUtil.toJson(zegoStreamInfos) + "_" + i);
                        }

                        @Override
                        public void onTempBroken(int i, String s) {
                            Logger.d("onTempBroken()");
                        }
                    });
                    // For the host, nothing starts here; publishing begins only when startStream
                    // is called again once a projection exists.
                    if (!isOwner)
                        startStream(true, i);

                } else {
                    startStream(false, i);
                }
            }
        });
        // Runs right after loginRoom returns, not from the login callback.
        mView.stopProgress();
        return manager;
    }

    /**
     * Optional listener, notified of kick-out and of the host stream being added or removed; every
     * use checks it for null.
     */
    private ILiveCallback mAudienceStreamCallback;

    public void setAudienceStreamCallback(ILiveCallback liveCallback) {
        this.mAudienceStreamCallback = liveCallback;
    }

    /**
     * Viewer path: installs room and player callbacks, then starts playing streamId onto the
     * view's surface.
     */
    private void startPlayStream() {
        // Registered after the one set in joinLiveRoom. Its onKickOut also notifies
        // mAudienceStreamCallback.
        ZegoRoomManager2.getInstance().setRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onDisconnect(int i, String s) {
                Logger.d("onDisconnect()");
            }

            @Override
            public void onKickOut(int i, String s, String s1) {
                Logger.d("onKickOut()");
                if (mAudienceStreamCallback != null) mAudienceStreamCallback.onUserKickOut();
            }

            @Override
            public void onReconnect(int i, String s) {
                Logger.d("onReconnect()");
            }

            @Override
            public void onRecvCustomCommand(String s, String s1, String s2, String s3) {
                Logger.d("onRecvCustomCommand()");
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {
                Logger.d("onStreamExtraInfoUpdated()");
            }

            @Override
            public void onStreamUpdated(int i, ZegoStreamInfo[] zegoStreamInfos, String s) {
                Logger.d("onStreamUpdated():" + JsonUtil.toJson(zegoStreamInfos) + "_" + i);
                // Only updates for this room's stream ID matter; other streams in the array are
                // ignored.
                for (ZegoStreamInfo info : zegoStreamInfos) {
                    if (info.streamID.equals(streamId)) {
                        // 2001: stream added, 2002: stream deleted
                        if (i == 2001) {
                            if (mAudienceStreamCallback != null)
                                mAudienceStreamCallback.audienceLiveStreamAdd();
                            ZegoStreamPlayerManager.getInstance().startPlayingStream(streamId, mView.getSurfaceView());
                        } else if (i == 2002) {
                            // Playback is stopped before the listener hears of the deletion,
                            // mirroring the add branch, where the listener is told first and
                            // playback follows.
                            ZegoStreamPlayerManager.getInstance().stopPlayingStream(streamId);
                            if (mAudienceStreamCallback != null)
                                mAudienceStreamCallback.audienceLiveStreamDelete();
                        }
                    }
                }
            }

            @Override
            public void onTempBroken(int i, String s) {
                Logger.d("onTempBroken()");
            }
        });
        ZegoStreamPlayerManager.getInstance().setPlayerCallback(new IZegoLivePlayerCallback() {

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {
                Logger.d("onInviteJoinLiveRequest()");
            }

            @Override
            public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {
                // Forwards each quality sample to the live view before logging it.
                mView.getLiveView().updateQuality(zegoPlayStreamQuality);
                Logger.d("onPlayQualityUpdate()" + "\nFPS:" + zegoPlayStreamQuality.vdjFps + "\n码率：" + zegoPlayStreamQuality.vkbps + "\n分辨率：" + zegoPlayStreamQuality.width + "*" + zegoPlayStreamQuality.height);
            }

            @Override
            public void onPlayStateUpdate(int i, String s) {
                if (i == 0) {
                    Logger.d("onPlayStateUpdate()");
                } else {
                    Logger.d("onPlayStateUpdate failed()");
                }
            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {
                Logger.d("onRecvEndJoinLiveCommand()");
            }

            @Override
            public void onVideoSizeChangedTo(String s, int i, int i1) {
                Logger.d("分辨率：" + i + "_" + i1);
            }
        });
        //startPlayStreamWithConfig
        if (!ZegoStreamPlayerManager.getInstance().startPlayingStream(streamId, mView.getSurfaceView())) {
            // If playback cannot start, the viewer gets a toast and the screen is closed.
            ToastUtil.show("房间初始化失败，请稍后重试");
            mView.finishAct();
        } else {
            // View mode 1 is set on this stream only after playback starts.
            mZegoLiveRoom.setViewMode(1, streamId);
            Logger.d("房间初始化成功");
        }
    }

    /**
     *
     * 创建主播推流信息
     */
    private void startPublish() {
        // Starts from preset 3, then overrides bitrate (5,000,000) and frame rate (60).
        zegoAvConfig = new ZegoAvConfig(3);
        zegoAvConfig.setVideoBitrate(5000000);
        zegoAvConfig.setVideoFPS(60);
        // Width and height are swapped for a landscape encode: with a 1080 by 1920 screen and
        // scale 1.5, w = 1920 / 1.5 = 1280 and h = 1080 / 1.5 = 720, and casting truncates any
        // fraction.
        int w = (int) (scaleHeight / scale);
        int h = (int) (scaleWidth / scale);
        Logger.d(w + "__" + h);
        zegoAvConfig.setVideoEncodeResolution(w, h);
        // Capture uses the full screen size, also height first, matching the size given to the
        // capture factory in setMediaProjection.
        zegoAvConfig.setVideoCaptureResolution(scaleHeight, scaleWidth);
        mZegoLiveRoom.setAVConfig(zegoAvConfig);
        ZegoLiveRoom.setAudioDeviceMode(2);
        //previewStream
        mZegoLiveRoom.setPreviewView(mView.getSurfaceView());
        mZegoLiveRoom.startPreview();
        mZegoLiveRoom.setViewMode(0, streamId);
        mZegoLiveRoom.setPreviewViewMode(0);
        //开始推流
        mZegoLiveRoom.startPublishing(streamId, "录屏直播", 0);
    }

    /**
     * Host with a projection publishes; host without one asks the view for permission; a viewer
     * starts playback; failure shows a toast and finishes the view.
     */
    public GameManager startStream(boolean success, int i) {
        if (success) {
            if (isOwner) {//如果是主播
                if (mMediaProjection != null) {
                    startPublish();
                } else {
                    mView.requestPermission();
                }
            } else {
                startPlayStream();
            }
        } else {
            ToastUtil.show("初始化房间失败，请稍后重试");
            mView.finishAct();
        }
        return manager;
    }

    /**
     * True only when the publish-mute call returns 0.
     */
    public boolean mute(boolean state) {
        return null != mZegoLiveRoom && mZegoLiveRoom.muteAudioPublish(state) == 0;
    }


    //释放
    public void release() {
        // The projection is detached from the capture factory before publishing stops and before
        // the projection itself is stopped below.
        if (mScreenCaptureFactory != null)
            mScreenCaptureFactory.setMediaProjection(null);
        stopPublish();
        if (null != mZegoLiveRoom) {
            try {
                // Callback clearing is guarded so an exception there cannot prevent logout and
                // uninitialization.
                ZegoRoomManager2.getInstance().clearCallbacks();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mZegoLiveRoom.logoutRoom();
            ZegoRoomManager2.getInstance().unInit();
        }
        try {
            // MediaProjection exists only from API 21; any exception while stopping it is
            // swallowed so teardown continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mMediaProjection != null) {
                    mMediaProjection.stop();
                    mMediaProjection = null;
                }
            }
        } catch (Exception e) {
        }
        if (timer != null)
            cancelTimeStop();
        // Dropping the shared instance makes the next INSTANCE call start from scratch.
        if (manager != null)
            manager = null;
    }

    /**
     * Hides the progress shown by initSDK.
     */
    public GameManager setMediaProjection(MediaProjection mediaProjection) {
        operateProgress(false);
        // Only the first projection is kept; later ones are ignored until release clears it.
        if (this.mMediaProjection == null) {
            this.mMediaProjection = mediaProjection;
        }
        if (mScreenCaptureFactory != null) {
            mScreenCaptureFactory.setMediaProjection(this.mMediaProjection);
            // Capture size is given height first, matching the landscape capture resolution set in
            // startPublish.
            mScreenCaptureFactory.setCaptureResolution(scaleHeight, scaleWidth);
        }
        return manager;
    }

    /**
     * 停止推流
     */
    public GameManager stopPublish() {
        // The host stops preview and publishing; a viewer stops playing streamId instead.
        if (isOwner) {
            Logger.d("stop publish");
            if (null != mZegoLiveRoom) {
                mZegoLiveRoom.stopPreview();
                mZegoLiveRoom.stopPublishing();
            }
        } else {
            if (null != mZegoLiveRoom && !TextUtils.isEmpty(streamId)) {
                boolean value = mZegoLiveRoom.stopPlayingStream(streamId);
                // A viewer logs out only when stopping playback reports success, and logout
                // failures are ignored.
                if (value) {
                    try {
                        mZegoLiveRoom.logoutRoom();
                    } catch (Exception e) {
                    }
                }

                Logger.d("stop play:" + value);
            }
        }
        return manager;
    }

    /**
     * 切换后台相关操作  定时关闭后台
     */
    public GameManager timeStopPublish() {
        // Returns at once while a stop is already scheduled, so the warning dialog appears only
        // once.
        if (isTime)
            return manager;
        if (timer == null) {
            timer = new Timer();
        }
        if (mContext != null) {
            AlertDialog dialog = new AlertDialog(mContext);
            dialog.setReminder("长时间离开云桌面，将会停止直播哦～");
            dialog.setContent("知道了");
            dialog.setOnConfirmListener(dialog::dismiss);
            dialog.show();
        }
        isTime = true;
        // Fires 1000 * 60 * 3 = 180,000 ms (three minutes) later on the timer thread; the dialog
        // is posted through App.execute, and timer is cleared there, while isTime stays set until
        // cancelTimeStop.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mView.stopPublish();
                App.execute(() -> {
                    AlertDialog dialog = new AlertDialog(mContext);
                    dialog.setReminder("长时间离开云桌面，游戏直播已停止~");
                    dialog.setContent("知道了");
                    dialog.setOnConfirmListener(dialog::dismiss);
                    dialog.show();

                    timer = null;
                });

            }
        }, 1000 * 60 * 3);
        return manager;
    }

}
