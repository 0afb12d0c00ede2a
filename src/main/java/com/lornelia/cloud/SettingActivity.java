/*
 * Runs the settings screen for one cloud computer. The "statestyle" extra ("vdi" or "voi") decides
 * which action rows are shown. Each action makes its network call on a new background thread,
 * which posts the raw reply string to mHandler under a message code. handleMessage then passes it,
 * on the main thread, to the matching handler method, which closes the loading dialog and shows a
 * message or a follow-up dialog. VDI restart and boot share a two-step path: they set strFrom and
 * fetch the machine state, and handlerVdiUserState then decides whether to send the restart or
 * boot request.
 */
package com.lornelia.cloud;

import com.lornelia.util.AppPreferences;
import com.lornelia.util.NetworkUtil;
import com.lornelia.util.CloudUtils;
import com.lornelia.cloud.app.webview.WebViewActivity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;


import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for all six action rows; onClick passes each click to the base class
 * first and then dispatches on the view id.
 */
public class SettingActivity extends BaseCloudComputerActivity implements
		OnClickListener {

	/**
	 * initView hides some rows depending on statestyle, and a row that is GONE or INVISIBLE
	 * receives no clicks.
	 */
	private LinearLayout lnrlytOptimization;
	private LinearLayout lnrlytRestart;
	private LinearLayout lnrlytRestPwd;
	private LinearLayout lnrlytRenewal;
	private LinearLayout lnrlytReset;
	private LinearLayout lnrlytBoot;

	/**
	 * Shows the remaining restore count, first from the stored preference and later from the
	 * server reply in handGetRestoreNum.
	 */
	private TextView tvSurplusNum;

	/**
	 * Created when a boot is confirmed; closed by whichever handler ends the boot flow, or by
	 * onDestroy.
	 */
	Dialog dialogBooting;

	/**
	 * Required extra, because initView calls equals on it directly.
	 */
	private String strStateStyle;

	/**
	 * Credentials and server address are read once in initView and shared by every background
	 * request; strServerId is set only in "vdi" mode.
	 */
	String strServer;
	String strPort;
	String strUserName;
	String strPwd;
	String strServerId;

	private Dialog dialogOptimizing; // 系统优化dialog
	private Dialog dialogReseting; // 系统还原dialog

	private String strSurplusNum; // 剩余次数

	/**
	 * Holds which VDI action (ACTION_VDI_RESTART or ACTION_VDI_BOOT) started the state query, so
	 * handlerVdiUserState knows which request to send next; it is set before each query and never
	 * cleared.
	 */
	String strFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		initTitle();
		initView();
		// Created after initView, but only the reset confirmation uses it, and that click can only
		// happen after onCreate returns.
		format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	}

	/**
	 * Shown by restartSystem; closed in handlerVdiUserState for any state other than "2", in
	 * handlerRestartSystem, or in onDestroy.
	 */
	private Dialog dialogRestarting; // 重启中

	/**
	 * Values written to strFrom to tell the two VDI flows apart.
	 */
	private final String ACTION_VDI_RESTART = "vdiRestart";
	private final String ACTION_VDI_BOOT = "vdiBoot";

	private void initView() {
		lnrlytOptimization = (LinearLayout) findViewById(R.id.lnrlytOptimization);
		lnrlytRestart = (LinearLayout) findViewById(R.id.lnrlytRestart);
		lnrlytRestPwd = (LinearLayout) findViewById(R.id.lnrlytRestPwd);
		lnrlytRenewal = (LinearLayout) findViewById(R.id.lnrlytRenewal);
		lnrlytReset = (LinearLayout) findViewById(R.id.lnrlytReset);
		lnrlytBoot = (LinearLayout) findViewById(R.id.lnrlytBoot);

		tvSurplusNum = (TextView) findViewById(R.id.tvSurplusNum);
		tvTitle.setText(R.string.update_detal);

		lnrlytOptimization.setOnClickListener(this);
		lnrlytRestart.setOnClickListener(this);
		lnrlytRestPwd.setOnClickListener(this);
		lnrlytRenewal.setOnClickListener(this);
		lnrlytReset.setOnClickListener(this);
		lnrlytBoot.setOnClickListener(this);

		// getRestoreNum checks these for null before it sends its request.
		strUserName = AppPreferences.getPref("user_name", this);
		strPwd = AppPreferences.getPref("password", this);
		strServer = AppPreferences.getPref("rdp_server", this);
		strPort = AppPreferences.getPref("web_port", this);

		strStateStyle = getIntent().getStringExtra("statestyle");
		// VDI mode uses the "serverid" extra. The optimization row is INVISIBLE and keeps its
		// space in the layout, while the reset and password rows are GONE and take none.
		if (strStateStyle.equals("vdi")) {
			strServerId = getIntent().getStringExtra("serverid");
			lnrlytOptimization.setVisibility(View.INVISIBLE);
			lnrlytReset.setVisibility(View.GONE);
			lnrlytRestPwd.setVisibility(View.GONE);
			lnrlytRestart.setVisibility(View.VISIBLE);
			lnrlytBoot.setVisibility(View.VISIBLE);
		} else if (strStateStyle.equals("voi")) {
			lnrlytOptimization.setVisibility(View.VISIBLE);
			lnrlytReset.setVisibility(View.VISIBLE);
			lnrlytRestart.setVisibility(View.INVISIBLE);
			lnrlytBoot.setVisibility(View.GONE);
			lnrlytRestPwd.setVisibility(View.VISIBLE);
			getRestoreNum();
			strSurplusNum = AppPreferences.getPref("system_restore_surplus_time", this);
			tvSurplusNum
					.setText(String.format(getString(R.string.surplus_num), strSurplusNum));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.lnrlytOptimization:
			showSystemOptimization();
			break;
		case R.id.lnrlytRestart:
			showRestartTipDialog();
			break;
		case R.id.lnrlytBoot:
			// Boot checks the network before its confirmation dialog; restart checks it only after
			// confirmation, in restartSystem.
			if (!NetworkUtil.isNetworkAvailable(SettingActivity.this)) {
				CloudUtils.showErrorMessage(this,
						getString(R.string.net_not_connect));
				return;
			}
			showBootTipDialog();
			break;
		case R.id.lnrlytReset:
			// Blocks only on the exact string "0". A null count (none stored or fetched yet) lets
			// the reset go ahead, and handGetRestoreNum turns negative replies into "0" so that
			// they block too.
			if (strSurplusNum != null && strSurplusNum.equals("0")) {
				tvSurplusNum.setText(String.format(getString(R.string.surplus_num), "0"));
				CloudUtils.showErrorMessage(this, getString(R.string.reset_times_0));
				return;
			}
			showSystemReset();
			break;
		case R.id.lnrlytRestPwd:
			// With no bound phone number the user is offered phone binding instead of the password
			// reset screen.
			String strPhone = AppPreferences.getPref("reg_phone", this);
			if (strPhone == null || strPhone.equals("")) {
				showBindPhone();
				return;
			}
			Intent intent = new Intent(this, ForgetPasswordMobActivity.class);
			intent.putExtra("from", "settingActivity");
			startActivity(intent);
			break;
		case R.id.lnrlytRenewal:
			// Opens a fixed shop page in the in-app web view; no network check is made here.
			Intent intentWeb = new Intent(this, WebViewActivity.class);
			intentWeb.putExtra(WebViewActivity.KEY_URL,
					"http://www.vendor-shop.example/alipay.php?mod=shop");
			startActivity(intentWeb);
			break;
		default:
			break;
		}
	}

	/**
	 * handleMessage switches on these codes (20, 21, 22, 38, 39, 41), so each code must be
	 * different from the others.
	 */
	private final int VDI_GET_USER_STATE = 39;

	/**
	 * First step of both VDI flows: queries the machine state off the main thread and hands the
	 * reply to handlerVdiUserState. Callers show their loading dialog and set strFrom before
	 * calling.
	 */
	final void getVdiUserState() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String backResult = CloudUtils.getVdiUserState(strUserName, strPwd,
						strServerId);
				// Copies the handler to a local once, because onDestroy may set mHandler to null
				// while this thread runs; the null check and the send then use the same reference.
				Handler handler = mHandler;
				if (handler != null) {
					Message msg = handler.obtainMessage();
					msg.what = VDI_GET_USER_STATE;
					msg.obj = backResult;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Decides the next step from the state code and strFrom. For example, boot with state "4"
	 * sends the boot request and leaves the boot dialog open. Boot with state "2" closes it and
	 * reports the machine as already on. Restart with state "4" shows the vdi_state_to_boot
	 * message.
	 */
	final void handlerVdiUserState(String strVdiState) {
		System.out.println("BY~~~ YunPCActivity-->strVdiState = " + strVdiState);
		if (strVdiState != null && !strVdiState.equals("")) {
			if (strVdiState.equals("2")) {
				// Only state "2" lets a restart proceed; dialogRestarting stays open until
				// handlerRestartSystem closes it.
				if (strFrom != null && strFrom.equals(ACTION_VDI_RESTART)) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							String backResult = CloudUtils.restartSystem(
									strUserName, strPwd, strServerId);
							Handler handler = mHandler;
							if (handler != null) {
								Message msg = handler.obtainMessage();
								msg.what = VDI_RESTART;
								msg.obj = backResult;
								handler.sendMessage(msg);
							}
						}
					}).start();
				} else if (strFrom != null && strFrom.equals(ACTION_VDI_BOOT)) {
					if (dialogBooting != null && dialogBooting.isShowing()) {
						dialogBooting.dismiss();
					}
					CloudUtils.showMessage(this,
							this.getString(R.string.vdi_boot_is_already_on));
				}

			} else {
				// Any state other than "2" ends a restart flow here.
				if (dialogRestarting != null && dialogRestarting.isShowing()) {
					dialogRestarting.dismiss();
				}
				// Only in this branch does the boot dialog stay open, for handlerVdiBoot to close.
				if (strVdiState.equals("4")) {
					if (strFrom.equals(ACTION_VDI_BOOT)) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								String backResult = CloudUtils.vdiBoot(
										strUserName, strPwd, strServerId);
								Handler handler = mHandler;
								if (handler != null) {
									Message msg = handler.obtainMessage();
									msg.what = VDI_BOOT;
									msg.obj = backResult;
									handler.sendMessage(msg);
								}
							}
						}).start();
					} else {
						CloudUtils.showMessage(this,
								this.getString(R.string.vdi_state_to_boot));
					}
				} else {
					// The remaining states end both flows. Each listed code has its own message,
					// and any unlisted code shows vdi_state_error.
					if (dialogBooting != null && dialogBooting.isShowing()) {
						dialogBooting.dismiss();
					}
					if (strVdiState.equals("1")) {
						CloudUtils.showMessage(this,
								this.getString(R.string.vdi_state_is_ordered));
					} else if (strVdiState.equals("5")
							|| strVdiState.equals("6")) {
						CloudUtils.showMessage(this,
								this.getString(R.string.vdi_state_to_recovery));
					} else if (strVdiState.equals("7")) {
						CloudUtils.showMessage(this,
								this.getString(R.string.vdi_state_is_allocating));
					} else if (strVdiState.equals("8")) {
						CloudUtils.showMessage(this,
								this.getString(R.string.vdi_state_is_opened));
					} else if (strVdiState.equals("9")) {
						CloudUtils.showMessage(this, this.getString(R.string.vdi_state_to_open));
					} else if (strVdiState.equals("10")) {
						CloudUtils.showMessage(this,
								this.getString(R.string.vdi_state_is_failed_to_open));
					} else if (strVdiState.equals("19")) {
						CloudUtils.showMessage(this,
								this.getString(R.string.vdi_state_is_allocating_failed));
					} else if (strVdiState.equals("21")) {
						CloudUtils.showMessage(this,
								this.getString(R.string.vdi_state_is_booting));
					} else {
						CloudUtils.showMessage(this,
								this.getString(R.string.vdi_state_error));
					}
				}
			}
		} else {
			// An empty reply closes both loading dialogs; the message then depends on whether a
			// VDI action started the query.
			if (dialogRestarting != null && dialogRestarting.isShowing()) {
				dialogRestarting.dismiss();
			}
			if (dialogBooting != null && dialogBooting.isShowing()) {
				dialogBooting.dismiss();
			}
			if (strFrom != null
					&& (strFrom.equals(ACTION_VDI_BOOT) || strFrom
							.equals(ACTION_VDI_RESTART))) {
				CloudUtils.showMessage(this,
						this.getString(R.string.wakeup_vdi_fail));
			} else {
				CloudUtils.showMessage(this,
						getResources().getString(R.string.server_error));
			}
		}
	}

	private final int VDI_BOOT = 41;

	/**
	 * Closes the boot dialog first so it cannot stay open on any path. A "success" value other
	 * than "true" or "false" shows no message, and a missing key goes to the JSONException branch.
	 */
	final void handlerVdiBoot(String result) {
		System.out.println("BY~~~ SettingActivity-->strVdiBoot = " + result);
		if (dialogBooting != null && dialogBooting.isShowing()) {
			dialogBooting.dismiss();
		}
		// With the network down, the net message is shown in place of any reply handling.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			CloudUtils.showMessage(this,
					this.getString(R.string.net_not_connect));
			return;
		}
		if (result != null && !result.equals("")) {
			try {
				JSONObject jobj = new JSONObject(result);
				String strResult = jobj.getString("success");
				if (strResult.equals("true")) {
					CloudUtils.showMessage(this,
							this.getString(R.string.vdi_to_boot));
				} else if (strResult.equals("false")) {
					CloudUtils.showMessage(this,
							this.getString(R.string.vdi_boot_fail));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				CloudUtils.showErrorMessage(this,
						this.getString(R.string.wakeup_vdi_fail));
			}
		} else {
			CloudUtils.showMessage(this,
					this.getString(R.string.wakeup_vdi_fail));
		}
	}

	/**
	 * Confirmation for the system reset. The second button keeps its layout text, and cancelling
	 * only closes the dialog.
	 */
	private void showSystemReset() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.dialog_double_btn, null);
		Button btnFirst = (Button) view.findViewById(R.id.btnFirst);
		Button btnSecond = (Button) view.findViewById(R.id.btnSecond);
		TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
		btnFirst.setText(getResources().getString(
				R.string.setting_reset_confirm));
		tvMessage
				.setText(getResources().getString(R.string.system_reset_tip));

		btnFirst.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The time is stored once the user confirms. Its pattern is minute precision with
				// no seconds.
				Date date = new Date(System.currentTimeMillis());
				// Saved before systemReset runs, so it is stored even when the network check there
				// fails or the server refuses the reset.
				AppPreferences.savePref("system_restore_time", format.format(date),
						SettingActivity.this);
				systemReset();
			}
		});

		btnSecond.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	private SimpleDateFormat format;

	/**
	 * Shows dialogReseting and sends the reset request; handReset closes the dialog when the reply
	 * arrives.
	 */
	final void systemReset() {
		if (!NetworkUtil.isNetworkAvailable(SettingActivity.this)) {
			CloudUtils.showErrorMessage(this, getResources()
					.getString(R.string.net_not_connect));
			return;
		}
		dialogReseting = CloudUtils.createLoadingDialog(
				SettingActivity.this,
				getResources().getString(R.string.computer_isreset));
		dialogReseting.show();
		new Thread(new Runnable() {

			@Override
			public void run() {

				// Uses the user name, server and web port but not the password, unlike the VDI
				// requests.
				String backResult = CloudUtils.systemReset(strUserName, strServer, strPort);

				Handler handler = mHandler;
				if (handler != null) {
					Message msg = handler.obtainMessage();
					msg.what = RESET;
					msg.obj = backResult;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Called at start in VOI mode and after a reset is accepted. It returns without a request and
	 * without any message when the network is down or a credential is missing, which leaves the
	 * stored count on screen.
	 */
	final void getRestoreNum() {
		if (!NetworkUtil.isNetworkAvailable(SettingActivity.this)) {
			System.out.println("BY~~~ SettingActivity-->getRestoreNum net is inavailable");
			return;
		}
		if (strUserName == null || strServer == null || strPort == null) {
			System.out.println("BY~~~ strUserName or strServer or strPort is null");
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {

				String backResult = CloudUtils.getRestoreNum(strUserName, strServer,
						strPort);

				Handler handler = mHandler;
				if (handler != null) {
					Message msg = handler.obtainMessage();
					msg.what = GET_RESTORE_NUM;
					msg.obj = backResult;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * The screen shows "0" for any result containing "-", for example "-1", and that shown value is
	 * what gets stored. On the next launch, before a fresh count arrives, the stored value is
	 * shown as is.
	 */
	final void handGetRestoreNum(String result) {
		System.out.println("BY~~~ result num = " + result);
		// Kept in the field so that onClick's "0" check uses the latest count.
		strSurplusNum = result;
		if (strSurplusNum.contains(("-"))) {
			strSurplusNum = "0";
		}
		tvSurplusNum.setText(String.format(getString(R.string.surplus_num), strSurplusNum));
		AppPreferences.savePref("system_restore_surplus_time", strSurplusNum, this);
	}

	/**
	 * Checks the network first; confirming opens BindPhoneActivity with the same "from" extra used
	 * for the password screen.
	 */
	private void showBindPhone() {
		if (!NetworkUtil.isNetworkAvailable(SettingActivity.this)) {
			CloudUtils.showMessage(this,
					getString(R.string.net_not_connect));
			return;
		}
		final Dialog dialog = new Dialog(this, R.style.dialog);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.dialog_double_btn, null);
		Button btnFirst = (Button) view.findViewById(R.id.btnFirst);
		Button btnSecond = (Button) view.findViewById(R.id.btnSecond);
		TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
		btnFirst.setText(R.string.exchange_confirm);
		btnSecond.setText(R.string.cancel);
		tvMessage.setText(R.string.rebind_phone_tip);
		btnFirst.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,
						BindPhoneActivity.class);
				intent.putExtra("from", "settingActivity");
				startActivity(intent);
				dialog.dismiss();
			}
		});

		btnSecond.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Confirming calls restartSystem before closing this dialog; if the network check there fails,
	 * the error shows and the dialog still closes.
	 */
	private void showRestartTipDialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.dialog_double_btn, null);
		Button btnFirst = (Button) view.findViewById(R.id.btnFirst);
		Button btnSecond = (Button) view.findViewById(R.id.btnSecond);
		TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
		btnFirst.setText(getResources().getString(R.string.exchange_confirm));
		btnSecond.setText(getString(R.string.cancel));
		tvMessage
				.setText(getResources().getString(R.string.sytem_restart_tip));

		btnFirst.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				restartSystem();
				dialog.dismiss();

			}
		});

		btnSecond.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Confirming shows the boot loading dialog and starts the state query with strFrom set to
	 * boot; cancelling does nothing else.
	 */
	private void showBootTipDialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.dialog_double_btn, null);
		Button btnFirst = (Button) view.findViewById(R.id.btnFirst);
		Button btnSecond = (Button) view.findViewById(R.id.btnSecond);
		TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
		btnFirst.setText(getResources().getString(R.string.exchange_confirm));
		btnSecond.setText(getString(R.string.cancel));
		tvMessage
				.setText(getResources().getString(R.string.boot_vdi_tip));

		btnFirst.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogBooting = CloudUtils.createLoadingDialog(SettingActivity.this,
						getString(R.string.wasting_computer_is_wakingup));
				dialogBooting.show();
				// handlerVdiUserState reads this when the state reply arrives, to pick the boot
				// branch.
				strFrom = ACTION_VDI_BOOT;
				getVdiUserState();
				dialog.dismiss();
			}
		});

		btnSecond.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Restart never sends its request directly: it marks strFrom and queries the state first, and
	 * handlerVdiUserState sends the restart only for state "2".
	 */
	final void restartSystem() {
		if (!NetworkUtil.isNetworkAvailable(SettingActivity.this)) {
			CloudUtils.showErrorMessage(this,
					getString(R.string.net_not_connect));
			return;
		}
		dialogRestarting = CloudUtils.createLoadingDialog(SettingActivity.this,
				getString(R.string.computer_isRestarting));
		dialogRestarting.show();
		strFrom = ACTION_VDI_RESTART;
		getVdiUserState();
	}

	private final int RESET = 21;
	private final int GET_RESTORE_NUM = 22;

	/**
	 * An empty reply gives net_not_connect when the network is down and server_error otherwise. On
	 * "true" a one-button dialog is shown; on any other value the server's "msg" text is shown.
	 */
	final void handReset(String result) {
		System.out.println("BY~~~ Reset result : " + result);
		if (dialogReseting != null && dialogReseting.isShowing()) {
			dialogReseting.dismiss();
		}
		if ((result == null || result.equals("")) && !NetworkUtil.isNetworkAvailable(SettingActivity.this)) {
			CloudUtils.showErrorMessage(this,
					getResources().getString(R.string.net_not_connect));
			return;
		}
		if (result != null && !result.equals("")) {
			try {
				JSONObject jobj = new JSONObject(result);
				String strResult = jobj.getString("success");
				System.out.println("BY~~~ reset result success: " + strResult);
				if (strResult.equals("true")) {
					final Dialog dialog = new Dialog(this, R.style.dialog);
					LayoutInflater layoutInflater = LayoutInflater.from(this);
					View view = layoutInflater.inflate(
							R.layout.dialog_single_button, null);
					TextView tvContent = (TextView) view
							.findViewById(R.id.tvMessage);

					tvContent
							.setText(getResources().getString(
									R.string.computer_is_restore_order));
					Button btnConfirm = (Button) view
							.findViewById(R.id.btnConfirm);
					btnConfirm.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Refreshes the remaining count once the user acknowledges the
							// accepted reset.
							getRestoreNum();
							dialog.dismiss();
						}
					});
					dialog.setContentView(view);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.show();
				} else {
					// A reply with no "msg" key throws, and the catch below shows server_error.
					CloudUtils.showMessage(this, jobj.getString("msg"));
				}
			} catch (JSONException e) {
				System.out.println("BY~~~ JSON ex :" + e.getMessage());
				CloudUtils.showMessage(this,
						getResources().getString(R.string.server_error));
				e.printStackTrace();
			}
		} else {
			CloudUtils.showMessage(this,
					getResources().getString(R.string.server_error));
		}
	}

	private final int VDI_RESTART = 38;

	/**
	 * Unlike handlerVdiBoot, any "success" value other than "true" counts as a failed restart.
	 */
	final void handlerRestartSystem(String result) {
		System.out.println("BY~~~ SettingActivity-->RestartSystemResult = " + result);
		if (dialogRestarting != null && dialogRestarting.isShowing()) {
			dialogRestarting.dismiss();
		}
		if ((result == null || result.equals("")) && !NetworkUtil.isNetworkAvailable(SettingActivity.this)) {
			CloudUtils.showErrorMessage(this,
					getResources().getString(R.string.net_not_connect));
			return;
		}
		if (result != null && !result.equals("")) {
			try {
				JSONObject jobj = new JSONObject(result);
				String strResult = jobj.getString("success").toString();
				if (strResult.equals("true")) {
					CloudUtils.showMessage(
							this,
							this.getString(R.string.vdi_is_restarting));
				} else {
					CloudUtils.showMessage(
							this,
							this.getString(R.string.vdi_is_restart_failed));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				CloudUtils.showErrorMessage(this,
						this.getString(R.string.wakeup_vdi_fail));
			}
		} else {
			CloudUtils.showErrorMessage(this,
					getResources().getString(R.string.wakeup_vdi_fail));
		}
	}

	/**
	 * Created with no Looper argument while the activity is being built on the main thread, so
	 * handleMessage runs there and can update views.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case OPTIMIZATION:
				// Each case turns obj into a string and trims it, so whitespace around a reply
				// does not affect the equals checks in the handlers.
				String result = msg.obj.toString().trim();
				handOptimization(result);
				break;
			case VDI_RESTART:
				String strFirst = msg.obj.toString().trim();
				handlerRestartSystem(strFirst);
				break;
			case GET_RESTORE_NUM:
				String strSecond = msg.obj.toString().trim();
				handGetRestoreNum(strSecond);
				break;
			case RESET:
				String strResult = msg.obj.toString().trim();
				handReset(strResult);
				break;
			case VDI_GET_USER_STATE:
				String backResult = msg.obj.toString().trim();
				handlerVdiUserState(backResult);
				break;
			case VDI_BOOT:
				String strResultBoot = msg.obj.toString().trim();
				handlerVdiBoot(strResultBoot);
				break;
			default:
				break;
			}
		}
	};

	private final int OPTIMIZATION = 20;

	/**
	 * Confirmation for system optimization; only the first button starts the request.
	 */
	private void showSystemOptimization() {
		System.out.println("JP~~~ systemOptimization");
		final Dialog dialog = new Dialog(this, R.style.dialog);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.dialog_double_btn, null);
		Button btnFirst = (Button) view.findViewById(R.id.btnFirst);
		Button btnSecond = (Button) view.findViewById(R.id.btnSecond);
		TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
		btnFirst.setText(getResources().getString(R.string.optimization));
		tvMessage.setText(getResources().getString(
				R.string.surplus_num_explain));

		btnFirst.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				systemOptimization();
			}
		});

		btnSecond.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Shows dialogOptimizing and sends the request; handOptimization closes the dialog when the
	 * reply arrives.
	 */
	final void systemOptimization() {
		if (!NetworkUtil.isNetworkAvailable(SettingActivity.this)) {
			CloudUtils.showErrorMessage(this, getResources()
					.getString(R.string.net_not_connect));
			return;
		}
		dialogOptimizing = CloudUtils.createLoadingDialog(
				SettingActivity.this,
				getResources().getString(
						R.string.computer_is_optimizing));
		dialogOptimizing.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String backResult = CloudUtils.systemOptimization(strUserName, strServer, strPort);
				System.out.println("BY~~~ optimization strResult = "
						+ backResult);
				Handler handler = mHandler;
				if (handler != null) {
					Message msg = handler.obtainMessage();
					msg.what = OPTIMIZATION;
					msg.obj = backResult;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Unlike handReset, an empty reply with the network up is not handled separately: new
	 * JSONObject("") throws JSONException, and the catch shows server_error.
	 */
	final void handOptimization(String result) {
		System.out.println("BY~~~ optimization result : " + result);
		if (dialogOptimizing != null && dialogOptimizing.isShowing()) {
			dialogOptimizing.dismiss();
		}
		if ((result == null || result.equals("")) && !NetworkUtil.isNetworkAvailable(SettingActivity.this)) {
			CloudUtils.showErrorMessage(this,
					getResources().getString(R.string.net_not_connect));
			return;
		}
		try {
			JSONObject jobj = new JSONObject(result);
			String strResult = jobj.getString("success");
			System.out.println("BY~~~ optimization result success: "
					+ strResult);
			if (strResult.equals("true")) {
				final Dialog dialog = new Dialog(this, R.style.dialog);
				LayoutInflater layoutInflater = LayoutInflater.from(this);
				View view = layoutInflater.inflate(
						R.layout.dialog_single_button, null);
				TextView tvContent = (TextView) view
						.findViewById(R.id.tvMessage);
				tvContent
						.setText(getResources().getString(
								R.string.computer_is_optimize_order));
				Button btnConfirm = (Button) view
						.findViewById(R.id.btnConfirm);
				btnConfirm.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setContentView(view);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
			} else {
				// A reply with no "msg" key is handled by the same catch.
				CloudUtils.showMessage(this, jobj.getString("msg"));
			}
		} catch (JSONException e) {
			System.out.println("BY~~~ JSON ex :" + e.getMessage());
			e.printStackTrace();
			CloudUtils.showMessage(this,
					getResources().getString(R.string.server_error));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Loading dialogs still showing are closed here so that none outlives the activity window.
		if (dialogOptimizing != null && dialogOptimizing.isShowing()) {
			dialogOptimizing.dismiss();
		}
		if (dialogRestarting != null && dialogRestarting.isShowing()) {
			dialogRestarting.dismiss();
		}
		if (dialogReseting != null && dialogReseting.isShowing()) {
			dialogReseting.dismiss();
		}
		if (dialogBooting != null && dialogBooting.isShowing()) {
			dialogBooting.dismiss();
		}

		// Removes every queued reply so no handler method runs on the destroyed screen.
		mHandler.removeMessages(OPTIMIZATION);
		mHandler.removeMessages(VDI_RESTART);
		mHandler.removeMessages(GET_RESTORE_NUM);
		mHandler.removeMessages(RESET);
		mHandler.removeMessages(VDI_GET_USER_STATE);
		mHandler.removeMessages(VDI_BOOT);
		// Worker threads that finish after this point find no handler and post nothing.
		mHandler = null;
	}

}
