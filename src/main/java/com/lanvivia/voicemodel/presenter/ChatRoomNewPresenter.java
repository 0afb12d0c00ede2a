/*
 * Requests for the chat room screen: online rooms per game, recommendations, following a user,
 * game info and game group membership. Each call goes through the inherited subscribeAction, and
 * its CommonSubscriber passes the outcome to a view callback. Several callbacks override onError
 * so the view also receives a result when the request fails, usually an empty or false value.
 * Server success is recognised only by code 100.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.ChatRoomNewContact;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.GameGroupModel;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.model.ServiceChatRoomModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ChatRoomNewPresenter extends RxPresenter<ChatRoomNewContact.View> implements ChatRoomNewContact.Presenter {
    @Override
    public void getOnlineRoom(int gameId, int pageNumber) {
        // The page size is fixed at 20 rooms. pageNumber is passed through unchanged, so the
        // caller tracks paging.
        subscribeAction(api.getRoomListByGameId(gameId, pageNumber, 20), new CommonSubscriber<RespResult<ServiceChatRoomModel>>() {
            @Override
            public void onError(Throwable throwable) {
                // The default error handling runs first, then the view gets an empty list, so a
                // failed page looks the same to the view as a page with no rooms.
                super.onError(throwable);
                view.onLineRoomResult(Collections.emptyList());
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull RespResult<ServiceChatRoomModel> result) {
                ServiceChatRoomModel data = result.getIncludeNull();
                // Both a missing payload and a payload whose room list is empty end in the same
                // empty-list callback, so the view never receives null here.
                if (data == null || ListUtil.isEmpty(data.getData())) {
                    view.onLineRoomResult(Collections.emptyList());
                } else {
                    view.onLineRoomResult(data.getData());
                }
            }
        });
    }

    @Override
    public void getRecommend() {
        subscribeAction(api.homepageAttentionListNew(), new CommonSubscriber<RespResult<HomeAttentionModel>>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // A failure reports null, and the payload from onNext may also be null, so
                // onRecommendResult has to accept null.
                view.onRecommendResult(null);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull RespResult<HomeAttentionModel> result) {
                HomeAttentionModel data = result.getIncludeNull();
                view.onRecommendResult(data);
            }
        });
    }

    @Override
    public void attention(String uid, final int position) {
        subscribeAction(api.attention(uid), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                view.onAttentionResult(false, position);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull RespResult<Object> result) {
                // Only code 100 counts as success. Any other code is reported as false with the
                // same position, just like a network error.
                view.onAttentionResult(result.getCode() == 100, position);
            }
        });
    }

    @Override
    public void getGameInfo(int gameId) {
        subscribeAction(api.initGameInfo(gameId), new CommonSubscriber<RespResult<GameBean>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull RespResult<GameBean> result) {
                // There is no onError override, so on failure onGameResult is not called at all.
                view.onGameResult(result.getIncludeNull());
            }
        });
    }

    public void requestGameGroupCode(String uid) {
        subscribeAction(api.getGameGroupCode(uid), new CommonSubscriber<RespResult<GameGroupModel>>() {
            @Override
            public void onNext(RespResult<GameGroupModel> arrayListRespResult) {
                // The view is checked for null here, unlike in the methods above, so a response
                // arriving after the view is gone is dropped.
                if (arrayListRespResult.getCode() == 100 && view != null) {
                    view.getGameGroupCode(arrayListRespResult.getIncludeNull());
                }
            }
        });
    }

    public void checkGroupManager(String uid) {
        Map<String, String> params = new HashMap<>();
        // The value passed as uid is sent under the key groupCode.
        params.put("groupCode", uid);
        subscribeAction(api.isGroupManager(params), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> result) {
                if (view != null && result.getCode() == 100) {
                    view.isManager(result.getIncludeNull());
                }
            }
        });
    }

    public void joinGameGroup(String uid, String chatRoomId) {
        Map<String, String> params = new HashMap<>();
        params.put("groupCode", uid);
        // chatRoomId is sent under the key gameId. For example, joinGameGroup("g1", "7") posts
        // groupCode=g1 and gameId=7.
        params.put("gameId", chatRoomId);
        subscribeAction(api.joinGameGroup(params), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> arrayListRespResult) {
                // Progress is stopped for every answer before the code is checked. A network error
                // does not reach this onNext, so the progress is not stopped through this path.
                view.stopProgress();
                if (arrayListRespResult.getCode() == 100) {
                    view.joinGroupSuccess();
                } else {
                    ToastUtil.show(arrayListRespResult.getMessage());
                }
            }
        });
    }
}
