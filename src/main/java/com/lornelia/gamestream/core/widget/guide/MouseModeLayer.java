/*
 * A dimmed overlay shows a mouse option and a touch-screen option, each a padded white label
 * centred in a horizontal row. A tap is turned into a boolean for the listener: true for mouse,
 * false for touch. The layer does not hide itself, so the owner must remove it once a choice
 * arrives.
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
 * 操作模式选择: a layer over the stream that asks for mouse mode or touch-screen mode. The choice
 * goes to OnMouseModeLayerListener; touches do not reach the stream while the layer shows.
 */
public class MouseModeLayer extends FrameLayout {

    private OnMouseModeLayerListener listener;

    public interface OnMouseModeLayerListener {
        void onMouseModeSelected(boolean isMouseMode);
    }

    public MouseModeLayer(Context context) {
        this(context, null);
    }

    public MouseModeLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x99 (153 of 255) darkens the stream without hiding it.
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        // Clickable, so taps on the dimmed area outside both labels are consumed here.
        setClickable(true);
        LinearLayout options = new LinearLayout(context);
        options.setOrientation(LinearLayout.HORIZONTAL);
        options.addView(createOption(R.string.dl_mouse_mode, true));
        options.addView(createOption(R.string.dl_touch_screen_mode, false));
        addView(options, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private View createOption(int textRes, final boolean mouseMode) {
        TextView option = new TextView(getContext());
        option.setText(textRes);
        option.setTextColor(Color.WHITE);
        // 16 dp in pixels, truncated by the cast; density 1.5 gives 24 px of padding on every
        // side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        option.setPadding(padding, padding, padding, padding);
        option.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before a listener is set does nothing.
                if (listener != null) {
                    listener.onMouseModeSelected(mouseMode);
                }
            }
        });
        return option;
    }

    /**
     * Holds a single listener; setting another replaces it, and null disables the callbacks.
     */
    public void setOnMouseModeLayerListener(OnMouseModeLayerListener listener) {
        this.listener = listener;
    }
}
