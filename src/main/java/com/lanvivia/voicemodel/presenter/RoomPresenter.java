/*
 * Requests for the hall screen: user info, the paged room list, room creation and game info, each
 * sent through subscribeAction with the result passed to a view callback. Empty answers usually
 * return early without touching the view. A static helper outside the presenter lifecycle checks
 * whether a game's info is missing.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceRoomContract;
import com.lanvivia.voicemodel.model.BuildRoomBean;
import com.lanvivia.voicemodel.model.ChatRoomBuildBean;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.InfoBean;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.LogUtil;

/**
 * @desciption 大厅相关的网络请求处理
 */
public class RoomPresenter extends RxPresenter<VoiceRoomContract.View> implements VoiceRoomContract.Presenter {
    @Override
    public void initUserInfo() {
        subscribeAction(api.<InfoBean>initUserInfo(), new CommonSubscriber<RespResult<InfoBean>>() {
            @Override
            public void onNext(RespResult<InfoBean> userInfoRespResult) {
                // A null result starts the same request again. There is no retry limit, so
                // repeated null answers keep re-requesting.
                if (userInfoRespResult == null) {
                    LogUtil.e("UserBean == null");
                    initUserInfo();
                } else if (userInfoRespResult.getIncludeNull() != null) {
                    LogUtil.e("UserBean:" + JsonUtil.toJson(userInfoRespResult.get()));
                    view.repUserInfo(userInfoRespResult.get().info);
                    App.rongInit();
                }

            }
        });
    }

    @Override
    public void reqRoomList(int page, int num) {
        subscribeAction(api.getRoomListDL(page, num), new CommonSubscriber<RespResult<ChatroomInfos>>() {

            @Override
            public void onNext(RespResult<ChatroomInfos> repListRespResult) {
                // An empty result returns before logging, and the view gets no callback.
                if (repListRespResult.isEmpty()) return;
                LogUtil.e("获取房间列表：" + repListRespResult.get());
                view.repRoomList(repListRespResult.get());
            }
        });
    }

    @Override
    public void reqBuildRoomInfo(ChatRoomBuildBean info) {
        subscribeAction(api.buildRoom(new BuildRoomBean(info)), new CommonSubscriber<RespResult<ChatRoomBuildBean>>() {
            @Override
            public void onNext(RespResult<ChatRoomBuildBean> result) {
                // An empty answer leaves the view untouched; the view treats room id 0 as failed.
                if (result.isEmpty()) return;
                view.repBuildRoom(result.get());
            }
        });
    }


    @Override
    public void initGameInfo(int gameId) {
        subscribeAction(api.initGameInfo(gameId), new CommonSubscriber<RespResult<GameBean>>() {
            @Override
            public void onNext(RespResult<GameBean> gameBeanRespResult) {
                // As with the room list, an empty answer leaves the view without a callback.
                if (gameBeanRespResult.isEmpty()) return;
                view.repGameInfo(gameBeanRespResult.get());
            }
        });
    }

    /**
     * This is static and uses neither the presenter's api nor its subscriptions. It takes the base
     * api with index 0 from ApiClient and emits true when getTemp is null. It applies no
     * schedulers, and nothing runs until the caller subscribes.
     */
    public static io.reactivex.Observable<Boolean> checkGameInfoEmpty(int gameId) {
        return ApiClient.getInstance().getBaseApi(0).initGameInfo(gameId)
                .flatMap((DLApiResponse<GameBean> response) -> io.reactivex.Observable.just(response.getTemp() == null));
    }
}
