/*
 * Shows the packages the user can switch to, one row each, and saves the row that is tapped.
 * onCreate reads the "statestyle" and "serverid" extras and the stored "intivating_state", then
 * initView builds the rows from the stored accounts and setView fills each one. When the state is
 * "1", row 0 stands for the cloud computer and every account row moves down by one. The row count,
 * setView and viewSelectChange all apply that same offset. A tap saves the choice through
 * viewSelectChange and closes the screen.
 */
package com.lornelia.cloud;

import com.lornelia.util.AppPreferences;
import com.lornelia.cloud.app.webview.WebViewActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.entities.RecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:[选择套餐界面]
 */

public class ChangeVipPackageActivity extends BaseCloudComputerActivity {

	private LinearLayout lnrlytVipPackages;
	private RelativeLayout rltlytAddVipPackage;
	/**
	 * Number of rows shown: the kept accounts plus one when the state is "1". initView sets it,
	 * and both the refill loop and the icon loop in viewSelectChange are bounded by it.
	 */
	private int nItemNum;

	/**
	 * setView compares this with "voi" for row 0 and "vdi" for account rows to choose which row
	 * starts with the selected icon.
	 */
	private String strStateStyle;
	private String strServerId;
	private String strCurrentState;
	private List accounts;
	private List<RecordInfo> availableAccounts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_vip_package);
		strStateStyle = this.getIntent().getStringExtra("statestyle");
		strServerId = this.getIntent().getStringExtra("serverid");
		// Every later branch that handles the extra cloud-computer row compares this value with
		// "1".
		strCurrentState = AppPreferences.getPref("intivating_state", this);
		initTitle();
		initView();

	}

	final private void initView() {
		lnrlytVipPackages = (LinearLayout) findViewById(R.id.lnrlyt_vip_packages);
		rltlytAddVipPackage = (RelativeLayout) findViewById(R.id.rltlyt_addvippackage);
		tvTitle.setText(getString(R.string.nav_my_dalong));

		// Tapping the add row opens WebViewActivity on the shop page passed under KEY_URL. It
		// leaves the saved selection unchanged.
		rltlytAddVipPackage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChangeVipPackageActivity.this, WebViewActivity.class);
				intent.putExtra(WebViewActivity.KEY_URL, "http://www.cloudshop.example/alipay.php?mod=shop");
				startActivity(intent);
			}
		});


		// 显示我购买的套餐
		accounts = AppPreferences.loadVdiAccounts(this);
		// Only entries whose getRemark() equals "1" are kept; the rest are left out of both the list and
		// the row count.
		availableAccounts = new ArrayList<RecordInfo>();
		// accounts is a raw List, so each element is cast to RecordInfo as it is read, and an
		// element of any other type makes the cast throw.
		int accountsSize = accounts.size();
		for (int i = 0; i < accountsSize; i++) {
			if (((RecordInfo) accounts.get(i)).getRemark().equals("1")) {
				availableAccounts.add((RecordInfo) accounts.get(i));
			}

		}
		if (availableAccounts != null) {
			nItemNum = availableAccounts.size();
		} else {
			nItemNum = 0;
		}
		// intivating_state 为 "1" 时，首项额外显示云计算机
		if (strCurrentState.equals("1")) {
			nItemNum += 1;
		}

		// Existing children are reused so the container ends with exactly nItemNum rows. For
		// example, 3 children and nItemNum 5 inflates rows at indexes 3 and 4, while 3 children
		// and nItemNum 1 removes indexes 2 and then 1.
		int nCounts = lnrlytVipPackages.getChildCount();
		System.out.println("BY~~~ ChangeVipPackageActivity-->nItemNum = " + nItemNum);
		if (nCounts > nItemNum) {
			// Removing from the highest index downward keeps the indexes of the children still to
			// be removed unchanged.
			for (int i = nCounts - 1; i >= nItemNum; i--) {
				lnrlytVipPackages.removeViewAt(i);
			}

		} else if (nCounts < nItemNum) {
			for (int i = nCounts; i < nItemNum; i++) {
				View view = LayoutInflater.from(this).inflate(R.layout.item_change_vip_package, null);
				lnrlytVipPackages.addView(view, i);
			}
		}
		// Reused rows are refilled too, so each row's text, icon and click listener match its
		// current position.
		for (int j = 0; j < nItemNum; j++) {
			setView(lnrlytVipPackages.getChildAt(j), j);
		}
	}

	/**
	 * Fills one row for position i and binds its tap to viewSelectChange(i). Row 0 in state "1"
	 * shows stored preferences, and every other row shows a RecordInfo picked with the same offset
	 * that viewSelectChange uses.
	 */
	private void setView(View view, final int i) {
		TextView tvVipPackageName = (TextView) view.findViewById(R.id.tv_intivate_package_name);
		TextView tvVipPackageTime = (TextView) view.findViewById(R.id.tv_intivate_package_time);
		TextView tvVipPackageServer = (TextView) view.findViewById(R.id.tv_intivate_package_server);
		ImageView imgVipPackageSelect = (ImageView) view.findViewById(R.id.img_select_change);
		LinearLayout lnrVipPackageItem = (LinearLayout) view.findViewById(R.id.lnrlyt_vippackage);

		// Name, remaining time and server come from the "version_name", "use_time" and
		// "rdp_server" preferences. This row starts selected only when the style is "voi".
		if (i == 0 && strCurrentState.equals("1")) { // 显示云计算机
			tvVipPackageName.setText(AppPreferences.getPref("version_name", ChangeVipPackageActivity.this));
			tvVipPackageTime.setText(getResources().getString(R.string.left_use_time) + AppPreferences.getPref("use_time", ChangeVipPackageActivity.this));
			tvVipPackageServer.setText(AppPreferences.getPref("rdp_server", ChangeVipPackageActivity.this));
			if (strStateStyle.equals("voi")) {
				imgVipPackageSelect.setImageResource(R.mipmap.icon_select);
			} else {
				imgVipPackageSelect.setImageResource(R.mipmap.icon_unselect);
			}

		} else {
			// 显示激活码激活的套餐
			RecordInfo account;
			// With the extra row, row 2 shows availableAccounts[1]; without it, row 2 shows
			// availableAccounts[2].
			if (strCurrentState.equals("1")) {
				account = availableAccounts.get(i - 1);
			} else {
				account = availableAccounts.get(i);
			}

			// An account row shows getStatus() as its name, getUpdatedAt() after the
			// remaining-time label and getType() as its server. getName() is used only to match
			// the selected server id.
			tvVipPackageName.setText(account.getStatus());
			tvVipPackageTime.setText(getResources().getString(R.string.left_use_time) + account.getUpdatedAt());
			tvVipPackageServer.setText(account.getType());

			// An account row starts selected only when the style is "vdi" and the "serverid" extra
			// equals the account's getName(). A null server id leaves every account row
			// unselected.
			if (strStateStyle.equals("vdi") && strServerId != null && strServerId.equals(account.getName())) {
				imgVipPackageSelect.setImageResource(R.mipmap.icon_select);
			} else {
				imgVipPackageSelect.setImageResource(R.mipmap.icon_unselect);
			}

		}

		// i is final and captured, so each row's listener passes the position it was filled for.
		lnrVipPackageItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewSelectChange(i);
			}
		});

	}

	/**
	 * Stores the chosen style and server id, marks only row i as selected, then closes the screen.
	 * Row 0 in state "1" stores "voi" and an empty server id; any other row stores "vdi" and that
	 * account's getName().
	 */
	final void viewSelectChange(int i) {
		if (i == 0 && strCurrentState.equals("1")) {
			AppPreferences.savePref("loginPcStateStyle", "voi", ChangeVipPackageActivity.this); // 设为VOI界面
			AppPreferences.savePref("loginPcServerId", "", ChangeVipPackageActivity.this); // 清空
			// strServerId
		} else {
			AppPreferences.savePref("loginPcStateStyle", "vdi", ChangeVipPackageActivity.this); // 设为 VDI.
			if (strCurrentState.equals("1")) {
				AppPreferences.savePref("loginPcServerId", availableAccounts.get(i - 1).getName(), ChangeVipPackageActivity.this); // 重新设置
				// Server ID
			} else {
				AppPreferences.savePref("loginPcServerId", availableAccounts.get(i).getName(), ChangeVipPackageActivity.this); // 重新设置
				// Server ID
			}
		}
		// The loop reaches only the first nItemNum children, which initView has made exactly
		// nItemNum long.
		for (int j = 0; j < nItemNum; j++) {
			View viewSelect = lnrlytVipPackages.getChildAt(j);
			ImageView imgVipPackageSelect = (ImageView) viewSelect.findViewById(R.id.img_select_change);
			if (j == i) {
				imgVipPackageSelect.setImageResource(R.mipmap.icon_select);
			} else {
				imgVipPackageSelect.setImageResource(R.mipmap.icon_unselect);
			}
		}
		ChangeVipPackageActivity.this.finish();
	}
}
