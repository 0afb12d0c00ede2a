/*
 * Drives a follow screen: it fetches the followed-user list, room details, a recommended-room list
 * and fallback anchors for an empty list, and it sends unfollow requests. Each method starts one
 * request from the inherited api. When the response arrives, it forwards the usable payload to the
 * shared view field, or shows a toast on some failures. Every method but getHomeRoom goes through
 * subscribeAction; getHomeRoom subscribes directly with its own observer.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.FollowContract;
import com.lanvivia.voicemodel.model.RecommendedAnchorsModel;
import com.lanvivia.voicemodel.model.MyFollowModel;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowPresenter extends RxPresenter<FollowContract.View> implements FollowContract.Presenter {

    @Override
    public void getAttentionList(int page, int pageSize) {
        // A null payload is dropped silently, so the view hears nothing for that page.
        subscribeAction(api.getAttentionList(page, pageSize), new CommonSubscriber<RespResult<MyFollowModel>>() {
            @Override
            public void onNext(RespResult<MyFollowModel> result) {
                MyFollowModel includeNull = result.getIncludeNull();
                if (includeNull != null) {
                    view.getAttentionListResult(includeNull);
                }
            }
        });
    }

    @Override
    public void getRoomInfo(int roomId) {
        // A room id of 0 sends no request and shows no toast.
        if (roomId == 0) {
            return;
        }
        subscribeAction(api.getRoomInfo(roomId), new CommonSubscriber<RespResult<RoomModel>>() {
            @Override
            public void onNext(RespResult<RoomModel> result) {
                RoomModel includeNull = result.getIncludeNull();
                // Unlike the attention list, a null room is reported to the user through a toast.
                if (includeNull != null) {
                    view.getRoomInfoResult(includeNull);
                } else {
                    ToastUtil.show(R.string.voice_get_room_info_failure);
                }
            }
        });
    }

    @Override
    public void deleteFollow(int userId, int position) {
        // The endpoint takes form fields as strings, so the id is turned into text, e.g. 42
        // becomes "42".
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId + "");
        subscribeAction(api.cancelAttention(map), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> result) {
                // Any response that reaches onNext counts as removed, because the result code is
                // not checked; position tells the view which row it concerns.
                view.deleteSuccess(position);
            }
        });
    }

    @Override
    public void getHomeRoom() {
        // Asks for page 1 with 40 rooms and subscribes directly through CommonObserver after the
        // scheduler transformer, not through subscribeAction.
        api.recommendRoomList(1, 40).compose(RxUtil.rxSchedulerHelper()).subscribe(
                new CommonObserver<DLApiResponse<RecommendRoomModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(DLApiResponse<RecommendRoomModel> response) {
                        super.onNext(response);
                        RecommendRoomModel temp = response.getTemp();
                        RecommendRoomModel.RoomInfo firstRoom = temp.getFirstRoom();
                        List<RecommendRoomModel.RoomInfo> data = temp.getData();
                        // The recent room goes in front only when it exists and has a nonzero id;
                        // e.g. data [A, B, C] and a first room with id 12 give [recent, A, B, C],
                        // while id 0 leaves [A, B, C].
                        if (null != firstRoom && firstRoom.getId() != 0) {
                            firstRoom.setRecent(true);
                            data.add(0, firstRoom);
                        }
                        // Checked after the insert, so a lone recent room still reaches the view;
                        // only an empty list skips homeRecommend.
                        if (ListUtil.isEmpty(data)) {
                            return;
                        }
                        view.homeRecommend(data);
                    }
                }
        );
    }

    @Override
    public void getFollowEmptyData() {
        subscribeAction(api.getFollowEmptyData(), new CommonSubscriber<RespResult<RecommendedAnchorsModel>>() {
            @Override
            public void onNext(RespResult<RecommendedAnchorsModel> result) {
                // Only code 100 forwards the payload, which may itself be null; any other code
                // shows a generic fetch-error toast.
                if (result.getCode() == 100) {
                    view.emptyData(result.getIncludeNull());
                } else {
                    ToastUtil.show(R.string.voice_data_fetch_error);
                }
            }
        });
    }
}
