/*
 * Shows the screen after a crash, using a debug or normal layout depending on AppLog.isDebug. The
 * error text comes from CrashReporter, and the launching intent decides how the three controls
 * behave. The restart view relaunches the restart class carried in the intent, or closes the app
 * when the intent has none. The details button opens a dialog showing the error text with a copy
 * action, or is hidden. The close button only finishes this activity. errorStack is the state
 * shared by the dialog and the clipboard copy.
 */
package com.lornelia.cloud.util.crash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.ActivityHelper;
import com.lornelia.cloud.util.CrashReporter;
import com.fennevia.util.AppLog;
/**
 * 程序 Crash 时的显示的 Activity.其实有点 丑丑的
 */
public final class DefaultErrorActivity extends Activity {
	private static final String TAG = "DefaultErrorActivity";

	private TextView restartAppView;
	private Button moreInfoButton;
	private Button closeAppButton;
	/**
	 * Stays empty until onCreate replaces it with CrashReporter's message; the details dialog and
	 * copyErrorStack read it only after that.
	 */
	private String errorStack = "";

	public void setErrorStack(String errorStack) {
		this.errorStack = errorStack;
		AppLog.log(TAG, "setErrorStack " + this.errorStack);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(AppLog.isDebug()){
			setContentView(R.layout.activity_program_crash_tip_debug);
		}else {
			setContentView(R.layout.activity_program_crash_tip);
		}
		// Must run after setContentView and before any listener is attached below, since the
		// listeners are set on these fields.
		bindViews();
		errorStack = CrashReporter.getErrorMessage();
		CrashReporter.loadLatestTombstone(this);
		ActivityHelper.setup(this);
		final Class<?> restartActivityClass = CrashIntentUtil.getRestartActivityClass(getIntent());
		final CrashIntentUtil.CrashInfo crashInfo = CrashIntentUtil.getCrashInfo(getIntent());
		if (restartActivityClass != null) {
			// The restart label is set only when a restart target exists; otherwise the layout's
			// own text stays and a tap closes the app.
			restartAppView.setText(R.string.dl_program_crash_occurred_restart_app);
			restartAppView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					Intent intent = new Intent(DefaultErrorActivity.this, restartActivityClass);
					CrashIntentUtil.restartApplication(DefaultErrorActivity.this, intent, crashInfo);
				}
			});
		} else {
			restartAppView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					CrashIntentUtil.closeApplication(DefaultErrorActivity.this, crashInfo);
				}
			});
		}

		if (CrashIntentUtil.isShowErrorDetails(getIntent())) {
			moreInfoButton.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// The message view is looked up only after show(), because the dialog builds
					// its views when shown; the view is then resized.
					TextView textView = (TextView) new AlertDialog.Builder(DefaultErrorActivity.this)
						.setTitle(R.string.dl_program_crash_occurred_details_title)
						.setMessage(errorStack)
						.setPositiveButton(R.string.dl_program_crash_occurred_details_close, null)
						.setNeutralButton(R.string.dl_program_crash_occurred_details_copy, new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								copyErrorStack();
								Toast.makeText(DefaultErrorActivity.this, R.string.dl_program_crash_occurred_details_copied, Toast.LENGTH_SHORT).show();
							}
						})
						.show()
						.findViewById(android.R.id.message);
					// The size is in raw pixels, so it does not follow screen density or the
					// user's font scale.
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33f);
				}
			});
		} else {
			moreInfoButton.setVisibility(View.GONE);
		}

		closeAppButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 复制 Crash 信息
	 */
	private void copyErrorStack() {
		String error = errorStack;
		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// Copies the same text the dialog shows, as plain text under a localized label.
		ClipData clipData = ClipData.newPlainText(getString(R.string.dl_program_crash_occurred_details_clipboard_label), error);
		clipboardManager.setPrimaryClip(clipData);
	}

	private void bindViews() {
		// Both layouts chosen in onCreate must contain these three ids, or the fields stay null
		// and attaching the listeners fails.
		restartAppView = (TextView) findViewById(R.id.tv_restart_app);
		moreInfoButton = (Button) findViewById(R.id.btn_more_info);
		closeAppButton = (Button) findViewById(R.id.btn_close_app);
	}


}
