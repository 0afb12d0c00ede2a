/*
 * Handles the server reply to an unfollow of the user shown in MicUserInfoDialog, reversing the
 * dialog's follow callback. On code 100 it shows a success toast, restores the follow button,
 * clears the follow flag in the model and calls onUnfollow.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;

/**
 * Reads the dialog's package-private views and flags directly, so those views must still be bound
 * when the reply arrives.
 */
class UnfollowObserver extends CommonObserver<DLApiResponse<Object>> {

    final UserInfoModel userInfo;
    final MicUserInfoDialog micDialog;

    UnfollowObserver(MicUserInfoDialog micUserInfoDialog, UserInfoModel userInfo) {
        micDialog = micUserInfoDialog;
        this.userInfo = userInfo;
    }

    @Override
    public void onNext(DLApiResponse<Object> value) {
        super.onNext(value);
        // Robot replies are forced to code 100, so they always count as success.
        if (micDialog.isRobotUser) {
            value.setCode(100);
        }
        ToastUtil.show(value.getCode() == 100 ? Utils.getString(R.string.voice_text_operate_success) : Utils.getString(R.string.voice_text_operate_fail));
        if (value.getCode() == 100) {
            // The layout rule matches following: all three controls hidden means the standalone
            // button; otherwise a text button with a follow icon.
            if (micDialog.llMute.getVisibility() == View.GONE && micDialog.llMic.getVisibility() == View.GONE
                    && micDialog.llLock.getVisibility() == View.GONE) {
                micDialog.setFollowButton();
                micDialog.tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                micDialog.resizeFollowButton();
            } else {
                micDialog.tvFollow.setText(R.string.voice_text_follow);
                micDialog.tvFollow.setTextColor(ContextCompat.getColor(micDialog.context, R.color.cl_3781FF));
                micDialog.tvFollow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.room_popup_icon_follow, 0, 0, 0);
            }
            if (micDialog.isRobotUser) {
                micDialog.resultModel.getUserBean().setIn_my_attention_list(false);
            } else {
                userInfo.setMyAttention(false);
            }
            if (micDialog.followListener != null) {
                micDialog.followListener.onUnfollow();
            }
        }
    }
}
