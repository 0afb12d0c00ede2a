/*
 * Shows one switch for the automatic text keyboard. setFrom loads the stored setting (default on)
 * into the switch. A user toggle sends the new value to
 * SettingMenuListener.onAutoWordKeyboardChanged and logs it with event id "119". The return button
 * closes the sub-page through MenuWindowListener.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.menufloatwindow.MenuWindowListener;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener;

public class SmartKeyboardView extends LinearLayout implements View.OnClickListener {

	private final MenuWindowListener menuListener;
	private final Context context;
	private Switch switchView;
	private SettingMenuListener settingMenuListener;
	private String from;

	public SmartKeyboardView(Context context, MenuWindowListener listener) {
		super(context);
		this.context = context;
		this.menuListener = listener;
		initViews();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_return) {
			menuListener.onSubPageClose();
		}
	}

	/**
	 * The setChecked here does not reach the listener, because the change callback ignores changes
	 * the user is not pressing. The page can therefore be refreshed before a listener is set.
	 */
	public void setFrom(String from) {
		this.from = from;
		boolean isOpen = SPController.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard", true);
		switchView.setChecked(isOpen);
	}

	public void setOnSettingMenuListener(SettingMenuListener listener){
		this.settingMenuListener = listener;
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.dl_menu_view_smartkeyboard, this, true);
		final View btnReturn = findViewById(R.id.btn_return);
		switchView = (Switch) findViewById(R.id.dl_switch);
		btnReturn.setOnClickListener(this);
		switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!buttonView.isPressed()){//代码触发，舍弃
					return;
				}
				// The listener is called without a null check, so it must be set before the user
				// can toggle. Nothing is stored by this view itself.
				settingMenuListener.onAutoWordKeyboardChanged(isChecked);
				TrackUtil.trackControlPannel(from, isChecked ? getResources().getString(R.string.dl_menu_statistics_open) : getResources().getString(R.string.dl_menu_statistics_close), "119");
			}
		});
	}
}
