/*
 * A small panel with a minute picker and cancel and confirm buttons, inflated from a layout into
 * itself. Cancel hides the panel and reports 0 minutes to the listener. Confirm reports the
 * picker's current minute but leaves the panel visible, so hiding it on confirm is up to the
 * listener.
 */
package com.lornelia.gamestream.core.widget.settingmenu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.NumberScrollPickerView;

public class TimedShutdownCustomSelectLayer extends LinearLayout implements View.OnClickListener {

	private TextView cancelView;

	private TextView confirmView;

	private NumberScrollPickerView minutePicker;

	private CustomTimeListener listener;

	public TimedShutdownCustomSelectLayer(Context context) {
		super(context);
		initViews(context);
	}

	public TimedShutdownCustomSelectLayer(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public TimedShutdownCustomSelectLayer(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {
		// The layout must contain the three ids below, or the casts and the setOnClickListener
		// calls fail.
		LayoutInflater.from(context).inflate(R.layout.dl_layout_timed_shutdown_custom, this);

		cancelView = (TextView) findViewById(R.id.tv_action_cancel);
		confirmView = (TextView) findViewById(R.id.tv_action_ok);
		minutePicker = (NumberScrollPickerView) findViewById(R.id.nspv_hung_up_time);
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.equals(cancelView)) {
			setVisibility(GONE);
			if (listener != null) {
				// A value of 0 signals cancellation to the listener.
				listener.onTimeSelected(0);
			}
		} else if(v.equals(confirmView)) {
			if (listener != null) {
				// The panel stays visible after confirm.
				listener.onTimeSelected(minutePicker.getMinute());
			}
		}

	}

	public void setOnTimedShutdownCustomListener(CustomTimeListener listener) {
		this.listener = listener;
	}

	public interface CustomTimeListener {
		void onTimeSelected(int minute);
	}
}
