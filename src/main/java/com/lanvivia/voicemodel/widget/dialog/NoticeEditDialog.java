/*
 * Shows the room notice in a full-width dialog at the bottom of the screen, either as an editor or
 * as read-only text depending on editable. The constructor only stores its arguments; onCreate
 * inflates the layout, binds the views and then fills the input from the notice held by ImKit. On
 * commit, the text is sent through the presenter. A success reply updates the listener, closes the
 * dialog, shows a toast and broadcasts the new notice to the room by IM message.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.presenter.VoiceRoomPresenter;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.dialog.callback.SingleActionCallback;

public class NoticeEditDialog extends Dialog {
    private NoticeUpdateListener     noticeListener;
    private SingleActionCallback commitListener;
    private Unbinder                 unbinder;
    private Context                  context;
    private VoiceRoomPresenter         roomService;
    private boolean                  editable;
    private int                      roomId;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    public NoticeEditDialog(@NonNull Context context, VoiceRoomPresenter roomService, boolean editable, int roomId) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.roomService = roomService;
        this.editable = editable;
        this.roomId = roomId;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_commit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // The update request is sent only when the dialog was opened from a VoiceActivity;
                // otherwise commit just runs commitListener.
                if (context instanceof VoiceActivity) {
                    // The text is captured once, so the reply handler reports exactly what was
                    // submitted even if the input changes in the meantime.
                    final String notice = mEtInput.getText().toString();
                    roomService.updateRoomWithCode(notice, new CommonSubscriber<RespResult<Object>>() {
                        @Override
                        public void onNext(RespResult<Object> resp) {
                            // Code 100 is the branch handled as success; any other code shows the
                            // server's message and leaves the dialog open.
                            if (resp.getCode() == 100) {
                                if (noticeListener != null) noticeListener.updateNotice(notice);
                                NoticeEditDialog.this.dismiss();
                                ToastUtil.show(R.string.voice_publish_success);
                                ImKit.getInstance().sendRoomNoticeUpdateMsg(
                                        String.valueOf(roomId),
                                        notice
                                );
                            } else
                                ToastUtil.show(resp.getMessage());
                        }
                    });
                }
                // Runs as soon as the request is sent, before its reply arrives, and whether or
                // not a request was made.
                if (commitListener != null) commitListener.onAction();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // unbind() throws when bindings are already cleared, as on a second dismiss, because
        // unbinder is not reset; the catch prints the exception instead.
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
        setContentView(R.layout.dialog_edit_notice);
        unbinder = ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        setupInput();
    }

    private void setupInput() {
        // 当前房间公告
        String notice = ImKit.getInstance().getRoomInfo().getNotice();
        if (editable) {// 允许编辑输入框
            // The existing notice is set before the watcher is added, so the prefill leaves the
            // button dimmed until the user edits the text.
            mEtInput.setText(notice);// 先设置已有的公告
            updateCommitAlpha(false);// 提交按钮变暗
            mEtInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any non-empty text brightens the button and empty text dims it; only its
                    // look changes, and the button stays clickable.
                    updateCommitAlpha(!TextUtils.isEmpty(s));
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else {// 不允许编辑
            // Read-only mode hides both buttons and blocks focus, cursor and selection, so the
            // view only displays text; an empty notice is replaced by the default notice string.
            ViewUtil.setGone(true, mTvCommit, tvCancel);
            mEtInput.setFocusable(false);
            mEtInput.setCursorVisible(false);
            mEtInput.setTextIsSelectable(false);
            mEtInput.setText(TextUtils.isEmpty(notice) ? Utils.getString(R.string.voice_default_room_notice) : notice);
        }
    }

    private void updateCommitAlpha(boolean enable) {
        // mutate() gives this view its own drawable state, so the alpha does not spread to other
        // views sharing the background; 153 of 255 is 60% opacity.
        mTvCommit.getBackground().mutate().setAlpha(enable ? 255 : 153);
    }

    public void setCommitListener(SingleActionCallback commitListener) {
        this.commitListener = commitListener;
    }

    public void setNoticeListener(NoticeUpdateListener noticeListener) {
        this.noticeListener = noticeListener;
    }

    public interface NoticeUpdateListener {
        void updateNotice(String nott);
    }
}
