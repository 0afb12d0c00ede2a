/*
 * Lets the user pick one of five picture quality grades, 0 to 4, and saves the choice. A click on
 * a radio button saves its grade through setPictrueQui, updates the tip text and sends a tracking
 * event tagged with the source given to setFrom. setFrom also checks the button that matches the
 * saved bitrate grade, so calling it each time the page is shown keeps the checked state current.
 * The return button hands control back to the menu controller.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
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

public class PictureQualityMenuView extends LinearLayout implements View.OnClickListener {
    private final Context context;
    private final MenuWindowListener menuController;
    /**
     * Button for grade 0.
     */
    private RadioButton qualityButtons;
    private RadioButton quality1Button;
    private RadioButton quality2Button;
    private RadioButton quality3Button;
    private RadioButton quality4Button ;
    private TextView tipText;
    private SettingMenuListener settingMenuListener;
    /**
     * Source label passed to every tracking call. It stays null until setFrom runs.
     */
    private String from;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_return) {
            // Return closes only this sub page, through the controller.
            menuController.onSubPageClose();
        } else if (id == R.id.quality_0) {
            tipText.setText(getContext().getString(R.string.dl_menu_picture_quality_low_tip));
            setPictrueQui(0);
            // Each grade branch tracks with its own mode label and the same code 106.
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_low), "106");
        } else if (id == R.id.quality_1) {
            tipText.setText(getContext().getString(R.string.dl_menu_picture_quality_medium_tip));
            setPictrueQui(1);
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_medium), "106");
        } else if (id == R.id.quality_2) {
            tipText.setText(getContext().getString(R.string.dl_menu_picture_quality_high_tip));
            setPictrueQui(2);
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_high), "106");
        } else if (id == R.id.quality_3) {
            tipText.setText(getContext().getString(R.string.dl_menu_picture_quality_superhigh_tip));
            setPictrueQui(3);
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_superhigh), "106");
        } else if (id == R.id.quality_4){
            tipText.setText(getContext().getString(R.string.dl_menu_picture_quality_auto_tip));
            setPictrueQui(4);
            TrackUtil.trackControlPannel(from, getResources().getString(R.string.dl_menu_mode_auto), "106");
        }
    }


    public PictureQualityMenuView(Context context, MenuWindowListener controller) {
        super(context);
        this.context = context;
        this.menuController = controller;
        initViews();
    }

    /**
     * A saved grade outside 0 to 4 leaves the check state as it is.
     */
    private void refreshQualityChecked() {
        int quality = SPController.getInstance().getBitrateGrade();
        if (quality == 0) {
            qualityButtons.setChecked(true);
        } else if (quality == 1) {
            quality1Button.setChecked(true);
        } else if (quality == 2) {
            quality2Button.setChecked(true);
        } else if (quality == 3) {
            quality3Button.setChecked(true);
        } else if (quality == 4) {
            quality4Button.setChecked(true);
        }
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_picturequality, this, true);
        View btnReturn = findViewById(R.id.btn_return);
        qualityButtons = findViewById(R.id.quality_0);
        quality1Button = findViewById(R.id.quality_1);
        quality2Button = findViewById(R.id.quality_2);
        quality3Button = findViewById(R.id.quality_3);
        quality4Button = findViewById(R.id.quality_4);
        tipText = findViewById(R.id.text);

        btnReturn.setOnClickListener(this);
        qualityButtons.setOnClickListener(this);
        quality1Button.setOnClickListener(this);
        quality2Button.setOnClickListener(this);
        quality3Button.setOnClickListener(this);
        quality4Button.setOnClickListener(this);
        tipText.setOnClickListener(this);
    }

    /**
     * Stores the grade and sets the auto quality flag true only for grade 4, so picking any other
     * grade turns auto off. For example, grade 2 saves 2 and false.
     */
    private void setPictrueQui(int quality) {
        SPController.getInstance().setQuality(quality);
        SPController.getInstance().setBooleanValue("key_is_auto_quality", quality == 4);
        if (settingMenuListener != null) {
            // The listener receives the grade just saved. Without a listener, the choice is only
            // stored.
            settingMenuListener.onQualityChanged(quality);
        }
    }

    /**
     * Besides storing the tracking source, this refreshes the checked button from the saved grade.
     */
    public void setFrom(String from) {
        this.from = from;
        refreshQualityChecked();
    }

    /**
     * The listener may be left unset, because setPictrueQui checks for null.
     */
    public void setOnSettingMenuListener(SettingMenuListener listener) {
        settingMenuListener = listener;
    }
}
