/*
 * Declares the two halves of the room-creation screen's MVP pair. The View receives callbacks with
 * the build result, user, game, real-name, room and theme data. The Presenter exposes the requests
 * that produce them, such as building a room or starting a live session directly.
 */
package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.ChatRoomBuildBean;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.RealNameModel;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.model.RoomThemeModel;
import com.lanvivia.voicemodel.model.UserBean;

public interface BuildRoomContact {
   interface View extends BaseView{
       void buildSuccess(int gameId,boolean flag);/**直播创建成功*/
       void repUserInfo(UserBean user);
       void gameResult(GameBean game);
       void bindUser(RealNameModel game);
       void getRoomInfo(RoomModel room);//获取房间信息
       void setRoomTheme(RoomThemeModel themeList);
   }
   interface Presenter{
       void build(ChatRoomBuildBean roomBean);
       void buildLive(ChatRoomBuildBean roomBean);/**直播直接开*/
       void reqUserInfo();
       void isRealName();
       void getRoomTheme(int themeId);
   }


}
