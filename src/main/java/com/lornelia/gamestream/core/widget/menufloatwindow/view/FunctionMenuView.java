/*
 * Shows the function list of the floating menu and routes row taps. Most rows call a
 * MenuWindowListener method, but the feedback row calls the SettingMenuListener set through
 * setOnSettingMenuListener instead. The two motion-control rows are shown or hidden together by
 * setBtnBodyFeelAssistVis, which also records the choice for isBodyFeelAssistVisible.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.menufloatwindow.MenuWindowListener;
import com.lornelia.gamestream.core.widget.menufloatwindow.SimpleItemView;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener;

/**
 * 功能菜单界面
 */
public class FunctionMenuView extends LinearLayout implements View.OnClickListener {

    private final Context context;
    private final MenuWindowListener menuListener;
    private SettingMenuListener settingMenuListener;
    /**
     * These two rows are kept in fields, unlike the other rows, because setBtnBodyFeelAssistVis
     * toggles them after inflation.
     */
    SimpleItemView bodyFeelAssistView;
    SimpleItemView bodyFeelSensitiveView;
    /**
     * Last value passed to setBtnBodyFeelAssistVis; it is false until that is first called,
     * whatever the layout shows.
     */
    private boolean bodyFeelAssistVisible = false;

    public FunctionMenuView(Context context, MenuWindowListener menuListener) {
        super(context);
        this.context = context;
        this.menuListener = menuListener;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_function, this, true);

        RelativeLayout game_recovery = findViewById(R.id.game_recovery);//游戏恢复
        bodyFeelAssistView = findViewById(R.id.bodyfeel_assist);//体感辅助
        bodyFeelSensitiveView = findViewById(R.id.bodyfeel_sensitive);//体感灵敏度
        RelativeLayout realtime_monitor = findViewById(R.id.realtime_monitor);//实时监控
        RelativeLayout smart_keyboard = findViewById(R.id.smart_keyboard);//智能键盘
        RelativeLayout voice_black = findViewById(R.id.voice_black);
        RelativeLayout share = findViewById(R.id.share);//一键分享
        RelativeLayout feedback_question = findViewById(R.id.feedback_question);//问题反馈

        game_recovery.setOnClickListener(this);
        bodyFeelAssistView.setOnClickListener(this);
        bodyFeelSensitiveView.setOnClickListener(this);
        realtime_monitor.setOnClickListener(this);
        smart_keyboard.setOnClickListener(this);
        voice_black.setOnClickListener(this);
        share.setOnClickListener(this);
        feedback_question.setOnClickListener(this);
    }



    public boolean isBodyFeelAssistVisible() {
        // Returns the recorded flag, not the rows' real visibility.
        return bodyFeelAssistVisible;
    }

    @Override
    public void onClick(View v) {
        // Each listed id maps to one callback; ids not listed do nothing.
        int id = v.getId();
        if (id == R.id.game_recovery) {//游戏恢复
            menuListener.onGameRecoveryClick();
        } else if (id == R.id.bodyfeel_assist) {//体感辅助
            menuListener.onBodyFeelAssistClick();
        } else if (id == R.id.bodyfeel_sensitive) {//体感灵敏度
            menuListener.onBodyFeelSensitiveClick();
        } else if (id == R.id.realtime_monitor) {//实时监控
            menuListener.onRealtimeMonitorClick();
        } else if (id == R.id.smart_keyboard) {//智能键盘
            menuListener.onSmartKeyboardClick();
        } else if (id == R.id.voice_black) {
            menuListener.onVoiceBlackClick();
        } else if (id == R.id.share) {//一键分享
            menuListener.onShareClick();
        } else if (id == R.id.feedback_question) {//问题反馈
            // Unlike the other rows, this one goes to the setting listener, so a feedback tap
            // needs setOnSettingMenuListener to have been called first.
            settingMenuListener.onFeedback();
        }
    }

    /**
     * True shows both motion-control rows; false removes both with GONE, so the list closes up.
     */
    public void setBtnBodyFeelAssistVis(boolean vis) {
        bodyFeelAssistVisible = vis;
        if (vis) {
            bodyFeelAssistView.setVisibility(VISIBLE);
            bodyFeelSensitiveView.setVisibility(VISIBLE);
        } else {
            bodyFeelAssistView.setVisibility(GONE);
            bodyFeelSensitiveView.setVisibility(GONE);
        }

    }

    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.settingMenuListener = listener;
    }

}
