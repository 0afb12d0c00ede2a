/*
 * Shows the details of one cloud-computer package that the calling screen passes in as string
 * extras on the Intent. onCreate inflates the layout and then runs initView, which finds every
 * view, copies the nine extras into fields and fills the title and plain text rows. After that it
 * formats the activation and end times into localized year/month/day/hour text. Last, it picks a
 * state label and colour from a stored package type and the state code. setCurrentState also reads
 * strServer, so the fields must be filled before it runs.
 */
package com.lornelia.cloud;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lornelia.util.AppPreferences;
import com.lornelia.util.Logger;

/**
 * 套餐详情页
 */
@SuppressLint("HandlerLeak")
public class VipPackageInfoActivity extends BaseCloudComputerActivity {
	private TextView tvUserName;// 用户名
	private TextView tvServer;// 服务器类型
	private TextView tvRegion;// 区域
	private TextView tvConfig;// 配置
	private TextView tvEverydayTime;// 每天使用时间
	private TextView tvActivationTime;// 激活时间
	private TextView tvEndTime;// 到期时间
	private TextView tvCurrentState;// 等级不同，显示当前状态不同

	/**
	 * Copies of the Intent extras, filled once in initView; an extra that the caller did not set
	 * comes back as null.
	 */
	private String strUser;
	private String strServer;
	private String strVersionName;
	private String strRegion;
	private String strConfig;
	private String strUseTime;
	private String strCtime;
	private String strEndTime;
	private String strState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vippackage_info);
		initView();
	}

	private void initView() {
		initTitle();
		tvUserName = (TextView) findViewById(R.id.account_info_screen_username);
		tvServer = (TextView) findViewById(R.id.account_info_screen_id_server);
		tvRegion = (TextView) findViewById(R.id.account_info_screen_id_region);
		tvConfig = (TextView) findViewById(R.id.account_info_screen_id_pc_config);
		tvEverydayTime = (TextView) findViewById(R.id.account_info_screen_id_everyday_time);
		tvActivationTime = (TextView) findViewById(R.id.account_info_screen_id_activation_time);
		tvEndTime = (TextView) findViewById(R.id.account_info_screen_id_expairation_time);
		tvCurrentState = (TextView) findViewById(R.id.account_info_screen_id_current_state);

		// ----get上个页面传来的值
		Intent intent = getIntent();

		strUser = intent.getStringExtra("yunComputer_name");
		strServer = intent.getStringExtra("yunComputer_server");
		strVersionName = intent.getStringExtra("yunComputer_version");
		strRegion = intent.getStringExtra("yunComputer_region");
		strConfig = intent.getStringExtra("yunComputer_config");
		strUseTime = intent.getStringExtra("yunComputer_use_time");
		strCtime = intent.getStringExtra("yunComputer_reg_time");
		strEndTime = intent.getStringExtra("yunComputer_end_time");
		// setCurrentState calls equals on this value for the custom and VIP package types, so the
		// caller must supply it for those types.
		strState = intent.getStringExtra("yunComputer_state");
		Logger.log("BY", "strState = " + strState);
		// ----设置标题和参数内容
		tvTitle.setText(strVersionName);
		tvUserName.setText(strUser);
		tvServer.setText(strServer);
		tvRegion.setText(strRegion);
		tvConfig.setText(strConfig);
		tvEverydayTime.setText(strUseTime);

		setActivationTime(strCtime);
		setEndTime(strEndTime);
		setCurrentState(strState);
	}

	/**
	 * @param time 格式 "yyyy-MM-dd HH:mm:ss"，"null" 时清空
	 */
	private void setActivationTime(String time) {
		// A null time leaves the view unchanged, while the literal text "null" clears it.
		if (time != null) {
			if (time.equals("null")) {
				tvActivationTime.setText("");
			} else {
				// The input is split at the space into date and time parts, the date at '-' into
				// year, month and day, and the time at ':'. Only the hour is shown, so minutes and
				// seconds are dropped. This needs a time part after a space, and unlike setEndTime
				// there is no catch here.
				String[] times = time.split(" ");
				String[] dates = times[0].split("-");
				String[] hours = times[1].split(":");
				tvActivationTime
						.setText(dates[0]
								+ getResources().getString(
										R.string.account_info_screen_year)
								+ dates[1]
								+ getString(R.string.account_info_screen_month)
								+ dates[2]
								+ getString(R.string.account_info_screen_day)
								+ " " + hours[0]
								+ getString(R.string.account_info_screen_hour));
			}

		}

	}

	/**
	 * @param time 格式 "yyyy-MM-dd" 或 "yyyy-MM-dd HH:mm:ss"
	 */
	private void setEndTime(String time) {
		// Any failure, such as a null time or too few parts, only prints the stack trace and
		// leaves tvEndTime as it was.
		try {
			String[] times = time.split(" ");
			String[] dates = times[0].split("-");
			// With no space, the value is a date only, so just year, month and day are shown.
			if (times.length == 1) {

				tvEndTime.setText(dates[0]
						+ getResources().getString(
								R.string.account_info_screen_year)
						+ dates[1] + getString(R.string.account_info_screen_month)
						+ dates[2] + getString(R.string.account_info_screen_day));
			} else {
				String[] hours = times[1].split(":");
				tvEndTime.setText(dates[0]
						+ getResources().getString(
								R.string.account_info_screen_year)
						+ dates[1] + getString(R.string.account_info_screen_month)
						+ dates[2] + getString(R.string.account_info_screen_day)
						+ " " + hours[0]
						+ getString(R.string.account_info_screen_hour));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 根据套餐类型和状态码显示当前状态
	 */
	private void setCurrentState(String state) {

		// The package type comes from preferences rather than the Intent and must be non-null
		// here. Any value other than the three types checked below leaves tvCurrentState
		// untouched.
		String packageType = AppPreferences.getPref("packageType", this);
		if (packageType.equals("packageCustom")) {
			// For a custom package, "1" means usable (green) and every other code means overdue
			// (red).
			if (state.equals("1")) {
				// 用户自己的包次,单独处理
				tvCurrentState.setText(getResources().getString(
						R.string.account_info_activity_useable));
				tvCurrentState.setTextColor(this.getResources().getColor(
						R.color.green_normal));
			} else {
				tvCurrentState.setText(getResources().getString(
						R.string.account_info_activity_overdue));
				tvCurrentState.setTextColor(this.getResources().getColor(
						R.color.red_normal));
			}

		} else if (packageType.equals("packageVip")
				|| packageType.equals("packageVipUpdate")) {
			// The order of the checks decides ties. A "1" is usable even when the server is empty.
			// An empty (non-null) server is checked before "0", so a "0" with an empty server
			// shows overdue, not inactive. Codes outside "0", "1", "2" and "4" with a non-empty
			// server change nothing.
			if (state.equals("1")) {
				tvCurrentState.setText(getResources().getString(
						R.string.account_info_activity_useable));
				tvCurrentState.setTextColor(this.getResources().getColor(
						R.color.green_normal));
			} else if (state.equals("2") || state.equals("4")
					|| (strServer != null && strServer.equals(""))) {
				tvCurrentState.setText(getResources().getString(
						R.string.account_info_activity_overdue));
				tvCurrentState.setTextColor(this.getResources().getColor(
						R.color.red_normal));
			} else if (state.equals("0")) {
				tvCurrentState.setText(getResources().getString(
						R.string.account_info_activity_inactive));
				tvCurrentState.setTextColor(this.getResources().getColor(
						R.color.red_normal));
			}
		}

	}

}
