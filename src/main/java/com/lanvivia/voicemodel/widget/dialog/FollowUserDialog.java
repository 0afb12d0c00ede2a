/*
 * Bottom-anchored dialog that shows a user's avatar and name and lets the viewer follow that user.
 * onCreate binds the views and fills them from the constructor arguments. Tapping follow sends an
 * attention request through the VoiceRoomPresenter and toasts the outcome. It also notifies the
 * optional follow listener on success and closes the dialog after a success, failure or error.
 * Closing the dialog also releases the view bindings.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.presenter.VoiceRoomPresenter;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;

/**
 * 关注用户弹窗
 */

public class FollowUserDialog extends Dialog {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_dismiss)
    ImageView ivDismiss;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_des)
    TextView tvDes;

    private Unbinder unbinder;
    private String avatarUrl;
    private String userId;
    private VoiceRoomPresenter userApi;
    private Context context;
    private String userName;
    /**
     * Reuses MicUserInfoDialog's callback type; it is called only when the follow request reports
     * success.
     */
    private MicUserInfoDialog.FollowChangeListener followListener;

    public FollowUserDialog(@NonNull Context context, String userName,
                            String userId, String avatarUrl, VoiceRoomPresenter userApi) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.userName = userName;
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.userApi = userApi;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unbind exceptions, such as the one from a second unbind after a repeated dismiss, are
        // printed and swallowed.
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_follow_user);
        unbinder = ButterKnife.bind(this);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is set to the full screen width in pixels rather than MATCH_PARENT.
            lp.width = ScreenUtil.getScreenW();
            window.setAttributes(lp);
        }

        // Loads the avatar into ivHead, passing 40 dp converted to pixels as the size argument.
        GlideUtil.loadImage(context, avatarUrl, ivHead, null, ScreenUtil.dp2px(40.0F));
        tvName.setText(userName);

    }

    @OnClick({R.id.tv_follow, R.id.iv_dismiss})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_follow) {
            followUser();
        } else if (id == R.id.iv_dismiss) {
            dismiss();
        }
    }

    private void followUser() {
        // Without a user id nothing is sent and the dialog just closes.
        if (TextUtils.isEmpty(userId)) {
            dismiss();
            return;
        }
        // The dialog is dismissed only inside these callbacks, so it stays open until the request
        // finishes or errors.
        userApi.attention(userId, new CommonObserver<DLApiResponse<Object>>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                FollowUserDialog.this.dismiss();
            }

            @Override
            public void onNext(DLApiResponse<Object> response) {
                super.onNext(response);
                // Code 100 counts as success. Any other code shows the server's message, or a
                // generic failure string when that message is empty.
                if (response.getCode() == 100) {
                    ToastUtil.show(R.string.voice_text_follow_success);
                    if (followListener != null) {
                        followListener.onFollow();
                    }
                } else {
                    ToastUtil.show(TextUtils.isEmpty(response.getMessage()) ? Utils.getString(R.string.voice_follow_failure) : response.getMessage());
                }
                FollowUserDialog.this.dismiss();
            }
        });
    }

    public void setFollowListener(MicUserInfoDialog.FollowChangeListener followListener) {
        this.followListener = followListener;
    }

    /**
     * This constructor leaves name, id, avatar and presenter unset, so tapping follow only closes
     * the dialog.
     */
    public FollowUserDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
    }
}
