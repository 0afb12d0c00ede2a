/*
 * Serves the live voice room view: it fetches and uploads game connection data through
 * SocialBridge, loads the owner's profile, and toggles or aborts relay. Each method subscribes one
 * api call with subscribeRequest and a CommonSubscriber. The relay handlers report to an attached
 * view on both error and success. The connect-IP handlers only read or write SocialBridge and
 * report nothing.
 */
package com.lanvivia.voicemodel.ui.activity.room.presenter;

import android.support.annotation.NonNull;


import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.GameConnectInfo;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.SocialBridge;

import java.util.LinkedHashMap;

public class VoiceLivePresenter extends RxPresenter<VoiceContract.VoiceLive>
    implements VoiceContract.VoiceLiveRoomPresenter{

    /**
     * Empty; nothing happens when Agora setup finishes.
     */
    @Override
    public void onAgoraInitFinish() {

    }

    @Override
    public void getConnectIp(int roomId) {
        subscribeRequest(api.getGameConnectInfo(roomId),
                new CommonSubscriber<RespResult<GameConnectInfo>>(){
                    @Override
                    public void onNext(@NonNull RespResult<GameConnectInfo> infoRespResult) {
                        GameConnectInfo connectInfo = infoRespResult.getIncludeNull();
                        // A null payload leaves the stored server extra unchanged.
                        if (connectInfo != null) {
                            // 记录游戏IP
                            SocialBridge.getInstance().setServerExtra(connectInfo.getIp(), false);
                        }
                    }
                });
    }

    @Override
    public void getOwnerInfo(String uid) {
        subscribeRequest(api.getUserInfo(uid),
                new CommonSubscriber<RespResult<UserInfoModel>>() {
            @Override
            public void onNext(@NonNull RespResult<UserInfoModel> userInfoModelRespResult) {
                view.onOwnerInfoResult(userInfoModelRespResult.getIncludeNull());
            }
        });
    }

    @Override
    public void setRelayState(final boolean isOpen) {
    // true is sent as 1 and false as 0. Both callbacks pass the requested isOpen back so the view
    // knows which toggle finished.
    subscribeRequest(api.setRelayState(isOpen ? 1 : 0), new CommonSubscriber<RespResult<Object>>(){
        @Override
        public void onError(Throwable ex) {
            super.onError(ex);
            if (view != null) {
                view.onRelayStateResult(false, isOpen);
            }
        }

        @Override
        public void onNext(@NonNull RespResult<Object> usefulRespResult) {
            if (view != null) {
                // Any delivered response counts as success here, whatever its code.
                view.onRelayStateResult(true, isOpen);
            }
        }
    });
    }

    /**
     * Deprecated and does nothing.
     */
    @Deprecated
    @Override
    public void operateRelayApply(boolean isConnect, int roomId, String userId, int seatIndex) {

    }

    @Override
    public void abortRelay(int roomId, String userId, int seatIndex) {
        // seatIndex is not sent to the server; it is only passed back to the view together with
        // userId.
        subscribeRequest(api.ownerOperateRelayApply(roomId, userId, "1"),
                new CommonSubscriber<RespResult<LinkedHashMap<String, SeatBean>>>() {
            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                if (view != null) {
                    view.ownerAbortRelay(false, seatIndex, userId);
                }
            }

            @Override
            public void onNext(@NonNull RespResult<LinkedHashMap<String, SeatBean>> mapRespResult) {
                if (view != null) {
                    // Here success means code 200, unlike the code 100 checks in
                    // VoiceChatPresenter, so a response with code 100 is reported as false.
                    view.ownerAbortRelay(mapRespResult.getCode() == 200, seatIndex, userId);
                }
            }
        });
    }

    @Override
    public void uploadConnectIp(int roomId) {
        // Reads SocialBridge's connect info at the moment of the call. The response is ignored.
        subscribeRequest(api.uploadGameConnectInfo(roomId, SocialBridge.getInstance().getConnectInfo()),
                new CommonSubscriber<RespResult<Object>>(){
                    @Override
                    public void onNext(@NonNull RespResult<Object> infoRespResult) {

                    }
                });
    }

    /**
     * Empty; the obsUrl argument is unused.
     */
    @Override
    public void getObsUrl(String obsUrl) {

    }
}
