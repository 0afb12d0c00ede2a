package com.lornelia.cloud.app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.analysys.AnalysysAgent;
import com.bumptech.glide.w.k.m_2;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.dialog.X86apkUpdateDialog;
import com.lornelia.cloud.app.home.hometab.HomeTabFragment;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.app.serviceinfo.ServiceStateUtil;
import com.lornelia.cloud.app.testserver.manager.TestServerManager;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.components.DialogQueue;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.event.JumpEvent;
import com.lornelia.cloud.event.MessageReceivedEvent;
import com.lornelia.cloud.log.AppLog;
import com.lornelia.cloud.util.addialog.bean.AdInfo;
import com.lornelia.cloud.util.AccountUtil;
import com.lornelia.cloud.util.CacheUtil;
import com.lornelia.cloud.util.ImageLoadUtil;
import com.lornelia.cloud.util.JumpUtil;
import com.lornelia.cloud.util.NavigationUtil;
import com.lornelia.cloud.util.StatisticsUtil;
import com.lornelia.cloud.util.UserUtil;
import com.lornelia.cloud.util.banner.BannerDialogHelper;
import com.lornelia.cloud.util.RxBus;
import com.lornelia.cloud.util.Constants;
import com.lornelia.cloud.util.SpUtil;
import com.lornelia.cloud.util.LoginUtil;
import com.lornelia.cloud.util.StringUtil;
import com.lornelia.cloud.wiget.dialog.ConfirmDialog;
import com.lornelia.cloud.wiget.dialog.ErrorDialog;
import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.lornelia.dlbaselib.log.LogUtil;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.gamestream.core.widget.bottomnavigationbar.BottomBar;
import com.lornelia.gamestream.core.widget.bottomnavigationbar.BottomBarTab;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.kf5.sdk.d.h.v;

import lib.util.common.ActivityUtil;
import lib.util.common.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class HomePageActivity extends BaseAcitivity<HomePagePresenter> implements HomePageContract.HomeView,
        BottomBar.OnTabSelectedListener {
    private String userType = UserUtil.getUserType();

    @BindView(R.id.bottom_bar_home)
    BottomBar mBottomBarHome;

    @BindView(R.id.homeact_viewPager)
    ViewPager mViewPager;

    @BindView(R.id.homeact_guide)
    LinearLayout mHomeGuide;
    @BindView(R.id.homeact_guide_next)
    ImageView mGuideNext;

    public boolean initialized = true;
    public boolean fromSplash = false;
    // 最小化
    public boolean movedToBack = false;

    private PromptDialog promptDialog;

    private Map<AdInfo, BannerInfo.BannerInfoDetial> homeBanners;
    private Map<AdInfo, BannerInfo.BannerInfoDetial> mineBanners;

    private HomeViewPagerAdapter pagerAdapter;

    public Fragment currentFragment;
    private ConnectivityManager connectivityManager;
    private String pendingMessage;

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLog.log("onReceive");
            if ("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                RxBus.getDefault().post((Object) MessageReceivedEvent.class);
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                if (connectivityManager == null) {
                    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                }
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    //使用到网络
                    if (!movedToBack && UserUtil.isLoggedIn()) {
                        TestServerManager.getInstance().loadServerInfo();
                    }
                }
            }
        }
    };


    public void setPendingMessage(String message) {
        this.pendingMessage = message;
    }

    private void showPendingMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
        showToast(message);
        pendingMessage = null;
    }

    private void checkX86Update() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Arrays.asList(Build.SUPPORTED_ABIS).contains("armeabi-v7a")) {
                return;
            }
        } else {
            if (Build.CPU_ABI.startsWith("arm")) {
                return;
            }
        }
        new X86apkUpdateDialog(mActivity,
                "http://download.example/apk/Cloudcomputer/x86/CloudPC_X86NeiHe.apk.apk").show();
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return super.isImmersiveEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        mPresenter.subscribeEvent(JumpEvent.class, event -> {
            RxBus.getDefault().removeStickyEvent(JumpEvent.class);
            JumpUtil.jump(mActivity, event.getTarget());
        }, true);
    }

    public void setTabRedDot(int tabPosition, boolean showRedDot) {
        BottomBarTab tab = mBottomBarHome.getItem(tabPosition);
        if (tab != null) {
            tab.setRedDot(showRedDot);
        }

    }

    private boolean homeBannerEnabled;
    private boolean mineBannerEnabled;

    private void showBannerAd(Map<AdInfo, BannerInfo.BannerInfoDetial> banners, int tab, String pageType, String key) {
        if (!"1".equals(App.getBannerSwitch())) {
            return;
        }

        loadBannerImage(banners.keySet().iterator().next().getActivityImg(), tab,  () -> {
            BannerDialogHelper helper = new BannerDialogHelper(this, new ArrayList<>(banners.keySet()));
            helper.setOnItemClickListener((view, position) -> {
                if (redirectVisitorToLogin()) {
                    return;
                }
                openBannerDetail(banners.get(position), tab);
                mPresenter.submitBannerResult(helper.getResult());
                helper.dismiss();
                showNextDialog();

            });
            helper.setOnCloseListener((isCheck) -> {
                StatisticsUtil.trackBannerClose(isCheck, pageType, false);
                mPresenter.submitBannerResult(helper.getResult());
                showNextDialog();
                if (isCheck) {
                    CacheUtil.put(key, TimeUtil.currentTime());
                }
            });
            showBannerView(helper);
        });
    }

    private void loadBannerImage(String activityImg, int tab,  DialogQueue.Task task) {
        ImageLoadUtil.loadImage(HomePageActivity.this, activityImg, new m_2<Drawable>() {
            @Override
            public void a(@NonNull Drawable resource,
                          @Nullable com.bumptech.glide.w.l.f_2<? super Drawable> transition) {
                boolean isVisible = mViewPager.getCurrentItem() == tab;
                setBannerVisible(tab, !isVisible);
                if (isVisible) {
                    showDialogTask(task);
                }
            }
        });
    }

    private void showBannerView(BannerDialogHelper helper) {
        helper.getDialog().showAtOffset(-12);
    }

    private void setBannerVisible(int tab, boolean visible) {
        if (tab == 0) {
            homeBannerEnabled = visible;
        } else if (tab == HomeViewPagerAdapter.getMineTabIndex()) {
            mineBannerEnabled = visible;
        }
    }

    private void openBannerDetail(BannerInfo.BannerInfoDetial info, int tab) {
        NavigationUtil.openBanner(mActivity, info, tab == 0 ? 1 : 7);
    }


    private void checkFirstEnterGuide() {
        firstEnterHome = SpUtil.get("FirstEnterHomeKey", true);
        boolean show = firstEnterHome && "member".equals(UserUtil.getUserType());
        if (show) {
            mPresenter.checkGuide();
        } else {
            firstEnterHome = false;
            setGuideVisibility(View.GONE);
        }
    }

    private void setupViewPager() {
        ArrayList<HomeTabItem> items = createTabItems();

        pagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), items);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        setupBottomBar(items);
        currentFragment = pagerAdapter.getFragment(0);//先选择第一个
        selectTab(getIntent().getIntExtra("tab_position", 0));

    }

    private ArrayList<HomeTabItem> createTabItems() {
        ArrayList<HomeTabItem> items = new ArrayList<>();
        items.add(new HomeTabItem(getString(R.string.tab_home_title), R.mipmap.ic_tab_home_nor, R.mipmap
                .ic_tab_home_pre, false));
        if (UserUtil.isShowAllTabs()) {
            items.add(new HomeTabItem(getString(R.string.tab_home_room), R.mipmap.ic_tab_room_nor,
                    R.mipmap.ic_tab_room_pre, false));
        }
        items.add(new HomeTabItem(getString(R.string.tab_found_title), R.mipmap.ic_tab_find_nor, R
                .mipmap.ic_tab_find_pre, false));
        if (UserUtil.isShowAllTabs()) {
            items.add(new HomeTabItem(getString(R.string.tab_mine_title), R.mipmap.ic_tab_me_nor,
                    R.mipmap.ic_tab_me_pre, false));
        }
        return items;
    }


    @OnClick(R.id.homeact_guide_next)
    public void guideNextClicked() {
        if (LoginUtil.isFastClick()) {
            return;
        }
        SpUtil.put(getContext(),"key_show_serviceinfo_guide", true);
        setGuideVisibility(View.GONE);
        SpUtil.put(getContext(),"FirstEnterHomeKey", false);
    }

    public void selectTab(int index) {
        if (mBottomBarHome != null) {


            mBottomBarHome.setCurrentItem(index);
        }
    }

    @Override
    protected void onActivityInit(@Nullable Bundle savedInstanceState) {
        initPushAgent();
        handleUriIntent();
        ImmersionBar.with(this)
                .g();
        Constants.kf5Info = v.a(this);
        homeBanners = new HashMap<>();
        mineBanners = new HashMap<>();
        setupViewPager();
        mPresenter.init();
        registerReceivers();
        checkFirstEnterGuide();
        loadSkipNumber();
        fromSplash = getIntent().getBooleanExtra("com.lornelia.cloud.activity.KEY_FROM_SPLASH_PAGE", false);
        if (fromSplash) {
            if ("member".equals(UserUtil.getUserType())) {
                mPresenter.autoLogin();
            }
        } else {
            if (!firstEnterHome) {
                mPresenter.loadData();
            }
        }
        initView();
        QueueFloatingManager.getInstance().init();

        mPresenter.loadBanner(0);
        mPresenter.loadBanner(HomeViewPagerAdapter.getMineTabIndex());
        mPresenter.reportAd();
        checkX86Update();
    }

    private void initPushAgent() {

        HMSAgent.connect(this, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                LogUtil.d("push", "homepage -- hms onConnect : " + rst);

            }
        });
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rst) {
                LogUtil.d("push", "homepage -- hms getToken : " + rst);
            }
        });
        if (!TextUtils.isEmpty(getIntent().getStringExtra("action")) && !TextUtils.isEmpty(getIntent().getStringExtra("url")) && getIntent().getStringExtra("action").equals("mipush")) {
            String title = getIntent().getStringExtra("title");
            String url = getIntent().getStringExtra("url");
            boolean isShare = getIntent().getBooleanExtra("share", false);
            WebViewActivity.start(this, TextUtils.isEmpty(title) ? "" : title, TextUtils.isEmpty(url) ? "" : url, isShare);
        }
    }

    @Override
    protected void onDestroy() {
        ImmersionBar.with(this).a();
        try {
            unregisterReceiver(messageReceiver);
            super.onDestroy();
        } catch (Exception e) {
        }
    }

    @Override
    public void setGuideVisibility(int visibility) {
        mHomeGuide.setVisibility(visibility);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (JZVideoPlayer.G()) {
                return true;
            } else if ("member".equals(UserUtil.getUserType())) {
                moveTaskToBack(true);
                movedToBack = true;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectTab(intent.getIntExtra("tab_position", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshTabOnResume();
        showPendingMessage(pendingMessage);
    }

    private boolean firstEnterHome;
    private boolean skipNumberEnabled;

    private void refreshTabOnResume() {

        // 如果是后台返回，重新检测下跳过时间
        if (movedToBack) {
            loadSkipNumber();
            mPresenter.autoLogin();
            return;
        }
        if (StringUtil.isEqual((CharSequence) userType, (CharSequence) UserUtil.getUserType())) {
            return;
        }
        if (currentFragment != null && currentFragment instanceof HomeTabFragment) {
            ((HomeTabFragment) currentFragment).refresh(true);
        }

    }

    private boolean canShowBanner() {
        return !firstEnterHome && !skipNumberEnabled;
    }

    private boolean redirectVisitorToLogin() {
        if (UserUtil.getUserType().equals("visitor")) {
            QuickLoginActivity.start(getContext(), 1);
            return true;
        }

        return false;
    }

    public interface StateCallback {
        void onStateChanged(boolean isOpen);
    }


    private void registerReceivers() {
        final IntentFilter intentFilter = new IntentFilter("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(messageReceiver, intentFilter);

    }

    @Override
    public void onLoginResult(boolean success) {
        movedToBack = false;
        if (success) {
            // 自动登录成功
            mPresenter.loadData();
            // 刷新Tab
            if (currentFragment != null && currentFragment instanceof HomeTabFragment) {
                ((HomeTabFragment) currentFragment).refresh(false);
            }
        } else {
            //自动登录失败
            if (!ActivityUtil.isActivityAlive(this)) {
                return;
            }
            ConfirmDialog.show(this, getString(R.string.autoLogin_failed), new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    AccountUtil.clearLogin(HomePageActivity.this.getContext(), true);
                    QuickLoginActivity.start(HomePageActivity.this, 1);
                    HomePageActivity.this.finish();
                }
            });
        }

    }

    private void loadSkipNumber() {
        skipNumberEnabled = SpUtil.get("skip_number", false);
        SpUtil.put("skip_number", false);
        if (skipNumberEnabled) {
            if (ServiceStateUtil.isQueuing(mActivity)) {
                skipNumberEnabled = false;
            } else if (ServiceStateUtil.isConnected(mActivity)) {
                skipNumberEnabled = false;
            }
        }
    }

    private void handleUriIntent() {
        Intent intent = getIntent();
        if (intent == null || intent.getData() == null) {
            return;
        }
        String url = intent.getData().getQueryParameter("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebViewActivity.start(HomePageActivity.this, intent.getData().getQueryParameter("title"), url, intent.getData().getBooleanQueryParameter("share", false));

    }

    private void setupBottomBar(List<HomeTabItem> items) {
        for (HomeTabItem item : items) {
            mBottomBarHome.addItem(new BottomBarTab(this,
                    item.getTitle(), item.getNormalIconRes(),
                    item.getSelectedIconRes(),
                    item.isRedDot()));
        }
        mBottomBarHome.setOnTabSelectedListener(this);
        mBottomBarHome.bindViewPage(mViewPager);
    }

    @Override
    public void onTabSelected(int index, int oldIndex) {
        currentFragment = pagerAdapter.getFragment(index);
        mViewPager.setCurrentItem(index, true);

        if (index == 0) {
            AnalysysAgent.track(AppInfo.getContext(), "tab_home");

            if (homeBannerEnabled) {
                showBannerAd(homeBanners, 0, "3", "key_home_box_banner_no_reminder_time");
            }
        } else if (index == HomeViewPagerAdapter.getRoomTabIndex()) {
            ImmersionBar.with(this)
                    .b(true)
                    .k(true)
                    .l(R.color.white)
                    .g();
            com.lornelia.cloud.util.StatisticsUtil.trackRoomTab("0");
        } else if (index == HomeViewPagerAdapter.getFindTabIndex()) {
            AnalysysAgent.track(AppInfo.getContext(), "tab_find");

        } else if (index == HomeViewPagerAdapter.getMineTabIndex()) {
            AnalysysAgent.track(AppInfo.getContext(), "tab_mine");
            if (mineBannerEnabled) {
                showBannerAd(mineBanners, HomeViewPagerAdapter.getMineTabIndex(), "12", "key_mine_box_banner_no_reminder_time");

            }
        }

    }


    @Override
    public void showErrorMessage(String message) {
        ErrorDialog.show(HomePageActivity.this, message);//错误信息 展示
    }

    @Override
    public void onTabUnselected(int index) {
    }

    @Override
    public void onTabReselected(int index) {
    }


    @Override
    public void onIndexChanged(int time) {
        AppLog.log(time);
    }

    @Override
    public void showPromptDialog(String message) {
        if (promptDialog == null) {
            promptDialog = new PromptDialog(HomePageActivity.this);
            promptDialog.setContentText(message);
            promptDialog.setCanceledOnTouchOutside(false);
            promptDialog.setCancelable(false);
            promptDialog.setConfirmListener(dialog -> {
                WebViewActivity.start(HomePageActivity.this, getString(R.string.verified), Constants.REAL_NAME_URL);
            });
        }
        promptDialog.show();
    }

    @Override
    public void onBannerLoaded(Map<AdInfo, BannerInfo.BannerInfoDetial> banners, int tab) {
        if (!canShowBanner()) {
            return;
        }
        if (tab == 0) {
            homeBanners = banners;
            showBannerAd(homeBanners, tab, "3", "key_home_box_banner_no_reminder_time");
        } else if (tab == HomeViewPagerAdapter.getMineTabIndex()) {
            mineBanners = banners;
            showBannerAd(mineBanners, tab, "12", "key_mine_box_banner_no_reminder_time");

        }


    }


    public static void start(Context context) {
        startHomeWithOptions(context, false, 0);
    }

    public static void startHome(Context context) {
    }

    public static void startHomeWithOptions(Context context,
                                            boolean isDataCleared, int tabIndex) {
    }

}
