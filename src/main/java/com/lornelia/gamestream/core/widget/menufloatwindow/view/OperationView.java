/*
 * Second-level operation menu with six items. The game and text keyboard items call the
 * SettingMenuListener and log tracking codes "100" and "101". The other four items, pointer mode,
 * touch left/right, mouse speed and press vibration, pass straight to the matching
 * MenuWindowListener callback with no tracking.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.menufloatwindow.MenuWindowListener;
import com.lornelia.gamestream.core.widget.menufloatwindow.SimpleItemView;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener;

/**
 * 操作二级菜单
 */
public class OperationView extends LinearLayout implements View.OnClickListener {
    private final Context context;
    private final MenuWindowListener menuListener;

    private SettingMenuListener settingMenuListener;
    public OperationView(Context context, MenuWindowListener menuListener) {
        super(context);
        this.context = context;
        this.menuListener = menuListener;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_operation, this, true);
      // Each item is cast to SimpleItemView and held as a RelativeLayout, which compiles because
      // SimpleItemView extends RelativeLayout. The cast fails at runtime if the layout holds
      // another view type under these ids.
      RelativeLayout gameKeyboard= (SimpleItemView)findViewById(R.id.game_keyboard);
        RelativeLayout textKeyboard= (SimpleItemView)findViewById(R.id.text_keyboard);
        RelativeLayout pointMode= (SimpleItemView)findViewById(R.id.point_mode);
        RelativeLayout touchLeftright= (SimpleItemView)findViewById(R.id.touch_leftright);
        RelativeLayout mouseSpeed= (SimpleItemView)findViewById(R.id.mouse_speed);
        RelativeLayout pressVibration= (SimpleItemView)findViewById(R.id.press_vibration);
        gameKeyboard.setOnClickListener(this);
        textKeyboard.setOnClickListener(this);
        pointMode.setOnClickListener(this);
        touchLeftright.setOnClickListener(this);
        mouseSpeed.setOnClickListener(this);
        pressVibration.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The keyboard branches use settingMenuListener without a check, so
        // setOnSettingMenuListener must come first. The other four branches need only the
        // menuListener from the constructor.
        if (v.getId() == R.id.game_keyboard) {

            /**
             * 游戏键盘
             */
            settingMenuListener.onShowKeyboard();
            // The tracking label is the operation menu title, and the detail is left empty.
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_operation),"","100");
        } else if (v.getId() == R.id.text_keyboard) {
            settingMenuListener.onShowWordKeyboard();
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_operation),"","101");

        } else if (v.getId() == R.id.point_mode) {
            // 切换鼠标模式
            menuListener.onPointModeClick();
        } else if (v.getId() == R.id.touch_leftright) {
            // 切换触屏左右手
            menuListener.onTouchLeftRightClick();
        } else if (v.getId() == R.id.mouse_speed) {
            // 鼠标速度
            menuListener.onMouseSpeedClick();
        } else if (v.getId() == R.id.press_vibration) {
            // 震动按压
            menuListener.onPressVibrationClick();
        }
    }

    public void setOnSettingMenuListener(SettingMenuListener settingMenuListener) {
        this.settingMenuListener = settingMenuListener;
    }
}
