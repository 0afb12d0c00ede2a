/*
 * Shows the full-screen stretch switch for the video and applies changes the user makes. During
 * construction it decides once, from the system display size, whether the screen is other than
 * 16:9, and stretching can only be turned on in that case. setFrom syncs the switch from the
 * stored preference. A user toggle notifies the setting listener, stores the choice and sends a
 * tracking event.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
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
import com.lornelia.gamestream.core.widget.tip.ToastHelper;

/**
 * 全屏模式菜单
 */
public class StretchVideoView extends LinearLayout implements View.OnClickListener {

    private final Context context;
    private SettingMenuListener settingMenuListener;
    private final MenuWindowListener menuListener;
    private Switch stretchSwitch;
    private String from;
    /**
     * Set once in initView; true when the display ratio differs from 16:9.
     */
    private boolean isFullScreen;

    public StretchVideoView(Context context, MenuWindowListener menuListener) {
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
        }
    }

    public void setFrom(String from) {
        this.from = from;
        boolean isEnableStretch = SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false);
        // The switch shows on only when both the preference and the screen allow it; a stored true
        // on a 16:9 screen shows off without changing the preference.
        stretchSwitch.setChecked(isEnableStretch && isFullScreen);
    }

    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.settingMenuListener = listener;
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_fullscreendisplay, this, true);

        View btnReturn = findViewById(R.id.btn_return);
        stretchSwitch = findViewById(R.id.dl_switch);
        Resources resources = Resources.getSystem();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Rect winSize = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
        // Width over height in float. For example, 2340x1080 gives about 2.17, so the flag is
        // true, while 1920x1080 gives the same float as 16f/9, so the flag is false.
        double winRatio = winSize.width()*1.0f/winSize.height();
        isFullScreen = winRatio != 16f/9;
        //返回按钮
        btnReturn.setOnClickListener(this);
        //去黑边开关
        stretchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // isPressed filters out programmatic setChecked calls such as the sync in setFrom,
                // so those calls do not save or track anything.
                if (!buttonView.isPressed())
                    return;//非手动按压不会触发开启去黑边
                // On a 16:9 screen the switch is pushed back off, and nothing is stored or
                // reported.
                if(!isFullScreen){
                    ToastHelper.getInstance().showToast(getContext(),getResources().getString(R.string.dl_menu_already_full_screen));
                    buttonView.setChecked(false);
                    return;
                }
                // settingMenuListener is used without a null check, so it must be set before the
                // user can toggle on a non-16:9 screen.
                settingMenuListener.onFullScreenChanged(isChecked);
                SPController.getInstance().setBooleanValue("key_enabel_stretch_video", isChecked);
                TrackUtil.trackControlPannel(from, isChecked?getResources().getString(R.string.dl_menu_statistics_open):getResources().getString(R.string.dl_menu_statistics_close), "115");
            }
        });
    }
}
