/*
 * Drop-down popup for choosing one of four stream quality grades, stored through SPController. The
 * constructor inflates the layout, binds the four radio buttons, attaches this object as their
 * listener and checks the button for the stored grade. showDropDown re-syncs that check and shows
 * the popup at an anchor. Checking a button saves its grade, reports SPController's bitrate to the
 * QualityListener and dismisses the popup.
 */
package com.lornelia.gamestream.core.ui.quality;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lornelia.base.db.SPController;
import com.lornelia.base.widget.AnchoredPopupWindow;
import com.lornelia.gamestream.core.R;

public class QualityPopupWindow extends AnchoredPopupWindow implements CompoundButton.OnCheckedChangeListener {

    private QualityListener listener;

    private RadioButton lowQualityButton;
    private RadioButton normalQualityButton;
    private RadioButton highQualityButton;
    private RadioButton ultraClearQualityButton;

    public interface QualityListener {
        void onBitrateChanged(int bitrate);
    }

    public QualityPopupWindow(Context context) {
        super();
        // Inflated without a parent, so the size parameters of the layout root are not applied;
        // setListeners sets WRAP_CONTENT instead.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_choose_quality, null);
        setContentView(view);
        bindViews(view);
        setListeners();
    }

    private void bindViews(View view) {
        lowQualityButton = (RadioButton) view.findViewById(R.id.rbtn_low_quality);
        normalQualityButton = (RadioButton) view.findViewById(R.id.rbtn_normal_quality);
        highQualityButton = (RadioButton) view.findViewById(R.id.rbtn_high_quality);
        ultraClearQualityButton = (RadioButton) view.findViewById(R.id.rbtn_ultra_clear_quality);
    }

    private void setListeners() {
        lowQualityButton.setOnCheckedChangeListener(this);
        normalQualityButton.setOnCheckedChangeListener(this);
        highQualityButton.setOnCheckedChangeListener(this);
        ultraClearQualityButton.setOnCheckedChangeListener(this);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        // Runs after the listeners are attached, so the initial check goes through
        // onCheckedChanged and writes the same grade back. No QualityListener can be set during
        // construction, so none is told.
        checkCurrentQuality();
    }


    // Grades: 0 low, 1 normal, 2 high, 3 ultra clear
    private void checkCurrentQuality() {
        // A grade outside 0 to 3 leaves every button as it was.
        int grade = SPController.getInstance().getBitrateGrade();
        if (grade == 0) {
            lowQualityButton.setChecked(true);
        } else if (grade == 1) {
            normalQualityButton.setChecked(true);
        } else if (grade == 2) {
            highQualityButton.setChecked(true);
        } else if (grade == 3) {
            ultraClearQualityButton.setChecked(true);
        }
    }

    public void showDropDown(View anchor) {
        // If the stored grade changed elsewhere, checking its button here fires onCheckedChanged
        // before the popup is shown, and that handler saves and reports the grade.
        checkCurrentQuality();
        super.showAtAnchor(anchor, 1, 0);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a newly checked button acts; calls for unchecking are ignored.
        if (isChecked) {
            int clickedId = buttonView.getId();
            // Falls back to grade 1 if the button id matches none of the four.
            int grade = 1;
            if (clickedId == R.id.rbtn_low_quality) {
                grade = 0;
            } else if (clickedId == R.id.rbtn_normal_quality) {
                grade = 1;
            } else if (clickedId == R.id.rbtn_high_quality) {
                grade = 2;
            } else if (clickedId == R.id.rbtn_ultra_clear_quality) {
                grade = 3;
            }
            SPController.getInstance().setQuality(grade);

            if (listener != null) {
                // The bitrate is read back after the grade is saved, so SPController decides which
                // bitrate a grade maps to.
                listener.onBitrateChanged(SPController.getInstance().getBitrate());
            }
            dismiss();
        }
    }

    public void  setQualityListener(QualityListener listener) {
        this.listener = listener;
    }


}
