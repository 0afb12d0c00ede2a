/*
 * Lets the user pick one of three watch modes and reports only real changes. checkedMode holds the
 * view id of the current mode; setFrom fills it from the stored mode, and each tap updates it, so
 * tapping the mode already in effect sends nothing. The modes map to the numbers 1, 2 and 3, both
 * when read and when reported.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.Tool;
import com.lornelia.gamestream.core.widget.menufloatwindow.MenuWindowListener;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener;

/**
 * 观看模式界面
 */
public class WatchModeView extends LinearLayout implements View.OnClickListener {
    private final MenuWindowListener menuListener;
    private SettingMenuListener settingMenuListener;
    private RadioButton mode1, mode2, mode3;
    /**
     * Resource ids are never 0, so before setFrom runs, any mode tap counts as a change.
     */
    private int checkedMode = 0;
    private final Context context;

    public WatchModeView(Context context, MenuWindowListener menuListener) {
        super(context);
        this.context = context;
        this.menuListener = menuListener;
        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_return) {//返回
            menuListener.onSubPageClose();

        } else if (id == R.id.mode1) {
            // Example: after syncing to mode 2, tapping mode2 does nothing, while tapping mode3
            // sends 3 and makes mode3 current.
            if (checkedMode != id) {
                checkedMode = id;
                settingMenuListener.onWatchModeChanged(1);
            }
        } else if (id == R.id.mode2) {
            if (checkedMode != id) {
                checkedMode = id;
                settingMenuListener.onWatchModeChanged(2);
            }
        } else if (id == R.id.mode3) {
            if (checkedMode != id) {
                checkedMode = id;
                settingMenuListener.onWatchModeChanged(3);
            }
        }
    }

    public void setFrom(String from) {
        // The from argument is not used; the call only resyncs the buttons with the stored mode.
        syncWatchMode();
    }

    private void syncWatchMode(){
        // Values other than 1, 2 or 3 check no button and keep the previous checkedMode.
        int watchMode = Tool.getWatchMode();
        if (watchMode == 1) {
            mode1.setChecked(true);
            checkedMode = R.id.mode1;
        } else if (watchMode == 2) {
            mode2.setChecked(true);
            checkedMode = R.id.mode2;
        } else if (watchMode == 3) {
            mode3.setChecked(true);
            checkedMode = R.id.mode3;
        }
    }

    public void setOnSettingMenuListener(SettingMenuListener settingsMenuListener) {
        this.settingMenuListener = settingsMenuListener;
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_watchmode, this, true);

        View btnReturn = findViewById(R.id.btn_return);
        View modes = findViewById(R.id.modes);
        mode1 = (RadioButton) modes.findViewById(R.id.mode1);
        mode2 = (RadioButton) modes.findViewById(R.id.mode2);
        mode3 = (RadioButton) modes.findViewById(R.id.mode3);

        //返回按钮
        btnReturn.setOnClickListener(this);
        //观看模式按钮
        mode1.setOnClickListener(this);
        // All three modes share onClick with the return button, which tells them apart by view id.
        mode2.setOnClickListener(this);
        mode3.setOnClickListener(this);


    }
}
