/*
 * Offers four mute durations for a user and sends the chosen one to the server as a forbidden
 * request. Each option click converts its duration to seconds and calls forbidUser. That method
 * builds the request parameters, subscribes on the schedulers from RxUtil and closes the dialog at
 * once without waiting for the reply. A success reply shows a toast and tells the optional
 * ForbiddenListener, passing the name and account joined by a comma.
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
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.HashMap;

/**
 * describe: 禁言弹窗
 */

public class ForbiddenDialog extends Dialog {

    /**
     * Optional override set through setRoomId; when it is null or empty, the room id comes from
     * ImKit.
     */
    private String roomId;
    private ForbiddenListener listener;
    /**
     * Last chosen duration in seconds. It starts at 0, and a 0 passed to forbidUser makes it
     * return early.
     */
    private int selectedSeconds = 0;
    private String userId;
    private String nickName;
    private String account;

    public ForbiddenDialog(@NonNull Context context, String userId, String nickName, String account) {
        super(context, R.style.CommonDialog);
        this.userId = userId;
        this.nickName = nickName;
        this.account = account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_forbidden);
        Window window = getWindow();
        if (window != null) {
            // Width is the screen width minus 120 dp; for example, 1080 px minus 360 px at 3x
            // density gives 720 px. The height wraps the content.
            window.setLayout(ScreenUtil.getScreenW() - ScreenUtil.dp2px(120.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_option1, R.id.tv_option2, R.id.tv_option3, R.id.tv_option4, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Durations are 10*60 = 600 s, 2*60*60 = 7200 s, 2*24*60*60 = 172800 s (two days) and
        // 7*24*60*60 = 604800 s (seven days).
        if (view.getId() == R.id.tv_option1) {
            selectedSeconds = 10 * 60;
            forbidUser(selectedSeconds);
        } else if (R.id.tv_option2 == view.getId()) {
            selectedSeconds = 2 * 60 * 60;
            forbidUser(selectedSeconds);
        } else if (R.id.tv_option3 == view.getId()) {
            selectedSeconds = 2 * 24 * 60 * 60;
            forbidUser(selectedSeconds);
        } else if (R.id.tv_option4 == view.getId()) {
            selectedSeconds = 7 * 24 * 60 * 60;
            forbidUser(selectedSeconds);
        } else if (R.id.tv_cancel == view.getId()) {
            dismiss();
        }
    }

    private void forbidUser(final int seconds) {
        // Zero seconds or a missing user id closes the dialog without sending a request.
        if (seconds == 0 || TextUtils.isEmpty(userId)) {
            dismiss();
            return;
        }

        HashMap<String, String> pramas = new HashMap<>();
        pramas.put("roomId", TextUtils.isEmpty(roomId) ? String.valueOf(ImKit.getInstance().getRoomId()) : roomId);
        // The duration is sent in seconds, as a decimal string.
        pramas.put("second", String.valueOf(seconds));
        pramas.put("userId", userId);
        ApiClient.getInstance().getBaseApi(0).forbidden(pramas)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new CommonSubscriber<DLApiResponse<Object>>() {
            @Override
            public void onNext(DLApiResponse<Object> response) {
                // This reply may arrive after the dialog has already closed. Only code 100 counts
                // as success; other codes are just logged.
                if (response.getCode() == 100) {
                    LogUtil.d("devlog", "禁言成功");
                    ToastUtil.show(R.string.voice_this_user_has_muted);
                    if (listener != null) {
                        // The second listener argument joins nickName and account with a comma;
                        // for example, "nick" and "acct" become "nick,acct".
                        listener.onForbidden(userId, nickName + "," + account, seconds);
                    }
                } else {
                    LogUtil.d("devlog", "禁言失败");
                }

            }
        });

        // Closes right after subscribing, so the request keeps running after the dialog is gone.
        dismiss();
    }

    public void setListener(ForbiddenListener listener) {
        this.listener = listener;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Called only after a successful reply; seconds is the same value that was sent to the server.
     */
    public interface ForbiddenListener {
        /**
         * 禁言成功监听
         *
         * @param userId 用户id
         * @param seconds 禁言时间
         */
        void onForbidden(String userId, String nickName,int seconds);
    }
}
