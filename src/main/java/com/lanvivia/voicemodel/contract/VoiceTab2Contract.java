/*
 * Groups four tab-screen view interfaces, each extending BaseView, that receive tab, banner,
 * room-list, rank and game data; no presenter is declared here.
 */
package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.EntertainModel;
import com.lanvivia.voicemodel.model.HotGameModel;
import com.lanvivia.voicemodel.model.RoomTab;
import com.lanvivia.voicemodel.model.TabRankBean;
import com.lanvivia.voicemodel.model.TabTagModel;

import java.util.List;

public interface VoiceTab2Contract {

    interface View extends BaseView {
        /**
         * Takes a list of RoomTab despite the parameter name.
         */
        void getTab(List<RoomTab> banners);

        void setRecommend(EntertainModel.Room recommend);
    }

    interface Entertain extends BaseView {
        /**
         * Entertain, GameView and GroupPet declare getBanner with the same signature, so one class
         * implementing several of them provides a single method.
         */
        void getBanner(List<BannerModel> banner);

        void getRoomList(EntertainModel banner);

        void addRankData(TabRankBean rankBeans);
    }

    interface GameView extends BaseView {
        void getBanner(List<BannerModel> banner);

        void getHotGameList(EntertainModel banner);

        /**
         * Takes a single HotGameModel, while getHotGameList takes an EntertainModel.
         */
        void getHotGame(HotGameModel banner);

        void getTabGame(List<TabTagModel> banner);

    }

    interface GroupPet extends BaseView {
        void getBanner(List<BannerModel> banner);

        void getRoomList(EntertainModel banner);

        /**
         * Takes TabTagModel items, a different type from the RoomTab list that View.getTab
         * receives.
         */
        void getTab(List<TabTagModel> banner);

    }
}
