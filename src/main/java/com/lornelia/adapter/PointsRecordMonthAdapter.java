/*
 * Builds one row per month from a map of strings and inflates that month's record rows into a
 * nested LinearLayout.
 */
package com.lornelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;

import java.util.List;
import java.util.Map;

/**
 * The points records by month: each month (month, month_earn_value, month_bonus_value) with its
 * records (month_record: record_time, record_desc, record_value) below it.
 */
public class PointsRecordMonthAdapter extends BaseAdapter {
    private final List<Map<String, Object>> months;
    private final Context context;

    public PointsRecordMonthAdapter(List<Map<String, Object>> months, Context context) {
        this.months = months;
        this.context = context;
    }

    @Override
    public int getCount() {
        return months.size();
    }

    @Override
    public Object getItem(int position) {
        return months.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> month = months.get(position);
        // The row is inflated fresh on each call, so record rows are never appended to a recycled
        // view that already holds some.
        View view = LayoutInflater.from(context).inflate(R.layout.item_points_record_month, parent, false);
        ((TextView) view.findViewById(R.id.points_record_month)).setText((String) month.get("month"));
        ((TextView) view.findViewById(R.id.points_record_month_earn)).setText((String) month.get("month_earn_value"));
        ((TextView) view.findViewById(R.id.points_record_month_bonus)).setText((String) month.get("month_bonus_value"));
        LinearLayout records = (LinearLayout) view.findViewById(R.id.points_record_month_records);
        // month_record must hold a non-null list of maps or the loop throws, and every value shown
        // is cast to String.
        for (Map<String, Object> record : (List<Map<String, Object>>) month.get("month_record")) {
            // Inflated against records to get its layout params, but attached only by the addView
            // below.
            View row = LayoutInflater.from(context).inflate(R.layout.item_points_record, records, false);
            ((TextView) row.findViewById(R.id.points_record_time)).setText((String) record.get("record_time"));
            ((TextView) row.findViewById(R.id.points_record_desc)).setText((String) record.get("record_desc"));
            ((TextView) row.findViewById(R.id.points_record_value)).setText((String) record.get("record_value"));
            records.addView(row);
        }
        return view;
    }
}
