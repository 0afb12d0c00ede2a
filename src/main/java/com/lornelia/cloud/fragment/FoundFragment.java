/*
 * Shows a two-column grid of Found items with a banner carousel as its header, inside a
 * pull-to-refresh layout, plus an error page, a draggable floating image and a register prompt for
 * "visitor" users. The presenter fills the screen through the view callbacks showFound,
 * showBanners, showSuspend, finishRefresh and showErrorPage. loadData first runs once, from
 * setUserVisibleHint or onStart, whichever first sees the fragment visible. After that it runs on
 * pull-to-refresh, the error-page button and loadFound. The root view is kept across onCreateView
 * calls, so views, adapter and listeners are built once. bannerShown, set in showBanners, steers
 * the grid cell margins, and suspendInfo, set in showSuspend, is what a tap on the floating image
 * opens.
 */
package com.lornelia.cloud.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.lornelia.cloud.R;
import com.lornelia.cloud.activity.BActivity;
import com.lornelia.cloud.activity.HomeActivity;
import com.lornelia.cloud.activity.RegisterActivity;
import com.lornelia.cloud.activity.WebViewActivity;
import com.lornelia.cloud.contract.HomeContract.FoundView;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.Found;
import com.lornelia.cloud.presenter.FoundPresenter;
import com.lornelia.cloud.util.Cache;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.util.video.VideoPlayer;
import com.lornelia.cloud.util.video.VideoClickLog;
import com.lornelia.cloud.wiget.touch.FreePlayTouchListener;
import com.lornelia.cloud.wiget.view.CloudImageView;
import com.lornelia.gamestream.core.utils.ImageLoadUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.fennevia.util.AppLog;
import com.fennevia.util.DateEx;
import com.fennevia.util.NetworkUtil;
import com.fennevia.basemvp.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class FoundFragment extends BaseFragment<FoundView, FoundPresenter> implements BGABanner.Delegate<ImageView, BannerInfo.BannerInfoDetial>, FoundView {

    /**
     * Cache key holding the day string of the last time the floating image was actually displayed;
     * read and written in showSuspend.
     */
    private static final String KEY_FOUND_SUSPEND_SHOWED_TIME = "key_found_suspend_showed_time";
    /**
     * Cache key under which showSuspend saves the received floating-image list.
     */
    private static final String KEY_FOUND_SUSPEND = "key_found_suspend";
    /**
     * Day-level pattern, so the stored show date carries no time of day.
     */
    private static final String DATE_FORMAT = "yyyy/MM/dd";
    @BindView(R.id.foundFrag_RecyclerView)
    RecyclerView mRecycView;

    @BindView(R.id.foundFrag_RefreshLayout)
    TwinklingRefreshLayout mRefreshLayout;

    @BindView(R.id.foundFrag_errpage_layout)
    View mErrPageView;

    @BindView(R.id.foundFrag_suspend_view)
    ImageView mImgSuspendView;

    @BindView(R.id.home_register_guide)
    ImageView registerGuide;

    /**
     * Makes the floating image draggable and turns a tap into onClick; it receives its edge offset
     * after the first global layout.
     */
    private FreePlayTouchListener suspendDragListener ;
    /**
     * One-time guard for the first loadData on visibility; it is set when data is first requested,
     * not when the floating image is shown.
     */
    private boolean suspendShown = false;
    /**
     * First entry of the last floating-image list. It stays null until showSuspend runs, and
     * onSuspendClick ignores taps while it is null.
     */
    private BannerInfo.BannerInfoDetial suspendInfo = null;

    /**
     * 9dp in pixels; each grid cell gets this on its outer side and half of it on its inner side.
     */
    private int itemMargin;
    private BGABanner bannerView;
    /**
     * True when the last showBanners call had data; it changes which adapter positions get the
     * full left margin.
     */
    private boolean bannerShown;

    private BaseQuickAdapter<Found, BaseViewHolder> adapter;
    /**
     * Kept across onCreateView calls so the same hierarchy, bindings and adapter are reused.
     */
    private View rootView;

    public static FoundFragment newInstance(Bundle args) {
        FoundFragment fragment = new FoundFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info("", "[FoundFragment-onCreateView]");
        // The first call inflates, binds and sets up the views. Later calls return the same root
        // after detaching it from its old parent, since a view can have only one parent and adding
        // it again would throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_found, null);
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

    /**
     * Must run after ButterKnife.bind because every step uses bound fields; it is called only once
     * per root view.
     */
    private void initViews() {
        // The user type is checked once here, so the guide's visibility does not follow a later
        // change of user type.
        if (UserSession.getUserType().equals("visitor")) {
            registerGuide.setVisibility(View.VISIBLE);
        } else {
            registerGuide.setVisibility(View.GONE);
        }

        //初始化Banner View
        bannerView = (BGABanner) LayoutInflater.from(getContext()).inflate(R.layout.layout_found_banner, mRefreshLayout, false);
        bannerView.setDelegate(this);
        bannerView.setAdapter(new BGABanner.Adapter<ImageView, BannerInfo.BannerInfoDetial>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerInfo.BannerInfoDetial model, int position) {
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.loadImage(getContext(), itemView, model.getAd_image());
            }
        });

        itemMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9.0f, getActivity().getResources().getDisplayMetrics());
        //初始化Adapter
        adapter = new BaseQuickAdapter<Found, BaseViewHolder>(R.layout.view_video_layout, null) {
            @Override
            protected void convert(BaseViewHolder holder, Found item) {
                convertFound(holder, item);
            }

            protected void convertFound(BaseViewHolder holder, Found item) {
                holder.setText(R.id.view_video_title, item.getName());
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                // A header counts only if it exists and was measured with a nonzero height, so a
                // banner set to GONE counts as no header.
                boolean hasHeader = adapter.getHeaderLayout() != null && adapter.getHeaderLayout().getMeasuredHeight() > 0;
                // Header rows take adapter positions, so the parity that gets margins (itemMargin,
                // 0, itemMargin/2, 0) is odd when bannerShown is true or no measured header
                // exists, and even otherwise. For example, with bannerShown true, positions 1 and
                // 3 get the full left margin and position 2 gets the full right margin.
                if ((holder.getAdapterPosition()) % 2 == (bannerShown || !hasHeader ? 1 : 0)) {
                    //even
                    lp.setMargins(itemMargin, 0, itemMargin / 2, 0);
                } else {
                    // odd
                    lp.setMargins(itemMargin / 2, 0, itemMargin, 0);
                }
                // Setting the params again requests a layout, so margins changed on a reused
                // holder take effect.
                holder.itemView.setLayoutParams(lp);
                CloudImageView cloudImg = holder.getView(R.id.view_video_img);
                ImageLoader.loadImage(holder.itemView.getContext(), cloudImg, item.getPic(), 4);
            }
        };
        // Two columns, matching the two-sided margin split in convertFound.
        mRecycView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecycView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HashMap<String, String> map = new HashMap<>();
                // The reported position is 1-based.
                map.put("position", (position + 1) + "");
                MobclickAgent.onEvent(getContext(), "", map);

                Found found = (Found) adapter.getData().get(position);
                // Null entries are dropped too.
                if (FastClickUtil.isFastDoubleClick() || found == null) {//不响应快速双击事件
                    return;
                }
                // Click type "1" opens the URL in the in-app web view, and "4" plays it full
                // screen and logs the play; any other type does nothing.
                if ("1".equals(found.getClickType())) {//打开URL
                    WebViewActivity.start(getContext(), found.getName(), found.getClickUrl());
                } else if ("4".equals(found.getClickType())) {//播放视频
                    VideoPlayer.startFullscreen(getActivity(), VideoPlayer.class, found.getClickUrl(), found.getName());
                    VideoClickLog.log(getActivity(), found.getName(), found.getClickUrl(), "");
                }
            }
        });

        int mGridItemMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getActivity().getResources().getDisplayMetrics());

        //刷新 View
        ProgressLayout header = new ProgressLayout(getContext());
        mRefreshLayout.setHeaderView(header);
        // Load-more is off, so pull-down refresh is the only gesture.
        mRefreshLayout.setOverScrollBottomShow(false);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh that comes too soon after the last one is closed at once. Otherwise
                // the presenter's result ends it later through showFound or finishRefresh.
                if (FastClickUtil.isFastRefresh()) {
                    mRefreshLayout.finishRefreshing();
                } else {
                    mPresenter.loadData();
                }
            }
        });

        // Snapping to an edge is switched off on the next statement, so the image stays where it
        // is dropped.
        suspendDragListener = new FreePlayTouchListener(mImgSuspendView, 5) ;
        suspendDragListener.setClickListener(new FreePlayTouchListener.FreePlayClickListener() {
            @Override
            public void onClick() {
                // Visitor users are sent to registration instead; all others log an event and then
                // open suspendInfo's target.
                if (UserSession.getUserType().equals("visitor")) {
                    RegisterActivity.start(getContext());
                    return ;
                }
                MobclickAgent.onEvent(getContext(),"");
                onSuspendClick() ;
            }
        }).setSnapToEdge(false) ;
        mImgSuspendView.setOnTouchListener(suspendDragListener) ;

        // The edge offset is built from the HomeActivity bar heights, read after the first global
        // layout. The listener removes itself so this runs only once.
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        suspendDragListener.setEdgeOffset(HomeActivity.titleBarHeight + HomeActivity.bottomBarHeight) ;
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Routes by suspendInfo's click type. "1" opens the web view, sharing only if is_share is "1",
     * and "4" shows the bulletin through the host activity, which must be a BActivity for that
     * cast. Other types do nothing.
     */
    private void onSuspendClick() {
        if ( FastClickUtil.isFastDoubleClick() || suspendInfo==null ) return ;

        if ( "1".equals(suspendInfo.getClick_type()) ) {//内部WebView
            WebViewActivity.start(getActivity(),suspendInfo.getTitle(),suspendInfo.getClick_url(),
                    "1".equals(suspendInfo.getIs_share()));
        } else if ( "2".equals(suspendInfo.getClick_type()) ) {//外部WebView

        }else if ( "3".equals(suspendInfo.getClick_type()) ) {//跳转第三方应用

        }else if ( "4".equals(suspendInfo.getClick_type()) ) {//弹窗广告
            ((BActivity)getActivity()).showBulletin(suspendInfo.getBulletin()) ;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // With onStart, this makes the first moment the fragment is visible trigger exactly one
        // load; later loads come only from the refresh paths.
        super.setUserVisibleHint(isVisibleToUser);
        AppLog.info("", "[FoundFragment-setUserVisibleHint] " + isVisibleToUser);
        if (isVisibleToUser && !suspendShown) {
            mPresenter.loadData();
            suspendShown = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.info("", "[FoundFragment-onStart] " + getUserVisibleHint());
        // Covers a fragment that is visible without ever getting setUserVisibleHint(true), since
        // the hint is true by default.
        if (getUserVisibleHint() && !suspendShown) {
            mPresenter.loadData();
            suspendShown = true;
        }
    }

    @OnClick(R.id.foundFrag_errpage_btn)
    public void refresh(){
        // Fast repeat taps are ignored. Without a network only a toast appears, and the error page
        // stays up until showFound gets a non-null list.
        if ( FastClickUtil.isFastDoubleClick() ) return ;

        if ( !NetworkUtil.isNetworkAvailable(getContext()) ) {
            showToast(getString(R.string.no_net)) ;
        } else {
            mPresenter.loadData();
        }
    }

    @Override
    public void showFound(List<Found> model) {
        // A null list leaves the error page and the refresh indicator as they are. Any non-null
        // list, even an empty one, hides the error page, ends the refresh and replaces the grid
        // data.
        if ( model != null ) {
            mErrPageView.setVisibility(View.GONE);
            mRefreshLayout.finishRefreshing();
            adapter.setNewData(model) ;
        }
    }

    @Override
    public void showBanners(List<BannerInfo.BannerInfoDetial> model) {
        // Both branches install the same banner view as header. Empty or null data only hides it
        // and clears bannerShown, which flips the margin parity in convertFound.
        if (model != null && !model.isEmpty()) {
            bannerShown = true;
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setData(model, null);
            if (model.size() < 2) {//不足2个，取消自动轮播
                bannerView.setAutoPlayAble(false);
            } else {
                bannerView.setAutoPlayAble(true);
                bannerView.startAutoPlay();
            }
            adapter.setHeaderView(bannerView);
        } else {
            bannerShown = false;
            bannerView.setVisibility(View.GONE);
            adapter.setHeaderView(bannerView);
        }
    }

    /**
     * Lets other classes trigger a reload; it does nothing while the presenter is null.
     */
    public void loadFound() {
        if ( mPresenter!=null ) mPresenter.loadData() ;
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefreshing();
    }

    @Override
    public void showErrorPage() {
        mErrPageView.setVisibility(View.VISIBLE);
    }

    /**
     * Decides from the first entry and the stored show date whether to display the floating image,
     * then loads it and caches the list.
     */
    @Override
    public void showSuspend(List<BannerInfo.BannerInfoDetial> model) {
        if ( model==null || model.isEmpty() ) {
            mImgSuspendView.setVisibility(View.GONE);
            return ;
        }

        // Today at day precision; its toString is what gets stored as the show date.
        final DateEx format = new DateEx(DATE_FORMAT, System.currentTimeMillis());
        String showedTime = Cache.getString(KEY_FOUND_SUSPEND_SHOWED_TIME);
        boolean canShow = false;

        // Only the first entry is used, and it becomes the tap target even when the image ends up
        // hidden.
        suspendInfo = model.get(0) ;
        if (suspendInfo==null) {
            mImgSuspendView.setVisibility(View.GONE);
            return ;
        }

        // With show_rule "2", the image is skipped only when a show date is stored, the per-day
        // launch count from Cache is above 1, and format.compare(showedTime) returns <= 0. If any
        // of these fails it shows, so the first launch of a day (count 1) always shows it. Rule
        // "1" always shows it, and any other value hides it.
        if (!(!TextUtils.isEmpty(showedTime)
                && Cache.getLaunchCountPerDay() > 1
                && format.compare(showedTime) <= 0)
                && "2".equals(suspendInfo.getShow_rule())) {// 2 间隔展示，1 每次启动都展示
            canShow = true;
        } else if ("1".equals(suspendInfo.getShow_rule())) {
            canShow = true;
        }

        if (canShow) {
            ImageLoadUtils.loadImage(mImgSuspendView, suspendInfo.getAd_image(), new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(final GlideException e, final Object model,
                                           Target<Drawable> target, final boolean isFirstResource) {
                    // Returning false lets Glide go on with its normal failure handling.
                    mImgSuspendView.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(final Drawable resource, final Object model, Target<Drawable> target,
                                               final DataSource dataSource, final boolean isFirstResource) {
                    // Visitor users never see the image, and no show date is recorded for them, so
                    // the rule "2" interval starts only from a real display.
                    if (UserSession.getUserType().equals("visitor")) {
                        mImgSuspendView.setVisibility(View.GONE);
                    } else {
                        mImgSuspendView.setVisibility(View.VISIBLE);
                        Cache.putString(KEY_FOUND_SUSPEND_SHOWED_TIME, format.toString());
                    }
                    // Returning false lets Glide put the drawable into the view itself.
                    return false;
                }
            });
        }else{
            mImgSuspendView.setVisibility(View.GONE);
        }
        // Runs for every non-empty list with a non-null first entry, shown or not; the early
        // returns above skip it.
        Cache.saveBannerInfo(model, KEY_FOUND_SUSPEND);
    }


    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerInfo.BannerInfoDetial model, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("position", (position + 1) + "");
        MobclickAgent.onEvent(getContext(), "", map);

        if ( "1".equals(model.getClick_type()) ) {//内部WebView
            WebViewActivity.start(getActivity(),model.getTitle(),model.getClick_url(),
                    "1".equals(model.getIs_share()));
        } else if ( "2".equals(model.getClick_type()) ) {//外部WebView

        }else if ( "3".equals(model.getClick_type()) ) {//跳转第三方应用

        }else if ( "4".equals(model.getClick_type()) ) {//弹窗广告
            ((BActivity)getActivity()).showBulletin(model.getBulletin()) ;
        }
    }

    @OnClick(R.id.home_register_guide)
    public void registerGuide() {
        RegisterActivity.start(getContext());
    }
}
