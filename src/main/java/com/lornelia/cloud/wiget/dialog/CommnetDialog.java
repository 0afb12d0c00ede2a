/*
 * A hint dialog that uses the comment layout, shows a resource title, and has cancel and OK
 * buttons. Both buttons route through onClick, which passes this dialog to the matching listener
 * method. The dialog never dismisses itself, so the listener decides what happens, and with no
 * listener set the taps do nothing.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.lornelia.cloud.R;

public class CommnetDialog extends BaseHintDialog implements View.OnClickListener {
	
	private OnDialogActionListener mListener;
	private Button mBtnActionCancel;
	private Button mBtnActionOk;

	public CommnetDialog(Context context) {
		super(context, R.layout.dialog_comment);
		setTitleVisiable(true);
		setTitle(getString(R.string.comment_title));
		// The buttons are looked up in the inflated layout and wired to this dialog in the
		// constructor, so clicks work as soon as the dialog exists.
		mBtnActionCancel = (Button) findView(R.id.btn_action_cancel);
		mBtnActionOk = (Button) findView(R.id.btn_action_ok);
		mBtnActionCancel.setOnClickListener(this);
		mBtnActionOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_action_cancel){
			if(mListener != null){
				mListener.onClickedActionCancel(this);
			}
		}else if(v.getId() == R.id.btn_action_ok){
			if(mListener != null){
				mListener.onClickedActionOk(this);
			}
		}
	}
	
	public void setOnClickDialogActionListener(OnDialogActionListener listener){
		mListener = listener;
	}
	
	/**
	 * Each method receives the dialog whose button was tapped, so the listener can dismiss it.
	 */
	public interface OnDialogActionListener{
		public void onClickedActionCancel(Dialog dialog);
		public void onClickedActionOk(Dialog dialog);
	}

}
