/*
 * Issues room requests for a chat session: checking message content against the current room,
 * disbanding a room and leaving a room. For validation, the room id comes from the ImKit singleton
 * rather than from the caller. validateMessage and leaveRoom call ensureApi before using api;
 * disbandRoom does not.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.RongContract;
import com.lanvivia.voicemodel.model.LiquidationModel;
import com.lanvivia.voicemodel.model.VoiceTalkTextBean;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.RxUtil;

import io.reactivex.functions.Consumer;

public class RongPresenter extends RxPresenter<RongContract.View> implements RongContract.Presenter {

    @Override
    public boolean validateMessage(String content, CommonSubscriber<RespResult<Object>> commonSubscriber) {
        ensureApi();
        // The verdict reaches the caller only through the subscriber it passed in; the boolean
        // returned is false whatever the server answers.
        subscribeAction(api.validateContent(
                content, String.valueOf(ImKit.getInstance().getRoomId())), commonSubscriber);
        return false;
    }

    @Override
    public void reqText(VoiceTalkTextBean voiceTalkTextBean) {
    }

    public void disbandRoom(int roomId) {
        // The room id is sent as text, e.g. 7 becomes "7", and the response is received and
        // discarded.
        subscribeAction(api.disbandRoom(roomId + ""), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> objectRespResult) {
            }
        });
    }

    @Override
    public void leaveRoom(int roomId) {
        ensureApi();
        // Registered through addSubscription with plain accept handlers. The response is only
        // logged with its code, an error with its message, and the view is never called.
        addSubscription(api.leaveRoom(roomId)
                .compose(RxUtil.<DLApiResponse<LiquidationModel>>rxSchedulerHelper())
                .subscribe(new Consumer<DLApiResponse<LiquidationModel>>() {
                    @Override
                    public void accept(DLApiResponse<LiquidationModel> liquidationModelDLApiResponse) throws Exception {
                        LogUtil.d("ligen", "leave Room" + liquidationModelDLApiResponse.getCode());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.d("ligen", "leave Room error " + throwable.getMessage());
                    }
                }));
    }
}
