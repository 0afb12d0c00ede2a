/*
 * Base screen that attaches a presenter, a socket observer and a network listener to the activity
 * lifecycle, and turns queue and connection push messages into dialogs and server calls. Messages
 * arrive live through refresh while the screen is resumed and registered under observerKey.
 * Messages the socket handle flagged as received in background are replayed in onResume by
 * handleBackgroundMessage from the fields the handle stored. Dialog choices lead to
 * confirmServerWait, confirmAssist, ensureUseMeal or releaseConnection, and their results go
 * through handleConnectResult or StreamLauncher to start a stream. initViews must run first,
 * because it creates the disposables and bcApi those calls use; onDestroy disposes them.
 */
package com.lornelia.cloud.core.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.analysys.AnalysysAgent;
import com.lornelia.cloud.util.ActivityStack;
import com.fennevia.util.NetworkUtil;
import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.BackgroundDataObserver;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.connect.ConnectApi;
import com.lornelia.cloud.api.connection.BcApi;
import com.lornelia.cloud.api.connection.ConnectController;
import com.lornelia.cloud.app.appstarter.AppStarterActivity;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.app.timedshutdown.TimedShutDownAcitivty;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.bean.DataBeanMsg;
import com.lornelia.cloud.bean.ExpandArchiveBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.components.SerialTaskRunner;
import com.lornelia.cloud.config.AppState;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.data.io.connection.EndOfTimeWsRes;
import com.lornelia.cloud.data.io.connection.ServerConnectionRes;
import com.lornelia.cloud.error.ApiErrorException;
import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.launch.StreamLauncher;
import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.net.api.BaseApi;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.receiver.NetworkListener;
import com.lornelia.cloud.receiver.ReceiverRegistry;
import com.lornelia.cloud.request.RequestParams;
import com.lornelia.cloud.support.ActivityLifecycleManager;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.ApiProvider;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.ExpandArchiveLoader;
import com.lornelia.cloud.util.GenericUtil;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.UserLogoutHelper;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.websocket.CloudPcWebsocketHandleStub;
import com.lornelia.cloud.websocket.DataBean;
import com.lornelia.cloud.wiget.dialog.AnnouncementDialog;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.ImageAdDialog;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.cloud.wiget.dialog.OneButtonDialog;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.SignatureUtils;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.task.DLInteractiveApp;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.gamestream.core.utils.ConnectivityHelper;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity基类
 *
 */
public abstract class BaseAcitivity<T extends BasePresenter> extends BaseAppCompatActivity implements BaseView, BackgroundDataObserver, NetworkListener {
	/** 最大重试次数 */
	private static final int RETRY_LIMIT = 2;
	/**
	 * Counts back-to-back failures of ensureUseMeal and is reset to 0 on any response; starting
	 * from 0, failures one and two retry and the third makes it 3, which passes RETRY_LIMIT and
	 * shows the error tip instead.
	 */
	private int retryCount;
	/**
	 * Key under which this screen registers with the socket handle in onResume and removes itself
	 * in onPause.
	 */
	private final String observerKey;
	/**
	 * Package-visible so IdcGuidanceListener can call connectByPush on it; created in initViews.
	 */
	ConnectApi connectApi;
	protected LoadingDialog loadingView;
	/**
	 * Set in initViews and may be null; every use in this class checks for null first.
	 */
	protected T presenter;
	private AnnouncementDialog waitDialog;
	private HintDialog waitSuccDialog;
	private HintDialog restartFinishDialog;
	private HintDialog rentalDialog;
	private HintDialog idcGuidanceDialog;
	private HintDialog assistQueueDialog;
	/**
	 * Set by IdcSwitchCallback after a switch succeeds; the next wait-success dialog or
	 * wait-timeout hint is then skipped once and the flag cleared.
	 */
	boolean suppressNotify;
	/**
	 * Created lazily by setStateListener; initLoadingView advances it and does nothing before the
	 * first task exists.
	 */
	private SerialTaskRunner stateView;
	/**
	 * Reported by isEmptyState; initRequest resets it to false before each request.
	 */
	private boolean emptyState;
	/**
	 * Set in initViews; connectServer, releaseConnection, confirmServerWait and confirmAssist call
	 * through it, so they must not run before initViews.
	 */
	private BcApi bcApi;
	/**
	 * Holds the subscriptions of the server calls so onDestroy can dispose them together with the
	 * screen.
	 */
	private CompositeDisposable disposables;

	public BaseAcitivity() {
		// Built in the constructor, where getClass() already returns the concrete subclass, so
		// each screen class gets its own key.
		this.observerKey = "Activty:" + getClass().getName();
	}

	/**
	 * Passed to checkRealNameAndStart on every connect and returned by initContentView;
	 * setShowDialogs changes it.
	 */
	protected boolean showDialogs = true;
	/** This screen, for the listeners and dialogs that need it. */
	protected final Activity activity = this;
	/**
	 * If a subclass sets it, onDestroy unbinds it.
	 */
	ServiceConnection serviceConnection;

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void refresh(int code, HashMap<String, Object> obj) {
		// Only code 2 carries push messages; any other code is ignored.
		if (code != 0 && code == 2) {
			dispatchWsMessages(obj);
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void dispatchWsMessages(HashMap<String, Object> obj) {
		// A missing or empty map does nothing.
		if (obj == null || obj.isEmpty()) {
			return;
		}
		Set<Entry<String, Object>> set = obj.entrySet();
		Iterator<Entry<String, Object>> iter = set.iterator();
		while (iter.hasNext()) {
			Entry<String, Object> entry = iter.next();
			String log = entry.getKey() + "-----------" + entry.getValue().toString();
			// Both queue-success keys show the wait-success dialog with a 60-second countdown.
			if ("push_single_queueing".equals(entry.getKey()) || "server_ready_for_use_time".equals(entry.getKey())) {
				DataBean<DataBean.WaitSucc> databean = (DataBean<DataBean.WaitSucc>) entry.getValue();
				if (databean != null && databean.getData() != null) {
					showWaitSuccDialog(databean.getData(), 60);
				}
			} else if ("push_single_restart_finish".equals(entry.getKey())) {
				Connect.Meal data = (Connect.Meal) entry.getValue();
				if (data == null) {
					// A null meal returns from the whole method, so entries after it in the map
					// are not handled.
					return;
				}
				// The subclass hook runs before the dialog that offers to reconnect.
				onPayloadReceived(data.getCid(), data.getC_type());
				showRestartFinish(data);
			} else if ("homeplay".equals(entry.getKey())) {

				// Both homeplay and benefits only ask the subclass to refresh.
				onHomePlayRefresh();
			} else if ("benefits".equals(entry.getKey())) {

				onHomePlayRefresh();
			} else if ("server_is_invalid".equals(entry.getKey())) {
				// Closes any assist dialog, shows the shutdown notice, clears queue state in the
				// subclass and the floating queue, then sends a tracking call with an empty
				// string.
				dismissAssistDialog();
				showScheduledShutdownDialog();
				onQueueCleared();
				QueueFloatingManager.getInstance().stopQueue();
				TrackUtil.tarckProductCodeReleaseKeyboardUpLoad(activity, "");
			} else if ("server_is_ready2".equals(entry.getKey())
					|| "server_ready_for_use_time_assist".equals(entry.getKey())) {
				// The queue state is cleared before the dialog offers to start the game within 60
				// seconds.
				DataBean<DataBean.AutomaticQueueRes> databean = (DataBean<DataBean.AutomaticQueueRes>) entry.getValue();
				onQueueCleared();
				showAssistSuccessDialog(databean.getData(), 60);
			} else if ("rent_account".equals(entry.getKey())) {
				// Looks the value up in the map again by key; it is the same value as
				// entry.getValue().
				DataBean<DataBean.AutomaticQueueRes> databean = (DataBean<DataBean.AutomaticQueueRes>) obj.get("rent_account");
				DataBean.AutomaticQueueRes data = databean.getData();
				if (data != null) {
					// product_vip is turned into a string by concatenation; 60 sets the countdown.
					showRentalDialog(data.getLogin_name(), data.getPcode(), data.getTime_slot_in(), data.getProductcode(), data.getProduct_vip() + "", data.getResourceid(), data.getGame_list(), data.getTxt(), 60);
				}
			} else if ("deduct_charge_fail".equals(entry.getKey())) {
				// State 1 in the payload shows only an exit dialog; any other state, or no
				// payload, shows the dialog that also offers membership.
				onQueueCleared();
				dismissAssistDialog();
				DataBean dataBean = (DataBean) entry.getValue();
				String txt = "";
				boolean isGameOver = false;
				if (dataBean != null && dataBean.getData() != null) {
					DataBean.NewBaseBean data = (DataBean.NewBaseBean) dataBean.getData();
					txt = data.getTxt();
					if (data.getState() == 1) {
						isGameOver = true;
					}
				}
				showGameOverDialog(txt, isGameOver);
				QueueFloatingManager.getInstance().stopQueue();
			} else if ("newUserCoupon".equals(entry.getKey())) {
				DataBeanMsg<DataBeanMsg.NewUserCoupon> msg = (DataBeanMsg<DataBeanMsg.NewUserCoupon>) entry.getValue();
				showNewUserCoupon(msg);
			} else if ("out_time_youth_model".equals(entry.getKey())) {
				DataBean<DataBean.NewBaseBean> msg = (DataBean) entry.getValue();
				DataBean.NewBaseBean data = msg.getData();
				String context = data.getTxt();
				// Shown without a title; empty payload text shows nothing, as showHintDialog
				// returns on empty content.
				showTipDialog(false, "", context);
			} else if ("push_single_cancellation_notice".equals(entry.getKey())) {
				DataBean<DataBean.AutomaticQueueRes> data = (DataBean<DataBean.AutomaticQueueRes>) entry.getValue();
				DataBean.AutomaticQueueRes queueRes = data.getData();
				showCancelNotice(queueRes);
			} else if ("push_idc_by_queue".equals(entry.getKey())) {
				DataBean.PushIdcByQueue pushIdcByQueue = (DataBean.PushIdcByQueue) entry.getValue();
				if (null != pushIdcByQueue) {
					// The guidance dialog shows first, then the floating queue dialog is hidden.
					showIdcGuidance(pushIdcByQueue);
					QueueFloatingManager.getInstance().hideDialog();
				}
			} else if ("invalid".equals(entry.getKey())) {
				// Logs the account out and sends the user to login.
				showLoginRequired();
			} else if ("time-will-over".equals(entry.getKey())) {
				EndOfTimeWsRes ws = (EndOfTimeWsRes) entry.getValue();
				// The recharge prompt is handed to the lifecycle manager with the text, connection
				// id and state.
				ActivityLifecycleManager.getInstance().showRechargeDialog(ws.getTxt(),ws.getC_id(),ws.getState());
            }
		}

	}

	/**
	 * Asks the server to connect the product; op_type 1 goes on to the real-name check and stream
	 * start, while any other op_type only toasts the server message.
	 */
	private void connectServer(String productcode) {
		// The loading dialog is hidden again in both the success and the API-error path.
		showLoading("");
		Disposable disposable = RxResponseUtil.subscribeResponse(bcApi.serverConnection(productcode, PartnerManager.buildPartnerParamString()), new CommonSubscriber<ApiResult<ServerConnectionRes>>() {
			@Override
			public void onNext(@NonNull ApiResult<ServerConnectionRes> t) {
				hideLoading();
				if (t.requireValue().getOp_type() == 1) {
					ConnectController.Companion.checkRealNameAndStart(BaseAcitivity.this, t, true, true, showDialogs, false);
				} else {

					ToastUtil.getInstance().show(t.getMessage());
				}
			}

			@Override
			protected void handleApiErrorException(ApiErrorException exception) {
				super.handleApiErrorException(exception);
				hideLoading();
				ToastUtil.getInstance().show(exception.getMessage());
			}
		});
		// Added so onDestroy disposes it if the screen goes away first.
		disposables.add(disposable);
	}

	/**
	 * Reuses the single assistQueueDialog created in initViews, so each push resets its text,
	 * countdown and listener; option 1 cancels the assist queue, while options 2 and 3 both
	 * confirm it.
	 */
	private void showAssistSuccessDialog(DataBean.AutomaticQueueRes automaticQueueRes, int time) {
		assistQueueDialog.setCancelable(false);
		assistQueueDialog.setContentText(getString(R.string.connect_service_by_assist_success_tip));
		assistQueueDialog.setTimeCount(time);
		assistQueueDialog.setButtonTexts(ResourceUtils.getStringRes(R.string.cancel, new Object[0]), ResourceUtils.getStringRes(R.string.service_start_game, new Object[0]));
		assistQueueDialog.enableCountDown(true);
		assistQueueDialog.setOnResultListener(option -> {
			if (option == 2 || option == 3) {
				confirmAssist(automaticQueueRes);
			} else if (option == 1) {
				cancelQueueAssist(automaticQueueRes.getCid());
			}

		});
		assistQueueDialog.show();
		// An open guidance dialog is closed once this dialog shows.
		if (idcGuidanceDialog != null && idcGuidanceDialog.isShowing()) {
			idcGuidanceDialog.dismiss();
		}
	}


	/**
	 * Posts the signed common parameters; on success the subclass clears its queue state, and on
	 * error only a log line is written.
	 */
	private void cancelQueueAssist(String cid) {
		Map<String, String> formBody = RequestParams.of().getSignedParams();
		RxResponseUtil.subscribeResponse(ApiFactory.createApi(BaseApi.baseUrl, BaseApi.class).cancelQueueAssistResource(formBody), new CommonSubscriber<ApiResult<Object>>() {
			@Override
			public void onNext(ApiResult<Object> result) {
				onQueueCleared();
				Logger.logInfo("cancel queue assist resource success");
			}

			@Override
			public void onError(Throwable e) {
				Logger.logInfo("cancel queue assist resource failed");
			}
		});
	}

	private void dismissAssistDialog() {
		if (assistQueueDialog != null && assistQueueDialog.isShowing()) {
			assistQueueDialog.dismiss();
		}
	}

	/**
	 * Shares logoutDialog with showScheduledShutdownDialog; an empty message falls back to a
	 * string resource, and the right button connects to the product at once.
	 */
	private void showCancelNotice(DataBean.AutomaticQueueRes data) {
		if (logoutDialog == null) {
			logoutDialog = new HintDialog(this);

		}
		logoutDialog.setCancelable(false);
		logoutDialog.setContentText(TextUtils.isEmpty(data.getMsg()) ? getString(R.string.msg_cancel_before_finve_minutes) : data.getMsg());

		logoutDialog.setButtonTexts(getString(R.string.cancel), getString(R.string.immediate_access));
		logoutDialog.setOnResultListener(new HintDialog.ResultListener() {
			@Override
			public void onResult(int resultCode) {
				if (HintDialog.BUTTON_RIGHT == resultCode) {
					//立即接入
					connectServer(data.getProductcode());

				}
			}
		});
		logoutDialog.show();
	}

	/**
	 * One HintDialog reused for the cancel notice and the scheduled-shutdown notice, so whichever
	 * shows last sets its text and listener.
	 */
	private HintDialog logoutDialog;
	/**
	 * The one-button dialog reused by showHintDialog.
	 */
	private OneButtonDialog confirmDialog;
	/**
	 * Created by showLoadingDialog; onDestroy dismisses it and drops the reference.
	 */
	private PromptDialog promptLoadingDialog;

	/**
	 * Returns on a missing message or payload; tapping the picture and closing the dialog both
	 * toast the hint message, and an empty hint shows no toast.
	 */
	private void showNewUserCoupon(DataBeanMsg<DataBeanMsg.NewUserCoupon> msg) {
		if (msg == null || msg.getData() == null)
			return;
		ImageAdDialog imageDialog = new ImageAdDialog(this);
		imageDialog.setListener(new ImageAdDialog.AdClickListener() {
			@Override
			public void onAdClick() {

				showToast(msg.getData().getHintMsg());
			}

			@Override
			public void onCloseClick() {
				showToast(msg.getData().getHintMsg());

			}
		});
		// The size comes from two dimension resources before the picture is loaded into the
		// dialog's image view.
		imageDialog.showWithSize(getResources().getDimensionPixelOffset(R.dimen.px530),
				getResources().getDimensionPixelOffset(R.dimen.px601));
		DLImageLoader.getInstance().displayImage(imageDialog.getAdImageView(),msg.getData().getLayerPic());

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initViews(@Nullable Bundle savedInstanceState) {
		assistQueueDialog = new HintDialog(activity);
		connectApi = new ConnectApi();
		// The presenter comes from GenericUtil.instantiate with index 0 and may be null; it is
		// attached before initData so the screen's setup can already use it.
		presenter = (T) GenericUtil.instantiate(this, 0);


		disposables = new CompositeDisposable();
		bcApi = ApiProvider.INSTANCE.getBcApi();
		if (presenter != null) {
			presenter.attachView(this);
		}
		// Runs last, after disposables and bcApi are set, so a screen's setup may already start
		// the server calls that rely on them.
		initData(savedInstanceState);
	}

	/**
	 * The screen's own setup, called at the end of initViews once the presenter is attached.
	 */
	protected void initData(@Nullable Bundle savedInstanceState) {
		setup(savedInstanceState);
	}

	/**
	 * The screen's own setup under the other name some screens use; the default initData calls it.
	 */
	protected void setup(@Nullable Bundle savedInstanceState) {
	}

	/**
	 * Stops the floating queue, then sets the title bar through setTitleBarListener, which
	 * subclasses may override; handleBackgroundMessage calls this for the queue-related message
	 * types.
	 */
	protected void initTitleBar() {
		QueueFloatingManager.getInstance().stopQueue();
		setTitleBarListener();
	}

	/**
	 * Sets what the title bar's buttons do; by default back and close hide the keyboard and finish
	 * the screen. Screens with their own buttons override it.
	 */
	public void setTitleBarListener() {
		super.initTitleBar();
	}

	/**
	 * Before setStateListener has run there is no runner and nothing happens.
	 */
	public void initLoadingView() {
		if (stateView == null) {
			return;
		}
		stateView.dispatchNext();
	}

	public boolean initContentView() {
		return showDialogs;
	}

	public DLTitleBar initNavigationBar() {
		return mTitleBar;
	}


	/**
	 * 青少年模式引导对话框
	 */
	public void showTeenageModeDialog(String warnMsg) {
		// Confirming closes the prompt and opens the teenage-mode page in a web view; touching
		// outside only closes it.
		final PromptDialog dialog = new PromptDialog(this);
		dialog.setContentText(warnMsg);
		dialog.setConfirmText(getString(R.string.i_know));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setConfirmListener(new PromptDialog.OnPromptClickListener() {
			@Override
			public void onClick(PromptDialog prompt) {
				prompt.dismiss();
				WebViewActivity.launch(BaseAcitivity.this, getString(R.string.minetab_teenage_mode), AppConstants.YOUTH_MODEL_CHANGE_URL);
			}
		});
		dialog.show();
	}

	/**
	 * onActivityResult matches this code to show the floating queue dialog again when the overlay
	 * settings screen returns, whatever the result code.
	 */
	private static final int OVERLAY_REQUEST_CODE = 100;

	public void requestOverlayPermission() {
		Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
		startActivityForResult(overlayIntent, OVERLAY_REQUEST_CODE);
	}

	@Override
	public PromptDialog getLoadingDialog() {
		return promptLoadingDialog;
	}

	@Override
	public void onUnreadCount(int num) {
		// Ignored while offline; otherwise data is reloaded only when the shown state is 4.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			return;
		}
		if (getShowState() == 4) {
			initRequest();
		}

	}

	@Override
	public void hideLoadingDialog() {
		// Skipped while the screen is finishing.
		if (promptLoadingDialog != null && !isFinishing()) {
			promptLoadingDialog.dismiss();
		}
	}

	@Override
	public void hideloading() {
		toggleShowLoading(false, null);

	}

	@Override
	public void initRequest() {
		if (presenter == null) {
			return;
		}
		presenter.setLoading(true);
		emptyState = false;
		onRequestData();
		presenter.setLoading(false);
	}

	/**
	 * Subclasses start their data requests here; the base does nothing.
	 */
	protected void onRequestData() {
	}

	@Override
	public void preRefresh(int requestCode) {

	}

	@Override
	public void finishLoading() {
	}

	@Override
	public boolean isEmptyState() {
		return emptyState;
	}

	@Override
	public int getPage() {
		return 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is also passed to the share API.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

		if (requestCode == OVERLAY_REQUEST_CODE) {
			QueueFloatingManager.getInstance().showDialog();
		}
	}

	/**
	 * Detaches the presenter before the base onDestroy, then removes the screen from the stack,
	 * closes the loading prompt, unbinds any bound service and disposes the server calls.
	 */
	@Override
	protected void onDestroy() {
		SocialBridge.getInstance().removeEnvelopePushView(activity);
		if (presenter != null) {
			presenter.detachView();
		}
		super.onDestroy();
		ActivityStack.getInstance().remove(this);
		if (promptLoadingDialog != null) {
			if (promptLoadingDialog.isShowing()) {
				promptLoadingDialog.dismiss();
			}
			promptLoadingDialog = null;
		}
		if (serviceConnection != null) {
			unbindService(serviceConnection);
		}

		if (disposables != null) {
			// Cancels the connectServer, releaseConnection, confirmServerWait and confirmAssist
			// subscriptions still running.
			disposables.dispose();
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		// 友盟
		MobclickAgent.onPause(this);
		// The starter screen returns here, matching onResume where it never registers.
		if (this instanceof AppStarterActivity) {
			return;
		}
		if (WebSocketClientWrapper.getInstance().getWebSocketHandleStub() != null) {
			// While the screen is not in front it gets no live pushes; messages the handle flags
			// as received in background are replayed by handleBackgroundMessage in onResume.
			WebSocketClientWrapper.getInstance().getWebSocketHandleStub().removeObserver(observerKey);
		}

		// Note: unregister ReceiverRegistry
		ReceiverRegistry.getInstance().unregister(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The starter and quick-login screens get no socket pushes, receivers, background replay
		// or floating-queue resume.
		if (this instanceof AppStarterActivity) {
			return;
		}
		if (this instanceof QuickLoginActivity) {
			return;
		}
		if (WebSocketClientWrapper.getInstance().getWebSocketHandleStub() != null) {
			// Registered again on every resume, paired with the removal in onPause.
			WebSocketClientWrapper.getInstance().getWebSocketHandleStub().addObserver(observerKey, this, -1);
			// the older screens' socket (WebSocketUtil) puts a WebSocketHandle of their own on the wrapper
			if (WebSocketClientWrapper.getInstance().getWebSocketHandleStub() instanceof CloudPcWebsocketHandleStub)
				((CloudPcWebsocketHandleStub) WebSocketClientWrapper.getInstance().getWebSocketHandleStub()).checkConnectAlive();

		}

		// Note: register ReceiverRegistry
		ReceiverRegistry.getInstance().register(this);

		// Runs after the observer and receivers are registered.
		handleBackgroundMessage();

		QueueFloatingManager.getInstance().onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels any toast still showing when the screen stops.
		ToastHelper.getInstance().cancel();
	}


	/**
	 * handle background notification message
	 */
	private void handleBackgroundMessage() {
		// Only the cloud-PC handle keeps background messages; with any other handle nothing is
		// replayed.
		if (!(WebSocketClientWrapper.getInstance().getWebSocketHandleStub() instanceof CloudPcWebsocketHandleStub))
			return;
		CloudPcWebsocketHandleStub handleStub = (CloudPcWebsocketHandleStub) WebSocketClientWrapper.getInstance().getWebSocketHandleStub();
		boolean flag = handleStub.getRecMsgInBackground();
		if (flag) {
			// The flag is cleared first, so a stored message is replayed at most once, even when
			// no branch below handles it.
			handleStub.setRecMsgInBackground(false);
			String msgType = handleStub.getRecMsgTypeInBackground();
			if (TextUtils.isEmpty(msgType))
				return;
			// For these types the title bar is reset, which also stops the floating queue, before
			// any dialog shows.
			List<String> hideTitleBars = Arrays.asList("push_single_queueing", "server_ready_for_use_time",
					"server_is_ready2", "server_ready_for_use_time_assist", "rent_account",
					"server_is_invalid");

			if (hideTitleBars.contains(msgType)) {
				initTitleBar();
			}
			// msgType equals at most one of the two keys, so at most one of the two assignments
			// below runs.
			if ("push_single_queueing".equals(msgType) && handleStub.getWaitSucBean() != null
					|| "server_ready_for_use_time".equals(msgType) && handleStub.getUseTimeWaitSuccBean() != null) {
				DataBean.WaitSucc waitSucBean = null;
				if ("push_single_queueing".equals(msgType) && handleStub.getWaitSucBean() != null) {
					waitSucBean = handleStub.getWaitSucBean();
				}

				if ("server_ready_for_use_time".equals(msgType) && handleStub.getUseTimeWaitSuccBean() != null) {
					waitSucBean = handleStub.getUseTimeWaitSuccBean();
				}
				if (waitSucBean != null) {
					// A true notify flag shows the dialog with the remaining countdown kept by the
					// handle; false shows the hint that the wait timed out.
					if (handleStub.getWaitSucNotifyFlag()) {
						showWaitSuccDialog(waitSucBean, handleStub.getCountDownValue());
					} else {
						showWaitTimeoutHint(waitSucBean.getProductcode());
					}
				}
			} else if ("push_single_restart_finish".equals(msgType) && handleStub.getRestartFinishMeal() != null) {
				showRestartFinish(handleStub.getRestartFinishMeal());
			} else if ("server_is_ready2".equals(msgType) && handleStub.getAutomaticQueueSuccess() != null
					|| "server_ready_for_use_time_assist".equals(msgType) && handleStub.getUseTimeAutomaticQueueSuccess() != null) {
				DataBean.AutomaticQueueRes automaticQueueRes = null;
				if ("server_is_ready2".equals(msgType) && handleStub.getAutomaticQueueSuccess() != null) {
					automaticQueueRes = handleStub.getAutomaticQueueSuccess();
				}

				if ("server_ready_for_use_time_assist".equals(msgType) && handleStub.getUseTimeAutomaticQueueSuccess() != null) {
					automaticQueueRes = handleStub.getUseTimeAutomaticQueueSuccess();
				}
				if (automaticQueueRes != null) {
					// Unlike the queue case, a false flag here shows nothing at all.
					if (handleStub.getWaitSucNotifyFlag()) {
						showAssistSuccessDialog(automaticQueueRes, handleStub.getCountDownValue());
					}
				}

			} else if ("rent_account".equals(msgType)) {
				DataBean.AutomaticQueueRes automaticQueueRes = handleStub.getAutomaticQueueNoRentNum();
				if (automaticQueueRes != null) {
					if (handleStub.getWaitSucNotifyFlag()) {
						showRentalDialog(automaticQueueRes.getLogin_name(), automaticQueueRes.getPcode(),
								automaticQueueRes.getTime_slot_in(), automaticQueueRes.getProductcode(),
								automaticQueueRes.getProduct_vip() + "", automaticQueueRes.getResourceid(),
								automaticQueueRes.getGame_list(), automaticQueueRes.getTxt(), handleStub.getCountDownValue());
					} else {
						showWaitTimeoutHint(automaticQueueRes.getProductcode());
					}
				}
			} else if ("server_is_invalid".equals(msgType)) {
				// Acts only when the handle kept a timeout payload.
				if (handleStub.getAutomaticQueueTimeout() != null) {
					dismissAssistDialog();
					showScheduledShutdownDialog();
				}

			} else if ("push_single_cancellation_notice".equals(msgType)) {
				DataBean.AutomaticQueueRes queueRes = handleStub.getCancelNoticeData();
				showCancelNotice(queueRes);
			} else if ("push_idc_by_queue".equals(msgType)) {
				DataBean.PushIdcByQueue pushIdcByQueue = handleStub.getPushIdcByQueueData();
				// The floating queue dialog is hidden before the guidance shows.
				QueueFloatingManager.getInstance().hideDialog();
				showIdcGuidance(pushIdcByQueue);
			} else if ("invalid".equals(msgType)) {
				showLoginRequired();
			}else if ("time-will-over".equals(msgType)){
				// Shows the recharge prompt only when the handle kept an end-of-time payload.
				if ( handleStub.getEndOfTimeWsRes()!=null){
					ActivityLifecycleManager.getInstance().showRechargeDialog(
							handleStub.getEndOfTimeWsRes().getTxt(),
							handleStub.getEndOfTimeWsRes().getC_id(),
							handleStub.getEndOfTimeWsRes().getState());
				}
			}
		}
	}

	/**
	 * A pending suppressNotify swallows this hint once and is cleared; otherwise the right button
	 * opens the product's service info page.
	 */
	private void showWaitTimeoutHint(final String productcode) {
		if (suppressNotify) {
			suppressNotify = false;
			return;
		}
		HintDialog dialog = new HintDialog(this);
		dialog.setContentText(getString(R.string.wait_user_notClick_timeout));
		dialog.setOnResultListener(new HintDialog.ResultListener() {
			@Override
			public void onResult(int resultCode) {
				if (resultCode == HintDialog.BUTTON_RIGHT) {
					NewServiceInfoActivity.start(BaseAcitivity.this, productcode);
				}
			}
		});
		dialog.show();
	}


	/**
	 * 帐号在其他设备登录,被踢下线
	 */
	private void showLoginRequired() {
		// The login state is cleared before the dialog shows, so it is gone even if the user never
		// taps; confirming opens quick login and finishes the screen if it is the home page.
		UserLogoutHelper.clearLoginState(activity, true);

		OneButtonDialog.showWithOkTextAndCallback(activity, getContext().getResources().getString(R.string.login_remote), getContext().getString(R.string.go_to_login), new OneButtonDialog.ConfirmCallback() {
			@Override
			public void onConfirm() {
				QuickLoginActivity.start(activity, 1);
				if (activity instanceof HomePageActivityNew) {
					((HomePageActivityNew) activity).finish();
				}
			}
		});

	}

	/**
	 * Hook for subclasses to drop their queue state; called on release, assist success, charge
	 * failure and a successful assist cancel.
	 */
	protected void onQueueCleared() {
	}

	/**
	 * Dismisses logoutDialog first, since it may be showing the cancel notice, then refills it;
	 * the left button opens timed-shutdown settings and tracks trigger 13, the right button only
	 * tracks trigger 11.
	 */
	private void showScheduledShutdownDialog() {
		if (logoutDialog == null) {
			logoutDialog = new HintDialog(this);

		}
		if (logoutDialog.isShowing()) {
			logoutDialog.dismiss();
		}
		logoutDialog.setCancelable(false);
		logoutDialog.setTitle(getString(R.string.service_has_been_logged_out));

		logoutDialog.setContentText(getString(R.string.the_schedled_shutdown_has_arrived_and_the));
		logoutDialog.setButtonTexts(getString(R.string.update_hang_up_time), getString(R.string.i_know));
		logoutDialog.setOnResultListener(new HintDialog.ResultListener() {
			@Override
			public void onResult(int resultCode) {
				if (HintDialog.BUTTON_LEFT == resultCode) {
					TimedShutDownAcitivty.start(activity);
					trackTimedShutdown(13);
				} else if (HintDialog.BUTTON_RIGHT == resultCode) {
					trackTimedShutdown(11);
				}
			}
		});
		logoutDialog.show();
	}

	private void trackTimedShutdown(int triggerNumber) {
		Map<String, Object> mapAttr = new HashMap<>();
		// The trigger number is sent as a string.
		mapAttr.put("trigger_number", triggerNumber + "");
		AnalysysAgent.track(AppInfo.getContext(), "timed_shutdown_tips", mapAttr);
	}

	/**
	 * Screens re-run their failed work here; called with the new network type when the network
	 * comes back (NetworkListener).
	 */
	public void onRetry(int code) {
	}

	@Override
	public void onNetworkChange(int netType) {
		// -1 is ignored; any other value is passed to onRetry.
		if (netType != -1) {
			onRetry(netType);
		}
	}

	public void setShowDialogs(boolean showDialogs) {
		this.showDialogs = showDialogs;
	}

	protected void showTipDialog(boolean isShowTitle, String title, String context) {
		// Passes an empty button text.
		showHintDialog(isShowTitle, title, context, "");
	}

	/**
	 * 游戏结束支付不同的 dialog
	 *
	 * @param isGameOver true 游戏结束，支付 false 开通会员
	 */
	private void showGameOverDialog(String txt, boolean isGameOver) {

		// The game-over case uses the one-button dialog with a title; otherwise a two-button
		// dialog opens the membership page on the right button. Empty text falls back to a string
		// resource in both.
		if (isGameOver) {
			showHintDialog(true, getString(R.string.dl_game_over), TextUtils.isEmpty(txt) ? getString(R.string.insufficient_balance_service_has_been_cancelled) : txt, getString(R.string.dl_exit));
		} else {


			HintDialog dialog = new HintDialog(getContext());
			dialog.setButtonTexts(ResourceUtils.getStringRes(R.string.dl_exit, new Object[0]), ResourceUtils.getStringRes(R.string.dl_open_vip, new Object[0]));
			dialog.setContentText(TextUtils.isEmpty(txt) ? getString(R.string.insufficient_balance_service_has_been_cancelled) : txt);
			dialog.setOnResultListener(new HintDialog.ResultListener() {
				@Override
				public void onResult(int resultCode) {
					if (resultCode == HintDialog.BUTTON_RIGHT) {
						DLInteractiveApp.getInstance().startWebViewActivity(getContext().getString(R.string.dl_open_vip), com.lornelia.gamestream.core.api.BaseApi.URL_JOIN_MEMBERSHIP, false, "");
					}
				}
			});
			dialog.show();
		}
	}

	/**
	 * Reuses confirmDialog and does nothing while finishing or for empty content; passing true
	 * with an empty title still makes the title visible with whatever text it held before.
	 */
	protected void showHintDialog(boolean isShowTitle, String title, String context, String okText) {
		if (!isFinishing()) {
			if (TextUtils.isEmpty(context)) {
				return;
			}
			if (confirmDialog == null) {
				confirmDialog = new OneButtonDialog(getContext());

			}

			if (isShowTitle && !TextUtils.isEmpty(title)) {
				confirmDialog.setTitleVisible(isShowTitle);
				confirmDialog.setTitle(title);
			} else {
				confirmDialog.setTitleVisible(isShowTitle);
			}
			confirmDialog.setContent(context);
			confirmDialog.setOkText(okText);
			confirmDialog.show();
		}

	}

	@Override
	public void showLoading(String msg) {
		// Creates the loading dialog on first use; does nothing while finishing.
		if (isFinishing()) {
			return;
		}
		if (loadingView == null) {
			loadingView = new LoadingDialog(this);

		}
		loadingView.showWithMessage(msg);
	}


	@Override
	public void hideStateView() {
		super.hideStateView();
	}

	@Override
	public void hideLoading() {
		// Does nothing if no loading dialog is showing.
		if (loadingView != null && loadingView.isShowing()) {
			loadingView.dismiss();
		}
	}


	@Override
	public void showDefaultError() {

		// Tapping the error view reruns initRequest, ignoring rapid repeat taps.
		toggleShowError(true, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ActionThrottle.isRapidClick()) {
					return;
				}

				initRequest();
			}
		});
	}

	@Override
	public void showError(String text, View.OnClickListener listener) {
		// Without a listener, tapping falls back to initRequest.
		if (listener == null) {
			toggleShowError(true, text, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ActionThrottle.isRapidClick()) {
						return;
					}

					initRequest();
				}
			});

		} else {
			toggleShowError(true, text, listener);
		}
	}

	@Override
	public void showNetError(String text, View.OnClickListener listener) {
		if (listener == null) {
			toggleShowNetworkError(true, text, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ActionThrottle.isRapidClick()) {
						return;
					}
					// A tap while still offline only toasts the network error.
					if (!NetworkUtil.isNetworkAvailable(activity)) {

						showToast(getString(R.string.net_err));
						return;
					}
					initRequest();
				}
			});
		} else {

			toggleShowNetworkError(true, text, listener);
		}
	}

	@Override
	public void showToast(String txt) {
		// Empty text shows no toast.
		if (TextUtils.isEmpty(txt)) {
			return;
		}
		ToastHelper.getInstance().show(this, txt);
	}

	@Override
	public void showloading(String msg) {
		toggleShowLoading(true, msg);
	}

	@Override
	public void showLoadingDialog(String msg) {
		if (isFinishing()) {
			return;
		}
		// Above JELLY_BEAN_MR1 a destroyed screen also gets no dialog; at or below it only the
		// isFinishing checks guard the dialog.
		if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed()) || Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (promptLoadingDialog == null) {
				// Type 5 is set at creation and again on every call, so a reused prompt goes back
				// to this type.
				promptLoadingDialog = new PromptDialog(this, 5);
			}
			promptLoadingDialog.setCanceledOnTouchOutside(false);
			String loadingMsg = TextUtils.isEmpty(msg) ? "" : msg;
			promptLoadingDialog.setContentText(loadingMsg);
			promptLoadingDialog.changePromptType(5);

			if (!promptLoadingDialog.isShowing() && !isFinishing()) {
				promptLoadingDialog.show();
			}
		}

	}


	/**
	 * Tasks go to one lazily created SerialTaskRunner, which initLoadingView advances.
	 */
	public void setStateListener(SerialTaskRunner.Task task) {
		if (stateView == null) {
			stateView = new SerialTaskRunner();

		}
		stateView.execute(task);
	}


	/**
	 * Builds a new dialog on each call and keeps it in idcGuidanceDialog so
	 * showAssistSuccessDialog can close it; it counts down 60 seconds, its timeout sends the
	 * tracking event with trigger 9, and button results go to IdcGuidanceListener.
	 */
	private void showIdcGuidance(final DataBean.PushIdcByQueue pushIdcByQueue) {
		if (pushIdcByQueue == null)
			return;

		idcGuidanceDialog = new HintDialog(activity);


		idcGuidanceDialog.setButtonTexts(ResourceUtils.getStringRes(R.string.cancel, new Object[0]), ResourceUtils.getStringRes(R.string.ok, new Object[0]));


		idcGuidanceDialog.setContentText(pushIdcByQueue.getMsg());
		idcGuidanceDialog.setRightTextColor(ResourceUtils.getColorRes(R.color.cl_3781FF));
		idcGuidanceDialog.setOnResultListener(new IdcGuidanceListener(this,pushIdcByQueue));
		idcGuidanceDialog.setOnTimeoutListener(new HintDialog.TimeoutListener() {
			@Override
			public void onTimeout() {
				Map<String, Object> mapAttr = new HashMap<>(3);
				mapAttr.put("trigger_number", "9");
				mapAttr.put("", pushIdcByQueue.getCurrent_idc_name());
				mapAttr.put("", pushIdcByQueue.getIdc_name());
				AnalysysAgent.track(AppInfo.getContext(), "queued_guidance_tips", mapAttr);
			}
		});
		idcGuidanceDialog.enableCountDown(true);
		idcGuidanceDialog.setTimeCount(60);
		idcGuidanceDialog.show();
	}


	/**
	 * Hook called with the meal's cid and type when a restart-finish push arrives, before the
	 * dialog.
	 */
	protected void onPayloadReceived(String cid, String type) {
	}

	/**
	 * Hook for the homeplay and benefits pushes.
	 */
	protected void onHomePlayRefresh() {
	}

	/**
	 * Reuses waitSuccDialog and keeps the bean as its tag; when the dialog is already showing or
	 * suppressNotify is set, nothing new shows and suppressNotify is cleared.
	 */
	private void showWaitSuccDialog(DataBean.WaitSucc base, int time) {

		if (waitSuccDialog == null) {
			waitSuccDialog = new HintDialog(this);

		}
		if (!waitSuccDialog.isShowing() && !suppressNotify) {
			waitSuccDialog.setCancelable(false);
			waitSuccDialog.setTag(base);
			// With non-empty txt, a time_slot_in of 1 picks time_slot_txt and anything else picks
			// txt; with empty txt the text is built from the saved product name, which falls back
			// to the generic service string.
			if (!TextUtils.isEmpty(base.getTxt())) {
				if (base.getTime_slot_in() == 1) {
					waitSuccDialog.setContentText(base.getTime_slot_txt());
				} else {
					waitSuccDialog.setContentText(base.getTxt());
				}
			} else {
				String product = SpUtils.getValueFrom(this, "Wait_ProductName", getString(R.string.service));
				waitSuccDialog.setContentText(String.format(getString(R.string.waiting_have_resource), product));
			}


			waitSuccDialog.enableCountDown(true);
			waitSuccDialog.setButtonTexts(ResourceUtils.getStringRes(R.string.cancel, new Object[0]), ResourceUtils.getStringRes(R.string.service_start_game, new Object[0]));
			waitSuccDialog.setTimeCount(time);
			waitSuccDialog.setOnResultListener(new HintDialog.ResultListener() {
				@Override
				public void onResult(int resultCode) {
					// Reads the bean from the tag, which each showing overwrites with its own
					// bean.
					DataBean.WaitSucc base = (DataBean.WaitSucc) waitSuccDialog.getTag();
					if (base == null) {
						return;
					}
					if (resultCode == HintDialog.BUTTON_RIGHT) {
						// The right button stops the handle's countdown before going on.
						if (WebSocketClientWrapper.getInstance().getWebSocketHandleStub() instanceof CloudPcWebsocketHandleStub) {
							((CloudPcWebsocketHandleStub) WebSocketClientWrapper.getInstance().getWebSocketHandleStub()).cancelCountDown();
						}
						onWaitSucc(base);

					} else if (resultCode == HintDialog.RESULT_TIMEOUT) {

						showWaitTimeoutHint(base.getProductcode());
					} else if (resultCode == HintDialog.BUTTON_LEFT) {
						// Cancel releases the connection for this resource.
						releaseConnection(base.getResourceid(), base.getLogin_name(), base.getIs_rent_account());

					}
				}
			});
			waitSuccDialog.show();

		} else {

			suppressNotify = false;
		}
	}

	private void onWaitSucc(DataBean.WaitSucc base) {
		// Neither free nor use-time takes the meal path through ensureUseMeal; every other case
		// goes through the server-confirm path.
		if (base.getIs_free() == 0 && base.getIs_use_time() == 0) {
			ensureUseMeal(base.getLogin_name(), base.getPcode(), base.getTime_slot_in(),
					base.getProductcode(), base.getProduct_vip(), base.getResourceid(), base.getIs_rent_account(), base.getGame_list());
		} else {
			confirmServerWait(base);
		}
	}

	private void ensureUseMeal(final String login_name, final String pcode, final int time_slot_in,
							   final String productcode, final String product_vip,
							   final String resourceid, final String is_rent_account, final String game_list) {

		// Visitors send the given login name with tourists 1 and product_vip 1; others send the
		// saved phone number, tourists 0, their own product_vip and time_slot_in.
		Map<String, String> body = new HashMap<>();
		if (UserPrefs.getUserType().equals("visitor")) {
			body.put("uname", login_name);
			body.put("tourists", "1");
			body.put("product_vip", "1");
			body.put("pcode", pcode);
		} else {

			body.put("uname", SpUtils.getValueFrom(this, "UserPhoneNum", ""));
			body.put("tourists", "0");
			body.put("product_vip", product_vip);
			body.put("pcode", pcode);
			body.put("time_slot_in", "" + time_slot_in);
		}
		// has_coupons is added only when the cached flag is non-null and true.
		if (AppState.INSTANCE.getCachedFlag() != null && AppState.INSTANCE.getCachedFlag()) {
			body.put("has_coupons", String.valueOf(1));
		}
		body.put("productcode", productcode);
		body.put("resourceid", resourceid);
		body.put("login_name", login_name);
		body.put("netType", ConnectivityHelper.getNetworkType() + "");
		body.put("param_pub", PartnerManager.buildPartnerParamString());
		body.put("is_rent_account", is_rent_account);
		// auth is signed over every field put before it, so a new field must be added above this
		// line to be signed.
		body.put("auth", CryptoUtil.encrypt(SignatureUtils.signParams(body)));
		Call<ApiResponse<Connect.Meal>> call = ApiFactory.getApi().ensureUse(body);
		call.enqueue(new Callback<ApiResponse<Connect.Meal>>() {

			@Override
			public void onResponse(Call<ApiResponse<Connect.Meal>> call, Response<ApiResponse<Connect.Meal>> response) {
				hideLoading();
				// Any response, even an unsuccessful one, resets the retry count.
				retryCount = 0;
				if (!response.isSuccessful()) {
					return;
				}
				if (response.body() == null) {
					return;
				}
				final ApiResponse<Connect.Meal> entity = response.body();
				// Success with data launches the stream once the product's expand archive is
				// loaded; status 120 shows the teenage-mode prompt, 121 a hint, 123 the rental
				// dialog without countdown (time -1), and any other status toasts the server
				// message.
				if (entity.isSuccess() && entity.getData() != null) {

					entity.getData().setGame_list(game_list);
					if (StringUtils.isEmpty(entity.getData().getProductcode())) {
						EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.stream_app_param, new Object[0]), "6666", "排队成功后==ProductCode为空");
					}
					ExpandArchiveLoader.fetchExpandArchive(entity.getData().getProductcode(), new ExpandArchiveLoader.ExpandArchiveCallback() {
						@Override
						public void onExpandArchiveLoaded(ExpandArchiveBean expandArchiveBean) {
							StreamLauncher.connectMeal(activity, entity.getData(), true, expandArchiveBean);
						}
					});

				} else if (entity.getStatus() == 120) {//未成年人模式
					showTeenageModeDialog(entity.getMsg());
				} else if (entity.getStatus() == 121) {
					showHintDialog(false, "", entity.getMsg(), getString(R.string.i_know));
				} else if (entity.getStatus() == 123) {
					showRentalDialog(login_name, pcode, time_slot_in, productcode, product_vip, resourceid, game_list,
							entity.getMsg(), -1);
				} else {
					showToast(entity.getMsg());
				}

			}

			@Override
			public void onFailure(Call<ApiResponse<Connect.Meal>> call, Throwable t) {
				// A network failure retries with the same arguments until the count passes
				// RETRY_LIMIT.
				retryCount++;
				if (retryCount > RETRY_LIMIT) {
					hideLoading();
					showTipDialog(false, "", getString(R.string.server_err));
				} else {
					ensureUseMeal(login_name, pcode, time_slot_in, productcode, product_vip, resourceid, is_rent_account, game_list);
				}
			}
		});
	}


	/**
	 * 租号提示
	 */
	private void showRentalDialog(String login_name, String pcode, int time_slot_in,
								  String productcode, String product_vip,
								  String resourceid, String game_list, String txt, int time) {
		// Reuses rentalDialog and ignores new calls while it shows; a positive time turns on the
		// countdown, while zero or less, such as the -1 from ensureUseMeal, turns it off.
		if (rentalDialog == null) {
			rentalDialog = new HintDialog(this);

		}
		if (rentalDialog.isShowing())
			return;
		rentalDialog.setCancelable(false);
		rentalDialog.setContentText(txt);
		if (time > 0) {
			rentalDialog.enableCountDown(true);
			rentalDialog.setTimeCount(time);
		} else {
			rentalDialog.enableCountDown(false);
		}
		rentalDialog.setButtonTexts(getString(R.string.cancel), getString(R.string.continue_use));
		rentalDialog.setOnResultListener(new HintDialog.ResultListener() {
			@Override
			public void onResult(int resultCode) {
				// Continue stops the handle's countdown, repeats ensureUseMeal with
				// is_rent_account "0" and stores false under key_rental_number plus product code;
				// a timeout shows the timeout hint.
				if (resultCode == HintDialog.BUTTON_RIGHT) {
					if (WebSocketClientWrapper.getInstance().getWebSocketHandleStub() instanceof CloudPcWebsocketHandleStub) {
						((CloudPcWebsocketHandleStub) WebSocketClientWrapper.getInstance().getWebSocketHandleStub()).cancelCountDown();
					}
					showLoading("");
					ensureUseMeal(login_name, pcode, time_slot_in, productcode, product_vip,
							resourceid, "0", game_list);
					SpUtils.putValue("key_rental_number" + productcode, false);
				} else if (resultCode == HintDialog.RESULT_TIMEOUT) {

					showWaitTimeoutHint(productcode);
				} else if (resultCode == HintDialog.BUTTON_LEFT) {
					//发起release接口
					releaseConnection(resourceid, login_name, "0");
					// Cancel releases the connection with "0" and stores true under the same key.
					SpUtils.putValue("key_rental_number" + productcode, true);
				}
			}
		});
		rentalDialog.show();
	}


	/**
	 * 释放连接
	 */
	public void releaseConnection(String resourceid, String login_name, String is_rent_account) {
		// The result is ignored; the subscription joins disposables so onDestroy can stop it.
		Disposable disposable = RxResponseUtil.subscribeResponse(bcApi.releaseConnect(resourceid),  new CommonSubscriber<ApiResult<Object>>() {
			@Override
			public void onNext(@NonNull ApiResult<Object> t) {
			}
		});
		disposables.add(disposable);
	}

	/**
	 * Ignored while already showing; only the right button reconnects, and an empty product code
	 * is first reported as an application error before the stream starts.
	 */
	private void showRestartFinish(final Connect.Meal data) {
		if (restartFinishDialog == null) {
			restartFinishDialog = new HintDialog(this);

		}
		if (restartFinishDialog.isShowing()) {
			return;
		}
		restartFinishDialog.setCancelable(false);
		restartFinishDialog.setTag(data);
		restartFinishDialog.setButtonTexts(getString(R.string.cancel), getString(R.string.ok));
		restartFinishDialog.setContentText(getString(R.string.restart_finish));
		restartFinishDialog.setOnResultListener(new HintDialog.ResultListener() {
			@Override
			public void onResult(int resultCode) {
				if (resultCode != HintDialog.BUTTON_RIGHT) {
					return;
				}
				final Connect.Meal meal = (Connect.Meal) restartFinishDialog.getTag();
				if (StringUtils.isEmpty(meal.getProductcode())) {
					EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.stream_app_param, new Object[0]), "6666", "服务重启完成==ProductCode为空");
				}
				ExpandArchiveLoader.fetchExpandArchive(meal.getProductcode(), new ExpandArchiveLoader.ExpandArchiveCallback() {
					@Override
					public void onExpandArchiveLoaded(ExpandArchiveBean expandArchiveBean) {
						StreamLauncher.connectMeal(activity, meal, true, expandArchiveBean);
					}
				});

			}
		});
		restartFinishDialog.show();
	}

	/**
	 * 确认服务器等待
	 */
	private void confirmServerWait(final DataBean.WaitSucc base) {

		Map<String, String> map = new HashMap<>(6);
		// time_slot_in is sent as "1" only when it is 1; any other value becomes "0".
		map.put("time_slot_in", base.getTime_slot_in() == 1 ? "1" : "0");
		map.put("", base.getResourceid());
		map.put("product_code", base.getProductcode());
		map.put("", base.getCid() + "");
		map.put("is_rent_account", base.getIs_rent_account());
		map.put("is_free", base.getIs_free() + "");
		map.put("is_use_duration", base.getIs_use_time() + "");
		map.put("param_pub", PartnerManager.buildPartnerParamString());
		showLoading("");
		Disposable disposable = RxResponseUtil.subscribeResponse(bcApi.serverConfirm(map),  new CommonSubscriber<ApiResult<ServerConnectionRes>>() {
			@Override
			public void onNext(@NonNull ApiResult<ServerConnectionRes> t) {

				// Copies the message, the waited product's code and the cid into the result before
				// handleConnectResult, which caches that cid.
				t.requireValue().setMsg(t.getMessage());
				if (t.requireValue().getServer_info() != null) {
					t.requireValue().getServer_info().setProductCode(base.getProductcode());
				}

				t.requireValue().setC_id(base.getCid());
				handleConnectResult(t);

				hideLoading();
			}


			@Override
			protected void handleApiErrorException(ApiErrorException exception) {
				super.handleApiErrorException(exception);
				hideLoading();
				ToastUtil.getInstance().show(exception.getMessage());
			}
		});
		disposables.add(disposable);
	}

	/**
	 * 服务连接
	 */
	private void handleConnectResult(ApiResult<ServerConnectionRes> t) {
		// A null result only toasts a server error.
		if (t == null) {
			showToast(getString(R.string.server_err));
			return;
		}

		// A missing value or missing server info shows the message as a titled tip, or the
		// logged-out text when the message is empty, and stops there.
		if ((t.requireValue()) == null || t.requireValue().getServer_info() == null) {
			if (!TextUtils.isEmpty(t.getMessage())) {
				showTipDialog(true, getString(R.string.tip), t.getMessage());

			} else {
				showTipDialog(true, getString(R.string.tip), getString(R.string.service_has_been_logged_out));
			}
			return;
		}
		ServerConnectionRes b = t.requireValue();
		// Caches the real IP, and the cid under key_connect_cid plus product code only when both
		// the cid and the IP are present.
		if (b.getServer_info() != null && !TextUtils.isEmpty(b.getServer_info().getRealip())) {
			AppCache.saveCache("key_sampling_service_ip", b.getServer_info().getRealip());
		}
		if (b.getC_id() != null) {
			String cid = b.getC_id() + "";
			if (!TextUtils.isEmpty(cid) && b.getServer_info() != null && !TextUtils.isEmpty(b.getServer_info().getRealip())) {
				AppCache.saveCache("key_connect_cid" + b.getServer_info().getProductCode(), "" + cid);
			}
		}
		// Requests the product's expand archive; the callback does nothing with it here.
		ExpandArchiveLoader.fetchExpandArchive(b.getProduct_code(), new ExpandArchiveLoader.ExpandArchiveCallback() {

			@Override
			public void onExpandArchiveLoaded(ExpandArchiveBean expandArchiveBean) {

			}
		});

		// Hands the result to the real-name check and stream start with showDialogs.
		ConnectController.Companion.checkRealNameAndStart(activity, t, true, true, showDialogs, false);

	}


	private void confirmAssist(final DataBean.AutomaticQueueRes base) {
		// Without uname, login name and product code it returns without any feedback.
		if (base == null || TextUtils.isEmpty(base.getUname()) || TextUtils.isEmpty(base.getLogin_name()) || TextUtils.isEmpty(base.getProductcode())) {
			return;
		}
		if (!TextUtils.isEmpty(base.getGame_list())) {
			// The game list is parsed only to log the first game's mark and start mode; bad JSON
			// is caught and logged.
			try {
				List<Connect.GameMode> mArray = GsonHelper.getGson().fromJson(base.getGame_list(), new TypeToken<List<Connect.GameMode>>() {
				}.getType());
				if (mArray != null && !mArray.isEmpty()) {
					int gameId = mArray.get(0).getG_mark();
					int startMode = mArray.get(0).getStartMode();
					GSLog.info("---1--> " + base.getGame_list());
					GSLog.info("---1--> gameId = " + gameId);
					GSLog.info("---1--> startMode = " + startMode);
				}
			} catch (Exception e) {
				GSLog.info("---2--> " + e.getMessage());
			}
		}
		showLoading("");
		Disposable disposable = RxResponseUtil.subscribeResponse(bcApi.serverAssistConfirm(base.getIs_rent_account(), base.getProductcode(), base.getCid(), PartnerManager.buildPartnerParamString()),  new CommonSubscriber<ApiResult<ServerConnectionRes>>() {
			@Override
			public void onNext(@NonNull ApiResult<ServerConnectionRes> t) {
				hideLoading();
				if (t.requireValue().getServer_info() != null) {
					t.requireValue().getServer_info().setProductCode(base.getProductcode());
				}

				t.requireValue().setMsg(t.getMessage());
				// A non-empty cid string is parsed to the int that handleConnectResult caches.
				if (StringUtils.isNotEmpty(base.getCid())) {
					t.requireValue().setC_id(Integer.parseInt(base.getCid()));
				}
				handleConnectResult(t);
			}


			@Override
			protected void handleApiErrorException(ApiErrorException exception) {
				super.handleApiErrorException(exception);
				hideLoading();
				if (exception != null) {
					ToastUtil.getInstance().show(exception.getMessage());

				}
			}
		});
		disposables.add(disposable);

	}


}
