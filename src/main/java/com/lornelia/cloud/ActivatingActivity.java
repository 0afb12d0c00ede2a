/*
 * Lets the user activate the cloud computer account by typing an invitation code, or open a web
 * page for getting a code or the buy page. The activate button checks that the code is not empty,
 * shows a loading dialog and calls CloudUtils.activateAccount on a worker thread with the stored
 * user name, password and registration email. The response comes back to the main thread as
 * message 5 on handler and is judged in handleActivatingResult. A response containing C0101 saves
 * the activation state and shows a dialog that can only be left through its button, which sends a
 * broadcast and opens LoginActivity with action quit.
 */
package com.lornelia.cloud;

import com.lornelia.cloud.app.webview.WebViewActivity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.util.CloudUtils;
import com.lornelia.util.Logger;
import com.lornelia.util.NetworkUtil;
import com.lornelia.util.AppPreferences;
import com.umeng.analytics.MobclickAgent;

/**
 * 激活云电脑界面
 */
public class ActivatingActivity extends BaseCloudComputerActivity {
	
	private TextView tvGetInvitationCode, tvBuy;
	private EditText edtInvitationCode;
	private Button btnComplement;
	private ImageView imgDelete;
	/**
	 * Loading dialog for the running activation; a new one is created for each attempt and
	 * dismissed when the result arrives.
	 */
	Dialog dialog;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 5:
				String activatingResult = (String) msg.obj;
				handleActivatingResult(activatingResult);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activating);
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		initTitle();
		tvTitle.setText(R.string.activating_screen_activate_CloudPC);
		tvGetInvitationCode = (TextView) findViewById(R.id.activating_screen_id_get_invitation_code);
		tvBuy = (TextView) findViewById(R.id.activating_screen_id_buy);
		edtInvitationCode = (EditText) findViewById(R.id.activating_screen_id_invitation_code);
		btnComplement = (Button) findViewById(R.id.activating_screen_id_implement);
		imgDelete = (ImageView) findViewById(R.id.activating_screen_id_invitation_code_delete);
		btnComplement.setOnClickListener(this);
		tvGetInvitationCode.setOnClickListener(this);
		tvBuy.setOnClickListener(this);
		CloudUtils.bindClearButton(edtInvitationCode, imgDelete);
		CloudUtils.bindTextClearButton(edtInvitationCode, imgDelete);
		CloudUtils.bindFocusClearButton(edtInvitationCode, imgDelete);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activating_screen_id_get_invitation_code:
				Intent intentDyUrl = new Intent(ActivatingActivity.this, WebViewActivity.class);
				intentDyUrl.putExtra(WebViewActivity.KEY_URL, "http://www.forum.example/forum.php?mod=viewthread&tid=412");
				startActivity(intentDyUrl);
				break;
			case R.id.activating_screen_id_buy:
				MobclickAgent.onEvent(this, "buy01");
				CloudUtils.openBuyPage("all", "", null, this);
				break;
			case R.id.activating_screen_id_implement:
				// Only the empty string is rejected; the text is not trimmed, so a code made of
				// spaces is sent as typed.
				final String invitationCode = edtInvitationCode.getText().toString();
				if (invitationCode.equals("")) {
					CloudUtils.showToast(this, getResources().getString(R.string.activating_screen_null_invitation_code));
					return;
				} else {
					dialog = CloudUtils.createLoadingDialog(this, getResources().getString(R.string.account_info_screen_activating));
					dialog.show();
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							String activatingResult = CloudUtils
									.activateAccount(invitationCode, AppPreferences.getPref("user_name", ActivatingActivity.this),
											AppPreferences.getPref("password", ActivatingActivity.this),
											AppPreferences.getPref("reg_email", ActivatingActivity.this));
							// Reads handler once into a local, so if onDestroy has already set it
							// to null the response is dropped instead of being posted to a
							// destroyed activity.
							Handler h = handler;
							if (h != null) {
								Message clearMsg = h.obtainMessage();
								clearMsg.what = 5;
								clearMsg.obj = activatingResult;
								h.sendMessage(clearMsg);
							}
						}
					}).start();
				}
				break;
				
			case R.id.title_up_page:
				finish();
				break;
		}
		// The base class gets every click after the switch, except the empty-code case, whose
		// return skips this call.
		super.onClick(v);
	}

	final void handleActivatingResult(String activatingResult) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		
    	Logger.log("JP~~~", "activating: " + activatingResult);
    		
		// A null or empty response is reported as a network error only when no network is
		// available; with a network it falls through to the server-busy toast.
		if ((activatingResult == null || activatingResult.equals(""))
				&& !NetworkUtil.isNetworkAvailable(ActivatingActivity.this)) {
			CloudUtils.showToast(ActivatingActivity.this,
					getResources().getString(
							R.string.dlg_error_bad_network));
		} else {
			if (activatingResult != null && !activatingResult.equals("")) {
				// Any response containing C0101 counts as success; every other non-empty response
				// shows the failed-activation toast.
				if (activatingResult.contains("C0101")) {
					AppPreferences.savePref("intivating_state", "1", ActivatingActivity.this);
					// The message depends on whether a phone number is stored under reg_phone; an
					// empty value picks the email wording.
					if (!AppPreferences.getPref("reg_phone", ActivatingActivity.this).equals("")) {
						showMobileDialog(getResources().getString(R.string.activating_screen_dlg_phone_activating));
					} else {
						showMobileDialog(getResources().getString(R.string.activating_screen_dlg_email_activating));
					}
				} else {
					CloudUtils.showToast(ActivatingActivity.this,
									getResources().getString(
											R.string.activating_screen_dlg_failed_activating));
				}
			} else {
				CloudUtils.showToast(ActivatingActivity.this,
						getResources()
								.getString(
										R.string.dlg_error_server_busy));
			}
		}
	}

	private void showMobileDialog(String strMsg) {
		// This local dialog shadows the field, so it is separate from the loading dialog dismissed
		// in handleActivatingResult.
		final Dialog dialog = new Dialog(ActivatingActivity.this, R.style.style_dlg_fillet);
		LayoutInflater inflater = LayoutInflater.from(ActivatingActivity.this);
		View view = inflater
				.inflate(R.layout.dlg_text_button, null);
		Button btn = (Button) view.findViewById(R.id.dlg_button);
		TextView tvMsg = (TextView) view.findViewById(R.id.dlg_message);
		
		tvMsg.setText(strMsg);
		
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				Intent killIntent = new Intent(
    					"com.lornelia.kill");
    			sendBroadcast(killIntent);
				
				Intent intent = new Intent(ActivatingActivity.this, LoginActivity.class);
				intent.putExtra("action", "quit");
				intent.putExtra("from", "activating");
				startActivity(intent);
				
				finish();
			}
		});
		
		dialog.setContentView(view);
		// Neither outside taps nor back can close it, so the button, which always leaves for the
		// login screen, is the only way out.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any queued result and nulls handler, which the worker thread checks before
		// sending, so a response that arrives later is discarded.
		handler.removeMessages(5);
		handler = null;
		
	}
}
