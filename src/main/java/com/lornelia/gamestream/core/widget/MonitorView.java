/*
 * Builds a half-transparent horizontal strip of seven text items in a fixed order, with one update
 * method per value. Every update goes through setValue, which writes only while the monitoring
 * flag is set. A new view starts with the flag off, so nothing appears until setMonitoring(true).
 * Switching the flag off does not clear text already shown, and values sent while it is off are
 * lost, not replayed. The strip never hides itself; the close item only calls the listener.
 */
package com.lornelia.gamestream.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 实时监测: a strip over the stream with resolution, frame rate, network speed, delay, packet loss
 * and decode latency. Each update replaces one value; the close item hides the strip through
 * OnMonitorViewCloseListener.
 */
public class MonitorView extends LinearLayout {

    private final TextView resolutionTv;
    private final TextView fpsTv;
    private final TextView speedTv;
    private final TextView delayTv;
    private final TextView packetLossTv;
    private final TextView hwLatencyTv;
    private final TextView closeTv;

    /**
     * Starts false, so updates are dropped until enabled.
     */
    private boolean monitoring;
    private OnMonitorViewCloseListener closeListener;

    public interface OnMonitorViewCloseListener {
        void onClose();
    }

    public MonitorView(Context context) {
        this(context, null);
    }

    public MonitorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Alpha 0x80 is about half opacity over black.
        setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        resolutionTv = addItem();
        fpsTv = addItem();
        speedTv = addItem();
        delayTv = addItem();
        packetLossTv = addItem();
        hwLatencyTv = addItem();
        // Added last, so the close item sits at the right end after the six values.
        closeTv = addItem();
        closeTv.setText("\u00d7");
        closeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    private TextView addItem() {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // 4 dp in pixels; at density 2.0 each side gets 8 px.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void setOnMonitorViewCloseListener(OnMonitorViewCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * While not monitoring the values are kept out of the strip (updates are dropped).
     */
    public void setMonitoring(boolean monitoring) {
        this.monitoring = monitoring;
    }

    public boolean isMonitoring() {
        return monitoring;
    }

    public void refreshResolution(String resolution) {
        setValue(resolutionTv, resolution);
    }

    public void updateFps(String fps, int value) {
        // "60" shows as "60fps"; null shows as empty.
        setValue(fpsTv, fps == null ? null : fps + "fps");
    }

    /**
     * @param speed          formatted speed text
     * @param bytePerSecond  the raw speed
     */
    public void updateSpeed(String speed, int bytePerSecond) {
        setValue(speedTv, speed);
    }

    public void updateDelay(String delay, int delayMs) {
        setValue(delayTv, delay);
    }

    public void updatePacketLossRate(String packetLossRate, int value) {
        setValue(packetLossTv, packetLossRate);
    }

    public void updateHwLatency(String hwLatency, int value) {
        setValue(hwLatencyTv, hwLatency);
    }

    private void setValue(TextView tv, String text) {
        if (!monitoring) {
            return;
        }
        // A null text clears the item.
        tv.setText(text == null ? "" : text);
    }
}
