/*
 * A progress dialog for a network-delay test. The user cannot close it with back, and it has no
 * close control. Callers push progress and can grey out the cancel button while they work. Every
 * dismiss resets the progress to 0 and re-enables cancel, so a reused instance starts fresh.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.lornelia.cloud.R;

public class NetDelayDialog extends BaseViewDialog implements View.OnClickListener {
	private Button cancelButton;
	private ProgressBar progressBar;

	public NetDelayDialog(Context context) {
		super(context, R.layout.dialog_test_netdelay);
		setTitleText(loadString(R.string.testNetDelay));
		// Back does not close the dialog, so only the cancel button or the caller can end it.
		setCancelable(false);
		setCloseVisible(false);
		setSize(620, 400);
		cancelButton = (Button) findChildView(R.id.dialog_testNetDelay_cancel);
		progressBar = (ProgressBar) findChildView(R.id.dialog_testNetDelay_progressBar);
		findChildView(R.id.dialog_testNetDelay_cancel).setOnClickListener(this);
	}

	public void setCancelEnabled(boolean enabled) {
		cancelButton.setEnabled(enabled);
		cancelButton.setClickable(enabled);
		if(enabled) {
			// Text colour follows the enabled state so that a disabled cancel button looks
			// inactive.
			cancelButton.setTextColor(loadColor(R.color.black));
		} else {
			cancelButton.setTextColor(loadColor(R.color.gray_text));
		}
	}

	public void setProgressValue(int value) {
		progressBar.setProgress(value);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_testNetDelay_cancel) {
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// The reset runs after dismissal, so the next show starts at zero with cancel enabled.
		setProgressValue(0);
		setCancelEnabled(true);
	}

}
