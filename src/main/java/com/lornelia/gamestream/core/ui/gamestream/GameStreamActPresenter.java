/*
 * Runs a full-screen game-streaming session for GameStreamActivity. It prepares the window, Wi-Fi
 * locks, the MediaCodec decoder and an NvConnection, and starts streaming the first time the
 * stream surface reports a size. Touch, mouse, hardware key, evdev, gamepad, FDGamepad, gyroscope
 * and on-screen keyboard input are turned into NvConnection calls, and the cursor is clamped to
 * the centred render rectangle. NvConnectionListener callbacks update the view through
 * IGameStreamActView, step the bitrate from packet-loss reports, and pick reconnect, server
 * auto-repair or an error dialog when the stream ends. The flags connecting, connected,
 * isReconnecting, displayedFailureDialog and isQuitting are shared by these paths, and onCreate
 * has to run first because it creates decoderRenderer, conn and controllerHandler.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.display.VirtualDisplay;
import android.hardware.input.InputManager;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;
import com.lornelia.base.IActivityPresenter;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.base.util.ConfigFromApp;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.base.widget.WordKeyboard;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.fennevia.util.AppLog;
import com.lornelia.games.binding.input.driver.UsbDriverService;
import com.lornelia.games.binding.video.MediaCodecDecoderRenderer;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.NvConnectionListener;
import com.lornelia.games.communication.dlstream.mouse.MouseCursorPacket;
import com.lornelia.games.preferences.PreferenceConfiguration;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.listener.OnRepairServerListener;
import com.lornelia.gamestream.core.bean.GameAccountInfo;
import com.lornelia.gamestream.core.bean.LifeCycleBean;
import com.lornelia.gamestream.core.bean.QualityDelayTime;
import com.lornelia.gamestream.core.bean.TypeGameAccountList;
import com.lornelia.gamestream.core.binding.input.ControllerHandler;
import com.lornelia.gamestream.core.binding.input.EmulateMouseEventListener;
import com.lornelia.gamestream.core.binding.input.TouchContext;
import com.lornelia.gamestream.core.binding.input.capture.InputCaptureProvider;
import com.lornelia.gamestream.core.binding.input.evdev.EvDevListener;
import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.task.GameRepairTask;
import com.lornelia.gamestream.core.task.SendGameAccountToServer;
import com.lornelia.gamestream.core.ui.dialog.DiscountPeriodTipDailog;
import com.lornelia.gamestream.core.ui.dialog.GuideSuspendballZswkDialog;
import com.lornelia.gamestream.core.ui.dialog.QuitSessionDialog;
import com.lornelia.gamestream.core.ui.dialog.RemindTheRechargeDialog;
import com.lornelia.gamestream.core.ui.dialog.RestartDialog;
import com.lornelia.gamestream.core.ui.dialog.ShareImageDialog;
import com.lornelia.gamestream.core.ui.dialog.StopUsingDialog;
import com.lornelia.gamestream.core.ui.dialog.SystemResetDialog;
import com.lornelia.gamestream.core.ui.dialog.ToMindConsumptionDialog;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.gamestream.core.utils.GSCache;
import com.lornelia.gamestream.core.utils.GSDialog;
import com.lornelia.gamestream.core.widget.settingmenu.OnSettingMenuListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.VibratorUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardCall;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardMainFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.BaseCustomGameboard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview.IOfficalKeyboardView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyCodeUtil;
import com.tormeren.sdk.android.FDGamepad;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.bean.StatisticsUser;
import com.lornelia.gamestream.core.binding.input.FDKeycodeTranslator;
import com.lornelia.gamestream.core.task.SendStatisticsToServer;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.widget.textkeyboard.listener.KeyListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.OfficalKeyboard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.gyroscope.GyroscopeManager;
import com.tormeren.sdk.android.FDEventKM_KeyListener;
import com.tormeren.sdk.android.FDEventMotionListener;
import com.tormeren.sdk.android.FDEventStateListener;
import com.tormeren.sdk.android.FDKMButton;
import java.util.HashMap;
import java.util.Map;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import com.lornelia.games.binding.video.CrashListener;
import com.lornelia.games.binding.video.MediaCodecHelper;
import com.lornelia.games.communication.dlstream.StreamConfiguration;
import com.lornelia.games.communication.dlstream.http.NvApp;
import com.lornelia.games.preferences.GLPreferences;
import com.lornelia.gamestream.core.binding.input.KeyboardTranslator;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview.OfficalKeyboardHelper;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import com.lornelia.base.components.AppInfo;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.binding.input.capture.InputCaptureManager;
import com.lornelia.gamestream.core.utils.NotchScreenUtil;
import com.lornelia.gamestream.core.widget.streamview.StreamView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.AllScreenUtil;
import java.util.TimerTask;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import com.lornelia.games.binding.PlatformBinding;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;
import com.lornelia.dlbaselib.util.GsonUtil;
import com.lornelia.gamestream.core.ui.dialog.ShareDialog;
import android.provider.Settings;
import com.lornelia.games.communication.dlstream.NvExceptionMsgHelper;
import com.lornelia.gamestream.core.io.sessionapp.RepairServerRes;
import com.lornelia.gamestream.core.ui.dialog.prompt.CbPromptDialog;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.DateTimeUtil;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import com.lornelia.gamestream.core.io.im.IMRes;
import com.lornelia.gamestream.core.utils.TimeHelper;
import com.google.gson.reflect.TypeToken;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.media.Image;
import android.net.Uri;
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe;
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode;
import com.lornelia.gamestream.core.task.SaveScreenCutTask;
import com.lornelia.gamestream.core.tools.ImageTools;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.messagebean.KeyboardType;

/**
 * One presenter implements the surface, connection, system-UI, evdev, emulated-mouse and
 * input-device listener interfaces, so every callback reaches the same object and reads the same
 * session state and cursor geometry fields.
 */
public class GameStreamActPresenter implements IActivityPresenter, SurfaceHolder.Callback,
		NvConnectionListener, View.OnSystemUiVisibilityChangeListener, EvDevListener,
		EmulateMouseEventListener, ControllerHandler.InputDeviceListener {

	private final GameStreamActivity mActivity;
	private final IGameStreamActView mIView;
	private static final String TAG = "GameStreamActPresenter";
	private static final String EXPERIENCE_CONNECTION = "LJ_01";
	private static final String EXPERIENCE_CONNECTION_SUCCEED = "LJ_02";
	private static final String EXPERIENCE_CONNECTION_FAILED = "LJ_03";
	private static final String PAID_CONNECTION = "LJ_04";
	private static final String PAID_CONNECTION_SUCCEED = "LJ_05";
	private static final String PAID_CONNECTION_FAILED = "LJ_06";
	/**
	 * Milliseconds in one hour (60 * 60 * 1000 = 3,600,000); onCreate clears the stored restart
	 * count once the saved restart time is older than this.
	 */
	private static final long AN_HOUR = 60 * 60 * 1000L;

	private static final String VIRTUAL_KEY_ENTRY = "xnj_rk";

	/**
	 * Static, so it is shared by every presenter instance; the constructor clears it,
	 * notifyMessage sets it when a type 1 value falls in (30, 60], and connectionTerminated then
	 * shows the stop-using dialog instead of reconnecting or showing an error.
	 */
	public static boolean isUseTimeExpires = false;//使用时间到期的标志

	/**
	 * Created only on Lollipop and later; startScreenCapture uses it to ask for capture permission
	 * and onActivityResult turns the granted result into mMediaProjection.
	 */
	private MediaProjectionManager mMediaProjectionManager;
	private MediaProjection mMediaProjection;
	private int mScreenDensity;
	private MouseCursorPacket mMouseCursorPacket;

	/**
	 * Permission result kept by onActivityResult so startScreenCapture can rebuild the projection
	 * from mResultCode and mResultData without asking the user again.
	 */
	private Intent mResultData;
	private int mResultCode;

	private static final int REQUEST_MEDIA_PROJECTION_CODE = 1;

	private MediaCodecDecoderRenderer decoderRenderer;

	/**
	 * Preferences file named DecoderTombstone holding CrashCount; the decoder crash listener
	 * increments it, the decoder receives the current count when built, and releaseResouse resets
	 * it when this session reported no crash.
	 */
	private SharedPreferences tombstonePrefs;

	/**
	 * Set by the decoder crash listener; when false at release the stored crash counters are
	 * cleared.
	 */
	private boolean reportedCrash;

	private NvConnection conn;

	// The latest conn.stop() thread; a reconnect waits for it, even when an earlier call started it.
	private Thread stopThread;

	/**
	 * True from conn.start until doConnectionStarted or stopConnection; stopConnection only spawns
	 * a stop thread while this or connected is set.
	 */
	private boolean connecting = false;

	/**
	 * True between doConnectionStarted and stopConnection; surfaceDestroyed only stops a
	 * connection that got this far, and onSystemUiVisibilityChange does nothing until it is set.
	 */
	private boolean connected = false;

	/**
	 * surfaceChanged and surfaceDestroyed throw IllegalStateException when this is still false, so
	 * the holder callbacks must arrive in creation order.
	 */
	private boolean surfaceCreated = false;

	/**
	 * Makes surfaceChanged start the connection only once; later size changes leave the running
	 * stream alone.
	 */
	private boolean attemptedConnection = false;

	/**
	 * Lets showConnectedTips show the second-level tips only on the first connection that reaches
	 * them; it is cleared after the first qualifying call.
	 */
	private boolean isFirstConnected = true;

	/**
	 * Counts reconnects requested through stopConnection(true) over the presenter's life; the
	 * first and second proceed, and the third (count 3) shows the out-of-service dialog instead.
	 */
	private int reconnectCount = 0;

	/**
	 * Set once a reconnect thread is handed off and cleared by doConnectionStarted or a final
	 * stop; while set, further reconnect requests return without starting another.
	 */
	private boolean isReconnecting = false;

	/**
	 * autoRepair clears it and the repair listener sets it; the 8-second repair timer falls back
	 * to connectionTerminated only if it is still false when the timer ends.
	 */
	private boolean isAutoRepairReplyed = false;//是否对服务器返回的是否可修复进行赋值

	/**
	 * Both locks are created non-reference-counted in initNetwork, so the single release call in
	 * releaseResouse frees each one.
	 */
	private WifiManager.WifiLock highPerWifiLock;
	private WifiManager.WifiLock lowLatencyWifiLock;
	private static final int REFRESH_MOUSE_INTERVAL = 1500;

	/**
	 * Uptime of the last absolute mouse move; onGenericMotion divides by the gap since then to
	 * synthesise edge speed when the pointer is pinned at a screen edge.
	 */
	private long lastSendMouseMoveTime;
	/**
	 * Monotonic time of the last poor-network tip; notifyPoorNetworkConnection shows at most one
	 * tip per 60 seconds.
	 */
	private long lossEventTipTimestamp;
	/**
	 * Time of the last accepted reconnect; a new reconnect request within 5000 ms of it shows a
	 * dialog and gives up instead of reconnecting.
	 */
	private long mEstablishConnectionTime;

	/**
	 * Last pointer position shared by the touch, mouse, evdev and emulated-mouse paths; touch
	 * moves take their delta from it and mouse paths overwrite it with the clamped cursor.
	 */
	private float lastX = 0, lastY = 0;
	/**
	 * Previous MotionEvent button state; XOR with the new state gives the buttons that changed, so
	 * each press or release is sent once.
	 */
	private int lastButtonState = 0;

	/**
	 * Created on the first confirm of the game-repair dialog and reused afterwards; releaseResouse
	 * releases it.
	 */
	private GameRepairTask mGameRepairTask;//自动修复任务

	// Only 2 touches are supported
	private final TouchContext[] touchContextMap = new TouchContext[2];

	/**
	 * Switches connectionTerminated between its first-failure branch and its follow-up branch;
	 * doConnectionStarted and the auto-repair paths clear it again.
	 */
	private boolean displayedFailureDialog = false;

    //是否弹过关闭使用的提示框
	private boolean displayedStopUsingDialog = false;

	/**
	 * Read in initMedia, which onCreate runs before initConnect, because initConnect reads fps,
	 * width, height, bitrate and the frame-drop options from it.
	 */
	private PreferenceConfiguration prefConfig;

	// Input handling
    private long alterTabDownTime;
    /**
     * Uptime when a third finger went down; a lift within 300 ms of it opens the text keyboard in
     * onTouchEvent.
     */
    private long threeFingerDownTime;
	/**
	 * Created in initWindow; stopConnection disables and destroys it on every stop that does not
	 * lead to a reconnect.
	 */
	private InputCaptureProvider mInputCaptureProvider;

	/**
	 * Makes the first-connection work in doConnectionStarted (HEVC badge, use tip, connected tips)
	 * run once per presenter.
	 */
	private boolean hasFirstShowUseTip = false;

	/**
	 * Last device id that showMouseMode handled; repeat calls for the same id return at once, and
	 * showConnectedSecondLevelTips passes -1.
	 */
	private int mLastDeviceId;

	/**
	 * Set by the first releaseResouse call so later calls return at once; connectionTerminated and
	 * notifyDiscountPeriod also ignore events once it is set.
	 */
	private boolean isQuitting = false;

	/**
	 * Stage log shown on the loading view while connecting; stopConnection and the repair listener
	 * empty it before a fresh start so stages from the failed attempt do not remain.
	 */
	private StringBuilder mSbStartConnectInfo = new StringBuilder();

	/**
	 * Set when code 201 ends a session on the first-failure path; every later connectionTerminated
	 * call then returns at once.
	 */
	private boolean isVerificationError = false;

	/**
	 * Both are created once, lazily, in setUpVirtualDisplay and released in onDestory.
	 */
	private ImageReader mImageReader;
	private VirtualDisplay mVirtualDisplay;
	private static final int TIME_DIFFERENCE_RANGE = 50;//时间差（ms)
	/**
	 * Grows while packet loss is above 10%; because the field is a long, each += 1.5 is cast back
	 * to a long, so every qualifying report adds 1 (0, then 1, then 2). saveQualityDelayTime adds
	 * it to the entry of mLastGear.
	 */
	private long mHighDelayTotalTime = 0;

	/**
	 * Time of the last lowest-bitrate notice; notifySwitchQuality repeats that notice at most once
	 * every 50 seconds.
	 */
	private long mLastLowTimeStamp;

	/**
	 * Each of the four loss bands has a count and a window start; doAutoQuality compares a band's
	 * count only after its window has elapsed and then restarts the window.
	 */
	private int mNoLossCount;//没丢包的次数
	private int mMiddleLossRateCount;
	private int mLowLossRateCount;
	private int mServerLossRateCount;

	private long mNoLossStartTimeStamp;//没丢包的开始时间
	private long mMiddleLossRateStartTimeStamp;
	private long mLowLossRateStartTimeStamp;
	private long mServerLossRateStartTimeStamp;

	/**
	 * Quality gear 1 to 5 (the stored bitrate grade plus one) whose entry receives the accumulated
	 * high-delay time.
	 */
	private int mLastGear = 0;

	private static final float LOSS_RATE_LOW = 1;
	private static final float LOSS_RATE_MIDDLE = 5;
	private static final float LOSS_RATE_SERVER = 15;
	private static final int LOSS_EVENT_TIME_THRESHOLD_MS = 60000;
	private static final int ESTABLISH_CONNECTION_TIME_INTERVAL = 5000;

	/**
	 * Synthetic per-axis speed used when an absolute mouse sits at a screen edge and reports no
	 * movement; it keeps its last value when 50 ms or more have passed since the last send.
	 */
	private float relativeAxisX = 0;
	private float relativeAxisY = 0;
	/* 飞智支持 */

    private FDGamepad mFDGamepad = null;
    /**
     * Updated from the FDGamepad state callback; onResume asks FDGamepad to connect only when this
     * is false.
     */
    public boolean isFDConnected = false;
    /**
     * Cursor position for FDGamepad mouse input, tracked apart from the cursor view, so it starts
     * at 0,0 and is clamped into the render rectangle on each move.
     */
    private float mFDLastX = 0;
    private float mFDLastY = 0;

	/**
	 * Gates capture in enableCapture and in doConnectionStarted; nothing in this class changes it.
	 */
	private boolean enableMouseHide = true;


	/**
	 * Size of the stream view, set by onSizeChanged and doStretchVideo; onGenericMotion compares
	 * pointer positions against it to detect the right and bottom edges.
	 */
	private int mRenderingWidth = 0, mRenderingHeight = 0;
    // 缩放
	private float mRenderScaleX = 1.0f;
	/**
	 * Display pixels per stream-view pixel, computed in onSizeChanged; cursor positions are
	 * multiplied by these factors before being sent.
	 */
	private float mRenderScaleY = 1.0f;
	/**
	 * Display size read in initWindow; each TouchContext is built with these dimensions.
	 */
	private Point mPoint = new Point();

	/**
	 * Edges of the stream view centred on the display; every cursor path clamps into this
	 * rectangle and subtracts left and top before scaling.
	 */
	private int mRenderViewLeft;
	private int mRenderViewTop;
	private int mRenderViewRight;
	private int mRenderViewBottom;

	/**
	 * Set once the USB driver service binds, so onDestory unbinds only after a successful
	 * connection.
	 */
	private boolean mIsConnectedToUsbDriverService = false;

	private long mStartTimeStamp = System.currentTimeMillis();

	private InputManager inputManager;

	/**
	 * Toggled by Ctrl+Shift+Z through toggleGrab; while false, translated hardware keys are not
	 * sent and are left to Android.
	 */
	private boolean grabbedInput = true;

	/**
	 * Set while the Ctrl+Shift+Z combination is held, so its release or the next key event
	 * schedules the grab toggle.
	 */
	private boolean grabComboDown = false;

	/**
	 * Only used at API 25 and below: onResume creates it to re-enable capture every 1500 ms and
	 * onPause cancels it.
	 */
	private Timer mTimer;

	private ControllerHandler controllerHandler;

	/**
	 * Created on the first autoRepair and reused; its toString value is the tag that
	 * releaseResouse uses to cancel the pending repair request.
	 */
	private OnRepairServerListener mRepairServerListener;
	/**
	 * Modifier bits built by handleSpecialKeys from keyboard input that comes without an Android
	 * KeyEvent: 1 shift, 2 ctrl, 4 alt.
	 */
	private int modifierFlags = 0;

	/**
	 * Upper bound of the stored auto-open counter; the default keyboard opens automatically while
	 * the counter is 5 or less.
	 */
	private static final int OPEN_DEFAULT_KEYBOARD_MAX = 5;
	/**
	 * Official keyboard view shown last; it is removed before a custom keyboard opens and released
	 * before another official one replaces it.
	 */
	private IOfficalKeyboardView preOfficalKeyboardView;
	private OnSettingMenuListener mListener;
	/**
	 * Parcelable session description read in initConnect; fastStart and sendUserStatistics return
	 * early when it is null.
	 */
	private GStreamApp app;
	/**
	 * Names for notifyMessage type values; notifyMessage compares against the literals 1 to 5 and
	 * 50 directly.
	 */
	private static final int NOTIFY_MSG_TYPE_EXPERIENCE = 1;
	private static final int NOTIFY_MSG_TYPE_RECHAREGE = 2;
	private static final int NOTIFY_MSG_TO_REMIND_CONSUMPTION = 3;
	private static final int NOTIFY_MSG_TO_REMIND_THE_BALANCE = 4;
	private static final int NOTIFY_MSG_TYPE_CHANGE_BITRATE = 5;
	private static final int NOTIFY_MSG_TYPE_SHOW_KEYBOARD = 50;
	private DiscountPeriodTipDailog mDiscountPeriodTipDialog;


	/**
	 * Running sums of evdev mouse deltas; mouseMove sends them once every fourth call and then
	 * clears them.
	 */
	private float rootBatchX;
	private float rootBatchY;
	private float rootBatchCount;

	private RemindTheRechargeDialog mRemindTheRechargeDialog;

	/** 自定义键盘 */
	private BaseCustomGameboard mCustomGameboard;
	private boolean isInsufficientBalance = false;
	/**
	 * Read once in the constructor; when true, notifyMouseCursor ignores cursor images from the
	 * host.
	 */
	private boolean isLiveBroadcast = false;//是否为直播

	/**
	 * Static so the keyboard open at release can be reopened by the next presenter; it holds the
	 * hint string of an official keyboard or the item of a custom one.
	 */
	private static Object mExitVirtualKeyboardConent;

	/**
	 * Static and filled in initWindow; the stream configuration, render rectangle and stretch
	 * sizes all read it.
	 */
	private static DisplayMetrics mDisplayMetrics = new DisplayMetrics();

	/**
	 * Written by releaseResouse from the keyboard flags: type 1 means an official keyboard was
	 * open, 2 a custom one; startVirtualKeyboard uses them to reopen it.
	 */
	private static boolean mIsOpenExitVirtulKeyboard = false;
	private static int mExitVirtualKeyboardType = 0;
	/**
	 * Notch size from the vendor-specific helpers in initWindow, 0 when none is found;
	 * doStretchVideo subtracts it from the rendering width.
	 */
	private int mNotchInScreenSize;

	private GuideSuspendballZswkDialog mGuideSuspendBallZswkDialog;

	/**
	 * Numerators of the edge speed in onGenericMotion, which uses the literals 650 and 360
	 * directly.
	 */
	private static final int MOVING_COEFFICIENT_X = 650;
	private static final int MOVING_COEFFICIENT_Y = 360;

	private Bitmap mCursorBitmap;


	/**
	 * Created once by getVirtualKeyboardCall and shared by the official and custom keyboards.
	 */
	private VirtualKeyboardCall mVirtualKeyboardCall;

	/** 主界面 */
	private VirtualKeyboardMainFragment mVirtualMainFragment;

    /**
     * 键盘开关状态
     */

	private boolean mIsOfficalkeyboardShowing = false;
	/**
	 * Keyboard state flags: the text keyboard can sit over an official or custom keyboard, which
	 * is hidden while it shows and restored when it hides.
	 */
	private boolean mIsWordkeyboardShowing = false;
	private boolean mIsCustomkeyboardShowing = false;
	/**
	 * Set by onInputDeviceAdded from the default input method id; showInputMethodTip only shows
	 * its tip while this is true.
	 */
	private boolean mIsSogouInput = false;

	private PromptDialog mOperateDialog;
	private PromptDialog mMouseModeTipDialog;
	private PromptDialog mYouthModeDialog;
	private PromptDialog mInputMethodTipDialog;


	/**
	 * Lock states last sent to the host; the Sync flags are cleared by stopConnection so the first
	 * key after a stop resends both states.
	 */
	private boolean mIsCapsLockOn;
	private boolean mIsNumLockOn;
	private boolean mIsSyncCapsLockOn;
	private boolean mIsSyncNumLockOn;
	private QuitSessionDialog mQuitSessionDialog;
	private RestartDialog mRestartDialog;
	private ToMindConsumptionDialog mToMindConsumptionDialog;
	/**
	 * Limits the input-method tip to one showing per presenter.
	 */
	private boolean mHasShowInputTip = false;
	private ShareImageDialog mShareImageDialog;
	private StopUsingDialog mStopUsingDialog;
	private SystemResetDialog mSystemResetDialog;
	private CountDownTimer mAutoRepairTimer;
	private AudioRecordTask audioRecordTask;
	/**
	 * Error-code format string cached in the constructor and appended to connection error
	 * messages.
	 */
	private String mStrErrorCodeFormat;

	private static final int AUTO_REPAIR_MAX_TIME = 5 * 60 * 1000;//5分钟


	/**
	 * Binding used when the stored config enables the USB driver; the binder sends USB controller
	 * input to controllerHandler.
	 */
	private ServiceConnection mUsbDriverServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// initConnect creates controllerHandler before binding, so it exists when this
			// callback arrives.
			UsbDriverService.UsbDriverBinder binder = (UsbDriverService.UsbDriverBinder) service;
			binder.setListener(controllerHandler);
			mIsConnectedToUsbDriverService = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIsConnectedToUsbDriverService = false;
		}
	};

	/**
	 * Posted on EventBus at the start of releaseResouse so subscribers learn the session is
	 * stopping.
	 */
	private LifeCycleBean stopCycle = new LifeCycleBean(LifeCycleBean.STOP_CYCLE);

	/**
	 * Posted 250 ms after the Ctrl+Shift+Z combination ends; it flips input capture and
	 * grabbedInput together so both stay in step.
	 */
	private final Runnable toggleGrab = new Runnable() {
		@Override
		public void run() {
			if (grabbedInput) {
				mInputCaptureProvider.disableCapture();
			} else {
				mInputCaptureProvider.enableCapture();
			}
			grabbedInput = !grabbedInput;
		}
	};

	/**
	 * Kept as a field so onStop can remove the delayed post that connectionStarted makes on first
	 * login.
	 */
	private final Runnable doConnectionStartedRunnable = new Runnable() {
		@Override
		public void run() {
			doConnectionStarted();
		}
	};

	/**
	 * Applies one fixed set of system UI flags from KitKat on and a smaller one before;
	 * hideSystemUi(int) reschedules it.
	 */
	private final Runnable hideSystemUi = new Runnable() {
		@Override
		public void run() {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				mActivity.getWindow().getDecorView().setSystemUiVisibility(5894);
			} else {
				mActivity.getWindow().getDecorView().setSystemUiVisibility(5);
			}
		}
	};

	/**
	 * Track Alt and Q presses from hardware and evdev keys, set on down and cleared on up.
	 */
	boolean isAltDown = false;
	boolean isQDwon = false;

	/**
	 * Clears the static expiry flag from any earlier session, caches the projection service on
	 * Lollipop and later, the screen density, the live-broadcast flag and the error-code format.
	 */
	GameStreamActPresenter(GameStreamActivity activity, final IGameStreamActView iView) {
		isUseTimeExpires = false;
		isInsufficientBalance = false;
		mActivity = activity;
		mIView = iView;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mMediaProjectionManager = (MediaProjectionManager) mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);

		}
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mScreenDensity = metrics.densityDpi;
		// Builds the packet buffer whose first 54 bytes notifyMouseCursor places in front of mode
		// 2 cursor data.
		mMouseCursorPacket = new MouseCursorPacket();
		mMouseCursorPacket.toWritePacket();
		isLiveBroadcast = SPController.getInstance().getBooleanValue("key_is_live_broadcast", false);
		mStrErrorCodeFormat = mActivity.getResources().getString(R.string.dl_error_code_format);

	}
	/**
	 * Init order matters: initWindow builds the capture provider and listeners, initMedia reads
	 * prefConfig and creates the decoder and surface callback, and only then can initConnect build
	 * conn; fastStart and sendUserStatistics need the app that initConnect reads.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		initData();
		initWindow();
		initNetwork();
		initMedia();
		initConnect();

		fastStart();


		initWordKeyboard();
		initFDSDK();

		initGyroscopeListener();
		sendUserStatistics();//发送用户统计信息

		EventBus.getDefault().register(this);

		// Dialog type 1 from GSDialog asks for a restart that is flagged as a connection failure.
		GSDialog.setOnDialogClickListener(new GSDialog.OnDialogClickListener() {
			@Override
			public void onClicked(int type) {
				//type为1时重启
				if (type == 1) {
					restart("", true);
				}
			}
		});

		//超过1小时自动清除重启次数
		String lastRestartTime = SPController.getInstance().getString("key_last_restart_time", "");
		// The saved restart time is a millisecond string; when it is more than an hour old the
		// restart count returns to 0, e.g. saved at T and now T+3,700,000 clears it.
		if (!TextUtils.isEmpty(lastRestartTime)) {
			long saveTime = Long.parseLong(lastRestartTime);
			long currentTime = System.currentTimeMillis();
			if ((currentTime - saveTime) > AN_HOUR) {
				SPController.getInstance().setIntValue("key_restart_count", 0);
			}
		}

		// Audio recording resumes only while the permission is still granted; otherwise the stored
		// switch is turned off so the setting matches what is running.
		boolean isEnableAudioRecord = SPController.getInstance().getBooleanValue("key_enable_audio_record", false);
		if (isEnableAudioRecord) {
			if(AudioRecordTask.isHasAudioRecordPermission(mActivity)){
				setAudioTask(isEnableAudioRecord);
			}else {
				SPController.getInstance().setBooleanValue("key_enable_audio_record", false);
			}
		}

		mHighDelayTotalTime = 0;

		// The delay table is rebuilt on first login or when it is missing or has fewer than 5
		// gears; mLastGear starts at the stored bitrate grade plus one.
		if (!TextUtils.isEmpty(ConfigFromApp.CUR_PRODUCT_CODE)) {
			List<QualityDelayTime> qualityDelayTimes = GSCache.getQualityDelayTimes(ConfigFromApp.CUR_PRODUCT_CODE);

			if (ConfigFromApp.IS_FIRST_LOGIN || qualityDelayTimes == null || qualityDelayTimes.size() < 5) {
				saveQualityDelayTime(true);
			}

			mLastGear = SPController.getInstance().getBitrateGrade() + 1;
		}

	}

	/**
	 * Copies the stored vibration and auto text-keyboard switches into their static holders and
	 * initialises KeyCodeUtil before any keyboard is used.
	 */
	private void initData() {
		VibratorUtil.VKEY_ENABLE_VIBRATOR = SPController.getInstance().getBooleanValue("key_enable_vibrate",true);
		WordKeyboard.WORDKEYBOARD_AUTO_OPEN = SPController.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard",true);
		KeyCodeUtil.init(mActivity.getApplicationContext());
	}

	/**
	 * With isFirstIn it builds gears 1 to 5, giving the current gear time 0 and the rest -1: grade
	 * 2 gives gear 3, so (1,-1),(2,-1),(3,0),(4,-1),(5,-1). Otherwise it adds mHighDelayTotalTime
	 * to the mLastGear entry, counting a negative stored time as 0.
	 */
	private void saveQualityDelayTime(boolean isFirstIn) {
		if (TextUtils.isEmpty(ConfigFromApp.CUR_PRODUCT_CODE)) {
			return;
		}

		List<QualityDelayTime> qualityDelayTimes;
		if (isFirstIn) {
			int gear = SPController.getInstance().getBitrateGrade() + 1;
			qualityDelayTimes = new ArrayList<>();
			for (int i = 1; i <= 5; i++) {
				QualityDelayTime qualityDelayTime;
				if (i == gear) {
					qualityDelayTime = new QualityDelayTime(i, 0L);
				} else {
					qualityDelayTime = new QualityDelayTime(i, -1L);
				}
				qualityDelayTimes.add(qualityDelayTime);
			}
		} else {
			qualityDelayTimes = GSCache.getQualityDelayTimes(ConfigFromApp.CUR_PRODUCT_CODE);
			// A null cached list gives size 0, so nothing is updated and null is written back.
			for (int i = 0, qualityDaleySize = (qualityDelayTimes == null ? 0 : qualityDelayTimes.size()); i < qualityDaleySize; i++) {
				QualityDelayTime qualityDelayTime = qualityDelayTimes.get(i);
				if (qualityDelayTime != null && qualityDelayTime.getGear() == mLastGear) {
					// Example: stored 5 and accumulated 7 gives 12; stored -1 and accumulated 7
					// gives 7.
					qualityDelayTime.setTime(mHighDelayTotalTime + (qualityDelayTime.getTime() > 0 ? qualityDelayTime.getTime() : 0L));
					break;
				}
			}
		}
		GSCache.putQualityDelayTimes(ConfigFromApp.CUR_PRODUCT_CODE, qualityDelayTimes);
	}


	/**
	 * Reopens the keyboard open when the last session was released; an official keyboard needs a
	 * String hint, a custom one its stored item, and any other state falls back to the default
	 * keyboard.
	 */
	private void startVirtualKeyboard() {
		//把退出前的键盘展示出来
		if (mIsOpenExitVirtulKeyboard && mExitVirtualKeyboardConent != null) {
			if (mExitVirtualKeyboardType == 1 && mExitVirtualKeyboardConent instanceof String) {
				Constant.OPEN_KEYBOARD_NO_SHOW_GUIDE = true;
				showOfficalKeyboardView((String) mExitVirtualKeyboardConent);
			} else if (mExitVirtualKeyboardType == 2) {
				Constant.OPEN_KEYBOARD_NO_SHOW_GUIDE = true;
				showCustomGameboard(7, mExitVirtualKeyboardConent);
			} else {
				openDefaultKeyboard();
			}
		} else
			openDefaultKeyboard();
	}

	/**
	 * The stored counter starts at 1 and is incremented after each automatic opening, so on first
	 * logins the default official keyboard opens at most five times (counter 1 to 5).
	 */
	private void openDefaultKeyboard() {
		int openCount = SPController.getInstance().getIntValue("key_auto_open_default_keyboard_count", 1);
		if (ConfigFromApp.IS_FIRST_LOGIN && openCount <= OPEN_DEFAULT_KEYBOARD_MAX) {
			//打开键盘不需要显示指导界面了
			Constant.OPEN_KEYBOARD_NO_SHOW_GUIDE = true;
			showOfficalKeyboardView(mActivity.getString(R.string.dl_offical_keyboard_default_hint));
			SPController.getInstance().setIntValue("key_auto_open_default_keyboard_count", ++openCount);
		}
	}

	/**
	 * Sends the account list, as a type 0 TypeGameAccountList serialised without HTML escaping and
	 * AES-encrypted, to the host tool port. With a selected account it also shows the fast-login
	 * tips and passes host, port and gcode for a first fast entry.
	 */
	private void fastStart() {

		if (app == null) return;
		List<GameAccountInfo> mGameAccountInfoList = app.getGameAccountInfos();
		GameAccountInfo gameAccountInfo = app.getGameAccountInfo();//要操作的那一个
		if (mGameAccountInfoList != null && mGameAccountInfoList.size() > 0 && gameAccountInfo != null) {
			mIView.showFastLoginTipsView();
			TypeGameAccountList typeGameAccountList = new TypeGameAccountList(0, mGameAccountInfoList);
			String jsonData = new GsonBuilder().disableHtmlEscaping().create().toJson(typeGameAccountList);
			AppLog.d("BY000", "INFO 0 : " + mGameAccountInfoList.size());
			new SendGameAccountToServer(app.getHost(), app.getToolPort(), CryptoUtil.encryptAES(jsonData, "YOUR_AES_KEY"),
					new GameAccountHandler(mActivity, mIView, 0).
							setIsFirstFastEntry(true).setFistFastEntryParams(
							app.getHost(), app.getToolPort(), gameAccountInfo.getGcode())).start();
		} else if (mGameAccountInfoList != null && mGameAccountInfoList.size() > 0) {
			TypeGameAccountList typeGameAccountList = new TypeGameAccountList(0, mGameAccountInfoList);
			String jsonData = new GsonBuilder().disableHtmlEscaping().create().toJson(typeGameAccountList);
			AppLog.d("BY000", "INFO 00 : " + mGameAccountInfoList.size());
			new SendGameAccountToServer(app.getHost(), app.getToolPort(), CryptoUtil.encryptAES(jsonData, "YOUR_AES_KEY"),
					new GameAccountHandler(mActivity, mIView, 0).
							setIsFirstFastEntry(false)).start();
		}

	}

    /**
     * 陀螺仪初始化
     */
    private void initGyroscopeListener(){
        // Mode 1 lets the landscape orientation follow the sensor; any other mode fixes landscape
        // and records the gyroscope analytics events. Sensitivity defaults to 6 and angle to 0.
        int sensorMode = SPController.getInstance().getIntValue("key_gyroscope_mode", 1);
        if(sensorMode != 1){
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity, "TLY_rk");
            DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "gyroscope");
            setSensorLandscape(false);
		}else{
			setSensorLandscape(true);
		}

        GyroscopeManager.getInstance().setSensorMode(sensorMode);
		GyroscopeManager.getInstance().setSensorSensitivity(SPController.getInstance().getIntValue("key_gyroscope_sensitivity", 6));
		GyroscopeManager.getInstance().setDefautAngle(SPController.getInstance().getIntValue("key_gyroscope_default_angle",0));
		// Moves the cursor by the gyroscope delta clamped to the render rectangle and sends it in
		// stream pixels: left 100, scale 1.5 and cursor x 300 gives (300 - 100) * 1.5 = 450.
		GyroscopeManager.getInstance().setOnGyroscopeMoveListener(new GyroscopeManager.OnGyroscopeMoveListener() {
			@Override
			public void mouseMoved(float dx, float dy) {
				int nextMouseX = (int) (mIView.getMouseCursor().getX() + dx);
				int nextMouseY = (int) (mIView.getMouseCursor().getY() + dy);
				if (nextMouseX <= mRenderViewLeft) {
					nextMouseX = mRenderViewLeft;
				} else if (nextMouseX >= mRenderViewRight) {
					nextMouseX = mRenderViewRight;
				}
				if (nextMouseY <= mRenderViewTop) {
					nextMouseY = mRenderViewTop;
				} else if (nextMouseY >= mRenderViewBottom) {
					nextMouseY = mRenderViewBottom;
				}
				mIView.getMouseCursor().setX(nextMouseX);
				mIView.getMouseCursor().setY(nextMouseY);
				AppLog.d("BY111", "Gyroscope -- dx = "+ dx +" , "+dy);
				conn.sendRepairMouseMove(mRenderScaleX * (nextMouseX - mRenderViewLeft), mRenderScaleY * (nextMouseY - mRenderViewTop)
						, 8, false, dx, dy);
			}
		});

	}


    /**
     * Sends one statistics record for the session to the host; it needs app, so nothing is sent
     * when the intent carried none.
     */
    private void sendUserStatistics() {
        if (app == null) {
            return;
        }
        StatisticsUser user = new StatisticsUser(app.getOrderId(), app.getUserName(),
                app.getProductCode(), app.getIsVIP(), app.getVIPLevel(),
                app.getPlatformVersion(), app.getAppVersion(), app.getDeviceName(),
                app.getNetType(), app.getHost());
        String sendData = GsonHelper.getGson().toJson(user);
        GSLog.info("BY000 sendStatistics json string : " + sendData);
        new SendStatisticsToServer(app.getHost(), sendData, (byte) 0).startStatistics();
    }

	/**
	 * 初始化飞智sdk
	 */
	private void initFDSDK() {
		// FDGamepad is only set up from API 19; below that mFDGamepad stays null and onResume and
		// onDestory skip it.
		if(Build.VERSION.SDK_INT < 19) {
			return ;
		}
		mFDGamepad = new FDGamepad(mActivity);
		/*1.配置sdk的状态监听，isConnected 手柄是否连接上*/
		mFDGamepad.valueChangedHandler = new FDEventStateListener() {
			@Override
			public void valueChangedHandler(boolean isConnected) {

				// Only the connection state is kept; the version callback does nothing.
				isFDConnected = isConnected;
			}

			@Override
			public void value_Gamepad_Version(String version) {

			}
		};

        /*2.配置键盘鼠标的回调*/
		mFDGamepad.keyBoardMouseEventHandler = new FDEventKM_KeyListener() {
			@Override
			public void keyBoardMouseEventHandler(ArrayList<FDKMButton> kmButtonArray) {
				// Each button is translated and routed: 0 is skipped, -1 and -2 scroll up and
				// down, 1 to 3 are mouse buttons, the grab combination is consumed, and the rest
				// become key down (0x03) or up (0x04) with modifierFlags.
				for(int i = 0; i< kmButtonArray.size(); i++) {

					if(kmButtonArray == null || kmButtonArray.get(i) == null) {
						continue;
					}

                     /*2.1按键转换获取键值*/
					short keyCode = FDKeycodeTranslator.translate(kmButtonArray.get(i).getKeyId());
					boolean isPressed = kmButtonArray.get(i).getPressed();
					if(keyCode == 0) {
						continue;
					}
					if (keyCode == -1) {
						conn.sendMouseScroll((byte) 1);
						continue;
					}
					if (keyCode == -2) {
						conn.sendMouseScroll((byte) -1);
						continue;
					}
					// Translated values 1 to 3 are sent as mouse button numbers without a position
					// (-1, -1).
					if (keyCode >= 1 && keyCode <= 3) {
						if (isPressed) {
							conn.sendMouseButtonDown(
									(byte) keyCode, -1, -1);
						} else {
							conn.sendMouseButtonUp(
									(byte) keyCode, -1, -1);
						}
                        continue;
                    }
                    // Lets modifier keys update modifierFlags and Ctrl+Shift+Z toggle grabbing
                    // before any key is sent.
                    if(handleSpecialKeys(keyCode, isPressed)){
                        continue;
                    }
					/*2.2 发送键盘键值数据 包括按下还是起来 */
					if(isPressed) {
                        GSLog.info("BY tormeren keyMap = " + keyCode + " down");
                        conn.sendKeyboardInput(keyCode, (byte) 0x03, getModifierState());
					} else {
                        GSLog.info("BY tormeren keyMap = " + keyCode + " up");
                        conn.sendKeyboardInput(keyCode, (byte) 0x04, getModifierState());
					}
				}

			}
		};

		/*3.配置鼠标移动回调*/
		mFDGamepad.mouseEventHandler = new FDEventMotionListener() {
			@Override
			public void motionEventHandler(int byte0, int byte1, int byte2) {

				// 3.1 解析byte0-byte2获取鼠标移动的数据（12位有符号数）

				int speedX =(((byte0&0xff) | ((byte1<<8)&0xf00)) );
				// speedX takes the low 8 bits from byte0 and 4 from byte1's low nibble; bit 11
				// marks a negative value. Example: byte0 0xFF and byte1 0x0F give 0xFFF, extended
				// to 0xFFFFFFFF, which is -1.
				if( (speedX & 0x800)!=0){  //如果是负数，做符号扩展
					speedX = speedX | 0xfffff000 ;
				}
				//垂直
				int speedY =  (((byte1>>4)&0x0f) | ((byte2<<4)&0xff0)) ;
				// speedY takes byte1's high nibble as its low 4 bits and byte2 as its upper 8,
				// then is sign-extended the same way.
				if(	(speedY & 0x800)!=0){  //如果是负数，做符号扩展
					speedY = speedY | 0xfffff000 ;
				}
				// Empty motion reports are dropped so no zero-move packet is sent.
				if(speedX == 0 && speedY == 0){
					return;
				}

				// 3.3发送鼠标移动事件
                float relX = speedX * conn.mouseSpeed;
                float relY = speedY * conn.mouseSpeed;
                // The new position is the FDGamepad cursor plus the speed-scaled delta, not the
                // cursor view's position.
                float mousetrailX = mFDLastX + relX;
                float mousetrailY = mFDLastY + relY;

				// Clamping into the render rectangle keeps the sent coordinate, position minus
				// left or top, between 0 and the view size.
				if(mousetrailX < mRenderViewLeft){
					mousetrailX = mRenderViewLeft;
                }else if(mousetrailX > mRenderViewRight) {
					mousetrailX = mRenderViewRight;
                }

                if(mousetrailY < mRenderViewTop){
					mousetrailY = mRenderViewTop;
                }else if(mousetrailY > mRenderViewBottom) {
					mousetrailY = mRenderViewBottom;
                }
				mFDLastX = mousetrailX;
				mFDLastY = mousetrailY;

				mIView.getMouseCursor().setX(mousetrailX);
				mIView.getMouseCursor().setY(mousetrailY);
                // Sends the absolute position in stream pixels together with the raw scaled delta.
                conn.sendRepairMouseMove((mousetrailX - mRenderViewLeft)*mRenderScaleX, (mousetrailY - mRenderViewTop)*mRenderScaleY, 8,
                        false, relX, relY);

			}
		};

	}

    /**
     * 关闭所有dialog
     */
    private void closeAllDialogs() {
        // Dismisses every dialog the presenter may hold and nulls the fields, so later calls build
        // fresh dialogs instead of reusing ones tied to a closing window.
        mIView.hideLoadingDialog();
        GSDialog.closeDialogs();
        if(mQuitSessionDialog!=null&&mQuitSessionDialog.isShowing()){
        	mQuitSessionDialog.dismiss();
        }
        if(mToMindConsumptionDialog!=null&&mToMindConsumptionDialog.isShowing()){
        	mToMindConsumptionDialog.dismiss();
        }
        if(mRemindTheRechargeDialog!=null&&mRemindTheRechargeDialog.isShowing()){
        	mRemindTheRechargeDialog.dismiss();
        }
        if(mStopUsingDialog!=null&&mStopUsingDialog.isShowing()){
        	mStopUsingDialog.dismiss();
        }
        if(mSystemResetDialog!=null&&mSystemResetDialog.isShowing()){
        	mSystemResetDialog.dismiss();
        }
        if(mRestartDialog!=null&&mRestartDialog.isShowing()){
        	mRestartDialog.dismiss();
        }
		if(mDiscountPeriodTipDialog!=null&&mDiscountPeriodTipDialog.isShowing()){
			mDiscountPeriodTipDialog.dismiss();
		}
        if(mGuideSuspendBallZswkDialog!=null&&mGuideSuspendBallZswkDialog.isShowing()){
        	mGuideSuspendBallZswkDialog.dismiss();
        }
        if (mOperateDialog !=null && mOperateDialog.isShowing()){
			mOperateDialog.dismiss();
		}
		if (mInputMethodTipDialog !=null && mInputMethodTipDialog.isShowing()){
			mInputMethodTipDialog.dismissWithAnimation();
		}
		if (mMouseModeTipDialog !=null && mMouseModeTipDialog.isShowing()){
			mMouseModeTipDialog.dismissWithAnimation();
		}

		// The references are cleared even for dialogs that were not showing.
		mQuitSessionDialog = null;
        mToMindConsumptionDialog = null;
        mRemindTheRechargeDialog = null;
        mSystemResetDialog = null;
        mStopUsingDialog = null;
        mRestartDialog = null;
        mDiscountPeriodTipDialog = null;
        mGuideSuspendBallZswkDialog = null;
		mOperateDialog = null;
		mInputMethodTipDialog = null;
		mMouseModeTipDialog = null;
    }

    /**
     * Text keyboard presses and releases go straight to the connection as 0x03 and 0x04 key events
     * carrying modifierFlags; hiding it records how it closed and restores the keyboard it
     * covered.
     */
    private void initWordKeyboard(){
		mIView.getTextKeyboard().setAutoClickBlankHide(true);
		mIView.getTextKeyboard().setListener(new KeyListener() {

			@Override
			public void onPress(int action) {
				conn.sendKeyboardInput((short) action, (byte) 0x03, getModifierState());
			}

			@Override
			public void onRelease(int action) {
				conn.sendKeyboardInput((short) action, (byte) 0x04, getModifierState());
			}

			@Override
			public void onHide(int type) {
				// Close types map to analytics values: 12 is "0", 11 is "1", 13 is "2", anything
				// else "20".
				Map<String, Object> subEvent = new HashMap<>(1);
				// 隐藏方式转换为统计值
				if (type == 12) {
					subEvent.put("virturl_keyboard_txt_close", "0");
				} else if (type == 11) {
					subEvent.put("virturl_keyboard_txt_close", "1");
				} else if (type == 13) {
					subEvent.put("virturl_keyboard_txt_close", "2");
				} else {
					subEvent.put("virturl_keyboard_txt_close", "20");
				}
				DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "virturl_keyboard_txt", subEvent);
				mIsWordkeyboardShowing = false;
				// Restores the keyboard that showWordKeyboard hid; a custom keyboard stays hidden
				// while it is being edited.
				if(mIsOfficalkeyboardShowing){
					mIView.setVirtualKeyboardVisibility(View.VISIBLE);
				}else if(mIsCustomkeyboardShowing && !Constant.DL_VIRTUAL_KEYBOARD_EDIT){
					mIView.setCustomKeyboardVisibility(View.VISIBLE);
				}


			}

			@Override
			public void onKeyClickEvent(String title) {
				Map<String, Object> subEvent = new HashMap<>(1);
				subEvent.put("virturl_keyboard_txt_click", title);
				DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "virturl_keyboard_txt", subEvent);
			}
		});
	}
	/**
	 * Builds the keyboard-picker fragment on first use and wires its clicks; later calls show it
	 * again and refresh its saved configurations.
	 */
	public void showMainKeyboardView(){
		if (mIsWordkeyboardShowing) {
			hideWordKeyboard();
		}
		if (mVirtualMainFragment == null) {
			mIView.setVirtualKeyboardMainVisibility(View.VISIBLE);
			mVirtualMainFragment = new VirtualKeyboardMainFragment();
			mIView.getGsFragmentManager().beginTransaction().replace(R.id.dl_gamestream_virtual_keyboard_main, mVirtualMainFragment).commitAllowingStateLoss();
			mVirtualMainFragment.setOnPositionClickedListener(new VirtualKeyboardMainFragment.OnPositionClickedListener() {

				@Override
				public void onClicked(Object obj, int position, int type, int option) {
					// Routing by type and option: type 0 option 3 at position 0 opens the text
					// keyboard, type 3 option 3 with an OfficalKeyboard opens that layout, and
					// types 1, 2 and 4 open the custom keyboard in mode 6 for option 2 or mode 7
					// for option 3.
					if (type == 0) {
						if (option == 3) {
							if (position == 0) {
								showWordKeyboard(true, false);
								mIView.setVirtualKeyboardMainVisibility(View.GONE);
							}
						}
					} else if (type == 3) {
						if (option == 3) {
							if (obj instanceof OfficalKeyboard) {//官方改键盘
								OfficalKeyboard official = (OfficalKeyboard) obj;
								showOfficalKeyboardView(official.getOfficalHint());
							}
						}
					} else if (type == 1
							|| type == 2
							|| type == 4) {
						if (option == 2) {
								showCustomGameboard(6, obj);
						}else if (option == 3) {
								showCustomGameboard(7, obj);
						}
					}

				}

				@Override
				public void onCreateCustom() {
					showCustomGameboard(5, null);
					DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "virturl_keyboard_create");
				}

				@Override
				public void keyboardMainExit() {
					mIView.setVirtualKeyboardMainVisibility(View.GONE);
				}
			});
		} else {
			mIView.setVirtualKeyboardMainVisibility(View.VISIBLE);
			if (mVirtualMainFragment != null) {
				mVirtualMainFragment.refreshMyConfigData();
			}
		}
	}
	/**
	 * Opens the custom gameboard in the given mode with the item. The item is remembered for the
	 * next session, an official view is removed first, and zoom is turned off while it shows.
	 */
	private void showCustomGameboard(int type, Object item) {
		mExitVirtualKeyboardConent = item;
		if(preOfficalKeyboardView != null){
			preOfficalKeyboardView.removeView();
		}
		// The gameboard comes from the view and is initialised once; exit() then resets it before
		// the new mode is set.
		if (mCustomGameboard == null) {
			mCustomGameboard = mIView.getCustomGameboard();
			mCustomGameboard.init();
		}
        mCustomGameboard.exit();
        mIsCustomkeyboardShowing = true;
        mIsOfficalkeyboardShowing = false;
        Constant.DL_VIRTUAL_KEYBOARD_SHOW = true;
		mActivity.getStreamView().setSupportZoom(false);

		mCustomGameboard.setTypeAndItem(type, item);
		mCustomGameboard.setCustomGameVisible(View.VISIBLE);
		if(app != null) {
			mCustomGameboard.setUserName(app.getUserName());
		}
		mCustomGameboard.setVirtualKeyboardCall(getVirtualKeyboardCall());
		mCustomGameboard.setVirtualKeyboardState();


		mCustomGameboard.setOnShowFunctionListener(new BaseCustomGameboard.OnShowFunctionListener() {

			@Override
			public void dismissWordkeyboard() {
				if (mIsWordkeyboardShowing) {
					hideWordKeyboard();
				}
			}

			@Override
			public void customKeyboardExit() {
				mIsCustomkeyboardShowing = false;
                Constant.DL_VIRTUAL_KEYBOARD_SHOW = false;
				mActivity.getStreamView().setSupportZoom(true);

			}

			@Override
			public void switchKeyboard() {
				showMainKeyboardView();
			}
		});

	}

    /**
     * Switches to an official layout: the custom keyboard exits, the text keyboard hides, and the
     * previous official view is removed and released before a new instance for this hint is built.
     */
    private void showOfficalKeyboardView(String content) {
        mExitVirtualKeyboardConent = content;

        if (mCustomGameboard != null) mCustomGameboard.exit();

        if (mIsWordkeyboardShowing) {
            hideWordKeyboard();
        }
        mIsOfficalkeyboardShowing = true;
        mIsCustomkeyboardShowing = false;
        Constant.DL_VIRTUAL_KEYBOARD_SHOW = true;
        mActivity.getStreamView().setSupportZoom(false);
        OfficalKeyboardHelper mHelper = mIView.getOfficalKeyboardViewHelper();
        if (preOfficalKeyboardView != null) {
            preOfficalKeyboardView.removeView();
            preOfficalKeyboardView.release();
        }
        IOfficalKeyboardView mCurKeyboardView = mHelper.getVirtualKeyboardViewInstance(content);
        preOfficalKeyboardView = mCurKeyboardView;
        mHelper.setVirtualKeyboardCall(getVirtualKeyboardCall());
        mHelper.setOfficalKeyboardView(mCurKeyboardView).initView();
        mHelper.setSwitchKeyboardListener(new OfficalKeyboardHelper.SwitchKeyboardListener() {
            @Override
            public void switchKeyboard() {
                showMainKeyboardView();
            }
            @Override
            public void exitKeyboard() {
                mIsOfficalkeyboardShowing = false;
                Constant.DL_VIRTUAL_KEYBOARD_SHOW = false;
                mActivity.getStreamView().setSupportZoom(true);
            }
        });
    }

    /**
     * Key codes from the on-screen keyboards pass through KeyboardTranslator; a result of 0 is
     * dropped and modifier or grab keys go to handleSpecialKeys before a key event is sent.
     */
    private VirtualKeyboardCall getVirtualKeyboardCall() {
        if (null == mVirtualKeyboardCall) {
            mVirtualKeyboardCall = new VirtualKeyboardCall() {
                @Override
                public void onKey(boolean isPressDown, Integer code, boolean isSupportMutilPress) {
                    if (code == null) {
                        GSLog.info("BY onKey code is null");
                        return;
                    }
                    short keyMap = KeyboardTranslator.translate(code);
                    if (keyMap != 0) {
                        if (handleSpecialKeys(keyMap, isPressDown)) {
                            return;
                        }
                        // With isSupportMutilPress every call sends a key down, whatever
                        // isPressDown says.
                        if (isPressDown || isSupportMutilPress) {
                            GSLog.info("BY onKey keycode " + code + " down. ");
                            conn.sendKeyboardInput(keyMap, (byte) 3, getModifierState());
                        } else {
                            GSLog.info("BY onKey keycode " + code + " up. ");
                            conn.sendKeyboardInput(keyMap, (byte) 4, getModifierState());
                        }
                    }
                }

                @Override
                public void onMouse(boolean isPressDown, Byte button, boolean isSupportMutilPress) {
                    if (button == null) {
                        GSLog.info("BY onMouse code is null");
                        return;
                    }
                    // Mouse buttons from the keyboards carry no position (-1, -1).
                    if (isPressDown || isSupportMutilPress) {
                        GSLog.info("BY onMouse keycode " + button + " down. ");
                        conn.sendMouseButtonDown(button, -1, -1);
                    } else {
                        GSLog.info("BY onMouse keycode " + button + " up. ");
                        conn.sendMouseButtonUp(button, -1, -1);
                    }
                }

                @Override
                public void onDiection(boolean isPressDown, Integer code) {
                    if (code == null) {
                        GSLog.info("BY onDiection code is null");
                        return;
                    }
                    short keyMap = KeyboardTranslator.translate(code);
                    if (keyMap != 0) {
                        if (handleSpecialKeys(keyMap, isPressDown)) {
                            return;
                        }
                        if (isPressDown) {
                            GSLog.info("BY onDiection down keycode = " + code);
                            conn.sendKeyboardInput(keyMap, (byte) 3, getModifierState());
                        } else {
                            GSLog.info("BY onDiection up keycode = " + code);
                            conn.sendKeyboardInput(keyMap, (byte) 4, getModifierState());
                        }
                    }
                }

                @Override
                public void onMouseMove(boolean isPressDown, float deltaX, float deltaY) {
                    // Only presses move the pointer, and the move is sent as a relative delta.
                    if (isPressDown) {
                        GSLog.info("BY onMouseMove isPressDown = " + isPressDown + " , " + isPressDown + " , " + deltaX + " , " + deltaY);
                        conn.sendRootedMouseMove(deltaX, deltaY);
                    }
                }

                @Override
                public void onMouseScroll(byte distance) {
                    GSLog.info("BY onMouseButtonScroll scrollClicks = " + distance);
                    conn.sendMouseScroll(distance);
                }
            };
        }
        return mVirtualKeyboardCall;
    }

    /**
     * Reads app from the intent, matches the frame-rate target to the display, builds the stream
     * configuration, then creates conn, the two TouchContexts and controllerHandler. prefConfig
     * and decoderRenderer from initMedia must already exist.
     */
    private void initConnect() {
        app = (GStreamApp) mActivity.getIntent().getParcelableExtra("com.lornelia.gamestream.KEY_GSTREAM_KEY");

        GSLog.info("GameStreamActPresenter----fps----> "+prefConfig.fps);
        GSLog.info("GameStreamActPresenter -----decoderRenderer.isHevcSupported()----> " + decoderRenderer.isHevcSupported());
        GSLog.info("GameStreamActPresenter-----prefConfig.bitrate---->"+prefConfig.bitrate);
        mIView.getNetSpeedView().setSupportHevc(decoderRenderer.isHevcSupported());
        float refreshRate = prepareDisplayForRendering();
        GSLog.info("Display refresh rate: " + refreshRate);
        int display_refresh_rate = Math.round(refreshRate);
        // When the target fps reaches the display rate: unlockFps or a 50 Hz display on a decoder
        // that blacklists 49 fps use legacy frame dropping, rates under 49 are treated as bogus,
        // and otherwise fps becomes rate - 1, so 60 Hz gives 59.
        if ((!prefConfig.disableFrameDrop || prefConfig.unlockFps)
                && prefConfig.fps >= display_refresh_rate) {
            if (prefConfig.unlockFps) {
                decoderRenderer.enableLegacyFrameDropRendering();
                GSLog.info("Using drop mode for FPS > Hz");
            } else if (display_refresh_rate < 49) {
                // Let's avoid clearly bogus refresh rates and fall back to legacy rendering
                decoderRenderer.enableLegacyFrameDropRendering();
                GSLog.info("Bogus refresh rate: " + display_refresh_rate);
            } else if (display_refresh_rate == 50 && decoderRenderer.is49FpsBlacklisted()) {
                // 49 FPS is blacklisted on this decoder, so fall back to legacy rendering at 50 Hz
                decoderRenderer.enableLegacyFrameDropRendering();
            } else {
                // Otherwise, lie to the streaming core about the refresh rate
                prefConfig.fps = display_refresh_rate - 1;
                GSLog.info("Adjusting FPS target for screen to " + prefConfig.fps);
            }
        }

        mIView.refreshResolution(prefConfig.width + "*" + prefConfig.height);
        GSLog.info("GameStreamActPresenter----fps----> "+ SPController.getInstance().config.fps);
        mIView.getNetSpeedView().setSupportHevc(decoderRenderer.isHevcSupported());
        StreamConfiguration config = null;
        // A stored fixed IP switches to the configuration built from prefConfig with its fps;
        // otherwise the stored config's size and bitrate are used with refresh rate 50.
        boolean isDebug = SPController.getInstance().getBooleanValue("key_use_fixed_ip", false)
                && !TextUtils.isEmpty(SPController.getInstance().getString("key_fixed_ip", ""));
        if (isDebug) {
            // The packet size is 1040 when the stored video format is -1 and 1308 otherwise; the
            // bitrate setting is multiplied by 1000 before it goes into the configuration.
            int maxPacketSize = SPController.getInstance().config.videoFormat == -1 ? 1040 : 1308;
            config = new StreamConfiguration.Builder()
                    .setResolution(prefConfig.width, prefConfig.height)
                    .setDeviceResolution(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels)
                    .setRefreshRate(prefConfig.fps)
                    .setApp(new NvApp(mActivity.getResources().getString(R.string.dl_app_name), 123465))
                    .setBitrate(prefConfig.bitrate * 1000)
                    .setEnableSops(true)
                    .enableAdaptiveResolution((decoderRenderer.getCapabilities() & 1) != 0)
                    .enableLocalAudioPlayback(true)
                    .setMaxPacketSize(maxPacketSize)
                    .setRemote(1)
                    .setHevcSupported(decoderRenderer.isHevcSupported())
                    .setAudioConfiguration(SPController.getInstance().config.enable51Surround ? 1 : 0)
                    .build();
        } else {
            int maxPacketSize = SPController.getInstance().config.videoFormat == -1 ? 1040 : 1308;
            config = new StreamConfiguration.Builder()
                    .setResolution(SPController.getInstance().config.width, SPController.getInstance().config.height)
                    .setDeviceResolution(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels)
                    .setRefreshRate(50)
                    .setApp(new NvApp(mActivity.getResources().getString(R.string.dl_app_name), 123465))
                    .setBitrate(SPController.getInstance().getBitrate() * 1000)
                    .setEnableSops(true)
                    .enableAdaptiveResolution((decoderRenderer.getCapabilities() & 1) != 0)
                    .enableLocalAudioPlayback(true)
                    .setMaxPacketSize(maxPacketSize)
                    .setRemote(1)
                    .setHevcSupported(decoderRenderer.isHevcSupported())
                    .setAudioConfiguration(SPController.getInstance().config.enable51Surround ? 1 : 0)
                    .build();
        }


        // The missing-app check comes after the configuration is built; the activity then finishes
        // and conn stays null.
        if (app == null) {
            mIView.showToast(mActivity.getString(R.string.dl_exception_missing_parameters));
            mActivity.finish();
            return;
        }

        // The connection-attempt analytics event depends on whether the user type is 1.
        if (app.getUserType() == 1){
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity,"LJ_01");
        } else {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity,"LJ_04");
        }

        conn = new NvConnection(mActivity, app, IdentityManager.getUniqueId(), this, config);

        // Create touch context map for touch IDs 0 and 1
        for (int i = 0; i < touchContextMap.length; i++) {
            touchContextMap[i] = new TouchContext(conn, i, mPoint.x, mPoint.y, mActivity.getStreamView());
        }

        // controllerHandler sends gamepad input to conn and calls back into this presenter for
        // emulated mouse moves and device hot-plug.
        controllerHandler = new ControllerHandler(conn, app, true);
        controllerHandler.setEmulateMouseEvent(this);
        controllerHandler.setInputDeviceListener(this);

        mIView.getNetSpeedView().setSupportHevc(decoderRenderer.getActiveVideoFormat() == 65280 ? true : false);

        // The same handler is registered for input-device changes and unregistered in
        // releaseResouse.
        inputManager = (InputManager) mActivity.getSystemService(Context.INPUT_SERVICE);
        if (inputManager != null) {
            inputManager.registerInputDeviceListener(controllerHandler, null);
        }

        // The USB driver service is bound only when the stored config enables it.
        if (SPController.getInstance().config.enableUsbDriver){
            Intent intent = new Intent(mActivity, UsbDriverService.class);
            mActivity.bindService(intent,mUsbDriverServiceConnection, Context.BIND_AUTO_CREATE);
            GSLog.info("bindService");
        }
    }
    /**
     * Offers to switch to mouse mode, at most once per new device id and only while touch mode is
     * active; confirming stores and applies mouse mode, and any dismissal moves on to the
     * input-method tip.
     */
    private void showMouseMode(int deviceId) {
        if (deviceId == mLastDeviceId) {
            return;
        }
        mLastDeviceId = deviceId;
        boolean isMouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true);
        if (isMouseMode) {
            return;
        }
        if (null == mMouseModeTipDialog) {
            mMouseModeTipDialog = new PromptDialog(mActivity);
            mMouseModeTipDialog.setContentText(mActivity.getString(R.string.dl_mouse_mode_tip_new));
            mMouseModeTipDialog.setCancelText(mActivity.getString(R.string.dl_mouse_mode_no));
            mMouseModeTipDialog.setConfirmText(mActivity.getString(R.string.dl_mouse_mode_yes));
            mMouseModeTipDialog.setCanceledOnTouchOutside(false);
            mMouseModeTipDialog.setCancelable(false);
            mMouseModeTipDialog.showCancelButton(true);
        }
        // The dialog is reused, so its listeners are set on every call.
        mMouseModeTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showInputMethodTip();
            }
        });
        mMouseModeTipDialog.setCancelClickListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                promptDialog.dismiss();
            }
        });
        mMouseModeTipDialog.setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                promptDialog.dismiss();
                SPController.getInstance().setBooleanValue("key_mouse_mode", true);
                mActivity.setMouseMode(true);
            }
        });
        mMouseModeTipDialog.show();
        mMouseModeTipDialog.setNoTitle();
        mMouseModeTipDialog.showCancelButton(true);
    }
    /**
     * Shows the input-method tip in mouse mode only, once per presenter, and only while the stored
     * switch allows it and onInputDeviceAdded found the matched input method.
     */
    private void showInputMethodTip() {
        boolean isMouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true);
        boolean needTip = SPController.getInstance().getBooleanValue("key_need_show_tip_input_method", true);

        if (!isMouseMode) {
            return;
        }
        if (!needTip || mHasShowInputTip || !mIsSogouInput) {
            return;
        }
        if (null == mInputMethodTipDialog) {
            mInputMethodTipDialog = new PromptDialog(mActivity);
            mInputMethodTipDialog.setContentText(mActivity.getString(R.string.dl_input_method_tip));
            mInputMethodTipDialog.setCancelText(mActivity.getString(R.string.dl_do_not_remind_again));
            mInputMethodTipDialog.setConfirmText(mActivity.getString(R.string.dl_i_known));
        }
        mInputMethodTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // "Do not remind again" turns the stored switch off; both buttons record analytics, 1 for
        // cancel and 0 for confirm, under a ZSWK-specific name when IS_ZSWK is set.
        mInputMethodTipDialog.setCancelClickListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                promptDialog.dismiss();
                SPController.getInstance().setBooleanValue("key_need_show_tip_input_method", false);

                Map<String, Object> params = new HashMap<>(1);
                params.put("Input_method_detection_value","1");
                if (Constant.IS_ZSWK){
                    DLAnalysisAgent.getInstance().AnalysysTrack(mActivity,"zswk_Input_method_detection",params);
                } else {
                    DLAnalysisAgent.getInstance().AnalysysTrack(mActivity,"Input_method_detection",params);
                }
            }
        });
        mInputMethodTipDialog.setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                promptDialog.dismiss();

                Map<String, Object> params = new HashMap<>(1);
                params.put("Input_method_detection_value","0");
                if (Constant.IS_ZSWK){
                    DLAnalysisAgent.getInstance().AnalysysTrack(mActivity,"zswk_Input_method_detection",params);
                } else {
                    DLAnalysisAgent.getInstance().AnalysysTrack(mActivity,"Input_method_detection",params);
                }
            }
        });
        mInputMethodTipDialog.show();
        mInputMethodTipDialog.setNoTitle();
        mInputMethodTipDialog.showCancelButton(true);
        mHasShowInputTip = true;
    }

    /**
     * Builds the decoder from the GL and streaming preferences, passing the stored crash count
     * and, as the reference-frame invalidation flag, whether the active network is metered. It
     * registers the surface callback that later starts the connection.
     */
    private void initMedia() {
        GLPreferences glPrefs = GLPreferences.readPreferences(mActivity);
        MediaCodecHelper.initialize(mActivity, glPrefs.glRenderer);

        prefConfig = PreferenceConfiguration.readPreferences(mActivity);
        tombstonePrefs = mActivity.getSharedPreferences("DecoderTombstone", 0);

        ConnectivityManager connMgr =
                (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isReferenceFrameInvalidationEnabled = false;

        if (connMgr != null) isReferenceFrameInvalidationEnabled = connMgr.isActiveNetworkMetered();

        MediaCodecHelper.initialize(mActivity, glPrefs.glRenderer);
        // Each decoder crash adds one to the stored count with a synchronous commit and marks the
        // session as crashed.
        decoderRenderer = new MediaCodecDecoderRenderer(prefConfig, new CrashListener() {
            @Override
            public void notifyCrash(Exception e) {
                // The MediaCodec instance is going down due to a crash
                tombstonePrefs.edit()
                        .putInt("CrashCount", tombstonePrefs.getInt("CrashCount", 0) + 1)
                        .commit();
                reportedCrash = true;
            }
        }, tombstonePrefs.getInt("CrashCount", 0), isReferenceFrameInvalidationEnabled, false ,glPrefs.glRenderer);

        // 检测设备是否支持264、265的格式
        if ((prefConfig.videoFormat == -1) && !decoderRenderer.isHevcSupported()) {
            // A video format of -1 on a decoder without HEVC support gets a warning toast;
            // building continues.
            mIView.showToast(mActivity.getString(R.string.dl_force_use_h265_error));
        }

        decoderRenderer.isAvcSupported();

        prepareDisplayForRendering();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mActivity.getWindow().setSustainedPerformanceMode(true);
        }

        // From here the surface callbacks drive surfaceChanged, which starts the stream.
        mIView.getStreamView().getHolder().addCallback(this);
    }

    /**
     * Requests a display mode or refresh rate suited to the stream and returns the chosen rate for
     * initConnect's frame-rate logic.
     */
    private float prepareDisplayForRendering() {

        Display display = mActivity.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams windowLayoutParams = mActivity.getWindow().getAttributes();
        float displayRefreshRate;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M, we can explicitly set the optimal display mode
            Display.Mode bestMode = display.getMode();
            for (Display.Mode candidate : display.getSupportedModes()) {

                // A candidate must not lower the refresh rate and must stay under 63 Hz, and must
                // not lower the resolution and stay under 4096 pixels wide.
                boolean refreshRateIsBetter = candidate.getRefreshRate() >= bestMode.getRefreshRate() && candidate.getRefreshRate() < 63;
                boolean screenResIsBetterOrEqual = candidate.getPhysicalWidth() >= bestMode.getPhysicalWidth() && candidate.getPhysicalHeight() >= bestMode.getPhysicalHeight() && candidate.getPhysicalWidth() < 4096;

                GSLog.info("Examining display mode: " + candidate.getPhysicalWidth() + "x" + candidate.getPhysicalHeight() + "x" + candidate.getRefreshRate());

                // Unless the stream is at least 3840 wide, only modes with the current resolution
                // are taken; e.g. at 60 Hz with 90 and 120 Hz modes, both fail the 63 Hz limit and
                // 60 stays.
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
                // The highest accepted rate above the current one wins; rates of 63 or more are
                // accepted only when more than 60 fps is configured.
                if (candiate > bestRefreshRate && (prefConfig.fps > 60 || !(candiate >= 63))) {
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

        // The preferred mode or rate only takes effect once the attributes are written back to the
        // window.
        mActivity.getWindow().setAttributes(windowLayoutParams);

        // Check whether the stream's aspect ratio matches the display
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // On KitKat to Lollipop MR1 the aspect ratio check only logs a match; nothing else
            // depends on it.
            Point screenSize = new Point(0, 0);
            display.getSize(screenSize);
            double screenAspectRatio = (double) (screenSize.y) / (double) (screenSize.x);
            double streamAspectRatio = (double) (SPController.getInstance().config.height) / (double) (SPController.getInstance().config.width);
            if (Math.abs(screenAspectRatio - streamAspectRatio) < 0.001) {
                GSLog.info("Stream has compatible aspect ratio with output display");
            }
        }

        return displayRefreshRate;
    }

    private void initNetwork() {// 获取WiFi高性能锁，Android Q及以上再获取低延迟锁
        WifiManager wifiMgr = (WifiManager) mActivity.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr != null) {
            highPerWifiLock = wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "GameStream High Perf Lock");
            // Not reference counted, so repeated acquires do not need matching releases.
            highPerWifiLock.setReferenceCounted(false);
            highPerWifiLock.acquire();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                lowLatencyWifiLock = wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "GameStream Low Latency Lock");
                lowLatencyWifiLock.setReferenceCounted(false);
                lowLatencyWifiLock.acquire();
            }
        }
    }

    /**
     * A metered active network counts as a mobile data connection for the connected tips.
     */
    private boolean isDataConnection() {
        ConnectivityManager mgr = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return mgr != null && mgr.isActiveNetworkMetered();
    }

    /**
     * Sets fullscreen and the cutout mode, measures the display into mDisplayMetrics, records the
     * left offset in Constant.LEFT_PATCH, sizes and optionally stretches the stream view, and
     * installs the size listener that keeps the render rectangle and scale factors current.
     */
    private void initWindow() {
        initListener();
        if (Constant.IS_ZSWK) {
            mIView.getSettingMenuZSWK().setOnSettingMenuListener(mListener);
        }
        Constant.LEFT_PATCH = 0;
        // Only one vendor-specific notch size is taken, the first helper that reports a notch.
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
        // From Android P the real width is captured before the final metrics are chosen so the
        // difference can be stored below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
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
        // With a notch or an all-screen device the metrics exclude system decorations; otherwise
        // the real size is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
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
        // Example: real width 2340 and usable width 2200 give LEFT_PATCH 140.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (defalultWidth != 0) {
                Constant.LEFT_PATCH = defalultWidth - mDisplayMetrics.widthPixels;
            }
        }
        mIView.getStreamView().setWidthAndHeight(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);

        boolean needStretchVideo;
        // Exact float comparison with 16/9: 1920x1080 counts as 16:9 and skips stretching, while
        // 2340x1080 follows the stored stretch setting.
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
        // The provider needs this presenter as its listener, so it is created here, before
        // initConnect and before any capture call.
        mInputCaptureProvider = InputCaptureManager.getInputCaptureProvider(mActivity, this);
        mIView.getStreamView().setOnSizeChangedListener(new StreamView.OnSizeChangeListener() {
            @Override
            public void onSizeChanged(int w, int h, int loldw, int oldh) {
                // Example: display 2340x1080 and view 1920x1080 give scale X 1.21875, left 210,
                // right 2130, top 0 and bottom 1080.
                mRenderingWidth = w;
                mRenderingHeight = h;
                mRenderScaleX = (mDisplayMetrics.widthPixels * 1.0f) / mRenderingWidth;
                mRenderScaleY = (mDisplayMetrics.heightPixels * 1.0f) / mRenderingHeight;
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
        // From Android O, events delivered under pointer capture are handled as generic motion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//接收指针捕获后的事件
            mIView.getStreamView().setFocusable(true);
            mIView.getStreamView().setDefaultFocusHighlightEnabled(false);
            mIView.getStreamView().setOnCapturedPointerListener(new View.OnCapturedPointerListener() {
                @Override
                public boolean onCapturedPointer(View view, MotionEvent event) {
                    return onGenericMotion(event);
                }
            });
        }

        mIView.getSettingMenu().setOnSettingMenuListener(mListener);
    }

    /**
     * Includes the stream view zoom, unlike the raw scale fields used by the cursor code in this
     * class.
     */
    float getRenderScaleX() {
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

    /**
     * Stopping the activity ends the session: the delayed connection-start post is removed,
     * resources are released and the activity finishes.
     */
    @Override
    public void onStop() {
        mActivity.getHandler().removeCallbacks(doConnectionStartedRunnable);
        releaseResouse();
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    /**
     * Runs once, guarded by isQuitting. It stops input and the connection, logs latency, resets
     * crash counters when no crash was reported, saves the quality delay time, records which
     * keyboard to reopen and releases the Wi-Fi locks.
     */
    @Override
    public void releaseResouse() {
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
            // The active format is read before the connection stops, for the label in the summary.
            final int videoFormat = decoderRenderer.getActiveVideoFormat();
            if (audioRecordTask != null) {
                audioRecordTask.stopRecord();
            }
            stopConnection(false);
            int averageEndToEndLat = decoderRenderer.getAverageEndToEndLatency();
            int averageDecoderLat = decoderRenderer.getAverageDecoderLatency();
            StringBuilder sbMsg = new StringBuilder();
            // End-to-end latency is reported with the decoder latency as a sub-line; without it
            // only the hardware latency line is added.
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
            // Formats 512, 256 and 1 get labels; other values add none.
            if (videoFormat == 512) {
                sbMsg.append(" [H.265 HDR]");
            } else if (videoFormat == 256) {
                sbMsg.append(" [H.265]");
            } else if (videoFormat == 1) {
                sbMsg.append(" [H.264]");
            }
            if (!TextUtils.isEmpty(sbMsg.toString())) {
                if (AppInfo.isDevelopMode()) {
                    mActivity.showToast(sbMsg.toString());
                    GSLog.info("------> " + sbMsg.toString());
                }
                GSLog.info("----disconnect---->" + sbMsg.toString());
            }
        }
        // A session without a decoder crash clears both stored crash counters, and only when the
        // count is not already 0.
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
        // Adds this session's high-delay time to the current gear before the presenter goes away.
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
        // These static flags survive the presenter, so the next session's startVirtualKeyboard can
        // reopen the same keyboard.
        if (mIsOfficalkeyboardShowing) {
            mIsOpenExitVirtulKeyboard = true;
            mExitVirtualKeyboardType = 1;
        } else if (mIsCustomkeyboardShowing) {
            mIsOpenExitVirtulKeyboard = true;
            mExitVirtualKeyboardType = 2;
        } else {
            mIsOpenExitVirtulKeyboard = false;
        }
        if (highPerWifiLock != null) {
            highPerWifiLock.release();
        }
        mIView.getSettingMenu().closeMenu();
        if (lowLatencyWifiLock != null) {
            lowLatencyWifiLock.release();
        }
    }

    /**
     * From Android O, regaining focus while capture is enabled asks for pointer capture again
     * after 500 ms.
     */
    void onWindowFocusChanged(boolean hasFocus) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mInputCaptureProvider.isCapturingEnabled()) {
                if (hasFocus) {
                    final Handler h = new Handler();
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

    /**
     * At API 25 and below a timer re-enables capture every 1500 ms while resumed; FDGamepad
     * reconnects if disconnected, and the stored mouse mode is reapplied.
     */
    void onResume() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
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
            if (!isFDConnected) {
                mFDGamepad.connectGamepad();
            }
        }
        mActivity.setMouseMode(SPController.getInstance().getBooleanValue("key_mouse_mode", true));
    }

    private void refreshHwLantency() {
        int mAverageDecoderLatency = decoderRenderer.getAverageDecoderLatency();
        mIView.refreshHwLatency(mAverageDecoderLatency + "ms", mAverageDecoderLatency);
    }

    /**
     * Stops the capture timer that onResume started.
     */
    @Override
    public void onPause() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * With the SDK flag set, tells the SDK receiver the game closed; then it unregisters EventBus,
     * detaches the connection context, closes dialogs, releases screen capture and the USB
     * binding, and disconnects and destroys FDGamepad.
     */
    @Override
    public void onDestory() {
        boolean isGamesSDK = SPController.getInstance().getBooleanValue("key_is_sdk", false);
        if (isGamesSDK) {
            if (app != null) {
                Intent intent = new Intent("com.lornelia.gamestream.KEY_CLOSE_THE_GAME");
                intent.putExtra("com.lornelia.gamestream.KEY_PRODUCT_CODE", app.getProductCode());
                intent.setComponent(new ComponentName(mActivity, "com.lornelia.cloudpcsdk.cloudpc.reveiver.AppBroadCastReceiver"));
                mActivity.sendBroadcast(intent);
            }
        }
        EventBus.getDefault().unregister(this);
        // Clears the context held by the connection context so it no longer refers to the finished
        // activity.
        if (conn != null && conn.getConnContext() != null) {
            conn.getConnContext().context = null;
        }
        closeAllDialogs();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && mVirtualDisplay != null) {
            mVirtualDisplay.release();
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && mMediaProjection != null) {
            mMediaProjection.stop();
        }
        if (mImageReader != null) {
            mImageReader.close();
        }

        if (mIsConnectedToUsbDriverService)
            mActivity.unbindService(mUsbDriverServiceConnection);

        if (mFDGamepad != null) {
            if (isFDConnected) {
                isFDConnected = false;
                mFDGamepad.disconnectGamepad();
            }
            mFDGamepad.onDestroy();
            mFDGamepad = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceCreated = true;
    }

    /**
     * The first size report starts the connection with the surface as render target; isFinishing
     * is not checked here.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (!surfaceCreated) {
            throw new IllegalStateException("Surface changed before creation!");
        }
        if (!attemptedConnection) {
            attemptedConnection = true;
            connecting = true;
            decoderRenderer.setRenderTarget(holder);
            conn.start(PlatformBinding.getAudioRenderer(), decoderRenderer);
        }
    }

    /**
     * The decoder is prepared for stopping before the connection stops; a connection that never
     * finished starting is not stopped here.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (!surfaceCreated) {
            throw new IllegalStateException("Surface destroyed before creation!");
        }
        if (attemptedConnection) {
            decoderRenderer.prepareForStop();
            if (connected) {
                stopConnection(false);
            }
        }
    }

    /**
     * While connected, the system UI is hidden again 2 seconds after any bar reappears.
     */
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Don't do anything if we're not connected
        if (!connected) {
            return;
        }

        // This flag is set for all devices
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            hideSystemUi(2000);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            hideSystemUi(2000);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT &&
                (visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) == 0) {
            hideSystemUi(2000);
        }
    }

    /**
     * Joystick sources go to controllerHandler; mouse pointers send scroll, button changes found
     * by XOR with the last state, and movement. Any other source returns false.
     */
    boolean onGenericMotion(MotionEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
            return controllerHandler.handleMotionEvent(event);
        } else if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0 || event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE) {

            if ((event.getSource() == InputDevice.SOURCE_MOUSE) || ((event.getPointerCount() >= 1) &&
                    (event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE))) {
                // This case is for mice
                int changedButtons = event.getButtonState() ^ lastButtonState;

                if (event.getActionMasked() == MotionEvent.ACTION_SCROLL) {
                    // The cast drops fractions, so 1.0 sends 1 and -0.5 sends 0.
                    byte vScrollClicks = (byte) event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    conn.sendMouseScroll(vScrollClicks);
                }

                if ((changedButtons & MotionEvent.BUTTON_PRIMARY) != 0) {
                    if ((event.getButtonState() & MotionEvent.BUTTON_PRIMARY) != 0) {
                        conn.sendMouseButtonDown((byte) 1, event.getX(), event.getY());
                    } else {
                        conn.sendMouseButtonUp((byte) 1, event.getX(), event.getY());
                    }
                }

                // Secondary and back both act as button 3; it is released only when both are up.
                if ((changedButtons & MotionEvent.BUTTON_SECONDARY) != 0 || (changedButtons & MotionEvent.BUTTON_BACK) != 0) {
                    if (((event.getButtonState() & MotionEvent.BUTTON_SECONDARY) == 0) && ((event.getButtonState() & MotionEvent.BUTTON_BACK) == 0)) {
                        conn.sendMouseButtonUp((byte) 3, event.getX(), event.getY());
                    } else {
                        conn.sendMouseButtonDown((byte) 3, event.getX(), event.getY());
                    }
                }

                // Movement is handled only in the else branch, so an event that changes the
                // tertiary button sends no movement.
                if ((changedButtons & MotionEvent.BUTTON_TERTIARY) != 0) {
                    if ((event.getButtonState() & MotionEvent.BUTTON_TERTIARY) != 0) {
                        conn.sendMouseButtonDown((byte) 2, event.getX(), event.getY());
                    } else {
                        conn.sendMouseButtonUp((byte) 2, event.getX(), event.getY());
                    }
                } else {
                    // Relative-axis mice move the cursor by the scaled deltas, clamped to the
                    // render rectangle, and send the position in stream pixels.
                    if (mInputCaptureProvider.eventHasRelativeMouseAxes(event)) {
                        // This case is for relative axis mice (ie, mice that don't report absolute coordinates)
                        float relDeltaX = mInputCaptureProvider.getRelativeAxisX(event) * conn.mouseSpeed;
                        float relDeltaY = mInputCaptureProvider.getRelativeAxisY(event) * conn.mouseSpeed;

                        int x = (int) (mIView.getMouseCursor().getX() + relDeltaX);
                        int y = (int) (mIView.getMouseCursor().getY() + relDeltaY);

                        if (x <= mRenderViewLeft) {
                            x = mRenderViewLeft;
                        } else if (x >= mRenderViewRight) {
                            x = mRenderViewRight;
                        }

                        if (y <= mRenderViewTop) {
                            y = mRenderViewTop;
                        } else if (y >= mRenderViewBottom) {
                            y = mRenderViewBottom;
                        }

                        mIView.getMouseCursor().setX(x);
                        mIView.getMouseCursor().setY(y);

                        lastX = x;
                        lastY = y;

                        conn.sendRepairMouseMove(
                                (x - mRenderViewLeft) * mRenderScaleX,
                                (y - mRenderViewTop) * mRenderScaleY, (short) 8, false, relDeltaX, relDeltaY);
                    } else {
                        // Absolute mice pinned at an edge report no movement, so speed is
                        // synthesised: x at 0 with 10 ms since the last send gives 650 / 10 = 65,
                        // so relativeAxisX is -65; 0 ms gives -20.
                        long sendMoveTimeDifference = SystemClock.uptimeMillis() - lastSendMouseMoveTime;
                        if (event.getX() == 0) {
                            if (sendMoveTimeDifference < 50 && sendMoveTimeDifference > 0) {
                                long s = 650 / sendMoveTimeDifference;
                                relativeAxisX = -s;
                            } else if (sendMoveTimeDifference == 0) {
                                relativeAxisX = -20;
                            }
                        } else if (event.getX() >= mRenderingWidth - 2) {
                            if (sendMoveTimeDifference < 50 && sendMoveTimeDifference > 0) {
                                long s = 650 / sendMoveTimeDifference;
                                relativeAxisX = s;
                            } else if (sendMoveTimeDifference == 0) {
                                relativeAxisX = 20;
                            }
                        } else {
                            relativeAxisX = 0;
                        }
                        // The vertical axis uses 360 instead of 650: 12 ms at the bottom edge
                        // gives 360 / 12 = 30.
                        if (event.getY() == 0) {
                            if (sendMoveTimeDifference < 50 && sendMoveTimeDifference > 0) {
                                long s = 360 / sendMoveTimeDifference;
                                relativeAxisY = -s;
                            } else if (sendMoveTimeDifference == 0) {
                                relativeAxisY = -20;
                            }
                        } else if (event.getY() >= mRenderingHeight - 2) {
                            if (sendMoveTimeDifference < 50 && sendMoveTimeDifference > 0) {
                                long s = 360 / sendMoveTimeDifference;
                                relativeAxisY = s;
                            } else if ((SystemClock.uptimeMillis() - lastSendMouseMoveTime) == 0) {
                                relativeAxisY = 20;
                            }
                        } else {
                            relativeAxisY = 0;
                        }

                        // The delta is measured against the last sent position; a zero delta uses
                        // the synthetic edge speed instead.
                        float fxDelta = (event.getX() - lastX);
                        if (fxDelta == 0) {
                            fxDelta = relativeAxisX;
                        }
                        float fyDelta = (event.getY() - lastY);
                        if (fyDelta == 0) {
                            fyDelta = relativeAxisY;
                        }

                        // The raw screen position, clamped to the render rectangle, becomes both
                        // the cursor and the next reference point.
                        lastX = event.getRawX();
                        lastY = event.getRawY();

                        if (lastX < mRenderViewLeft) {
                            lastX = mRenderViewLeft;
                        } else if (lastX > mRenderViewRight) {
                            lastX = mRenderViewRight;
                        }

                        if (lastY < mRenderViewTop) {
                            lastY = mRenderViewTop;
                        } else if (lastY > mRenderViewBottom) {
                            lastY = mRenderViewBottom;
                        }

                        mIView.getMouseCursor().setX(lastX);
                        mIView.getMouseCursor().setY(lastY);

                        conn.sendRepairMouseMove(
                                (lastX - mRenderViewLeft) * mRenderScaleX,
                                (lastY - mRenderViewTop) * mRenderScaleY, (short) 8, false, fxDelta, fyDelta);

                        lastSendMouseMoveTime = SystemClock.uptimeMillis();
                    }
                }

                // Saved after all checks so the next event's XOR sees only new changes.
                lastButtonState = event.getButtonState();

                return true;
            }
        }

        return false;
    }

    /**
     * Mouse sources send absolute moves with flag 7; touches are handled by the TouchContext for
     * pointer count minus one. Handled touches return false.
     */
    boolean onTouchEvent(MotionEvent event) {

        if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
            if (controllerHandler.handleMotionEvent(event)) {
                return true;
            }
        }
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            if ((event.getSource() == InputDevice.SOURCE_MOUSE) ||
                    ((event.getPointerCount() >= 1) &&
                            (event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE))) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    conn.sendMouseMove(event.getX(), event.getY(), (short) 7, false);
                }
                return true;
            }
        }

        int actionIndex = event.getActionIndex();

        // Get the true X and Y coordinates for this event
        int eventX = (int) event.getX(actionIndex);
        int eventY = (int) event.getY(actionIndex);

        // Detect long press with 3 fingers to bring up the keyboard
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN &&
                event.getPointerCount() == 3) {
            // Three fingers cancel both touch contexts and start the 300 ms window for opening the
            // text keyboard.
            threeFingerDownTime = SystemClock.uptimeMillis();

            // Cancel the current touches
            for (TouchContext aTouchContextMap : touchContextMap) {
                aTouchContextMap.cancelTouch();
            }

            return true;
        }

        // Try handling the touch as a screen touch
        TouchContext context = getTouchContext(event.getPointerCount() - 1);
        // Only one or two pointers have a context, so a third or later pointer without the gesture
        // returns false.
        if (context == null) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                // A new touch resets the reference point, so the first move after it starts from
                // zero.
                lastX = event.getX();
                lastY = event.getY();
                context.touchDownEvent(eventX, eventY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 1 &&
                        SystemClock.uptimeMillis() - threeFingerDownTime < 300) {
                    showWordKeyboard(true, true);
                    return true;
                }

                context.touchUpEvent(eventX, eventY);

                // When the first pointer lifts while another stays down, that pointer takes over
                // as a new touch-down.
                if (actionIndex == 0 &&
                        event.getPointerCount() > 1 &&
                        !context.isCancelled()) {
                    // The original secondary touch now becomes primary
                    context.touchDownEvent((int) event.getX(1), (int) event.getY(1));

                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The finger delta times mouseSpeed moves the cursor; the clamped cursor in stream
                // pixels goes to every context whose pointer index exists in this event.
                float x = event.getX() - lastX;
                float y = event.getY() - lastY;
                float lMouseDeltaX = (conn).mouseSpeed * x;
                float lMouseDeltaY = (conn).mouseSpeed * y;

                int mousex = (int) (mIView.getMouseCursor().getX() + lMouseDeltaX);
                int mousey = (int) (mIView.getMouseCursor().getY() + lMouseDeltaY);

                if (mousex <= mRenderViewLeft) {
                    mousex = mRenderViewLeft;
                } else if (mousex >= mRenderViewRight) {
                    mousex = mRenderViewRight;
                }

                if (mousey <= mRenderViewTop) {
                    mousey = mRenderViewTop;
                } else if (mousey >= mRenderViewBottom) {
                    mousey = mRenderViewBottom;
                }

                mIView.getMouseCursor().setX(mousex);
                mIView.getMouseCursor().setY(mousey);

                lastX = event.getX();
                lastY = event.getY();
                for (TouchContext aTouchContextMap : touchContextMap) {
                    if (aTouchContextMap.getActionIndex() < event.getPointerCount()) {

                        aTouchContextMap.touchMoveEvent((int) event.getX(aTouchContextMap.getActionIndex()),
                                (int) event.getY(aTouchContextMap.getActionIndex()),
                                (int) ((mousex - mRenderViewLeft) * mRenderScaleX),
                                (int) ((mousey - mRenderViewTop) * mRenderScaleY),
                                lMouseDeltaX,
                                lMouseDeltaY);
                    }
                }
                break;
            default:
                return false;
        }

        // Handled a known event above
        return false;
    }

    /**
     * Marks the text keyboard as showing, opens it if it is closed and records whether a touch
     * gesture opened it, then hides the official or custom keyboard beneath.
     */
    public void showWordKeyboard(boolean showFunBar, boolean isTouch) {
        mIsWordkeyboardShowing = true;
        // Open status 0: the text keyboard is not shown yet
        if (mIView.getTextKeyboard().getOpenStatus() == 0) {
            mIView.getTextKeyboard().showKeyboard();

            Map<String, Object> virtual_keyboard_opentype_params = new HashMap<>(1);
            virtual_keyboard_opentype_params.put("virturl_keyboard_opentype", isTouch ? "1" : "2");
            DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "virturl_keyboard_opentype", virtual_keyboard_opentype_params);
        }
        if (mIsOfficalkeyboardShowing) {
            mIView.setVirtualKeyboardVisibility(View.GONE);
        } else if (mIsCustomkeyboardShowing && !Constant.DL_VIRTUAL_KEYBOARD_EDIT) {
            mIView.setCustomKeyboardVisibility(View.GONE);
        }
    }

    /**
     * The flag is only reset by the keyboard's onHide callback, not here.
     */
    private void hideWordKeyboard() {
        if (mIsWordkeyboardShowing)
            mIView.getTextKeyboard().hideKeyboard();
    }

    /**
     * Returns null for indexes past the two contexts.
     */
    private TouchContext getTouchContext(int actionIndex) {
        if (actionIndex < touchContextMap.length) {
            return touchContextMap[actionIndex];
        } else {
            return null;
        }
    }

    /**
     * Called from the Timer thread as well, so capture is enabled on the UI thread.
     */
    public void enableCapture() {
        if (!enableMouseHide)
            return;

        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mInputCaptureProvider.enableCapture();
            }
        });
    }


    /**
     * Handles back first, syncs lock states, skips virtual and fallback keys, tries the game
     * controller, then sends translated keys with modifiers from the event; keys without a
     * translation fall back to their Unicode character.
     */
    boolean onKeyDown(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getSource() == InputDevice.SOURCE_MOUSE ||
                    event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE) {
                // A mouse's back button sends button 3 down; a hardware back key with a scan code
                // opens the control panel.
                conn.sendMouseButtonDown((byte) 3, -1, -1);
            } else if (event.getScanCode() != 0) {
                openControlPanel();
            }
            return false;
        }

        boolean newIsCapsLockOn = event.isCapsLockOn();
        boolean newIsNumLockOn = event.isNumLockOn();
        boolean isSyncLockStateChange = false;

        // The first key after a stop, or any lock change, sends operation 13 with num-lock then
        // caps-lock as 1 or 0.
        if (mIsCapsLockOn != newIsCapsLockOn || !mIsSyncCapsLockOn) {
            isSyncLockStateChange = true;
            mIsSyncCapsLockOn = true;
            mIsCapsLockOn = newIsCapsLockOn;
        }
        if (mIsNumLockOn != newIsNumLockOn || !mIsSyncNumLockOn) {
            isSyncLockStateChange = true;
            mIsSyncNumLockOn = true;
            mIsNumLockOn = newIsNumLockOn;
        }

        // Operation 13 syncs the lock key states with the host
        if (isSyncLockStateChange)
            conn.sendSpecialOperate((short) 13, newIsNumLockOn ? 1 : 0, newIsCapsLockOn ? 1 : 0, 0, 0);

        // Virtual hard keys and fallback events are left to Android.
        if ((event.getFlags() & KeyEvent.FLAG_VIRTUAL_HARD_KEY) != 0 ||
                (event.getFlags() & KeyEvent.FLAG_FALLBACK) != 0) {
            return false;
        }

        //手柄输入

        boolean handled = false;

        if (ControllerHandler.isGameControllerDevice(event.getDevice())) {
            handled = controllerHandler.handleButtonDown(event);
        }

        if (!handled) {
            if (event.getKeyCode() == event.KEYCODE_ALT_LEFT || event.getKeyCode() == event.KEYCODE_ALT_RIGHT) {
                isAltDown = true;
            }
            if (event.getKeyCode() == event.KEYCODE_Q) {
                isQDwon = true;
            }
            boxQuit();

            short translated = KeyboardTranslator.translate(event.getKeyCode());
            if (translated == 0) {
                // Keys without a translation are sent as Unicode when they have a character and
                // then left unhandled.
                if (event.getUnicodeChar() != 0) {
                    conn.sendUnicodeKeyboardInput(0, event.getUnicodeChar());
                }
                return false;
            }

            if (handleSpecialKeys(translated, true)) {
                return true;
            }

            // Pass through keyboard input if we're not grabbing
            if (!grabbedInput) {
                // With grabbing off, the key goes back to Android instead of the host.
                return false;
            }

            conn.sendKeyboardInput(translated, (byte) 3, getModifierState(event));
        }
        // Each handled key can trigger the input-method tip, which shows at most once.
        showInputMethodTip();
        return true;
    }

    /**
     * Updates modifierFlags from left and right Ctrl, Shift and Alt and detects Ctrl+Shift+Z; it
     * returns true only when the key belongs to that combination and must not be sent.
     */
    private boolean handleSpecialKeys(short translatedKey, boolean down) {
        int modifierMask = 0;
        // Only the low byte is compared, so codes are matched after masking.
        translatedKey &= 0xFF;

        // Modifier masks: 1 = shift, 2 = ctrl, 4 = alt
        if (translatedKey == 0xA2 || translatedKey == 0xA3) {
            modifierMask = 2;
        } else if (translatedKey == 0xA0 || translatedKey == 0xA1) {
            modifierMask = 1;
        } else if (translatedKey == 0xA4 || translatedKey == 0xA5) {
            modifierMask = 4;
        }

        // Pressing sets the key's modifier bit and releasing clears it; non-modifiers have mask 0
        // and leave the flags unchanged.
        if (down) {
            modifierFlags |= modifierMask;
        } else {
            modifierFlags &= ~modifierMask;
        }

        // Ctrl + Shift + Z toggles input grabbing
        if (translatedKey == 'Z' && (modifierFlags & (2 | 1)) == (2 | 1)) {
            // Z is consumed on down and up; the release schedules the grab toggle 250 ms later.
            if (down) {
                grabComboDown = true;
            } else {
                View decorView = mActivity.getWindow().getDecorView();
                Handler h = decorView.getHandler();
                if (h != null) {
                    h.postDelayed(toggleGrab, 250);
                }
                grabComboDown = false;
            }
            return true;
        } else if (grabComboDown) {
            // Releasing Ctrl or Shift before Z also ends the combination: the toggle is scheduled
            // and this key is swallowed.
            View decorView = mActivity.getWindow().getDecorView();
            Handler h = decorView.getHandler();
            if (h != null) {
                h.postDelayed(toggleGrab, 250);
            }
            grabComboDown = false;
            return true;
        } else {
            return false;
        }
    }

    private byte getModifierState() {
        // Control, shift and alt held
        return (byte) modifierFlags;
    }

    /**
     * Builds the same bits from the event's own modifier state: 1 shift, 2 ctrl, 4 alt.
     */
    private static byte getModifierState(KeyEvent event) {
        byte modifier = 0;

        if (event.isShiftPressed()) {
            modifier |= 1;
        }
        if (event.isCtrlPressed()) {
            modifier |= 2;
        }
        if (event.isAltPressed()) {
            modifier |= 4;
        }

        return modifier;
    }

    /**
     * Sends each character as a Unicode key; an empty string is left unhandled.
     */
    boolean onkeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        String characters = event.getCharacters();

        if(TextUtils.isEmpty(characters)){
            return false;
        }
        int charactersLength = characters.length();
        for (int i = 0; i < charactersLength; i++) {
            int keychar = (int) characters.charAt(i);
            if (conn != null) {
                conn.sendUnicodeKeyboardInput(0, keychar);
            }
        }
        return true;
    }


    /**
     * Builds the settings menu listener used by both menu variants; each action closes the menu
     * where needed, acts on conn or stored settings, and records analytics.
     */
    private void initListener() {
        mListener = new OnSettingMenuListener() {

            @Override
            public void onClickedGaccountAssistant() {
                mIView.getSettingMenu().closeMenu();
                // Repeated clicks within 5 seconds of the stored click time only show a toast.
                if (System.currentTimeMillis() - SPController.getInstance().getLongValue("key_auto_gaccount_assistant_click_time", 0L) < 5 * 1000L) {
                    mIView.showToast(getstring(R.string.dl_assistant_click_frequently));
                    return;
                }

                SPController.getInstance().setLongValue("key_auto_gaccount_assistant_click_time", System.currentTimeMillis());

                trackControlPannel("7");
                // When the assistant flag equals 1, a toast is shown and no request is sent.
                if (app.getIsGAssistantOpen() == 1) {
                    mIView.showToast(getstring(R.string.dl_assistant_info), Toast.LENGTH_LONG);

                    DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "game_login_not_open_assistant");
                    return;
                }

                // Sends a type 2 request with no accounts, serialised and encrypted, to the host
                // tool port.
                TypeGameAccountList tAccountList = new TypeGameAccountList(2, null);
                String params = GsonUtil.ToJsonString(tAccountList);
                params = CryptoUtil.encryptAES(params, "type_drive_secret");
                new SendGameAccountToServer(app.getHost(), app.getToolPort(),
                        params, new GameAccountHandler(mActivity, mIView, 2)).start();
            }


            @Override
            public void onClickedReCharge() {
                mIView.getSettingMenu().closeMenu();
                // The recharge broadcast goes to the app's receiver, or to the SDK receiver when
                // the SDK flag is set.
                Intent rcintent = new Intent("AppReceiver_Action_ReCharge");
                boolean isGameSDK = SPController.getInstance().getBooleanValue("key_is_sdk", false);
                if (!isGameSDK) {
                    rcintent.setComponent(new ComponentName(mActivity, "com.lornelia.cloud.receiver.AppBroadCastReceiver"));
                } else {
                    rcintent.setComponent(new ComponentName(mActivity, "com.lornelia.cloudpcsdk.cloudpc.reveiver.AppBroadCastReceiver"));
                }
                mActivity.sendBroadcast(rcintent);
                Map<String, Object> maps= new HashMap<>(1);
                maps.put("CE_event_position","5");
                DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "tab_CE_button",maps);
            }

            @Override
            public void onCLickedExitUse(boolean isTimeSoltIn) {
                mIView.getSettingMenu().closeMenu();
                // With isTimeSoltIn the activity finishes at once; otherwise the quit confirmation
                // dialog is shown.
                if (isTimeSoltIn) {
                    mActivity.finish();
                } else {
                    quitSession();
                }
                trackControlPannel("18");
            }

            @Override
            public void onShare() {
                mIView.getSettingMenu().closeMenu();
                // The share dialog opens only when the storage permission check passes.
                if (ShareDialog.VerifyStroagePermission(mActivity)) {//获取WSS权限后弹出分享窗
                    new ShareDialog(mActivity).show();
                }


                mListener.trackControlPannel("19");
            }

            @Override
            public void onClickedStretchVideo(boolean stretchVideo) {
                mIView.getSettingMenu().closeMenu();
                doStretchVideo(stretchVideo);
                Map<String, Object> maps = new HashMap<>(1);
                maps.put("control_panel_full_screen_result", stretchVideo ? "1":"0");
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "control_panel_full_screen", maps);


                trackControlPannel("9");
            }

            @Override
            public void onClickedRealTimeMonitor(boolean enable) {
                mIView.getSettingMenu().closeMenu();
                mIView.enableMonitorView(enable);

                trackControlPannel("8");
                Map<String, Object> maps = new HashMap<>(1);
                maps.put("real_time_monitoring_action", enable ? "1":"0");
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "real_time_monitoring", maps);
            }

            @Override
            public void onClickedAudioSwitch(boolean isOpen, View ivSwitch) {
                mIView.getSettingMenu().closeMenu();
                // Without audio permission nothing is saved or changed.
                if (mActivity != null && !AudioRecordTask.verifyAudioRecordPermissions(mActivity)) {
                    return;
                }
                SPController.getInstance().setBooleanValue("key_enable_audio_record", isOpen);
                ivSwitch.setSelected(isOpen);
                setAudioTask(isOpen);

                Map<String, Object> params = new HashMap<>(1);
                params.put("control_panel_voice_action", isOpen ? "1":"0");
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "control_panel_voice", params);


                trackControlPannel("15");
            }


            @Override
            public void onClickedWordkeyboardSwitch(boolean isOpen) {
                SPController.getInstance().setBooleanValue("key_enable_auto_wrodkeyboard", isOpen);
                WordKeyboard.WORDKEYBOARD_AUTO_OPEN = isOpen;

                Map<String, Object> params = new HashMap<>(1);
                params.put("control_panel_popup_text_action", isOpen ? "1":"0");
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "control_panel_popup_text", params);


                trackControlPannel("17");
            }

            @Override
            public void onClickedViberate(boolean isOpen) {
                SPController.getInstance().setBooleanValue("key_enable_vibrate", isOpen);
                VibratorUtil.VKEY_ENABLE_VIBRATOR = isOpen;

                Map<String, Object> params = new HashMap<>(1);
                params.put("control_panel_shock_action", isOpen ? "1":"0");
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "control_panel_shock", params);


                trackControlPannel("16");
            }

            @Override
            public void onClickedMouseMode(boolean mouseMode) {
                // The stream view zoom is reset before the mode changes.
                mIView.getStreamView().reset();
                mActivity.setMouseMode(mouseMode);
                Map<String, Object> params = new HashMap<>(1);
                params.put("selection_touch_mouse_result", mouseMode ? "1":"0");
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "control_panel_touch_mouse", params);


            }

            @Override
            public void onClickedGestureInstruction() {
                mIView.getSettingMenu().closeMenu();
                mActivity.showMouseModeLayer();
                Map<String, Object> params = new HashMap<>(1);
                params.put("control_panel_touch_mouse_result", "2");
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "control_panel_touch_mouse", params);
            }

            @Override
            public void onClickedTaskManager() {
                mIView.getSettingMenu().closeMenu();
                // The menu action is sent to the host as special operation 2, with no further
                // handling here.
                conn.sendSpecialOperate((short) 2, 0, 0, 0, 0);

                trackControlPannel("3");
            }

            @Override
            public void onClickedProcessSwitch() {
                mIView.getSettingMenu().closeMenu();
                conn.sendSpecialOperate((short) 1, 0, 0, 0, 0);

                trackControlPannel("2");
            }

            @Override
            public void onClickedDiscountPeriodTip(String msg) {
                mIView.getSettingMenu().closeMenu();
                showDiscountPeriod(msg, 1);
            }

            @Override
            public void onClickedLeaveDesktop() {
                mActivity.finish();

                trackControlPannel("14");
            }

            @Override
            public void onClickedGameKeyboard() {
                mIView.getSettingMenu().closeMenu();
                showMainKeyboardView();

                trackControlPannel("1");
            }

            // Sends special operation 3 with the bitrate times 1000, books the delay time to the
            // old gear, and picks the new gear: 2000 is gear 1 up to 8000 as gear 4; other values
            // keep the old gear.
            @Override
            public void onClickedPictureQuality(final int bitrate) {
                conn.sendSpecialOperate((short) 3,
                        bitrate * 1000, 0, 0, 0);
                saveQualityDelayTime(false);
                mHighDelayTotalTime = 0;

                String param = "0";
                if (bitrate == 2000) {
                    param = "0";
                    mLastGear = 1;
                } else if (bitrate == 4000) {
                    param = "1";
                    mLastGear = 2;
                } else if (bitrate == 6000) {
                    param = "2";
                    mLastGear = 3;
                } else if (bitrate == 8000) {
                    param = "3";
                    mLastGear = 4;
                }
                // With automatic bitrate, gear 4 is used whatever was chosen.
                if (SPController.getInstance().isAutoBitrate()) {
                    mLastGear = 4;
                }
                // The second save adds the just-reset total of 0 to the new gear's entry.
                saveQualityDelayTime(false);

                Map<String, Object> params = new HashMap<>(1);
                params.put("control_panel_quality_result", param);
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "control_panel_quality", params);
            }

            @Override
            public void onClickedMouseSpeed() {
                // Takes the new speed from storage; every cursor path multiplies by
                // conn.mouseSpeed.
                if (conn != null) {
                    conn.mouseSpeed = SPController.getInstance().getMouseSpeed();
                }
            }


            @Override
            public void onClickedSensor(int mode) {
                // Sensor modes map to analytics values 1 to "0", 2 to "1" and 3 to "2".
                GyroscopeManager.getInstance().setSensorMode(mode);
                SPController.getInstance().setIntValue("key_gyroscope_mode", mode);
                setSensorLandscape(mode == 1);

                Map<String, Object> params = new HashMap<>(1);
                String param = "0";
                if (mode == 1) {
                    param = "0";
                } else if (mode == 2) {
                    param = "1";
                } else if (mode == 3) {
                    param = "2";
                }
                params.put("control_panel_gyro", param);
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "control_panel_gyro", params);
            }

            @Override
            public void onClickedGameRepair() {
                showGameRepairDlg();
                trackControlPannel("20");
            }


            @Override
            public void trackControlPannel(String position) {
                GSLog.info("track track = " + position);
                Map<String, Object> params = new HashMap<>(1);
                params.put("control_panel_event_position", position);
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "control_panel_event", params);
            }

            @Override
            public void onFeelState(int mode) {
                // Same as onClickedSensor without analytics.
                GyroscopeManager.getInstance().setSensorMode(mode);
                SPController.getInstance().setIntValue("key_gyroscope_mode", mode);
                setSensorLandscape(mode == 1);
            }
        };
    }

    /**
     * Asks for confirmation, then starts the repair task, creating it on the first use; results
     * are shown as toasts.
     */
    private void showGameRepairDlg() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        final PromptDialog gameRepairDlg = new PromptDialog(mActivity);
        gameRepairDlg.showCancelButton(true);
        gameRepairDlg
                .setContentText(mActivity.getString(R.string.dl_game_repair_tips)).setNoTitle()
                .showCancelButton(true).setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                if (mGameRepairTask == null) {
                    mGameRepairTask = new GameRepairTask(app);
                    mGameRepairTask.setOnGameRepairCallBack(new GameRepairTask.OnGameRepairCallBack() {
                        @Override
                        public void onSuccess(int code, String msg) {
                            mActivity.showToast(msg);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            mActivity.showToast(msg);
                        }
                    });
                }
                mGameRepairTask.start();
                gameRepairDlg.dismiss();
            }
        });

        gameRepairDlg.show();
        gameRepairDlg.showCancelButton(true).setNoTitle();

    }

    /**
     * Opens the ZSWK setting layout or the standard menu, depending on Constant.IS_ZSWK.
     */
    void openControlPanel() {
        if (Constant.IS_ZSWK) {
            mIView.getSettingMenuZSWK().showSettingLayout(app);
        } else {
            mIView.getSettingMenu().openMenu(app);
        }
    }

    /**
     * Sizes the root frame to the full display, then in a post after layout stretches the stream
     * to the rendering size; a stretched ratio is width / height, and unstretched uses 1920/1080
     * so the view keeps 16:9.
     */
    private void doStretchVideo(final boolean stretchVideo) {
        FrameLayout backgroundView = (FrameLayout) mActivity.findViewById(R.id.frame_root_view);
        mRenderingWidth = mDisplayMetrics.widthPixels;
        mRenderingHeight = mDisplayMetrics.heightPixels;
        GSLog.info("---doStretchVideo--> width = " + mRenderingWidth +
                " height = " + mRenderingHeight);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mRenderingWidth, mRenderingHeight);
        layoutParams.gravity = Gravity.CENTER;
        backgroundView.setLayoutParams(layoutParams);
        backgroundView.requestLayout();
        // The notch size is taken off the width used for the stream, not off the root frame.
        mRenderingWidth -= mNotchInScreenSize;
        final int width = mRenderingWidth;
        final int height = mRenderingHeight;
        backgroundView.post(new Runnable() {
            @Override
            public void run() {
                if (stretchVideo) {
                    float ratio = width * 1.0f / height;
                    mIView.getStreamView().doStretch(width, height,
                            ratio);
                    mIView.getStreamView()
                            .setBackgroundColor(
                                    mActivity.getResources().getColor(R.color.dl_alpha_01_black));
                    mIView.getOfficalKeyboardViewHelper().setRatio(ratio);
                    if (mCustomGameboard != null) {
                        mCustomGameboard.doStretch(ratio);
                    } else {
                        mCustomGameboard = mIView.getCustomGameboard();
                        mCustomGameboard.init();
                        mCustomGameboard.doStretch(ratio);
                    }
                } else {

                    float ratio = 1920 * 1.0f / 1080;
                    mIView.getStreamView().setBackgroundColor(0);
                    mIView.getStreamView().doStretch(width, height,
                            ratio);
                    mIView.getStreamView()
                            .setBackgroundColor(
                                    mActivity.getResources().getColor(R.color.dl_alpha_01_black));
                    mIView.getOfficalKeyboardViewHelper().setRatio(ratio);
                    mIView.getStreamView().requestLayout();
                    if (mCustomGameboard != null) {
                        mCustomGameboard.doStretch(ratio);
                    } else {
                        mCustomGameboard = mIView.getCustomGameboard();
                        mCustomGameboard.init();
                        mCustomGameboard.doStretch(ratio);
                    }
                }
            }
        });

    }


    /**
     * Records the logout analytics and shows the quit dialog with the average network latency
     * unless it is already showing.
     */
    private void quitSession() {
        if (mQuitSessionDialog == null) {
            mQuitSessionDialog = new QuitSessionDialog(mActivity);
        }

        Map<String, Object> maps = new HashMap<>(1);
        maps.put("service_logout_event_position", "2");
        DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "service_logout", maps);

        if (!mQuitSessionDialog.isShowing()) {
            mQuitSessionDialog.showQuitSessionDialog(app, conn.getAverageNetworkLatency());
        }
    }


    /**
     * Mirrors onKeyDown for releases; back is consumed, and a mouse's back button releases button
     * 3.
     */
    boolean onKeyUp(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getSource() == InputDevice.SOURCE_MOUSE || event.getSource() == InputDevice.SOURCE_MOUSE_RELATIVE) {
                conn.sendMouseButtonUp((byte) 3, -1, -1);
            }

            return true;
        }
        if ((event.getFlags() & KeyEvent.FLAG_VIRTUAL_HARD_KEY) != 0) {
            // Ignore events from virtual hard keys.
            return false;
        }
        if ((event.getFlags() & KeyEvent.FLAG_FALLBACK) != 0) {
            // Ignore fallback key events.
            return false;
        }
        boolean handled = false;
        // Key releases use the event's own modifier state, as in onKeyDown.
        if (ControllerHandler.isGameControllerDevice(event.getDevice())) {
            handled = controllerHandler.handleButtonUp(event);
        }
        if (!handled) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ALT_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_ALT_RIGHT) {
                isAltDown = false;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_Q) {
                isQDwon = false;
            }

            short translated = KeyboardTranslator.translate(event.getKeyCode());
            if (translated == 0) {
                return false;
            }
            if (handleSpecialKeys(translated, false)) {
                return true;
            }
            // If we're not grabbing input, leave the event unhandled
            if (!grabbedInput) {
                return false;
            }
            conn.sendKeyboardInput((short) translated, (byte) 4, getModifierState(event));
        }

        return true;
    }


    NvConnection getConn() {
        return conn;
    }
	/**
	 * Reuses one restart dialog, filled with the session's cid, type and tourist values.
	 */
	private void restart(String msg, boolean isConnectFailed) {
		if (mRestartDialog == null) {
			mRestartDialog = new RestartDialog(mActivity);
		}
		mRestartDialog.showRestartDialog(app.getCid(), app.getcType(), app.getTourists(), msg, isConnectFailed);
	}

	private void systemReset(String msg) {
		if (mSystemResetDialog == null) {
			mSystemResetDialog = new SystemResetDialog(mActivity);
		}
		// Errors while showing the reset dialog are logged and not rethrown.
		try {
			mSystemResetDialog.showSystemReset(app.getCid(), app.getcType(), msg);
		} catch (Exception e) {
			GSLog.warning("systemReset show e: " + e.getMessage());
		}
	}


	/**
	 * Each stage is added to the running log and shown on the loading view.
	 */
	@Override
	public void stageStarting(String stage) {
		// 显示连接等待文字
		mIView.showLoadingView();
		mSbStartConnectInfo.append(" [").append(stage).append("] ");
		mSbStartConnectInfo.append("\n");
		mIView.setStartConnectedInfo(mSbStartConnectInfo.toString());
	}

	@Override
	public void stageComplete(String stage) {
		mSbStartConnectInfo.append(" [").append(stage).append("] ").append("\n");
		// The wait text follows the mouse stage when a mouse port is set, otherwise the input
		// stage.
		if (app.getMousePort() != 0) {
			if (stage.contains("mouse")) {
				mSbStartConnectInfo.append(mActivity.getString(R.string.dl_conn_please_wait));
			}
		} else {
			if (stage.contains("input")) {
				mSbStartConnectInfo.append(mActivity.getString(R.string.dl_conn_please_wait));
			}
		}
		mIView.setStartConnectedInfo(mSbStartConnectInfo.toString());
	}

	/**
	 * 启动指定应用
	 * 当启动指定应用时,G_Path,Process_Name,g_picurl 字段 值用'\0'分隔
	 */
	private void doAppStart() {
		// Example: a path of 8 characters plus the terminator gives gds 9; the host gets both
		// lengths to split the three fields.
		String path = app.getDesignatedGameInfo().getG_path() + '\0';
		String pns = app.getDesignatedGameInfo().getProcess_name() + '\0';
		String url = app.getDesignatedGameInfo().getG_picurl() + '\0';
		String resStr = path + pns + url;
		int gds = path.getBytes().length, gsp = pns.getBytes().length;
		GSLog.info("-resStr--> " + resStr);
		// Special operation 17 carries the joined strings as bytes, in the platform default
		// charset, with their byte count.
		conn.sendSpecialOperateStr((short) 17, gds, gsp, 0, 0, resStr.getBytes(), (short) resStr.getBytes().length);
	}

	@Override
	public void stageFailed(String msg, int errorCode) {
		// A finishing activity only stops the connection.
		if (mActivity.isFinishing()) {
			stopConnection(false);
			return;
		}
		String str = NvExceptionMsgHelper.getExceptionMsg(errorCode);

		mIView.hideLoadingView();
		// Code 201 goes straight to auto-repair without a dialog.
		if (errorCode == 201) {
			autoRepair(errorCode);
			return;
		}
		// Only the first failure stops the connection and shows a dialog; developer mode shows the
		// internal message text, others see the message with the formatted code.
		if (!displayedFailureDialog) {
			displayedFailureDialog = true;

			stopConnection(false);
			StringBuilder sb = new StringBuilder();
			sb.append(mActivity.getResources().getString(R.string.dl_conn_error_msg)).append(" ").append(AppInfo.isDevelopMode() ? str : "").append(" ").append(errorCode);
			// 如果是开发者模式 显示sb.toString()
			if (AppInfo.isDevelopMode()) {
				GSDialog.displayDialog(mActivity, mActivity.getResources().getString(R.string.dl_conn_error_title), sb.toString(), 0, true);
			} else {
				String errorStr = String.format(mStrErrorCodeFormat, errorCode);
				GSDialog.displayDialog(mActivity, mActivity.getResources().getString(R.string.dl_conn_error_title), str + errorStr, 0, true);
			}
		}
	}

	@Override
	public void connectionStarted() {
		// A designated game is launched as soon as the connection starts.
		if (needAppStart()) {
			doAppStart();
		}
		// On first login with a designated game, the started state is applied 4 seconds later,
		// giving the game time to launch.
		if (ConfigFromApp.IS_FIRST_LOGIN && needAppStart()) {
			mActivity.getHandler().postDelayed(doConnectionStartedRunnable, 4000L);
		} else {
			doConnectionStarted();
		}

	}

	private boolean needAppStart() {
		return app != null && app.getDesignatedGameInfo() != null &&
				!TextUtils.isEmpty(app.getDesignatedGameInfo().getG_path()) &&
				!TextUtils.isEmpty(app.getDesignatedGameInfo().getProcess_name()) &&
				!TextUtils.isEmpty(app.getDesignatedGameInfo().getG_picurl());
	}

	/**
	 * Marks the connection as established, clears reconnect and failure state, enables capture,
	 * runs the first-connection tips once, and hides the system UI after 1 second.
	 */
	private void doConnectionStarted() {
		mIView.hideLoadingView();
		connecting = false;
		connected = true;
		isReconnecting = false;
		displayedFailureDialog = false;
		if (app.getUserType() == 1) {
			DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity, "LJ_02");
		} else {
			DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity, "LJ_05");
		}


		// Shows the connection time, in developer mode only.
		displayMessage(AppInfo.getContext().getString(R.string.dl_connect_network_time) + conn.getEstablishConnectionTime() + "ms");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (enableMouseHide) {
					mInputCaptureProvider.enableCapture();
				}
				// The HEVC badge follows the active format: 256 or 512 count as HEVC.
				if (!hasFirstShowUseTip) {
					mIView.getNetSpeedView().setSupportHevc(decoderRenderer.getActiveVideoFormat() == 256 || decoderRenderer.getActiveVideoFormat() == 512);
					mIView.showNotifyMsg(app.getUseTip());
					hasFirstShowUseTip = true;
					showConnectedTips(false);
				}
			}
		});

		hideSystemUi(1000);
	}

	/**
	 * Runs only when the guide flag is stored or showGuideTip is true. On mobile data it shows the
	 * data dialog unless that was muted today; otherwise the first call shows the second-level
	 * tips.
	 */
	public void showConnectedTips(boolean showGuideTip) {
		if (SPController.getInstance().getBooleanValue("key_guide_suspension_ball_view", false) || showGuideTip) {
			if (isDataConnection()) {// 数据流
				// A mute saved on an earlier day no longer applies, so the data dialog shows
				// again.
				if (SPController.getInstance().getBooleanValue("key_is_phonetraffic_not_notify_today", false) && !DateTimeUtil.isToday(SPController.getInstance().getLongValue("key_phonetraffic_not_notify_time", 0L))) {
					showDataConnectionDlg(true);
				} else if (!SPController.getInstance().getBooleanValue("key_is_phonetraffic_not_notify_today", false)) {
					showDataConnectionDlg(true);
				} else if (isFirstConnected) {
					showConnectedSecondLevelTips();
				}
			} else { // 非数据流
				if (isFirstConnected) {
					showConnectedSecondLevelTips();
				}
			}
			isFirstConnected = false;
		}
	}

	/**
	 * In touch mode with an external device and the external dialog enabled it offers mouse mode;
	 * otherwise it toasts the current mode and, without an external device, opens a keyboard.
	 */
	private void showConnectedSecondLevelTips() {
		boolean isMouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true);
		if (!isMouseMode && controllerHandler.isHasExtralDev() && ConfigFromApp.SHOW_EXTERNAL_DIALOG) {
			showMouseMode(-1);
		} else {
			String msg = String.format(getstring(R.string.dl_operate_mode_tips), getstring(isMouseMode ? R.string.dl_mouse_mode : R.string.dl_touch_screen_mode));
			mActivity.showToast(msg);
			if (!controllerHandler.isHasExtralDev()) {
				startVirtualKeyboard();
			}
		}
	}


	/**
	 * Confirming moves on to the next tips when requested; the other button opens the Wi-Fi
	 * settings.
	 */
	private void showDataConnectionDlg(final boolean showOtherTips) {
		CbPromptDialog dialog = new CbPromptDialog(mActivity, 1);
		dialog.setOnPhonetrafficEventListener(new CbPromptDialog.OnPhonetrafficEventListener() {

			@Override
			public void onRightBtnClicked() {
				if (showOtherTips) {
					showConnectedSecondLevelTips();
				}
			}

			@Override
			public void onLeftBtnClicked() {
				mActivity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
			}

			@Override
			public void onCbClicked(boolean checked) {
			}
		});
		dialog.show();
	}


	/**
	 * Skipped on TV devices; otherwise the suspend-ball guide shows once, only in ZSWK mode, until
	 * the guide flag is stored.
	 */
	public void showGuideDialog() {
		if (SPController.getInstance().getBooleanValue("key_device_type_tv", false)) {
			return;
		}
		boolean isShowGuideDialog = SPController.getInstance().getBooleanValue("key_guide_suspension_ball_view", false);
		if (!isShowGuideDialog) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!mActivity.isFinishing()) {
						if (Constant.IS_ZSWK) {
							showSuspendBallGuideZswk();
						}
					}
				}
			});
		}
	}


	/**
	 * 悬浮球指导提示
	 */

	private void showSuspendBallGuideZswk() {
		if (mGuideSuspendBallZswkDialog == null) {
			mGuideSuspendBallZswkDialog = new GuideSuspendballZswkDialog(mActivity, new GuideSuspendballZswkDialog.OnGuideSuspendballZswkListener() {

				@Override
				public void onNextClicked(View v) {
					openControlPanel();
				}
			});
		}

		if (!mGuideSuspendBallZswkDialog.isShowing()) {
			mGuideSuspendBallZswkDialog.show();
		}
	}

	/**
	 * Ends or recovers the session by error code: listed codes reconnect, repairable codes
	 * auto-repair at most once per 5 minutes, and others stop with a dialog. After a dialog has
	 * been shown, only a few codes still act.
	 */
	@Override
	public void connectionTerminated(int errorCode) {
		GSLog.info("GameStreamActPresenter --connectionTerminated--> " + errorCode);
		// A verification failure or a quitting presenter ignores further terminations.
		if (isVerificationError || isQuitting) return;
		if (isUseTimeExpires) {
			doTipStopUsing("");
			return;
		}

		if (!displayedFailureDialog) {
			// These codes ask stopConnection for a reconnect instead of a dialog.
			if (errorCode == 106 || errorCode == 105 || errorCode == 501 ||
					errorCode == 504 || errorCode == 502 || errorCode == 503 || errorCode == 601 || errorCode == 802) {
				stopConnection(true);
			} else if (isNeedAutoRepairCode(errorCode) && app != null && CommonUtils.isMoreThanSpecialTime(SPController.getInstance().getLongValue("key_auto_repair_time", 0L), 300000)) {
				// 距上次自动修复超过5分钟才再自动修复
				autoRepair(errorCode);
			} else {
				stopConnection(false);
				// Code 201 blocks all later terminations, and code 102 also sends the network
				// report.
				if (errorCode == 201) {
					isVerificationError = true;
				}
				if (errorCode == 102) {
					doPostNetworkInfo();
				}
				displayedFailureDialog = true;

				GSDialog.displayDialog(mActivity, mActivity.getResources().getString(R.string.dl_conn_terminated_title), NvExceptionMsgHelper.getExceptionMsg(errorCode) + String.format(mStrErrorCodeFormat, errorCode), 0, true);
			}

		} else {
			// Once a dialog has been shown, repairable codes can still auto-repair, 103, 102 and
			// 107 show a new dialog, and 201 and 703 stop with a dialog.
			if (isNeedAutoRepairCode(errorCode) && app != null && CommonUtils.isMoreThanSpecialTime(SPController.getInstance().getLongValue("key_auto_repair_time", 0L), 300000)) {
				// 距上次自动修复超过5分钟才再自动修复
				autoRepair(errorCode);
			} else if (errorCode == 103 || errorCode == 102 || errorCode == 107) {
				stopConnection(false);
				doPostNetworkInfo();
				displayedFailureDialog = true;
				GSDialog.displayDialog(mActivity, mActivity.getResources().getString(R.string.dl_conn_terminated_title), NvExceptionMsgHelper.getExceptionMsg(errorCode) + String.format(mStrErrorCodeFormat, errorCode), 0, true);
			} else if (errorCode == 105 || errorCode == 501) {
				// 105 or 501 during a reconnect stop the connection, which clears isReconnecting,
				// and then ask for a fresh reconnect.
				if (isReconnecting) {
					stopConnection(false);
					stopConnection(true);
				}
			} else if (errorCode == 201) {
				displayedFailureDialog = true;
				stopConnection(false);
				GSDialog.displayDialog(mActivity, mActivity.getResources().getString(R.string.dl_conn_terminated_title), NvExceptionMsgHelper.getExceptionMsg(errorCode) + String.format(mStrErrorCodeFormat, errorCode), 0, true);
			} else if (errorCode == 703) {
				// Code 703 also sends its exception report.
				stopConnection(false);
				GSDialog.displayDialog(mActivity, mActivity.getResources().getString(R.string.dl_conn_terminated_title), NvExceptionMsgHelper.getExceptionMsg(errorCode) + String.format(mStrErrorCodeFormat, errorCode), 0, true);
				doPostExceptionInfo(errorCode);
			}
		}
	}


	/**
	 * 自动重试修复游戏server
	 */
	private void autoRepair(final int errorCode) {
		// Records the repair time, stops the connection, starts an 8-second reply timer and asks
		// the server to repair the session; the reports for code 902 and for the error are sent
		// too.
		if (mActivity == null || errorCode == 0 || mActivity.isFinishing())
			return;
		SPController.getInstance().setLongValue("key_auto_repair_time", System.currentTimeMillis());
		stopConnection(false);
		isAutoRepairReplyed = false;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 设置修复超时计时
				mAutoRepairTimer = new CountDownTimer(8000L, 1000L) {
					// If the repair request has not answered after 8 seconds, the failure dialog
					// flag is cleared and the original code goes through connectionTerminated
					// again.
					@Override
					public void onTick(long l) {

					}

					@Override
					public void onFinish() {
						if (!isAutoRepairReplyed) {
							displayedFailureDialog = false;
							connectionTerminated(errorCode);
						}
					}
				};
				mAutoRepairTimer.start();

				mIView.showLoadingView();
				mIView.setLoadingTips(String.format(getstring(R.string.dl_connect_tip), getstring(R.string.dl_auto_repair_tip)));
			}
		});

		if (mRepairServerListener == null) {
			mRepairServerListener = new OnRepairServerListener() {
				@Override
				public void onRepairServer(boolean isSuccess, RepairServerRes res, String errorMsg, int code) {
					if (mAutoRepairTimer != null) {
						mAutoRepairTimer.cancel();
						mAutoRepairTimer = null;
					}
					isAutoRepairReplyed = true;
					displayedFailureDialog = false;
					if (mActivity == null || mActivity.isFinishing())
						return;
					// A successful repair clears the stage log and restarts the connection; a
					// failure with a code goes through connectionTerminated, while code 0 does
					// nothing.
					if (isSuccess && res.isSuccess()) {
						mSbStartConnectInfo = mSbStartConnectInfo.delete(0, mSbStartConnectInfo.length());
						conn.getConnContext().isLoadingFinsh = false;
						connecting = true;
						conn.start(PlatformBinding.getAudioRenderer(), decoderRenderer);
					} else if (code != 0) {
						connectionTerminated(code);
					}
				}

			};
		}
		if (app != null) {
			SiteApi.getInstance().repairServer(app.getCid(), errorCode, mRepairServerListener);
		}
		doPostExceptionInfo(902);

		if (errorCode == 102) {
			doPostNetworkInfo();
		} else {
			doPostExceptionInfo(errorCode);
		}

	}

	/**
	 * Codes 101, 102, 107 and 703 can be auto-repaired.
	 */
	private boolean isNeedAutoRepairCode(int errorCode) {
		return errorCode == 101 || errorCode == 102 || errorCode == 107 || errorCode == 703;
	}

	/**
	 * Sends the exception code, the connected state and the product code to the app receiver;
	 * codes 0 and 100 are not sent.
	 */
	private void doPostExceptionInfo(int err) {
		if (err == 0 || err == 100) {
			return;
		}
		Intent intent = new Intent("com.lornelia.gamestream.KEY_ACTION_POST_NETWORK_INFO");
		intent.putExtra("com.lornelia.gamestream.KEY_NV_EXCEPTION_CODE", err);
		intent.putExtra("com.lornelia.gamestream.KEY_NV_EXCEPTION_CONNECTED", connected);
		//把设置的产品值带过去
		intent.putExtra("com.lornelia.gamestream.KEY_PRODUCT_CODE", app == null ? "" : app.getProductCode());
		intent.setComponent(new ComponentName(mActivity, "com.lornelia.cloud.receiver.AppBroadCastReceiver"));
		mActivity.sendBroadcast(intent);
	}

	/**
	 * Records the failure analytics and sends code 102 with the product code to the app receiver.
	 */
	private void doPostNetworkInfo() {

		if (app.getUserType() == 1) {
			DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity, "LJ_03");
		} else {
			DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity, "LJ_06");
		}

		Intent intent = new Intent("com.lornelia.gamestream.KEY_ACTION_POST_NETWORK_INFO");
		intent.putExtra("com.lornelia.gamestream.KEY_NV_EXCEPTION_CODE", 102);
		//把设置的产品值带过去
		intent.putExtra("com.lornelia.gamestream.KEY_PRODUCT_CODE", app == null ? "" : app.getProductCode());
		intent.setComponent(new ComponentName(mActivity, "com.lornelia.cloud.receiver.AppBroadCastReceiver"));
		mActivity.sendBroadcast(intent);
	}

	/**
	 * Messages appear only in developer mode.
	 */
	@Override
	public void displayMessage(final String message) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {


				if (AppInfo.isDevelopMode()) {
					mIView.showToast("" + message);
				}
			}
		});
	}

	@Override
	public void displayTransientMessage(final String message) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {


				mIView.showToast(message);
			}
		});
	}


    /**
     * Parses the pushed message on the stream view's thread and shows the matching notice for the
     * start or end of a discount period or for youth mode; parse errors are logged.
     */
    @Override
    public void notifyDiscountPeriod(final String json) {
        if (isQuitting) {
            return;
        }
        mIView.getStreamView().post(new Runnable() {
            @Override
            public void run() {
                try{
                    GSLog.info("-SPECIAL_OPERATE_IM_PACKAET_STRING-->0");
                IMRes response = GsonHelper.getGson().fromJson(json, new TypeToken<IMRes>() {
                }.getType());

                if (response != null) {
                    if (response.getType().equals("push_starttimeslot")) {
                        if (response.getData() != null && !TextUtils.isEmpty(response.getData().getMsg())) {
                            showDiscountPeriod(response.getData().getMsg(), 1);
                        }
                    } else if (response.getType().equals("push_endtimeslot")) {
                        if (response.getData() != null && !TextUtils.isEmpty(response.getData().getMsg())) {
                            showDiscountPeriod(response.getData().getMsg(),0);
                        }
                    }
                    else if (response.getType().equals("push_youthModel")) {
                        if (response.getData() != null && !TextUtils.isEmpty(response.getData().getMsg())) {
                            notifyYouthMode(response.getData().getMsg());
                        }
                    }
                }
                }catch (Exception e){
                    GSLog.warning("GameStreamActPresenter--SPECIAL_OPERATE_IM_PACKAET_STRING---Exception->:"+e.getMessage());
                }
            }
        });
    }

    /**
     * Marks the network as poor; without automatic bitrate a tip is shown at most once per 60
     * seconds, worded for low bitrate at 2000 or below.
     */
    @Override
    public void notifyPoorNetworkConnection() {
        mIView.getNetSpeedView().setPoorNetworkConnect();

        if(!SPController.getInstance().isAutoBitrate()){
            if ((TimeHelper.getMonotonicMillis() - lossEventTipTimestamp) < 60000) { // 多久提示一次
                return;
            }

            lossEventTipTimestamp = TimeHelper.getMonotonicMillis();
            String msg;
            if (SPController.getInstance().getBitrate() <= 2000) {
                msg = mActivity.getResources().getString(R.string.nv_conn_exception_poor_network_connection_low);
            } else {
                msg = mActivity.getResources().getString(R.string.nv_conn_exception_poor_network_connection);
            }
            mIView.showNotificationMsg(msg, 3);
        }
    }

    @Override
    public void notifyNetworkDelay(int networkDelay) {

        mIView.setNetDelay(networkDelay);

    }

    /**
     * Synchronized because it is called from the connection. Type 1 handles time expiry, 2 low
     * balance, 3 consumption, 4 balance, 5 the bitrate switch notice and 50 auto-opening the text
     * keyboard.
     */
    @Override
    public synchronized void notifyMessage(int type, final int value) {

        if (type != 0) {
            displayMessage("notifyMessage: type: " + type + " ,value" + value);
        }

        if (type == 1) {
            // A value in (30, 60] marks the time as expired; above 60 the tip shows whole minutes,
            // e.g. 300 gives "5"; 30 or less does nothing.
            if (value > 30 && value <= 60) {
                isUseTimeExpires = true;
            } else if (value > 60) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIView.showNotifyMsg(String.format(mActivity.getString(R.string.dl_tip_time_expires_to_stop_using), value / 60 + ""));

                    }
                });

            }
        }
        else if (type == 3) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doToRemindConsumption(null);

                }
            });

        } else if (type == 2) {
            isInsufficientBalance = true;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doRemindTheRecharge("");

                }
            });

        } else if (type == 4) {//余额不足提醒
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mIView.showNotifyMsg(mActivity.getResources().getString(R.string.dl_tip_remind_the_balance));
                }
            });

        } else if (type == 5) {
            // This notice is shown without switching to the UI thread.
            String str = SPController.getInstance().getBitrateGradeStrTip(mActivity, value);
            mIView.showNotificationMsg(String.format(mActivity.getResources().getString(R.string.dl_has_been_witched_to), str), 3);


        } else if (type == 50) {
            // The text keyboard opens automatically only when enabled and no game login is
            // running.
            if (WordKeyboard.WORDKEYBOARD_AUTO_OPEN && !GameAccountHandler.isGameLoging)
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showWordKeyboard(true, false);
                    }
                });

        }
    }

    /**
     * Creates the discount dialog when needed; its dismiss callback clears the field, so the next
     * notice builds a new one.
     */
    private void showDiscountPeriod(String msg, int switch_type) {

        String s = CommonUtils.replaceSDKMsg(msg);
        Map<String, Object> map = new HashMap<>(1);
        map.put("connecting_promotion_period", "2");
        DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "connecting_promotion_period",map);
        if (mDiscountPeriodTipDialog == null) {
            mDiscountPeriodTipDialog = new DiscountPeriodTipDailog(mActivity);
            mDiscountPeriodTipDialog.setOnOperateListener(new DiscountPeriodTipDailog.OnOperateListener() {
                @Override
                public void onTip(String msg) {
                    mIView.showNotifyMsg(CommonUtils.replaceSDKMsg(msg));
                }

                @Override
                public void onDismiss() {

                    mDiscountPeriodTipDialog = null;
                }
            });
        }

        if (!mActivity.isFinishing()) {
            mDiscountPeriodTipDialog.showDiscountPeriodTipDialog(s, app,switch_type);
        }
    }

    /**
     * Mode 2 data becomes a 4150-byte image, the 54-byte header from mMouseCursorPacket plus the
     * first 4096 bytes of bitmapData, with near-white pixels made transparent; other modes decode
     * bitmapData as is.
     */
    @Override
    public void notifyMouseCursor(byte[] bitmapData, int length, int mouseMode, int offsetX, int offsetY) {
        if (isLiveBroadcast) return;

        if (mouseMode == 2) {
            byte[] bitmapBytes = new byte[4150];
            System.arraycopy(mMouseCursorPacket.getBuffer(), 0, bitmapBytes, 0, 54);
            System.arraycopy(bitmapData, 0, bitmapBytes, 54, 4096);
            mCursorBitmap = getImageToChange(BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length));

        } else {
            try {
                // On OutOfMemoryError a GC is requested and the previous cursor bitmap is passed
                // on again.
                mCursorBitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
            } catch (OutOfMemoryError e) {
                Runtime.getRuntime().gc();

            }
        }

        mIView.notifyMouseCursor(mCursorBitmap, mouseMode, offsetX, offsetY);
    }

    @Override
    public void notifyRealFps(final int fps) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshHwLantency();
                mIView.refreshFps(String.valueOf(fps), fps);
            }
        });
    }

    /**
     * The display clamps the rate to 100 and counts rates above 10 toward the high-delay time;
     * doAutoQuality gets the raw rate on the calling thread.
     */
    @Override
    public void notifyPacketLossRate(final float connectionPacketLossRate) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                float resPacketLossRate = connectionPacketLossRate > 100 ? 100 : connectionPacketLossRate;
                if (resPacketLossRate > 10) {
                    mHighDelayTotalTime += 1.5;
                }
                mIView.refreshPacketLossRate(resPacketLossRate + "%", (int) connectionPacketLossRate);
            }
        });
        doAutoQuality(connectionPacketLossRate);
    }

    /**
     * Without automatic bitrate, all counters are cleared. Otherwise the counts are checked per
     * window: more than 9 reports of 15% or more in 10 s, or more than 29 reports of 5% or more in
     * 30 s, lower the bitrate; more than 50 loss-free reports in 60 s raise it.
     */
    private void doAutoQuality(float connectionPacketLossRate) {

        if(!SPController.getInstance().isAutoBitrate()){
            mServerLossRateCount = 0;
            mMiddleLossRateCount = 0;
            mLowLossRateCount = 0;
            mNoLossCount = 0;

            GSLog.info("-----connectionPacketLossRate--isAutoQuality--> " + false);
            return;
        }
        // A 15% report counts in the middle band too, so it adds to both the 10-second and the
        // 30-second counts.
        if (connectionPacketLossRate >= 15) {
            if (mServerLossRateCount < 1) {
                mServerLossRateStartTimeStamp = System.currentTimeMillis();
                GSLog.info("-----connectionPacketLossRate--mServerLossRateStartTimeStamp--> " + "");
            }
            mServerLossRateCount++;
            mMiddleLossRateCount++;
            GSLog.info("-----connectionPacketLossRate--mServerLossRateCount--> " + mServerLossRateCount);
            GSLog.info("-----connectionPacketLossRate--mMiddleLossRateCount-0-> " + mMiddleLossRateCount);


        } else if (connectionPacketLossRate >= 5) {
            if (mMiddleLossRateCount < 1) {
                mMiddleLossRateStartTimeStamp = System.currentTimeMillis();
                GSLog.info("-----connectionPacketLossRate--mMiddleLossRateStartTimeStamp--> " + "");

            }
            mMiddleLossRateCount++;
            GSLog.info("-----connectionPacketLossRate--mMiddleLossRateCount-1-> " + mMiddleLossRateCount);


        } else if (connectionPacketLossRate >= 1) {
            if (mLowLossRateCount < 1) {
                mLowLossRateStartTimeStamp = System.currentTimeMillis();
                GSLog.info("-----connectionPacketLossRate--mLowLossRateStartTimeStamp--> " + "");

            }
            mLowLossRateCount++;
            GSLog.info("-----connectionPacketLossRate--mLowLossRateCount--> " + mLowLossRateCount);

        } else {
            if (mNoLossCount < 1) {
                mNoLossStartTimeStamp = System.currentTimeMillis();
                GSLog.info("-----connectionPacketLossRate--mNoLossStartTimeStamp--> " + "");

            }
            mNoLossCount++;
            GSLog.info("-----connectionPacketLossRate--mNoLossCount--> " + mNoLossCount);

        }
        // Each window is checked when it elapses and then restarts, whether it triggered a switch
        // or not.
        if (System.currentTimeMillis() - mServerLossRateStartTimeStamp > 10 * 1000) {
            if (mServerLossRateCount > 9) {
                GSLog.info("-----connectionPacketLossRate--notifySwitchQuality-low-> 1 mServerLossRateCount = " + mServerLossRateCount);
                mServerLossRateCount = 0;
                mMiddleLossRateCount = 0;
                mServerLossRateStartTimeStamp = System.currentTimeMillis();
                notifySwitchQuality(false);
                return;
            } else {
                mServerLossRateCount = 0;
                mServerLossRateStartTimeStamp = System.currentTimeMillis();
                GSLog.info("-----connectionPacketLossRate--mServerLossRateCount-down-reset-> " + "");

            }

        }
        if (System.currentTimeMillis() - mMiddleLossRateStartTimeStamp > 30 * 1000) {
            if (mMiddleLossRateCount > 29) {
                GSLog.info("-----connectionPacketLossRate--notifySwitchQuality-low-> 2 mMiddleLossRateCount = " + mMiddleLossRateCount);
                mMiddleLossRateCount = 0;
                mMiddleLossRateStartTimeStamp = System.currentTimeMillis();
                notifySwitchQuality(false);
                return;
            } else {
                mMiddleLossRateCount = 0;
                mMiddleLossRateStartTimeStamp = System.currentTimeMillis();
                GSLog.info("-----connectionPacketLossRate--mMiddleLossRateCount-down-reset-> " + "");

            }

        }
        // The low-loss window never switches quality; it only restarts its count.
        if (System.currentTimeMillis() - mLowLossRateStartTimeStamp > 60 * 1000) {
            if (mLowLossRateCount > 0 && mLowLossRateCount < 10) {
                GSLog.info("-----connectionPacketLossRate--notifySwitchQuality-up-> 1 mLowLossRateCount = " + mLowLossRateCount);
                mLowLossRateCount = 0;
                mLowLossRateStartTimeStamp = System.currentTimeMillis();
            }
            mLowLossRateCount = 0;
            mLowLossRateStartTimeStamp = System.currentTimeMillis();
            GSLog.info("-----connectionPacketLossRate--mLowLossRateStartTimeStamp-up-reset-> " + "");
        }
        if (System.currentTimeMillis() - mNoLossStartTimeStamp > 60 * 1000) {
            if (mNoLossCount > 50) {
                GSLog.info("-----connectionPacketLossRate--notifySwitchQuality-up-> 2 mNoLossCount = " + mNoLossCount);
                mNoLossCount = 0;
                mNoLossStartTimeStamp = System.currentTimeMillis();
                notifySwitchQuality(true);
            }
            mNoLossCount = 0;
            mNoLossStartTimeStamp = System.currentTimeMillis();
            GSLog.info("-----connectionPacketLossRate--mNoLossStartTimeStamp-up-reset-> " + "");
        }

    }

    /**
     * Steps the bitrate by 2000 up to 8000; a step down to 0 only shows the low-network notice, at
     * most every 50 seconds. Example: 4000 down sends 2000 * 1000 and stores 2000.
     */
    private void notifySwitchQuality(boolean isUp) {
        int bitrate = SPController.getInstance().getBitrate();
        if (isUp) {
            if (bitrate == 8000) return;
            bitrate += 2000;
        } else {
            bitrate -= 2000;
            if (bitrate == 0) {
                if (System.currentTimeMillis() - mLastLowTimeStamp < 50 * 1000) {
                    return;
                }
                mLastLowTimeStamp = System.currentTimeMillis();
                mIView.showNotificationMsg(mActivity.getString(R.string.nv_conn_exception_poor_network_connection_low), 3);
                return;
            }
        }
        conn.sendSpecialOperate((short) 3, bitrate * 1000, 0, 0, 0);
        SPController.getInstance().setIntValue(SPController.id.KEY_AUTO_BITRATE, bitrate);
    }

    /**
     * Copies the bitmap pixel by pixel, making near-white pixels transparent, and recycles the
     * source.
     */
    private Bitmap getImageToChange(Bitmap mBitmap) {
        Bitmap createBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        int mWidth = mBitmap.getWidth();
        int mHeight = mBitmap.getHeight();

        int a, r, g, b, pixColor;
//循环处理图片中的每个像素
        for (int i = 0; i < mHeight; i++) {
            for (int j = 0; j < mWidth; j++) {
//获得像素的颜色
                pixColor = mBitmap.getPixel(j, i);
                g = Color.green(pixColor);
                r = Color.red(pixColor);
                b = Color.blue(pixColor);
                a = Color.alpha(pixColor);
                // All three channels at 250 or more counts as white, so slightly off-white pixels
                // also become transparent.
                if (g >= 250 && r >= 250 && b >= 250) {
                    a = 0;
                }
//新的ARGB设置给像素
                pixColor = Color.argb(a, r, g, b);
                createBitmap.setPixel(j, i, pixColor);

            }
        }
        mBitmap.recycle();
        return createBitmap;

    }

    private void notifyYouthMode(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNotifyYouthMode(msg);
            }
        });
    }

    /**
     * One youth-mode dialog is reused and only its text changes.
     */
    private void showNotifyYouthMode(String msg) {
        if (mYouthModeDialog == null) {
            mYouthModeDialog = new com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog(mActivity);
            mYouthModeDialog.setConfirmText(mActivity.getString(R.string.dl_i_known));
            mYouthModeDialog.setConfirmListener(new com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog.OnPromptClickListener() {
                @Override
                public void onClick(com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog dialog) {
                    mYouthModeDialog.dismiss();
                }
            });
        }
        mYouthModeDialog.setContentText(msg);
        mYouthModeDialog.show();
    }

    /**
     * Synchronized because connection callbacks and the UI both call it. A running connection is
     * stopped on a new thread. Without a reconnect request capture is torn down. With one,
     * reconnect is refused within 5 s of the last or after two, and otherwise runs after the stop.
     */
    private synchronized void stopConnection(final boolean isNeedReconnect) {
        if (connecting || connected) {
            connected = false;
            connecting = false;

            stopThread = new Thread() {
                @Override
                public void run() {
                    conn.stop();
                }
            };
            stopThread.start();
        }

        // Clearing the sync flags makes the next key resend the lock states.
        mIsSyncNumLockOn = false;
        mIsSyncCapsLockOn = false;

        if (!isNeedReconnect) {
            mInputCaptureProvider.disableCapture();
            mInputCaptureProvider.destory();
            isReconnecting = false;
        } else {
            GSLog.info("-------diff------> " + (System.currentTimeMillis() - mEstablishConnectionTime));
            // mEstablishConnectionTime starts at 0, so the first reconnect always passes this
            // check.
            if (System.currentTimeMillis() - mEstablishConnectionTime < 5000) {
                mInputCaptureProvider.disableCapture();
                mInputCaptureProvider.destory();
                GSDialog.displayDialog(mActivity, mActivity.getResources().getString(R.string.dl_conn_terminated_title), mActivity.getResources().getString(R.string.dl_please_check_if_it_is_connected_on_other_devices), 0, true);
                return;
            }
            // The time is updated before the isReconnecting check, so a refused duplicate request
            // still moves the 5-second window.
            mEstablishConnectionTime = System.currentTimeMillis();
            if (isReconnecting)
                return;

            reconnectCount++;
            if (reconnectCount > 2) {
                GSDialog.displayDialog(mActivity, mActivity.getResources().getString(R.string.dl_conn_terminated_title), mActivity.getResources().getString(R.string.dl_tip_poor_network_out_of_service), 0, true);
                mInputCaptureProvider.disableCapture();
                mInputCaptureProvider.destory();
                return;
            }

            // The stage log is emptied so the loading view shows only the new attempt.
            mSbStartConnectInfo = mSbStartConnectInfo.delete(0, mSbStartConnectInfo.length());

            conn.getConnContext().isLoadingFinsh = false;
            // The new start waits for the stop thread captured here, so conn.start never overlaps
            // conn.stop.
            final Thread pendingStop = stopThread;
            new Thread() {
                @Override
                public void run() {
                    if (pendingStop != null) {
                        try {
                            pendingStop.join();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                    conn.start(PlatformBinding.getAudioRenderer(), decoderRenderer, true);
                }
            }.start();
            mIView.showToast(mActivity.getString(R.string.dl_tip_poor_network_to_reconnected));
            // The flags are set once the restart has been handed to its thread, which starts
            // only after the pending stop has finished.
            isReconnecting = true;
            connecting = true;
        }
    }

    /**
     * Removes any pending hide so only the latest requested delay runs.
     */
    private void hideSystemUi(int delay) {
        Handler h = mActivity.getWindow().getDecorView().getHandler();
        if (h != null) {
            h.removeCallbacks(hideSystemUi);
            h.postDelayed(hideSystemUi, delay);
        }
    }

    /**
     * Moves the cursor by the gamepad-emulated delta times mouseSpeed, clamped to the render
     * rectangle; the view update is posted to its thread and the position is sent right away.
     */
    @Override
    public void emulateMouseMove(float dx, float dy) {
        float mousedX = conn.mouseSpeed * dx;
        float mousedY = dy * conn.mouseSpeed;
        int targetX = (int) (mIView.getMouseCursor().getX() + mousedX);
        int targetY = (int) (mIView.getMouseCursor().getY() + mousedY);
        if (targetX <= mRenderViewLeft) {
            targetX = mRenderViewLeft;
        } else if (targetX >= mRenderViewRight) {
            targetX = mRenderViewRight;
        }
        if (targetY <= mRenderViewTop) {
            targetY = mRenderViewTop;
        } else if (targetY >= mRenderViewBottom) {
            targetY = mRenderViewBottom;
        }
        final int finalTargetX = targetX;
        final int finalTargetY = targetY;
        mIView.getMouseCursor().post(new Runnable() {
            @Override
            public void run() {
                mIView.getMouseCursor().setX(finalTargetX);
                mIView.getMouseCursor().setY(finalTargetY);

            }
        });
        lastX = targetX;
        lastY = targetY;
        conn.sendRepairMouseMove((targetX - mRenderViewLeft) * mRenderScaleX,
                (targetY - mRenderViewTop) * mRenderScaleY,
                8,
                false,
                mousedX,
                mousedY);

    }

    /**
     * Evdev deltas are batched: the first three calls only add up, and the fourth sends the sum of
     * all four deltas, scaled by mouseSpeed.
     */
    @Override
    public void mouseMove(int deltaX, int deltaY) {

        rootBatchX = rootBatchX + deltaX;
        rootBatchY = rootBatchY + deltaY;
        if (rootBatchCount <= 2) {
            rootBatchCount++;
            return;
        }
        rootBatchCount = 0;

        float mousedX = conn.mouseSpeed * rootBatchX;
        float mousedY = conn.mouseSpeed * rootBatchY;
        rootBatchX = 0;
        rootBatchY = 0;


        int targetX = (int) (mIView.getMouseCursor().getX() + mousedX);
        int targetY = (int) (mIView.getMouseCursor().getY() + mousedY);

        if (targetX <= mRenderViewLeft) {
            targetX = mRenderViewLeft;
        } else if (targetX >= mRenderViewRight) {
            targetX = mRenderViewRight;
        }
        if (targetY <= mRenderViewTop) {
            targetY = mRenderViewTop;
        } else if (targetY >= mRenderViewBottom) {
            targetY = mRenderViewBottom;
        }


        final int finalTargetX = targetX;
        final int finalTargetY = targetY;
        mIView.getMouseCursor().post(new Runnable() {
            @Override
            public void run() {
                mIView.getMouseCursor().setX(finalTargetX);
                mIView.getMouseCursor().setY(finalTargetY);

            }
        });
        lastX = targetX;
        lastY = targetY;//赋值上一次的坐标点
        conn.sendRepairMouseMove((targetX - mRenderViewLeft) * mRenderScaleX,
                (targetY - mRenderViewTop) * mRenderScaleY,
                8,
                false,
                mousedX,
                mousedY);
    }

    /**
     * Only evdev buttons 1 to 3 are forwarded; others are logged and dropped.
     */
    @Override
    public void mouseButtonEvent(int buttonId, boolean down) {
        byte mouseButtonIndex;
        switch (buttonId) {
            case 1:
                mouseButtonIndex = 1;
                break;
            case 2:
                mouseButtonIndex = 2;
                break;
            case 3:
                mouseButtonIndex = 3;
                break;
            default:
                GSLog.warning("Unhandled button: " + buttonId);
                return;
        }
        if (down) {
            conn.sendMouseButtonDown(mouseButtonIndex, -1, -1);
        } else {
            conn.sendMouseButtonUp(mouseButtonIndex, -1, -1);
        }
    }

    @Override
    public void mouseScroll(byte amount) {
        conn.sendMouseScroll(amount);
    }

    /**
     * Evdev keys are translated like hardware keys, but their modifiers come from modifierFlags
     * because no Android KeyEvent exists.
     */
    @Override
    public void keyboardEvent(boolean down, short keyCode) {
        short translated = KeyboardTranslator.translate(keyCode);
        if (translated == 0) {
            return;
        }
        if (handleSpecialKeys(translated, down)) {
            return;
        }
        if (down) {

            if (keyCode == KeyEvent.KEYCODE_ALT_LEFT || keyCode == KeyEvent.KEYCODE_ALT_RIGHT){
                isAltDown = true;
            }
            if (keyCode == KeyEvent.KEYCODE_Q){
                isQDwon = true;
            }
            conn.sendKeyboardInput(translated, (byte) 3, getModifierState());
        } else {

            if (keyCode == KeyEvent.KEYCODE_ALT_LEFT || keyCode == KeyEvent.KEYCODE_ALT_RIGHT){
                isAltDown = false;
            }
            if (keyCode == KeyEvent.KEYCODE_Q){
                isQDwon = false;
            }
            conn.sendKeyboardInput(translated, (byte) 4, getModifierState());
        }
        boxQuit();
    }

    private void boxQuit(){
    }

    /**
     * The dialog is created once and shown only while the activity is not finishing.
     */
    private void doToRemindConsumption(String boxstartmsg) {
        if (mToMindConsumptionDialog == null) {
            mToMindConsumptionDialog = new ToMindConsumptionDialog(mActivity);
        }
        if (!mActivity.isFinishing()) {
            mToMindConsumptionDialog.showToMindConsumptionDialog(app.getCid(), app.getcType(), boxstartmsg);
        }
    }

    private void doRemindTheRecharge(String boxstartmsg) {
        if (mRemindTheRechargeDialog == null) {
            mRemindTheRechargeDialog = new RemindTheRechargeDialog(mActivity);
        }
        if (!mActivity.isFinishing()) {
            mRemindTheRechargeDialog.showRemindTheRechargeDialog(boxstartmsg);
        }
    }

    /**
     * Shown once per presenter; confirming sends the session's ad details to the app.
     */
    private void doTipStopUsing(final String tipStopString) {
        if (!displayedStopUsingDialog) {
            displayedStopUsingDialog = true;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mStopUsingDialog == null) {
                        mStopUsingDialog = new StopUsingDialog(mActivity);
                        mStopUsingDialog.setOnConfirmClickListener(new StopUsingDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfrim() {
                                sendAdBroadcastToApp();
                            }
                        });

                    }
                    if (mStopUsingDialog.isShowing()) {
                        return;
                    }
                    if (!mActivity.isFinishing()) {
                        mStopUsingDialog.showStopUsingDialog(mActivity, tipStopString);
                    }

                }
            });
        }
    }

    /**
     * Sends the ad click URL, image URL and order id with the quit-session action to the app
     * receiver.
     */
    private void sendAdBroadcastToApp() {
        if (null == mActivity || mActivity.isFinishing() || null == app) {
            return;
        }
        Intent intent = new Intent("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION");
        intent.setComponent(new ComponentName(mActivity, "com.lornelia.cloud.receiver.AppBroadCastReceiver"));
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_AD_CLICK_URL", app.getAdUrl());
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_AD_IMG_URL", app.getAdPicUrl());
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_ORDER_ID", app.getOrderId());
        mActivity.sendBroadcast(intent);
    }

    /**
     * Only request code 1 on Lollipop and later is handled; a denied request shows a toast, and
     * any exception during setup reports the screenshot as failed.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (resultCode != Activity.RESULT_OK) {
                mIView.showToast(mActivity.getString(R.string.dl_request_canceled_capture));
                return;
            }
            mResultCode = resultCode;
            mResultData = data;
            try {
                setUpMediaProjection();
                setUpVirtualDisplay();
            } catch (Exception e) {
                mIView.showToast(mActivity.getString(R.string.dl_screenshuts_failed));
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setUpMediaProjection() {

        mMediaProjection = mMediaProjectionManager.getMediaProjection(mResultCode, mResultData);
    }

    /**
     * Creates the image reader and the mirroring virtual display once, sized to the stream view,
     * then after 500 ms saves the latest image and offers it for sharing.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setUpVirtualDisplay() {

        if (mImageReader == null) {
            mImageReader = ImageReader.newInstance(mIView.getStreamView().getMeasuredWidth(), mIView.getStreamView().getMeasuredHeight(), PixelFormat.RGBA_8888, 1);
        }
        if (mVirtualDisplay == null) {
            mVirtualDisplay = mMediaProjection.createVirtualDisplay(mActivity.getString(R.string.dl_app_name),
                    mIView.getStreamView().getMeasuredWidth(),
                    mIView.getStreamView().getMeasuredHeight(),
                    mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mImageReader.getSurface(), null, null);
        }
        // The 500 ms delay gives the virtual display time to deliver a frame; a null image does
        // nothing.
        mIView.getStreamView().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Image image = mImageReader.acquireLatestImage();
                if (image != null) {
                    ImageTools.saveScreenCut(mActivity, image, new SaveScreenCutTask.OnSaveScreenCutTaskLister() {
                        @Override
                        public void onSavePic(final boolean isSucceed, final String savePath, final Uri shareUri, final Bitmap bitmap) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The loading dialog cannot be cancelled while saving and is
                                    // made cancellable again before it closes.
                                    if (mActivity.getLoadingDialog() != null)
                                        mActivity.getLoadingDialog().setCancelable(true);
                                    mIView.hideLoadingDialog();

                                    if (isSucceed && !TextUtils.isEmpty(savePath) && shareUri != null && bitmap != null) {
                                        if (mShareImageDialog == null) {
                                            mShareImageDialog = new ShareImageDialog();
                                        }
                                        mShareImageDialog.setScreenShutsBimmap(bitmap);
                                        mShareImageDialog.showShareImageDialog(mActivity, shareUri);
                                    } else {
                                        mIView.showToast(mActivity.getString(R.string.dl_screenshuts_failed));
                                    }

                                }
                            });
                        }

                        @Override
                        public void onStartSave() {
                            mIView.showLoadingDialog(mActivity.getResources().getString(R.string.dl_conn_please_wait));
                            mActivity.getLoadingDialog().setCancelable(false);
                        }
                    });
                }


            }
        }, 500);

    }


    /**
     * Shows a wait toast and starts the capture 500 ms later.
     */
    private void startScreenShots() {
        mIView.showToast(mActivity.getString(R.string.dl_conn_please_wait));
        mIView.getStreamView().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startScreenCapture();
            }
        }, 500);
    }

    /**
     * Reuses the projection when present, rebuilds it from a saved permission result, or else asks
     * for permission when an activity can handle the request.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startScreenCapture() {

        if (mMediaProjection != null) {
            setUpVirtualDisplay();
        } else if (mResultCode != 0 && mResultData != null) {
            setUpMediaProjection();
            setUpVirtualDisplay();
        } else {
            if (mMediaProjectionManager.createScreenCaptureIntent().resolveActivity(mActivity.getPackageManager()) != null) {
                try {
                    mActivity.startActivityForResult(
                            mMediaProjectionManager.createScreenCaptureIntent(), 1);
                } catch (Exception e) {
                    mIView.showToast(mActivity.getString(R.string.dl_screenshuts_failed));
                }

            } else {
                mIView.showToast(mActivity.getString(R.string.dl_screenshuts_failed));
            }
        }
    }

    private String getstring(int id) {
        return mActivity.getResources().getString(id);
    }

    /**
     * true lets landscape follow the sensor; false fixes landscape.
     */
    private void setSensorLandscape(boolean set) {
        if (mActivity == null) {
            return;
        }
        if (set) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Creates the recording task on the first start, tied to conn; a stop with no task does
     * nothing.
     */
    private void setAudioTask(boolean isStart) {
        if (!isStart && audioRecordTask == null) {
            return;
        }
        if (audioRecordTask == null) {
            audioRecordTask = new AudioRecordTask(mActivity, conn);
        }
        if (isStart) {
            audioRecordTask.startRecord();
        } else {
            audioRecordTask.stopRecord();
        }
    }

    /**
     * EventBus delivers this on the main thread; "softKeyboard" opens the text keyboard and
     * "gameKeyboard" the keyboard picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showKeyboard(KeyboardType keyboardType) {

        if ("softKeyboard".equals(keyboardType.getType())) {
            showWordKeyboard(true, false);
        } else if ("gameKeyboard".equals(keyboardType.getType())) {
            showMainKeyboardView();
        }
    }

    /**
     * For external keyboards it offers mouse mode and records whether the default input method
     * matches the vendor string that gates the input-method tip.
     */
    @Override
    public void onInputDeviceAdded(int deviceId) {

        if (inputManager != null) {
            final InputDevice device = inputManager.getInputDevice(deviceId);
            if (device != null) {
                int kbType = device.getKeyboardType();
                if (!controllerHandler.isExternal(device)) {
                    return;
                }
                if (kbType == InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC
                        || kbType == InputDevice.KEYBOARD_TYPE_ALPHABETIC) {

                    final String def = Settings.Secure.getString(mActivity.getContentResolver(),
                            Settings.Secure.DEFAULT_INPUT_METHOD);
                    showMouseMode(deviceId);
                    mIsSogouInput = false;
                    if (!TextUtils.isEmpty(def)) {
                        // Either spelling of the vendor string in the input method id sets the
                        // flag; otherwise it stays false.
                        if (def.contains("sogou") || def.contains("Sogou")) {
                            mIsSogouInput = true;
                        }
                    }

                }
            }
        }
    }
}
