/*
 * Declares the two sides of the room-building screen: the presenter requests that the screen
 * triggers (user info, room creation, live-room creation, room theme, real-name check), and the
 * view callbacks the presenter uses to deliver results or move the user into a room.
 */
package com.lanvivia.voicemodel.ui.activity.buildRoom;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.ChatRoomBuildBean;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.RealNameModel;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.model.RoomThemeModel;
import com.lanvivia.voicemodel.model.UserBean;

public interface BuildRoomContract {
    /**
     * Requests the screen sends to its presenter; results come back only through the BuildRoomView
     * callbacks.
     */
    interface BuildRoomPresenter {
        void loadUserInfo();
        void buildRoom(ChatRoomBuildBean buildBean);
        void buildLiveRoom(ChatRoomBuildBean buildBean);
        void getRoomTheme(int gameId);
        void isRealName();
    }

    /**
     * onRoomCreated receives the room id plus a flag for an existing room; onEnterRoom is called
     * once the join and password steps have both succeeded.
     */
    interface BuildRoomView extends BaseView{
        void showRoomInfo(RoomModel roomModel);
        void onEnterRoom(int roomId);
        void onRoomCreated(int roomId, boolean isExistRoom);
        void showObsStatus(boolean status);
        void repUserInfo(UserBean model);

        void showGameInfo(GameBean model);
        void showRoomTheme(RoomThemeModel model);
        void showRealName(RealNameModel model);
    }

}
