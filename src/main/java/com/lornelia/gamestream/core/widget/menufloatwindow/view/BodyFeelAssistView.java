/*
 * Shows three radio options for the sensor mode and reports the chosen mode number to a
 * SettingMenuListener. setFrom re-reads the stored mode and checks the matching button. modeFlag,
 * set by applyModeFlag, decides whether the second and third options report modes 2 and 3 or modes
 * 5 and 6. The settings listener must be set before any mode button is clicked or applyModeFlag is
 * called, since neither checks it for null.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.menufloatwindow.MenuWindowListener;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener;

public class BodyFeelAssistView extends LinearLayout implements View.OnClickListener {

	private final MenuWindowListener menuListener;
	private final Context context;
	private RadioButton mode1Button;
	private RadioButton mode2Button;
	private RadioButton mode3Button;
	/**
	 * "1" makes the second and third options send 2 and 3; any other value makes them send 5 and
	 * 6.
	 */
	private String modeFlag = "1";
	private SettingMenuListener settingMenuListener;
	private String from;

	public BodyFeelAssistView(Context context, MenuWindowListener listener) {
		super(context);
		this.context = context;
		this.menuListener = listener;
		initViews();
	}

	/**
	 * Reads the stored mode with a default of 1, so a missing key checks the first button. Values
	 * other than 1, 2, 3, 5 and 6 leave every button as it was.
	 */
	private void syncModeFromSettings(){
		int mode = SPController.getInstance().getIntValue("key_gyroscope_mode", 1);
		switch (mode){
			case 1:
				mode1Button.setChecked(true);
				break;
			case 2:
			case 5://模式5与模式2选中同一项
				mode2Button.setChecked(true);
				break;
			case 3:
			case 6://模式6与模式3选中同一项
				mode3Button.setChecked(true);
				break;
		}
	}


	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.dl_menu_view_bodyfeelassist, this, true);
		final View btnReturn = this.findViewById(R.id.btn_return);
		final View modeGroup = this.findViewById(R.id.modes);

		mode1Button = (RadioButton) modeGroup.findViewById(R.id.mode1);
		mode2Button = (RadioButton) modeGroup.findViewById(R.id.mode2);
		mode3Button = (RadioButton) modeGroup.findViewById(R.id.mode3);

		btnReturn.setOnClickListener(this);
		mode1Button.setOnClickListener(this);
		mode2Button.setOnClickListener(this);
		mode3Button.setOnClickListener(this);
	}

	/**
	 * Stores the flag for later clicks and re-sends the stored mode (default 1) to the listener;
	 * it does not change which button is checked.
	 */
	public void applyModeFlag(String tag, String flag){
		this.modeFlag = flag;
		int mode = SPController.getInstance().getIntValue("key_gyroscope_mode", 1);
		settingMenuListener.onSensorModeChanged(mode);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_return){
			menuListener.onSubPageClose();
		}else if(id == R.id.mode1){
			settingMenuListener.onSensorModeChanged(1);
			TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_close), "117");
		}else if(id == R.id.mode2){
			// Example: with modeFlag "1" this sends 2 and records a tracking event; with "2" it
			// sends 5 and nothing is tracked.
			if(modeFlag.equals("1")){
				settingMenuListener.onSensorModeChanged(2);
				TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_one), "117");
			}else{
				settingMenuListener.onSensorModeChanged(5);
			}
		}else if(id == R.id.mode3){
			if(modeFlag.equals("1")){
				settingMenuListener.onSensorModeChanged(3);
				TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_two), "117");
			}else{
				settingMenuListener.onSensorModeChanged(6);
			}
		}
	}

	/**
	 * Also refreshes the radio buttons from the stored mode, so the page shows the saved choice
	 * each time this is called.
	 */
	public void setFrom(String from){
		this.from = from;
		syncModeFromSettings();
	}

	public void setOnSettingMenuListener(SettingMenuListener listener){
		this.settingMenuListener = listener;
	}

}
