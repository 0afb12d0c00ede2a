/*
 * Lists user name strings in reused rows and highlights the row whose position equals
 * YunComputerActivity.NAME_SELECT with the focus colour and the selected background.
 */
package com.lornelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.YunComputerActivity;

public class TuserAdapter extends BaseAdapter {
	
	String[] strUsers;
	Context context;
	
	public TuserAdapter(String[] str, Context context) {
		this.strUsers = str;
		this.context = context;
	}

	@Override
	public int getCount() {
		return strUsers.length;
	}

	@Override
	public Object getItem(int position) {
		return strUsers[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(null == convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tuser, null);
			viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_tuser_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.tvName.setText(strUsers[position]);
		
		// The selection is read at bind time, so the list must be redrawn after NAME_SELECT
		// changes. Both branches set colour and background, so a recycled row that was highlighted
		// is reset when it shows another position.
		if(position == YunComputerActivity.NAME_SELECT){
			viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.blue_focus));
			viewHolder.tvName.setBackgroundResource(R.drawable.tuser_item_selected);
		} else {
			viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.white));
			viewHolder.tvName.setBackgroundResource(R.drawable.tuser_item);
		}
		return convertView;
	}
	
	private class ViewHolder{
		TextView tvName;
	}

}
