/*
 * Lets the user choose a gyroscope mode, a default angle and a sensitivity level. Each choice is
 * pushed to GyroscopeManager at once and saved through SPController, so the saved values are
 * reapplied the next time the dialog is created. onCreate sets the layout and then calls init,
 * which finds the views, wires the listeners and replays the saved choices into the controls. Both
 * radio groups share one listener, which tells the choices apart by the checked button id. The
 * fourth mode reveals the angle row and changes the top margins; every other mode hides it.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.gyroscope;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.BaseVirtualFuncDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.gyroscope.SelectScaleView;

import java.util.HashMap;
import java.util.Map;

public class SensorDialog extends BaseVirtualFuncDialog implements RadioGroup.OnCheckedChangeListener {

    /**
     * Kept from the constructor because resource lookups in init and showAbsoluteMode, and the
     * analytics call in show, all need it.
     */
    private Context mContext;
    private RadioGroup mModeGroup;
    private RadioGroup	mAngleGroup;
    private RadioButton mModeClose;
    private RadioButton mMode1;
    private RadioButton mMode2;
    private RadioButton mMode3;
    private RadioButton mAngle0;
    private RadioButton mAngle30;
    private RadioButton mAngle45;
    private RadioButton mAngle60;
    private RadioButton mAngle75;
    private TextView	mDefaultAngleTv;
    private LinearLayout mModeLayout;
    private LinearLayout mSensitivityLayout;
    /**
     * These three are the views' own LayoutParams objects, captured once in init; showAbsoluteMode
     * edits them in place and hands them back to their views.
     */
    private LinearLayout.LayoutParams	defaultAngleParams;
    private LinearLayout.LayoutParams modeParams;
    private LinearLayout.LayoutParams sensitivityParams;
    private SelectScaleView	mSensitivityView;

    public SensorDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run after the content layout is set, because findViewById can only find views
        // that belong to the dialog's current content.
        setContentLayout(mContext, R.layout.dl_dialog_sensor);
        init();
    }

    private void init() {
        setTitle(mContext.getString(R.string.dl_sensor_title));
        mModeGroup = findViewById(R.id.dl_dialog_sensor_mode_group);
        mModeClose = findViewById(R.id.dl_dialog_sensor_mode_close);
        mMode1 = findViewById(R.id.dl_dialog_sensor_mode1);
        mMode2 = findViewById(R.id.dl_dialog_sensor_mode2);
        mMode3 = findViewById(R.id.dl_dialog_sensor_mode3);
        mAngleGroup = findViewById(R.id.dl_dialog_sensor_angle_group);
        mAngle0 = findViewById(R.id.dl_dialog_sensor_menu_angle_0);
        mAngle30 = findViewById(R.id.dl_dialog_sensor_menu_angle_30);
        mAngle45 = findViewById(R.id.dl_dialog_sensor_menu_angle_45);
        mAngle60 = findViewById(R.id.dl_dialog_sensor_menu_angle_60);
        mAngle75 = findViewById(R.id.dl_dialog_sensor_menu_angle_75);
        mDefaultAngleTv = findViewById(R.id.dl_dialog_sensor_angle_text);
        mModeLayout = findViewById(R.id.dl_dialog_sensor_mode_layout);
        mSensitivityLayout = findViewById(R.id.dl_dialog_sensor_sensitivity_layout);
        mSensitivityView = findViewById(R.id.dl_dialog_sensor_scale_sensitivity);
        // The listeners are registered before setDefaultMode and setDefaultAngle run, so a
        // setChecked there that changes the selection fires onCheckedChanged. That call re-sends
        // the saved value to GyroscopeManager, writes the same preference again and, for modes 1
        // to 3, logs an analytics event.
        mModeGroup.setOnCheckedChangeListener(this);
        mAngleGroup.setOnCheckedChangeListener(this);
        // These must be read before setDefaultMode, because showAbsoluteMode writes through these
        // fields and would fail on null.
        modeParams = (LinearLayout.LayoutParams)mModeLayout.getLayoutParams();
        sensitivityParams = (LinearLayout.LayoutParams)mSensitivityLayout.getLayoutParams();
        defaultAngleParams = (LinearLayout.LayoutParams)mDefaultAngleTv.getLayoutParams();
        mSensitivityView.setOnScaleSelectionListener(new SelectScaleView.OnScaleSelectionListener() {
            @Override
            public void onScaleSelected(int selectScale) {
                // selectScale is a 0-based index while the saved sensitivity is 1-based, so index
                // 0 is stored as 1 and index 9 as 10.
                GyroscopeManager.getInstance().setSensorSensitivity(selectScale + 1);
                SPController.getInstance().setIntValue("key_gyroscope_sensitivity", selectScale + 1);
            }
        });
        setDefaultMode();
        setDefaultAngle();
        // The scale has ten steps; the saved value is turned back into an index, so the default
        // sensitivity of 6 selects index 5.
        mSensitivityView.setScaleCountAndIndex(10, SPController.getInstance().getIntValue("key_gyroscope_sensitivity", 6) - 1);
    }

    /**
     * Saved mode codes are 1 for closed and 2 to 4 for the buttons mode1 to mode3, with closed as
     * the default. Any other value checks no button and leaves the layout's own visibility and
     * margins.
     */
    private void setDefaultMode() {
        int mode = SPController.getInstance().getIntValue("key_gyroscope_mode", 1);
        if ( mode == 1) {
            showAbsoluteMode(false);
            mModeClose.setChecked(true);
            return;
        }
        if ( mode == 2) {
            showAbsoluteMode(false);
            mMode1.setChecked(true);
            return;
        }

        if ( mode == 3) {
            showAbsoluteMode(false);
            mMode2.setChecked(true);
            return;
        }
        if ( mode == 4) {
            showAbsoluteMode(true);
            mMode3.setChecked(true);
            return;
        }
    }

    /**
     * Only 0, 30, 45, 60 and 75 are matched, with 0 as the default; any other value leaves no
     * angle checked. The angle is restored even while the angle row is hidden.
     */
    private void setDefaultAngle() {
        int	angle = SPController.getInstance().getIntValue("key_gyroscope_default_angle",0);
        if ( angle == 0) {
            mAngle0.setChecked(true);
            return;
        }
        if ( angle == 30) {
            mAngle30.setChecked(true);
            return;
        }
        if ( angle == 45) {
            mAngle45.setChecked(true);
            return;
        }
        if ( angle == 60) {
            mAngle60.setChecked(true);
            return;
        }
        if ( angle == 75) {
            mAngle75.setChecked(true);
            return;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The id is read from whichever group fired, and the ids in the two groups differ, so one
        // chain serves both. A cleared group reports -1, which matches no branch.
        int id = group.getCheckedRadioButtonId();
        if(id == R.id.dl_dialog_sensor_mode1) {
            showAbsoluteMode(false);
            GyroscopeManager.getInstance().setSensorMode(2);
            SPController.getInstance().setIntValue("key_gyroscope_mode", 2);
            Map<String, Object> params = new HashMap<>(1);
            // The analytics value is the mode code minus one: "0" for closed, "1" for mode1 and
            // "2" for mode2. The mode3 branch sends no event.
            params.put("control_panel_gyro", "1");
            DLAnalysisAgent.getInstance().AnalysysTrack(getContext(), "control_panel_gyro", params);
        } else if(id == R.id.dl_dialog_sensor_mode2) {
            showAbsoluteMode(false);
            GyroscopeManager.getInstance().setSensorMode(3);
            SPController.getInstance().setIntValue("key_gyroscope_mode", 3);
            Map<String, Object> params = new HashMap<>(1);
            params.put("control_panel_gyro", "2");
            DLAnalysisAgent.getInstance().AnalysysTrack(getContext(), "control_panel_gyro", params);
        } else if(id == R.id.dl_dialog_sensor_mode3) {
            showAbsoluteMode(true);
            GyroscopeManager.getInstance().setSensorMode(4);
            SPController.getInstance().setIntValue("key_gyroscope_mode", 4);
        } else if (id == R.id.dl_dialog_sensor_mode_close) {
            showAbsoluteMode(false);
            GyroscopeManager.getInstance().setSensorMode(1);
            SPController.getInstance().setIntValue("key_gyroscope_mode", 1);
            Map<String, Object> params = new HashMap<>(1);
            params.put("control_panel_gyro", "0");
            DLAnalysisAgent.getInstance().AnalysysTrack(getContext(), "control_panel_gyro", params);
        } else if (id == R.id.dl_dialog_sensor_menu_angle_0) {
            // The angle is saved in the same degree values that setDefaultAngle compares against,
            // so a restore checks the same button.
            GyroscopeManager.getInstance().setDefautAngle(0);
            SPController.getInstance().setIntValue("key_gyroscope_default_angle", 0);
        } else if (id == R.id.dl_dialog_sensor_menu_angle_30) {
            GyroscopeManager.getInstance().setDefautAngle(30);
            SPController.getInstance().setIntValue("key_gyroscope_default_angle", 30);
        } else if (id == R.id.dl_dialog_sensor_menu_angle_45) {
            GyroscopeManager.getInstance().setDefautAngle(45);
            SPController.getInstance().setIntValue("key_gyroscope_default_angle", 45);
        } else if (id == R.id.dl_dialog_sensor_menu_angle_60) {
            GyroscopeManager.getInstance().setDefautAngle(60);
            SPController.getInstance().setIntValue("key_gyroscope_default_angle", 60);
        } else if (id == R.id.dl_dialog_sensor_menu_angle_75) {
            GyroscopeManager.getInstance().setDefautAngle(75);
            SPController.getInstance().setIntValue("key_gyroscope_default_angle", 75);
        }
    }

    /**
     * Margins are read from dimension resources in pixels on each call. setLayoutParams is called
     * after each edit so the view takes up the new margins. In the hidden branch the angle text's
     * margins are left alone because that view is GONE.
     */
    private void showAbsoluteMode(boolean isAbsoluteMode) {
        if ( isAbsoluteMode) {
            mDefaultAngleTv.setVisibility(View.VISIBLE);
            mAngleGroup.setVisibility(View.VISIBLE);
            modeParams.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.px30),0,0);
            mModeLayout.setLayoutParams(modeParams);
            sensitivityParams.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.px38),0,0);
            mSensitivityLayout.setLayoutParams(sensitivityParams);
            defaultAngleParams.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.px44),0,0);
            mDefaultAngleTv.setLayoutParams(defaultAngleParams);
        } else {
            mDefaultAngleTv.setVisibility(View.GONE);
            mAngleGroup.setVisibility(View.GONE);
            modeParams.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.px70),0,0);
            mModeLayout.setLayoutParams(modeParams);
            sensitivityParams.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.px78),0,0);
            mSensitivityLayout.setLayoutParams(sensitivityParams);
        }
    }

    @Override
    public void show() {
        super.show();
        // UMMobclickAgentOnEvent is reached only when a context was kept from the constructor.
        if(mContext != null) {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mContext, "TLY_rk");
        }
    }
}
