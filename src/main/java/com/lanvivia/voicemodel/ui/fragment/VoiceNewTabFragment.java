/*
 * Builds the voice-room home tab: a collapsing app bar with search and create-room controls sits
 * above a pull-to-refresh ViewPager that holds one VoiceTabView list per RoomTab, with a
 * MagicIndicator title strip. Tabs are shown first from cache and then from the presenter. Each
 * roomTabResult rebuilds, in order, the pages, the title strip, one ExposureManager per tab name
 * and the RxBus subscription, because each later step reads what the earlier one built.
 * Pull-to-refresh goes to the current page and locks paging until finishRefresh for that page
 * unlocks it. Room entry checks the current IM room and can offer to leave it first.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseFragment;
import com.lanvivia.voicemodel.base.ImmersionFragment;
import com.lanvivia.voicemodel.contract.VoiceTabContract;
import com.lanvivia.voicemodel.event.RoomListEvent;
import com.lanvivia.voicemodel.event.VoiceAdDialogListener;
import com.lanvivia.voicemodel.statistics.Analytics;
import com.lanvivia.voicemodel.statistics.ExposureManager;
import com.lanvivia.voicemodel.statistics.ItemVisibilityListener;
import com.lanvivia.voicemodel.presenter.ApiService;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.model.RoomTab;
import com.lanvivia.voicemodel.net.api.ApiUrls;
import com.lanvivia.voicemodel.ui.activity.VoiceSearchActivity;
import com.lanvivia.voicemodel.ui.adapter.RecommendRoomNewAdapter;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.CacheUtil;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.PopUtils;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.RxBus;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.VoiceTabView;
import com.lanvivia.voicemodel.widget.VoiceViewPager;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.listener.InviteMicClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * @desper 新语音交友tab页
 */
public class VoiceNewTabFragment extends ImmersionFragment<ApiService> implements VoiceTabView.OnTabActionListener,
        VoiceTabContract.NewView
{

    private static final String TAG = "VoiceNewTabFragment";
    @BindView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @BindView(R.id.view_pager)
    VoiceViewPager mViewPager;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_search)
    TextView      mTvSearch;
    @BindView(R.id.tv_float_create)
    TextView      mTvFloatCreate;
    @BindView(R.id.ll_float_container)
    LinearLayout mLlFloatCreate;
    @BindView(R.id.tv_create)
    TextView mTvCreate;

    /**
     * Banners from the latest RoomListEvent for the current tab. They are serialized into the
     * exposure report when the header item at position 0 becomes visible.
     */
    private List<BannerModel>     bannerModelList;
    /**
     * 首页title
     */
    private List<RoomTab>         mTabList;
    /**
     * 列表
     */
    private List<VoiceTabView>    mViewList;
    /**
     * 监听房间列表的返回
     */
    private Disposable            mVoiceListDisposable;
    private Disposable             mVoiceAdDisposable;
    /**
     * Kept so initViewPager can remove the previous listener before adding a new one. Without
     * that, a second roomTabResult would leave two listeners firing on every page change.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;
    /**
     * Exposure managers keyed by tab name, filled in initRvManager. The callers treat an empty map
     * as "not ready" and skip exposure work.
     */
    private Map<String, ExposureManager> managerMap;

    /**
     * Mirrors the refresh layout's state. TabTouchListener consumes title touches whenever this is
     * not None, so tabs cannot be switched mid-refresh.
     */
    private RefreshState mRefreshState = RefreshState.None;
    /**
     * The user's own room id from setUserHasRoomInList. 0 means none is known; performCreateRoom
     * combines it with the IM room id.
     */
    private long         mMyRoomId;

    private float mVpScroll = 0f;
    /**
     * tab是否消费掉滑动事件
     */
    boolean           consume          = false;
    /**
     * The last app bar offset handled. Repeat callbacks with the same offset are skipped.
     */
    private int mPreviousOffset = 0;
    /**
     * The full width of the floating create text, captured on the first offset callback. Later
     * widths are scaled from it, so it must be read before any shrinking.
     */
    private int mRawTextWidth;
    /**
     * viewpager 切换状态
     */
    private boolean pageChanged = false;
    /**
     * 是否为tab切换
     */
    private boolean tabClick = false;


    /**
     * One reusable list shared by all managers. setNeedIgnorePositions fills it with at most one
     * position, the footer.
     */
    private List<Integer> ignorePositions = new ArrayList<>();


    /**
     * 拿到相应的透明色最终的color
     *
     * @param factor 透明度 float from 0 to 1
     * @param color
     * @return The ARGB color that includes combined alpha
     */
    public static int getColorWithAlpha(float factor, int color) {
        // Scales the color's own alpha by factor and keeps its RGB. For example, factor 0.5 with
        // white gives round(255 * 0.5) = 128, so the result is 0x80FFFFFF.
        int a =  Math.round(Color.alpha(color) * factor);
        int alpha =  a<<24;
        return alpha | (0x00ffffff & color);
    }

    /**
     * 匹配当前item和对应的RvManager
     */
    private ExposureManager getRvManager() {
        // Picks the manager for the current page's tab name. mTabList must be set and the manager
        // created, which is why callers first check that managerMap is not empty.
        return ExposureManager.getManager(managerMap, mTabList.get(mViewPager.getCurrentItem()).getTab_name());
    }

    public VoiceNewTabFragment()
    {

    }

    public static VoiceNewTabFragment newInstance()
    {

        Bundle bundle             = new Bundle();
        VoiceNewTabFragment fragment = new VoiceNewTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewAndData() {
        // Because initImmersionBar makes the status bar transparent without fitsSystemWindows, the
        // app bar, search box and floating create container are pushed down by the status bar
        // height. The pager gets the same height as its bottom margin.
        mPresenter.initUserInfo();
        managerMap = new HashMap<>();
        bannerModelList = new ArrayList<>();
        int navBarHeight = ImmersionBar.getStatusBarHeight(mActivity);
        CoordinatorLayout.LayoutParams mAppLayoutParam = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        mAppLayoutParam.setMargins(0, navBarHeight, 0, 0);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mTvSearch.getLayoutParams();
        params.setMargins(ScreenUtil.dp2px(12f), ScreenUtil.dp2px(12f) + navBarHeight, 0, 0);
        CoordinatorLayout.LayoutParams floatCreateParam = (CoordinatorLayout.LayoutParams) mLlFloatCreate.getLayoutParams();
        floatCreateParam.setMargins(0, ScreenUtil.dp2px(12f) + navBarHeight, 0, 0);
        CoordinatorLayout.LayoutParams pagerParam = (CoordinatorLayout.LayoutParams) mViewPager.getLayoutParams();
        pagerParam.setMargins(0, 0, 0, navBarHeight);
        initSearchMargin();
    }

    @Override
    protected void lazyLoad() {
        // initView does work only while mView exists and isFirst is true, so it runs before
        // super.lazyLoad.
        initView();
        super.lazyLoad();
    }

    private void initView()
    {
        if (mView == null || !isFirst)
        {
            return;
        }
        // Refresh setup comes before tab data because initTabData can build pages from cache right
        // away. The app bar animation is wired last.
        initRefresh();
        initTabData();
        initCreateAnimation();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initCreateAnimation() {
        // The scroll range is read once here, and the listener below reuses it. Example: a range
        // of 200 px with 8dp = 24 px at density 3 gives a threshold of 176.
        int totalScrollRange = mAppBarLayout.getTotalScrollRange();
        mRawTextWidth = 0;
        // 滑倒临界值
        int threshold = totalScrollRange - ScreenUtil.dp2px(8f);
        LogUtil.d(TAG, "阈值 = %d", threshold);
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
            if (mPreviousOffset == offset) {
                return;
            }
            mPreviousOffset = offset;
            // fraction is the collapse percentage. Offset -100 with range 200 gives fraction 50
            // and alpha 0.5: search and create fade to half, the create text shrinks to half its
            // raw width, and the container background becomes white at alpha 128.
            float fraction = (Math.abs(offset) * 100) / (float) totalScrollRange;
            float alpha = (100 - fraction) / 100;
            mTvSearch.setAlpha(alpha);
            mTvFloatCreate.setAlpha(alpha);
            if (mRawTextWidth == 0) {
                mRawTextWidth = mTvFloatCreate.getWidth();
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvFloatCreate.getLayoutParams();
            layoutParams.width = (int) (mRawTextWidth * alpha);
            mTvFloatCreate.setLayoutParams(layoutParams);
            // In the last 8dp of collapse the floating container moves up with the bar. For
            // example, threshold 176 and offset -190 give translationY -14.
            if (-offset >= threshold) {
                mLlFloatCreate.setTranslationY(threshold + offset);
            }
            // The threshold branch never moves the container back, so reaching fully expanded
            // resets its translation explicitly.
            if (offset == 0) {
                mLlFloatCreate.setTranslationY(  0);
            }
            else if (offset == -totalScrollRange) {
                // When fully collapsed, the tab strip gets a right margin equal to the floating
                // container's width so titles do not run under it. Any partial offset clears the
                // margin.
                updateTabMargin(mLlFloatCreate.getWidth());
            } else {
                updateTabMargin(0);
            }
            mLlFloatCreate.setBackgroundColor(getColorWithAlpha(fraction / 100, Color.WHITE));
        });
        mTvSearch.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Once search is mostly faded (alpha below 0.3), its touches go to the tab strip
                // beneath it. Otherwise returning false lets the normal search click run.
                if (mTvSearch.getAlpha() < 0.3) {
                    return mTabLayout.dispatchTouchEvent(event);
                }
                return false;
            }
        });
    }

    private void updateTabMargin(int rightMargin) {
        if (mTabLayout != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTabLayout.getLayoutParams();
            layoutParams.rightMargin = rightMargin;
            mTabLayout.setLayoutParams(layoutParams);
        }
    }

    private void initTabData() {
        // The cached tabs render immediately. loadTabs then calls roomTabResult again, which
        // rebuilds everything.
        List<RoomTab> cacheList = CacheUtil.getLiveTabsCache();
        if (!ListUtil.isEmpty(cacheList)) {
            roomTabResult(cacheList);
        }
        mPresenter.loadTabs();
    }

    private void initRefresh()
    {

        // Load-more starts disabled; onDataNoMore switches it later.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                // Recorded for TabTouchListener.
                mRefreshState = newState;
            }
        });
        mRefreshLayout.setRefreshHeader(SocialBridge.getInstance().getRefreshHeader(mContext));
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Paging stays locked until finishRefresh for this page unlocks it. Load-more
                // calls refresh(false) on the current page, and pull-to-refresh calls
                // refresh(true).
                mViewPager.setScrollEnabled(false);
                if (mViewList != null) {
                    mViewPager.setScrollEnabled(false);
                    mViewList.get(mViewPager.getCurrentItem()).refresh(false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Schedules a failed finish after 8 s as a time limit. A finishRefresh call from
                // the page can end the refresh sooner.
                mRefreshLayout.finishRefresh( 8*1000,false);//传入false表示刷新失败
                mViewPager.setScrollEnabled(false);
                // With no pages, paging stays locked and the refresh ends only through the 8 s
                // time limit.
                if (mViewList == null||mViewList.size()==0) {
                    return ;
                }
                mViewList.get(mViewPager.getCurrentItem()).refresh(true);
            }
        });
    }

    private void search() {
        VoiceSearchActivity.start(mContext);
        OnLayUtils.onLayRoomHomePage(15);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTabLayout() {
        // No indicator is returned, so the selected tab is shown only by bold text that grows from
        // 14 to 20.
        mTabLayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setFollowTouch(false);
        commonNavigator.setReselectWhenLayout(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return (mTabList == null ? 0 : mTabList.size());
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTextSize(14);
                        setTypeface(Typeface.DEFAULT);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        // consume is true for the 100 ms grow animation. The click listener
                        // ignores taps while it is set, so a second tap cannot start another
                        // switch mid-animation.
                        VoiceNewTabFragment.this.consume = true;
                        setTypeface(Typeface.DEFAULT_BOLD);
                        // Animates 0 to 100 over 100 ms. Text size in px is 14dp + 6dp * value /
                        // 100. For example, value 50 at density 3 gives 42 + 9 = 51 px, and value
                        // 100 gives 20dp.
                        ValueAnimator animator = ObjectAnimator.ofInt(100);
                        animator.setDuration(100);
                        animator.addUpdateListener(animation -> {
                            int currentValue        = (int) animation.getAnimatedValue();
                            double lastTextSize        = ScreenUtil.dp2px(14f);
                            double addNextTextSize     = ScreenUtil.dp2px(6f);
                            double addNextValue        = addNextTextSize / 100;
                            double addNextPositionSize = addNextValue * currentValue;
                            double textSize         = lastTextSize + addNextPositionSize;
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
                            // At the final value, the listener is removed and taps are accepted
                            // again.
                            if (currentValue == 100) {
                                animator.removeAllUpdateListeners();
                                VoiceNewTabFragment.this.consume = false;
                            }
                        });
                        animator.start();
                        // A selection coming from the pager or strip also starts that page and
                        // moves the pager to it.
                        initPage(index);
                    }
                };
                colorTransitionPagerTitleView.setText(mTabList.get(index).getTab_name());
                // Initial styling matches the pager's current item, because onSelected runs only
                // on a change.
                colorTransitionPagerTitleView.setTextSize(index == mViewPager.getCurrentItem() ? 20 : 14);
                colorTransitionPagerTitleView.setTypeface(index == mViewPager.getCurrentItem() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setTextColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setOnClickListener(v -> {
                    if (consume) {
                        return;
                    }
                    // Marks the switch as a tab click so onPageSelected posts a RoomListEvent for
                    // the new page.
                    tabClick = true;
                    initPage(index);
                });
                colorTransitionPagerTitleView.setOnTouchListener(new TabTouchListener());
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

        });
        mTabLayout.setNavigator(commonNavigator);
    }

    /**
     * Starts the page's list and jumps to it without animation. index must be within mViewList.
     */
    private void initPage(int indext) {
        mViewList.get(indext).start();
        mViewPager.setCurrentItem(indext, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViewPager() {
        // Builds one VoiceTabView per tab, passing its index and tab id. Only the first page is
        // started here; the others start in initPage when selected.
        mViewList = new ArrayList<>();
        int tabSize = mTabList.size();
        for (int i = 0; i < tabSize; i++) {
            VoiceTabView voiceTabView = new VoiceTabView(mView.getContext(), mPresenter, i, mTabList.get(i).getId(),
                    mTabList.get(i).getTab_name());
            voiceTabView.setRefreshResult(this);
            if (i == 0) {
                voiceTabView.start();
            }
            voiceTabView.setVoiceAdDialogListener(new VoiceAdDialogListener() {
                @Override
                public void dialogDismiss() {
                    // When an ad dialog closes, exposure for the current page is re-checked.
                    getRvManager().refresh(true);
                }
            });
            mViewList.add(voiceTabView);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                try {
                    container.removeViewAt(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public int getCount() {
                return mTabList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabList.get(position).getTab_name();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Views are reused across adapter rebuilds, so each one is detached from any old
                // parent first. addView throws IllegalStateException for a view that already has a
                // parent.
                RecyclerView view = mViewList.get(position);
                ViewParent viewParent = view.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // Keeps every page attached. For a single tab the value 0 is raised by ViewPager to its
        // minimum of 1.
        mViewPager.setOffscreenPageLimit(mTabList.size() - 1);
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager.addOnPageChangeListener(mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Starts the page, syncs the title strip, and flags pageChanged for the idle
                // handler below.
                initPage(position);
                mTabLayout.onPageSelected(position);
                pageChanged = true;
                if (mTabList.size()==0) {
                    return ;
                }
                if (managerMap.size()==0){
                    return;
                }
                // Only tab-click switches post a RoomListEvent(position, null). Its index matches
                // the current item, so the RxBus handler refreshes this page's manager. Swipe
                // switches rely on the idle handler instead.
                if (tabClick) {
                    RxBus.getDefault().post(new RoomListEvent(position, null));
                    tabClick = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The exposure refresh waits until the swipe has settled, and pageChanged makes it
                // run once per page change.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mTabList.size()==0) {
                        return;
                    }
                    if (managerMap.size()==0){
                        return;
                    }

                    if (pageChanged) {
                        // The footer position is set as ignored before the manager refreshes.
                        setNeedIgnorePositions(getRvManager());
                        getRvManager().refresh(pageChanged);
                        pageChanged = false;
                    }

                }
            }
        });
    }

    /**
     * 管理界面内实现刷卡式曝光的Item数据
     */
    private void initRvManager() {
        // Creates one manager per tab name and attaches it to that tab's page. The visibility
        // callback reads the current page's adapter, not page i.
        if (ListUtil.isEmpty(mTabList)) {
            return;
        }
        for (int i = 0; i < mTabList.size(); i++) {
            String name = mTabList.get(i).getTab_name();
            ExposureManager.createManager(managerMap,name);
            ExposureManager.getManager(managerMap,name).attach(mViewList.get(i), new ItemVisibilityListener() {
                @Override
                public void onItemViewVisible(int position, String name, boolean fullyVisible, boolean firstTime) {
                    RecommendRoomNewAdapter adapter = (RecommendRoomNewAdapter) mViewList.get(mViewPager.getCurrentItem()).getAdapter();
                    // One header means adapter position 0 is the banner header, so data positions
                    // are shifted by one. For example, visible position 3 reports data index 2.
                    if (1 == adapter.getHeaderLayoutCount()) {
                    //无数据的情况
                    if (adapter.getData().size() == 0) {
                            return;
                        }
                        //存在banner的情况上传banner曝光
                        if (position == 0) {
                             // Banner exposure is event 21, sent with all banners serialized and
                             // the tab name as both labels.
                             Analytics.getInstance()
                                     .track(21,
                                     JsonUtils.toJson(bannerModelList),
                                     "直播菜单" + mTabList.get(mViewPager.getCurrentItem()).getTab_name(),
                                     "直播菜单" + mTabList.get(mViewPager.getCurrentItem()).getTab_name());
                        }
                        else {
                            setExposeData(position - 1, adapter);
                        }
                    } else {
                        //无数据的情况
                        if (adapter.getData().size() == 0) {
                            return;
                        }
                    setExposeData(position, adapter);
                    }
                }
            });
        }
    }

    private void setExposeData(int position, RecommendRoomNewAdapter adapter) {
        // For a HomeAttentionModel item, only the adapter's source is set to the tab name. A
        // RoomInfo item is reported as event 22 with the serialized room, and any other item type
        // is ignored. position must index into the adapter data.
        if (adapter.getData().get(position) instanceof HomeAttentionModel) {
            adapter.setSource(mTabList.get(mViewPager.getCurrentItem()).getTab_name());
        } else if (adapter.getData().get(position) instanceof RecommendRoomModel.RoomInfo) {
            RecommendRoomModel.RoomInfo roomInfo = (RecommendRoomModel.RoomInfo) adapter.getData().get(position);
            Analytics.getInstance().track(22,
                    JsonUtils.toJson(roomInfo),
                    mTabList.get(mViewPager.getCurrentItem()).getTab_name(),
                    mTabList.get(mViewPager.getCurrentItem()).getTab_name());
        }
    }

    private void initRxBus()
    {
        // Disposes any earlier subscription before subscribing again, since roomTabResult can run
        // more than once.
        if (mVoiceListDisposable != null && !mVoiceListDisposable.isDisposed()) {
            mVoiceListDisposable.dispose();
        }
        mVoiceListDisposable = RxBus.getDefault().toDefaultObservable(RoomListEvent.class, event ->
        {
            //每次刷新前设置footer的上报
            setNeedIgnorePositions(getRvManager());
            // Index -1 refreshes the current manager whatever the page. Any other index counts
            // only if it is the current page; events for other pages are dropped.
            if (event.getTabIndex() == -1)
            {
                getRvManager().refresh(true);
            }
            else
            {
                if (event.getTabIndex() != mViewPager.getCurrentItem())
                {
                    return;
                }
                // An event carrying banners only stores them and triggers no refresh.
                if (event.getBanners() != null)
                {
                    bannerModelList = event.getBanners();
                }
                else
                {
                    // Load-more events refresh with false, and all other events refresh with true.
                    if (event.isLoadMore())
                    {
                        getRvManager().refresh(false);
                    }
                    else
                    {
                        getRvManager().refresh(true);
                    }
                }

            }
        });
    }

    /**
     * @desc 需要忽略的位置
     */
    private void setNeedIgnorePositions(ExposureManager manager) {
        // Works on the current page's adapter. When data is present and a footer exists, the last
        // adapter position is ignored. For example, 1 header + 10 items + 1 footer gives itemCount
        // 12, so position 11 is ignored. Otherwise the manager keeps whatever was ignored before.
        BaseQuickAdapter adapter = (RecommendRoomNewAdapter) mViewList.get(mViewPager.getCurrentItem()).getAdapter();
        if (adapter != null && adapter.getData().size() != 0) {
            //存在没有更多加载项的情况下需要忽略此处的公屏数据曝光
            if (adapter.getFooterLayoutCount() != 0) {
                ignorePositions.clear();
                //reset
                ignorePositions.add(adapter.getItemCount() - 1);
                //set
                manager.setIgnorePositions(ignorePositions);
            }
        }
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Transparent status bar, content drawn beneath it, light status icons.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.transparent)
                .init();
    }

    @Override
    public int getLayoutById()
    {
        return R.layout.fragment_voice_new_tab;
    }

    @Override
    public void finishRefresh(int position)
    {
        // Results for pages other than the current one are ignored. When the layout is in Loading
        // state the load-more finishes; otherwise the refresh finishes. Paging is unlocked in both
        // cases.
        if (position == mViewPager.getCurrentItem())
        {
            if (mRefreshLayout.getState() == RefreshState.Loading)
            {
                mRefreshLayout.finishLoadMore();
            }
            else
            {
                mRefreshLayout.finishRefresh();
            }
            mViewPager.setScrollEnabled(true);
        }
    }

    @Override
    public void onDataNoMore(boolean noMore)
    {
        // The argument is passed straight through: true enables load-more.
        mRefreshLayout.setEnableLoadMore(noMore);
    }

    @Override
    public void enterRoomByFollow(int roomId)
    {
        mPresenter.getRoomInfo(roomId);
    }


    @Override
    public void roomTabResult(List<RoomTab> mList) {
        // A null or empty list is ignored and the existing tabs stay. Otherwise the list is copied
        // in and everything is rebuilt: pages first, since the strip and managers index mViewList,
        // then managers before RxBus, whose handler calls getRvManager.
        if (!ListUtil.isEmpty(mList)) {
            if (mTabList == null) {
                mTabList = new ArrayList<>();
            }
            mTabList.clear();
            mTabList.addAll(mList);
            initViewPager();
            initTabLayout();
            initRvManager();
            initRxBus();
        }
    }

    /**
     * 关注用户
     *
     * @param userId   用户id
     * @param callback 回调
     */
    @Override
    public void attentionUser(String userId, RecommendRoomNewAdapter.PositionCallback callback) {
        mPresenter.followUser(userId, callback);
        }

    @Override
    public void showRefresh()
    {
        if (mRefreshLayout.getState() != RefreshState.Refreshing)
        {
            mRefreshLayout.autoRefresh();
            mViewPager.setScrollEnabled(false);
        }
    }

    @OnClick({R.id.tv_create, R.id.tv_search,R.id.btn_close, R.id.btn_forget,R.id.ll_float_container})
    public void click(View view) {
        int id = view.getId();
        // Create and the floating container go to performCreateRoom. Search opens search. The two
        // youth-mode buttons open web pages through the in-app webview scheme, with the page
        // address URL-encoded and the youth-mode title.
        if (id != R.id.tv_create && id != R.id.ll_float_container) {
            if (id == R.id.tv_search) {
                search();
            } else if (id == R.id.btn_close) {
                ActUtils.startActivity(getContext(), String.format("dalong://webview?webViewActUrl=%1$s&webViewActTitle=%2$s&webViewEncoder=url",
                        URLEncoder.encode(ApiUrls.wapBaseUrl + "youthModel/InputPassword?type=bind_youth_model&state=0"), getString(R.string.youth_model)));
            } else if (id == R.id.btn_forget) {
                ActUtils.startActivity(getContext(), String.format("dalong://webview?webViewActUrl=%1$s&webViewActTitle=%2$s&webViewEncoder=url",
                        URLEncoder.encode(ApiUrls.wapBaseUrl + "youthModel/supervisor?type=pwd_youth_model&state=1"), getString(R.string.youth_model)));
            }
        } else {
            performCreateRoom(view);
        }
    }

    private void performCreateRoom(View view) {
        // With no own room known and no current IM room, the build popup is shown and isFirstBuild
        // is cleared. Otherwise the user chooses between entering the existing room and building a
        // new one.
        if (mMyRoomId == 0 && ImKit.getInstance().getRoomId() == 0) {
            PopUtils.showBuildPop(mContext, view);
                OnLayUtils.onLayRoomHomePage(1);
                SPUtils.put( "isFirstBuild", false);
            } else {
            showIsRoomOwnerDialog(view);
            }
    }

    @Override
    public void setUserHasRoomInList(int roomId) {
        mMyRoomId = roomId;
        }

    @Override
    public void prePareEnterRoom(RecommendRoomModel.RoomInfo model) {
        // The list-entry report is sent before the room check.
        OnLayUtils.onLayRoomList(model.getGame().getProductcode(), model.getGame().getProductid(), model.getId(), model.getRoom_name(), 10, model.getRoom_type());
        // A room already joined that differs from the target prompts to switch rooms; otherwise
        // the target room is entered directly and a home page event is reported, 6 or 7 depending
        // on isFirstTag.
        if (isInRoom(model)) {
            showInRoomDialog(model.getGame().getProductcode(), model.getGame().getProductid(), model.getId(), model.getRoom_name(), model.getRoom_type());
        } else {
            RoomUtil.enterRoomWithId(model.getId(), false);
            if (model.isFirstTag()) {
                OnLayUtils.onLayRoomHomePage(6);
            } else {
                OnLayUtils.onLayRoomHomePage(7);
            }
        }
    }

    private boolean isInRoom(RecommendRoomModel.RoomInfo model) {
        try {
            // For example, current room 5 with target 5 gives false, current 0 gives false, and
            // current 5 with target 7 gives true. Any exception returns true, so the switch dialog
            // is shown.
            return ImKit.getInstance().getRoomInfo().getRoomId() != 0 && model.getId() != ImKit.getInstance().getRoomInfo().getRoomId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void performRoomInfo(RoomModel model) {
        // Uses the no-argument isInRoom, which returns false on exceptions. Entering the same
        // room, or entering while in none, goes straight in with report code 5.
        if (isInRoom() && model.getRoom().getId() != ImKit.getInstance().getRoomInfo().getRoomId()) {
            showInRoomDialog(model.getGame().getProductcode(), model.getGame().getProductid(), model.getRoom().getId(), model.getRoom().getRoomName(), model.getRoom().getRoom_type());
        } else {
            OnLayUtils.onLayRoomList(model.getGame().getProductcode(), model.getGame().getProductid(), model.getRoom().getId(), model.getRoom().getRoomName(), 5, model.getRoom().getRoom_type());
            RoomUtil.enterRoomWithId(model.getRoom().getId(), false);
        }
    }

    public class TabTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the touch, so the title's click listener cannot fire during
            // any refresh state other than None.
            return mRefreshState != RefreshState.None;
        }

    }

    /**
     * 是否在房间中
     */
    private boolean isInRoom() {
        try {
            // A room id of 0 means not in a room. Any exception, such as from a null room info,
            // gives false.
            return ImKit.getInstance().getRoomInfo().getRoomId() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void showInRoomDialog(String productCode, int productId, int roomId, String roomName, int room_type) {
        // The right button closes the overlay, quits the current room and shows progress. After
        // 1000 ms it hides progress, enters the new room and reports code 3. The left button's
        // handler does nothing.
        AlertDialog alertDialog = new AlertDialog(mContext);
        alertDialog.setReminder("你已在其他房间，是否要进入新房间？");
        alertDialog.setClickListener(new InviteMicClickListener() {
            @Override
            public void onRightClickListener(View view) {
                try {
                    PermissionKit.closeOverLay();
                    ImKit.getInstance().quitRoom();
                    showProgress();
                    new Handler().postDelayed(() -> {
                        stopProgress();
                        RoomUtil.enterRoomWithId(roomId, false);
                        OnLayUtils.onLayRoomList(productCode, productId, roomId, roomName, 3, room_type);
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                alertDialog.dismiss();
            }

            @Override
            public void onLeftClickListener(View view) {

            }
        });
        alertDialog.show();
    }

    private void showIsRoomOwnerDialog(View view) {
        // Room info is captured when the dialog is built. The left button enters that room or,
        // when its id is 0, the user's own room from mMyRoomId. The right button checks Agora
        // state, quits, and opens the build popup.
        ChatroomInfos.ChatRoomInfo chatRoomInfo = ImKit.getInstance().getRoomInfo();
        AlertDialog dialog = Utils.showIsRoomOwnerDialog(mActivity,null);
        dialog.setClickListener(new InviteMicClickListener() {
            @Override
            public void onLeftClickListener(View clickedView) {
                RoomUtil.enterRoomWithId(chatRoomInfo.getRoomId() == 0 ? (int) mMyRoomId : chatRoomInfo.getRoomId(), false);
            }

            @Override
            public void onRightClickListener(View clickedView) {
                RoomUtil.checkAgoraState();
                ImKit.getInstance().quitRoom();
                PopUtils.showBuildPop(mContext, view);
                OnLayUtils.onLayRoomHomePage(1);
                dialog.dismiss();
            }
        });
    }

    private void initSearchMargin() {
        // A one-shot listener: it removes itself after the first layout. It sets search's right
        // margin to the create button's width + 24dp, for example 60 + 72 = 132 px at density 3.
        mTvCreate.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = mTvCreate.getWidth();
                mTvCreate.removeOnLayoutChangeListener(this);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvSearch.getLayoutParams();
                layoutParams.rightMargin = width + ScreenUtil.dp2px(24f);
                mTvSearch.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the RxBus subscriptions when the fragment is destroyed.
        if (mVoiceListDisposable != null && !mVoiceListDisposable.isDisposed()) {
            mVoiceListDisposable.dispose();
        }
        if (mVoiceAdDisposable != null && !mVoiceAdDisposable.isDisposed()) {
            mVoiceAdDisposable.dispose();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            //切换回来时再次判断是否显示或隐藏未成年模式界面
            boolean youthMode = SocialBridge.getInstance().isYouthMode();
            ViewUtil.setGone(!youthMode,mYouthLayout);
            ViewUtil.setGone(youthMode,mRefreshLayout);
           App.initUserInfo(()->{
               });
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // On resume, the current page is restarted. Once managers exist, exposure is re-run with
        // the footer ignored.
        if (mViewPager != null && !ListUtil.isEmpty(mViewList))
        {
            mViewList.get(mViewPager.getCurrentItem()).start();
        }
        if (mTabList!=null&&mTabList.size()!=0) {
            if (managerMap.size()!=0){
                //每次刷新前设置footer的上报
                setNeedIgnorePositions(getRvManager());
                getRvManager().refresh(true);
            }
        }
    }
    /**
     * The youth-mode layout, toggled against the refresh layout in setUserVisibleHint.
     */
    @BindView(R.id.ll_youth)
    View mYouthLayout;
}
