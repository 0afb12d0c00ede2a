/*
 * Declares only a View for a group screen, with no Presenter. It receives user card data, group
 * info, the master check, the quit result, gang-up cards, the muted-user list and the group
 * notice.
 */
package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.ForbiddenModel;
import com.lanvivia.voicemodel.model.GangUpCardModel;
import com.lanvivia.voicemodel.model.GroupInfoModel;
import com.lanvivia.voicemodel.model.GroupNoticeModel;
import com.lanvivia.voicemodel.model.UserCardModel;

import java.util.ArrayList;
import java.util.List;

public interface GroupContract {

    interface View extends BaseView{

        /**
         * 获取名片信息回调
         * @param data
         */
        void showUserCardDialog(UserCardModel data);

        /**
         * 获取群组信息结果
         * @param result
         */
        void getGroupInfo(GroupInfoModel result);

        /**
         * 是否是房主回调
         * @param isMaster
         */
        void isMaster(boolean isMaster);

        /**
         * 退群成功
         */
        void quitGroup();

        /**
         * starGangUp, starSingle, getGangUpCard, setForbiddenList, getNoticeResult and
         * showUserCardDialog have the same signatures as in ChatRoomContract.View, so one class
         * can satisfy both.
         */
        void starGangUp(boolean isSingle, int num, String wordGroupId, String gameCode, String bgUrl, String bottomUrl);

        void starSingle();
        void getGangUpCard(List<GangUpCardModel> cardList);

        void setForbiddenList(ArrayList<ForbiddenModel> list);

        void getNoticeResult(GroupNoticeModel noticeBean);
    }
}
