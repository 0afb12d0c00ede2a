/*
 * A reminder dialog with a content text and two buttons, where a click on either button first
 * dismisses the dialog and then reports TYPE_LEFTBTN or TYPE_RIGHTBTN to the listener. It also
 * keeps countdown state for the right button. show saves the button label with any parenthesized
 * suffix removed, changeTimeCountTextUI appends the formatted count to that saved label, and
 * timeoutUI dismisses and reports TYPE_TIMEOUT. dismiss resets the count to TIMEOUT_LEN and puts
 * the saved label back, and that label is only set once show has run.
 */
package com.kf5.sdk.ticket.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kf5.sdk.R;

public class HintDialog extends BaseHintDialog implements View.OnClickListener {

	private TextView mContentView;
	private Button mLeftBtn, mRightBtn;
	private OnHintBtnClickedListener mListener;
	// 回调给监听者的类型
	public static final int TYPE_LEFTBTN = 1;
	public static final int TYPE_RIGHTBTN = 2;
	public static final int TYPE_TIMEOUT = 3;

	/**
	 * Current count shown on the right button, reset to TIMEOUT_LEN on every dismiss.
	 */
	private int mTimeCount = TIMEOUT_LEN;
	/**
	 * Snapshot of mTimeCount taken at the last label refresh.
	 */
	private int mOldTimeCount;
	/**
	 * Format pattern that receives mTimeCount in changeTimeCountTextUI.
	 */
	private String mTimeCountStr;
	/**
	 * Right button label without the countdown suffix, captured in show.
	 */
	private String mRightBtnStr;

	private boolean mIsCountTime;
	/** 默认60秒 */
	public final static int TIMEOUT_LEN = 60;

	/** 可以用于保存dialog数据 */
	private Object mTag;

	public HintDialog(Context context) {
		super(context, R.layout.kf5_dialog_hint);

		// Sets the frame's title view through BaseHintDialog.setTitle(String).
		setTitle(getString(R.string.kf5_reminder));
		mContentView = (TextView) findView(R.id.kf5_dialog_hint_content);
		mLeftBtn = (Button) findView(R.id.kf5_dialog_hint_leftBtn);
		mRightBtn = (Button) findView(R.id.kf5_dialog_hint_rightBtn);
		// 点击事件
		mLeftBtn.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);
	}

	/**
	 * 设置控件计时时间
	 */
	public void setCountTime(int timeCount) {
		this.mTimeCount = timeCount;
	}

	/**
	 * 获取控件计时时间
	 */
	public int getCountTime() {
		return mTimeCount;
	}

	/**
	 * 获取上次刷新按钮文字时的计时时间
	 */
	public int getOldCountTime() {
		return mOldTimeCount;
	}

	public void setHint(String content) {
		if (content == null)
			return;
		mContentView.setText(content);
	}

	/**
	 * A null content leaves both the text and the gravity unchanged.
	 */
	public void setHint(String content, int gravity) {
		if (content == null)
			return;
		mContentView.setText(content);
		mContentView.setGravity(gravity);
	}

	public String getHint() {
		return mContentView.getText().toString();
	}

	public void setBtnName(String leftBtnName, String rightBtnName) {
		if (leftBtnName != null)
			mLeftBtn.setText(leftBtnName);
		if (rightBtnName != null)
			mRightBtn.setText(rightBtnName);
	}

	/**
	 * 设置dialog的左边按钮的可用性
	 */
	public void setLeftBtnEnable(boolean enabled) {
		// Besides disabling clicks, the text turns gray when disabled and black when enabled, so
		// the state is visible.
		mLeftBtn.setEnabled(enabled);
		mLeftBtn.setClickable(enabled);
		if (enabled) {
			mLeftBtn.setTextColor(getColor(R.color.kf5_black));
		} else {
			mLeftBtn.setTextColor(getColor(R.color.kf5_gray_text));
		}
	}

	/**
	 * The value goes straight to setTextColor, so it must be a resolved color such as one from
	 * getColor, not a resource id.
	 */
	public void setLeftBtnTextColor(int colorId) {
		mLeftBtn.setTextColor(colorId);
	}

	public void setRightBtnTextColor(int colorId) {
		mRightBtn.setTextColor(colorId);
	}

	/**
	 * 设置HintDialog的tag，可用于储存数据
	 */
	public void setTag(Object tag) {
		this.mTag = tag;
	}

	/**
	 * 获取HintDialog的tag
	 * 
	 * @return the mTag
	 */
	public Object getTag() {
		return mTag;
	}

	@Override
	public void show() {
		// super.show() can return without showing, but the label is still captured.
		super.show();
		String str = mRightBtn.getText().toString();
		// Only the part before the first "(" is kept, so "OK(60)" becomes "OK" and a label with no
		// "(" is kept whole.
		mRightBtnStr = str.contains("(") ? str.substring(0, str.indexOf("(")) : str;
	}

	@Override
	public void dismiss() {
		mIsCountTime = false;
		// 1、一定要初始化时间
		mTimeCount = TIMEOUT_LEN;

		// 2、一定要重置textview的名字
		mRightBtn.setText(mRightBtnStr);
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// 左边按钮被点
		if (v.getId() == R.id.kf5_dialog_hint_leftBtn) {
			// The dialog is dismissed before the callback, so the listener sees the reset label
			// and count and may show the dialog again.
			dismiss();
			if (mListener != null)
				mListener.onHintBtnClicked(TYPE_LEFTBTN);
		} else if (v.getId() == R.id.kf5_dialog_hint_rightBtn) {
			dismiss();
			if (mListener != null)
				mListener.onHintBtnClicked(TYPE_RIGHTBTN);
		}
	}

	/**
	 * 设置点击事件
	 */
	public void setOnHintBtnClickedListener(OnHintBtnClickedListener listener) {
		this.mListener = listener;
	}

	/**
	 * dialog按钮被点击的接口
	 */
	public interface OnHintBtnClickedListener {
		/**
		 * 按钮被点击
		 * 
		 * @param type
		 *            被点击的type字段
		 */
		public void onHintBtnClicked(int type);
	}

	protected void changeTimeCountTextUI() {
		mOldTimeCount = mTimeCount;
		// With the pattern "(%d)" and a count of 60, label "OK" becomes "OK(60)", which show would
		// strip back to "OK".
		String str = mRightBtnStr + String.format(mTimeCountStr, mTimeCount);
		mRightBtn.setText(str);
	}

	protected void timeoutUI() {
		// The timeout is reported in the same order as the button clicks: dismiss first, then the
		// callback.
		dismiss();
		if (mListener != null)
			mListener.onHintBtnClicked(TYPE_TIMEOUT);
	}
}
