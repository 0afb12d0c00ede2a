/*
 * Wraps one shared Agora RtcEngine for a voice room whose host can share the screen. initLive or
 * initEngineWithHandler creates the engine. joinChannel or joinLiveChannel then enters a channel.
 * startScreenShare, muteAudio, pauseLive and setBroadcaster each rewrite the shared channelOptions
 * and apply them with updateChannelMediaOptions, so whichever ran last decides what is published.
 * Background music plays through audio mixing over musicList in list, random or single-repeat
 * order. release clears every flag and destroys the engine; it runs on ON_DESTROY of an observed
 * lifecycle owner or from stopLive, and a three-minute leave countdown can stop publishing.
 */
package com.lanvivia.voicemodel.ui.room.screenshare.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.MusicModel;
import com.lanvivia.voicemodel.net.api.ApiUrls;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LiveStatsProxy;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.ScreenCaptureParameters;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton reached through getInstance; it also observes lifecycles so that an observed screen's
 * destruction tears the engine down.
 */
@SuppressLint("RestrictedApi")
public class RtcLiveManager implements GenericLifecycleObserver {
    private static final String TAG = "RtcLiveManager";
    /**
     * Position in musicList of the current track; playMusic sets it, stopMusic resets it to 0, and
     * removeMusicAt shifts it.
     */
    private int musicIndex;
    /**
     * Read by musicIndex(int): 0 loops the list, 1 picks at random, 2 repeats one track, and any
     * other value yields index 0.
     */
    private int musicPlayMode;
    private Timer leaveTimer;

    /**
     * Same values as the literal roles 1 and 2 passed to setClientRole below.
     */
    public static final int ROLE_BROADCASTER = 1;
    public static final int ROLE_AUDIENCE = 2;


    /**
     * Null before init and after release, so most public methods return early when it is null;
     * volatile because initLive's host setup runs on the UI thread.
     */
    private volatile RtcEngine engine;
    //是否是主播
    private boolean isHost = false;
    private boolean live;
    /**
     * Besides muting, a true value makes ensureExternalAudioSource ask for the custom audio
     * source.
     */
    private boolean muteAudio;
    /**
     * Applied as the publish volume each time startMixing starts a track.
     */
    private int mixingVolume = 50;
    private boolean musicActive = false;
    /**
     * -64 marks the external source as not yet configured: ensureExternalAudioSource calls
     * setExternalAudioSource only while it holds -64, and release puts -64 back.
     */
    private int externalAudioResult = -64;
    /**
     * -1000 marks "no push yet", so only the first pushExternalAudioFrame result is logged;
     * release does not reset it.
     */
    private int pushResult = -1000;

    /**
     * Set by the first startScreenShare and cleared by release; it gates pushExternalAudio.
     */
    private boolean screenShareStarted = false;
    private MusicModel currentMusic;//当前播放的歌曲
    private List<MusicModel> musicList;

    /**
     * The holder idiom builds the single instance when InstanceHolder is first loaded, on the
     * first call here.
     */
    public static RtcLiveManager getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Created by initLive and nulled by release. Whether it is null picks the joinChannel overload
     * in joinLiveChannel and the branch taken in muteAudio and setBroadcaster.
     */
    private ChannelMediaOptions channelOptions;
    private ScreenCaptureParameters screenCaptureParams;


    private boolean broadcaster;
    private boolean liveFlag;
    /**
     * Stops startLeaveCountdown from scheduling a second task; only cancelLeaveTimer clears it.
     */
    private boolean leaveTimerScheduled = false;

    /**
     * On failure the error is reported and engine keeps its previous value, which is null after
     * release.
     */
    private void createRtcEngine() {
        try {
            engine = RtcEngine.create(App.get(), ApiUrls.getAgoraAppId(), SocialBridge.getInstance().getEventHandlerProxy());
            engine.setLogLevel(3);
        } catch (Exception e) {
            e.printStackTrace();
            SocialBridge.getInstance().trackError("initRtc error " + e.getMessage());
        }
    }

    /**
     * Rebuilt each time capture starts: 30 fps at 1280x720.
     */
    private void initScreenCaptureParams() {
        screenCaptureParams = new ScreenCaptureParameters();
        screenCaptureParams.setFrameRate(30);
        screenCaptureParams.setVideoDimensions(new VideoEncoderConfiguration.VideoDimensions(1280, 720));
    }

    /**
     * Returns whether custom audio is wanted, which is when the audio plug is on or the mic is
     * muted. When it is wanted and the source is still unconfigured, it configures a 48000 Hz
     * two-channel source once. Example: muted and -64 gives one setExternalAudioSource call; a
     * later call sees the stored result and skips it. Callers must have checked engine for null.
     */
    private boolean ensureExternalAudioSource() {
        boolean needCoherent = SocialBridge.getInstance().isAudioPlugOn() || muteAudio;
        if (needCoherent && externalAudioResult == -64) {
            externalAudioResult = engine.setExternalAudioSource(true, 48000, 2);
            LogUtil.d(TAG, "pushExternalAudio setExternalAudioSource = %d", externalAudioResult);
        }
        return needCoherent;
    }

    /**
     * Host-only setup, posted to the UI thread by initLive.
     */
    private void setUpVideoConfig() {
        if (engine == null) {
            onSetupDone();
            return;
        }

        engine.setLogFile("/sdcard/ss_svr.log");

        //频道场景设置为直播
        engine.setChannelProfile(1);
        //外部音频源 48000 双通道

        VideoEncoderConfiguration.FRAME_RATE frameRate =
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
        // Stores the result unconditionally, so ensureExternalAudioSource will not configure the
        // source again unless this call itself returned -64.
        externalAudioResult = engine.setExternalAudioSource(true, 48000, 2);
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration();
        configuration.dimensions = VideoEncoderConfiguration.VD_1280x720;
        configuration.frameRate = frameRate.getValue();
        configuration.bitrate = 0;
        // The encoder output stays landscape, matching the 1280x720 capture dimensions.
        configuration.orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
        configuration.degradationPrefer = VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_QUALITY;
        engine.setVideoEncoderConfiguration(configuration);
        engine.enableVideo();
    }

    private void onSetupDone() {

    }

    /**
     * Audience setup runs inline in initLive: live profile, video on for viewing, client role 2.
     */
    private void setupAudience() {
        if (engine == null) return;
        //频道场景设置为直播
        engine.setChannelProfile(1);
        engine.enableVideo();
        //将角色设置为观众
        engine.setClientRole(2);
    }


    /**
     * @param owner 和生命周期绑定
     * 界面销毁时自动调用release
     */
    public void observeLifecycleOwner(LifecycleOwner owner) {
        // After this, ON_DESTROY reaches onStateChanged, which calls release.
        owner.getLifecycle().addObserver(this);
    }


    public MusicModel getCurrentMusic() {
        return currentMusic;
    }

    public void setSpeakerphone(boolean enable) {
        if (engine != null) {
            engine.setDefaultAudioRoutetoSpeakerphone(enable);
        }
    }


    /**
     * Returns this so calls can be chained; it only sets the flag.
     */
    public RtcLiveManager setLive(boolean live) {
        this.live = live;
        return this;
    }

    /**
     * Maps true to role 1 and false to role 2. For a non-host whose options exist, it also stops
     * camera and local video and publishes the mic only as broadcaster. The flag is stored even
     * when engine is null, and the result is always true.
     */
    public boolean setBroadcaster(boolean broadcaster) {
        if (engine != null) {
            int role = broadcaster ? 1 : 2;
            engine.setClientRole(role);
            if (channelOptions != null && !isHost) {
                channelOptions.publishCameraTrack = false;
                channelOptions.publishAudioTrack = broadcaster;
                engine.enableLocalVideo(false);
                engine.updateChannelMediaOptions(channelOptions);
            }
        }
        this.broadcaster = broadcaster;
        return true;
    }

    //音乐是否在播放
    public boolean isMusicPlaying() {
        // Reflects the flag kept by the music methods, not a query to the engine.
        return musicActive;
    }

    public boolean isBroadcaster() {
        return broadcaster;
    }

    public boolean isLive() {
        return live;
    }



    public boolean isAudioMuted() {
        return muteAudio;
    }


    /**
     * Synchronized so that concurrent calls do not both destroy the engine. stopMusic runs before
     * engine is nulled because it needs the engine to stop mixing. musicList, musicPlayMode and
     * mixingVolume survive the reset.
     */
    public synchronized void release() {
        isHost = false;
        live = false;
        broadcaster = false;
        muteAudio = false;
        channelOptions = null;
        screenShareStarted = false;
        //取消离开计时
        cancelLeaveTimer();
        if (engine != null) {
            stopMusic();
            engine.leaveChannel();
            engine = null;
            RtcEngine.destroy();
            LogUtil.d(TAG, "退出直播----");
        }
        externalAudioResult = -64;
    }


    /**
     * Picks the next index. Example for mode 0 with 3 tracks and musicIndex 2: the field is
     * pre-incremented to 3 and 3 % 3 gives 0. Mode 0 changes the field itself before playMusic
     * overwrites it; mode 1 may pick the current track again.
     */
    private int musicIndex(int mode) {
        int index = 0;
        switch (mode) {
            case 0://列表循环
               index = ++musicIndex;
               index = index % musicList.size();
                break;
            case 1://随机播放
                index = new Random().nextInt(musicList.size());
                break;
            case 2://单曲循环
                index = musicIndex;
                break;
        }
        return index;
    }

    public void playNextMusic() {
        if (ListUtil.isEmpty(musicList)) return;
        int index = musicIndex(musicPlayMode);
        // Clamps a stale index, such as a single-repeat index left past the end after the list
        // shrank, back to the first track.
        index = index >= musicList.size() ? 0 : index;
        if (index >= 0 && index < musicList.size()) {
            playMusic(musicList.get(index), index);
        }
    }

    /**
     * Acts only while the flag says music is active.
     */
    public void pauseMusic() {
        if (musicActive && engine != null) {
            engine.pauseAudioMixing();
            setMusicActive(false);
        }
    }
    public void resumeMusic() {
        // Sets the flag even when nothing had been mixing before.
        if (!musicActive && engine != null) {
            engine.resumeAudioMixing();
            setMusicActive(true);
        }
    }

    /**
     * Clears the track, index and flag even without an engine, so the state is consistent after
     * release.
     */
    public void stopMusic() {
        if (engine != null) {
            engine.stopAudioMixing();
        }
        currentMusic = null;
        musicIndex = 0;
        setMusicActive(false);
    }


    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        LogUtil.d(TAG, event.toString());
        // The observer is removed before release so this owner sends no later events.
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            release();
        }
    }


    /**
     * Switches the options to audience role with nothing published, then reports the stream as
     * stopped. It relies on initLive having created channelOptions.
     */
    public void pauseLive() {
        if (engine != null) {
            channelOptions.clientRoleType = 2;
            channelOptions.autoSubscribeVideo = true;
            channelOptions.autoSubscribeAudio = true;
            channelOptions.publishCameraTrack = false;
            channelOptions.publishScreenTrack = false;
            channelOptions.publishAudioTrack = false;
            channelOptions.enableAudioRecordingOrPlayout = false;
            channelOptions.publishEncodedVideoTrack = false;
            engine.updateChannelMediaOptions(channelOptions);
            LogUtil.d(TAG, "暂停直播");
            live = false;
            LiveStatsProxy.getInstance().onPushSteamStateChange(false, App.getUid());
        }

    }

    private RtcLiveManager() {
    }

    /**
     * 静音
     * 麦克风静音时开启自定义音频推送
     *
     * @param muted 静音
     */
    public void muteAudio(boolean muted) {

        if (engine != null) {
            if (channelOptions != null) {
                channelOptions.publishAudioTrack = !muted;
                channelOptions.publishCustomAudioTrack = muted || SocialBridge.getInstance().isAudioPlugOn();
                engine.updateChannelMediaOptions(channelOptions);
                LogUtil.d("RtcLiveManager", "视频房 muteUserAudio ,麦克风 = %b,自定义 = %b,外部声音推送 = %d", channelOptions.publishAudioTrack, channelOptions.publishCustomAudioTrack,externalAudioResult);
            } else {
                engine.muteLocalAudioStream(muted);
                if (isHost) {
                    LiveStatsProxy.getInstance().onPushSteamStateChange(!muted, App.getUid());
                }
            }

        }
        this.muteAudio = muted;
    }

    public void setMusicActive(boolean musicActive) {
        this.musicActive = musicActive;
    }

    public int getMixingVolume() {
        return mixingVolume;
    }

    public void  joinChannel(String channel, String token) {

        if (engine != null) {
            // The app uid is parsed to the int uid the engine expects; the optional info argument
            // is empty.
            int uid = ParseUtil.toInt(App.getUid());
            LogUtil.d(TAG, "加入uid = %d", uid);
            engine.joinChannel(token, channel, "", uid);
        }
    }


    public int getMusicIndex() {
        return musicIndex;
    }

    /** The track at index left the list; a playing track after it moves up a place with it. */
    public void removeMusicAt(int index) {
        if (index < musicIndex) {
            musicIndex--;
        }
    }

    /**
     * When initLive's options exist, the overload that carries them is used, so the join starts
     * with nothing published. It returns false only when no engine exists.
     */
    public boolean joinLiveChannel(int roomId,String token,boolean speaker) {

        if (engine != null) {
            if (speaker){
                setSpeakerphone(true);
            }
            int uid = ParseUtil.toInt(App.getUid());
            LogUtil.d(TAG, "加入uid = %d", uid);
            String channelId = String.valueOf(roomId);
            if (channelOptions!=null){
                engine.joinChannel(token, channelId, uid, channelOptions);
            }else {
                engine.joinChannel(token, channelId, "", uid);
            }
            return true;
        } else {
            return false;
        }

    }

    public int getMusicPlayMode() {
        return musicPlayMode;
    }

    /**
     * The value is stored only when the engine took it, so getMixingVolume matches the last
     * applied volume.
     */
    public void setMixingVolume(int value) {
        if (engine != null) {
            engine.adjustAudioMixingVolume(value);
            mixingVolume = value;
            LogUtil.d(TAG, "混音音量  = %d", mixingVolume);
        }

    }
    /**
     * Timestamp used only to log how long each initLive stage took.
     */
    long lastInitTime = System.currentTimeMillis();

    /**
     * Builds options that publish nothing, creates the engine, then configures host video or
     * audience role. runOnUiThread runs the host setup at once on the UI thread; otherwise it is
     * queued and may run after notifyAgoraInitFinish.
     */
    public void initLive(boolean host, Activity activity) {

        LogUtil.d("RtcLiveManager", "initLive -addObserver-> " + (System.currentTimeMillis() - lastInitTime));
        lastInitTime = System.currentTimeMillis();
        isHost = host;
        channelOptions = new ChannelMediaOptions();
        channelOptions.autoSubscribeVideo = true;
        channelOptions.autoSubscribeAudio = true;
        channelOptions.publishCameraTrack = false;
        channelOptions.publishScreenTrack = false;
        channelOptions.publishAudioTrack = false;
        channelOptions.enableAudioRecordingOrPlayout = false;
        channelOptions.publishEncodedVideoTrack = false;
        LogUtil.d("RtcLiveManager", "initLive -publishEncodedVideoTrack-> " + (System.currentTimeMillis() - lastInitTime));
        lastInitTime = System.currentTimeMillis();
        createRtcEngine();
        LogUtil.d("RtcLiveManager", "initLive -initRtc-> " + (System.currentTimeMillis() - lastInitTime));
        lastInitTime = System.currentTimeMillis();
        if (host) {
            activity.runOnUiThread(new Runnable() {
                @SuppressLint("RestrictedApi")
                @Override
                public void run() {
                    setUpVideoConfig();
                    LogUtil.d("RtcLiveManager", "initLive -setUpVideoConfig-> " + (System.currentTimeMillis() - lastInitTime));
                    lastInitTime = System.currentTimeMillis();
                }
            });
        } else {
            setupAudience();
            LogUtil.d("RtcLiveManager", "initLive -initAudience-> " + (System.currentTimeMillis() - lastInitTime));
            lastInitTime = System.currentTimeMillis();
        }
        notifyAgoraInitFinish(activity);
    }

    public void renewToken(String token) {
        if (engine != null) {
            engine.renewToken(token);
        }
    }


    /**
     * Audio-only setup with the caller's event handler: no channelOptions, video disabled, speaker
     * by default. Because options may be null here, setBroadcaster only sets the role. If creation
     * fails, isHost is left unchanged.
     */
    public void initEngineWithHandler(final IRtcEngineEventHandler eventHandler, boolean host) {
        try {
            engine = RtcEngine.create(App.get(), ApiUrls.getAgoraAppId(), eventHandler);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        isHost = host;
        engine.setAudioProfile(5);
        engine.setChannelProfile(1);
        // Volume reports arrive every 2500 ms with smoothing factor 3.
        engine.enableAudioVolumeIndication(2500, 3);
        engine.disableVideo();
        engine.setDefaultAudioRoutetoSpeakerphone(true);
        if (host) {
            setBroadcaster(true);
        }
    }

    /**
     * A null model still records the index but starts no mixing.
     */
    public void playMusic(MusicModel model, int index) {
        currentMusic = model;
        musicIndex = index;
        if (currentMusic != null) {
            startMixing(currentMusic.getPath());
        }
    }

    public void startMixing(String musicPath) {
        if (engine != null) {
            engine.startAudioMixing(musicPath, false, false, 1);
            // The stored volume is applied as publish volume for every new track.
            engine.adjustAudioMixingPublishVolume(mixingVolume);
            LogUtil.d(TAG, "播放混音音量 本地= %d,远端 = %d", engine.getAudioMixingPlayoutVolume(), engine.getAudioMixingPublishVolume());
            setMusicActive(true);
        }
    }

    /**
     * Packs 16-bit samples little-endian, low byte first. Example: 0x1234 becomes 0x34, 0x12, and
     * -2 (0xFFFE) becomes 0xFE, 0xFF; the cast keeps only the low 8 bits after the arithmetic
     * shift.
     */
    public byte[] shortsToBytes(short[] data) {
        byte[] b = new byte[data.length * 2];
        int out;
        for (int i = 0; i < data.length; i++) {
            out = data[i];
            b[i * 2] = (byte) out;
            out = data[i] >> 8;
            b[i * 2 + 1] = (byte) out;
        }
        return b;
    }

    public void pushExternalAudio(short[] data) {
        // Pushes only for a host that is screen sharing and wants custom audio; the condition also
        // configures the external source lazily.
        if (engine != null && isHost && ensureExternalAudioSource() && screenShareStarted) {
            byte[] b = shortsToBytes(data);
            int result = engine.pushExternalAudioFrame(b, 0);
            if (pushResult == -1000) {
                pushResult = result;
                LogUtil.d(TAG, "推送外部声音结果 = %d", pushResult);
            }
        }
    }

    public void setMusicList(List<MusicModel> musicList) {
        this.musicList = musicList;
    }

    public void setMusicPlayMode(int mode) {
        this.musicPlayMode = mode;
    }

    public void stopLive() {
        // Guarded so that release, and its log line, run only while an engine exists.
        if (engine != null) {
            release();
        }
    }

    public void notifyAgoraInitFinish(Activity mActivity) {
        // Notifies only a VoiceActivity that has a non-null live view.
        if (mActivity instanceof VoiceActivity) {
            VoiceContract.VoiceLive voiceLive = ((VoiceActivity) mActivity).getLiveView();
            if (voiceLive != null) {
                voiceLive.onAgoraInitFinish();
            }
        }
    }

    /**
     * The first call starts capture with fresh parameters and publishes the screen; later calls
     * only refresh the options. Either way it reports pushing, sets live and makes sure the
     * external source exists. It needs channelOptions from initLive.
     */
    public void startScreenShare(Intent data) {
        if (engine != null) {
            if (!screenShareStarted) {
                initScreenCaptureParams();
                engine.startScreenCapture(data, screenCaptureParams);
                channelOptions.clientRoleType = 1;
                channelOptions.autoSubscribeVideo = true;
                channelOptions.autoSubscribeAudio = true;
                channelOptions.publishCameraTrack = false;
                channelOptions.publishScreenTrack = true;
                // The mic is published only when the bridge's mute state equals 1.
                channelOptions.publishAudioTrack = SocialBridge.getInstance().getMuteState() == 1;
                channelOptions.enableAudioRecordingOrPlayout = true;
                channelOptions.publishCustomAudioTrack = SocialBridge.getInstance().isAudioPlugOn();
                channelOptions.publishEncodedVideoTrack = false;
                engine.updateChannelMediaOptions(channelOptions);
                screenShareStarted = true;
            } else {
                channelOptions.clientRoleType = 1;
                channelOptions.autoSubscribeVideo = true;
                channelOptions.autoSubscribeAudio = true;
                channelOptions.publishCameraTrack = false;
                channelOptions.publishScreenTrack = true;
                channelOptions.publishAudioTrack = SocialBridge.getInstance().getMuteState() == 1;
                channelOptions.enableAudioRecordingOrPlayout = true;
                channelOptions.publishEncodedVideoTrack = false;
                // Unlike the first start, custom audio is also published whenever the mic is not.
                // Example: mute state 0 with the plug off gives mic false and custom true.
                channelOptions.publishCustomAudioTrack = !channelOptions.publishAudioTrack || SocialBridge.getInstance().isAudioPlugOn();
                engine.updateChannelMediaOptions(channelOptions);
            }

            LiveStatsProxy.getInstance().onPushSteamStateChange(true, App.getUid());
            live = true;
            LogUtil.d(TAG, "开始直播 声音推送 = %b,muteState = %d", channelOptions.publishAudioTrack, SocialBridge.getInstance().getMuteState());
            ensureExternalAudioSource();
        }
    }

    /**
     * Same as setBroadcaster, but skipped entirely when no engine exists.
     */
    public void applyRole(boolean isHost) {
        if (engine != null) {
            setBroadcaster(isHost);
        }
    }


    public void setupVideoCanvas(boolean remote, VideoCanvas canvas) {
        if (engine == null) return;
        if (remote) {
            engine.setupRemoteVideo(canvas);
        } else {
            engine.setupLocalVideo(canvas);
        }
    }

    /**
     * Same registration as observeLifecycleOwner.
     */
    public void observeLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    /**
     * 取消计时器
     */
    public void cancelLeaveTimer(){
        leaveTimerScheduled = false;
        if (leaveTimer!=null){
            leaveTimer.cancel();
            leaveTimer.purge();
            leaveTimer = null;
        }
    }

    @SuppressLint("CheckResult")
    public void startLeaveCountdown(final Context context) {
        if (leaveTimerScheduled) return;

        if (leaveTimer == null) {
            leaveTimer = new Timer();
        }
        if (context!=null){
            AlertDialog alertDialog = new AlertDialog(context);
            alertDialog.setReminder(Utils.getString(R.string.voice_text_leave_game_stream_longer));
            alertDialog.setContent(Utils.getString(R.string.voice_know));
            alertDialog.setOnConfirmListener(alertDialog::dismiss);
            alertDialog.show();
        }

        leaveTimerScheduled = true;
        // Captured so that the task cancels the Timer it ran on, even if leaveTimer has been
        // replaced meanwhile.
        final Timer timer = leaveTimer;
        leaveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread; only a context that is a VoiceContract.View is told
                // to stop publishing.
                if (context instanceof VoiceContract.View){
                    ((VoiceContract.View) context).stopPublish();
                }
                App.execute(()->{
                    if (context!=null){
                        AlertDialog alertDialog = new AlertDialog(context);
                        alertDialog.setReminder(Utils.getString(R.string.voice_stop_live_for_long_leave_stream));
                        alertDialog.setContent(Utils.getString(R.string.voice_know));
                        alertDialog.setOnConfirmListener(alertDialog::dismiss);
                        alertDialog.show();
                    }
                    timer.cancel();
                    // Clears the field only if it still holds this timer, so a newer timer created
                    // after a cancel is kept.
                    if (leaveTimer == timer) {
                        leaveTimer = null;
                    }
                });
            }
        }, 1000*60*3);
    }


    /**
     * Lazy holder for the singleton; the JVM initializes it once, on first use.
     */
    private static class InstanceHolder {
        private final static RtcLiveManager instance = new RtcLiveManager();
    }

}
