/*
 * A two-button hint dialog: callers chain setters for the title, body text and button labels, and
 * bindViews copies those stored values into the layout's text views. Setters therefore only show
 * if called before bindViews runs. A click on either button reports BUTTON_LEFT or BUTTON_RIGHT to
 * the listener and then dismisses the dialog.
 */
package com.lornelia.dlbaselib.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lornelia.dlbaselib.R;
import com.lornelia.dlbaselib.util.DisplayUtil;

public class HintDialog extends BaseDialog implements View.OnClickListener {
    public static final int BUTTON_LEFT = 0;
    public static final int BUTTON_RIGHT = 1;

    private OnButtonClickListener listener;

    private String title;
    private String content;
    /**
     * Default labels come from string resources; field initializers run after the super
     * constructor returns, so getContext is usable here.
     */
    private String leftText = getContext().getString(R.string.dialog_cancel);
    private String rightText = getContext().getString(R.string.dialog_sure);

    protected HintDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    public static HintDialog create(Context ctx) {
        return new HintDialog(ctx);
    }

    public HintDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public HintDialog setContentText(String content) {
        this.content = content;
        return this;
    }

    public HintDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public HintDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dl_hint_base;
    }

    @Override
    protected void initWindow() {
        setCancelBehavior(true, true);
        // Leaves a 104dp margin in total, split across both sides when centered.
        setWidthCentered(DisplayUtil.getScreenWidth(context) -
                DisplayUtil.dp2px(context, 104));
    }

    @Override
    protected void bindViews() {
        TextView titleView = contentView.findViewById(R.id.tv_title);
        titleView.setText(title);
        // This local shadows the contentView field, so the field is reached through
        // this.contentView from here on.
        TextView contentView = this.contentView.findViewById(R.id.tv_content);
        contentView.setText(content);
        TextView leftTextView = this.contentView.findViewById(R.id.tv_left_btn);
        leftTextView.setText(leftText);
        TextView rightTextView = this.contentView.findViewById(R.id.tv_right_btn);
        rightTextView.setText(rightText);
        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }

    public HintDialog setListener(OnButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnButtonClickListener {
        void onButtonClick(int which);
    }

    /**
     * Lets a listener test the value passed to onButtonClick.
     */
    public static boolean isRightButton(int which) {
        return BUTTON_RIGHT == which;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_left_btn) {
            listener.onButtonClick(BUTTON_LEFT);
        } else if (id == R.id.tv_right_btn) {
            listener.onButtonClick(BUTTON_RIGHT);
        }
        // Runs after the callback for any clicked view, so the listener cannot keep the dialog
        // open.
        dismiss();
    }
}
