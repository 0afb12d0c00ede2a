/*
 * Hosts the main screen: a ViewPager of tab fragments driven by a custom BottomBar. The tab set is
 * first built locally from the user's type and later replaced by server menus that the presenter
 * delivers through showTabMenus. Launch intents, new intents and push extras are routed to web
 * pages, service info, voice rooms or a given tab, while a registered receiver relays pushed
 * messages and connectivity changes. The presenter handles token refresh, user info, banners and
 * menus, and its results return through the View callbacks here. Flags kept across lifecycle calls
 * decide what onResume refreshes and whether the Mine-tab ad dialog shows now or on the next visit
 * to that tab.
 */
package com.lornelia.cloud.app.home.newhomepage;

import android.content.BroadcastReceiver;
import android.content.Context;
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
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.analysys.AnalysysAgent;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalong.matisse.util.DateUtils;
import com.fennevia.util.NetworkUtil;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.exposure.ExposureTracker;
import com.lornelia.cloud.api.connection.ConnectController;
import com.lornelia.cloud.app.home.HomeTabItem;
import com.lornelia.cloud.app.home.HomeViewPagerAdapter;
import com.lornelia.cloud.app.home.adapter.TabGuideAdapter;
import com.lornelia.cloud.app.home.dialog.X86apkUpdateDialog;
import com.lornelia.cloud.app.home.event.Counter;
import com.lornelia.cloud.app.home.gametab.fragment.GameTabFragmentNew;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.app.testserver.latency.AutoTestNetDelayManager;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.SecretBean;
import com.lornelia.cloud.bean.TabMenuBean;
import com.lornelia.cloud.components.SerialTaskRunner;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.event.DoubleTapEvent;
import com.lornelia.cloud.event.EnterHomeTabEvent;
import com.lornelia.cloud.event.LoginResultEvent;
import com.lornelia.cloud.event.MessageReceivedEvent;
import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.mode.LoginMode;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.BannerClickHandler;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.IntentUtils;
import com.lornelia.cloud.util.SafeParseUtils;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.StringStore;
import com.lornelia.cloud.util.UserLogoutHelper;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.util.addialog.bean.AdInfo;
import com.lornelia.cloud.util.adbanner.AdBannerDialog;
import com.lornelia.cloud.util.date.DialogTimer;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.cloud.wiget.dialog.OneButtonDialog;
import com.lornelia.cloud.wiget.dialog.SecretPasswordDialog;
import com.lornelia.cloud.wiget.view.bottomnavigationbar.BottomBar;
import com.lornelia.cloud.wiget.view.bottomnavigationbar.BottomBarTab;
import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.lanvivia.voicemodel.event.VoiceRoomEvent;
import com.lanvivia.voicemodel.statistics.StatisticsManager;
import com.lanvivia.voicemodel.utils.ImGroupManager;
import com.lanvivia.voicemodel.utils.RelayConnectProxy;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.RxBus;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lornelia.cloud.util.DeviceIdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页：管理底部Tab与ViewPager切换，处理推送/scheme跳转以及我的页面广告弹窗。
 */
public class HomePageActivityNew extends BaseAcitivity<HomePagePresenter>
        implements HomePageContract.View, BottomBar.TabSelectedListener,
        ImGroupManager.MsgCallBack, ImGroupManager.MasConnect, ImGroupManager.LatestNewsCallback {

    /**
     * Custom broadcast action; the same receiver handles it along with connectivity changes, and
     * it is turned into a MessageReceivedEvent.
     */
    private static final String MESSAGE_RECEIVED_ACTION = "com.lornelia.cloud.MESSAGE_RECEIVED_ACTION";
    /**
     * Fetched lazily inside the receiver on the first connectivity broadcast, then reused for
     * later ones.
     */
    private ConnectivityManager connectivityManager;
    /**
     * Set when a member presses Back and the task is moved behind; onResume then reloads the skip
     * flag and refreshes the token, and the receiver skips the latency auto-test while it is set.
     * showRefreshState clears it.
     */
    public boolean movedToBack = false;
    /**
     * Read from the launch intent in initData; when true, the launch path waits for a token
     * refresh instead of loading user info directly.
     */
    public boolean fromSplash = false;
    private HomeViewPagerAdapter pagerAdapter;
    private TabGuideAdapter guideAdapter;
    /**
     * Raised for splash launches in initData and lowered on a successful token refresh in
     * showRefreshState.
     */
    public boolean loginPending = false;
    /**
     * True when a Mine-tab banner image finished loading while another tab was visible;
     * onTabSelected replays the dialog when Mine is later selected.
     */
    private boolean bannerPending;
    /**
     * One-shot flag read from preferences by loadSkipFlag; while true, canShowBanner blocks every
     * banner dialog.
     */
    private boolean skipEnabled;
    @BindView(R.id.bottom_bar_home)
    BottomBar mBottomBarHome;
    @BindView(R.id.homeact_viewPager)
    ViewPager mViewPager;
    @BindView(R.id.rv_guide)
    RecyclerView mRvGuide;
    private LoadingDialog loadingDialog;
    /**
     * Message queued by setPendingToast and shown once by the next onResume.
     */
    private String pendingToast;
    /**
     * Ads and their banner details for the Mine tab; starts empty in initData and is replaced by
     * showBanners, so the pending replay in onTabSelected reuses the last map received.
     */
    private Map<AdInfo, BannerInfo.BannerInfoDetial> adBannerMap;
    /**
     * Captured once when the instance is created, so it holds the user type at construction time,
     * not the current one.
     */
    private final String userRole = UserPrefs.getUserType();

    /**
     * 显示Tab菜单
     *
     * @param tabMenuBeans Tab菜单列表
     */
    private void showTabMenu(List<TabMenuBean> tabMenuBeans) {

        // An empty or missing menu list leaves the tabs built locally by initViewPager in place.
        if (tabMenuBeans == null || tabMenuBeans.size() <= 0) {
            return;
        }
        ArrayList<HomeTabItem> tabs = new ArrayList<>();
        for (TabMenuBean bean : tabMenuBeans) {
            tabs.add(new HomeTabItem(
                    bean.getMenu_name(),
                    bean.getMenu_icon(),
                    bean.getMenu_icon_select(),
                    bean
            ));
        }
        pagerAdapter.setTabs(tabs);
        // Keeps every page alive offscreen: with four menus, the limit is 4, so switching tabs
        // never destroys a fragment.
        mViewPager.setOffscreenPageLimit(tabs.size());
        setupBottomTabs(tabs);
        // After a rebuild, the first menu tab is selected, and the analytics event below is
        // reported for that first menu's click type and link.
        selectTab(0);
        setupGuideList(tabMenuBeans);
        Map<String, Object> map = new HashMap<>();
        map.put("trigger_number", "55");
        map.put("alter_string", StringUtils.getTabTitle(tabMenuBeans.get(0).getClick_type(), tabMenuBeans.get(0).getJump_link()));
        AnalysysAgent.track(AppInfo.getContext(), "bottom_menu_tab", map);
    }

    private void setupBottomTabs(List<HomeTabItem> tabs) {
        // When the bar already holds the same number of tabs, the existing views are updated in
        // place; any other count, including an empty bar, clears the bar and rebuilds it.
        if (mBottomBarHome.getTabSize() > 0 && mBottomBarHome.getTabSize() == tabs.size()) {
            for (int i = 0; i < tabs.size(); i++) {
                HomeTabItem tabItem = tabs.get(i);
                BottomBarTab bottomBarTab = mBottomBarHome.getTab(i);
                // Tabs that come from a server menu also take its title color and message-remind
                // flag; locally built tabs get no color and a remind value of 0.
                if (tabItem.getMenu() != null) {
                    bottomBarTab.setmResIcon(tabItem.getPayload());
                    bottomBarTab.setmResSelectIcon(tabItem.getValue());
                    bottomBarTab.setmTitle(tabItem.getTitle());
                    bottomBarTab.setmSelectColor(tabItem.getMenu().getMenu_name_color());
                    bottomBarTab.setmMsgRemind(tabItem.getMenu().getMsg_remind());
                } else {
                    bottomBarTab.setmResIcon(tabItem.getPayload());
                    bottomBarTab.setmResSelectIcon(tabItem.getValue());
                    bottomBarTab.setmTitle(tabItem.getTitle());
                    bottomBarTab.setmSelectColor(null);
                    bottomBarTab.setmMsgRemind(0);
                }
                // The position is refreshed because an in-place update may reorder which menu sits
                // at each index.
                bottomBarTab.setTabPosition(i);
            }
        } else {
            mBottomBarHome.clear();
            for (HomeTabItem tabItem : tabs) {
                if (tabItem.getMenu() != null) {
                    // The listener and ViewPager link below are attached only on this rebuild
                    // path; an in-place update keeps the ones already set.
                    mBottomBarHome.addTab(new BottomBarTab(this, tabItem.getPayload(), tabItem.getValue(), tabItem.getTitle(), tabItem.getMenu().getMenu_name_color(), tabItem.getMenu().getMsg_remind(), tabItem.isSelected()));
                } else {
                    mBottomBarHome.addTab(new BottomBarTab(this, tabItem.getPayload(), tabItem.getValue(), tabItem.getTitle(), 0, tabItem.isSelected()));
                }

            }
            mBottomBarHome.setOnTabSelectedListener(this);
            mBottomBarHome.setupWithViewPager(mViewPager);
            // The double-tap detector is attached only when the bar's previous position is 0, and
            // it sits on the tab at homeIndex.
            if (mBottomBarHome.getPreItemPosition() == 0) {
                final GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // A double tap on the home tab posts DoubleTapEvent for subscribers; the
                        // call still returns the default result, so the touch is not consumed
                        // beyond what the detector decides.
                        RxEventBus.getInstance().post(new DoubleTapEvent());
                        return super.onDoubleTap(e);
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        return super.onDoubleTapEvent(e);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        return super.onSingleTapConfirmed(e);
                    }
                });
                mBottomBarHome.getTab(HomeViewPagerAdapter.homeIndex).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The detector's result is returned as the touch result, so taps it does
                        // not consume still reach the tab's own click handling.
                        return gestureDetector.onTouchEvent(event);
                    }
                });

            }
        }

    }

    private void setupGuideList(List<TabMenuBean> tabMenuBeans) {

        // A new guide adapter is built on every menu update; onTabSelected reads its data to mark
        // tabs as shown.
        guideAdapter = new TabGuideAdapter(tabMenuBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvGuide.setLayoutManager(layoutManager);
        mRvGuide.setAdapter(guideAdapter);
    }


    private void showPendingToast(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }
        showToast(errorMsg);
        // The field is cleared only after a non-empty message is shown, so each queued toast
        // appears once.
        pendingToast = null;
    }

    //检查x86 apk更新
    private void checkX86Update() {
        boolean isArm;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isArm = false;
            // Any ABI starting with "arm" counts: for example, {"x86_64", "arm64-v8a"} gives true
            // and no dialog, while {"x86"} stays false and opens the update dialog.
            for (String abi : Build.SUPPORTED_ABIS) {
                isArm |= abi.startsWith("arm");
            }
        } else {
            // Before Lollipop only the single primary ABI is available, so only that value is
            // checked.
            isArm = Build.CPU_ABI.startsWith("arm");
        }

        if (!isArm) {
            String url = "http://apk.vendor.example/apk/Cloudcomputer/x86/CloudPC_X86NeiHe.apk.apk";
            new X86apkUpdateDialog(activity, url).show();
        }
    }

    private ArrayList<HomeTabItem> buildTabItems() {
        ArrayList<HomeTabItem> tabs = new ArrayList<>();
        // Home and game tabs are always present, so a visitor gets exactly two tabs.
        tabs.add(new HomeTabItem(getString(R.string.tab_home_title), R.mipmap.ic_tab_home_nor, R.mipmap.ic_tab_home_pre, false));
        tabs.add(new HomeTabItem(getString(R.string.tab_game_title), R.mipmap.ic_tab_game_nor, R.mipmap.ic_tab_game_pre, false));
        // The live tab needs both the live-info switch and a member account; a member with it
        // enabled gets four tabs, or three without it.
        if (SocialBridge.getInstance().isShowLiveInfo() && UserPrefs.isMember()) {
            tabs.add(new HomeTabItem(getString(R.string.tab_live_title), R.mipmap.ic_tab_live_nor, R.mipmap.ic_tab_live_pre, false));
        }
        if (UserPrefs.isMember()) {
            tabs.add(new HomeTabItem(getString(R.string.tab_mine_title), R.mipmap.ic_tab_me_nor, R.mipmap.ic_tab_me_pre, false));
        }
        return tabs;
    }

    private void initViewPager() {
        ArrayList<HomeTabItem> tabs = buildTabItems();
        pagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), tabs);
        mViewPager.setAdapter(pagerAdapter);
        // Every page is kept offscreen, matching the page count, so tab fragments keep their
        // state.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        setupBottomTabs(tabs);
        pagerAdapter.setCurrentPosition(0);
        // The tab comes from the "tab_position" extra set by startWithTab, defaulting to
        // homeIndex; selectTab ignores an index for which the bar returns no tab.
        int targetPosition = getIntent().getIntExtra("tab_position", HomeViewPagerAdapter.homeIndex);
        selectTab(targetPosition);
    }

    private void handleLaunchUri() {
        try {
            Intent intent = getIntent();

            // Runs only when the intent carries data or extras; a plain launch skips routing.
            if (null != intent && (intent.getData() != null || intent.getExtras() != null)) {
                String url_from_scheme = intent.getData().getQueryParameter("url");
                // A non-empty "url" query parameter opens it in a WebView, taking title and share
                // flag from the same URI; otherwise path-based routing is tried.
                if (!TextUtils.isEmpty(url_from_scheme)) {
                    String title = intent.getData().getQueryParameter("title");
                    boolean isShare = intent.getData().getBooleanQueryParameter("share", false);
                    WebViewActivity.launch(this, title, url_from_scheme, isShare);

                } else {
                    handleIntentPath(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading the URI falls back to path-based routing, so an intent
            // with only extras is still handled.
            handleIntentPath(getIntent());
        }

    }

    /**
     * 处理mipush跳转网页
     */
    private void handleMipushExtras() {
        // All three conditions must hold: a non-empty action extra equal to "mipush" and a
        // non-empty url extra.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("action")) && !TextUtils.isEmpty(getIntent().getStringExtra("url")) && getIntent().getStringExtra("action").equals("mipush")) {
            String title = getIntent().getStringExtra("title");
            String url = getIntent().getStringExtra("url");
            boolean isShare = getIntent().getBooleanExtra("share", false);
            // Empty values are normalised to "" before launching the WebView.
            title = TextUtils.isEmpty(title) ? "" : title;
            url = TextUtils.isEmpty(url) ? "" : url;
            WebViewActivity.launch(this, title, url, isShare);
        }
    }

    private boolean canShowBanner() {
        // Banners are blocked only while the one-shot skip flag is set.
        return !skipEnabled;
    }

    private void checkTokenOnResume() {
        // Only a return after the member's Back press triggers the skip-flag reload and token
        // refresh.
        if (movedToBack) {
            loadSkipFlag();
            presenter.refreshToken();
        } else {
            if (StringUtils.contentEquals(userRole, UserPrefs.getUserType())) {

            }
        }
    }

    private void registerNetworkReceiver() {
        // One receiver instance serves both the custom message action and connectivity changes;
        // onDestroy unregisters it.
        IntentFilter filter = new IntentFilter(MESSAGE_RECEIVED_ACTION);
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
    }

    private void showLoadingThenRefresh() {
        // A finishing activity gets no dialog, so none is left on a closing window.
        if (isFinishing()) {
            return;
        }
        // The dialog is created lazily; dismissLoadingDialog nulls it, so each call after a
        // dismissal builds a fresh one.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showWithMessage("");
        // The Handler is created on the main thread, so the dismissal runs there after a fixed
        // 1200 ms, whether or not loading has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 1200);
    }

    private void loadSkipFlag() {
        // The stored value is read and then reset to false, so each stored true takes effect for
        // one load only.
        skipEnabled = SpUtils.getValue("skip_number", false);
        SpUtils.putValue("skip_number", false);
        if (skipEnabled) {
            // The floating-permission dialog is tried first, and the push dialog only if it did
            // not show; when either one reports true, the skip flag is cleared so banners are
            // allowed again.
            if (ConnectController.Companion.showFloatingPermissionDialog(activity)) {
                skipEnabled = false;
            } else if (ConnectController.Companion.showSystemPushDialog(activity)) {
                skipEnabled = false;
            }
        }
    }


    @Override
    public void showLoading() {
        // Starts the shared dialog timer instead of showing a dialog here.
        DialogTimer.getInstance().start();
    }

    public void setPendingToast(String msg) {
        pendingToast = msg;
    }

    public void dismissLoadingDialog() {
        // Dismisses only a dialog that is showing, then drops the reference so the next
        // showLoadingThenRefresh builds a new one.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    public boolean isGameTabShowing() {
        try {
            // Any exception during the lookup is caught and the method reports false.
            Fragment currentFragment = pagerAdapter.getFragment(pagerAdapter.getCurrentPosition());
            if (currentFragment instanceof GameTabFragmentNew) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean startLoginIfVisitor() {
        // Only the exact user type "visitor" opens quick login; the true result tells callers such
        // as the ad click handler to stop.
        if (UserPrefs.getUserType().equals("visitor")) {
            QuickLoginActivity.start(getContext(), 1);
            return true;
        }
        return false;
    }

    /**
     * 刷新未读消息数
     */
    public void refreshUnreadCount() {
        // The unread count comes back asynchronously through backCall.
        ImGroupManager.INSTANCE().getUnreadCount(this::backCall);
    }


    @Override
    public void backCall(int unreadCount) {
        if (presenter != null) {
            // Passes the unread count to the presenter; it is skipped if the presenter is not set.
            presenter.onTabSelected(unreadCount);
        }

    }

    @Override
    public void onUnreadCount(int count) {
        Logger.logInfo(count);

    }
    /**
     * 监听推送消息与网络连接状态
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.logInfo("onReceive");


            // The custom message action becomes a MessageReceivedEvent on the app event bus;
            // connectivity changes are handled in the branch below.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                RxEventBus.getInstance().post(new MessageReceivedEvent());
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                if (connectivityManager == null) {
                    connectivityManager = (ConnectivityManager) context.getSystemService(
                            Context.CONNECTIVITY_SERVICE);
                }

                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // With no active network, nothing is scheduled or forwarded.
                if (activeNetInfo != null) {
                    boolean isActive = activeNetInfo.isAvailable();
                    // The latency auto-test is scheduled only when the network is available, the
                    // app was not sent to the background with Back, and automatic server selection
                    // is enabled.
                    if (isActive && !movedToBack && UserPrefs.isAutoSelectIdc()) {
                        AutoTestNetDelayManager.getInstance().scheduleAutoTest();
                    }
                    // Availability is forwarded whether it is true or false, so the relay proxy
                    // also hears about a network that is present but unavailable.
                    RelayConnectProxy.getInstance().onNetAvailable(isActive);
                }
            }
        }
    };

    @Override
    protected void initEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the settled, idle state triggers the work below, so a single swipe flushes
                // statistics and posts the Counter and VoiceRoomEvent once.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    StatisticsManager.getInstance().flush();
                    EventBus.getDefault().post(new Counter(99));
                    RxBus.getDefault().post(new VoiceRoomEvent(-1, null));
                }
            }
        });
        //登录/切换页面
        presenter.subscribeEvent(LoginResultEvent.class, event -> {
            // The sticky login result is removed before navigating, so a later subscriber does not
            // act on the same event again.
            RxEventBus.getInstance().removeSticky(LoginResultEvent.class);
            IntentUtils.openTarget(activity, event.getUrl());
        }, true);

        presenter.subscribeEvent(EnterHomeTabEvent.class, event -> {
                    // The pager is moved to the game tab only when there is more than one page,
                    // but the bottom bar selection is still requested below.
                    if (mViewPager != null && pagerAdapter != null && pagerAdapter.getCount() > 1) {
                        mViewPager.setCurrentItem(HomeViewPagerAdapter.getGameTabPosition(), true);

                    }
                    selectTab(HomeViewPagerAdapter.getGameTabPosition());
                }
                , true
        );

    }


    public void selectTab(int selectedIndex) {
        if (null != mBottomBarHome) {
            // Selection happens only when the bar returns a tab for the index, so an index with no
            // tab leaves the current tab unchanged.
            BottomBarTab bottomBarTab = mBottomBarHome.getTab(selectedIndex);
            if (null != bottomBarTab) {
                mBottomBarHome.setCurrentItem(selectedIndex);
            }
        }
    }


    @Override
    public void showTabMenus(List<TabMenuBean> bannerInfo) {
        showTabMenu(bannerInfo);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        ImGroupManager.INSTANCE().removeListenerMas();
        ImGroupManager.INSTANCE().removeLatestNews(this);
        SocialBridge.getInstance().unRegistAudioPlug(this);
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }

    }

    @Override
    public void onTabSelected(int position, int prePosition) {
        // The adapter's position is updated first so getFragment, permission forwarding and
        // isGameTabShowing see the new tab.
        pagerAdapter.setCurrentPosition(position);
        mViewPager.setCurrentItem(position, true);
        // The checks run in order, so if two position getters return the same index, only the
        // first matching branch runs.
        if (position == HomeViewPagerAdapter.homeIndex) {
            AnalysysAgent.track(AppInfo.getContext(), "tab_home");
            Map<String, Object> map = new HashMap<>();
            map.put("trigger_number", "53");
            map.put("alter_string", getString(R.string.tab_home_title));
            AnalysysAgent.track(AppInfo.getContext(), "bottom_menu_tab", map);
        } else if (position == HomeViewPagerAdapter.getVoiceTabPosition()) {
            // Entering the voice tab switches the status bar to a white background with light font
            // and enables keyboard handling.
            ImmersionBar.with(this).statusBarDarkFont(false).keyboardEnable(true).statusBarColor(R.color.white).init();
            EventTracker.trackRoomHomePage("0");
            Map<String, Object> map = new HashMap<>();
            map.put("trigger_number", "53");
            map.put("alter_string", getString(R.string.tab_live_title));
            AnalysysAgent.track(AppInfo.getContext(), "bottom_menu_tab", map);
        } else if (position == HomeViewPagerAdapter.getGameTabPosition()) {

            AnalysysAgent.track(AppInfo.getContext(), "tab_find");
            Map<String, Object> map = new HashMap<>();
            map.put("trigger_number", "53");
            map.put("alter_string", getString(R.string.tab_game_title));
            AnalysysAgent.track(AppInfo.getContext(), "bottom_menu_tab", map);
        } else if (position == HomeViewPagerAdapter.getMineTabPosition()) {
            AnalysysAgent.track(AppInfo.getContext(), "tab_mine");
            Map<String, Object> map = new HashMap<>();
            map.put("trigger_number", "53");
            map.put("alter_string", getString(R.string.tab_mine_title));
            AnalysysAgent.track(AppInfo.getContext(), "bottom_menu_tab", map);
            // A banner that loaded while another tab was visible is shown now, using the last map
            // stored by showBanners.
            if (bannerPending) {
                showMineBanner(adBannerMap, "12", "key_mine_box_banner_no_reminder_time");
            }
        } else {
            HomeViewPagerAdapter.getWebTabPosition();
        }

        // The guide entry at the same index is marked as shown; positions beyond the guide list
        // are ignored.
        if (guideAdapter != null && position < guideAdapter.getData().size()) {
            guideAdapter.getData().get(position).setShowed(true);
            guideAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showRefreshState(boolean success) {
        // Any refresh result ends the moved-to-back state, so the next onResume does not refresh
        // again.
        movedToBack = false;
        if (success) {
            loginPending = false;
            loginPending = false;
            presenter.loadUserInfo();
            // The stored phone number and password default to "" when absent and are passed to the
            // business login.
            String userPhoneNum = SpUtils.getValueFrom(this, "UserPhoneNum", "");
            String userPsw = SpUtils.getValueFrom(this, "UserPsw", "");

            LoginMode.businessLogin(userPhoneNum, userPsw, activity, null);

        } else {
            //网络问题
            if (!NetworkUtil.isNetworkAvailable(this)) {
                return;
            }

            OneButtonDialog.showWithCallback(this, getString(R.string.autoLogin_failed), new OneButtonDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // Confirming clears the saved login state, opens quick login and closes this
                    // activity.
                    UserLogoutHelper.clearLoginState(getContext(), true);
                    QuickLoginActivity.start(activity, 1);
                    finish();
                }
            });
        }

    }

    @Override
    public void success(boolean connected) {
        // Unread counts are requested only once the IM connection reports success.
        if (connected) {
            ImGroupManager.INSTANCE().getUnreadCount(this::backCall);
        }
    }

    /**
     * 设置底部Tab的小红点
     */
    public void setTabRedDot(int tabPosition, boolean show) {
        BottomBarTab tab = mBottomBarHome.getTab(tabPosition);
        // The dot changes only on tabs whose message-remind flag is 1; other tabs and missing tabs
        // are left alone.
        if (tab!=null && tab.getMsgRemind() == 1) {
            tab.setRedDot(show);

        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // IM callbacks are registered first so connect and latest-news notifications during
        // startup reach this activity; onDestroy removes them.
        ImGroupManager.INSTANCE().setConnect(this);
        ImGroupManager.INSTANCE().setLatestNews(this);
        ExposureTracker.listenForExposures();
        // Resets the shared "other dialog showing" preference to false at each creation of the
        // home screen.
        SpUtils.putValue("OTHER_DIALOG_IS_SHOWING", false);
        handleMipushExtras();
        handleLaunchUri();
        ImmersionBar.with(this).init();
        AppConstants.deviceId = DeviceIdUtils.getDeviceId(this);
        // An empty map is set before any banner callback so later reads never see null.
        adBannerMap = new HashMap<>();
        initViewPager();
        presenter.checkUnicomFreeFlow();
        registerNetworkReceiver();
        loadSkipFlag();
        fromSplash = getIntent().getBooleanExtra("com.lornelia.cloud.activity.KEY_FROM_SPLASH_PAGE", false);
        // Splash launches of members wait for a token refresh, whose result arrives in
        // showRefreshState; non-members from splash load nothing here, while other launches load
        // user info directly.
        if (fromSplash) {
            loginPending = true;
            String type = UserPrefs.getUserType();
            if ("member".equals(type)) {
                presenter.refreshToken();
            }

        } else {
            presenter.loadUserInfo();

        }
        refreshUnreadCount();
        QueueFloatingManager.getInstance().checkQueue();
        // Requests data for the Mine tab position before any tab is visited.
        presenter.onPageSelected(HomeViewPagerAdapter.getMineTabPosition());
        presenter.loadBanners();
        presenter.checkNewVersion();
        if (SocialBridge.getInstance().isShowLiveInfo()) {
            presenter.refreshHomeData();
        }
        checkX86Update();
        SocialBridge.getInstance().initAudioPluginBroadcast(this);
        showLoadingThenRefresh();
        String userName = SpUtils.getValueFrom(activity, "User_Name_Key", "");
        // The stored user name, or "" when absent, is registered as the analytics alias.
        AnalysysAgent.alias(AppInfo.getContext(), "" + userName, "");
        // The push ID is sent only when the stored value is non-empty, after a 1000 ms delay on
        // the main-thread Handler.
        if (!StringStore.getInstanceValue().isEmpty()) {
            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnalysysAgent.setPushID(
                                AppInfo.getContext(),
                                "$GETUI",
                                StringStore.getInstanceValue());
                    }
                }, 1000);

            } catch (Exception E) {

            }
        }
    }

    //我的页面显示Banner
    private void showMineBanner(Map<AdInfo, BannerInfo.BannerInfoDetial> maps, String alias, String
            minessingleBanner) {
        // The dialog is limited to app type "1"; other app types return here.
        if (!"1".equals(App.getAppType())) {
            return;
        }
        // The map must not be empty: the first key's image is loaded before the dialog is built,
        // and next() throws on an empty map.
        AdInfo ad = maps.keySet().iterator().next();
        // The dialog is created only after the image is ready and only if the Mine tab is still
        // visible; otherwise loadBannerImage sets bannerPending for a later replay.
        loadBannerImage(ad.getActivityImg(), () -> {
            AdBannerDialog adBannerDialog = new AdBannerDialog(HomePageActivityNew.this, new ArrayList<>(maps.keySet()));
            adBannerDialog.setOnAdClickListener((adView, item) -> {
                // Visitors are sent to quick login and the dialog stays open without handling the
                // ad.
                if (startLoginIfVisitor()) {
                    return;
                }
                // The clicked ad is mapped back to its banner detail before the click is handled,
                // then the ad list is reported and the dialog closed.
                onBannerClick(maps.get(item));
                presenter.handleAds(adBannerDialog.getAdList());
                adBannerDialog.dismiss();
                initLoadingView();
            });
            adBannerDialog.setOnAdCloseListener(cancel -> {
                EventTracker.trackAdPopup(cancel, alias, false);
                presenter.handleAds(adBannerDialog.getAdList());
                initLoadingView();
                // Only a close with cancel set to true stores today's date under the given
                // preference key.
                if (cancel) {
                    SpUtils.putValue(minessingleBanner, DateUtils.getToday());
                }
            });
            setStateListener(adBannerDialog);
            StatisticsManager.getInstance().flush();
            // The first ad of the list is serialized for the statistics record, so the list must
            // hold at least one ad.
            StatisticsManager.getInstance().track(6, GsonHelper.getGson().toJson(adBannerDialog.getAdList().get(0)),
                    "我的页面广告", "我的页面广告");
        });
    }

    private void onBannerClick(BannerInfo.BannerInfoDetial broadcastContent) {
        // Click handling for the banner detail is delegated, with a fixed source value of 7.
        BannerClickHandler.handleBannerClick(activity, broadcastContent, 7);
    }

    /** The battle a web page sent the user home for (skipInnerPage); kept for the home tabs. */
    private String battleId;

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public String getBattleId() {
        return battleId;
    }

    public static void startDefault(Context context) {
        // Opens the home tab, not marked as coming from the splash page.
        startWithTab(context, false, HomeViewPagerAdapter.homeIndex);
    }


    @Override
    public void showBanners(Map<AdInfo, BannerInfo.BannerInfoDetial> maps, int position) {
        // The skip flag blocks every banner; among the rest, only the Mine tab position is
        // handled.
        if (!canShowBanner()) {
            return;
        }
        if (position == HomeViewPagerAdapter.getMineTabPosition()) {
            //显示我的页面的Banner
            adBannerMap = maps;
            showMineBanner(adBannerMap, "12", "key_mine_box_banner_no_reminder_time");
        }
    }

    @Override
    public void showSecret(SecretBean userInfoBean) {
        if (userInfoBean != null) {
            SecretPasswordDialog dialog = new SecretPasswordDialog(activity, userInfoBean);
            dialog.show();
        }
    }

    private void loadBannerImage(String key, SerialTaskRunner.Task task) {
        GlideImageLoader.loadIntoTarget(activity, key, new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                // The tab is checked when the image arrives, not when loading started, since the
                // user may have switched tabs meanwhile.
                boolean inMine = mViewPager.getCurrentItem() == HomeViewPagerAdapter.getMineTabPosition();
                // Remembers a missed display so onTabSelected can show the banner when Mine is
                // next selected.
                bannerPending = !inMine;
                if (inMine) {

                    setStateListener(task);
                }
            }
        });
    }


    private void setStateListener(AdBannerDialog adBannerDialog) {
        adBannerDialog.getCallback().onResult(-12);
    }

    /**
     * 指定默认Tab启动首页
     */
    public static void startWithTab(Context context, boolean fromSplashPage, int position) {
        Intent intent = new Intent(context, HomePageActivityNew.class);
        intent.putExtra("com.lornelia.cloud.activity.KEY_FROM_SPLASH_PAGE", fromSplashPage);
        intent.putExtra("tab_position", position);
        // NEW_TASK lets non-activity contexts start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void startClearTop(Context context) {
        Intent intent = new Intent(context, HomePageActivityNew.class);
        // CLEAR_TOP removes activities above an existing instance; when that instance receives the
        // intent in onNewIntent, it applies the default home tab and any path.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startWithPath(Context context, String url) {
        Intent intent = new Intent(context, HomePageActivityNew.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The "path" extra is read by handleIntentPath, through onNewIntent or through initData on
        // a fresh launch.
        intent.putExtra("path", url);
        context.startActivity(intent);
    }


    private void handleIntentPath(Intent intent) {
        try {
            if (null != intent && (intent.getData() != null || intent.getExtras() != null)) {
                // The parameter is read through IntentUtils.getIntentParam for both the data URI
                // and extras; an empty path ends routing.
                String path = IntentUtils.getIntentParam(intent, "path");
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                switch (path) {
                    case "web":
                        // The web route needs a non-empty url; the title may be empty.
                        String url = IntentUtils.getIntentParam(intent, "url");
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        String title = IntentUtils.getIntentParam(intent, "title");
                        WebViewActivity.launch(activity, title, url);
                        break;

                    case "tab_mine":
                        // Tab routes move the pager when it is bound and always request the bar
                        // selection.
                        if (null != mViewPager) {
                            mViewPager.setCurrentItem(HomeViewPagerAdapter.getMineTabPosition(), true);
                        }
                        selectTab(HomeViewPagerAdapter.getMineTabPosition());
                        String msg_number = IntentUtils.getIntentParam(intent, "status");
                        // The "status" parameter chooses the toast: "0" shows the close message,
                        // "1" the open message, and any other value shows nothing.
                        if (TextUtils.equals("0", msg_number)) {
                            ToastUtil.show(getString(R.string.close_success));
                        } else if (TextUtils.equals("1", msg_number)) {
                            ToastUtil.show(getString(R.string.open_success));
                        }
                        break;
                    case "serviceInfo":
                        String productCode = IntentUtils.getIntentParam(intent, "productCode");
                        // The service info route needs a non-empty product code.
                        if (TextUtils.isEmpty(productCode)) {
                            return;
                        }
                        NewServiceInfoActivity.start(activity, productCode);
                        break;
                    case "tab_home":
                        if (null != mViewPager) {
                            mViewPager.setCurrentItem(HomeViewPagerAdapter.getHomeIndex(), true);
                        }
                        selectTab(HomeViewPagerAdapter.getHomeIndex());

                        break;
                    case "tab_game":
                        if (null != mViewPager) {
                            mViewPager.setCurrentItem(HomeViewPagerAdapter.getGameTabPosition(), true);
                        }
                        selectTab(HomeViewPagerAdapter.getGameTabPosition());

                        break;
                    case "tab_voice":
                        if (null != mViewPager) {
                            mViewPager.setCurrentItem(HomeViewPagerAdapter.getVoiceTabPosition(), true);
                        }
                        selectTab(HomeViewPagerAdapter.getVoiceTabPosition());
                        break;
                    case "voice":
                        String roomId = IntentUtils.getIntentParam(intent, "roomId");
                        // The room id is parsed with the safe parser, so a missing or non-numeric
                        // value does not throw here.
                        RoomUtil.enterRoomWithScheme(SafeParseUtils.parseIntSafe(roomId), this);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception during routing is printed and ignored, leaving the current screen as
            // it is.
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }


    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void onTabUnselected(int position) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A fullscreen video player takes the Back press first.
            if (JZVideoPlayer.backPress()) {
                return true;
            }
            String role = UserPrefs.getUserType();
            // Members only move the task to the background and set movedToBack, so the next
            // onResume refreshes the token; other users get the default Back handling.
            if ("member".equals(role)) {
                moveTaskToBack(true);
                movedToBack = true;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLatestNews() {
        // Each latest-news notification triggers a new unread-count request.
        ImGroupManager.INSTANCE().getUnreadCount(this::backCall);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed in explicitly because getIntent() still returns the one that
        // first created the activity.
        selectTab(intent.getIntExtra("tab_position", HomeViewPagerAdapter.homeIndex));
        handleIntentPath(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Statistics are flushed on pause only while tracking is active.
        if (StatisticsManager.getInstance().isTracking()) {
            StatisticsManager.getInstance().flush();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are forwarded only to the fragment at the adapter's current position.
        if (null != pagerAdapter) {
            Fragment currentFragment = pagerAdapter.getFragment(pagerAdapter.getCurrentPosition());
            if (null != currentFragment) {
                currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The token check runs before the pending toast and the reloads, so a member back from the
        // background starts the token refresh first.
        checkTokenOnResume();
        showPendingToast(pendingToast);
        ImGroupManager.INSTANCE().getUnreadCount(this::backCall);
        presenter.loadHomeData();
        // The menus come back through showTabMenus, so the bottom bar is updated or rebuilt on
        // each resume.
        presenter.loadTabMenus();
    }


}
