/*
 * Sends desktop shortcut commands (window switch, task manager, copy, paste, select all, close)
 * through a SettingMenuListener and logs each one with a fixed event id. The window-switch button
 * acts as a held key: the first press starts it, and windowSwitchHolded stays true until another
 * button or an outside call to releaseWindowSwitch ends it. Callers can read or overwrite that
 * state with the getter and setter.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.menufloatwindow.SimpleItemView;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener;

public class ShortcutKeyView extends LinearLayout implements View.OnClickListener {

	private final Context context;
	private SettingMenuListener settingMenuListener;
	/**
	 * True from the first window-switch click until releaseWindowSwitch runs or the setter clears
	 * it.
	 */
	private boolean windowSwitchHolded = false;

	public ShortcutKeyView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.dl_menu_view_shortcutkey, this, true);
		final RelativeLayout btnWindowSwitch = (SimpleItemView) findViewById(R.id.window_switch);
		final RelativeLayout btnTaskManager = (SimpleItemView) findViewById(R.id.task_manager);
		final RelativeLayout btnCopying = (SimpleItemView) findViewById(R.id.copying);
		final RelativeLayout btnPaste = (SimpleItemView) findViewById(R.id.paste);
		final RelativeLayout btnSelectAll = (SimpleItemView) findViewById(R.id.select_all);
		final RelativeLayout btnClose = (SimpleItemView) findViewById(R.id.close);

		btnWindowSwitch.setOnClickListener(this);
		btnTaskManager.setOnClickListener(this);
		btnCopying.setOnClickListener(this);
		btnPaste.setOnClickListener(this);
		btnSelectAll.setOnClickListener(this);
		btnClose.setOnClickListener(this);
	}

	/**
	 * Acts only when a listener exists and the switch is held, so repeated calls send the release
	 * once. The flag is cleared before the listener call.
	 */
	public void releaseWindowSwitch(){
		if(settingMenuListener!=null && windowSwitchHolded){
			windowSwitchHolded = false;
			settingMenuListener.onSwitchWindow(false, true);
		}
	}


	public boolean getIsWindowSwitchHolded(){
		return windowSwitchHolded;
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.window_switch) {//窗口切换
			// The first click passes false and later clicks pass true, because the flag is set
			// only after the call; three clicks send (false,false), (true,false), (true,false).
			settingMenuListener.onSwitchWindow(windowSwitchHolded, false);
			windowSwitchHolded = true;
			// Tracking uses the shortcut-key label as the source with an empty second argument,
			// unlike the other pages, which pass the value given to setFrom.
			TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_shortcut_key), "", "104");
		} else if (id == R.id.task_manager) {//任务管理器
			// Ends a held window switch before any other shortcut is sent; each of the remaining
			// branches does the same.
			releaseWindowSwitch();
			settingMenuListener.openTaskManager();
			TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_shortcut_key), "", "108");
		} else if (id == R.id.copying) {//复制
			releaseWindowSwitch();
			settingMenuListener.onCopy();
			TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_shortcut_key), "", "109");
		} else if (id == R.id.paste) {//粘贴
			releaseWindowSwitch();
			settingMenuListener.onPaste();
			TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_shortcut_key), "", "110");
		} else if (id == R.id.select_all) {//全选
			releaseWindowSwitch();
			settingMenuListener.onSelectAll();
			TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_shortcut_key), "", "111");
		} else if (id == R.id.close) {//关闭
			releaseWindowSwitch();
			settingMenuListener.onCloseWindow();
			TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_shortcut_key), "", "112");
		}
	}

	public void setIsWindowSwitchHolded(boolean windowSwitchHolded) {
		this.windowSwitchHolded = windowSwitchHolded;
	}

	public void setOnSettingMenuListener(SettingMenuListener listener){
		this.settingMenuListener = listener;
	}

}
