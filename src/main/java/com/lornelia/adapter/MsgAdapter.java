/*
 * Binds PushMessage records into a timeline list in which each row shows content, time, a coloured
 * status dot and top and bottom connector lines. Only messages with action "web" are clickable. A
 * click opens WebViewActivity with the action parameter as its URL, marks the message opened and
 * writes it back through PushMessageStore. "webClient" rows show their read state but have no
 * click action, and all other actions get a fixed green dot.
 */
package com.lornelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.PushMessage;
import com.lornelia.cloud.util.PushMessageStore;

import java.util.List;

public class MsgAdapter extends BaseAdapter {
	
	List<PushMessage> listMsgs;
	Context context;
	
	public MsgAdapter(List<PushMessage> listMsgs, Context context) {
		this.listMsgs = listMsgs;
		this.context = context;
	}

	@Override
	public int getCount() {
		return listMsgs.size();
	}

	@Override
	public Object getItem(int position) {
		return listMsgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_msg, null);
			holder.tvMessage = (TextView) convertView.findViewById(R.id.item_msg_text);
			holder.tvTime = (TextView) convertView.findViewById(R.id.item_msg_time);
			holder.imgOpen = (ImageView) convertView.findViewById(R.id.item_msg_open);
			holder.imgState = (ImageView) convertView.findViewById(R.id.item_msg_state);
			holder.imgLineBottom = (ImageView) convertView.findViewById(R.id.item_line_bottom);
			holder.imgLineTop = (ImageView) convertView.findViewById(R.id.item_line_top);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 首尾项隐藏连接线
		if (position == listMsgs.size() - 1) {
			holder.imgLineBottom.setVisibility(View.INVISIBLE);
		} else {
			holder.imgLineBottom.setVisibility(View.VISIBLE);
		}
		if (position == 0) {
			holder.imgLineTop.setVisibility(View.INVISIBLE);
		} else {
			holder.imgLineTop.setVisibility(View.VISIBLE);
		}
		final PushMessage pushMessage = listMsgs.get(position);
		holder.tvMessage.setText(pushMessage.getStrContent());
		holder.tvTime.setText(pushMessage.getStrTime());
		
		if (pushMessage.getStrAction().equals("web")) {
			holder.imgOpen.setVisibility(View.VISIBLE);
			// Open state "1" shows the orange dot; any other value shows red.
			if (pushMessage.getStrOpenstate().equals("1")) {
				holder.imgState.setImageResource(R.drawable.mainmenu_screen_orange_ball);
			} else {
				holder.imgState.setImageResource(R.drawable.mainmenu_screen_red_ball);
			}
			System.out.println("BY~~~ StrOpenstate = " + pushMessage.getStrOpenstate() + " , position = " + position);
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The dot turns orange at once through the captured holder, without waiting
					// for a rebind.
					holder.imgState.setImageResource(R.drawable.mainmenu_screen_orange_ball);
					Intent intent = new Intent();
					intent.setClass(context, WebViewActivity.class);
					intent.putExtra(WebViewActivity.KEY_URL, pushMessage.getStrActionParam());
					System.out.println("BY~~~ pushMessage ActiionParam = " + pushMessage.getStrActionParam());
					context.startActivity(intent);
					
					pushMessage.setStrOpenState("1");
					// The store index counts from the other end: with msgCount 5, the row at
					// position 0 is saved at index 4 and position 4 at index 0.
					PushMessageStore.savePushMessage(pushMessage, PushMessageStore.msgCount - 1 - position, context);
					System.out.println("BY~~~ 保存的 position = " + (PushMessageStore.msgCount - 1 - position));

				}
			});
		} else if (pushMessage.getStrAction().equals("webClient")) {
			holder.imgOpen.setVisibility(View.VISIBLE);
			if (pushMessage.getStrOpenstate().equals("1")) {
				holder.imgState.setImageResource(R.drawable.mainmenu_screen_orange_ball);
			} else {
				holder.imgState.setImageResource(R.drawable.mainmenu_screen_red_ball);
			}
			System.out.println("BY~~~ StrOpenstate = " + pushMessage.getStrOpenstate() + " , position = " + position);
			// The listener is cleared because a recycled view may still carry a "web" row's click
			// handler.
			convertView.setOnClickListener(null);
		} else {
			holder.imgOpen.setVisibility(View.INVISIBLE);
			holder.imgState.setImageResource(R.drawable.mainmenu_screen_green_ball);
			convertView.setOnClickListener(null);
		}
		
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView tvMessage, tvTime;
		ImageView imgOpen, imgState, imgLineBottom, imgLineTop;
	}
	

}
