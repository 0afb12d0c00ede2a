/*
 * Defines the presenter and view pair for a chat room screen. The Presenter only issues requests:
 * join a group, mute or unmute a user, list muted users, load the group notice, set up admin
 * state, upload an image and prepare a user card. The View receives results through callbacks such
 * as setNoTalkResult, getNoticeResult, uploadResult and showUserCardDialog. It also exposes screen
 * state (admin and no-talk flags, title, trigger, product code, room type) and controls for the
 * keyboard, emoticon panel, replies and withdrawn messages.
 */
package com.lanvivia.voicemodel.contract;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.AdminModel;
import com.lanvivia.voicemodel.model.ChatRoomCodeModel;
import com.lanvivia.voicemodel.model.ChatRoomModel;
import com.lanvivia.voicemodel.model.ForbiddenModel;
import com.lanvivia.voicemodel.model.GangUpCardModel;
import com.lanvivia.voicemodel.model.GroupNoticeModel;
import com.lanvivia.voicemodel.model.UserCardModel;
import com.lanvivia.voicemodel.model.UserInfoModel;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public interface ChatRoomContract {// 聊天室

    /**
     * Besides the result callbacks, its getters expose the current state of the screen and its
     * message list widget.
     */
    interface View extends BaseView {
        /**
         * 点击用户头像
         *
         * @param roomModel
         */
        void clickUserIcon(ChatRoomModel roomModel, Drawable bitmap);

        RecyclerView getImView();

        boolean getIsNoTalk();

        /**
         * Uses the fully qualified android.view.View because the nested interface is itself named
         * View and would shadow it.
         */
        android.view.View getRootView();

        boolean getIsAdmin();

        String getTitle();
        String getTrigger();
        String getProductCode();
        int getRoomType();

        void setSoftKeyBoard(boolean showKey);

        void showEmoticon();

        void hideEmoticon();

        boolean isShowEmoticon();

        void refreshHistoryResult(List<Message> messages);

        void setGroupCode(ChatRoomCodeModel chatRoomCodeModel);

        void setReplyMsg(int uid, String id, String userName, String replyMsg, String replyID, String replyUserName, int replyType, boolean originSend);

        void withdrawDialog(ChatRoomModel roomModel);

        void withdrawMsg(String msgid);

        void getNoticeResult(GroupNoticeModel noticeBean);

        /**
         * Same signature as GroupContract.View.starGangUp, so one screen class can implement both.
         */
        void starGangUp(boolean isSingle, int num, String wordGroupId, String gameCode, String bgUrl, String bottomUrl);

        void starSingle();

        void setAdmin(AdminModel model);

        void setForbiddenList(ArrayList<ForbiddenModel> list);

        void getGangUpCard(List<GangUpCardModel> cardList);

        void setNoTalkResult(String userId, String id, int status);

        void getGameSignResult(UserInfoModel userInfo);

        /**
         * 上传返回
         *
         * @param path
         */
        void uploadResult(String path);

        void addEmoticon(String url, String content);

        void joinGroupSuccess();

        void updateEmo();

        void setInitChat();

        void getUserIsManager(String groupCode);

        void isUserManager(boolean isManager);

        void clickATInfo(String nickName, String userId, String groupId);

        void OnWithdrawListener(String id);

        String getUserGameSign();

        /**
         * 返回用户的名片信息
         * @param user
         */
        void showUserCardDialog(UserCardModel user);
    }

    /**
     * Every method returns void; results come back only through View methods.
     */
    interface Presenter {
        void joinGroup(String groupCode);

        void setNoTalk(String userId, int status, String clsId, String cause);

        void getGroupNotice(String groupCode);

        void getNoTalkList(String clsId);

        /**
         * Takes no group code, unlike the other group requests here.
         */
        void initAdim();

        /**
         * 上传图片
         *
         * @param filePath
         */
        void uploadImg(String filePath);

        /**
         * 准备用户名片信息
         */
        void prepareUserCardInfo(String userId);

    }
}
