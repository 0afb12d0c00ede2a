/*
 * Lets the user pick one of four stream qualities, which are stored through SPController.
 * selectCurrentQuality checks the radio that matches the stored bitrate grade (0 low to 3 ultra
 * clear), once when the views are set up and again each time showDialog shows the dialog. Any
 * radio that becomes checked stores its level with setQuality and dismisses the dialog. A grade
 * outside 0 to 3 leaves every radio unchecked.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;

public class QualityDialog extends android.support.v7.app.AppCompatDialog implements CompoundButton.OnCheckedChangeListener {

    //region View
    private android.widget.ImageView closeButton;
    private android.widget.RadioButton lowQualityRadio;
    private android.widget.RadioButton normalQualityRadio;
    private android.widget.RadioButton highQualityRadio;
    private android.widget.RadioButton ultraClearRadio;
    //endregion

    //region 方法
    public QualityDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_choose_quality, null);
        setContentView(view);

        bindViews(view);
        setupListeners();
    }

    private void bindViews(View view) {
        // Found through the dialog rather than the inflated view; both lookups work once
        // setContentView has run.
        closeButton = (android.widget.ImageView) findViewById(R.id.iv_close_dialog);
        lowQualityRadio = (android.widget.RadioButton) view.findViewById(R.id.rbtn_low_quality);
        normalQualityRadio = (android.widget.RadioButton) view.findViewById(R.id.rbtn_normal_quality);
        highQualityRadio = (android.widget.RadioButton) view.findViewById(R.id.rbtn_high_quality);
        ultraClearRadio = (android.widget.RadioButton) view.findViewById(R.id.rbtn_ultra_clear_quality);
    }

    private void setupListeners() {
        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QualityDialog.this.dismiss();
                    }
                }
        );

        lowQualityRadio.setOnCheckedChangeListener(this);
        normalQualityRadio.setOnCheckedChangeListener(this);
        highQualityRadio.setOnCheckedChangeListener(this);
        ultraClearRadio.setOnCheckedChangeListener(this);

        // Runs after the listeners are attached, so the check it makes goes through
        // onCheckedChanged.
        selectCurrentQuality();
    }

    public void showDialog() {
        show();
        // Brings the radios back in line with the stored grade on each show. setChecked(true) on a
        // radio that is already checked fires no change.
        selectCurrentQuality();
    }

    private void selectCurrentQuality() {
        int bitrateGrade = SPController.getInstance().getBitrateGrade();

        if (bitrateGrade == 0) {
            lowQualityRadio.setChecked(true);
        } else if (bitrateGrade == 1) {
            normalQualityRadio.setChecked(true);
        } else if (bitrateGrade == 2) {
            highQualityRadio.setChecked(true);
        } else if (bitrateGrade == 3) {
            ultraClearRadio.setChecked(true);
        }
    }
    //endregion

    //region 点击

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Starts at 1, the normal level, so the normal radio and any unknown id store 1. For
            // example, the high radio stores 2.
            int level = 1;
            if (buttonView.getId() == R.id.rbtn_low_quality) {
                level = 0;
            } else if (buttonView.getId() == R.id.rbtn_normal_quality) {
                //普通画质保持默认值1
            } else if (buttonView.getId() == R.id.rbtn_high_quality) {
                level = 2;
            } else if (buttonView.getId() == R.id.rbtn_ultra_clear_quality) {
                level = 3;
            }
            SPController.getInstance().setQuality(level);
            // Every new choice closes the dialog right after it is stored.
            dismiss();
        }
    }
    //endregion
}
