/*
 * Shows one tab of a voice-room home screen as a two-column RecyclerView of recommended rooms,
 * with a header made of a banner carousel and, on tab 0, a ranking card. start() builds the list
 * once and triggers refresh(true), which fires the banner, attention and room requests in
 * parallel. Room responses pass through appendRooms, which dedupes by room id, replaces or extends
 * the adapter data, updates the page and hasMore fields that drive scroll paging, and reports back
 * through OnTabActionListener. Tab 0 first paints cached banners, rooms, attention card and
 * ranking, then replaces them with network data and refreshes those caches. The attention request
 * and the first room page can finish in either order, so attentionLoaded and attentionPending
 * decide which callback inserts the attention card.
 */
package com.lanvivia.voicemodel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelia.cloud.util.JsonUtil;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.event.VoiceAdDialogListener;
import com.lanvivia.voicemodel.event.RoomListEvent;
import com.lanvivia.voicemodel.statistics.Analytics;
import com.lanvivia.voicemodel.presenter.ApiService;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.model.RecommendRoomV3Model;
import com.lanvivia.voicemodel.model.StarLightRankBean;
import com.lanvivia.voicemodel.model.TabRankBean;
import com.lanvivia.voicemodel.model.VoiceTabDataBean;
import com.lanvivia.voicemodel.model.WealthRankBean;
import com.lanvivia.voicemodel.net.api.BaseApi;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.ui.adapter.RecommendRoomNewAdapter;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.CacheUtil;
import com.lanvivia.voicemodel.utils.DialogUtils;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.RxBus;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.Utils;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.lanvivia.voicemodel.widget.layoutmannage.FixGridLayoutManager;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The adapter data mixes room entries with the attention model, so code that reads it checks each
 * item's type instead of assuming rooms.
 */
@SuppressLint("ViewConstructor")
public class VoiceTabView extends RecyclerView implements BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "VoiceTabView";
    private RecommendRoomNewAdapter adapter;
    /**
     * Uptime in milliseconds of the last first-page load; zero means no load has started yet.
     */
    private long lastInitTime = 0;
    private int tabType = 0;// 0 推荐
    private GridLayoutManager layoutManager;
    /**
     * Next page to request. appendRooms turns 1 into 2 once a first page arrives, so any value of
     * 2 or less marks a fresh list.
     */
    private int page = 1;
    /**
     * Set by appendRooms from the size of the last response; the scroll listener requests more
     * pages only while this is true.
     */
    private boolean hasMore;
    private Context context;

    private boolean initialized = false;
    private TextView footerView;
    private OnTabActionListener listener;
    private ApiService apiService;
    /**
     * Ids of the rooms already shown, used to drop repeats across pages; cleared on every fresh
     * first page.
     */
    private LinkedHashSet<String> roomIds;
    /**
     * Rooms of the current first page after dedupe; copied into the adapter data by appendRooms.
     */
    private List<RecommendRoomModel.RoomInfo> rooms;
    private View bannerView;
    private VoiceAdDialogListener adDialogListener;
    private BannerViewPager bannerViewPager;

    //关注模块
    private HomeAttentionModel attentionModel;
    /**
     * True once the attention request has finished, whether it succeeded or failed; a failure
     * leaves attentionModel null.
     */
    private boolean attentionLoaded = false;
    /**
     * Set when the first room page arrives before the attention response, so loadAttention inserts
     * the card itself when it finishes.
     */
    private boolean attentionPending = false;

    private int roomType;
    private String censusKey = "";
    private boolean firstLoad = false;//首次加载的时候使用缓存
    /**
     * True only while cached rooms are passed through appendRooms, which suppresses the
     * recommended-host dialog for cached data.
     */
    private boolean showingCache = false;

    public VoiceTabView(@NonNull Context context, ApiService apiService, int position, int roomType, String censusKey) {
        super(context);
        this.apiService = apiService;
        this.roomType = roomType;
        this.tabType = position;
        this.censusKey = censusKey;
        this.context = context;
        // Only tab 0 reads caches, and only on its first load of page 1.
        this.firstLoad = this.tabType == 0;
        setPadding(0, ScreenUtil.dp2px(8f), 0, 0);
    }

    /**
     * Wall-clock time of the last refresh call, read by reportCensus.
     */
    private long lastRefreshTime;

    /**
     * 加载banner
     */
    private void loadBanner() {
        //首页的时候启用缓存
        if (this.tabType == 0) {
            // Cached banners are painted at once so the header is not blank while the request
            // runs.
            List<BannerModel> bannerCache = CacheUtil.getLiveBannerCache();
            if (!ListUtil.isEmpty(bannerCache)) {
                showBanners(bannerCache);
            }
        }
        // Errors only go to the base subscriber, so a failed request leaves any cached banners in
        // place.
        apiService.bannerList(roomType, new CommonSubscriber<DLApiResponse<List<BannerModel>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(DLApiResponse<List<BannerModel>> bannerDLApiResponse) {
                // An empty banner list still reaches showBanners, which then removes every header
                // view, the ranking card included.
                if (bannerDLApiResponse != null) {
                    showBanners(bannerDLApiResponse.getTemp());
                    if(tabType == 0) {
                        CacheUtil.setLiveBannerCache(bannerDLApiResponse.getTemp());
                    }
                    // Publishes the banner list together with the tab index on the app-wide bus.
                    RxBus.getDefault().post(new RoomListEvent(bannerDLApiResponse.getTemp(), tabType));
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RecommendRoomModel.RoomInfo info = null;
        try {
            // Header and footer positions, or non-room items such as the attention card, leave
            // info null so no room is opened; an out-of-range index is caught and logged.
            Object o = adapter.getData().get(position);
            if (o instanceof RecommendRoomModel.RoomInfo)
                info = (RecommendRoomModel.RoomInfo) o;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null && info != null) {
            listener.prePareEnterRoom(info);
        }
    }

    /**
     * Tab 0 hands this listener to the adapter only once, inside setupRecyclerView, so it has to
     * be set before start() to reach the adapter.
     */
    public void setRefreshResult(OnTabActionListener listener) {
        this.listener = listener;
    }

    public void setVoiceAdDialogListener(VoiceAdDialogListener adDialogListener) {
        this.adDialogListener = adDialogListener;
    }

    /**
     * 初始化列表并加载第一页
     */
    private void init() {
        // Builds the list only once per view. lastInitTime is non-zero here only if refresh ran
        // first. In that case the first page is reloaded only when getTimeToTimeForMinute reports
        // more than 2 since then.
        if (!initialized) {
            synchronized (VoiceTabView.class) {
                initialized = true;
            }
            // Must run before the first load, because appendRooms and the header methods write
            // into the adapter created here.
            setupRecyclerView();
            if (lastInitTime == 0) {
                lastInitTime = SystemClock.uptimeMillis();
                page = 1;
                refreshFirstPage();
            } else {
                if (TimeUtils.getTimeToTimeForMinute(lastInitTime, SystemClock.uptimeMillis()) > 2) {
                    page = 1;
                    lastInitTime = SystemClock.uptimeMillis();
                    refreshFirstPage();
                }
            }
            LogUtil.d(TAG, "初始化 = %b", initialized);
        }
    }

    /**
     * 底部没有更多了
     */
    private View createFooterView() {
        // The footer is built once and reused for every no-more-data state.
        if (footerView == null) {
            footerView = new TextView(context);
            footerView.setTextSize(12f);
            footerView.setTextColor(context.getResources().getColor(R.color.cl_c4c4c4));
            footerView.setText("—  (￣^￣゜)我是有底线滴  —");
            footerView.setGravity(Gravity.CENTER);
            footerView.setPadding(0, ScreenUtil.dp2px(8f), 0, ScreenUtil.dp2px(20f));
        }
        // A View can have only one parent, so it is detached from any earlier footer container
        // before it is handed back to be re-added.
        ViewParent parent = footerView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(footerView);
        }
        return footerView;
    }

    /**
     * 监听加载更多
     */
    private void addLoadMoreListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Called on every scroll step, so each check below is cheap.
                GridLayoutManager layoutMannage = (GridLayoutManager) recyclerView.getLayoutManager();
                if (null == layoutMannage) {
                    return;
                }
                if (hasMore) {
                    // Requests the next page once the last fully visible position comes within
                    // four of page * 10. Example: after a first page, page is 2, so reaching
                    // position 16 loads page 3.
                    if (layoutMannage.findLastCompletelyVisibleItemPosition() + 4 >= page * 10) {
                        page++;
                        loadRooms(page);
                    }
                }
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new RecommendRoomNewAdapter();
        layoutManager = new FixGridLayoutManager(context, 2);
        //只有第一个tab才有关注和排行榜
        if (tabType == 0) {
            // Grid items normally take one of the two columns; attention and ranking items are
            // widened to a full row.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int headerCount = adapter.getHeaderLayoutCount();
                    // Positions inside the header area skip the lookup and return 1.
                    if ((headerCount > 0 && position >= headerCount) || (headerCount == 0)) {
                        try {
                            List<?> data = adapter.getData();
                            // Converts the adapter position into an index in the data list; footer
                            // positions fall past the list's end, and the exception this throws is
                            // caught, so they return 1.
                            position = position - headerCount;
                            //关注模块占满一行
                            if (data.get(position) instanceof HomeAttentionModel) {
                                return 2;
                            } else if (adapter.getData().get(position) instanceof TabRankBean) {
                                return 2;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return 1;
                }
            });
            adapter.setRoomListener(listener);
        }
        setLayoutManager(layoutManager);
        // Zero durations make the wholesale list replacements and inserts done by appendRooms show
        // at once without animation.
        getItemAnimator().setRemoveDuration(0);
        getItemAnimator().setMoveDuration(0);
        getItemAnimator().setAddDuration(0);
        getItemAnimator().setChangeDuration(0);
        setAdapter(adapter);
        // Paging is driven only by this scroll listener; refresh(false) is the other way to
        // request a further page.
        addLoadMoreListener();
        adapter.setOnItemClickListener(this);
    }

    /**
     * 刷新
     */
    private void refreshFirstPage() {
        refresh(true);
    }

    /**
     * 获取关注列表
     */
    private void loadAttention() {
        // Reset before the request so appendRooms cannot insert a stale card from an earlier
        // refresh.
        attentionLoaded = false;
        attentionModel = null;
        apiService.homepageAttentionList(new CommonSubscriber<DLApiResponse<HomeAttentionModel>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Marks the request as finished with no model, so appendRooms stops waiting for it
                // and shows no card.
                attentionLoaded = true;
                attentionModel = null;
            }

            @Override
            public void onNext(DLApiResponse<HomeAttentionModel> homeAttentionModelDLApiResponse) {
                if (homeAttentionModelDLApiResponse != null) {
                    OnLayUtils.onLayRoomHomePage(3);
                    attentionModel = homeAttentionModelDLApiResponse.getTemp();
                    if (attentionModel != null) {
                        CacheUtil.setLiveAttentionCache(attentionModel);
                    }
                    attentionLoaded = true;
                    // The first room page already arrived and left this flag set, so the card is
                    // inserted here, after the first rooms, with a scroll to the top.
                    if (attentionPending) {
                        attentionPending = false;
                        addAttentionCard(false);
                    }
                }
            }
        });
    }

    /**
     * 添加banner头部
     */
    private void addBannerHeader(boolean isRank) {
        // Inflated once and reused; the ranking card is later appended as its second child.
        if (bannerView == null) {
            bannerView = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        }
        // A non-null parent means the header is already attached, so the same view is not added
        // twice.
        if (adapter != null && bannerView.getParent() == null) {
            if (isRank) {
                adapter.addTopHeader(bannerView);
            } else {
                adapter.addTopHeader(bannerView);
            }
        }
    }

    /**
     * 加载房间列表数据
     */
    @SuppressLint("CheckResult")
    private void loadRooms(int pageIndex) {
        // Cached rooms, attention card and ranking are painted before the network request below is
        // sent; firstLoad is cleared at the end so this runs once per view.
        if(this.tabType == 0 && pageIndex == 1 && this.firstLoad) {//第一个界面走缓存
            List<RecommendRoomModel.RoomInfo> cacheRooms = CacheUtil.getLiveRoomCache();
            if(!ListUtil.isEmpty(cacheRooms)) {
                showingCache = true;
                appendRooms(cacheRooms);
                // Reset straight away so only the cached batch skips the recommended-host dialog.
                showingCache = false;
            }

            // Inserted with isCenter false, which notifies the adapter and scrolls to the top.
            HomeAttentionModel attention = CacheUtil.getLiveAttentionCache();
            if(attention != null) {
                this.attentionModel = attention;
                addAttentionCard(false);
            }
            // Passed on even when null; showRankHeader does not check its argument.
            TabRankBean rankBean = CacheUtil.getLiveRankData();
            showRankHeader(rankBean);
            LogUtil.d(TAG, "排行榜缓存enter");

            // Cleared after the cached card is drawn so that only the live attention response
            // decides whether appendRooms inserts a card.
            this.attentionModel = null;
            this.attentionPending = false;
            this.firstLoad = false;
        }
        if (tabType == 0) {
            BaseApi baseApi = Utils.getServiceMethod(0);
            //刷新第一页时会加载两页数据数据
            int localPageSize = 10;
            if (pageIndex == 1) {
                localPageSize = 20;
            }
            Observable<DLApiResponse<RecommendRoomV3Model>> dLApiResponseObservable = baseApi.recommendRoomList(pageIndex, localPageSize, roomType)
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.transformerHttpResult());

            // Waits for the wealth rank, star-light rank and room page and merges them into one
            // bean; the ranking is written to the cache while merging.
            Observable observable = Observable.zip(baseApi.getWealthRank(1, true).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.transformerHttpResult()),
                    baseApi.getStarLightRank(1, true).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.transformerHttpResult()),
                    dLApiResponseObservable, (wealthDLApiResponse, starLightRankDLApiResponse, recommendRoomV3ModelDLApiResponse) -> {
                        TabRankBean rankBean = new TabRankBean();
                        rankBean.setStarLight(starLightRankDLApiResponse.getTemp());
                        rankBean.setWealth(wealthDLApiResponse.getTemp());
                        VoiceTabDataBean liveTabDataBean = new VoiceTabDataBean();
                        liveTabDataBean.setRank(rankBean);
                        liveTabDataBean.setRoom(recommendRoomV3ModelDLApiResponse.getTemp());
                        CacheUtil.setLiveRankCache(rankBean.getStarLight(), rankBean.getWealth());
                        return liveTabDataBean;
                    }).onErrorResumeNext(new Observable<VoiceTabDataBean>() {
                        @Override
                        protected void subscribeActual(Observer<? super VoiceTabDataBean> observer) {
                            // Errors from this retry go straight to the outer observer, which ends
                            // in the onError below and finishes the refresh.
                            dLApiResponseObservable.subscribe(new CommonSubscriber<DLApiResponse<RecommendRoomV3Model>>() {
                                @Override
                                public void onError(Throwable e) {
                                    observer.onError(e);
                                }

                                @Override
                                public void onNext(@io.reactivex.annotations.NonNull DLApiResponse<RecommendRoomV3Model> recommendRoomV3ModelDLApiResponse) {
                                    RecommendRoomV3Model temp = recommendRoomV3ModelDLApiResponse.getTemp();
                                    VoiceTabDataBean rankDataBean = new VoiceTabDataBean();
                                    rankDataBean.setRoom(temp);
                                    observer.onNext(rankDataBean);
                                }
                            });
                        }
                    });

            observable.subscribeWith(new CommonSubscriber<VoiceTabDataBean>() {

                @Override
                public void onNext(@io.reactivex.annotations.NonNull VoiceTabDataBean liveTabDataBean) {
                    // Runs before the data is applied; it reports only when more than 3000 ms have
                    // passed since the last refresh call.
                    reportCensus();
                    RecommendRoomV3Model listModel = liveTabDataBean.getRoom();
                    List<RecommendRoomModel.RoomInfo> recommendRoom = null;
                    // A missing list or data section becomes an empty list, which appendRooms
                    // handles as no data.
                    if (listModel.getList() == null || listModel.getList().getData() == null) {
                        recommendRoom = new ArrayList<>();
                    } else {
                        recommendRoom = listModel.getList().getData();
                    }

                    // Only the first joined room with status 1 is put at the top, so at most one
                    // joined room is added per response, and it counts toward the hasMore size
                    // check.
                    List<RecommendRoomModel.RoomInfo> joinList = listModel.getJoinList();
                    if (!ListUtil.isEmpty(joinList)) {
                        for (RecommendRoomModel.RoomInfo info : joinList) {
                            if (info.getStatus() == 1) {
                                recommendRoom.add(0, info);
                                break;
                            }
                        }
                    }
                    //添加房间
                    if (tabType == 0 && page == 1) {
                        CacheUtil.setLiveRoomCache(recommendRoom);
                    }
                    appendRooms(recommendRoom);
                    //添加榜单
                    TabRankBean rankBean = liveTabDataBean.getRank();
                    if (rankBean != null) {
                        showRankHeader(rankBean);
                    }
                    // Called on success and on failure so the host can stop its refresh indicator
                    // either way.
                    if (listener != null) {
                        listener.finishRefresh(tabType);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (listener != null) {
                        listener.finishRefresh(tabType);
                    }
                }
            });
        } else {
            // Other tabs use a single paged request of 10 rooms with no ranking and no cache.
            apiService.recommendRoom(roomType, pageIndex, 10, new CommonSubscriber<DLApiResponse<RecommendRoomV3Model>>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (listener != null) {
                        listener.finishRefresh(tabType);
                    }
                }

                @Override
                public void onNext(DLApiResponse<RecommendRoomV3Model> recommendRoomV3ModelDLApiResponse) {
                    reportCensus();
                    RecommendRoomV3Model listModel = recommendRoomV3ModelDLApiResponse.getTemp();
                    List<RecommendRoomModel.RoomInfo> recommendRoom = null;
                    if (listModel.getList() == null || listModel.getList().getData() == null) {
                        recommendRoom = new ArrayList<>();
                    } else {
                        recommendRoom = listModel.getList().getData();
                    }
                    List<RecommendRoomModel.RoomInfo> joinList = listModel.getJoinList();
                    if (!ListUtil.isEmpty(joinList)) {
                        for (RecommendRoomModel.RoomInfo info : joinList) {
                            if (info.getStatus() == 1) {
                                recommendRoom.add(0, info);
                                break;
                            }
                        }
                    }
                    // Always false here because this branch only runs when tabType is not 0.
                    if (tabType == 0 && page == 1) {
                        CacheUtil.setLiveRoomCache(recommendRoom);
                    }
                    appendRooms(recommendRoom);
                    if (listener != null) {
                        listener.finishRefresh(tabType);
                    }
                }
            });
        }
    }

    /**
     * 上报推荐页面
     */
    private void reportCensus() {
        // Example: a response arriving 1000 ms after refresh() does not report; a scroll-triggered
        // page arriving 5000 ms later does.
        if (System.currentTimeMillis() - lastRefreshTime > 3000) {
            OnLayUtils.onLayCensusLiveData(censusKey);
        }
    }

    /**
     * 显示banner
     */
    private void showBanners(List<BannerModel> bannerData) {
        // An empty or null list removes all header views from the adapter instead of showing an
        // empty carousel.
        if (!ListUtil.isEmpty(bannerData)) {
            addBannerHeader(false);
            BGABanner banner = bannerView.findViewById(R.id.banner_voice);
            banner.setDelegate((banner1, itemView, model, position) -> {
                if (!(model instanceof BannerModel)) {
                    return;
                }
                BannerModel bannerInfo = (BannerModel) model;
                // url_type 1 opens the url as an in-app route and 3 treats the url as a numeric
                // room id; any other value opens a web page with the url and name URL-encoded into
                // the route.
                switch (bannerInfo.getUrl_type()) {
                    case 1:
                        ActUtils.startActivity(bannerInfo.getUrl());
                        break;
                    case 3://enter room
                        RoomUtil.enterRoom(ParseUtil.toInt(bannerInfo.getUrl()));
                        break;
                    default:
                        //web
                        ActUtils.startActivity(getContext(), String.format("dalong://webview?webViewActUrl=%1$s&webViewActTitle=%2$s&webViewEncoder=url", URLEncoder.encode(bannerInfo.getUrl()), URLEncoder.encode(String.valueOf(bannerInfo.getName()))));
                        break;
                }
                OnLayUtils.onLayRoomHomePage(2);
                OnLayUtils.onLayCommunityBanner(position, bannerInfo.getName(), 1);

            });
            // Each page image is loaded into the ImageView the carousel supplies, with a callback
            // bound to this view and that image.
            banner.setAdapter((BGABanner.Adapter<ImageView, BannerModel>) (banner1, itemView, model, position) -> {
                GlideUtil.loadImage(context,
                        model.getImg_url(), itemView, null, 0, new BannerImageCallback(this, itemView));
            });
            banner.setData(bannerData, null);
            // With one banner the carousel stays still.
            banner.setAutoPlayAble(bannerData.size() > 1);
        } else {
            if (adapter != null && adapter.getHeaderLayoutCount() != 0) {
                adapter.removeAllHeaderView();
            }
        }
    }

    private void addAttentionCard(boolean isCenter) {
        if (this.attentionModel == null) {
            return;
        }
        // The card goes after the first four entries, or at the end when there are fewer. Example:
        // 3 rooms gives index 3; 10 rooms gives index 4.
        int position = Math.min(this.adapter.getData().size(), 4);
        List<HomeAttentionModel.HomeAttention> myList = this.attentionModel.getMyAttention();
        List<HomeAttentionModel.HomeAttention> reList = this.attentionModel.getRecommended();
        // showList is built only to check that something can be shown: the user's own follows, or
        // any of the first four recommended users who is not the current user.
        List<HomeAttentionModel.HomeAttention> showList = new ArrayList<>();
        if (!ListUtil.isEmpty(myList)) {
            showList.addAll(myList);
        }
        if (!ListUtil.isEmpty(reList)) {
            for (HomeAttentionModel.HomeAttention item : reList.subList(0, Math.min(4, reList.size()))) {
                if (!TextUtils.equals(item.getUser().getUid(), App.getUid()))
                    showList.add(item);
            }
        }
        if (showList.isEmpty()) {
            return;
        }
        // isCenter true writes into the backing list without notifying, so the caller must notify
        // the adapter afterwards, as both call sites in appendRooms do.
        if (isCenter) {
            adapter.getData().add(position, attentionModel);
        } else {
            // addData notifies the adapter itself; the scroll keeps the top of the list in view
            // after the insert.
            adapter.addData(position, attentionModel);
            scrollToPosition(0);
        }
    }

    /**
     * 清理动画
     */
    private void clearSvgaAnimation(ViewGroup headView) {
        // The ranking card is the second child that showRankHeader appends, so two children mean
        // the card exists and its two animations can be stopped.
        if (headView.getChildCount() == 2) {
            View childAt = headView.getChildAt(1);
            SVGAImageView svgaImageViewWealth = childAt.findViewById(R.id.iv_wealth_svga);
            SVGAImageView svgaImageViewStar = childAt.findViewById(R.id.iv_star_svga);
            svgaImageViewWealth.stopAnimation();
            svgaImageViewStar.stopAnimation();
            LogUtil.d(TAG, "clearSvgaAnimation---");
        }
    }

    /**
     * 追加房间数据
     */
    private void appendRooms(List<RecommendRoomModel.RoomInfo> recommendRoom) {
        if (!ListUtil.isEmpty(recommendRoom)) {
            // Counts rooms dropped as repeats in this batch so the hasMore test is not skewed by
            // them.
            int reduce = 0;//用来记算本次是否有重复的数据
            LogUtil.d(TAG, "房间数据 = %d", recommendRoom.size());
            if (roomIds == null) {
                roomIds = new LinkedHashSet<>();
            }
            if (rooms == null) {
                rooms = new ArrayList<>();
            }
            int targetId = 0;
            // A first-page response turns page 1 into 2, so both values fall into the fresh-list
            // branch below.
            if (page == 1) {
                page = 2;
            }
            if (page == 2) {
                roomIds.clear();
                rooms.clear();
                RecommendRoomModel.RoomInfo targetInfo = null;
                for (RecommendRoomModel.RoomInfo room : recommendRoom) {
                    if (room.isFirstTag()) {
                        OnLayUtils.onLayRoomHomePage(5);
                    }
                    // LinkedHashSet.add returns false for an id already seen, so a room repeated
                    // within the same response is kept once.
                    if (roomIds.add(String.valueOf(room.getId()))) {
                        rooms.add(room);
                        // Remembers the id of a room owned by the current user; if several match,
                        // the last one wins, and zero means none.
                        if (TextUtils.equals(room.getUser().getUid(), App.getUid())) {
                            targetId = room.getId();
                        }
                        // Picks the room with the highest hot value; the strict comparison keeps
                        // the earlier room on ties. Example: values 5, 9, 9 pick the second room.
                        if (targetInfo == null) {
                            targetInfo = room;
                        } else {
                            if (targetInfo.getHotValue() < room.getHotValue()) {
                                targetInfo = room;
                            }
                        }
                    }
                }
                // The recommendation dialog and its analytics event are skipped for cached data
                // and in youth mode.
                if (targetInfo != null && !showingCache) {
                    if (!SocialBridge.getInstance().isYouthMode()) {
                        DialogUtils.showVoiceTipDialog(context, targetInfo, adDialogListener == null ? null : adDialogListener::dialogDismiss);
                        Analytics.getInstance().report(5, JsonUtil.toJson(targetInfo), "今日主播推荐", "今日主播推荐");
                    }
                }
                // The adapter's data list is replaced in place; the attention card may be added to
                // it before the notify call below.
                adapter.getData().clear();
                adapter.getData().addAll(rooms);
                //如果之前关注列表拉取到了且请求成功
                if (attentionModel != null && attentionLoaded) {
                    addAttentionCard(true);
                } else {
                    attentionPending = true;
                }
                adapter.resetState();
                adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount(), rooms.size());
                scrollToPosition(0);
                // false marks a replaced list; the append branch posts true.
                RxBus.getDefault().post(new RoomListEvent(false, recommendRoom, tabType));
            } else {
                // Later pages add only rooms whose ids are new, and addData notifies the adapter
                // for just those items.
                List<RecommendRoomModel.RoomInfo> transTargetRoom = new ArrayList<>();
                for (RecommendRoomModel.RoomInfo room : recommendRoom) {
                    if (room.isFirstTag()) {
                        OnLayUtils.onLayRoomHomePage(5);
                    }
                    if (roomIds.add(String.valueOf(room.getId()))) {
                        transTargetRoom.add(room);
                        if (TextUtils.equals(room.getUser().getUid(), App.getUid())) {
                            targetId = room.getId();
                        }
                    } else {
                        reduce += 1;
                        LogUtil.d("alex", "有重复的了 --- %s", room.getUser().getUserName());
                    }
                }
                adapter.addData(transTargetRoom);
                RxBus.getDefault().post(new RoomListEvent(true, recommendRoom, tabType));
            }
            //用拉到的数据条数加上重复的条数同一页的条数作比较
            hasMore = recommendRoom.size() >= ((page == 2 && tabType == 0) ? 20 : 10) - reduce;
            updateUserRoomState(targetId);
        } else { //没有数据
            //有可能只有关注列表数据
            hasMore = false;
            // An empty first page can still show the attention card on its own; page is still 1
            // here because the page bump happens only when rooms are present.
            if (attentionModel != null && attentionLoaded) {
                if (page == 1) {
                    adapter.getData().clear();
                    addAttentionCard(true);
                    adapter.notifyDataSetChanged();
                    scrollToPosition(0);
                }
            }
            updateUserRoomState(0);
        }
        // The footer is present exactly when no more pages are expected; createFooterView reuses
        // one view.
        if (hasMore) {
            adapter.removeAllFooterView();
        } else {
            if (adapter.getFooterLayoutCount() == 0) {
                adapter.addFooterView(createFooterView());
            }
        }
        LogUtil.d(TAG, "tab分页可用 = %b", hasMore);
        if (listener != null) {
            listener.onDataNoMore(hasMore);
        }
    }

    /**
     * 刷新房间列表
     *
     * @param showRefresh 是否从第一页刷新
     */
    public void refresh(boolean showRefresh) {
        // Recorded before any request so reportCensus measures from this call.
        lastRefreshTime = System.currentTimeMillis();
        // true restarts from page 1 and reloads banners, and attention on tab 0; false asks for
        // the page after the current one.
        if (showRefresh) {
            page = 1;
            lastInitTime = SystemClock.uptimeMillis();
            loadBanner();
            //只有首页的时候才会加载关注
            if (tabType == 0) {
                loadAttention();
            }
        } else {
            page++;
        }
        loadRooms(page);
    }

    private void updateUserRoomState(int targetId) {
        if (listener != null) {
            listener.setUserHasRoomInList(targetId);
        }
    }

    /**
     * 展示排行榜
     *
     * @param rankData 排行榜数据
     */
    private void showRankHeader(TabRankBean rankData) {
        //添加排行榜
        addBannerHeader(true);
        // When the banner header already holds the ranking card, its animations are stopped and
        // the card is rebound instead of adding another one.
        if (bannerView instanceof ViewGroup) {
            if (((ViewGroup) bannerView).getChildCount() == 2) {
                if (bannerView instanceof ViewGroup) {
                    clearSvgaAnimation((ViewGroup) bannerView);
                }
                bindRankData(rankData, ((ViewGroup) bannerView).getChildAt(1));
                return;
            }
            // First call only: the ranking layout is added below the banner with 12dp side, 8dp
            // top and 16dp bottom margins.
            View rankView = LayoutInflater.from(context).inflate(R.layout.voice_tab_rank, null);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = ScreenUtil.dp2px(12f);
            lp.leftMargin = ScreenUtil.dp2px(12f);
            lp.topMargin = ScreenUtil.dp2px(8f);
            lp.bottomMargin = ScreenUtil.dp2px(16f);
            ((ViewGroup) bannerView).addView(rankView, lp);
            bindRankData(rankData, rankView);

            // Registered once, together with the card. It loads the animations when the header is
            // attached if they are not loaded yet, and stops them when it is detached.
            adapter.setWindowListener(new RecommendRoomNewAdapter.WindowListener() {
                @Override
                public void onAttached() {
                    SVGAImageView svgaImageViewWealth = rankView.findViewById(R.id.iv_wealth_svga);
                    SVGAImageView svgaImageViewStar = rankView.findViewById(R.id.iv_star_svga);
                    if (svgaImageViewWealth.getDrawable() == null) {
                        SvgaKit.getInstance().loadAssetSvga("img_live_tab_wealth.svga", svgaImageViewWealth);
                        SvgaKit.getInstance().loadAssetSvga("img_live_tab_star_light.svga", svgaImageViewStar);
                    }
                    LogUtil.d(TAG, "attach " + svgaImageViewWealth.getDrawable());
                }

                @Override
                public void detach() {
                    SVGAImageView svgaImageViewWealth = rankView.findViewById(R.id.iv_wealth_svga);
                    SVGAImageView svgaImageViewStar = rankView.findViewById(R.id.iv_star_svga);
                    svgaImageViewWealth.stopAnimation();
                    svgaImageViewStar.stopAnimation();
                    LogUtil.d(TAG, "排行榜 detach " + svgaImageViewWealth.getDrawable());
                }
            });
        }
    }

    /**
     * 绑定数据
     */
    private void bindRankData(TabRankBean rankData, View rankView) {
        SVGAImageView ivWealthSvga = rankView.findViewById(R.id.iv_wealth_svga);
        SVGAImageView ivStarLightSvga = rankView.findViewById(R.id.iv_star_svga);
        LogUtil.d(TAG, "initRankData " + ivWealthSvga.getDrawable());
        // A null drawable means the animation assets were never loaded into this card; otherwise
        // the loaded animations are restarted.
        if (ivWealthSvga.getDrawable() == null) {
            SvgaKit.getInstance().loadAssetSvga("img_live_tab_wealth.svga", ivWealthSvga);
            SvgaKit.getInstance().loadAssetSvga("img_live_tab_star_light.svga", ivStarLightSvga);
        } else {
            ivWealthSvga.startAnimation();
            ivStarLightSvga.startAnimation();
        }
        ImageView ivRank1 = rankView.findViewById(R.id.iv_rank1);
        ImageView ivRank2 = rankView.findViewById(R.id.iv_rank2);
        ImageView ivRank3 = rankView.findViewById(R.id.iv_rank3);
        // Shows the top three wealth avatars; a missing list or entry passes null as the image
        // source for that slot.
        WealthRankBean wealth = rankData.getWealth();
        List<WealthRankBean.WealthInfo> wealthRankInfos = wealth != null ? wealth.getRanking() : null;
        for (int i = 0; i < 3; i++) {
            WealthRankBean.WealthInfo item = getRankItem(i, wealthRankInfos);
            ImageView target = i == 0 ? ivRank1 : (i == 1 ? ivRank2 : ivRank3);
            target.setScaleType(ImageView.ScaleType.FIT_XY);
            if (item != null) {
                GlideUtil.loadImage(context, item.getAvatar(), target, null, ScreenUtil.dp2px(28f));
            } else {
                GlideUtil.loadImage(context, null, target, null, ScreenUtil.dp2px(28f));
            }
        }
        StarLightRankBean starLight = rankData.getStarLight();
        List<WealthRankBean.WealthInfo> starLightRankInfos = starLight != null ? starLight.getRanking() : null;
        ImageView ivRankStar1 = rankView.findViewById(R.id.iv_star_rank1);
        ImageView ivRankStar2 = rankView.findViewById(R.id.iv_star_rank2);
        ImageView ivRankStar3 = rankView.findViewById(R.id.iv_star_rank3);
        for (int i = 0; i < 3; i++) {
            WealthRankBean.WealthInfo item = getRankItem(i, starLightRankInfos);
            ImageView target = i == 0 ? ivRankStar1 : (i == 1 ? ivRankStar2 : ivRankStar3);
            target.setScaleType(ImageView.ScaleType.FIT_XY);
            if (item != null) {
                GlideUtil.loadImage(context, item.getAvatar(), target, null, ScreenUtil.dp2px(28f));
            } else {
                GlideUtil.loadImage(context, null, target, null, ScreenUtil.dp2px(28f));
            }
            LogUtil.d(TAG, "财富榜 = " + item);
        }
        //事件监听
        rankView.findViewById(R.id.ll_wealth).setOnClickListener(v -> {
            LogUtil.d(TAG, "点击财富榜单");
            ActUtils.startSocialRank(0, context);
        });
        rankView.findViewById(R.id.ll_star).setOnClickListener(v -> {
            LogUtil.d(TAG, "点击财富榜");
            ActUtils.startSocialRank(1, context);
        });
    }

    /**
     * 从列表中获取第几项，取不到时返回null
     */
    private WealthRankBean.WealthInfo getRankItem(int index, List<WealthRankBean.WealthInfo> wealthRankInfos) {
        // Returns null for a null list, which throws NullPointerException here, or for an index
        // past the end, so short lists fill the remaining slots with null.
        try {
            return wealthRankInfos.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 初始化
     */
    public void start() {
        // Safe to call more than once; init only does work on the first call.
        init();
    }

    public interface OnTabActionListener {
        void showRefresh();

        void enterRoomByFollow(int roomId);

        //      关注
        void attentionUser(String uid, RecommendRoomNewAdapter.PositionCallback callback);

        /**
         * Called after every room request, on success or error, with this view's tab index.
         */
        void finishRefresh(int tabPosition);

        /**
         * Receives hasMore after each batch is applied.
         */
        void onDataNoMore(boolean hasMore);

        /**
         * Receives the tapped room; the view itself does not open it.
         */
        void prePareEnterRoom(RecommendRoomModel.RoomInfo roomInfo);

        /**
         * Receives the id of a listed room owned by the current user, or zero when there is none
         * or the list came back empty.
         */
        void setUserHasRoomInList(int targetId);
    }
}
