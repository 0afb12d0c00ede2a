package com.lornelia.gamestream.core.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.constant.KeyboardConstants;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.FunctionSettingDialog;

/**
 * Settings of the virtual keyboard opened from the keyboard list: the function-setting menu
 * (transparency, body feeling). The mode names the entry to open directly: 1 transparency,
 * 2 body feeling; any other mode leaves the menu showing.
 */
public class SettingsDialog extends FunctionSettingDialog {
    public static final int MODE_MENU = 0;
    public static final int MODE_TRANS = 1;
    public static final int MODE_SENSOR = 2;

    private int mode = MODE_MENU;

    public SettingsDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * @param mode     entry to show
     * @param openNow  open that entry at once (the dialog must be showing)
     */
    public void setMode(int mode, boolean openNow) {
        this.mode = mode;
        KeyboardConstants.settingsMode = mode;
        if (!openNow || !isShowing()) {
            return;
        }
        View entry = null;
        if (mode == MODE_TRANS) {
            entry = findViewById(R.id.dl_keyboard_setting_trans);
        } else if (mode == MODE_SENSOR) {
            entry = findViewById(R.id.dl_keyboard_setting_bodyfeeling);
        }
        if (entry != null) {
            onClick(entry);
        }
    }

    public int getMode() {
        return mode;
    }
}
