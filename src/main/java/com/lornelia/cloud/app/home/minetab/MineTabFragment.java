/*
 * Drives the account tab of a HomePageActivity: a profile header with avatar, name, VIP badge and
 * medal, balance counters, a banner image, an unread-message badge and a grid of entries that open
 * web pages, activities or dialogs. The tab builds its view once in initView, creates a
 * MineTabFragmentP and starts it, and from then on renders whatever the presenter pushes back
 * through the MineTabContract.View callbacks. It shares state with its host by casting the context
 * to HomePageActivity, reading its tab flags and writing the tab tip and red dot. That red dot
 * follows redDotMap, which holds one entry per pending source (recharge, unread messages).
 */
package com.lornelia.cloud.app.home.minetab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.about.AboutUsActivity;
import com.lornelia.cloud.app.accountinfo.AccountInfoActivity;
import com.lornelia.cloud.app.home.HomePageActivity;
import com.lornelia.cloud.app.messagenew.MessageCenterActivity;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.app.setting.SettingActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.MessageData;
import com.lornelia.cloud.bean.PrizeVisibleBusBean;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.core.tracker.UserTracker;
import com.lornelia.cloud.core.base.BaseImmersionFragment;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.Constant;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.cloud.util.ClickGuard;
import com.lornelia.cloud.util.Constants;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.dialog.CommentPrizeDialog;
import com.lornelia.cloud.wiget.dialog.FeedbackDialogBuilder;
import com.lornelia.cloud.wiget.dialog.NoticeDialog;
import com.lornelia.cloud.wiget.dialog.TipDialog;
import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.loader.IDLImageCallback;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.fennevia.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used as a tab of HomePageActivity: onAttach, initView, isCurrentTabSelected and the red-dot
 * helpers all cast the context to that activity, so hosting it anywhere else fails with a
 * ClassCastException.
 */
public class MineTabFragment extends BaseImmersionFragment implements View.OnClickListener, HomePageActivity.HomeTabCallback, MineTabContract.View {
    /**
     * Index handed to HomePageActivity.setTabTip and setTabRedDot to address this tab among the
     * host's tabs.
     */
    private static final int TAB_ID = 2;
    @BindView(R.id.minetab_userImg)
    ImageView mHeadPortrait;
    @BindView(R.id.minetab_username)
    TextView mUserNameTv;
    @BindView(R.id.mintab_user_level)
    ImageView mUserVipLevel;
    @BindView(R.id.minetab_next_growth_hint)
    TextView mNextGrowth;
    @BindView(R.id.minetab_medal)
    ImageView mMedalIcon;
    @BindView(R.id.minetab_integral_yundou_text)
    TextView mYundouTv;
    @BindView(R.id.minetab_integral_integral_text)
    TextView mIntegralTv;
    @BindView(R.id.minetab_integral_growth_text)
    TextView mGrowthTv;
    @BindView(R.id.minetab_coupon_text)
    TextView mCouponTv;
    @BindView(R.id.minetab_refreshlayout)
    TwinklingRefreshLayout mRefreshLayout;

    @BindView(R.id.minetab_welfare_task)
    LinearLayout mLlDailyCheckIn;
    /**
     * Recharge red dot inside the tab. It shows while Cache.hasClickedCharge is false and is
     * hidden again by onYundouRechargeClicked.
     */
    @BindView(R.id.minetab_recharge_reddot)
    View mRedDot;

    @BindView(R.id.minetab_img_ad)
    ImageView mImageAd;
    @BindView(R.id.minetab_msg)
    ImageView mMsg;
    @BindView(R.id.minetab_setting)
    ImageView mSetting;
    @BindView(R.id.home_bar)
    View mHomeBar;
    @BindView(R.id.minetab_share_prize_icon)
    ImageView mSharePrizeIcon;
    @BindView(R.id.mine_tab_share_prize_text)
    TextView mSharePrizeText;
    @BindView(R.id.mine_tab_space)
    Space mSpace;
    /**
     * Unread count text. showMessageCount sets it together with the width of its background frame.
     */
    @BindView(R.id.mintab_msg_num)
    TextView mTvMsgNum;
    @BindView(R.id.mintab_msg_num_bg)
    FrameLayout flytMsgNumBg;
    @BindView(R.id.minetab_share_prize)
    View mSharePrize;
    /**
     * Shown or hidden opposite to mSpace, first from Constant.MINE_COMMEND_PRIZE and later from
     * PrizeVisibleBusBean events.
     */
    @BindView(R.id.minetab_comment_prize)
    LinearLayout mPrizeView;

    /**
     * Created on first use in openUrlOrDialog and reused on every later show.
     */
    private NoticeDialog noticeDialog;
    /**
     * Built once on first click with a listener bound to this fragment. Later clicks show the same
     * instance.
     */
    private CommentPrizeDialog commentPrizeDialog;

    /**
     * First banner from the latest non-empty showBanner call. While it is null, onImageAdClicked
     * returns without acting or tracking.
     */
    private BannerInfo.BannerInfoDetial bannerDetail;
    /**
     * The first onResume only asks for the unread count. Every later resume also reloads all data,
     * unless the host has set skipMineTabRefresh.
     */
    private boolean isFirstResume = true;

    /**
     * Kept across view recreation so that initView, the ButterKnife binding and presenter creation
     * run only once per fragment instance.
     */
    private View rootView;
    /**
     * Created in initView and disposed in onDestroy. It holds the prize-visibility bus
     * subscription.
     */
    private CompositeDisposable disposable;

    /**
     * Set only through setPresenter. Methods that run before initView guard against it being null.
     */
    private MineTabContract.Presenter presenter;

    private static final String KEY_RED_DOT_MESSAGE = "redDotMessage";
    private static final String KEY_RED_DOT_RECHARGE = "redDotRecharge";
    // pending red dot sources; the tab shows a red dot while any is present
    private Map<String, String> redDotMap = new HashMap<>();

    /**
     * Attaches an empty arguments bundle. The fragment reads no arguments.
     */
    public static MineTabFragment newInstance() {
        Bundle args = new Bundle();
        MineTabFragment fragment = new MineTabFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Registers this fragment as the host's tab callback, so the host can notify it while it is
     * attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((HomePageActivity) context).homeTabCallback = this;
    }

    /**
     * On later calls the cached root is detached from its previous parent before being returned,
     * because a view with a parent cannot be added to a new container. Adding it again would throw
     * IllegalStateException.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_minetab, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView() {
        // When this tab is already selected, the coupon tip is shown and refreshRedDot clears the
        // tab red dot, since a selected tab never shows one.
        if (isCurrentTabSelected()) {
            setCouponState(View.VISIBLE, R.mipmap.dl_coupon_imgtip);
            refreshRedDot();
        } else {
            // -1 passes no icon, because the tip is hidden anyway.
            setCouponState(View.GONE, -1);

        }
        ImmersionBar.setTitleBar((Activity) getContext(), mHomeBar);
        // presenter.start on the next line needs presenter to be non-null. In this class only
        // setPresenter assigns it, so the MineTabFragmentP constructor must call setPresenter
        // before start runs.
        new MineTabFragmentP(this);
        presenter.start();

        mLlDailyCheckIn.setOnClickListener(this);

        // Visitors get placeholder text and the default avatar, and the badge is hidden. Other
        // users are drawn right away from the cached UserInfo, before the presenter returns fresh
        // data.
        if ("visitor".equals(UserPrefs.getUserType())) {
            mUserVipLevel.setVisibility(View.GONE);
            mNextGrowth.setText(R.string.minetab_click_login_hint);
            mUserNameTv.setText(getString(R.string.minetab_click_login));
            mHeadPortrait.setImageResource(R.mipmap.visitor_img);
        } else {
            mUserVipLevel.setVisibility(View.VISIBLE);
            showUserInfo(Cache.getUserInfo());
        }
        // The recharge red dot and its SpUtils flag stay on until the yundou recharge entry is
        // clicked. The map entry makes the tab-level dot count this source as well.
        if (!Cache.hasClickedCharge()) {
            mRedDot.setVisibility(View.VISIBLE);
            SpUtils.put(getContext(), "key_minetab_show_recharge_reddot", "yes");
            if (!redDotMap.containsKey(KEY_RED_DOT_RECHARGE)) {
                redDotMap.put(KEY_RED_DOT_RECHARGE, "recharge");
                refreshRedDot();
            }
        }

        ProgressLayout headerView = new ProgressLayout(getContext());
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOverScrollBottomShow(false);
        mRefreshLayout.setEnableLoadmore(false);
        // A pull that ClickGuard rejects stops the spinner at once. Otherwise the presenter's
        // show* callbacks end it through hideRefresh.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                if (!ClickGuard.isFastClick()) {
                    presenter.getAllData();
                } else {
                    hideRefresh();
                }
            }
        });

        // Initial visibility comes from a compile-time flag. subscribePrizeVisibility can change
        // it later.
        mPrizeView.setVisibility(Constant.MINE_COMMEND_PRIZE ? View.VISIBLE:View.GONE);
        mSpace.setVisibility(Constant.MINE_COMMEND_PRIZE ? View.GONE : View.VISIBLE);
        disposable = new CompositeDisposable();
        subscribePrizeVisibility();
    }

    /**
     * Returns false when detached, so refreshRedDot and initView then treat the tab as unselected.
     */
    private boolean isCurrentTabSelected() {
        if (getContext() == null) return false;
        return ((HomePageActivity) getContext()).mineTabSelected;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.getNoReadMsg();
        if (!isFirstResume && getContext() != null) {
            if (!((HomePageActivity) getContext()).skipMineTabRefresh) {
                refreshPresenter();
            }
        }
        if (isFirstResume) {
            isFirstResume = false;
        }
    }

    /**
     * Public so that code outside this class can force a reload. It does nothing before initView
     * has created the presenter.
     */
    public void refreshPresenter() {
        if (presenter != null) {
            presenter.getAllData();
        }
    }

    /**
     * Checks only for a fast click and a missing context, not the network, unlike the entries that
     * go through shouldBlockAction.
     */
    @OnClick(R.id.minetab_coupon)
    public void couponClicked() {
        if (ClickGuard.isFastClick() || getContext() == null) return;
        MobclickAgent.onEvent(getContext(), "WD_KQ");
        WebViewActivity.launch(getContext(), getString(R.string.minetab_coupon), Constants.URL_COUPON);
        trackMineEvent("8");
    }

    /**
     * Sends the tab_mine_event analytics event. The position string identifies which entry was
     * tapped, for example "8" for coupons and "1" for the profile header.
     */
    private void trackMineEvent(String position) {
        Map<String, Object> param = new HashMap<>(1);
        param.put("mine_event_position", position);
        AnalysysAgent.track(AppInfo.getContext(), "tab_mine_event", param);
    }

    /**
     * No fast-click or network check here. A visitor goes to quick login and the host activity is
     * finished, so the home screen is not kept behind it.
     */
    @OnClick({R.id.minetab_userImg, R.id.minetab_username, R.id.mintab_user_level})
    public void userClicked() {
        if (getContext() == null) return;
        if ("visitor".equals(UserPrefs.getUserType())) {
            QuickLoginActivity.start(getContext(), 1);
            ((HomePageActivity) getContext()).finish();
        } else {
            Intent intent = new Intent(getContext(), AccountInfoActivity.class);
            startActivity(intent);
        }
        trackMineEvent("1");
    }


    /**
     * The CE analytics event is sent before the visitor check, so a visitor's tap is counted even
     * though it only leads to quick login.
     */
    @OnClick(R.id.minetab_integral_yundou_section)
    public void onYundouRechargeClicked() {
        if (shouldBlockAction()) return;
        Map<String, Object> param = new HashMap<>(1);
        param.put("CE_event_position", "3");
        AnalysysAgent.track(AppInfo.getContext(), "tab_CE_button", param);

        if ("visitor".equals(UserPrefs.getUserType())) {
            QuickLoginActivity.start(getContext(), 1);
            return;
        }

        // Clearing the dot, writing "no" to SpUtils and the per-day charge marker all happen
        // before the page opens, so the dot stays off on later visits.
        mRedDot.setVisibility(View.GONE);
        SpUtils.put(getContext(), "key_minetab_show_recharge_reddot", "no");
        if (redDotMap.containsKey(KEY_RED_DOT_RECHARGE)) {
            redDotMap.remove(KEY_RED_DOT_RECHARGE);
            refreshRedDot();
        }
        MobclickAgent.onEvent(getContext(), "WD_01");
        Cache.putString("key_clicked_charge_per_day", "1");
        openUrlOrDialog(getString(R.string.minetab_yundou_recharge), Constants.URL_YUNDOU);

    }

    /**
     * The recharge mode picks the target: "1" opens the web page, "2" shows the notice dialog, and
     * any other value does nothing.
     */
    private void openUrlOrDialog(String title, String url) {
        if (getContext() == null) return;
        if ("1".equals(App.getRechargeMode())) {
            WebViewActivity.launch(getContext(), title, url);
        } else if ("2".equals(App.getRechargeMode())) {
            if (noticeDialog == null) {
                noticeDialog = new NoticeDialog(getContext());
            }
            noticeDialog.show();
        }
    }

    @OnClick(R.id.minetab_offical_mall)
    public void onOfficalMallClicked() {
        if (shouldBlockAction()) return;

        MobclickAgent.onEvent(getContext(), "SC_01");
        WebViewActivity.launch(getContext(), getString(R.string.minetab_offical_mall), Constants.URL_OFFICIAL_MALL);
        trackMineEvent("10");
    }

    /**
     * action is "1" when the dialog is confirmed and "0" when it is cancelled.
     */
    private void trackCommentPrizeAction(String action) {
        Map<String, Object> param = new HashMap<>(1);
        param.put("tab_mine_comment_with_award_action", action);
        AnalysysAgent.track(AppInfo.getContext(), "tab_mine_comment_with_award", param);
    }

    /**
     * Has no shouldBlockAction guard: the dialog opens offline and during fast clicks. Only the
     * cancel path passes the guard, inside openHelpCenter.
     */
    @OnClick(R.id.minetab_comment_prize)
    public void onCommentPrizeClicked() {
        trackMineEvent("12");
        if (commentPrizeDialog == null) {
            commentPrizeDialog = new CommentPrizeDialog(getActivity());
            commentPrizeDialog.setListener(new CommentPrizeDialog.Listener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    // Passes whether the fragment is still attached at the moment of confirmation,
                    // since the dialog can outlive the fragment's attached state.
                    presenter.commend(isAdded());
                    dialog.dismiss();
                    trackCommentPrizeAction("1");
                }

                @Override
                public void onCancel(Dialog dialog) {
                    // If shouldBlockAction rejects the call (fast click, offline), no help center
                    // opens, but the dialog is still dismissed and the cancel is still tracked.
                    openHelpCenter();
                    dialog.dismiss();
                    trackCommentPrizeAction("0");
                }
            });
        }
        commentPrizeDialog.show();
    }

    private void openHelpCenter() {
        if (shouldBlockAction()) return;
        Intent intent = new Intent(getContext(), HelpCenterTypeActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * Same pattern as the other web entries: the guard first, then visitors are sent to quick
     * login, and only then the page opens and the tap is tracked.
     */
    @OnClick(R.id.minetab_reddem_code)
    public void reddemCodeClicked() {
        if (shouldBlockAction()) return;
        if ("visitor".equals(UserPrefs.getUserType())) {
            QuickLoginActivity.start(getContext(), 1);
            return;
        }
        openWebPage(getString(R.string.minetab_redeem_code), Constants.URL_REDEEM_CODE);
        trackMineEvent("11");
    }

    /**
     * Silently does nothing when the fragment has no context.
     */
    private void openWebPage(String title, String url) {
        if (getContext() == null) return;
        WebViewActivity.launch(getContext(), title, url);
    }


    @OnClick(R.id.minetab_share_prize)
    public void sharePrizeClicked() {
        if (shouldBlockAction()) return;
        if ("visitor".equals(UserPrefs.getUserType())) {
            QuickLoginActivity.start(getContext(), 1);
            return;
        }
        openWebPage(getString(R.string.minetab_share_prize), Constants.URL_SHARE_PRIZE);
        trackMineEvent("13");
    }

    /**
     * The customer-service event is tracked even when openHelpCenter is blocked and nothing opens.
     */
    @OnClick(R.id.minetab_onlin_custom_service)
    public void onlinCustomServiceClicked() {
        openHelpCenter();
        Map<String, Object> param = new HashMap<>(1);
        param.put("customer_service_event_position", "2");
        AnalysysAgent.track(AppInfo.getContext(), "tab_customer_service", param);
    }

    @OnClick(R.id.minetab_feedback)
    public void feedbackClicked() {
        if (shouldBlockAction()) return;
        showFeedbackDialog();
        trackMineEvent("16");
    }

    /**
     * The presenter uploads whatever the dialog submits. The confirmation toast comes from the
     * dialog's own onSubmitted callback, not from the upload result in this class.
     */
    private void showFeedbackDialog() {
        if (getContext() == null) return;
        FeedbackDialogBuilder.with(getContext())
                .setSize(620, 719)
                .setTitle(getString(R.string.minetab_leave_suggestion), true)
                .setType(1)
                .setSubmitBackground(getContext().getResources().getDrawable(R.drawable.shape_feedback_submit_btn_unselected))
                .setCancelable(true)
                .setListener(new FeedbackDialogBuilder.Listener() {
                    @Override
                    public void onSubmit(int times, String question) {
                        presenter.uploadFeedback(getContext(), times, question);
                    }

                    @Override
                    public void onSubmitted() {
                        ToastUtil.getInstance().show(getString(R.string.minetab_finished_commit));
                    }
                })
                .show();
    }

    @OnClick(R.id.minetab_teenager_mode)
    public void teenagerModeClicked() {
        if (shouldBlockAction()) return;
        WebViewActivity.launch(getContext(), getString(R.string.minetab_teenage_mode), Constants.URL_TEENAGER_MODE);
        trackMineEvent("18");
    }

    @OnClick(R.id.minetab_about_us)
    public void aboutUsClicked() {
        if (shouldBlockAction()) return;
        AboutUsActivity.start(getContext());
        trackMineEvent("17");
    }

    /**
     * Tracked before the visitor check. Only logged-in users reach SettingActivity.
     */
    @OnClick(R.id.minetab_setting)
    public void settingClicked() {
        if (ClickGuard.isFastClick() || getContext() == null) return;
        trackMineEvent("3");
        if ("visitor".equals(UserPrefs.getUserType())) {
            QuickLoginActivity.start(getContext(), 1);
            return;
        }
        getContext().startActivity(new Intent(getContext(), SettingActivity.class));
    }

    /**
     * This entry and the two after it track the tap before the visitor check, so visitors are
     * counted too. integralRecordClicked tracks only after a successful check.
     */
    @OnClick(R.id.minetab_integral_yundou)
    public void yundouClicked() {
        if (shouldBlockAction()) return;
        trackMineEvent("5");
        if ("visitor".equals(UserPrefs.getUserType())) {
            QuickLoginActivity.start(getContext(), 1);
            return;
        }
        openWebPage(getString(R.string.minetab_integral_yundou), Constants.URL_YUNDOU);
    }

    @OnClick(R.id.minetab_integral_integral)
    public void integralClicked() {
        if (shouldBlockAction()) return;
        trackMineEvent("6");
        if ("visitor".equals(UserPrefs.getUserType())) {
            QuickLoginActivity.start(getContext(), 1);
            return;
        }
        openWebPage(getString(R.string.minetab_integral_integral), Constants.URL_INTEGRAL);
    }

    @OnClick(R.id.minetab_integral_growth)
    public void growthClicked() {
        if (shouldBlockAction()) return;
        trackMineEvent("7");
        if ("visitor".equals(UserPrefs.getUserType())) {
            QuickLoginActivity.start(getContext(), 1);
            return;
        }
        openWebPage(getString(R.string.minetab_integral_growth), Constants.URL_GROWTH);
    }

    @OnClick(R.id.minetab_integral_record)
    public void integralRecordClicked() {
        if (shouldBlockAction()) return;
        if ("visitor".equals(UserPrefs.getUserType())) {
            QuickLoginActivity.start(getContext(), 1);
            return;
        }
        openWebPage(getString(R.string.minetab_integral_recorde), Constants.URL_INTEGRAL_RECORD);
        trackMineEvent("9");
    }

    @OnClick(R.id.minetab_msg)
    public void onMsgClicked() {
        if (shouldBlockAction()) return;
        trackMineEvent("2");
        if ("visitor".equals(UserPrefs.getUserType())) {
            QuickLoginActivity.start(getContext(), 1);
            return;
        }
        if (UserPrefs.getUserType().equals("visitor")) {
            QuickLoginActivity.start(getContext(), 1);
            return;
        }
        // Reached only by non-visitors, both visitor checks having passed.
        Intent intent = new Intent(getContext(), MessageCenterActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the same growth URL as growthClicked, but under the membership title and with an extra
     * privileges event.
     */
    @OnClick(R.id.minetab_membership_section)
    public void onMembershipClicked() {
        if (shouldBlockAction()) return;
        trackMineEvent("4");
        if ("visitor".equals(UserPrefs.getUserType())) {
            QuickLoginActivity.start(getContext(), 1);
            return;
        }
        openWebPage(getString(R.string.minetab_membership), Constants.URL_GROWTH);
        AnalysysAgent.track(AppInfo.getContext(), "tab_mine_view_member_privileges");
    }

    /**
     * Checks are made in this order: detached, fast click, no context, no network. Only the
     * offline case tells the user why with a toast. Every other case returns true silently.
     */
    private boolean shouldBlockAction() {
        if (!isAdded()) {
            return true;
        } else if (ClickGuard.isFastClick()) {
            return true;
        } else if (getContext() == null) {
            return true;
        } else if (!NetworkUtil.isNetworkAvailable(getContext())) {
            showToast(getString(R.string.no_net));
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(MineTabContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows the text through the base class and also through ToastUtil.
     */
    @Override
    public void showToast(String text) {
        super.showToast(text);
        ToastUtil.getInstance().show(text);
    }

    /**
     * The presenter is torn down before the base class, and the bus subscription is disposed last.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
        disposable.dispose();
    }

    /**
     * true asks the presenter for a fresh unread count, which comes back through showMessageCount.
     * false drops the message source from redDotMap and refreshes the tab dot if it was present.
     */
    @Override
    public void setMessageRedDot(boolean haveRead) {
        if (haveRead) {
            if (presenter != null) {
                presenter.getNoReadMsg();
            }
        } else {
            if (redDotMap.containsKey(KEY_RED_DOT_MESSAGE)) {
                redDotMap.remove(KEY_RED_DOT_MESSAGE);
                refreshRedDot();
            }
        }
    }

    /**
     * Forwards to the host only while attached.
     */
    private void setCouponState(int couponStatus, int iconTipResId) {
        if (getContext() != null) {
            ((HomePageActivity) getContext()).setTabTip(TAB_ID, couponStatus, iconTipResId);
        }
    }

    /**
     * A selected tab always has its dot cleared. Otherwise the dot follows redDotMap: with both
     * recharge and message entries (size 2) it shows, and once both are removed (size 0) it
     * clears.
     */
    public void refreshRedDot() {
        if (getContext() == null) return;
        if (isCurrentTabSelected()) {
            ((HomePageActivity) getContext()).setTabRedDot(TAB_ID, false);
            return;
        }
        if (redDotMap.size() > 0) {
            ((HomePageActivity) getContext()).setTabRedDot(TAB_ID, true);
        } else {
            ((HomePageActivity) getContext()).setTabRedDot(TAB_ID, false);
        }
    }

    /**
     * Also ends any running pull-to-refresh, like the other presenter callbacks. The flag toggles
     * the share-prize icon and its text together.
     */
    @Override
    public void showSharePrize(boolean showRedDot) {
        hideRefresh();
        if (showRedDot) {
            mSharePrizeIcon.setVisibility(View.VISIBLE);
            mSharePrizeText.setVisibility(View.VISIBLE);
        } else {
            mSharePrizeText.setVisibility(View.GONE);
            mSharePrizeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * hideRefresh runs before the null checks, so the spinner stops even when there is nothing to
     * draw.
     */
    @Override
    public void showUserInfo(UserInfo info) {
        hideRefresh();
        if (info == null || mHeadPortrait == null || mHeadPortrait.getContext() == null) {
            return;
        }

        // The avatar loads asynchronously at the view's current measured size. A failed load falls
        // back to the visitor image.
        DLImageLoader.getInstance().loadAsBitmap(mHeadPortrait.getContext(), info.getAvatar()
                , mHeadPortrait.getMeasuredWidth(), mHeadPortrait.getMeasuredHeight(), new IDLImageCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        mHeadPortrait.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        mHeadPortrait.setImageResource(R.mipmap.visitor_img);
                    }
                });

        // An empty or null nickname falls back to the uname.
        if (info.getNickname() != null && !info.getNickname().equals("")) {
            mUserNameTv.setText(info.getNickname());
        } else {
            mUserNameTv.setText(info.getUname());
        }
        // for analysys track
        AnalysysAgent.alias(AppInfo.getContext(), "" + info.getUname(), "");
        // The "" + prefix turns a null uname into the text "null" instead of passing null.
        UserTracker.setUserName("" + info.getUname());
        // The partner id and app key are registered as super properties, then flushed so they take
        // effect right away.
        Map<String, Object> superProperties = new HashMap<>(2);
        superProperties.put("partner_code", PartnerManager.getPartnerId());
        superProperties.put("appkey", PartnerManager.getAppKey());
        AnalysysAgent.registerSuperProperties(AppInfo.getContext(), superProperties);
        AnalysysAgent.flush(AppInfo.getContext());

        // The numeric profile fields must be empty or integer text: empty becomes 0, and text that
        // is not an integer makes Integer.parseInt throw NumberFormatException. Example: grade "3"
        // gives membershipLevel "VIP3", and an empty grade gives "VIP".
        Map<String, Object> staticsProperties = new HashMap<>(7);
        staticsProperties.put("isMember", (info.getPreSell() == 1));
        staticsProperties.put("membershipLevel", "VIP" + (TextUtils.isEmpty(info.getVipGrade()) ? "" : info.getVipGrade()));
        staticsProperties.put("cloudBean", TextUtils.isEmpty(info.getExt()) ? 0 : Integer.parseInt(info.getExt()));
        staticsProperties.put("integral", TextUtils.isEmpty(info.getPoints()) ? 0 : Integer.parseInt(info.getPoints()));
        staticsProperties.put("newGrowthValue", TextUtils.isEmpty(info.getGrowUpValue()) ? 0 : Integer.parseInt(info.getGrowUpValue()));
        staticsProperties.put("phoneNumber", TextUtils.isEmpty(info.getPhone()) ? "" : info.getPhone());
        staticsProperties.put("uname", TextUtils.isEmpty(info.getUname()) ? "" : info.getUname());
        staticsProperties.put("partner_code", PartnerManager.getPartnerId());
        staticsProperties.put("appkey", PartnerManager.getAppKey());
        staticsProperties.put("nickname", TextUtils.isEmpty(info.getNickname()) ? "" : info.getNickname());
        AnalysysAgent.profileSet(AppInfo.getContext(), staticsProperties);
        AnalysysAgent.flush(AppInfo.getContext());

        // Trimmed here so that the comparisons below and setVipLevelIcon see the same value. A
        // null grade stays null.
        String viplevel = info.getVipGrade() == null ? null : info.getVipGrade().trim();
        // For members, grade 8 shows the max-level text; any other grade formats the next-level
        // hint with getNeedExt5. If NeedExt5 is null, the previous text stays. Non-members get the
        // not-activated text.
        if (info.getPreSell() == 1) {
            if (info.getNeedExt5() != null) {
                if (!TextUtils.isEmpty(viplevel) && 8 == Integer.valueOf(viplevel)) {
                    mNextGrowth.setText(getString(R.string.minetab_max_level));
                } else {
                    mNextGrowth.setText(String.format(getString(R.string.minetab_next_level), info.getNeedExt5()));
                }
            }
        } else {
            mNextGrowth.setText(getString(R.string.minetab_not_inactive));
        }
        // The medal shows only for members with grade above 0. Grade "0" hides it, even though
        // setVipLevelIcon still shows the level-0 badge.
        if (info.getPreSell() == 1 && !TextUtils.isEmpty(viplevel) && Integer.valueOf(viplevel) > 0) {
            mMedalIcon.setVisibility(View.VISIBLE);
        } else {
            mMedalIcon.setVisibility(View.GONE);
        }
        setVipLevelIcon(viplevel);

        // Counter values are shown as the raw strings from UserInfo.
        mYundouTv.setText(info.getExt());
        mIntegralTv.setText(info.getPoints());
        mGrowthTv.setText(info.getGrowUpValue());
        mCouponTv.setText(info.getCoupon_nums());
    }

    /**
     * Casts getActivity, so it must be called while the fragment is attached to a
     * HomePageActivity.
     */
    @Override
    public void showHomeMessage(String message) {
        ((HomePageActivity) getActivity()).showMessage(message);
    }

    /**
     * Grades 0 to 8 pick the level badge, and grades 1 to 8 also pick the medal image, whose
     * visibility the caller sets. Any other number hides the badge. A null or blank viplevel also
     * hides the badge; otherwise it must parse as an integer.
     */
    private void setVipLevelIcon(String viplevel) {
        if (null != viplevel) {
            viplevel = viplevel.trim();
        }
        if (TextUtils.isEmpty(viplevel)) {
            mUserVipLevel.setVisibility(View.GONE);
            return;
        }
        int maxLevel = Integer.valueOf(viplevel);
        mUserVipLevel.setVisibility(View.VISIBLE);
        switch (maxLevel) {
            case 0:
                mUserVipLevel.setBackgroundResource(R.mipmap.minetab_user_level0);
                break;
            case 1:
                mUserVipLevel.setBackgroundResource(R.mipmap.minetab_user_level1);
                mMedalIcon.setBackgroundResource(R.mipmap.minetab_medal1);
                break;
            case 2:
                mUserVipLevel.setBackgroundResource(R.mipmap.minetab_user_level2);
                mMedalIcon.setBackgroundResource(R.mipmap.minetab_medal2);
                break;
            case 3:
                mUserVipLevel.setBackgroundResource(R.mipmap.minetab_user_level3);
                mMedalIcon.setBackgroundResource(R.mipmap.minetab_medal3);
                break;
            case 4:
                mUserVipLevel.setBackgroundResource(R.mipmap.minetab_user_level4);
                mMedalIcon.setBackgroundResource(R.mipmap.minetab_medal4);
                break;
            case 5:
                mUserVipLevel.setBackgroundResource(R.mipmap.minetab_user_level5);
                mMedalIcon.setBackgroundResource(R.mipmap.minetab_medal5);
                break;
            case 6:
                mUserVipLevel.setBackgroundResource(R.mipmap.minetab_user_level6);
                mMedalIcon.setBackgroundResource(R.mipmap.minetab_medal6);
                break;
            case 7:
                mUserVipLevel.setBackgroundResource(R.mipmap.minetab_user_level7);
                mMedalIcon.setBackgroundResource(R.mipmap.minetab_medal7);
                break;
            case 8:
                mUserVipLevel.setBackgroundResource(R.mipmap.minetab_user_level8);
                mMedalIcon.setBackgroundResource(R.mipmap.minetab_medal8);
                break;
            default:
                mUserVipLevel.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Does nothing while the fragment has no context.
     */
    @Override
    public void showTipDialog(String text) {
        if (getContext() != null) {
            TipDialog.show(getContext(), text);
        }
    }

    /**
     * Only the first banner is used. A null or empty list keeps the previous bannerDetail and
     * image.
     */
    @Override
    public void showBanner(List<BannerInfo.BannerInfoDetial> banners) {
        hideRefresh();
        if (banners == null || banners.size() < 1) return;
        bannerDetail = banners.get(0);
        DLImageLoader.getInstance().displayImage(mImageAd, bannerDetail.getAd_image());
    }

    /**
     * The null check covers calls made before ButterKnife has bound the view.
     */
    @Override
    public void hideRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefreshing();
        }
    }

    /**
     * The total is activity plus notice counts. A null or zero total hides the badge and removes
     * the message source from redDotMap.
     */
    @Override
    public void showMessageCount(MessageData.NotRead notRead) {
        if (notRead == null || (notRead.getActivity_count() + notRead.getNotice_count()) <= 0) {
            flytMsgNumBg.setVisibility(View.GONE);
            setMessageRedDot(false);
            return;
        }

        int nums = notRead.getActivity_count() + notRead.getNotice_count();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flytMsgNumBg.getLayoutParams();
        // Counts of 1 to 9 get the px22 width and larger ones px27. For example, 3 + 4 = 7 gives
        // px22 and 8 + 5 = 13 gives px27. The number itself is shown uncapped.
        if (nums <= 9) {
            params.width = getContext().getResources().getDimensionPixelOffset(R.dimen.px22);
        } else {
            params.width = getContext().getResources().getDimensionPixelOffset(R.dimen.px27);
        }
        flytMsgNumBg.setLayoutParams(params);
        mTvMsgNum.setText("" + nums);
        flytMsgNumBg.setVisibility(View.VISIBLE);

        // Added only once, so repeated counts do not call refreshRedDot again.
        if (!redDotMap.containsKey(KEY_RED_DOT_MESSAGE)) {
            redDotMap.put(KEY_RED_DOT_MESSAGE, "message");
            refreshRedDot();
        }
    }

    /**
     * Click type "1" opens the banner URL and "4" shows its bulletin in the host; each records its
     * own ad-click code. Any other type only sends the tab_mine_ad event, which every tap on a
     * loaded banner sends.
     */
    @OnClick(R.id.minetab_img_ad)
    public void onImageAdClicked() {
        if (bannerDetail == null) return;
        if ("1".equals(bannerDetail.getClick_type()) && getContext() != null) {
            WebViewActivity.launch(getContext(), bannerDetail.getTitle(), bannerDetail.getClick_url());
            EventTracker.trackAdClick("1", "11", bannerDetail.getTitle());
        } else if ("4".equals(bannerDetail.getClick_type()) && getContext() != null) {
            ((HomePageActivity) getContext()).showBulletin(bannerDetail.getBulletin());
            EventTracker.trackAdClick("2", "11", bannerDetail.getTitle());
        }

        Map<String, Object> param = new HashMap<>(1);
        param.put("banner_title", TextUtils.isEmpty(bannerDetail.getTitle()) ? "" : bannerDetail.getTitle());
        AnalysysAgent.track(AppInfo.getContext(), "tab_mine_ad", param);
    }

    /**
     * White status bar with dark icons, drawn behind content because fitsSystemWindows is off. The
     * title bar offset comes from ImmersionBar.setTitleBar in initView.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .statusBarDarkFont(true,0.2f)
                .statusBarColor(R.color.white)
                .init();
    }

    /**
     * Only mLlDailyCheckIn is registered with this listener. The equality check keeps any other
     * view from triggering the check-in.
     */
    @Override
    public void onClick(View view) {
        if (shouldBlockAction()) return;

        if (view.equals(mLlDailyCheckIn)) {
            openDailyCheckIn(view);
            trackMineEvent("14");
        }
    }

    /**
     * As in userClicked, a visitor is sent to quick login and the host activity, taken from the
     * view's context, is finished.
     */
    private void openDailyCheckIn(View view) {
        if ("visitor".equals(UserPrefs.getUserType())) {
            QuickLoginActivity.start(getContext(), 1);
            ((HomePageActivity) view.getContext()).finish();
        } else {
            WebViewActivity.launch(view.getContext(), view.getContext().getString(R.string.minetab_welfare_task), Constants.URL_WELFARE_TASK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each bus event overrides the compile-time default set in initView and keeps mPrizeView and
     * mSpace opposite each other. The subscription lives until onDestroy disposes it.
     */
    private void subscribePrizeVisibility() {
        disposable.add(RxEventBus.getInstance().toObservable(PrizeVisibleBusBean.class).subscribe(new Consumer<PrizeVisibleBusBean>() {
            @Override
            public void accept(PrizeVisibleBusBean bean) throws Exception {
                mPrizeView.setVisibility(bean.isVisible() ? View.VISIBLE : View.GONE);
                mSpace.setVisibility(bean.isVisible() ? View.GONE : View.VISIBLE);
            }
        }));
    }
}
