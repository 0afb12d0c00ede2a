/*
 * Declares the presenter and view roles for the room update screen: a theme request, and callbacks
 * that show the loaded room info and theme.
 */
package com.lanvivia.voicemodel.ui.activity.roomManger;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.model.RoomThemeModel;

public interface UpdateRoomContract {
    interface RoomPresenter {
        void getRoomTheme(int gameId);
    }

    interface RoomView extends BaseView {
        void showRoomInfo(RoomModel roomModel);

        void showRoomTheme(RoomThemeModel themeModel);

    }

}
