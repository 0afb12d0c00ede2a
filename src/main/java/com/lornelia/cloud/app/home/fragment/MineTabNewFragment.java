/*
 * Drives the "mine" tab: it first paints cached user, profile and banner data, then asks the
 * presenter to refresh them and renders whatever the presenter hands back through the MineView
 * callbacks. Taps on profile fields, function items, the month card and the ad banner lead to web
 * pages, activities, dialogs or presenter requests. Most taps are logged through EventTracker, and
 * several pass a blocked-account or login check first. Presenter event subscriptions feed message
 * counts, user info, init and sign-in status into the views. Lifecycle hooks start and stop a
 * shortcut badge helper, trigger requests on start, and on resume post a one-shot clipboard check
 * for an exchange code.
 */
package com.lornelia.cloud.app.home.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import callback.ActionCallback;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.ScanActivity;
import com.lornelia.cloud.app.about.activity.FeedbackActivity;
import com.lornelia.cloud.app.accountinfo.AccountInfoActivity;
import com.lornelia.cloud.app.expandmall.ExpandMallActivity;
import com.lornelia.cloud.app.home.HomeViewPagerAdapter;
import com.lornelia.cloud.app.home.activity.WalletActivity;
import com.lornelia.cloud.app.home.mine.MineFunctionAdapter;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.home.presenter.MineTabPresenter;
import com.lornelia.cloud.app.messagenew.MessageCenterActivity;
import com.lornelia.cloud.app.setting.SettingActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.DailyCheckBean;
import com.lornelia.cloud.bean.ExpandGlobalSetting;
import com.lornelia.cloud.bean.MineBannerInfo;
import com.lornelia.cloud.bean.MineFunctionInfo;
import com.lornelia.cloud.bean.MineInfoBean;
import com.lornelia.cloud.bean.MineListInfo;
import com.lornelia.cloud.bean.MineModuleBean;
import com.lornelia.cloud.bean.MonthCardInfo;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.components.shortcutbadget.util.BadgeCountHelper;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lornelia.cloud.core.base.RootFragment;
import com.lornelia.cloud.core.common.CommonUtils;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.AppInfoUtils;
import com.lornelia.cloud.util.BannerJumpHelper;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.CustomerServiceUtil;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.FreeFlowUtil;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.JumpUtil;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.CacheStore;
import com.lornelia.cloud.util.LoginChecker;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.TimeFormatter;
import com.lornelia.cloud.util.ViewUtils;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lornelia.cloud.wiget.dialog.DailyCheckDialog;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.RateDialog;
import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout;
import com.lornelia.cloud.wiget.view.flexiblelayout.FlexibleLayout;
import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import events.MessageCountEvent;
import events.InitEvent;
import events.SignInEvent;
import com.lornelia.cloud.event.UserInfoEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;


import contract.MineContract;

/**
 * Fragment whose presenter is reached through mPresenter and whose views are bound by ButterKnife
 * from the annotated fields below.
 */
public class MineTabNewFragment extends RootFragment<MineTabPresenter> implements MineContract.MineView {

    @BindView(R.id.tv_msg_num)
    TextView mTvMsgNum;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_cloud_bean_num)
    TextView mTvCloudBeanNum;
    @BindView(R.id.tv_coupon_num)
    TextView mTvCouponNum;
    @BindView(R.id.iv_vip_grade)
    ImageView mIvVipGrade;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.svg_wear)
    FixSvgaImageView mSvgWear;
    @BindView(R.id.sv_content)
    NestedScrollView mSvContent;
    @BindView(R.id.refresh_layout)
    FlexibleLayout mRefreshLayout;
    @BindView(R.id.tv_sign_in)
    TextView mTvSignIn;
    @BindView(R.id.rl_month_card_bg)
    LinearLayout mRlMonthCardBg;
    @BindView(R.id.tv_month_card_des)
    TextView mTvMonthCardDes;
    @BindView(R.id.iv_duration)
    ImageView mIvDuration;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.tv_end_date)
    TextView mTvEndDate;
    @BindView(R.id.tv_open_month_card)
    TextView mTvOpenMonthCard;
    @BindView(R.id.tv_integral_num)
    TextView mTvIntegralNum;
    @BindView(R.id.iv_background)
    ImageView mIvBackground;
    @BindView(R.id.rfl_ad)
    RoundAngleFrameLayout mRflAd;
    @BindView(R.id.iv_advertising)
    ImageView mIvAdvertising;
    @BindView(R.id.tv_discount)
    TextView mTvDiscount;

    /**
     * Holds at most one MineListInfo row, set by showMineList; initEvent dereferences it, so it
     * must be created in initRecyclerView before initEvent runs.
     */
    private MineFunctionAdapter functionAdapter;
    private BannerInfo.BannerInfoDetial bannerDetail;
    /**
     * First banner of the last list that had banners; read by advertising(), which only logs while
     * this is still null.
     */
    private MineBannerInfo advertisingBanner;
    /**
     * Names of tapped function items, loaded from SpUtils and shared with the adapter; each tap
     * adds a name and writes the whole set back, and repeat taps add nothing.
     */
    private Set<String> clickedFunctions;
    private String avatarUrl;
    /**
     * Passed to each new RateDialog and then incremented; it wraps to 0 on reaching 131, so the
     * dialog only ever sees 0 through 130.
     */
    private int rateDialogCount = 0;
    /**
     * Set in onStart and cleared by postPendingRefresh in onResume, so the clipboard check runs at
     * most once per start.
     */
    private boolean pendingRefresh = false;
    /**
     * Created at the end of initViewAndData; every use below null-checks it.
     */
    private BadgeCountHelper shortcutBadge;

    /**
     * Indexed directly by VIP grade, so valid grades are 0 through 8; setVipGradeIcon rejects
     * anything outside that range.
     */
    private final int[] vipGradeIcons = {
            R.mipmap.ic_member_level0,
            R.mipmap.icon_member_1_s,
            R.mipmap.icon_member_2_s,
            R.mipmap.icon_member_3_s,
            R.mipmap.icon_member_4_s,
            R.mipmap.icon_member_5_s,
            R.mipmap.icon_member_6_s,
            R.mipmap.icon_member_7_s,
            R.mipmap.icon_member_8_s
    };

    @Override
    public int getLayoutById() {
        return R.layout.fragment_new_mine_tab;
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.transparent)
                .init();
    }

    @Override
    protected void initEvent() {
        // Registers the presenter event handlers and the function click listener, then calls
        // subscribeEvents and requestExtraData. The sign-in subscription is added only after those
        // two calls.
        mPresenter.subscribeEvent(MessageCountEvent.class, this::onMessageCountEvent);
        functionAdapter.setOnChildClickListener(new MineFunctionAdapter.OnFunctionClickListener() {
            @Override
            public void onFunctionClick(int position, int parentPosition, int type) {
                // Type 1 means the tapped item comes from the row's function_list, and type 2
                // below means function_module_list. parentPosition indexes into that list, and
                // position picks the adapter row.
                if (type == 1) {
                    if (functionAdapter.getItem(position) == null || functionAdapter.getItem(position).getFunction_list() == null)// 有些tab只有模块，没有普通功能
                        return;
                    MineFunctionInfo mineFunctionInfo = functionAdapter.getItem(position).getFunction_list().get(parentPosition);
                    // The name is recorded and persisted before navigating, so the tap is
                    // remembered even if navigation opens another screen.
                    clickedFunctions.add(mineFunctionInfo.getName());
                    SpUtils.saveFunctions(clickedFunctions);
                    if (mineFunctionInfo.getName().contains("联通免流")) {
                        FreeFlowUtil.open(mActivity);
                    } else if (mineFunctionInfo.getAndroid_jump_link().contains("com")) {
                        WebViewActivity.launch(mContext, mineFunctionInfo.getName(), WebViewActivity.getFinalUrl(mineFunctionInfo.getName(), "3", "73", mineFunctionInfo.getAndroid_jump_link()));
                        EventTracker.trackClick(mineFunctionInfo.getName());
                    } else {
                        handleJumpTarget(mineFunctionInfo.getAndroid_jump_link());
                    }
                    // The function event is logged on every branch. Only the web branch also calls
                    // trackClick.
                    EventTracker.trackFunction(mineFunctionInfo.getName(), "73", mineFunctionInfo.getName(), "", "");
                }
                // 我们走服务器给的链接
                if (type == 2) {
                    // Same flow as type 1, but reading function_module_list; a row with no module
                    // list ignores the tap.
                    if (functionAdapter.getItem(position) == null || functionAdapter.getItem(position).getFunction_module_list() == null)
                        return;
                    MineFunctionInfo mineFunctionInfo = functionAdapter.getItem(position).getFunction_module_list().get(parentPosition);
                    clickedFunctions.add(mineFunctionInfo.getName());
                    SpUtils.saveFunctions(clickedFunctions);
                    if (mineFunctionInfo.getName().contains("联通免流")) {
                        FreeFlowUtil.open(mActivity);
                    } else if (mineFunctionInfo.getAndroid_jump_link().contains("com")) {
                        WebViewActivity.launch(mContext, mineFunctionInfo.getName(), WebViewActivity.getFinalUrl(mineFunctionInfo.getName(), "3", "73", mineFunctionInfo.getAndroid_jump_link()));
                        EventTracker.trackClick(mineFunctionInfo.getName());
                    } else {
                        handleJumpTarget(mineFunctionInfo.getAndroid_jump_link());
                    }
                    EventTracker.trackFunction(mineFunctionInfo.getName(), "73", mineFunctionInfo.getName(), "", "");
                }
            }
        });
        mPresenter.subscribeEvent(UserInfoEvent.class, this::onUserInfoEvent);

        mPresenter.subscribeEvent(InitEvent.class, this::onInitEvent);
        mPresenter.subscribeEvents();
        mPresenter.requestExtraData();

        mPresenter.subscribeEvent(SignInEvent.class, this::onSignInEvent);
    }

    private void handleJumpTarget(String target) {
        // Maps short codes to local screens: "1" opens the wallet, "2" the rate dialog, "3" asks
        // the presenter for the daily check, and "4" opens the mall. Any other string is passed to
        // JumpUtil.jump with empty extra arguments. For example, a link of "2" logs mine event
        // "12" and then shows the rate dialog.
        switch (target) {
            case "1":
                trackEvent("18");
                WalletActivity.start(mContext);
                break;
            case "2":
                trackEvent("12");
                showRateDialog();
                break;
            case "3":
                mPresenter.requestDailyCheck();
                break;
            case "4":
                startActivity(new Intent(mContext, ExpandMallActivity.class));
                break;
            default:
                JumpUtil.jump(mContext, target, "", "");
                break;
        }
    }

    @Override
    protected void initRecyclerView() {
        // The clicked set is loaded first because the adapter constructor takes it.
        clickedFunctions = SpUtils.getFunctions();

        mBaseRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is off, so the list moves with the enclosing NestedScrollView instead
        // of scrolling on its own.
        mBaseRecycler.setNestedScrollingEnabled(false);
        // The adapter starts with no data; rows arrive only through showMineList.
        functionAdapter = new MineFunctionAdapter(null, clickedFunctions);
        functionAdapter.bindToRecyclerView(mBaseRecycler);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViewAndData() {
        // Shows cached data before any network result, so the tab is filled at once. The API M
        // requirement comes from setupRefreshLayout.
        setupRefreshLayout();
        showUserInfo(Cache.getUserInfo());
        // The empty check guards the get(0) on the second lookup of the same cache key.
        if (!ListUtils.isEmpty(Cache.getBannerInfo("key_mine_banner")))
            showBanner(Cache.getBannerInfo("key_mine_banner").get(0));

        MineInfoBean mineInfo = CacheStore.INSTANCE.getMineInfo();

        if (mineInfo != null) {
            showMineInfo(mineInfo);
        }
        // The cached modules are passed on only when they exist.
        if (mineInfo != null && mineInfo.getService_list() != null) {
            // Hands the cached service list to the presenter only when both the info and its list
            // exist.
            mPresenter.setModuleList(mineInfo.getService_list());
        }
        // Created last; any lifecycle or message-count call that arrives earlier skips the badge
        // through its null check.
        shortcutBadge = new BadgeCountHelper(mContext);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setupRefreshLayout() {
        // Pull-to-refresh is set up only when both views are bound. A pull is allowed only while
        // the scroll view is at the top, the background image acts as the header, and a pull calls
        // initRequest.
        if (mRefreshLayout != null && mSvContent != null) {
            mRefreshLayout.setReadyListener(this::isAtTop);
            mRefreshLayout.setHeader(mIvBackground);
            mRefreshLayout.setRefreshable(true);
            mRefreshLayout.setOnRefreshListener(this::initRequest);
        }
    }

    private void requestHomeData() {
        // Reads the clipboard and, if it holds any text, asks the presenter to check it as an
        // exchange code; null or empty text stops here.
        String clipboardText = CommonUtils.getClipText();
        if (TextUtils.isEmpty(clipboardText))
            return;
        mPresenter.checkExchangeCode(clipboardText);
    }

    private void openCouponPage() {
        // Logs an analytics event and opens the coupon page through getFinalUrl with ids "16" and
        // "73". It is reached through runIfLoggedIn.
        MobclickAgent.onEvent(getContext(), "WD_KQ");
        WebViewActivity.launch(getContext(), getString(R.string.minetab_coupon),
                WebViewActivity.getFinalUrl(getString(R.string.minetab_coupon), "16", "73", AppConstants.COUPON_URL));
    }

    private void openMembershipPage() {
        WebViewActivity.launch(mContext, getString(R.string.minetab_membership), AppConstants.MEMBERSHIP_URL);
    }

    private void openMessageCenter() {
        startActivity(new Intent(getContext(), MessageCenterActivity.class));
    }

    private void openWebPage(String title, String url) {
        WebViewActivity.launch(mContext, title, url);
    }

    private void onMessageCountEvent(MessageCountEvent event) throws Exception {
        updateMessageCount(event.getCount());
    }

    private void onUserInfoEvent(UserInfoEvent event) throws Exception {
        showUserInfo(event.getUserInfo());
    }

    private void onInitEvent(InitEvent event) throws Exception {
        mPresenter.initRequest();
    }

    private void onSignInEvent(SignInEvent event) throws Exception {
        // Status 1 shows the sign-in entry; any other status hides it.
        mTvSignIn.setVisibility(event.getStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    private boolean isAtTop() {
        // A scroll offset of zero or less counts as the top; used as the refresh layout's ready
        // check.
        return mSvContent.getScrollY() <= 0;
    }

    private void onExchangeCodeConfirmed(String code, int which) {
        // Only result 2 redeems the code, the same value scanQr treats as confirm; any other
        // result drops it.
        if (which == 2) {
            mPresenter.exchange(code);
        }
    }

    private boolean isViewDetached() {
        // A missing root view or window token means the view is not attached, and callers skip
        // showing dialogs.
        return mView == null || mView.getWindowToken() == null;
    }

    private void postPendingRefresh() {
        // The flag is cleared before posting, so a second onResume in the same start does nothing.
        // Posting defers the clipboard read to the view's message queue.
        if (mView != null && pendingRefresh) {
            pendingRefresh = false;
            mView.post(this::requestHomeData);
        }
    }

    private void runIfLoggedIn(String eventId, ActionCallback callback) {
        // Order matters: a blocked account returns before anything is logged. The event is then
        // logged even if the login screen is needed, and only a logged-in user reaches the
        // callback. Example: a coupon tap logs mine event "8" here, and its caller also logs click
        // "9".
        if (LoginChecker.isBlocked(true))
            return;

        trackEvent(eventId);
        if (LoginChecker.needLogin(mContext))
            return;

        callback.callback();
    }

    private void openWebAfterLogin(String eventId, String title, String url) {
        // Captures title and url in the callback, so the page opens only after both checks pass.
        runIfLoggedIn(eventId, () -> openWebPage(title, url));
    }

    private void trackEvent(String eventId) {
        EventTracker.trackMineEvent(eventId);
    }

    @Override
    protected boolean isStartRequest() {
        return true;
    }

    @Override
    protected void startRequest() {
        // Each start request goes straight to the presenter's initRequest.
        mPresenter.initRequest();
    }

    @Override
    public void finishLoading() {
        // Ends the pull-to-refresh state of the bound FlexibleLayout.
        this.mRefreshLayout.finishRefresh();
    }

    @Override
    public void showExchangeCodeDialog(String exchangeCode) {
        // A detached view returns before the dialog is built.
        if (isViewDetached())
            return;

        HintDialog dialog = new HintDialog(mContext);
        dialog.setButtons(ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.ok));
        dialog.setContentText(ResourceUtils.getString(R.string.text_has_valid_exchange_code));
        dialog.setRightTextColor(ResourceUtils.getColor(R.color.cl_3781FF));
        dialog.show();

        // The listener is attached after show and captures the code, which onExchangeCodeConfirmed
        // uses on confirm.
        dialog.setOnResultListener(which -> onExchangeCodeConfirmed(exchangeCode, which));
    }

    @Override
    public void onRequestFinished() {
        if (isViewDetached())
            return;

    }

    @Override
    public void showDailyCheck(DailyCheckBean dailyCheck) {
        // Unlike the exchange dialog, this does not check whether the view is attached.
        DailyCheckDialog dialog = new DailyCheckDialog(mContext, dailyCheck);
        dialog.show();
    }


    @Override
    public void showDiscount(ExpandGlobalSetting globalSetting) {
        // A null setting or empty value hides the discount label; otherwise the label shows the
        // value.
        if (globalSetting == null || StringUtils.isEmpty(globalSetting.getSvalue())) {
            mTvDiscount.setVisibility(View.GONE);
        } else {
            mTvDiscount.setText(globalSetting.getSvalue());
            mTvDiscount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCount(int count) {

    }

    @Override
    public void showModules(List<MineModuleBean> body) {

    }

    @Override
    public void showMineInfo(MineInfoBean info) {
        // Fills the profile header and month-card area from one MineInfoBean. It is called with
        // cached data in initViewAndData.
        EventTracker.profileUser(info);
        int vip_status = info.getVip_status();
        // Status 0 always shows the grade-0 icon, whatever grade is stored. Example: status 1 with
        // grade 3 shows index 3, and status 0 with grade 5 shows index 0.
        setVipGradeIcon(vip_status == 0 ? vip_status : info.getVip_grade());// 只有是会员才有等级
        mTvCloudBeanNum.setText(String.valueOf(info.getBean()));
        // total_duration is split with integer division and remainder. Example: 125 becomes 2
        // hours 5 minutes in the label.
        mTvIntegralNum.setText((info.getTotal_duration() / 60) + "小时" + (info.getTotal_duration() % 60) + "分钟"); // (商城积分) 显示累计游戏时长
        mTvCouponNum.setText(String.valueOf(info.getCoupon_nums()));
        mTvNickname.setText(info.getNickname());
        // Both this method and showUserInfo overwrite avatarUrl, so the later call wins.
        avatarUrl = info.getAvatar();
        ImageLoader.loadAvatar(mContext, info.getAvatar(), mIvAvatar, null);
        String frameUrl = info.getHeader_frame();
        Utils.isCheckImgType(mContext, frameUrl, mSvgWear, DisplayUtil.dp2px(40.0F));
        MonthCardInfo monthCard = info.getMonth_card();
        // A null month card skips the whole block and keeps whatever the views showed before.
        if (monthCard != null) {
            // Status 1 uses the opened look, 2 the overdue look, and any other value the
            // not-opened look. In each case the SVIP channel gets its own description text.
            switch (monthCard.getStatus()) {
                // 已开通
                case 1:
                    mRlMonthCardBg.setBackgroundResource(R.mipmap.bg_open);
                    if (AppInfoUtils.isSvipChannel()) {
                        mTvMonthCardDes.setText("SVIP购买时长包最高享受4折优惠");
                    } else {
                        mTvMonthCardDes.setText(getString(R.string.mine_valid_des));
                    }
                    mTvMonthCardDes.setTextColor(getResources().getColor(R.color.cl_4B2D0F));
                    mTvOpenMonthCard.setText(getString(R.string.immediately_renewal));
                    mTvEndDate.setText("包月有效期至：" + TimeFormatter.formatDate(monthCard.getExpire_time()));
                    mTvEndDate.setTextColor(getResources().getColor(R.color.cl_48331E));
                    mTvOpenMonthCard.setBackgroundResource(R.mipmap.bg_open_btn);
                    break;
                case 2:
                    mRlMonthCardBg.setBackgroundResource(R.mipmap.bg_overdue);
                    if (AppInfoUtils.isSvipChannel()) {
                        mTvMonthCardDes.setText("SVIP每月获得35小时游戏时长");
                    } else {
                        mTvMonthCardDes.setText(getString(R.string.mine_overdue_des));
                    }
                    mTvMonthCardDes.setTextColor(getResources().getColor(R.color.white));
                    mTvOpenMonthCard.setText(getString(R.string.immediately_renewal));
                    mTvEndDate.setText(getString(R.string.month_card_overdue));
                    mTvEndDate.setTextColor(getResources().getColor(R.color.white));
                    mTvOpenMonthCard.setBackgroundResource(R.mipmap.bg_no_open_btn);
                    break;
                default:
                    mRlMonthCardBg.setBackgroundResource(R.mipmap.bg_no_open);
                    if (AppInfoUtils.isSvipChannel()) {
                        mTvMonthCardDes.setText("开通SVIP，解锁多项特权");
                    } else {
                        mTvMonthCardDes.setText(getString(R.string.mine_member_des));
                    }
                    mTvMonthCardDes.setTextColor(getResources().getColor(R.color.white));
                    mTvOpenMonthCard.setText(getString(R.string.activate_now));
                    mTvOpenMonthCard.setBackgroundResource(R.mipmap.bg_no_open_btn);
                    break;
            }
            // The duration icon depends only on the channel; its visibility is set just below.
            if (AppInfoUtils.isSvipChannel()) {
                mIvDuration.setImageResource(R.mipmap.ic_duration_member);
            } else {
                mIvDuration.setImageResource(R.mipmap.ic_duration_member_default_channel);
            }
            // Visibility follows status: 0 shows the duration icon and hides the end date, and
            // only 1 shows the end label. Example: status 2 hides the icon and end label but shows
            // the overdue text in the end-date view.
            mIvDuration.setVisibility(monthCard.getStatus() == 0 ? View.VISIBLE : View.GONE);
            mTvEndDate.setVisibility(monthCard.getStatus() == 0 ? View.GONE : View.VISIBLE);
            mTvEnd.setVisibility(monthCard.getStatus() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void showUserInfo(UserInfo userInfo) {
        // Null input is ignored, and only nickname and avatar are updated, leaving the rest of the
        // header as it was.
        if (userInfo == null) {
            return;
        }
        mTvNickname.setText(userInfo.getNickname());
        this.avatarUrl = userInfo.getAvatar();
        ImageLoader.loadAvatar(mContext, userInfo.getAvatar(), mIvAvatar, null);
    }

    @Override
    public void showNotice(String notice) {

    }

    @Override
    public void showSignInCount(int signInCount) {

    }

    @Override
    public void showTotalAmount(int totalAmount) {

    }

    @Override
    public void showBanner(BannerInfo.BannerInfoDetial banner) {
    }

    @Override
    public void showMineList(MineListInfo mine) {
        // A null list is ignored. Otherwise the single object is wrapped in a one-element list, so
        // the adapter always has exactly one row.
        if (mine == null) return;
        List<MineListInfo> list = new ArrayList<>();
        list.add(mine);
        functionAdapter.setNewData(list);
        // Only the first banner is used; a null or empty banner list hides the ad frame.
        if (mine.getBanner() != null && mine.getBanner().size() > 0) {
            advertisingBanner = mine.getBanner().get(0);
            ImageLoader.loadBanner(mContext, advertisingBanner.getBanner_image(), mIvAdvertising);
            mRflAd.setVisibility(View.VISIBLE);
        } else {
            mRflAd.setVisibility(View.GONE);
        }
    }

    private void setVipGradeIcon(int vipGrade) {
        // An out-of-range grade is reported through ViewUtils.check and then leaves the current
        // icon in place.
        ViewUtils.check(vipGrade < 0 || vipGrade > 8);
        if (vipGrade < 0 || vipGrade > 8) return;

        mIvVipGrade.setImageResource(vipGradeIcons[vipGrade]);
    }

    @OnClick({R.id.tv_month_card_des, R.id.tv_open_month_card})
    public void enterMembershipWeb() {
        runIfLoggedIn("4", this::openMembershipPage);
        EventTracker.trackClick("4");
    }

    @OnClick(R.id.tv_integral_num)
    public void enterIntegralWeb() {
        // Opens without any login check.
        WebViewActivity.launch(getContext(), getString(R.string.user_game_time), AppConstants.GAME_TIME_URL);
        EventTracker.trackClick("7");
    }

    @OnClick(R.id.tv_cloud_bean_num)
    public void enterCloudBeanWeb() {
        // Passes through the blocked and login checks with mine event "5", using getFinalUrl ids
        // "15" and "73".
        openWebAfterLogin("5", getString(R.string.minetab_integral_yundou),
                WebViewActivity.getFinalUrl(getString(R.string.minetab_integral_yundou), "15", "73", AppConstants.CLOUD_BEAN_URL));
        EventTracker.trackClick("8");
    }

    @OnClick(R.id.tv_coupon_num)
    public void enterCouponWeb() {
        runIfLoggedIn("8", this::openCouponPage);
        EventTracker.trackClick("9");
    }

    @OnClick({R.id.iv_avatar, R.id.tv_nickname})
    public void enterAccountInfo(View view) {
        // Needing login returns before any click is logged. The tapped view's id then picks click
        // "1" or "3".
        if (LoginChecker.needLogin(mContext)) return;
        int id = view.getId();
        if (id == R.id.iv_avatar) {
            EventTracker.trackClick("1");
        } else if (id == R.id.tv_nickname) {
            EventTracker.trackClick("3");
        }
        startActivity(new Intent(getContext(), AccountInfoActivity.class));
    }

    @OnClick(2131362632)
    public void enterMessageAct() {
        runIfLoggedIn("2", this::openMessageCenter);
        EventTracker.trackClick("2");
    }

    @OnClick(R.id.tv_sign_in)
    public void enterSignIn() {
        // Asks the presenter for daily check data without any login check here.
        mPresenter.requestDailyCheck();
        EventTracker.trackClick("5");
    }

    @OnClick(R.id.ll_wallet)
    public void enterWallet() {
        // Opens the wallet directly, the same screen as function code "1" but without that code's
        // mine event.
        WalletActivity.start(mContext);
        EventTracker.trackClick("10");
    }

    @OnClick(R.id.ll_online_service)
    public void enterOnlineServiceAct() {
        // A blocked account returns before the click is logged.
        if (LoginChecker.isBlocked(true)) {
            return;
        }

        CustomerServiceUtil.open(mContext);
        EventTracker.trackClick("12");
    }

    @OnClick(R.id.ll_setting)
    public void enterSettingAct() {
        // Throttling comes first, so rapid repeat taps neither log nor open. The click is logged
        // before the login check.
        if (FastClickUtil.isThrottled())
            return;
        EventTracker.trackClick("13");
        if (LoginChecker.needLogin(mContext))
            return;

        startActivity(new Intent(mContext, SettingActivity.class));
    }

    @OnClick(R.id.ll_feedback)
    public void enterFeedbackAct() {
        // Throttled like the settings entry, but it needs no login.
        if (FastClickUtil.isThrottled())
            return;
        EventTracker.trackClick("14");

        FeedbackActivity.launch(mContext);
    }

    @OnClick(2131363620)
    public void entryMonthCard() {
        // The SVIP channel opens its own month-card URL; other channels open the default one,
        // under the same title.
        if (AppInfoUtils.isSvipChannel()) {
            WebViewActivity.launch(mContext, getString(R.string.text_month_duration), AppConstants.SVIP_MONTH_CARD_URL, false, "", "", "");
        } else {
            WebViewActivity.launch(mContext, getString(R.string.text_month_duration), AppConstants.MONTH_CARD_URL, false, "", "", "");
        }
        EventTracker.trackClick("6");
    }

    private void showRateDialog() {
        // The dialog gets the current count before the increment. Positive dismisses it, then
        // opens the store page for this package or, if starting the activity throws, shows a
        // toast. Negative opens customer service. Each choice logs its own rate value.
        RateDialog dialog = new RateDialog(getActivity());
        dialog.setCount(rateDialogCount);
        dialog.setOnRateListener(new RateDialog.OnRateListener() {
            @Override
            public void onPositive(Dialog dialog) {
                dialog.dismiss();
                try {
                    Uri url = Uri.parse("market://details?id=" + mContext.getPackageName());
                    Intent it = new Intent(Intent.ACTION_VIEW, url);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                } catch (Exception e) {
                    Toast.makeText(mContext, getString(R.string.no_market), Toast.LENGTH_SHORT).show();
                }
                EventTracker.trackRate("1");
            }

            @Override
            public void onNegative(Dialog dialog) {
                dialog.dismiss();
                CustomerServiceUtil.open(getContext());
                EventTracker.trackRate("0");
            }
        });
        rateDialogCount++;
        // Example: the dialog shown with 130 raises the count to 131, which resets it to 0 for the
        // next one.
        if (rateDialogCount >= 131)
            rateDialogCount = 0;
        dialog.show();
    }

    @OnClick({R.id.rfl_ad})
    public void advertising() {
        // Without a stored banner nothing opens, but click "11" is still logged.
        if (advertisingBanner != null)
            BannerJumpHelper.navigate(mContext, advertisingBanner.getClick_type(), advertisingBanner.getJump_link(), advertisingBanner.getBanner_name());
        EventTracker.trackClick("11");
    }

    private void updateMessageCount(int count) {
        // Example: 150 shows "99+" and 7 shows "7". Any count above zero shows the label and the
        // tab dot, and the shortcut badge always gets the raw count.
        if (count > 99) {
            mTvMsgNum.setText("99+");
        } else {
            mTvMsgNum.setText(String.valueOf(count));
        }

        ViewUtils.setViewsVisible(count > 0, mTvMsgNum);
        updateUnreadDot(count > 0);
        if (shortcutBadge != null)
            shortcutBadge.setBadgeCount(count);
    }

    private void updateUnreadDot(boolean show) {
        // Skips when detached. The tab dot is set only when the host is HomePageActivityNew, at
        // that adapter's mine-tab position.
        if (getContext() == null)
            return;
        if (getContext() instanceof HomePageActivityNew) {
            ((HomePageActivityNew) getContext()).setTabRedDot(HomeViewPagerAdapter.getMineTabPosition(), show);
        }
    }

    @Override
    public void onStart() {
        // Arms the clipboard check, starts the badge, and requests data unless the host reports a
        // pending login. The unconditional cast needs the host activity to be HomePageActivityNew.
        super.onStart();
        // Each start checks the clipboard for an exchange code once, when the tab resumes.
        pendingRefresh = true;
        if (shortcutBadge != null)
            shortcutBadge.start();

        if (((HomePageActivityNew) mActivity).loginPending)
            return;
        initRequest();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The badge stops only when ActivityMgr says the app is not in the background, so it keeps
        // running while the whole app is backgrounded.
        if (!ActivityMgr.INST.isBackground() && shortcutBadge != null)
            shortcutBadge.stop();
    }

    @Override
    public void onResume() {
        // Runs the armed clipboard check first, then the presenter's user info refresh, tracking
        // and refresh calls.
        super.onResume();
        postPendingRefresh();
        if (mPresenter != null) mPresenter.refreshUserInfo();
        mPresenter.resumeTrack();
        mPresenter.resumeRefresh();
    }

    @OnClick(R.id.iv_scan)
    public void scanQr() {
        // Without camera permission, a non-cancelable explanation dialog appears, and only result
        // 2 asks for the permission. With permission already granted, the scanner opens directly.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            final HintDialog dialog = new HintDialog(mContext);
            dialog.setTitleVisible(true);
            dialog.setTitle("权限申请");
            dialog.setButtons("取消", "同意");
            dialog.setContentText("此功能需要使用到以下权限：\n相机权限：用于扫一扫识别二维码.");
            dialog.setRightTextColor(ResourceUtils.getColor(R.color.cl_3781FF));
            dialog.setCancelable(false);
            dialog.show();
            dialog.setOnResultListener(new HintDialog.ResultListener() {
                @Override
                public void onResult(int which) {
                    if (which != 2) // 取消
                        return;
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1596);
                }
            });
        } else {
            startActivity(new Intent(getActivity(), ScanActivity.class));
        }
    }

    public static MineTabNewFragment newInstance() {
        // Creates the fragment with no arguments bundle.
        return new MineTabNewFragment();
    }
}
