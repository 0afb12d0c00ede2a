/*
 * Shows a small floating readout of this app's network throughput and latency, refreshed every two
 * seconds while attached to a window. initViews must be called first: it builds the two text rows,
 * decodes the background bitmaps and takes the first traffic baseline. Once attached, a Timer
 * posts updateTrafficStats to the UI thread, which computes bytes per second from the TrafficStats
 * delta, shows it and then posts a background and delay refresh. The background is chosen from
 * pressed or transparent, normal or warning, and HEVC or non-HEVC variants, driven by a 10 s
 * countdown, a flash counter and the last reported delay.
 */
package com.lornelia.gamestream.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.TrafficStats;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Vertical LinearLayout holding a speed row and a delay row, each a right-aligned value TextView
 * followed by a left-aligned unit TextView.
 */
public class NetworkSpeedView extends LinearLayout {

    /**
     * Static, so it is shared by every instance; it is held only while a background refresh is
     * being posted.
     */
    private static final Object sLock = new Object();
    private TextView speedValueView;

    private TextView delayValueView;

    private TextView speedUnitView;

    private TextView delayUnitView;

    private boolean hevcSupported;

    private Timer speedTimer;

    /**
     * Combined received plus sent byte count from the previous sample; each tick's speed is
     * measured against it.
     */
    private long lastTrafficBytes;

    private final DecimalFormat speedFormat = new DecimalFormat("0.00");

    private SpeedListener networkInfoListener;

    /**
     * Callback that receives every displayed value, both as a formatted string and as a raw
     * number.
     */
    public interface SpeedListener {
        public void onSpeedChanged(String speedString, int bytePerSecond);

        /**
         * The second argument carries the delay in milliseconds, whatever its name.
         */
        public void onDelayChanged(String delayString, int bytePerSecond);
    }

    public void setOnNetworkInfoListener(SpeedListener listener) {
        networkInfoListener = listener;
    }

    /**
     * Last nonzero delay in milliseconds given to setNetworkDealy; above 100 it switches the
     * background to the warning style and, outside compact layout, turns the delay text red.
     */
    private int networkDelay;

    /**
     * Number of remaining two-second ticks that force the warning background; resetFlashCount sets
     * it to 3, so the warning shows for about 6 s.
     */
    private int flashCount;

    /**
     * Uid whose traffic is counted, or -1 to count traffic for the whole device.
     */
    private int appUid;

    /**
     * True while the 10 s countdown runs; it selects the pressed backgrounds instead of the
     * transparent ones.
     */
    private boolean countingDown;
    private ActiveTimer countdownTimer;

    /**
     * Six background variants, built in initViews and only rebuilt there; onDetachedFromWindow
     * recycles their bitmaps.
     */
    private BitmapDrawable normalDrawable;
    private BitmapDrawable normalPressDrawable;
    private BitmapDrawable normalNewDrawable;
    private BitmapDrawable normalPressNewDrawable;

    private BitmapDrawable warningDrawable;
    private BitmapDrawable warningPressDrawable;

    private boolean compactLayout;

    /**
     * Keeps countingDown true for 10 s after start or restart, with 1 s ticks, then clears it so
     * the background falls back to its transparent form.
     */
    private class ActiveTimer extends CountDownTimer {

        private ActiveTimer(long maxDuration, long timeInterval) {
            super(maxDuration, timeInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countingDown = true;
        }

        @Override
        public void onFinish() {
            countingDown = false;
        }

    }

    /**
     * Choosing the HEVC variant also takes a traffic sample at once, which moves the baseline the
     * next timer tick measures from.
     */
    public void setSupportHevc(boolean supported) {
        hevcSupported = supported;
        updateTrafficStats();
    }

    public NetworkSpeedView(Context context) {
        this(context, null);
    }

    public NetworkSpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkSpeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        speedTimer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on a background thread, so the UI work is posted back to the
                // view's thread.
                post(new Runnable() {

                    @Override
                    public void run() {
                        updateTrafficStats();
                    }

                });
            }

        };
        // First run is immediate, then every 2000 ms; that period is the 2000.0 divisor in
        // updateTrafficStats.
        speedTimer.schedule(task, 0, 2 * 1000);

        // Each attach starts a fresh 10 s pressed-background window.
        countdownTimer = new ActiveTimer(10 * 1000, 1000);
        countdownTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Position is stored as strings under fixed preference keys so a later instance can be
        // placed at the same spot.
        SPController.getInstance().setStringValue("key_network_speedview_position_x",String.valueOf(getX()));
        SPController.getInstance().setStringValue("key_network_speedview_position_y",String.valueOf(getY()));
        if (speedTimer != null) {
            speedTimer.cancel();
            speedTimer = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        // Background is cleared before recycling, so the view is not left drawing a bitmap that is
        // being freed.
        setBackgroundResource(0);

        normalDrawable.setCallback(null);
        normalDrawable.getBitmap().recycle();

        normalPressDrawable.setCallback(null);
        normalPressDrawable.getBitmap().recycle();

        normalNewDrawable.setCallback(null);
        normalNewDrawable.getBitmap().recycle();

        normalPressNewDrawable.setCallback(null);
        normalPressNewDrawable.getBitmap().recycle();

        warningDrawable.setCallback(null);
        warningDrawable.getBitmap().recycle();

        warningPressDrawable.setCallback(null);
        warningPressDrawable.getBitmap().recycle();
    }

    /**
     * Runs once per timer tick on the UI thread: samples traffic, shows the speed, then posts a
     * background and delay refresh.
     */
    private void updateTrafficStats() {
        long totalTraffic = 0;
        if (-1 != appUid) {
            totalTraffic = TrafficStats.getUidRxBytes(appUid) + TrafficStats.getUidTxBytes(appUid);
        } else {
            totalTraffic = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        }

        // The delta covers one 2 s tick, so it is scaled to per second; for example 4,194,304
        // bytes in a tick gives 2,097,152 B/s.
        double speedPerSecond = (totalTraffic - lastTrafficBytes) * 1000 / 2000.0;

        lastTrafficBytes = totalTraffic;

        // A negative delta, such as after the counters go backwards, shows nothing for that tick,
        // but the baseline has still moved.
        if (speedPerSecond >= 0)
            showSpeed(speedPerSecond);
        // While flashes remain, each tick spends one and forces the warning look.
        if (flashCount > 0) {
            flashCount--;
            updateBackground(true);
        } else {
            updateBackground(false);
        }
    }

    public void resetFlashCount() {
        flashCount = 3;
    }

    /**
     * Puts up the pressed background at once; the next tick's refresh may replace it.
     */
    public void restoreBackground() {
        if (normalPressDrawable != null) {
            setBackground(hevcSupported ? normalPressDrawable : normalPressNewDrawable);
        }
    }

    /**
     * Needs the view to be attached, since countdownTimer is null before onAttachedToWindow and
     * after onDetachedFromWindow.
     */
    public void resetActiveCountdown() {
        countingDown = true;
        countdownTimer.cancel();
        countdownTimer.start();

    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * A zero is ignored, so the last nonzero delay stays on screen.
     */
    public synchronized void setNetworkDealy(int delay) {
        if (delay != 0) {
            networkDelay = delay;
        }
    }

    /**
     * Below 1 MiB/s the value is whole KiB, truncated (1,500 B/s shows "1" K/s); from 1 MiB/s up
     * it uses two decimals (1,572,864 B/s shows "1.50" M/s).
     */
    private void showSpeed(double bytePerSecond) {
        if (bytePerSecond >= 1024 * 1024) {
            speedValueView.setText(speedFormat.format(bytePerSecond / (1024 * 1024)));
            speedUnitView.setText("M/s");
        } else {
            speedValueView.setText("" + (int) (bytePerSecond / 1024));
            speedUnitView.setText("K/s");
        }
        if (networkInfoListener != null) {
            networkInfoListener.onSpeedChanged(formatSpeed(bytePerSecond), (int) bytePerSecond);
        }
    }

    /**
     * At 1000 ms and above the delay is given in seconds, so 1500 gives "1.50s" and 250 gives
     * "250ms".
     */
    public String formatDelay(int delay) {
        if (delay >= 1000) {
            return speedFormat.format(delay / 1000.0) + "s";
        }
        return delay + "ms";
    }

    private void showDelay(int delay) {
        if (delay >= 1000) {
            delayValueView.setText(speedFormat.format(delay / 1000.0));
            delayUnitView.setText("s");
        } else {
            delayValueView.setText("" + delay);
            delayUnitView.setText("ms");
        }
        if (networkInfoListener != null) {
            networkInfoListener.onDelayChanged(formatDelay(delay), delay);
        }
    }

    /**
     * Posted to the view's thread so the background, text colors and delay text change together.
     */
    private void updateBackground(final boolean transientStyle) {
        synchronized (sLock) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    if (countingDown) {
                        // A high delay or an active flash wins over the HEVC choice in both the
                        // pressed and the transparent branch.
                        if (networkDelay > 100 || transientStyle) {
                            setBackground(warningPressDrawable);
                        } else {
                            setBackground(hevcSupported ? normalPressDrawable : normalPressNewDrawable);
                        }
                    } else {
                        if (networkDelay > 100 || transientStyle) {
                            setBackground(warningDrawable);
                        } else {
                            setBackground(hevcSupported ? normalDrawable : normalNewDrawable);
                        }
                    }
                    // In compact layout the delay keeps its normal white and grey colors even when
                    // it is high.
                    if (!compactLayout) {
                        delayValueView.setTextColor(networkDelay > 100 ? Color.RED : Color.WHITE);
                        delayUnitView.setTextColor(networkDelay > 100 ? Color.RED : Color.parseColor("#989898"));
                    } else {
                        delayValueView.setTextColor(Color.WHITE);
                        delayUnitView.setTextColor(Color.parseColor("#989898"));
                    }
                    showDelay(networkDelay);
                }
            });
        }
    }

    /**
     * Same thresholds as showSpeed, but with a space before the unit, for the listener.
     */
    private String formatSpeed(double bytePerSecond) {
        String speedString = "";
        if (bytePerSecond >= 1024 * 1024) {
            speedString = speedFormat.format(bytePerSecond / (1024 * 1024)) + " M/s";
        } else {
            speedString = (int) (bytePerSecond / 1024) + " K/s";
        }
        return speedString;
    }

    /**
     * Must run before the view is attached, since the tick and detach code use the views and
     * drawables built here.
     */
    public void initViews(Context context) {
        try {
            appUid = context.getApplicationInfo().uid;
        } catch (Exception e) {
            // With no uid, the device-wide TrafficStats totals are used instead.
            appUid = -1;
        }

        setFocusable(false);
        Bitmap normalTransparentBitmap;
        Bitmap normalPressBitmap;
        Bitmap normalNewTransparentBitmap;
        Bitmap warringTransparentBitmap;
        Bitmap warringPressBitmap;
        Bitmap normalNewPressBitmap;
        // In this mode every normal and warning variant shares one transparent bitmap and one
        // pressed bitmap.
        if (ConstantData.IS_ZSWK) {
            normalNewTransparentBitmap = warringTransparentBitmap = normalTransparentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dl_zswk_float_menu_normal_transparent);
            normalNewPressBitmap = warringPressBitmap = normalPressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dl_zswk_float_menu_normal_press);
        } else {
            normalTransparentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dl_float_menu_normal_transparent);
            normalPressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dl_float_menu_normal_press);
            normalNewTransparentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dl_float_menu_normal_transparent_new);
            normalNewPressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dl_float_menu_normal_press_new);
            warringTransparentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dl_float_menu_warring_transparent);
            warringPressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dl_float_menu_warring_press);
        }
        normalDrawable = new BitmapDrawable(getResources(), normalTransparentBitmap);
        normalPressDrawable = new BitmapDrawable(getResources(), normalPressBitmap);
        normalNewDrawable = new BitmapDrawable(getResources(), normalNewTransparentBitmap);
        normalPressNewDrawable = new BitmapDrawable(getResources(), normalNewPressBitmap);
        warningDrawable = new BitmapDrawable(getResources(), warringTransparentBitmap);
        warningPressDrawable = new BitmapDrawable(getResources(), warringPressBitmap);
        boolean showDelay = SPController.getInstance().getBooleanValue("key_enable_test_network_delay", true);
        LinearLayout.LayoutParams pParam;
        LinearLayout.LayoutParams unitParam;
        // Value and unit split the row by weight, 4:5 normally and 1:1 in compact layout; the same
        // params object is shared by both value views.
        if (!compactLayout) {
            pParam = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 4);
            pParam.setMargins(0, 0, CommonUtils.dp2px(getContext(), 2), 0);
            unitParam = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 5);
        } else {
            pParam = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            pParam.setMargins(0, 0, CommonUtils.dp2px(getContext(), 2), 0);
            unitParam = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        }
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        LinearLayout speedLayout = new LinearLayout(context);
        speedLayout.setOrientation(HORIZONTAL);
        speedLayout.setGravity(Gravity.CENTER_VERTICAL);
        speedUnitView = new TextView(context);

        speedValueView = new TextView(context);
        speedValueView.setMaxLines(1);
        speedValueView.setLayoutParams(pParam);
        speedUnitView.setLayoutParams(unitParam);
        speedLayout.addView(speedValueView);
        speedLayout.addView(speedUnitView);
        LinearLayout delayLayout = new LinearLayout(context);
        delayLayout.setOrientation(HORIZONTAL);
        delayLayout.setGravity(Gravity.CENTER_VERTICAL);
        delayUnitView = new TextView(context);

        delayValueView = new TextView(context);
        delayValueView.setMaxLines(1);
        delayValueView.setLayoutParams(pParam);
        delayUnitView.setLayoutParams(unitParam);
        delayLayout.addView(delayValueView);
        delayLayout.addView(delayUnitView);


        // Traffic sampling, styling and padding are skipped in a layout editor preview.
        if (!isInEditMode()) {
            speedValueView.setTextColor(Color.WHITE);
            speedUnitView.setTextColor(Color.parseColor("#989898"));
            if (-1 != appUid) {
                // Baseline for the first tick; because that tick fires at once on attach, its
                // delta covers whatever passed since this point.
                lastTrafficBytes = TrafficStats.getUidRxBytes(appUid) + TrafficStats.getUidTxBytes(appUid);
            } else {
                lastTrafficBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
            }
            speedValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dp2px(getContext(), 7));
            delayValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dp2px(getContext(), 7));
            speedUnitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dp2px(getContext(), 7));
            delayUnitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dp2px(getContext(), 7));
            int margin = CommonUtils.dp2px(getContext(), 30);
            setPadding(margin, 0, 0, 0);
        }
        speedValueView.setGravity(Gravity.END);
        delayValueView.setGravity(Gravity.END);
        delayUnitView.setGravity(Gravity.START);
        speedUnitView.setGravity(Gravity.START);
        addView(speedLayout);
        addView(delayLayout);
        if (showDelay) {
            delayValueView.setVisibility(VISIBLE);
            delayUnitView.setVisibility(VISIBLE);
        } else {
            delayValueView.setVisibility(GONE);
            delayUnitView.setVisibility(GONE);
        }
        // Posted so it runs after the current UI work and replaces the layout params with a fixed
        // 76×35 or 70×35 dp FrameLayout size.
        post(new Runnable() {
            @Override
            public void run() {
                if (compactLayout) {
                    setLayoutParams(new FrameLayout.LayoutParams(CommonUtils.dp2px(getContext(), 76), CommonUtils.dp2px(getContext(), 35)));
                } else {
                    setLayoutParams(new FrameLayout.LayoutParams(CommonUtils.dp2px(getContext(), 70), CommonUtils.dp2px(getContext(), 35)));
                }
            }
        });
    }
}
