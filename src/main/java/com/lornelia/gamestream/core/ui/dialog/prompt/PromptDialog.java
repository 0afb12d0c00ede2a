package com.lornelia.gamestream.core.ui.dialog.prompt;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornelia.gamestream.core.R;

/**
 * 通用提示弹窗: title, content and a confirm/cancel pair, with a prompt type that switches the
 * dialog between a plain message, a result icon and a loading state.
 * <p>
 * The views are built in the constructor, so every setter works before and after show(). A button
 * without its own listener closes the dialog.
 */
public class PromptDialog extends Dialog implements View.OnClickListener {

    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    /** 加载中: a progress wheel and no buttons. */
    public static final int PROGRESS_TYPE = 5;
    /** 公告: a message that may carry an image loaded from a url (setMessageImage). */
    public static final int MESSAGE_IMAGE_TYPE = 6;

    private static final long DISMISS_ANIMATION_DURATION = 150L;

    private final View mRootView;
    private final TextView mTitleTv;
    private final TextView mContentTv;
    private final TextView mCancelBtn;
    private final TextView mConfirmBtn;
    private final View mButtonsLayout;
    private final ImageView mIconIv;
    private final ImageView mMessageIv;
    private final ProgressBar mProgressBar;

    private int mPromptType;
    private boolean mShowCancel;
    private boolean mShowTitle = true;
    private boolean mDismissing;
    private int mCustomImageRes;

    private OnPromptClickListener mCancelClickListener;
    private OnPromptClickListener mConfirmClickListener;

    public interface OnPromptClickListener {
        void onClick(PromptDialog dialog);
    }

    public PromptDialog(@NonNull Context context) {
        this(context, NORMAL_TYPE);
    }

    public PromptDialog(@NonNull Context context, int promptType) {
        super(context, R.style.dl_style_prompt_dialog);
        setContentView(R.layout.layout_prompt_dialog);
        mRootView = findViewById(R.id.ll_prompt_root);
        mTitleTv = (TextView) findViewById(R.id.tv_prompt_title);
        mContentTv = (TextView) findViewById(R.id.tv_prompt_content);
        mCancelBtn = (TextView) findViewById(R.id.tv_prompt_negative);
        mConfirmBtn = (TextView) findViewById(R.id.tv_prompt_positive);
        mButtonsLayout = findViewById(R.id.ll_prompt_buttons);
        mIconIv = (ImageView) findViewById(R.id.iv_prompt_icon);
        mMessageIv = (ImageView) findViewById(R.id.iv_prompt_image);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_prompt_progress);
        mCancelBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mTitleTv.setText(context.getString(R.string.dl_tip));
        mCancelBtn.setText(context.getString(R.string.dl_action_cancel));
        mConfirmBtn.setText(context.getString(R.string.confirm));
        setCanceledOnTouchOutside(false);
        changePromptType(promptType);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A dialog closed with the animation may be shown again: undo the animation's end state.
        mDismissing = false;
        mRootView.animate().cancel();
        mRootView.setAlpha(1f);
        mRootView.setScaleX(1f);
        mRootView.setScaleY(1f);
    }

    @Override
    public void onClick(View v) {
        if (v == mConfirmBtn) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        } else if (v == mCancelBtn) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        }
    }

    /**
     * Switches the look of the dialog. The progress type hides the buttons (the dialog waits for
     * the caller); every other type shows confirm, and cancel when showCancelButton(true) was set.
     */
    public PromptDialog changePromptType(int promptType) {
        mPromptType = promptType;
        boolean progress = promptType == PROGRESS_TYPE;
        mProgressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        mButtonsLayout.setVisibility(progress ? View.GONE : View.VISIBLE);
        mConfirmBtn.setVisibility(progress ? View.GONE : View.VISIBLE);
        mCancelBtn.setVisibility(!progress && mShowCancel ? View.VISIBLE : View.GONE);
        int icon = 0;
        switch (promptType) {
            case ERROR_TYPE:
                icon = android.R.drawable.ic_delete;
                break;
            case SUCCESS_TYPE:
                icon = android.R.drawable.checkbox_on_background;
                break;
            case WARNING_TYPE:
                icon = android.R.drawable.ic_dialog_alert;
                break;
            case CUSTOM_IMAGE_TYPE:
                icon = mCustomImageRes;
                break;
            default:
                break;
        }
        if (icon != 0) {
            mIconIv.setImageResource(icon);
            mIconIv.setVisibility(View.VISIBLE);
        } else {
            mIconIv.setVisibility(View.GONE);
        }
        if (promptType != MESSAGE_IMAGE_TYPE) {
            mMessageIv.setVisibility(View.GONE);
        }
        return this;
    }

    public int getPromptType() {
        return mPromptType;
    }

    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title == null ? null : title.toString());
    }

    @Override
    public void setTitle(int titleId) {
        setTitleText(getContext().getString(titleId));
    }

    /**
     * An empty title hides the title row, like setNoTitle().
     */
    public PromptDialog setTitleText(String text) {
        mShowTitle = !TextUtils.isEmpty(text);
        mTitleTv.setText(text);
        mTitleTv.setVisibility(mShowTitle ? View.VISIBLE : View.GONE);
        return this;
    }

    public PromptDialog setNoTitle() {
        mShowTitle = false;
        mTitleTv.setVisibility(View.GONE);
        return this;
    }

    public PromptDialog setContentText(String text) {
        mContentTv.setText(text);
        mContentTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public PromptDialog setConfirmText(String text) {
        mConfirmBtn.setText(text);
        return this;
    }

    public PromptDialog setCancelText(String text) {
        mCancelBtn.setText(text);
        return this;
    }

    public PromptDialog showCancelButton(boolean isShow) {
        mShowCancel = isShow;
        mCancelBtn.setVisibility(isShow && mPromptType != PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        return this;
    }

    public PromptDialog setConfirmListener(OnPromptClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public PromptDialog setCancelClickListener(OnPromptClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    /**
     * Image of the custom-image type; shown at once when the dialog already has that type.
     */
    public PromptDialog setCustomImage(int resId) {
        mCustomImageRes = resId;
        if (mPromptType == CUSTOM_IMAGE_TYPE) {
            changePromptType(CUSTOM_IMAGE_TYPE);
        }
        return this;
    }

    /**
     * Loads the image of a message above its text; an empty url hides it.
     */
    public PromptDialog setMessageImage(String url) {
        if (TextUtils.isEmpty(url)) {
            mMessageIv.setVisibility(View.GONE);
        } else {
            mMessageIv.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(url).into(mMessageIv);
        }
        return this;
    }

    public TextView getTitleTv() {
        return mTitleTv;
    }

    public TextView getContentTv() {
        return mContentTv;
    }

    public TextView getConfirmBtn() {
        return mConfirmBtn;
    }

    public TextView getCancelBtn() {
        return mCancelBtn;
    }

    public boolean isShowCancelButton() {
        return mShowCancel;
    }

    public boolean isShowTitle() {
        return mShowTitle;
    }

    /**
     * Fades and shrinks the dialog, then dismisses it (through dismiss(), so subclasses that
     * override it still run). A second call while the animation runs is ignored.
     */
    public void dismissWithAnimation() {
        if (mDismissing) {
            return;
        }
        if (!isShowing()) {
            dismiss();
            return;
        }
        mDismissing = true;
        mRootView.animate().alpha(0f).scaleX(0.8f).scaleY(0.8f)
                .setDuration(DISMISS_ANIMATION_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (mDismissing) {
                            dismiss();
                        }
                    }
                }).start();
    }

    @Override
    public void dismiss() {
        mDismissing = false;
        super.dismiss();
    }
}
