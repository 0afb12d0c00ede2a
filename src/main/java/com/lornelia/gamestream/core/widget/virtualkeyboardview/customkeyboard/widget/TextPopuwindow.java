/*
 * Popup holding one text view, with a helper that computes a screen position placing it above an
 * anchor view and aligned with the anchor's left edge.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

public class TextPopuwindow extends CommonPopwindow {
	private Context mContext;
	private TextView mTextView;
	private View contentView;
	
	public TextPopuwindow(Context context, int width, int height) {
		super(context, R.layout.dl_pop_keyboard_text, width, height);
		mContext = context;
		initView();
	}

	@Override
	protected void initView() {
		// Runs from the constructor; with no content view, mTextView stays null and setText does
		// nothing.
		contentView = getContentView();
		if (contentView != null) {
			mTextView = (TextView) contentView.findViewById(R.id.dl_pop_text);
		}
	}

	public void setText(String text) {
		if (mTextView != null) {
			mTextView.setText(text);
		}
	}

	/**
	 * x is the anchor's left edge; y is the anchor's top minus the measured content height, the
	 * px20 margin and the px40 gap. Anchor top 500, height 60 and offsets of 20 and 40 give y =
	 * 380.
	 */
	public int[] calculatePopWindowPos(View anchorView) {
		final int[] windowPos = new int[2];
		final int[] anchorLoc = new int[2];
		anchorView.getLocationOnScreen(anchorLoc);
		final int anchorHeight = anchorView.getHeight();
		// 计算视图要在PopupWindow中显示的高度
		if (contentView != null) {
			contentView.measure(anchorView.getWidth(), anchorHeight);
		}

		final int windowHeight = contentView == null ? 0
				: contentView.getMeasuredHeight()
						+ contentView.getResources().getDimensionPixelOffset(R.dimen.px20);
		// 左对齐锚点视图，显示在其上方
		windowPos[0] = anchorLoc[0];
		windowPos[1] = anchorLoc[1] - windowHeight - contentView.getResources().getDimensionPixelOffset(R.dimen.px40);
		return windowPos;
	}
}
