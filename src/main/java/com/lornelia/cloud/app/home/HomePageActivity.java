/*
 * Runs the app's home screen: it builds the bottom-bar tabs and the view pager from the user's
 * type, and routes tab selections, back presses, deep links, push intents and network broadcasts.
 * initData drives setup in order: it starts a second fragment controller, handles the launch
 * intent, builds the tabs, starts the presenter, registers the receiver, checks the first-entry
 * guide and requests banners. The presenter answers through the HomeView callbacks, chiefly
 * onBannerLoaded and onLoginResult. Banner popups depend on shared flags (firstEnterHome,
 * skipNumberEnabled and the per-tab banner flags), so a popup appears only when its tab is on
 * screen.
 */
package com.lornelia.cloud.app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentController;
import android.support.v4.app.FragmentHostCallback;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.analysys.AnalysysAgent;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalong.matisse.util.DateUtils;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.dialog.X86apkUpdateDialog;
import com.lornelia.cloud.app.home.fragment.EmptyFragment;
import com.lornelia.cloud.app.home.hometab.HomeTabFragment;
import com.lornelia.cloud.app.home.minetab.MineTabFragment;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.api.connection.ConnectController;
import com.lornelia.cloud.app.testserver.latency.AutoTestNetDelayManager;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.components.SerialTaskRunner;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.event.LoginResultEvent;
import com.lornelia.cloud.event.MessageReceivedEvent;
import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.util.addialog.bean.AdInfo;
import com.lornelia.cloud.util.UserLogoutHelper;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.JumpUtil;
import com.lornelia.cloud.util.BannerClickHandler;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.util.adbanner.AdBannerDialog;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.Constants;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.ClickGuard;
import com.lornelia.cloud.util.IntentUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.wiget.dialog.ConfirmDialog;
import com.lornelia.cloud.wiget.dialog.ErrorDialog;
import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.cloud.wiget.view.bottomnavigationbar.BottomBar;
import com.lornelia.cloud.wiget.view.bottomnavigationbar.BottomBarTab;
import com.huawei.android.hms.agent.HMSAgent;
import com.lanvivia.voicemodel.ui.fragment.Voice.VoiceCategoryPagerFragment;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.kf5.sdk.system.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class HomePageActivity extends BaseAcitivity<HomePagePresenter> implements HomePageContract.HomeView,
        BottomBar.TabSelectedListener {
    /**
     * Captured when the activity is constructed. refreshTabOnResume compares it with the current
     * type to tell whether the user changed since then.
     */
    private String userType = UserPrefs.getUserType();

    @BindView(R.id.bottom_bar_home)
    BottomBar mBottomBarHome;

    @BindView(R.id.homeact_viewPager)
    ViewPager mViewPager;

    @BindView(R.id.homeact_guide)
    LinearLayout mHomeGuide;
    @BindView(R.id.homeact_guide_next)
    ImageView mGuideNext;

    /**
     * fromSplash is read from a launch extra in initData and decides between auto-login and a
     * direct data load.
     */
    public boolean initialized = true;
    public boolean fromSplash = false;
    // 最小化
    public boolean movedToBack = false;

    private PromptDialog promptDialog;

    /**
     * Keyed by the ad shown in the popup, with the banner's click details as value. Each map
     * starts empty and is replaced wholesale by onBannerLoaded for its tab.
     */
    private Map<AdInfo, BannerInfo.BannerInfoDetial> homeBanners;
    private Map<AdInfo, BannerInfo.BannerInfoDetial> mineBanners;

    private HomeViewPagerAdapter pagerAdapter;

    /**
     * Reassigned on every tab selection. The refresh paths act on it only when it is a
     * HomeTabFragment.
     */
    public Fragment currentFragment;
    private ConnectivityManager connectivityManager;
    /**
     * Held until the next onResume, which shows it once and clears it.
     */
    private String pendingMessage;

    /**
     * Registered in registerReceivers for two actions. A message action is forwarded as a bus
     * event; a connectivity change schedules a latency test only when a network is available, the
     * user is a member and the app is not backgrounded.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.logInfo("onReceive");
            if ("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                RxEventBus.getInstance().post(new MessageReceivedEvent());
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                // Fetched on first use and reused for later broadcasts.
                if (connectivityManager == null) {
                    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                }
                // getActiveNetworkInfo returns null when no network is active, hence the null
                // check before isAvailable.
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    //使用到网络
                    if (!movedToBack && UserPrefs.isMember()) {
                        AutoTestNetDelayManager.getInstance().scheduleAutoTest();
                    }
                }
            }
        }
    };


    /**
     * No toast is shown here; the message waits for onResume.
     */
    public void setPendingMessage(String message) {
        this.pendingMessage = message;
    }

    /**
     * Null or empty input does nothing. Otherwise an open prompt dialog is dismissed before the
     * toast, and the field is cleared so the next resume does not repeat it.
     */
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

    /**
     * Returns as soon as any supported ABI starts with "arm". For example, ["arm64-v8a",
     * "armeabi-v7a"] returns at once, while ["x86_64", "x86"] falls through to the update dialog.
     * Before Lollipop only the single CPU_ABI is tested.
     */
    private void checkX86Update() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (String abi : Build.SUPPORTED_ABIS) {
                if (abi.startsWith("arm")) {
                    return;
                }
            }
        } else {
            if (Build.CPU_ABI.startsWith("arm")) {
                return;
            }
        }
        new X86apkUpdateDialog(activity,
                "http://download.example/apk/Cloudcomputer/x86/CloudPC_X86NeiHe.apk.apk").show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }

    protected void initView() {

    }

    @Override
    protected void initEvent() {
        // The login result arrives as a sticky event. It is removed before jumping so that a later
        // subscriber does not replay the same jump.
        presenter.subscribeEvent(LoginResultEvent.class, event -> {
            RxEventBus.getInstance().removeSticky(LoginResultEvent.class);
            JumpUtil.jump(activity, event.getUrl());
        }, true);
    }

    public void setTabRedDot(int tabPosition, boolean showRedDot) {
        // getTab yields null for a position with no tab, and that case is ignored.
        BottomBarTab tab = mBottomBarHome.getTab(tabPosition);
        if (tab != null) {
            tab.setRedDot(showRedDot);
        }

    }

    /** A tip picture over a tab (the mine tab's coupon tip); tipResId is -1 when it hides. */
    public void setTabTip(int tabPosition, int visibility, int tipResId) {
        BottomBarTab tab = mBottomBarHome.getTab(tabPosition);
        if (tab != null) {
            // A non-positive id (the -1 used for hiding) leaves the previous image in place and
            // only changes visibility.
            if (tipResId > 0) {
                tab.setTipImage(tipResId, 0, 0);
            }
            tab.setImageTipVisible(visibility);
        }
    }

    /** Shows the bulletin of a banner (click type 4) as the announcement dialog. */
    public void showBulletin(BannerInfo.Bulletin bulletin) {
        if (bulletin != null) {
            BannerClickHandler.showBulletinDialog(this, bulletin);
        }
    }

    public void showMessage(String message) {
        showToast(message);
    }

    /** Shows the tab at position (its index, as text). */
    public void switchPage(String position) {
        // Integer.parseInt throws NumberFormatException on non-numeric text.
        selectTab(Integer.parseInt(position));
    }

    /** The mine tab, told when its messages were read. */
    public interface HomeTabCallback {
        void setMessageRedDot(boolean haveRead);
    }

    public HomeTabCallback homeTabCallback;
    /**
     * Updated on each tab selection: it is true only while the selected index equals the mine tab
     * position.
     */
    public boolean mineTabSelected;
    public boolean skipMineTabRefresh;

    /**
     * Set to true when a tab's banner image finishes loading while another tab is showing.
     * onTabSelected reads it to show that banner once the user switches to the tab.
     */
    private boolean homeBannerEnabled;
    private boolean mineBannerEnabled;

    /**
     * Does nothing when the map is null or the banner switch is not "1". The map must be
     * non-empty, because the first key's image is read with iterator().next(). That image is
     * preloaded, and the dialog is built only in the callback, once the tab is visible.
     */
    private void showBannerAd(Map<AdInfo, BannerInfo.BannerInfoDetial> banners, int tab, String pageType, String key) {
        if (banners == null || !"1".equals(App.getBannerSwitch())) {
            return;
        }

        loadBannerImage(banners.keySet().iterator().next().getActivityImg(), tab,  () -> {
            AdBannerDialog helper = new AdBannerDialog(this, new ArrayList<>(banners.keySet()));
            // Visitors are sent to login and the dialog stays open. Otherwise the detail opens,
            // the ad list is reported to the presenter and the dialog closes.
            helper.setOnAdClickListener((view, position) -> {
                if (redirectVisitorToLogin()) {
                    return;
                }
                openBannerDetail(banners.get(position), tab);
                presenter.submitBannerResult(helper.getAdList());
                helper.dismiss();
                initLoadingView();

            });
            // Closing is tracked with the page type. When the "don't remind" box is checked,
            // today's date is stored under the tab's key.
            helper.setOnAdCloseListener((isCheck) -> {
                EventTracker.trackAdPopup(isCheck, pageType, false);
                presenter.submitBannerResult(helper.getAdList());
                initLoadingView();
                if (isCheck) {
                    Cache.putString(key, DateUtils.getToday());
                }
            });
            showBannerView(helper);
        });
    }

    /**
     * When the image is ready, the pager's current item is compared with the tab. If that tab is
     * showing, the task is handed on to run. If not, the tab's banner flag is set so a later
     * selection retries. Example: a home banner (tab 0) that loads while the mine tab is open sets
     * homeBannerEnabled, and selecting tab 0 calls showBannerAd again.
     */
    private void loadBannerImage(String activityImg, int tab,  SerialTaskRunner.Task task) {
        GlideImageLoader.loadIntoTarget(HomePageActivity.this, activityImg, new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource,
                          @Nullable Transition<? super Drawable> transition) {
                boolean isVisible = mViewPager.getCurrentItem() == tab;
                setBannerVisible(tab, !isVisible);
                if (isVisible) {
                    setStateListener(task);
                }
            }
        });
    }

    private void showBannerView(AdBannerDialog helper) {
        helper.getCallback().onResult(-12);
    }

    /**
     * Only tab 0 and the mine tab have a flag; any other index leaves both flags unchanged.
     */
    private void setBannerVisible(int tab, boolean visible) {
        if (tab == 0) {
            homeBannerEnabled = visible;
        } else if (tab == HomeViewPagerAdapter.getMineTabPosition()) {
            mineBannerEnabled = visible;
        }
    }

    private void openBannerDetail(BannerInfo.BannerInfoDetial info, int tab) {
        // Passes 1 as the click source for the home tab and 7 for any other tab.
        BannerClickHandler.handleBannerClick(activity, info, tab == 0 ? 1 : 7);
    }


    /**
     * The preference defaults to true, so a user who never dismissed the guide counts as first
     * entry. Only members in that state ask the presenter for the guide. Everyone else clears
     * firstEnterHome, which otherwise holds back banners and the initial data load.
     */
    private void checkFirstEnterGuide() {
        firstEnterHome = SpUtils.get("FirstEnterHomeKey", true);
        boolean show = firstEnterHome && "member".equals(UserPrefs.getUserType());
        if (show) {
            presenter.checkGuide();
        } else {
            firstEnterHome = false;
            setGuideVisibility(View.GONE);
        }
    }

    /**
     * currentFragment starts as page 0. selectTab then applies the launch intent's tab_position
     * extra, which defaults to 0.
     */
    private void setupViewPager() {
        ArrayList<HomeTabItem> items = createTabItems();

        pagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), items) {
            @Override
            protected Fragment createDefaultFragment(int position) {
                // Pages are chosen by tab title, not by position, because the tab list varies with
                // the user type.
                return createTab(items.get(position).getTitle());
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count keeps every tab's page alive while the user
        // swipes.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        setupBottomBar(items);
        currentFragment = pagerAdapter.getFragment(0);//先选择第一个
        selectTab(getIntent().getIntExtra("tab_position", 0));

    }

    /**
     * This home's own pages: the older home and mine tabs and the voice rooms; the found tab's page
     * is not in the tree (an empty page).
     */
    private Fragment createTab(String title) {
        // A title that matches none of the three (the found tab) yields an EmptyFragment.
        if (getString(R.string.tab_home_title).equals(title)) {
            return HomeTabFragment.newInstance();
        } else if (getString(R.string.tab_home_room).equals(title)) {
            return VoiceCategoryPagerFragment.newInstance();
        } else if (getString(R.string.tab_mine_title).equals(title)) {
            return MineTabFragment.newInstance();
        }
        return EmptyFragment.newInstance();
    }

    /**
     * Visitors get two tabs (home, found) and members get four (home, room, found, mine). The
     * found tab therefore sits at index 1 or 2, depending on the user.
     */
    private ArrayList<HomeTabItem> createTabItems() {
        ArrayList<HomeTabItem> items = new ArrayList<>();
        items.add(new HomeTabItem(getString(R.string.tab_home_title), R.mipmap.ic_tab_home_nor, R.mipmap
                .ic_tab_home_pre, false));
        if (UserPrefs.isMember()) {
            items.add(new HomeTabItem(getString(R.string.tab_home_room), R.mipmap.ic_tab_room_nor,
                    R.mipmap.ic_tab_room_pre, false));
        }
        items.add(new HomeTabItem(getString(R.string.tab_found_title), R.mipmap.ic_tab_find_nor, R
                .mipmap.ic_tab_find_pre, false));
        if (UserPrefs.isMember()) {
            items.add(new HomeTabItem(getString(R.string.tab_mine_title), R.mipmap.ic_tab_me_nor,
                    R.mipmap.ic_tab_me_pre, false));
        }
        return items;
    }


    @OnClick(R.id.homeact_guide_next)
    public void guideNextClicked() {
        // Rapid repeat taps are dropped.
        if (ClickGuard.isFastClick()) {
            return;
        }
        // Both preferences are written, so checkFirstEnterGuide hides the guide on later launches.
        SpUtils.put(getContext(),"key_show_serviceinfo_guide", true);
        setGuideVisibility(View.GONE);
        SpUtils.put(getContext(),"FirstEnterHomeKey", false);
    }

    public void selectTab(int index) {
        // Null until the views are bound; the call is skipped then.
        if (mBottomBarHome != null) {


            mBottomBarHome.setCurrentItem(index);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Created before setupViewPager, so it exists before any tab page is built. Its host
        // context is a ContextWrapper, and onFindViewById lets its fragments find containers in
        // this activity's view tree.
        servicePages = FragmentController.createController(new FragmentHostCallback<HomePageActivity>(new ContextWrapper(this), new Handler(), 0) {
            @Override
            public HomePageActivity onGetHost() {
                return HomePageActivity.this;
            }

            @Override
            public LayoutInflater onGetLayoutInflater() {
                return getLayoutInflater().cloneInContext(HomePageActivity.this);
            }

            @Override
            public View onFindViewById(int id) {
                return findViewById(id);
            }

            @Override
            public boolean onHasView() {
                return true;
            }
        });
        // attachHost with null means there is no parent fragment. The create and activity-created
        // dispatches bring its fragments to this activity's current state.
        servicePages.attachHost(null);
        servicePages.dispatchCreate();
        servicePages.dispatchActivityCreated();
        initPushAgent();
        handleUriIntent();
        ImmersionBar.with(this)
                .init();
        // Copies the user id read by SPUtils into Constants.kf5Info.
        Constants.kf5Info = SPUtils.getUserId();
        // Both maps exist before presenter.init, so banner callbacks never see null maps.
        homeBanners = new HashMap<>();
        mineBanners = new HashMap<>();
        setupViewPager();
        presenter.init();
        registerReceivers();
        checkFirstEnterGuide();
        loadSkipNumber();
        fromSplash = getIntent().getBooleanExtra("com.lornelia.cloud.activity.KEY_FROM_SPLASH_PAGE", false);
        // After a splash, members auto-login, and their data loads in onLoginResult on success.
        // Otherwise data loads now, unless the first-entry guide is pending.
        if (fromSplash) {
            if ("member".equals(UserPrefs.getUserType())) {
                presenter.autoLogin();
            }
        } else {
            if (!firstEnterHome) {
                presenter.loadData();
            }
        }
        initView();
        QueueFloatingManager.getInstance().checkQueue();

        // Banners are requested for tab 0 and the mine tab; the results arrive in onBannerLoaded.
        presenter.loadBanner(0);
        presenter.loadBanner(HomeViewPagerAdapter.getMineTabPosition());
        presenter.reportAd();
        checkX86Update();
    }

    /**
     * The push agent's connect and token results are only logged. When the launch intent has
     * action "mipush" and a url, that page opens in a WebView, with a missing title passed as "".
     */
    private void initPushAgent() {

        HMSAgent.connect(this, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                Logger.logDebug("homepage -- hms onConnect : " + rst);

            }
        });
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rst) {
                Logger.logDebug("homepage -- hms getToken : " + rst);
            }
        });
        if (!TextUtils.isEmpty(getIntent().getStringExtra("action")) && !TextUtils.isEmpty(getIntent().getStringExtra("url")) && getIntent().getStringExtra("action").equals("mipush")) {
            String title = getIntent().getStringExtra("title");
            String url = getIntent().getStringExtra("url");
            boolean isShare = getIntent().getBooleanExtra("share", false);
            WebViewActivity.launch(this, TextUtils.isEmpty(title) ? "" : title, TextUtils.isEmpty(url) ? "" : url, isShare);
        }
    }

    /**
     * The home tab's service-kind pages are support-library fragments, which this screen's own
     * (androidx) fragment manager cannot hold: they live in this one, which follows the screen's
     * life and finds their pager among its views. Its host is this screen's context, not the screen:
     * a support-library fragment takes its host activity for a support-library activity.
     */
    private FragmentController servicePages;

    /**
     * The manager for pages hosted by servicePages, not by this activity's own fragment manager.
     */
    public android.support.v4.app.FragmentManager getServicePageManager() {
        return servicePages.getSupportFragmentManager();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwarded after super on the way up, and before super on the way down, so the hosted
        // pages start after the activity and stop before it.
        servicePages.dispatchStart();
    }

    @Override
    protected void onPause() {
        servicePages.dispatchPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        servicePages.dispatchStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        servicePages.dispatchDestroy();
        ImmersionBar.with(this).destroy();
        try {
            // Pairs with registerReceivers, called once from initData.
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
        // The video player gets the back key first, for example to leave full screen. Members then
        // send the task to the background instead of finishing, and movedToBack is set. Visitors
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (JZVideoPlayer.backPress()) {
                return true;
            } else if ("member".equals(UserPrefs.getUserType())) {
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
        // Only tab_position is read from the new intent. A missing extra selects tab 0, and
        // getIntent() still returns the original intent.
        selectTab(intent.getIntExtra("tab_position", 0));
    }

    @Override
    protected void onResume() {
        // The hosted pages resume first, then the tab refresh runs, then any pending message is
        // shown.
        super.onResume();
        servicePages.dispatchResume();
        refreshTabOnResume();
        showPendingMessage(pendingMessage);
    }

    private boolean firstEnterHome;
    private boolean skipNumberEnabled;

    /**
     * A return from the background rereads the skip flag and auto-logs in; onLoginResult later
     * clears movedToBack. Otherwise the home tab refreshes only if the user type differs from the
     * one captured at creation.
     */
    private void refreshTabOnResume() {

        // 如果是后台返回，重新检测下跳过时间
        if (movedToBack) {
            loadSkipNumber();
            presenter.autoLogin();
            return;
        }
        if (StringUtils.isEqual(userType, UserPrefs.getUserType())) {
            return;
        }
        if (currentFragment != null && currentFragment instanceof HomeTabFragment) {
            ((HomeTabFragment) currentFragment).requestHomeData(true);
        }

    }

    /**
     * Banners stay hidden during the first-entry guide and while the skip flag is still set.
     */
    private boolean canShowBanner() {
        return !firstEnterHome && !skipNumberEnabled;
    }

    /**
     * Returns true after sending a "visitor" to login, so the caller stops there.
     */
    private boolean redirectVisitorToLogin() {
        if (UserPrefs.getUserType().equals("visitor")) {
            QuickLoginActivity.start(getContext(), 1);
            return true;
        }

        return false;
    }

    public interface StateCallback {
        void onStateChanged(boolean isOpen);
    }


    private void registerReceivers() {
        // The two actions match those checked in messageReceiver.
        final IntentFilter intentFilter = new IntentFilter("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(messageReceiver, intentFilter);

    }

    @Override
    public void onLoginResult(boolean success) {
        // Cleared first, so the next resume stops re-running auto-login. On success data reloads
        // and the home tab refreshes with false. On failure, if the activity is still alive, a
        // confirm dialog clears the login state, opens login and finishes this screen.
        movedToBack = false;
        if (success) {
            // 自动登录成功
            presenter.loadData();
            // 刷新Tab
            if (currentFragment != null && currentFragment instanceof HomeTabFragment) {
                ((HomeTabFragment) currentFragment).requestHomeData(false);
            }
        } else {
            //自动登录失败
            if (!IntentUtils.isActivityAlive(this)) {
                return;
            }
            ConfirmDialog.show(this, getString(R.string.autoLogin_failed), new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    UserLogoutHelper.clearLoginState(HomePageActivity.this.getContext(), true);
                    QuickLoginActivity.start(HomePageActivity.this, 1);
                    HomePageActivity.this.finish();
                }
            });
        }

    }

    private void loadSkipNumber() {
        // The stored flag is reset right after reading, so each set is consumed once. If set, the
        // floating-permission dialog is tried, then the push dialog. Whichever shows clears the
        // flag, so it stays true only when neither appears.
        skipNumberEnabled = SpUtils.get("skip_number", false);
        SpUtils.put("skip_number", false);
        if (skipNumberEnabled) {
            if (ConnectController.Companion.showFloatingPermissionDialog(activity)) {
                skipNumberEnabled = false;
            } else if (ConnectController.Companion.showSystemPushDialog(activity)) {
                skipNumberEnabled = false;
            }
        }
    }

    /**
     * Needs intent data with a non-empty "url" query parameter. "title" is optional and "share"
     * defaults to false.
     */
    private void handleUriIntent() {
        Intent intent = getIntent();
        if (intent == null || intent.getData() == null) {
            return;
        }
        String url = intent.getData().getQueryParameter("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebViewActivity.launch(HomePageActivity.this, intent.getData().getQueryParameter("title"), url, intent.getData().getBooleanQueryParameter("share", false));

    }

    private void setupBottomBar(List<HomeTabItem> items) {
        for (HomeTabItem item : items) {
            // One bar tab per item, in list order, so bar indices match pager positions.
            mBottomBarHome.addTab(new BottomBarTab(this,
                    item.getPayload(), item.getValue(),
                    item.getTitle(), 0,
                    item.isSelected()));
        }
        // The listener is set before setupWithViewPager links the bar and the pager.
        mBottomBarHome.setOnTabSelectedListener(this);
        mBottomBarHome.setupWithViewPager(mViewPager);
    }

    @Override
    public void onTabSelected(int index, int oldIndex) {
        currentFragment = pagerAdapter.getFragment(index);
        mViewPager.setCurrentItem(index, true);
        mineTabSelected = index == HomeViewPagerAdapter.getMineTabPosition();

        if (index == 0) {
            AnalysysAgent.track(AppInfo.getContext(), "tab_home");

            // Shows a banner that loaded while another tab was in view; loadBannerImage set this
            // flag then.
            if (homeBannerEnabled) {
                showBannerAd(homeBanners, 0, "3", "key_home_box_banner_no_reminder_time");
            }
        } else if (index == HomeViewPagerAdapter.getVoiceTabPosition()) {
            // The voice tab switches to dark status-bar icons on a white bar.
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.white)
                    .init();
            EventTracker.trackRoomHomePage("0");
        } else if (index == HomeViewPagerAdapter.getGameTabPosition()) {
            AnalysysAgent.track(AppInfo.getContext(), "tab_find");

        } else if (index == HomeViewPagerAdapter.getMineTabPosition()) {
            AnalysysAgent.track(AppInfo.getContext(), "tab_mine");
            if (mineBannerEnabled) {
                showBannerAd(mineBanners, HomeViewPagerAdapter.getMineTabPosition(), "12", "key_mine_box_banner_no_reminder_time");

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
        Logger.logInfo(time);
    }

    @Override
    public void showPromptDialog(String message) {
        // Built once and reused, so later calls only change its text. It cannot be dismissed by
        // back or an outside tap, and confirm opens the real-name verification page.
        if (promptDialog == null) {
            promptDialog = new PromptDialog(HomePageActivity.this);
            promptDialog.setCanceledOnTouchOutside(false);
            promptDialog.setCancelable(false);
            promptDialog.setConfirmListener(dialog -> {
                WebViewActivity.launch(HomePageActivity.this, getString(R.string.verified), Constants.REAL_NAME_URL);
            });
        }
        promptDialog.setContentText(message);
        promptDialog.show();
    }

    @Override
    public void onBannerLoaded(Map<AdInfo, BannerInfo.BannerInfoDetial> banners, int tab) {
        // While banners are blocked the result is dropped, not stored, so a later tab switch
        // cannot show it.
        if (!canShowBanner()) {
            return;
        }
        // Results for tabs other than 0 and the mine tab are ignored.
        if (tab == 0) {
            homeBanners = banners;
            showBannerAd(homeBanners, tab, "3", "key_home_box_banner_no_reminder_time");
        } else if (tab == HomeViewPagerAdapter.getMineTabPosition()) {
            mineBanners = banners;
            showBannerAd(mineBanners, tab, "12", "key_mine_box_banner_no_reminder_time");

        }


    }


    public static void start(Context context) {
        // Passes isDataCleared false and tab index 0.
        startHomeWithOptions(context, false, 0);
    }

    public static void startHome(Context context) {
    }

    public static void startHomeWithOptions(Context context,
                                            boolean isDataCleared, int tabIndex) {
    }

}
