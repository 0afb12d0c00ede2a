/*
 * Each method sends one request through subscribeAction and hands the answer to the attached view,
 * or drops it when no view is attached. Only attention looks at the answer code, where 100 means
 * success; the other callbacks use the data alone. homeFollow, homeBanner and homeRecommendGame
 * may receive null, while recommendRoom, getRoomInfo and initUserInfo skip null data and then tell
 * the view nothing. loadHomeModules fires two independent requests, so the banners and the games
 * may arrive in either order.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceTabContract;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.model.InfoBean;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.net.response.RespResult;

import java.util.List;

/**
 * The voice home tab's requests: followed anchors, pages of recommended rooms, the home modules
 * (banners and recommended games), the user's info, a room to enter and follows.
 */
public class VoiceTabPresenter extends RxPresenter<VoiceTabContract.View> {

    /** The banner region of the voice tabs; tab 0 is the home tab. */
    private static final int BANNER_REGION_TAB = 4;

    /**
     * The model may reach the view as null, so the view must handle an empty answer.
     */
    public void homepageAttentionList() {
        subscribeAction(api.homepageAttentionListNew(), new CommonSubscriber<RespResult<HomeAttentionModel>>() {
            @Override
            public void onNext(RespResult<HomeAttentionModel> result) {
                if (view != null) {
                    view.homeFollow(result.getIncludeNull());
                }
            }
        });
    }

    /**
     * page and size pass to the API unchanged; only the list from getData reaches the view, and
     * the model's other fields are dropped.
     */
    public void recommendRoom(int page, int size) {
        subscribeAction(api.recommendRoomList(page, size), new CommonSubscriber<RespResult<RecommendRoomModel>>() {
            @Override
            public void onNext(RespResult<RecommendRoomModel> result) {
                RecommendRoomModel model = result.getIncludeNull();
                if (view != null && model != null) {
                    view.homeRecommend(model.getData());
                }
            }
        });
    }

    public void initUserInfo() {
        subscribeAction(api.initUserInfo(), new CommonSubscriber<RespResult<InfoBean>>() {
            @Override
            public void onNext(RespResult<InfoBean> result) {
                InfoBean infoBean = result.getIncludeNull();
                // IM starts only when a view is attached and the info is present; a detached view
                // skips rongInit as well.
                if (view != null && infoBean != null && infoBean.info != null) {
                    view.repUserInfo(infoBean.info);
                    // IM starts once the user it logs in as is known.
                    App.rongInit();
                }
            }
        });
    }

    /**
     * The home tab's modules: its banners and the recommended games.
     */
    public void loadHomeModules() {
        // roomType 0 requests the home tab's banners in the voice-tab region.
        subscribeAction(api.banner(BANNER_REGION_TAB, 0, 0), new CommonSubscriber<RespResult<List<BannerModel>>>() {
            @Override
            public void onNext(RespResult<List<BannerModel>> result) {
                if (view != null) {
                    view.homeBanner(result.getIncludeNull());
                }
            }
        });
        // This request does not wait for the banner request.
        subscribeAction(api.recommendGameList(), new CommonSubscriber<RespResult<List<GameBean>>>() {
            @Override
            public void onNext(RespResult<List<GameBean>> result) {
                if (view != null) {
                    view.homeRecommendGame(result.getIncludeNull());
                }
            }
        });
    }

    public void getRoomInfo(int roomId) {
        subscribeAction(api.getRoomInfo(roomId), new CommonSubscriber<RespResult<RoomModel>>() {
            @Override
            public void onNext(RespResult<RoomModel> result) {
                RoomModel model = result.getIncludeNull();
                // A null model ends the request with no call to the view, so a failed lookup
                // leaves the view waiting.
                if (view != null && model != null) {
                    view.performRoomInfo(model);
                }
            }
        });
    }

    /**
     * Follows the anchor of the followed-anchors row at position; the view is told either way.
     */
    public void attention(String userId, int position) {
        subscribeAction(api.attention(userId), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> result) {
                if (view != null) {
                    // The position is echoed back so the view can update that row, whether the
                    // follow succeeded or failed.
                    view.attentionCallback(result.getCode() == 100, position);
                }
            }
        });
    }
}
