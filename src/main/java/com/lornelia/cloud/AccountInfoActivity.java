/*
 * Shows the signed-in account's name, masked email and masked phone from AppPreferences, and lets
 * the user bind or change the email, change the phone, or change the password. onCreate reads the
 * saved user name and password, then logs in again on a background thread when the network is up.
 * That thread and the email-binding thread hand their replies to the shared handler as message 6
 * and message 26. onResume refreshes the email, phone and head portrait each time the screen
 * returns, and the strPhone it stores is what the change-phone dialog checks against. onDestroy
 * removes pending messages and nulls the handler, which both threads check before posting.
 */
package com.lornelia.cloud;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.util.CloudUtils;
import com.lornelia.util.NetworkUtil;
import com.lornelia.util.AppPreferences;
import com.lornelia.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoActivity extends BaseCloudComputerActivity implements
		OnClickListener {
	private TextView tvUser;
	private TextView tvPhone;
	private TextView tvEmail;
	private TextView tvPhoneText;
	/**
	 * Read from AppPreferences in initView and reused for the login and email-binding requests.
	 */
	String strUserName;
	String strPwd;
	private ImageView imgHeadPortrait;
	Context mContext;
	private RelativeLayout rltlytBindingPhone;
	private RelativeLayout rltlytChangePwd;
	private RelativeLayout rltlytEmail;
	/**
	 * Saved phone as read in onResume; the change-phone dialog requires the typed number to equal
	 * it.
	 */
	String strPhone;
	/**
	 * Progress dialog shown while the email request runs; dismissed by handlerBindEmail or
	 * onDestroy.
	 */
	Dialog dialogLinking;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_info_pc);
		mContext = this;
		// initView must run before the login thread starts, since it fills strUserName and strPwd,
		// which the thread reads.
		initTitle();
		initView();

		if (NetworkUtil.isNetworkAvailable(AccountInfoActivity.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String strJsonInfo = CloudUtils.login(strUserName,
							strPwd, AppPreferences.getPref(
									"channel_id", mContext),
							mContext);
					// The field is read once into a local; after onDestroy sets it to null, the
					// login reply is dropped instead of posted.
					Handler h = handler;
					if (h != null) {
						Message message = h.obtainMessage();
						message.what = 6;
						message.obj = strJsonInfo;
						h.sendMessage(message);
					}
				}
			}).start();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//绑定的邮箱
		String strEmail = AppPreferences.getPref("reg_email", AccountInfoActivity.this);
		// An address containing @placeholder.example, or one with no @, counts as unbound and
		// shows the bind prompt.
		if (strEmail.contains("@placeholder.example") || !strEmail.contains("@")) {
			tvEmail.setText(getString(R.string.account_info_screen_bind_email));		
		}else {
			int k = strEmail.indexOf("@");
			// Masks the three characters before the @: for abcdef@host, k is 6 and the text
			// becomes abc***@host; a part before the @ of three or fewer characters is shown
			// whole.
			if (k > 3) {
				String strEmailRev = strEmail.subSequence(0, k - 3) + "***" + strEmail.substring(k);	
				tvEmail.setText(strEmailRev);
			} else {
				tvEmail.setText(strEmail);
			}
		}
		//绑定的手机
		strPhone = AppPreferences.getPref("reg_phone", AccountInfoActivity.this);
		// Numbers shorter than 11 characters count as unbound, and tvPhoneText keeps its layout
		// text. For 12345678901 the shown text is 123*****901, keeping characters 0 to 2 and 8 to
		// 10; anything after the eleventh character is dropped.
		if (strPhone.equals("") || strPhone.length() < 11) {
			tvPhone.setText(getString(R.string.account_info_screen_phone_bind));
		} else {
			tvPhoneText.setText(strPhone.subSequence(0, 3) + "*****"
					+ strPhone.substring(8, 11));
			tvPhone.setText(getString(R.string.account_info_screen_phone_change));
		}
		//头像
		CloudUtils.showHeadPortrait(imgHeadPortrait);
	}

	private void initView() {

		tvUser = (TextView) findViewById(R.id.account_info_screen_username);
		tvPhone = (TextView) findViewById(R.id.account_info_screen_phone_hint);
		imgHeadPortrait = (ImageView) findViewById(R.id.account_info_screen_head_portrait_img);
		tvEmail = (TextView) findViewById(R.id.account_info_screen_email);
		tvPhoneText = (TextView) findViewById(R.id.account_info_screen_phone_txt);
		rltlytBindingPhone = (RelativeLayout) findViewById(R.id.account_info_screen_phone);
		rltlytChangePwd = (RelativeLayout) findViewById(R.id.account_info_screen_change_pwd);
		rltlytEmail = (RelativeLayout) findViewById(R.id.account_info_screen_id_email_rltlyt);

		tvTitle.setText(getString(R.string.account_info_screen_title));
		strUserName = AppPreferences.getPref("user_name", AccountInfoActivity.this);
		strPwd = AppPreferences.getPref("password", AccountInfoActivity.this);
		tvUser.setText(strUserName);
		
		rltlytBindingPhone.setOnClickListener(this);
		rltlytChangePwd.setOnClickListener(this);
		rltlytEmail.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Read fresh on each click, so both the phone row and the password row see the latest
		// saved value.
		String regPhone = AppPreferences.getPref("reg_phone", AccountInfoActivity.this);
		switch (v.getId()) {
		case R.id.account_info_screen_id_email_rltlyt:
			if (!NetworkUtil.isNetworkAvailable(mContext)) {
				CloudUtils.showToast(mContext,
						getString(R.string.dlg_error_bad_network));
			} else {
				String strEmail = tvEmail.getText().toString().trim();
				// The mode follows the text onResume put in tvEmail: the bind prompt means no
				// email is bound, and any other non-empty text, masked or full, means change.
				if (strEmail.equals(getString(R.string.account_info_screen_bind_email))) {
					showBindEmailDialog("bind");
				} else if (!strEmail.equals("")) {
					showBindEmailDialog("change");
				}
			}
			break;
		case R.id.account_info_screen_phone:
			// Without a bound phone the user goes straight to binding; with one, the old number
			// must be confirmed first.
			if (regPhone == null || regPhone.equals("")) {//未绑定手机
				startActivity(new Intent(mContext, BindPhoneActivity.class));
			} else {
				showChangePhoneDialog();
			}
			break;

		case R.id.account_info_screen_change_pwd:
			// Changing the password goes through the phone-based screen, so an account with no
			// phone is first asked to bind one.
			if (regPhone == null || regPhone.equals("")) {//未绑定手机
				showBindPhone();
			} else {
				Intent intent = new Intent(AccountInfoActivity.this,
						ForgetPasswordMobActivity.class);
				intent.putExtra("from", "settingActivity");
				startActivity(intent);
			}
			break;
		default:
			// Any other clicked view is handed to the base activity's click handler.
			super.onClick(v);
		}
	}

	/**
	 * 更换手机号
	 */
	private void showChangePhoneDialog() {
		final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dlg_edittext_button, null);
		Button btnConfirm = (Button) view.findViewById(R.id.dlg_btn_confirm);
		Button btnCancel = (Button) view.findViewById(R.id.dlg_btn_cancel);
		final EditText editText = (EditText) view
				.findViewById(R.id.dlg_edittext);
		final ImageView imgDel = (ImageView) view
				.findViewById(R.id.dlg_edittext_del);
		final LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.dlg_lnrlyt);

		btnConfirm.setTextSize(15);
		btnCancel.setTextSize(15);

		CloudUtils.setupClearButton(editText, imgDel);
		CloudUtils.setupInputWatcher(editText, imgDel);
		CloudUtils.setupInputFilter(editText, imgDel);

		// Highlights the field while it has focus and hides the clear icon when focus leaves; on
		// regaining focus the icon shows only if text is present.
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					layout.setBackgroundResource(R.drawable.shape_edit_focus_bg);
					if (!editText.getText().toString().trim().equals("")) {
						imgDel.setVisibility(View.VISIBLE);
					}
				} else {
					layout.setBackgroundResource(R.drawable.shape_edit_bg);
					imgDel.setVisibility(View.INVISIBLE);
				}
			}
		});

		btnConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = editText.getText().toString().trim();
				if (str.equals("")) {
					CloudUtils.showToast(mContext, getString(R.string.account_info_screen_phone_null));
				} else {
					// Checks run in order: empty, then a length other than 11, then a mismatch
					// with strPhone; only a number equal to the saved one opens BindPhoneActivity.
					if (str.length() != 11) {
						CloudUtils.showToast(mContext, getResources().getString(
								R.string.forget_pwd_screen_input_mob));
					} else {
						// An empty saved phone fails this check too, so no input can pass for an
						// unbound account.
						if (!str.equals(strPhone) || strPhone.equals("")) {
							CloudUtils.showToast(mContext, getString(R.string.account_info_screen_phone_error));
						} else {
							Intent intent = new Intent(mContext,
									BindPhoneActivity.class);
							startActivity(intent);
							dialog.dismiss();
						}
					}
				}
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		// Outside touches don't close the dialog, but the back key does.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.show();
	}

	private void showBindPhone() {
		// Reached from the password row when no phone is bound; with no network an alert is shown
		// instead of the dialog.
		if (!NetworkUtil.isNetworkAvailable(AccountInfoActivity.this)) {
			CloudUtils.showAlert(AccountInfoActivity.this,
					getString(R.string.dlg_error_bad_network));
		} else {
			final Dialog dialog = new Dialog(AccountInfoActivity.this,
					R.style.style_dlg_fillet);
			View viewUpdateDlg = LayoutInflater.from(AccountInfoActivity.this)
					.inflate(R.layout.dlg_update_apk, null);
			Button btnConfim = (Button) viewUpdateDlg
					.findViewById(R.id.dlg_btn_update);
			Button btnCancel = (Button) viewUpdateDlg
					.findViewById(R.id.dlg_btn_cancel);
			TextView tvMessage = (TextView) viewUpdateDlg
					.findViewById(R.id.dlg_message);
			
			btnConfim.setText(R.string.dlg_confirm);
			btnCancel.setText(R.string.dlg_cancle);
			tvMessage.setText(R.string.login_screen_must_bindphon_first);
			btnConfim.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, BindPhoneActivity.class);
					// Passes the same from value that the password row passes to
					// ForgetPasswordMobActivity.
					intent.putExtra("from", "settingActivity");
					startActivity(intent);
					dialog.dismiss();
				}
			});
			btnCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setContentView(viewUpdateDlg);
			// Unlike the edit dialogs, this one also ignores the back key, so only its two buttons
			// close it.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	/**
	 * 绑定邮箱或更改邮箱
	 */
	private void showBindEmailDialog(final String strFunction) {
		final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dlg_edittext_button, null);
		Button btnConfirm = (Button) view.findViewById(R.id.dlg_btn_confirm);
		Button btnCancel = (Button) view.findViewById(R.id.dlg_btn_cancel);
		final EditText editText = (EditText) view
				.findViewById(R.id.dlg_edittext);
		final ImageView imgDel = (ImageView) view
				.findViewById(R.id.dlg_edittext_del);
		final LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.dlg_lnrlyt);
		TextView txt = (TextView) view.findViewById(R.id.dlg_textview);

		btnConfirm.setTextSize(15);
		btnCancel.setTextSize(15);

		CloudUtils.setupClearButton(editText, imgDel);
		CloudUtils.setupInputWatcher(editText, imgDel);
		CloudUtils.setupInputFilter(editText, imgDel);
		editText.setHint(getString(R.string.account_info_screen_email));
		// The shared edit layout is switched to email input; a strFunction other than bind or
		// change leaves the heading text from the layout.
		editText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		if (strFunction.equals("bind")) {
			txt.setText(getString(R.string.account_info_screen_bind_email));
		} else if (strFunction.equals("change")) {
			txt.setText(getString(R.string.account_info_change_email));
		}

		editText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					layout.setBackgroundResource(R.drawable.shape_edit_focus_bg);
					if (!editText.getText().toString().trim().equals("")) {
						imgDel.setVisibility(View.VISIBLE);
					}
				} else {
					layout.setBackgroundResource(R.drawable.shape_edit_bg);
					imgDel.setVisibility(View.INVISIBLE);
				}
			}
		});

		btnConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String strEmail = editText.getText().toString().trim();
				if (strEmail.equals("")) {
					CloudUtils.showToast(
							mContext, getString(R.string.account_info_input_email));
				} else {
					// Only an address that passes CloudUtils.isValidEmail starts the request; the
					// progress dialog stays up until message 26 reaches handlerBindEmail.
					if (!CloudUtils.isValidEmail(strEmail)) {
						CloudUtils.showToast(
								mContext,
								getResources().getString(
										R.string.account_info_input_email_right));
					} else {
						dialogLinking = CloudUtils.showProgressDialog(mContext,
								getString(R.string.account_info_sending_email));
						dialogLinking.show();

						new Thread(new Runnable() {

							@Override
							public void run() {
								String strEmailInfo = CloudUtils.bindEmail(
										strUserName, strPwd, strEmail);
								Logger.log("BY", "strRes = " + strEmailInfo);
								// A non-empty reply closes the input dialog, while an empty one
								// leaves it open and the handler still shows the server-busy
								// alert.
								if (!strEmailInfo.equals("")) {
									dialog.dismiss();
								}
								Handler h = handler;
								if (h != null) {
									Message message = h.obtainMessage();
									// what 26 routes this reply to handlerBindEmail on the
									// handler's thread.
									message.what = 26;
									message.obj = strEmailInfo;
									h.sendMessage(message);
								}
							}
						}).start();
					}
				}
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * An empty reply shows the server-busy alert, and otherwise the reply's "msg" field is shown.
	 * A reply that is not JSON or lacks "msg" prints a stack trace and shows the server-busy alert.
	 */
	final void handlerBindEmail(String strInfo) {
		// Closes the sending progress dialog before any result alert is shown.
		if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}
		
		if (strInfo.equals("")) {
			CloudUtils.showAlert(mContext,
					getString(R.string.dlg_error_server_busy));
		} else {
			try {
				JSONObject json = new JSONObject(strInfo);
				CloudUtils.showAlert(mContext, json.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
				CloudUtils.showAlert(mContext,
						getString(R.string.dlg_error_server_busy));
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Returns once onDestroy has nulled the field, so a message delivered late touches no
			// views.
			if (handler == null) {
				return;
			}
			String msgObj;
			switch (msg.what) {
			case 6:
				msgObj = (String) msg.obj;
				// A null or empty login reply is ignored; a reply containing CO103 opens the
				// error-code dialog, and any other reply goes to handleServerMessage.
				if (msgObj != null && !msgObj.equals("")) {
					if (msgObj.contains("CO103")) {
						CloudUtils.showErrorCodeDialog(mContext);
					} else {
						CloudUtils.handleServerMessage(msgObj, mContext);
					}
				}
				break;
				
			case 26:
				// The bind thread posts the bindEmail result, which handlerBindEmail turns into an
				// alert.
				String strInfo = msg.obj.toString();
				handlerBindEmail(strInfo);
				break;
				
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}
		// Pending login and email replies are removed before the field is nulled; threads still
		// running then see null and drop their replies.
		handler.removeMessages(6);
		handler.removeMessages(26);
		handler = null;	
	}
}
