/*
 * Lets the user pick hours and minutes on two scrolling wheels and returns the choice as a total
 * in minutes. initData fills the hour wheel with "01" to "11" and the minute wheel with "00" to
 * "59", then stores each wheel's text in selectedHour or selectedMinute whenever its onSelected
 * callback fires. setDefaultTime moves the wheels by index and shows the view; getMinute converts
 * the stored text.
 */
package com.lornelia.gamestream.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lornelia.base.widget.wheelview.ScrollerNumberPicker;
import com.lornelia.gamestream.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动数字选择器
 */
public class NumberScrollPickerView extends LinearLayout {
    private View contentView;
    private ScrollerNumberPicker hourPicker;
    private ScrollerNumberPicker minutePicker;

    List<String> hourData = new ArrayList<>();
    List<String> minuteData = new ArrayList<>();

    /**
     * Stay null until a wheel reports a selection; getMinute treats null as 0.
     */
    private String selectedHour;
    private String selectedMinute;


    public NumberScrollPickerView(Context context) {
        this(context, null);
    }

    public NumberScrollPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberScrollPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentView = inflate(context, R.layout.layout_number_scroll_picker_view, this);
        bindViews(contentView);
        initData();
    }

    private void bindViews(View parent) {
        hourPicker = (ScrollerNumberPicker) parent.findViewById(R.id.snp_hour);
        minutePicker = (ScrollerNumberPicker) parent.findViewById(R.id.snp_minute);
    }

    public void setDefaultTime(int hour, int minute) {
        // The arguments are list indices. hour is accepted only from 0 to 10 and minute only from
        // 0 to 59; otherwise that picker keeps its selection.
        if (hour >= 0 && hour < hourData.size()) {
            // Index 0 is "01", so setDefaultTime(1, 30) selects hour "02" and minute "30".
            hourPicker.setDefault(hour);
        }
        if (minute >= 0 && minute < minuteData.size()) {
            minutePicker.setDefault(minute);
        }
        setVisibility(VISIBLE);
    }

    private void initData() {

        // Eleven entries, 1 to 11, each padded to two digits, so 5 becomes "05".
        for (int i = 1; i < 12; i++) {
            hourData.add(i < 10 ? "0" + String.valueOf(i) : String.valueOf(i));
        }


        // Sixty entries, "00" to "59"; here the index equals the minute value.
        for (int i = 0; i < 60; i++) {
            minuteData.add(i < 10 ? "0" + String.valueOf(i) : String.valueOf(i));
        }

        hourPicker.setData(hourData);
        minutePicker.setData(minuteData);
        hourPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void onSelected(int id, String text) {
                selectedHour = text;
            }

            @Override
            public void onSelecting(int id, String text) {

            }
        });
        minutePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void onSelected(int id, String text) {
                selectedMinute = text;
            }

            @Override
            public void onSelecting(int id, String text) {

            }
        });
        // 设置默认选择的第一个
        hourPicker.setDefault(0);
        minutePicker.setDefault(0);
    }

    public int getMinute() {
        int hour = selectedHour != null ? Integer.parseInt(selectedHour) : 0;
        int minute = selectedMinute != null ? Integer.parseInt(selectedMinute) : 0;
        // Example: hour "02" and minute "30" give 2 * 60 + 30 = 150.
        return hour * 60 + minute;
    }
}
