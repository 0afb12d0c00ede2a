/*
 * Lists points and cloud-bean exchanges and keeps the shown bean count up to date. At creation it
 * builds one clickable row per FLOW_PACKS entry. Each time the screen resumes, a background thread
 * fetches user info and passes the reply to the main-thread handler, which reads its "ext" field
 * into tvYundou and strMyYundou. A pack row opens FlowInfoActivity with the pack's megabytes,
 * carrier name, price and the last fetched bean count, all as strings. The other rows open the
 * time exchange or the points records, and the back button goes through the base class.
 */
package com.lornelia.cloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.util.CloudUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where points and cloud beans are spent: test-package time (ChangeTimeActivity) and the carriers'
 * mobile-data packs (FlowInfoActivity, with the pack, its price and the user's cloud beans), and
 * the points records.
 */
public class ChangeIntegralActivity extends BaseCloudComputerActivity {
    /** The data packs: carrier (0 mobile, 1 unicom, 2 telecom), megabytes, price in cloud beans. */
    private static final int[][] FLOW_PACKS = {{0, 70, 12}, {0, 150, 22}, {1, 50, 10}, {1, 100, 14}, {2, 50, 10}, {2, 100, 14}};
    /**
     * pack[0] indexes this array, so its order must follow the carrier codes 0, 1, 2.
     */
    private static final int[] CARRIERS = {R.string.flowinfo_screen_flow_mobile, R.string.flowinfo_screen_flow_unicom,
            R.string.flowinfo_screen_flow_telecom};

    private TextView tvYundou;
    /**
     * Stays "0" until the first reply arrives, so a pack tapped earlier passes "0" as myYundou.
     */
    private String strMyYundou = "0";

    /** Opened from the points records, which it leads back to. */
    public static void fromRecord(Context context) {
        context.startActivity(new Intent(context, ChangeIntegralActivity.class));
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                JSONObject json = new JSONObject((String) msg.obj);
                // A reply that is not JSON or has no "ext" field ends in the server-busy toast,
                // and the shown count is left unchanged.
                strMyYundou = json.getString("ext");
                tvYundou.setText(strMyYundou);
            } catch (JSONException e) {
                CloudUtils.showToast(ChangeIntegralActivity.this, getString(R.string.dlg_error_server_busy));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_integral);
        initTitle();
        tvTitle.setText(R.string.change_integral_screen_title);
        tvYundou = (TextView) findViewById(R.id.change_integral_screen_yundou);
        findViewById(R.id.change_integral_screen_time).setOnClickListener(this);
        findViewById(R.id.change_integral_screen_record).setOnClickListener(this);
        LinearLayout packs = (LinearLayout) findViewById(R.id.change_integral_screen_flow_packs);
        for (final int[] pack : FLOW_PACKS) {
            // Inflated against packs for its layout params but not attached, since addView adds it
            // below. For {1, 100, 14} the row shows the unicom name with "100M" and the price text
            // built from "14".
            View row = LayoutInflater.from(this).inflate(R.layout.item_flow_pack, packs, false);
            ((TextView) row.findViewById(R.id.item_flow_pack_name)).setText(
                    getString(CARRIERS[pack[0]]) + " " + pack[1] + "M");
            ((TextView) row.findViewById(R.id.item_flow_pack_price)).setText(
                    getString(R.string.flowinfo_screen_yundou_num, String.valueOf(pack[2])));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChangeIntegralActivity.this, FlowInfoActivity.class);
                    // All extras are strings, including the numbers.
                    intent.putExtra("flowNum", String.valueOf(pack[1]));
                    intent.putExtra("flowType", getString(CARRIERS[pack[0]]));
                    intent.putExtra("youdouNum", String.valueOf(pack[2]));
                    intent.putExtra("myYundou", strMyYundou);
                    startActivity(intent);
                }
            });
            packs.addView(row);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user-info request runs off the main thread, and its reply goes through the handler
        // so that the views are only touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply = CloudUtils.getUserInfo(ChangeIntegralActivity.this);
                // handleMessage never reads the what value; it uses only obj, the reply string.
                handler.sendMessage(handler.obtainMessage(48, reply));
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the back button first.
        super.onClick(v);
        if (v.getId() == R.id.change_integral_screen_time) {
            startActivity(new Intent(this, ChangeTimeActivity.class));
        } else if (v.getId() == R.id.change_integral_screen_record) {
            PointsRecordActivity.fromExchange(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes replies still queued so handleMessage does not update views after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
