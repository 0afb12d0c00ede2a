/*
 * Shows a non-cancelable feedback dialog with three rating radio buttons, a text box, a submit
 * button and a close icon. The content view is inflated and wired in the constructor, so the
 * chained setters can run before showing, but it is attached to the window only in showDialog,
 * after show(), where it is also sized through px() and centered. A submit click runs submitData.
 * That method checks the network, the listener, a rating and, unless submitPrerequisite(false) was
 * set, non-empty text. It then reports the rating constant and text to the listener and dismisses.
 * A failed rating or text check calls listener.showCheckToast instead.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.fennevia.util.Dimens;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 玩家反馈弹框
 */

public class FeedbackDialog extends AlertDialog implements View.OnClickListener, RadioButton.OnCheckedChangeListener, TextWatcher {

    private RadioButton rbStatisfed;
    private RadioButton rbAveragent;
    private RadioButton rbDisstatisfed;
    private EditText edtFeedback;
    private Button btnSubmit;
    private View mDialogView;
    private onSubmitClickListener listener;
    private static FeedbackDialog instance;
    /**
     * Rating values passed to OnSumitClicked and accepted by setDefaultSelect.
     */
    public static final int FEEDBACK_SATISFIED = 1,
            FEEDBACK_AVERAGENT = 2, FEEDBACK_DISSATISFIED = 3;
    /**
     * Sizes are not pixels but indices that px() maps through the Dimens.px table, so each must be
     * a valid index there.
     */
    protected final int DEFAULT_WIDTH = 620, DEFAULT_HEIGHT = 660;
    private int mWidth = DEFAULT_WIDTH, mHeight = DEFAULT_HEIGHT;

    private ImageView mClose;

    private TextView mTitle;
    /**
     * 是否判断内容不为空
     */
    private boolean mCotentNonNull = true;

    /**
     * The feedback_dialog style is applied and both cancel paths are turned off, so the dialog
     * closes only through dismiss(): the close icon, a successful submit or a caller.
     */
    private FeedbackDialog(Context context) {
        super(context, R.style.feedback_dialog);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Inflated without a parent; setDialogView attaches it to the window only once the dialog
        // is shown.
        mDialogView = getLayoutInflater().inflate(R.layout.dialog_feedback, null);
        initView();
    }


    /**
     * Each call builds a new dialog. No static reference to it is kept.
     */
    public static FeedbackDialog getInstance(Context mContext) {
        FeedbackDialog dialog = new FeedbackDialog(mContext);
        return dialog;
    }

    private void initView() {
        //玩家反馈选项的三个按钮
        rbStatisfed = (RadioButton) findView(R.id.feedback_dlg_satisfed);
        rbAveragent = (RadioButton) findView(R.id.feedback_dlg_average);
        rbDisstatisfed = (RadioButton) findView(R.id.feedback_dlg_dissatisfed);
        //反馈内容输入框
        edtFeedback = (EditText) findView(R.id.feedback_dlg_input_feedback);
        //提交按钮
        btnSubmit = (Button) findView(R.id.feedback_dlg_submit);

        mClose = (ImageView) findView(R.id.feedback_close);

        mTitle = (TextView) findView(R.id.feedback_title);


        // This dialog itself receives every click, check-change and text-change callback.
        btnSubmit.setOnClickListener(this);
        mClose.setOnClickListener(this);
        rbStatisfed.setOnCheckedChangeListener(this);
        rbAveragent.setOnCheckedChangeListener(this);
        rbDisstatisfed.setOnCheckedChangeListener(this);
        edtFeedback.addTextChangedListener(this);
    }

    private View findView(int id) {
        return mDialogView.findViewById(id);
    }

    /**
     * Without a listener, submitData stops silently after the network check.
     */
    public FeedbackDialog setOnSumbitClickListener(onSubmitClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 对外暴露接口 设置Dialog的宽高
     *
     * @param with
     * @param height
     * @return
     */
    public FeedbackDialog setWH(int with, int height) {
        // Values are indices for px(), applied only on the next showDialog call.
        this.mWidth = with;
        this.mHeight = height;
        return this;
    }

    public FeedbackDialog setDefaultBtnBackGround(Drawable backGround) {
        btnSubmit.setBackground(backGround);
        return this;
    }

    /**
     * Passing false does not undo a bold typeface set by an earlier call.
     */
    public FeedbackDialog setTitle(String title, boolean bold) {
        if (bold) {
            mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        mTitle.setText(title);
        return this;
    }

    /**
     * Values other than 1, 2 and 3 leave the selection unchanged; checking a button also fires
     * onCheckedChanged, which recolors it.
     */
    public FeedbackDialog setDefaultSelect(int defaultSelect) {
        switch (defaultSelect) {
            case FEEDBACK_SATISFIED:
                rbStatisfed.setChecked(true);
                break;
            case FEEDBACK_AVERAGENT:
                rbAveragent.setChecked(true);
                break;
            case FEEDBACK_DISSATISFIED:
                rbDisstatisfed.setChecked(true);
                break;
            default:

                break;
        }
        return this;
    }


    public FeedbackDialog showDialog() {
        try {
            // A finishing Activity cannot host a new dialog window, so the call returns without
            // showing.
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                if (activity.isFinishing()) return this;
            }
            // The window content and attributes are set after show() so they are applied to the
            // created window. Clearing FLAG_ALT_FOCUSABLE_IM, which AlertDialog may set, lets the
            // EditText raise the soft keyboard.
            show();

            setDialogView();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        } catch (Exception e) {
            AppLog.e("cz_tag", e.getMessage());
        }
        return this;
    }

    private void setDialogView() {
        getWindow().setContentView(mDialogView);
        WindowManager.LayoutParams mParams = getWindow().getAttributes();
        mParams.width = px(mWidth);
        // Height gets px(40) extra; with the default 660 the window is px(660) + px(40) pixels
        // tall.
        mParams.height = px(mHeight) + px(40);
        /**设置dialog的位置居中*/
        getWindow().setGravity(Gravity.CENTER);

        getWindow().setAttributes(mParams);
    }

    public int px(int px) {
        // An index outside Dimens.px throws ArrayIndexOutOfBoundsException.
        return getContext().getResources().getDimensionPixelSize(Dimens.px[px]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_close:
                // Closing records an analytics event before dismissing; nothing is reported to the
                // listener.
                MobclickAgent.onEvent(getContext(), "FK_01");
                dismiss();
                break;
            case R.id.feedback_dlg_submit:
                submitData();
                break;
        }
    }

    /**
     * 提交 要满足的先决条件
     *
     * @param prerequisite
     * @return
     */
    public FeedbackDialog submitPrerequisite(boolean prerequisite) {
        // Passing false allows submitting with empty text; the rating is still required.
        this.mCotentNonNull = prerequisite;
        return this;
    }

    /**
     * Check order matters: network first, then listener, then rating, then text; only the last two
     * report through showCheckToast.
     */
    private void submitData() {
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtil.getInstance().show(getContext().getString(R.string.net_err));
            return;
        }
        if (listener == null) return;
        String content = edtFeedback.getText().toString();
        if (rbStatisfed.isChecked() || rbAveragent.isChecked() || rbDisstatisfed.isChecked()) {
            // Do nothing.
        } else {
            listener.showCheckToast();
            return;
        }
        // With empty text and mCotentNonNull true the toast shows and submit stops; with
        // mCotentNonNull false the same empty text passes.
        if (!TextUtils.isEmpty(content) || !mCotentNonNull) {
            // do nothing.
        } else {
            listener.showCheckToast();
            return;
        }

        // If several buttons are checked, the first in the order satisfied, average, dissatisfied
        // wins.
        if (rbStatisfed.isChecked()) {
            listener.OnSumitClicked(FEEDBACK_SATISFIED, content);
        } else if (rbAveragent.isChecked()) {
            listener.OnSumitClicked(FEEDBACK_AVERAGENT, content);
        } else if (rbDisstatisfed.isChecked()) {
            listener.OnSumitClicked(FEEDBACK_DISSATISFIED, content);
        }

        dismiss();
    }

    @Override
    public void dismiss() {
        if (edtFeedback != null) {
            // Clearing the text also fires afterTextChanged, which resets the submit button to its
            // unselected background for the next show.
            edtFeedback.setText("");
        }
        super.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checked buttons take one text color and unchecked ones another, so the current rating
        // stands out.
        if (isChecked) {
            compoundButton.setTextColor(Color.parseColor("#ff8400"));
        } else {
            compoundButton.setTextColor(Color.parseColor("#7f7f7f"));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any text edit replaces a background set through setDefaultBtnBackGround with one of
        // these two drawables.
        if (editable.length() > 0) {
            btnSubmit.setBackground(getContext().getResources().getDrawable(R.drawable.selector_feedback_submit_btn));
        } else {
            btnSubmit.setBackground(getContext().getResources().getDrawable(R.drawable.shape_feedback_submit_btn_unselected));
        }
        String content = editable.toString();
    }


    /**
     * OnSumitClicked receives a FEEDBACK_* constant and the raw text, which may be empty if the
     * prerequisite is off. showCheckToast is called when the rating or required text is missing.
     */
    public interface onSubmitClickListener {

        void OnSumitClicked(int satisfy, String content);

        void showCheckToast();
    }
}
