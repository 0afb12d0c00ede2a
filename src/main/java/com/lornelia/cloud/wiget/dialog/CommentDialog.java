/*
 * Shows an invitation-to-comment prompt with cancel and confirm buttons and passes each press to a
 * CommentActionListener along with the dialog itself. Showing and dismissing write the shared
 * preference flag OTHER_DIALOG_IS_SHOWING, which other dialogs also set, so the stored value
 * reflects whichever dialog changed it last.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.SpUtils;

/**
 * <p>Title:CommentDialog </p>
 * <p>Description:邀请评论弹窗  </p>
 */
public class CommentDialog extends BaseHintDialog implements View.OnClickListener {
    private CommentActionListener listener;

    public CommentDialog(Context context) {
        super(context, R.layout.dialog_comment);
        setTitleVisible(true);
        setTitle(getString(R.string.comment_title));
        Button btnAwayHint = findView(R.id.btn_action_cancel);
        Button btnToDetail = findView(R.id.btn_action_ok);
        btnAwayHint.setOnClickListener(this);
        btnToDetail.setOnClickListener(this);
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        //保存当前弹窗已经关闭
        SpUtils.putValue("OTHER_DIALOG_IS_SHOWING", false);
    }

    /**
     * Neither button closes the dialog here. The listener receives this dialog and must dismiss it
     * itself, and with no listener set a press does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_action_cancel) {
            if (listener != null) {
                listener.onCancel(this);
            }
        } else if (v.getId() == R.id.btn_action_ok) {
            if (listener != null) {
                listener.onConfirm(this);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        //保存当前弹窗已经展示了
        SpUtils.putValue("OTHER_DIALOG_IS_SHOWING", true);
    }

    public interface CommentActionListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
