/*
 * Sub page with one switch for the real-time monitor. setFrom stores the tracking source and loads
 * the saved state from the key_enabel_reel_time_monitoring preference. User toggles go to
 * onMonitorChanged and are tracked with code 107, and the view itself never writes the preference.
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

public class RealtimeMonitorMenuView extends LinearLayout implements View.OnClickListener {
    private final Context context;
    private final MenuWindowListener menuController;
    private Switch monitorSwitch;
    private SettingMenuListener settingMenuListener;
    private String from;

    public RealtimeMonitorMenuView(Context context, MenuWindowListener controller) {
        super(context);
        this.context = context;
        this.menuController = controller;
        initView();
    }

    private void initView(){
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_realtimemonitor, this, true);
        View btnReturn = findViewById(R.id.btn_return);
        monitorSwitch = findViewById(R.id.dl_switch);

        btnReturn.setOnClickListener(this);
        monitorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // only react to changes made by the user
                if (!buttonView.isPressed()) {
                    return;
                }
                // Changes made in code, such as the one in refreshSwitch, fail the isPressed test
                // above, so they are neither reported nor tracked.
                settingMenuListener.onMonitorChanged(isChecked);
                TrackUtil.trackControlPannel(from,  isChecked ? getResources().getString(R.string.dl_menu_statistics_open) : getResources().getString(R.string.dl_menu_statistics_close), "107");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_return) {
            // Return closes only this sub page.
            menuController.onSubPageClose();
        }
    }

    public void setFrom(String from) {
        this.from = from;
        refreshSwitch();
    }

    /**
     * This must be set before the user toggles the switch, as the change handler calls the
     * listener without a null check.
     */
    public void setOnSettingMenuListener(SettingMenuListener listener){
        this.settingMenuListener = listener;
    }

    /**
     * The switch is off when the preference has never been saved.
     */
    private void refreshSwitch(){
        monitorSwitch.setChecked(SPController.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false));
    }
}
