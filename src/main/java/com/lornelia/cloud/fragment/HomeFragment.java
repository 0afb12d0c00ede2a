/*
 * Builds the home screen as the view side of a presenter contract: it inflates its layout once,
 * keeps the root view across view recreation, and wires a refresh header, text marquee, image
 * banner, product list, tabbed service pager and a floating image. The first data load starts only
 * after the fragment is both started and visible to the user, whichever lifecycle callback sees
 * that first. Later resumes ask the presenter to reload. Results come back through the show*
 * callbacks, which fill the widgets, hide the error page and usually close the refresh spinner.
 * The floating image's visibility depends on a show rule, a cached last-shown date and whether the
 * user is a visitor.
 */
package com.lornelia.cloud.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.lornelia.cloud.activity.RegisterActivity;
import com.lornelia.cloud.activity.ServiceInfoActivity;
import com.lornelia.cloud.activity.ServiceListActivity;
import com.lornelia.cloud.activity.WebViewActivity;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.bean.AdBanner;
import com.lornelia.cloud.bean.AdText;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.KindsData;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.ServiceType;
import com.lornelia.cloud.bean.ServiceTypeInfo;
import com.lornelia.cloud.presenter.IndexPresenter;
import com.lornelia.cloud.util.AppConfig;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.touch.FreePlayTouchListener;
import com.lornelia.cloud.wiget.adapter.ProductAdapter;
import com.lornelia.cloud.wiget.adapter.ServiceListViewPageAdapter;
import com.lornelia.cloud.wiget.adapter.ServiceTypeAdapter;
import com.lornelia.cloud.wiget.view.AdMarqueeFactory;
import com.lornelia.cloud.wiget.view.CustomScrollViewPager;
import com.lornelia.gamestream.core.utils.ImageLoadUtils;
import com.lornelia.gamestream.core.widget.marquee.MarqueeFactory;
import com.lornelia.gamestream.core.widget.marquee.MarqueeView;
import com.lornelia.gamestream.core.widget.marquee.OnItemClickListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.fennevia.util.AppLog;
import com.fennevia.util.DateEx;
import com.lornelia.cloud.util.ListUtils;
import com.fennevia.util.NetworkUtil;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.fennevia.basemvp.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the banner click delegate, the presenter's view, the tab click listener for the service
 * indicator and the product click listener for the list adapter.
 */
public class HomeFragment extends BaseFragment<HomeContract.HomeView, IndexPresenter>
        implements BGABanner.Delegate<ImageView, BannerInfo.BannerInfoDetial>, HomeContract.HomeView
        ,ServiceTypeAdapter.OnServiceTypeClickListener,ProductAdapter.OnProductClickListener{

    /**
     * Passed to onKindsSourceChanged by showServiceTypes so that method can tell this caller apart
     * from the activity's user-info caller.
     */
    private static final String TAG_FROM_KINDS="fromHomeFrgSetKinds";

    @BindView(R.id.homeFrag_MagicIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.homeFrag_ViewPager)
    CustomScrollViewPager mViewPager;
    @BindView(R.id.homeFrag_BGABanner)
    BGABanner mBGABanner;
    @BindView(R.id.homeFrag_gameKinds_llabel)
    TextView mGameKindsLLabel;
    @BindView(R.id.homeFrag_gameKinds_descript)
    TextView mGameKindsDescript;
    @BindView(R.id.iv_suspend_view)
    ImageView mMoveView;
    @BindView(R.id.homeFrag_errpage_layout)
    View mErrPageView;
    @BindView(R.id.homeFrag_gameKinds_ll)
    View mGameKindsLL;
    /**
     * Only onKindsSourceChanged clears it, and nothing here sets it back to true, so the automatic
     * selection of tab 2 happens at most once per fragment instance.
     */
    private boolean kindsSwitchable=true;//是否允许变换类别，如果变换了则不允许再次变换
    /**
     * Together with started, this gates the one-time initial load so onStart and
     * setUserVisibleHint cannot both run it.
     */
    private boolean dataLoaded=false;
    /**
     * Set in onStart and never cleared in onStop, so after the first start a later visibility
     * change alone can trigger the initial load.
     */
    private boolean started=false;

    @BindView(R.id.marquee_home_fragment)
    MarqueeView mMarqueeView;//轮播
    private MarqueeFactory<LinearLayout, AdText> marqueeFactory;

    @BindView(R.id.homeFrag_recyclerView_ofenUsed)
    RecyclerView mGameRV;
    @BindView(R.id.homeFrag_RefreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.homeFrag_nestScrollView)
    NestedScrollView mNestedScrollView;



    @BindView(R.id.home_register_guide)
    ImageView registerGuide;
    @BindView(R.id.free_experience)
    ImageView freeExperience;

    private ServiceTypeAdapter serviceTypeAdapter;
    private ServiceListViewPageAdapter pageAdapter;

    private ProductAdapter<Products> productAdapter;

    /**
     * True only between a fresh inflation and the following onResume, which then skips reloading
     * because the initial load is handled by onStart or setUserVisibleHint.
     */
    private boolean firstCreate;

    private FreePlayTouchListener suspendHelper;
    /**
     * Holds the first entry of the latest suspend list from showSuspendInfo; onSuspendClick does
     * nothing while it is null.
     */
    private BannerInfo.BannerInfoDetial suspendInfo=null;
    @BindView(R.id.homeFrag_ofenUsed_label)
    View mOfenUsedLabel;

    /**
     * Cached across onDestroyView so a recreated view reuses the same widgets, bindings and
     * adapters instead of inflating again.
     */
    private View rootView;

    /**
     * Becomes true once showServiceTypes has filled the tabs, which lets the user-info path of
     * onKindsSourceChanged select a tab.
     */
    private boolean kindsSet=false;

    public static HomeFragment newInstance(Bundle bundle) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info("BY1","[HomeFragment--onCreateView]");
        // Bind and initView run only on the first inflation; a reused root must first be removed
        // from its old parent, because a view with a parent cannot be added to a new container.
        if (rootView == null) {
            firstCreate = true;
            rootView = inflater.inflate(R.layout.fragment_home2, null);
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

        // Visitors see the registration guide and free-experience images instead of the
        // frequently-used product list.
        if (UserSession.getUserType().equals("visitor")) {
            mGameRV.setVisibility(View.GONE);
            freeExperience.setVisibility(View.VISIBLE);
            registerGuide.setVisibility(View.VISIBLE);
        } else {
            mGameRV.setVisibility(View.VISIBLE);
            freeExperience.setVisibility(View.GONE);
            registerGuide.setVisibility(View.GONE);
        }

        ProgressLayout headerView=new ProgressLayout(getContext());
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOverScrollBottomShow(false);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter()
        {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh that comes too soon after the last one is closed at once. Otherwise
                // the spinner stays until a show callback or finishRefresh closes it.
                if(!FastClickUtil.isFastRefresh()){
                    AppLog.info("BY","[HomeFragment--onRefresh]");
                    mPresenter.refresh(false);
                    ((HomeActivity)getContext()).refreshData();
                }else{
                    mRefreshLayout.finishRefreshing();
                }
            }
        });


        marqueeFactory=new AdMarqueeFactory(getContext());

        mMarqueeView.setOnItemClickListener(new OnItemClickListener<View,AdText>() {
            @Override
            public void onItemClickListener(View mView, AdText data, int position) {
                if(data!=null && !FastClickUtil.isFastClick()){
                    // Click type "1" opens the text's URL in a web view; types "2" and "3" are
                    // matched but do nothing.
                    if("1".equals(data.getClickType())) {
                        WebViewActivity.start(getContext(),data.getName(),data.getClickUrl());
                    }else if("2".equals(data.getClickType())){

                    }else if("3".equals(data.getClickType())){

                    }
                }
            }

        });
        mMarqueeView.setInAndOutAnimation(R.anim.dl_anim_marquee_in_right, R.anim.dl_anim_marquee_out_left);
        mMarqueeView.setMarqueeFactory(marqueeFactory);
        // The factory is empty at this point; showTexts supplies its data later.
        mMarqueeView.startFlipping();

        mBGABanner.setDelegate(this);
        mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, BannerInfo.BannerInfoDetial>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerInfo.BannerInfoDetial model, int position) {
                // FIT_XY stretches each banner image to the item bounds without keeping its aspect
                // ratio.
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.loadImage(getContext(),itemView,model.getAd_image());
            }
        });

        productAdapter = new ProductAdapter<>(getActivity(), mGameRV, 0);
        productAdapter.setOnProductClickListener(this);
        productAdapter.setLoadMoreEnabled(false);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Starts with no titles; showProductGroups or showServiceTypes supply them later through
        // setTitles.
        serviceTypeAdapter=new ServiceTypeAdapter(getContext(),null,this);
        commonNavigator.setAdapter(serviceTypeAdapter);
        mIndicator.setNavigator(commonNavigator);
        pageAdapter = new ServiceListViewPageAdapter(getChildFragmentManager());
        // With swiping off, pages change only through tab clicks, which reach onServiceTypeClick.
        mViewPager.setCanScroll(false);
        mViewPager.setAdapter(pageAdapter);
        ViewPagerHelper.bind(mIndicator,mViewPager);
        // The listener takes over touch handling for the floating image and reports taps through
        // its click listener; visitors are sent to registration instead of the suspend action.
        suspendHelper = new FreePlayTouchListener(mMoveView, 5);
        suspendHelper.setClickListener(new FreePlayTouchListener.FreePlayClickListener() {
            @Override
            public void onClick() {
                if (UserSession.getUserType().equals("visitor")) {
                    //无账号处理
                    RegisterActivity.start(getContext());
                } else {
                    MobclickAgent.onEvent(getContext(), "SY_04");
                    onSuspendClick();
                }
            }
        }).setSnapToEdge(false);
        mMoveView.setOnTouchListener(suspendHelper);
        // The edge offset reads HomeActivity's static bar heights at the first layout pass rather
        // than during setup, and the listener removes itself so it runs only once.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                suspendHelper.setEdgeOffset(HomeActivity.titleBarHeight + HomeActivity.bottomBarHeight);
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Mirrors onBannerItemClick: type "1" opens a web page, sharable when is_share is "1"; type
     * "4" shows the bulletin through the hosting BActivity; types "2" and "3" do nothing.
     */
    private void onSuspendClick() {
        if(!FastClickUtil.isFastClick()&&suspendInfo!=null){
            if("1".equals(suspendInfo.getClick_type())){
                WebViewActivity.start(getActivity()
                        ,suspendInfo.getTitle()
                        ,suspendInfo.getClick_url()
                        ,"1".equals(suspendInfo.getIs_share())
                );
            }else if("2".equals(suspendInfo.getClick_type())){

            }else if("3".equals(suspendInfo.getClick_type())){

            }else if("4".equals(suspendInfo.getClick_type())){
                ((BActivity)getActivity()).showBulletin(suspendInfo.getBulletin());

            }
        }
    }



    /**
     * This can arrive before onStart, for example from a pager adapter. The started check keeps
     * the presenter from loading until the fragment has started, and onStart repeats the same test
     * for the opposite order.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLog.info("BY","[HomeFragment--setUserVisibleHint] "+isVisibleToUser);
        AppLog.debug("ming1","setUserVisibleHint:"+ isVisibleToUser);
        if(isVisibleToUser && !dataLoaded&&started){
            AppLog.debug("ming1","setUserVisibleHint loading"+ isVisibleToUser);
            mPresenter.init();
            startRefresh();
            dataLoaded=true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.debug("BY","[HomeFragment--onResume]");

        // The scroll is posted so it runs after pending layout, and the flag is cleared so a
        // single request scrolls only once.
        if(AppConfig.scrollHomeToTop){
            mNestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mNestedScrollView.scrollTo(0,0);

                }
            });
            AppConfig.scrollHomeToTop=false;

        }
        // The first resume after inflation only clears the flag; every later resume, such as
        // returning from another screen, calls loadData.
        if(firstCreate){
            firstCreate=false;

        }else{
            loadData();
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        AppLog.info("BY1","[HomeFragment--onStart] "+ getUserVisibleHint());
        started=true;
        // getUserVisibleHint defaults to true for a fragment not managed by a pager, so in that
        // case the initial load happens here.
        if(getUserVisibleHint() && !dataLoaded){
            AppLog.info("BY1","[HomeFragment--onStart-loading] "+ getUserVisibleHint());
            mPresenter.init();
            startRefresh();
            dataLoaded=true;
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        AppLog.info("BY1","[HomeFragment--onStop]");
    }

    /**
     * The null check covers calls made before onCreateView has bound the layout. This only shows
     * the header spinner; the show callbacks close it.
     */
    public void startRefresh(){
        if(mRefreshLayout!=null)
            mRefreshLayout.startRefresh();
    }


    /**
     * Public so the host can request a reload; it does nothing if no presenter is attached.
     */
    public void loadData() {
        if(mPresenter!=null){
            mPresenter.reload();
        }
    }

    @OnClick(R.id.home_register_guide)
    public void registerGuide() {
        RegisterActivity.start(getContext());
    }

    @Override
    public void onServiceTypeClick(int position) {
        // Animates to the page matching the tapped tab; the indicator follows through
        // ViewPagerHelper.
        mViewPager.setCurrentItem(position,true);
    }

    /**
     * The target comes from the tapped view's tag. With from 1 the tag is a ServiceType and opens
     * its service list. With from 0 or 2 it is a Products and opens its detail page. Any other
     * value, or a tag without a code, does nothing.
     */
    @Override
    public void onProductClick(View v, int position, int from) {
        if(!FastClickUtil.isFastClick()){
            Products products=productAdapter.getItem(position);
            if(from==1){
                ServiceType serviceTypeInfo = (ServiceType) v.getTag();
                if(serviceTypeInfo!=null && serviceTypeInfo.getService_code()!=null){
                    ServiceListActivity.start(getContext(),serviceTypeInfo.getService_code());
                }
            }else if(from==0 || from==2){
                Products productData= (Products) v.getTag();
                if(productData!=null && productData.getProductcode()!=null){
                    ServiceInfoActivity.start(getContext(),productData.getProductcode());
                }
            }
        }
    }

    @Override
    public void showTexts(List<AdText> texts) {
        // A null list hides the marquee, while an empty list still shows it with no items.
        if(texts!=null) {
            mErrPageView.setVisibility(View.GONE);
            mMarqueeView.setVisibility(View.VISIBLE);
            marqueeFactory.setData(texts);
        }else{
            mMarqueeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showKindProducts(List<Products> products) {
        // The label is hidden for a null or empty list, but the adapter is still given a non-null
        // list so old items are cleared.
        if (products == null || products.size() == 0) {
            mOfenUsedLabel.setVisibility(View.GONE);
        } else {
            mOfenUsedLabel.setVisibility(View.VISIBLE);
        }
        mErrPageView.setVisibility(View.GONE);
        productAdapter.setData(ListUtils.ensureNotNull(products));
        mRefreshLayout.finishRefreshing();
    }

    /**
     * Changes happen only when there are exactly two types. The first type's title and description
     * fill the header, and data entries whose service_type matches it are counted. For example,
     * types [A, B] with data typed A, B, A leave two matches, so the block, indicator and pager
     * are shown. With no match they are hidden. The spinner is closed in every non-null case.
     */
    @Override
    public void showKinds(KindsData kindsData) {
        if(kindsData == null) return;
        mErrPageView.setVisibility(View.GONE);
        if(kindsData.getTypes() != null && kindsData.getTypes().size() == 2) {
            ServiceTypeInfo serviceTypeInfo = kindsData.getTypes().get(0);
            mGameKindsLLabel.setText(serviceTypeInfo.getType_title());
            mGameKindsDescript.setText(serviceTypeInfo.getDesc());
            final List<ServiceType> lists = new ArrayList<>();
            List<ServiceType> serviceTypes = kindsData.getData();
            for (ServiceType serviceType : serviceTypes) {
                if(serviceType.getService_type() != null && serviceType.getService_type().equals(serviceTypeInfo.getService_type())) {
                    lists.add(serviceType);
                }
            }

            if(lists.isEmpty()) {
                mGameKindsLL.setVisibility(View.GONE);
                mIndicator.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
            } else {
                mGameKindsLL.setVisibility(View.VISIBLE);
                mIndicator.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
            }
        }
        mRefreshLayout.finishRefreshing();
    }

    @Override
    public void showProductGroups(List<String> servives,List<List<Products>> productses) {
        mErrPageView.setVisibility(View.GONE);
        serviceTypeAdapter.setTitles(servives);
        adjustPagerHeight(productses);
        if(null != productses && productses.size() > 0) {
            mViewPager.setOffscreenPageLimit(productses.size());
        }
        mRefreshLayout.finishRefreshing();
    }

    /**
     * Tab titles follow the order of serviceList. The page adapter gets the current item so it can
     * keep the selected page. kindsSet must be set before onKindsSourceChanged, because the
     * user-info path of that method checks it.
     */
    @Override
    public void showServiceTypes(List<ServiceType> serviceList) {
        AppLog.info("BY","setKindsServiceData...");
        List<String> serviceNames=new ArrayList<>();
        for(ServiceType type:serviceList){
            serviceNames.add(type.getService_name());
        }
        mViewPager.setOffscreenPageLimit(serviceNames.size());
        serviceTypeAdapter.setTitles(serviceNames);
        pageAdapter.setServices(serviceList, mViewPager.getCurrentItem());
        kindsSet=true;

        onKindsSourceChanged(TAG_FROM_KINDS);
        mRefreshLayout.finishRefreshing();

    }


    /**
     * Each caller waits for the other's data: the kinds path needs HomeActivity.userInfoLoaded,
     * and the user-info path needs kindsSet. Whichever arrives second selects tab 2 when preSell
     * is 1. For example, service types arrive while user info is not loaded, so nothing happens;
     * the activity later calls with "fromHomeActSetUserinfo", kindsSet is true and preSell is 1,
     * so tab 2 is selected and kindsSwitchable turns false.
     */
    public void onKindsSourceChanged(String whoInvoke){
        if(kindsSwitchable){
            if(whoInvoke.equals(TAG_FROM_KINDS)){
                if(HomeActivity.userInfoLoaded && ((HomeActivity)getContext()).getPreSell()==1 && serviceTypeAdapter!=null) {
                    kindsSwitchable = false;
                    serviceTypeAdapter.selectTab(2);
                }
            }else if(whoInvoke.equals("fromHomeActSetUserinfo")){
                if(kindsSet && ((HomeActivity)getContext()).getPreSell()==1 && serviceTypeAdapter!=null){
                    kindsSwitchable=false;
                    serviceTypeAdapter.selectTab(2);
                }

            }
        }
    }


    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefreshing();
    }

    /**
     * The error page stays until a later show callback hides it, or until a tap on it triggers
     * refresh.
     */
    @Override
    public void showEmpty() {
        mErrPageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showKindBanners(List<AdBanner> banners) {
        // This tab's banners are the banner API's ads (showBanners); the index banner list is not shown.
    }

    @Override
    public void showBanners(List<BannerInfo.BannerInfoDetial> bannerData) {
        // A null list is ignored entirely, leaving the spinner running. With fewer than two
        // banners, here zero or one, autoplay is turned off.
        if(bannerData!=null){
            mErrPageView.setVisibility(View.GONE);
            mBGABanner.setData(bannerData, null);//广告与提示
            if(bannerData!=null && bannerData.size()<2){
                mBGABanner.setAutoPlayAble(false);
            }else{
                mBGABanner.setAutoPlayAble(true);
                mBGABanner.startAutoPlay();


            }
            mRefreshLayout.finishRefreshing();

        }
    }

    @Override
    public void showSuspendInfo(List<BannerInfo.BannerInfoDetial> bannerData) {
        // A null or empty list, or a null first entry, hides the floating image. Only the first
        // entry is used.
        if(bannerData==null || bannerData.isEmpty()) {
            mMoveView.setVisibility(View.GONE);
        }else {
            // The current date in this format is what gets stored as the last-shown time after a
            // successful display.
            DateEx formatter = new DateEx("yyyy/MM/dd", System.currentTimeMillis());
            String lastShowTime = Cache.getString("key_home_suspend_showed_time");
            suspendInfo = bannerData.get(0);
            if (suspendInfo == null) {
                mMoveView.setVisibility(View.GONE);
                return;
            }
            boolean enable = false;

            // For rule "2" the image is suppressed only when a last-shown date exists, there was
            // more than one launch today and comparing today with that date gives zero or less.
            // With no stored date the image is enabled. Rule "1" always enables it, and any other
            // rule leaves it hidden.
            if (!(!TextUtils.isEmpty(lastShowTime) && Cache.getLaunchCountPerDay() > 1 && (formatter.compare(lastShowTime)<=0))

                    && "2".equals(suspendInfo.getShow_rule())

                    ) {
                //同一天不展示
                enable = true;
            } else if ("1".equals(suspendInfo.getShow_rule())) {
                //每次展示
                enable = true;
            }
            if (enable) {
                // Both callbacks return false, so Glide still handles the target itself. The image
                // becomes visible only after it loads, and only for non-visitors, which is also
                // the only time the last-shown date is written.
                ImageLoadUtils.loadImage(mMoveView, suspendInfo.getAd_image(), new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return handleException(e, (String) model, target, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return handleResourceReady(resource, (String) model, target, dataSource == DataSource.MEMORY_CACHE, isFirstResource);
                    }

                    public boolean handleException(Exception e, String model, Target<Drawable> target, boolean isFirstResource) {
                        mMoveView.setVisibility(View.GONE);
                        return false;
                    }

                    public boolean handleResourceReady(Drawable resource, String model, Target<Drawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (UserSession.getUserType().equals("visitor")) {
                            mMoveView.setVisibility(View.GONE);
                        } else {//用户登录了才显示!!!
                            mMoveView.setVisibility(View.VISIBLE);
                            Cache.putString("key_home_suspend_showed_time",formatter.toString());
                        }
                        return false;
                    }
                });
            } else {
                mMoveView.setVisibility(View.GONE);
            }
            // The list is cached even when the image is not shown.
            Cache.saveBannerInfo(bannerData, "key_home_suspend");
        }
    }

    @OnClick(R.id.homeFrag_errpage_layout)
    public void refresh(){
        if(FastClickUtil.isFastClick())
            return;

        if(!NetworkUtil.isConnected(getContext())){
            showToast(getString(R.string.net_err));
            return;
        }else{
            mPresenter.refresh(false);
            ((HomeActivity)getContext()).refreshData();

        }
    }

    @OnClick(R.id.free_experience)
    public void freeExperience() {
        // Opens the service detail screen for a fixed product code, for visitors trying the
        // service without an account.
        ServiceInfoActivity.start(getContext(),"PRODUCT119");
    }


    /**
     * The pager height must fit the tallest page in a two-column grid. Each cell is half the
     * screen width minus 30dp on each side, divided by 1.426, plus a 90dp title. For example, at
     * 1080px wide with 3px per dp: itemW = (1080-180)/2 = 450, 450/1.426 gives 315, plus 270 gives
     * 585. A largest group of 5 needs 3 rows, so the height is 1755px. A null group ends the
     * method without resizing.
     */
    private void adjustPagerHeight(List<List<Products>> datas){
        if(datas!=null && datas.size()>0) {
            int maxItemNum = 0;
            for (List<Products> items : datas) {
                if (items == null)
                    return;
                maxItemNum = maxItemNum < items.size() ? items.size() : maxItemNum;
            }
            int screenWidth = DisplayUtil.getScreenWidth((Activity) getContext());
            int edgeSpace = 30;
            int itemW = (screenWidth - dp2px(edgeSpace * 2)) / 2;
            int itemHeight = (int) (itemW / 1.426f);
            int itemTitleHeight = 90;
            itemHeight += dp2px(itemTitleHeight);
            // This is integer division plus the remainder, which rounds up, so an odd item count
            // gets its own last row.
            int rows = maxItemNum / 2 + (maxItemNum % 2);
            int height = itemHeight * rows;
            ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
            // Layout params are normally present once the view is attached; new ones are created
            // only as a fallback so the height can still be set.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            lp.height = height;
            mViewPager.setLayoutParams(lp);
        }

    }


    /**
     * Logs the 1-based banner position, then handles click types like onSuspendClick: "1" opens a
     * web page, "4" shows a bulletin, and "2" and "3" do nothing.
     */
    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerInfo.BannerInfoDetial model, int position) {
        HashMap<String,String> param=new HashMap<>();
        param.put("position",""+(position+1));
        MobclickAgent.onEvent(getContext(),"SY_03",param);
        if("1".equals(model.getClick_type())) {
            WebViewActivity.start(getActivity()
                    ,model.getTitle()
                    ,model.getClick_url()
                    ,"1".equals(model.getIs_share())
            );
        }else if("2".equals(model.getClick_type())){

        }else if("3".equals(model.getClick_type())){

        }else if("4".equals(model.getClick_type())){
            ((BActivity)getActivity()).showBulletin(model.getBulletin());

        }
    }




    /**
     * Detaches this view from the presenter before the base class tears down; rootView stays
     * cached, so a later onCreateView reuses it without running initView again.
     */
    @Override
    public void onDestroyView() {
        mPresenter.detachView();

        super.onDestroyView();
        AppLog.d("TAG::::","onDestroy");

    }

}
