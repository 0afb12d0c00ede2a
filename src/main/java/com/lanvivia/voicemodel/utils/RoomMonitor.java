/*
 * Recovers a voice room after the current user is kicked out. init stores a RoomMonitorCallBack,
 * observes its lifecycle when it is a LifecycleOwner, and reads the owner uid and room type when
 * it is a VoiceContract.View; onStateChanged drops the callback on ON_DESTROY. onUserKickOut
 * notifies the view, stops live state 2 through a local broadcast, then rebuilds the room when the
 * current user owns it or rejoins it otherwise. Either path ends in the callback's prepareSuccess
 * on success, and mNeedLiveRetry keeps an interrupted live session until checkLiveRetry shows the
 * retry dialog.
 */
package com.lanvivia.voicemodel.utils;

import android.annotation.SuppressLint;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.RoomMonitorCallBack;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.BuildRoomBean;
import com.lanvivia.voicemodel.model.ChatRoomBuildBean;
import com.lanvivia.voicemodel.model.JoinModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.google.gson.JsonElement;

import io.reactivex.annotations.NonNull;

@SuppressLint("RestrictedApi")
public class RoomMonitor implements GenericLifecycleObserver {

    /**
     * Set on each kick-out and cleared by resetRetryState.
     */
    private boolean mRetry = false;
    /**
     * Compared with App.getUid() in onUserKickOut to choose between rebuilding and rejoining.
     */
    private String mOwnerUid;
    private RoomMonitorCallBack mCallBack;

    /**
     * A value of 2 makes reCreateRoom call buildLiveRoom; any other value calls buildRoom.
     */
    private int mRoomType;
    /**
     * Set when a kick-out happens in live state 2 and consumed once by checkLiveRetry.
     */
    private boolean mNeedLiveRetry = false;
    /**
     * Action of the local broadcast sent on kick-out during live state 2, carrying an int extra
     * "data" of 1.
     */
    public static final String LIVE_NOTIFY = "com.voice.model.live.notify";

    private RoomMonitor() {
    }

    public static RoomMonitor getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final RoomMonitor INSTANCE = new RoomMonitor();
    }

    /**
     * The monitor removes itself from whichever owner is destroyed, but clears mCallBack only when
     * that owner is the current callback, so a newer callback stored by init survives the
     * destruction of an older one.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            if (mCallBack == source) {
                mCallBack = null;
            }
        }
    }


    /**
     * Replaces any earlier callback. When the new callback is not a VoiceContract.View, the owner
     * uid and room type from the previous one stay in place.
     */
    public void init(RoomMonitorCallBack callBack) {
        mCallBack = callBack;
        if (callBack instanceof LifecycleOwner) {
            ((LifecycleOwner) callBack).getLifecycle().addObserver(this);
        }
        if (callBack instanceof VoiceContract.View) {
            mOwnerUid = ((VoiceContract.View) callBack).getOwnerUid();
            mRoomType = ((VoiceContract.View) callBack).getRoomType();
        }
    }


    public void resetRetryState() {
        mRetry = false;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null owner uid and a null current uid take
     * the owner branch. The owner path also releases the online user and heat managers before
     * rebuilding.
     */
    public void onUserKickOut() {
        mRetry = true;
        boolean ownerContract = TextUtils.equals(mOwnerUid, App.getUid());
        if (mCallBack instanceof VoiceContract.View) {
            ((VoiceContract.View) mCallBack).notifyKickOut();
        }
        if (ownerContract) {
            OnlineUserDelegate.getInstance().release();
            VoiceHeatManager.INSTANCE().release();
            onUserKickOutInner(true);
        } else {
            onUserKickOutInner(false);
        }
    }

    private void onUserKickOutInner(boolean reCreate) {
        // In live state 2 the live session is ended by the broadcast and by setting state 1, and
        // mNeedLiveRetry records that it should be offered again.
        if (SocialBridge.getInstance().getLiveState() == 2) {
            LogUtil.d("vmdebug", "被踢出 直播中");
//            直播，保存重新创建的状态
            mNeedLiveRetry = true;
            Intent intent = new Intent(LIVE_NOTIFY);
            intent.putExtra("data", 1);
            LocalBroadcastManager.getInstance(App.get()).sendBroadcast(intent);
//            开始进行停止直播
            SocialBridge.getInstance().setLiveState(1);
        } else {
            LogUtil.d("vmdebug", "不在直播中");
        }
        if (reCreate) {
            reCreateRoom();
        } else {
            // Rejoins the room held in DataUtils, sending the game id as a string together with
            // the stored name and cover.
            ChatRoomBuildBean bean = DataUtils.INSTANCE().data();
            uploadJoinRoom(DataUtils.INSTANCE().data().getRoomId(), new JoinModel(bean.getGameId() + "", bean.getRoomName(), bean.getRoomCover()), new JoinRoomCallBack() {
                @Override
                public void joinResult(boolean success, String message) {
                    if (success) {
                        prepareEnterRoom();
                    } else {
                        // A failed rejoin only shows a toast; prepareSuccess is not called, so the
                        // callback gets no signal.
                        ToastUtil.show("重连加入房间失败---" + message);
                    }
                }
            });
        }
    }

    private void prepareEnterRoom() {
        if (mCallBack != null) {
            mCallBack.prepareSuccess();
        }
    }

    public interface JoinRoomCallBack {
        void joinResult(boolean success, String message);
    }

    /**
     * Both branches send the room data held in DataUtils and pass the response to
     * createRoomResult; only the endpoint depends on mRoomType.
     */
    private void reCreateRoom() {
        if (mRoomType == 2) {
            Utils.getServiceMethod(0).buildLiveRoom(DataUtils.INSTANCE().data())
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleHttpResult())
                    .subscribe(new CommonSubscriber<RespResult<ChatRoomBuildBean>>() {
                        @Override
                        public void onNext(@NonNull RespResult<ChatRoomBuildBean> chatRoomBuildBeanBaseResult) {
                            createRoomResult(chatRoomBuildBeanBaseResult);
                        }
                    });
        } else {
            Utils.getServiceMethod(0).buildRoom(new BuildRoomBean(DataUtils.INSTANCE().data()))
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleHttpResult())
                    .subscribe(new CommonSubscriber<RespResult<ChatRoomBuildBean>>() {
                        @Override
                        public void onNext(@NonNull RespResult<ChatRoomBuildBean> chatRoomBuildBeanBaseResult) {
                            createRoomResult(chatRoomBuildBeanBaseResult);
                        }
                    });
        }
    }

    /**
     * Only codes 100 and 150 go further; other codes are ignored. The returned room id is copied
     * into the stored data before the rejoin, so uploadJoinRoom reads the new id: code 150 with
     * room id 42 joins room 42, while a null body keeps the old id. Code 100 goes straight to
     * prepareEnterRoom.
     */
    private void createRoomResult(RespResult<ChatRoomBuildBean> chatRoomBuildBeanBaseResult) {
        if (chatRoomBuildBeanBaseResult.getCode() == 100 || chatRoomBuildBeanBaseResult.getCode() == 150) {
            ChatRoomBuildBean data = chatRoomBuildBeanBaseResult.getIncludeNull();
            ChatRoomBuildBean rawData = DataUtils.INSTANCE().data();
            if (data != null) {
                rawData.setRoomId(data.getRoomId());
            }
            if (chatRoomBuildBeanBaseResult.getCode() == 150) {
//                            重新加入房间
                uploadJoinRoom(DataUtils.INSTANCE().data().getRoomId(), new JoinModel(rawData.getGameId() + "", rawData.getRoomName(), rawData.getRoomCover()), new JoinRoomCallBack() {
                    @Override
                    public void joinResult(boolean success, String message) {
                        if (success) {
                            prepareEnterRoom();
                        } else {
                            ToastUtil.show("重连加入房间失败---" + message);
                        }
                    }
                });
            } else {
                prepareEnterRoom();
            }
        }
    }

    /**
     * Shows the live retry dialog at most once per interrupted session, because the flag is
     * cleared before the dialog is shown.
     */
    public void checkLiveRetry() {
        if (mNeedLiveRetry) {
            mNeedLiveRetry = false;
            DialogUtils.showLiveRetryDialog();
        }
    }

    /**
     * A response code of 100 counts as success; a network error reports false with the throwable's
     * message.
     */
    private void uploadJoinRoom(int roomId, JoinModel mModel, JoinRoomCallBack callBack) {
        Utils.getServiceMethod(0).uploadJoinRoom(roomId, mModel)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonSubscriber<DLApiResponse<JsonElement>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.joinResult(false, e.getMessage());
                    }

                    @Override
                    public void onNext(DLApiResponse<JsonElement> result) {
                        callBack.joinResult(result.getCode() == 100, result.getMessage());
                    }
                });
    }
}
