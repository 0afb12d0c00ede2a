package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceTabContract;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.model.InfoBean;
import com.lanvivia.voicemodel.model.RecommendRoomV3Model;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.model.RoomTab;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.ui.adapter.RecommendRoomNewAdapter;
import com.lanvivia.voicemodel.utils.DataUtils;

import java.util.List;

/**
 * The requests of the tabbed voice home: the tab list, the user's info, a room to enter and
 * follows for the tab strip, and for each tab page (VoiceTabView) its banners, followed anchors
 * and pages of recommended rooms, answered to the page's own subscribers.
 */
public class ApiService extends RxPresenter<VoiceTabContract.NewView> {

    /** The banner region of the voice tabs. */
    private static final int BANNER_REGION_TAB = 4;

    public void loadTabs() {
        subscribeAction(api.getVoiceCategory(), new CommonSubscriber<RespResult<List<RoomTab>>>() {
            @Override
            public void onNext(RespResult<List<RoomTab>> result) {
                if (view != null) {
                    view.roomTabResult(result.getIncludeNull());
                }
            }
        });
    }

    /**
     * Keeps the signed-in user's info for the voice module, then starts IM as that user.
     */
    public void initUserInfo() {
        subscribeAction(api.initUserInfo(), new CommonSubscriber<RespResult<InfoBean>>() {
            @Override
            public void onNext(RespResult<InfoBean> result) {
                InfoBean infoBean = result.getIncludeNull();
                if (infoBean == null || infoBean.info == null) {
                    return;
                }
                UserBean bean = infoBean.info;
                DataUtils.INSTANCE().setUserBean(bean);
                App.setCurrentUser(bean);
                App.rongInit();
            }
        });
    }

    public void getRoomInfo(int roomId) {
        subscribeAction(api.getRoomInfo(roomId), new CommonSubscriber<RespResult<RoomModel>>() {
            @Override
            public void onNext(RespResult<RoomModel> result) {
                RoomModel model = result.getIncludeNull();
                if (view != null && model != null) {
                    view.performRoomInfo(model);
                }
            }
        });
    }

    /**
     * Follows the user; the callback runs only when the follow went through. The caller captured
     * the item to mark, so the callback gets no position from here (0).
     */
    public void followUser(String userId, RecommendRoomNewAdapter.PositionCallback callback) {
        subscribeAction(api.attention(userId), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> result) {
                if (result.getCode() == 100 && callback != null) {
                    callback.onPositionSelected(0);
                }
            }
        });
    }

    /**
     * The banners of the tab roomType.
     */
    public void bannerList(int roomType, CommonSubscriber<DLApiResponse<List<BannerModel>>> subscriber) {
        ensureApi();
        subscribeHttpRequest(api.banner(BANNER_REGION_TAB, roomType, 0), subscriber);
    }

    public void homepageAttentionList(CommonSubscriber<DLApiResponse<HomeAttentionModel>> subscriber) {
        ensureApi();
        subscribeHttpRequest(api.homepageAttentionListNew(), subscriber);
    }

    /**
     * One page of the tab roomType's recommended rooms.
     */
    public void recommendRoom(int roomType, int page, int size, CommonSubscriber<DLApiResponse<RecommendRoomV3Model>> subscriber) {
        ensureApi();
        subscribeHttpRequest(api.recommendRoomList(page, size, roomType), subscriber);
    }
}
