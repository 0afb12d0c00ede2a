package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.ChatRoomBuildBean;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.UserBean;

/**
 * The voice room list: the user, the page of rooms and the game of a room to build.
 */
public interface VoiceRoomContract {
    interface View extends BaseView {
        void repUserInfo(UserBean userBean);

        void repRoomList(ChatroomInfos infos);

        void repGameInfo(GameBean gameBean);

        void repBuildRoom(ChatRoomBuildBean info);
    }

    interface Presenter {
        void initUserInfo();

        void reqRoomList(int page, int num);

        void reqBuildRoomInfo(ChatRoomBuildBean info);

        void initGameInfo(int gameId);
    }
}
