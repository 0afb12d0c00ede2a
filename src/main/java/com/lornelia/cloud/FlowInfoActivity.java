/*
 * Shows one data package passed in through intent extras and exchanges it for part of the user's
 * yundou balance. The button checks the balance against a minimum for each package size. A
 * confirmation dialog then leads to exchangeFlow, which picks a product code from the carrier name
 * found in the type together with the size. changeFlow sends the request on a worker thread, and
 * the worker posts the JSON reply to the main-thread handler as message 32. handleFlow then
 * dismisses the loading dialog and shows the result. onDestroy removes any queued message 32 and
 * sets handler to null, so a reply that arrives later is dropped.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornelia.util.AppPreferences;
import com.lornelia.util.CloudUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量商城界面
 * 
 */
public class FlowInfoActivity extends BaseCloudComputerActivity {
	private TextView tvFlowNum, tvFlowType, tvYundouNum, tvUseRangInfo;
	private TextView tvExchangeRulesInfo;
	private Button btnExchangeImmediately;
	/**
	 * Package size as a string such as "70". It is compared with equals, so "70" matches but "70M"
	 * does not.
	 */
	String strFlowNum;
	private String strFlowType, strYundouNum,strMobile,strUnicom,strTelecom;
	/**
	 * The user's current balance from the intent. Each check parses it with Integer.valueOf, which
	 * throws NumberFormatException if the text is not an integer.
	 */
	String strMyYundou;
	private Dialog dialogLinking;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_info);
		initTitle();
		tvTitle.setText(getResources().getString(R.string.flowinfo_screen_shopping_info));
		initView();
	}

	private void initView() {
		tvFlowNum = (TextView) findViewById(R.id.flowinfo_screen_id_flow_num);
		tvFlowType = (TextView) findViewById(R.id.flowinfo_screen_id_flow_type);
		tvYundouNum = (TextView) findViewById(R.id.flowinfo_screen_id_yundou_num);
		tvUseRangInfo = (TextView) findViewById(R.id.flowinfo_screen_id_userange_info);
		tvExchangeRulesInfo = (TextView) findViewById(R.id.flowinfo_screen_id_exchange_rules_one);
		btnExchangeImmediately = (Button) findViewById(R.id.flowinfo_screen_id_exchange_immediately);
		// The price comes from the extra named youdouNum, so the caller must use exactly that key.
		strFlowNum = getIntent().getStringExtra("flowNum");
		strFlowType = getIntent().getStringExtra("flowType");
		strYundouNum = getIntent().getStringExtra("youdouNum");
		strMyYundou=getIntent().getStringExtra("myYundou");
		// Carrier names loaded from resources; exchangeFlow looks for them as substrings of
		// strFlowType.
		strMobile = getResources().getString(R.string.flowinfo_screen_flow_mobile);
		strUnicom = getResources().getString(R.string.flowinfo_screen_flow_unicom);
		strTelecom = getResources().getString(R.string.flowinfo_screen_flow_telecom);
		tvFlowNum.setText(String.format(
				getResources().getString(R.string.flowinfo_screen_flow_num),
				strFlowNum));
		tvFlowType.setText(strFlowType);
		tvYundouNum.setText(String.format(
				getResources().getString(R.string.flowinfo_screen_yundou_num),
				strYundouNum));
		tvUseRangInfo.setText(String.format(
				getResources().getString(
						R.string.flowinfo_screen_use_rang_info), strFlowType));
		tvExchangeRulesInfo.setText(String.format(getResources().getString(R.string.flowinfo_screen_exchange_rules_info_one), strFlowType));
		btnExchangeImmediately.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: with strMyYundou "11" and strFlowNum "70", 11 < 12 shows the not-enough
				// toast and returns, while "12" opens the dialog. A size other than the four
				// listed skips the check and opens the dialog directly.
				Integer myYundou=Integer.valueOf(strMyYundou);
				if (strFlowNum.equals("70")) { //70M流量
					if (myYundou<12) {
						CloudUtils.showToast(FlowInfoActivity.this, getResources().getString(R.string.flowinfo_screen_yundou_not_enough));
						return;
					}
				}
				else if (strFlowNum.equals("150")) { //150M流量
					if (myYundou<22) {
						CloudUtils.showToast(FlowInfoActivity.this, getResources().getString(R.string.flowinfo_screen_yundou_not_enough));
						return;
					}
				}
				else if (strFlowNum.equals("50")) { //50M流量
					if (myYundou<10) {
						CloudUtils.showToast(FlowInfoActivity.this, getResources().getString(R.string.flowinfo_screen_yundou_not_enough));
						return;
					}
				}
				else if (strFlowNum.equals("100")) { //100M流量
					if (myYundou<14) {
						CloudUtils.showToast(FlowInfoActivity.this, getResources().getString(R.string.flowinfo_screen_yundou_not_enough));
						return;
					}
				}
				showExchangeDialog();
			}
		});
	}
	
	/**
	 * 兑换提示
	 */
	final void showExchangeDialog() {
		// Reuses the update dialog layout and relabels its update button as confirm.
		final Dialog dialog=new Dialog(this, R.style.style_dlg_fillet);
		View dialogView=LayoutInflater.from(this).inflate(R.layout.dlg_update_apk, null);
		Button btnConfirm = (Button) dialogView.findViewById(R.id.dlg_btn_update);
		Button btnCancel = (Button) dialogView.findViewById(R.id.dlg_btn_cancel);
		TextView tvMessage = (TextView) dialogView.findViewById(R.id.dlg_message);
		
		btnConfirm.setText(getResources().getString(R.string.integral_screen_dlg_confirm));
		btnCancel.setText(getResources().getString(R.string.integral_screen_dlg_cancle));
		// The message is the start text formatted with the size, then the type, then the end text
		// formatted with the price.
		tvMessage.setText(String.format(getResources().getString(R.string.flowinfo_screen_exchange_tip_start), strFlowNum)
				+strFlowType
				+String.format(getResources().getString(R.string.flowinfo_screen_exchange_tip_end), strYundouNum));
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				exchangeFlow();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(dialogView);
		// Neither a touch outside nor back closes the dialog, so it closes only through its two
		// buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}
	/**
	 * 兑换流量
	 */
	final void exchangeFlow(){
		// The balance is checked again with the same minimums. Each carrier is paired only with
		// certain sizes: mobile with 70 and 150, unicom and telecom with 50 and 100. Any other
		// pair falls through with no toast and no request.
		Integer myYundou=Integer.valueOf(strMyYundou);
		// Example: a type containing the mobile name, size "150" and a balance of 30 passes 30 >=
		// 22 and requests product code QG1008610150.
		if (strFlowType.contains(strMobile)&&strFlowNum.equals("70")) { //70M流量
			if (myYundou<12) {
				CloudUtils.showToast(FlowInfoActivity.this, getResources().getString(R.string.integral_screen_yundou_not_enough));
			}
			else {
				changeFlow("QG1008610070");
			}
		}
		else if (strFlowType.contains(strMobile)&&strFlowNum.equals("150")) { //150M流量
			if (myYundou<22) {
				CloudUtils.showToast(FlowInfoActivity.this, getResources().getString(R.string.integral_screen_yundou_not_enough));
			}
			else {
				changeFlow("QG1008610150");
			}
		}
		else if (strFlowType.contains(strUnicom)&&strFlowNum.equals("50")) { //50M流量
			if (myYundou<10) {
				CloudUtils.showToast(FlowInfoActivity.this, getResources().getString(R.string.integral_screen_yundou_not_enough));
			}
			else {
				changeFlow("QG1001010050");
			}
		}
		else if (strFlowType.contains(strUnicom)&&strFlowNum.equals("100")) { //100M流量
			if (myYundou<14) {
				CloudUtils.showToast(FlowInfoActivity.this, getResources().getString(R.string.integral_screen_yundou_not_enough));
			}
			else {
				changeFlow("QG1001010100");
			}
		}
		else if (strFlowType.contains(strTelecom)&&strFlowNum.equals("50")) { //50M流量
			if (myYundou<10) {
				CloudUtils.showToast(FlowInfoActivity.this, getResources().getString(R.string.integral_screen_yundou_not_enough));
			}
			else {
				changeFlow("QG1000010050");
			}
		}
		else if (strFlowType.contains(strTelecom)&&strFlowNum.equals("100")) { //100M流量
			if (myYundou<14) {
				CloudUtils.showToast(FlowInfoActivity.this, getResources().getString(R.string.integral_screen_yundou_not_enough));
			}
			else {
				changeFlow("QG1000010100");
			}
		}
	}
	/**
	 * 云豆兑换流量请求
	 * @param productPid	商品代码
	 */
	private void changeFlow(final String productPid){
		// The loading dialog stays up until handleFlow or onDestroy dismisses it.
		dialogLinking = CloudUtils.showLoadingDialog(this, getResources().getString(R.string.login_screen_dlg_loading));
		dialogLinking.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Credentials and the device id are read from preferences on the worker thread,
				// and requestFlowChange returns its reply on that same thread, off the main
				// thread.
				String userName=AppPreferences.getPref("user_name", FlowInfoActivity.this);
				String userPass=AppPreferences.getPref("password", FlowInfoActivity.this);
				String devId=AppPreferences.getPref("phoneNum", FlowInfoActivity.this);
				String json=CloudUtils.requestFlowChange(userName, userPass, devId,productPid);
				// The field is copied once so that the null check and the send use the same
				// reference; after onDestroy sets handler to null, the reply is discarded.
				Handler h = handler;
				if (h != null) {
					Message msg = h.obtainMessage();
					msg.what = 32;
					msg.obj = json;
					h.sendMessage(msg);
				}
			}
		}).start();
	}

	final void handleFlow(String result){
		// The dialog is dismissed first, so it closes whether or not the reply parses.
		if (dialogLinking!=null&&dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}
		try {
			JSONObject jsonObject=new JSONObject(result);
			String strSuccess=jsonObject.getString("success");
			// Success means the string "true" under the key success; otherwise the server's msg
			// text is shown. Unparseable JSON or a missing key shows the server-busy text instead.
			if (strSuccess.equals("true")) {
				CloudUtils.showSuccessToast(this, getResources().getString(R.string.integral_screen_change_flow_success));
			}
			else {
				CloudUtils.showToast(this, jsonObject.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			CloudUtils.showToast(this, getResources().getString(R.string.dlg_error_server_busy));
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialogLinking!=null&&dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}
		// Drops replies already queued, and setting handler to null stops the worker from sending
		// new ones.
		handler.removeMessages(32);
		handler = null;
	}
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * may update views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only what 32 is handled; any other message is ignored.
			case 32:
				String json = msg.obj.toString();
				handleFlow(json);
				break;
			}
		}
	};

}
