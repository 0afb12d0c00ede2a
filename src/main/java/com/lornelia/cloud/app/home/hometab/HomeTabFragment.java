/*
 * Builds the home tab screen: a pull-to-refresh layout holding an image banner carousel, a text
 * marquee, a floating promo view, a horizontal "often used" product row, and a tab indicator bound
 * to a pager of service lists that cannot be swiped. The fragment is the View half of a presenter
 * created in init; the presenter loads data and calls back the show* methods, and several of them
 * also end the refresh animation. The root view is inflated once and reused, so init and loadData
 * run only on the first onCreateView. The user type read from UserPrefs ("visitor" or otherwise)
 * decides which widgets appear and where clicks lead. A one-time automatic switch to tab index 2
 * is tried once both the service kinds and the user info have arrived.
 */
package com.lornelia.cloud.app.home.hometab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analysys.AnalysysAgent;
import com.dalong.matisse.util.DateUtils;
import com.fennevia.util.NetworkUtil;
import com.kf5.sdk.ticket.utils.ScreenUtil;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountinfo.AccountInfoActivity;
import com.lornelia.cloud.app.home.HomePageActivity;
import com.lornelia.cloud.app.home.adapter.OftenUseAdapter;
import com.lornelia.cloud.app.home.adapter.SpacingItemDecoration;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.ServiceInfoActivityNew;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.AdText;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.ServiceKindsTab;
import com.lornelia.cloud.bean.ServiceType;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.core.base.BaseImmersionFragment;
import com.lornelia.cloud.event.ProductInQueueEvent;
import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.receiver.NetChangeObserver;
import com.lornelia.cloud.receiver.NetChangeManager;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.BannerClickHandler;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.ChannelHelper;
import com.lornelia.cloud.util.ClickGuard;
import com.lornelia.cloud.util.Constants;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.adapter.ServiceTabAdapter;
import com.lornelia.cloud.wiget.adapter.ServiceListViewPageAdapter;
import com.lornelia.cloud.wiget.dialog.BaseDialogFragment;
import com.lornelia.cloud.wiget.dialog.CommonDialog;
import com.lornelia.cloud.wiget.dialog.MessageDialog;
import com.lornelia.cloud.wiget.suspend.SuspendViewHelper;
import com.lornelia.cloud.wiget.view.AdMarqueeFactory;
import com.lornelia.cloud.wiget.view.CustomScrollViewPager;
import com.lornelia.cloud.wiget.view.CustomTwinklingRefreshLayout;
import com.lornelia.cloud.wiget.view.ObserverNestedScrollView;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.loader.IDLImageCallback;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lornelia.gamestream.core.widget.marquee.MarqueeFactory;
import com.lornelia.gamestream.core.widget.marquee.MarqueeView;
import com.lornelia.gamestream.core.widget.marquee.OnItemClickListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.meituan.android.walle.WalleChannelReader;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 首页
public class HomeTabFragment extends BaseImmersionFragment
        implements HomeTabContract.View, CustomTwinklingRefreshLayout.ScrollStateListener,
        BGABanner.Delegate<ImageView, BannerInfo.BannerInfoDetial>,
        OnItemClickListener, ServiceTabAdapter.OnTabClickListener, NetChangeObserver {
    @BindView(R.id.hometab_MagicIndicator)
    MagicIndicator mIndicator;


    /**
     * Used as the page title when a non-visitor opens the recharge web page.
     */
    @BindString(R.string.charge)
    String mChargeStr;
    @BindView(R.id.homeTab_BGABanner)
    BGABanner mBGABanner;//广告轮播
    @BindView(R.id.hometab_marquee_fragment)
    MarqueeView mMarqueeView;//跑马灯
    @BindView(R.id.homeFrag_RefreshLayout)
    CustomTwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.hometab_ViewPager)
    CustomScrollViewPager mViewPager;
    @BindView(R.id.iv_hometab_suspend_view)
    ImageView mIvHometabSuspendView;
    @BindView(R.id.hometab_oftenuse_label)
    TextView mOfenUsedLabel;
    @BindView(R.id.hometab_often_use)
    RecyclerView mOftenUseRecycler;
    @BindView(R.id.ll_hometab_suspend_view)
    LinearLayout mLLSuspendView;
    @BindView(R.id.hometab_nestScrollView)
    ObserverNestedScrollView mNestedScrollView;

    @BindView(R.id.minetab_member_icon)
    ImageView mMemberIcon;
    @BindView(R.id.iv_hometab_userImg)
    CircleImageView mHeadPortrait;
    @BindView(R.id.homeTab_top_layout)
    RelativeLayout mTopPortraitLayout;

    @BindView(R.id.hometab_free_experience)
    ImageView mFreeExperience;
    @BindView(R.id.hometab_register_guide)
    ImageView mRegisterGuide;

    @BindView(R.id.home_bar)
    View mHomeBar;

    /**
     * Supplies the service list pages; showServiceKinds hands it the service types.
     */
    private ServiceListViewPageAdapter       viewPagerAdapter;
    /**
     * Draws the indicator tabs and reports clicks back through onTabClick; tryAutoSelectTab calls
     * its onTabClicked(2).
     */
    private ServiceTabAdapter                serviceKindsAdapter;
    private OftenUseAdapter                  oftenUseAdapter;
    /**
     * Stays null until the presenter constructor calls setPresenter, so lifecycle and refresh
     * methods check it for null first.
     */
    private HomeTabContract.Presenter        presenter;
    private MarqueeFactory<LinearLayout, AdText> marqueeFactory;
    /**
     * Acts as the touch listener of the floating view and routes its clicks to onSuspendClick.
     */
    private SuspendViewHelper                suspendHelper;
    /**
     * Half the screen width in pixels, set once in init; for a 1080 px screen it is 540.
     */
    private float                            screenCenterX;
    private boolean firstResume;//标记首次进入页面的第一次调用的onResume
    /**
     * Holds the event-bus subscription made in init; onDestroy disposes it.
     */
    private CompositeDisposable disposables;
    /**
     * The first item of the latest list given to showSuspendBanner; the floating view's click
     * handler passes it on.
     */
    private BannerInfo.BannerInfoDetial suspendBanner = null;
    /**
     * The two tags tell tryAutoSelectTab which callback triggered it, so each can apply its own
     * condition.
     */
    private final String kindsSource = "fromSetKinds";
    private final String userInfoSource = "fromSetUserinfo";
    /**
     * The last preSell value from showUserInfo; 1 shows the member icon and permits the automatic
     * tab switch.
     */
    private int preSellType = 0;
    /**
     * Set by showServiceKinds; the user-info path of tryAutoSelectTab waits for it because the
     * tabs must exist first.
     */
    private boolean kindsLoaded = false;
    /**
     * Cleared the moment tab 2 is auto-selected, so the switch happens at most once per fragment
     * instance.
     */
    private boolean tabSelectPending = true;

    /**
     * Kept after onDestroyView, so a re-created view returns this same inflated tree with its
     * bindings and adapters intact.
     */
    private View rootView;

    @Override
    public void initImmersionBar() {
        // The base setup runs first, and then the status bar is made transparent with light text
        // over the header.
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .keyboardEnable(false)
                .statusBarColor(R.color.transparent)
                .init();
    }

    public HomeTabFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding, init and loadData happen only here, so a fragment that gets its view back does
        // not bind twice or register listeners twice.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hometab, container, false);
            ButterKnife.bind(this, rootView);
            init();
            loadData();
        }
        else {
            // A View may have only one parent, and adding it to a new container while it is still
            // attached throws IllegalStateException, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    //初始化数据
    private void init() {
        // Created before anything else because the subscription at the end of init is added to it.
        disposables = new CompositeDisposable();
        // Casts the context to Activity, so the fragment has to be hosted by an activity.
        ImmersionBar.setTitleBar((Activity) getContext(), mHomeBar);
        // Lets the first onResume after creation skip its refresh, because loadData has already
        // started the initial requests.
        firstResume = true;
        // presenter.start() runs right after construction, so the presenter constructor has to
        // hand itself to setPresenter for the field to be set.
        new HomeTabFragmentP(this);
        presenter.start();
        //游客情况下隐藏"常用"
        if (UserPrefs.getUserType().equals("visitor")) {
            mHeadPortrait.setImageResource(R.mipmap.ic_visitor_avatar);
            mOftenUseRecycler.setVisibility(View.GONE);
            //游客显示‘免费体验'
            mFreeExperience.setVisibility(View.VISIBLE);
            //游客显示'注册指引'
            mRegisterGuide.setVisibility(View.VISIBLE);

        } else {
            mOftenUseRecycler.setVisibility(View.VISIBLE);
            mFreeExperience.setVisibility(View.GONE);
            mRegisterGuide.setVisibility(View.GONE);
        }

        ProgressLayout headView = new ProgressLayout(getContext());
        mRefreshLayout.setHeaderView(headView);
        mRefreshLayout.setOverScrollBottomShow(false);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setTouchEventListener(this);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A fast repeat or a missing network ends the pull at once with stopRefresh, so
                // the header never stays open without a request in flight.
                if (ClickGuard.isFastClick()) {
                    stopRefresh();
                } else {
                    if (NetworkUtil.isConnected(getContext())) {
                        requestHomeData(true);
                    } else {
                        Toast.makeText(getContext(), getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                        stopRefresh();
                        return;
                    }
                }
            }
        });
        mBGABanner.setDelegate(this);
        mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, BannerInfo.BannerInfoDetial>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerInfo.BannerInfoDetial model, int position) {
                // FIT_XY stretches each banner image to the item bounds and ignores its aspect
                // ratio.
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideImageLoader.loadImageNoAnimation(getContext(),itemView,model.getAd_image());
            }
        });
        // The marquee starts flipping even while empty; showAdTexts later sets its data and
        // visibility.
        marqueeFactory = new AdMarqueeFactory(getContext());
        mMarqueeView.setOnItemClickListener(this);
        mMarqueeView.setInAndOutAnimation(R.anim.dl_anim_marquee_in_bottom, R.anim.dl_anim_marquee_out_top);
        mMarqueeView.setDrawingCacheBackgroundColor(getContext().getResources().getColor(R.color.white));
        mMarqueeView.setMarqueeFactory(marqueeFactory);
        mMarqueeView.startFlipping();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mOftenUseRecycler.setLayoutManager(layoutManager);
        mOftenUseRecycler.addItemDecoration(new SpacingItemDecoration(0, getContext().getResources().getDimensionPixelOffset(R.dimen.px10), 0, 0));

        oftenUseAdapter = new OftenUseAdapter();
        oftenUseAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Opens the full service page only when the item has a product code; a product
                // without extra configuration passes an empty title colour.
                Products product = (Products) adapter.getItem(position);
                if (product != null && product.getProductcode() != null) {
                    ServiceInfoActivityNew.startFull(view.getContext(), product.getProductcode(), false, product.getExtra_configure() != null ? product.getExtra_configure().getTitle_color() : "", product.isInQueue(), 0);
                }
            }
        });
        mOftenUseRecycler.setAdapter(oftenUseAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        serviceKindsAdapter = new ServiceTabAdapter(getContext(), null, this);
        commonNavigator.setAdapter(serviceKindsAdapter);
        mIndicator.setNavigator(commonNavigator);
        //viewpage
        viewPagerAdapter = new ServiceListViewPageAdapter(((HomePageActivity) getContext()).getServicePageManager());
        // With swiping off, pages change only through tab clicks (onTabClick) or the automatic
        // select, and ViewPagerHelper keeps the indicator in step.
        mViewPager.setCanScroll(false);
        mViewPager.setAdapter(viewPagerAdapter);
        ViewPagerHelper.bind(mIndicator, mViewPager);
        suspendHelper = new SuspendViewHelper(mLLSuspendView, 5);
        suspendHelper.setOnSuspendClickListener(new SuspendViewHelper.OnSuspendClickListener() {
            @Override
            public void onSuspendClick() {
                // Visitors are sent to quick login and the home activity is finished; other users
                // have the stored suspendBanner handled with code 3, where banner clicks use 2.
                if (UserPrefs.getUserType().equals("visitor")) {
                    QuickLoginActivity.start(HomeTabFragment.this.getContext(), 1);
                    ((HomePageActivity)getContext()).finish();
                } else {
                    BannerClickHandler.handleBannerClick(getContext(), suspendBanner, 3);
                }
            }
        }).setDraggable(false);
        mLLSuspendView.setOnTouchListener(suspendHelper);

        // Used by adjustSuspendX to centre the floating view and by onScrollStateChanged to shift
        // it while pulling.
        screenCenterX = ScreenUtil.getScreenW() / 2f;

        // Any queue-state event for a product updates the matching often-used item; keeping it in
        // disposables ends the subscription in onDestroy.
        disposables.add(RxEventBus.getInstance().toObservable(ProductInQueueEvent.class)
                .subscribe(onSuccessEvent -> oftenUseAdapter.updateItem(onSuccessEvent.getProducts())));
    }

    /**
     * Service kinds are always requested; the home data request is skipped when the host
     * activity's fromSplash flag is set.
     */
    private void loadData() {
        //加载服务列表
        presenter.loadServiceKinds();

        if (null != getContext() && !((HomePageActivity) getContext()).fromSplash) {
            requestHomeData(true);
        }
    }

    /**
     * @return 创建首页实例
     */
    public static HomeTabFragment newInstance() {
        // The bundle is empty, and nothing in this fragment reads its arguments.
        Bundle args = new Bundle();
        HomeTabFragment fragment = new HomeTabFragment();
        fragment.setArguments(args);

        return fragment;
    }

    // 无上下文或无网络时也视为受阻
    private boolean isActionBlocked() {
        // The checks run in order: with no context it is blocked silently, with no network it
        // shows a toast and is blocked, and only when connected does the fast-click guard decide.
        if (getContext() == null) {
            return true;
        }
        if (!NetworkUtil.isConnected(getContext())) {
            showToast(getString(R.string.net_err));
            return true;
        }
        return ClickGuard.isFastClick();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Presenter teardown happens here, before the subscription is disposed and the base
            // class is destroyed.
            presenter.onDestroy();
        }
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Only the presenter is told the view is gone; rootView is kept so it can be reused
            // later.
            presenter.onViewDestroyed();
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClickListener(View view, Object object, int position) {
        // Items are cast to AdText; click type "1" opens the item's URL in a web page, while "2"
        // and "3" do nothing.
        if (object != null) {
            if (!ClickGuard.isFastClick()) {
                AdText adText = (AdText) object;
                if ("1".equals(adText.getClickType())) {
                    if (getContext() != null) {
                        WebViewActivity.launch(getContext(), adText.getName(), adText.getClickUrl());
                    }
                } else if ("2".equals(adText.getClickType())) {
                } else if ("3".equals(adText.getClickType())) {
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so network changes are only heard while the
        // fragment is resumed.
        if (getContext() != null) {
            NetChangeManager.getInstance().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume puts the top header back at the fixed Y from Constants.
        mTopPortraitLayout.setY(Constants.HOME_TOP_Y);
        if (firstResume) {
            firstResume = false;
        } else {
            // Later resumes refresh through the presenter unless the activity's movedToBack flag
            // is set, and members also get their cached user info redrawn.
            if (null != getContext() && !((HomePageActivity) getContext()).movedToBack) {
                presenter.refreshOnResume();
                if ("member".equals(UserPrefs.getUserType()) && null != Cache.getUserInfo()) {
                    showUserInfo(Cache.getUserInfo());
                }
            }
        }
        if (getContext() != null) {
            NetChangeManager.getInstance().register(this);
        }
    }

    @OnClick(R.id.hometab_free_experience)
    public void freeExperienceClicked() {
        if (getContext() != null) {
            // Opens the full service page for one fixed product code.
            ServiceInfoActivityNew.startFull(getContext(),"PRODUCT119");
        }
    }

    @OnClick(R.id.hometab_register_guide)
    public void registerGuide() {
        if (getContext() == null) {
            return;
        }
        // Like the other visitor sign-in paths, it finishes the home activity after starting
        // login.
        QuickLoginActivity.start(getContext(), 1);
        ((HomePageActivity)getContext()).finish();
    }


    /**
     * Saves today's date as yyyy/MM/dd; showSuspendBanner reads it back and keeps the floating
     * view hidden while daysSince of that date is 0 or less.
     */
    @OnClick(R.id.ll_hometab_suspend_view)
    public void closeSuspend() {
        EventTracker.trackAdTouch(false, "4");
        mLLSuspendView.setVisibility(View.INVISIBLE);
        // 仅当x.x天后再展示
        Cache.putString("key_home_suspend_close_time", new DateUtils("yyyy/MM/dd", System.currentTimeMillis()).toString());
    }

    @Override
    public void openPage(String position) {
        ((HomePageActivity) getActivity()).switchPage(position);
    }

    @Override
    public void onTabClick(int position) {
        // The second argument asks for a smooth scroll to the chosen page.
        mViewPager.setCurrentItem(position, true);
    }

    @Override
    public boolean canRefresh() {
        return mRefreshLayout.isScrolling();
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
        ToastUtil.getInstance().show(message);
    }

    @Override
    public void showloading(String msg) {
        super.showloading(msg);
    }

    @Override
    public void adjustSuspendX() {
        // Centres the view on the screen: with a centre of 540 and a width of 200 the X is 440;
        // the width is halved in integer maths, so a width of 201 also gives 440.
        mLLSuspendView.setX(screenCenterX - mLLSuspendView.getWidth() / 2);
    }

    /**
     * Does nothing until setPresenter has run; true asks the presenter for a full refresh.
     */
    public void requestHomeData(boolean isRefresh) {
        if (presenter != null) {
            presenter.refresh(isRefresh);
        }
    }

    @Override
    public boolean isScrollTop() {
        return mNestedScrollView.isScrolling();
    }

    @Override
    public void stopRefresh() {
        // The null check covers calls made before ButterKnife has bound the views.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefreshing();
        }
    }

    @Override
    public void setPresenter(HomeTabContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrollStateChanged(final CustomTwinklingRefreshLayout refreshLayout, int state) {
        // Dragging and settling are both treated as pulling.
        switch (state) {
            // Idle and pulling are reported to the presenter so it can react to the gesture; other
            // states are ignored.
            case STATE_IDLE:
                presenter.onRefreshIdle();
                break;
            case STATE_DRAGGING:
            case STATE_SETTLING:
                presenter.onRefreshPulling();
                // While pulling, the view is moved left by its full width, so its
                // right edge sits on screenCenterX. For example, 540 - 200 = 340. adjustSuspendX
                // puts it back to centred.
                mLLSuspendView.setX(screenCenterX - mLLSuspendView.getWidth());
                break;
        }
    }

    @Override
    public void showDialogMessage(String message) {
        if (getContext() != null) {
            MessageDialog.show(getContext(), message);
        }
    }

    @Override
    public void showBanners(List<BannerInfo.BannerInfoDetial> list) {
        // A new list is built on every call, so the channel banner, when added, always comes
        // before the server banners.
        List<BannerInfo.BannerInfoDetial> banners = new ArrayList<>();

        addUnicomBanner(banners);

        if (!ListUtils.isListEmpty(list)){
            banners.addAll(list);
        }

        // If the combined list is empty the carousel keeps its old data and the refresh is not
        // ended here.
        if (!ListUtils.isListEmpty(banners)) {
            mBGABanner.setData(banners, null);
            // With a single banner autoplay is turned off; two or more start cycling, for example
            // three banners rotate.
            if (banners.size() < 2) {
                mBGABanner.setAutoPlayAble(false);
            } else {
                mBGABanner.setAutoPlayAble(true);
                mBGABanner.startAutoPlay();
            }
            stopRefresh();
        }
    }

    @Override
    public void showSuspendBanner(List<BannerInfo.BannerInfoDetial> list) {
        // An empty list, or a null first item, hides the view and returns before the list is
        // cached.
        if (list == null || list.isEmpty()) {
            mLLSuspendView.setVisibility(View.INVISIBLE);
            return;
        }
        final DateUtils today = new DateUtils("yyyy/MM/dd", System.currentTimeMillis());
        String showedTime = Cache.getString("key_home_suspend_showed_time");
        String closeTime = Cache.getString("key_home_suspend_close_time");
        suspendBanner = list.get(0);
        if (suspendBanner == null) {
            mLLSuspendView.setVisibility(View.INVISIBLE);
            return;
        }
        // 当天已关闭过则不再显示
        boolean closedToday = StringUtils.isNotEmpty(closeTime) && today.daysSince(closeTime) <= 0L;
        // 规则"2"：每天最多显示一次
        boolean dailyShowDue = (TextUtils.isEmpty(showedTime) || AppCache.getLaunchCountToday() <= 1 || today.daysSince(showedTime) > 0L)
                && "2".equals(suspendBanner.getShow_rule());
        // Rule "1" shows on every call unless the view was closed today, and any other rule value
        // leaves it hidden.
        if (!closedToday && (dailyShowDue || "1".equals(suspendBanner.getShow_rule()))) {
            DLImageLoader.getInstance().displayImage(mIvHometabSuspendView, suspendBanner.getAd_image(), new IDLImageCallback() {
                @Override
                public void onFail(Throwable e) {
                    mLLSuspendView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onSuccess() {
                    // Visitors never see the view even after the image loads, and their show date
                    // is not stored, so the rule-"2" limit only counts showings to members.
                    if (UserPrefs.getUserType().equals("visitor")) {
                        mLLSuspendView.setVisibility(View.INVISIBLE);
                    } else {
                        mLLSuspendView.setVisibility(View.VISIBLE);
                        Cache.putString("key_home_suspend_showed_time", today.toString());
                    }
                }

                @Override
                public void onSuccess(String path, Bitmap bitmap) {

                }
            });
        } else {
            mLLSuspendView.setVisibility(View.INVISIBLE);
        }
        // The full list is cached whether or not the view was shown.
        Cache.saveBannerInfo(list, "key_home_suspend");
    }

    @Override
    public void showAdTexts(List<AdText> list) {
        // adTexts 始终为空，跑马灯保持隐藏
        List<AdText> adTexts = new ArrayList<>();
        if (!adTexts.isEmpty()) {
            mMarqueeView.setVisibility(View.VISIBLE);
            marqueeFactory.setData(adTexts);
        } else {
            mMarqueeView.setVisibility(View.GONE);
        }
    }

    private void addUnicomBanner(List<BannerInfo.BannerInfoDetial> list) {
        // The channel comes from the Walle reader, with ChannelHelper as the fallback when it
        // returns null; on one specific channel a fixed banner with click type "1" is added.
        String channel = WalleChannelReader.getChannel(DalongApplication.getInstance());

        if (StringUtils.isEqual(channel==null?ChannelHelper.getChannel(DalongApplication.getInstance()):channel, "dalong_android_liantongquanyi")) {
            BannerInfo.BannerInfoDetial banner = new BannerInfo.BannerInfoDetial();
            banner.setClick_type("1");
            banner.setAd_image("http://apk.cloudplay.example/apk_cloud/picture/liantong.png");
            banner.setClick_url("https://at.umtrack.com/j0H9Hb");
            banner.setTitle("上海联通用户专享");
            list.add(banner);
        }

    }

    @Override
    public void showOftenUse(List<Products> products) {
        // For visitors the call returns before anything is drawn and before stopRefresh.
        if (UserPrefs.getUserType().equals("visitor")) {//游客模式 do nothing
            return;
        }
        //只有产品列表存在时才显示“常用”label
        if (products == null || products.size() == 0) {
            mOfenUsedLabel.setVisibility(View.GONE);
        } else {
            mOfenUsedLabel.setVisibility(View.VISIBLE);
        }
        //显示常用服务
        oftenUseAdapter.setNewData(products);

        //如果当前位于排队状态
        Products info = QueueFloatingManager.getInstance().getCachedProducts();
        if (info != null) {
            oftenUseAdapter.updateItem(info);
        }
        stopRefresh();
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Skips the call when there is no user info or the fragment is detached, so stored state
        // and tab selection stay unchanged.
        if (userInfo == null || getContext() == null) {
            return;
        }
        // The avatar is requested at the view's measured size, and if loading fails the visitor
        // avatar is shown instead.
        DLImageLoader.getInstance().loadAsBitmap(mHeadPortrait.getContext(), userInfo.getAvatar(), mHeadPortrait.getMeasuredWidth(), mHeadPortrait.getMeasuredHeight(), new IDLImageCallback() {
            @Override
            public void onSuccess(String path, Bitmap bitmap) {
                mHeadPortrait.setImageBitmap(bitmap);
            }

            @Override
            public void onFail(Throwable e) {
                mHeadPortrait.setImageResource(R.mipmap.ic_visitor_avatar);
            }

            @Override
            public void onSuccess() {

            }
        });
        preSellType = userInfo.getPreSell();
        if (1 == preSellType) {
            mMemberIcon.setVisibility(View.VISIBLE);
        } else {
            mMemberIcon.setVisibility(View.INVISIBLE);
        }
        // User info may arrive after the service kinds, so this is the second chance at the
        // one-time tab switch.
        if (tabSelectPending) {
            tryAutoSelectTab(userInfoSource);
        }
    }

    @Override
    public void onNetChangeListener(int netMobile) {
        if (getContext() == null) {
            return;
        }
        boolean connectivity = NetworkUtil.isConnected(getContext());
        // Only a change that leaves the device connected triggers a full refresh; losing the
        // connection is ignored.
        if (!connectivity) {
            return;
        }
        Logger.logInfo("HOME TAB onNetChangeListener DATA refresh userinfo ");
        requestHomeData(true);
    }

    @OnClick(R.id.iv_hometab_userImg)
    public void userImgClicked() {//用户头像点击
        if(ClickGuard.isFastClick()) {
            return;
        }
        if(getContext() == null) {
            return;
        }
        // Visitors go to quick login and the home activity is finished; members open account info.
        if ("visitor".equals(UserPrefs.getUserType())) {
            QuickLoginActivity.start(getContext(), 1);
            ((HomePageActivity)getContext()).finish();
        } else {
            startActivity(new Intent(getContext(), AccountInfoActivity.class));
        }
    }

    @OnClick(R.id.hometab_recharge)
    public void recharegeClicked() {
        // Unlike most visitor paths here, this one opens quick login without finishing the home
        // activity.
        if (isActionBlocked()) {
            return;
        }
        MobclickAgent.onEvent(getContext(),"SY_01");
        if ("visitor".equals(UserPrefs.getUserType())) {
            QuickLoginActivity.start(getContext(), 1);
        } else {
            WebViewActivity.launch(getContext(), mChargeStr, Constants.RECHARGE_URL);
        }

        // The analytics event is logged after the navigation, with position "1" marking this
        // button.
        Map<String, Object> props = new HashMap<>(1);
        props.put("CE_event_position", "1");
        AnalysysAgent.track(AppInfo.getContext(), "tab_CE_button", props);
    }

    /**
     * Banner点击
     */
    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerInfo.BannerInfoDetial model, int position) {
        HashMap<String, String> props = new HashMap<String, String>();
        // Positions are reported 1-based: the third banner, at index 2, is sent as "3".
        props.put("position", (position + 1) + "");
        if (getContext() != null) {
            MobclickAgent.onEvent(getContext(), "SY_03", props);
        }

        Map<String, Object> analysys_props = new HashMap<>();
        analysys_props.put("home_banner_position", "" + (position + 1));
        analysys_props.put("home_banner_title", model.getTitle());
        AnalysysAgent.track(AppInfo.getContext(), "home_banner", analysys_props);

        BannerClickHandler.handleBannerClick(getContext(), model, 2);
    }

    /**
     * 尝试自动选一次tab
     */
    public void tryAutoSelectTab(String source) {
        // With kinds first and preSell 0 nothing happens; when user info then brings preSell 1,
        // kindsLoaded is true and tab 2 is chosen. If user info comes first, the kinds path sees
        // preSellType 1 and chooses it.
        if (!tabSelectPending) {
            return;
        }
        if (source.equals(kindsSource)) {
            if (1 == preSellType) {
                if (null != serviceKindsAdapter) {
                    tabSelectPending = false;
                    serviceKindsAdapter.onTabClicked(2);
                }
            }
        } else if (source.equals(userInfoSource)) {
            // The user-info path also accepts a preSell of 1 from the cached user info, while the
            // kinds path only checks the field.
            if (kindsLoaded && (1 == preSellType || (null != Cache.getUserInfo() && 1 == Cache.getUserInfo().getPreSell()))) {
                if (null != serviceKindsAdapter) {
                    tabSelectPending = false;
                    serviceKindsAdapter.onTabClicked(2);
                }
            }
        }
    }

    /**
     * 首页分类加载完成
     */
    @Override
    public void showServiceKinds(List<ServiceType> serviceTypes) {
        // serviceTypes is iterated directly, so it has to be non-null; a type without extra
        // configuration gets a tab with null gradient colours.
        List<ServiceKindsTab> titles = new ArrayList<>();
        for (ServiceType st :
                serviceTypes) {
            titles.add(st.getExtra_configure() != null ? new ServiceKindsTab(st.getService_name(), st.getExtra_configure().getSub_gradation_start(), st.getExtra_configure().getSub_gradation_end()) : new ServiceKindsTab(st.getService_name(), null, null));
        }
        // The limit equals the tab count, so every service page stays alive: with 4 kinds the
        // limit is 4.
        mViewPager.setOffscreenPageLimit(titles.size());
        serviceKindsAdapter.setTabs(titles);
        // The current pager position is passed along so the adapter can keep the user's page when
        // the list is replaced.
        viewPagerAdapter.setServices(serviceTypes,  mViewPager.getCurrentItem());
        kindsLoaded = true;
        tryAutoSelectTab(kindsSource);
        stopRefresh();
    }

    /**
     * Returns true at the first permission whose check gives -1, PackageManager's
     * PERMISSION_DENIED; an empty argument list returns false.
     */
    private boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(AppInfo.getContext(), permission) == -1) {
                    return true;
                }
            } else {
                if (PermissionChecker.checkSelfPermission(AppInfo.getContext(), permission) == -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 首页显示弹窗 优惠
     */
    private void showWelfareDialog() {
        if (getContext() == null) {
            return;
        }
        // The flag defaults to true and is set to false right after showing, so the dialog appears
        // at most once per install unless the preference is cleared.
        Boolean isFist = SpUtils.readBoolean(getContext(), "fist_enter_home_welfare", true);
        if (!isFist) {
            return;
        }
        // Outside taps cannot cancel it; only the close or welfare buttons dismiss it, and each
        // logs its own analytics event.
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_user_welfare)
                .setActionListener(new CommonDialog.DialogActionListener() {
                    @Override
                    public void onAction(BaseDialogFragment.DialogAction holder, final BaseDialogFragment dialog) {
                        holder.setOnClickListener(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(getContext(), "YK_02");
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.user_welfare, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(getContext(), "YK_01");
                                QuickLoginActivity.start(getContext(), 1);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setOutCancel(false)
                .show(getActivity().getSupportFragmentManager());
        SpUtils.put(getContext(), "fist_enter_home_welfare", false);

    }

}
