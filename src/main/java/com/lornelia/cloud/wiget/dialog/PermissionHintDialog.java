/*
 * Shows a non-cancelable, centred hint dialog with agree and disagree buttons, and reports the
 * user's choice to an optional listener as RESULT_AGREE or RESULT_DISAGREE. onCreate inflates the
 * layout, sizes the window and wires both buttons, so clicks can only arrive after onCreate has
 * run. Each button click reports its result, then records a "tip_user_auth" analytics event with
 * its own trigger_number, then dismisses the dialog.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class PermissionHintDialog extends AlertDialog implements View.OnClickListener {

	/**
	 * May stay null; onClick then only tracks the event and dismisses.
	 */
	private PermissionHintResultListener resultListener;
	private Button agreeButton;
	private Button disagreeButton;
	/**
	 * Passed to onResult, where callers compare the value against these constants.
	 */
	public static final int RESULT_DISAGREE = 1;
	public static final int RESULT_AGREE = 2;

	public PermissionHintDialog(Context context) {
		super(context, R.style.loading_dialog);
		// Together with the next call, this blocks back-press and outside-touch dismissal, so only
		// a button closes the dialog.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	private void initViews() {
		agreeButton = findViewById(R.id.btn_agree);
		disagreeButton = findViewById(R.id.btn_disagree);
		agreeButton.setOnClickListener(this);
		disagreeButton.setOnClickListener(this);
	}

	public PermissionHintResultListener getResultListener() {
		return resultListener;
	}

	@Override
	public void onClick(View v) {
		// The listener runs before tracking and before dismiss, so it sees the dialog still
		// showing.
		if (v.equals(agreeButton)) {
			if (null != resultListener) {
				resultListener.onResult(RESULT_AGREE);
			}
			Map<String, Object> map = new HashMap<>(1);
			map.put("trigger_number", "6");
			AnalysysAgent.track(AppInfo.getContext(), "tip_user_auth", map);
		} else if (v.equals(disagreeButton)) {
			if (null != resultListener) {
				resultListener.onResult(RESULT_DISAGREE);
			}
			Map<String, Object> map = new HashMap<>(1);
			map.put("trigger_number", "7");
			AnalysysAgent.track(AppInfo.getContext(), "tip_user_auth", map);
		}
		// Runs for any clicked view, including one that matches neither button.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_dl_permission_hint);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Width is the screen width minus the px208 dimension: a 1080 px screen with a 208 px
		// dimension gives 872 px, and height wraps content.
		params.width = (int) (ScreenUtil.getScreenW() - getContext().getResources().getDimension(R.dimen.px208));
		params.gravity = Gravity.CENTER;
		initViews();
	}

	public void setResultListener(PermissionHintResultListener resultListener) {
		this.resultListener = resultListener;
	}

	public interface PermissionHintResultListener {
		void onResult(int result);
	}
}
