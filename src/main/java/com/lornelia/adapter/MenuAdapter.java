/*
 * Inflates a new item_menu row for each menu string, with an open arrow on every row except the
 * last. The first row can also show an inactive marker, whose text depends on the stored
 * intivating_state value.
 */
package com.lornelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.utils.SaveInfo;

public class MenuAdapter extends BaseAdapter {
	
	String[] strMenus;
	Context context;
	
	public MenuAdapter(String[] strMenus, Context context) {
		this.strMenus = strMenus;
		this.context = context;
	}

	@Override
	public int getCount() {
		return strMenus.length;
	}

	@Override
	public Object getItem(int position) {
		return strMenus[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No convertView reuse, so visibility set below never carries over between rows.
		View view = LayoutInflater.from(context).inflate(R.layout.item_menu, null);
		TextView tvMenuName = (TextView) view.findViewById(R.id.item_menu);
		
		tvMenuName.setText(strMenus[position]);
		TextView tvInactive = (TextView) view.findViewById(R.id.item_inactive);
		ImageView imgOpen = (ImageView) view.findViewById(R.id.item_file_btn_open);
		// State "0" shows the marker with its layout text, and "2" shows it with the overdue
		// string; any other value leaves it as inflated.
		if (position == 0 && SaveInfo.getStringValue("intivating_state", context).equals("0")) {
			tvInactive.setVisibility(View.VISIBLE);
		} else if (position == 0 && SaveInfo.getStringValue("intivating_state", context).equals("2")) {
			tvInactive.setVisibility(View.VISIBLE);
			tvInactive.setText(context.getResources().getString(R.string.cloud_computer_screen_overdue));
		}
		
		// 最后一项不需要展开的箭头
		if (position == strMenus.length - 1) {
			imgOpen.setVisibility(View.INVISIBLE);
		} else {
			imgOpen.setVisibility(View.VISIBLE);
		}
		return view;
	}

}
