/*
 * Lists picture settings in the floating menu and forwards each tap to the menu window. Four rows
 * (quality, full-screen stretch, frame scale and watch mode) are bound in initView and share
 * onClick. onClick maps the view id to one MenuWindowListener call, and what follows is up to that
 * listener.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.menufloatwindow.MenuWindowListener;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener;

/**
 * 画面菜单界面
 */
public class FrameMenuView extends LinearLayout implements View.OnClickListener {

    private final Context context;
    /**
     * Required at construction and used on every row tap, so a null listener throws on the first
     * click.
     */
    private final MenuWindowListener menuListener;

    public FrameMenuView(Context context, MenuWindowListener menuListener) {
        super(context);
        this.context = context;
        this.menuListener = menuListener;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_frame, this, true);

        RelativeLayout picturequality_selection = findViewById(R.id.picturequality_selection);
        RelativeLayout fullscreen_display = findViewById(R.id.fullscreen_display);
        RelativeLayout frame_scale = findViewById(R.id.frame_scale);
        View picturequality_watch_mode = findViewById(R.id.picturequality_watch_mode);

        picturequality_selection.setOnClickListener(this);
        fullscreen_display.setOnClickListener(this);
        frame_scale.setOnClickListener(this);
        picturequality_watch_mode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the four bound ids reach here, and each calls a different listener method; for
        // example, the full-screen row calls onStretchVideoClick.
        int id = v.getId();
        if (id == R.id.picturequality_selection) {
            menuListener.onPictureQualityClick();

        } else if (id == R.id.fullscreen_display) {
            menuListener.onStretchVideoClick();

        } else if (id == R.id.frame_scale) {
            menuListener.onFrameScaleClick();

        } else if (id == R.id.picturequality_watch_mode) {
            menuListener.onWatchModeClick();

        }
    }


    public void setOnSettingMenuListener(SettingMenuListener listener) {
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

}
