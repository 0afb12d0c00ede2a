/*
 * Shows one switch for audio recording. setFrom loads the stored value (default off), and a user
 * toggle sends the state and the switch itself to SettingMenuListener.onAudioRecordChanged,
 * logging event id "120". The view registers on the EventBus at construction. When a
 * HaveRecordAudioPerimission event arrives on the main thread, it forwards the permission result
 * the same way. unregisterEventBus must be called when the view is discarded, or the bus keeps a
 * reference to it.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.lornelia.base.db.SPController;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.menufloatwindow.MenuWindowListener;
import com.lornelia.gamestream.core.widget.menufloatwindow.bean.HaveRecordAudioPerimission;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener;

public class VoiceBlackView extends LinearLayout implements View.OnClickListener {

	private final MenuWindowListener menuListener;
	private final Context context;
	private Switch switchView;
	private SettingMenuListener settingMenuListener;
	private String from;

	public VoiceBlackView(Context context, MenuWindowListener listener) {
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

	public void setFrom(String from) {
		this.from = from;
		boolean isOpen = SPController.getInstance().getBooleanValue("key_enable_audio_record", false);
		switchView.setChecked(isOpen);
	}

	/**
	 * Only turns the switch off, never on; with permission granted the switch keeps its state. The
	 * change callback's pressed check normally drops this programmatic change, so no listener call
	 * follows.
	 */
	public void setHaveRecordPermission(boolean isHave){
		if(!isHave&& switchView.isChecked()){
			switchView.setChecked(false);
		}
	}

	public void setOnSettingMenuListener(SettingMenuListener listener) {
		this.settingMenuListener = listener;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setRes(HaveRecordAudioPerimission event) {
		// Events that arrive before a listener is set are ignored, not queued.
		if (settingMenuListener == null){
			return;
		}
		if (event.isHaveRecordAudioPerimission()) {
			settingMenuListener.onAudioRecordChanged(true, switchView);
		} else {
			settingMenuListener.onAudioRecordChanged(false, switchView);
		}

	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.dl_menu_view_voiceblack, this, true);
		final View btnReturn = findViewById(R.id.btn_return);
		switchView = (Switch) findViewById(R.id.dl_switch);
		btnReturn.setOnClickListener(this);

		switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!buttonView.isPressed()){//代码触发，舍弃
					return;
				}
				settingMenuListener.onAudioRecordChanged(isChecked, switchView);
				TrackUtil.trackControlPannel(from, isChecked ? getResources().getString(R.string.dl_menu_statistics_open) : getResources().getString(R.string.dl_menu_statistics_close), "120");
			}
		});
		// Registration happens once per instance on the constructor path, so each instance needs
		// exactly one matching unregisterEventBus call.
		EventBus.getDefault().register(this);
	}

	public void unregisterEventBus(){
		EventBus.getDefault().unregister(this);
	}

}
