/*
 * Floating network-speed and delay readout, inflated from a layout and styled with drawable
 * resource ids that DLImageLoader loads into a background ImageView. The constructor inflates the
 * child views and then loads the resource ids and the preference that shows or hides the delay.
 * While attached, a Timer posts updateTrafficStats every 2 s; the first tick after each attach
 * only records a traffic baseline, and later ticks show bytes per second and post a background and
 * delay refresh. The background depends on a 10 s countdown, the static sForceDefaultIcon flag, a
 * flash counter and the last delay. An optional looping shine animation is started and stopped on
 * demand and resumed on reattach.
 */
package com.lornelia.gamestream.core.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.TrafficStats;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkSpeedViewNew extends FrameLayout {
    /**
     * Static, so setting it makes every instance use the pressed background family regardless of
     * the countdown.
     */
    public static boolean sForceDefaultIcon;
    private static final Object sLock = new Object();
    private ImageView speedBgView, shineView;
    private TextView speedValueView, speedUnitView, delayValueView, delayUnitView;
    private boolean hevcSupported;
    private Timer speedTimer;
    private long lastTrafficBytes;
    /**
     * False until a sample has been taken since the last attach; while false the tick records
     * traffic but shows no speed.
     */
    private boolean hasTrafficBaseline;
    private final DecimalFormat speedFormat = new DecimalFormat("0.00");
    private SpeedListenerNew networkInfoListener;
    private ActiveTimerNew countdownTimer; // the timer
    private LinearLayout contentLayout; // content layout
    private ObjectAnimator shineAnimator;

    public interface SpeedListenerNew {
        void onSpeedChanged(String speedString, int bytePerSecond);

        void onDelayChanged(String delayString, int bytePerSecond);
    }

    public void setOnNetworkInfoListener(SpeedListenerNew listener) {
        networkInfoListener = listener;
    }

    /**
     * Network the delay
     */
    private int networkDelay;

    private int flashCount;
    /**
     * Application identification
     */
    private int appUid;

    private boolean countingDown;

    private class ActiveTimerNew extends CountDownTimer {

        private ActiveTimerNew(long maxDuration, long timeInterval) {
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

    public void setSupportHevc(boolean supported) {
        hevcSupported = supported;
        updateTrafficStats();
    }

    public NetworkSpeedViewNew(@NonNull Context context) {
        this(context, null);
    }

    public NetworkSpeedViewNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * inflateViews must run before loadConfig, because loadConfig changes the visibility of the
     * delay views it finds.
     */
    public NetworkSpeedViewNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews(context);
        loadConfig(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Cleared so the first tick does not report traffic that built up while the view was
        // detached.
        hasTrafficBaseline = false;
        speedTimer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                post(() -> updateTrafficStats());
            }
        };
        speedTimer.schedule(task, 0, 2 * 1000);

        countdownTimer = new ActiveTimerNew(10 * 1000, 1000);
        countdownTimer.start();

        // Resumes the shine only if it was showing when the view was detached.
        if (shineAnimator != null && shineView.getVisibility() == View.VISIBLE) {
            shineAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SPController.getInstance().setStringValue("key_network_speedview_position_x", String.valueOf(getX()));
        SPController.getInstance().setStringValue("key_network_speedview_position_y", String.valueOf(getY()));
        if (speedTimer != null) {
            speedTimer.cancel();
            speedTimer = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        if (shineAnimator != null) {
            shineAnimator.cancel();
        }

        // Only the content layout's background is cleared; the loaded image in the background
        // ImageView is kept.
        contentLayout.setBackgroundResource(0); // remove the background
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Zero is ignored, so the previous delay keeps showing.
     */
    public synchronized void setNetworkDealy(int delay) {
        if (delay != 0) {
            networkDelay = delay;
        }
    }

    /**
     * Background drawable ids; -1 means not loaded yet, and loadConfig fills all of them during
     * construction.
     */
    private int normalResId;

    private int normalPressResId = -1;

    private int normalNewResId = -1;

    private int normalPressNewResId = -1;

    private int warningResId = -1;

    private int warningPressResId = -1;


    private void updateTrafficStats() {

        long totalTraffic = 0;
        if (-1 != appUid) {
            totalTraffic = TrafficStats.getUidRxBytes(appUid) + TrafficStats.getUidTxBytes(appUid);
        } else {
            totalTraffic = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        }

        // With a baseline, a 2 s delta of 3,000,000 bytes gives 1,500,000 B/s, shown as "1.43"
        // M/s; without one, -1 skips the display below.
        double speedPerSecond = hasTrafficBaseline ? (totalTraffic - lastTrafficBytes) * 1000 / 2000.0 : -1;
        lastTrafficBytes = totalTraffic;
        hasTrafficBaseline = true;

        if (speedPerSecond >= 0)
            showSpeed(speedPerSecond);
        if (flashCount > 0) {
            flashCount--;
            scheduleBackgroundUpdate(true);
        } else {
            scheduleBackgroundUpdate(false);
        }
    }

    public void resetFlashCount() {
        flashCount = 3;
    }

    /**
     * Shows the pressed background icon once the icons are loaded
     */
    public void updateSpeedIcon() {
        // Uses the HEVC or non-HEVC pressed icon; the next tick's refresh may replace it.
        if (-1 != normalPressResId) {
            DLImageLoader.getInstance().displayImage(speedBgView, hevcSupported ? normalPressResId : normalPressNewResId);
        }
    }
    @SuppressLint("ResourceType")
    public void startShineAnimation() {
        shineView.setVisibility(View.VISIBLE);
        DLImageLoader.getInstance().displayImage(shineView, R.drawable.dl_netspeed_view_shine);
        shineView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (shineAnimator == null) {
            // Steps the shine image's level from 1 to 30 once per second, looping, and is created
            // once and reused by later calls and reattach.
            shineAnimator = ObjectAnimator.ofInt(shineView, "imageLevel", 1, 30);
            shineAnimator.setRepeatCount(ObjectAnimator.INFINITE); // repeat forever
            shineAnimator.setInterpolator(new LinearInterpolator()); // constant speed
            shineAnimator.setRepeatMode(ObjectAnimator.RESTART); // restart
            shineAnimator.setDuration(1000);
        }
        shineAnimator.start();
    }


    /**
     * Only valid while attached, as countdownTimer is null otherwise.
     */
    public void resetActiveCountdown() {
        countingDown = true;
        countdownTimer.cancel();
        countdownTimer.start();
    }

    private void showSpeed(double bytePerSecond) {
        if (bytePerSecond >= 1024 * 1024) {
            speedValueView.setText(speedFormat.format(bytePerSecond / (1024 * 1024)));
            speedUnitView.setText(" M/s");
        } else {
            speedValueView.setText("" + (int) (bytePerSecond / 1024));
            speedUnitView.setText(" K/s");
        }
        if (networkInfoListener != null) {
            networkInfoListener.onSpeedChanged(formatSpeed(bytePerSecond), (int) bytePerSecond);
        }
    }

    /**
     * Formats the delay with its unit
     */
    public String formatDelay(int delay) {
        // The unit strings carry padding spaces; for example 1500 gives "1.50 s    " and 250 gives
        // "250 ms ".
        if (delay >= 1000) {
            return speedFormat.format(delay / 1000.0) + " s    ";
        }
        return delay + " ms ";
    }

    private void showDelay(int delay) {
        if (delay >= 1000) {
            delayValueView.setText(speedFormat.format(delay / 1000.0));
            delayUnitView.setText(" s    ");
        } else {
            delayValueView.setText("" + delay);
            delayUnitView.setText(" ms ");
        }
        if (networkInfoListener != null) {
            networkInfoListener.onDelayChanged(formatDelay(delay), delay);
        }
    }

    /**
     * The UI work is posted under the shared static lock; the actual update runs later on the
     * view's thread.
     */
    private void scheduleBackgroundUpdate(final boolean transientStyle) {
        synchronized (sLock) {
            this.post(() -> updateBackground(transientStyle));
        }
    }

    private void updateBackground(final boolean transientStyle) {
        // Either an active countdown or the forced flag picks the pressed icons; a delay above 100
        // ms or a flash then picks the warning icon.
        if (countingDown || sForceDefaultIcon) {
            if (networkDelay > 100 || transientStyle) {
                DLImageLoader.getInstance().displayImage(speedBgView, warningPressResId);
            } else {
                DLImageLoader.getInstance().displayImage(speedBgView, hevcSupported ? normalPressResId : normalPressNewResId);
            }
        } else {
            if (networkDelay > 100 || transientStyle) {
                DLImageLoader.getInstance().displayImage(speedBgView, warningResId);
            } else {
                DLImageLoader.getInstance().displayImage(speedBgView, hevcSupported ? normalResId : normalNewResId);
            }
        }
        // In ZSWK mode the delay text stays white and grey even when the delay is high.
        if (!ConstantData.IS_ZSWK) {
            delayValueView.setTextColor(networkDelay > 100 ? Color.RED : Color.WHITE);
            delayUnitView.setTextColor(networkDelay > 100 ? Color.RED : Color.parseColor("#989898"));
        } else {
            delayValueView.setTextColor(Color.WHITE);
            delayUnitView.setTextColor(Color.parseColor("#989898"));
        }
        showDelay(networkDelay);
    }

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
     * Public, so it can run again to reread the delay-visibility preference; without a uid,
     * device-wide traffic is counted.
     */
    public void loadConfig(Context context) {
        try {
            appUid = context.getApplicationInfo().uid;
        } catch (Exception e) {
            appUid = -1;
        }

        setFocusable(false);

        // ZSWK mode uses one transparent and one pressed drawable for every state.
        if (ConstantData.IS_ZSWK) {
            warningResId = normalNewResId = normalResId = R.drawable.dl_zswk_float_menu_normal_transparent;
            normalPressNewResId = normalPressResId = warningPressResId = R.drawable.dl_zswk_float_menu_normal_press;

        } else {
            normalResId = R.drawable.dl_float_menu_normal_transparent;
            normalPressResId = R.drawable.dl_float_menu_normal_press;
            normalNewResId = R.drawable.dl_float_menu_normal_transparent_new;
            normalPressNewResId = R.drawable.dl_float_menu_normal_press_new;
            warningResId = R.drawable.dl_float_menu_warring_transparent;
            warningPressResId = R.drawable.dl_float_menu_warring_press;
        }
        boolean showDelay = SPController.getInstance().getBooleanValue("key_enable_test_network_delay", true);
        if (showDelay) {
            delayValueView.setVisibility(View.VISIBLE);
            delayUnitView.setVisibility(View.VISIBLE);
        } else {
            delayValueView.setVisibility(View.GONE);
            delayUnitView.setVisibility(View.GONE);
        }
    }

    /**
     * Initialize the view
     */
    private void inflateViews(Context context) {
        // Inflated with this view as parent and attached, so the ids below are found among this
        // view's children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dl_network_speed_view, this, true);
        contentLayout = contentView.findViewById(R.id.dl_network_speed_id_layout);
        speedBgView = contentView.findViewById(R.id.img_network_speed_bg);
        shineView = contentView.findViewById(R.id.dl_network_speed_id_shine_bg);
        speedValueView = contentView.findViewById(R.id.dl_network_speed_id_netspeed);
        speedUnitView = contentView.findViewById(R.id.dl_network_speed_id_netspeed_unit);
        delayValueView = contentView.findViewById(R.id.dl_network_speed_id_netdelay);
        delayUnitView = contentView.findViewById(R.id.dl_network_speed_id_netdelay_unit);
        // The content width becomes 76 dp in ZSWK mode or 70 dp otherwise, and the same params
        // object is given to the background image so both match.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        if (ConstantData.IS_ZSWK) {
            params.width = CommonUtils.dip2px(getContext(), 76);
        } else {
            params.width = CommonUtils.dip2px(getContext(), 70);
        }
        speedBgView.setLayoutParams(params);
    }

    /**
     * Safe to call before the animator exists; it then only hides the shine view.
     */
    public void hideShine() {
        if (shineAnimator != null) {
            shineAnimator.cancel();
        }
        shineView.setVisibility(View.GONE);
    }
}
