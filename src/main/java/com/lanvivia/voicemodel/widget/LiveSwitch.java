/*
 * A Switch that prepares a grey 8sp Paint and, on every change of its checked state, logs whether
 * it is now checked or unchecked.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.lanvivia.voicemodel.utils.LogUtil;

public class LiveSwitch extends Switch {


    public LiveSwitch(Context context) {
        this(context, null);
    }

    public LiveSwitch(Context context, AttributeSet attrs) {
        // Passing the platform switchStyle attribute keeps the default switch look when no style
        // is given.
        this(context, attrs, android.R.attr.switchStyle);
    }

    public LiveSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The text size of 8sp is converted to pixels with the current display metrics.
        if (paint == null) {
            paint = new Paint();
            paint.setColor(Color.parseColor("#cacaca"));
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    8,
                    getContext().getResources().getDisplayMetrics()));
        }
        // A listener that callers set later will replace this logging listener.
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    LogUtil.d("tester", "选中");
                } else {
                    LogUtil.d("tester", "没选中");
                }
            }
        });
    }

    private Paint paint;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
