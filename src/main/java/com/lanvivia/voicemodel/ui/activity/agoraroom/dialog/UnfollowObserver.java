/*
 * Handles the reply to an unfollow request for RoomUserInfoDialog. On success it restores the
 * follow button, clears the follow flag on the robot's UserBean or on the human's UserInfoModel,
 * and tells the dialog's listener.
 */
package com.lanvivia.voicemodel.ui.activity.agoraroom.dialog;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;

class UnfollowObserver extends CommonObserver<DLApiResponse<Object>> {
    final RoomUserInfoDialog dialog;
    final UserInfoModel model;

    UnfollowObserver(RoomUserInfoDialog dialog, UserInfoModel model) {
        this.dialog = dialog;
        this.model = model;
    }

    @Override
    public void onNext(DLApiResponse<Object> response) {
        super.onNext(response);
        // As in the follow path, robot replies are forced to code 100, so the success branch
        // always runs for robots.
        if (dialog.isAi) {
            response.setCode(100);
        }
        ToastUtil.show(response.getCode() == 100 ? Utils
            .getString(R.string.voice_text_operate_success) : Utils.getString(R.string
            .voice_text_operate_fail));
        // The button is reset before the flag is cleared, and the listener is notified last.
        if (response.getCode() == 100) {
            dialog.showFollowButton();
            if (dialog.isAi) {
                dialog.micUserInfo.getUserBean().setIn_my_attention_list(false);
            } else {
                model.setMyAttention(false);
            }
            if (dialog.listener != null) {
                dialog.listener.onUnfollowed();
            }
        }
    }
}
