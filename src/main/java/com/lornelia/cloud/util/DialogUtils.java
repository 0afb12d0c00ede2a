/*
 * Builds the app's small dialogs and toasts: a hint dialog that runs a callback only when its
 * right button is pressed, optionally with cancel and a custom ok label, and a register prompt
 * whose image opens quick login.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.mvp.support.callback.CallbackAction;
import com.lornelia.cloud.wiget.dialog.BaseDialogFragment;
import com.lornelia.cloud.wiget.dialog.CommonDialog;
import com.lornelia.cloud.wiget.dialog.HintDialog;

public class DialogUtils {

	public static void showHint(Context context, CharSequence message, CallbackAction callback) {
		// A null label keeps the hint dialog's own button texts.
		showHintWithCancel(context, message, null, callback);
	}

	public static void showHintWithCancel(Context context, CharSequence message, String okLabel,
			CallbackAction callback) {
		HintDialog hintDialog = new HintDialog(context);
		hintDialog.setContentText(message);
		if (StringUtils.isNotBlank(okLabel)) {
			// Cancel goes on the left and the given label on the right, the button that runs the
			// callback.
			hintDialog.setButtonTexts(ResourceUtils.getString(R.string.cancel), okLabel);
		}
		hintDialog.setOnResultListener(new HintDialog.ResultListener() {
			@Override
			public void onResult(int result) {
				// Any other result, such as the left button, does nothing here; a null callback is
				// allowed.
				if (result == HintDialog.BUTTON_RIGHT) {
					if (callback != null) {
						callback.callback();
					}
				}
			}
		});
		hintDialog.show();
	}

	/** A hint dialog with only the message and its ok button. */
	public static void show(CharSequence message, Context context) {
		showHint(context, message, null);
	}

	public static void showToast(int messageRes, Context context) {
		Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
	}

	public static void showRegisterHint(final FragmentActivity activity) {
		CommonDialog.newInstance().setLayoutId(R.layout.dialog_hint_register).
				setActionListener(new CommonDialog.DialogActionListener() {
					@Override
					public void onAction(BaseDialogFragment.DialogAction action, final BaseDialogFragment fragment) {
						action.setOnClickListener(R.id.hint_imageview, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Only while the fragment is still there does the tap open quick
								// login (with 1) and dismiss the prompt.
								if (fragment != null) {
									QuickLoginActivity.start(activity, 1);
									fragment.dismiss();
								}
							}
						});
					}
				}).
				setDimAmount(0.6f).
				setOutCancel(true).
				setMargin((int) activity.getResources().getDimension(R.dimen.px30)).
				show(activity.getSupportFragmentManager());
	}

}
