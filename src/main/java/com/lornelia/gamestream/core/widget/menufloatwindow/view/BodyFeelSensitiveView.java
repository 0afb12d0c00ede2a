/*
 * Shows a slider for motion-control sensitivity inside the floating menu and relays its value. The
 * constructor inflates the layout and wires the slider, so setFrom, which loads the stored
 * sensitivity into the slider, can be called any time after construction. While the user drags,
 * each step is pushed to the setting listener as progress plus one. When the drag ends, the value
 * is stored and tracked once per gesture. The return button hands control back to the menu through
 * onSubPageClose.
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
 * 体感灵敏度界面
 */
public class BodyFeelSensitiveView extends LinearLayout implements View.OnClickListener {

    private final Context context;
    private RulerSeekBar seekBar;
    private final MenuWindowListener menuListener;
    private SettingMenuListener settingMenuListener;
    /**
     * Source label for tracking; it stays null until setFrom runs, so a drag finished before that
     * passes null.
     */
    private String from;

    public BodyFeelSensitiveView(Context context, MenuWindowListener menuListener) {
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
        // The stored sensitivity minus one becomes the progress, e.g. a stored 6 puts the thumb at
        // 5. If the progress actually changes, Android also reports this programmatic change to
        // onProgressChanged, so a listener that is already set hears the value again.
        seekBar.setProgress(SPController.getInstance().getGyroscopeSensitivity() - 1);
    }

    public void setOnSettingMenuListener(SettingMenuListener settingsMenuListener) {
        this.settingMenuListener = settingsMenuListener;
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_bodyfeelsensitive, this, true);

        View btnReturn = findViewById(R.id.btn_return);

        View slowtofast = findViewById(R.id.slowtofast);
        seekBar = (RulerSeekBar) slowtofast.findViewById(R.id.seekbar);
        // Progress runs from 0 to 10, so the listener receives sensitivities from 1 to 11.
        seekBar.setMax(10);
        seekBar.setRulerColor(getResources().getColor(R.color.dl_transparent));

        //返回按钮
        btnReturn.setOnClickListener(this);
        //拖动灵敏度
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (settingMenuListener != null) {
                    // This fires for user and programmatic changes alike, because fromUser is not
                    // checked; for example, progress 4 sends 5.
                    settingMenuListener.onSensorSensitivityChanged(progress + 1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving and tracking run once per drag, not per step. The raw progress is what
                // gets saved (the store keeps it as the sensitivity, progress + 1) and reported here.
                SPController.getInstance().setGyroscopeSensitivity(seekBar.getProgress());
                DLAnalysisAgent.getInstance().AnalysysTrack(seekBar.getContext(), "control_panel_gyro_sensitivity");
                // The tracking label is the progress followed by the gear unit text, e.g. progress
                // 4 gives "4" plus that string.
                TrackUtil.trackControlPannel(from, (seekBar.getProgress() + getResources().getString(R.string.dl_menu_gear)), "118");
            }
        });
    }
}
