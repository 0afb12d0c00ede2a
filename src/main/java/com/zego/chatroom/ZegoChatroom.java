/*
 * Runs a voice chatroom as a process-wide singleton: room login, synchronized seat state, per-user
 * audio, live extra info, messages and commands. setupContext stores app credentials and the local
 * user, shared() builds the instance, and joinChatroom creates the SDK objects and managers on
 * first use and logs in. Seat state lives in the room's synchronized "seats" state: local edits
 * become business operations, and a StateGenerator validates and applies them to the current
 * state. Remote and local seat updates arrive through onStateUpdate and are turned into
 * publish/stop decisions, per-user volumes and listener callbacks. updateLoginStatusWithLoginEvent
 * holds the login status machine that gates most calls.
 */
package com.zego.chatroom;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.widget.Toast;

import com.zego.chatroom.block.ZegoOnSendChatroomMessageBlock;
import com.zego.chatroom.block.ZegoOperationGroupBlock;
import com.zego.chatroom.callback.CompletionCallback;
import com.zego.chatroom.callback.ZegoChatroomCMDCallback;
import com.zego.chatroom.callback.ZegoChatroomCallback;
import com.zego.chatroom.callback.ZegoChatroomIMCallback;
import com.zego.chatroom.callback.ZegoChatroomSendCustomCmdCallback;
import com.zego.chatroom.callback.ZegoChatroomSendRoomMessageCallback;
import com.zego.chatroom.callback.ZegoSeatUpdateCallback;
import com.zego.chatroom.config.ZegoChatroomAudioReverbConfig;
import com.zego.chatroom.config.ZegoChatroomGlobalConfig;
import com.zego.chatroom.config.ZegoChatroomLiveConfig;
import com.zego.chatroom.constants.ZegoChatroomLoginEvent;
import com.zego.chatroom.constants.ZegoChatroomLoginStatus;
import com.zego.chatroom.constants.ZegoChatroomMessageSendMode;
import com.zego.chatroom.constants.ZegoChatroomReconnectStopReason;
import com.zego.chatroom.entity.ZegoChatroomMessage;
import com.zego.chatroom.entity.ZegoChatroomSeat;
import com.zego.chatroom.entity.ZegoChatroomSeatBusinessOperation;
import com.zego.chatroom.entity.ZegoChatroomSeatUpdateInfo;
import com.zego.chatroom.entity.ZegoChatroomUser;
import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;
import com.zego.chatroom.manager.log.ZLog;
import com.zego.chatroom.manager.log.ZegoLogManager;
import com.zego.chatroom.manager.musicplay.ZegoMusicPlayer;
import com.zego.chatroom.manager.room.ZegoLoginRoomCallback;
import com.zego.chatroom.manager.room.ZegoRoomInfo;
import com.zego.chatroom.manager.room.ZegoRoomManager;
import com.zego.chatroom.manager.room.ZegoRoomManagerCallback;
import com.zego.chatroom.manager.room.ZegoRoomManagerErrorHelper;
import com.zego.chatroom.manager.room.ZegoRoomManagerLiveStatusCallback;
import com.zego.chatroom.manager.room.ZegoSendCustomCmdCallback;
import com.zego.chatroom.manager.room.ZegoUserLiveInfo;
import com.zego.chatroom.manager.room.ZegoUserLiveQuality;
import com.zego.chatroom.manager.state.StateGenerator;
import com.zego.chatroom.manager.state.StateGeneratorException;
import com.zego.chatroom.manager.state.ZegoSetStateCallback;
import com.zego.chatroom.manager.state.ZegoStateSyncErrorHelper;
import com.zego.chatroom.manager.state.ZegoStateSyncManager;
import com.zego.chatroom.manager.state.ZegoStateUpdateCallback;
import com.zego.chatroom.manager.state.ZegoSyncStateCallback;
import com.zego.chatroom.manager.utils.MediaSideInfoPacketHelper;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatBlankMetaOperation;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatCloseMetaOperation;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatMetaOperation;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatMuteMetaOperation;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatPublishMetaOperation;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatSetExtraInfoMetaOperation;
import com.zego.chatroom.metaoperation.constants.ZegoChatroomSeatMetaOperationType;
import com.zego.chatroom.utils.ZegoChatroomAutoKickOutManager;
import com.zego.chatroom.utils.ZegoChatroomErrorHelper;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioProcessing;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbMode;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoAVEngineCallback;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.im.IZegoBigRoomMessageCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the room manager's callback and live-status callback in
 * initializeManagerIfNeeded, as the state sync manager's update callback, as the SDK's AV engine
 * and IM callback in setupCallback, and as the auto kick-out listener. All incoming SDK and
 * manager events are therefore routed through the overridden methods of this one object.
 */
public class ZegoChatroom implements ZegoRoomManagerCallback, ZegoRoomManagerLiveStatusCallback, ZegoStateUpdateCallback,
        IZegoAVEngineCallback, IZegoIMCallback, ZegoChatroomAutoKickOutManager.OnAutoKickOutCallback{
    private static final String TAG = ZegoChatroom.class.getSimpleName();
    /**
     * Static so a value set before setupContext is still applied when setupContext calls
     * setLogVerbose; it picks trace level 3 when true and 2 when false.
     */
    private static boolean isVerbose;

    /**
     * State type key for the seats state; the same key is used for setState, syncStates and
     * setStateWithStateGenerator, and onStateUpdate ignores every other type.
     */
    private static final String SEATS_RELIABLE_MESSAGE_TYPE = "seats";

    /**
     * Largest seat count joinChatroom accepts; a join with 13 seats fails validation and reports
     * LoginFailed.
     */
    private static final int ZEGO_MAX_PUBLISH_COUNT = 12;

    /**
     * Type tags written in front of every media side info packet by sendMediaSideInfoInner;
     * onRecvMediaSideInfo only acts on the sound-level tag.
     */
    private static final int ZEGO_CHATROOM_MEDIA_SIDE_INFO_TYPE_CUSTOM = 1;
    private static final int ZEGO_CHATROOM_MEDIA_SIDE_INFO_TYPE_MIX_STREAM_SOUND_LEVEL = 10;
    /**
     * JSON keys of the sound-level side info payload: the sender's userID and its capture level,
     * e.g. {"i":"u1","s":42.5}.
     */
    private static final String ZEGO_CHATROOM_MIX_STREAM_SOUND_LEVEL_UID_KEY = "i";
    private static final String ZEGO_CHATROOM_MIX_STREAM_CAPTURE_SOUND_LEVEL_KEY = "s";

    /**
     * Static key/value settings filled by setParameters; they are only read by initGlobalConfig
     * inside the constructor, so they must be set before the first shared() call.
     */
    private static Map<String, String> sParameters = new HashMap<>();

    /**
     * 自定义extra info
     */
    private static final String ZEGO_CHATROOM_EXTRA_INFO_TYPE_CUSTOM = "c";

    /**
     * 内部使用extra info
     */
    private static final String ZEGO_CHATROOM_EXTRA_INFO_TYPE_INTERNAL_USE = "i";

    /**
     * 自定义extra info的最大字符长度
     */
    private static final int ZEGO_CHATROOM_CUSTOM_EXTRA_INFO_MAX_LENGTH = 512;

    /**
     * liveRoom
     */
    private ZegoLiveRoom mZegoLiveRoom;

    /**
     * roomManager
     */
    private ZegoRoomManager mZegoRoomManager;

    /**
     * 状态同步管理器
     */
    private ZegoStateSyncManager mZegoStateSyncManager;

    /**
     * Application
     */
    private static Application sApplication;

    /**
     * 单例
     */
    private static ZegoChatroom sInstance;

    /**
     * AppID
     */
    private static long sAppID;

    /**
     * AppSign
     */
    private static byte[] sAppSign;

    /**
     * 当前用户
     */
    private static ZegoChatroomUser sUser;

    /**
     * 混流策略
     */
    private ZegoChatroomLiveMixStrategy mLiveMixStrategy;

    /**
     * 音乐播放器
     */
    private ZegoMusicPlayer mMusicPlayer;

    /**
     * 上麦操作等待麦位同步完成的标记，期间不根据麦位分析开播状态
     */
    private boolean isWaitSeatsSyncForTakeSeat;

    /**
     * 此次创建seatsInfo 是否包含自己
     */
    private boolean isDefaultSeatsOnMic;

    /**
     * 麦位同步是否错误
     */
    private boolean isSeatSyncError;

    /**
     * 是否正在跑一次性多状态修改逻辑
     */
    private boolean isRunGroupOperation = false;

    /**
     * 初始化麦位列表
     */
    private List<ZegoChatroomSeat> mInitialSeats;

    /**
     * 麦位状态
     */
    private List<ZegoChatroomSeat> mSeats;

    /**
     * 登录状态
     */
    private int mChatroomLoginStatus = ZegoChatroomLoginStatus.Logout;

    /**
     * Per-user last seen custom and internal extra info; an entry exists only between
     * onLiveUserJoin (stored as "") and onLiveUserLeave, and updates for users without an entry
     * are dropped.
     */
    private Map<ZegoUser, String> mCustomExtraInfoMap;
    private Map<ZegoUser, String> mInternalUseExtraInfoMap;
    /**
     * Users currently known in the room, used to diff full user-list updates into join and leave
     * sets.
     */
    private Set<ZegoChatroomUser> mCurrentUserSet;

    /**
     * The local user's two extra info parts; both are packed and resent together whenever either
     * one changes.
     */
    private String mLocalCustomExtraInfo;
    private String mLocalInternalUseExtraInfo;

    /**
     * 批量操作时收集的业务操作和回调
     */
    private List<ZegoChatroomSeatBusinessOperation> mBusinessOperations;
    /**
     * Non-null only while runSeatOperationGroup runs; addBusinessOperation writes into both lists,
     * so it must not be reached outside a group.
     */
    private List<ZegoSeatUpdateCallback> mGroupCallbacks;

    /**
     * 自动踢人管理
     */
    private ZegoChatroomAutoKickOutManager mAutoKickOutManager;
    /**
     * token
     */
    private String mToken;

    /**
     * 用户配置
     */
    private ZegoChatroomLiveConfig mLiveConfig;

    /**
     * 是否已初始化SDK
     */
    private boolean isHaveInitSDK;

    /**
     * 本地推流声音
     */
    private int mLocalVolume;

    /**
     * 远端拉流声音
     */
    private int mRemoteVolume;

    /**
     * 是否静音
     */
    private boolean isMuteMic;
    private boolean isMuteSpeaker;

    /**
     * 是否由扬声器输出音频 true -由扬声器输出, false -由听筒输出
     */
    private boolean isDefaultToSpeaker;

    /**
     * 是否开启用户状态更新
     */
    private boolean mEnableUserStateUpdate;
    /**
     * Copy of mEnableUserStateUpdate taken in applyLocalConfig before login; the Login event uses
     * this copy, so changing the public flag after joining has no effect on the current room.
     */
    private boolean mEnableUserStateUpdateInner;

    /**
     * 是否开启自动踢人，默认是false
     */
    private boolean isEnableAutoKickOut;

    /**
     * 自定义虚拟立体声角度（其中90度为不开启）
     */
    private int mVirtualStereoAngle;

    /**
     * 混响配置
     */
    private ZegoChatroomAudioReverbConfig mAudioReverbConfig;

    /**
     * 变声值
     */
    private float mVoiceChangeValue;

    /**
     * 是否开启耳返
     */
    private boolean mEnableLoopback;

    /**
     * 当前房间是否支持自动重连
     */
    private boolean isAutoReconnectRoom;

    /**
     * 自动重连最大重试时间，单位秒，默认600秒
     */
    private int mReconnectTimeoutSec;
    /**
     * Audio device mode of the current ZegoLiveRoom instance; it starts at the int default 0, and
     * a different value forces the instance to be rebuilt.
     */
    private int mAudioDeviceMode;

    /**
     * 主线程Handler
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Plain lists without duplicate checks: adding the same listener twice makes it receive every
     * event twice.
     */
    private List<ZegoChatroomCallback> mZegoChatroomCallbacks;
    private List<ZegoChatroomIMCallback> mZegoChatroomIMCallbacks;
    private List<ZegoChatroomCMDCallback> mZegoChatroomCMDCallbacks;

    /**
     * Only reachable through shared(). It creates a bare ZegoLiveRoom and sets default settings
     * (volumes 100, stereo angle 90 meaning off, auto reconnect on with a 600 second limit); the
     * managers depend on the user and credentials from setupContext and are built later in
     * initializeManagerIfNeeded.
     */
    private ZegoChatroom() {
        ZLog.d(TAG, "ZegoChatroom() init");
        mZegoLiveRoom = new ZegoLiveRoom();

        // 注意：不能初始化manager等，因为需要setupContext(Context context, ZegoChatroomUser user, long appID, byte[] appSign)在对应赋值后，才能初始化

        mLocalCustomExtraInfo = "";
        mLocalInternalUseExtraInfo = "";

        mCustomExtraInfoMap = new HashMap<>();
        mInternalUseExtraInfoMap = new HashMap<>();

        mLocalVolume = 100;
        mRemoteVolume = 100;
        isMuteMic = false;
        isMuteSpeaker = false;
        isDefaultToSpeaker = true;
        mVirtualStereoAngle = 90;
        mAudioReverbConfig = null;
        mVoiceChangeValue = 0;
        mEnableLoopback = false;
        mEnableUserStateUpdate = false;
        isEnableAutoKickOut = false;
        isAutoReconnectRoom = true;
        mReconnectTimeoutSec = 600;

        mZegoChatroomCallbacks = new ArrayList<>();
        mZegoChatroomIMCallbacks = new ArrayList<>();
        mZegoChatroomCMDCallbacks = new ArrayList<>();
        mCurrentUserSet = new HashSet<>();

        // Reads sParameters once, so parameters set after the instance exists do not change the
        // compression flag or the seat extra info limit.
        initGlobalConfig();
    }

    /**
     * 添加一个业务操作
     */
    private void addBusinessOperation(ZegoChatroomSeatBusinessOperation businessOperation,
                                      ZegoSeatUpdateCallback callback) {
        // Queues into the group lists created by runSeatOperationGroup. A null operation or
        // callback is skipped, which lets runSeatOperationGroup append only its own group callback
        // by passing a null operation.
        ZLog.d(TAG, "addBusinessOperation businessOperation: %1$s, callback: %2$s", businessOperation, callback);
        if (businessOperation != null) {
            mBusinessOperations.add(businessOperation);
        }
        if (callback != null) {
            mGroupCallbacks.add(callback);
        }
    }

    /**
     * 开播状态分析
     */
    private void analyzeLiveStatus() {
        // While a take-seat request is pending, takeSeatAtIndex has already started publishing
        // before the seat state contains the local user; analysing here would stop that stream, so
        // the decision waits for the request's completion.
        if (isWaitSeatsSyncForTakeSeat) {
            return;
        }

        boolean isOnMic = getSeatFromSeatsForUser(mSeats, sUser) != null;
        boolean isLive = mZegoRoomManager.isSelfLive();
        if (isOnMic == isLive) {
            return;
        }

        if (isOnMic) {
            ZLog.d(TAG, "analyzeLiveStatus startLive");
            mZegoRoomManager.startLive();
        } else {
            ZLog.d(TAG, "analyzeLiveStatus stopLive");
            mZegoRoomManager.stopLive();
        }
    }

    /**
     * 推混流模式分析
     */
    private void analyzeMixStreamMode() {
        // In mix stream mode only listeners off the seats play the mixed stream; a user on a seat
        // switches to the individual streams. Without mix mode the setting made in
        // applyMixStreamModeConfig stays unchanged.
        ZLog.d(TAG, "analyzeMixStreamMode isMixStreamMode: " + mLiveConfig.isMixStreamMode());
        if (!mLiveConfig.isMixStreamMode()) {
            return;
        }

        boolean isOnMic = getSeatFromSeatsForUser(mSeats, sUser) != null;
        ZLog.d(TAG, "analyzeMixStreamMode isOnMic: " + isOnMic);
        mLiveMixStrategy.setPlayMixStream(!isOnMic);
    }

    /**
     * 分析操作信息来回调
     */
    private void analyzeOperationWithInfo(@NonNull ZegoChatroomSeatUpdateInfo updateInfo,
                                          List<ZegoChatroomSeat> oldSeats) {
        boolean isContainUserInOperation = false;
        boolean isContainUserLeaveOperation = false;

        for (ZegoChatroomSeatBusinessOperation businessOperation : updateInfo.mBusinessOperations) {
            final int operationType = businessOperation.getOperationType();
            switch (operationType) {
                case ZegoChatroomSeatBusinessOperation.BUSINESS_OPERATION_TYPE_TAKE_SEAT:
                    onUserTakeSeat(updateInfo.mFromUser, businessOperation.getTargetIndex());
                    if (sUser.equals(updateInfo.mFromUser)) {
                        isContainUserInOperation = true;
                        isContainUserLeaveOperation = false;
                    }
                    break;

                case ZegoChatroomSeatBusinessOperation.BUSINESS_OPERATION_TYPE_LEAVE_SEAT:
                    onUserLeaveSeat(updateInfo.mFromUser, businessOperation.getFromIndex());
                    if (sUser.equals(updateInfo.mFromUser)) {
                        isContainUserInOperation = false;
                        isContainUserLeaveOperation = true;
                    }
                    break;

                case ZegoChatroomSeatBusinessOperation.BUSINESS_OPERATION_TYPE_PICK_UP:
                    onUserPickUp(updateInfo.mFromUser, businessOperation.getToUser(),
                            businessOperation.getTargetIndex());
                    if (sUser.equals(businessOperation.getToUser())) {
                        isContainUserInOperation = true;
                        isContainUserLeaveOperation = false;
                    }
                    break;

                case ZegoChatroomSeatBusinessOperation.BUSINESS_OPERATION_TYPE_KICK_OUT:
                    onUserKickOut(updateInfo.mFromUser, businessOperation.getToUser(), businessOperation.getFromIndex());
                    if (sUser.equals(businessOperation.getToUser())) {
                        isContainUserInOperation = false;
                        isContainUserLeaveOperation = true;
                    }
                    break;

                case ZegoChatroomSeatBusinessOperation.BUSINESS_OPERATION_TYPE_CHANGE_SEAT:
                    onUserChangeSeat(updateInfo.mFromUser, businessOperation.getFromIndex(),
                            businessOperation.getTargetIndex());
                    break;

                case ZegoChatroomSeatBusinessOperation.BUSINESS_OPERATION_TYPE_AUTO_KICK_OUT:
                    onUserKickOut(ZegoChatroomAutoKickOutManager.sOperatorUser, businessOperation.getToUser(),
                            businessOperation.getFromIndex());
                    if (sUser.equals(businessOperation.getToUser())) {
                        isContainUserInOperation = false;
                        isContainUserLeaveOperation = true;
                    }
                    break;

                case ZegoChatroomSeatBusinessOperation.BUSINESS_OPERATION_TYPE_MUTE_SEAT:
                    onSeatMute(updateInfo.mFromUser, businessOperation.isMute(), businessOperation.getTargetIndex());
                    break;

                case ZegoChatroomSeatBusinessOperation.BUSINESS_OPERATION_TYPE_CLOSE_SEAT:
                    onSeatClose(updateInfo.mFromUser, businessOperation.isClose(), businessOperation.getTargetIndex());
                    break;

                case ZegoChatroomSeatBusinessOperation.BUSINESS_OPERATION_TYPE_SET_EXTRA_INFO:
                    int targetIndex = businessOperation.getTargetIndex();
                    // Reads the extra info from mSeats, which setSeats has already replaced with
                    // the new seats, so listeners receive the updated value.
                    onSeatExtraInfoUpdate(updateInfo.mFromUser, mSeats.get(targetIndex).mExtraInfo, targetIndex);
                    break;
            }
        }

        // 操作中没有体现自己的上下麦时，根据新旧麦位补充回调
        ZegoChatroomSeat oldSeatForOldSeats = oldSeats == null? null : getSeatFromSeatsForUser(oldSeats, sUser);
        ZegoChatroomSeat seatForUser = getSeatFromSeatsForUser(mSeats, sUser);

        // The local user appeared on a seat without an explicit take or pick-up operation, e.g.
        // from the initial seats state or a change written by another client.
        if (oldSeatForOldSeats == null && seatForUser != null && !isContainUserInOperation) {
            // A first appearance that comes from this client's own initial seats is reported once
            // as taking the seat; any other appearance is reported as a pick-up by an unknown
            // (null) operator.
            if (isDefaultSeatsOnMic) {
                isDefaultSeatsOnMic = false;
                onUserTakeSeat(sUser, getUserIndexFromSeats(mSeats, sUser));
            } else {
                onUserPickUp(null, sUser, getUserIndexFromSeats(mSeats, sUser));
            }
        }

        // The local user disappeared without an explicit leave or kick operation; it is reported
        // as a kick-out by a null operator at the index the user held in the old seats.
        if (oldSeatForOldSeats != null && seatForUser == null && !isContainUserLeaveOperation) {
            int index = oldSeats.indexOf(oldSeatForOldSeats);
            onUserKickOut(null, sUser, index);
        }
    }

    /**
     * 判断上麦状态是否变化，是否需要进一步处理
     */
    private void analyzeStatusAndCallCallbackIfNeed(final List<ZegoChatroomSeat> newSeats,
                                                    List<ZegoChatroomSeat> oldSeats) {
        List<ZegoChatroomUser> updateList = new ArrayList<>();

        for (int i = 0; i < newSeats.size(); i++) {
            ZegoChatroomSeat seat = newSeats.get(i);
            ZegoChatroomUser user = seat.mZegoUser;
            if (user == null) {
                continue;
            }

            int originIndex = getUserIndexFromSeats(oldSeats, user);
            if (originIndex != -1 && originIndex == i) {
                continue;
            }
            updateList.add(seat.mZegoUser);
        }

        for (final ZegoChatroomUser user : updateList) {
            ZegoUser zegoUser = user.toZegoUser();
            final ZegoUserLiveInfo liveInfo = mZegoRoomManager.liveInfoForUser(zegoUser);
            final String customExtraInfo = mCustomExtraInfoMap.get(zegoUser);

            ZLog.d(TAG, "analyzeStatusAndCallCallbackIfNeed user: %1$s, customExtraInfo: %2$s, liveInfo: %3$s",
                    user, customExtraInfo, liveInfo);

            // A user with no live info yet gets no status replay; the status arrives later through
            // onLiveStatusChange.
            if (liveInfo != null) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
                            chatroomCallback.onLiveStatusUpdate(user, liveInfo.getStatus());
                        }
                    }
                });
            }

            if (!TextUtils.isEmpty(customExtraInfo)) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
                            chatroomCallback.onLiveExtraInfoUpdate(user, customExtraInfo);
                        }
                    }
                });
            }
        }
    }

    /**
     * Pushes the cached audio and room settings into the SDK before each login, because the
     * ZegoLiveRoom instance may have been rebuilt since they were set. It uses mAutoKickOutManager
     * and the room manager, so it must run after initializeManagerIfNeeded. The volume setters
     * also re-run the per-user mute decision for users already live.
     */
    private void applyLocalConfig() {
        ZLog.d(TAG, "applyLocalConfig isMuteMic: %1$b, isMuteSpeaker: %2$b, mLocalVolume: %3$d, mRemoteVolume: %4$d",
                isMuteMic, isMuteSpeaker, mLocalVolume, mRemoteVolume);
        muteMic(isMuteMic);
        muteSpeaker(isMuteSpeaker);
        setPublishVolume(mLocalVolume);
        setPlayVolume(mRemoteVolume);

        mEnableUserStateUpdateInner = mEnableUserStateUpdate;

        mZegoLiveRoom.enableLoopback(mEnableLoopback);

        setDefaultAudioRouteToSpeaker(isDefaultToSpeaker);

        mAutoKickOutManager.setEnable(isEnableAutoKickOut);

        // 初始化虚拟立体声角度
        ZegoAudioProcessing.enableVirtualStereo(mVirtualStereoAngle != 90, mVirtualStereoAngle);

        // 初始化混响
        boolean isEnableReverb = mAudioReverbConfig != null;
        // A null reverb config disables reverb; SOFT_ROOM is only passed as the mode argument of
        // that disable call.
        if (isEnableReverb) {
            ZegoAudioProcessing.setReverbParam(mAudioReverbConfig.convertToAudioReverbParam());
        } else {
            ZegoAudioProcessing.enableReverb(false, ZegoAudioReverbMode.SOFT_ROOM);
        }

        // 初始化变声
        ZegoAudioProcessing.setVoiceChangerParam(mVoiceChangeValue);
    }

    /**
     * Sets the mix target and the starting play mode from the live config; after that,
     * analyzeMixStreamMode switches playback on each seat update depending on whether the local
     * user is on a seat.
     */
    private void applyMixStreamModeConfig() {
        ZLog.d(TAG, "applyMixStreamModeConfig mixStreamUrl: " + mLiveConfig.getMixStreamUrl()
                + ", mixStreamMode: " + mLiveConfig.isMixStreamMode());
        // 配置混流地址
        mLiveMixStrategy.setMixStreamTarget(mLiveConfig.getMixStreamUrl());

        // 设置混流模式
        mLiveMixStrategy.setPlayMixStream(mLiveConfig.isMixStreamMode());
    }

    /**
     * 回调onExtraInfoUpdate
     */
    private void callOnExtraInfoUpdate(ZegoUser user, String extraInfo) {
        try {
            JSONObject jsonObject = new JSONObject(extraInfo);

            dealWithCustomExtraInfo(user, jsonObject.getString(ZEGO_CHATROOM_EXTRA_INFO_TYPE_CUSTOM));
            dealWithInternalUseExtraInfo(user, jsonObject.getString(ZEGO_CHATROOM_EXTRA_INFO_TYPE_INTERNAL_USE));
        } catch (JSONException e) {
            ZLog.e(TAG, "onExtraInfoUpdate e: " + e.getMessage());
        }
    }

    /**
     * 进房之前的配置
     */
    private void configBeforeLogin(@NonNull ZegoChatroomLiveConfig config) {
        initializeManagerIfNeeded();

        applyLocalConfig();

        setupConfig(config);
        setupCallback();

        applyMixStreamModeConfig();
    }

    /**
     * 处理customExtraInfo
     */
    private void dealWithCustomExtraInfo(ZegoUser user, String newCustomExtraInfo) {
        String oldCustomExtraInfo = mCustomExtraInfoMap.get(user);
        ZLog.d(TAG, "dealWithCustomExtraInfo user: " + user + ", newCustomExtraInfo: " + newCustomExtraInfo
                + ", oldCustomExtraInfo: " + oldCustomExtraInfo);

        if (oldCustomExtraInfo == null) {
            ZLog.e(TAG, "dealWithCustomExtraInfo oldCustomExtraInfo == null??");
            return;
        }

        if (oldCustomExtraInfo.equals(newCustomExtraInfo)) {
            return;
        }

        mCustomExtraInfoMap.put(user, newCustomExtraInfo);

        ZegoChatroomUser chatroomUser = ZegoChatroomUser.initWithZegoUser(user);
        boolean isOnMic = getSeatFromSeatsForUser(mSeats, chatroomUser) != null;

        ZLog.d(TAG, "onExtraInfoUpdate user: %1$s, customExtraInfo: %2$s, isOnMic: %3$b", chatroomUser,
                newCustomExtraInfo, isOnMic);

        if (!isOnMic) {
            return;
        }

        for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
            chatroomCallback.onLiveExtraInfoUpdate(chatroomUser, newCustomExtraInfo);
        }
    }

    /**
     * 处理internalUseExtraInfo
     */
    private void dealWithInternalUseExtraInfo(ZegoUser user, String newInternalUseExtraInfo) {
        String oldInternalUseExtraInfo = mInternalUseExtraInfoMap.get(user);
        ZLog.d(TAG, "dealWithCustomExtraInfo user: " + user + ", newInternalUseExtraInfo: " + newInternalUseExtraInfo
                + ", oldInternalUseExtraInfo: " + oldInternalUseExtraInfo);

        if (oldInternalUseExtraInfo == null) {
            ZLog.e(TAG, "dealWithInternalUseExtraInfo oldInternalUseExtraInfo == null??");
            return;
        }

        if (oldInternalUseExtraInfo.equals(newInternalUseExtraInfo)) {
            return;
        }

        mInternalUseExtraInfoMap.put(user, newInternalUseExtraInfo);
    }

    /**
     * 生成打包后extraInfo
     */
    private String genPackExtraInfo(String customExtraInfo, String internalUseExtraInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ZEGO_CHATROOM_EXTRA_INFO_TYPE_CUSTOM, customExtraInfo);
            jsonObject.put(ZEGO_CHATROOM_EXTRA_INFO_TYPE_INTERNAL_USE, internalUseExtraInfo);
            return jsonObject.toString();
        } catch (JSONException e) {
            ZLog.e(TAG, "genPackExtraInfo e: " + e.getMessage());
        }
        return "";
    }

    /**
     * A Blank operation with a valid user finds the seat by that user and ignores its index, so it
     * can return null when the user is on no seat; without a valid user the index is used.
     */
    private ZegoChatroomSeat getSeatByBlankOperation(ZegoChatroomSeatBlankMetaOperation metaOperation,
                                                     List<ZegoChatroomSeat> copySeats) {
        if (metaOperation.mUser == null || !metaOperation.mUser.isValid()) {
            return copySeats.get(metaOperation.mIndex);
        }

        return getSeatFromSeatsForUser(copySeats, metaOperation.mUser);
    }

    /**
     * Resolves the seat an operation acts on inside the given list; only Blank can locate by user,
     * every other type uses mIndex directly. A None type throws.
     */
    private ZegoChatroomSeat getSeatByOperation(ZegoChatroomSeatMetaOperation metaOperation,
                                                List<ZegoChatroomSeat> copySeats) {
        switch (metaOperation.mType) {
            case ZegoChatroomSeatMetaOperationType.Blank:
                return getSeatByBlankOperation((ZegoChatroomSeatBlankMetaOperation) metaOperation, copySeats);

            case ZegoChatroomSeatMetaOperationType.Close:
            case ZegoChatroomSeatMetaOperationType.Publish:
            case ZegoChatroomSeatMetaOperationType.Mute:
            case ZegoChatroomSeatMetaOperationType.SetExtraInfo:
                return copySeats.get(metaOperation.mIndex);

            default:
                throw new IllegalStateException("operation.mType == None!!");
        }
    }

    /**
     * Returns the first seat whose user equals the given one, or null for a null list, a null or
     * invalid user, or no match. Most on-mic checks in this class are this call compared with
     * null.
     */
    private ZegoChatroomSeat getSeatFromSeatsForUser(List<ZegoChatroomSeat> seats, ZegoChatroomUser user) {
        if (seats == null || user == null || !user.isValid()) {
            return null;
        }

        for (ZegoChatroomSeat seat : seats) {
            if (user.equals(seat.mZegoUser)) {
                return seat;
            }
        }

        return null;
    }

    /**
     * Index of the user's seat or -1 when the list is null or the user holds no seat.
     */
    private int getUserIndexFromSeats(List<ZegoChatroomSeat> seats, @NonNull ZegoChatroomUser user) {
        if (seats == null) {
            return -1;
        }

        for (int i = 0; i < seats.size(); i++) {
            ZegoChatroomSeat seat = seats.get(i);
            if (user.equals(seat.mZegoUser)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The parameter is parsed with Boolean.parseBoolean, so a missing value or anything other than
     * "true" (any case) means false. The flag also decides the per-seat extra info limit: 50
     * characters with compression, 5 without.
     */
    private void initGlobalConfig() {
        String key = "enable_seats_info_compress";

        boolean isEnableLargeRoomSeatsInfoCompress = Boolean.parseBoolean(sParameters.get(key));
        ZLog.i(TAG, "initGlobalConfig isEnableSeatsInfoCompress: " + isEnableLargeRoomSeatsInfoCompress);
        ZegoChatroomGlobalConfig.isEnableSeatsInfoCompress = isEnableLargeRoomSeatsInfoCompress;

        // 针对单个麦位的extraInfo的长度设置
        ZegoChatroomGlobalConfig.sSeatExtraInfoLimitLength = isEnableLargeRoomSeatsInfoCompress ? 50 : 5;
    }

    /**
     * 初始化liveRoomSDK（在initLiveRoomSDKIfNeed之前需要调用
     * setupContext(Context context, ZegoChatroomUser user, long appID, byte[] appSign)方法）
     */
    private void initLiveRoomSDKIfNeed() {
        if (isHaveInitSDK) {
            ZLog.d(TAG, "initLiveRoomSDKIfNeed isHaveInitSDK == true");
            return;
        }

        // sApplication is only set by setupContext, so this is the guard for calls made before
        // setupContext.
        if (sApplication == null) {
            throw new RuntimeException("must call setupContext(Context, ZegoUser, long, byte[]) before any other methods");
        }

        final boolean hasCallback = mZegoLiveRoom.initSDK(sAppID, sAppSign, new IZegoInitSDKCompletionCallback() {
            @Override
            public void onInitSDK(int errorCode) {
                boolean isInitSDKSuccess = errorCode == 0;
                if (isInitSDKSuccess) {
                    ZLog.d(TAG, "initLiveRoomSDKIfNeed initSDK IZegoInitSDKCompletionCallback errorCode: " + errorCode);
                } else {
                    isHaveInitSDK = false;
                    ZLog.e(TAG, "initLiveRoomSDKIfNeed initSDK IZegoInitSDKCompletionCallback errorCode: " + errorCode);
                }
            }
        });

        if (hasCallback) {
            isHaveInitSDK = true;
        } else {
            ZLog.e(TAG, "initLiveRoomSDKIfNeed initSDK has callback = false");
            Toast.makeText(sApplication, "Zego SDK初始化失败!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 刚开始进房间，初始化seats状态
     * @param completionCallback 当成功的时候，回调true，
     */
    private void initSeatsInfo(List<ZegoChatroomSeat> defaultSeats, final CompletionCallback completionCallback) {
        final String stateString = ZegoChatroomSeatUpdateInfo.infoWithOperationGroup(Collections.EMPTY_LIST, sUser,
                defaultSeats).jsonString();

        // Remembers whether the local user is part of the initial seats, so
        // analyzeOperationWithInfo can report the first appearance as taking a seat rather than a
        // pick-up.
        isDefaultSeatsOnMic = getSeatFromSeatsForUser(mInitialSeats, sUser) != null;

        ZLog.d(TAG, "initSeatsInfo defaultSeats: %1$s, completionCallback: %2$s", stateString, completionCallback);

        // An empty serialization cannot be written, so the login is failed through the status
        // machine.
        if (TextUtils.isEmpty(stateString)) {
            ZLog.w(TAG, "initSeatsInfo() TextUtils.isEmpty(stateString) == true");
            updateLoginStatusWithLoginEvent(ZegoChatroomLoginEvent.SyncSeatsFailed, ZegoStateSyncErrorHelper.createSetStateResultCode(ZegoStateSyncErrorHelper.ERROR_CODE_OTHER));
            return;
        }

        mZegoStateSyncManager.setState(SEATS_RELIABLE_MESSAGE_TYPE, stateString, new ZegoSetStateCallback() {
            @Override
            public void onSetState(ResultCode resultCode) {
                ZLog.d(TAG, "initSeatsInfo onSetState resultCode: " + resultCode);
                if (resultCode.isSuccess()) {
                    completionCallback.onCompletion(true);
                } else if (resultCode.getCode() == ZegoStateSyncErrorHelper.kZegoStateSyncErrorInitStateFailed) {
                    isDefaultSeatsOnMic = false;
                    syncSeatUpdateInfo(new CompletionCallback() {
                        @Override
                        public void onCompletion(boolean isSuccess) {
                            if (isSuccess) {
                                completionCallback.onCompletion(true);
                            }
                        }
                    });
                } else {
                    if (resultCode.getCode() == 52001009) {
                        // 不应该出现这种情况
                        ZLog.w(TAG, "initSeatsInfo" +
                                " resultCode.getCode() == ZegoError.kLiveRoomAddTransError!!" +
                                " 不该出现这种情况，请查看是否有正确退出房间");
                    }
                    onSyncCompleteError(resultCode);
                }
            }
        });
    }

    /**
     * 初始化SDK相关的Manager
     */
    private void initializeManagerIfNeeded() {
        ZLog.d(TAG, "initializeManagerIfNeeded " +
                "mZegoRoomManager: %1$s, " +
                "mZegoStateSyncManager: %2$s, " +
                "mMusicPlayer: %3$s", mZegoLiveRoom, mZegoStateSyncManager, mMusicPlayer);
        if (mZegoRoomManager == null) {
            mZegoRoomManager = ZegoRoomManager.managerWithLiveRoom(mZegoLiveRoom, sUser.toZegoUser(), true);
            mZegoRoomManager.addManagerCallback(this);
            mZegoRoomManager.addLiveStatusCallback(this);

            mZegoRoomManager.setSoundLevelMonitor(true);
            mZegoRoomManager.setAutoReconnectRoom(isAutoReconnectRoom);
            mZegoRoomManager.setReconnectTimeoutSec(mReconnectTimeoutSec);

            mLiveMixStrategy = new ZegoChatroomLiveMixStrategy();
            mZegoRoomManager.setLiveStrategy(mLiveMixStrategy);

            // 初始化自定义token
            if (!TextUtils.isEmpty(mToken)) {
                mZegoRoomManager.setCustomToken(mToken);
            }
        }

        if (mZegoStateSyncManager == null) {
            mZegoStateSyncManager = ZegoStateSyncManager.managerWithLiveRoom(mZegoRoomManager,
                    ZegoChatroomGlobalConfig.isEnableSeatsInfoCompress);
            mZegoStateSyncManager.addStatesUpdateCallback(this);
        }

        if (mMusicPlayer == null) {
            mMusicPlayer = new ZegoMusicPlayer();
        }

        if (mAutoKickOutManager == null) {
            mAutoKickOutManager = new ZegoChatroomAutoKickOutManager(sUser);
            mAutoKickOutManager.setOnAutoKickOutCallback(this);
        }
    }

    /**
     * 保证只响应当前房间的回调
     */
    private boolean isCurrentRoom(String roomID) {
        if (mZegoRoomManager == null) {
            return true;
        }

        return mZegoRoomManager.isCurrentRoom(roomID);
    }

    /**
     * 是否已经登录
     */
    private boolean isLogin() {
        if (mZegoRoomManager == null) {
            return false;
        }

        return mZegoRoomManager.isLogin();
    }

    /**
     * 判断seats状态是否合法
     */
    private boolean isSeatsValid(List<ZegoChatroomSeat> seats) {
        if (seats == null) {
            return false;
        }

        List<ZegoChatroomUser> users = new ArrayList<>();
        for (ZegoChatroomSeat seat : seats) {
            if (seat.businessCase() == 0) {
                return false;
            }
            if (seat.mExtraInfo != null && seat.mExtraInfo.length() > ZegoChatroomGlobalConfig.sSeatExtraInfoLimitLength) {
                return false;
            }
            if (seat.mStatus == 1) {
                if (users.contains(seat.mZegoUser)) {
                    return false;
                }
                users.add(seat.mZegoUser);
            }
        }
        return true;
    }

    private void joinChatroomInner(String roomID, String roomName) {
        ZLog.d(TAG, "joinChatroomInner roomID: " + roomID + ", roomName: " + roomName);
        loginRoom(roomID, roomName, null);
    }

    /**
     * With isStrict, the seat at mIndex must hold the operation's user, and it must also pass the
     * businessCase check below. Without isStrict, a valid user is accepted at once, because the
     * seat is later found by that user and may not exist at all. Otherwise only the seat at mIndex
     * is checked.
     */
    private boolean judgeBlankOperationIsValidForSeats(ZegoChatroomSeatBlankMetaOperation metaOperation,
                                                       List<ZegoChatroomSeat> seats) {
        if (metaOperation.isStrict) {
            ZegoChatroomSeat targetSeat = seats.get(metaOperation.mIndex);
            if (!metaOperation.mUser.equals(targetSeat.mZegoUser)) {
                return false;
            }
        } else if (metaOperation.mUser != null && metaOperation.mUser.isValid()) {
            return true;
        }

        ZegoChatroomSeat targetSeat = seats.get(metaOperation.mIndex);
        return targetSeat.businessCase() != 0;
    }

    /**
     * Cases 1 and 2 accept any close or open request; case 3 only accepts opening (isClose false);
     * any other case is rejected.
     */
    private boolean judgeCloseOperationIsValidForSeats(ZegoChatroomSeatCloseMetaOperation metaOperation,
                                                       List<ZegoChatroomSeat> seats) {
        ZegoChatroomSeat targetSeat = seats.get(metaOperation.mIndex);
        switch (targetSeat.businessCase()) {
            case 1:
            case 2:
                return true;

            case 3:
                return !metaOperation.isClose;

            default:
                break;
        }

        return false;
    }

    /**
     * 判断麦位静音操作是否合理
     */
    private boolean judgeMuteOperationIsValidForSeats(ZegoChatroomSeatMuteMetaOperation metaOperation,
                                                      List<ZegoChatroomSeat> seats) {
        ZegoChatroomSeat targetSeat = seats.get(metaOperation.mIndex);

        return targetSeat.businessCase() != 0;
    }

    /**
     * 判断操作是否合法
     */
    private boolean judgeOperationIsValidForSeats(ZegoChatroomSeatMetaOperation operation,
                                                  List<ZegoChatroomSeat> copySeats) {
        ZLog.v(TAG, "judgeOperationIsValidForSeats operation: %1$s, copySeats: %2$s", operation, copySeats);
        // 基本判断
        if (!operation.isValid()) {
            return false;
        }
        if (operation.mIndex >= copySeats.size()) {
            return false;
        }

        switch (operation.mType) {
            case ZegoChatroomSeatMetaOperationType.None:
                return false;

            case ZegoChatroomSeatMetaOperationType.Blank:
                return operation instanceof ZegoChatroomSeatBlankMetaOperation
                    && judgeBlankOperationIsValidForSeats((ZegoChatroomSeatBlankMetaOperation)operation, copySeats);

            case ZegoChatroomSeatMetaOperationType.Publish:
                return operation instanceof ZegoChatroomSeatPublishMetaOperation
                    && judgePublishOperationIsValidForSeats((ZegoChatroomSeatPublishMetaOperation)operation, copySeats);

            case ZegoChatroomSeatMetaOperationType.Close:
                return operation instanceof ZegoChatroomSeatCloseMetaOperation
                    && judgeCloseOperationIsValidForSeats((ZegoChatroomSeatCloseMetaOperation)operation, copySeats);

            case ZegoChatroomSeatMetaOperationType.Mute:
                return operation instanceof ZegoChatroomSeatMuteMetaOperation
                    && judgeMuteOperationIsValidForSeats((ZegoChatroomSeatMuteMetaOperation)operation, copySeats);

            case ZegoChatroomSeatMetaOperationType.SetExtraInfo:
                return operation instanceof ZegoChatroomSeatSetExtraInfoMetaOperation
                    && judgeSetExtraInfoOperationIsValidForSeats((ZegoChatroomSeatSetExtraInfoMetaOperation)operation,
                    copySeats);

            default:
                break;
        }

        return false;
    }

    /**
     * 判断上麦操作是否合理
     */
    private boolean judgePublishOperationIsValidForSeats(ZegoChatroomSeatPublishMetaOperation metaOperation,
                                                         List<ZegoChatroomSeat> seats) {
        ZegoChatroomSeat userSeat = getSeatFromSeatsForUser(seats, metaOperation.mUser);
        ZegoChatroomSeat targetSeat = seats.get(metaOperation.mIndex);

        // 用户已在其他麦位上
        if (userSeat != null && !userSeat.equals(targetSeat)) {
            return false;
        }

        switch (targetSeat.businessCase()) {
            case 1:
                return true;
            case 3:
                return targetSeat.mZegoUser.equals(metaOperation.mUser);

            default:
                return false;
        }
    }

    /**
     * 判断操作后的麦位是否被业务回调认为合法
     */
    private boolean judgeSeatExtraInfoIsValidForSeatsByUser(ZegoChatroomSeatMetaOperation metaOperation, List<ZegoChatroomSeat> seats) {
        boolean isPreHasSeatExtraInfo = false;
        for (ZegoChatroomSeat seat : seats) {
            if (!TextUtils.isEmpty(seat.mExtraInfo)) {
                isPreHasSeatExtraInfo = true;
                break;
            }
        }

        boolean isSeatExtraInfoNow = metaOperation instanceof  ZegoChatroomSeatSetExtraInfoMetaOperation;
        // 麦位上没有extraInfo，且此次也不是设置extraInfo的操作，直接通过
        if (!isPreHasSeatExtraInfo && !isSeatExtraInfoNow) {
            return true;
        }

        // The operation is simulated on a clone from a deep copy, so the seats passed in stay
        // unchanged for the real transform that follows.
        List<ZegoChatroomSeat> copySeats = ZegoChatroomSeat.deepCopySeats(seats);

        ZegoChatroomSeat originSeat = getSeatByOperation(metaOperation, copySeats);
        ZegoChatroomSeat seat = originSeat == null? null : originSeat.clone();
        int index = copySeats.indexOf(seat);

        // For a Blank operation this also writes the resolved index into the operation itself (-1
        // when the user holds no seat), the same value the real transform writes next.
        transformSelectedSeatStatusWithOperation(metaOperation, seat, index);

        // A Blank operation whose user holds no seat has nothing to check.
        if (metaOperation.mIndex == -1) {
            return true;
        }

        for (ZegoChatroomCallback callback : mZegoChatroomCallbacks) {
            if (callback.isSeatInvalidForSeats(seat, metaOperation.mIndex, copySeats)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断设置麦位信息操作是否合理
     */
    private boolean judgeSetExtraInfoOperationIsValidForSeats(ZegoChatroomSeatSetExtraInfoMetaOperation metaOperation,
                                                              List<ZegoChatroomSeat> seats) {
        ZegoChatroomSeat targetSeat = seats.get(metaOperation.mIndex);

        return targetSeat.businessCase() != 0;
    }

    /**
     * 判断是否需要静音该用户的流
     */
    private void judgeShouldMuteUserLive(ZegoChatroomUser user) {
        ZegoUser zegoUserForMixTarget = ZegoChatroomLiveMixStrategy.userForMixTarget();
        ZegoChatroomUser chatroomUserForMixTarget = ZegoChatroomUser.initWithZegoUser(zegoUserForMixTarget);
        boolean isMixStreamUser = chatroomUserForMixTarget.equals(user);

        boolean isShouldMute = false;
        if (isMixStreamUser) {
            isShouldMute = !mLiveConfig.isMixStreamMode();
        } else {
            ZegoChatroomSeat seat = getSeatFromSeatsForUser(mSeats, user);

            // 不在麦位上或者麦位被禁音时，静音
            if (seat == null || seat.isMute) {
                isShouldMute = true;
            }
        }

        ZLog.d(TAG, "judgeShouldMuteUserLive isMixStreamUser: " + isMixStreamUser + " shouldMute: " + isShouldMute);

        muteUser(isShouldMute, user);
    }

    /**
     * Re-runs the mute decision for every user the room manager reports as live; called after each
     * seat update and after play volume changes.
     */
    private void judgeShouldMuteUserLiveFromLiveInfos() {
        if (mZegoRoomManager == null) {
            return;
        }
        for (ZegoUser zegoUser : mZegoRoomManager.liveUsers()) {
            judgeShouldMuteUserLive(ZegoChatroomUser.initWithZegoUser(zegoUser));
        }
    }

    /**
     * The optional block only sees success; on failure the room state is reset unless auto
     * reconnect is on, and LoginFailed always goes through the status machine. Successful login
     * status changes are driven by onLoginEventOccur, not by this callback.
     */
    private void loginRoom(String roomID, String roomName, final CompletionCallback callbackBlock) {
        ZLog.d(TAG, "loginRoom roomID: %1$s, roomName: %2$s, isAutoReconnectRoom: %3$b",
                roomID, roomName, isAutoReconnectRoom);
        ZegoRoomInfo roomInfo = new ZegoRoomInfo(roomID, roomName, sUser.toZegoUser());
        mZegoRoomManager.joinRoom(roomInfo, new ZegoLoginRoomCallback() {
            @Override
            public void onLoginRoom(ResultCode resultCode) {
                ZLog.d(TAG, "ZegoRoomManager.joinRoom onLoginRoom resultCode: %1$s, isAutoReconnectRoom: %2$b",
                        resultCode, isAutoReconnectRoom);

                // 自动重连的情况是不需要reset的
                if (resultCode.isSuccess()) {
                    if (callbackBlock != null) {
                        callbackBlock.onCompletion(true);
                    }
                } else {
                    if (!isAutoReconnectRoom) {
                        reset();
                    }
                    updateLoginStatusWithLoginEvent(ZegoChatroomLoginEvent.LoginFailed, resultCode);
                }
            }
        });
    }

    /**
     * 设置音量等于0等同于禁音
     */
    private void muteUser(boolean isShouldMute, ZegoChatroomUser user) {
        ZLog.d(TAG, "muteUser shouldMute: %1$b, user: %2$s", isShouldMute, user);
        int volume;
        if (!isShouldMute) {
            volume = sUser.equals(user)? mLocalVolume : mRemoteVolume;
        } else {
            volume = 0;
        }

        setUserVolume(volume, user);
    }

    /**
     * 收到麦位更新信息
     */
    private void onReceiveSeatUpdateInfo(@NonNull ZegoChatroomSeatUpdateInfo seatUpdateInfo) {
        final List<ZegoChatroomSeat> oldSeats = mSeats;
        ZLog.d(TAG, "onReceiveSeatUpdateInfo info: %1$s, oldSeats: %2$s", seatUpdateInfo.toString(), oldSeats);

        // 最新的seats
        setSeats(seatUpdateInfo.mSeats);

        // 混流模式分析
        analyzeMixStreamMode();

        // 开播状态分析
        analyzeLiveStatus();

        // 分析广播信息
        analyzeOperationWithInfo(seatUpdateInfo, oldSeats);

        // 分析开播用户
        judgeShouldMuteUserLiveFromLiveInfos();

        analyzeStatusAndCallCallbackIfNeed(seatUpdateInfo.mSeats, oldSeats);
    }

    /**
     * Handles a sound level forwarded in the mixed stream by a publisher on a seat. The user is
     * looked up by a placeholder user carrying only the received userID, and listeners get the
     * seat's own user. Any parse or lookup exception is logged at verbose level and dropped.
     */
    private void onRecvMixStreamSoundLevelContent(byte[] content) {
        try {
            // Decoded with the platform default charset, matching getBytes() on the sending side.
            String strContent = new String(content);
            ZLog.v(TAG, "onRecvMixStreamSoundLevelContent strContent: " + strContent);

            JSONObject jsonObject = new JSONObject(strContent);

            String userID = jsonObject.getString(ZEGO_CHATROOM_MIX_STREAM_SOUND_LEVEL_UID_KEY);
            final double soundLevel = jsonObject.getDouble(ZEGO_CHATROOM_MIX_STREAM_CAPTURE_SOUND_LEVEL_KEY);

            ZegoChatroomUser fakeUser = new ZegoChatroomUser();
            fakeUser.userID = userID;
            fakeUser.userName = "fakeUser";
            final ZegoChatroomSeat seat = getSeatFromSeatsForUser(mSeats, fakeUser);

            boolean isOnMic = seat != null;

            ZLog.v(TAG, "onRecvMixStreamSoundLevelContent onGetSoundLevel seat: %1$s," +
                    " soundLevel: %2$.2f, isOnMic: %3$b", seat, (float)soundLevel, isOnMic);

            if (!isOnMic) {
                return;
            }

            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
                        chatroomCallback.onSoundLevelUpdate(seat.mZegoUser, (float)soundLevel);
                    }
                }
            });
        } catch (Exception e) {
            ZLog.v(TAG, "onRecvMixStreamSoundLevelContent e: " + e.getMessage());
        }
    }

    /**
     * The seat and user event methods below share one pattern: log, then post to the main thread,
     * where the listener list is iterated at run time.
     */
    private void onSeatClose(final ZegoChatroomUser fromUser, final boolean isClose, final int index) {
        ZLog.d(TAG, "onSeatClose fromUser: %1$s, isClose: %2$b, index: %3$d", fromUser, isClose, index);

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
                    chatroomCallback.onSeatClose(fromUser, isClose, index);
                }
            }
        });
    }

    private void onSeatExtraInfoUpdate(final ZegoChatroomUser fromUser, final String seatExtraInfo, final int index) {
        ZLog.d(TAG, "onSeatExtraInfoUpdate fromUser: %1$s, seatExtraInfo: %2$s, index: %3$d",
                fromUser, seatExtraInfo, index);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
                    chatroomCallback.onSeatExtraInfoUpdate(fromUser, seatExtraInfo, index);
                }
            }
        });
    }

    private void onSeatMute(final ZegoChatroomUser fromUser, final boolean isMute, final int index) {
        ZLog.d(TAG, "onSeatMute fromUser: %1$s, isMute: %2$b, index: %3$d", fromUser, isMute, index);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
                    chatroomCallback.onSeatMute(fromUser, isMute, index);
                }
            }
        });
    }

    /**
     * 同步seats失败
     */
    private void onSyncCompleteError(ResultCode resultCode) {
        updateLoginStatusWithLoginEvent(ZegoChatroomLoginEvent.SyncSeatsFailed, resultCode);
        isSeatSyncError = true;
        leaveRoom();
    }

    /**
     * 用户换麦
     */
    private void onUserChangeSeat(final ZegoChatroomUser user, final int fromIndex, final int toIndex) {
        ZLog.d(TAG, "onUserChangeSeat user: %1$s, fromIndex: %2$d, toIndex: %3$d", user, fromIndex, toIndex);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
                    chatroomCallback.onUserChangeSeat(user, fromIndex, toIndex);
                }
            }
        });
    }

    /**
     * 踢离用户
     */
    private void onUserKickOut(final ZegoChatroomUser fromUser, final ZegoChatroomUser toUser, final int fromIndex) {
        ZLog.d(TAG, "onUserKickOut fromUser: %1$s, toUser: %2$s, fromIndex: %3$d", fromUser, toUser, fromIndex);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
                    chatroomCallback.onUserKickOut(fromUser, toUser, fromIndex);
                }
            }
        });
    }

    /**
     * 用户离开位置
     */
    private void onUserLeaveSeat(final ZegoChatroomUser user, final int fromIndex) {
        ZLog.d(TAG, "onUserLeaveSeat, user: %1$s, fromIndex: %2$d", user, fromIndex);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
                    chatroomCallback.onUserLeaveSeat(user, fromIndex);
                }
            }
        });
    }

    /**
     * 邀请用户上麦
     */
    private void onUserPickUp(final ZegoChatroomUser fromUser, final ZegoChatroomUser toUser, final int index) {
        ZLog.d(TAG, "onUserPickUp fromUser: %1$s, toUser: %2$s, index: %3$d", fromUser, toUser, index);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
                    chatroomCallback.onUserPickUp(fromUser, toUser, index);
                }
            }
        });
    }

    /**
     * 用户上麦
     */
    private void onUserTakeSeat(final ZegoChatroomUser user, final int index) {
        ZLog.d(TAG, "onUserTakeSeat user: %1$s, index: %2$d", user, index);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
                    chatroomCallback.onUserTakeSeat(user, index);
                }
            }
        });
    }

    /**
     * Applies a delta user list: flag 1 adds to the known set and the join list, flag 2 removes
     * and adds to the leave list, other flags are ignored. Each IM listener receives the join and
     * leave arrays only when non-empty, called directly on the delivering thread.
     */
    private void onUserUpdateIncrease(ZegoUserState[] userStateList) {
        Set<ZegoChatroomUser> joinList = new HashSet<>();
        Set<ZegoChatroomUser> leaveList = new HashSet<>();

        for (ZegoUserState userState : userStateList) {
            ZegoChatroomUser user = new ZegoChatroomUser();
            user.userID = userState.userID;
            user.userName = userState.userName;

            switch (userState.updateFlag) {
                case 1:
                    joinList.add(user);
                    mCurrentUserSet.add(user);
                    break;

                case 2:
                    leaveList.add(user);
                    mCurrentUserSet.remove(user);
                    break;

                default:
                    break;
            }
        }

        ZLog.d(TAG, "onUserJoin onUserLeave joinUserList: %1$s, leaveUserList: %2$s", joinList, leaveList);

        for (ZegoChatroomIMCallback imCallback : mZegoChatroomIMCallbacks) {
            if (!joinList.isEmpty()) {
                imCallback.onUserJoin(joinList.toArray(new ZegoChatroomUser[0]));
            }
            if (!leaveList.isEmpty()) {
                imCallback.onUserLeave(leaveList.toArray(new ZegoChatroomUser[0]));
            }
        }
    }

    /**
     * Turns a full user list into join and leave sets by diffing against the known users, then
     * replaces the known set. Example: known {A, B} and received {B, C} give join {C}, leave {A},
     * and known becomes {B, C}.
     */
    private void onUserUpdateTotal(ZegoUserState[] srcUserStateList) {
        Set<ZegoChatroomUser> itemList = new HashSet<>(srcUserStateList.length);
        for (ZegoUserState state : srcUserStateList) {
            ZegoChatroomUser item = new ZegoChatroomUser();
            item.userID = state.userID;
            item.userName = state.userName;

            itemList.add(item);
        }

        Set<ZegoChatroomUser> joinList = new HashSet<>(itemList);
        Set<ZegoChatroomUser> leaveList = new HashSet<>(mCurrentUserSet);

        joinList.removeAll(mCurrentUserSet);
        leaveList.removeAll(itemList);

        mCurrentUserSet.clear();
        mCurrentUserSet.addAll(itemList);

        ZLog.d(TAG, "onUserJoin onUserLeave joinUserList: %1$s, leaveUserList: %2$s", joinList, leaveList);

        for (ZegoChatroomIMCallback imCallback : mZegoChatroomIMCallbacks) {
            if (!joinList.isEmpty()) {
                imCallback.onUserJoin(joinList.toArray(new ZegoChatroomUser[0]));
            }
            if (!leaveList.isEmpty()) {
                imCallback.onUserLeave(leaveList.toArray(new ZegoChatroomUser[0]));
            }
        }
    }

    /**
     * A null state or one that cannot be parsed is logged and ignored, leaving the current seats
     * unchanged.
     */
    private void parseAndSetSeatInfo(String currentState) {
        if (currentState == null) {
            ZLog.e(TAG, "TextUtils.isEmpty(currentState) == true" +
                    " ?? 不该出现这种情况，请确认调用此方法的时机。");
            return;
        }

        ZegoChatroomSeatUpdateInfo info = ZegoChatroomSeatUpdateInfo.infoFromJsonString(currentState);
        if (info == null) {
            ZLog.e(TAG, "info == null，请查看日志确定问题！");
            return;
        }

        onReceiveSeatUpdateInfo(info);
    }

    /**
     * Leaves the room, releases the SDK and managers, clears the chatroom listeners, and drops the
     * singleton so the next shared() builds a new one. setupContext refuses to run while an
     * instance exists, so this is also the way to call it again.
     */
    public static void releaseShared() {
        ZLog.i(TAG, "ZegoChatroom release shared sInstance: " + sInstance
                + " mZegoLiveRoom: " + (sInstance == null? null : sInstance.mZegoLiveRoom));
        if (sInstance != null) {
            sInstance.leaveRoom();
            sInstance.releaseZegoLiveRoom();
            sInstance.mZegoChatroomCallbacks.clear();

            // 最后释放单例
            sInstance = null;
        }
    }

    /**
     * 释放LiveRoom SDK相关的Manager
     */
    private void releaseZegoLiveRoom() {
        ZLog.d(TAG, "releaseZegoLiveRoom sInstance.mZegoLiveRoom = " + mZegoLiveRoom);

        if (mZegoStateSyncManager != null) {
            mZegoStateSyncManager.removeStatesUpdateCallback(this);
            mZegoStateSyncManager = null;
        }

        if (mZegoRoomManager != null) {
            mZegoRoomManager.removeManagerCallback(this);
            mZegoRoomManager.removeLiveStatusCallback(this);
            mZegoRoomManager.setSoundLevelMonitor(false);
            mZegoRoomManager.release();
            mZegoRoomManager = null;
        }

        if (mAutoKickOutManager != null) {
            mAutoKickOutManager.setOnAutoKickOutCallback(null);
            mAutoKickOutManager.reset();
            mAutoKickOutManager = null;
        }

        if (mLiveMixStrategy != null) {
            mLiveMixStrategy = null;
        }

        if (mMusicPlayer != null) {
            mMusicPlayer= null;
        }

        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.setZegoIMCallback(null);
            mZegoLiveRoom.unInitSDK();
            isHaveInitSDK = false;
            mZegoLiveRoom = null;
        }
    }

    /**
     * Clears per-room state only: seats, group state, the user state flag, extra info and user
     * tracking. Managers, the SDK instance, listeners and user settings such as volumes and mute
     * are kept for the next join. mEnableUserStateUpdate is cleared too, so it has to be set again
     * before each join.
     */
    private void reset() {
        ZLog.d(TAG, "reset()");
        if (mMusicPlayer != null) {
            mMusicPlayer.stop();
        }
        if (mAutoKickOutManager != null) {
            mAutoKickOutManager.reset();
        }

        // seat相关的标志
        mSeats = null;
        mLiveConfig = null;
        mInitialSeats = null;
        isWaitSeatsSyncForTakeSeat = false;
        isDefaultSeatsOnMic = false;
        isSeatSyncError = false;
        isRunGroupOperation = false;
        mBusinessOperations = null;
        mGroupCallbacks = null;

        mEnableUserStateUpdate = false;
        mEnableUserStateUpdateInner = false;

        // extra info
        mLocalCustomExtraInfo = "";
        mLocalInternalUseExtraInfo = "";

        // 清空user相关
        mCustomExtraInfoMap.clear();
        mInternalUseExtraInfoMap.clear();
        mCurrentUserSet.clear();
    }

    /**
     * Sends the local capture level in the mixed stream's side info so listeners playing only the
     * mix can still show per-user levels; payload example {"i":"u1","s":42.0} with the sound-level
     * type tag.
     */
    private void sendCaptureSoundLevel(float captureSoundLevel) {
        ZLog.v(TAG, "sendCaptureSoundLevel captureSoundLevel: " + captureSoundLevel + "sUser: " + sUser);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ZEGO_CHATROOM_MIX_STREAM_SOUND_LEVEL_UID_KEY, sUser.userID);
            jsonObject.put(ZEGO_CHATROOM_MIX_STREAM_CAPTURE_SOUND_LEVEL_KEY, captureSoundLevel);

            sendMediaSideInfoInner(jsonObject.toString().getBytes(),
                    ZEGO_CHATROOM_MEDIA_SIDE_INFO_TYPE_MIX_STREAM_SOUND_LEVEL);
        } catch (JSONException e) {
            ZLog.e(TAG, "onCaptureSoundLevelUpdate " + e.getMessage());
        }
    }

    /**
     * 发送自定义流内数据
     */
    private void sendMediaSideInfo(byte[] content) {
        sendMediaSideInfoInner(content, ZEGO_CHATROOM_MEDIA_SIDE_INFO_TYPE_CUSTOM);
    }

    /**
     * Builds a packet of the type's bytes from intToBytesBig followed by the raw content; array()
     * returns the whole backing buffer, whose size is exactly the two parts, so the flip does not
     * change what is sent. Nothing is sent while not logged in.
     */
    private void sendMediaSideInfoInner(byte[] content, int mediaSideInfoType) {
        if (!isLogin()) {
            ZLog.w(TAG, "sendMediaSideInfoInner isLogin() false!!");
            return;
        }

        byte[] typeBytes = MediaSideInfoPacketHelper.intToBytesBig(mediaSideInfoType);

        ByteBuffer sendContent = ByteBuffer.allocate(typeBytes.length + content.length);

        sendContent.put(typeBytes);
        sendContent.put(content);
        sendContent.flip();

        mZegoRoomManager.sendMediaSideInfo(sendContent.array());
    }

    /**
     * null is treated as "", and an unchanged value returns early so the same packed extra info is
     * not resent.
     */
    private void setCustomExtraInfo(String customExtraInfo) {
        ZLog.d(TAG, "setCustomExtraInfo customExtraInfo: " + customExtraInfo
                + ", mLocalCustomExtraInfo: " + mLocalCustomExtraInfo);
        if (customExtraInfo == null) {
            customExtraInfo = "";
        }

        if (customExtraInfo.equals(mLocalCustomExtraInfo)) {
            return;
        }

        mLocalCustomExtraInfo = customExtraInfo;

        setExtraInfoInner(mLocalCustomExtraInfo, mLocalInternalUseExtraInfo);
    }

    /**
     * With no room manager yet, the value is only kept in the local fields; it is not resent when
     * the manager is created.
     */
    private void setExtraInfoInner(String customExtraInfo, String internalUseExtraInfo) {
        ZLog.d(TAG, "setExtraInfoInner customExtraInfo: %1$s, internalUseExtraInfo: %2$s, mZegoRoomManager: %3$s",
                customExtraInfo, internalUseExtraInfo, mZegoRoomManager);
        String packExtraInfo = genPackExtraInfo(customExtraInfo, internalUseExtraInfo);
        if (TextUtils.isEmpty(packExtraInfo)) {
            return;
        }

        if (mZegoRoomManager != null) {
            mZegoRoomManager.setLiveExtraInfo(packExtraInfo);
        }
    }

    private void setInternalUseExtraInfo(String internalUseExtraInfo) {
        ZLog.d(TAG, "setInternalUseExtraInfo internalUseExtraInfo: " + internalUseExtraInfo
                + ", mLocalInternalUseExtraInfo: " + mLocalInternalUseExtraInfo);

        if (internalUseExtraInfo == null) {
            internalUseExtraInfo = "";
        }

        if (internalUseExtraInfo.equals(mLocalInternalUseExtraInfo)) {
            return;
        }

        mLocalInternalUseExtraInfo = internalUseExtraInfo;

        setExtraInfoInner(mLocalCustomExtraInfo, mLocalInternalUseExtraInfo);
    }

    /**
     * The log manager needs the Application, so the level is only applied once setupContext has
     * run; setupContext calls this again with the stored flag.
     */
    public static void setLogVerbose(boolean isVerbose) {
        ZegoChatroom.isVerbose = isVerbose;

        if (sApplication != null) {
            ZegoLogManager.getInstance().setLogLevelSaveFile(2);
            ZegoLogManager.getInstance().setLogLevelSaveList(2);

            int logLevel = ZegoChatroom.isVerbose? 3 : 2;
            ZegoLogManager.getInstance().startTrace(sApplication, logLevel);
        }
    }

    /**
     * Stored statically for initGlobalConfig; only keys that code reads have an effect.
     */
    public static void setParameters(String key, String value) {
        ZLog.i(TAG, "setParameters key: " + key + ", value: " + value);
        sParameters.put(key, value);
    }

    /**
     * The auto kick-out manager receives the new list synchronously, and the listeners receive the
     * same list instance later on the main thread.
     */
    private void setSeats(final List<ZegoChatroomSeat> seats) {
        mSeats = seats;
        ZLog.d(TAG, "onSeatsUpdate seats: %1$s", seats);

        mAutoKickOutManager.seatsUpdate(seats);

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
                    chatroomCallback.onSeatsUpdate(seats);
                }
            }
        });
    }

    /**
     * Static SDK switches that apply to ZegoLiveRoom instances as a whole; the test flag also
     * turns on SDK verbose logging.
     */
    public static void setUseTestEnv(boolean isUseTestEnv) {
        ZegoLiveRoom.setTestEnv(isUseTestEnv);
        ZegoLiveRoom.setVerbose(isUseTestEnv);
    }

    private void setUserVolume(int volume, ZegoChatroomUser user) {
        ZLog.d(TAG, "setUserVolume volume: %1$d, user: %2$s, mZegoRoomManager: %3$s", volume, user, mZegoRoomManager);
        if (mZegoRoomManager == null) {
            return;
        }

        mZegoRoomManager.setVolumeForUser(volume, user.toZegoUser());
    }

    /**
     * The audio device mode is a static SDK setting, so changing it means releasing the current
     * instance and managers and building a new ZegoLiveRoom; initializeManagerIfNeeded then
     * recreates the managers. The first join with mode 0 matches the field default and changes
     * nothing.
     */
    private void setupAudioDeviceModeIfNeeded(int audioDeviceMode) {
        if (mAudioDeviceMode == audioDeviceMode) {
            return;
        }

        ZLog.d(TAG, "setupAudioDeviceModeIfNeeded() audioDeviceMode has change so releaseZegoLiveRoom and manager");

        releaseZegoLiveRoom();
        ZegoLiveRoom.setAudioDeviceMode(audioDeviceMode);
        mZegoLiveRoom = new ZegoLiveRoom();
        mAudioDeviceMode = audioDeviceMode;
    }

    /**
     * The IM callback is removed again in releaseZegoLiveRoom; both must be set on every new
     * ZegoLiveRoom instance, which configBeforeLogin does on each join.
     */
    private void setupCallback() {
        mZegoLiveRoom.setZegoAVEngineCallback(this);
        mZegoLiveRoom.setZegoIMCallback(this);
    }

    /**
     * Keeps the config for later mix-mode and mute decisions and applies the audio settings to the
     * current instance. The ultra-source preference is a global SDK config string, "1" or "0".
     */
    private void setupConfig(@NonNull ZegoChatroomLiveConfig config) {
        ZLog.d(TAG, "setupConfig config: " + config);
        mLiveConfig = config;
        mZegoLiveRoom.setAudioBitrate(config.getBitrate());
        mZegoLiveRoom.setAudioChannelCount(config.getAudioChannelCount());

        mZegoLiveRoom.enableNoiseSuppress(config.mEnableANS);
        mZegoLiveRoom.enableAGC(config.mEnableAGC);
        mZegoLiveRoom.enableDTX(config.isEnableDTX());
        mZegoLiveRoom.enableVAD(config.isEnableVAD());
        mZegoLiveRoom.enableTrafficControl(4, config.isEnableTrafficControl());
        mZegoLiveRoom.enableAECWhenHeadsetDetected(config.isEnableAECWhenHeadsetDetected());
        mZegoLiveRoom.setLatencyMode(config.getLatencyMode());

        ZegoLiveRoom.setConfig("prefer_play_ultra_source=" + (config.isPreferPlayUltraSource()? "1": "0"));
    }

    /**
     * Must run before shared(). It returns false while an instance exists and throws for a null or
     * invalid user. It stores the app ID, the sign and a clone of the user statically, registers
     * the application context with the SDK, and reapplies the log level.
     */
    public static boolean setupContext(Context context, ZegoChatroomUser user, long appID, byte[] appSign) {
        ZLog.i(TAG, "setupContext context: %1$s, user: %2$s, appID: %3$d, appSign.length: %4$d",
                context, user, appID, appSign.length);

        if (sInstance != null) {
            ZLog.w(TAG, "ZegoChatroom setupContext sInstance != null，" +
                    "请先执行setupContext()方法后，再尝试获取sInstance");
            return false;
        }

        if (user == null || !user.isValid()) {
            throw new IllegalArgumentException("用户无效，user不能为null，并且user.userID和user.userName " +
                    "不能是null或者\"\"");
        }

        ZegoChatroom.sAppID = appID;
        ZegoChatroom.sAppSign = appSign;
        ZegoChatroom.sUser = user.clone();

        sApplication = (Application) context.getApplicationContext();

        ZegoLiveRoom.setSDKContext(new ZegoLiveRoom.SDKContext() {
            @Override
            @NonNull
            public Application getAppContext() {
                return sApplication;
            }

            @Override
            @Nullable
            public String getSoFullPath() {
                return null;
            }

            @Override
            @Nullable
            public String getLogPath() {
                return null;
            }
        });

        setLogVerbose(isVerbose);

        ZLog.i(TAG, "ZegoChatroomSDK version: 20200811_2150_9d7a03e");

        return true;
    }

    /**
     * Creates the singleton lazily; it throws when setupContext has not provided the application,
     * a positive app ID, a non-empty sign and a valid user.
     */
    public static ZegoChatroom shared() {
        if (sInstance == null) {
            if (sApplication == null || sAppID <= 0 || sAppSign == null || sAppSign.length == 0
                    || !sUser.isValid()) {
                ZLog.w(TAG, "get ZegoChatroom shared() invalid params, return null");

                throw new RuntimeException("must call setupContext(Context, ZegoUser, long, byte[]) before any other methods");
            }

            sInstance = new ZegoChatroom();
        }

        ZLog.v(TAG, "get ZegoChatroom shared sInstance: " + sInstance);
        return sInstance;
    }

    /**
     * Fetches the existing seats state. If the room has no seats state yet, it creates one from
     * mInitialSeats through initSeatsInfo. Any other failure ends the login through
     * onSyncCompleteError, so the completion callback is only reached on success.
     */
    private void syncSeatUpdateInfo(final CompletionCallback completionCallback) {
        ZLog.d(TAG, "syncSeatUpdateInfo callback: " + completionCallback);
        mZegoStateSyncManager.syncStates(new String[] {SEATS_RELIABLE_MESSAGE_TYPE}, new ZegoSyncStateCallback() {
            @Override
            public void onSyncState(ResultCode resultCode) {
                ZLog.d(TAG, "syncSeatUpdateInfo syncStates onSyncState resultCode: " + resultCode);
                if (resultCode.isSuccess()) {
                    if (completionCallback != null) {
                        completionCallback.onCompletion(true);
                    }
                } else {
                    // 如果是麦位不存在，则初始化麦位
                    boolean isSeatsNotInitialed = resultCode.getCode() == ZegoStateSyncErrorHelper.kZegoStateSyncErrorNoStateType;
                    ZLog.d(TAG, "syncSeatUpdateInfo isSeatsNotInitialed: " + isSeatsNotInitialed);
                    if (isSeatsNotInitialed) {
                        initSeatsInfo(mInitialSeats, completionCallback);
                    } else {
                        onSyncCompleteError(resultCode);
                    }
                }
            }
        });
    }

    /**
     * 把BLANK操作，转换成麦位的状态
     */
    private void transformSeatStatusWithBlankOperation(ZegoChatroomSeatBlankMetaOperation metaOperation,
                                                       ZegoChatroomSeat seat, int index) {
        if (seat == null) {
            metaOperation.mIndex = -1;
            return;
        }

        if (metaOperation.mUser != null) {
            metaOperation.mIndex = index;
        }

        seat.mStatus = 0;
        seat.mZegoUser = null;
    }

    /**
     * 把CLOSE操作，转换成麦位的状态
     */
    private void transformSeatStatusWithCloseOperation(ZegoChatroomSeatCloseMetaOperation metaOperation,
                                                       ZegoChatroomSeat seat) {
        // Opening a seat sets status 0, the same status an emptied seat gets.
        seat.mStatus = metaOperation.isClose? 2 : 0;
    }

    /**
     * 把MUTE操作，转换成麦位的状态
     */
    private void transformSeatStatusWithMuteOperation(ZegoChatroomSeatMuteMetaOperation metaOperation,
                                                      ZegoChatroomSeat seat) {
        seat.isMute = metaOperation.isMute;
    }

    /**
     * 单一元操作，映射到麦位状态
     */
    private void transformSeatStatusWithOperation(ZegoChatroomSeatMetaOperation metaOperation,
                                                  List<ZegoChatroomSeat> copySeats) {

        ZegoChatroomSeat seat = getSeatByOperation(metaOperation, copySeats);

        transformSelectedSeatStatusWithOperation(metaOperation, seat, copySeats.indexOf(seat));
    }

    /**
     * 把上麦操作，转换成麦位的状态
     */
    private void transformSeatStatusWithPublishOperation(ZegoChatroomSeatPublishMetaOperation metaOperation,
                                                         ZegoChatroomSeat seat) {
        seat.mStatus = 1;
        seat.mZegoUser = metaOperation.mUser;
    }

    /**
     * 把SET_EXTRA_INFO操作，转换成麦位的状态
     */
    private void transformSeatStatusWithSetExtraInfoOperation(ZegoChatroomSeatSetExtraInfoMetaOperation metaOperation,
                                                              ZegoChatroomSeat seat) {
        seat.mExtraInfo = metaOperation.mExtraInfo;
    }

    private void transformSelectedSeatStatusWithOperation(ZegoChatroomSeatMetaOperation metaOperation,
                                                          ZegoChatroomSeat seat, int index) {
        switch (metaOperation.mType) {
            case ZegoChatroomSeatMetaOperationType.None:
                throw new IllegalStateException("operation.mType == None!!");

            case ZegoChatroomSeatMetaOperationType.Blank:
                transformSeatStatusWithBlankOperation((ZegoChatroomSeatBlankMetaOperation)metaOperation, seat, index);
                break;

            case ZegoChatroomSeatMetaOperationType.Publish:
                transformSeatStatusWithPublishOperation((ZegoChatroomSeatPublishMetaOperation)metaOperation, seat);
                break;

            case ZegoChatroomSeatMetaOperationType.Close:
                transformSeatStatusWithCloseOperation((ZegoChatroomSeatCloseMetaOperation)metaOperation, seat);
                break;

            case ZegoChatroomSeatMetaOperationType.Mute:
                transformSeatStatusWithMuteOperation((ZegoChatroomSeatMuteMetaOperation)metaOperation, seat);
                break;

            case ZegoChatroomSeatMetaOperationType.SetExtraInfo:
                transformSeatStatusWithSetExtraInfoOperation((ZegoChatroomSeatSetExtraInfoMetaOperation)metaOperation, seat);
                break;
        }
    }

    /**
     * 更新登录状态
     */
    private void updateLoginStatusWithLoginEvent(int loginEvent, final ResultCode resultCode) {
        ZLog.d(TAG, "updateLoginStatusWithLoginEvent begin currentLoginStatus: %1$s, loginEvent: %2$s," +
                        " resultCode: %3$s", ZegoChatroomLoginStatus.getLoginStatusString(mChatroomLoginStatus),
                ZegoChatroomLoginEvent.getLoginEventString(loginEvent), resultCode);

        int afterLoginStatus = mChatroomLoginStatus;
        switch (mChatroomLoginStatus) {
            case ZegoChatroomLoginStatus.Logout:
                switch (loginEvent) {
                    case ZegoChatroomLoginEvent.Login:
                        afterLoginStatus = ZegoChatroomLoginStatus.StartLogin;
                        break;

                    case ZegoChatroomLoginEvent.LoginFailed:
                    case ZegoChatroomLoginEvent.Logout:
                    case ZegoChatroomLoginEvent.SyncSeatsSuccess:
                    case ZegoChatroomLoginEvent.SyncSeatsFailed:
                        break;

                    default:
                        ZLog.w(TAG, "updateLoginStatusWithLoginEvent status error!! mChatroomLoginStatus = " + mChatroomLoginStatus + " loginEvent = " + loginEvent);
                        break;
                }
                break;

            case ZegoChatroomLoginStatus.StartLogin:
                switch (loginEvent) {
                    case ZegoChatroomLoginEvent.Login:
                        break;

                    case ZegoChatroomLoginEvent.LoginSuccess:
                        afterLoginStatus = ZegoChatroomLoginStatus.SyncingSeats;
                        break;

                    case ZegoChatroomLoginEvent.LoginFailed:
                    case ZegoChatroomLoginEvent.Logout:
                        afterLoginStatus = ZegoChatroomLoginStatus.Logout;
                        break;

                    default:
                        ZLog.w(TAG, "updateLoginStatusWithLoginEvent status error!! mChatroomLoginStatus = "
                                + mChatroomLoginStatus + " loginEvent = " + loginEvent);
                        break;
                }
                break;

            case ZegoChatroomLoginStatus.Login:
                switch (loginEvent) {
                    case ZegoChatroomLoginEvent.Logout:
                    case ZegoChatroomLoginEvent.ReconnectFailed:
                    case ZegoChatroomLoginEvent.KickOut:
                        afterLoginStatus = ZegoChatroomLoginStatus.Logout;
                        break;

                    case ZegoChatroomLoginEvent.TempBroken:
                        afterLoginStatus = ZegoChatroomLoginStatus.TempBroken;
                        break;

                    default:
                        ZLog.w(TAG, "updateLoginStatusWithLoginEvent status error!! mChatroomLoginStatus = "
                                + mChatroomLoginStatus + " loginEvent = " + loginEvent);
                        break;
                }
                break;

            case ZegoChatroomLoginStatus.TempBroken:
                switch (loginEvent) {
                    case ZegoChatroomLoginEvent.Logout:
                    case ZegoChatroomLoginEvent.ReconnectFailed:
                    case ZegoChatroomLoginEvent.KickOut:
                        afterLoginStatus = ZegoChatroomLoginStatus.Logout;
                        break;

                    case ZegoChatroomLoginEvent.TempBroken:
                        break;

                    case ZegoChatroomLoginEvent.ReconnectSuccess:
                        afterLoginStatus = ZegoChatroomLoginStatus.Login;
                        break;

                    default:
                        ZLog.w(TAG, "updateLoginStatusWithLoginEvent status error!! mChatroomLoginStatus = "
                                + mChatroomLoginStatus + " loginEvent = " + loginEvent);
                        break;
                }
                break;

            case ZegoChatroomLoginStatus.SyncingSeats:
                switch (loginEvent) {
                    case ZegoChatroomLoginEvent.Logout:
                    case ZegoChatroomLoginEvent.ReconnectFailed:
                    case ZegoChatroomLoginEvent.KickOut:
                    case ZegoChatroomLoginEvent.SyncSeatsFailed:
                        afterLoginStatus = ZegoChatroomLoginStatus.Logout;
                        break;

                    case ZegoChatroomLoginEvent.TempBroken:
                    case ZegoChatroomLoginEvent.ReconnectSuccess:
                        break;

                    case ZegoChatroomLoginEvent.SyncSeatsSuccess:
                        afterLoginStatus = ZegoChatroomLoginStatus.Login;
                        break;

                    default:
                        ZLog.w(TAG, "updateLoginStatusWithLoginEvent status error!! mChatroomLoginStatus = "
                                + mChatroomLoginStatus + " loginEvent = " + loginEvent);
                        break;
                }
                break;

            default:
                break;
        }

        ZLog.d(TAG, "updateLoginStatusWithLoginEvent end currentLoginStatus: %1$s, loginEvent: %2$s," +
                " resultCode: %3$s", ZegoChatroomLoginStatus.getLoginStatusString(afterLoginStatus),
                ZegoChatroomLoginEvent.getLoginEventString(loginEvent), resultCode);

        if (afterLoginStatus == mChatroomLoginStatus) {
            return;
        }

        mChatroomLoginStatus = afterLoginStatus;

        // 内部中间状态，不对外回调
        if (mChatroomLoginStatus == ZegoChatroomLoginStatus.SyncingSeats) {
            return;
        }

        // 内部事件映射为对外事件
        final int callbackLoginEvent;
        // Seat sync results are reported as login results. Example: SyncSeatsFailed in
        // SyncingSeats moves to Logout, and listeners get LoginFailed with the Logout status.
        if (ZegoChatroomLoginEvent.SyncSeatsSuccess == loginEvent) {
            callbackLoginEvent = ZegoChatroomLoginEvent.LoginSuccess;
        } else if (ZegoChatroomLoginEvent.SyncSeatsFailed == loginEvent) {
            callbackLoginEvent = ZegoChatroomLoginEvent.LoginFailed;
        } else {
            callbackLoginEvent = loginEvent;
        }

        final int callbackLoginStatus = afterLoginStatus;
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
                    chatroomCallback.onLoginEventOccur(callbackLoginEvent, callbackLoginStatus, resultCode);
                }
            }
        });
    }

    /**
     * 根据操作（可能是null）更新麦位状态
     */
    @UiThread
    private void updateSeatsWithOperation(final ZegoChatroomSeatBusinessOperation operation,
                                          final ZegoSeatUpdateCallback callback) {
        ZLog.d(TAG, "updateSeatsWithOperation operation: %1$s, callback: %2$s", operation, callback);
        List<ZegoChatroomSeatBusinessOperation> businessOperations = new ArrayList<>();
        if (operation != null) {
            businessOperations.add(operation);
        }

        updateSeatsWithOperations(businessOperations, callback);
    }

    /**
     * 根据操作组合更新麦位状态
     */
    @UiThread
    private void updateSeatsWithOperations(@NonNull final List<ZegoChatroomSeatBusinessOperation> operations,
                                           final ZegoSeatUpdateCallback callback) {
        ZLog.d(TAG, "updateSeatsWithOperations operations: %1$s, callback: %2$s", operations, callback);
        mZegoStateSyncManager.setStateWithStateGenerator(SEATS_RELIABLE_MESSAGE_TYPE, new StateGenerator() {
            @Override
            public String operation(@Nullable String currentState) throws StateGeneratorException {
                ZLog.d(TAG, "updateSeatsWithOperations operation currentState: %1$s, operations: %2$s", currentState, operations);

                // A null current state means the seats state has not been created or synced yet,
                // which callers avoid by requiring login first.
                if (currentState == null) {
                    throw new StateGeneratorException(ZegoStateSyncErrorHelper.kZegoStateSyncErrorIllegalState, "TextUtils.isEmpty(currentState) == true" +
                            " ?? 不该出现这种情况，请确认调用此方法的时机。");
                }

                ZegoChatroomSeatUpdateInfo currentInfo = ZegoChatroomSeatUpdateInfo.infoFromJsonString(currentState);
                if (currentInfo == null) {
                    throw new StateGeneratorException(ZegoStateSyncErrorHelper.ERROR_CODE_OTHER,
                            "info == null，请查看日志确定问题！");
                }

                // 更新到当前麦位上
                List<ZegoChatroomSeat> copySeats = Collections.unmodifiableList(currentInfo.mSeats);

                for (ZegoChatroomSeatBusinessOperation operation : operations) {
                    for (ZegoChatroomSeatMetaOperation metaOperation : operation.getMetaOperations()) {
                        if (!metaOperation.isValid()) {
                            ZLog.d(TAG, "metaOperation.isValid() == false, metaOperation: " + metaOperation);
                            throw new StateGeneratorException(ZegoStateSyncErrorHelper.ERROR_CODE_ILLEGAL_OPERATION,
                                    "metaOperation.isValid() == false");
                        }

                        if (!judgeOperationIsValidForSeats(metaOperation, copySeats)) {
                            ZLog.d(TAG, "judgeOperationIsValidForSeats == false, metaOperation: %1$s, copySeats: %2$s",
                                    metaOperation, copySeats);
                            throw new StateGeneratorException(ZegoStateSyncErrorHelper.ERROR_CODE_ILLEGAL_OPERATION,
                                    "OperationIsValidForSeats() == false");
                        }

                        if (!judgeSeatExtraInfoIsValidForSeatsByUser(metaOperation, copySeats)) {
                            ZLog.d(TAG, "judgeSeatExtraInfoIsValidForSeatsByUser == false, metaOperation: %1$s, copySeats: %2$s",
                                    metaOperation, copySeats);
                            throw new StateGeneratorException(ZegoStateSyncErrorHelper.ERROR_CODE_ILLEGAL_OPERATION,
                                    "judgeSeatExtraInfoIsValidForSeatsByUser() == false");
                        }

                        // 分配麦位
                        transformSeatStatusWithOperation(metaOperation, copySeats);

                        // Leave, change and kick operations are created with fromIndex -1; the
                        // index found by the Blank step is copied back so the broadcast names the
                        // seat that was actually freed.
                        if (metaOperation.mType == ZegoChatroomSeatMetaOperationType.Blank) {
                            if (operation.getOperationType() == ZegoChatroomSeatBusinessOperation.BUSINESS_OPERATION_TYPE_LEAVE_SEAT
                                    || operation.getOperationType() == ZegoChatroomSeatBusinessOperation.BUSINESS_OPERATION_TYPE_CHANGE_SEAT
                                    || operation.getOperationType() == ZegoChatroomSeatBusinessOperation.BUSINESS_OPERATION_TYPE_KICK_OUT) {
                                operation.setFromIndex(metaOperation.mIndex);
                            }
                        }
                    }
                }

                // 是否什么都没改变
                if (ZegoChatroomSeat.isTheSameSeats(copySeats, mSeats)) {
                    throw new StateGeneratorException(ZegoStateSyncErrorHelper.ERROR_CODE_HAS_NO_EFFECT, "is the same seats, operation has no effect");
                }

                // The local user is recorded as the sender of the whole batch; receivers use it as
                // the fromUser of the operations.
                String nextStateString = ZegoChatroomSeatUpdateInfo.infoWithOperationGroup(operations, sUser, copySeats).jsonString();
                ZLog.d(TAG, "updateSeatsWithOperations setStateWithStateGenerator operation updateInfoJsonString: " + nextStateString);

                if (TextUtils.isEmpty(nextStateString)) {
                    throw new StateGeneratorException(ZegoStateSyncErrorHelper.ERROR_CODE_OTHER, "TextUtils.isEmpty(updateInfoJsonString) == true，请查看日志确定问题");
                }

                return nextStateString;
            }
        }, new ZegoSetStateCallback() {
            @UiThread
            @Override
            public void onSetState(ResultCode resultCode) {
                ZLog.d(TAG, "updateSeatsWithOperations onSetState resultCode: " + resultCode);

                ResultCode finalResultCode = resultCode;
                // No effect is reported as success code 0 with the original message. Illegal
                // operation and other errors are all reported as the illegal-state code; any other
                // code passes through unchanged.
                if (resultCode.getCode() == ZegoStateSyncErrorHelper.ERROR_CODE_HAS_NO_EFFECT) {
                    String desc = resultCode.getMsg();
                    finalResultCode = new ResultCode(0, desc);
                } else if (resultCode.getCode() == ZegoStateSyncErrorHelper.ERROR_CODE_ILLEGAL_OPERATION ||
                        resultCode.getCode() == ZegoStateSyncErrorHelper.ERROR_CODE_OTHER) {
                    finalResultCode = ZegoStateSyncErrorHelper.createSetStateResultCode(ZegoStateSyncErrorHelper.kZegoStateSyncErrorIllegalState);
                }

                final ResultCode callbackResultCode = finalResultCode;
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCompletion(callbackResultCode);
                        }
                    }
                });
            }
        });
    }

    public static void uploadLog() {
        ZegoLiveRoom.uploadLog();
    }

    public void addCMDCallback(ZegoChatroomCMDCallback chatroomCMDCallback) {
        ZLog.i(TAG, "addCMDCallback callback: " + chatroomCMDCallback);
        mZegoChatroomCMDCallbacks.add(chatroomCMDCallback);
    }

    public void addIMCallback(ZegoChatroomIMCallback chatroomIMCallback) {
        ZLog.i(TAG, "addIMCallback callback: " + chatroomIMCallback);
        mZegoChatroomIMCallbacks.add(chatroomIMCallback);
    }

    /**
     * 增加回调
     */
    public void addZegoChatroomCallback(ZegoChatroomCallback chatroomCallback) {
        ZLog.i(TAG, "addZegoChatroomCallback chatroomCallback: " + chatroomCallback);
        mZegoChatroomCallbacks.add(chatroomCallback);
    }

    /**
     * 换麦
     */
    public void changeSeatTo(int toIndex, @Nullable final ZegoSeatUpdateCallback callback) {
        ZLog.i(TAG, "changeSeatTo index: %1$d, callback: %2$s, isRunGroupOperation: %3$b", toIndex, callback, isRunGroupOperation);
        ZegoChatroomSeatBusinessOperation businessOperation = ZegoChatroomSeatBusinessOperation.changeSeatOperationWithIndex(sUser, -1, toIndex);

        if (!isLogin()) {
            if (isRunGroupOperation) {
                addBusinessOperation(businessOperation, callback);
            } else {
                ZLog.e(TAG, "call changeSeatTo but not login complement");
                if (callback != null) {
                    callback.onCompletion(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
                }
            }
            return;
        }

        if (isRunGroupOperation) {
            addBusinessOperation(businessOperation, callback);
        } else {
            updateSeatsWithOperation(businessOperation, callback);
        }
    }

    /**
     * 关麦
     */
    public void closeSeat(boolean isClose, int index, @Nullable final ZegoSeatUpdateCallback callback) {
        ZLog.i(TAG, "closeSeat isClose: %1$b, index: %2$d, callback: %3$s, isRunGroupOperation: %4$b",
                isClose, index, callback, isRunGroupOperation);
        ZegoChatroomSeatBusinessOperation businessOperation =
                ZegoChatroomSeatBusinessOperation.closeSeatOperationWithUser(isClose, index);

        if (!isLogin()) {
            if (isRunGroupOperation) {
                addBusinessOperation(businessOperation, callback);
            } else {
                ZLog.e(TAG, "call closeSeat but not login complement");
                if (callback != null) {
                    callback.onCompletion(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
                }
            }
            return;
        }

        if (isRunGroupOperation) {
            addBusinessOperation(businessOperation, callback);
        } else {
            updateSeatsWithOperation(businessOperation, callback);
        }
    }

    /**
     * Converts the mix strategy's target user into a chatroom user; it does not depend on login or
     * seats.
     */
    public ZegoChatroomUser getMixStreamUser() {
        ZLog.v(TAG, "getMixStreamUser()");
        ZegoUser user = ZegoChatroomLiveMixStrategy.userForMixTarget();
        return ZegoChatroomUser.initWithZegoUser(user);
    }

    /**
     * null before the first join creates the player and again after releaseZegoLiveRoom.
     */
    public ZegoMusicPlayer getMusicPlayer() {
        ZLog.v(TAG, "getMusicPlayer mMusicPlayer: " + mMusicPlayer);
        return mMusicPlayer;
    }

    public int getPlayVolume() {
        ZLog.i(TAG, "getPlayVolume() " + mRemoteVolume);
        return mRemoteVolume;
    }

    public int getPublishVolume() {
        ZLog.i(TAG, "getPublishVolume() " + mLocalVolume);
        return mLocalVolume;
    }

    public boolean isMuteMic() {
        ZLog.i(TAG, "isMuteMic() " + isMuteMic);
        return isMuteMic;
    }

    public boolean isMuteSpeaker() {
        ZLog.i(TAG, "isMuteSpeaker() " + isMuteSpeaker);
        return isMuteSpeaker;
    }

    /**
     * 登录房间
     */
    public void joinChatroom(String roomID, String roomName, int seatsCount, ZegoChatroomLiveConfig config) {
        List<ZegoChatroomSeat> seats = new ArrayList<>();

        for (int i = 0; i < seatsCount; i++) {
            ZegoChatroomSeat seat = ZegoChatroomSeat.emptySeat();
            seats.add(seat);
        }

        joinChatroom(roomID, roomName, seats, config);
    }

    /**
     * 登录房间
     */
    public void joinChatroom(String roomID, String roomName, List<ZegoChatroomSeat> seats, ZegoChatroomLiveConfig config) {
        ZLog.i(TAG, "joinChatroom roomID: %1$s, roomName: %2$s, seats.size(): %3$d, config: %4$s",
                roomID, roomName, seats == null ? null : Integer.valueOf(seats.size()), config);

        if (mChatroomLoginStatus != ZegoChatroomLoginStatus.Logout) {
            ZLog.w(TAG, "joinChatroom current status not logout");
            return;
        }

        updateLoginStatusWithLoginEvent(ZegoChatroomLoginEvent.Login, ResultCode.RESULT_CODE_SUCCESS);

        if (!TextUtils.isEmpty(roomID) && isSeatsValid(seats) && seats.size() != 0
                && seats.size() <= ZEGO_MAX_PUBLISH_COUNT) {
            mInitialSeats = seats;
            if (config == null) {
                config = new ZegoChatroomLiveConfig();
            }

            setupAudioDeviceModeIfNeeded(config.getZegoAudioDeviceMode());
            initLiveRoomSDKIfNeed();
            configBeforeLogin(config);
            joinChatroomInner(roomID, roomName);
            return;
        }

        ResultCode resultCode = ZegoChatroomErrorHelper.createResultCodeByChatroomReason(1);
        ZLog.w(TAG, "joinChatroom login param invalid!");
        if (!isSeatsValid(seats)) {
            if (seats == null) {
                ZLog.w(TAG, "joinChatroom login param invalid! seats == null");
            } else {
                for (ZegoChatroomSeat seat : seats) {
                    ZLog.w(TAG, "joinChatroom login param invalid! seat:" + seat.toString());
                }
            }
        }

        updateLoginStatusWithLoginEvent(ZegoChatroomLoginEvent.LoginFailed, resultCode);
    }

    /**
     * 踢离用户
     */
    public void kickOut(ZegoChatroomUser toKickOutUser, @Nullable final ZegoSeatUpdateCallback callback) {
        ZLog.i(TAG, "kickOut user: %1$s, callback: %2$s, isRunGroupOperation: %3$b", toKickOutUser, callback, isRunGroupOperation);
        ZegoChatroomSeatBusinessOperation businessOperation =
                ZegoChatroomSeatBusinessOperation.kickOutOperationWithUser(toKickOutUser, -1);

        if (!isLogin()) {
            if (isRunGroupOperation) {
                addBusinessOperation(businessOperation, callback);
            } else {
                ZLog.e(TAG, "call kickOut but not login complement");
                if (callback != null) {
                    callback.onCompletion(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
                }
            }
            return;
        }

        if (isRunGroupOperation) {
            addBusinessOperation(businessOperation, callback);
        } else {
            updateSeatsWithOperation(businessOperation, callback);
        }
    }

    /**
     * 离开房间
     */
    public void leaveRoom() {
        ZLog.i(TAG, "leaveRoom mZegoRoomManager: %1$s, mSeats: %2$s", mZegoRoomManager, mSeats);

        if (mZegoRoomManager != null) {
            mZegoRoomManager.leaveRoom();
        }

        // 麦位为null时，手动更新为登出状态
        if (mSeats == null) {
            updateLoginStatusWithLoginEvent(ZegoChatroomLoginEvent.Logout,
                    ResultCode.RESULT_CODE_SUCCESS);
        }

        reset();
    }

    /**
     * 下麦
     */
    public void leaveSeat(@Nullable final ZegoSeatUpdateCallback callback) {
        ZLog.i(TAG, "leaveSeat callback: %1$s, isRunGroupOperation: %2$b", callback, isRunGroupOperation);
        ZegoChatroomSeatBusinessOperation businessOperation = ZegoChatroomSeatBusinessOperation.leaveSeatOperationWithIndex(sUser, -1);

        if (!isLogin()) {
            if (isRunGroupOperation) {
                addBusinessOperation(businessOperation, callback);
            } else {
                ZLog.e(TAG, "call leaveSeat but not login complement");
                if (callback != null) {
                    callback.onCompletion(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
                }
            }
            return;
        }

        if (isRunGroupOperation) {
            addBusinessOperation(businessOperation, callback);
        } else {
            updateSeatsWithOperation(businessOperation, callback);
        }
    }

    /**
     * 静麦
     */
    public void muteMic(boolean isMute) {
        ZLog.i(TAG, "muteMic isMute: " + isMute);
        isMuteMic = isMute;
        mZegoLiveRoom.enableMic(!isMute);
    }

    /**
     * 设置麦位是否禁音
     */
    public void muteSeat(boolean isMute, int index, @Nullable final ZegoSeatUpdateCallback callback) {
        ZLog.i(TAG, "muteSeat isMute: %1$b, index: %2$d, callback: %3$s, isRunGroupOperation: %4$b",
                isMute, index, callback, isRunGroupOperation);
        ZegoChatroomSeatBusinessOperation businessOperation =
                ZegoChatroomSeatBusinessOperation.muteSeatOperationWithUser(isMute, index);

        if (!isLogin()) {
            if (isRunGroupOperation) {
                addBusinessOperation(businessOperation, callback);
            } else {
                ZLog.e(TAG, "call muteSeat but not login complement");
                if (callback != null) {
                    callback.onCompletion(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
                }
            }
            return;
        }

        if (isRunGroupOperation) {
            addBusinessOperation(businessOperation, callback);
        } else {
            updateSeatsWithOperation(businessOperation, callback);
        }
    }

    /**
     * 扬声器静音
     */
    public void muteSpeaker(boolean isMute) {
        ZLog.i(TAG, "muteSpeaker isMute: " + isMute);
        isMuteSpeaker = isMute;
        mZegoLiveRoom.enableSpeaker(!isMute);
    }

    /**
     * Called directly on the SDK's thread, unlike most seat events.
     */
    @Override
    public void onAVEngineStop() {
        ZLog.d(TAG, "onAVEngineStop");
        for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
            chatroomCallback.onAVEngineStop();
        }
    }

    @Override
    public void onAVEngineStart() {
    }

    /**
     * Sent as an ordinary seat update with no completion callback; while not logged in the
     * kick-out is dropped.
     */
    @Override
    public void onAutoKickOut(final int seatIndex, final ZegoChatroomUser kickOutUser) {
        ZLog.i(TAG, "onAutoKickOut seatIndex: " + seatIndex + ", user: " + kickOutUser);
        ZegoChatroomSeatBusinessOperation businessOperation =
                ZegoChatroomSeatBusinessOperation.autoKickOutOperationWithUser(kickOutUser, seatIndex);

        if (!isLogin()) {
            ZLog.e(TAG, "autoKickOut but not login complement?");
            return;
        }

        updateSeatsWithOperation(businessOperation, null);
    }

    /**
     * A recorded seat sync error replaces the reported reason once and is then cleared. Any reason
     * other than a successful reconnect clears per-room state before listeners are told.
     */
    @Override
    public void onAutoReconnectStop(final int stopReason) {
        ZLog.d(TAG, "onAutoReconnectStop stopReason: " +
                ZegoChatroomReconnectStopReason.getReconnectStopReasonString(stopReason)
                + ", isSeatSyncError: " + isSeatSyncError);

        int finalReason = stopReason;
        if (isSeatSyncError) {
            isSeatSyncError = false;
            finalReason = ZegoChatroomReconnectStopReason.SeatSyncError;
        }

        if (finalReason != ZegoChatroomReconnectStopReason.ReconnectSuccess) {
            reset();
        }

        final int callbackStopReason = finalReason;
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
                    chatroomCallback.onAutoReconnectStop(callbackStopReason);
                }
            }
        });
    }

    @Override
    public void onExtraInfoUpdate(ZegoUser zegoUser, final String extraInfo) {
        callOnExtraInfoUpdate(zegoUser, extraInfo);
    }

    /**
     * In mix mode, the local user on a seat forwards their own level through side info. When this
     * client plays the mixed stream, levels come from side info instead, so direct levels are
     * dropped; otherwise only users on a seat are reported, directly on the delivering thread.
     */
    @Override
    public void onGetSoundLevel(ZegoUser zegoUser, final float soundLevel) {
        ZegoChatroomUser user = ZegoChatroomUser.initWithZegoUser(zegoUser);
        final boolean isOnMic = getSeatFromSeatsForUser(mSeats, user) != null;

        if (sUser.equals(user) && mLiveConfig.isMixStreamMode() && isOnMic) {
            sendCaptureSoundLevel(soundLevel);
        }

        // 播放混流时，音量由流内数据回调
        if (mLiveMixStrategy.isPlayMixStream()) {
            return;
        }

        ZLog.v(TAG, "onGetSoundLevel user: %1$s, soundLevel: %2$.2f, isOnMic: %3$b", user, soundLevel, isOnMic);

        if (!isOnMic) {
            return;
        }

        for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
            chatroomCallback.onSoundLevelUpdate(user, soundLevel);
        }
    }

    /**
     * 直播质量更新
     */
    @Override
    public void onLiveQualityUpdate(ZegoUser zegoUser, ZegoUserLiveQuality liveQuality) {
        ZegoChatroomUser user = ZegoChatroomUser.initWithZegoUser(zegoUser);
        boolean isOnMic = getSeatFromSeatsForUser(mSeats, user) != null;

        ZLog.v(TAG, "onLiveQualityUpdate user: %1$s, quality: %2$s, isOnMic: %3$b", user, liveQuality, isOnMic);

        if (!isOnMic) {
            return;
        }

        for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
            chatroomCallback.onLiveQualityUpdate(user, liveQuality);
        }
    }

    /**
     * 直播状态更新
     */
    @Override
    public void onLiveStatusChange(ZegoUser zegoUser, final int liveStatus, final ResultCode errorCode) {
        final ZegoChatroomUser user = ZegoChatroomUser.initWithZegoUser(zegoUser);
        final boolean isOnMic = getSeatFromSeatsForUser(mSeats, user) != null;

        ZLog.d(TAG, "onLiveStatusChange user: %1$s, liveStatus: %2$d, errorCode: %3$s, isOnMic: %4$b",
                user, liveStatus, errorCode, isOnMic);

        if (!isOnMic) {
            return;
        }

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoChatroomCallback chatroomCallback : mZegoChatroomCallbacks) {
                    chatroomCallback.onLiveStatusUpdate(user, liveStatus);
                }
            }
        });
    }

    /**
     * Creating the "" entries is what lets later extra info updates for this user be stored.
     */
    @Override
    public void onLiveUserJoin(ZegoUser user) {
        mCustomExtraInfoMap.put(user, "");
        mInternalUseExtraInfoMap.put(user, "");

        mAutoKickOutManager.liveUserJoin(user);
    }

    @Override
    public void onLiveUserLeave(ZegoUser user) {
        mCustomExtraInfoMap.remove(user);
        mInternalUseExtraInfoMap.remove(user);

        mAutoKickOutManager.liveUserLeave(user);
    }

    @Override
    public void onUserGetFirstFrame(ZegoUser user) {
    }

    /**
     * 登录房间回调
     */
    @Override
    public void onLoginEventOccur(int loginEvent, int loginStatus, final ResultCode resultCode) {
        ZLog.d(TAG, "onLoginEventOccur event: %1$s, status: %2$s, errorCode: %3$s, mSeats: %4$s",
                ZegoChatroomLoginEvent.getLoginEventString(loginEvent),
                ZegoChatroomLoginStatus.getLoginStatusString(loginStatus),
                resultCode, mSeats);
        updateLoginStatusWithLoginEvent(loginEvent, resultCode);

        if (loginEvent == ZegoChatroomLoginEvent.Login) {
            mZegoLiveRoom.setRoomConfig(false, mEnableUserStateUpdateInner);
        } else if (loginEvent == ZegoChatroomLoginEvent.LoginSuccess) {
            syncSeatUpdateInfo(new CompletionCallback() {
                @Override
                public void onCompletion(boolean isSuccess) {
                    if (isSuccess) {
                        updateLoginStatusWithLoginEvent(ZegoChatroomLoginEvent.SyncSeatsSuccess, ResultCode.RESULT_CODE_SUCCESS);
                        if (mZegoRoomManager != null
                                && mZegoRoomManager.getLoginStatus() == ZegoRoomManager.LOGIN_STATUS_TEMP_BROKEN) {
                            updateLoginStatusWithLoginEvent(ZegoChatroomLoginEvent.TempBroken,
                                    ZegoRoomManagerErrorHelper.createResultCodeByRoomTempBrokenReason(0));
                        }
                    }
                }
            });
        }
    }

    /**
     * Messages for another room and null lists are ignored; the converted array goes to IM
     * listeners directly on the delivering thread.
     */
    @Override
    public void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] messageList) {
        ZLog.d(TAG, "onRecvBigRoomMessage roomID: %1$s, messageList: %2$s, isCurrentRoom: %3$b",
                roomID, messageList, isCurrentRoom(roomID));

        if (!isCurrentRoom(roomID)) {
            return;
        }

        if (messageList == null) {
            return;
        }

        int length = messageList.length;
        ZegoChatroomMessage[] chatroomMessages = new ZegoChatroomMessage[length];
        for (int i=0; i<length; i++) {
            ZegoBigRoomMessage item = messageList[i];
            ZegoChatroomMessage chatroomMessage = ZegoChatroomMessage.initWithZegoBigRoomMessage(item);
            chatroomMessages[i] = chatroomMessage;
        }

        for (ZegoChatroomIMCallback imCallback : mZegoChatroomIMCallbacks) {
            imCallback.onRecvRoomMessage(chatroomMessages);
        }
    }

    /**
     * Commands are passed to every CMD listener with the sender converted to a chatroom user; no
     * room filter is applied here.
     */
    @Override
    public void onRecvCustomCommand(ZegoUser zegoUser, String content) {
        ZLog.d(TAG, "onRecvCustomCommand fromUser: %1$s, content: %2$s", zegoUser, content);

        ZegoChatroomUser user = ZegoChatroomUser.initWithZegoUser(zegoUser);

        for (ZegoChatroomCMDCallback cmdCallback : mZegoChatroomCMDCallbacks) {
            cmdCallback.onRecvCustomCommand(content, user);
        }
    }

    /**
     * Reads the type tag, then the payload. Only the sound-level type is handled, and only while
     * the mixed stream is played; the custom type is read but not delivered anywhere here.
     */
    @Override
    public void onRecvMediaSideInfo(final ZegoUser zegoUser, byte[] data) {
        ByteBuffer info = ByteBuffer.wrap(data);

        final int type = MediaSideInfoPacketHelper.getIntFrom(info, data.length);
        ZLog.v(TAG, "onRecvMediaSideInfo type: " + type);

        final byte[] content = MediaSideInfoPacketHelper.unpackData(info, data.length);
        switch (type) {
            case ZEGO_CHATROOM_MEDIA_SIDE_INFO_TYPE_MIX_STREAM_SOUND_LEVEL:
                if (mLiveMixStrategy.isPlayMixStream()) {
                    onRecvMixStreamSoundLevelContent(content);
                }
                break;
        }
    }

    /**
     * Same filtering and conversion as the big-room variant, for ordinary room messages.
     */
    @Override
    public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messageList) {
        ZLog.d(TAG, "onRecvRoomMessage roomID: %1$s, messageList: %2$s, isCurrentRoom: %3$b",
                roomID, messageList, isCurrentRoom(roomID));

        if (!isCurrentRoom(roomID)) {
            return;
        }

        if (messageList == null) {
            return;
        }

        int length = messageList.length;
        ZegoChatroomMessage[] chatroomMessages = new ZegoChatroomMessage[length];
        for (int i=0; i<length; i++) {
            ZegoRoomMessage item = messageList[i];
            ZegoChatroomMessage chatroomMessage = ZegoChatroomMessage.initWithZegoRoomMessage(item);
            chatroomMessages[i] = chatroomMessage;
        }

        for (ZegoChatroomIMCallback imCallback : mZegoChatroomIMCallbacks) {
            imCallback.onRecvRoomMessage(chatroomMessages);
        }
    }

    /**
     * The seats state is the only synchronized state this class reacts to; every seat update,
     * local or remote, enters here.
     */
    @Override
    public void onStateUpdate(String stateType, String currentState) {
        ZLog.d(TAG, "onStateUpdate stateType: %1$s, state: %2$s",stateType, currentState);

        if (SEATS_RELIABLE_MESSAGE_TYPE.equals(stateType)) {
            parseAndSetSeatInfo(currentState);
        }
    }

    @Override
    public void onUpdateOnlineCount(String roomID, int count) {
        ZLog.d(TAG, "onUpdateOnlineCount roomID: %1$s, onlineCount: %2$d, isCurrentRoom: %3$b",
                roomID, count, isCurrentRoom(roomID));

        if (!isCurrentRoom(roomID)) {
            return;
        }

        for (ZegoChatroomIMCallback imCallback : mZegoChatroomIMCallbacks) {
            imCallback.onOnlineCountUpdate(count);
        }
    }

    /**
     * updateType 1 carries the full user list and 2 carries a delta; other values and null lists
     * are ignored.
     */
    @Override
    public void onUserUpdate(ZegoUserState[] userList, int updateType) {
        ZLog.d(TAG, "onUserUpdate userList: %1$s, updateType: %2$d", userList, updateType);

        if (userList == null) {
            return;
        }

        if (1 == updateType) {
            onUserUpdateTotal(userList);
        } else if (2 == updateType) {
            onUserUpdateIncrease(userList);
        }
    }

    /**
     * 抱用户上麦
     */
    public void pickUp(ZegoChatroomUser user, int index, @Nullable final ZegoSeatUpdateCallback callback) {
        ZLog.i(TAG, "pickUp user: %1$s, index: %2$d, callback: %3$s, isRunGroupOperation: %4$b",
                user, index, callback, isRunGroupOperation);
        ZegoChatroomSeatBusinessOperation businessOperation =
                ZegoChatroomSeatBusinessOperation.pickUpOperationWithUser(user, index);

        if (!isLogin()) {
            if (isRunGroupOperation) {
                addBusinessOperation(businessOperation, callback);
            } else {
                ZLog.e(TAG, "call pickUp but not login complement");
                if (callback != null) {
                    callback.onCompletion(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
                }
            }
            return;
        }

        if (isRunGroupOperation) {
            addBusinessOperation(businessOperation, callback);
        } else {
            updateSeatsWithOperation(businessOperation, callback);
        }
    }

    public void removeCMDCallback(ZegoChatroomCMDCallback chatroomCMDCallback) {
        ZLog.i(TAG, "removeCMDCallback callback: " + chatroomCMDCallback);
        mZegoChatroomCMDCallbacks.remove(chatroomCMDCallback);
    }

    public void removeIMCallback(ZegoChatroomIMCallback chatroomIMCallback) {
        ZLog.i(TAG, "removeIMCallback callback: " + chatroomIMCallback);
        mZegoChatroomIMCallbacks.remove(chatroomIMCallback);
    }

    /**
     * 移除回调
     */
    public void removeZegoChatroomCallback(ZegoChatroomCallback chatroomCallback) {
        ZLog.i(TAG, "removeZegoChatroomCallback chatroomCallback: " + chatroomCallback);
        mZegoChatroomCallbacks.remove(chatroomCallback);
    }

    /**
     * 批量执行麦位操作
     */
    public void runSeatOperationGroup(@NonNull ZegoOperationGroupBlock groupBlock, ZegoSeatUpdateCallback seatUpdateCallback) {
        ZLog.i(TAG, "runSeatOperationGroup groupBlock: %1$s, seatUpdateCallback %2$s", groupBlock, seatUpdateCallback);
        isRunGroupOperation = true;
        mBusinessOperations = new ArrayList<>();
        mGroupCallbacks = new ArrayList<>();

        // 收集批量操作
        groupBlock.execute();
        addBusinessOperation(null, seatUpdateCallback);

        // Snapshot taken because mGroupCallbacks is nulled before the asynchronous result arrives.
        final List<ZegoSeatUpdateCallback> callbacks = Collections.unmodifiableList(mGroupCallbacks);
        if (isLogin()) {
            updateSeatsWithOperations(mBusinessOperations, new ZegoSeatUpdateCallback() {
                @Override
                public void onCompletion(ResultCode resultCode) {
                    for (ZegoSeatUpdateCallback sc : callbacks) {
                        sc.onCompletion(resultCode);
                    }
                }
            });
        } else {
            ZLog.e(TAG, "call runSeatOperationGroup but not login complement");
            ResultCode resultCode = ZegoStateSyncErrorHelper.createSetStateResultCode(10000105);
            for (ZegoSeatUpdateCallback sc : callbacks) {
                sc.onCompletion(resultCode);
            }
        }

        isRunGroupOperation = false;
        mBusinessOperations = null;
        mGroupCallbacks = null;
    }

    /**
     * 发送指令
     */
    public void sendCustomCommand(final String content, ZegoChatroomUser[] member, final ZegoChatroomSendCustomCmdCallback callback) {
        ZLog.i(TAG, "sendCustomCommand content: %1$s, member: %2$s, callback: %3$s, mZegoRoomManager: %4$s",
                content, member, callback, mZegoRoomManager);
        if (!isLogin()) {
            if (callback != null) {
                callback.onSendCustomCmd(ZegoRoomManagerErrorHelper.createResultCodeBySendCmdErrorCode(10000105));
            }
            return;
        }

        if (member == null || member.length == 0) {
            return;
        }

        ZegoUser[] toUserList = new ZegoUser[member.length];
        for (int i=0; i<member.length; i++) {
            toUserList[i] = member[i].toZegoUser();
        }

        mZegoRoomManager.sendCustomCommand(content, toUserList, new ZegoSendCustomCmdCallback() {
            @Override
            public void onSendCustomCmd(ResultCode resultCode) {
                if (callback != null) {
                    callback.onSendCustomCmd(resultCode);
                }
            }
        });
    }

    /**
     * 发送消息
     */
    public void sendRoomMessage(final String content, final int type, final int sendMode, final ZegoChatroomSendRoomMessageCallback callback) {
        ZLog.i(TAG, "sendRoomMessage content: %1$s, type: %2$d, sendMode: %3$s, callback: %4$s, " +
                "mZegoRoomManager: %4$s, isLogin: %5$b", content, type, sendMode, callback, mZegoRoomManager, isLogin());

        if (!isLogin()) {
            if (callback != null) {
                callback.onSendRoomMessage(ZegoChatroomErrorHelper.createResultCodeByIMErrorCode(10000105), null);
            }
            return;
        }

        final ZegoOnSendChatroomMessageBlock onSendChatroomMessageBlock = new ZegoOnSendChatroomMessageBlock() {
            @Override
            public void onSendRoomMessage(int errorCode, String roomID, final  String messageID) {
                if (!isCurrentRoom(roomID)) {
                    return;
                }
                if (errorCode != 0) {
                    if (callback != null) {
                        callback.onSendRoomMessage(ZegoChatroomErrorHelper.createResultCodeByIMErrorCode(errorCode), null);
                    }
                } else {
                    ZegoChatroomMessage chatroomMessage = new ZegoChatroomMessage();
                    chatroomMessage.mType = type;
                    chatroomMessage.mFromUser = sUser;
                    chatroomMessage.mContent = content;
                    chatroomMessage.mMessageID = messageID;
                    chatroomMessage.mSendMode = sendMode;
                    if (callback != null) {
                        callback.onSendRoomMessage(ResultCode.RESULT_CODE_SUCCESS, chatroomMessage);
                    }
                }
            }
        };

        boolean isSuccess = false;
        switch (sendMode) {
            case ZegoChatroomMessageSendMode.COMMON:
                isSuccess = mZegoLiveRoom.sendRoomMessage(type, 0,
                        content, new IZegoRoomMessageCallback() {
                            @Override
                            public void onSendRoomMessage(int errorCode, String roomID, long messageID) {
                                ZLog.d(TAG, "onSendRoomMessage errorCode: " + errorCode + ", roomID: " + roomID
                                        + ", messageID:" + messageID);
                                onSendChatroomMessageBlock.onSendRoomMessage(errorCode, roomID, messageID + "");
                            }
                        });
                break;

            case ZegoChatroomMessageSendMode.DANMAKU:
                isSuccess = mZegoLiveRoom.sendBigRoomMessage(type, 0,
                        content, new IZegoBigRoomMessageCallback() {
                            @Override
                            public void onSendBigRoomMessage(int errorCode, String roomID, String messageID) {
                                ZLog.d(TAG, "onSendBigRoomMessage errorCode: " + errorCode + ", roomID: " + roomID
                                        + ", messageID:" + messageID);
                                onSendChatroomMessageBlock.onSendRoomMessage(errorCode, roomID, "" + messageID);
                            }
                        });
                break;
        }

        if (!isSuccess) {
            if (callback != null) {
                callback.onSendRoomMessage(ZegoChatroomErrorHelper.createResultCodeByIMErrorCode(-69906), null);
            }
        }
    }

    /**
     * 自定义混响配置
     */
    public void setAudioReverbConfig(ZegoChatroomAudioReverbConfig config) {
        mAudioReverbConfig = config;
        boolean isEnableReverb = mAudioReverbConfig != null;
        if (isEnableReverb) {
            ZegoAudioProcessing.setReverbParam(mAudioReverbConfig.convertToAudioReverbParam());
        } else {
            ZegoAudioProcessing.enableReverb(false, ZegoAudioReverbMode.SOFT_ROOM);
        }
    }

    /**
     * 掉线是否能自动重连，默认是能自动重连
     */
    public void setAutoReconnectRoom(boolean isAutoReconnect) {
        ZLog.i(TAG, "setAutoReconnectRoom: " + isAutoReconnect);
        isAutoReconnectRoom = isAutoReconnect;
        if (mZegoRoomManager != null) {
            mZegoRoomManager.setAutoReconnectRoom(isAutoReconnectRoom);
        }
    }

    /**
     * 设置自定义token
     */
    public void setCustomToken(String token) {
        ZLog.i(TAG, "setCustomToken token: " + token);

        mToken = token;
        if (mZegoRoomManager != null) {
            mZegoRoomManager.setCustomToken(mToken);
        }
    }

    /**
     * 设置是否默认使用扬声器（默认使用扬声器为true）
     * @param isDefaultToSpeaker 设置 true -由扬声器输出, false -由听筒输出
     */
    public void setDefaultAudioRouteToSpeaker(boolean isDefaultToSpeaker) {
        ZLog.i(TAG, "setDefaultAudioRouteToSpeaker defaultToSpeaker = " + isDefaultToSpeaker);

        this.isDefaultToSpeaker = isDefaultToSpeaker;
        mZegoLiveRoom.setBuiltInSpeakerOn(isDefaultToSpeaker);
    }

    /**
     * 是否开启自动踢人，默认是false
     */
    public void setEnableAutoKickOut(boolean isEnableAutoKickOut) {
        this.isEnableAutoKickOut = isEnableAutoKickOut;
    }

    /**
     * 设置是否开启耳返
     */
    public void setEnableLoopback(boolean enableLoopback) {
        mEnableLoopback = enableLoopback;
        mZegoLiveRoom.enableLoopback(mEnableLoopback);
    }

    /**
     * 设置是否开启用户状态更新，默认是false
     */
    public void setEnableUserStateUpdate(boolean enableUserStateUpdate) {
        mEnableUserStateUpdate = enableUserStateUpdate;
    }

    /**
     * 设置直播附加信息，长度超限时不设置
     */
    public void setLiveExtraInfo(String liveExtraInfo) {
        ZLog.i(TAG, "setLiveExtraInfo liveExtraInfo: %1$s", liveExtraInfo);

        if (liveExtraInfo != null && liveExtraInfo.length() > ZEGO_CHATROOM_CUSTOM_EXTRA_INFO_MAX_LENGTH) {
            ZLog.e(TAG, "setLiveExtraInfo liveExtraInfo length out of limit, return.");
            return;
        }

        setCustomExtraInfo(liveExtraInfo);
    }

    /**
     * 远端拉流声音
     */
    public void setPlayVolume(int volume) {
        ZLog.i(TAG, "setPlayVolume volume: " + volume);

        mRemoteVolume = volume;
        judgeShouldMuteUserLiveFromLiveInfos();
    }

    /**
     * 本地推流声音
     */
    public void setPublishVolume(int volume) {
        ZLog.i(TAG, "setPublishVolume volume: " + volume);
        mLocalVolume = volume;
        judgeShouldMuteUserLive(sUser);
    }

    /**
     * 自动重连最大重试时间，单位秒，默认600秒
     */
    public void setReconnectTimeoutSec(int sec) {
        ZLog.i(TAG, "setReconnectTimeoutSec: " + sec);
        mReconnectTimeoutSec = sec;
        if (mZegoRoomManager != null) {
            mZegoRoomManager.setReconnectTimeoutSec(mReconnectTimeoutSec);
        }
    }

    /**
     * 设置麦位信息
     */
    public void setSeatExtraInfo(String seatExtraInfo, int index, @Nullable final ZegoSeatUpdateCallback callback) {
        ZLog.i(TAG, "setSeatExtraInfo seatExtraInfo: " + seatExtraInfo + ", index: " + index
                + ", callback: " + callback + ", isRunGroupOperation: " + isRunGroupOperation);
        ZegoChatroomSeatBusinessOperation businessOperation =
                ZegoChatroomSeatBusinessOperation.setExtraInfoOperationWithIndex(seatExtraInfo, index);

        if (!isLogin()) {
            if (isRunGroupOperation) {
                addBusinessOperation(businessOperation, callback);
            } else {
                ZLog.e(TAG, "call setSeatExtraInfo but not login complement");
                if (callback != null) {
                    callback.onCompletion(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
                }
            }
            return;
        }

        if (isRunGroupOperation) {
            addBusinessOperation(businessOperation, callback);
        } else {
            updateSeatsWithOperation(businessOperation, callback);
        }
    }

    /**
     * 自定义虚拟立体声角度（其中90度为不开启）
     */
    public void setVirtualStereoAngle(int virtualStereoAngle) {
        mVirtualStereoAngle = virtualStereoAngle;
        ZegoAudioProcessing.enableVirtualStereo(mVirtualStereoAngle != 90, mVirtualStereoAngle);
    }

    /**
     * 变声
     * @param voiceChangeValue 变声值
     */
    public void setVoiceChangeValue(float voiceChangeValue) {
        mVoiceChangeValue = voiceChangeValue;
        ZegoAudioProcessing.setVoiceChangerParam(mVoiceChangeValue);
    }

    /**
     * 上麦
     */
    public void takeSeatAtIndex(int toIndex, @Nullable final ZegoSeatUpdateCallback callback) {
        ZLog.i(TAG, "takeSeatAtIndex index: %1$d, callback: %2$s, isRunGroupOperation: %3$b", toIndex, callback, isRunGroupOperation);

        ZegoChatroomSeatBusinessOperation businessOperation =
                ZegoChatroomSeatBusinessOperation.takeSeatOperationWithIndex(sUser, toIndex);

        if (!isLogin()) {
            if (isRunGroupOperation) {
                addBusinessOperation(businessOperation, callback);
            } else {
                ZLog.e(TAG, "call takeSeatAtIndex but not login complement");
                if (callback != null) {
                    callback.onCompletion(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
                }
            }
            return;
        }

        isWaitSeatsSyncForTakeSeat = true;
        ZegoSeatUpdateCallback wrapperCallback = new ZegoSeatUpdateCallback() {
            @Override
            public void onCompletion(ResultCode resultCode) {
                ZLog.d(TAG, "takeSeatAtIndex wrapperCallback onCompletion resultCode: " + resultCode);
                isWaitSeatsSyncForTakeSeat = false;
                if (!resultCode.isSuccess()) {
                    boolean isOnMic = getSeatFromSeatsForUser(mSeats, sUser) != null;

                    ZLog.d(TAG, "takeSeatAtIndex error，isOnMic: " + isOnMic);
                    if (!isOnMic) {
                        // 上麦失败且不在麦位上，停止推流
                        mZegoRoomManager.stopLive();
                    }
                }

                if (callback != null) {
                    callback.onCompletion(resultCode);
                }
            }
        };

        if (isRunGroupOperation) {
            addBusinessOperation(businessOperation, wrapperCallback);
        } else {
            updateSeatsWithOperation(businessOperation, wrapperCallback);
        }

        // 开始推流
        mZegoRoomManager.startLive();
    }
}
