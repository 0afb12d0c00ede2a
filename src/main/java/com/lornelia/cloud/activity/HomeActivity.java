/*
 * Hosts the main screen: a pager of tab fragments under a title bar and bottom bar, acting as the
 * view for HomePresenter. onCreate binds the views, asks the presenter to build the adapter and
 * tabs, and starts loading the user, VIP status, meals and home ads. Startup pop-ups come from
 * three sources: a stored advert image, a stored medal image and the server's banner ads. They
 * share showing flags so only one is on screen, and each dismissal calls showNextDialog for the
 * next. A receiver marks new messages and refreshes the session when the network returns. onResume
 * reloads data after the app was sent to the background or the user type changed.
 */
package com.lornelia.cloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.bean.Meal;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.contract.HomeActivityContract;
import com.lornelia.cloud.fragment.CloudPcFragment;
import com.lornelia.cloud.fragment.FoundFragment;
import com.lornelia.cloud.fragment.HomeFragment;
import com.lornelia.cloud.fragment.MineFragment;
import com.lornelia.cloud.mode.MealRepository;
import com.lornelia.cloud.presenter.HomePresenter;
import com.lornelia.cloud.util.AppConfig;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.SessionRefresher;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.util.addialog.AdDialog;
import com.lornelia.cloud.util.addialog.bean.AdInfo;
import com.lornelia.cloud.util.addialog.transformer.DepthPageTransformer;
import com.lornelia.cloud.websocket.DataBean;
import com.lornelia.cloud.websocket.WebSocketUtil;
import com.lornelia.cloud.wiget.dialog.AdvImageDialog;
import com.lornelia.cloud.wiget.dialog.ConfirmDialog;
import com.lornelia.cloud.wiget.dialog.ErrorDialog;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.view.bottomnavigationbar.BottomBar;
import com.lornelia.cloud.wiget.view.bottomnavigationbar.BottomBarTab;
import com.fennevia.util.DateEx;
import com.fennevia.util.AppLog;
import com.fennevia.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view and as the bottom bar's tab listener, so tab taps and page
 * changes both end in updateTitleBarForTab.
 */
public class HomeActivity extends BActivity<HomeActivityContract.HomeView, HomePresenter> implements HomeActivityContract.HomeView, BottomBar.TabSelectedListener {
    @BindView(R.id.bottom_bar_home)
    BottomBar mBottomBarHome;
    @BindView(R.id.iv_homeact_userImg)
    ImageView mUserImg;
    @BindView(R.id.tv_homeact_userName)
    TextView mUserNameTv;
    @BindView(R.id.tv_homeact_personClass)
    TextView mUserVipTv;
    @BindView(R.id.homeact_viewPager)
    ViewPager mViewPager;
    @BindString(R.string.edit)
    String mEditStr;
    @BindString(R.string.complete)
    String mCompleteStr;
    @BindString(R.string.charge)
    String mChargeStr;
    @BindView(R.id.title_edit)
    TextView mEditBtn;
    @BindView(R.id.title_left_content)
    View mTitleLeftContent;
    @BindString(R.string.homeact_find)
    String mFindStr;
    @BindView(R.id.iv_homeact_msg)
    ImageView mMsgIcon;
    @BindView(R.id.tv_inactived)
    TextView mTvInactived;
    @BindView(R.id.view_charge_tip)
    View mChargeTipView;
    @BindView(R.id.tv_homeact_meal)
    TextView mOldMeal;

    /**
     * Snapshot of the session's user type when the activity was created; refreshOnResume compares
     * it with the current type to catch a visitor who has since become a member.
     */
    private String userType = UserSession.getUserType();
    private ConnectivityManager connectivityManager;
    public static final String NOTIFICATION_KEY = "HomeActNotificationKey";
    public static final String WAIT_SUCC_FLAG = "WaitSuccFlag";
    public static final String RESTART_FINISH_FLAG = "restartFinishFlag";
    public static final String FROM_SET_USERINFO_FLAG = "fromHomeActSetUserinfo";
    private int preSell = 0;//0 未激活 1 激活
    /**
     * Static, so it is shared by every instance and stays true after showUser first runs until
     * something outside this class resets it.
     */
    public static boolean userInfoLoaded = false;
    /**
     * Dialog-sequencing flags: adDisplaying is true while the banner dialog is loading or showing,
     * adQueued marks that the banner dialog has been started once, and advShowing and medalShowing
     * track the two image dialogs.
     */
    private boolean adDisplaying = false;
    /**
     * Once set, adQueued is never cleared here, so showNextDialog's fallback branch starts the
     * banner dialog at most once per activity.
     */
    private boolean adQueued = false;
    private boolean advShowing = false;
    private boolean medalShowing = false;
    private AdvImageDialog advDialog;
    private AdvImageDialog medalDialog;
    private HomePresenter.HomePageAdapter homePageAdapter;
    @BindView(R.id.homeact_titleBar)
    TitleBar mTitleBar;
    /**
     * Static heights written once by the first global layout in onCreate; both read 0 until that
     * layout has happened.
     */
    public static int titleBarHeight;
    public static int bottomBarHeight;
    private AdDialog bannerDialog;
    /**
     * Filtered ads shown in the banner dialog; null until showBanners keeps at least one banner.
     */
    private List<AdInfo> adInfoList;
    /**
     * Maps each AdInfo built in showBanners back to the banner detail it came from, so a click can
     * pick the action from the detail's click type.
     */
    private Map<AdInfo, BannerInfo.BannerInfoDetial> bannerDetailMap;

    /**
     * Set when a member sends the app to the background with the back key; the next onResume then
     * reloads the user and the session instead of running its other checks.
     */
    private boolean needRefreshData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bannerDetailMap = new HashMap<>();
        // The layout is set before presenter.initView, whose work includes installing the adapter
        // and tabs through setHomePageAdapter and initBottomTabs.
        setContentView(R.layout.activity_home);
        presenter.initView(savedInstanceState);
        // One receiver handles both the app's message broadcast and connectivity changes; it is
        // unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
        String noticeTag = SpUtils.get(this, "hasNewMessage","");
        // The "hasNewMessage" preference is written as "no" by userMsg; only the exact value "yes"
        // shows the new-message icon.
        if (noticeTag.equals("yes")){
            mMsgIcon.setImageResource(R.mipmap.homeact_title_msg_new);
        }else {
            mMsgIcon.setImageResource(R.mipmap.homeact_title_msg);
        }

        if(!Cache.hasClickedCharge()){
            mChargeTipView.setVisibility(View.VISIBLE);
        }
        // Visitors get a placeholder name and avatar right away; showUser overwrites these once a
        // user record arrives.
        if ("visitor".equals(UserSession.getUserType())) {
            mUserVipTv.setVisibility(View.GONE);
            mUserNameTv.setText(getString(R.string.please_login));
            mUserImg.setImageResource(R.mipmap.visitor_img);
        }

        loadMealInfo();

        presenter.refreshUser();
        presenter.checkVip();
        // Stored advert or medal images are queued before the ads request starts, so those dialogs
        // are already showing when showBanners runs; showAdDialog then waits, and a later
        // dismissal brings up the banner dialog.
        if (!TextUtils.isEmpty(SpUtils.get(this, "adv_image", ""))
                || !TextUtils.isEmpty(SpUtils.get(this, "medal_picture_url", ""))) {
            showNextDialog();
        }
        presenter.loadHomeAds();

        handleNotification();

        // Needs homePageAdapter, so it must run after presenter.initView has set the adapter.
        showHomeTabIfFromLogin();

        // Measured sizes are only valid after layout, so the heights are read in the first global
        // layout pass, and the listener then removes itself to record them just once.
        mBottomBarHome.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleBarHeight = mTitleBar.getMeasuredHeight();
                bottomBarHeight = mBottomBarHome.getMeasuredHeight();
                mBottomBarHome.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Fetches the user's services (meals) again, after one was removed or released from the cloud
     * PC tab.
     */
    public void getServiceCode() {
        loadMealInfo();
    }

    /**
     * Shows the meal shortcut only when at least one meal comes back; an empty list, a null list
     * or a failure hides it with INVISIBLE, which keeps its space in the layout.
     */
    private void loadMealInfo() {
        MealRepository.loadMeals(this, new MealRepository.MealCallback() {
            @Override
            public void onSuccess(List<Meal> meals) {
                if (meals != null && meals.size() > 0) {
                    mOldMeal.setVisibility(View.VISIBLE);
                } else {
                    mOldMeal.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(String msg) {
                mOldMeal.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 如果从登录页面切换到这里，默认显示首页tab
     */
    private void showHomeTabIfFromLogin(){
        // The login check and the check that page 0 is a HomeFragment must both pass before the
        // bar and title are moved to the first tab.
        if(getIntent().getBooleanExtra("com.lornelia.cloud.activity.KEY_FROM_LOGIN_PAGE", false)){
            if(UserSession.getUserType().equals("visitor") && homePageAdapter.getItem(0) instanceof HomeFragment){
                mBottomBarHome.setCurrentItem(0);
                updateTitleBarForTab(0);
            }
        }
    }

    @Override
    protected void onResume() {
        AppLog.i("ming", "homeAct onResume");
        super.onResume();
        // Permissions are requested on every resume, before the data checks below.
        presenter.requestPermissions();
        refreshOnResume();
    }

    private void refreshOnResume() {
        // The "showDot" flag is read once: the badge is shown and the flag is cleared at once, so
        // the icon itself carries the state from then on.
        if (SpUtils.get(getContext(),"showDot",false)){
            mMsgIcon.setImageResource(R.mipmap.homeact_title_msg_new);
            SpUtils.put(getContext(),"showDot",false);
        }
        // The early return means a pending background refresh takes priority; the user-type and
        // user-info checks wait for a later resume.
        if (needRefreshData) {
            presenter.loadUser();
            SessionRefresher.getInstance().refresh(this);
            needRefreshData = false;
            AppLog.i("ming", "mIsNeedRefreshData");
            return;
        }
        // Fires only on the change from non-member to member; userType is then set to "member", so
        // the same change is not handled twice.
        if("member".equals(UserSession.getUserType()) && !"member".equals(userType)){
            refreshData();
            ((HomeFragment)homePageAdapter.getItem(0)).startRefresh();
            userType = "member";
            AppLog.i("ming", "UserType changed");
        }
        // AppConfig.needRefreshUserInfo is not cleared here, so while it stays true every resume
        // repeats refreshData.
        if(AppConfig.needRefreshUserInfo){
            refreshData();
            AppLog.i("ming", "NeedRefreshUserInfo");
        }
    }

    public void refreshData(){
        if(presenter!=null) {
            presenter.logoutUser();
        }
    }

    private void handleNotification() {
        String notificationStr = getIntent().getStringExtra(NOTIFICATION_KEY);
        AppLog.i("ming", "homeAct notificationStr:" + notificationStr);

        // Only the two known flags act, and only when WebSocketUtil still holds their data; any
        // other value or missing data does nothing.
        if (notificationStr != null) {
            if (notificationStr.equals(WAIT_SUCC_FLAG)
                    && WebSocketUtil.getWaitSucData() != null) {
                // With the socket's notify flag set, the user gets a countdown dialog seeded from
                // WebSocketUtil.getNowTimeValue(); without it, the service page opens directly.
                if (WebSocketUtil.getWaitSucNofifyFlag()) {
                    showWaitSuccessDialog(WebSocketUtil.getWaitSucData(), WebSocketUtil.getNowTimeValue());
                } else {
                    onWaitSuccess(WebSocketUtil.getWaitSucData().getProductcode());
                }
            } else if (notificationStr.equals(RESTART_FINISH_FLAG)
                    && WebSocketUtil.getRestartFinishData() != null) {
                showRestartFinishDialog(WebSocketUtil.getRestartFinishData());
            }
        }
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                mMsgIcon.setImageResource(R.mipmap.homeact_title_msg_new);
            }else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                AppLog.info("BY", "net changed..");
                // The ConnectivityManager is looked up on the first connectivity broadcast and
                // then reused.
                if (connectivityManager == null) {
                    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                }
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // The session is refreshed only when a network is present and available, and
                // skipped while needRefreshData is set, because the next onResume will refresh it
                // anyway.
                if ((activeNetInfo != null) && (activeNetInfo.isAvailable())) {
                    if (!needRefreshData) {
                        SessionRefresher.getInstance().refresh(HomeActivity.this);
                    }
                }
            }
        }
    };

    /**
     * 刷新首页数据
     */
    public void refreshHomeFragment() {
        ((HomeFragment) homePageAdapter.getItem(0)).loadData();
    }

    public void onNoData(){
    }

    @OnClick({R.id.iv_homeact_userImg, R.id.tv_homeact_userName})
    public void swapUserInfo() {
        // FastClickUtil filters out repeated taps; a visitor is sent to login and this screen is
        // finished, so returning from login does not land back here.
        if (!FastClickUtil.isFastClick()) {
            if ("visitor".equals(UserSession.getUserType())) {
                LoginActivity.launch(this, false);
                finish();
            } else {
                startActivity(new Intent(this, UserInfoActivity.class));
            }
        }
    }

    @OnClick(R.id.view_charge_tip)
    public void charge(){
        // The analytics event depends on which page is primary; other pages log nothing.
        Fragment primaryFragment = homePageAdapter.getPrimaryFragment();
        if (primaryFragment instanceof MineFragment){
            MobclickAgent.onEvent(getContext(),"WD_01");
        }else if (primaryFragment instanceof HomeFragment){
            MobclickAgent.onEvent(getContext(),"SY_01");
        }
        // The tip is hidden and the cache key written before the fast-click check, so even a
        // filtered second tap leaves the tip hidden.
        mChargeTipView.setVisibility(View.GONE);
        Cache.putString("key_clicked_charge_per_day", "1");

        if (!FastClickUtil.isFastClick()) {
            if ("visitor".equals(UserSession.getUserType())) {
                RegisterActivity.start(getContext());
            } else {
                WebViewActivity.start(this, mChargeStr, AppConfig.chargeUrl);
            }
        }
    }

    @OnClick(R.id.iv_homeact_msg)
    public void userMsg() {
        // Visitors are sent to registration and the message badge stays as it is; for everyone
        // else the badge and the stored "hasNewMessage" flag are cleared as the message list
        // opens.
        if (!FastClickUtil.isFastClick()) {
            if (UserSession.getUserType().equals("visitor")) {
                RegisterActivity.start(getContext());
                return;
            }
            startActivity(new Intent(this, NewMessagesActivity.class));
            //设为无消息
            mMsgIcon.setImageResource(R.mipmap.homeact_title_msg);
            SpUtils.put(this, "hasNewMessage", "no");
        }
    }

    @OnClick(R.id.title_edit)
    public void clickEdit() {
        // The cast assumes page 1 is a CloudPcFragment; the button label itself holds the mode,
        // compared with the bound edit and complete strings.
        CloudPcFragment fragment = (CloudPcFragment) homePageAdapter.getItem(1);
        if (mEditBtn.getText().equals(mEditStr)) {
            // Choose mode is entered only when the fragment reports selected items; otherwise the
            // tap does nothing and the label stays "edit".
            if (fragment.hasSelectedItems()) {
                fragment.setChooseMode(true);
                mEditBtn.setText(mCompleteStr);
            }
        } else {
            fragment.setChooseMode(false);
            mEditBtn.setText(mEditStr);
        }
    }

    public void showEditButton() {
        mEditBtn.setVisibility(View.VISIBLE);
    }

    public void hideEditButton() {
        mEditBtn.setVisibility(View.GONE);
    }

    /**
     * Moves the pager and title to page 1, then asks the cloud PC fragment there to show its
     * second page.
     */
    public void switchToFind() {
        mViewPager.setCurrentItem(1, true);
        updateTitleBarForTab(1);
        if (homePageAdapter.getItem(1) != null) {
            ((CloudPcFragment) homePageAdapter.getItem(1)).showSecondPage();
        }
    }

    /** Shows the cloud PC tab (page 1), e.g. after a service was bought from its detail screen. */
    public void showCloudPcTab() {
        mViewPager.setCurrentItem(1, true);
        updateTitleBarForTab(1);
    }

    private void updateTitleBarForTab(final int position) {
        // The layout depends on the tab count: with more than two tabs, page 1 shows the find
        // title and hides the left header content while keeping its space (INVISIBLE); with two or
        // fewer, every page keeps the left content and hides the title. Every handled position
        // hides the edit button, and positions outside the listed cases change nothing.
        if (presenter.getTabs().size() > 2) {
            switch (position) {
                case 0:
                    mTitleLeftContent.setVisibility(View.VISIBLE);
                    mTitleBar.hideTitle();
                    mEditBtn.setVisibility(View.GONE);
                    break;
                case 1:
                    mTitleLeftContent.setVisibility(View.INVISIBLE);
                    mTitleBar.showTitle();
                    mTitleBar.setTitle(mFindStr);
                    mEditBtn.setVisibility(View.GONE);
                    break;
                case 2:
                    mTitleLeftContent.setVisibility(View.VISIBLE);
                    mTitleBar.hideTitle();
                    mEditBtn.setVisibility(View.GONE);
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    mTitleLeftContent.setVisibility(View.VISIBLE);
                    mTitleBar.hideTitle();
                    mEditBtn.setVisibility(View.GONE);
                    break;
                case 1:
                    mTitleLeftContent.setVisibility(View.VISIBLE);
                    mTitleBar.hideTitle();
                    mEditBtn.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void showLoggedIn(boolean autoLoginSuccess) {
        // After a successful auto login, the user, the home page, the meals and the found page (if
        // page 1 is a FoundFragment) are reloaded, and the websocket is torn down before it
        // reconnects, so the new connection uses the logged-in session.
        if (autoLoginSuccess) {
            refreshData();
            presenter.refreshUser();
            //刷新游戏大厅
            ((HomeFragment)homePageAdapter.getItem(0)).startRefresh();
            loadMealInfo();
            if (homePageAdapter.getItem(1) instanceof FoundFragment) {
                ((FoundFragment) homePageAdapter.getItem(1)).loadFound();
            }

            // 重新连接websocket
            WebSocketUtil.destroyWebSocket();
            WebSocketUtil.startConnect(getApplicationContext());
        } else {
            //自动登录失败，跳转登录页
            ConfirmDialog.show(this, getString(R.string.autoLogin_failed), new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // When auto login fails, the user is demoted to visitor and the stored token
                    // removed before LoginActivity opens; the socket is then disconnected and this
                    // screen finished.
                    UserSession.setUserType("visitor");
                    SpUtils.remove(HomeActivity.this, "UserToken");
                    LoginActivity.launch(HomeActivity.this, true);
                    WebSocketUtil.disConnect();
                    finish();
                }
            });
        }
    }

    /**
     * Returns 0 (inactive) until showUser has stored the value from a user record.
     */
    public int getPreSell() {
        return preSell;
    }

    @Override
    public void showUser(UserInfo userInfo) {
        // A null record is ignored. The nickname wins over the user name unless it is null or
        // empty, so the nickname "" with the user name "abc" shows "abc".
        if (userInfo != null) {
            ImageLoader.loadAvatar(this,mUserImg,userInfo.getAvatar());
            if (userInfo.getNickname() != null && !userInfo.getNickname().equals("")) {
                mUserNameTv.setText(userInfo.getNickname());
            } else {
                mUserNameTv.setText(userInfo.getUname());
            }
            preSell = userInfo.getPreSell();
            userInfoLoaded = true;

            // 通知首页 fragment
            if (presenter.homeFragment != null) {
                presenter.homeFragment.onKindsSourceChanged(FROM_SET_USERINFO_FLAG);
            }

            AppLog.info("BY", "presell = " + preSell);
            // No VIP grade hides the badge and leaves the session's VIP code alone. For grade "3"
            // the badge reads "VIP3"; a preSell of 0 gives it the gray look plus the inactive
            // label, and any other value gives the red look.
            if (TextUtils.isEmpty(userInfo.getVipGrade())) {
                mUserVipTv.setVisibility(View.GONE);
            } else {
                mUserVipTv.setVisibility(View.VISIBLE);
                mUserVipTv.setText("VIP"+userInfo.getVipGrade());
                if (preSell == 0) {//未激活
                    mTvInactived.setVisibility(View.VISIBLE);
                    // The two-argument getColor with a theme exists from API 23 (M); older devices
                    // use the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mUserVipTv.setTextColor(getResources().getColor(R.color.vip_txt_gray, null));
                    } else {
                        mUserVipTv.setTextColor(getResources().getColor(R.color.vip_txt_gray));
                    }
                    mUserVipTv.setBackgroundResource(R.drawable.shape_homeact_title_vip_gray);
                } else {//激活
                    mTvInactived.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mUserVipTv.setTextColor(getResources().getColor(R.color.vip_txt_red, null));
                    } else {
                        mUserVipTv.setTextColor(getResources().getColor(R.color.vip_txt_red));
                    }
                    mUserVipTv.setBackgroundResource(R.drawable.shape_homeact_title_vip);
                }
                UserSession.setVipCode(userInfo.getVipGrade());
            }
        }
    }

    @Override
    public void showBanners(List<BannerInfo.BannerInfoDetial> bannerInfoDetails) {
        // A null or empty list leaves the previous ads and dialog as they were.
        if (bannerInfoDetails != null && !bannerInfoDetails.isEmpty()) {
            bannerDetailMap.clear();
            adInfoList = new ArrayList<>(bannerInfoDetails.size());

            // The formatter holds today's date in yyyy/MM/dd form; its toString is stored as the
            // last-shown date, and compare checks a stored date against today.
            DateEx dateFormatter = new DateEx("yyyy/MM/dd", System.currentTimeMillis());

            for (BannerInfo.BannerInfoDetial detial : bannerInfoDetails) {
                boolean isShowAllowed = false;
                // detial.getShow_rule = 2 表示需要限制每天只显示一次
                if ("2".equals(detial.getShow_rule())) {
                    String prevDate = Cache.getString("key_home_box_banner_showed_time");
                    if (TextUtils.isEmpty(prevDate) || dateFormatter.compare(prevDate) > 0) {// 第一次展示或者今天没展示过
                        isShowAllowed = true;
                    }
                }

                if ("1".equals(detial.getShow_rule())) {
                    isShowAllowed = true;
                }

                if (isShowAllowed) {
                    // 按可见人群过滤
                    if (detial.getVisual_group() == 1) {
                        isShowAllowed = !"visitor".equals(UserSession.getUserType()) && UserSession.isNewUser();
                    } else if (detial.getVisual_group() == 2) {
                        isShowAllowed = !"visitor".equals(UserSession.getUserType()) && !UserSession.isNewUser();
                    }
                }

                if (isShowAllowed) {
                    AdInfo adInfo = new AdInfo(detial.getTitle(), detial.getClick_url(), detial.getAd_image());
                    adInfoList.add(adInfo);
                    bannerDetailMap.put(adInfo, detial);
                    // Today's date is stored for every banner kept, including rule "1" banners, so
                    // a shown rule "1" banner also holds back rule "2" banners until the next day.
                    Cache.putString("key_home_box_banner_showed_time", dateFormatter.toString());
                }
            }

            // When the filters drop every banner, nothing is saved and no dialog is built.
            if (adInfoList.size() == 0) {
                return;
            }

            // The full server list is cached, not only the filtered banners.
            Cache.saveBannerInfo(bannerInfoDetails, "key_home_box_banner_info");

            // The dialog is built only when the certificate switch is "1"; otherwise the filtered
            // list is kept but no banner dialog appears.
            if ("1".equals(App.getCertificateSwitch())) {
                bannerDialog = new AdDialog(this, adInfoList);
                bannerDialog.setOnAdClickListener(new AdDialog.AdDialogListener() {
                    @Override
                    public void onItemClick(View view, AdInfo info) {
                        // A visitor's tap opens registration without dismissing the dialog or
                        // moving on to the next one.
                        if (UserSession.getUserType().equals("visitor")) {
                            RegisterActivity.start(getContext());
                        } else {
                            MobclickAgent.onEvent(HomeActivity.this, "SY_02");

                            BannerInfo.BannerInfoDetial bannerDetial = bannerDetailMap.get(info);
                            if (bannerDetial != null) {
                                // Click type "1" opens the banner URL in a web view, with sharing
                                // if is_share is "1"; type "4" shows the banner's bulletin; other
                                // types only log and close.
                                if ("1".equals(bannerDetial.getClick_type())) {
                                    WebViewActivity.startWithShare(HomeActivity.this, bannerDetial.getTitle(), bannerDetial.getClick_url(), "1".equals(bannerDetial.getIs_share()));
                                } else if ("4".equals(bannerDetial.getClick_type())) {
                                    showBulletin(bannerDetial.getBulletin());
                                }
                            }

                            // The dialog is dismissed and adDisplaying cleared before
                            // showNextDialog, so that call can show a stored advert or medal
                            // image.
                            presenter.logAdClicks(adInfoList);
                            bannerDialog.dismiss();
                            adDisplaying = false;

                            showNextDialog();
                        }
                    }
                });
                bannerDialog.setOnCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.logAdClicks(adInfoList);
                        adDisplaying = false;

                        showNextDialog();
                    }
                });

                // 首页广告
                showAdDialog(bannerDialog, adInfoList);
            }
        }
    }

    /**
     * 根据条件弹出banner
     */
    private void showAdDialog(AdDialog dialog, List<AdInfo> adInfo) {
        // Nothing happens without a dialog or ads, or while an image dialog is up; adQueued then
        // stays false, so a later showNextDialog fallback can still start the banner dialog.
        if (dialog == null || adInfo == null || adInfo.size() == 0 || medalShowing || advShowing) return;

        // Both flags are set before the image loads, so showNextDialog called during the load
        // shows no other dialog.
        adDisplaying = true;
        adQueued = true;

        // The dialog is shown only after the first ad's image has loaded; if it never loads,
        // adDisplaying stays true and blocks the other dialogs.
        ImageLoader.loadInto(this, adInfo.get(0).getActivityImg(), new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                dialog.setPadding(42)
                        .setPageTransformer(new DepthPageTransformer())
                        .setBounciness(0.0)
                        .setOverScreen(true)
                        .setWidthPerHeight(0.699f)
                        .showAdDialog(-1);
            }
        });
    }

    @OnClick(R.id.tv_homeact_meal)
    public void swapMealListActivity() {
        startActivity(new Intent(this, com.lornelia.cloud.activity.MealListActivity.class));
    }

    @Override
    public void setHomePageAdapter(PagerAdapter pageAdapter) {
        // Kept as the concrete adapter so other methods can reach pages by index and the primary
        // fragment.
        this.homePageAdapter = (HomePresenter.HomePageAdapter) pageAdapter;
        mViewPager.setAdapter(pageAdapter);
        // Sets the offscreen limit to the page count, so every page stays alive once created; with
        // 3 pages the limit is 3, and getItem casts elsewhere find live fragments.
        mViewPager.setOffscreenPageLimit(mViewPager.getAdapter().getCount());
    }

    @Override
    public void initBottomTabs() {
        // Visitors get one fewer tab, the last one: with 3 tabs from the presenter, only tabs 0
        // and 1 are added.
        int count = presenter.getTabs().size();
        if (UserSession.getUserType().equals("visitor")) {
            count = presenter.getTabs().size() - 1;
        }
        for (int i = 0; i < count; i++) {
            BottomBarTab bar = new BottomBarTab(com.lornelia.cloud.activity.HomeActivity.this,
                    presenter.getTabs().get(i).getIcon(),
                    presenter.getTabs().get(i).getPressIcon(),
                    presenter.getTabs().get(i).getTitle(), 0, false);
            mBottomBarHome.addTab(bar);
        }
        mBottomBarHome.setOnTabSelectedListener(com.lornelia.cloud.activity.HomeActivity.this);
        // The listener is set before linking to the pager, so tab changes, including ones the
        // pager drives, go through onTabSelected.
        mBottomBarHome.setupWithViewPager(mViewPager);
    }

    @Override
    public void showMessage(String msg) {
        ErrorDialog.show(this, msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The video player gets the back key first, for example to leave full screen, and the
            // key is used up if it handled it.
            if (JZVideoPlayer.backPress()) {
                return true;
            }
            // A member's back press sends the task to the background instead of finishing, and
            // marks data for a reload on the next resume; visitors get the default back behaviour.
            if ("member".equals(UserSession.getUserType())) {
                moveTaskToBack(true);
                needRefreshData = true;
                AppConfig.exitToBackground = true;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any playing video is released whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        try {
            // The receiver registered in onCreate is removed before the superclass teardown.
            unregisterReceiver(networkReceiver);
            super.onDestroy();
        } catch (Exception e) {
        }
    }

    @Override
    public void onTabSelected(int position, int prePosition) {
        // The title bar is updated for the new tab before the pager moves to that page.
        updateTitleBarForTab(position);
        mViewPager.setCurrentItem(position, true);
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (presenter != null) {
            // Permission results go to the presenter, which made the requests in
            // requestPermissions.
            presenter.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    private void showAdvImage() {
        // The preference is removed before the dialog shows, so the image appears only once; on
        // dismissal showNextDialog finds the key empty and moves on to the medal or the banner.
        String advImagePath = SpUtils.get(this, "adv_image", "");
        if (!TextUtils.isEmpty(advImagePath)) {
            advDialog = new AdvImageDialog(this, advImagePath, false, new AdvImageDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    advShowing = false;

                    showNextDialog();
                }
            });
            SpUtils.remove(this, "adv_image");
            advDialog.show();
            advShowing = true;
        }
    }

    private void showMedalImage() {
        String medalImagePath = SpUtils.get(this, "medal_picture_url", "");
        if (!TextUtils.isEmpty(medalImagePath)) {
            // The medal dialog passes true where the advert dialog passes false; its stored path
            // is removed and the presenter's deleteMessage runs before it shows, so it also
            // appears once.
            medalDialog = new AdvImageDialog(this, medalImagePath, true, new AdvImageDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    medalShowing = false;

                    showNextDialog();
                }
            });
            SpUtils.remove(this, "medal_picture_url");
            presenter.deleteMessage(this);
            medalDialog.show();
            medalShowing = true;
        }
    }

    /**
     * Picks the next startup pop-up in a fixed order: stored advert image, then stored medal
     * image, then the banner dialog if it was never started. While the banner dialog is loading or
     * showing, neither image dialog opens; dismissing it calls back here. For example, an advert
     * and a medal stored with banners pending run advert, then medal, then banners.
     */
    public void showNextDialog() {
        if (
                !TextUtils.isEmpty(SpUtils.get(this, "adv_image", "")) &&
                        !advShowing &&
                        !adDisplaying) {
            showAdvImage();
        } else if (
                !TextUtils.isEmpty(SpUtils.get(this, "medal_picture_url", "")) &&
                        !medalShowing &&
                        !adDisplaying) {
            showMedalImage();
        } else if (!adDisplaying &&
                !adQueued) {
            showAdDialog(bannerDialog, adInfoList);
        }
    }

    /**
     * The queue's turn came while the user was away (the socket's notification opened this screen):
     * with time left, a dialog counts it down and "start" opens the game's service page; the
     * countdown running out leaves it at that.
     */
    private void showWaitSuccessDialog(final DataBean.WaitSucc waitSucc, int seconds) {
        // The dialog cannot be cancelled, so it closes only through a button or the countdown;
        // only the right button opens the service.
        final HintDialog dialog = new HintDialog(this);
        dialog.setCancelable(false);
        // The product name stored for the wait falls back to the generic service string; the
        // socket's own text, when present, replaces the formatted message.
        String product = SpUtils.get(this, "Wait_ProductName", getString(R.string.service));
        dialog.setContentText(TextUtils.isEmpty(waitSucc.getTxt())
                ? String.format(getString(R.string.waiting_have_resource), product) : waitSucc.getTxt());
        dialog.setButtonTexts(getString(R.string.cancel), getString(R.string.service_start_game));
        dialog.enableCountDown(true);
        dialog.setTimeCount(seconds);
        dialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == HintDialog.BUTTON_RIGHT) {
                    onWaitSuccess(waitSucc.getProductcode());
                }
            }
        });
        dialog.show();
    }

    /** Opens the service the user queued for, where it is connected. */
    private void onWaitSuccess(String productCode) {
        // Shared by both notification paths: the queue result and a finished restart both open the
        // product's service page.
        ServiceInfoActivity.start(this, productCode);
    }

    /** A restarted cloud PC is ready: "OK" opens its service page. */
    private void showRestartFinishDialog(final Connect.Meal meal) {
        HintDialog dialog = new HintDialog(this);
        // Like the wait dialog, only the right button acts; cancel simply closes it.
        dialog.setCancelable(false);
        dialog.setContentText(getString(R.string.restart_finish));
        dialog.setButtonTexts(getString(R.string.cancel), getString(R.string.ok));
        dialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == HintDialog.BUTTON_RIGHT) {
                    onWaitSuccess(meal.getProductcode());
                }
            }
        });
        dialog.show();
    }
}
