/*
 * Keeps one gift panel per process for a voice room. It inflates the panel into a room container,
 * fills a ViewPager with normal gift pages, then lucky box pages, then backpack pages, and sends
 * the chosen gift to the chosen seats. The page counts mGiftTotalPage and mLuckTotalPage turn a
 * pager position into a section, which drives the tabs, the send button and the description text.
 * bingViewGroup or showGift must run first, because they bind the views and build the pages;
 * refreshPack appends the pack pages later, and onDestroy drops bindings and references so the
 * next room rebuilds everything. Normal gifts go through the presenter's reward calls and count
 * only when the reply's sign matches a local MD5; pack gifts are handed to
 * presenter.dispatchPackSend, and a three-minute CountDownTimer drives the free gift cell and any
 * TimerObserver.
 */
package com.lanvivia.voicemodel.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.R2;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.callback.IGiftTabClickListener;
import com.lanvivia.voicemodel.callback.ILandGiftCallBack;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.presenter.VoiceRoomPresenter;
import com.lanvivia.voicemodel.model.GiftDomain;
import com.lanvivia.voicemodel.model.GiftTabModel;
import com.lanvivia.voicemodel.model.LotteryModel;
import com.lanvivia.voicemodel.model.LuckyOpenResultBean;
import com.lanvivia.voicemodel.model.PackGiftDomain;
import com.lanvivia.voicemodel.model.RewardResult;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.proxy.GiftTabProxy;
import com.lanvivia.voicemodel.ui.adapter.GiftAdapter;
import com.lanvivia.voicemodel.ui.adapter.GiftTabAdapter;
import com.lanvivia.voicemodel.ui.adapter.GiftUserAdapter;
import com.lanvivia.voicemodel.ui.adapter.LuckDrawAdapter;
import com.lanvivia.voicemodel.ui.adapter.LuckyPreviewAdapter;
import com.lanvivia.voicemodel.ui.adapter.PackGiftAdapter;
import com.lanvivia.voicemodel.widget.dialog.LuckyBoxDescDialog;
import com.lanvivia.voicemodel.widget.layoutmannage.FixGridLayoutManager;
import com.lanvivia.voicemodel.widget.layoutmannage.FixLinearManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * 礼物缓存,避免内存泄漏
 */
public class GiftManger implements ViewTreeObserver.OnGlobalLayoutListener, IGiftTabClickListener {
    private static final String TAG = "GiftManger";
    /**
     * ButterKnife binding made in initGiftView(View); onDestroy unbinds it, which sets the bound
     * view fields to null until the next bind.
     */
    private Unbinder bind;
    private VoiceRoomPresenter presenter;
    /**
     * Room container that receives the panel and the effect view. It is replaced only after the
     * old one has been collected or cleared, so a second container passed while the first is alive
     * is ignored.
     */
    private WeakReference<View> container;
    /**
     * SVGAImageView created lazily by addGiftEffect and shared by every queued effect; null until
     * the first effect or after onDestroy clears it.
     */
    private WeakReference<View> giftEffectView;
    /**
     * Inflated panel root. Its visibility is the shown or hidden state that giftIsShow,
     * giftUserChange, hideGift and refreshMoney test.
     */
    private WeakReference<View> giftView;

    /**
     * Countdown for the free gift; startFreeGiftTimer cancels and replaces it each time, and
     * performFreeGift cancels it early.
     */
    private FreeTimer mFreeTimer;
    /**
     * Top edge of the panel, refreshed on every global layout pass of the panel's view tree.
     */
    private int giftViewTop = 0;
    /**
     * Set by showGift and cleared by onDestroy; giftUserChange ignores seat updates until it is
     * true.
     */
    private boolean initFinish = false;

    @BindView(R2.id.tv_money)
    TextView mTvMoney;
    @BindView(R2.id.rv_gift_user)
    RecyclerView mRvGiftUser;
    @BindView(R2.id.tv_all_mic)
    TextView mTvAllMic;
    @BindView(R2.id.tv_pack_desc)
    TextView mTvPackDesc;
    @BindView(R2.id.tv_send)
    TextView mTvSend;

    /**
     * Image cache behind a SoftReference so the garbage collector may drop it under memory
     * pressure; every reader checks get() for null, and prepareGiftImageCache builds a new one
     * when it is gone.
     */
    private SoftReference<LruCache<String, Drawable>> mGiftImageCache;
    /**
     * Recipients shown in the seat strip. giftUserChange replaces the whole Vector instead of
     * editing it, and the all-mic click walks this list.
     */
    private List<SeatBean> mGiftUsers;
    private GiftUserAdapter mGiftUserAdapter;
    /**
     * Raised at the start of prepareGiftImageCache and re-read before each image request, so
     * interruptPreload stops further requests.
     */
    private boolean mPreLoadGift = false;
    /**
     * True once the free countdown ends or performFreeGift runs; decides whether
     * prepareGiftImageCache restarts the timer or only pushes a zero remaining time.
     */
    private boolean mFreeTimerFinish = false;
    /**
     * Index of the normal gift page that holds the current selection, so a click on another page
     * can clear the old one first; reset to 0 by resetGiftOnShow.
     */
    private int mSelectGiftPage = 0;

    /**
     * Listeners told of every free-timer tick; created on the first addTimerObserver and emptied
     * by onDestroy.
     */
    private List<TimerObserver> mTimerObservers;

    /**
     * 首个免费礼物位置
     */
    private int mFreeGiftIndex = -1;
    /**
     * Milliseconds left on the free timer, written by onTick and reset to the full period on
     * finish and in onDestroy.
     */
    private long mFreeUtilTime = FREE_GIFT_TIME;

    /**
     * Free gift period: 3 × 60 × 1000 = 180000 ms.
     */
    public final static int FREE_GIFT_TIME = 3 * 60 * 1000;
    /**
     * 当前选中的礼物
     */
    private GiftDomain.GiftInfo mGiftInfo;
    /**
     * 背包礼物信息
     */
    private PackGiftDomain.GiftInfo mPackInfo;

    /**
     * Pager whose pages are gift pages [0, mGiftTotalPage), then lucky pages [mGiftTotalPage,
     * mGiftTotalPage + mLuckTotalPage), then pack pages after that.
     */
    @BindView(R2.id.vp_gift)
    ViewPager mVpGift;
    @BindView(R2.id.ll_tab)
    LinearLayout mLlTab;

    @BindView(R2.id.rv_lucky_preview)
    RecyclerView mRvLuckyPreview;
    @BindView(R2.id.fl_lucky_preview_container)
    FrameLayout mFlLuckPreviewContainer;
    @BindView(R2.id.tv_open_count)
    TextView mTvOpenCount;
    @BindView(R2.id.tv_open_lucky)
    TextView mTvOpenLucky;
    @BindView(R2.id.ll_open_lucky_container)
    LinearLayout mLlOpenLuckyContainer;
    @BindView(R2.id.rv_tab)
    RecyclerView mRvTab;

    /**
     * Page views backing the pager adapter, in the same section order; getCount reads this field,
     * so refreshPack can swap in a new list and then notify.
     */
    private List<View> mViewList;
    private GiftTabAdapter mGiftTabAdapter;
    /**
     * Number of normal gift pages, counting the envelope cell; zeroed by onDestroy.
     */
    private int mGiftTotalPage = 0;
    private GiftTabProxy mGiftTabProxy;
    /**
     * Pack page, counted from the first pack page, that holds the pack selection; resetGiftOnShow
     * adds the gift and lucky page counts to reach the pager child.
     */
    private int mPackSelectPage = 0;
    /**
     * Number of lucky pages; 1 when there are no boxes, because a placeholder page is still added.
     */
    private int mLuckTotalPage = 0;
    private long luckTime;

    /**
     * Draws per lucky open, 1 by default, set from the count popup and sent with openLucky.
     */
    private int mLuckyOpenCount = 1;
    /**
     * True while the lucky count popup is open; the arrow icon on the count view follows it.
     */
    private boolean mLuckyCountExpand;

    @BindView(R2.id.fl_gift_user_container)
    FrameLayout mFlGiftUserContainer;
    //礼物高度
    private int mVpHieght = 0;

    /**
     * Private so the only instance is the one in GiftHolder.
     */
    private GiftManger() {
    }

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, so the
     * instance is created lazily, and class initialization makes that creation thread-safe.
     */
    private static class GiftHolder {
        @SuppressLint("StaticFieldLeak")
        private static GiftManger instance = new GiftManger();
    }

    public static GiftManger getInstance() {
        return GiftHolder.instance;
    }

    /**
     * Prepares the panel ahead of time, hidden and with no gifts. The presenter must be non-null
     * here, since building the tabs reads its pack list.
     */
    public void bingViewGroup(ViewGroup container, VoiceRoomPresenter presenter) {
        if (container == null) {
            return;
        }
        //避免泄漏
        if (this.container == null || this.container.get() == null) {
            this.container = new WeakReference<>(container);
        }
        this.presenter = presenter;
        // Builds the panel only once per live view. With an empty gift list, initRvGift only
        // requests pack gifts, and showGift later builds the gift pages.
        if (giftView == null || giftView.get() == null) {
            initGiftView(container, Collections.emptyList(), false);
        }
    }

    /**
     * The binding must come first, because both init calls below use the bound RecyclerView and
     * LinearLayout.
     */
    private void initGiftView(View giftView) {
        //礼物包裹layout
        bind = ButterKnife.bind(this, giftView);
        initRvGiftUser();
        initTabLayout();
    }

    /**
     * Makes sure the container holds the effect view. A new view is created once and added full
     * size and centered; a reused view that was detached is added again only while the container
     * is attached to a window (API 19+) or has a parent (older APIs).
     */
    private void addGiftEffect(boolean isFullScreen) {
        if (container == null || container.get() == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) container.get();
        ImageView view;
        if (giftEffectView == null || giftEffectView.get() == null) {
            view = new SVGAImageView(parent.getContext());
            giftEffectView = new WeakReference<>(view);
            // A new view has no parent yet; this only guards against adding it twice.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            parent.addView(view, layoutParams);
        } else {
            view = (ImageView) giftEffectView.get();
        }

        // Just after creation the view already has a parent, so this branch only serves a reused
        // view that something removed.
        if (view.getParent() == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            view.setScaleType(ImageView.ScaleType.CENTER);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (parent.isAttachedToWindow()) {
                    parent.addView(view, layoutParams);
                }
            } else {
                if (parent.getParent() != null) {
                    parent.addView(view, layoutParams);
                }
            }
        }
    }

    /**
     * Returns null when no effect has been prepared yet or the view has been collected.
     */
    ImageView getGiftEffectView() {
        if (giftEffectView != null && giftEffectView.get() != null) {
            return (ImageView) giftEffectView.get();
        }
        return null;
    }

    /**
     * Inflates the panel with no root, so its layout params come only from the RelativeLayout
     * params below: full width, wrap height, pinned to the bottom.
     */
    private void initGiftView(ViewGroup container, List<GiftDomain.GiftInfo> giftInfos, boolean visible) {
        View giftView = LayoutInflater.from(container.getContext()).inflate(R.layout.gift, null);
        if (!visible) {
            //默认设置为不显示
            giftView.setVisibility(View.GONE);
        }
        initGiftView(giftView);
        //消耗屏幕层级事件,避免居然继承传递
        giftView.setOnClickListener(v -> {
        });
        // Registers onGlobalLayout, which reads giftView; onDestroy removes this listener before
        // clearing that reference.
        giftView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        this.giftView = new WeakReference<>(giftView);
        // The gift pages are built before the panel is added, so the first layout already has the
        // pager adapter set, when the list is not empty.
        initRvGift(giftInfos);
        ViewParent parent = giftView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(giftView);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        container.addView(giftView, layoutParams);
    }

    /**
     * The seat strip gets a fresh Vector. The select callback and the initial call keep the
     * all-mic toggle in step with the seats, and a click toggles one seat through selectSeat.
     */
    private void initRvGiftUser() {
        mGiftUsers = new Vector<>();
        mGiftUserAdapter = new GiftUserAdapter(mGiftUsers);
        mGiftUserAdapter.setSelectCallback(new GiftUserAdapter.SelectCallback() {
            @Override
            public void callBack(boolean selectAll) {
                updateTvAllMic();
            }
        });
        mGiftUserAdapter.setOnItemClickListener((adapter, view, position) -> mGiftUserAdapter.selectSeat(position));
        mRvGiftUser.setAdapter(mGiftUserAdapter);
        updateTvAllMic();
    }

    private void initTabLayout() {
        // The second argument tells the tab proxy whether the presenter had any pack gifts at
        // build time.
        mGiftTabProxy = new GiftTabProxy(mLlTab, !ListUtil.isEmpty(presenter.getPackGiftList()));
        mGiftTabProxy.setOnTabClickListener(this);
    }

    /**
     * Sets the pager height to two rows of item_gift plus 4dp. A measure with 0 specs
     * (UNSPECIFIED) gives the item's natural height; for example, a 90px item and 4dp = 12px at 3×
     * density give 192px. The value is worked out once and then reused.
     */
    private void initViewPagerHeight() {
        if (mVpHieght == 0) {
            View view = LayoutInflater.from(mVpGift.getContext()).inflate(R.layout.item_gift, null, false);
            view.measure(0, 0);
            mVpHieght = ScreenUtil.dp2px(4) + view.getMeasuredHeight() * 2;
        }
        ViewGroup.LayoutParams params = mVpGift.getLayoutParams();
        params.height = mVpHieght;
        mVpGift.setLayoutParams(params);
    }


    /**
     * 初始化礼物列表
     */
    private void initRvGift(List<GiftDomain.GiftInfo> giftInfos) {
        //请求背包礼物
        if (presenter != null) {
            // Pack gifts are requested on every call, even when the pages are already built.
            presenter.getPackGift();
        }
        // Once the pager has an adapter, the gift pages are never rebuilt; later calls, and calls
        // with no gifts, only reset the selection to page 0.
        if (mVpGift.getAdapter() != null || ListUtil.isEmpty(giftInfos)) {
            resetGiftOnShow(0);
            return;
        }
        int size = giftInfos.size();
        /*
         * 礼物列表加上红包item个数
         */
        int mod = (size + 1) / 8;
        if ((size + 1) % 8 != 0) {
            mod++;
        }
        mGiftTotalPage = mod;
        if (mViewList != null) {
            mViewList.clear();
        } else {
            mViewList = new ArrayList<>();
        }
        for (int i = 0; i < mod; i++) {
            RecyclerView recyclerView = new RecyclerView(mVpGift.getContext());
            recyclerView.setPadding(ScreenUtil.dp2px(4), ScreenUtil.dp2px(4), ScreenUtil.dp2px(4), 0);
            GridLayoutManager layoutManager = new GridLayoutManager(mVpGift.getContext(), 4);
            recyclerView.setLayoutManager(layoutManager);
            // Every page shares the prefetched image cache, or gets null when
            // prepareGiftImageCache has not run or the cache was collected.
            GiftAdapter adapter = new GiftAdapter(null != mGiftImageCache && null != mGiftImageCache.get() ? mGiftImageCache.get() : null);

            List<GiftDomain.GiftInfo> infos;
            int total = giftInfos.size();
            if (i == 0) {
                int realTotal = i * 8;
                //首页取7个,末位放红包
                infos = giftInfos.subList(realTotal, Math.min(total, realTotal + 7));
                GiftDomain.GiftInfo giftLuck = new GiftDomain.GiftInfo();
                giftLuck.setEnvelope(true);
                infos.add(giftLuck);
                // The first gift starts out selected and becomes mGiftInfo, so the description and
                // a send work before any click.
                infos.get(0).setSelect(true);
                mGiftInfo = infos.get(0);
                adapter.setSelectedPosition(0);
            } else {
                int realTotal = i * 8;
                infos = giftInfos.subList(realTotal, Math.min(total, realTotal + 8));
            }
            // The page adapter gets a synchronized wrapper around the sublist view, not a copy.
            adapter.setNewData(Collections.synchronizedList(infos));
            // Click rule: a click on another page first clears that page's old selection; the
            // envelope cell hides the panel and asks the presenter to open an envelope; a click on
            // the selected cell does nothing; any other click moves the selection and the
            // description.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                if (position > -1 && position < adapter.getData().size()) {
                    LogUtil.d("ligen", "礼物选中页数 = %d,当前页数 = %d", mSelectGiftPage, mVpGift.getCurrentItem());
                    if (mSelectGiftPage != mVpGift.getCurrentItem()) {
                        //上次点击礼物的页数
                        View selectRecycler = mVpGift.getChildAt(mSelectGiftPage);
                        if (selectRecycler instanceof RecyclerView) {
                            RecyclerView.Adapter selectedPageAdapter = ((RecyclerView) selectRecycler).getAdapter();
                            if (selectedPageAdapter instanceof GiftAdapter) {
                                ((GiftAdapter) selectedPageAdapter).clearSelection();
                            }
                        }
                        // The current page becomes the one holding the selection, so the next
                        // cross-page click clears this page.
                        mSelectGiftPage = mVpGift.getCurrentItem();
                    }
                    GiftDomain.GiftInfo info = adapter.getItem(position);
                    if (info != null && info.isEnvelope()) {
                        hideGift();
                        presenter.openEnvelope();
                        return;
                    }
                    if (adapter.getSelectedPosition() == position) {
                        //点击自己
                        return;
                    }

                    // Both the model flag and the adapter's marker are cleared, so the old cell
                    // and its data stay in step.
                    if (adapter.getSelectedPosition() > -1) {
                        adapter.getData().get(adapter.getSelectedPosition()).setSelect(false);
                        adapter.setItemSelected(adapter.getSelectedPosition(), false);
                    }
                    mGiftInfo = adapter.getData().get(position);
                    mGiftInfo.setSelect(true);
                    adapter.setItemSelected(position, true);
                    updateGiftDesc();
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mViewList.add(recyclerView);
        }
        // Order matters: the height comes first, then the lucky pages are appended after the gift
        // pages, and then one tab is made per page so far. Pack pages are added later by
        // refreshPack.
        initViewPagerHeight();
        initLuckDraw(mViewList);
        initGiftTab(mViewList.size());
        final boolean[] resize = {true};
        PagerAdapter adapter = mVpGift.getAdapter();
        updateGiftDesc();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            mVpGift.setOffscreenPageLimit(mViewList.size() - 1);
        } else {
            mVpGift.setAdapter(new PagerAdapter() {
                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    // Only the view is removed; mViewList keeps it, so instantiateItem can add the
                    // same view again.
                    container.removeView((View) object);
                }

                @Override
                public int getCount() {
                    return mViewList.size();
                }

                @Override
                public int getItemPosition(@NonNull Object object) {
                    // Gift and lucky pages report unchanged, so notifyDataSetChanged keeps them.
                    // Pack pages report POSITION_NONE, so they are destroyed and rebuilt from the
                    // new mViewList.
                    if (object instanceof RecyclerView) {
                        RecyclerView.Adapter pageAdapter = ((RecyclerView) object).getAdapter();
                        if (pageAdapter instanceof GiftAdapter || pageAdapter instanceof LuckDrawAdapter) {
                            //礼物页与幸运页保持不变
                            return POSITION_UNCHANGED;
                        }
                    }
                    //背包页刷新时重建
                    return POSITION_NONE;
                }

                @NonNull
                @Override
                public View instantiateItem(@NonNull ViewGroup container, int position) {
                    View view = mViewList.get(position);
                    if (!resize[0]) {
                        resize[0] = true;
                        int height = 0;
                        if (view instanceof ViewGroup) {
                            View childAt = ((ViewGroup) view).getChildAt(0);
                            childAt.measure(0, 0);
                            height = childAt.getMeasuredHeight();
                        }
                        if (container.getMeasuredHeight() < height * 2) {
                            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                            layoutParams.height = height * 2;
                            container.setLayoutParams(layoutParams);
                        }
                    }
                    // Each page is added at the full screen width and its own measured height.
                    container.addView(view, ScreenUtil.getScreenW(), view.getMeasuredHeight());
                    return view;
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                    // Pages are their own keys, so identity is enough.
                    return view == o;
                }
            });
            mVpGift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (mGiftTabAdapter != null && mGiftTabProxy != null) {
                        if (position < mGiftTotalPage) {
                            mGiftTabAdapter.setMode(GiftTabAdapter.MODE_HEAD);
                            mGiftTabAdapter.selectPosition(position);
                            mGiftTabProxy.setSelectedIndex(0);
                            updateGiftDesc();
                            ViewUtil.setGone(false, mFlGiftUserContainer, mTvSend);
                            ViewUtil.setGone(true, mFlLuckPreviewContainer, mLlOpenLuckyContainer);
                        } else if (position < mGiftTotalPage + mLuckTotalPage) {
                            mGiftTabAdapter.setMode(GiftTabAdapter.MODE_TAIL);
                            mGiftTabAdapter.selectPosition(position - mGiftTotalPage);
                            mGiftTabProxy.setSelectedIndex(1);
                            ViewUtil.setGone(true, mFlGiftUserContainer, mTvPackDesc, mTvSend);
                            ViewUtil.setGone(false, mFlLuckPreviewContainer, mLlOpenLuckyContainer);
                        } else {
                            mGiftTabAdapter.setMode(GiftTabAdapter.MODE_PLACEHOLDER);
                            mGiftTabAdapter.selectPosition(position - mGiftTotalPage - mLuckTotalPage);
                            mGiftTabProxy.setSelectedIndex(2);
                            setPackDescState();
                            ViewUtil.setGone(false, mFlGiftUserContainer, mTvSend);
                            ViewUtil.setGone(true, mFlLuckPreviewContainer, mLlOpenLuckyContainer);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // A limit of pages − 1 keeps every page attached, which the getChildAt lookups in this
            // class rely on to find pages other than the current one.
            mVpGift.setOffscreenPageLimit(mViewList.size() - 1);
        }

    }

    private void initLuckDraw(List<View> mViewList) {
        if (presenter == null) {
            return;
        }
        // The lucky boxes SocialBridge loads at login (the presenter's gift list carries none).
        List<LotteryModel> models = SocialBridge.getInstance().getLuckBox();
        // No boxes still adds one empty lucky page, counted as one lucky page.
        if (ListUtil.isEmpty(models)) {
            mLuckTotalPage = 1;
            initEmptyLuck(mViewList);
            return;
        }
        //默认选中第一个
        LotteryModel modelFirst = models.get(0);
        // The first box is marked selected on the shared model that SocialBridge returned, and its
        // gifts fill the preview.
        modelFirst.setSelect(true);
        int size = models.size();
        // Ceiling of boxes / 8; for example, 9 boxes give 1 full page plus 1 more, so 2 pages.
        int mod = size / 8;
        if (models.size() % 8 != 0) {
            mod++;
        }
        mLuckTotalPage = mod;

        for (int i = 0; i < mod; i++) {
            RecyclerView recyclerView = new RecyclerView(mVpGift.getContext());
            recyclerView.setPadding(ScreenUtil.dp2px(4), ScreenUtil.dp2px(4), ScreenUtil.dp2px(4), 0);
            int total = models.size();
            //每页8个
            int realTotal = i * 8;
            // Each page gets its own sublist view of up to 8 boxes, so a click position indexes
            // that page's slice.
            initLuckRv(recyclerView, models.subList(realTotal, Math.min(total, realTotal + 8)));
            mViewList.add(recyclerView);
        }
        initLuckPreviewRv(modelFirst);
    }

    /**
     * The first call sets up a horizontal preview list and shows the open count; later calls only
     * swap in the gifts of the chosen box.
     */
    private void initLuckPreviewRv(LotteryModel modelFirst) {
        if (mRvLuckyPreview.getAdapter() == null) {
            mRvLuckyPreview.setLayoutManager(new FixLinearManager(mRvLuckyPreview.getContext(), LinearLayoutManager.HORIZONTAL, false));
            LuckyPreviewAdapter previewAdapter = new LuckyPreviewAdapter();
            previewAdapter.setNewData(Collections.synchronizedList(modelFirst.getGifts()));
            previewAdapter.bindToRecyclerView(mRvLuckyPreview);
            mTvOpenCount.setText(String.valueOf(mLuckyOpenCount));
        } else {
            RecyclerView.Adapter adapter = mRvLuckyPreview.getAdapter();
            if (adapter instanceof LuckyPreviewAdapter) {
                ((LuckyPreviewAdapter) adapter).setNewData(modelFirst.getGifts());
            }
        }
    }

    private void initLuckRv(RecyclerView recyclerView, List<LotteryModel> total) {
        // Four columns, so a page of 8 boxes shows as two rows, the same as the height set for the
        // pager.
        GridLayoutManager layoutManager = new FixGridLayoutManager(recyclerView.getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        LuckDrawAdapter adapter = new LuckDrawAdapter(total);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            LotteryModel lotteryModel = total.get(position);
            // Clicking the selected box is ignored. Otherwise the old one is cleared, on whichever
            // lucky page it is, and the preview switches to the new box.
            if (lotteryModel.isSelect()) {
                return;
            }
            clearLuckSelect();
            lotteryModel.setSelect(true);
            adapter.notifyItemChanged(position);
            initLuckPreviewRv(lotteryModel);
        });
    }

    /**
     * Walks only the lucky page range of mViewList, stopping at its size, and unselects every
     * selected box it finds, refreshing just those cells.
     */
    private void clearLuckSelect() {
        if (mViewList == null) {
            return;
        }
        for (int i = mGiftTotalPage; i < mGiftTotalPage + mLuckTotalPage && i < mViewList.size(); i++) {
            View page = mViewList.get(i);
            if (page instanceof RecyclerView && ((RecyclerView) page).getAdapter() instanceof LuckDrawAdapter) {
                LuckDrawAdapter luckAdapter = (LuckDrawAdapter) ((RecyclerView) page).getAdapter();
                List<LotteryModel> boxes = luckAdapter.getData();
                for (int j = 0; j < boxes.size(); j++) {
                    if (boxes.get(j).isSelect()) {
                        boxes.get(j).setSelect(false);
                        luckAdapter.notifyItemChanged(j);
                    }
                }
            }
        }
    }

    /**
     * Called only from refreshPack. It marks the first pack gift as the selection and appends
     * ceil(count / 8) pack pages; for example, 17 gifts give 3 pages.
     */
    private void initPackGift(List<View> mViewList) {
        if (presenter == null) {
            return;
        }
        List<PackGiftDomain.GiftInfo> infos = presenter.getPackGiftList();
        if (ListUtil.isEmpty(infos)) {
            initEmptyPack(mViewList);
            return;
        }
        mPackInfo = infos.get(0);
        mPackInfo.setSelect(true);
        int size = infos.size();
        int mod = size / 8;
        if (infos.size() % 8 != 0) {
            mod++;
        }
        for (int i = 0; i < mod; i++) {
            RecyclerView recyclerView = new RecyclerView(mVpGift.getContext());
            recyclerView.setPadding(ScreenUtil.dp2px(4), ScreenUtil.dp2px(4), ScreenUtil.dp2px(4), 0);
            int total = infos.size();
            //每页8个
            int realTotal = i * 8;
            // The page index goes with each page, so its click listener knows where the selection
            // now lives.
            initPackRv(recyclerView, infos.subList(realTotal, Math.min(total, realTotal + 8)), i);
            mViewList.add(recyclerView);
        }

    }

    /**
     * On page 0 the first cell starts selected and mPackSelectPage is reset. The first-cell log
     * reads mPackInfo, so initPackGift must set it before this runs.
     */
    private void initPackRv(RecyclerView recyclerView, List<PackGiftDomain.GiftInfo> total, int page) {
        GridLayoutManager layoutManager = new FixGridLayoutManager(recyclerView.getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        PackGiftAdapter adapter = new PackGiftAdapter(Collections.synchronizedList(total));
        if (page == 0) {
            adapter.setSelectedIndex(0);
            LogUtil.d("ligen", "竖屏背包个数 = %d", mPackInfo.getQty());
            mPackSelectPage = 0;
        }
        recyclerView.setAdapter(adapter);
        // A click records its page, selects the cell, makes that item mPackInfo and refreshes the
        // pack description.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (mPackSelectPage != page) {
                clearPackSelect(mPackSelectPage);
                mPackSelectPage = page;
            }
            adapter.selectIndex(position);
            mPackInfo = adapter.getItem(position);
            setPackDescState();
        });
    }

    private void clearPackSelect(int mPackSelectPage) {
        if (mVpGift == null) {
            return;
        }
        View childAt = mVpGift.getChildAt(mGiftTotalPage + mLuckTotalPage + mPackSelectPage);
        if (childAt instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) childAt).getAdapter();
            if (adapter instanceof PackGiftAdapter) {
                ((PackGiftAdapter) adapter).getFooterView();
            }
        }
    }

    /**
     * Builds the single placeholder lucky page, an empty LuckDrawAdapter with only its footer, and
     * also clears mPackInfo and sets mPackSelectPage.
     */
    private void initEmptyLuck(List<View> mViewList) {
        mPackInfo = null;
        mPackSelectPage = mGiftTotalPage;
        RecyclerView recyclerView = new RecyclerView(mVpGift.getContext());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LuckDrawAdapter adapter = new LuckDrawAdapter();
        GridLayoutManager layoutManager = new FixGridLayoutManager(recyclerView.getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.appendFooter();
        mViewList.add(recyclerView);

    }

    /**
     * 空背包
     */
    private void initEmptyPack(List<View> mViewList) {
        mPackInfo = null;
        mPackSelectPage = mGiftTotalPage;
        RecyclerView recyclerView = new RecyclerView(mVpGift.getContext());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        PackGiftAdapter adapter = new PackGiftAdapter();
        GridLayoutManager layoutManager = new FixGridLayoutManager(recyclerView.getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The footer is the only item on the empty pack page.
        adapter.appendFooter();
        mViewList.add(recyclerView);

    }

    /**
     * 初始化礼物选项卡
     */
    private void initGiftTab(int size) {
        // Does nothing when there are no pages or the tab list is not bound.
        if (size == 0 || mRvTab == null) {
            return;
        }
        // One tab model per page, with the first one selected; the adapter also gets the gift and
        // lucky counts so it can split the tabs into sections.
        List<GiftTabModel> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            GiftTabModel model = new GiftTabModel();
            model.setSelect(i == 0);
            list.add(model);
        }
        mGiftTabAdapter = new GiftTabAdapter(list, mGiftTotalPage, mLuckTotalPage);
        mRvTab.setLayoutManager(new LinearLayoutManager(mRvTab.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvTab.setAdapter(mGiftTabAdapter);
    }

    private void testTrackAdapter(RecyclerView.Adapter adapter, int event) {
        LogUtil.d(TAG, "事件 = %d,vector = " + String.valueOf(((BaseAdapter) adapter).getData().getClass()), event);
    }

    /**
     * The balance text is updated only while the panel is visible; updates while it is hidden are
     * dropped.
     */
    public void refreshMoney(int crytal) {
        if (giftIsShow()) {
            mTvMoney.setText(String.format(Locale.getDefault(), "水晶：%d", crytal));
        }
    }

    /**
     * Rebuilds the pack pages while the panel is visible and the pager exists, then resizes the
     * offscreen limit and the tabs to the new page count.
     */
    public void refreshPack() {
        if (!giftIsShow()) {
            LogUtil.d(TAG, "refreshPack 不显示return");
            return;
        }
        if (mViewList == null || mVpGift.getAdapter() == null) {
            return;
        }
        LogUtil.d(TAG, "refreshPack 刷新");
        //保留礼物页与幸运页,重新生成背包页
        mViewList = new ArrayList<>(mViewList.subList(0, mGiftTotalPage + mLuckTotalPage));
        initPackGift(mViewList);
        mVpGift.getAdapter().notifyDataSetChanged();
        mVpGift.setOffscreenPageLimit(mViewList.size() - 1);
        mGiftTabAdapter.resetData(mViewList.size(), mGiftTotalPage);
        mGiftTabAdapter.setTailCount(mViewList.size() - mGiftTotalPage - mLuckTotalPage); // the pack's pages, as updatePageCount was to set
    }

    /**
     * Rebuilds the recipient list from the room seats. It does nothing when there is no seat and
     * no host, when the panel was never shown, or when it is hidden.
     */
    public void giftUserChange(ArrayList<SeatBean> seatBeans, SeatBean master) {
        if (ListUtil.isEmpty(seatBeans) && (master == null || TextUtils.isEmpty(master.getUserId()))) {
            return;
        }
        if (!initFinish || mGiftUserAdapter == null) {
            return;
        }
        if (giftView == null || giftView.get() == null || giftView.get().getVisibility() != View.VISIBLE) {
            return;
        }
        mGiftUsers = new Vector<>();
        boolean hasMaster = master != null && !TextUtils.isEmpty(master.getUserId());
        int selectIndex = 0;
        // The host, if present, goes first with seat index 0 and is preselected.
        if (hasMaster) {
            master.setSeatIndex(selectIndex);
            master.selectGift = true;
            mGiftUsers.add(master);
            selectIndex = 1;
        }
        if (seatBeans != null) {
            int index = 0;
            for (SeatBean bean : seatBeans) {
                // Seat indexes count every slot, empty ones included. The first slot is
                // preselected only when there is no host and it holds a user; for example, with no
                // host and seats [null, A, B], A gets index 2, B gets index 3, and no one is
                // preselected.
                index++;
                if (bean != null && !TextUtils.isEmpty(bean.getUserId())) {
                    if (selectIndex == 0 && index == 1) {
                        bean.selectGift = true;
                        selectIndex = 1;
                    }
                    mGiftUsers.add(bean);
                    bean.setSeatIndex(index);
                }
            }
        }
        // Adapter changes happen on the main thread or are handed to App.execute. The lambda reads
        // the field when it runs, so it uses the newest list even if another call replaced it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mGiftUserAdapter.setNewData(mGiftUsers);
            updateTvAllMic();
        } else {
            App.execute(() -> {
                mGiftUserAdapter.setNewData(mGiftUsers);
                updateTvAllMic();
            });
        }
    }


    /**
     * The toggle is on only when every non-null seat has selectGift set; an empty list leaves it
     * on.
     */
    private void updateTvAllMic() {
        boolean allSelect = true;
        List<SeatBean> data = mGiftUserAdapter.getData();
        for (SeatBean seat :
                data) {
            if (seat == null) {
                continue;
            }
            if (seat.selectGift) {
                continue;
            }
            allSelect = false;
            break;
        }
        mTvAllMic.setSelected(allSelect);
    }

    /**
     * Hiding also resets the pages to the first gift, so the next show starts there; a panel that
     * is already hidden is left alone.
     */
    public void hideGift() {
        if (giftView == null || giftView.get() == null) {
            return;
        }
        if (giftView.get().getVisibility() != View.GONE) {
            giftView.get().setVisibility(View.GONE);
            resetGiftOnShow(0);
        }
    }

    public int getGiftViewTop() {
        return giftViewTop;
    }

    @Override
    public void onGlobalLayout() {
        // Keeps giftViewTop current on every layout pass of the panel's view tree.
        giftViewTop = giftView.get().getTop();
    }

    /**
     * 显示礼物界面
     */
    public void showGift(ViewGroup container, List<GiftDomain.GiftInfo> giftInfos, VoiceRoomPresenter presenter) {
        // The tab bar goes back to the gift tab before anything else, even when the call returns
        // early.
        if (mGiftTabProxy != null) {
            mGiftTabProxy.setSelectedIndex(0);
        }
        //重置状态
        GiftQueue.getInstance().resetState();
        if (container == null || container.getContext() == null) {
            return;
        }
        this.presenter = presenter;
        //避免泄漏
        if (this.container == null || this.container.get() == null) {
            this.container = new WeakReference<>(container);
        }
        if (giftView != null && giftView.get() != null) {
            if (giftView.get() != null) {
                LogUtil.d("ligen", "--gift not init finish");
                // On a panel built by bingViewGroup with no gifts, this is the call that builds
                // the gift pages; later calls only reset the selection.
                initRvGift(giftInfos);
                if (giftView.get().getParent() == null) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    // Added at childCount − 1, so the container's last child stays drawn above the
                    // panel.
                    container.addView(giftView.get(), container.getChildCount() - 1, layoutParams);
                }
                if (giftView.get().getVisibility() != View.VISIBLE) {
                    giftView.get().setVisibility(View.VISIBLE);
                    //默认选中
                    int selectIndex = 0;
                    if (!ListUtil.isEmpty(mGiftUsers)) {
                        int index = 0;
                        for (SeatBean bean : mGiftUsers) {
                            bean.selectGift = index == selectIndex;
                            index++;
                        }
                        selectIndex = index;
                    }
                    if (mTvAllMic != null) {
                        mTvAllMic.setSelected(selectIndex == 1);
                    }
                    if (mGiftUserAdapter != null) {
                        mGiftUserAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            initGiftView(container, giftInfos, true);
        }
        initFinish = true;
        // The balance is requested on every show, through the presenter passed in, which must be
        // non-null.
        presenter.getCrystal();
    }

    /**
     * 重置背包以及礼物界面~
     *
     * @param index 重置时默认选中位置
     */
    private void resetGiftOnShow(int index) {
        if (mVpGift == null || mVpGift.getAdapter() == null) {
            return;
        }
        // Old selections left on other pages are cleared before the reset.
        if (mSelectGiftPage != 0 || mPackSelectPage != 0) {
            // Only pages other than 0 are cleared here, because the code below reselects on page
            // 0.
            if (mSelectGiftPage != 0) {
                View selectRecycler = mVpGift.getChildAt(mSelectGiftPage);
                if (selectRecycler instanceof RecyclerView) {
                    RecyclerView.Adapter selectedPageAdapter = ((RecyclerView) selectRecycler).getAdapter();
                    if (selectedPageAdapter instanceof GiftAdapter) {
                        ((GiftAdapter) selectedPageAdapter).clearSelection();
                    }
                }
            }
            if (mPackSelectPage != 0) {
                View selectRecycler = mVpGift.getChildAt(mPackSelectPage + mGiftTotalPage + mLuckTotalPage);
                if (selectRecycler instanceof RecyclerView) {
                    RecyclerView.Adapter adapter = ((RecyclerView) selectRecycler).getAdapter();
                    if (adapter instanceof PackGiftAdapter) {
                        ((PackGiftAdapter) adapter).getFooterView();
                    }
                }
            }
        }
        // The jump is done without animation, so the reset is not shown as a scroll.
        mVpGift.setCurrentItem(index, false);
        View recyclerView = mVpGift.getChildAt(0);
        if (recyclerView instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) recyclerView).getAdapter();
            if (adapter instanceof GiftAdapter) {
                //默认选普通礼物第一个  业务需要显示可用
                GiftAdapter giftAdapter = (GiftAdapter) adapter;
                // mGiftInfo becomes the first item on the first child page, whatever was selected
                // before.
                mGiftInfo = giftAdapter.getData().get(0);
                // A selection beyond the first cell is cleared before selecting the first; a
                // selection of 0 or none goes straight to selectFirstItem.
                if (giftAdapter.getSelectedPosition() > 0 && giftAdapter.getSelectedPosition() < giftAdapter.getData().size()) {
                    giftAdapter.getData().get(giftAdapter.getSelectedPosition()).setSelect(false);
                    giftAdapter.setItemSelected(giftAdapter.getSelectedPosition(), false);
                    giftAdapter.setSelectedPosition(-1);
                    giftAdapter.selectFirstItem();
                } else {
                    giftAdapter.selectFirstItem();
                }
            }
        }
        // The first pack page, if any, also goes back to its first item, which becomes mPackInfo.
        View packAdapter = mVpGift.getChildAt(mGiftTotalPage + mLuckTotalPage);
        if (packAdapter instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) packAdapter).getAdapter();
            if (adapter instanceof PackGiftAdapter) {
                PackGiftAdapter giftAdapter = (PackGiftAdapter) adapter;
                mPackInfo = giftAdapter.getItem(0);
                giftAdapter.selectIndex(0);
            }
        }
        // The target index picks the description: the gift description plus free gift state for a
        // gift page, otherwise the pack description.
        if (index < mGiftTotalPage) {
            //更新礼物描述
            updateGiftDesc();
            updateFreeGift();
        } else {
            setPackDescState();
        }
        // Both trackers return to 0 to match the reset pages.
        mPackSelectPage = 0;
        mSelectGiftPage = 0;
    }

    /**
     * 更新免费礼物状态
     */
    public void updateFreeGift() {
        // -1 means no free gift; nothing is updated.
        if (mFreeGiftIndex == -1) {
            return;
        }
        // mFreeGiftIndex is a flat index across gift pages at 8 per page; for example, 10 gives
        // page 1, cell 2.
        int page = mFreeGiftIndex / 8;
        int pos = mFreeGiftIndex % 8;
        // Guards against other negative indexes; Java's truncating arithmetic turns -3 into page
        // 0, cell -3.
        if (mVpGift == null || pos < 0) {
            return;
        }
        View giftAdapter = mVpGift.getChildAt(page);
        if (giftAdapter instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) giftAdapter).getAdapter();
            if (adapter instanceof GiftAdapter) {
                ((GiftAdapter) adapter).updateFreeState(mFreeTimerFinish, pos);
            }
        }
    }

    /**
     * 准备礼物缓存
     */
    public void prepareGiftImageCache(List<GiftDomain.GiftInfo> giftInfos, Context context) {
        //礼物界面显示 向导需要预加载免费礼物，直接开始显示
        //无免费礼物标识 需要延迟
        if (mFreeGiftIndex != -1 && !mFreeTimerFinish) {
            startFreeGiftTimer(false);
        } else if (mFreeGiftIndex != -1) {
            //离开房间再进来开启动画
            updateFreeGiftInfo(0);
        }
        if (null == mGiftImageCache || null == mGiftImageCache.get()) {
            LogUtil.d("ligen", "--init gift cache");
            // LruCache counts entries unless sizeOf is overridden, so this caps the cache at
            // maxMemory / 1024 / 8 drawables; for example, a 256 MiB heap gives 32768 entries.
            LruCache<String, Drawable> lruCache = new LruCache<>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
            mGiftImageCache = new SoftReference<>(lruCache);
        }
        mPreLoadGift = true;
        //预取图片
        for (GiftDomain.GiftInfo datum : giftInfos) {
            if (mPreLoadGift) {
                // isDestroyed exists only from API 17, so older devices skip the
                // destroyed-activity check, and a null context is then not filtered out.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
                        continue;
                    }
                }
            } else {
                LogUtil.d("ligen", "--gift preload interrupt");
                break;
            }

            // Each loaded drawable is stored under its image URL for the gift adapters; returning
            // false in both callbacks lets Glide go on with its usual target handling.
            GlideUtil.prepareGift(datum.getImg_url(), context, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (mGiftImageCache != null && mGiftImageCache.get() != null) {
                        mGiftImageCache.get().put(datum.getImg_url(), resource);
                    }
                    return false;
                }
            }, false, 40, 40);

        }


    }

    public void prepareGiftQueue(GiftDomain.GiftInfo info) {
        // Free gifts (crystal 0) pass an empty URL, so no effect is queued for them; any non-zero
        // full_screen value counts as full screen.
        prepareGiftQueue(info.getCrystal() == 0 ? "" : info.getEffect(), info.getFull_screen() != 0, info.isExpensive());
    }

    public void prepareGiftQueue(PackGiftDomain.GiftInfo info) {
        // For pack gifts, only a full_screen value of exactly 1 counts as full screen.
        prepareGiftQueue(info.getGift().getEffect(), info.getGift().getFull_screen() == 1, info.getGift().isExpensive());
    }

    /**
     * 送出礼物
     */
    private void sendGift(View sendView) {
        if (mGiftInfo == null || presenter == null) {
            LogUtil.d("ligen", "--gift info = null or presenter = null");
            return;
        }
        //免费礼物需要验证权限
        if (mGiftInfo.getCrystal() == 0 && !mGiftInfo.isFreeEnable()) {
            ToastUtil.show("三分钟免费领取");
            return;
        }
        count = 0;
        HashSet<SeatBean> set;
        // With all-mic on, every seat is copied into a new set, so later changes to the adapter
        // list don't alter this send; otherwise only the selected seats are used.
        boolean isAll = mTvAllMic.isSelected();
        if (isAll) {
            //此处传递集合防止修改
            set = new HashSet<>(mGiftUserAdapter.getData());
        } else {
            set = mGiftUserAdapter.getSelectedUsers();
        }
        if (set == null || set.isEmpty()) {
            ToastUtil.show("请选择赠送人");
            return;
        }
        // A single recipient goes straight to sendGift(SeatBean…). With several, their non-empty
        // user ids are collected for one batch request.
        int sendSingle = set.size();
        List<String> recipientIds = new ArrayList<>(9);
        for (SeatBean seatBean : set) {
            if (sendSingle == 1) {
                //送单个人礼物
                sendGift(seatBean, sendView, mGiftInfo, set);
            } else {
                if (!TextUtils.isEmpty(seatBean.getUserId())) {
                    recipientIds.add(seatBean.getUserId());
                }
            }
        }
        if (!recipientIds.isEmpty()) {
            // Free gifts are refused for more than one recipient.
            if (mGiftInfo.getCrystal() == 0) {
                //免费礼物不能送多人
                ToastUtil.show("免费礼物不足");
                return;
            }
            //多个人送钱
            Collections.shuffle(recipientIds);
            sendGiftWithMoreUser(recipientIds, sendView, mGiftInfo, isAll, set);
        }
    }


    private int count = 0;

    /**
     * 送给单个人
     */
    private void sendGift(SeatBean mic, View sendGiftView, GiftDomain.GiftInfo giftDomain, HashSet<SeatBean> set) {
        if (mic != null && !TextUtils.isEmpty(mic.getUserId())) {
            sendGiftInner(sendGiftView, mic.getUserId(), giftDomain, set);
        } else {
            LogUtil.d("ligen", "--gift no target user");
            ToastUtil.show("请选择赠送人");
        }
    }

    /**
     * 内部送礼物方法
     */
    private void sendGiftInner(View sendGiftView, String userId, GiftDomain.GiftInfo giftDomain, HashSet<SeatBean> set) {
        // The button stays disabled until a reply or an error re-enables it.
        sendGiftView.setEnabled(false);
        long time = System.currentTimeMillis();
        // The local key is user id plus gift id joined as text. A success reply counts only when
        // its sign equals the MD5 of time + key; for example, user "12", gift 5 and time 1000 need
        // the MD5 of "1000125".
        String s = userId + giftDomain.getId();
        //先取本地时间做
        presenter.reward(userId, String.valueOf(giftDomain.getId()), String.valueOf(time), s, "", new CommonObserver<DLApiResponse<JsonElement>>() {
            @Override
            public void onNext(DLApiResponse<JsonElement> response) {
                super.onNext(response);
                // Code 100 with a matching sign leads to rewardSuccess. A sign that doesn't match
                // gives no toast, and the button is still re-enabled.
                if (response != null && response.getCode() == 100) {
                    if (response.getTemp() instanceof JsonObject) {
                        RewardResult result = JsonUtil.fromJson(((JsonObject) response.getTemp()), RewardResult.class);
                        if (result != null) {
                            String sign = result.getSign();
                            if (TextUtils.equals(MD5Utils.md5Decode32(time + s), sign)) {
                                rewardSuccess(giftDomain, result.getFailUserId(), false, set);
                            }
                        }
                    }
                } else if (response != null && response.getCode() == 101) {
                    if (TextUtils.isEmpty(response.getMessage())) {
                        // Empty 101 message re-enables the button and shows nothing.
                        sendGiftView.setEnabled(true);
                        return;
                    }
                    // When the server's message equals the app's not-enough-money text, the
                    // recharge dialog opens as well as the toast.
                    if (TextUtils.equals(response.getMessage(), App.get().getString(R.string.text_not_enough_money))) {
                        presenter.getView().showRecharge(2);
                    }
                    ToastUtil.show(response.getMessage());
                } else if (response != null && response.getCode() == 429) {
                    //点击太快
                    ToastUtil.show("你点击太快了");
                }
                sendGiftView.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                sendGiftView.setEnabled(true);
            }
        }, 1);
    }


    private void sendGiftWithMoreUser(List<String> userIds, View sendGiftView, GiftDomain.GiftInfo giftDomain, boolean isAll, HashSet<SeatBean> set) {
        sendGiftView.setEnabled(false);
        long time = System.currentTimeMillis();
        String[] array = userIds.toArray(new String[0]);
        // Nonce seed: the long Integer.MAX_VALUE − time is narrowed to int, keeping its low 32
        // bits. Each numeric id is then ORed in and non-numeric ids are skipped; for example, a
        // seed of 8 with ids 3 and 4 gives 8|3|4 = 15.
        int code = (int) (Integer.MAX_VALUE - time);
        for (String userId : array) {
            try {
                code = Integer.parseInt(userId) | code;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        String nonce = String.valueOf(code);
        presenter.rewardGiftUsers(array, String.valueOf(giftDomain.getId()), String.valueOf(time), nonce, "", new CommonObserver<DLApiResponse<JsonElement>>() {
            @Override
            public void onNext(DLApiResponse<JsonElement> response) {
                super.onNext(response);
                if (response.getCode() == 100) {
                    if (response.getTemp() instanceof JsonObject) {
                        RewardResult result = JsonUtil.fromJson(((JsonObject) response.getTemp()), RewardResult.class);
                        if (result != null) {
                            String sign = result.getSign();
                            // As with a single send, success needs the sign to equal the MD5 of
                            // time + nonce; isFlow adds a follow toast.
                            if (TextUtils.equals(MD5Utils.md5Decode32(time + nonce), sign)) {
                                if (result.isFlow()) {
                                    ToastUtil.show("关注成功");
                                }
                                rewardSuccess(giftDomain, result.getFailUserId(), isAll, set);
                            }
                        }
                    }
                } else if (response.getCode() == 101) {
                    // An empty 101 message shows nothing, and the button is re-enabled below.
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        ToastUtil.show(response.getMessage());
                        if (TextUtils.equals(response.getMessage(), App.get().getString(R.string.text_not_enough_money))) {
                            presenter.getView().showRecharge(2);
                        }
                    }
                } else if (response.getCode() == 429) {
                    //点击太快
                    ToastUtil.show("你点击太快了");
                }
                sendGiftView.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                sendGiftView.setEnabled(true);
            }
        }, 1);
    }

    /**
     * 送礼成功
     */
    private void rewardSuccess(GiftDomain.GiftInfo giftDomain, String[] s, boolean isAll, HashSet<SeatBean> selectUserInfo) {
        if (presenter != null) {
            // The balance is refreshed on every successful send.
            presenter.getCrystal();
        }
        // Without an effect or recipients there is only a success toast: no chat messages, no
        // effect and no per-seat callback.
        if (TextUtils.isEmpty(giftDomain.getEffect()) || selectUserInfo.isEmpty()) {
            LogUtil.d("ligen", "--gift success but effect or user miss ");
            ToastUtil.show("礼物赠送成功");
            return;
        }
        int sendCount = selectUserInfo.size();
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Builds one line per recipient who succeeded, skipping empty ids and ids in the failure
        // list. Each line is the name, a count of 1 and the gift name, with a fixed word joining
        // the entries.
        for (SeatBean bean : selectUserInfo) {
            if (TextUtils.isEmpty(bean.getUserId())) {
                continue;
            }
            //跳过赠送失败的用户
            boolean fail = false;
            if (s != null) {
                for (String sId : s) {
                    if (TextUtils.equals(sId, bean.getUserId())) {
                        fail = true;
                        break;
                    }
                }
            }

            if (fail) {
                continue;
            }
            if (count != 0) {
                sb.append("送了");
            }
            sb.append(bean.getUserName()).append(" ");
            sb.append(1).append("个").append(giftDomain.getName());
            count++;
            if (count != sendCount) {
                sb.append("\n");
            }
        }
        //没送成功任何一个 不显示
        if (count == 0) {
            ToastUtil.show(App.get().getString(R.string.text_not_enough_money));
            //弹出充值
            presenter.getView().showRecharge(2);
            return;
        }

        boolean needResetSize = false;
        // needResetSize is set only for an all-mic send that reached more than 3 people.
        if (isAll && count > 3) {
            needResetSize = true;
        }
        // Two ImKit messages follow: a count message with this sender and the success count, then
        // the text built above with the effect (none for free gifts).
        ImKit.getInstance().sendGiftCountMsg(giftDomain.getName(), giftDomain.getImg_url(), Utils.getSageCurrentUid(), Utils.getSafeCurrentUserName(), App.getUserBean().getAvatar(), count, giftDomain.isExpensive());
        ImKit.getInstance().sendGiftMsg(Utils.getSafeCurrentUserName(), sb.toString(), giftDomain.getCrystal() == 0 ? "" : giftDomain.getEffect(), true, needResetSize, giftDomain.getFull_screen() == 1, giftDomain.isExpensive());
        ToastUtil.show("礼物赠送成功");
        //送出礼物需要更新免费礼物信息
        if (giftDomain.getCrystal() == 0) {
            try {
                int page = mFreeGiftIndex / 8;
                RecyclerView giftAdapter = (RecyclerView) mVpGift.getChildAt(page);
                GiftAdapter adapter = (GiftAdapter) giftAdapter.getAdapter();
                if (adapter != null) {
                    startFreeGiftTimer(true);
                    adapter.getFooterView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        prepareGiftQueue(giftDomain);
        if (presenter != null) {
            // The view is told once per recipient who succeeded, using the same skip rules as the
            // text.
            for (SeatBean bean : selectUserInfo) {
                if (TextUtils.isEmpty(bean.getUserId()) || isFailUser(s, bean.getUserId())) {
                    continue;
                }
                presenter.getView().sendGift(giftDomain, bean, 1);
            }
        }
    }

    private static boolean isFailUser(String[] failIds, String userId) {
        // A null failure list means no one failed.
        if (failIds != null) {
            for (String id : failIds) {
                if (TextUtils.equals(id, userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 准备礼物特效队列,只处理webp与zz特效
     */
    public void prepareGiftQueue(String effectUrl, boolean isFullScreen, boolean isExpend) {
        //无url不入队列
        if (TextUtils.isEmpty(effectUrl)) {
            // No URL means nothing is queued.
            return;
        }
        // Only effects ending in .webp or .zz are queued; other formats are ignored.
        if (!effectUrl.endsWith(".webp") && !effectUrl.endsWith(".zz")) {
            return;
        }
        // The effect view must exist in the container before GiftQueue gets the effect.
        addGiftEffect(isFullScreen);
        GiftQueue.getInstance().addGift(effectUrl, isFullScreen, isExpend);
    }

    @SuppressLint("NewApi")
    @OnClick({R2.id.tv_all_mic, R2.id.tv_send, R2.id.tv_recharge, R2.id.tv_open_count, R2.id.tv_open_lucky, R2.id.tv_luck_box_desc})
    public void onClick(final View view) {
        // All-mic flips every recipient's flag to the opposite of the toggle's current state, then
        // flips the toggle.
        if (view.getId() == R.id.tv_all_mic) {
            // 全麦状态
            if (mTvAllMic.isSelected()) {
                for (SeatBean bean : mGiftUsers) {
                    bean.setSelectGift(false);
                }
                mGiftUserAdapter.notifyDataSetChanged();
                mTvAllMic.setSelected(false);
            } else {
                for (SeatBean bean : mGiftUsers) {
                    bean.selectGift = true;
                }
                mGiftUserAdapter.notifyDataSetChanged();
                mTvAllMic.setSelected(true);
            }
        } else if (view.getId() == R.id.tv_send) {
            //现在送出逻辑有普通与背包
            boolean normalSend = mVpGift.getCurrentItem() < mGiftTotalPage;
            //背包
            if (!normalSend) {
                // The button stays disabled here; resumeSendButton re-enables it. The int returned
                // by the current page's adapter is passed on as select with the page index and the
                // recipients.
                view.setEnabled(false);
                PackGiftDomain.GiftInfo packSend = mPackInfo;
                View childAt = mVpGift.getChildAt(mVpGift.getCurrentItem());
                int select = 0;
                if (childAt instanceof RecyclerView) {
                    RecyclerView.Adapter adapter = ((RecyclerView) childAt).getAdapter();
                    if (adapter instanceof PackGiftAdapter) {
                        select = ((PackGiftAdapter) adapter).removeFooter();
                    }
                }
                //发包裹礼物获取返回事件
                presenter.dispatchPackSend(packSend, mGiftUserAdapter.getSelectedUsers(), mVpGift.getCurrentItem(), select, mTvAllMic.isSelected());
            } else {
                sendGift(view);
            }
        } else if (view.getId() == R.id.tv_recharge) {
            //充值
            hideGift();
            if (presenter != null && presenter.getView() != null) {
                presenter.getView().showRecharge(2);
            }
        } else if (view.getId() == R.id.tv_open_count) {
            //选择开奖次数
            PopupWindow popupWindow = PopUtils.showLuckyCount(view.getContext(), view, (count, giftConfig) -> {
                mLuckyOpenCount = count;
                mTvOpenCount.setText(String.valueOf(mLuckyOpenCount));
            });
            mLuckyCountExpand = true;
            mTvOpenCount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_zhan_down, 0);
            popupWindow.setOnDismissListener(() -> {
                mLuckyCountExpand = false;
                mTvOpenCount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_zhan_up, 0);
            });
        } else if (view.getId() == R.id.tv_open_lucky) {
            //开奖
            LogUtil.d(TAG, "本次开奖数目 = %d", mLuckyOpenCount);
            if (mVpGift == null) {
                return;
            }
            // Opening works only when the current page is a lucky page. The int from getFooterView
            // is used as the index of the box to open, and the button stays disabled until the
            // request finishes.
            View childAt = mVpGift.getChildAt(mVpGift.getCurrentItem());
            if (childAt instanceof RecyclerView) {
                RecyclerView.Adapter adapter = ((RecyclerView) childAt).getAdapter();
                if (adapter instanceof LuckDrawAdapter) {
                    ViewUtil.setEnabled(false, mTvOpenLucky);
                    LuckDrawAdapter luckDrawAdapter = (LuckDrawAdapter) adapter;
                    int selected = luckDrawAdapter.getFooterView();
                    LotteryModel model = luckDrawAdapter.getData().get(selected);
                    OnLayUtils.uploadLuckDraw(String.valueOf(presenter.getRoomId()), model.getName(), mLuckyOpenCount);
                    RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).openLucky(mLuckyOpenCount, model.getId(), presenter.getRoomId()), new CommonSubscriber<RespResult<LuckyOpenResultBean>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ViewUtil.setEnabled(true, mTvOpenLucky);
                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull RespResult<LuckyOpenResultBean> result) {
                            // A successful draw refreshes the balance and shows the result dialog.
                            presenter.getCrystal();
                            DialogUtils.showOpenLuckyResult(mVpGift.getContext(), result.getIncludeNull());
                            ViewUtil.setEnabled(true, mTvOpenLucky);
                        }
                    });
                }
            }
        } else if (view.getId() == R.id.tv_luck_box_desc) {
            new LuckyBoxDescDialog(view.getContext()).show();
        }
    }

    /**
     * 更新礼物描述
     */
    private void updateGiftDesc() {
        if (mGiftInfo != null) {
            ViewUtil.setGone(false, mTvPackDesc);
            // Both format arguments are heat × rate of the selected gift.
            mTvPackDesc.setText(App.get().getString(R.string.text_pack_desc, mGiftInfo.getHeat() * mGiftInfo.getRate(), mGiftInfo.getHeat() * mGiftInfo.getRate()));
        }
    }

    /**
     * 更新当前背包礼物,为null时隐藏描述
     */
    public void previousSellOut(PackGiftDomain.GiftInfo info) {
        // null hides the description; any other value becomes the current pack gift and refreshes
        // it.
        this.mPackInfo = info;
        if (mPackInfo == null) {
            ViewUtil.setGone(true, mTvPackDesc);
            return;
        }
        setPackDescState();
    }

    /**
     * 设置包裹礼物状态
     */
    private void setPackDescState() {
        updatePackDesc();
    }

    /**
     * 更新包裹礼物
     */
    private void updatePackDesc() {
        // Description is shown whenever a pack gift is selected, and hidden otherwise.
        if (mTvPackDesc == null || mPackInfo == null) {
            ViewUtil.setGone(true, mTvPackDesc);
            return;
        } else {
            ViewUtil.setGone(false, mTvPackDesc);
        }
        // A selected pack item must carry a Gift, whose heat × rate fills both format arguments.
        PackGiftDomain.GiftInfo.Gift gift = mPackInfo.getGift();
        mTvPackDesc.setText(App.get().getString(R.string.text_pack_desc, gift.getHeat() * gift.getRate(), gift.getHeat() * gift.getRate()));
    }

    public boolean getFreeTimerFinish() {
        return mFreeTimerFinish;
    }

    public void onDestroy() {
        // The free gift state returns to its starting values, so the next room begins with the
        // full three minutes and no free gift index.
        mGiftTotalPage = 0;
        if (mTimerObservers != null) {
            mTimerObservers.clear();
        }
        mFreeGiftIndex = -1;
        mFreeTimerFinish = false;
        mFreeUtilTime = FREE_GIFT_TIME;
        mTvAllMic = null;
        initFinish = false;
        mGiftInfo = null;
        // The first page's adapter is released inside try, so a missing or differently typed page
        // doesn't stop the teardown.
        try {
            RecyclerView giftAdapter = (RecyclerView) mVpGift.getChildAt(0);
            GiftAdapter adapter = (GiftAdapter) giftAdapter.getAdapter();
            if (adapter != null) {
                adapter.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bind != null) {
            try {
                bind.unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The tab objects are dropped, so the next initGiftView builds new ones.
        mGiftTabAdapter = null;
        mGiftTabProxy = null;

        presenter = null;
        GiftQueue.getInstance().release();
        if (mGiftUserAdapter != null) {
            mGiftUserAdapter = null;
        }
        if (container != null) {
            container.clear();
        }
        if (mTvMoney != null) {
            mTvMoney = null;
        }
        if (giftView != null && giftView.get() != null) {
            View v = giftView.get();
            // The layout listener is removed before the reference is cleared; otherwise
            // onGlobalLayout would read a cleared giftView.
            v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            // The panel is emptied and detached, and clearing giftView makes the next
            // bingViewGroup or showGift inflate a new one.
            if (v instanceof ViewGroup) {
                ((ViewGroup) v).removeAllViews();
            }
            mRvGiftUser = null;
            giftView.clear();
            if (giftEffectView != null) {
                giftEffectView.clear();
            }
        }
    }

    @Deprecated
    public void onUserLeave(String userId) {
    }

    /**
     * 内存不足且不在房间时清除礼物图片缓存
     */
    public void onLowMemory() {
        // While in a room the cache is kept; otherwise every entry is evicted but the cache object
        // stays.
        if (ImKit.getInstance().isInRoom()) {
            return;
        }
        if (null != mGiftImageCache && null != mGiftImageCache.get()) {
            mGiftImageCache.get().evictAll();
        }
    }

    /**
     * 中断礼物预加载
     */
    public void interruptPreload() {
        // Sets the flag that prepareGiftImageCache checks before each image request.
        if (mPreLoadGift) {
            mPreLoadGift = false;
        }
    }

    /**
     * Makes the free gift usable at once: the flag is set, the timer is stopped, and observers and
     * the cell get a remaining time of 0.
     */
    public void performFreeGift() {
        mFreeTimerFinish = true;
        if (mFreeTimer != null) {
            mFreeTimer.cancel();
        }
        updateFreeGiftInfo(0);
        LogUtil.d("ligen", "免费可用----");
    }

    /**
     * 免费礼物倒计时
     */
    public class FreeTimer extends CountDownTimer {

        FreeTimer() {
            // Runs for 180000 ms and ticks once a second; as an inner class, its callbacks write
            // the outer instance's fields.
            super(FREE_GIFT_TIME, 1000);
        }

        @Override
        public void onFinish() {
            //倒计时信息
            updateFreeGiftInfo(0);
            mFreeTimerFinish = true;
            mFreeUtilTime = FREE_GIFT_TIME;
            LogUtil.d("ligen", "--timer finish");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick stores the time left and passes it on.
            mFreeUtilTime = millisUntilFinished;
            updateFreeGiftInfo(millisUntilFinished);
        }

    }

    /**
     * @param millisUntilFinished 剩余时间
     */
    private void updateFreeGiftInfo(long millisUntilFinished) {
        // Observers are told first, then the free gift cell on the page worked out from the flat
        // index. The page cast and lookup sit in try, so a missing page is only logged.
        if (mTimerObservers != null) {
            for (TimerObserver observer : mTimerObservers
                    ) {
                observer.onTick(millisUntilFinished);
            }

        }
        if (mVpGift == null) {
            return;
        }
        try {
            int page = mFreeGiftIndex / 8;
            int pos = mFreeGiftIndex % 8;
            RecyclerView giftAdapter = (RecyclerView) mVpGift.getChildAt(page);
            RecyclerView.Adapter adapter = giftAdapter.getAdapter();
            if (adapter instanceof GiftAdapter) {
                ((GiftAdapter) adapter).updateFreeTimeAt(millisUntilFinished, pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getFreeGiftIndex() {
        return mFreeGiftIndex;
    }

    public long getFreeUtilTime() {
        // Reports 0 once the timer has finished, otherwise the last tick's remaining time.
        return mFreeTimerFinish ? 0 : mFreeUtilTime;
    }

    public void setFreeGiftIndex(int freeGiftIndex) {
        // Flat index across the gift pages at 8 cells per page, or -1 for none.
        mFreeGiftIndex = freeGiftIndex;
    }

    public LruCache<String, Drawable> getGiftCache() {
        // May return null when the cache was never built or was collected.
        return mGiftImageCache == null ? null : mGiftImageCache.get();
    }

    /**
     * 开始免费礼物计时
     */
    public void startFreeGiftTimer(boolean doEffect) {
        //相同房间已经进入 不start
        if (ImKit.getInstance().ismEnterSameRoom() && !doEffect) {
            LogUtil.d("ligen", "--startFreeGiftTimer but same room");
            return;
        }
        if (mFreeTimer != null) {
            mFreeTimer.cancel();
        }
        mFreeTimerFinish = false;
        mFreeTimer = new FreeTimer();
        mFreeTimer.start();
    }


    public void rewardPackComplete(int select, int index, int qty) {
        // select is a pager child index; the matching pack page's adapter takes qty from the cell
        // at index.
        View childAt = mVpGift.getChildAt(select);
        if (childAt instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) childAt).getAdapter();
            if (adapter instanceof PackGiftAdapter) {
                ((PackGiftAdapter) adapter).consumeGift(index, qty);
            }
        }
    }

    public void resumeSendButton() {
        // Re-enables the panel's send button and, when the top activity implements
        // ILandGiftCallBack, that activity's send button too.
        if (mTvSend != null) {
            mTvSend.setEnabled(true);
        }
        Activity lastActivity = ActivityMgr.INST.getLastActivity();
        if (lastActivity instanceof ILandGiftCallBack) {
            ((ILandGiftCallBack) lastActivity).resumeSendBtn();
        }

    }

    @Override
    public void click(int type) {
        // Tab 0 returns to the first gift page only when a gift page is not already showing; tab 2
        // resets onto the first pack page; any other tab jumps to the first lucky page without a
        // reset. For example, with 2 gift pages and 1 lucky page, tab 2 goes to page 3.
        if (type == 0) {
            if (mVpGift.getCurrentItem() >= mGiftTotalPage) {
                resetGiftOnShow(0);
            }
        } else if (type == 2) {
            resetGiftOnShow(mGiftTotalPage + mLuckTotalPage);
        } else {
            //幸运
            if (mVpGift != null) {
                mVpGift.setCurrentItem(mGiftTotalPage, false);
            }
        }
    }

    public boolean giftIsShow() {
        // Visible only while the panel exists and is VISIBLE; a collected or gone panel counts as
        // hidden.
        return giftView != null && giftView.get() != null && giftView.get().getVisibility() == View.VISIBLE;
    }

    public void addTimerObserver(TimerObserver timerObserver) {
        // The list is created on first use and allows the same observer twice; only onDestroy
        // empties it.
        if (mTimerObservers == null) {
            mTimerObservers = new ArrayList<>(2);
        }
        mTimerObservers.add(timerObserver);
    }

    /**
     * Gets the free gift's remaining milliseconds on each tick, and 0 when the timer finishes or
     * the gift is made free early.
     */
    public interface TimerObserver {
        void onTick(long millisUntilFinished);
    }


}
