/*
 * Sub-page with a slider for mouse speed, from 0 to 10. setFrom restores the saved index from
 * SPController, with 5 as the default. Each progress change is stored through setMouseSpeed and
 * reported to the SettingMenuListener when one is set. Releasing the thumb sends two analytics
 * events, one of them with the level and code "105".
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lornelia.base.db.SPController;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.menufloatwindow.MenuWindowListener;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.RulerSeekBar;

/**
 * 鼠标速度
 */
public class MouseSpeedView extends LinearLayout implements View.OnClickListener {


    private  final Context context;

    private  final MenuWindowListener menuListener;
    private SettingMenuListener settingMenuListener;

    private RulerSeekBar speedBar;
    /**
     * 来源，用于统计
     */
    private  String from;



    public MouseSpeedView(Context context, MenuWindowListener menuListener) {
        super(context);
        this.context = context;

        this.menuListener = menuListener;

        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            menuListener.onSubPageClose();
        }
    }

    /**
     *
     * @param from  来源，用于统计
     */
    public void setFrom(String from) {
        this.from = from;
        // The slider position is restored only here, not in the constructor. With no stored value
        // the bar starts at 5, the middle of 0 to 10.
        int speed = SPController.getInstance().getIntValue("key_mouse_speed_index", 5);
        speedBar.setProgress(speed);
    }

    /**
     * 设置系统菜单回调
     */
    public void setOnSettingMenuListener(SettingMenuListener settingMenuListener) {
        this.settingMenuListener = settingMenuListener;
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_mousespeed, this, true);
        View btnReturn = findViewById(R.id.btn_return);
        speedBar = (RulerSeekBar) findViewById(R.id.slowtofast).findViewById(R.id.seekbar);
        // A max of 10 gives eleven positions, 0 through 10.
        speedBar.setMax(10);
        speedBar.setRulerColor(getResources().getColor(R.color.dl_transparent));

        btnReturn.setOnClickListener(this);
        speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so the setProgress in setFrom also stores the value and
                // notifies the listener whenever it moves the bar.
                SPController.getInstance().setMouseSpeed(progress);
                // The listener may still be unset when setFrom restores the value, so it is
                // checked here.
                if (settingMenuListener != null){
                    settingMenuListener.onMouseSpeedChanged();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent only on release, so one drag produces one pair of events. The tracking
                // label is the level followed by the gear string; position 7 gives "7" and then
                // that text.
                DLAnalysisAgent.getInstance().AnalysysTrack(seekBar.getContext(), "control_panel_mouse_speed");
                TrackUtil.trackControlPannel(from,seekBar.getProgress()+getResources().getString(R.string.dl_menu_gear),"105");
            }
        });
    }
}
