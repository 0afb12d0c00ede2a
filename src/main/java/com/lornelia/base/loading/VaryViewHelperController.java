/*
 * Swaps a view for a loading, error, empty or network-error placeholder and back, delegating the
 * swap to an IVaryViewHelper and recording the shown placeholder in state. Each show method
 * inflates a fresh layout on every call, fills in its text and icon (using a string resource when
 * the message is null or empty), attaches the optional click listener to the whole layout, passes
 * it to showLayout and only then updates state. restore, and its aliases showContent and hide, put
 * the original view back and reset state to STATE_CONTENT.
 */
package com.lornelia.base.loading;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

public class VaryViewHelperController
{
	/** States reported by getState(). */
	public static final int STATE_CONTENT = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_EMPTY = 2;
	public static final int STATE_ERROR = 3;
	public static final int STATE_NET_ERROR = 4;

	private IVaryViewHelper helper;
	/**
	 * Assigned only after the helper call returns, so if showLayout or restoreView throws, state
	 * keeps its previous value.
	 */
	private int state = STATE_CONTENT;

	public VaryViewHelperController(View view)
	{
		// Wraps the given view in a VaryViewHelper, which then performs the actual swapping.
		this(new VaryViewHelper(view));
	}

	public VaryViewHelperController(IVaryViewHelper helper)
	{
		super();
		this.helper = helper;
	}

	public void showNetworkError(String msg, View.OnClickListener onClickListener)
	{
		// Network-error, error and empty screens share this layout and icon; only the default text
		// and the resulting state differ.
		View layout = helper.inflate(R.layout.dl_layout_common_message);
		TextView tvMessage = (TextView) layout.findViewById(R.id.tv_message_info);
		String message;
		if (TextUtils.isEmpty(msg))
		{
			message = helper.getContext().getResources().getString(R.string.dl_common_no_network_msg);
		}
		else
		{
			message = msg;
		}
		tvMessage.setText(message);
		ImageView imageView = (ImageView) layout.findViewById(R.id.iv_message);
		imageView.setImageResource(R.drawable.dl_ic_exception);
		// A null listener leaves the layout without a click handler; otherwise a tap anywhere on
		// the layout triggers it, e.g. to retry.
		if (onClickListener != null)
		{
			layout.setOnClickListener(onClickListener);
		}
		helper.showLayout(layout);
		state = STATE_NET_ERROR;
	}

	/**
	 * Alias that behaves exactly like showNetworkError, including setting STATE_NET_ERROR.
	 */
	public void showNetError(String msg, View.OnClickListener onClickListener)
	{
		showNetworkError(msg, onClickListener);
	}

	public void showError(String msg, View.OnClickListener onClickListener)
	{
		View layout = helper.inflate(R.layout.dl_layout_common_message);
		TextView tvMessage = (TextView) layout.findViewById(R.id.tv_message_info);
		if (!TextUtils.isEmpty(msg))
		{
			tvMessage.setText(msg);
		} else
		{
			tvMessage.setText(helper.getContext().getResources().getString(R.string.dl_common_error_msg));
		}
		ImageView imageView = (ImageView) layout.findViewById(R.id.iv_message);
		imageView.setImageResource(R.drawable.dl_ic_exception);
		if (onClickListener != null)
		{
			layout.setOnClickListener(onClickListener);
		}
		helper.showLayout(layout);
		// STATE_ERROR differs from STATE_NET_ERROR only in the default message chosen when msg is
		// empty.
		state = STATE_ERROR;
	}

	public void showEmpty(String msg, View.OnClickListener onClickListener)
	{
		View layout = helper.inflate(R.layout.dl_layout_common_message);
		TextView tvMessage = (TextView) layout.findViewById(R.id.tv_message_info);
		if (!TextUtils.isEmpty(msg))
		{
			tvMessage.setText(msg);
		} else
		{
			tvMessage.setText(helper.getContext().getResources().getString(R.string.dl_common_empty_msg));
		}
		ImageView imageView = (ImageView) layout.findViewById(R.id.iv_message);
		imageView.setImageResource(R.drawable.dl_ic_exception);
		if (onClickListener != null)
		{
			layout.setOnClickListener(onClickListener);
		}
		helper.showLayout(layout);
		state = STATE_EMPTY;
	}

	public void showLoading(String msg)
	{
		View layout = helper.inflate(R.layout.dl_layout_common_loading);
		// With an empty message the loading layout keeps whatever text it was inflated with.
		if (!TextUtils.isEmpty(msg))
		{
			TextView tvLoading = (TextView) layout.findViewById(R.id.tv_loading);
			tvLoading.setText(msg);
		}
		helper.showLayout(layout);
		state = STATE_LOADING;
	}

	/**
	 * The single exit path: showContent and hide both route here, so state always returns to
	 * STATE_CONTENT.
	 */
	public void restore()
	{
		helper.restoreView();
		state = STATE_CONTENT;
	}

	/** Puts the original content back. */
	public void showContent()
	{
		restore();
	}

	public void hide()
	{
		restore();
	}

	/** The state shown: one of the STATE_ constants. */
	public int getState()
	{
		return state;
	}

}
