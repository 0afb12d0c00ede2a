/*
 * Sub-page for choosing between touch and mouse pointer mode, with two radio buttons and a gesture
 * tip entry. syncModeSelection reads the current mode from SPController "key_mouse_mode", which
 * defaults to true (mouse). It runs from setFrom and after the gesture tip is shown. Tapping a
 * mode changes the hint text and calls onMouseModeChanged, plus tracking code "103" when an origin
 * is set. This view does not write the preference itself.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.menufloatwindow.MenuWindowListener;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener;

/**
 * 模拟触屏/鼠标
 */
public class PointModeView extends LinearLayout implements View.OnClickListener {


    private final Context context;

    private final MenuWindowListener menuListener;
    private SettingMenuListener settingMenuListener;
    private RadioButton btnTouchMode, btnMouseMode;
    private TextView tvText;
    /**
     * 来源，用于统计
     */
    private  String from;



    public PointModeView(Context context, MenuWindowListener menuListener) {
        super(context);
        this.context = context;
        this.menuListener = menuListener;

        initView();
    }

    /**
     * With nothing stored, the mouse button is checked, because the default is true. Only the
     * matching button is set checked; the other one is not unchecked here.
     */
    private void syncModeSelection() {
        boolean isMouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true);
        if (isMouseMode) {
            btnMouseMode.setChecked(true);
        } else {
            btnTouchMode.setChecked(true);
        }
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_pointmode, this, true);
        View btnReturn = findViewById(R.id.btn_return);

        btnTouchMode = (RadioButton) findViewById(R.id.modes).findViewById(R.id.touch_mode);
        btnMouseMode = (RadioButton) findViewById(R.id.modes).findViewById(R.id.mouse_mode);
        View btnTip = findViewById(R.id.modes).findViewById(R.id.gesture_tip);
        tvText = findViewById(R.id.text);

        btnReturn.setOnClickListener(this);
        btnTouchMode.setOnClickListener(this);
        btnMouseMode.setOnClickListener(this);
        btnTip.setOnClickListener(this);
        tvText.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            menuListener.onSubPageClose();
        } else if (v.getId() == R.id.touch_mode) {
            // The hint text follows the chosen mode: tip1 for touch, tip2 for mouse. The
            // SettingMenuListener decides what the change does.
            tvText.setText(getContext().getString(R.string.dl_menu_point_mode_tip1));
            settingMenuListener.onMouseModeChanged(false);

            // Tracking is skipped for a null or empty origin, but the mode change still goes
            // through.
            if (!TextUtils.isEmpty(from)){
                TrackUtil.trackControlPannel(from,getResources().getString(R.string.dl_menu_touch_mode),"103" );

            }
        } else if (v.getId() == R.id.mouse_mode) {
            tvText.setText(getContext().getString(R.string.dl_menu_point_mode_tip2));
            settingMenuListener.onMouseModeChanged(true);
            if (!TextUtils.isEmpty(from)){
                TrackUtil.trackControlPannel(from,getResources().getString(R.string.dl_menu_mouse_mode),"103" );

            }
        } else if (v.getId() == R.id.gesture_tip) {
            // The stored mode is read again after onShowMouseMode returns, so the radio buttons
            // match the saved value.
            settingMenuListener.onShowMouseMode();
            syncModeSelection();
            if (!TextUtils.isEmpty(from)){
                TrackUtil.trackControlPannel(from,getResources().getString(R.string.dl_menu_gesture_tip),"103" );

            }
        }
    }

    /**
     *
     * @param from  来源，用于统计
     */
    public void setFrom(String from) {
        // Each call also refreshes the radio buttons from storage, so setting the origin when the
        // page opens also restores the selection.
        this.from = from;
        syncModeSelection();
    }

    /**
     * 设置系统菜单回调
     */
    public void setOnSettingMenuListener(SettingMenuListener settingMenuListener) {
        this.settingMenuListener = settingMenuListener;
    }
}
