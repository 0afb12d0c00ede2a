/*
 * A confirm dialog whose two buttons, cancelView and submitView, are inherited from ConfirmDialog.
 * They show caller-set title and content text, with an optional hint and reminder line. Setters
 * store values in fields and also apply them at once if the views already exist. initView applies
 * the stored values when the layout is built, so most setters work before or after the dialog is
 * shown. setHint and applyGravity take effect only through initView.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.ConfirmDialog;
import com.lanvivia.voicemodel.utils.StringUtil;

public class AlertDialog extends ConfirmDialog {

    /**
     * This is the default layout; the two-argument constructor replaces it unless it is given 0.
     */
    private int layoutRes = R.layout.base_dialog;
    private String titleText;
    private String contentText;
    //提醒内容
    private String reminderText;

    private boolean titleVisible = true;
    private boolean contentVisible = true;
    /**
     * 0 means the hint keeps its layout gravity.
     */
    private int gravity2;
    private String hintText;


    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_reminder)
    TextView tv_reminder;

    public AlertDialog(Context context) {
        this(context, 0);
    }

    public AlertDialog(@NonNull Context context, int layoutRes) {
        super(context, R.style.dialog);
        // Passing 0 keeps base_dialog.
        if (layoutRes != 0) {
            this.layoutRes = layoutRes;
        }
    }


    @Override
    protected int getLayoutId() {
        return layoutRes;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // A blank title, content or reminder leaves the layout's own text in place.
        if (StringUtil.isNotBlank(titleText)) {
            cancelView.setText(titleText);
        }

        if (StringUtil.isNotBlank(contentText)) {
            submitView.setText(contentText);
        }

        if (StringUtil.isNotBlank(reminderText)) {
            tv_reminder.setText(reminderText);
        }

        // Unlike the other texts, a blank hint hides its view entirely.
        if (StringUtil.isNotBlank(hintText)) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(hintText);
        } else {
            tv_hint.setVisibility(View.GONE);
        }

        cancelView.setVisibility((titleVisible) ? View.VISIBLE : View.GONE);
        submitView.setVisibility((contentVisible) ? View.VISIBLE : View.GONE);
        if (gravity2 != 0) {
            tv_hint.setGravity(gravity2);
        }
        // 设置点击外部是否能取消
        setCanceledOnTouchOutside2(true);
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        // cancelView is null until initView has bound the layout; the stored flag is applied then.
        if (cancelView != null) {
            cancelView.setVisibility((this.titleVisible) ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitle(String title) {
        titleText = title;
        if (cancelView != null) {
            cancelView.setText(titleText);
        }
    }

    public void setHint(String hint) {
        // Only stored; the hint appears when initView runs.
        hintText = hint;
    }

    public void setContent(String content) {
        contentText = content;
        if (submitView != null) {
            submitView.setText(contentText);
        }
    }


    public void setContentVisible(boolean contentVisible) {
        this.contentVisible = contentVisible;
        if (submitView != null) {
            submitView.setVisibility((this.contentVisible) ? View.VISIBLE : View.GONE);
        }

    }


    public void setReminder(String reminder) {
        this.reminderText = reminder;
        if (tv_reminder != null) {
            tv_reminder.setText(this.reminderText);

        }
    }

    public void applyGravity(int gravity) {
        // Only stored; applied to the hint in initView.
        this.gravity2 = gravity;
    }
}
