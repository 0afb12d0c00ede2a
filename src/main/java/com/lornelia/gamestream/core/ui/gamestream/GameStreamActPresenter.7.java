package com.lornelia.gamestream.core.ui.gamestream;
import android.content.ComponentName;
import android.content.Intent;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;

import com.lornelia.base.IActivityPresenter;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.base.util.ConfigFromApp;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.games.binding.PlatformBinding;
import com.lornelia.games.binding.video.MediaCodecDecoderRenderer;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.NvConnectionListener;
import com.lornelia.games.communication.dlstream.NvExceptionMsgHelper;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnRepairServerListener;
import com.lornelia.gamestream.core.binding.input.ControllerHandler;
import com.lornelia.gamestream.core.binding.input.EmulateMouseEventListener;
import com.lornelia.gamestream.core.binding.input.capture.InputCaptureProvider;
import com.lornelia.gamestream.core.binding.input.evdev.EvDevListener;
import com.lornelia.gamestream.core.constant.Constant;
import com.lornelia.gamestream.core.io.sessionapp.RepairServerRes;
import com.lornelia.gamestream.core.ui.dialog.GuideSuspendballZswkDialog;
import com.lornelia.gamestream.core.ui.dialog.RestartDialog;
import com.lornelia.gamestream.core.ui.dialog.SystemResetDialog;
import com.lornelia.gamestream.core.ui.dialog.prompt.CbPromptDialog;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.DateTimeUtil;
import com.lornelia.gamestream.core.utils.GSDialog;
import com.lornelia.gamestream.core.utils.GSLog;

/**
 * Presenter that drives a streaming session: connection start and termination handling,
 * auto repair, failure dialogs, connected tips and the broadcasts sent to the host app.
 */
public class GameStreamActPresenter implements IActivityPresenter, SurfaceHolder.Callback, NvConnectionListener,
		View.OnSystemUiVisibilityChangeListener, EvDevListener, EmulateMouseEventListener,
		ControllerHandler.InputDeviceListener {
	/**
	 * This flag is static and so shared by all instances. While it is set, a termination shows the
	 * stop-using tip instead of any repair or dialog.
	 */
	public static boolean isUseTimeExpires = false;
	private final GameStreamActivity mActivity;
	private final IGameStreamActView mIView;
	private NvConnection conn;
	private MediaCodecDecoderRenderer decoderRenderer;
	private boolean connecting = false;
	private boolean connected = false;
	private boolean isFirstConnected = true;
	private boolean isReconnecting = false;
	private boolean isAutoRepairReplyed = false;
	private boolean displayedFailureDialog = false;
	private boolean hasFirstShowUseTip = false;
	private boolean isQuitting = false;
	private boolean isVerificationError = false;
	private ControllerHandler controllerHandler;
	private StringBuilder mSbStartConnectInfo = new StringBuilder();
	private RestartDialog mRestartDialog;
	private SystemResetDialog mSystemResetDialog;
	private InputCaptureProvider mInputCaptureProvider;
	private GStreamApp app;
	private String mStrErrorCodeFormat;

	private boolean enableMouseHide = true;


	private CountDownTimer mAutoRepairTimer;

	private OnRepairServerListener mRepairServerListener;

	private final Runnable doConnectionStartedRunnable = new Runnable() {
		@Override
		public void run() {
			doConnectionStarted();
		}
	};

	private GuideSuspendballZswkDialog mGuideSuspendBallZswkDialog;
	private void restart(String msg, boolean isConnectFailed) {
		// Both dialogs are created lazily and reused for later calls.
		if (mRestartDialog == null) {
			mRestartDialog = new RestartDialog(mActivity);
		}
		mRestartDialog.showRestartDialog(app.getCid(), app.getcType(), app.getTourists(), msg, isConnectFailed);
	}

	private void systemReset(String msg) {
		if (mSystemResetDialog == null) {
			mSystemResetDialog = new SystemResetDialog(mActivity);
		}
		// A failure to show the dialog is logged and not rethrown.
		try {
			mSystemResetDialog.showSystemReset(app.getCid(), app.getcType(), msg);
		} catch (Exception e) {
			GSLog.warning("systemReset show e: " + e.getMessage());
		}
	}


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
		// The wait hint follows the mouse stage when a mouse port is set, otherwise the input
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
		// Each field ends in '\0'. gds and gsp are the lengths of the first two fields including
		// the terminator. For example, "a.exe" and "b.exe" give gds = 6 and gsp = 6, so the URL
		// begins at offset 12.
		String path = app.getDesignatedGameInfo().getG_path() + '\0';
		String pns = app.getDesignatedGameInfo().getProcess_name() + '\0';
		String url = app.getDesignatedGameInfo().getG_picurl() + '\0';
		String resStr = path + pns + url;
		int gds = path.length(), gsp = pns.length();
		GSLog.info("-resStr--> " + resStr);
		conn.sendSpecialOperateStr((short) 17, gds, gsp, 0, 0, resStr.getBytes(), (short) resStr.getBytes().length);
	}

	@Override
	public void stageFailed(String msg, int errorCode) {
		// While the activity is finishing, the connection is stopped without any dialog.
		if (mActivity.isFinishing()) {
			stopConnection(false);
			return;
		}
		String str = NvExceptionMsgHelper.getExceptionMsg(errorCode);

		mIView.hideLoadingView();
		// In a stage failure, 201 goes straight to auto repair with no five-minute gate and no
		// dialog.
		if (errorCode == 201) {
			autoRepair(errorCode);
			return;
		}
		// Only one failure dialog is shown until doConnectionStarted re-arms the flag.
		if (!displayedFailureDialog) {
			displayedFailureDialog = true;

			stopConnection(false);
			StringBuilder sb = new StringBuilder();
			// The exception text appears only in develop mode. Otherwise the message is followed
			// by the formatted code.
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
		// The app start command is sent before the connected state is entered. On a first login
		// the connected handling is delayed by 4000 ms.
		if (needAppStart()) {
			doAppStart();
		}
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

	private void doConnectionStarted() {
		mIView.hideLoadingView();
		connecting = false;
		connected = true;
		isReconnecting = false;
		// Clearing this flag lets a later failure show a dialog again.
		displayedFailureDialog = false;
		if (app.getUserType() == 1) {
			DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity, "LJ_02");
		} else {
			DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity, "LJ_05");
		}


		displayMessage(AppInfo.getContext().getString(R.string.dl_connect_network_time) + conn.getEstablishConnectionTime() + "ms");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (enableMouseHide) {
					mInputCaptureProvider.enableCapture();
				}
				// The use tip and connected tips appear only on the first successful connection,
				// not on reconnects after a repair.
				if (!hasFirstShowUseTip) {
					// An active video format of 256 or 512 marks HEVC support in the speed view.
					mIView.getNetSpeedView().setSupportHevc(decoderRenderer.getActiveVideoFormat() == 256 || decoderRenderer.getActiveVideoFormat() == 512);
					mIView.showNotifyMsg(app.getUseTip());
					hasFirstShowUseTip = true;
					showConnectedTips(false);
				}
			}
		});

		hideSystemUi(1000);
	}

	public void showConnectedTips(boolean showGuideTip) {
		if (SPController.getInstance().getBooleanValue("key_guide_suspension_ball_view", false) || showGuideTip) {
			if (isDataConnection()) {// 数据流
				// On a data connection the traffic prompt is shown unless the user chose "don't
				// notify today" and the saved time is today. Only in that suppressed case are the
				// operate-mode tips shown directly, and only on the first connection.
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
			// isFirstConnected is cleared only when the tips block actually runs.
			isFirstConnected = false;
		}
	}

	private void showConnectedSecondLevelTips() {
		boolean isMouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true);
		// Outside mouse mode, with an external device attached and the app flag set, the mode
		// chooser is shown. Otherwise a toast names the mode, and the virtual keyboard starts only
		// when there is no external device.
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


	public void showGuideDialog() {
		// TV devices never get the suspension ball guide.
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

		// The single guide dialog is not shown again while it is already visible.
		if (!mGuideSuspendBallZswkDialog.isShowing()) {
			mGuideSuspendBallZswkDialog.show();
		}
	}

	@Override
	public void connectionTerminated(int errorCode) {
		GSLog.info("GameStreamActPresenter --connectionTerminated--> " + errorCode);
		// Once a 201 has been recorded as a verification error, or the user is quitting, every
		// later termination is ignored.
		if (isVerificationError || isQuitting) return;
		if (isUseTimeExpires) {
			doTipStopUsing("");
			return;
		}

		// The first failure and any failure after a dialog has been shown take different paths.
		// Codes not listed in the later branch are ignored once a dialog has been shown.
		if (!displayedFailureDialog) {
			if (errorCode == 106 || errorCode == 105 || errorCode == 501 ||
					errorCode == 504 || errorCode == 502 || errorCode == 503 || errorCode == 601 || errorCode == 802) {
				stopConnection(true);
			} else if (isNeedAutoRepairCode(errorCode) && app != null && CommonUtils.isMoreThanSpecialTime(SPController.getInstance().getLongValue("key_auto_repair_time", 0L), 300000)) {
				// 距上次自动修复超过5分钟才再自动修复
				autoRepair(errorCode);
			} else {
				stopConnection(false);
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
			if (isNeedAutoRepairCode(errorCode) && app != null && CommonUtils.isMoreThanSpecialTime(SPController.getInstance().getLongValue("key_auto_repair_time", 0L), 300000)) {
				// 距上次自动修复超过5分钟才再自动修复
				autoRepair(errorCode);
			} else if (errorCode == 103 || errorCode == 102 || errorCode == 107) {
				stopConnection(false);
				doPostNetworkInfo();
				displayedFailureDialog = true;
				GSDialog.displayDialog(mActivity, mActivity.getResources().getString(R.string.dl_conn_terminated_title), NvExceptionMsgHelper.getExceptionMsg(errorCode) + String.format(mStrErrorCodeFormat, errorCode), 0, true);
			} else if (errorCode == 105 || errorCode == 501) {
				// 105 and 501 act here only while reconnecting.
				if (isReconnecting) {
					stopConnection(false);
					stopConnection(true);
				}
			} else if (errorCode == 201) {
				displayedFailureDialog = true;
				stopConnection(false);
				GSDialog.displayDialog(mActivity, mActivity.getResources().getString(R.string.dl_conn_terminated_title), NvExceptionMsgHelper.getExceptionMsg(errorCode) + String.format(mStrErrorCodeFormat, errorCode), 0, true);
			} else if (errorCode == 703) {
				stopConnection(false);
				GSDialog.displayDialog(mActivity, mActivity.getResources().getString(R.string.dl_conn_terminated_title), NvExceptionMsgHelper.getExceptionMsg(errorCode) + String.format(mStrErrorCodeFormat, errorCode), 0, true);
				// 703 is reported after its dialog and does not set displayedFailureDialog.
				doPostExceptionInfo(errorCode);
			}
		}
	}


	/**
	 * 自动重试修复游戏server
	 */
	private void autoRepair(final int errorCode) {
		if (mActivity == null || errorCode == 0 || mActivity.isFinishing())
			return;
		// The timestamp is written before anything else so that the timeout path cannot loop. When
		// the 8 s timer re-enters connectionTerminated, only about 8000 ms have passed, far below
		// 300000 ms, so the five-minute gate fails and a failure dialog is shown instead of a
		// second repair.
		SPController.getInstance().setLongValue("key_auto_repair_time", System.currentTimeMillis());
		stopConnection(false);
		isAutoRepairReplyed = false;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 设置修复超时计时
				mAutoRepairTimer = new CountDownTimer(8000L, 1000L) {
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
			// The listener is created once and reused by every repair attempt. Any reply cancels
			// the timeout. On success it clears the stage log, resets the loading flag and
			// restarts the same connection with the existing decoder. A failed reply with code 0
			// only clears the flags.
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
		// Every repair attempt reports 902 first and then the triggering code. Code 102 goes
		// through doPostNetworkInfo instead.
		doPostExceptionInfo(902);

		if (errorCode == 102) {
			doPostNetworkInfo();
		} else {
			doPostExceptionInfo(errorCode);
		}

	}

	private boolean isNeedAutoRepairCode(int errorCode) {
		return errorCode == 101 || errorCode == 102 || errorCode == 107 || errorCode == 703;
	}

	private void doPostExceptionInfo(int err) {
		// Codes 0 and 100 are never broadcast.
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

	private void doPostNetworkInfo() {

		// This broadcast always carries code 102, whatever failure triggered it.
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

	@Override
	public void displayMessage(final String message) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {


				// Connection messages are toasted only in develop mode. Transient messages are
				// always shown.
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
}
