package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.model.RoomTab;
import com.lanvivia.voicemodel.model.UserBean;

import java.util.List;

/**
 * The voice home tab: View is the single-list tab (followed anchors, recommended rooms, games and
 * banners), NewView the tab strip whose pages are VoiceTabViews.
 */
public interface VoiceTabContract {

    interface View extends BaseView {
        /**
         * A follow from the followed-anchors row finished; position is that row's item.
         */
        void attentionCallback(boolean success, int position);

        void homeFollow(HomeAttentionModel data);

        /**
         * One page of recommended rooms.
         */
        void homeRecommend(List<RecommendRoomModel.RoomInfo> list);

        void homeRecommendGame(List<GameBean> data);

        void homeBanner(List<BannerModel> data);

        void repUserInfo(UserBean bean);

        void performRoomInfo(RoomModel model);
    }

    interface NewView extends BaseView {
        void roomTabResult(List<RoomTab> tabs);

        void performRoomInfo(RoomModel model);
    }
}
