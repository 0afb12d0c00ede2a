/*
 * Shows the current month's points records. Each onResume checks the network, then fetches the
 * record JSON on a background thread for the current year and month in GMT+8, and posts it as
 * message 51. handleMessage passes it on the main thread to handlerPointsRecord, which builds one
 * month summary with earned and spent totals plus the record list, and sets a new
 * PointsRecordMonthAdapter. onDestroy drops pending messages and nulls the handler, so a late
 * fetch skips posting.
 */
package com.lornelia.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.lornelia.adapter.PointsRecordMonthAdapter;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分明细记录界面
 */
public class PointsRecordActivity extends BaseCloudComputerActivity {

	ListView lvPointsRecord;
	RelativeLayout rltlytExchange;
	Time time;
	/**
	 * One map per month for the adapter; handlerPointsRecord only ever adds the current month.
	 */
	List<Map<String, Object>> listRecords;

	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 51:

				handlerPointsRecord((String) msg.obj);
				break;

			default:
				break;
			}

		}
	};

	/**
	 * The "from" extra set to "exchange" makes onCreate hide the exchange entry.
	 */
	public static void fromExchange(Context context) {
		Intent intent = new Intent(context, PointsRecordActivity.class);
		intent.putExtra("from", "exchange");
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ponits_record);
		initTitle();
		rltlytExchange = (RelativeLayout) findViewById(R.id.ponits_record_screen_exchange);
		String from = getIntent().getStringExtra("from");
		// The check allows a missing extra; "exchange" and "magicBox" both hide the entry, and any
		// other value shows it.
		if (from != null && (from.equals("exchange") || from.equals("magicBox"))) {
			rltlytExchange.setVisibility(View.GONE);
		}
		rltlytExchange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChangeIntegralActivity.fromRecord(PointsRecordActivity.this);
			}
		});
		tvTitle.setText(getString(R.string.points_record_screen_title));

		lvPointsRecord = (ListView) findViewById(R.id.ponits_record_screen_record_list);
		// Must exist before onResume, which comes after onCreate, starts the fetch whose result is
		// written into it.
		listRecords = new ArrayList<Map<String, Object>>();
	}

	/**
	 * An empty string is treated as a failed fetch and only shows a toast; the list is left as it
	 * was.
	 */
	final void handlerPointsRecord(String strPointsRecord) {
		if (strPointsRecord.equals("")) {
			Toast.makeText(this, getString(R.string.points_record_screen_error_tips), Toast.LENGTH_LONG).show();
		} else {
			listRecords.clear();
			System.out.println("JP~~~ strPointsRecord:" + strPointsRecord);
			try {
				JSONArray recordsArray = new JSONArray();
				recordsArray = JSONArray.parseArray(strPointsRecord);
				Map<String, Object> month = new HashMap<String, Object>();
				List<Map<String, Object>> monthRecords = new ArrayList<Map<String, Object>>();
				// Any sign other than "+" adds to the spent total, and values are summed as given.
				// Example: records +10, +5 and -3 give "+15", "-3" and row values "+10", "+5",
				// "-3".
				int month_earn_value = 0, month_bonus_value = 0;
				for (int i = 0; i < recordsArray.size(); i++) {
					Map<String, Object> monthRecord = new HashMap<String, Object>();
					monthRecord.put("record_time", recordsArray.getJSONObject(i).getString("ctime"));
					monthRecord.put("record_desc", recordsArray.getJSONObject(i).getString("name"));
					String plus = recordsArray.getJSONObject(i).getString("sign");
					int value = recordsArray.getJSONObject(i).getIntValue("extcredits4");
					if (plus.equals("+")) {
						month_earn_value += value;
					} else {
						month_bonus_value += value;
					}
					monthRecord.put("record_value", plus + value);
					monthRecords.add(monthRecord);
				}
				month.put("month", getString(R.string.points_record_screen_current_month));
				month.put("month_earn_value", "+" + month_earn_value);
				month.put("month_bonus_value", "-" + month_bonus_value);
				month.put("month_record", monthRecords);
				listRecords.add(month);
			} catch (Exception e1) {
				Toast.makeText(this, getString(R.string.points_record_screen_error_tips), Toast.LENGTH_LONG).show();
			}
			lvPointsRecord.setAdapter(new PointsRecordMonthAdapter(listRecords, this));

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the records are fetched again each time.
		if (NetworkUtil.isNetworkAvailable(this)) {
			Thread getDataThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Time.month is zero-based, which is why one is added in the call below.
					// Example: January is 0 and is requested as 1.
					time = new Time("GMT+8");
					time.setToNow();
					String strCurrentMonthPointsRecord = CloudUtils.getMonthPointsRecord(PointsRecordActivity.this, time.year,
							time.month + 1);
					// A local copy, so onDestroy nulling the field between the check and the send
					// cannot cause a null dereference.
					Handler h = handler;
					if (h != null) {
						Message msg = h.obtainMessage();
						msg.what = 51;
						msg.obj = strCurrentMonthPointsRecord;
						h.sendMessage(msg);
					}
				}
			});
			getDataThread.start();
		} else {
			CloudUtils.showErrorDialog(this, getResources().getString(R.string.dlg_error_bad_network));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending results are dropped first. Nulling the field then makes running fetch threads
		// skip posting.
		handler.removeMessages(51);
		handler = null;
	}

}
