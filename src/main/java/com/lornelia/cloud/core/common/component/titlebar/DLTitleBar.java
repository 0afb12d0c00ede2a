package com.lornelia.cloud.core.common.component.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;

/**
 * The screens' top bar: a back button on the left, a title in the middle, a text and up to four
 * icon buttons on the right, and an optional close button. Every click goes to the
 * {@link OnTitleBarClickListener} with an action code:
 * {@link #ACTION_LEFT_AREA} (1) and {@link #ACTION_BACK} (2) both mean "back",
 * {@link #ACTION_RIGHT_TEXT} (3), {@link #ACTION_RIGHT_BUTTON} (4), {@link #ACTION_TITLE} (5),
 * {@link #ACTION_RIGHT_BUTTON2} (6), {@link #ACTION_RIGHT_BUTTON3} (7),
 * {@link #ACTION_CLOSE} (8), {@link #ACTION_RIGHT_BUTTON4} (9).
 */
public class DLTitleBar extends RelativeLayout implements View.OnClickListener {

    public static final int ACTION_LEFT_AREA = 1;
    public static final int ACTION_BACK = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;
    public static final int ACTION_TITLE = 5;
    public static final int ACTION_RIGHT_BUTTON2 = 6;
    public static final int ACTION_RIGHT_BUTTON3 = 7;
    public static final int ACTION_CLOSE = 8;
    public static final int ACTION_RIGHT_BUTTON4 = 9;

    /** Colour scheme: DARK shows dark text and icons on a light bar, LIGHT the reverse. */
    public enum Theme {
        DARK, LIGHT
    }

    /** Same schemes as {@link Theme}, under the name newer screens use. */
    public enum TitleBarTheme {
        DARK, LIGHT
    }

    public interface OnTitleBarClickListener {
        /**
         * @param v      the view clicked
         * @param action the action code, see {@link DLTitleBar}
         * @param extra  the title or button text of the clicked view, may be null
         */
        void onTitleBarClick(View v, int action, String extra);
    }

    private LinearLayout mLlLeft;
    private ImageView mBtnBack;
    private ImageView mBtnClose;
    private LinearLayout mLlMainCenter;
    private TextView mTvTitle;
    private LinearLayout mLlRight;
    private TextView mTvRight;
    private ImageView btnRight;
    private ImageView btnRight2;
    private ImageView btnRight3;
    private ImageView btnRight4;
    private OnTitleBarClickListener mListener;
    private int statusBarMode;

    public DLTitleBar(Context context) {
        this(context, null);
    }

    public DLTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        // A layout's right text (dlRightText) shows from the start.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DLTitleBar);
        String rightText = a.getString(R.styleable.DLTitleBar_dlRightText);
        a.recycle();
        if (rightText != null) {
            mTvRight.setText(rightText);
            mTvRight.setVisibility(VISIBLE);
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private ImageView newIcon(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setPadding(dp(10), 0, dp(10), 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(dp(44), LinearLayout.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(this);
        return view;
    }

    private void initViews(Context context) {
        if (getMinimumHeight() == 0) {
            setMinimumHeight(dp(44));
        }
        mLlLeft = new LinearLayout(context);
        mLlLeft.setOrientation(LinearLayout.HORIZONTAL);
        mLlLeft.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(44));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        mLlLeft.setOnClickListener(this);
        mBtnBack = newIcon(context);
        mBtnBack.setImageResource(R.mipmap.img_btn_back_new_white);
        mBtnClose = newIcon(context);
        mBtnClose.setImageResource(R.mipmap.dl_menu_shortcutkey_close);
        mBtnClose.setVisibility(GONE);
        mLlLeft.addView(mBtnBack);
        mLlLeft.addView(mBtnClose);
        addView(mLlLeft, leftParams);

        mLlMainCenter = new LinearLayout(context);
        mLlMainCenter.setGravity(Gravity.CENTER);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(44));
        centerParams.addRule(CENTER_IN_PARENT);
        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTvTitle.setSingleLine(true);
        mTvTitle.setMaxWidth(dp(220));
        mTvTitle.setEllipsize(android.text.TextUtils.TruncateAt.END);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setOnClickListener(this);
        mLlMainCenter.addView(mTvTitle);
        addView(mLlMainCenter, centerParams);

        mLlRight = new LinearLayout(context);
        mLlRight.setOrientation(LinearLayout.HORIZONTAL);
        mLlRight.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(44));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        btnRight4 = newIcon(context);
        btnRight3 = newIcon(context);
        btnRight2 = newIcon(context);
        btnRight = newIcon(context);
        mTvRight = new TextView(context);
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvRight.setGravity(Gravity.CENTER);
        mTvRight.setPadding(dp(12), 0, dp(12), 0);
        mTvRight.setOnClickListener(this);
        for (View v : new View[]{btnRight4, btnRight3, btnRight2, btnRight, mTvRight}) {
            v.setVisibility(GONE);
            mLlRight.addView(v);
        }
        mTvRight.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(mLlRight, rightParams);

        setTheme(Theme.DARK);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        int action;
        String extra = null;
        if (v == mLlLeft) {
            action = ACTION_LEFT_AREA;
        } else if (v == mBtnBack) {
            action = ACTION_BACK;
        } else if (v == mTvRight) {
            action = ACTION_RIGHT_TEXT;
            extra = mTvRight.getText().toString();
        } else if (v == btnRight) {
            action = ACTION_RIGHT_BUTTON;
        } else if (v == mTvTitle) {
            action = ACTION_TITLE;
            extra = mTvTitle.getText().toString();
        } else if (v == btnRight2) {
            action = ACTION_RIGHT_BUTTON2;
        } else if (v == btnRight3) {
            action = ACTION_RIGHT_BUTTON3;
        } else if (v == mBtnClose) {
            action = ACTION_CLOSE;
        } else if (v == btnRight4) {
            action = ACTION_RIGHT_BUTTON4;
        } else {
            return;
        }
        mListener.onTitleBarClick(v, action, extra);
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        this.mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(VISIBLE);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    public String getTitle() {
        return mTvTitle.getText() == null ? "" : mTvTitle.getText().toString();
    }

    public void hideTitle() {
        mTvTitle.setVisibility(GONE);
    }

    public void showTitle() {
        mTvTitle.setVisibility(VISIBLE);
    }

    /** Shows or hides the close button next to the back button. */
    public void setCloseBtnShow(boolean show) {
        mBtnClose.setVisibility(show ? VISIBLE : GONE);
    }

    /** Mode 1 pads the bar by the status bar height, for screens drawn under the status bar; 0 removes it. */
    public void setStatusBarMode(int mode) {
        if (statusBarMode == mode) {
            return;
        }
        statusBarMode = mode;
        int top = 0;
        if (mode == 1) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        }
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    /** Enables or disables every button of the bar. */
    public void setEnable(boolean enable) {
        for (View v : new View[]{mLlLeft, mBtnBack, mBtnClose, mTvTitle, mTvRight, btnRight, btnRight2, btnRight3, btnRight4}) {
            v.setEnabled(enable);
        }
    }

    public void setTheme(Theme theme) {
        applyTheme(theme == Theme.LIGHT);
    }

    public void setTheme(TitleBarTheme theme) {
        applyTheme(theme == TitleBarTheme.LIGHT);
    }

    private void applyTheme(boolean light) {
        int color = light ? Color.WHITE : Color.parseColor("#333333");
        mTvTitle.setTextColor(color);
        mTvRight.setTextColor(color);
        for (ImageView v : new ImageView[]{mBtnBack, mBtnClose, btnRight, btnRight2, btnRight3, btnRight4}) {
            v.setColorFilter(color);
        }
    }

    public TextView getmTvRight() {
        return mTvRight;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public LinearLayout getmLlMainCenter() {
        return mLlMainCenter;
    }

    public ImageView getBtnBack() {
        return mBtnBack;
    }

    public ImageView getBtnRight() {
        return btnRight;
    }

    public ImageView getBtnRight2() {
        return btnRight2;
    }

    public ImageView getBtnRight3() {
        return btnRight3;
    }

    public ImageView getBtnRight4() {
        return btnRight4;
    }
}
