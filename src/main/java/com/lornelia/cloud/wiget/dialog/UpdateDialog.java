/*
 * Shows an update dialog with a progress bar and a content message. The user cannot close it,
 * because it is not cancelable, ignores outside touches and hides the close control, so code must
 * call dismiss(). That dismiss() also resets the bar to 0 for the next use.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lornelia.cloud.R;

public class UpdateDialog extends BaseViewDialog
{
	private ProgressBar mProgressBar;
	private TextView mContentTV;
	public UpdateDialog(Context context) {
		super(context, R.layout.dialog_update);
		setTitle(getString(R.string.update_hint));
		setCloseVisiable(false);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		setDialogSize(620, 400); 
		mProgressBar=(ProgressBar) findView(R.id.dialog_update_progressBar);
		mContentTV=(TextView) findView(R.id.dialog_update_content);
	}

	public void setUpdateContent(String content){
		mContentTV.setText(content);
	}
	/**
	 * 更新进度条的进度
	 * @param progress
	 */
	public void setProgress(int progress){
		// The value goes straight to the ProgressBar, which uses the bar's max as its range.
		mProgressBar.setProgress(progress);
	}
	@Override
	public void dismiss()
	{
		super.dismiss();
		mProgressBar.setProgress(0);
	}
}
