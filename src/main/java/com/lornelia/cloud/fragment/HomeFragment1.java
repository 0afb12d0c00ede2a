/*
 * Runs the home screen. One inflated view tree is kept across view recreations and holds a
 * pull-to-refresh layout, an image banner, a text marquee, three service grids, a paged
 * recommendation area with a tab indicator, an error page and a floating ad. initViews wires each
 * widget to its adapter and listener, asks the presenter for initial data and starts the refresh
 * header. The HomeView callbacks then fill one area each; most of them also hide the error page
 * and end the refresh animation. Item clicks are routed by click type or adapter id to web, list,
 * detail or bulletin screens.
 */
package com.lornelia.cloud.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.lornelia.cloud.R;
import com.lornelia.cloud.activity.BActivity;
import com.lornelia.cloud.activity.HomeActivity;
import com.lornelia.cloud.activity.ServiceInfoActivity;
import com.lornelia.cloud.activity.ServiceListActivity;
import com.lornelia.cloud.activity.WebViewActivity;
import com.lornelia.cloud.bean.AdText;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.KindsData;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.ServiceType;
import com.lornelia.cloud.bean.ServiceTypeInfo;
import com.lornelia.cloud.mvp.view.HomeView;
import com.lornelia.cloud.presenter.HomePresenter;
import com.lornelia.cloud.util.CommonUtils;
import com.lornelia.cloud.util.ImageUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.adapter.NavigatorAdapter;
import com.lornelia.cloud.wiget.adapter.ServiceAdapter;
import com.lornelia.cloud.wiget.adapter.ServiceCommendVPAdapter;
import com.lornelia.cloud.wiget.view.AdMarqueeFactory;
import com.lornelia.gamestream.core.utils.ImageLoadUtils;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.lornelia.gamestream.core.widget.marquee.MarqueeFactory;
import com.lornelia.gamestream.core.widget.marquee.MarqueeView;
import com.lornelia.gamestream.core.widget.marquee.OnItemClickListener;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.fennevia.basemvp.BaseFragment;
import com.fennevia.util.DateEx;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.cloud.log.Logger;
import com.fennevia.util.NetworkUtil;
import com.lornelia.dlbaselib.util.DisplayUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as banner delegate, presenter view, navigator click listener and listener for all three
 * service adapters, so every click on home content is handled in this class.
 */
public class HomeFragment1 extends BaseFragment<HomeView, HomePresenter> implements BGABanner.Delegate<ImageView, BannerInfo.BannerInfoDetial>,
        HomeView, NavigatorAdapter.OnNavigatorItemClickListener, ServiceAdapter.OnServiceClickListener {
    @BindView(R.id.homeFrag_RefreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.homeFrag_BGABanner)
    BGABanner mBGABanner;
    @BindView(R.id.marquee_home_fragment)
    MarqueeView mMarqueeView;
    @BindView(R.id.homeFrag_ofenUsed_label)
    View mOfenUsedLabel;
    @BindView(R.id.homeFrag_recyclerView_ofenUsed)
    RecyclerView mOfenUsedRV;
    @BindView(R.id.homeFrag_recyclerView_gameKinds)
    RecyclerView mGameKindsRV;
    @BindView(R.id.homeFrag_recyclerView_workKinds)
    RecyclerView mworkKindsRV;
    @BindView(R.id.homeFrag_MagicIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.homeFrag_ViewPager)
    ViewPager mViewPager;
    @BindView(R.id.homeFrag_gameKinds_llabel)
    TextView mGameKindsLabel;
    @BindView(R.id.homeFrag_gameKinds_ll)
    View mGameKindsLL;
    @BindView(R.id.homeFrag_gameKinds_descript)
    TextView mGameKindsDesc;
    @BindView(R.id.homeFrag_workKinds_ll)
    View mWorkKindsLL;
    @BindView(R.id.homeFrag_workKinds_label)
    TextView mWorkKindsLabel;
    @BindView(R.id.homeFrag_workKinds_descript)
    TextView mWorkKindsDesc;
    @BindView(R.id.homeFrag_errpage_layout)
    View mErrPageView;
    @BindView(R.id.iv_suspend_view)
    ImageView mImgSuspendView;
    @BindView(R.id.homeFrag_nestScrollView)
    NestedScrollView mNestedScrollView;

    private ServiceAdapter ofenUsedAdapter;
    private ServiceAdapter gameKindsAdapter;
    private ServiceAdapter workKindsAdapter;
    private ServiceCommendVPAdapter pagerAdapter;
    private NavigatorAdapter navigatorAdapter;
    /**
     * Inflated only once; onCreateView hands back this same tree on later calls, so bound views
     * and adapters survive a view recreation.
     */
    private View rootView;
    /**
     * True only from the first inflation until the next onResume, so that onResume does not reload
     * the data initViews has just requested.
     */
    private boolean firstCreate;
    /**
     * Built in initViews and fed the ad texts in showAds; the marquee reads its items from it.
     */
    private MarqueeFactory<LinearLayout, AdText> marqueeFactory;
    public HomeFragment1() {

    }

    public static HomeFragment1 newInstance(Bundle args) {
        HomeFragment1 fragment = new HomeFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so a reused rootView is first detached from its old
        // container; returning it while still attached would make the new container throw when it
        // adds it.
        if (rootView == null) {
            firstCreate = true;
            rootView = inflater.inflate(R.layout.fragment_home1, null);
            // Binding must come before initViews, which uses the bound fields.
            ButterKnife.bind(this, rootView);
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        /** 初始化上拉刷新控件 */
        ProgressLayout headerView = new ProgressLayout(getContext());
        mRefreshLayout.setHeaderView(headerView);
        //是否启用越界回弹功能
        mRefreshLayout.setOverScrollBottomShow(false);
        //关闭上拉加载功能
        mRefreshLayout.setEnableLoadmore(false);
        //设置监听者
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // When isFrequentRefresh returns true, the header is stopped at once because no
                // request is sent that would end it. Otherwise both the presenter and the host
                // activity refresh; getContext() must be a HomeActivity or the cast throws.
                if (!CommonUtils.isFrequentRefresh()) {
                    presenter.refreshAll(false);
                    ((HomeActivity) getContext()).refreshData();
                } else {
                    mRefreshLayout.finishRefreshing();
                }
            }
        });

        /** 滚动的广告栏 */
        marqueeFactory = new AdMarqueeFactory(getContext());
        mMarqueeView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, Object data, int position) {
                // Taps with no data and fast repeated taps are ignored.
                if (data == null || CommonUtils.isFastDoubleClick()) {
                    return;
                }
                AdText adText = (AdText) data;
                // Click type "1" opens an in-app web page titled with the ad name.
                if ("1".equals(adText.getClickType())) {
                    WebViewActivity.start(getContext(), adText.getName(), adText.getClickUrl());
                } else if ("2".equals(adText.getClickType())) {
                } else if ("3".equals(adText.getClickType())) {
                }
            }
        });
        mMarqueeView.setInAndOutAnimation(R.anim.dl_anim_marquee_in_right, R.anim.dl_anim_marquee_out_left);
        mMarqueeView.setMarqueeFactory(marqueeFactory);
        // Flipping starts before any data exists; showAds fills the factory later.
        mMarqueeView.startFlipping();

        /** 图片广告栏 */
        mBGABanner.setDelegate(this);
        mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, BannerInfo.BannerInfoDetial>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerInfo.BannerInfoDetial model, int position) {
                // FIT_XY stretches each image to the item bounds without keeping its aspect ratio.
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageUtils.loadImage(getContext(), itemView, model.getAd_image());
            }
        });


        /** 服务专区 */
        ofenUsedAdapter = new ServiceAdapter(getActivity(), mOfenUsedRV, 0);
        ofenUsedAdapter.setOnServiceClickListener(this);
        ofenUsedAdapter.setShowMore(false);
        gameKindsAdapter = new ServiceAdapter(getActivity(), mGameKindsRV, 1);
        gameKindsAdapter.setOnServiceClickListener(this);
        // Both kind grids use four columns.
        gameKindsAdapter.setGridLayout(true, 4);
        workKindsAdapter = new ServiceAdapter(getActivity(), mworkKindsRV, 1);
        workKindsAdapter.setOnServiceClickListener(this);
        workKindsAdapter.setGridLayout(true, 4);

        /** 推荐服务分页 */
        // 初始化指示器
        CommonNavigator navigator = new CommonNavigator(getContext());
        // The titles and the pages start as null and are supplied by showProductPages.
        navigatorAdapter = new NavigatorAdapter(getContext(), null, this);
        navigator.setAdapter(navigatorAdapter);
        mIndicator.setNavigator(navigator);
        // 初始化ViewPager
        pagerAdapter = new ServiceCommendVPAdapter(this, null, this);
        mViewPager.setAdapter(pagerAdapter);
        // 绑定viewpager和indicator
        ViewPagerHelper.bind(mIndicator, mViewPager);
        // initData is requested before the refresh header is started.
        presenter.initData();

        startRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log("ming1", "setUserVisibleHint:" + isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("ming1", "onResume");
        // Each resume scrolls the page back to the top.
        mNestedScrollView.fullScroll(View.FOCUS_UP);
        // The first resume after inflation skips loadData because initViews already asked for
        // data; later resumes reload.
        if (firstCreate) {
            firstCreate = false;
        } else {
            loadData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void startRefresh() {
        // Guards against calls made before the views are bound.
        if (mRefreshLayout != null) {
            mRefreshLayout.startRefresh();
        }
    }

    public void loadData() {
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void scrollToPage(int arg) {
        // The index is applied only when it is below the pager's current child count.
        if (arg < mViewPager.getChildCount()) {
            mViewPager.setCurrentItem(arg, true);
        }
    }

    @Override
    public void onServiceItemClick(View v, int position, int whichAdapter) {
        if (CommonUtils.isFastDoubleClick()) return;
        // Adapter 1 tags its views with a ServiceType and opens the service list by its code.
        // Adapters 0 and 2 tag with a Products and open the detail screen by product code. A
        // missing tag or code does nothing.
        if (whichAdapter == 1) {
            // 类型--进入服务列表
            ServiceType item = (ServiceType) v.getTag();
            if (item != null && item.getService_code() != null) {
                ServiceListActivity.start(getContext(), item.getService_code());
            }
        } else if (whichAdapter == 0
                || whichAdapter == 2) {
            // 产品--进入服务详情
            Products item = (Products) v.getTag();
            if (item != null && item.getProductcode() != null) {
                ServiceInfoActivity.start(getContext(), item.getProductcode());
            }
        }
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerInfo.BannerInfoDetial model, int position) {
        // Click type "1" opens a web page, with sharing on only when is_share is "1". Type "4"
        // shows the bulletin, which needs the host activity to be a BActivity.
        if ("1".equals(model.getClick_type())) {
            // 进入内部网页
            WebViewActivity.startWithShare(getActivity(), model.getTitle(), model.getClick_url(),
                    "1".equals(model.getIs_share()));
        } else if ("2".equals(model.getClick_type())) {
        } else if ("3".equals(model.getClick_type())) {
        } else if ("4".equals(model.getClick_type())) {
            // 进入公告
            ((BActivity) getActivity()).showBulletin(model.getBulletin());
        }
    }

    @Override
    public void showAds(List<AdText> list) {
        // A null list hides the marquee; an empty list still makes it visible.
        if (list != null) {
            mErrPageView.setVisibility(View.GONE);
            mMarqueeView.setVisibility(View.VISIBLE);
            marqueeFactory.setData(list);
        } else {
            mMarqueeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOftenUsed(List<Products> list) {
        // The label hides for a null or empty list, but the adapter is still handed a list, so an
        // empty result also goes to it.
        if (list == null || list.size() == 0) {
            mOfenUsedLabel.setVisibility(View.GONE);
        } else {
            mOfenUsedLabel.setVisibility(View.VISIBLE);
        }
        mErrPageView.setVisibility(View.GONE);
        List<Products> finalList = ListUtils.ensureNotNull(list);
        ofenUsedAdapter.setData(finalList);
        // 结束刷新
        mRefreshLayout.finishRefreshing();
    }

    @Override
    public void showKinds(KindsData kindsData) {
        // A null result returns before finishing the refresh, so the header runs until another
        // callback or stopRefresh ends it.
        if (kindsData == null) {
            return;
        }
        mErrPageView.setVisibility(View.GONE);
        mGameKindsLL.setVisibility(View.VISIBLE);
        mGameKindsRV.setVisibility(View.VISIBLE);
        // With exactly two type infos, the first titles the game section and the second titles the
        // work section.
        if (kindsData.getTypes() != null && kindsData.getTypes().size() == 2) {
            // 分别添加游戏和办公
            mWorkKindsLL.setVisibility(View.VISIBLE);
            mworkKindsRV.setVisibility(View.VISIBLE);
            ServiceTypeInfo gameInfo = kindsData.getTypes().get(0);
            mGameKindsLabel.setText(gameInfo.getType_title());
            mGameKindsDesc.setText(gameInfo.getDesc());
            ServiceTypeInfo workInfo = kindsData.getTypes().get(1);
            mWorkKindsLabel.setText(workInfo.getType_title());
            mWorkKindsDesc.setText(workInfo.getDesc());

            List<ServiceType> gameTypes = new ArrayList<>();
            List<ServiceType> workTypes = new ArrayList<>();

            // Items whose service_type equals the first info's go to the game list; all others,
            // including a null service_type, go to the work list. Example: infos A,B and items
            // typed A, B, null give game [A] and work [B, null].
            for (ServiceType type : kindsData.getData()) {
                if (type.getService_type() != null && type.getService_type().equals(gameInfo.getService_type())) {
                    gameTypes.add(type);
                } else {
                    workTypes.add(type);
                }
            }

            // An empty group hides its section; its adapter keeps whatever data it had before.
            if (!gameTypes.isEmpty()) {
                gameKindsAdapter.setData(ListUtils.ensureNotNull(gameTypes));
            } else {
                mGameKindsLL.setVisibility(View.GONE);
                mGameKindsRV.setVisibility(View.GONE);
            }

            if (!workTypes.isEmpty()) {
                workKindsAdapter.setData(ListUtils.ensureNotNull(workTypes));
            } else {
                mWorkKindsLL.setVisibility(View.GONE);
                mworkKindsRV.setVisibility(View.GONE);
            }
        } else {
            // Any other count of infos hides the work section and puts every item into the game
            // grid.
            mWorkKindsLL.setVisibility(View.GONE);
            mworkKindsRV.setVisibility(View.GONE);
            gameKindsAdapter.setData(ListUtils.ensureNotNull(kindsData.getData()));
        }
        // 结束刷新
        mRefreshLayout.finishRefreshing();
    }

    /** 显示推荐服务 */
    @Override
    public void showProductPages(List<String> labels, List<List<Products>> pagers ) {
        mErrPageView.setVisibility(View.GONE);
        navigatorAdapter.setTitles(labels);
        // The height is computed from the new pages before the adapter receives them.
        adjustPagerHeight(pagers);
        if (pagers != null && pagers.size() > 0) {
            // 调整ViewPager的缓存与页数一致
            mViewPager.setOffscreenPageLimit(pagers.size());
        }
        pagerAdapter.setPages(pagers);
        // 结束刷新
        mRefreshLayout.finishRefreshing();
    }

    @Override
    public void showServiceTypes(List<ServiceType> serviceTypes) {
    }

    @Override
    public void stopRefresh() {
        mRefreshLayout.finishRefreshing();
    }

    @Override
    public void showErrorPage() {
        mErrPageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBanners(List<BannerInfo.BannerInfoDetial> bannerList) {
        // A null list leaves the banner as it was and does not finish the refresh.
        if (bannerList != null) {
            mErrPageView.setVisibility(View.GONE);
            mBGABanner.setData(bannerList, null);
            // With 0 or 1 item autoplay is off; with 2 or more it is turned on and started.
            if (bannerList.size() < 2) {
                mBGABanner.setAutoPlayAble(false);
            } else {
                mBGABanner.setAutoPlayAble(true);
                mBGABanner.startAutoPlay();
            }
            // 结束刷新
            mRefreshLayout.finishRefreshing();
        }
    }

    /**
     * Sets the pager height to ceil(maxRowCount / 2) rows of itemHeight, where maxRowCount is the
     * size of the largest page. Example: if dp2px(60) is 180 and dp2px(90) is 270 on a 1080px
     * screen, then screenWidth 900, itemWidth 450, itemHeight 315 + 270 = 585, and a largest page
     * of 5 gives 2*585 + 585 = 1755.
     */
    private void adjustPagerHeight(List<List<Products>> pagers) {
        if (pagers == null || pagers.size() <= 0) {
            return;
        }
        int maxRowCount = 0;
        for (List<Products> pager : pagers) {
            // A null page aborts without changing the height.
            if (pager == null) {
                return;
            }
            if (maxRowCount < pager.size()) {
                maxRowCount = pager.size();
            }
        }
        // getContext() must be an Activity for DisplayUtil.
        int screenWidth = DisplayUtil.getScreenWidth((Activity) getContext()) - dp2px(60);// PX
        int itemWidth = screenWidth / 2;// PX
        int itemHeight = (int) (itemWidth / 1.426f) + dp2px(90);// PX

        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        // New params are created only if the pager has none; the height is assigned again below in
        // either case.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxRowCount / 2 * itemHeight + (maxRowCount % 2 * itemHeight));
        }
        layoutParams.height = maxRowCount / 2 * itemHeight + (maxRowCount % 2 * itemHeight);// PX
        mViewPager.setLayoutParams(layoutParams);
    }

    @OnClick(R.id.homeFrag_errpage_btn)
    public void refresh() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (NetworkUtil.isConnected(getContext())) {
            presenter.refreshAll(false);
            ((HomeActivity) getContext()).refreshData();
        } else {
            showToast(getString(R.string.net_err));
        }
    }

    /** 悬浮广告 */
    @Override
    public void showSuspendAd(List<BannerInfo.BannerInfoDetial> suspendList) {
        if (suspendList == null || suspendList.isEmpty()) {
            // 隐藏
            mImgSuspendView.setVisibility(View.GONE);
        } else {
            // Today's date as yyyy/MM/dd; this same value is stored once the image loads.
            final DateEx dateTime = new DateEx("yyyy/MM/dd", System.currentTimeMillis());
            String showedTime = SpUtils.getString("key_home_suspend_showed_time");
            // Only the first entry is used; a null first entry hides the view.
            final BannerInfo.BannerInfoDetial suspendAd = suspendList.get(0);
            if (suspendAd == null) {
                mImgSuspendView.setVisibility(View.GONE);
            } else {
                // 规则"1"总是显示；规则"2"在已记录显示时间且满足条件时不再显示
                boolean shouldShow = !(!TextUtils.isEmpty(showedTime) && SpUtils.getUseDays() > 1
                        && dateTime.compareDate(showedTime) <= 0l)
                        && "2".equals(suspendAd.getShow_rule())
                        || "1".equals(suspendAd.getShow_rule());
                if (!shouldShow) {
                    // 条件不满足，隐藏悬浮广告
                    mImgSuspendView.setVisibility(View.GONE);
                } else {
                    // The view becomes visible only once the image has loaded.
                    ImageLoadUtils.loadImage(mImgSuspendView, suspendAd.getAd_image(), new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            mImgSuspendView.setVisibility(View.GONE);
                            // Returning false lets Glide go on with its normal handling of the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            mImgSuspendView.setVisibility(View.VISIBLE);
                            // The date is stored only after a successful load, so a failed load
                            // does not count toward rule "2".
                            SpUtils.putString("key_home_suspend_showed_time", dateTime.toString());
                            // A new click listener is attached on each load and replaces the
                            // previous one; click types match onBannerItemClick.
                            mImgSuspendView.setOnClickListener(new OnNoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    if ("1".equals(suspendAd.getClick_type())) {
                                        // 进入内部网页
                                        WebViewActivity.startWithShare(getActivity(), suspendAd.getTitle(), suspendAd.getClick_url(),
                                                "1".equals(suspendAd.getIs_share()));
                                    } else if ("2".equals(suspendAd.getClick_type())) {
                                    } else if ("3".equals(suspendAd.getClick_type())) {
                                    } else if ("4".equals(suspendAd.getClick_type())) {
                                        // 进入公告
                                        ((BActivity) getActivity()).showBulletin(suspendAd.getBulletin());
                                    }
                                }
                            });

                            return false;
                        }
                    });
                }
                // The whole list is saved whenever the first entry is non-null, whatever
                // shouldShow decided.
                SpUtils.saveList(suspendList, "key_home_suspend");
            }
        }
    }
}
