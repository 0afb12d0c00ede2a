/*
 * Lets the user pick a minute count from a scroll picker and reports to a listener each time the
 * dialog is dismissed. showWithMinute inflates the layout, binds the cancel and finish buttons and
 * sets the view. Finish reads the picker before dismissing, and dismiss calls the listener with a
 * flag and the minute.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lornelia.base.dialog.BaseViewDialog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.NumberScrollPickerView;

public class CustomHungUpTimeDialog extends BaseViewDialog implements View.OnClickListener {
	private TextView cancelButton;
	private TextView finishButton;
	private NumberScrollPickerView minutePicker;
	private int selectedMinute;
	/**
	 * Passed as the listener's first argument: true by default and after showWithMinute, false
	 * only once finish is tapped.
	 */
	private boolean confirmed = true;
	private OnHungUpTimeSelectListener selectListener;

	public CustomHungUpTimeDialog(@NonNull Context context, OnHungUpTimeSelectListener listener) {
		super(context);
		this.selectListener = listener;
	}

	public void showWithMinute(Context context, int initialMinute) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_hung_up_time_dialog, null);
		bindViews(view);
		setClickListeners();
		setDialogView(view);
		// Reported back unchanged if the dialog is dismissed without tapping finish.
		this.selectedMinute = initialMinute;
		confirmed = true;
	}

	private void bindViews(View view) {
		cancelButton = (TextView) view.findViewById(R.id.tv_select_hung_up_time_cancel);
		finishButton = (TextView) view.findViewById(R.id.tv_select_hung_up_time_finish);
		minutePicker = (NumberScrollPickerView) view.findViewById(R.id.nspv_select_hung_up_time_dialog);
	}

	private void setClickListeners() {
		cancelButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_select_hung_up_time_cancel) {
			dismiss();
		} else if (v.getId() == R.id.tv_select_hung_up_time_finish) {
			// Read before dismiss so the listener gets the picked value, not the initial one.
			selectedMinute = minutePicker.getMinute();
			confirmed = false;
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Runs on every dismiss, cancel included, after the base dismiss.
		if (selectListener != null) {
			selectListener.onTimeSelected(confirmed, selectedMinute);
		}
	}

	public interface OnHungUpTimeSelectListener {
		void onTimeSelected(boolean cancelled, int selectedMinute);
	}
}
