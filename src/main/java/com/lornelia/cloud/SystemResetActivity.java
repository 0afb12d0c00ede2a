/*
 * Lets the user run a remote system optimization or a system reset, and shows how many uses
 * remain. Each action goes through a confirmation dialog and records the time in preferences. It
 * then calls CloudUtils on a background thread with the user name, server and port read from
 * preferences. The reply returns to mHandler as message 20 (optimization), 21 (reset) or 22
 * (remaining count). The count is first shown from the cached preference, then refreshed from the
 * server at start-up and after each successful action, and a count of "0" disables the reset
 * button through changedUI.
 */
package com.lornelia.cloud;

import com.lornelia.util.AppPreferences;
import com.lornelia.util.NetworkUtil;
import com.lornelia.util.CloudUtils;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;


import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the two remote actions; it is registered as the click listener of both buttons
 * through the onClick override it shares with the base class.
 */
@SuppressLint("NewApi")
public class SystemResetActivity extends BaseCloudComputerActivity{

	private Button btnOptimization;
	private Button btnReset;
	/**
	 * Shows the remaining count as the reset_surplustime text, then the count, then the
	 * system_reset_time text.
	 */
	private TextView tvRestoreSurplusTime;//优化或重置剩余次数
	
	/**
	 * Connection values read from preferences in initView; every background request sends them,
	 * and getRestoreNum sends nothing if any of them is null.
	 */
	String strUserName,strServer,strPort;
	/**
	 * Remaining count as text; it holds the cached preference until a server reply replaces it,
	 * and changedUI compares it with "0".
	 */
	private String strSurplusNum;//优化剩余次数 
	/**
	 * Loading dialogs are kept in fields so the result handlers and onDestroy can dismiss them.
	 */
	private Dialog dialogOptimizing,dialogReseting;//优化或重置中提示框
	/**
	 * Minute-precision pattern with a 24-hour clock for the time stored under system_restore_time.
	 */
	private SimpleDateFormat format;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_reset_layout);
		initTitle();
		tvTitle.setText(getResources().getString(R.string.reset_title));
		// initView must run before getRestoreNum because it fills the connection strings that the
		// query checks and sends.
		initView();
		getRestoreNum();
		// format is used only when a confirmation is accepted, which happens after onCreate
		// returns.
		format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	}
	
	private void initView() {
		btnOptimization = (Button) findViewById(R.id.btnOptimization);
		btnReset = (Button) findViewById(R.id.btnReset);
		tvRestoreSurplusTime = (TextView) findViewById(R.id.tvRestoreSurplusTime);
		btnOptimization.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		strUserName = AppPreferences.getPref("user_name",SystemResetActivity.this);
		strServer = AppPreferences.getPref("rdp_server",SystemResetActivity.this);
		strPort = AppPreferences.getPref("web_port",SystemResetActivity.this);
		
		// The cached count is shown at once, so the label has a value before the server answers.
		strSurplusNum = AppPreferences.getPref("system_restore_surplus_time", SystemResetActivity.this);
		tvRestoreSurplusTime.setText(getResources().getString(R.string.reset_surplustime) + strSurplusNum + getResources().getString(R.string.system_reset_time));
	}
	
	@Override
	public void onClick(View v) {
		// The base class sees the click first; only the two button ids are handled here.
		super.onClick(v);
		switch(v.getId()){
			case R.id.btnOptimization: 
				System.out.println("JP~~~ optimization");
				// The time is recorded only once the user picks Yes in the confirmation dialog.
				showSystemOptimization();
				break;
			case R.id.btnReset: 
				System.out.println("JP~~~ reset");
				showSystemReset();
				break;
			default:
				break;
		}
	}
	/**
	 * 查询剩余次数
	 */
	final void getRestoreNum(){
		
		// With no network the cached count stays on screen and no request is made.
		if(!NetworkUtil.isNetworkAvailable(SystemResetActivity.this)){
			System.out.println("BY~~~ SystemResetActivity-->getRestoreNum net is inavailable");
			return;
		}
		if(strUserName == null || strServer == null || strPort == null){
			System.out.println("BY~~~ strUserName or strServer or strPort is null");
			return;
		}
		// The network call runs off the UI thread; its reply is posted as message 22 and handled
		// by handGetRestoreNum.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String strResult = CloudUtils.getRestoreNum(strUserName,strServer,strPort);
				// The field is read once into a local because onDestroy sets mHandler to null; the
				// local keeps the null check and the send on the same object.
				Handler handler = mHandler;
				if(handler != null){
					Message msg = handler.obtainMessage();
					msg.what = 22;
					msg.obj = strResult;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	private void showSystemOptimization() {
		System.out.println("JP~~~ systemOptimization");
		// Uses the shared cancel layout; only the Yes label and the tip text differ from
		// showSystemReset.
		final Dialog dialog = new Dialog(SystemResetActivity.this, R.style.CustomDialog);
		View view = LayoutInflater.from(SystemResetActivity.this).inflate(R.layout.cancel_dialog_layout, null);
		Button btnYes,btnNo;
		TextView tvRestoreTips;
		btnYes = (Button) view.findViewById(R.id.btnCancelDialogSure);
		btnNo = (Button) view.findViewById(R.id.btnCancelDialogCancel);
		tvRestoreTips = (TextView) view.findViewById(R.id.tvCancelTips);
		btnYes.setText(getResources().getString(R.string.system_optimization_tips_yes));
		tvRestoreTips.setText(getResources().getString(R.string.system_optimization_tips));
		btnYes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				AppPreferences.savePref("system_restore_time", format.format(new Date(System.currentTimeMillis())),SystemResetActivity.this);//记录优化时间
				systemOptimization();
			}
		});
		btnNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		// Neither the back key nor an outside touch closes the dialog, so the user must pick Yes
		// or No.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 系统优化
	 */
	final void systemOptimization(){
		// Connectivity is checked again when the request is sent; on failure an error is shown and
		// no loading dialog appears.
		if(!NetworkUtil.isNetworkAvailable(SystemResetActivity.this)){
			CloudUtils.showErrorMessage(SystemResetActivity.this, getResources().getString(R.string.server_exception_network_unavaliable));
			return;
		}
		// This loading dialog stays open until handOptimization or onDestroy dismisses it.
		dialogOptimizing = CloudUtils.createLoadingDialog(SystemResetActivity.this, getResources().getString(R.string.system_optimization_start));
		dialogOptimizing.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String strResult = CloudUtils.systemOptimization(strUserName,strServer,strPort);
				System.out.println("BY~~~ optimization strResult = "+strResult);
				Handler handler = mHandler;
				if(handler != null){
					Message msg = handler.obtainMessage();
					msg.what = 20;
					msg.obj = strResult;
					handler.sendMessage(msg);
				}
			}
		}).start();
		
	}
	//系统还原
	private void showSystemReset() {
		// Same dialog as showSystemOptimization, with the reset texts, and Yes leads to
		// systemReset.
		final Dialog dialog = new Dialog(SystemResetActivity.this, R.style.CustomDialog);
		View view = LayoutInflater.from(SystemResetActivity.this).inflate(R.layout.cancel_dialog_layout, null);
		Button btnYes,btnNo;
		TextView tvRestoreTips;
		btnYes = (Button) view.findViewById(R.id.btnCancelDialogSure);
		btnNo = (Button) view.findViewById(R.id.btnCancelDialogCancel);
		tvRestoreTips = (TextView) view.findViewById(R.id.tvCancelTips);
		btnYes.setText(getResources().getString(R.string.system_reset_tips_yes));
		tvRestoreTips.setText(getResources().getString(R.string.system_reset_tips));
		btnYes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				AppPreferences.savePref("system_restore_time", format.format(new Date(System.currentTimeMillis())),SystemResetActivity.this);//记录还原时间
				systemReset();
			}
		});
		btnNo.setOnClickListener(new OnClickListener() {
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
	
	final void systemReset(){
		if(!NetworkUtil.isNetworkAvailable(SystemResetActivity.this)){
			CloudUtils.showErrorMessage(SystemResetActivity.this, getResources().getString(R.string.server_exception_network_unavaliable));
			return;
		}
		// This loading dialog is closed by handReset or onDestroy.
		dialogReseting = CloudUtils.createLoadingDialog(SystemResetActivity.this, getResources().getString(R.string.system_restore_start));
		dialogReseting.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String strResult = CloudUtils.systemReset(strUserName,strServer,strPort);
				Handler handler = mHandler;
				if(handler != null){
					Message msg = handler.obtainMessage();
					// Message 21 routes the reply to handReset.
					msg.what = 21;
					msg.obj = strResult;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// A background thread that copied the handler before onDestroy can still post; such
			// late messages are dropped here.
			if(mHandler == null) return;
			switch(msg.what){
				case 20://系统优化返回结果
					// The reply is trimmed so surrounding whitespace does not affect JSON parsing
					// or the minus-sign check.
					String resultOpt = msg.obj.toString().trim();
					handOptimization(resultOpt);
					break;
				case 21://系统还原返回结果
					String resultRes = msg.obj.toString().trim();
					handReset(resultRes);
					break;
				case 22://查询剩余次数结果
					String strResultNum = msg.obj.toString().trim();
					handGetRestoreNum(strResultNum);
					break;
			}
		};
	};
	/**
	 * 查询重置或优化剩余次数结果
	 */
	final void handGetRestoreNum(String resultOpt){
		System.out.println("BY~~~ result num = "+resultOpt);
		strSurplusNum = resultOpt;
		// A minus sign anywhere in the reply, not only at the start, sets the count to "0".
		if(strSurplusNum.contains("-")){
			strSurplusNum = "0";
		}
		tvRestoreSurplusTime.setText(getResources().getString(R.string.reset_surplustime) + strSurplusNum + getResources().getString(R.string.system_reset_time));
		// The clamped value is cached, not the raw reply. For example, "-1" is shown as 0,
		// disables reset, and 0 is what gets stored.
		AppPreferences.savePref("system_restore_surplus_time", strSurplusNum,SystemResetActivity.this);
		// Only a zero count changes the buttons here; a positive count leaves their current state.
		if(strSurplusNum.equals("0")){
			changedUI();
		}
	}
	
	/**
	 * 处理优化结果
	 */
	final void handOptimization(String result){
		System.out.println("BY~~~ optimization result : "+result);
		// The loading dialog closes first so any message shown below is visible.
		if(dialogOptimizing != null && dialogOptimizing.isShowing()) dialogOptimizing.dismiss();
		//无返回结果
		if((result == null || result.equals("")) && (!NetworkUtil.isNetworkAvailable(SystemResetActivity.this))){
			CloudUtils.showErrorMessage(SystemResetActivity.this, getResources().getString(R.string.server_exception_network_unavaliable));
			return;
		}
		try{
			JSONObject jObject = new JSONObject(result);
			// getString also returns "true" for a JSON boolean, so both forms match; a missing key
			// throws JSONException.
			String strJSuccess = jObject.getString("success");
			System.out.println("BY~~~ optimization result success: "+strJSuccess);
			if(strJSuccess.equals("true")){
				final Dialog dialog = new Dialog(SystemResetActivity.this, R.style.CustomDialog);
				View view = LayoutInflater.from(SystemResetActivity.this).inflate(R.layout.ok_dialog_layout, null);
				TextView tvOptimizationTips;
				Button btnOk;
				tvOptimizationTips = (TextView) view.findViewById(R.id.tvContent);
				tvOptimizationTips.setText(getResources().getString(R.string.system_optimization_success_tips));
				btnOk = (Button) view.findViewById(R.id.btnDialogOk);
				btnOk.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// OK queries the count again, which then updates the label and the buttons
						// through message 22.
						getRestoreNum();
						dialog.dismiss();
					}
				});
				dialog.setContentView(view);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
				// changedUI sees the count from before this action; the fresh count arrives only
				// after OK is pressed.
				changedUI();
			}else{
				// A failure reply must carry msg; without it the JSONException path shows the
				// generic server error.
				String errMsg = jObject.getString("msg");
				CloudUtils.showMessage(SystemResetActivity.this, errMsg);
				changedUI();
			}
		}catch(JSONException e){
			System.out.println("BY~~~ JSON ex :"+e.getMessage());
			e.printStackTrace();
			CloudUtils.showMessage(SystemResetActivity.this, getResources().getString(R.string.server_exception));
		}
		
	}
	/**
	 * 修改优化、重置按钮
	 * 
	 */
	private void changedUI(){
		// With a count of "0" only the reset button is greyed and disabled; any other count
		// restores both buttons' labels, backgrounds and clickability.
		if(strSurplusNum.equals("0")){
			btnReset.setText(getResources().getString(R.string.restore_already_used));
			btnReset.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_login_button_no));
			btnReset.setClickable(false);
		}else{
			btnOptimization.setText(getResources().getString(R.string.system_optimization_title));
			btnReset.setText(getResources().getString(R.string.system_reset_title));
			btnOptimization.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_login_button));
			btnReset.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_login_button));
			btnReset.setClickable(true);
			btnOptimization.setClickable(true);
		}
	}
	/**
	 * 处理重置结果
	 */
	final void handReset(String result){
		System.out.println("BY~~~ Reset result : "+result);
		// Mirrors handOptimization: the loading dialog closes, an empty reply is checked against
		// the network, then success or msg is read from the JSON.
		if(dialogReseting != null && dialogReseting.isShowing()) dialogReseting.dismiss();
		//无返回结果
		if((result == null || result.equals("")) && (!NetworkUtil.isNetworkAvailable(SystemResetActivity.this))){
			CloudUtils.showErrorMessage(SystemResetActivity.this, getResources().getString(R.string.server_exception_network_unavaliable));
			return;
		}
		try{
			JSONObject jObject = new JSONObject(result);
			String strJSuccess = jObject.getString("success");
			System.out.println("BY~~~ reset result success: "+strJSuccess);
			if(strJSuccess.equals("true")){
				final Dialog dialog = new Dialog(SystemResetActivity.this, R.style.CustomDialog);
				View view = LayoutInflater.from(SystemResetActivity.this).inflate(R.layout.ok_dialog_layout, null);
				TextView tvOptimizationTips;
				Button btnOk;
				tvOptimizationTips = (TextView) view.findViewById(R.id.tvContent);
				tvOptimizationTips.setText(getResources().getString(R.string.system_reset_success_tips));
				btnOk = (Button) view.findViewById(R.id.btnDialogOk);
				btnOk.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A successful reset triggers a new count query once the user presses OK.
						getRestoreNum();
						dialog.dismiss();
					}
				});
				dialog.setContentView(view);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
				changedUI();
			}else{
				String errMsg = jObject.getString("msg");
				CloudUtils.showMessage(SystemResetActivity.this, errMsg);
				changedUI();
			}
		}catch(JSONException e){
			System.out.println("BY~~~ JSON ex :"+e.getMessage());
			CloudUtils.showMessage(SystemResetActivity.this, getResources().getString(R.string.server_exception));
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Loading dialogs still showing are dismissed before the activity is gone.
		if(dialogOptimizing != null && dialogOptimizing.isShowing()) dialogOptimizing.dismiss();
		if(dialogReseting != null && dialogReseting.isShowing()) dialogReseting.dismiss();
		// Queued results are removed and the field is cleared, so threads that finish later find
		// no handler to send to.
		mHandler.removeMessages(20);
		mHandler.removeMessages(21);
		mHandler.removeMessages(22);
		mHandler = null;
	}

}
