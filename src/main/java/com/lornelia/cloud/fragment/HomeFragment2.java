/*
 * Drives a pull-to-refresh home page with an image banner, a text marquee, a row of often-used
 * services, a tabbed pager of service kinds and a floating image, all filled in by the presenter
 * through the HomeView callbacks. onCreateView inflates and binds the layout once, keeps it, and
 * calls initViews, which wires the adapters and asks the presenter for the first load; each later
 * onResume asks for a reload. Most setters hide the error page, push their data into a view and
 * stop the refresh spinner, while showErrorPage shows the error page again. The kind tab at index
 * 1 is auto-selected at most once, through onDataSynced, and only after both the kinds list and
 * the host activity's user info have arrived.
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
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.lornelia.cloud.R;
import com.lornelia.cloud.activity.BActivity;
import com.lornelia.cloud.activity.HomeActivity;
import com.lornelia.cloud.activity.ServiceInfoActivity;
import com.lornelia.cloud.activity.ServiceListActivity;
import com.lornelia.cloud.activity.WebViewActivity;
import com.lornelia.cloud.mvp.view.HomeView;
import com.lornelia.cloud.bean.AdText;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.KindsData;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.ServiceType;
import com.lornelia.cloud.bean.ServiceTypeInfo;
import com.lornelia.cloud.presenter.HomePresenter;
import com.lornelia.cloud.util.CommonUtils;
import com.lornelia.cloud.util.GlobalFlags;
import com.lornelia.cloud.util.ImageUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.adapter.NavigatorAdapter;
import com.lornelia.cloud.wiget.adapter.ServiceAdapter;
import com.lornelia.cloud.wiget.adapter.ServiceListViewPageAdapter;
import com.lornelia.cloud.wiget.view.AdMarqueeFactory;
import com.lornelia.cloud.wiget.view.CustomScrollViewPager;
import com.lornelia.gamestream.core.utils.ImageLoadUtils;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.lornelia.gamestream.core.widget.marquee.MarqueeFactory;
import com.lornelia.gamestream.core.widget.marquee.MarqueeView;
import com.lornelia.gamestream.core.widget.marquee.OnItemClickListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.fennevia.util.DateEx;
import com.lornelia.cloud.util.ListUtils;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.fennevia.basemvp.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BaseFragment<HomeView, HomePresenter> implements BGABanner.Delegate<ImageView, BannerInfo.BannerInfoDetial>,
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
    @BindView(R.id.homeFrag_MagicIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.homeFrag_ViewPager)
    CustomScrollViewPager mViewPager;
    @BindView(R.id.homeFrag_gameKinds_llabel)
    TextView mGameKindsLabel;

    @BindView(R.id.homeFrag_gameKinds_ll)
    View mGameKindsLL;
    @BindView(R.id.homeFrag_gameKinds_descript)
    TextView mGameKindsDesc;
    @BindView(R.id.homeFrag_errpage_layout)
    View mErrPageView;


    @BindView(R.id.iv_suspend_view)
    ImageView mImgSuspendView;

    @BindView(R.id.homeFrag_nestScrollView)
    NestedScrollView mNestedScrollView;


    private ServiceAdapter ofenUsedAdapter;
    private MarqueeFactory<LinearLayout, AdText> marqueeFactory;
    private ServiceListViewPageAdapter pageAdapter;
    private NavigatorAdapter kindsNavAdapter;
    /**
     * Set when the views are first built, so that the onResume right after creation does not
     * reload what initViews has just requested.
     */
    private boolean skipFirstResume;
    /**
     * The inflated hierarchy is kept across view recreation, so the same views and adapters are
     * reused instead of being built again.
     */
    private View rootView;
    /**
     * Tag that setKindsServiceData passes to onDataSynced; the only other tag onDataSynced reacts
     * to is "fromHomeActSetUserinfo".
     */
    private static final String fromKindsTag = "fromHomeFrgSetKinds";

    public static HomeFragment2 newInstance(Bundle bundle) {
        HomeFragment2 fragment = new HomeFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates with no parent, binds the fields and builds the adapters. Later
        // calls detach the cached root from its old parent first, because Android refuses to add a
        // view that still has a parent.
        if (rootView == null) {
            skipFirstResume = true;
            rootView = inflater.inflate(R.layout.fragment_home2, null);
            ButterKnife.bind(this, rootView);
            initViews();
            AppLog.debug("BY", "contentView = null");
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            AppLog.debug("BY", "parent = " + parent);
        }
        return rootView;
    }


    /**
     * Stays true until tab 1 has been auto-selected, so the selection happens only once;
     * kindsLoaded records that the kind tabs exist, for the case where user info arrives later.
     */
    private boolean kindsAutoSelectPending = true;
    private boolean kindsLoaded = false;

    private void initViews() {
        ProgressLayout headerView = new ProgressLayout(getContext());
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOverScrollBottomShow(false);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh that comes too soon after the previous one only stops the spinner and
                // sends no request.
                if (CommonUtils.isFastRefresh()) {
                    mRefreshLayout.finishRefreshing();
                    return;
                }
                AppLog.info("BY", "[HomeFragment2--onRefresh]");
                // A refresh reloads both the presenter data and the user info of the host
                // activity, which must be a HomeActivity for this cast.
                mPresenter.requestData(false);
                ((HomeActivity) getContext()).requestUserInfo();
            }
        });

        //setting marquee view
        marqueeFactory = new AdMarqueeFactory(getContext());
        mMarqueeView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, Object object, int position) {
                // Null items and rapid repeat taps are ignored; only click type "1" does anything,
                // opening a web view with the item's name and URL.
                if (object == null) {
                    return;
                }
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                AdText data = (AdText) object;
                if ("1".equals(data.getClickType())) {
                    WebViewActivity.launch(getContext(), data.getName(), data.getClickUrl());
                } else if ("2".equals(data.getClickType())) {
                } else if ("3".equals(data.getClickType())) {
                }
            }
        });
        mMarqueeView.setInAndOutAnimation(R.anim.dl_anim_marquee_in_right, R.anim.dl_anim_marquee_out_left);
        mMarqueeView.setMarqueeFactory(marqueeFactory);
        mMarqueeView.startFlipping();

        mBGABanner.setDelegate(this);
        mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, BannerInfo.BannerInfoDetial>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerInfo.BannerInfoDetial model, int position) {
                // FIT_XY stretches each image to fill the whole banner item, ignoring its aspect
                // ratio.
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageUtils.loadImage(getContext(), itemView, model.getAd_image());
            }
        });


        ofenUsedAdapter = new ServiceAdapter(getActivity(), mOfenUsedRV, 0);
        ofenUsedAdapter.setOnServiceClickListener(this);
        ofenUsedAdapter.setShowHot(false);
        CommonNavigator navigator = new CommonNavigator(getContext());
        kindsNavAdapter = new NavigatorAdapter(getContext(), null, this);
        navigator.setAdapter(kindsNavAdapter);
        mIndicator.setNavigator(navigator);

        // view pager
        pageAdapter = new ServiceListViewPageAdapter(getChildFragmentManager(), null);
        // The pager starts with no pages; it changes page through onNavigatorItemClick when an
        // indicator tab is tapped, and ViewPagerHelper keeps the indicator in step with the pager.
        mViewPager.setCanScroll(false);
        mViewPager.setAdapter(pageAdapter);
        ViewPagerHelper.bind(mIndicator, mViewPager);


        // The spinner is stopped right after the load request so the refresh header never starts
        // out running.
        mPresenter.loadData();
        finishRefresh();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLog.debug("ming1", "setUserVisibleHint:" + isVisibleToUser);
    }


    @Override
    public void onResume() {
        super.onResume();
        AppLog.debug("ming1", "onResume");
        // One-shot global flag: the page scrolls to the top once and the flag is cleared so the
        // next resume does not scroll.
        if (GlobalFlags.needScrollHomeToTop) {
            mNestedScrollView.fullScroll(View.FOCUS_UP);
            GlobalFlags.needScrollHomeToTop = false;
        }
        // The resume right after the views are created is skipped; every resume after that reloads
        // the data.
        if (skipFirstResume) {
            skipFirstResume = false;
        } else {
            reloadData();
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

    public void finishRefresh() {

        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefreshing();
        }
    }

    /**
     * 重新加载数据
     */
    public void reloadData() {
        if (mPresenter != null) {
            mPresenter.reloadData();
        }
    }


    @Override
    public void onNavigatorItemClick(int selectedIndex) {
        mViewPager.setCurrentItem(selectedIndex, true);
    }

    @Override
    public void onServiceClick(View view, int position, int type) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Type 1 views carry a ServiceType tag and open the service list by service code. Types 0
        // and 2 carry a Products tag and open the product detail by product code. Other types, and
        // tags with no code, do nothing.
        if (type == 1) {
            ServiceType tag = (ServiceType) view.getTag();
            if (tag != null && tag.getService_code() != null) {
                ServiceListActivity.launch(getContext(), tag.getService_code());
            }
        } else if (type == 0 || type == 2) {
            Products tag = (Products) view.getTag();
            if (tag != null && tag.getProductcode() != null) {
                ServiceInfoActivity.launch(getContext(), tag.getProductcode());
            }
        }
    }

    /**
     * 设置广告栏数据
     */
    @Override
    public void setAdTexts(List<AdText> ads) {
        // A null list hides the marquee; an empty list still leaves it visible, with no items in
        // it.
        if (ads != null) {
            mErrPageView.setVisibility(View.GONE);
            mMarqueeView.setVisibility(View.VISIBLE);
            marqueeFactory.setData(ads);
        } else {
            mMarqueeView.setVisibility(View.GONE);
        }
    }


    /**
     * 设置常用服务
     */
    @Override
    public void setOftenUsedServices(List<Products> products) {
        // The label is hidden for a null or empty list, and the adapter always receives a non-null
        // list.
        boolean visible = products != null && products.size() != 0;
        mOfenUsedLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        mErrPageView.setVisibility(View.GONE);
        ofenUsedAdapter.setData(ListUtils.ensureNotNull(products));
        mRefreshLayout.finishRefreshing();

    }

    /**
     * 设置服务类别数据
     */
    @Override
    public void setKindsData(KindsData kinds) {


        if (kinds == null) return;
        mErrPageView.setVisibility(View.GONE);
        // The kinds section is only handled when exactly two type infos arrive. The first one
        // supplies the label and description, and the entries in data whose service_type matches
        // it decide whether the section, indicator and pager are shown. With any other count only
        // the spinner is stopped.
        if (kinds.getTypes() != null && kinds.getTypes().size() == 2) {
            ServiceTypeInfo typeInfo = kinds.getTypes().get(0);
            mGameKindsLabel.setText(typeInfo.getType_title());
            mGameKindsDesc.setText(typeInfo.getDesc());

            List<ServiceType> serviceTypes = new ArrayList<>();
            for (ServiceType serviceType : kinds.getData()) {
                if (serviceType.getService_type() != null && serviceType.getService_type().equals(typeInfo.getService_type())) {
                    serviceTypes.add(serviceType);
                }
            }
            if (serviceTypes.isEmpty()) {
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

    /**
     * 设置服务分类具体数据 tabs
     */

    @Override
    public void setKindsServiceTabs(List<String> tabs, List<List<Products>> products) {
        mErrPageView.setVisibility(View.GONE);
        kindsNavAdapter.setTitles(tabs);
        // The pager is sized to its tallest tab. The offscreen limit is set to the number of tabs,
        // so every page stays alive rather than being rebuilt when you switch tabs.
        adjustViewPagerHeight(products);
        if (products != null && products.size() > 0) {
            mViewPager.setOffscreenPageLimit(products.size());
        }

        mRefreshLayout.finishRefreshing();


    }

    @Override
    public void setKindsServiceData(List<ServiceType> products) {
        AppLog.info("BY", "setKindsServiceData...");
        // Tab titles come from the service names in list order. The pager gets the same list, then
        // kindsLoaded is set before onDataSynced so the auto-select check can see it.
        List<String> kindsName = new ArrayList<>();
        for (ServiceType service : products) {
            kindsName.add(service.getService_name());
        }
        mViewPager.setOffscreenPageLimit(kindsName.size());
        kindsNavAdapter.setTitles(kindsName);
        pageAdapter.setData(products);
        kindsLoaded = true;
        onDataSynced(fromKindsTag);
        mRefreshLayout.finishRefreshing();
    }


    public void onDataSynced(String fromWhichTag) {
        // Either signal may come first. For example, if the kinds arrive while userInfoLoaded is
        // false, nothing is selected; when "fromHomeActSetUserinfo" arrives later, kindsLoaded is
        // true, so tab 1 is selected if the default kind index is 1, and the cleared pending flag
        // blocks any later repeat.
        if (!kindsAutoSelectPending) return;
        if (fromWhichTag.equals(fromKindsTag)) {
            if (HomeActivity.userInfoLoaded && ((HomeActivity) getContext()).getDefaultKindIndex() == 1 && kindsNavAdapter != null) {
                kindsAutoSelectPending = false;
                kindsNavAdapter.selectTab(1);
            }
        } else if (fromWhichTag.equals("fromHomeActSetUserinfo")) {
            if (kindsLoaded && ((HomeActivity) getContext()).getDefaultKindIndex() == 1 && kindsNavAdapter != null) {
                kindsAutoSelectPending = false;
                kindsNavAdapter.selectTab(1);
            }
        }
    }


    @Override
    public void onRequestFinished() {
        mRefreshLayout.finishRefreshing();
    }

    /**
     * 展示错误页，刷新按钮
     */
    @Override
    public void showErrorPage() {
        mErrPageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBanners(List<BannerInfo.BannerInfoDetial> ads) {
        // A null list leaves the banner as it was and does not stop the spinner. With fewer than
        // two images auto-play is turned off; otherwise it is turned on and started.
        if (ads != null) {
            mErrPageView.setVisibility(View.GONE);
            mBGABanner.setData(ads, null);
            if (ads.size() < 2) {
                mBGABanner.setAutoPlayAble(false);
            } else {
                mBGABanner.setAutoPlayAble(true);
                mBGABanner.startAutoPlay();
            }
            mRefreshLayout.finishRefreshing();
        }

    }

    @Override
    public void setSuspendBanner(List<BannerInfo.BannerInfoDetial> banner_android_suspend) {
        if (banner_android_suspend == null || banner_android_suspend.isEmpty()) {
            mImgSuspendView.setVisibility(View.GONE);
            return;
        }
        // Today's date in yyyy/MM/dd format is what gets stored once the image has been shown, and
        // it is the value that later calls compare against.
        final DateEx today = new DateEx("yyyy/MM/dd", System.currentTimeMillis());
        String showed_date_s = SpUtils.getString("key_home_suspend_showed_time");
        final BannerInfo.BannerInfoDetial info = banner_android_suspend.get(0);
        if (info == null) {
            mImgSuspendView.setVisibility(View.GONE);
            return;
        }
        // 规则"2"：已记录显示日期且与今天的日期差不大于0时不显示；规则"1"：总是显示
        boolean show_1 = !(!TextUtils.isEmpty(showed_date_s) && SpUtils.getLaunchCount() > 1 && today.diff(showed_date_s) <= 0)
                && "2".equals(info.getShow_rule());
        boolean show_2 = "1".equals(info.getShow_rule());
        // Suppression under rule "2" needs all three checks to hold: a stored date, a launch count
        // above 1, and a diff of at most 0. If any of them fails, the image is shown. Rule values
        // other than "1" and "2" always hide the view.
        if (show_1 || show_2) {
            // The view becomes visible only once the image has loaded, and a failed load hides it.
            // The shown date is saved only on success, so a failed load does not block the next
            // attempt. Returning false lets Glide go on to put the image into the target as usual.
            ImageLoadUtils.loadImage(mImgSuspendView, info.getAd_image(), new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    mImgSuspendView.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    mImgSuspendView.setVisibility(View.VISIBLE);
                    SpUtils.putString("key_home_suspend_showed_time", today.toString());
                    mImgSuspendView.setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // Click type "1" opens a web view with the title, URL and share flag.
                            // Type "4" shows the bulletin through the host activity, which must be
                            // a BActivity.
                            if ("1".equals(info.getClick_type())) {
                                WebViewActivity.launch(HomeFragment2.this.getActivity(), info.getTitle(), info.getClick_url(), "1".equals(info.getIs_share()));
                            } else if ("2".equals(info.getClick_type())) {
                            } else if ("3".equals(info.getClick_type())) {
                            } else if ("4".equals(info.getClick_type())) {
                                ((BActivity) HomeFragment2.this.getActivity()).showBulletin(info.getBulletin());
                            }
                        }
                    });
                    return false;
                }
            });
        } else {
            mImgSuspendView.setVisibility(View.GONE);
        }

        // 缓存数据
        SpUtils.saveList(banner_android_suspend, "key_home_suspend");

    }


    @OnClick(R.id.homeFrag_errpage_btn)
    public void refresh() {
        // The error page button ignores rapid repeat taps and shows a toast instead of requesting
        // when there is no network. Otherwise it requests the same data as a pull-to-refresh.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (!NetworkUtil.isConnected(getContext())) {
            showToast(getString(R.string.net_err));
            return;
        }
        mPresenter.requestData(false);
        ((HomeActivity) getContext()).requestUserInfo();
    }


    /**
     * Sets the pager height from a two-column grid and the longest tab list; a null list, an empty
     * list or any null tab list leaves the height unchanged. For example, with a screen width of
     * 1080 px, dp2px(60)=180 and dp2px(90)=270, the column width is (1080-180)/2=450, the cell
     * height is (int)(450/1.426)=315 plus 270, giving 585, and a longest list of 5 gives 5/2+5%2=3
     * rows, so the height is 1755 px.
     */
    private void adjustViewPagerHeight(List<List<Products>> products) {
        if (products == null || products.size() <= 0) {
            return;
        }
        int maxRow = 0;
        for (List<Products> pro : products) {
            if (pro != null) {
                maxRow = maxRow < pro.size() ? pro.size() : maxRow;
            } else {
                return;
            }
        }
        int margin = dp2px(60);
        int width = (DisplayUtil.getScreenWidth((Activity) getContext()) - margin) / 2;
        int height = (int) (width / 1.426f) + dp2px(90);
        int row = maxRow / 2 + maxRow % 2;
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        // If the pager has no layout params yet, full-width params are created so the height can
        // still be applied.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        layoutParams.height = row * height;
        mViewPager.setLayoutParams(layoutParams);
    }

    /**
     * Banner taps follow the same click types as the floating image: "1" opens a web view with the
     * share flag, "4" shows the bulletin, and the other types do nothing.
     */
    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerInfo.BannerInfoDetial data, int position) {
        if ("1".equals(data.getClick_type())) {
            WebViewActivity.launch(getActivity(), data.getTitle(), data.getClick_url(), "1".equals(data.getIs_share()));
        } else if ("2".equals(data.getClick_type())) {
        } else if ("3".equals(data.getClick_type())) {
        } else if ("4".equals(data.getClick_type())) {
            ((BActivity) getActivity()).showBulletin(data.getBulletin());
        }
    }
}
