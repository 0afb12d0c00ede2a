/*
 * Hosts the app's in-app web pages. The launching Intent gives the address, title and options;
 * initIntentValues adds partner and device parameters for some pages, and initIntentData loads the
 * address through a BaseWebViewHelper that later reloads and page calls also use. The page calls
 * the @JavascriptInterface methods for payment, sharing, navigation, rooms and WeChat binding;
 * these may arrive off the UI thread, so most that touch views post to mFlWebView first. Dialog
 * shares pass through shareWithPermission, and ShareResultListener logs and reports each success.
 * The back key and the title bar check, each in its own order, for a game return, recharge pages
 * and the video view before finishing.
 */
package com.lornelia.cloud.app.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.analysys.ANSAutoPageTracker;
import com.analysys.AnalysysAgent;
import com.lornelia.cloud.util.ActivityStack;
import com.dalong.matisse.util.DateUtils;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountbinding.AccountSafeActivity;
import com.lornelia.cloud.app.accountinfo.AccountInfoActivity;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.app.setting.SettingActivity;
import com.lornelia.cloud.bean.PartnerData;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.components.ServiceHelper;
import com.lornelia.cloud.config.AppState;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;
import com.lornelia.cloud.identifier.DeviceIdHelper;
import com.lornelia.cloud.event.LoginEvent;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.cloud.util.ApiProvider;
import com.lornelia.cloud.util.AndroidBug5497Workaround;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.AppUtils;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.BottomPopupManager;
import com.lornelia.cloud.util.DeviceIdUtils;
import com.lornelia.cloud.util.IntentUtils;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.cloud.util.PayManager;
import com.lornelia.cloud.util.PayManagerNew;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.util.ToastUtils;
import com.lornelia.cloud.util.ViewUtils;
import com.lornelia.cloud.wiget.dialog.ChargeTipDialog;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.InviteShareGuideDialog;
import com.lornelia.cloud.wiget.dialog.ShareDialog;
import com.lornelia.cloud.wiget.dialog.ShareGameThemeDialog;
import com.lornelia.cloud.wiget.dialog.UnicomKingCardDialog;
import com.lornelia.cloud.wiget.popup.PayPopup;
import com.lornelia.cloud.wiget.popup.WebviewMenuPopup;
import com.lornelia.cloud.wiget.popup.WxBindPopup;
import com.lornelia.cloud.wxapi.WechatLoginManager;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.LogUtils;
import com.lornelia.dlbaselib.util.PermissionUtils;
import com.lornelia.dlbaselib.util.SignatureUtils;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.RelayBean;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.SoftKeyBoardListener;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.annotations.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * As DownloadListener it hands download links to another app, and as page tracker it reports the
 * page title.
 */
public class WebViewActivity extends BaseAcitivity implements DownloadListener, ANSAutoPageTracker {
    public static final String KEY_TITLE = "webViewActTitle";
    /**
     * When this extra equals "url", initIntentValues URL-decodes the address before adding
     * parameters and loading it.
     */
    public static final String KEY_ENCODER = "webViewEncoder";
    public static final String KEY_URL = "webViewActUrl";
    public static final String KEY_NEED_RETURN_GAME = "need_return_game";
    public static final String KEY_RETURN_PRODUCT_CODE = "return_product_code";
    public static final String KEY_IS_SHARE = "isShare";
    public static final String KEY_RECHARGE_TITLE = "recharge_title";
    public static final String KEY_TRIGGER_NUMBER = "trigger_number";
    public static final String KEY_EXTRA_JSON = "extra_json";
    /**
     * Passed to showBackDialog: after the user confirms, BACK_TYPE_GO_BACK calls the helper's
     * onPreparePay and BACK_TYPE_CLOSE finishes the activity.
     */
    public static final int BACK_TYPE_GO_BACK = 1;
    public static final int BACK_TYPE_CLOSE = 2;
    /**
     * Share extras set by launch; the title bar's share button uses them, with the page title and
     * the app name standing in for a blank title and description.
     */
    private static final String KEY_SHARE_TITLE = "share_title";
    private static final String KEY_SHARE_ICON = "share_icon";
    private static final String KEY_SHARE_DESC = "share_desc";
    /**
     * Read only in initIntentValues: when true, the status bar turns transparent and the
     * navigation bar is shown.
     */
    private static final String KEY_FIT_SYSTEM_WINDOW = "fitSystemWindow";
    public static final String KEY_CE_EVENT_POSITION = "ce_event_position";

    static class ShareModeConstants {
        public static final int FIRST = 0;
        public static final int SECOND = 1;
    }

    @BindView(R.id.fl_webview)
    FrameLayout mFlWebView;
    @BindView(R.id.webViewAct_progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.webViewAct_errView)
    View mErrView;
    private String title;
    private String url;
    /**
     * Created on first use and kept, so its amount can be read back when the user picks a pay
     * type.
     */
    private PayPopup payDialog;
    private WxBindPopup wxPutForwardHelper;
    /**
     * Set only by commonShare and never cleared; while non-empty, every successful
     * ShareResultListener result also reports a share task with shareExtra.
     */
    private String shareTaskType;
    /**
     * Read from the Intent once; tryConnectReturnGame clears it, so the return to the game happens
     * at most once per page.
     */
    private boolean needReturnGame;
    private String returnProductCode;

    private String shareExtra;
    /**
     * Zero unless specialShare sets 2 or shareSource sets the page's mode; any positive value
     * selects the ShareDialog that takes a mode, and it stays for later shares because nothing
     * resets it.
     */
    private int shareMode;

    /**
     * The page's address with the tracking parameters, joined with "?" or "&" as the address
     * already has a query: ("t", "p", "1", "a.com") gives "a.com?ce_event_position=p&trigger_number=1&title=t".
     */
    public static String getFinalUrl(String title, String ceEventPosition, String triggerNumber, String url) {
        return url + (url != null && !url.contains("?") ? "?" : "&") + "ce_event_position=" + ceEventPosition
                + "&trigger_number=" + triggerNumber + "&title=" + title;
    }

    public static void launch(Context context, String title, String url) {
        // Recharge and pre-sell addresses open only when the charge status is "1"; status "2"
        // shows ChargeTipDialog instead, and any other status opens nothing.
        if (AppConstants.ADD_MONEY_URL.equals(url)
        || AppConstants.RECHARGE_RESTRUCTION_URL_ALT.equals(url)
        || AppConstants.PRE_SELL_PAY_URL_ALT.equals(url)) {
            if ("1".equals(com.lornelia.cloud.App.getChargeStatus())) {
                launch(context, title, url, false);
            } else if ("2".equals(com.lornelia.cloud.App.getChargeStatus())){
                ChargeTipDialog dialog = new ChargeTipDialog(context);
                dialog.show();
            }
        } else {
            launch(context, title, url, false);
        }
    }

    public static void launch(Context context, String title, String url, boolean isShare) {
        launch(context, title, url, isShare, null, null, null, false, "");
    }

    public static void launch(Context context, String title, String url, boolean isShare, boolean needReturnGame, String returnProductCode) {
        launch(context, title, url, isShare, null, null, null, needReturnGame, returnProductCode);
    }

    public static void launch(Context context, String title, String url, boolean isShare, String shareImage, String shareTitle, String shareContent) {
        launch(context, title, url, isShare, shareImage, shareTitle, shareContent, false, "");
    }

    public static void launch(Context context, String title, String url, boolean isShare, String shareImage, String shareTitle, String shareContent, boolean needReturnGame, String returnProductCode) {
        Intent intent;
        if (context != null) {
            intent = new Intent(context, WebViewActivity.class);
        } else {
            intent = new Intent(DalongApplication.getInstance(), WebViewActivity.class);
        }
        // A missing title makes initIntentValues fall back to the app name.
        if (title != null)
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_IS_SHARE, isShare);
        intent.putExtra(KEY_NEED_RETURN_GAME, needReturnGame);
        intent.putExtra(KEY_RETURN_PRODUCT_CODE, returnProductCode);
        intent.putExtra(KEY_SHARE_ICON, shareImage);
        intent.putExtra(KEY_SHARE_DESC, shareContent);
        intent.putExtra(KEY_SHARE_TITLE, shareTitle);
        // A null context is replaced by the application instance, and starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag is added in every case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context == null) {
            DalongApplication.getInstance().startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /** 在链接后追加事件位置、触发次数与标题参数 */
    public static String appendEventParams(String title, String position, String triggerNumber, String url) {
        // Builds the same string as getFinalUrl for every input, a null url included, which gives
        // "null&ce_event_position=...".
        return url != null && !url.contains("?")
                ? url + "?ce_event_position=" + position + "&trigger_number=" + triggerNumber + "&title=" + title
                : url + "&ce_event_position=" + position + "&trigger_number=" + triggerNumber + "&title=" + title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void setTitleBarListener() {

    }

    @Override
    protected void initData(@androidx.annotation.Nullable Bundle savedInstanceState) {
        // 初始化
        // The layout's second bar is the older web page's; this page titles the top bar.
        findViewById(R.id.webViewAct_titleBar).setVisibility(View.GONE);
        // The helper must exist before initIntentData, which loads the address through it and sets
        // the title bar listener that uses it.
        webViewHelper = WebViewController.create(this, mProgressBar);
        IntentUtils.applyDeepLinkParams(getIntent(),"");
        webViewHelper.showVideoView(mFlWebView);
        webViewHelper.onDestroy();
        // Reads and rewrites the Intent address, sets the title bar, then loads the page.
        initIntentData();
        // Registered last; its callbacks act only on the invite share page.
        setupKeyboardListener();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    @OnClick(R.id.webViewAct_errView)
    public void errViewClicked() {
        // Hides the error view and hands the Intent's address to the helper again, as onRetry
        // does; nothing is loaded for an empty address.
        mErrView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(url)){
            webViewHelper.onUnhandledUrl(url);
        }
    }

    /**
     * The order was paid by no-password pay, with no pay screen: the page is reloaded as after a
     * finished recharge, so it shows the new balance.
     */
    public void onSecretPay() {
        if (webViewHelper != null) {
            webViewHelper.onRechargeReturn(webViewHelper.getCurrentUrl());
        }
    }

    public String getUrl() {
        // Never null, so callers can compare or append to it directly.
        return url ==null ? "":url;
    }
    public void stopWebView() {
        if (webViewHelper != null)
        webViewHelper.onStop();
    }

    public void setBottomBarVisible(boolean visible) {
        mTitleBar.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /** 支付功能 */
    @JavascriptInterface
    public void charge(String chargeType, String allocationId) {
        AppLog.error("ming", "" + chargeType);
        // Rapid repeats are dropped. The pay popup is posted because page calls can come off the
        // UI thread; chargeType is shown as its product and allocationId is passed as the order
        // id.
        if (ActionThrottle.isRapidClick()) {
            return;
        }
        if (TextUtils.isEmpty(chargeType)) {
            return;
        }
        mFlWebView.post(new Runnable() {
            @Override
            public void run() {
                showPayDialog(chargeType, allocationId);
            }
        });
    }

    /** H5 调起支付 */
    @JavascriptInterface
    public void payCharge(String productName, String chargeType, String chargeData, String channelOrder, String chargeExtend ,String productPrice,String orderFee,String extraJson) {
        if (TextUtils.isEmpty(chargeType))
            return;
        if (ActionThrottle.isRapidClick()) // 防止暴力触及界面
            return;
        // A non-numeric chargeType throws here; only types 29, 31 and 32 create an order.
        int i = Integer.parseInt(chargeType);
        // Saved before the type check, so the extra JSON is stored even when no order follows.
        SpUtils.putValue(KEY_EXTRA_JSON, extraJson);
        if (32 == i || 31 == i || 29 == i) {
            PayManagerNew.createOrder(this, productName ,i, chargeData, channelOrder ,productPrice ,chargeExtend ,orderFee);
        }

    }

    @JavascriptInterface
    public void openInviteShare(String title, String desc, String image) {
        // The content is kept so keyBoardHide can show the same panel again, and invitePanelShown
        // tells the keyboard listener whether the panel is up.
        mFlWebView.post(() ->{
            BottomPopupManager.getInstance().show(activity, mFlWebView, title, desc, image);
            inviteTitle = title;
            inviteDesc = desc;
            inviteImage = image;
            invitePanelShown = true;
        });
    }

    @JavascriptInterface
    public void closeInviteShare() {
        // With the flag cleared, the next keyboard hide on the invite page shows the panel again.
        mFlWebView.post(() ->{
            BottomPopupManager.getInstance().dismiss();
            invitePanelShown = false;
        });
    }

    @JavascriptInterface
    public void skipInnerPage(String type, String id) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (type.equals("1")) {// 首页-我的
            RxEventBus.getInstance().post(new LoginEvent());
            // Walks the stored activities: each home page is sent to its home tab with this page
            // as context, and every other activity in the stack is finished.
            for (Activity activity : ActivityStack.getInstance().getActivities()) {
                if (activity == null)
                    continue;
                if (activity instanceof HomePageActivityNew) {
                    HomePageActivityNew.startWithPath(WebViewActivity.this.activity, "tab_home");
                } else {
                    activity.finish();
                }
            }
        } else if (type.equals("2")) {// 个人中心账号安全中心
            AccountSafeActivity.start(this);
            finish();
        } else if (type.equals("3")) {// 个人中心设置
            startActivity(new Intent(getContext(), SettingActivity.class));
            finish();
        } else if (type.equals("4")) {
            NewServiceInfoActivity.start(activity, id);
            finish();
        }
    }

    @JavascriptInterface
    public void commonShare(String title, String desc, String icon, String shareUrl, String from, String shareExtra, String orderNo){
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        // Title and description are both required, or the call does nothing. Only this bridge sets
        // shareTaskType and shareExtra, which make the result also report a share task; from is
        // the content id as well.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
            this.shareTaskType = from;
            this.shareExtra = shareExtra;
            shareWithPermission(icon, title, desc, shareUrl, new ShareResultListener(from));
        }
    }

    /**
     * h5 分享接口
     * @param title 分享标题
     * @param desc 分享描述
     * @param shareUrl 分享url
     */
    @JavascriptInterface
    public void newShare(String title, String desc, String shareUrl, String orderNo){
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
            // No icon is passed, and orderNo becomes the content id sent in the page-share report.
            shareWithPermission(null, title, desc, shareUrl, new ShareResultListener(orderNo));
        }
    }

    /**
     * h5 分享接口
     * @param title 分享标题
     * @param desc 分享描述
     * @param image 分享图标
     * @param shareUrl 分享url
     * @param index 分享code
     */
    @JavascriptInterface
    public void specialShare(String title, String desc, String image, String shareUrl, String index){
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
            // Mode 2 stays set for later shares in this activity; index becomes the content id.
            shareMode = 2;
            shareWithPermission(image, title, desc, shareUrl, new ShareResultListener(index));
        }
    }

    @JavascriptInterface
    public void homePage(String tab){
        HomePageActivityNew.startWithPath(this, tab);
    }

    @JavascriptInterface
    public void socialInfobox(String userId) {
        // 注意：从网页调用 app 方法允许在非 UI 线程
        mFlWebView.post(() -> SocialBridge.getInstance().showUserInfoDialog(userId, activity));
    }

    /**
     * @param roomType 房间类型
     */
    @JavascriptInterface
    public void createRoom(int roomType) {
        mFlWebView.post(() ->{
            RoomUtil.createRoom(roomType, activity);
        });
    }

    @JavascriptInterface
    public void openPlayRoom(int roomId){
        mFlWebView.post(() -> SocialBridge.getInstance().buildLiveRoom(String.valueOf(roomId)));
    }

    @JavascriptInterface
    public void connectService(String productCode) {
        VoiceContract.VoiceLive liveView = SocialBridge.getInstance().getLiveView();
        if (liveView != null) {
            // When a live room view exists, its relay queue is handed to the app bridge before the
            // product's service is connected.
            List<RelayBean> relayQueue = liveView.getRelayQueue();
            App.getAppBridge().getAllRelayApply(relayQueue);
        }
        ServiceHelper.getInstance().connect(this, productCode);
    }

    @JavascriptInterface
    public void startMobileClientPage(String page, String code, String params, String extra) {
        IntentUtils.openMobileClientPage(activity, page, code, params);
    }

    @Override
    public void finish() {
        // On the invite share page, a close on a day that the stored time does not match shows
        // InviteShareGuideDialog instead, and finish runs again when the dialog is dismissed,
        // through the same date check.
        if (isInviteShareUrl()) {
            String lastShowTime = SpUtils.getValue("key_invite_share_close_showed_time", "");
            boolean sameDay = DateUtils.isToday(lastShowTime);
            if (!sameDay) {
                AlertDialog dialog = new InviteShareGuideDialog(activity);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        WebViewActivity.this.finish();
                    }
                });
                return;
            }
        }
        super.finish();
    }

    /**
     * Set only by InviteShareDialogCallback and never cleared; once true, InviteShareListener
     * shows no success dialog and reports no share task.
     */
    boolean inviteShareShown;

    @JavascriptInterface
    public void inviteShare(String title, String desc, String image) {
        // Image, title and description are all required; the ShareGameThemeDialog result goes to
        // InviteShareListener, whose success dialog can call this method again.
        if (TextUtils.isEmpty(image) || TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
            return;
        }
        if (AppUtils.isShareDisabled()) {
            ToastUtils.showSnackbar(ResourceUtils.getStringRes(R.string.version_no_support_hint));
            return;
        }

        ShareGameThemeDialog dialog = new ShareGameThemeDialog(this, url, null, title, desc, image);
        dialog.setShareListener(new InviteShareListener(this, title, desc, image));
        dialog.show();
    }

    @JavascriptInterface
    public void customerService() {
        HelpCenterTypeActivity.start(this);
    }

    @JavascriptInterface
    public void socialListBack() {
        // 注意：从网页调用 app 方法允许在非 UI 线程
        mFlWebView.post(() -> {
            // 需要回游戏
            if (tryConnectReturnGame()) {
                return;
            }
            // On a recharge page with the video view up, the page call leaves the video through
            // onPreparePay instead of closing.
            if (webViewHelper.getCurrentUrl() != null && webViewHelper.getCurrentUrl().contains("rechargeRestruction")) {
                if (webViewHelper.isVideoShowing()) {
                    webViewHelper.onPreparePay();
                    return;
                }
            }
            finish();
        });
    }

    @JavascriptInterface
    public void bindWeChat(String grade) {
        // A successful bind opens a dialog that offers withdrawal at the given grade; a failure
        // only shows its message.
        WechatLoginManager.loginByWechat(new WechatLoginManager.BindCallback() {
            @Override
            public void onFail(String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onSuccess() {
                showWechatBoundDialog(grade);
            }
        });
    }

    @JavascriptInterface
    public void skipInnerPage(String type, String productCode, String battleId) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Works like the two-argument form, but logs a certification event first and hands
        // battleId to the home page; type 2 opens account info instead of account safety, and type
        // 4 uses productCode.
        if (type.equals("1")) {
            Map<String,Object> properties = new HashMap<>();
            properties.put("certification_action","4");
            AnalysysAgent.track(AppInfo.getContext(),"certification",properties);
            RxEventBus.getInstance().post(new LoginEvent());
            for (Activity activity : ActivityStack.getInstance().getActivities()) {
                if (activity == null)
                    continue;
                if (activity instanceof HomePageActivityNew) {
                    HomePageActivityNew.startWithPath(WebViewActivity.this.activity, "tab_home");
                    ((HomePageActivityNew)activity).setBattleId(battleId);
                } else {
                    activity.finish();
                }
            }
        } else if (type.equals("2")) {
            startActivity(new Intent(getContext(), AccountInfoActivity.class));
            finish();
        } else if (type.equals("3")) {
            startActivity(new Intent(getContext(), SettingActivity.class));
            finish();
        } else if (type.equals("4")) {
            NewServiceInfoActivity.start(activity, productCode);
            finish();
        }
    }

    @JavascriptInterface
    public void newcharge(String chargeType, String allocationId, String productName, String channelOrder) {
        if (TextUtils.isEmpty(allocationId))
            return;
        if (ActionThrottle.isRapidClick()) // 防止暴力触及界面
            return;
        // Here allocationId, not chargeType, is parsed and must be 29, 31 or 32; a non-numeric
        // value throws.
        int i = Integer.parseInt(allocationId);
        if (32 == i || 31 == i || 29 == i) {
            PayManager.pay2(this, chargeType,i, productName, channelOrder);
            // Makes each later onResume call the helper's onStop.
            refreshOnResume = true;
        }

    }

    @JavascriptInterface
    public void wxPutforward(String openid, String name, String avatar, String couponCode) {
        AppLog.debug("", "WebViewNewActivity---openid = "+openid+" , "+name+" , "+avatar+" , "+couponCode);
        // The popup is created once and reused across calls.
        if (wxPutForwardHelper == null) {
            wxPutForwardHelper = new WxBindPopup(this);
        }
        // Filled and shown on the UI thread: state 1 when openid is empty, otherwise state 2 with
        // the name, avatar and coupon.
        mFlWebView.post(new Runnable() {
            @Override
            public void run() {
                fillWxPutForwardInfo(openid, name, avatar, couponCode);
            }
        });
        // Replaced on every call; the result goes back to the page by running its showSuccess() or
        // showFalse() function.
        wxPutForwardHelper.setListener(new WxBindPopup.ResultListener() {
            @Override
            public void onResult(boolean result) {
                String formatter = result ? String.format("javascript:%s()", "showSuccess")
                        : String.format("javascript:%s()", "showFalse");
                webViewHelper.onUnhandledUrl(formatter);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The video view is hidden before the base class tears the activity down, and the share
        // SDK is released for this activity afterwards.
        webViewHelper.hideVideoView();
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webViewHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRetry(int retryCount) {
        // Reloads only while the error view is showing and the network is connected; retryCount is
        // not used.
        if (mErrView != null && mErrView.getVisibility() == View.GONE) {
            return;
        }
        if (!NetworkUtil.isConnected(this)) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            mErrView.setVisibility(View.GONE);
            webViewHelper.onUnhandledUrl(url);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key order: a recharge result page closes at once, an open video view is left
        // through onPreparePay, then a pending return to the game is tried; in any other case the
        // base class handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRechargeReturnPage()) {
                finish();
                return true;
            }
            if (webViewHelper.isVideoShowing()) {
                webViewHelper.onPreparePay();
                return true;
            }
            // 需要回游戏
            if (tryConnectReturnGame()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshOnResume) {
            webViewHelper.onStop();
        }
    }

    private void showPayDialog(String productId, String orderId) {
        if (payDialog == null) {
            payDialog = new PayPopup(this);
        }
        payDialog.show(mFlWebView, productId, new PayPopup.PayListener() {
            @Override
            public void onPaySelected(int payType) {
                // The popup's pay type 2 maps to charge type 32 and any other to 31; for example,
                // payType 1 pays the popup's amount as type 31 for orderId.
                int chargeType = payType == 2 ? 32 : 31;
                PayManager.pay2(WebViewActivity.this, payDialog.getMoney(), chargeType, orderId, "");
                refreshOnResume = true;
            }
        });

    }

    private void fillWxPutForwardInfo(String openid, String nickname, String headImgUrl, String couponCode) {
        if (TextUtils.isEmpty(openid)) {
            wxPutForwardHelper.setState(1);
            wxPutForwardHelper.show(mFlWebView);
        } else {
            wxPutForwardHelper.setData(nickname, headImgUrl, couponCode);
            wxPutForwardHelper.setState(2);
            wxPutForwardHelper.show(mFlWebView);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        AppLog.debug("ming", "webview onDownloadStart url: " + url);
        // The download address is handed to whatever app handles ACTION_VIEW; any failure, such as
        // no app for it, is swallowed and the page stays.
        try {
            Uri parse = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, parse));
        } catch (Exception e) {
        }
    }

    /**
     * Set by newcharge and the pay popup and never cleared, so every resume after a payment
     * attempt calls webViewHelper.onStop().
     */
    private boolean refreshOnResume = false;    // 支付后回到页面时刷新

    /**
     * Created in initData; most methods use it without a null check and rely on initData having
     * run.
     */
    private BaseWebViewHelper webViewHelper;

    /**
     * 返回游戏
     */
    private boolean tryConnectReturnGame() {
        // True only when a return is pending and a product code exists; the flag is cleared after
        // connecting, so the next back press closes normally.
        if (needReturnGame && !TextUtils.isEmpty(returnProductCode)) {
            connectService(returnProductCode);
            needReturnGame = false;
            return true;
        }
        return false;
    }

    final void trackShareClick(String media) {
        HashMap<String, String> map = new HashMap<>();
        map.put("shareMedia", media);
        // The url value is the address with the platform appended; for example, "a.com" and QQ
        // give "a.com&shareMedia = QQ".
        map.put("url", url + "&shareMedia = " + media);
        MobclickAgent.onEvent(this, "FX_fenxiang", map);
    }

    final void doShareTask() {
        // The response is not used; this only tells the server that a share happened.
        RxResponseUtil.subscribeResponse(ApiProvider.INSTANCE.getBusinessCenterApi().doShareTask(), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(@NonNull ApiResult<Object> response) {
            }
        });
    }

    private void reportShareTask(String share_type, String content_id) {
        Map<String, String> paramsMap = new HashMap<>(2);
        paramsMap.put("share_type", share_type);
        paramsMap.put("share_params", content_id);
        // share_params carries commonShare's extra; the helper's onStop runs after success and
        // failure alike.
        RxResponseUtil.subscribeResponse(ApiProvider.INSTANCE.getBusinessCenterApi().doShareTask(paramsMap), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(@NonNull ApiResult<Object> response) {
                webViewHelper.onStop();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                webViewHelper.onStop();
            }
        });
    }

    private void showWithdrawTip() {
        // Informational only: the result is ignored whichever button is pressed.
        HintDialog dialog = new HintDialog(activity);
        dialog.setButtonTexts(ResourceUtils.getStringRes(R.string.cancel), ResourceUtils.getStringRes(R.string.ok));
        dialog.setRightTextColor(ResourceUtils.getColorRes(R.color.cl_3781FF));
        dialog.setContentText(ResourceUtils.getStringRes(R.string.withdrawal_tip_a));
        dialog.setRightTextColor(ResourceUtils.getColorRes(R.color.cl_3781FF));
        dialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int action) {
            }
        });
        dialog.show();
    }

    private void showWechatBoundDialog(String grade) {
        HintDialog dialog = new HintDialog(activity);
        dialog.setButtonTexts(ResourceUtils.getStringRes(R.string.cancel), ResourceUtils.getStringRes(R.string.withdrawal));
        dialog.setRightTextColor(ResourceUtils.getColorRes(R.color.cl_3781FF));
        dialog.setContentText(ResourceUtils.getStringRes(R.string.bind_wx_success));
        dialog.setRightTextColor(ResourceUtils.getColorRes(R.color.cl_3781FF));
        dialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int action) {
                // Action 2 withdraws at the given grade; action 1 asks the page to refresh its
                // cash through cashRefresh().
                if (action == 2) {
                    withdraw2(grade);
                } else if (action == 1){
                    webViewHelper.onUnhandledUrl("javascript:cashRefresh()");
                }
            }
        });
        dialog.show();
    }

    private void withdraw2(String grade) {
        Map<String, String> params = new HashMap<>();
        params.put("grade", grade);
        // Sent as a confirmed withdrawal. On success the tip dialog shows and the page refreshes
        // its cash; on failure the error message is toasted.
        params.put("is_confirm", "1");
        RxResponseUtil.subscribeResponse(ApiProvider.INSTANCE.getGatewayApi().withdraw(params), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(@NonNull ApiResult<Object> response) {
                showWithdrawTip() ;
                webViewHelper.onUnhandledUrl("javascript:cashRefresh()");
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.show(t.getMessage());
            }
        });
    }

    /**
     * Last content from openInviteShare, reused when the keyboard closes; invitePanelShown records
     * whether the bottom panel is up.
     */
    private String inviteTitle;
    private String inviteDesc;
    private String inviteImage;
    private boolean invitePanelShown;

    private final boolean enabled = true;
    private boolean isUnicomFillPage() {
        // These page checks read the helper's current address, not the url field, so they follow
        // whatever the helper records as current.
        return !TextUtils.isEmpty(webViewHelper.getCurrentUrl()) &&
            webViewHelper.getCurrentUrl().contains("unicom/card/userInfo/fill");
    }

    /**
     * A recharge page counts as a result page only once its address carries out_trade_no; such
     * pages close on back instead of going back.
     */
    private boolean isRechargeReturnPage() {
        return !TextUtils.isEmpty(webViewHelper.getCurrentUrl()) &&
                webViewHelper.getCurrentUrl().contains("rechargeRestruction") &&
                webViewHelper.getCurrentUrl().contains("out_trade_no");
    }

    private boolean isInviteShareUrl() {
        return !TextUtils.isEmpty(webViewHelper.getCurrentUrl()) && webViewHelper.getCurrentUrl().contains("activity/shareOptimize");
    }

    @JavascriptInterface
    public void back() {
        AppLog.error("ming", "");
        // Hides the keyboard, then closes through finish(), which can still stop for the invite
        // page dialog.
        hideKeyBoard();
        finish();

    }

    @JavascriptInterface
    public void newPage(String title, String url) {
        // Unlike launch, this uses no charge check, no share options and no NEW_TASK flag; the new
        // page starts from this activity.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        startActivity(intent);
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AndroidBug5497Workaround(this);
    }

    @JavascriptInterface
    public void share(String title, String desc, String url) {
        AppLog.error("ming", "");
        // All three values are required; the content id is empty.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc) || TextUtils.isEmpty(url)) {
            return;
        }
        shareWithPermission(null, title, desc, url, new ShareResultListener(""));
    }

    @JavascriptInterface
    public void newShare(String title, String desc, String image, String url, String code) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
            // Same as the four-argument form but with an image, and with code as the content id.
            shareWithPermission(image, title, desc, url, new ShareResultListener(code));
        }
    }

    @JavascriptInterface
    public void shareSource(String title, String desc, String url, int mode) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc) && !TextUtils.isEmpty(url)) {
            // The mode stays for later shares; a mode of zero or less keeps the plain ShareDialog.
            shareMode = mode;
            shareWithPermission(null, title, desc, url, new ShareResultListener(""));
        }
    }

    @JavascriptInterface
    public void shareMedia(String title, String url,int index){
        AppLog.info("cz_tag","UMShare_shareMedia");
        // Storage permission must be granted before the board opens; a refusal only shows a toast.
        PermissionUtils.requestPermission(this, result -> {
            if (result) {
                shareToBoard(title,url,index);
            } else {
                ToastUtil.show(getString(R.string.permission_storage_request));
            }
        }, PermissionUtils.PermissionType.PERMISSION_STORAGE_TYPE);
    }

    private void shareToBoard(String title, String url, int mode){
        ShareBoardConfig config = new ShareBoardConfig();
        config.setCancelButtonVisibility(false);
        config.setIndicatorVisibility(false);
        // Offers QQ, QZone, WeChat and Moments without a cancel button or indicator; title and url
        // reach ShareBoardClickListener as its image and share addresses, and only mode 1 shares.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(getString(R.string.from_lanvivia))
                .setShareboardclickCallback(new ShareBoardClickListener(this, mode, title, url)).open(config);
    }

    private void shareWithPermission(String icon, String title, String desc, String shareUrl,
        UMShareListener listener) {
        // Each ShareDialog share passes through here. With sharing disabled only a snackbar shows;
        // otherwise storage permission is asked before the dialog opens.
        if (AppUtils.isShareDisabled()) {
            ToastUtils.showSnackbar(ResourceUtils.getStringRes(R.string.version_no_support_hint));
            return;
        }
        PermissionUtils.requestPermission(this, result -> {
            if (result) {
                showShareDialog(icon, title, desc, shareUrl, listener);
            } else {
                ToastUtil.show(getString(R.string.permission_storage_request));
            }
        }, PermissionUtils.PermissionType.PERMISSION_STORAGE_TYPE);
    }

    private void showShareDialog(String icon, String title, String desc, String shareUrl,
        UMShareListener listener) {
        ShareDialog shareDialog;
        // A positive shareMode selects the ShareDialog that takes a mode; the page address in
        // this.url is passed alongside the share address.
        if (shareMode > 0) {
            shareDialog = new ShareDialog(activity, this.url, icon, title, desc, shareUrl, shareMode);
        } else {
            shareDialog = new ShareDialog(activity, this.url, icon, title, desc, shareUrl);
        }
        shareDialog.setShareListener(listener);
        shareDialog.show();
    }

    private void initIntentData() {
        // Must run first: it rewrites title and url, which are shown and loaded here.
        initIntentValues();
        LogUtils.logChunked("", "TITLE = " + title);
        initNavigationBar().setTitle(title);
        if (!TextUtils.isEmpty(url)) {
            webViewHelper.onUnhandledUrl(url);
            // Also recorded as the current address, which the page checks read through
            // getCurrentUrl.
            webViewHelper.setCurrentUrl(url);
        }
    }

    private void initIntentValues() {
        title = getIntent().getStringExtra(KEY_TITLE);
        String encoder = getIntent().getStringExtra(KEY_ENCODER);
        url = getIntent().getStringExtra(KEY_URL);
        needReturnGame = getIntent().getBooleanExtra(KEY_NEED_RETURN_GAME, false);
        returnProductCode = getIntent().getStringExtra(KEY_RETURN_PRODUCT_CODE);
        if (getIntent().getBooleanExtra(KEY_FIT_SYSTEM_WINDOW, false)) {
            DisplayUtil.setTransparentStatusBar(getWindow());
            ViewUtils.setViewsVisible(true, initNavigationBar());
        }
        // Recharge addresses always show the navigation bar with status bar mode 1.
        if (url!= null && url.contains(AppConstants.RECHARGE_RESTRUCTION_URL)) {
            ViewUtils.setViewsVisible(true, initNavigationBar());
            initNavigationBar().setStatusBarMode(1);
        }
        // Decoding happens after the recharge styling check, which sees the address as received.
        if (TextUtils.equals("url", encoder) && !TextUtils.isEmpty(url)) {
            url = URLDecoder.decode(url);
        }
        boolean shareMenu = getIntent().getBooleanExtra(KEY_IS_SHARE, false);
        // The share button appears only when the Intent asks for it and sharing is not disabled.
        if (shareMenu && !AppUtils.isShareDisabled()) {
            shareMenu = true;
        } else {
            shareMenu = false;
        }
        // The right text also acts as a mode switch: the title bar listener compares it to choose
        // between the exchange menu and sharing, so changing the text changes what a tap does.
        TextView tvRight = initNavigationBar().getmTvRight();
        tvRight.setVisibility(View.GONE);
        if (AppConstants.EXCHANGE_URL.equals(url)) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(getString(R.string.exchange_management));
        }
        if (url != null && url.contains("rechargeRestruction")) {
            mTitleBar.setVisibility(View.GONE);
        }

        // Partner pages get channel and version, device ids and a token encrypted from the
        // partner's app key and id. Only the token is URL-encoded, and without partner data the
        // address is left unchanged.
        if (!TextUtils.isEmpty(url) && (url.contains("activity.php") || url.contains("alipay.php")
                || url.contains("member.php?mod=gradeCreditsIndex") || url.contains("rechargeRestruction"))) {
            PartnerData data = PartnerManager.getPartnerData(this);
            if (data != null) {
                String targrt = data.getAppKey() + "" + data.getPartnalId();
                String token = CryptoUtil.encrypt(targrt);
                try {
                    // Starts a query with "?" or continues one with "&", so "a.com/alipay.php"
                    // becomes "a.com/alipay.php?channelcode=...".
                    if (!url.contains("?")) {
                        url += "?channelcode=" + data.getChannelId() + "&versioncode=659";
                    } else {
                        url += "&channelcode=" + data.getChannelId() + "&versioncode=659";
                    }
                    url += "&udid=" + DeviceIdUtils.getImei(getContext()) + "&oaid=" + DeviceIdHelper.getInstance().getOaid() + "&token=" + URLEncoder.encode(token, "UTF-8") + "" + AppState.INSTANCE.getTag();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }
        // Done before initIntentData sets the bar title and before title_um is taken.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        // Captured after the partner parameters are added, so the share button shares the full
        // address, token included.
        final String title_um = title;
        final String url_um = url;
        if (shareMenu) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(getString(R.string.share));
        }
        initNavigationBar().setCloseBtnShow(true);
        initNavigationBar().setOnTitleBarClickListener(new DLTitleBar.OnTitleBarClickListener() {
            @Override
            public void onTitleBarClick(View v, int tag, String content) {
                // Tags 1 and 2: a pending return to the game wins unless the video view is up.
                // Otherwise the Unicom fill page asks first, recharge result pages close, the
                // video view is left, and anything else finishes.
                switch (tag) {
                    case 1:
                    case 2:
                    {
                        if (!webViewHelper.isVideoShowing() && needReturnGame && !TextUtils.isEmpty(returnProductCode)) {
                            tryConnectReturnGame();
                        } else {
                            if (isUnicomFillPage()) {
                                showBackDialog(1);
                            } else if (isRechargeReturnPage()) {
                                WebViewActivity.this.finish();
                            } else if (webViewHelper.isVideoShowing()) {
                                webViewHelper.onPreparePay();
                            } else {
                                WebViewActivity.this.finish();
                            }
                        }
                    }
                    break;
                    // Tag 8: the Unicom fill page asks before closing; elsewhere a pending game
                    // return is tried, and only when none is pending is the keyboard hidden and
                    // the page finished.
                    case 8:
                    {
                        if (isUnicomFillPage()) {
                            showBackDialog(2);
                        } else {
                            // 需要回游戏
                            if (!tryConnectReturnGame()) {
                                WebViewActivity.this.hideKeyBoard();
                                WebViewActivity.this.finish();
                            }
                        }
                    }
                    break;
                    // Tags 3 and 6 act on the right text: empty text does nothing, the exchange
                    // text opens the record and management menu, and the share text shares the
                    // Intent's share extras.
                    case 3:
                    case 6:
                    {
                        if (tvRight == null || tvRight.getText() == null
                                || TextUtils.isEmpty(tvRight.getText().toString()))
                            return;
                        if (getString(R.string.exchange_management).equals(tvRight.getText().toString())) {
                            WebviewMenuPopup webviewMenuPopup = new WebviewMenuPopup(WebViewActivity.this, new WebviewMenuPopup.MenuActionListener() {
                                @Override
                                public void onRedemptionRecordClick() {
                                    WebViewActivity.launch(WebViewActivity.this, getString(R.string.redemption_record), AppConstants.EXCHANGE_LOGS_URL);
                                }

                                @Override
                                public void onExchangeManagementClick() {
                                    WebViewActivity.launch(WebViewActivity.this, getString(R.string.exchange_management), AppConstants.EXCHANGE_GIFT_URL);
                                }
                            });
                            webviewMenuPopup.show(tvRight);
                            return;
                        }

                        if (getString(R.string.share).equals(tvRight.getText().toString())) {
                            {
                                Intent intent = WebViewActivity.this.getIntent();
                                String shareTitle = StringUtils.isBlank(intent.getStringExtra(KEY_SHARE_TITLE)) ? title_um : intent.getStringExtra(KEY_SHARE_TITLE);
                                String shareContent = StringUtils.isBlank(intent.getStringExtra(KEY_SHARE_DESC)) ? getString(R.string.app_name) : intent.getStringExtra(KEY_SHARE_DESC);
                                String image = intent.getStringExtra(KEY_SHARE_ICON);
                                shareWithPermission(image, shareTitle, shareContent, url_um, new ShareResultListener(""));
                            }
                        }

                    }
                    break;
                }
            }
        });
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // The page title goes to page tracking under "$title".
        Map<String,Object> properties = new HashMap<>();
        properties.put("$title",title);
        return properties;
    }

    private void showBackDialog(int type) {
        UnicomKingCardDialog dialog = new UnicomKingCardDialog(activity, url);
        // Shown before its listener is set; confirm acts by type, and cancel does nothing.
        dialog.show();
        dialog.setListener(new UnicomKingCardDialog.OnKingCardActionListener() {
            @Override
            public void onConfirmClick() {
                if (BACK_TYPE_GO_BACK == type) {
                    webViewHelper.onPreparePay();
                } else if (BACK_TYPE_CLOSE == type) {
                    finish();
                }
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    /**
     * An inner class, so it reads shareTaskType, shareExtra and url at result time, not when it
     * was created.
     */
    class ShareResultListener implements UMShareListener {
        /**
         * Sent as the type of the page-share report; callers pass a code, an order number, a share
         * source, the board address or an empty string.
         */
        private final String content_id;

        ShareResultListener(String content_id) {
            this.content_id = content_id;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // QQ, QZone, WeChat and Moments map to "1" to "4" for trackShareAward, which logs only
            // on the award share page; other platforms skip this step.
            if(share_media.ordinal() == SHARE_MEDIA.QQ.ordinal()){
                trackShareAward("1");
            } else if (share_media.ordinal() == SHARE_MEDIA.QZONE.ordinal()){
                trackShareAward("2");
            } else if (share_media.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()){
                trackShareAward("3");
            } else if (share_media.ordinal() == SHARE_MEDIA.WEIXIN_CIRCLE.ordinal()){
                trackShareAward("4");
            }
            if (!StringUtils.isEmpty(shareTaskType)) {
                reportShareTask(shareTaskType, shareExtra);
            }

            Map<String, String> params = new HashMap<>();
            params.put("type",content_id);
            params.put("uname",SpUtils.getValueFrom(getContext(), "UserPhoneNum", ""));
            params.put("", SpUtils.getValueFrom(getContext(), "", ""));
            // Must be added last, since the digest covers every entry already in the map.
            params.put("auth", CryptoUtil.digest(SignatureUtils.signParams(params)));
            // The report's response and failure are both ignored.
            ApiFactory.getYunApi().pageShare(params).enqueue(new Callback<SimpleResult>() {
                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                }
                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    }

    /** 注册监听键盘 */
    private void setupKeyboardListener() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // On the invite share page the bottom panel is dismissed while the keyboard is up
                // and shown again with the last openInviteShare content when the keyboard closes;
                // the flag stops repeat calls.
                if (isInviteShareUrl()) {
                    if (invitePanelShown) {
                        mFlWebView.post(() -> {
                            BottomPopupManager.getInstance().dismiss();
                            invitePanelShown = false;
                        });
                    }
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (isInviteShareUrl()) {
                    if (!invitePanelShown) {
                        mFlWebView.post(() -> {
                            BottomPopupManager.getInstance().show(activity, mFlWebView,
                                    inviteTitle, inviteDesc, inviteImage);
                            invitePanelShown = true;
                        });

                    }
                }
            }
        });
    }

    private void trackShareAward(String type) {
        // Compared exactly with url as rewritten in initIntentValues, so the stored address must
        // equal the constant with any added parameters.
        if (!AppConstants.ACTIVITY_SHARE_URL.equals(url)) {
            return;
        }
        Map<String, Object> properties = new HashMap<>(1);
        properties.put("tab_mine_share_type", type);
        AnalysysAgent.track(this, "tab_mine_shar_with_award", properties);
    }
}
