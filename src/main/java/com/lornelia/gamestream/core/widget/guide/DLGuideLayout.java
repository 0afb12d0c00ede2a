/*
 * A dimmed full-size overlay offers two side-by-side text options, centred, and turns a tap on
 * either into the matching mode constant for the registered listener. The layer stays until its
 * owner removes or hides it; picking an option does not close it.
 */
package com.lornelia.gamestream.core.widget.guide;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

/**
 * 操作模式引导 (ZSWK builds): the user picks MODE_MOUSE or MODE_TOUCH; the mode goes to
 * OnGuideViewListener.
 */
public class DLGuideLayout extends FrameLayout {

    public static final int MODE_MOUSE = 1;
    public static final int MODE_TOUCH = 2;

    private OnGuideViewListener listener;

    public interface OnGuideViewListener {
        void onGuideSelected(int mode);
    }

    public DLGuideLayout(Context context) {
        this(context, null);
    }

    public DLGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 0x99 alpha is 153 of 255, so the stream behind stays visible but darkened.
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        // Being clickable makes the overlay consume touches that miss both options, so they do not
        // reach views underneath.
        setClickable(true);
        LinearLayout options = new LinearLayout(context);
        options.setOrientation(LinearLayout.HORIZONTAL);
        options.addView(createOption(R.string.dl_mouse_mode, MODE_MOUSE));
        options.addView(createOption(R.string.dl_touch_screen_mode, MODE_TOUCH));
        addView(options, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private View createOption(int textRes, final int mode) {
        TextView option = new TextView(getContext());
        option.setText(textRes);
        option.setTextColor(Color.WHITE);
        // 16 dp turned into pixels, with the fraction dropped; for example, density 2.75 gives 44
        // px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        option.setPadding(padding, padding, padding, padding);
        option.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap is silently dropped.
                if (listener != null) {
                    listener.onGuideSelected(mode);
                }
            }
        });
        return option;
    }

    /**
     * One listener only; a later call replaces the earlier one, and null stops delivery.
     */
    public void setOnGuideViewListener(OnGuideViewListener listener) {
        this.listener = listener;
    }
}
