/*
 * Builds a new item_system row for each menu string, with no view reuse. Row 0 also shows the
 * stored user_name, and row 1 shows an activation status text chosen from the stored
 * intivating_state.
 */
package com.lornelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.utils.SaveInfo;

public class SystemMenuAdapter extends BaseAdapter {

	String[] strMenu;
	Context context;
	
	public SystemMenuAdapter(String[] strMenu, Context context) {
		this.strMenu = strMenu;
		this.context = context;
	}

	@Override
	public int getCount() {
		return strMenu.length;
	}

	@Override
	public Object getItem(int position) {
		return strMenu[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating every time means the user and status views show only the values set for rows 0
		// and 1 below.
		View view = LayoutInflater.from(context).inflate(R.layout.item_system, null);
		TextView tvMenu = (TextView) view.findViewById(R.id.item_system_menu);

		if (position == 0) {
			// 显示用户名
			TextView tvUser = (TextView) view.findViewById(R.id.item_system_user);
			tvUser.setVisibility(View.VISIBLE);
			tvUser.setText(SaveInfo.getStringValue("user_name", context));
		}
		
		if (1 == position) {
			
			TextView tvState = (TextView) view.findViewById(R.id.item_system_msg_state);
			// "1" clears the status text, "0" shows the inactive string and "2" the overdue
			// string; any other value leaves the layout's own text.
			if (SaveInfo.getStringValue("intivating_state", context).equals("1")) {//1 已经激活
				tvState.setText("");
			} else if (SaveInfo.getStringValue("intivating_state", context).equals("0")) {//0 未激活
				tvState.setText(context.getResources().getString(R.string.cloud_computer_screen_inactive));
			} else if (SaveInfo.getStringValue("intivating_state", context).equals("2")) {//2 过期
				tvState.setText(context.getResources().getString(R.string.cloud_computer_screen_overdue));
			}
			
		}
		
		tvMenu.setText(strMenu[position]);
		return view;
	}

}
