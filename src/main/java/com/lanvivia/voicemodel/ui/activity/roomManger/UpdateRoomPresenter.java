/*
 * Sends the room screen's three network requests through RxPresenter.subscribeRequest and passes
 * the results back to the attached view. Room info and theme are unwrapped with getIncludeNull, so
 * the view may receive null. The update request has no handler of its own: the caller's subscriber
 * receives the raw response.
 */
package com.lanvivia.voicemodel.ui.activity.roomManger;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.JoinModel;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.model.RoomThemeModel;
import com.lanvivia.voicemodel.net.response.RespResult;

public class UpdateRoomPresenter extends RxPresenter<UpdateRoomContract.RoomView> implements UpdateRoomContract.RoomPresenter {

    public void getRoomInfo(int room_id) {
        subscribeRequest(api.getRoomInfo(room_id), new CommonSubscriber<RespResult<RoomModel>>() {
            @Override
            public void onNext(RespResult<RoomModel> roomModelRespResult) {
                // The result is dropped when no view is attached, for example after the screen has
                // gone.
                if (view != null){
                    view.showRoomInfo(roomModelRespResult.getIncludeNull());
                }

            }
        });
    }

    @Override
    public void getRoomTheme(int gameId) {
        subscribeRequest(api.getRoomTheme(gameId), new CommonSubscriber<RespResult<RoomThemeModel>>() {
            @Override
            public void onNext(RespResult<RoomThemeModel> roomThemeModelRespResult) {
                // Any exception while showing the theme, including a detached view, is caught and
                // the result is dropped.
                try {
                    view.showRoomTheme(roomThemeModelRespResult.getIncludeNull());
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Passes the caller's subscriber straight through, so the success-code check and the UI
     * updates are left to the activity.
     */
    public void updateRoomInfo(JoinModel joinModel,CommonSubscriber commonSubscriber) {
        subscribeRequest(api.updateRoomInfo(joinModel),commonSubscriber);
    }
}
