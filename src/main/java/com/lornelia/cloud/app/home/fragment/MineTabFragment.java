/*
 * Renders the "Mine" tab of the home screen: the user's profile header, counters, VIP grade,
 * wealth and anchor level badges, a banner and a list of feature modules, plus click handlers that
 * open the related screens. Cached user info, banner and profile data are drawn first in
 * initViewAndData. The presenter then fetches fresh data on onStart, onResume, pull-to-refresh and
 * some bus events, and calls back into the show* methods of MineContract.View. Module clicks go
 * through a click record that is shared with the adapter and persisted in AppCache. Most entry
 * points to other screens pass through runAfterCheck, which applies the login guards and reports a
 * tracking event.
 */
package com.lornelia.cloud.app.home.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.analysys.AnalysysAgent;
import com.dalong.matisse.Matisse;
import com.dalong.matisse.MimeType;
import com.dalong.matisse.internal.model.Image;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.about.activity.FeedbackActivity;
import com.lornelia.cloud.app.accountinfo.AccountInfoActivity;
import com.lornelia.cloud.app.accountinfo.modifysign.ModifySignActivity;
import com.lornelia.cloud.app.expandmall.ExpandMallActivity;
import com.lornelia.cloud.app.home.HomeViewPagerAdapter;
import com.lornelia.cloud.app.home.activity.WalletActivity;
import com.lornelia.cloud.app.home.mine.MineContract;
import com.lornelia.cloud.app.home.mine2.MineModuleAdapter;
import com.lornelia.cloud.app.home.presenter2.MinePresenter;
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.app.messagenew.MessageCenterActivity;
import com.lornelia.cloud.app.setting.SettingActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.DailyCheckBean;
import com.lornelia.cloud.bean.MineFeatureBean;
import com.lornelia.cloud.bean.MineInfoBean;
import com.lornelia.cloud.bean.MineModuleBean;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.components.badge2.MessageNotifier;
import com.lornelia.cloud.core.base.RootFragment;
import com.lornelia.cloud.event.CommentButtonEvent;
import com.lornelia.cloud.event.ServiceOrderModel;
import com.lornelia.cloud.event.UnreadCountEvent;
import com.lornelia.cloud.event.UserEvent;
import com.lornelia.cloud.support.AppHelper;
import com.lornelia.cloud.mvp.support.callback.CallbackAction;
import com.lornelia.cloud.core.support.monitor.ActivityMonitor;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.BannerClickHandler;
import com.lornelia.cloud.util.CacheStore;
import com.lornelia.cloud.util.DialogUtils;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.IntentUtils;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.cloud.util.LoginGuard;
import com.lornelia.cloud.util.SafeParseUtils;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.UpdateChecker;
import com.lornelia.cloud.util.ViewUtils;
import com.lornelia.cloud.util.misc.MineTracker;
import com.lornelia.cloud.wiget.dialog.CommentDialog;
import com.lornelia.cloud.wiget.dialog.DailyCheckDialog;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout;
import com.lornelia.cloud.wiget.view.flexiblelayout.FlexibleLayout;
import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.lornelia.dlbaselib.util.PermissionUtils;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.model.UserInfoModel;
import com.lanvivia.voicemodel.model.UserLevelModel;
import com.lanvivia.voicemodel.ui.activity.FollowFriendActivity;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.dialog.WealthLevelDialog;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * View side of the MVP pair; every show* method is a presenter callback that writes straight into
 * the bound views or into fields read later by click handlers.
 */
public class MineTabFragment extends RootFragment<MinePresenter> implements MineContract.View {

    /*
     * 界面数据
     */
    /** 账号中心我的资料各会员图标列表 */
    private final int[] vipGradeIcons = new int[]{
            R.mipmap.ic_member_level0,
            R.mipmap.icon_member_1_s, R.mipmap.icon_member_2_s,
            R.mipmap.icon_member_3_s, R.mipmap.icon_member_4_s,
            R.mipmap.icon_member_5_s, R.mipmap.icon_member_6_s,
            R.mipmap.icon_member_7_s, R.mipmap.icon_member_8_s};

    /** 活动广告 */
    private BannerInfo.BannerInfoDetial bannerInfo;

    /** 个性签名 */
    private String gameSignature;

    /**
     * Last level data from showUserLevel; onLevel does nothing while it is null, and
     * updateLevelBadges draws the level badges from it.
     */
    private UserLevelModel userLevel;
    /**
     * Kept so onLevel can tell whether a level dialog is already on screen and not stack a second
     * one.
     */
    private WealthLevelDialog levelDialog;
    /**
     * Avatar URL shown in the level dialog; written by both showMineInfo and bindUserInfo, so
     * whichever ran last wins.
     */
    private String avatarUrl;
    /**
     * Feature numbers the user has tapped; the same Set instance is handed to the adapter and
     * saved back to AppCache after each tap.
     */
    private Set<String> clickedFeatNums;
    /**
     * Created in initAdapter, so initEvent, which registers its click listener, must run after it.
     */
    private MineModuleAdapter moduleAdapter;

    /*
     *  外部通信
     */
    private boolean needRefresh = false;

    /*
     *  自定义控件
     */
    /** 消息红点角标 */
    private MessageNotifier messageBadge;

    /*
     *  ButterKnife绑定
     */
    @BindView(R.id.refresh_layout) FlexibleLayout mRefreshLayout;
    /**
     * Its scroll position decides whether a pull may start a refresh (see initRefreshLayout).
     */
    @BindView(R.id.sv_content) NestedScrollView mSvContent;
    /**
     * Shows the user's tab background and also acts as the stretchable header of the refresh
     * layout.
     */
    @BindView(R.id.iv_background) ImageView mIvBackground;
    @BindView(R.id.iv_advertising) ImageView mIvAdvertising;
    @BindView(R.id.rfl_ad) RoundAngleFrameLayout mRflAd;
    @BindView(R.id.iv_avatar) ImageView mIvAvatar;
    @BindView(R.id.svg_wear) FixSvgaImageView mSvgWear;
    @BindView(R.id.ll_rich) LinearLayout llRich;
    @BindView(R.id.ll_anchor) LinearLayout llAnchor;
    @BindView(R.id.iv_contract) ImageView ivContract;
    @BindView(R.id.iv_name_plate) ImageView mIvNamePlate;
    @BindView(R.id.tv_nickname) TextView mTvNickname;
    @BindView(R.id.tv_signature) TextView mTvSignature;
    @BindView(R.id.iv_vip_grade) ImageView mIvVipGrade;
    @BindView(R.id.tv_cloud_bean_num) TextView mTvCloudBeanNum;
    @BindView(R.id.tv_integral_num) TextView mTvIntegralNum;
    @BindView(R.id.tv_coupon_num) TextView mTvCouponNum;
    @BindView(R.id.tv_msg_num) TextView mTvMsgNum;
    @BindView(R.id.tv_attention_num) TextView mTvAttentionNum;
    @BindView(R.id.tv_fans_num) TextView mTvFansNum;
    @BindView(R.id.tv_crystal_num) TextView mTvCrystalNum;

    /*-----------------------------------------------------------------生命周期分割线-----------------------------------------------------------------*/

    @Override
    protected boolean shouldRefreshOnCreate() {
        // Tells the base fragment to refresh as soon as the fragment is created.
        return true;
    }

    @Override
    protected void initAdapter() {
        // Loads the persisted click record before the adapter is built, so modules already tapped
        // render that way from the start.
        clickedFeatNums = AppCache.getMineClickOptions();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The list sits inside the NestedScrollView, so its own nested scrolling is turned off and
        // the outer view does all the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        // Starts empty; data arrives later through showModules.
        moduleAdapter = new MineModuleAdapter(null, clickedFeatNums);
        moduleAdapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void initEvent() {
        // Unread counts from the bus drive both the in-page badge and the app icon badge.
        mPresenter.subscribeEvent(UnreadCountEvent.class, event -> updateMsgBadge(event.getUnreadCount()));
        moduleAdapter.setItemClickListener(new MineModuleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int module, int item) {
                // Skips the tap when the module or its feature list is missing, for example after
                // the list was cleared.
                if (moduleAdapter.getItem(module) == null || moduleAdapter.getItem(module).getFeat_list() == null) {
                    return;
                }
                MineFeatureBean bean = moduleAdapter.getItem(module).getFeat_list().get(item);

                // 更新点击记录
                clickedFeatNums.add(bean.getFeat_num());
                // Saves at once, so the click record survives a restart even if the screen is
                // never left normally.
                AppCache.saveMineClickOptions(clickedFeatNums);

                // click_type 1 opens jump_link in the web view with tracking parameters appended;
                // 2 treats jump_link as a menu code for handleMenuClick; any other value only
                // records the tap.
                if (SafeParseUtils.parseIntSafe(bean.getClick_type()) == 1) {
                    WebViewActivity.launch(mContext, bean.getFeat_name(), WebViewActivity.appendEventParams(bean.getFeat_name(), "3", "73", bean.getJump_link()));
                } else if (SafeParseUtils.parseIntSafe(bean.getClick_type()) == 2) {
                    handleMenuClick(bean.getJump_link());
                }
                EventTracker.trackTabPage(bean.getFeat_name(),"73",bean.getModuleName(),"","");
                // Redraws only the tapped module so it picks up the updated click record.
                moduleAdapter.notifyItemChanged(module);
            }
        });

        // When the comment button is switched off, the whole module list is emptied.
        mPresenter.subscribeEvent(CommentButtonEvent.class, event -> {
            if (!event.isEnabled()) {
                moduleAdapter.clear();
            }
        });
        // Any user update on the bus repaints name, signature and avatar through the same path as
        // the cached data.
        mPresenter.subscribeEvent(UserEvent.class, event -> {
            UserInfo entity = event.getUserInfo();
            bindUserInfo(entity);
        });

        // A service order event reloads all tab data.
        mPresenter.subscribeEvent(ServiceOrderModel.class,event->{
            mPresenter.initRequest();
        });
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Transparent status bar with light icons, drawn over the content so the background image
        // reaches the top edge.
        ImmersionBar.with(this)
                .setDarkFont(false)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .init();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViewAndData() {
        // The refresh layout is set up before any data is bound.
        initRefreshLayout();

        // Draws cached data first so the tab is filled before network results arrive.
        bindUserInfo(AppCache.getUserInfo());

        // Only the first cached banner for the mine tab is shown.
        if (!ListUtils.isListEmpty(AppCache.getBannerList("key_mine_banner"))) {
            showBanner(AppCache.getBannerList("key_mine_banner").get(0));
        }

        // Cached profile info fills the counters; its service list, when present, lets the
        // presenter build the modules without waiting for the network.
        MineInfoBean mineInfo = CacheStore.instance.getMineInfo();
        if (mineInfo != null) {
            showMineInfo(mineInfo);
            if (null != mineInfo.getService_list())
                mPresenter.loadModules(mineInfo.getService_list());
        }

        // Created last; onStart and onStop null-check it because they can run before this point.
        messageBadge = new MessageNotifier(mContext);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (messageBadge != null) {
            // Coming back to the foreground clears any unread-message notification that onStop
            // posted.
            messageBadge.cancelNotification();
        }
        // The host must be HomePageActivityNew; while its loginPending flag is set the fragment
        // skips the request.
        if(((HomePageActivityNew)mActivity).loginPending){
            return;
        }
        initRequest();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Posts the unread notification only when the whole app has gone to the background, not
        // when another screen covers this tab.
        if (ActivityMonitor.routes.isInBackground()) {
            if (messageBadge != null) {
                messageBadge.showMessageNotification();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the clipboard avatar update before the network requests are sent.
        refreshIfNeeded();
        if(null != mPresenter){
            mPresenter.requestBanner();
        }
        mPresenter.loadNamePlate();
        mPresenter.requestMineInfo();
    }

    /*===================================================================生命周期分割线===================================================================*/

    /*-----------------------------------------------------------------ButterKnife注解绑定-----------------------------------------------------------------*/

    @OnClick({R.id.sv_content, R.id.tv_nickname})
    public void enterAccountInfo() {
        // A visitor gets the quick-login prompt and the account screen is not opened.
        if (LoginGuard.promptQuickLoginForVisitor(mContext)) {
            return;
        }

        startActivity(new Intent(getContext(), AccountInfoActivity.class));
        // Tracked only after the screen was launched, so visitor taps are not counted here.
        reportEvent("1");
    }

    @OnClick({R.id.rl_anchor, R.id.rl_rich})
    public void onLevel(View view) {
        // Ignores the tap while a level dialog is showing or before any level data has arrived.
        if ((levelDialog != null && levelDialog.isShowing()) || userLevel == null) {
            return;
        }
        // A new dialog is built on each tap with the current avatar URL.
        levelDialog = new WealthLevelDialog(mContext, avatarUrl);
        switch (view.getId()) {
            case R.id.rl_rich:
                // The rich badge passes its level with 1, the anchor badge passes its level with
                // 0.
                levelDialog.setLevel(userLevel.getRich_level(), 1);
                break;
            case R.id.rl_anchor:
                levelDialog.setLevel(userLevel.getAnchor_level(), 0);
                break;
        }
        // Avoids showing a dialog on an activity that is closing.
        if (!mActivity.isFinishing()) {
            levelDialog.show();
        }
    }

    @OnClick(R.id.iv_advertising)
    public void advertising() {
        BannerClickHandler.handleBannerClick(mContext, bannerInfo, 8);
    }

    @OnClick(R.id.rl_integral)
    public void enterIntegralWeb() {
        WebViewActivity.launch(getContext(), getString(R.string.user_game_time), AppConstants.TIME_RECORD_URL);
    }

    @OnClick(R.id.rl_cloud_bean)
    public void enterCloudBeanWeb() {
        // Event "5" is reported through runAfterCheck, and the page is opened only if the login
        // checks pass.
        openWebWithEvent("5",
                getString(R.string.minetab_integral_yundou),
                WebViewActivity.appendEventParams(getString(R.string.minetab_integral_yundou),
                        "15",
                        "73",
                        AppConstants.RECHARGE_RESTRUCTION_URL_ALT));
    }

    @OnClick(R.id.rl_coupon)
    public void enterCouponWeb() {
        runAfterCheck("8", () -> {
            // Besides event "8" from runAfterCheck, this tap also sends its own analytics event
            // before the page opens.
            MobclickAgent.onEvent(getContext(), "WD_KQ");
            WebViewActivity.launch(getContext(),
                    getString(R.string.minetab_coupon),
                    WebViewActivity.appendEventParams(getString(R.string.minetab_coupon),
                            "16",
                            "73",
                            AppConstants.COUPON_LIST_URL));
        });
    }

    @OnClick(R.id.rl_fans)
    public void enterFansAct() {
        reportEvent("21");
        FollowFriendActivity.launch(1);
    }

    @OnClick(R.id.rl_attention)
    public void enterAttentionAct() {
        reportEvent("20");
        FollowFriendActivity.launch(0);
    }

    @OnClick(R.id.rl_crystal)
    public void enterCrystalAct() {
        reportEvent("23");
        // The recharge URL is built by appending the header info from SocialBridge directly to the
        // base URL.
        WebViewActivity.launch(mContext, getString(R.string.crystal_recharge),
                AppConstants.CRYSTAL_RECHARGE_URL + SocialBridge.getInstance().getRechargeHeadInfo());
    }

    @OnClick(R.id.ll_fankdotang)
    public void enterMembershipWeb() {
        runAfterCheck("4", () -> WebViewActivity.launch(mContext, getString(R.string.minetab_membership),
                AppConstants.GRADE_CREDITS_INDEX_URL));
    }

    @OnClick(R.id.iv_msg)
    public void enterMessageAct() {
        // The analytics event below is sent even when runAfterCheck stops the launch.
        runAfterCheck("2", () -> startActivity(new Intent(getContext(), MessageCenterActivity.class)));
        Map<String, Object> eventProperties = new HashMap<>(1);
        eventProperties.put("trigger_number","73");
        AnalysysAgent.track(AppInfo.getContext(), "tab_message_position", eventProperties);
    }

    @OnClick(R.id.tool_layout)
    public void enterOnlineServiceAct() {
        // Only the block check is applied here; there is no visitor quick-login prompt before
        // opening the help center.
        if (LoginGuard.shouldBlockAction(true)){
            return;
        }
        startActivity(new Intent(mContext, HelpCenterTypeActivity.class));
        Map<String, Object> eventProperties = new HashMap<>(1);
        eventProperties.put("customer_service_event_position","2");
        AnalysysAgent.track(AppInfo.getContext(), "tab_customer_service", eventProperties);
    }

    @OnClick(R.id.rl_feedback)
    public void enterFeedbackAct() {
        // Rapid repeat taps are dropped so the screen is not launched twice.
        if (ActionThrottle.isRapidClick()) return;

        reportEvent("16");
        FeedbackActivity.launch(mContext);
    }

    @OnClick(R.id.rl_setting)
    public void enterSettingAct() {
        if (ActionThrottle.isRapidClick()) return;
        // Reported before the visitor check, so the tap is counted even when a visitor is stopped
        // at the login prompt.
        reportEvent("3");

        if (LoginGuard.promptQuickLoginForVisitor(mContext)){
            return;
        }
        startActivity(new Intent(mContext, SettingActivity.class));
    }

    @OnClick({R.id.iv_sign, R.id.tv_signature})
    public void signatureClick() {
        if (ActionThrottle.isRapidClick()) return;
        // The signature screen gets the current text, which may be the default placeholder set by
        // bindUserInfo or showMineInfo.
        ModifySignActivity.Companion.start(mContext, gameSignature);
    }

    @OnClick(R.id.iv_background)
    public void uploadBackground() {
        // Picking a background needs storage permission; on denial only a toast is shown.
        PermissionUtils.requestPermission(mActivity, granted -> {
            if (granted) {
                openImagePicker();
            } else {
                ToastUtil.show(getActivity().getString(R.string.permission_storage_request));
            }
        }, PermissionUtils.PermissionType.PERMISSION_STORAGE_TYPE);

    }


    public static MineTabFragment newInstance() {
        return new MineTabFragment();
    }

    /**
     * 点击事件打点
     *
     * @param eventId 事件id
     */
    private void reportEvent(String eventId) {
        // All tap tracking in this fragment goes through this one method with a string event id.
        MineTracker.trackMineEvent(eventId);
    }

    private void openImagePicker() {
        // Single image selection, images only, with no numbered selection badges.
        Matisse.from(mActivity)
                .choose(MimeType.ofImage())
                .maxSelectable(1)
                .countable(false)
                .showSingleMediaType(true)
                .forResult(selected -> {
                    // Takes the first pick, which is the only one since maxSelectable is 1, and
                    // hands its file path to the presenter for upload.
                    mPresenter.uploadTabBackground(((Image) selected.get(0)).getPath());
                });
    }

    /**
     * The contract icon shows only when the first entry of App.contract equals the contract string
     * resource; a null or empty array hides it.
     */
    private void updateLevelBadges() {
        //契约图标
        String[] contract = App.contract;
        if (contract != null && contract.length > 0) {
            if (contract[0].equals(mContext.getResources().getString(R.string.dalong_contract))) {
                ivContract.setVisibility(View.VISIBLE);
            } else {
                ivContract.setVisibility(View.GONE);
            }
        } else {
            ivContract.setVisibility(View.GONE);
        }

        // Level data may not have arrived yet; the contract icon above is still updated in that
        // case.
        if (userLevel == null)
            return;


        // A level of 0 or less leaves the rich container untouched, keeping any earlier badge.
        int levelRich = userLevel.getRich_level().getLevel();
        if (levelRich > 0) {
            ImageView richAvatar = new ImageView(mContext);
            ImageView richAvatar1 = new ImageView(mContext);
            ImageView richAvatar2 = new ImageView(mContext);
            // Old digit views are removed so repeated calls do not stack images.
            llRich.removeAllViews();
            llRich.setVisibility(View.VISIBLE);
            // The background image is chosen by the index Utils.getLevelIcon returns for the
            // level.
            llRich.setBackgroundResource(FansAnimManager.bgRich[Utils.getLevelIcon(levelRich)]);

            // Each digit has its own image, with richLevel indexed by the digit value 0 to 9.
            // Levels under 10 get a leading zero: level 7 shows richLevel[0] then richLevel[7].
            if (levelRich < 10) {
                richAvatar.setImageResource(FansAnimManager.richLevel[0]);
                richAvatar1.setImageResource(FansAnimManager.richLevel[levelRich]);
                llRich.addView(richAvatar);
                llRich.addView(richAvatar1);
            } else {
                // From 10 up, the decimal digits are read left to right, with one image per digit
                // position: level 23 shows richLevel[2] then richLevel[3], and level 105 adds a
                // third view for 5.
                String level = levelRich + "";
                for (int i = 0; i < level.length(); i++) {
                    if (i == 0) {
                        int deviation = Integer.parseInt(level.substring(0, 1));
                        richAvatar.setImageResource(FansAnimManager.richLevel[deviation]);
                        llRich.addView(richAvatar);
                    }
                    if (i == 1) {
                        int deviation1 = Integer.parseInt(level.substring(1, 2));
                        richAvatar1.setImageResource(FansAnimManager.richLevel[deviation1]);
                        llRich.addView(richAvatar1);
                    }
                    if (i == 2) {
                        int deviation2 = Integer.parseInt(level.substring(2, 3));
                        richAvatar2.setImageResource(FansAnimManager.richLevel[deviation2]);
                        llRich.addView(richAvatar2);
                    }
                }
            }
            // The parent must be a RelativeLayout for this cast; the badge is fixed at 41 by 12 dp
            // whatever the digit count.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llRich.getLayoutParams();
            layoutParams.height = ScreenUtil.dp2px(12);
            layoutParams.width = ScreenUtil.dp2px(41);
            llRich.setLayoutParams(layoutParams);
        }


        // Same rules as the rich badge, with the anchor background set but the same richLevel
        // digit images.
        int levelAnchor = userLevel.getAnchor_level().getLevel();
        if (levelAnchor > 0) {
            ImageView anchorAvatar = new ImageView(mContext);
            ImageView anchorAvatar1 = new ImageView(mContext);
            ImageView anchorAvatar2 = new ImageView(mContext);
            llAnchor.removeAllViews();
            llAnchor.setVisibility(View.VISIBLE);
            llAnchor.setBackgroundResource(FansAnimManager.bgAnchor[Utils.getLevelIcon(levelAnchor)]);
            if (levelAnchor < 10) {
                anchorAvatar.setImageResource(FansAnimManager.richLevel[0]);
                anchorAvatar1.setImageResource(FansAnimManager.richLevel[levelAnchor]);
                llAnchor.addView(anchorAvatar);
                llAnchor.addView(anchorAvatar1);
            } else {
                String level = levelAnchor + "";
                for (int i = 0; i < level.length(); i++) {
                    if (i == 0) {
                        int deviation = Integer.parseInt(level.substring(0, 1));
                        anchorAvatar.setImageResource(FansAnimManager.richLevel[deviation]);
                        llAnchor.addView(anchorAvatar);
                    }
                    if (i == 1) {
                        int deviation1 = Integer.parseInt(level.substring(1, 2));
                        anchorAvatar1.setImageResource(FansAnimManager.richLevel[deviation1]);
                        llAnchor.addView(anchorAvatar1);
                    }
                    if (i == 2) {
                        int deviation2 = Integer.parseInt(level.substring(2, 3));
                        anchorAvatar2.setImageResource(FansAnimManager.richLevel[deviation2]);
                        llAnchor.addView(anchorAvatar2);
                    }
                }
            }
            // Same fixed 41 by 12 dp box and RelativeLayout parent as the rich badge.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llAnchor.getLayoutParams();
            layoutParams.height = ScreenUtil.dp2px(12);
            layoutParams.width = ScreenUtil.dp2px(41);
            llAnchor.setLayoutParams(layoutParams);
        }
    }

    /**
     * 显示市场评论弹窗
     */
    private void showMarketDialog() {

        // Confirming opens the app store page for this package; cancelling opens the help center.
        // Each outcome is tracked as "1" or "0".
        CommentDialog commentDialog = new CommentDialog(getActivity());
        commentDialog.setListener(new CommentDialog.CommentActionListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                try {
                    // The market scheme is resolved by any installed app store; startActivity
                    // throws if none handles it, which the catch turns into a toast.
                    Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK lets the store open in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, getString(R.string.no_market), Toast.LENGTH_SHORT).show();
                }
                EventTracker.trackMineCommentAward("1");
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
                startActivity(new Intent(getContext(), HelpCenterTypeActivity.class));
                EventTracker.trackMineCommentAward("0");
            }
        });
        commentDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system permission result so that a grant from the dialog also reaches
        // openImagePicker; a denial here shows nothing.
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults,
                granted -> {
                    if (granted) {
                        openImagePicker();
                    }
                });
    }


    /*===================================================================ButterKnife绑定分割线===================================================================*/

    @Override
    public int getLayoutById() {
        return R.layout.fragment_mine_tab;
    }

    @Override
    public void showModules(List<MineModuleBean> moduleList) {
        // Replaces the whole module list; the click record is not reset.
        moduleAdapter.setNewData(moduleList);
    }

    @Override
    protected void onLoadMoreHook() {
        // The load-more hook re-runs the full initial request instead of paging.
        mPresenter.initRequest();
    }

    @Override
    public void showBanner(BannerInfo.BannerInfoDetial bannerInfo) {
        // Stored so the advertising click handler opens the banner that is on screen.
        this.bannerInfo = bannerInfo;
        GlideImageLoader.loadWithDefaultPlaceholder(this, bannerInfo.getAd_image(), mIvAdvertising);
    }

    @Override
    public void showMineInfo(MineInfoBean mineInfo) {
        // Sends the profile to analytics, then fills VIP grade, bean, duration and coupon counts,
        // name and avatar.
        EventTracker.profileUser(mineInfo);
        setVipGrade(mineInfo.getVip_grade());
        mTvCloudBeanNum.setText(String.valueOf(mineInfo.getBean()));
        mTvIntegralNum.setText(String.valueOf(mineInfo.getTotal_duration()));
        mTvCouponNum.setText(String.valueOf(mineInfo.getCoupon_nums()));
        mTvNickname.setText(mineInfo.getNickname());
        avatarUrl = mineInfo.getAvatar();
        GlideImageLoader.loadBitmapWithCallback(this, mineInfo.getAvatar(), mIvAvatar, null);
        // The tab background comes from the profile here and can also be replaced by
        // showTabBackground after an upload.
        GlideImageLoader.loadBitmapWithCallback(this, mineInfo.getAvatar_background(), mIvBackground, null);

        // 更新未成年模式标记
        SocialBridge.getInstance().setYouthMode(mineInfo.getIs_youth_model() == 1);

        // 更新个性签名
        String sign = mineInfo.getGame_signature();
        // An empty or null signature falls back to the default text, and that text is also what
        // the edit screen receives.
        gameSignature = TextUtils.isEmpty(sign) ? ResourceUtils.getStringRes(R.string.personal_signature_default) : mineInfo.getGame_signature();
        mTvSignature.setText(gameSignature);

        String header_frame = mineInfo.getHeader_frame();
        // The avatar frame is drawn into the wearable view at a 40 dp size.
        Utils.isCheckImgType(mContext, header_frame, mSvgWear, ScreenUtil.dp2px(40));
    }

    @Override
    public void showTabBackground(String url) {
        GlideImageLoader.loadWithDefaultPlaceholder(this, url, mIvBackground);
    }

    @Override
    public void showNoticeCount(int noticeCount) {
        mTvFansNum.setText(String.valueOf(noticeCount));
    }

    @Override
    public void showFollowCount(int followCount) {
        mTvAttentionNum.setText(String.valueOf(followCount));
    }

    @Override
    public void showFansCount(int fansCount) {
        mTvCrystalNum.setText(String.valueOf(fansCount));
    }

    @Override
    public void showError2(String id) {
        // Skips the dialog when the root view is gone or has no window token, since a dialog
        // cannot be attached to a window that is gone.
        if (isViewDetached()) return;
        HintDialog dialog = new HintDialog(mContext);
        dialog.setButtonTexts(ResourceUtils.getStringRes(R.string.cancel), ResourceUtils.getStringRes(R.string.ok));
        dialog.setContentText(ResourceUtils.getStringRes(R.string.text_has_valid_exchange_code));
        dialog.setRightTextColor(ResourceUtils.getColorRes(R.color.cl_3781FF));
        dialog.show();
        dialog.setOnResultListener(result -> {
            // A result of 2 from the dialog asks the presenter for user info with the given id.
            if (result == 2) {
                mPresenter.requestUserInfo(id);
            }
        });
    }

    @Override
    public void onRequestFinished() {
        if (isViewDetached()) return;
        HintDialog dialog = new HintDialog(mContext);
        dialog.setButtonTexts(ResourceUtils.getStringRes(R.string.cancel), ResourceUtils.getStringRes(R.string.text_exchange_right_now));
        dialog.setContentText(ResourceUtils.getStringRes(R.string.text_has_valid_exchange_code));
        dialog.setTitle(ResourceUtils.getStringRes(R.string.text_exchange_success));
        dialog.setTitleVisible(true);
        dialog.setButtonTexts(ResourceUtils.getStringRes(R.string.cancel), ResourceUtils.getStringRes(R.string.text_go_send));
        dialog.setRightTextColor(ResourceUtils.getColorRes(R.color.cl_3781FF));
        dialog.show();
        dialog.setOnResultListener(result -> {
            // A result of 2 asks the presenter to request crystal data.
            if (result == 2) {
                mPresenter.requestCrystal();
            }
        });
    }

    @Override
    public void finishLoading() {
        // Ends the pull-to-refresh animation; the presenter calls it when a refresh round
        // completes.
        mRefreshLayout.finishRefreshing();
    }

    /**
     * 初始化下拉刷新
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initRefreshLayout() {
        // A pull starts a refresh only when the content is scrolled to the top (scrollY is 0 or
        // less).
        mRefreshLayout.setReadyChecker(() -> mSvContent.getScrollY() <= 0);
        mRefreshLayout.setHeaderView(mIvBackground);
        mRefreshLayout.setRefreshable(true);
        // A completed pull runs the same initRequest as onStart.
        mRefreshLayout.setOnRefreshListener(this::initRequest);
    }

    /**
     * 设置 vip 图标
     *
     * @param vipGrade vip 等级
     */
    private void setVipGrade(int vipGrade) {
        // Grades 0 to 8 map one-to-one onto the nine icons, for example grade 3 shows
        // icon_member_3_s. The flag passed is true when the grade is outside that range, and then
        // no icon is set.
        ViewUtils.setViewsVisible(vipGrade < 0 || vipGrade > 8, mIvVipGrade);
        if (vipGrade >= 0 && vipGrade <= 8) {
            mIvVipGrade.setImageResource(vipGradeIcons[vipGrade]);
        }
    }

    /**
     * 更新消息红点和角标
     */
    private void updateMsgBadge(int unreadMessageCount) {
        // 更新消息文本红点
        if (unreadMessageCount > 99) {
            // Counts above 99 are capped in the text: 150 shows "99+", and 42 shows "42".
            mTvMsgNum.setText("99+");
        } else {
            mTvMsgNum.setText(String.valueOf(unreadMessageCount));
        }
        // Passes true when there is nothing unread, the same flag pattern as setVipGrade.
        ViewUtils.setViewsVisible(unreadMessageCount <= 0, mTvMsgNum);
        // The home tab red dot is on only for a positive count.
        setHomeTabRedDot(unreadMessageCount > 0);

        // 更新App角标
        if (messageBadge != null) {
            // The app icon badge receives the uncapped count.
            messageBadge.updateBadgeCount(unreadMessageCount);
        }
    }

    private void refreshIfNeeded() {
        // The flag is cleared before posting, so a second resume does not queue the work again.
        if (mRootView != null && needRefresh) {
            needRefresh = false;
            // Deferred to the root view's message queue; an empty clipboard ends the task without
            // calling the presenter.
            mRootView.post(() -> {
                String clStr = AppHelper.getClipboardText();
                if (TextUtils.isEmpty(clStr)) {
                    return;
                }
                mPresenter.updateAvatar(clStr);
            });
        }
    }

    /**
     * 设置 TabMine 标签上的红点
     */
    private void setHomeTabRedDot(boolean visibility) {
        // Returns early when the fragment has no context, for example when it is detached.
        if (getContext() == null) {
            return;
        }
        // The red dot is set only when the host is HomePageActivityNew, using the mine tab's
        // position from the pager adapter.
        if (getContext() instanceof HomePageActivityNew){
            ((HomePageActivityNew) getContext()).setTabRedDot(HomeViewPagerAdapter.getMineTabPosition(), visibility);
        }
    }

    private boolean isViewDetached() {
        // Treated as detached when there is no root view or it is not attached to a window.
        return mRootView == null || mRootView.getWindowToken() == null;
    }

    private void handleMenuClick(String featNum) {
        // Menu codes: "1" opens the wallet, "2" shows the rating dialog, "3" asks for daily check
        // data, which returns through showDailyCheck, and "4" opens the mall.
        switch (featNum) {
            case "1":
                reportEvent("18");
                WalletActivity.start(mContext);
                break;
            case "2":
                reportEvent("12");
                showMarketDialog();
                break;
            case "3":
                mPresenter.requestDailyCheck();
                break;
            case "4":
                startActivity(new Intent(mContext, ExpandMallActivity.class));
                break;
            default:
                // Any other code containing "com" is opened as a web page. Anything else shows a
                // not-available hint whose action runs an update check.
                if(featNum.contains("com")){
                    IntentUtils.startWebViewActivity(mContext, featNum, "", "");
                }else {
                    DialogUtils.showHint(mContext, getString(R.string.feature_not_available), () -> new UpdateChecker(mActivity).checkUpdate(false));
                }
                break;
        }
    }

    private void bindUserInfo(UserInfo entity) {
        // A null user leaves the current views as they are.
        if (entity == null) {
            return;
        }
        mTvNickname.setText(entity.getNickname());

        String sign = entity.getGame_signature();
        // Same fallback as showMineInfo: an empty signature becomes the default text.
        gameSignature = TextUtils.isEmpty(sign) ? ResourceUtils.getStringRes(R.string.personal_signature_default) : sign;
        mTvSignature.setText(gameSignature);

        avatarUrl = entity.getAvatar();
        GlideImageLoader.loadBitmapWithCallback(this, entity.getAvatar(), mIvAvatar, null);
        // Resizes the contract icon to 31 by 12 dp; its parent must be a LinearLayout for this
        // cast.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivContract.getLayoutParams();
        layoutParams.width = ScreenUtil.dp2px(31);
        layoutParams.height = ScreenUtil.dp2px(12);
        ivContract.setLayoutParams(layoutParams);
    }

    /**
     * 辅助方法，点击已验证的时候调用网页
     *
     * @param recordNumber 打点事件id
     * @param title 网页title
     * @param url   网页url
     */
    private void openWebWithEvent(String recordNumber, String title, String url) {
        // Wraps the page launch so it runs only after runAfterCheck's guards pass.
        runAfterCheck(recordNumber, () -> {
            WebViewActivity.launch(mContext, title, url);
        });
    }

    private void runAfterCheck(String recordNumber, CallbackAction callback) {

        // Order matters: a blocked action returns before tracking, a visitor is tracked and then
        // prompted to log in, and only a logged-in user reaches the callback.
        if (LoginGuard.shouldBlockAction(true)) return;

        reportEvent(recordNumber);
        if (LoginGuard.promptQuickLoginForVisitor(mContext)){
            return;
        }
        callback.callback();
    }

    @Override
    public void showDailyCheck(DailyCheckBean bean) {
        // A new daily check dialog is shown for each result the presenter delivers.
        new DailyCheckDialog(mContext,bean).show();
    }

    @Override
    public void showUserLevel(UserLevelModel result) {
        // Stored first because both updateLevelBadges and later onLevel taps read this field.
        this.userLevel = result;
        updateLevelBadges();
    }

    @Override
    public void showUserInfo(UserInfoModel result) {
        // A missing nameplate is stored as an empty string in the shared App field, which hides
        // the view. Otherwise the view is sized to 40 by 12 dp and the image is loaded.
        App.namePlateUrl = result.getNameplate() == null ? "" : result.getNameplate().getImg_url();
        if (TextUtils.isEmpty(App.namePlateUrl)) {
            mIvNamePlate.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvNamePlate.getLayoutParams();
            layoutParams.height = ScreenUtil.dp2px(12);
            layoutParams.width = ScreenUtil.dp2px(40);
            mIvNamePlate.setLayoutParams(layoutParams);
            GlideUtil.loadImage(mContext, App.namePlateUrl, mIvNamePlate);
            mIvNamePlate.setVisibility(View.VISIBLE);
        }
    }
}
