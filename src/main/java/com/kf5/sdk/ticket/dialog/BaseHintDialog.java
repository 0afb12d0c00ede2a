/*
 * Builds a centered AlertDialog whose window content is a shared frame holding a title view and a
 * content container, into which the layout passed by a subclass is inflated. Width and height are
 * only stored in fields until show, where setDialogView installs the frame as the window content
 * and applies the size after super.show(). findView searches that frame, so subclasses reach both
 * frame views and their own inflated views. show skips activities that are finishing and logs any
 * exception instead of throwing it.
 */
package com.kf5.sdk.ticket.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.ticket.utils.ScreenUtil;

/**
 * 基础提示框，支持设置大小。<br>
 * 
 * 继承这个类自定义dialog，实现自己想要的效果；
 * 
 * 这里定义了dialog的大体框架，提供部分方法供自定义dialog添加控件、设置自己想要的控件效果；<br>
 * 
 * 可获取dialog contentview里面的所有控件<br>
 * 
 * 可设置dialog的宽高<br>
 * 
 * 可获取资源文件里面的资源信息（string,color）；<br>
 */
public class BaseHintDialog extends AlertDialog {

	// 默认宽度为屏幕宽度减去100dp
	protected final int DEFAULT_WIDTH = (ScreenUtil.getScreenW() - ScreenUtil.dp2px(100));
	/**
	 * A zero height makes setDialogView use WRAP_CONTENT instead of a fixed height.
	 */
	protected final int DEFAULT_HEIGHT = 0;
	private int mWidth = DEFAULT_WIDTH;
	private int mHeight = DEFAULT_HEIGHT;
	private TextView mTitleView;
	private View mDialogView;

	public BaseHintDialog(Context context, int layoutId) {
		super(context, R.style.kf5_loading_dialog);
		setCancelable(true);

		// 点击dialog外部区域时不关闭
		setCanceledOnTouchOutside(false);
		// The frame must exist before the content layout is added and the title is looked up,
		// because findView searches only inside it.
		mDialogView = getLayoutInflater().inflate(R.layout.kf5_dialog_base_hint_view, null);

		// 设置dialog界面
		View v = getLayoutInflater().inflate(layoutId, null);
		((ViewGroup) findView(R.id.dialog_baseView_contentView)).addView(v);
		mTitleView = (TextView) findView(R.id.dialog_baseView_title);
	}

	/**
	 * 获取dialog view里面的某个控件
	 */
	public View findView(int id) {
		return mDialogView.findViewById(id);
	}

	public String getString(int resId) {
		return getContext().getResources().getString(resId);
	}

	public int getColor(int resId) {
		return getContext().getResources().getColor(resId);
	}

	/**
	 * 设置dialog的宽高
	 */
	public void setDialogSize(int width, int height) {
		// Both values must be positive, so a call like (600, 0) changes nothing, not even the
		// width, and this cannot return the height to wrap-content.
		if (width <= 0 || height <= 0) {
			return;
		}

		mWidth = width;
		mHeight = height;
	}

	@Override
	public void show() {
		try {
			// A finishing activity cannot host a new dialog window, so the call returns without
			// showing anything.
			if (getContext() instanceof Activity) {
				Activity mActivity = (Activity) getContext();
				if (mActivity.isFinishing())
					return;
			}
			super.show();
			// Runs after super.show() so the content view and size are applied to the created
			// window; a setDialogSize call made while showing takes effect at the next show.
			setDialogView();
		} catch (Exception e) {
			// The caller gets no signal that showing failed.
			Log.e("BaseHintDialog", "show failed", e);
		}
	}

	private void setDialogView() {
		// Replaces the content AlertDialog prepared with the frame built in the constructor.
		getWindow().setContentView(mDialogView);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = mWidth;

		if (mHeight > 0) {
			lp.height = mHeight;
		} else {
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}

		getWindow().setGravity(Gravity.CENTER);
		getWindow().setAttributes(lp);
	}

	/**
	 * 设置dialog的标题view的显示状态
	 */
	public void setTitleVisiable(boolean isVisiable) {
		mTitleView.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置dialog的标题名称
	 */
	public void setTitle(String title) {
		// This overloads AlertDialog.setTitle(CharSequence); a String argument resolves here and
		// sets only the frame's title view, and null keeps the current text.
		if (title != null)
			mTitleView.setText(title);
	}
}
