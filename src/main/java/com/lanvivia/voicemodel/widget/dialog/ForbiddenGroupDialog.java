/*
 * Four-option mute dialog for a group that reuses the forbidden layout and sends a NoTalkModel
 * holding the room id, duration and user id through setNotalk. Option clicks set a duration in
 * seconds and call forbidUser, which converts it to minutes, subscribes and closes the dialog
 * without waiting. On a success reply, the optional ForbiddenGroupListener receives the user id,
 * the nickname and the original seconds. Failures are only logged.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.model.NoTalkModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;

/**
 * describe: 禁言弹窗
 */

public class ForbiddenGroupDialog extends Dialog {

    /**
     * Set through setRoomId and sent as it is; unlike ForbiddenDialog, there is no fallback to
     * ImKit here.
     */
    private String roomId;
    private ForbiddenGroupListener listener;
    private int selectedSeconds = 0;
    private String userId;
    private String nickName;

    public ForbiddenGroupDialog(@NonNull Context context, String userId, String nickName) {
        super(context, R.style.CommonDialog);
        this.userId = userId;
        this.nickName = nickName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_forbidden);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ScreenUtil.getScreenW() - ScreenUtil.dp2px(120.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_option1, R.id.tv_option2, R.id.tv_option3, R.id.tv_option4, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Durations are 600 s, 7200 s, 86400 s and 604800 s. The third option is one day here,
        // against two days in ForbiddenDialog.
        if (view.getId() == R.id.tv_option1) {
            selectedSeconds = 10 * 60;
            forbidUser(selectedSeconds);
        } else if (R.id.tv_option2 == view.getId()) {
            selectedSeconds = 2 * 60 * 60;
            forbidUser(selectedSeconds);
        } else if (R.id.tv_option3 == view.getId()) {
            selectedSeconds = 1 * 24 * 60 * 60;
            forbidUser(selectedSeconds);
        } else if (R.id.tv_option4 == view.getId()) {
            selectedSeconds = 7 * 24 * 60 * 60;
            forbidUser(selectedSeconds);
        } else if (R.id.tv_cancel == view.getId()) {
            dismiss();
        }
    }

    /**
     * seconds / 60 uses integer division: 600 gives 10, 7200 gives 120, 86400 gives 1440 and
     * 604800 gives 10080 minutes, and all four options divide evenly.
     */
    private void forbidUser(int seconds) {
        // Zero seconds or an empty user id just closes the dialog.
        if (seconds == 0 || TextUtils.isEmpty(userId)) {
            dismiss();
            return;
        }

        // the server takes the duration in minutes
        ApiClient.getInstance().getBaseApi(0).setNotalk(new NoTalkModel(roomId, seconds / 60, userId))
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonSubscriber<DLApiResponse<Object>>() {
            @Override
            public void onNext(DLApiResponse<Object> response) {
                // Only code 100 calls the listener, and it receives the seconds value, not the
                // minutes that were sent.
                if (response.getCode() == 100) {
                    LogUtil.d("devlog", "禁言成功");
                    if (listener != null) {
                        listener.onForbidden(userId, nickName, seconds);
                    }
                } else {
                    LogUtil.d("devlog", "禁言失败");
                }
            }
        });

        // Dismissal happens right after subscribing, so the listener may fire after the dialog has
        // closed.
        dismiss();
    }

    public void setListener(ForbiddenGroupListener listener) {
        this.listener = listener;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Invoked after a successful setNotalk reply; nickName is passed through unchanged.
     */
    public interface ForbiddenGroupListener {
        /**
         * 禁言成功监听
         *
         * @param userId 用户id
         * @param seconds 禁言时间
         */
        void onForbidden(String userId, String nickName,int seconds);
    }
}
