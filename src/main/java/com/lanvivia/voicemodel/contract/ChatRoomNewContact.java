/*
 * Pairs a Presenter that requests recommendations, paged online rooms for a game id, a follow
 * action and game info with a View that receives each result. The View also gets a game group
 * code, a manager check and a join notice.
 */
package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.GameGroupModel;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.model.ServiceChatRoomModel;

import java.util.List;

/**
 * A plain class holding only the two nested public interfaces.
 */
public class ChatRoomNewContact {
    public interface Presenter {

        void getRecommend();

        void getOnlineRoom(int gameId, int page);

        /**
         * The position travels with the request so onAttentionResult can report which list item it
         * concerns.
         */
        void attention(String id, int position);

        void getGameInfo(int gameId);

    }

    public interface View extends BaseView {

        void onRecommendResult(HomeAttentionModel attentionModel);

        void onAttentionResult(boolean isSuccess, int position);

        void onGameResult(GameBean game);

        void onLineRoomResult(List<ServiceChatRoomModel.RoomInfo> roomInfo);

        void getGameGroupCode(GameGroupModel model);

        /**
         * Receives an untyped Object.
         */
        void isManager(Object object);

        void joinGroupSuccess();
    }
}
