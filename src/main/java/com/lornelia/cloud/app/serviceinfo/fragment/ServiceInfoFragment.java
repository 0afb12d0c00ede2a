/*
 * Shows one product's service page and drives its buttons from two presenter callbacks.
 * initRequest2 asks the presenter for service info, and showServiceInfo stores the helper status,
 * start mode and first game, saves them through AccountAssistantUtil, then redraws the
 * account-assistant selector. onResume calls refreshServiceState, the presenter's state reply
 * arrives in showServiceState, and updateConnectState toggles the connect, reset, logout and
 * overnight controls. productCode, serviceState, connected, restarting, startMode,
 * officeHelperStatus and the per-product rentalNumber flag are shared by the click handlers and
 * both callbacks. initViewAndData must run before the other methods, since it casts the host
 * activity, creates functionAdapter and reads productCode.
 */
package com.lornelia.cloud.app.serviceinfo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.AccountAssistantActivity;
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantUtil;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.app.serviceinfo.ServiceInfoActivity;
import com.lornelia.cloud.app.serviceinfo.contract.ServiceInfoContract2;
import com.lornelia.cloud.app.serviceinfo.popup.AccountAssistantPopup;
import com.lornelia.cloud.app.serviceinfo.presenter.ServiceInfoPresenter2;
import com.lornelia.cloud.app.setting.SettingActivity;
import com.lornelia.cloud.app.testserver.TestServerActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.bean.ServiceInfoFun;
import com.lanvivia.voicemodel.model.ServiceState;
import com.lornelia.cloud.core.base.RootFragment;
import com.lornelia.cloud.event.AccountAssistantEvent;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.DialogUtil;
import com.lornelia.cloud.util.ImageLoadUtil;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringCompareUtil;
import com.lornelia.cloud.util.TimeUtil;
import com.lornelia.cloud.util.IntentUtils;
import com.lornelia.cloud.util.UserUtil;
import com.lornelia.cloud.util.ViewStateUtil;
import com.lornelia.cloud.wiget.adapter.BannerAdapter;
import com.lornelia.cloud.wiget.adapter.ServiceFunctionAdapter;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.view.FontSizeSpan;
import com.lornelia.dlbaselib.adapter.AdapterCallbacks;
import com.lornelia.dlbaselib.util.GsonUtil;
import com.lornelia.gamestream.core.bean.GameAccountInfo;
import com.lornelia.gamestream.core.utils.GSLog;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View side of ServiceInfoContract2: ServiceInfoPresenter2 performs requests and answers through
 * showServiceInfo, showServiceState and updateConnectState, while the click handlers below forward
 * user actions to it.
 */
public class ServiceInfoFragment extends RootFragment<ServiceInfoPresenter2>
        implements ServiceInfoContract2.ServiceInfoView {
    @BindView(R.id.serviceInfoAct_logout)
    TextView mLogoutTv;
    @BindView(R.id.serviceInfoAct_reset)
    TextView mResetTv;
    @BindView(R.id.serviceInfoAct_overnight_btn)
    TextView mOvernightBtn;
    @BindView(R.id.serviceInfoAct_connect)
    TextView mConnectTv;
    @BindView(R.id.serviceInfoAct_content)
    TextView mContentTv;
    @BindView(R.id.serviceInfoAct_listview)
    RecyclerView mListView;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout mLlBottomLayout;
    @BindView(R.id.serviceInfoAct_connect_layout)
    LinearLayout mConnectLayout;
    @BindView(R.id.serviceInfoAct_recyclerView)
    RecyclerView mRecycView;
    @BindView(R.id.tv_consituency)
    TextView mTvConsituency;
    @BindView(R.id.img_account_assistant_icon)
    ImageView mImgAccountAssistantIcon;
    @BindView(R.id.tv_account_assitant_tip)
    TextView mTvAccountAssistantTip;
    @BindView(R.id.flt_account_assistant)
    FrameLayout mFltAccountAssistant;

    /**
     * Bundle key written by newInstance and read back in initViewAndData.
     */
    private static final String PRODUCT_CODE_ARG = "product_code";
    private ServiceFunctionAdapter functionAdapter;
    /**
     * 当前选中的资源id
     */
    public String productCode;
    /**
     * Starts true, which by updateConnectState's doc means the ready-to-play state, until the
     * first service state arrives; updateAccountAssistantView hides the assistant whenever it is
     * false.
     */
    private boolean connected = true;
    /**
     * Set only by updateConnectState; resetClicked shows a toast instead of requesting a reset
     * while it is true.
     */
    private boolean restarting;
    /**
     * Starts as an empty object so handlers that read cid, type or mode before the first
     * showServiceState still have an instance to call.
     */
    private ServiceState serviceState = new ServiceState();
    private ServiceInfo serviceInfo;
    private BannerAdapter bannerAdapter;
    /**
     * True only when updateAccountAssistantView finished by showing a selected account; passed to
     * the presenter on connect.
     */
    private boolean hasAccountAssistant = false;
    private ServiceInfoActivity serviceInfoActivity;
    private AccountAssistantPopup accountAssistantWindow;
    /**
     * Server value compared against "1", "2" and "3". "1" sends users with no saved accounts to
     * AccountAssistantActivity, "2" forces the label game and blocks the popup, and "3" preselects
     * the label game when nothing is selected.
     */
    private String officeHelperStatus;
    private String isAccountHelper;
    /**
     * Only assigned when the service has no game labels; it is parsed from a string, and empty
     * becomes 0.
     */
    private int gameAccountTotal;
    /**
     * -1 until the first game label supplies a start mode; needsAccountSwitch branches on it.
     */
    private int startMode = -1;
    /**
     * Built from the service's first game label, not from the user's pick; its gcode is what
     * stored selections are compared with.
     */
    private GameAccountInfo selectedAccountInfo;
    /**
     * Mirrors the flag persisted under "key_rental_number" plus productCode; reloaded in
     * initViewAndData and switchProduct.
     */
    private boolean rentalNumber = false;
    /**
     * Layout text captured once at init so updateConnectState can restore it after it has shown
     * the queueing label.
     */
    private CharSequence overnightBtnText;

    /**
     * true is stored under the per-product key, while false removes the key instead of writing
     * false. Readers default to false, so both cases read back as false.
     */
    private void setRentalNumber(boolean state) {
        rentalNumber = state;
        if (state) {
            SpUtils.putBoolean("key_rental_number" + productCode, rentalNumber);
        } else {
            SpUtils.removeKey(mContext, "key_rental_number" + productCode);
        }
    }

    /**
     * 一键修复提示
     */
    private void showProblemSolvedDialog() {
        // An empty stored time means no recent fix is waiting for a "was it solved" prompt.
        String lastResetTime = SPController.getInstance().getString(
                "key_last_fixed_service_time", "");
        if (TextUtils.isEmpty(lastResetTime)) return;
        // The window is 1000*60*15 = 900000 ms. For example, a fix stored 10 minutes ago gives
        // 600000 < 900000, so the key is cleared first, which keeps the prompt to one showing. A
        // fix 20 minutes old skips the dialog and leaves the key set.
        if (System.currentTimeMillis() - TimeUtil.toMillis(lastResetTime) < 1000 * 60 * 15) {
            SPController.getInstance().setStringValue(
                    "key_last_fixed_service_time", "");
            HintDialog dialog = new HintDialog(mContext);
            dialog.setContent(getString(R.string.prompt_to_ask_if_the_problem_is_solved));
            dialog.setButtons(
                    getResources().getString(R.string.tip_action_fixed_success),
                    getResources().getString(R.string.tip_action_fixed_failed));
            dialog.setOnActionListener(new HintDialog.OnActionListener() {
                @Override
                public void onAction(int choice) {
                    // Choice 2 asks to reset the computer again through confirmReset and records
                    // restart analytics; choice 1 only logs an event.
                    if (choice == 2) {
                        confirmReset(serviceState.getCid(), serviceState.getC_type());
                        MobclickAgent.onEvent(mContext, "XF_03");
                        // Product fields are added only when productCode is non-empty. serverIp is
                        // read using productCode itself as the key and idc under "key_idc_id_"
                        // plus productCode, and a missing value becomes "".
                        Map<String, Object> map = new HashMap<>(3);
                        if (!TextUtils.isEmpty(productCode)) {
                            map.put("product_code", productCode);
                            map.put("serverIp",
                                    SPController
                                            .getInstance()
                                            .getString(productCode,
                                                    ""));
                            map.put("idc",
                                    SPController
                                            .getInstance()
                                            .getString(
                                                    "key_idc_id_"
                                                            + productCode,
                                                    ""));
                        }
                        AnalysysAgent.track(AppInfo.getContext(), "restart", map);
                    } else {
                        if (choice == 1) {
                            MobclickAgent.onEvent(mContext, "XF_02");
                        }
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * The code travels in the arguments Bundle, which Android restores when it recreates the
     * fragment, so initViewAndData can read it back.
     */
    public static ServiceInfoFragment newInstance(String productCode) {
        ServiceInfoFragment fragment = new ServiceInfoFragment();
        Bundle args = new Bundle();
        args.putString(PRODUCT_CODE_ARG, productCode);
        fragment.setArguments(args);
        return fragment;
    }

    private void trackRentAction(String action) {
        // Sends one "rentaccount_action" event whose single property carries the given action
        // code.
        Map<String, Object> params = new HashMap<>(1);
        params.put("rentaccount_action", action);
        AnalysysAgent.track(AppInfo.getContext(),
                "rentaccount_action", params);
    }

    /**
     * 账号助手按钮
     */
    @OnClick(R.id.flt_account_assistant)
    public void connectAddClicked() {
        // Fast repeat taps are ignored before any account lookup.
        if (FastClickUtil.isFastClick()) return;
        List<GameAccountInfo> gameAccountInfos = AccountAssistantUtil.getAccountList(mContext);
        // With no saved accounts and status "1", the user goes straight to
        // AccountAssistantActivity, carrying the label game's gcode or -1. Any other status falls
        // through to the availability check and the popup.
        if (gameAccountInfos == null || gameAccountInfos.size() == 0) {
            if ("1".equals(officeHelperStatus)) {
                AccountAssistantActivity.start(
                        getActivity(),
                        productCode,
                        "", null, startMode, selectedAccountInfo == null ? -1 : selectedAccountInfo.getGcode());
                return;
            }
        }
        // If the assistant is unavailable the tap ends with no feedback.
        if (!AccountAssistantActivity.isAvailable(mContext)) {
            return;
        }
        // 弹出游戏助手
        if ("2".equals(officeHelperStatus)) {
            showToast(getString(R.string.account_assistant_force_offical));
            return;
        }
        // The popup is built once and reused. Its listener reads the fields at selection time, so
        // later changes to startMode or selectedAccountInfo are seen.
        if (null == accountAssistantWindow) {
            accountAssistantWindow = new AccountAssistantPopup(mContext, productCode);
            accountAssistantWindow.setOnAccountSelectedListener(new AccountAssistantPopup.OnAccountSelectedListener() {

                @Override
                public void onAccountSelected(GameAccountInfo gameAccountInfo) {
                    if (TextUtils.isEmpty(productCode)) {
                        return;
                    }
                    // A non-official pick made before the privacy agreement opens
                    // AccountAssistantActivity with the read tips, and returns without saving or
                    // dismissing. Otherwise an official pick turns the rental flag on and any
                    // other pick turns it off, and the account is saved for this product.
                    if (null != gameAccountInfo) {
                        gameAccountInfo.setStartmode(startMode);
                        if (!SpUtils.readBoolean(getContext(), "key_account_assitant_agree_privacy", false) && !gameAccountInfo.isOffical()) {
                            AccountAssistantActivity.start(
                                    getActivity(),
                                    productCode,
                                    getString(R.string.account_assistant_read_tips),
                                    gameAccountInfo, startMode, selectedAccountInfo == null ? -1 : selectedAccountInfo.getGcode());
                            return;
                        } else {
                            if (gameAccountInfo.isOffical()) {
                                setRentalNumber(true);
                            } else {
                                setRentalNumber(false);
                            }
                            AccountAssistantUtil.saveSelectedAccount(mContext, productCode,
                                    gameAccountInfo);
                        }
                    } else {
                        // A null pick means the selection was cleared. A previous rental flag is
                        // turned off and tracked with action "3" before the stored selection is
                        // removed.
                        if (rentalNumber) {
                            setRentalNumber(false);
                            trackRentAction("3");
                        }
                        AccountAssistantUtil.clearSelectedAccount(mContext, productCode);
                    }
                    updateAccountAssistantView();
                    accountAssistantWindow.dismiss();
                }
            });
        }
        // Each opening reloads the stored selection and the current mode data, because the popup
        // instance is reused.
        GameAccountInfo accountInfo = AccountAssistantUtil.getSelectedAccount(mContext, productCode);
        accountAssistantWindow.setSelectedAccount(accountInfo);
        accountAssistantWindow.bindData(startMode, officeHelperStatus, selectedAccountInfo, gameAccountTotal);
        // The negative y offset lifts the popup above its anchor. For example, an anchor 100 px
        // tall, px5 = 5 and content 300 gives -405, so the popup's bottom sits 5 px above the
        // anchor's top.
        accountAssistantWindow.showAsDropDown(
                mFltAccountAssistant,
                0,
                -(mFltAccountAssistant.getHeight() + getResources().getDimensionPixelOffset(R.dimen.px5) + accountAssistantWindow.getContentHeight()));
        serviceInfoActivity.reportClick(7);
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_service_info;
    }

    /**
     * 开玩事件
     */
    @OnClick(R.id.serviceInfoAct_connect)
    public void connectService() {
        if (FastClickUtil.isFastClick()) return;
        // The flags passed here are whatever the last updateAccountAssistantView and
        // setRentalNumber left.
        mPresenter.connect(
                serviceInfoActivity.getEnterSource(),
                rentalNumber,
                hasAccountAssistant,
                startMode);
        serviceInfoActivity.reportClick(6);
    }

    @Override
    protected void initEvent() {
        // Events for other products are ignored. Type 1 only redraws. Type 2 stamps the event's
        // account with the current startMode, saves it and drops the rental flag. Type 3 clears
        // the selection unless status is "2", and always drops the rental flag.
        mPresenter.subscribeEvent(AccountAssistantEvent.class, accountAssitantEvent -> {
            if (!TextUtils.isEmpty(accountAssitantEvent.getProductCode())
                    && productCode.equals(accountAssitantEvent.getProductCode())) {
                if (1 == accountAssitantEvent.getType()) {
                    updateAccountAssistantView();
                } else if (2 == accountAssitantEvent.getType()) {
                    if (accountAssitantEvent.getAccountInfo() != null) {
                        accountAssitantEvent.getAccountInfo().setStartmode(startMode);
                    }
                    AccountAssistantUtil.saveSelectedAccount(mContext,
                            productCode,
                            accountAssitantEvent.getAccountInfo());
                    if (rentalNumber) {
                        setRentalNumber(false);
                    }
                    updateAccountAssistantView();
                } else if (3 == accountAssitantEvent.getType()) {
                    if (!"2".equals(officeHelperStatus)) {
                        AccountAssistantUtil.clearSelectedAccount(mContext, productCode);
                    }
                    setRentalNumber(false);
                    updateAccountAssistantView();
                }
            }
        });
        // Relies on functionAdapter, which initViewAndData creates.
        functionAdapter.setOnItemChildClickListener(
                (AdapterCallbacks.OnItemChildClickListener) (adapter, view, position) -> {
                    if (FastClickUtil.isFastClick()) {
                        return;
                    }
                    // Visitors are sent to quick login before any position check.
                    if (UserUtil.getUserType().equals(
                            "visitor")) {// 游客状态，去登录
                        QuickLoginActivity.start(mContext, 1);
                        return;
                    }
                    // Position 1 logs an extra event even before the bounds check below.
                    if (position == 1) {
                        MobclickAgent.onEvent(getContext(), "FW_01");
                    }
                    // Guards against a stale position after setNewData has replaced the list.
                    if ((position >= 0) && (position <= functionAdapter.getData().size() - 1)) {
                        ServiceInfoFun functionBean = functionAdapter.getData().get(position);
                        if (functionBean == null){
                            return;
                        }
                        // click_type "1" opens the URL in the web view, and "3" is handed to
                        // IntentUtils. For "2", only the "kefuActivity" URL does something: a web
                        // help page for visitors, otherwise HelpCenterTypeActivity.
                        if ("1".equals(
                                functionBean.getClick_type())) {// 网页打开
                            WebViewActivity.start(mContext, null, functionBean.getClick_url());
                        } else if ("2".equals(
                                functionBean.getClick_type())) {
                            if ("kefuActivity".equals(
                                    functionBean.getClick_url())) {// 在线客服，需要单独处理
                                if ("visitor".equals(UserUtil.getUserType())) {// 游客状态
                                    WebViewActivity.start(mContext, getString(R.string.service_center), "https://helpdesk.example/kchat/");
                                } else {
                                    startActivity(new Intent(mContext, HelpCenterTypeActivity.class));
                                }
                                serviceInfoActivity.reportClick(2);
                            }
                        } else if (StringCompareUtil.isEqual("3",
                                functionBean.getClick_type())) {// 普通链接
                            IntentUtils.openTarget(mContext, functionBean.getClick_url());
                        }
                        // 广告位的点击事件数据统计
                        String title = functionAdapter.getData().get(position).getTitle();
                        Map<String, Object> params = new HashMap<>(1);
                        params.put("banner_title",
                                TextUtils.isEmpty(title) ? "" : title);
                        AnalysysAgent.track(mContext,
                                "service_details_ad", params);
                    }
                });
    }

    @Override
    protected void initViewAndData() {
        // The host must be ServiceInfoActivity; any other activity throws ClassCastException here.
        serviceInfoActivity = (ServiceInfoActivity) mActivity;
        functionAdapter = new ServiceFunctionAdapter();
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        // Turns off nested scrolling for this list so it does not take part in its parent's nested
        // scrolls.
        mListView.setNestedScrollingEnabled(false);
        functionAdapter.bindToRecyclerView(mListView);
        bannerAdapter = new BannerAdapter(mActivity, mRecycView);
        bannerAdapter.setAutoScroll(false);
        // Saved before updateConnectState can replace the button's text.
        overnightBtnText = mOvernightBtn.getText();
        if (getArguments() != null) {
            productCode = getArguments().getString(PRODUCT_CODE_ARG);
        }
        // Must come after productCode is read, since the key includes it.
        rentalNumber = SpUtils.getBoolean("key_rental_number" + productCode, false);
    }

    /**
     * 注销或更换电脑
     */
    @OnClick(R.id.serviceInfoAct_logout)
    public void logoutClicked() {
        if (FastClickUtil.isFastClick()) return;

        // Mode 0 releases the computer and mode 1 switches server, matching the labels
        // updateConnectState sets. Any other mode does nothing.
        if (serviceState.getMode() == 0) {
            mPresenter.logout(
                    serviceState.getCid(),
                    serviceState.getC_type());
            Map<String, Object> params = new HashMap<>(1);
            params.put(
                    "service_logout_event_position",
                    "1");
            AnalysysAgent.track(mContext,
                    "service_logout",
                    params);
        } else if (serviceState.getMode() == 1) {
            mPresenter.changeServer(serviceState.getCid());
        }
    }

    @Override
    protected void initRequest2() {
        // Loads info for the product passed in the arguments or by switchProduct.
        mPresenter.requestServiceInfo(productCode);
    }

    /**
     * 刷新服务状态
     */
    public void refreshServiceState() {
        // The null check lets the host call this before a presenter is attached.
        if (null != mPresenter) mPresenter.queryServiceState();
    }

    public void updateAccountAssistantView() {
        // Shown only in the ready-to-play state with is_account_helper "1". The constituency
        // label's right margin shrinks from px50 to px30 when connected.
        boolean asistantEnable = connected && "1".equals(isAccountHelper);
        mFltAccountAssistant.setVisibility(asistantEnable ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvConsituency.getLayoutParams();
        params.rightMargin = connected ? getResources().getDimensionPixelOffset(R.dimen.px30) : getResources().getDimensionPixelOffset(R.dimen.px50);
        mTvConsituency.setLayoutParams(params);

        // Cleared up front so every early return leaves it false; it is set true only at the end.
        hasAccountAssistant = false;

        if (!asistantEnable) {
            return;
        }
        List<GameAccountInfo> gameAccountInfos = AccountAssistantUtil.getAccountList(mContext);
        // No saved accounts under status "1" shows the "add" icon, and the stored selection is not
        // examined.
        if (gameAccountInfos == null || gameAccountInfos.size() == 0) {
            if ("1".equals(officeHelperStatus)) {
                mTvAccountAssistantTip.setText(getString(R.string.account_assistant_title));
                ImageLoadUtil.loadImage(mImageHost, mImgAccountAssistantIcon, R.mipmap.serviceinfo_account_assistant_add);
                mImgAccountAssistantIcon.setBackgroundColor(getResources().getColor(R.color.transparent));
                mFltAccountAssistant.setSelected(false);
                return;
            }
        }
        GameAccountInfo accountInfo = AccountAssistantUtil.getSelectedAccount(mContext, productCode);
        GSLog.info("account info = " + (accountInfo == null ? null : GsonUtil.toJson(accountInfo)));
        // A selection that no longer fits the current start mode is removed from storage as well
        // as from the view.
        if (needsAccountSwitch(accountInfo)) {
            AccountAssistantUtil.clearSelectedAccount(mContext, productCode);
            accountInfo = null;
        }
        if (null == accountInfo) {
            mTvAccountAssistantTip.setText(getString(R.string.account_assistant_title));
            ImageLoadUtil.loadImage(mImageHost, mImgAccountAssistantIcon, R.mipmap.serviceinfo_account_assistant_select);
            mImgAccountAssistantIcon.setBackgroundColor(getResources().getColor(R.color.transparent));
            mFltAccountAssistant.setSelected(false);
            return;
        } else {
            // Official accounts get a fixed icon and label, and other accounts load their own icon
            // URL.
            if (accountInfo.isOffical()) {
                ImageLoadUtil.loadImage(mImageHost, mImgAccountAssistantIcon, R.mipmap.account_assistant_offical);
                mTvAccountAssistantTip.setText(getString(R.string.account_assistant_offical));
            } else {
                ImageLoadUtil.loadUrlImage(mImageHost, mImgAccountAssistantIcon, accountInfo.getImgicon());
                mTvAccountAssistantTip.setText(getString(R.string.account_assistant_start_tip));
            }
            mImgAccountAssistantIcon.setBackground(getResources().getDrawable(R.mipmap.account_assistant_sel_bg));
            mFltAccountAssistant.setSelected(true);
        }
        hasAccountAssistant = true;
    }

    // 已选账号与当前开玩方式不符时返回true，需清除该账号
    private boolean needsAccountSwitch(GameAccountInfo accountInfo) {
        // No stored selection means nothing to clear.
        if (accountInfo == null) {
            return false;
        }
        // Under status "1" an official selection is always rejected, whatever the start mode.
        if ("1".equals(officeHelperStatus) && accountInfo.isOffical()) {
            return true;
        }
        // Mode -1 rejects only official accounts. Mode 0 also rejects a gcode differing from the
        // label game, and mode 1 rejects only that mismatch. Values outside -1 to 5 never reject.
        // A null selectedAccountInfo skips every gcode comparison.
        if (startMode == -1) {
            if (accountInfo.isOffical()) {
                return true;
            }
            return false;
        } else if (startMode == 0) {
            if (accountInfo.isOffical()) {
                return true;
            }
            if (selectedAccountInfo != null && selectedAccountInfo.getGcode() != accountInfo.getGcode()) {
                return true;
            }
        } else if (startMode == 1) {
            if (selectedAccountInfo != null && selectedAccountInfo.getGcode() != accountInfo.getGcode()) {
                return true;
            }
        } else if (startMode == 2) {
            // Modes 2 to 5 each exempt one fixed gcode from the mismatch rule. For example, in
            // mode 2 with a label gcode of 100, a stored gcode of 200 is rejected but 7297 is
            // kept.
            if (selectedAccountInfo != null && selectedAccountInfo.getGcode() != accountInfo.getGcode()
                    && accountInfo.getGcode() != 7297) {
                return true;
            }
        } else if (startMode == 3) {
            if (selectedAccountInfo != null && selectedAccountInfo.getGcode() != accountInfo.getGcode()
                    && accountInfo.getGcode() != 7297) {
                return true;
            }
        } else if (startMode == 4) {
            if (selectedAccountInfo != null && selectedAccountInfo.getGcode() != accountInfo.getGcode()
                    && accountInfo.getGcode() != 8716) {
                return true;
            }
        } else if (startMode == 5) {
            if (selectedAccountInfo != null && selectedAccountInfo.getGcode() != accountInfo.getGcode()
                    && accountInfo.getGcode() != 4155) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.tv_consituency)
    public void onClickedConsituency() {
        if (FastClickUtil.isFastClick()) return;
        // Logged-in users go to settings. Others open the test server page, which needs the loaded
        // resid, so without service info the tap ends before reportClick.
        if (UserUtil.isLoggedIn()) {
            SettingActivity.start(mContext);
        } else {
            if (serviceInfo == null) return;
            TestServerActivity.start(mContext, serviceInfo.getResid());
        }
        serviceInfoActivity.reportClick(4);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 关闭游戏助手
        if (null != accountAssistantWindow && accountAssistantWindow.isShowing()) {
            accountAssistantWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The service state is requested again on every resume, so returning to the page refreshes
        // the buttons.
        refreshServiceState();
        SpUtils.putBoolean("skip_number", false);
    }

    /**
     * 点击夜间节能模式
     */
    @OnClick(R.id.serviceInfoAct_overnight_btn)
    public void overnightModeClicked() {
        if (FastClickUtil.isFastClick()) return;
        // Uses the fixed arguments "3" and true with the current rental flag, and reports the same
        // click code as the connect button.
        mPresenter.connectOvernight("3",
                rentalNumber,
                true,
                serviceInfoActivity.getEnterSource());
        // 点击优惠时段的数据统计
        Map<String, Object> params = new HashMap<>(1);
        params.put("connecting_promotion_period", "1");
        AnalysysAgent.track(mContext, "connecting_promotion_period", params);

        serviceInfoActivity.reportClick(6);
    }

    /**
     * 重置电脑事件
     */
    @OnClick(R.id.serviceInfoAct_reset)
    public void resetClicked() {
        if (FastClickUtil.isFastClick()) return;

        // A reset request is refused while the computer is still restarting.
        if (restarting) {
            showToast(getString(R.string.restarting_do_later));
        } else {
            mPresenter.requestReset(
                    serviceState.getCid(),
                    serviceState.getC_type(),
                    rentalNumber);
        }
    }

    /**
     * 动态设置底部layout的Y方向偏移
     */
    public void setBottomLayoutTranY(float offset) {
        // The offset is negated, so a positive offset moves the layout up. For example, 40 gives a
        // translationY of -40.
        mLlBottomLayout.setTranslationY(-offset);
    }

    public void switchProduct(String productCode) {
        // productCode must be set first, because the rental key and the assistant lookups depend
        // on it. officeHelperStatus, startMode and isAccountHelper still hold the previous
        // product's values until initRequest brings the new info.
        this.productCode = productCode;
        rentalNumber = SpUtils.getBoolean("key_rental_number" + productCode, false);
        updateAccountAssistantView();
        List<GameAccountInfo> gameAccountInfos = AccountAssistantUtil.getAccountList(mContext);
        Map<String, Object> properties = new HashMap<>();
        properties.put("isusegameassistant",
                gameAccountInfos != null && gameAccountInfos.size() > 0);
        AnalysysAgent.profileSet(AppInfo.getContext(), properties);
        AnalysysAgent.flush(AppInfo.getContext());
        initRequest();
    }

    /**
     * 重置
     */
    private void confirmReset(final String cid, final String cType) {
        // The reset request is sent only if the user confirms the dialog.
        DialogUtil.showConfirm(mContext,
                getString(R.string.dl_tip_reset_could_pc),
                () -> ((ServiceInfoPresenter2) mPresenter).resetComputer(cid, cType));
    }

    public void onServiceChanged(String cid, String cType) {
        // Empty identifiers are ignored. A change that matches the current computer switches the
        // buttons to the in-use layout.
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(cType)) return;
        if (cid.equals(serviceState.getCid()) && cType.equals(serviceState.getC_type())) {
            updateConnectState(false, false);
        }
    }

    @Override
    public void showServiceInfo(ServiceInfo serviceInfo) {
        // Stored before the null check, so a null reply also clears earlier info;
        // onClickedConsituency then returns early.
        this.serviceInfo = serviceInfo;
        if (null == serviceInfo) return;
        // 回调到ServiceInfoActivity
        serviceInfoActivity.onServiceInfoLoaded(serviceInfo);
        // 设置说明
        mContentTv.setText(serviceInfo.getDesc());
        List<ServiceInfo.GameLabel> gameLables = serviceInfo.getGameList();
        officeHelperStatus = serviceInfo.getOffice_helper_status();
        isAccountHelper = serviceInfo.getIs_account_helper();
        // Only the first game label is used. Its g_mark becomes the gcode, with empty giving -1,
        // and a non-numeric g_mark throws NumberFormatException.
        if (!ListUtils.isEmpty(gameLables)) {
            ServiceInfo.GameLabel label = gameLables.get(0);
            startMode = label.getStart_mode();

            selectedAccountInfo = new GameAccountInfo(TextUtils.isEmpty(label.getG_mark()) ? -1 : Integer.valueOf(label.getG_mark()), label.getG_name(),
                    label.getG_path(), label.getProcess_name(), label.getVersion(), label.getKey_id(), true, label.getForce_pointer_mode(), label.getStart_mode(), label.getIs_archive(), label.getApp_key());
            AccountAssistantUtil.saveGameInfo(selectedAccountInfo, serviceInfo.getProductcode());
            AccountAssistantUtil.saveStartMode(serviceInfo.getProductcode(), label.getStart_mode());
            // Status "2" forces the rental flag and stores the label game as the selection. Other
            // statuses store it as the default, and "3" also selects it with the rental flag, but
            // only when no account is selected yet.
            if ("2".equals(officeHelperStatus)) {
                setRentalNumber(true);
                AccountAssistantUtil.saveSelectedAccount(mContext, serviceInfo.getProductcode(), selectedAccountInfo);
            } else {
                AccountAssistantUtil.saveDefaultAccount(serviceInfo.getProductcode(), selectedAccountInfo);
                if ("3".equals(officeHelperStatus)) {
                    if (AccountAssistantUtil
                            .getSelectedAccount(AppInfo.getContext(), serviceInfo.getProductcode()) == null) {
                        setRentalNumber(true);
                        AccountAssistantUtil
                                .saveSelectedAccount(AppInfo.getContext(),
                                        serviceInfo.getProductcode(),
                                        selectedAccountInfo);
                    }
                }
            }
        } else {
            // Without games the start mode is stored as -1 and the stored game info is removed.
            AccountAssistantUtil.saveStartMode(serviceInfo.getProductcode(), -1);
            AccountAssistantUtil.removeGameInfo(serviceInfo.getProductcode());
            gameAccountTotal = Integer.valueOf(TextUtils.isEmpty(serviceInfo.getGameAccountTotal()) ? "0" : serviceInfo.getGameAccountTotal());
        }
        // Runs after officeHelperStatus, isAccountHelper and startMode are updated, so the
        // selector reflects the new info.
        updateAccountAssistantView();
        // 设置功能列表
        if (serviceInfo.getProductFunc() == null ||
                serviceInfo.getProductFunc().size() == 0) {
            // 如果功能列表为空，不显示功能列表
            mListView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            functionAdapter.setNewData(serviceInfo.getProductFunc());
        }
        // The banner images are updated on every non-null reply, even when the function list is
        // hidden.
        bannerAdapter.setImages(serviceInfo.getPic_service_info());
    }

    @Override
    public void showServiceState(ServiceState serviceState) {
        this.serviceState = serviceState;
        // The overnight button is visible only when time_slot_status is 1.
        ViewStateUtil.setGone(serviceState.getTime_slot_status() != 1, mOvernightBtn);
        // Status 0 is ready to play, 1 is in use and may show the fix prompt, and 2 is resetting.
        // Any other status leaves the buttons as they were.
        switch (serviceState.getStatus()) {
            case 0: {//未连线
                updateConnectState(true, false);
                break;
            }
            case 1: {//已连线
                updateConnectState(false, false);
                showProblemSolvedDialog();
                break;
            }
            case 2: {//重置中
                updateConnectState(false, true);
                break;
            }
        }
    }

    /**
     * connect: true-开玩状态 false-使用/排队/取消排队
     */
    @Override
    public void updateConnectState(boolean connect, boolean restarting) {
        // connect true is the ready-to-play state, where reset and logout are hidden and the
        // constituency label is shown.
        this.connected = connect;
        this.restarting = restarting;
        serviceInfoActivity.onConnectStateChanged(connect);
        // 重置按钮状态
        mResetTv.setVisibility(connect ? View.GONE : View.VISIBLE);
        mLogoutTv.setVisibility(connect ? View.GONE : View.VISIBLE);
        mTvConsituency.setVisibility(connect ? View.VISIBLE : View.GONE);
        if (restarting) {
            // 显示重启中
            mConnectTv.setText(getString(R.string.restarting));
            mConnectTv.setBackground(getResources().getDrawable(R.drawable.shape_reseting_btn));
        } else {
            // 显示为开玩或者夜间模式
            if (serviceState.getMode() == 1) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                        getString(R.string.use_discount));
                int startIndex = 4;
                int size = (int) getResources().getDimension(R.dimen.px25);
                FontSizeSpan span = new FontSizeSpan(size);
                spannableStringBuilder.setSpan(
                        span, startIndex,
                        spannableStringBuilder.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mConnectTv.setText(spannableStringBuilder);
                mConnectTv.setBackground(getResources().getDrawable(R.drawable.dl_shape_overnight_btn_bg));
            } else {
                // 更新开玩按钮显示
                mConnectTv.setText(getString(R.string.use));
                mConnectTv.setBackground(getResources().getDrawable(R.drawable.selector_login_btn));
            }
            // The assistant selector is redrawn only when not restarting.
            updateAccountAssistantView();
        }
        // 重启中不可开玩
        mConnectTv.setClickable(!restarting);

        // 设置布局宽度
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) mConnectTv.getLayoutParams();
        // The connect button is px232 wide in the ready-to-play state and px301 otherwise.
        params.width = connect ? getResources().getDimensionPixelOffset(R.dimen.px232)
                : getResources().getDimensionPixelOffset(R.dimen.px301);
        mConnectTv.setLayoutParams(params);

        // 更新退出按钮
        if (serviceState.getMode() == 1) {
            mLogoutTv.setText(getString(R.string.changeServer));
        } else if (serviceState.getMode() == 0) {
            mLogoutTv.setText(getString(R.string.release_computer));
        }

        // The overnight text is restored first. If this product is the one currently queueing,
        // "queueing" then replaces the overnight button's text when isShowOvernight is true, and
        // otherwise the connect button's text.
        mOvernightBtn.setText(overnightBtnText);
        Products products = QueueFloatingManager.getInstance().getQueueingProduct();
        if (products != null && StringCompareUtil.isEqual(products.getProductcode(), productCode)) {
            if (products.isShowOvernight()) {
                mOvernightBtn.setText(getString(R.string.queueing));
            } else {
                mConnectTv.setText(getString(R.string.queueing));
            }
        }
    }
}
