package com.lornelia.gamestream.core.ui.gamestream;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.hardware.input.InputManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.lornelia.base.IActivityPresenter;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.games.binding.video.MediaCodecDecoderRenderer;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.NvConnectionListener;
import com.lornelia.games.preferences.PreferenceConfiguration;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnRepairServerListener;
import com.lornelia.gamestream.core.bean.LifeCycleBean;
import com.lornelia.gamestream.core.binding.input.ControllerHandler;
import com.lornelia.gamestream.core.binding.input.EmulateMouseEventListener;
import com.lornelia.gamestream.core.binding.input.capture.InputCaptureManager;
import com.lornelia.gamestream.core.binding.input.capture.InputCaptureProvider;
import com.lornelia.gamestream.core.binding.input.evdev.EvDevListener;
import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.task.GameRepairTask;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.NotchScreenUtil;
import com.lornelia.gamestream.core.widget.settingmenu.OnSettingMenuListener;
import com.lornelia.gamestream.core.widget.streamview.StreamView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.AllScreenUtil;
import com.tormeren.sdk.android.FDGamepad;
import java.util.Timer;
import java.util.TimerTask;

public class GameStreamActPresenter implements IActivityPresenter,
        SurfaceHolder.Callback,
        NvConnectionListener,
        View.OnSystemUiVisibilityChangeListener,
        EvDevListener, EmulateMouseEventListener, ControllerHandler.InputDeviceListener {

    /**
     * Static, so every presenter instance reads and overwrites the same metrics object.
     */
    private static DisplayMetrics mDisplayMetrics = new DisplayMetrics();

    private final GameStreamActivity mActivity;
    private final IGameStreamActView mIView;
    private boolean isQuitting = false;

    private boolean reportedCrash;

    private CountDownTimer mAutoRepairTimer;
    private int mRenderingWidth = 0;
    private int mRenderingHeight = 0;
    // 缩放
    private float mRenderScaleX = 1;
    private float mRenderScaleY = 1;
    private PreferenceConfiguration prefConfig;
    private WifiManager.WifiLock lowLatencyWifiLock;
    private WifiManager.WifiLock highPerWifiLock;
    private GameRepairTask mGameRepairTask;
    private NvConnection conn;
    private ControllerHandler controllerHandler;
    private AudioRecordTask audioRecordTask;
    private Point mPoint = new Point();

    private int mNotchInScreenSize;

    private OnRepairServerListener mRepairServerListener;

    /**
     * 键盘开关状态
     */
    private boolean mIsOfficalkeyboardShowing = false;
    private boolean mIsCustomkeyboardShowing = false;


    private OnSettingMenuListener mListener;

    /**
     * Static so the keyboard state written during teardown outlives this presenter.
     */
    private static boolean mIsOpenExitVirtulKeyboard = false;

    private static int mExitVirtualKeyboardType = 0;

    private int mRenderViewRight;
    private int mRenderViewLeft;
    private int mRenderViewBottom;
    private int mRenderViewTop;

    private Timer mTimer;

    private InputManager inputManager;
    private SharedPreferences tombstonePrefs;
    private InputCaptureProvider mInputCaptureProvider;

    private LifeCycleBean stopCycle = new LifeCycleBean(LifeCycleBean.STOP_CYCLE);
    private FDGamepad mFDGamepad = null;
    public boolean isFDConnected = false;
    private MediaCodecDecoderRenderer decoderRenderer;

    private float prepareDisplayForRendering() {

        Display display = mActivity.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams windowLayoutParams = mActivity.getWindow().getAttributes();
        float displayRefreshRate;

        // Returns the refresh rate the window asked for, not one the display has confirmed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M, we can explicitly set the optimal display mode
            Display.Mode bestMode = display.getMode();
            for (Display.Mode candidate : display.getSupportedModes()) {

                // Only modes below 63 Hz qualify, so 90 or 120 Hz panels stay near 60 Hz; a
                // candidate must also be at least as fast as the current best.
                boolean refreshRateIsBetter = candidate.getRefreshRate() >= bestMode.getRefreshRate() && candidate.getRefreshRate() < 63;
                // Resolution may only grow, and widths of 4096 or more are never chosen.
                boolean screenResIsBetterOrEqual = candidate.getPhysicalWidth() >= bestMode.getPhysicalWidth() && candidate.getPhysicalHeight() >= bestMode.getPhysicalHeight() && candidate.getPhysicalWidth() < 4096;

                GSLog.info("Examining display mode: " + candidate.getPhysicalWidth() + "x" + candidate.getPhysicalHeight() + "x" + candidate.getRefreshRate());

                // Unless the stream is 3840 wide or more, only modes with the current physical
                // resolution are considered, so only the refresh rate changes.
                if ((prefConfig.width >= 3840 || (display.getMode().getPhysicalWidth() == candidate.getPhysicalWidth() && display.getMode().getPhysicalHeight() == candidate.getPhysicalHeight())) && refreshRateIsBetter && screenResIsBetterOrEqual) {
                    bestMode = candidate;
                }
            }

            GSLog.info("Selected display mode: " + bestMode.getPhysicalWidth() + "x" + bestMode.getPhysicalHeight() + "x" + bestMode.getRefreshRate());

            windowLayoutParams.preferredDisplayModeId = bestMode.getModeId();
            displayRefreshRate = bestMode.getRefreshRate();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On L, we can at least request a high refresh rate
            float bestRefreshRate = display.getRefreshRate();
            for (float candiate : display.getSupportedRefreshRates()) {
                GSLog.info("Examining refresh rate: " + candiate);
                // Each accepted candidate overwrites the previous one, so the last accepted rate
                // in list order wins; rates of 63 or more are accepted only when more than 60 fps
                // is configured.
                if (prefConfig.fps > 60 || !(candiate >= 63)) {
                    bestRefreshRate = candiate;
                }
            }
            GSLog.info("Selected refresh rate: " + bestRefreshRate);

            windowLayoutParams.preferredRefreshRate = bestRefreshRate;
            displayRefreshRate = bestRefreshRate;
        } else {
            // On KitKat and earlier, we have to trust that the refresh rate
            // will be sustained for the user's selected value
            displayRefreshRate = display.getRefreshRate();
        }

        // The preferred mode or refresh rate takes effect only once the attributes are written
        // back here.
        mActivity.getWindow().setAttributes(windowLayoutParams);

        // Check whether the stream's aspect ratio matches the display
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Point screenSize = new Point(0, 0);
            display.getSize(screenSize);
            double screenAspectRatio = (double) (screenSize.y) / (double) (screenSize.x);
            double streamAspectRatio = (double) (SPController.getInstance().config.height) / (double) (SPController.getInstance().config.width);
            // This comparison only logs; a 1920x1080 stream on a 1920x1080 screen gives 0.5625 for
            // both ratios.
            if (Math.abs(screenAspectRatio - streamAspectRatio) < 0.001) {
                GSLog.info("Stream has compatible aspect ratio with output display");
            }
        }

        return displayRefreshRate;
    }

    /**
     * Both locks are not reference counted, so repeated acquire calls still need just one release
     * each.
     */
    private void initNetwork() {// 获取WiFi高性能锁，Android Q及以上再获取低延迟锁
        WifiManager wifiMgr = (WifiManager) mActivity.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr != null) {
            highPerWifiLock = wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "GameStream High Perf Lock");
            highPerWifiLock.setReferenceCounted(false);
            highPerWifiLock.acquire();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                lowLatencyWifiLock = wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "GameStream Low Latency Lock");
                lowLatencyWifiLock.setReferenceCounted(false);
                lowLatencyWifiLock.acquire();
            }
        }
    }

    private boolean isDataConnection() {
        ConnectivityManager mgr = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as not metered.
        return mgr != null && mgr.isActiveNetworkMetered();
    }

    private void initWindow() {
        initListener();
        if (Constant.IS_ZSWK) {
            mIView.getSettingMenuZSWK().setOnSettingMenuListener(mListener);
        }
        // Reset on every call so a stale offset never carries over when no cutout width is
        // measured below.
        Constant.LEFT_PATCH = 0;
        if (NotchScreenUtil.isNotchScreenUtilSupport()) {
            if (NotchScreenUtil.hasNotchInScreenAtVivo(mActivity)) {//vivo平台判断是否存在刘海,才能获取刘海高度
                mNotchInScreenSize = NotchScreenUtil.getNotchSizeAtVivo(mActivity);//刘海高度
            } else if (NotchScreenUtil.hasNotchInScreenAtOppo(mActivity)) {
                mNotchInScreenSize = NotchScreenUtil.getNotchSizeAtOppo(mActivity);
            } else if (NotchScreenUtil.hasNotchInScreenAtHuawei(mActivity)) {
                mNotchInScreenSize = NotchScreenUtil.getNotchSizeAtHuawei(mActivity);
            }
        }
        GSLog.info("------mNotchInScreenSize----->  " + mNotchInScreenSize);
        int defalultWidth = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The real width of the whole panel is kept in defalultWidth for the offset computed
            // further down.
            mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(mDisplayMetrics);
            mActivity.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            defalultWidth = mDisplayMetrics.widthPixels;
            GSLog.info("----widthPixels--0--> " + mDisplayMetrics.widthPixels);
            mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(mDisplayMetrics);
            GSLog.info("----widthPixels--1--> " + mDisplayMetrics.widthPixels);
        }
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        mActivity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
        mActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            display.getSize(mPoint);
            GSLog.info("heheda  width = " + mPoint.x + " ,height = " + mPoint.y);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // Notched and all-screen devices use getMetrics, which can exclude the cutout or
            // system areas, so the width used for rendering may be smaller than the real width.
            if (mNotchInScreenSize != 0 || AllScreenUtil.isAllScreenDevice(mActivity)) {
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            } else {
                mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(mDisplayMetrics);
            }
        } else {
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        }
        Constant.DL_SCREEN_WIDTH = mDisplayMetrics.widthPixels;
        Constant.DL_SCREEN_HEIGHT = mDisplayMetrics.heightPixels;
        GSLog.info("heheda ====> " + defalultWidth);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (defalultWidth != 0) {
                // The offset is the part of the real width not used for rendering, e.g. 2340 real
                // minus 2260 usable gives 80.
                Constant.LEFT_PATCH = defalultWidth - mDisplayMetrics.widthPixels;
            }
        }
        mIView.getStreamView().setWidthAndHeight(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);

        boolean needStretchVideo;
        // 1920x1080 yields exactly the same float as 16f/9f, so stretching is skipped there;
        // 2340x1080 gives about 2.17, so the stored setting decides.
        float aspect = (mDisplayMetrics.widthPixels * 1.0f) / mDisplayMetrics.heightPixels;
        if (aspect != 16f / 9f) {//非16:9比例的屏幕按设置决定是否拉伸画面
            needStretchVideo = true;
        } else {
            needStretchVideo = false;
        }
        mIView.getStreamView().setBackgroundColor(mActivity.getResources().getColor(R.color.dl_alpha_01_black));
        if (needStretchVideo) {
            boolean stretchVideo = SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false);
            doStretchVideo(stretchVideo);
        } else {
            mIView.getStreamView().setBackgroundColor(mActivity.getResources().getColor(R.color.dl_alpha_01_black));
        }

        GSLog.info("heheda  widthPixels = " + mDisplayMetrics.widthPixels + " ,heightPixels = " + mDisplayMetrics.heightPixels);
        mInputCaptureProvider = InputCaptureManager.getInputCaptureProvider(mActivity, this);
        mIView.getStreamView().setOnSizeChangedListener(new StreamView.OnSizeChangeListener() {
            @Override
            public void onSizeChanged(int w, int h, int loldw, int oldh) {
                mRenderingWidth = w;
                mRenderingHeight = h;
                // Scale maps view pixels to display pixels, e.g. a 2340-wide display with a
                // 1920-wide view gives 1.21875.
                mRenderScaleX = (mDisplayMetrics.widthPixels * 1.0f) / mRenderingWidth;
                mRenderScaleY = (mDisplayMetrics.heightPixels * 1.0f) / mRenderingHeight;
                // The view is assumed to be centered, so with those numbers left is 210 and right
                // is 2130; top and bottom follow the same rule.
                mRenderViewLeft = (int) ((mDisplayMetrics.widthPixels - w) / 2.0F);
                mRenderViewRight = mDisplayMetrics.widthPixels - mRenderViewLeft;
                mRenderViewTop = (int) ((mDisplayMetrics.heightPixels - h) / 2.0F);
                mRenderViewBottom = mDisplayMetrics.heightPixels - mRenderViewTop;
                GSLog.info("heheda getLeft = " + mIView.getStreamView().getLeft() + " ,getRight = " + mIView.getStreamView().getRight()
                        + " ,getTop = " + mIView.getStreamView().getTop() + " ,getBottom = " + mIView.getStreamView().getBottom());
                GSLog.info("heheda onSizeChanged w = " + w + " ,h = " + h + " ,mRenderScaleX = " + mRenderScaleX + " ,mRenderScaleY = " + mRenderScaleY);
                GSLog.info("heheda mRenderViewLeft = " + mRenderViewLeft + " ,mRenderViewRight = " + mRenderViewRight
                        + " ,mRenderViewTop = " + mRenderViewTop + " ,mRenderViewBottom = " + mRenderViewBottom);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//接收指针捕获后的事件
            mIView.getStreamView().setFocusable(true);
            mIView.getStreamView().setDefaultFocusHighlightEnabled(false);
            mIView.getStreamView().setOnCapturedPointerListener(new View.OnCapturedPointerListener() {
                @Override
                public boolean onCapturedPointer(View view, MotionEvent event) {
                    // Captured pointer events go through the normal generic-motion handling, so
                    // captured and uncaptured mice are treated alike.
                    return onGenericMotion(event);
                }
            });
        }

        mIView.getSettingMenu().setOnSettingMenuListener(mListener);
    }

    float getRenderScaleX() {
        // Includes the view's current zoom, so callers always get the effective scale instead of
        // the bare size ratio.
        return mRenderScaleX * mIView.getStreamView().getZoom();
    }

    float getRenderScaleY() {
        return mRenderScaleY * mIView.getStreamView().getZoom();
    }

    int getRenderViewLeft() {
        return mRenderViewLeft;
    }
    int getRenderViewRight() {
        return mRenderViewRight;
    }
    int getRenderViewTop() {
        return mRenderViewTop;
    }
    int getRenderViewBottom() {
        return mRenderViewBottom;
    }
    int getNotchInScreenSize() {
        return mNotchInScreenSize;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Drop a pending connection-started callback so it cannot run after teardown.
        mActivity.getHandler().removeCallbacks(doConnectionStartedRunnable);
        releaseResouse();
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    @Override
    public void releaseResouse() {
        // isQuitting makes teardown run once, even when it is reached from both onStop and other
        // paths.
        if (isQuitting) return;
        EventBus.getDefault().post(stopCycle);
        Constant.DL_VIRTUAL_KEYBOARD_EDIT = false;
        isQuitting = true;
        if (controllerHandler != null) {
            InputManager inputManager = (InputManager) mActivity.getSystemService(Context.INPUT_SERVICE);
            if (inputManager != null) {
                inputManager.unregisterInputDeviceListener(controllerHandler);
            }
            controllerHandler.destory();
        }
        if (mGameRepairTask != null) {
            mGameRepairTask.releaseResouse();
        }
        if (conn != null) {
            // The active format is read before the connection is stopped, then used only for the
            // summary label.
            final int videoFormat = decoderRenderer.getActiveVideoFormat();
            if (audioRecordTask != null) {
                audioRecordTask.stopRecord();
            }
            stopConnection(false);
            int averageEndToEndLat = decoderRenderer.getAverageEndToEndLatency();
            int averageDecoderLat = decoderRenderer.getAverageDecoderLatency();
            StringBuilder sbMsg = new StringBuilder();
            // Latency figures are added only when positive; the hardware-only line appears only
            // when no end-to-end figure exists.
            if (averageEndToEndLat > 0) {
                sbMsg.append(mActivity.getString(R.string.dl_conn_client_latency)).append(" ").append(averageEndToEndLat).append(" ms\n");
                if (averageDecoderLat > 0) {
                    sbMsg.append(mActivity.getString(R.string.dl_conn_client_latency_hw)).append(" ").append(averageDecoderLat).append(" ms\n");
                }
            } else if (averageDecoderLat > 0) {
                sbMsg.append(mActivity.getString(R.string.dl_conn_hardware_latency)).append(" ").append(averageDecoderLat).append(" ms\n");
            }
            if (conn.getAverageNetworkLatency() != 0) {
                sbMsg.append(mActivity.getString(R.string.dl_conn_network_latency)).append(" ").append(conn.getAverageNetworkLatency()).append(" ms\n");
            }
            // Format codes map to labels: 512 is H.265 HDR, 256 is H.265, 1 is H.264; any other
            // code adds no label.
            if (videoFormat == 512) {
                sbMsg.append(" [H.265 HDR]");
            } else if (videoFormat == 256) {
                sbMsg.append(" [H.265]");
            } else if (videoFormat == 1) {
                sbMsg.append(" [H.264]");
            }
            if (!TextUtils.isEmpty(sbMsg.toString())) {
                // The summary is shown as a toast only in develop mode but is always logged.
                if (AppInfo.isDevelopMode()) {
                    mActivity.showToast(sbMsg.toString());
                    GSLog.info("------> " + sbMsg.toString());
                }
                GSLog.info("----disconnect---->" + sbMsg.toString());
            }
        }
        // Crash counters are cleared only when this session reported no crash, and written only
        // when the count is nonzero.
        if (!reportedCrash) {
            // Reset the crash counters
            int crashCount = tombstonePrefs.getInt("CrashCount", 0);
            if (crashCount != 0) {
                tombstonePrefs.edit()
                        .putInt("CrashCount", 0)
                        .putInt("LastNotifyCrashCount", 0)
                        .apply();
            }
        }
        if (mAutoRepairTimer != null) {
            mAutoRepairTimer.cancel();
            mAutoRepairTimer = null;
        }
        saveQualityDelayTime(false);
        if (mAutoRepairTimer != null) {
            mAutoRepairTimer.cancel();
            mAutoRepairTimer = null;
        }
        if (mRepairServerListener != null) {
            SiteApi.getInstance().cancelRequestByTag(mRepairServerListener.toString());
            mRepairServerListener = null;
        }
        if (audioRecordTask != null) {
            audioRecordTask.releaseEncoder();
        }
        if (mRepairServerListener != null) {
            SiteApi.getInstance().cancelRequestByTag(mRepairServerListener.toString());
            mRepairServerListener = null;
        }
        // Stored in static fields so the next instance can reopen the same keyboard: 1 for the
        // official one, 2 for the custom one. The type is left unchanged when neither is showing.
        if (mIsOfficalkeyboardShowing) {
            mIsOpenExitVirtulKeyboard = true;
            mExitVirtualKeyboardType = 1;
        } else if (mIsCustomkeyboardShowing) {
            mIsOpenExitVirtulKeyboard = true;
            mExitVirtualKeyboardType = 2;
        } else {
            mIsOpenExitVirtulKeyboard = false;
        }
        // One release frees each lock because neither is reference counted.
        if (highPerWifiLock != null) {
            highPerWifiLock.release();
        }
        mIView.getSettingMenu().closeMenu();
        if (lowLatencyWifiLock != null) {
            lowLatencyWifiLock.release();
        }
    }

    private final Runnable doConnectionStartedRunnable = new Runnable() {
        @Override
        public void run() {
            doConnectionStarted();
        }
    };

    /**
     * Pointer capture is requested again only on gaining focus, on Android O and above, and only
     * while capture is enabled.
     */
    void onWindowFocusChanged(boolean hasFocus) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mInputCaptureProvider.isCapturingEnabled()) {
                if (hasFocus) {
                    final Handler h = new Handler();
                    // The capture request runs 500 ms after focus returns instead of at once.
                    h.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mIView.getStreamView().requestPointerCapture();
                        }
                    }, 500L);
                }
            }
        }
    }

    void onResume() {
        // On N_MR1 and below, enableCapture runs at once and then every 1500 ms for as long as
        // this timer lives.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            // A new Timer is created on each resume.
            mTimer = new Timer();
            TimerTask tt = new TimerTask() {
                @Override
                public void run() {
                    enableCapture();
                }
            };
            mTimer.schedule(tt, 0, 1500);
        }
        if (mFDGamepad != null) {
            // The gamepad is connected only if it is not already marked connected.
            if (!isFDConnected) {
                mFDGamepad.connectGamepad();
            }
        }
        // Mouse mode defaults to on when no value is stored.
        mActivity.setMouseMode(SPController.getInstance().getBooleanValue("key_mouse_mode", true));
    }
}
