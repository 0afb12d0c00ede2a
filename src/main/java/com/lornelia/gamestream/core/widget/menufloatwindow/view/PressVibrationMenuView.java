/*
 * Sub page with one switch that turns press vibration on or off. setFrom stores the tracking
 * source and loads the saved state from key_enable_vibrate, which defaults to off. A user toggle
 * goes to onVibrateChanged and is tracked with code 114. This view writes nothing to SPController
 * itself.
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

public class PressVibrationMenuView extends LinearLayout implements View.OnClickListener {
    private final Context context;
    private final MenuWindowListener menuController;
    private Switch vibrateSwitch;
    private SettingMenuListener settingMenuListener;
    /**
     * Tracking source, set by setFrom.
     */
    private String from;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_return) {
            menuController.onSubPageClose();
        }
    }

    public void setFrom(String from) {
        this.from = from;
        // This setChecked call fails the isPressed test in the change handler, so loading the
        // saved state is neither reported nor tracked.
        vibrateSwitch.setChecked(SPController.getInstance().getBooleanValue("key_enable_vibrate", false));
    }

    /**
     * This must be set before the user can toggle the switch, because the change handler calls the
     * listener without a null check.
     */
    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.settingMenuListener = listener;
    }

    public PressVibrationMenuView(Context context, MenuWindowListener controller) {
        super(context);
        this.context = context;
        this.menuController = controller;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_pressvibration, this, true);
        View btnReturn = findViewById(R.id.btn_return);
        vibrateSwitch = findViewById(R.id.dl_switch);

        btnReturn.setOnClickListener(this);
        vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // only react to changes made by the user
                if (!buttonView.isPressed()) {
                    return;
                }
                // Only the new checked state is passed on. The listener decides what to do with
                // it.
                settingMenuListener.onVibrateChanged(isChecked);
                TrackUtil.trackControlPannel(from,  isChecked ? getResources().getString(R.string.dl_menu_statistics_open) : getResources().getString(R.string.dl_menu_statistics_close), "114");
            }
        });
    }

}
