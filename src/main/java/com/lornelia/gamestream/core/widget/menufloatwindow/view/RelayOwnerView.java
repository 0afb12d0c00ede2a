/*
 * Shows the owner menu of a relay session with four items (recharge, pack time, logout and leave)
 * and forwards each click to one ButtonMenuListener method. The pack-time and logout items are
 * kept in fields so callers can hide them or restyle the pack-time entry after construction.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.widget.menufloatwindow.ButtonMenuListener;
import com.lornelia.gamestream.core.widget.menufloatwindow.SimpleItemView;

public class RelayOwnerView extends FrameLayout implements View.OnClickListener {

	private final Context context;
	private final ButtonMenuListener listener;
	private SimpleItemView packTimeItem;
	private SimpleItemView cancelItem;

	/**
	 * The listener must be non-null, since onClick calls it without a check.
	 */
	public RelayOwnerView(Context context, ButtonMenuListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		initViews();
	}

	private void initViews() {
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.dl_menu_relay_owner1, this, true);
		final SimpleItemView rechargeItem = (SimpleItemView) this.findViewById(R.id.owner_recharge);
		packTimeItem = (SimpleItemView) this.findViewById(R.id.owner_packtime);
		cancelItem = (SimpleItemView) this.findViewById(R.id.owner_cancel);
		final SimpleItemView leaveItem = (SimpleItemView) this.findViewById(R.id.owner_leave);
		rechargeItem.setOnClickListener(this);
		packTimeItem.setOnClickListener(this);
		cancelItem.setOnClickListener(this);
		leaveItem.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.owner_recharge){
			listener.onRechargeClick();
		}else if(id == R.id.owner_packtime){
			listener.onPackTimeClick();
		}else if(id == R.id.owner_cancel){
			listener.onLogoutClick();
		}else if(id == R.id.owner_leave){
			listener.onLeaveClick();
		}
	}

	/**
	 * Uses GONE rather than INVISIBLE, so the remaining items close the gap left by the logout
	 * entry.
	 */
	public void setLogoutVisible(boolean visible){
		if(cancelItem!=null){
			cancelItem.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

    /**
     * 设置畅玩时长入口
     * 1：隐藏； 2：打折；3：继续畅玩
     */
	@SuppressLint("ResourceType")
	public void setPackAddTime(int packTimeState) {
		// Values other than 1, 2 and 3 leave the item unchanged. States 2 and 3 set the same icon
		// and differ only in text, and neither makes the item visible again once state 1 has
		// hidden it.
		if(packTimeState == 1){//关闭畅玩时长
			packTimeItem.setVisibility(GONE);
		}else if(packTimeState == 2){//打折畅玩时长
			DLImageLoader.getInstance().displayImage(packTimeItem.getIcon(), R.mipmap.dl_menu_relay_packtime);
			packTimeItem.setText(getResources().getString(R.string.dl_menu_discount));
		}else if(packTimeState == 3){//继续畅玩
			DLImageLoader.getInstance().displayImage(packTimeItem.getIcon(), R.mipmap.dl_menu_relay_packtime);
			packTimeItem.setText(getResources().getString(R.string.dl_menu_continue_play));
		}
	}
}
