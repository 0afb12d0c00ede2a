/*
 * Sends the voice room's naming-seat and PK requests and passes each result to the attached
 * VoiceChat view. Each method subscribes one api call, using subscribeRequest directly or, for the
 * PK calls, subscribeHttpRequest over RxUtil.getHttpObservable, and an anonymous CommonSubscriber
 * reacts in onNext. The naming apply and PK end handlers treat code 100 as success. A successful
 * PK end chains straight into getRoomPkInfo, so the view receives the refreshed PK state without a
 * separate call.
 */
package com.lanvivia.voicemodel.ui.activity.room.presenter;

import android.support.annotation.NonNull;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.NamingInfo;
import com.lanvivia.voicemodel.model.NamingQueueInfo;
import com.lanvivia.voicemodel.model.PKRankingModel;
import com.lanvivia.voicemodel.model.PkEndBattleModel;
import com.lanvivia.voicemodel.model.PkRoomModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;

import java.util.List;

public class VoiceChatPresenter extends RxPresenter<VoiceContract.VoiceChat>
        implements VoiceContract.VoiceChatRoomPresenter {

    /**
     * On code 100 a toast confirms the application and an IM naming-apply event goes out. onNext
     * ignores any other code, so the user sees nothing in that case.
     */
    @Override
    public void applyNamingSeat(int roomId) {
        subscribeRequest(api.applyNamingSeat(roomId), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(@NonNull RespResult<Object> objectRespResult) {
                if (objectRespResult.getCode() == 100) {
                    ToastUtil.show(Utils.getString(R.string.voice_text_naming_apply_success));
                    ImKit.getInstance().sendNamingApplyEvent();
                }
            }
        });
    }

    /**
     * 获取红名排队信息
     */
    @Override
    public void getApplyNameSeatQueue(int roomId) {
        subscribeRequest(api.getApplyNamingSeatQueue(roomId),
                new CommonSubscriber<RespResult<List<NamingQueueInfo>>>() {
            @Override
            public void onNext(@NonNull RespResult<List<NamingQueueInfo>> listRespResult) {
                // The list from getIncludeNull goes straight to the dialog. The view is used
                // without a null check, so it must still be attached when the response arrives.
                view.showNamingQueueDialog(listRespResult.getIncludeNull());
            }
        });
    }

    @Override
    public void getPkContributeRankInfo(int roomId, int pkId) {
        subscribeHttpRequest(RxUtil.getHttpObservable(api.getPkRankData(roomId,pkId)),
                new CommonSubscriber<RespResult<List<PKRankingModel>>>() {
            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                // On top of the default error handling, this hides the progress indicator with
                // notifyProgressState(false). The success path never touches the indicator.
                Utils.notifyProgressState(false);


            }

            @Override
            public void onNext(@NonNull RespResult<List<PKRankingModel>> listRespResult) {
                if (view != null) {
                        view.contributeRankDta(listRespResult.getIncludeNull());
                }
            }
        });
    }

    @Override
    public void getPkEnd(int roomId, int pkId) {
        subscribeHttpRequest(RxUtil.getHttpObservable(api.endPK(roomId, pkId)),
                new CommonSubscriber<RespResult<PkEndBattleModel>>(){

            @Override
            public void onNext(RespResult<PkEndBattleModel> modelRespResult) {
                // Only code 100 starts the follow-up fetch with the same ids, for example
                // getPkEnd(5, 9) leads to getRoomPkInfo(5, 9). Any other code ends the chain
                // without telling the view.
                if (modelRespResult.getCode() == 100) {
                    getRoomPkInfo(roomId, pkId);
                }
            }
        });
    }

    @Override
    public void getRoomPkInfo(int roomId, int pkId) {
        subscribeHttpRequest(RxUtil.getHttpObservable(api.getRoomPkInfo(roomId, pkId)),
                new CommonSubscriber<RespResult<PkRoomModel>>() {

                    @Override
                    public void onNext(RespResult<PkRoomModel> pkRoomModelRespResult) {
                        if (view != null) {
                                view.getRoomPkInfo(pkRoomModelRespResult.getIncludeNull());
                        }
                    }
                });
    }

    /**
     * 获取用户可用于红名的水晶数值
     */
    @Override
    public void getUserSendCrystal(int roomId) {
        subscribeRequest(api.getRoomCrystal(roomId), new CommonSubscriber<RespResult<NamingInfo>>() {
            @Override
            public void onNext(@NonNull RespResult<NamingInfo> namingInfoRespResult) {
                // Like the queue handler, this calls view without a null check.
                view.namingSeatResult(namingInfoRespResult.getIncludeNull());
            }
        });
    }

    @Override
    public void punishPK(int roomId, int pkId) {
        // onNext ignores the response, so the view gets no notice of how the punish request turned
        // out.
        subscribeHttpRequest(RxUtil.getHttpObservable(api.punishPK(roomId, pkId)),
                new CommonSubscriber<RespResult<Object>>() {
                    @Override
                    public void onNext(RespResult<Object> usefulRespResult) {

                    }
                });
    }
}
