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
import com.lornelia.dlbaselib.util.EncryptUtil;
import com.lornelia.dlbaselib.util.MyLog;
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
	private static final long AN_HOUR = 60 * 60 * 1000L;

	private static final String VIRTUAL_KEY_ENTRY = "xnj_rk";

	public static boolean isUseTimeExpires = false;//使用时间到期的标志

	private MediaProjectionManager mMediaProjectionManager;
	private MediaProjection mMediaProjection;
	private int mScreenDensity;
	private MouseCursorPacket mMouseCursorPacket;

	private Intent mResultData;
	private int mResultCode;

	private static final int REQUEST_MEDIA_PROJECTION_CODE = 1;

	private MediaCodecDecoderRenderer decoderRenderer;

	private SharedPreferences tombstonePrefs;

	private boolean reportedCrash;

	private NvConnection conn;

	private boolean connecting = false;

	private boolean connected = false;

	private boolean surfaceCreated = false;

	private boolean attemptedConnection = false;

	private boolean isFirstConnected = true;

	private int reconnectCount = 0;

	private boolean isReconnecting = false;

	private boolean isAutoRepairReplyed = false;//是否对服务器返回的是否可修复进行赋值

	private WifiManager.WifiLock highPerWifiLock;
	private WifiManager.WifiLock lowLatencyWifiLock;
	private static final int REFRESH_MOUSE_INTERVAL = 1500;

	private long lastSendMouseMoveTime;
	private long lossEventTipTimestamp;
	private long mEstablishConnectionTime;

	private float lastX = 0, lastY = 0;
	private int lastButtonState = 0;

	private GameRepairTask mGameRepairTask;//自动修复任务

	// Only 2 touches are supported
	private final TouchContext[] touchContextMap = new TouchContext[2];

	private boolean displayedFailureDialog = false;
	private boolean displayedStopUsingDialog = false;

	private PreferenceConfiguration prefConfig;

	// Input handling
    private long alterTabDownTime;
    private long threeFingerDownTime;
	private InputCaptureProvider mInputCaptureProvider;

	private boolean hasFirstShowUseTip = false;

	private int mLastDeviceId;

	private boolean isQuitting = false;

	private StringBuilder mSbStartConnectInfo = new StringBuilder();

	private boolean isVerificationError = false;

	private ImageReader mImageReader;
	private VirtualDisplay mVirtualDisplay;
	private static final int TIME_DIFFERENCE_RANGE = 50;//时间差（ms)
	private long mHighDelayTotalTime = 0;

	private long mLastLowTimeStamp;

	private int mNoLossCount;//没丢包的次数
	private int mMiddleLossRateCount;
	private int mLowLossRateCount;
	private int mServerLossRateCount;

	private long mNoLossStartTimeStamp;//没丢包的开始时间
	private long mMiddleLossRateStartTimeStamp;
	private long mLowLossRateStartTimeStamp;
	private long mServerLossRateStartTimeStamp;

	private int mLastGear = 0;

	private static final float LOSS_RATE_LOW = 1;
	private static final float LOSS_RATE_MIDDLE = 5;
	private static final float LOSS_RATE_SERVER = 15;
	private static final int LOSS_EVENT_TIME_THRESHOLD_MS = 60000;
	private static final int ESTABLISH_CONNECTION_TIME_INTERVAL = 5000;

	private float relativeAxisX = 0;
	private float relativeAxisY = 0;

    private FDGamepad mFDGamepad = null;
    public boolean isFDConnected = false;
    private float mFDLastX = 0;
    private float mFDLastY = 0;

	private boolean enableMouseHide = true;

	private int mRenderingWidth = 0, mRenderingHeight = 0;
	private float mRenderScaleX = 1.0f;
	private float mRenderScaleY = 1.0f;
	private Point mPoint = new Point();

	private int mRenderViewLeft;
	private int mRenderViewTop;
	private int mRenderViewRight;
	private int mRenderViewBottom;

	private boolean mIsConnectedToUsbDriverService = false;

	private long mStartTimeStamp = System.currentTimeMillis();

	private InputManager inputManager;

	private boolean grabbedInput = true;

	private boolean grabComboDown = false;

	private Timer mTimer;

	private ControllerHandler controllerHandler;

	private OnRepairServerListener mRepairServerListener;
	private int modifierFlags = 0;

	private static final int OPEN_DEFAULT_KEYBOARD_MAX = 5;
	private IOfficalKeyboardView preOfficalKeyboardView;
	private OnSettingMenuListener mListener;
	private GStreamApp app;
	private static final int NOTIFY_MSG_TYPE_EXPERIENCE = 1;
	private static final int NOTIFY_MSG_TYPE_RECHAREGE = 2;
	private static final int NOTIFY_MSG_TO_REMIND_CONSUMPTION = 3;
	private static final int NOTIFY_MSG_TO_REMIND_THE_BALANCE = 4;
	private static final int NOTIFY_MSG_TYPE_CHANGE_BITRATE = 5;
	private static final int NOTIFY_MSG_TYPE_SHOW_KEYBOARD = 50;
	private DiscountPeriodTipDailog mDiscountPeriodTipDialog;


	private float rootBatchX;
	private float rootBatchY;
	private float rootBatchCount;

	private RemindTheRechargeDialog mRemindTheRechargeDialog;
	private BaseCustomGameboard mCustomGameboard;
	private boolean isInsufficientBalance = false;
	private boolean isLiveBroadcast = false;//是否为直播

	private static Object mExitVirtualKeyboardConent;
	private static DisplayMetrics mDisplayMetrics = new DisplayMetrics();
	private static boolean mIsOpenExitVirtulKeyboard = false;
	private static int mExitVirtualKeyboardType = 0;
	private int mNotchInScreenSize;

	private GuideSuspendballZswkDialog mGuideSuspendBallZswkDialog;

	private static final int MOVING_COEFFICIENT_X = 650;
	private static final int MOVING_COEFFICIENT_Y = 360;

	private Bitmap mCursorBitmap;


	private VirtualKeyboardCall mVirtualKeyboardCall;
	private VirtualKeyboardMainFragment mVirtualMainFragment;

	private boolean mIsOfficalkeyboardShowing = false;
	private boolean mIsWordkeyboardShowing = false;
	private boolean mIsCustomkeyboardShowing = false;
	private boolean mIsSogouInput = false;

	private PromptDialog mOperateDialog;
	private PromptDialog mMouseModeTipDialog;
	private PromptDialog mYouthModeDialog;
	private PromptDialog mInputMethodTipDialog;


	private boolean mIsCapsLockOn;
	private boolean mIsNumLockOn;
	private boolean mIsSyncCapsLockOn;
	private boolean mIsSyncNumLockOn;
	private QuitSessionDialog mQuitSessionDialog;
	private RestartDialog mRestartDialog;
	private ToMindConsumptionDialog mToMindConsumptionDialog;
	private boolean mHasShowInputTip = false;
	private ShareImageDialog mShareImageDialog;
	private StopUsingDialog mStopUsingDialog;
	private SystemResetDialog mSystemResetDialog;
	private CountDownTimer mAutoRepairTimer;
	private AudioRecordTask audioRecordTask;
	private String mStrErrorCodeFormat;

	private static final int AUTO_REPAIR_MAX_TIME = 5 * 60 * 1000;//5分钟


	private ServiceConnection mUsbDriverServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			UsbDriverService.UsbDriverBinder binder = (UsbDriverService.UsbDriverBinder) service;
			binder.setListener(controllerHandler);
			mIsConnectedToUsbDriverService = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIsConnectedToUsbDriverService = false;
		}
	};

	private LifeCycleBean stopCycle = new LifeCycleBean(LifeCycleBean.STOP_CYCLE);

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

	private final Runnable doConnectionStartedRunnable = new Runnable() {
		@Override
		public void run() {
			doConnectionStarted();
		}
	};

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

	boolean isAltDown = false;
	boolean isQDwon = false;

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
		mMouseCursorPacket = new MouseCursorPacket();
		mMouseCursorPacket.toWritePacket();
		isLiveBroadcast = SPController.getInstance().getBooleanValue("key_is_live_broadcast", false);
		mStrErrorCodeFormat = mActivity.getResources().getString(R.string.dl_error_code_format);

	}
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
		if (!TextUtils.isEmpty(lastRestartTime)) {
			long saveTime = Long.parseLong(lastRestartTime);
			long currentTime = System.currentTimeMillis();
			if ((currentTime - saveTime) > AN_HOUR) {
				SPController.getInstance().setIntValue("key_restart_count", 0);
			}
		}

		boolean isEnableAudioRecord = SPController.getInstance().getBooleanValue("key_enable_audio_record", false);
		if (isEnableAudioRecord) {
			if(AudioRecordTask.isHasAudioRecordPermission(mActivity)){
				setAudioTask(isEnableAudioRecord);
			}else {
				SPController.getInstance().setBooleanValue("key_enable_audio_record", false);
			}
		}

		mHighDelayTotalTime = 0;

		if (!TextUtils.isEmpty(ConfigFromApp.CUR_PRODUCT_CODE)) {
			List<QualityDelayTime> qualityDelayTimes = GSCache.getQualityDelayTimes(ConfigFromApp.CUR_PRODUCT_CODE);

			if (ConfigFromApp.IS_FIRST_LOGIN || qualityDelayTimes == null || qualityDelayTimes.size() < 5) {
				saveQualityDelayTime(true);
			}

			mLastGear = SPController.getInstance().getBitrateGrade() + 1;
		}

	}

	private void initData() {
		VibratorUtil.VKEY_ENABLE_VIBRATOR = SPController.getInstance().getBooleanValue("key_enable_vibrate",true);
		WordKeyboard.WORDKEYBOARD_AUTO_OPEN = SPController.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard",true);
		KeyCodeUtil.init(mActivity.getApplicationContext());
	}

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
			for (int i = 0, qualityDaleySize = (qualityDelayTimes == null ? 0 : qualityDelayTimes.size()); i < qualityDaleySize; i++) {
				QualityDelayTime qualityDelayTime = qualityDelayTimes.get(i);
				if (qualityDelayTime != null && qualityDelayTime.getGear() == mLastGear) {
					qualityDelayTime.setTime(mHighDelayTotalTime + (qualityDelayTime.getTime() > 0 ? qualityDelayTime.getTime() : 0L));
					break;
				}
			}
		}
		GSCache.putQualityDelayTimes(ConfigFromApp.CUR_PRODUCT_CODE, qualityDelayTimes);
	}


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

	private void openDefaultKeyboard() {
		int openCount = SPController.getInstance().getIntValue("key_auto_open_default_keyboard_count", 1);
		if (ConfigFromApp.IS_FIRST_LOGIN && openCount <= OPEN_DEFAULT_KEYBOARD_MAX) {
			//打开键盘不需要显示指导界面了
			Constant.OPEN_KEYBOARD_NO_SHOW_GUIDE = true;
			showOfficalKeyboardView(mActivity.getString(R.string.dl_offical_keyboard_default_hint));
			SPController.getInstance().setIntValue("key_auto_open_default_keyboard_count", ++openCount);
		}
	}

	private void fastStart() {

		if (app == null) return;
		List<GameAccountInfo> mGameAccountInfoList = app.getGameAccountInfos();
		GameAccountInfo gameAccountInfo = app.getGameAccountInfo();//要操作的那一个
		if (mGameAccountInfoList != null && mGameAccountInfoList.size() > 0 && gameAccountInfo != null) {
			mIView.showFastLoginTipsView();
			TypeGameAccountList typeGameAccountList = new TypeGameAccountList(0, mGameAccountInfoList);
			String jsonData = new GsonBuilder().disableHtmlEscaping().create().toJson(typeGameAccountList);
			MyLog.d("BY000", "INFO 0 : " + mGameAccountInfoList.size());
			new SendGameAccountToServer(app.getHost(), app.getToolPort(), EncryptUtil.encryptAES(jsonData, "YOUR_AES_KEY"),
					new GameAccountHandler(mActivity, mIView, 0).
							setIsFirstFastEntry(true).setFistFastEntryParams(
							app.getHost(), app.getToolPort(), gameAccountInfo.getGcode())).start();
		} else if (mGameAccountInfoList != null && mGameAccountInfoList.size() > 0) {
			TypeGameAccountList typeGameAccountList = new TypeGameAccountList(0, mGameAccountInfoList);
			String jsonData = new GsonBuilder().disableHtmlEscaping().create().toJson(typeGameAccountList);
			MyLog.d("BY000", "INFO 00 : " + mGameAccountInfoList.size());
			new SendGameAccountToServer(app.getHost(), app.getToolPort(), EncryptUtil.encryptAES(jsonData, "YOUR_AES_KEY"),
					new GameAccountHandler(mActivity, mIView, 0).
							setIsFirstFastEntry(false)).start();
		}

	}

}
