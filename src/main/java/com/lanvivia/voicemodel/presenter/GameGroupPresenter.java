/*
 * Wraps three game group requests for callers that supply their own callback or subscriber, since
 * this presenter is declared without a view type. getGameGroup reports through GameGroupCallback:
 * the model on code 100, and null on any other code and after an error.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.GameGroupModel;
import com.lanvivia.voicemodel.net.response.RespResult;

import java.util.HashMap;
import java.util.Map;

public class GameGroupPresenter extends RxPresenter {

    public void getGameGroup(String userId, GameGroupCallback gameGroupCallback) {
        subscribeAction(api.getGameGroupCode(userId), new CommonSubscriber<RespResult<GameGroupModel>>() {

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                gameGroupCallback.onResult(null);
            }

            @Override
            public void onNext(RespResult<GameGroupModel> modelRespResult) {
                if (modelRespResult.getCode() == 100) {
                    gameGroupCallback.onResult(modelRespResult.get());
                } else {
                    gameGroupCallback.onResult(null);
                }
            }
        });
    }

    public void joinGameGroup(String groupCode, String userId,
                              CommonSubscriber<RespResult<Object>> commonSubscriber) {
        Map<String, String> map = new HashMap<>();
        map.put("groupCode", groupCode);
        // The userId argument is sent under the gameId key alongside groupCode. The caller's
        // subscriber receives the raw response.
        map.put("gameId", userId);
        subscribeAction(api.joinGameGroup(map), commonSubscriber);
    }

    public void checkGroupManager(String groupCode, CommonSubscriber<RespResult<Object>> commonSubscriber) {
        Map<String, String> map = new HashMap<>();
        map.put("groupCode", groupCode);
        // All response handling, including the code check, is left to the caller's subscriber.
        subscribeAction(api.isGroupManager(map), commonSubscriber);
    }


    /**
     * Receives the game group model, or null when the lookup errored or returned a code other than
     * 100.
     */
    public interface GameGroupCallback {
        void onResult(GameGroupModel gameGroupModel);
    }
}
