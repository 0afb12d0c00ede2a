/*
 * Reports live-room duration to a server through a singleton heartbeat. Callers set the room
 * context with the chainable setters and setCurrentRoom, then pass stream callbacks to
 * dispatchPushStreamState. That method keeps mPushAudioStream either as a single flag or as
 * whether a set of pushing uids is non-empty. When streaming first starts and there is no session
 * id, prepareSessionKey fetches one and getSessionKeySuccess sends a first report; after that,
 * uploadSuccess keeps reposting mTask, which reports again each interval while audio is pushed. A
 * reply code of 101 fetches a fresh key and resends once, and onLeaveChannel resets the shared
 * state and cancels the task.
 */
package com.lanvivia.voicemodel.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.net.response.RespResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;


public class LiveStatsProxy {

    public static final boolean ENABLE = true;
    private static final String TAG = "LiveStatsProxy";

    public static LiveStatsProxy getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * Zero means no room: onLeaveChannel sets it, prepareSessionKey refuses it, and the error
     * handlers in mTask and getSessionKeySuccess stop rescheduling once it is zero.
     */
    private volatile int mRoomId;
    private int mRoomType;
    private int mSubType;
    private volatile boolean mOwnerState;
    /**
     * Session id sent as session_id in every duration report. Empty means none has been fetched
     * yet; it is cleared on a room change or leave and overwritten whenever a key is fetched or
     * refreshed.
     */
    private String mUploadKCertificate;
    private String mProductcode;


    private volatile boolean mConnectStream;
    /**
     * Gates mTask: while false, each tick only reposts itself. The single-stream rooms set it
     * directly, and the uid-set rooms derive it from whether mPersonRoomPushCache is non-empty.
     */
    private volatile boolean mPushAudioStream;
    private boolean mPwdRoom;


    private boolean mPersonRoom;
    /**
     * Lets the uid-set branches of dispatchPushStreamState call prepareSessionKey at most once per
     * room until setCurrentRoom or onLeaveChannel re-arms it.
     */
    private boolean mFirstFlag = true;
    /**
     * Uids currently pushing audio. It stays null until a uid-set branch first runs, and it is
     * iterated in mTask and mutated in dispatchPushStreamState under the same lock on this
     * instance.
     */
    private Set<String> mPersonRoomPushCache;


    /**
     * Zero is stored as 1, so setRoomType(0) leaves mRoomType at 1; mRoomType is 0 only if this
     * setter is never called.
     */
    public LiveStatsProxy setRoomType(int roomType) {
        this.mRoomType = roomType;
        if (mRoomType == 0) {
            this.mRoomType = 1;
        }
        return this;
    }

    public LiveStatsProxy setSubType(int subType) {
        this.mSubType = subType;
        return this;
    }

    public LiveStatsProxy setProductcode(String productcode) {
        this.mProductcode = productcode;
        return this;
    }

    public LiveStatsProxy setOwnerState(boolean ownState) {
        this.mOwnerState = ownState;
        return this;
    }

     /**
      * Unlike setPwdRoom, this also goes through uploadSuccess, so the pending heartbeat is
      * removed and reposted with the interval for the new mode.
      */
     public void onPwdModeChange(boolean pwd) {
        this.mPwdRoom = pwd;
        uploadSuccess(null);
    }

    public LiveStatsProxy setPwdRoom(boolean pwdRoom) {
        this.mPwdRoom = pwdRoom;
        return this;
    }

    /**
     * 设置房间id
     *
     * @param roomId 房间id
     */
    public void setCurrentRoom(int roomId) {
        // Only a different room drops the pending heartbeat, the session id and the uid set, and
        // re-arms mFirstFlag so the next stream start fetches a new key. Calling again with the
        // same id keeps all of these and only refreshes mPersonRoom.
        if (this.mRoomId != roomId) {
            App.remove(mTask);
            mUploadKCertificate = "";
            if (mPersonRoomPushCache != null) {
                mPersonRoomPushCache.clear();
            }
            mFirstFlag = true;
        }
        this.mRoomId = roomId;
        mPersonRoom = SocialBridge.getInstance().isPersonsRoom(roomId);
        LogUtil.d(TAG, "当前房间 = %s,个人厅 = %s", mRoomId, mPersonRoom);
    }


    public boolean isPersonRoom() {
        return mPersonRoom;
    }

    /**
     * 心跳上报
     */
    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            // Runs once per interval; every path that keeps the heartbeat alive ends by reposting
            // this same instance.
            LogUtil.d(TAG, "上报时长----execute====sessionId==" + mUploadKCertificate);

            // Reposts with the same interval and skips the request, so the task keeps polling
            // until streaming resumes or setCurrentRoom/onLeaveChannel removes it.
            if (!mPushAudioStream) {
                LogUtil.d(TAG, "不在推流,remove 重新等待2分钟");
                App.remove(this);
                App.execute(this, mPwdRoom ? 15 * 60 * 1000 : 15 * 1000);
                return;
            }

            // Snapshots the shared fields so that this request, and any retry built from params,
            // carry one consistent set of values even if setters run meanwhile.
            final int roomId = mRoomId;
            final int roomType = mRoomType;
            final String sessionId = mUploadKCertificate;
            final boolean ownerState = mOwnerState;
            final String productcode = mProductcode;

            // 1 全部统一上报
            final String timestamp = TimeUtils.getOfficalTime();
            final String nonce = Utils.getLiveStacsNonce();
            final String room_id = String.valueOf(roomId);
            final String sign = MD5Utils.md5Decode32(timestamp + nonce);

            final Map<String, String> params = new HashMap<>(10);
            params.put("timestamp", timestamp);
            params.put("nonce", nonce);
            params.put("sign", sign);
            params.put("session_id", sessionId);
            params.put("room_id", room_id);
            params.put("room_type", String.valueOf(roomType));
            params.put("productcode", productcode);
            params.put("replay_status", mSubType == 2 ? "1" : "0");
            // A password room reports "1" per tick (its interval is 15 * 60 * 1000), and other
            // rooms report 15 per tick at 15 * 1000.
            params.put("duration", mPwdRoom ? "1" : String.valueOf(15));
            params.put("event", ownerState ? "author_report" : "audience_report");


            // 2 主播一次
            RxUtil.addHttpSubscribe(Utils.getServiceMethod(0)
                    .uploadRoomLiveData(params), new CommonSubscriber<RespResult<Object>>() {

                @Override
                public void onError(Throwable e) {
                    // A failed request still reschedules, unless the room was left meanwhile
                    // (mRoomId reset to 0).
                    super.onError(e);
                    if (mRoomId != 0) {
                        uploadSuccess(null);
                    }
                }

                @Override
                public void onNext(@NonNull RespResult<Object> objectRespResult) {
                    int code = objectRespResult.getCode();
                    // On 101, getSessionKeyForExpire refreshes the key, resends these params and
                    // reschedules; on 100 the heartbeat is reposted. Any other code reposts
                    // nothing from here.
                    if (code == 101) {
                        getSessionKeyForExpire(roomId, params);
                    } else if (code == 100) {
                        uploadSuccess(params);
                    }
                }
            });

            // 3.1 主播个人厅的情况下 还会去多余一次记录多p观众上麦的时长
            if (mPersonRoomPushCache != null && mOwnerState) {

                // 个人厅逻辑
                if (mRoomType == 1 || mRoomType == 0) {
                    // An owner in room type 1 (or an unset type 0) also sends one
                    // audience_seat_event per pushing uid, each with its own timestamp, nonce and
                    // sign and replay_status "0". Replies are only logged, with no key refresh.
                    // Holding the lock stops dispatchPushStreamState from changing the set
                    // mid-loop.
                    synchronized (LiveStatsProxy.this) {
                        for (final String uid : mPersonRoomPushCache) {
                            final String time = TimeUtils.getOfficalTime();
                            final String noce = Utils.getLiveStacsNonce();
                            final String sig = MD5Utils.md5Decode32(time + noce);
                            final Map<String, String> kl = new HashMap<>(10);
                            kl.put("timestamp", time);
                            kl.put("nonce", noce);
                            kl.put("sign", sig);
                            kl.put("session_id", sessionId);
                            kl.put("room_id", room_id);
                            kl.put("room_type", String.valueOf(roomType));
                            kl.put("productcode", productcode);
                            kl.put("duration", String.valueOf(15));
                            kl.put("event", "audience_seat_event");
                            kl.put("author_id", uid);
                            kl.put("replay_status", "0");
                            RxUtil.addHttpSubscribe(Utils.getServiceMethod(0)
                                    .uploadRoomLiveData(kl), new CommonSubscriber<RespResult<Object>>() {
                                @Override
                                public void onNext(@NonNull RespResult<Object> o) {
                                    LogUtil.d(TAG, "主播时长上报成功");
                                }
                            });
                        }
                    }
                } else if (mRoomType == 2)
                {
                    if (mRoomType == 2) {
                        LogUtil.d(TAG, "房主上报多p时长 -- enter = %s", mPersonRoomPushCache.toString());
                        // Room type 2 sends the same per-uid event with replay_status "1",
                        // skipping the owner's own uid, which is already counted by the
                        // author_report above.
                        synchronized (LiveStatsProxy.this) {
                            for (final String uid : mPersonRoomPushCache) {

                                // 过滤房主
                                if (TextUtils.equals(uid, App.getUid())) {
                                    LogUtil.d(TAG, "多p 房主不上包");
                                    continue;
                                }

                                final String time = TimeUtils.getOfficalTime();
                                final String noce = Utils.getLiveStacsNonce();
                                final String sig = MD5Utils.md5Decode32(time + noce);
                                final Map<String, String> kl = new HashMap<>(10);
                                kl.put("timestamp", time);
                                kl.put("nonce", noce);
                                kl.put("sign", sig);
                                kl.put("session_id", sessionId);
                                kl.put("room_id", room_id);
                                kl.put("room_type", String.valueOf(roomType));
                                kl.put("productcode", productcode);
                                kl.put("duration", String.valueOf(15));
                                kl.put("event", "audience_seat_event");
                                kl.put("author_id", uid);
                                kl.put("replay_status", "1");

                                RxUtil.addHttpSubscribe(Utils.getServiceMethod(0)
                                        .uploadRoomLiveData(kl), new CommonSubscriber<RespResult<Object>>() {
                                    @Override
                                    public void onNext(@NonNull RespResult<Object> o) {
                                        LogUtil.d(TAG, "多p上报 %s", uid);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    };

    private LiveStatsProxy() {
    }

    /**
     * One-off IM report that carries no session_id at first. On 101, getSessionKeyIm fetches a key
     * and resends the same map once; no heartbeat is involved.
     */
    public void reportIM() {
        final String time = TimeUtils.getOfficalTime();
        final String noce = Utils.getLiveStacsNonce();
        final String sig = MD5Utils.md5Decode32(time + noce);
        final Map<String, String> kl = new HashMap<>(10);
        kl.put("timestamp", time);
        kl.put("nonce", noce);
        kl.put("sign", sig);
        kl.put("room_id", String.valueOf(mRoomId));
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0)
                .uploadRoomIm(kl), new CommonSubscriber<RespResult<Object>>() {

            @Override
            public void onNext(@NonNull RespResult<Object> objectRespResult) {
                int code = objectRespResult.getCode();
                if (code == 101) {
                    getSessionKeyIm(mRoomId, kl);
                } else if (code == 100) {
                    // 上报成功
                }
            }
        });
    }

    /**
     * Stores the new key globally, adds session_id, and re-signs with a fresh nonce but the
     * original timestamp before resending once. A fetch error or an empty key ends the attempt
     * with nothing resent.
     */
    private void getSessionKeyIm(int roomId, final Map<String, String> params) {

        final String timestamp = TimeUtils.getOfficalTime();
        final String nonce = Utils.getLiveStacsNonce();
        final String room_id = String.valueOf(roomId);
        final String sign = MD5Utils.md5Decode32(timestamp + nonce);

        LogUtil.d(TAG, "getRoomSessionKey exprire enter");
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0)
                .getRoomSessionKey(timestamp, nonce, sign, room_id), new CommonSubscriber<RespResult<String>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.d(TAG, "" + e.getMessage());
            }

            @Override
            public void onNext(@NonNull RespResult<String> stringRespResult) {
                final String key = stringRespResult.getIncludeNull();
                if (!TextUtils.isEmpty(key)) {
                    mUploadKCertificate = key;
                    params.remove("session_id");
                    params.put("session_id", mUploadKCertificate);

                    params.remove("nonce");
                    String newNonce = Utils.getLiveStacsNonce();
                    params.put("nonce", newNonce);
                    // sign is md5Decode32 of timestamp + nonce, so it must be recomputed whenever
                    // the nonce is replaced.
                    params.put("sign", MD5Utils.md5Decode32(params.get("timestamp") + newNonce));
                    RxUtil.addHttpSubscribe(Utils.getServiceMethod(0)
                            .uploadRoomIm(params), new CommonSubscriber<RespResult<Object>>() {
                        @Override
                        public void onNext(@NonNull RespResult<Object> objectRespResult) {
                            int code = objectRespResult.getCode();
                            if (code == 100) {
                                // 上报成功
                            }
                        }

                    });
                }
            }
        });
    }

    public void onJoinChannelSuccess() {
    }

    /**
     * 上报前, 先拉取sessionId. 并且添加时长
     */
    public void prepareSessionKey(int roomId) {
        // Zero is the no-room value set by onLeaveChannel, so no key is requested for it.
        if (roomId == 0) {
            return;
        }

        final String timestamp = TimeUtils.getOfficalTime();
        final String nonce = Utils.getLiveStacsNonce();
        final String room_id = String.valueOf(roomId);
        final String sign = MD5Utils.md5Decode32(timestamp + nonce);

        LogUtil.d(TAG, "getRoomSessionKey enter");
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0)
                .getRoomSessionKey(timestamp, nonce, sign, room_id), new CommonSubscriber<RespResult<String>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.d(TAG, "" + e.getMessage());
            }

            @Override
            public void onNext(@NonNull RespResult<String> stringRespResult) {
                final String key = stringRespResult.getIncludeNull();
                if (!TextUtils.isEmpty(key)) {
                    // A null or empty key is dropped, so heartbeat reporting does not start until
                    // a later call fetches again.
                    getSessionKeySuccess(key);
                }
            }
        });
    }

    /**
     * First report after a key arrives: duration "1" and replay_status "0". Success and, while
     * still in a room, failure both start the heartbeat through uploadSuccess; 101 starts it
     * through getSessionKeyForExpire.
     */
    private void getSessionKeySuccess(final String sessionKey) {
        mUploadKCertificate = sessionKey;
        final int roomId = mRoomId;
        final int roomType = mRoomType;
        final String sessionId = mUploadKCertificate;
        final boolean ownerState = mOwnerState;
        final String productcode = mProductcode;

        // 初次上报
        final String timestamp = TimeUtils.getOfficalTime();
        final String nonce = Utils.getLiveStacsNonce();
        final String room_id = String.valueOf(roomId);
        final String sign = MD5Utils.md5Decode32(timestamp + nonce);

        final Map<String, String> params = new HashMap<>(10);
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("sign", sign);
        params.put("session_id", sessionId);
        params.put("room_id", room_id);
        params.put("room_type", String.valueOf(roomType));
        params.put("productcode", productcode);
        params.put("duration", "1");
        params.put("replay_status", "0");
        params.put("event", ownerState ? "author_report" : "audience_report");

        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0)
                .uploadRoomLiveData(params), new CommonSubscriber<RespResult<Object>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mRoomId != 0) {
                    uploadSuccess(params);
                }
            }

            @Override
            public void onNext(@NonNull RespResult<Object> objectRespResult) {
                int code = objectRespResult.getCode();
                if (code == 101) {
                    getSessionKeyForExpire(roomId, params);
                } else if (code == 100) {
                    uploadSuccess(params);
                }
            }

        });
    }

    /**
     * Every success path and most failure paths funnel here. Removing first keeps a single pending
     * mTask instead of stacking copies, and the delay is re-read from mPwdRoom on each call.
     */
    private synchronized void uploadSuccess(Map<String, String> p) {
        App.remove(mTask);
        App.execute(mTask, mPwdRoom ? 15 * 60 * 1000 : 15 * 1000);
        LogUtil.d(TAG, "上报成功 多人厅 = %b---下一次", mPersonRoom);
    }

    /**
     * Setting mRoomId to 0 also makes any in-flight error handler skip rescheduling. mOwnerState,
     * mRoomType, mSubType and mPwdRoom keep their values for the next room.
     */
    public void onLeaveChannel() {
        mPersonRoom = false;
        mUploadKCertificate = "";
        mRoomId = 0;
        mPushAudioStream = false;
        // 重置
        mFirstFlag = true;
        if (mPersonRoomPushCache != null) {
            mPersonRoomPushCache.clear();
        }
        App.remove(mTask);
    }

    public String getSessionId() {
        return mUploadKCertificate;
    }

    /**
     * 非房主时,房间内的推流状态变化
     */
    public void onRemotePushStreamChange(boolean streaming, String uid, String owner) {
        // Audience side only. Outside person rooms, only the owner's stream counts, e.g. uid "7"
        // with owner "9" is ignored.
        if (mOwnerState) {
            return;
        }
        if (!mPersonRoom && !TextUtils.equals(uid, owner)) {
            LogUtil.d(TAG, "不是多人厅,非房主推流return---");
            return;
        }
        dispatchPushStreamState(streaming, uid);
    }

    public void onPushSteamStateChange(final boolean streaming, String uid) {
        // Owner side only. Outside person rooms, only the owner's own uid counts unless mSubType
        // is 2, which accepts any uid.
        if (!mOwnerState) {
            return;
        }
        // 房主上报 - 普通房或者指定的多人麦位
        if (!mPersonRoom && !TextUtils.equals(uid, App.getUid()) && mSubType != 2) {
            LogUtil.d(TAG, "onPushSteamStateChange 个人厅不是房主");
            return;
        }
        dispatchPushStreamState(streaming, uid);
    }

    // 声网连接状态
    public void onConnectAgoraState(boolean isConnected) {
        mConnectStream = isConnected;
        LogUtil.d(TAG, "声网连接 = %b", mConnectStream);
    }

    private void initRoomUserSet() {
        if (mPersonRoomPushCache == null) {
            // Synchronized set, because callbacks and mTask may touch it from different threads.
            mPersonRoomPushCache = Collections.synchronizedSet(new HashSet<String>());
        }
    }

    /**
     * The branches are checked in order. Room type 2 with mSubType other than 2, and type 1
     * outside person rooms, use one flag; type 1 person rooms and type 2 with mSubType 2 use the
     * uid set. Any other type, including an unset 0, falls through with no effect.
     */
    public void dispatchPushStreamState(final boolean streaming, String uid) {
        // 普通房间和多麦都记录房主 - 该方法作为 房间内 所有推流回调统一转发
        if ((mRoomType == 2 && mSubType != 2) || (!mPersonRoom && mRoomType == 1)) {
            // Repeats of the same state are ignored. When streaming starts and a key already
            // exists, the running mTask just sees the flag on its next tick.
            if (mPushAudioStream == streaming) {
                LogUtil.d(TAG, "dispatchPushStreamState相同的值 %b", streaming);
                return;
            }
            synchronized (LiveStatsProxy.this) {
                mPushAudioStream = streaming;
            }
            if (streaming && TextUtils.isEmpty(mUploadKCertificate)) {
                executeTrack();
            }
        } else if (mPersonRoom && mRoomType == 1) {
            initRoomUserSet();
            // 个人厅房间 记录uid
            synchronized (LiveStatsProxy.this) {
                if (streaming) {
                    mPersonRoomPushCache.add(uid);
                } else {
                    mPersonRoomPushCache.remove(uid);
                }
                // Example: A and B push, giving {A,B} and true; A stops, giving {B}, still true; B
                // stops, giving {} and false, so the next tick skips reporting.
                mPushAudioStream = !mPersonRoomPushCache.isEmpty();

                if (mFirstFlag && mPushAudioStream && TextUtils.isEmpty(mUploadKCertificate)) {
                    mFirstFlag = false;
                    prepareSessionKey(mRoomId);
                }
            }

            LogUtil.d(TAG, "多人厅 onPushSteamStateChange = %b,mPersonRoomPushCache = %s", mPushAudioStream, mPersonRoomPushCache.toString());
        } else if (mRoomType == 2) {
            // 多人和多麦也会走这里
            LogUtil.d(TAG, "多p 房 enter");
            initRoomUserSet();

            // 多麦加入队列
            synchronized (LiveStatsProxy.this) {
                if (streaming) {
                    mPersonRoomPushCache.add(uid);
                } else {
                    mPersonRoomPushCache.remove(uid);
                }
                mPushAudioStream = !mPersonRoomPushCache.isEmpty();

                if (mFirstFlag && mPushAudioStream && TextUtils.isEmpty(mUploadKCertificate)) {
                    mFirstFlag = false;
                    prepareSessionKey(mRoomId);
                }
            }

        }
    }

    /**
     * Without a key, this fetches one, which starts the heartbeat once the first report finishes.
     * With a key, it reposts mTask immediately with the current interval.
     */
    public void executeTrack() {
        if (TextUtils.isEmpty(mUploadKCertificate)) {
            prepareSessionKey(mRoomId);
        } else {
            App.remove(mTask);
            App.execute(mTask, mPwdRoom ? 15 * 60 * 1000 : 15 * 1000);
        }
    }

    /**
     * Rewrites session_id, nonce and sign in the caller's params map, keeping its timestamp, then
     * resends once. Both outcomes of the resend, and a failed key fetch, reschedule; an empty key
     * leaves nothing rescheduled.
     */
    public void getSessionKeyForExpire(int roomId, final Map<String, String> params) {
        final String timestamp = TimeUtils.getOfficalTime();
        final String nonce = Utils.getLiveStacsNonce();
        final String room_id = String.valueOf(roomId);
        final String sign = MD5Utils.md5Decode32(timestamp + nonce);

        LogUtil.d(TAG, "getRoomSessionKey exprire enter");
        RxUtil.addHttpSubscribe(Utils.getServiceMethod(0)
                .getRoomSessionKey(timestamp, nonce, sign, room_id), new CommonSubscriber<RespResult<String>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.d(TAG, "" + e.getMessage());
                uploadSuccess(params);
            }

            @Override
            public void onNext(@NonNull RespResult<String> stringRespResult) {
                final String key = stringRespResult.getIncludeNull();
                if (!TextUtils.isEmpty(key)) {
                    mUploadKCertificate = key;
                    params.remove("session_id");
                    params.put("session_id", mUploadKCertificate);

                    params.remove("nonce");
                    String nonce = Utils.getLiveStacsNonce();
                    params.put("nonce", nonce);

                    params.remove("sign");
                    String sign = params.get("timestamp");
                    // Example: timestamp T with a new nonce N gives sign = md5Decode32(T + N),
                    // matching how the original sign was built.
                    params.put("sign", MD5Utils.md5Decode32(sign + nonce));
                    RxUtil.addHttpSubscribe(Utils.getServiceMethod(0)
                            .uploadRoomLiveData(params), new CommonSubscriber<RespResult<Object>>() {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            uploadSuccess(params);
                        }

                        @Override
                        public void onNext(@NonNull RespResult<Object> objectRespResult) {
                            int code = objectRespResult.getCode();
                            if (code == 101) {
                                uploadSuccess(params);
                            } else if (code == 100) {
                                uploadSuccess(params);
                            }
                        }

                    });
                }
            }
        });
    }

    private static class SingletonInstance {
        /**
         * Holder-class idiom: the JVM creates INSTANCE lazily and once, when getInstance first
         * touches SingletonInstance.
         */
        private static final LiveStatsProxy INSTANCE = new LiveStatsProxy();
    }
}
