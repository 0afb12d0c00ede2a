/*
 * Builds and runs a bottom panel for sending gifts in a voice room. A single ViewPager holds pages
 * in section order: grids of regular gifts, then lucky boxes, then backpack items, four columns
 * and up to eight tiles per page. Around it sit a recipient list, a count and group picker, and
 * send buttons. The host feeds data in order: setFreeGift, then setGiftInfo, then setLuckyData
 * (which creates the tab adapter), then refreshPack. It must also register an IGiftContainerEvent,
 * because server requests and effect playback go through that listener. Pager indices are
 * absolute, so giftPageCount and luckyPageCount decide which section the current item belongs to.
 * Confirmed sends are announced through ImKit, queued as effects and tracked per recipient, while
 * a SocialBridge countdown drives the free gift's tile.
 */
package com.lanvivia.voicemodel.widget.giftcontainer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.DoubleHitCallBack;
import com.lanvivia.voicemodel.callback.ITimerCallback;
import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.callback.gift.IFreeGiftTimeListener;
import com.lanvivia.voicemodel.callback.gift.IGiftConfigCallback;
import com.lanvivia.voicemodel.callback.gift.IGiftContainerEvent;
import com.lanvivia.voicemodel.callback.gift.IGiftUserChange;
import com.lanvivia.voicemodel.callback.gift.IPackGiftChangeEvent;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.model.DoubleHitModel;
import com.lanvivia.voicemodel.model.GiftDomain;
import com.lanvivia.voicemodel.model.GiftGroupConfigModel;
import com.lanvivia.voicemodel.model.GiftTabModel;
import com.lanvivia.voicemodel.model.LotteryModel;
import com.lanvivia.voicemodel.model.PackGiftDomain;
import com.lanvivia.voicemodel.model.RewardResult;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.ui.adapter.GiftAdapter;
import com.lanvivia.voicemodel.ui.adapter.GiftPageAdapter;
import com.lanvivia.voicemodel.ui.adapter.GiftTabAdapter;
import com.lanvivia.voicemodel.ui.adapter.GiftUserAdapter;
import com.lanvivia.voicemodel.ui.adapter.LuckDrawAdapter;
import com.lanvivia.voicemodel.ui.adapter.LuckyPreviewAdapter;
import com.lanvivia.voicemodel.ui.adapter.PackGiftAdapter;
import com.lanvivia.voicemodel.utils.DoubleHitManager;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LiveStatsProxy;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.MD5Utils;
import com.lanvivia.voicemodel.utils.PopUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.dialog.LuckyBoxDescDialog;
import com.lanvivia.voicemodel.widget.layoutmannage.FixGridLayoutManager;
import com.lanvivia.voicemodel.widget.layoutmannage.FixLinearManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Pack adapters call back into this view as their change listener, group configs arrive through
 * onConfigResult and recipient lists through onGiftUserChange.
 */
@SuppressLint("NonConstantResourceId")
public class GiftContainerView extends LinearLayout implements
        IGiftUserChange, IPackGiftChangeEvent, IGiftConfigCallback {
    private static final String TAG = "GiftContainerView";
    /**
     * Created lazily by getFreeGiftListener and handed only to the GiftAdapter of the free-gift
     * page; it returns freeGiftTime at call time, so the tile always sees the latest countdown
     * value.
     */
    private IFreeGiftTimeListener freeGiftTimeListener;
    /**
     * Holds one line per opened mystery box during a chain started by startSend; finishSend trims
     * the trailing newline and broadcasts the whole text in one message.
     */
    private StringBuffer sendLog;
    /**
     * Page that holds the free gift, derived by computeFreeGiftPosition; while it is -1, no page
     * built in setGiftInfo receives the free-time listener and giftAdapter stays null.
     */
    private int freeGiftPage = -1;
    //送了几个人
    private int sentCount;
    //spinner的popup
    private PopupWindow popupWindow;
    //数量可以选择的条件
    private List<GiftGroupConfigModel> groupSettings;
    //背包数量可以选择的条件
    private List<GiftGroupConfigModel> packGroupSettings;
    /**
     * Only the value 1, together with a gift's hittable flag of 1, routes a send into the
     * double-hit path.
     */
    private int roomType;
    private final Context context;
    /**
     * Three-segment header: segment 0 is gifts, 1 lucky boxes and 2 the backpack, the same order
     * onPageSelected uses when it calls selectTab.
     */
    @BindView(R.id.ll_tab)
    GiftTabView mLlTab;

    /**
     * Every page from pageViews lives here; the current item is an absolute index, so sections are
     * told apart by comparing it with giftPageCount and giftPageCount + luckyPageCount.
     */
    @BindView(R.id.vp_gift)
    ViewPager mVpGift;

    @BindView(R.id.tv_money)
    TextView mTvMoney;

    @BindView(R.id.ll_open_lucky_container)
    LinearLayout mLlOpenLuckyContainer;

    /**
     * Shows luckyCount on lucky pages and sendCount elsewhere, and opens the count popup; its
     * right compound drawable is the arrow that shows a choice is possible.
     */
    @BindView(R.id.tv_open_count)
    TextView mTvOpenCount;

    /**
     * Description line for the selected gift or pack item; onClick compares its current text with
     * two string resources to pick a dialog, so the text must be set from exactly those resources.
     */
    @BindView(R.id.tv_desc)
    TextView mTvPackDesc;

    /**
     * Its selected state stands for "all recipients chosen"; sendGift and the pack dispatch read
     * isSelected() instead of recounting the list.
     */
    @BindView(R.id.tv_all_mic)
    TextView mTvAllMic;

    @BindView(R.id.rv_gift_user)
    RecyclerView mRvGiftUser;

    @BindView(R.id.fl_gift_user_container)
    FrameLayout mFlGiftUserContainer;

    /**
     * Main action button; onPageSelected switches its text between sending and opening a lucky
     * box, and sends disable it until a result comes back.
     */
    @BindView(R.id.tv_open_lucky)
    TextView mTvOpenLucky;

    @BindView(R.id.rv_tab)
    RecyclerView mRvTab;

    @BindView(R.id.fl_luck_preview_container)
    FrameLayout mFlLuckPreviewContainer;

    @BindView(R.id.rv_lucky_preview)
    RecyclerView mRvLuckyPreview;

    @BindView(R.id.tv_send)
    TextView mTvSend;


    /**
     * Root of the inflated gift_container layout, also measured by measureViewTop.
     */
    private View contentView;
    /**
     * Absolute pager index of the gift page that last held a highlighted cell, so a click on
     * another page can clear that highlight first.
     */
    private int lastGiftPage;
    /**
     * Counted from the first pack page, not from pager item 0; adding giftPageCount +
     * luckyPageCount gives the pager child index.
     */
    private int lastPackPage;
    /**
     * Also handed to the popup so it can mark the current choice; the popup callback writes it
     * back, 0 when no group was picked.
     */
    private int selectedGroupId;//分组id   默认0
    /**
     * Copied into cType before the popup is built, while the popup callback reads this field when
     * a choice is made.
     */
    private int popType;//1 幸运礼物的数量  2 礼物中的分组  3 背包中的分组

    /**
     * Registered with SocialBridge once by registerFreeTimer; the null check there keeps repeated
     * calls from adding a second callback.
     */
    private ITimerCallback timerCallback;

    /**
     * Lets only the first page built in setGiftInfo schedule the ViewPager height measurement.
     */
    private boolean firstLayout = true;
    /**
     * Stored by doubleHit together with selectedSeats because doubleHitCallBack fires later and
     * must announce the send to the same recipients.
     */
    private boolean allSelected = false;

    /**
     * Recipients still waiting for a mystery box to be opened; performMysterySend polls one per
     * round until it is empty.
     */
    private LinkedList<SeatBean> seatQueue;
    private HashSet<SeatBean> selectedSeats;

    /**
     * Effect image of the chosen count group, empty when no group applies; regular and pack sends
     * pass it as an effect override.
     */
    private String selectedImgUrl;
    private GiftDomain.GiftInfo selectedGift;
    private PackGiftDomain.GiftInfo selectedPackGift;

    /**
     * Assigned only in setupTabs, which runs on the first refreshLuckyData; addEmptyPackPage and
     * addPackPages call setTailCount on it, so lucky data must be set once before refreshPack.
     */
    private GiftTabAdapter tabAdapter;
    private GiftPageAdapter pageAdapter;

    /**
     * Adapter of the page holding the free gift, or null; updateFreeGiftTime and resetState touch
     * only this adapter.
     */
    private GiftAdapter giftAdapter;
    /**
     * The last lucky page adapter built; later refreshLuckyData calls push the whole luckyList
     * into it.
     */
    private LuckDrawAdapter luckDrawAdapter;

    /**
     * Shares seatList as its data; its selection callback keeps the all-mic button in step.
     */
    private GiftUserAdapter giftUserAdapter;

    /**
     * Most call sites do not null-check it, so it must be set before data arrives, pages are laid
     * out or anything is sent.
     */
    private IGiftContainerEvent eventListener;
    /**
     * Remaining free-gift time as reported by the timer's onTick; 0 means the free gift can be
     * sent.
     */
    private long freeGiftTime;
    /**
     * 礼物资源图片缓存
     */
    private SoftReference<LruCache<String, Drawable>> drawableCache;

    /**
     * Recipient list shared with giftUserAdapter; onGiftUserChange clears and refills it in place.
     */
    private List<SeatBean> seatList;

    /**
     * Cached panel top; 0 means it has not been measured yet.
     */
    private int viewTop;
    /**
     * Tracks whether the count popup is open so a second tap on the count text closes it.
     */
    private boolean popupShowing;
    /**
     * Makes bringToFront take effect only the first time.
     */
    private boolean frontDone = false;

    /**
     * Pages in section order: gift pages, then lucky pages, then pack pages; refreshPack cuts it
     * back to the first two sections before appending new pack pages.
     */
    private List<View> pageViews = new Vector<>();
    //礼物的页数
    private int giftPageCount;
    //幸运礼物的页数
    private int luckyPageCount;
    //幸运的数据

    private List<LotteryModel> luckyList;
    //幸运礼物的数量选择
    private int luckyCount = 1;
    /**
     * Set on the first refreshLuckyData so lucky pages and tabs are built once; later calls only
     * swap the lucky data.
     */
    private boolean luckyInitialized = false;
    /**
     * Flat index of the free gift in the gift list, -1 when none; computeFreeGiftPosition splits
     * it into page and cell.
     */
    private int freeGiftIndex = -1;
    /**
     * True when the free gift can be sent now; the countdown sets it when the remaining time
     * reaches 0, and resetState clears it.
     */
    private boolean freeGiftReady = false;

    public int getFreeGiftIndex() {
        return freeGiftIndex;
    }

    public long getFreeGiftTime() {
        return freeGiftTime;
    }

    /**
     * Cell within freeGiftPage whose countdown updateFreeGiftTime refreshes.
     */
    private int freeGiftPosition = -1;

    //选中的礼物数量
    private int sendCount = 1;
    public int getViewTop() {
        return viewTop;
    }

    public GiftContainerView(Context context) {
        this(context, null);
    }

    public GiftContainerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initLayout must run before initPages, because the tab setup, user list and pager all use the
     * views bound by ButterKnife.
     */
    public GiftContainerView(Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
        initPages();
    }

    private void initLayout() {
        LayoutInflater inflater;
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.voice_room_bg_bottom);
        setPadding(0, 0, 0, ScreenUtil.dp2px(12));
        inflater = LayoutInflater.from(context);
        // The layout is attached straight into this LinearLayout, and the @BindView fields are
        // then resolved against it.
        contentView = inflater.inflate(R.layout.gift_container, this, true);
        ButterKnife.bind(this, contentView);
        //防止点击穿透
        setOnClickListener(v -> {
        });
    }

    private void initPages() {
        bindTabListener();
        initUserList();
        setupPager();
    }

    /**
     * pageViews is still empty here, so the adapter starts with no pages; pages added later reach
     * it through updatePageAdapter.
     */
    private void setupPager() {
        pageAdapter = new GiftPageAdapter(pageViews);
        mVpGift.setAdapter(pageAdapter);
        // Asks the pager to keep every page alive instead of recycling distant ones, since other
        // methods look pages up with getChildAt.
        mVpGift.setOffscreenPageLimit(pageViews.size() - 1);
        mVpGift.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (tabAdapter == null || mLlTab == null) {
                    return;
                }
                // Example: with 2 gift pages and 1 lucky page, items 0–1 are gifts, 2 is lucky and
                // 3 onward are pack pages; the tab adapter counts within a section, hence the
                // subtractions below.
                if (position < giftPageCount) {
                    //礼物界面
                    if (tabAdapter.getMode() != GiftTabAdapter.MODE_HEAD) {
                        // Mode and count state reset only when arriving from another section, so
                        // paging inside the gift section keeps the chosen group.
                        tabAdapter.setMode(GiftTabAdapter.MODE_HEAD);
                        updateGroupSelection();
                    }
                    tabAdapter.selectPosition(position);
                    mLlTab.selectTab(0);
                    refreshGiftDesc();
                    ViewUtil.setGone(false, mFlGiftUserContainer);
                    ViewUtil.setGone(true, mTvSend);
                    ViewUtil.setGone(false, mLlOpenLuckyContainer);
                    ViewUtil.setGone(true, mFlLuckPreviewContainer);
                    mTvOpenLucky.setText(R.string.voice_send_gift);
                } else if (position >= giftPageCount && position < giftPageCount + luckyPageCount) {
                    //幸运礼物界面
                    if (tabAdapter.getMode() != GiftTabAdapter.MODE_TAIL) {
                        tabAdapter.setMode(GiftTabAdapter.MODE_TAIL);
                        // Entering the lucky section shows the lucky box count instead of the gift
                        // count and restores the picker arrow.
                        mTvOpenCount.setText(String.valueOf(luckyCount));
                        showOpenCountArrow();
                    }
                    tabAdapter.selectPosition(position - giftPageCount);
                    mLlTab.selectTab(1);
                    // Lucky pages have no recipients or description; the preview strip replaces
                    // the recipient list.
                    ViewUtil.setGone(true, mFlGiftUserContainer,mTvPackDesc,mTvSend);
                    ViewUtil.setGone(false, mFlLuckPreviewContainer,mLlOpenLuckyContainer);
                    mTvOpenLucky.setText(R.string.voice_open_lucky);
                } else {
                    //背包界面
                    if (tabAdapter.getMode() != GiftTabAdapter.MODE_PLACEHOLDER) {
                        // On entering the backpack the action button goes back to sending, and the
                        // arrow is restored.
                        tabAdapter.setMode(GiftTabAdapter.MODE_PLACEHOLDER);
                        mTvOpenLucky.setText(R.string.voice_send_gift);
                        showOpenCountArrow();
                    }
                    tabAdapter.selectPosition(position - giftPageCount - luckyPageCount);
                    mLlTab.selectTab(2);
                    refreshPackDesc();
                    ViewUtil.setGone(false, mFlGiftUserContainer);
                    ViewUtil.setGone(true, mFlLuckPreviewContainer);
                    ViewUtil.setGone(true, mTvSend);
                    ViewUtil.setGone(false, mLlOpenLuckyContainer);
                    // The pack's group and count are recomputed on every pack page change, not
                    // only on entering the section.
                    updatePackGroupSelection();
                }
            }
        });
    }

    //计算面板顶部位置
    private void measureViewTop() {
        // Measures once with unspecified specs and subtracts the content height from the screen
        // height.
        if (viewTop == 0) {
            contentView.measure(0, 0);
            viewTop = ScreenUtil.getScreenH() - contentView.getMeasuredHeight();
            LogUtil.d(TAG, "mViewTop = %d", viewTop);
        }
    }


    public void setIGiftContainerEvent(IGiftContainerEvent listener) {
        this.eventListener = listener;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }


    @Override
    public void onConfigResult(int type, List<GiftGroupConfigModel> giftGroup) {
        // Type 1 stores gift groups and type 2 backpack groups, and other types are ignored; both
        // act as fallbacks when an item has no group_settings of its own.
        if (type == 1) {
            groupSettings = giftGroup;
        } else if (type == 2) {
            packGroupSettings = giftGroup;
        }
    }

    @Override
    public void removePack(PackGiftDomain.GiftInfo giftDomain) {
        // Passed straight to the listener, which must be set.
        eventListener.removePack(giftDomain);
    }

    @Override
    public void onGiftUserChange(List<SeatBean> allUsers,
                                 SeatBean currentUser) {
        // Nothing to show when both the list and the current user are empty; a hidden panel also
        // ignores updates.
        if (ListUtil.isEmpty(allUsers) && (currentUser == null || TextUtils.isEmpty(currentUser.getUserId()))) {
            return;
        }
        if (getVisibility() != VISIBLE) {
            return;
        }
        // Calls from other threads go through App.execute, which calls this method again; the list
        // is only rebuilt on the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            App.execute(() -> onGiftUserChange(allUsers, currentUser));
            return;
        }
        if (seatList == null) {
            seatList = new Vector<>();
        } else {
            seatList.clear();
        }
        // In normal rooms one recipient starts selected: the current user at seat index 0 if
        // present, otherwise the first entry of allUsers. In person rooms none are. Example: no
        // current user and allUsers = [null, B] gives B seat index 2 but no default, since only
        // index 1 qualifies.
        boolean hasSetDefault = false;
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getUserId())) {
            currentUser.setSeatIndex(0);
            if (!LiveStatsProxy.getInstance().isPersonRoom()) {
                currentUser.selectGift = true;
                hasSetDefault = true;
            } else {
                currentUser.selectGift = false;
            }
            seatList.add(currentUser);
        }
        if (allUsers != null) {
            int index = 0;
            for (SeatBean seat : allUsers) {
                // index counts every entry, null or not, so seat indices follow positions in
                // allUsers starting at 1.
                ++index;
                if (seat != null && !TextUtils.isEmpty(seat.getUserId())) {
                    if (!hasSetDefault && index == 1 && !LiveStatsProxy.getInstance().isPersonRoom()) {
                        seat.selectGift = true;
                        hasSetDefault = true;
                    }
                    if (LiveStatsProxy.getInstance().isPersonRoom()) {
                        seat.selectGift = false;
                    }
                    seatList.add(seat);
                    seat.setSeatIndex(index);
                }
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Gives the adapter the rebuilt seatList, then recounts the selection from the
            // adapter's data.
            giftUserAdapter.setNewData(seatList);
            updateAllMicState();
        } else {
            App.execute(() -> {
                giftUserAdapter.setNewData(seatList);
                updateAllMicState();
            });
        }
    }

    /**
     * Three states: all selected shows the cancel text and marks the button selected; some
     * selected shows the count, e.g. 2 of 5 shows "2"; none shows the select-all text. An empty
     * list counts as all selected because 0 equals 0.
     */
    private void updateAllMicState() {
        int selectCount = 0;
        for (SeatBean item : giftUserAdapter.getData()) {
            if (item != null && item.selectGift) {
                selectCount++;
            }
        }
        boolean isSelect = false;
        if (selectCount == giftUserAdapter.getData().size()) {
            mTvAllMic.setText(R.string.cancel);
            mTvAllMic.setBackgroundResource(R.drawable.bg_all_mic_select);
            isSelect = true;
        } else if (selectCount > 0) {
            mTvAllMic.setText(String.valueOf(selectCount));
            mTvAllMic.setBackgroundResource(R.drawable.bg_all_mic_select);
        } else {
            mTvAllMic.setBackgroundResource(R.drawable.bg_all_mic);
            mTvAllMic.setText(R.string.voice_all_select);
        }
        mTvAllMic.setSelected(isSelect);
    }

    @Override
    public void previousSellOut(PackGiftDomain.GiftInfo gift) {
        // A null item hides the description; otherwise it becomes the selected pack item and its
        // description is shown.
        this.selectedPackGift = gift;
        if (this.selectedPackGift == null) {
            ViewUtil.setGone(true, mTvPackDesc);
            return;
        }
        refreshPackDesc();
    }


    public void enableSendButtons() {
        ViewUtil.setEnabled(true, mTvSend, mTvOpenLucky);
    }


    //更新金币金额
    public void updateMoney(int money) {
        // Updates are skipped while the panel is hidden, so the shown balance can be stale until
        // the next call.
        if (getVisibility() == View.VISIBLE) {
            mTvMoney.setText(String.format(Locale.getDefault(), "水晶：%d", money));
        }
    }
    //清空背包信息 并且重新添加
    public void refreshPack(Vector<PackGiftDomain.GiftInfo> gifts) {
        // Removes from the end down to index giftPageCount + luckyPageCount so gift and lucky
        // pages keep their indices. Example: 2 gift pages, 1 lucky page and 5 pages in total
        // removes indices 4 and 3.
        int size = pageViews.size();
        LogUtil.d(TAG, "refreshPack enter berore remove size = %d",
                pageViews.size());
        for (int i = size - 1; i >= giftPageCount + luckyPageCount; i--) {
            pageViews.remove(i);
        }
        LogUtil.d(TAG, "refreshPack enter after remove size = %d",
                pageViews.size());
        addDragonCoinPack(gifts);
        updatePageAdapter();
        LogUtil.d(TAG, "after refreshPack size = %d", pageViews.size());
    }


    /**
     * The subList is copied into a new Vector for the adapter; page 0 highlights its first cell
     * and resets lastPackPage, matching addPackPages selecting packs.get(0).
     */
    private void setupPackPage(RecyclerView recyclerView,
                               List<PackGiftDomain.GiftInfo> subList, int page) {
        recyclerView.setLayoutManager(new FixGridLayoutManager(recyclerView.getContext(), 4));
        PackGiftAdapter adapter = new PackGiftAdapter(new Vector<>(subList));
        adapter.setChangeListener(this);
        if (page == 0) {
            adapter.setSelectedIndex(0);
            lastPackPage = 0;
        }
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // A click on a different pack page first clears the old page, then records this page
            // as the one holding the selection.
            if (lastPackPage != page) {
                clearPackSelection(lastPackPage);
                lastPackPage = page;
            }
            adapter.selectIndex(position);
            selectedPackGift = adapter.getItem(position);
            updatePackGroupSelection();
            refreshPackDesc();
        });
    }

    /**
     * lastPackPage is relative, so the pager child is found at giftPageCount + luckyPageCount +
     * lastPackPage.
     */
    private void clearPackSelection(int lastPackPage) {
        if (mVpGift == null) {
            return;
        }
        View view = mVpGift.getChildAt(giftPageCount + lastPackPage + luckyPageCount);
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            if (adapter instanceof PackGiftAdapter) {
                ((PackGiftAdapter) adapter).getFooterView();
            }
        }
    }
//选中的的分组设置
    private void updatePackGroupSelection() {
        //已进入背包页面
        if (mVpGift.getCurrentItem() >= giftPageCount + luckyPageCount) {
            // Acts only while a pack page is current; on gift or lucky pages the gift section's
            // group state is left untouched.
            List<GiftGroupConfigModel> packGiftGroupSetting = getPackGiftGroupSetting();
            // Without a selected item or group options, the send falls back to a count of 1 with
            // no group image, and the arrow drawable is removed.
            if (selectedPackGift == null || ListUtil.isEmpty(packGiftGroupSetting)) {
                mTvOpenCount.setText("1");
                sendCount = 1;
                selectedImgUrl = "";
                mTvOpenCount.setCompoundDrawables(null, null, null,
                        null);
                selectedGroupId = 0;
                return;
            }
            // The first configured group is the default, e.g. a group with gift_number 10 sets
            // sendCount and the shown count to 10.
            GiftGroupConfigModel defaultModel = packGiftGroupSetting.get(0);
            sendCount = defaultModel.getGift_number();
            mTvOpenCount.setText(String.valueOf(defaultModel.getGift_number()));
            selectedImgUrl = defaultModel.getImg_url();
            selectedGroupId=defaultModel.getId();
            showOpenCountArrow();
        }
    }

    private void updatePageAdapter() {
        pageAdapter.setViews(pageViews);
        LogUtil.d(TAG, "updateViewPageAdapter view size = %d", pageViews.size());
        // Raised to the new page count minus one so all pages, including freshly added pack pages,
        // stay attached.
        mVpGift.setOffscreenPageLimit(pageViews.size() - 1);
    }

    public void setGiftInfo(Vector<GiftDomain.GiftInfo> gifts) {
        // Gift pages are built only once; later calls just return to page 0 and reselect the first
        // gift.
        if (giftPageCount != 0) {
            resetPageSelection(0);
            return;
        }
        // Pulls the first gift with id 115 out of the list so it can be placed on page 0 after the
        // leading gifts; it is flagged expensive.
        Iterator<GiftDomain.GiftInfo> iterator = gifts.iterator();
        GiftDomain.GiftInfo specialGift = null;
        while (iterator.hasNext()) {
            specialGift = iterator.next();
            if (specialGift.getId() == 115) {
                iterator.remove();
                //处理dice
                specialGift.setExpensive(true);
                break;
            }
            specialGift = null;
        }
        // size counts the envelope tile and, when present, the special gift, since both are added
        // to page 0. Example: 14 gifts and no special give 15 tiles; 15 / 8 = 1 with remainder 7,
        // so 2 pages.
        int size = gifts.size();
        size += specialGift == null ? 1 : 2;
        giftPageCount = size / 8;
        if (size % 8 != 0) {
            giftPageCount += 1;
        }
        LogUtil.d(TAG, "mFreeGiftInPage = %d", freeGiftPage);
        for (int i = 0; i < giftPageCount; i++) {
            RecyclerView recyclerView = new RecyclerView(mVpGift.getContext());
            recyclerView.setPadding(ScreenUtil.dp2px(4), ScreenUtil.dp2px(4), ScreenUtil.dp2px(4), 0);
            recyclerView.setLayoutManager(new GridLayoutManager(mVpGift.getContext(), 4));
            final GiftAdapter adapter = new GiftAdapter(drawableCache == null ? null : drawableCache.get());
            // Only the page matching freeGiftPage gets the free-time listener and becomes
            // giftAdapter, so setFreeGift must run before this.
            if (freeGiftPage == i) {
                LogUtil.d(TAG, "免费礼物在 %d 页", i);
                adapter.setFreeGiftTimeListener(getFreeGiftListener());
                giftAdapter = adapter;
            }
            List<GiftDomain.GiftInfo> childGifts;
            // Read on every page because adding tiles to page 0 grows the backing list.
            int giftSize = gifts.size();
            if (i == 0) {
                // Page 0 takes 7 gifts, or 6 when the special gift exists, so with the envelope
                // and special tile it holds at most 8 tiles.
                if (specialGift == null) {
                    childGifts = gifts.subList(0, Math.min(giftSize, 7));
                } else {
                    childGifts = gifts.subList(0, Math.min(giftSize, 6));
                }
                // A blank GiftInfo flagged as envelope becomes the last tile of page 0; clicking
                // it hides the panel and asks the listener to prepare an envelope.
                GiftDomain.GiftInfo tempInfo = new GiftDomain.GiftInfo();
                tempInfo.setEnvelope(true);
                if (specialGift != null) {
                    // childGifts is a subList view, so these adds insert into the gifts Vector
                    // itself and push later gifts back. Example: 14 gifts become [g0..g6,
                    // envelope, g7..g13], and page 1 then takes indices 8 to 14, which are
                    // g7..g13.
                    childGifts.add(specialGift);
                }
                childGifts.add(tempInfo);
                // The first tile of page 0 starts selected and its group settings decide the
                // initial count.
                childGifts.get(0).setSelect(true);
                selectedGift = childGifts.get(0);
                updateGroupSelection();
                adapter.setSelectedPosition(0);
            } else {
                childGifts = gifts.subList(i * 8, Math.min(giftSize, (i + 1) * 8));
            }
            adapter.setNewData(Collections.synchronizedList(childGifts));
            if (firstLayout) {
                firstLayout = false;
                // Runs once after the first page is laid out: the pager becomes two item rows tall
                // plus 4dp, and the listener receives that height minus 190dp.
                recyclerView.post(() -> {
                    ViewGroup.LayoutParams layoutParams = mVpGift.getLayoutParams();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        View item = LayoutInflater.from(mVpGift.getContext()).inflate(R.layout.item_gift, null, false);
                        item.measure(0, 0);
                        layoutParams.height = item.getMeasuredHeight() * 2 + ScreenUtil.dp2px(4);
                    } else {
                        // Before KitKat the first laid-out child's height is used instead of a
                        // freshly inflated item_gift.
                        layoutParams.height = recyclerView.getChildAt(0).getHeight() * 2 + ScreenUtil.dp2px(4);
                    }
                    mVpGift.setLayoutParams(layoutParams);
                    eventListener.onLayoutFinish(layoutParams.height - ScreenUtil.dp2px(190));
                });
            }

            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // Positions outside the current data are ignored, e.g. a stale position after the
                // list changed.
                if (position <= -1 || position >= adapter.getData().size()) {
                    return;
                }
                LogUtil.d(TAG, "礼物选中页数 = %d,当前页数 = %d", lastGiftPage, mVpGift.getCurrentItem());
                // When the click lands on another gift page, the old page's highlight is cleared
                // and that page becomes lastGiftPage.
                if (lastGiftPage != mVpGift.getCurrentItem()) {
                    View pageView = mVpGift.getChildAt(lastGiftPage);
                    if (pageView instanceof RecyclerView) {
                        RecyclerView.Adapter pageAdapter = ((RecyclerView) pageView).getAdapter();
                        if (pageAdapter instanceof GiftAdapter) {
                            ((GiftAdapter) pageAdapter).clearSelection();
                        }
                    }
                    lastGiftPage = mVpGift.getCurrentItem();
                }
                GiftDomain.GiftInfo current = adapter.getItem(position);
                if (current != null && current.isEnvelope()) {
                    hideView();
                    eventListener.prepareSendEnvelope();
                    return;
                }
                // Clicking the already highlighted tile changes nothing.
                if (adapter.getSelectedPosition() == position) {
                    return;
                }
                // The previous tile's model flag and adapter highlight are both cleared before the
                // new one is set.
                if (adapter.getSelectedPosition() > -1) {
                    adapter.getData().get(adapter.getSelectedPosition()).setSelect(false);
                    adapter.setItemSelected(adapter.getSelectedPosition(), false);
                }
                selectedGift = adapter.getData().get(position);
                selectedGift.setSelect(true);
                updateGroupSelection();
                adapter.setItemSelected(position, true);
                refreshGiftDesc();
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
            pageViews.add(recyclerView);
        }
        // Shows the description for whatever ended up selected on page 0.
        refreshGiftDesc();
        LogUtil.d(TAG, "setGiftInfo size = %d", pageViews.size());
    }
/**
 * 设置当前的选中分组展示
 *
 * */
    private void updateGroupSelection() {
        if (selectedGift == null) {
            return;
        }
        //如果礼物具有特殊标识  暂时不支持在批量分组中展示
        if (!TextUtils.isEmpty(selectedGift.getPosition()) || selectedGift.getId() == 115 || ListUtil.isEmpty(getGiftGroupSetting()) || selectedGift.getHittable() == 1) {
            // Gifts with a position, gift 115, hittable gifts or gifts with no group options all
            // send a single item with no group effect, and the arrow is removed.
            selectedGroupId = 0;
            mTvOpenCount.setText("1");
            selectedImgUrl = "";
            sendCount = 1;
            mTvOpenCount.setCompoundDrawables(null, null, null,
                    null);
        } else {
            List<GiftGroupConfigModel> list = getGiftGroupSetting();
            if (ListUtil.isEmpty(list)) {
                selectedGroupId = 0;
                selectedImgUrl = "";
                sendCount = 1;
                return;
            }
            //默认选中礼物自带的分组
            int defGroupId = selectedGift.getGroupSelectId();
            // A gift's own group id is searched in the list; when it is 0 the first group is used.
            // When the id is not found, only the stored values fall back to 1 and the count text
            // is left as it was.
            GiftGroupConfigModel defaultModel = null;
            if (defGroupId != 0) {
                for (GiftGroupConfigModel item : list) {
                    if (item.getId() == defGroupId) {
                        defaultModel = item;
                        break;
                    }
                }
            } else {
                //显示组中的第一个分组
                defaultModel = list.get(0);
            }
            if (defaultModel == null) {
                selectedGroupId = 0;
                selectedImgUrl = "";
                sendCount = 1;
                return;
            }
            selectedGroupId = defaultModel.getId();
            sendCount = defaultModel.getGift_number();
            mTvOpenCount.setText(String.valueOf(defaultModel.getGift_number()));
            selectedImgUrl = defaultModel.getImg_url();
            showOpenCountArrow();
        }
    }

    //获取当前分组的选中设置
    private List<GiftGroupConfigModel> getGiftGroupSetting() {
        // The gift's own group_settings take priority over the config from onConfigResult type 1.
        if (selectedGift != null && !ListUtil.isEmpty(selectedGift.getGroup_settings())) {
            return selectedGift.getGroup_settings();
        }
        return groupSettings;
    }
    //获取背包的选中设置
    private List<GiftGroupConfigModel> getPackGiftGroupSetting() {
        // Same rule for pack items, falling back to the type 2 config.
        if (selectedPackGift != null && !ListUtil.isEmpty(selectedPackGift.getGroup_settings())) {
            return selectedPackGift.getGroup_settings();
        }
        return packGroupSettings;
    }

    private void computeFreeGiftPosition() {
        // Example: a free gift at flat index 10 lies on page 10 / 8 = 1, cell 10 % 8 = 2.
        freeGiftPosition = freeGiftIndex % 8;
        freeGiftPage = freeGiftIndex / 8;
    }

    private IFreeGiftTimeListener getFreeGiftListener() {
        if (freeGiftTimeListener == null) {
            // The lambda reads the field on every call rather than capturing its current value.
            freeGiftTimeListener = () -> freeGiftTime;
        }
        return freeGiftTimeListener;
    }

    private void bindTabListener() {
        //tab翻页
        mLlTab.setup(true, true);
        mLlTab.setTabListener(position -> {
            // Tab 0 moves only when the pager is outside the gift section; tab 2 always resets to
            // the first pack page; tab 1 jumps to the first lucky page without resetting
            // selections.
            if (position == 0) {
                //礼物
                if (mVpGift.getCurrentItem() >= giftPageCount) {
                    resetPageSelection(0);
                }
            } else if (position == 2) {
                //背包
                resetPageSelection(giftPageCount + luckyPageCount);
            } else {
                //幸运礼物
                if (mVpGift != null) mVpGift.setCurrentItem(giftPageCount, false);
            }
        });
    }

    private void initUserList() {
        //礼物送的用户列表
        seatList = new Vector<>();
        giftUserAdapter = new GiftUserAdapter(seatList);
        // Each selection change in the list recomputes the all-mic button.
        giftUserAdapter.setSelectCallback(selected -> updateAllMicState());
        giftUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            giftUserAdapter.selectSeat(position);
        });
        mRvGiftUser.setAdapter(giftUserAdapter);
        updateAllMicState();
    }

    //出现数量选择的箭头
    @SuppressLint("NewApi")
    private void showOpenCountArrow() {
        // Index 2 of getCompoundDrawables is the right drawable; the up arrow is set only when
        // none is present.
        if (mTvOpenCount.getCompoundDrawables()[2] == null) {
            mTvOpenCount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_zhan_up, 0);
        } else {
            LogUtil.d(TAG, "已经有了drawableRight");
        }
    }
//更新列表的幸运礼物
    public void setLuckyData(List<LotteryModel> lotteryData) {
        // The list is stored before refreshLuckyData, which builds pages only the first time.
        this.luckyList = lotteryData;
        refreshLuckyData();
    }
    //更新列表的幸运礼物
    public void refreshLuckyData() {

        // After the first build, a non-empty list replaces the data of the last lucky adapter
        // only; page count and tabs do not change.
        if (luckyInitialized) {
            if (luckDrawAdapter != null && !ListUtil.isEmpty(luckyList)) {
                luckDrawAdapter.setNewData(luckyList);
            }
            return;
        }
        luckyInitialized = true;
        // With no lucky data the tabs are still created, so the tab adapter exists, and
        // luckyPageCount stays 0, so pack pages follow gift pages directly.
        if (ListUtil.isEmpty(luckyList)) {
            setupTabs(pageViews.size());
            updatePageAdapter();
            return;
        }
        // The first box starts selected; page count example: 9 boxes give 9 / 8 = 1 plus 1 for the
        // remainder, so 2 pages.
        LotteryModel lotteryModel = luckyList.get(0);
        lotteryModel.setSelect(true);
        //更新幸运礼物
        int size = luckyList.size();
        luckyPageCount = size / 8;
        if (luckyList.size() % 8 != 0) {
            luckyPageCount += 1;
        }
        for (int i = 0; i < luckyPageCount; i++) {
            RecyclerView recyclerView = new RecyclerView(mVpGift.getContext());
            recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
            recyclerView.setPadding(ScreenUtil.dp2px(4), ScreenUtil.dp2px(4), ScreenUtil.dp2px(4), 0);
            int luckySize = luckyList.size();
            // Each page gets a subList view of luckyList, so page adapters and click handlers
            // share the same LotteryModel objects.
            setupLuckyPage(recyclerView, luckyList.subList(i * 8, Math.min(luckySize, (i + 1) * 8)));
            pageViews.add(recyclerView);
        }
        // One tab per page that exists so far, gift and lucky pages included.
        setupTabs(pageViews.size());
        showLuckyPreview(lotteryModel);
        updatePageAdapter();
    }


    private void setupLuckyPage(RecyclerView recyclerView,
                                List<LotteryModel> subList) {
        recyclerView.setLayoutManager(new FixGridLayoutManager(recyclerView.getContext(), 4));
        final LuckDrawAdapter adapter = new LuckDrawAdapter(subList);
        luckDrawAdapter = adapter;
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // A tap on the selected box is ignored; otherwise the index returned by
            // adapter.getFooterView() is unselected, the tapped box selected, and the preview
            // switched to its gifts.
            LotteryModel model = subList.get(position);
            if (model.isSelect()) {
                return;
            }
            int footerIndex = adapter.getFooterView();
            subList.get(footerIndex).setSelect(false);
            adapter.notifyItemChanged(footerIndex);
            model.setSelect(true);
            adapter.notifyItemChanged(position);
            showLuckyPreview(model);
        });
    }
//展示幸运礼物的预览
    private void showLuckyPreview(LotteryModel model) {
        // The first call creates the horizontal preview adapter and shows luckyCount; later calls
        // only swap its data.
        if (mRvLuckyPreview.getAdapter() == null) {
            mRvLuckyPreview.setLayoutManager(new FixLinearManager(mRvLuckyPreview.getContext(), LinearLayoutManager.HORIZONTAL, false));
            LuckyPreviewAdapter adapter = new LuckyPreviewAdapter();
            adapter.setNewData(Collections.synchronizedList(model.getGifts()));
            adapter.bindToRecyclerView(mRvLuckyPreview);
            mTvOpenCount.setText(String.valueOf(luckyCount));
        } else {
            RecyclerView.Adapter adapter = mRvLuckyPreview.getAdapter();
            if (adapter instanceof LuckyPreviewAdapter) {
                ((LuckyPreviewAdapter) adapter)
                        .setNewData(model.getGifts());
            }
        }
    }




    /**
     * Balance set by the host; refreshPack turns a positive value into a leading pack item.
     */
    private int dragonCoinQty;

    public void setDragonCoinCount(int dragonCoinQty) {
        this.dragonCoinQty = dragonCoinQty;
    }

    //添加神龙币
    private void addDragonCoinPack(Vector<PackGiftDomain.GiftInfo> packs) {
        // A positive balance prepends a synthetic item flagged as dragon coin with that quantity
        // and a fixed image, so it lands at index 0 and is preselected by addPackPages.
        if (dragonCoinQty > 0) {
            PackGiftDomain.GiftInfo packGiftInfo = new PackGiftDomain.GiftInfo();
            packGiftInfo.setDragonCoin(true);
            packGiftInfo.setQty(dragonCoinQty);
            PackGiftDomain.GiftInfo.Gift gift = new PackGiftDomain.GiftInfo.Gift();
            gift.setName(Utils.getString(R.string.voice_text_longbi));
            gift.setImg_url("https://static.example/images/dragon_coin.png");
            gift.setEffect(gift.getImg_url());
            gift.setExpensive(false);
            packGiftInfo.setGift(gift);
            // A null or empty list is replaced by a new Vector local to this call; the caller's
            // reference stays as it was.
            if (ListUtil.isEmpty(packs)) {
                packs = new Vector<>();
            }
            packs.add(0, packGiftInfo);
        }
        if (ListUtil.isEmpty(packs)) {
            addEmptyPackPage();
        } else {
            addPackPages(packs);
        }
    }

    private void addEmptyPackPage() {
        // An empty backpack still gets one page with a footer so the pack tab has a target;
        // selection is cleared and the tab adapter counts one tail page.
        selectedPackGift = null;
        lastPackPage = 0;
        RecyclerView rv = new RecyclerView(mVpGift.getContext());
        rv.setOverScrollMode(OVER_SCROLL_NEVER);
        PackGiftAdapter adapter = new PackGiftAdapter();
        rv.setLayoutManager(new FixGridLayoutManager(rv.getContext(), 4));
        rv.setAdapter(adapter);
        adapter.appendFooter();
        pageViews.add(rv);
        tabAdapter.setTailCount(1);
        updatePackGroupSelection();

    }
    //添加背包礼物
    private void addPackPages(Vector<PackGiftDomain.GiftInfo> packs) {
        // The first item becomes selected. Page count example: 9 items give 2 pages, 8 then 1, and
        // each page gets its relative index so only page 0 starts highlighted.
        selectedPackGift = packs.get(0);
        selectedPackGift.setSelect(true);
        //更新背包
        int size = packs.size();
        int pageCount = size / 8;
        if (packs.size() % 8 != 0) {
            pageCount += 1;
        }
        for (int i = 0; i < pageCount; i++) {
            RecyclerView recyclerView = new RecyclerView(mVpGift.getContext());
            recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
            recyclerView.setPadding(ScreenUtil.dp2px(4), ScreenUtil.dp2px(4), ScreenUtil.dp2px(4), 0);
            int packSize = packs.size();
            setupPackPage(recyclerView, packs.subList(i * 8, Math.min(packSize, (i + 1) * 8)), i);
            pageViews.add(recyclerView);
        }
        // The tab adapter's tail count must match the pack pages just added.
        tabAdapter.setTailCount(pageCount);
        //更新选中数量
        updatePackGroupSelection();
    }



    private void setupTabs(int size) {
        // One tab model per page, the first selected; gift and lucky page counts are passed so the
        // adapter can tell sections apart.
        List<GiftTabModel> tabs = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            GiftTabModel model = new GiftTabModel();
            model.setSelect(i == 0);
            tabs.add(model);
        }
        tabAdapter = new GiftTabAdapter(tabs, giftPageCount, luckyPageCount);
        mRvTab.setLayoutManager(new LinearLayoutManager(mRvTab.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvTab.setAdapter(tabAdapter);
    }

//礼物reset
    private void resetPageSelection(int page) {
        // When not on page 0, leftover highlights on the last gift page and the last pack page are
        // cleared before jumping.
        if (mVpGift.getCurrentItem() != 0) {
            if (lastGiftPage != 0) {
                View lastGiftView = mVpGift.getChildAt(lastGiftPage);
                if (lastGiftView instanceof RecyclerView) {
                    RecyclerView.Adapter adapter = ((RecyclerView) lastGiftView).getAdapter();
                    if (adapter instanceof GiftAdapter) {
                        ((GiftAdapter) adapter).clearSelection();
                    }
                }
            }
            if (lastPackPage != 0) {
                View lastPackView = mVpGift.getChildAt(lastPackPage + giftPageCount + luckyPageCount);
                if (lastPackView instanceof RecyclerView) {
                    RecyclerView.Adapter adapter = ((RecyclerView) lastPackView).getAdapter();
                    if (adapter instanceof PackGiftAdapter) {
                        ((PackGiftAdapter) adapter).getFooterView();
                    }
                }
            }
        }
        // Jumps without animation, so the section ranges in onPageSelected decide the tab mode for
        // the target page.
        mVpGift.setCurrentItem(page, false);
        View firstPage = mVpGift.getChildAt(0);
        if (firstPage instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) firstPage).getAdapter();
            if (adapter instanceof GiftAdapter) {
                GiftAdapter realAdapter = (GiftAdapter) adapter;
                // The first gift of page 0 becomes selectedGift again and its group decides the
                // count.
                selectedGift = realAdapter.getData().get(0);
                updateGroupSelection();
                // Only a highlight on a later cell is cleared by hand; a highlight at cell 0 or
                // none goes straight to selectFirstItem.
                if (realAdapter.getSelectedPosition() > 0 && realAdapter.getSelectedPosition() < realAdapter.getData().size()) {
                    realAdapter.getData().get(realAdapter.getSelectedPosition()).setSelect(false);
                    realAdapter.setItemSelected(realAdapter.getSelectedPosition(), false);
                    realAdapter.setSelectedPosition(-1);
                    realAdapter.selectFirstItem();
                } else {
                    realAdapter.selectFirstItem();
                }
            }
        }
        View packView = mVpGift.getChildAt(giftPageCount + luckyPageCount);
        if (packView instanceof RecyclerView) {
            RecyclerView.Adapter packAdapter = ((RecyclerView) packView).getAdapter();
            if (packAdapter instanceof PackGiftAdapter) {
                // Any exception from reselecting the first pack item is caught and printed, so the
                // reset still finishes.
                try {
                    LogUtil.d(TAG, "resetGiftOnShow 刷新背包enter");
                    selectedPackGift = ((PackGiftAdapter) packAdapter).getItem(0);
                    updatePackGroupSelection();
                    ((PackGiftAdapter) packAdapter).selectIndex(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Targets below giftPageCount get the gift description; any other target shows the pack
        // description.
        if (page < giftPageCount) {
            refreshGiftDesc();
        } else {
            refreshPackDesc();
        }
        // After jumping, selections sit on the first page of each section, so both trackers return
        // to 0.
        lastGiftPage = lastPackPage = 0;
    }

    private void refreshGiftDesc() {
        if (selectedGift != null) {
            // Gifts with a position show the mystery text that onClick later matches; others show
            // heat times rate in both placeholders, e.g. heat 10 and rate 2 give 20 twice.
            if (!TextUtils.isEmpty(selectedGift.getPosition())) {
                ViewUtil.setGone(false, mTvPackDesc);
                mTvPackDesc.setText(R.string.voice_text_mystery_desc);
            } else {
                ViewUtil.setGone(false, mTvPackDesc);
                mTvPackDesc.setText(App.get()
                        .getString(R.string.text_pack_desc,
                                selectedGift.getHeat() * selectedGift.getRate(),
                                selectedGift.getHeat() * selectedGift.getRate()));
            }
        }
    }

    private void refreshPackDesc() {
        showPackDesc();
    }

    //展示背包礼物的说明
    private void showPackDesc() {
        // Dragon coin items show the scratch text, which the tv_desc click recognises; without a
        // selection the line is hidden.
        if (mTvPackDesc != null && selectedPackGift != null) {
            ViewUtil.setGone(false, mTvPackDesc);
            if (selectedPackGift.isDragonCoin()) {
                mTvPackDesc.setText(context.getString(R.string.scratch_get));
            } else {
                PackGiftDomain.GiftInfo.Gift gift = selectedPackGift.getGift();
                mTvPackDesc.setText(App.get()
                        .getString(R.string.text_pack_desc,
                                gift.getHeat() * gift.getRate(),
                                gift.getHeat() * gift.getRate()));
            }
            return;
        }
        ViewUtil.setGone(true, mTvPackDesc);
    }


    public void restartFreeTimer() {
        // Releases the previous SocialBridge timer, makes sure this view's callback is registered,
        // then starts a new countdown.
        SocialBridge.getInstance().releaseLastFreeTimer();
        registerFreeTimer();
        SocialBridge.getInstance().startFreeTimer();
    }

    public void registerFreeTimer() {
        if (timerCallback == null) {
            // onTick passes the remaining time straight through, and onFinish reports 0, which
            // makes the free gift ready.
            timerCallback = new ITimerCallback() {
                @Override
                public void onFinish() {
                    updateFreeGiftTime(0);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    updateFreeGiftTime(millisUntilFinished);
                }

                @Override
                public void onFinishWithData(Object data) {
                }
            };
            SocialBridge.getInstance().addFreeTimerCallback(timerCallback);
        }
    }

    private void updateFreeGiftTime(long time) {
        this.freeGiftTime = time;
        // Readiness is derived from the time alone, so any tick above 0 makes the free gift
        // unavailable again.
        freeGiftReady = this.freeGiftTime == 0;
        if (giftAdapter != null) {
            giftAdapter.updateFreeTimeAt(time, freeGiftPosition);
        }
        // Called on every tick, so the listener must be set while the timer runs.
        eventListener.updateFreeGiftInfo(time);
    }


    @OnClick({R.id.tv_all_mic, R.id.tv_send, R.id.tv_recharge, R.id.tv_open_count, R.id.tv_open_lucky, R.id.tv_luck_box_desc, R.id.tv_desc})
    @SuppressLint("NewApi")
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_all_mic) {
            // Toggles all recipients, changing the seat flags directly and then refreshing the
            // list and the button.
            if (mTvAllMic.isSelected()) {
                //全部选中
                for (SeatBean seat : seatList) {
                    seat.setSelectGift(false);
                }
                giftUserAdapter.notifyDataSetChanged();
                mTvAllMic.setSelected(false);
                mTvAllMic.setBackgroundResource(R.drawable.bg_all_mic);
                mTvAllMic.setText(R.string.voice_text_all_mic);
            } else {
                for (SeatBean seat : seatList) {
                    seat.selectGift = true;
                }
                giftUserAdapter.notifyDataSetChanged();
                mTvAllMic.setSelected(true);
                mTvAllMic.setText(R.string.cancel);
                mTvAllMic.setBackgroundResource(R.drawable.bg_all_mic_select);
            }
        } else if (id == R.id.tv_send) {
            // Any page past the gift section takes the pack branch here.
            boolean packSend = mVpGift.getCurrentItem() >= giftPageCount;
            if (!packSend) {
                sendGift(view, sendCount);
            } else {
                // The button stays disabled until the listener's flow re-enables it; with no item
                // selected it is re-enabled at once.
                view.setEnabled(false);
                PackGiftDomain.GiftInfo sendGift = selectedPackGift;
                View packView = mVpGift.getChildAt(mVpGift.getCurrentItem());
                int selectIndex = 0;
                if (packView instanceof RecyclerView) {
                    RecyclerView.Adapter adapter = ((RecyclerView) packView).getAdapter();
                    if (adapter instanceof PackGiftAdapter) {
                        // The int returned by removeFooter() is passed on as the item index within
                        // this page.
                        selectIndex = ((PackGiftAdapter) adapter).removeFooter();
                    }
                }
                if (sendGift != null) {
                    if (!sendGift.isDragonCoin()) {
                        eventListener.dispatchPackSend(sendGift, giftUserAdapter.getSelectedUsers(),
                                mVpGift.getCurrentItem(), selectIndex, mTvAllMic.isSelected(), sendCount, selectedImgUrl);
                    } else {
                        eventListener.dispatchPackDragonCoin(sendGift, giftUserAdapter.getSelectedUsers(),
                                mVpGift.getCurrentItem(), selectIndex, mTvAllMic.isSelected(), sendCount);
                    }
                } else {
                    ViewUtil.setEnabled(true, view);
                }
            }
        } else if (id == R.id.tv_recharge) {
            hideView();
            eventListener.recharge();
        } else if (id == R.id.tv_open_count) {
            // A second tap closes an open popup instead of opening another.
            if (popupShowing) {
                popupShowing = false;
                popupWindow.dismiss();
            } else {
                if (mVpGift.getCurrentItem() < giftPageCount) {
                    popType = 2;
                    // Mystery gifts and gift 115 offer no count choice, so no popup is opened.
                    if (!TextUtils.isEmpty(selectedGift.getPosition()) || selectedGift.getId() == 115) {
                        return;
                    }
                } else if (mVpGift.getCurrentItem() < giftPageCount + luckyPageCount) {
                    // 锦鲤
                    popType = 1;
                } else {
                    popType = 3;
                }
                //得到选中的礼物信息
                if ((selectedGift == null || selectedGift.getHittable() == 1)
                        && popType == 2) {
                    // Hittable gifts on gift pages, or no selection, also get no popup.
                    return;
                }
                int cType = popType;
                // The lucky popup gets no group list; gift and pack popups get the item's own
                // groups or the configured fallback. A pick updates luckyCount for lucky boxes, or
                // sendCount, the group id and the group image otherwise.
                popupWindow = PopUtils.showGiftContainerPop(cType, view.getContext(), view, (number, group) -> {
                    if (popType == 1) {
                        luckyCount = number;
                    } else {
                        sendCount = number;
                        selectedGroupId = (group == null ? 0 : group.getId());
                        selectedImgUrl = (group == null ? "" : group.getImg_url());
                        LogUtil.d(TAG, "分组选中 特效 = %s", selectedImgUrl);
                    }
                    mTvOpenCount.setText(String.valueOf(number));
                    popupShowing = false;
                }, cType == 1 ? null : (cType == 2 ? getGiftGroupSetting() : getPackGiftGroupSetting()), selectedGroupId);
                //选择数量
                if (popupWindow == null) {
                    // A null popup means nothing was shown, so the open flag and arrow stay
                    // unchanged.
                    return;
                }

                // The arrow points down while the popup is open and back up when it is dismissed,
                // whichever way that happens.
                popupShowing = true;
                mTvOpenCount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_zhan_down, 0);
                popupWindow.setOnDismissListener(() -> {
                    popupShowing = false;
                    mTvOpenCount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_zhan_up, 0);
                });
            }
        } else if (id == R.id.tv_open_lucky) {
            LogUtil.d(TAG, "本次开奖幸运宝箱数目 = %d, 赠送礼物数目 = %d, 分组特效 = %s  end",
                    luckyCount, sendCount, selectedImgUrl);
            if (mVpGift == null) {
                return;
            }
            // The action button routes by section: gift pages send the selected gift, lucky pages
            // open boxes, and pack pages dispatch the pack item.
            if (mVpGift.getCurrentItem() < giftPageCount) {
                LogUtil.d(TAG, "赠送礼物----");
                sendGift(view, sendCount);
            } else if (mVpGift.getCurrentItem() < giftPageCount + luckyPageCount) {
                LogUtil.d(TAG, "赠送幸运宝箱");
                View pageView = mVpGift.getChildAt(mVpGift.getCurrentItem());
                if (pageView instanceof RecyclerView) {
                    RecyclerView.Adapter adapter = ((RecyclerView) pageView).getAdapter();
                    if (adapter instanceof LuckDrawAdapter) {
                        // The button stays disabled until openLucky's result callback re-enables
                        // it; the box comes from the index returned by getFooterView().
                        ViewUtil.setEnabled(false, mTvOpenLucky);
                        int index = ((LuckDrawAdapter) adapter).getFooterView();
                        LotteryModel lottery = ((LuckDrawAdapter) adapter).getData().get(index);
                        eventListener.openLucky(lottery.getName(),
                                luckyCount, result -> ViewUtil.setEnabled(true, mTvOpenLucky), lottery.getId());
                    }
                }
            } else {
                LogUtil.d(TAG, "赠送背包礼物");
                // Same dispatch as the tv_send pack branch, with the pager item and in-page index
                // passed to the listener.
                view.setEnabled(false);
                PackGiftDomain.GiftInfo sendGift = selectedPackGift;
                View packView = mVpGift.getChildAt(mVpGift.getCurrentItem());
                int selectIndex = 0;
                if (packView instanceof RecyclerView) {
                    RecyclerView.Adapter adapter = ((RecyclerView) packView).getAdapter();
                    if (adapter instanceof PackGiftAdapter) {
                        selectIndex = ((PackGiftAdapter) adapter).removeFooter();
                    }
                }
                if (sendGift != null) {
                    if (!sendGift.isDragonCoin()) {
                        eventListener.dispatchPackSend(sendGift, giftUserAdapter.getSelectedUsers(),
                                mVpGift.getCurrentItem(), selectIndex, mTvAllMic.isSelected(), sendCount, selectedImgUrl);
                    } else {
                        eventListener.dispatchPackDragonCoin(sendGift, giftUserAdapter.getSelectedUsers(),
                                mVpGift.getCurrentItem(), selectIndex, mTvAllMic.isSelected(), sendCount);
                    }
                } else {
                    ViewUtil.setEnabled(true, view);
                }
            }
        } else if (id == R.id.tv_luck_box_desc) {
            LuckyBoxDescDialog luckyBoxDescDialog = new LuckyBoxDescDialog(view.getContext());
            luckyBoxDescDialog.show();
        } else if (id == R.id.tv_desc) {
            //展示神秘礼物或刮刮卡的说明弹窗
            if (TextUtils.equals(mTvPackDesc.getText(), Utils.getString(R.string.voice_text_mystery_desc))
                    && mTvPackDesc.getVisibility() == VISIBLE) {
                // Which dialog opens depends on the visible description text, so both strings must
                // match their resources exactly.
                eventListener.showMysteryDescDialog();
            } else if (TextUtils.equals(mTvPackDesc.getText(), Utils.getString(R.string.scratch_get))
                    && mTvPackDesc.getVisibility() == VISIBLE) {
                eventListener.showScratchDialog();
            }
        }
    }

    /**
     * DoubleHitManager fires this after the double-hit overlay; it reports the hits through
     * putGiftHit and, on code 100, announces with the recipients stored by doubleHit. selectedGift
     * is read at that moment, not when doubleHit ran.
     */
    DoubleHitCallBack doubleHitCallBack = new DoubleHitCallBack() {
        @Override
        public void callback(int count, int reSetToken, List<String> targetUserIds, String smashImgUrl) {
            eventListener.putGiftHit(count, reSetToken, new CommonObserver<DLApiResponse<Object>>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    eventListener.onStopProgress();//用于关闭loading
                }

                @Override
                public void onNext(DLApiResponse<Object> stringDLApiResponse) {
                    super.onNext(stringDLApiResponse);
                    eventListener.onStopProgress();//用于关闭loading
                    // Only code 100 leads to an announcement; any other code shows the server
                    // message.
                    if (stringDLApiResponse.getCode() == 100) {
                        notifySentGift(selectedGift, selectedSeats,
                                allSelected, count, targetUserIds, smashImgUrl, count);
                    } else {
                        ToastUtil.show(stringDLApiResponse.getMessage());
                    }
                }
            });
        }
    };


    private void hideView() {
        // Hides the whole panel.
        ViewUtil.setGone(true, this);
    }


    private void startSend(GiftDomain.GiftInfo giftInfo, List<SeatBean> seatList) {
        // Each send starts a fresh log and counter, and the recipients are copied into a queue so
        // boxes open one at a time.
        ViewUtil.setEnabled(false, mTvOpenLucky);
        //下面是处理开宝箱逻辑，开多个
        sendLog = new StringBuffer();
        sentCount = 0;
        seatQueue = new LinkedList<>(seatList);
        performMysterySend(giftInfo);
    }

    private void performMysterySend(GiftDomain.GiftInfo giftInfo) {
        // The seat is polled before the request, so each round's callback refers to its own
        // opener.
        SeatBean seatBean = seatQueue.poll();
        startSendMystery(giftInfo, seatBean, getGiftInfo -> {
            // A null result skips logging for that recipient, but the chain still moves on to the
            // next one.
            if (getGiftInfo != null) {
                // Lines read like "A 1个Box,开出了礼物\"X\"", with "送了" prefixed from the second opened
                // box on, each ending in a newline.
                if (sentCount != 0) {
                    sendLog.append("送了");
                }
                sendLog.append(seatBean.getUserName());
                sendLog.append(" ")
                        .append(1).append("个").append(giftInfo.getName()).append(",开出了礼物").append("\"")
                        .append(getGiftInfo.getName()).append("\"");
                sendLog.append("\n");
                sentCount++;
                // Each opened gift is queued as an effect and announced right away, before the
                // chain ends.
                eventListener.enqueueGiftEffect(getGiftInfo.getEffect(),
                        getGiftInfo.getFull_screen() == 1,
                        getGiftInfo.isExpensive(), 0, 1,
                        getGiftInfo.getName(), "", null, "");
                ImKit.getInstance().sendGiftCountMsg(getGiftInfo.getName(),
                        getGiftInfo.getEffect(), App.getUid(), App.getRealName(),
                        App.getUserIcon(), 1, getGiftInfo.isExpensive());
            }
            // The chain ends when the queue is empty, and finishSend gets only the last round's
            // effect and full-screen flag.
            if (seatQueue.isEmpty()) {
                LogUtil.d(TAG, "performSendMystery finish");
                finishSend(giftInfo, getGiftInfo == null ? "" : getGiftInfo.getEffect(),
                        getGiftInfo == null ? 0 : getGiftInfo.getFull_screen());
            } else {
                performMysterySend(giftInfo);
            }
        });
    }

    private void finishSend(GiftDomain.GiftInfo giftInfo, String effect, int full_screen) {
        //开盲盒完成
        enableSendButtons();

        // If no box opened, only the buttons are re-enabled, with no toast, money refresh or
        // message.
        if (sentCount == 0) {
            return;
        }
        ToastUtil.show(R.string.voice_gift_send_success);
        eventListener.refreshUserMoney();

        if (sendLog.length() > 0) {
            // Drops the newline after the last line before broadcasting.
            sendLog.delete(sendLog.length() - 1, sendLog.length());
        }
        ImKit.getInstance().sendGiftMsg(Utils.getSafeCurrentUserName(),
                sendLog.toString(), effect, true, false,
                full_screen == 1, giftInfo.isExpensive(), sentCount,
                giftInfo.getName());
    }

    private void startSendMystery(GiftDomain.GiftInfo giftInfo, SeatBean opener, DataCallback<GiftDomain.GiftInfo> callback) {
        // 开始开启宝箱
        eventListener.openMysteryBox(giftInfo, opener, callback);
    }

//依次送出礼物
    private void sendGift(View view, int giftSendCount) {
        if (selectedGift == null) {
            return;
        }
        boolean isAll;
        HashSet<SeatBean> receivers;
        // With all-mic selected every listed seat is a receiver; otherwise only the adapter's
        // selected users are.
        isAll = mTvAllMic.isSelected();
        if (!isAll) {
            receivers = giftUserAdapter.getSelectedUsers();
        } else {
            receivers = new HashSet<>(giftUserAdapter.getData());
        }
        if (receivers == null || receivers.isEmpty()) {
            ToastUtil.show(R.string.voice_gift_no_send_user);
            return;
        }
        // Gifts with a position go through the mystery-box chain with a list copy of the
        // receivers.
        if (!TextUtils.isEmpty(selectedGift.getPosition())) {
            List<SeatBean> poll = new ArrayList<>(receivers.size());
            for (SeatBean bean : receivers) {
                poll.add(bean);
            }
            startSend(selectedGift, poll);
            return;
        }
        //免费礼物当前不可赠送时提示
        if (selectedGift.getCrystal() == 0 && !selectedGift.isFreeEnable()) {
            ToastUtil.show(R.string.voice_free_gift_limit);
            return;
        }
        List<String> userIds = null;
        int userSize = receivers.size();
        //骰子只能送一个人
        if (userSize > 1 &&
                selectedGift.getId() == 115) {
            ToastUtil.show(Utils.getString(R.string.voice_send_sifter_with_more_user));
            return;
        }
        userIds = new ArrayList<>(9);
        // Collects ids of receivers that have one; with exactly one receiver the loop runs once
        // and takes the single-send path.
        for (SeatBean bean : receivers) {
            if (!TextUtils.isEmpty(bean.getUserId())) {
                userIds.add(bean.getUserId());
            }
            if (userSize == 1) {
                //只送一个人
                sendToSingleUser(bean, view, selectedGift, receivers, giftSendCount, selectedImgUrl);
            }
        }
        // The group path needs more than one id; a free gift (crystal 0) cannot go to several
        // users.
        if (userIds.size() > 1) {
            if (selectedGift.getCrystal() == 0) {
                ToastUtil.show(R.string.voice_no_enough_free_gift);
                return;
            }
            // 群发
            Collections.shuffle(userIds);//对集合中每个元素做随机排列 打乱元素 乱序排序
            // Hittable gifts in room type 1 open the double-hit overlay; everything else goes
            // through rewards with the chosen count and group effect.
            if (selectedGift.getHittable() == 1 && roomType == 1) {
                //双击送礼模式
                doubleHit(selectedGift.getId(), userIds, selectedGift.getImg_url(), isAll, receivers);
            } else {
                rewardMultiple(userIds, view, selectedGift, isAll, receivers, giftSendCount, selectedImgUrl);
            }

        }

    }

    private void sendToSingleUser(SeatBean receiver, View view, GiftDomain.GiftInfo selectedGift, HashSet<SeatBean> receivers, int giftSendCount, String giftEffect) {
        // A receiver without a user id gets the no-recipient toast instead of a request.
        if (receiver != null && !TextUtils.isEmpty(receiver.getUserId())) {
            // 单发
            List<String> userIds = new ArrayList<>();
            userIds.add(receiver.getUserId());
            if (selectedGift.getHittable() == 1 && roomType == 1) {
                doubleHit(selectedGift.getId(), userIds, selectedGift.getImg_url(), false, receivers);
            } else {
                rewardSingle(view, receiver.getUserId(), selectedGift, receivers,
                        giftSendCount, giftEffect, userIds);
            }
        } else {
            LogUtil.d("GiftDebug", "--gift no target user");
            ToastUtil.show(R.string.voice_gift_no_send_user);
        }
    }

    /**
     * sign is the user id followed by the gift id, e.g. user "42" and gift 7 give "427"; the
     * result is used only when the returned sign equals the MD5 of time followed by that string.
     */
    private void rewardSingle(View view, String userId,
                              GiftDomain.GiftInfo selectedGift, HashSet<SeatBean> receivers, int giftSendCount,
                              String giftEffect, List<String> userIds) {
        // Disabled until any response or error arrives, which keeps taps from doubling while the
        // request runs.
        view.setEnabled(false);
        final long time = System.currentTimeMillis();
        final String giftId = String.valueOf(selectedGift.getId());
        final String sign = userId + selectedGift.getId();
        final String smashImgUrl = "";
        eventListener.reward(userId, giftId, String.valueOf(time), sign,
                smashImgUrl, new CommonObserver<DLApiResponse<JsonElement>>() {
                    @Override
                    public void onNext(DLApiResponse<JsonElement> response) {
                        super.onNext(response);
                        // Code 100 with a matching sign announces the gift; failed ids in the
                        // result are skipped.
                        if (response != null && response.getCode() == 100) {
                            if (response.getTemp() instanceof JsonObject) {
                                RewardResult temp = JsonUtil.fromJson(((JsonObject) response.getTemp()), RewardResult.class);
                                if (temp != null) {
                                    String signature = temp.getSign();
                                    if (TextUtils.equals(MD5Utils.
                                            md5Decode32(time + sign), signature)) {
                                        //发送礼物
                                        sendGiftWithResult(selectedGift,
                                                temp.getFailUserId(), false, receivers, temp.getDiceResult(), giftSendCount, giftEffect, userIds);
                                    }
                                }
                            }
                        } else if (response != null && response.getCode() == 101) {
                            // A 101 message equal to the not-enough-money text also opens
                            // recharge; 429 shows the tap-too-fast toast.
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                if (TextUtils.equals(response.getMessage(), App.get().getString(R.string.text_not_enough_money))) {
                                    eventListener.recharge();
                                }
                                ToastUtil.show(response.getMessage());
                            }
                        } else if (response != null && response.getCode() == 429) {
                            ToastUtil.show(R.string.voice_fast_click);
                        }
                        view.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.setEnabled(true);
                    }


                }, sendCount);
    }

    private void doubleHit(int giftId, List<String> userIds, String giftEffect, boolean isAll, HashSet<SeatBean> receivers) {
        // Stored for doubleHitCallBack, which runs after the overlay closes.
        allSelected = isAll;
        selectedSeats = receivers;
        eventListener.doubleHitGift(giftId, userIds, new CommonObserver<DLApiResponse<DoubleHitModel>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                eventListener.onStopProgress();//用于关闭loading
            }

            @Override
            public void onNext(DLApiResponse<DoubleHitModel> doubleHitModelDLApiResponse) {
                super.onNext(doubleHitModelDLApiResponse);
                eventListener.onStopProgress();//用于关闭loading
                if (doubleHitModelDLApiResponse.getCode() == 100) {
                    // Fewer than one allowed hit means the balance cannot cover it, so the overlay
                    // is not shown.
                    int maxHits = doubleHitModelDLApiResponse.getTemp().getMax_hits();
                    if (maxHits < 1) {
                        ToastUtil.show(context.getString(R.string.crystal_Insufficient));
                        return;
                    }
                    // The panel hides and the overlay takes over, with doubleHitCallBack set
                    // before showView.
                    hideView();
                    DoubleHitManager.INSTANCE().setCallBack(doubleHitCallBack);
                    DoubleHitManager.INSTANCE().showView(userIds, giftEffect, maxHits);

                } else {
                    ToastUtil.show(doubleHitModelDLApiResponse.getMessage());
                }
            }
        });
    }

    /**
     * Builds text like "A 3个X\n送了B 3个X" for two receivers and count 3. If a receiver lacks an id,
     * the count never reaches userCount and the last line keeps its newline.
     */
    private void notifySentGift(GiftDomain.GiftInfo gift,
                                HashSet<SeatBean> receivers, boolean isAll,
                                int giftCount, List<String> userIds, String smashImgUrl, int sendCount) {
        eventListener.refreshUserMoney();
        String effect = gift.getEffect();
        int userCount = receivers.size();
        int receiverCount = 0;
        StringBuilder publicText = new StringBuilder();

        for (SeatBean bean : receivers) {
            if (!TextUtils.isEmpty(bean.getUserId())) {
                if (receiverCount != 0) {
                    publicText.append("送了");
                }
                publicText.append(bean.getUserName()).append(" ")
                        .append(giftCount).append("个").append(gift.getName());
                receiverCount++;
                if (receiverCount != userCount) {
                    publicText.append("\n");
                }
            }
        }
        //判断是否全麦
        boolean isBulk = false;
        // Only an all-mic send to more than three receivers counts as bulk.
        if (isAll && receiverCount > 3) {
            isBulk = true;
        }
        //公告
        ImKit.getInstance().sendGiftCountMsg(gift.getName(), gift.getImg_url(),
                Utils.getSageCurrentUid(), Utils.getSafeCurrentUserName(),
                App.getUserBean().getAvatar(), receiverCount * giftCount, gift.isExpensive());
        // Free gifts (crystal 0) are sent with an empty effect; the total is receivers times
        // giftCount.
        ImKit.getInstance().sendGiftMsg(Utils.getSafeCurrentUserName(),
                publicText.toString(), gift.getCrystal() == 0 ? "" : effect,
                true, isBulk,
                gift.getFull_screen() == 1, gift.isExpensive(), receiverCount * giftCount,
                gift.getName(), gift.getImg_url(),
                giftCount, userIds, smashImgUrl, true);
        //播放动画
        enqueueGiftEffect(gift, effect, 0, receiverCount * giftCount, gift.getName(), userIds);
        ToastUtil.show("礼物赠送成功");
        // 处理自动发布免费礼物
        onGiftSent(gift);
        //送礼统计
        for (SeatBean seat : receivers) {
            // One tracking event per receiver with an id, using the count passed in.
            if (!TextUtils.isEmpty(seat.getUserId())) {
                eventListener.trackSendGift(gift,
                        seat, sendCount);
            }
        }
    }

    private void sendGiftWithResult(GiftDomain.GiftInfo gift, String[] failUserIds, boolean isAll, HashSet<SeatBean> receivers, JsonElement diceResult, int giftCount, String giftEffect, List<String> userIds) {
        eventListener.refreshUserMoney();
        // With no receivers the send is only toasted as successful; nothing is announced.
        if (receivers.isEmpty()) {
            LogUtil.d("GiftDebug", "--gift success but effect or user miss ");
            ToastUtil.show(R.string.voice_gift_send_success);
            return;
        }
        int userCount = receivers.size();
        // This local sendCount shadows the field and counts receivers that were not in
        // failUserIds.
        int sendCount = 0;
        StringBuilder publicText = new StringBuilder();
        String currentUserId;
        for (SeatBean seat : receivers) {
            currentUserId = seat.getUserId();
            if (TextUtils.isEmpty(currentUserId)) {
                continue;
            }
            boolean failed = false;
            // A receiver is skipped when its id appears in failUserIds; a null array skips none.
            if (failUserIds != null) {
                for (String guid : failUserIds) {
                    if (TextUtils.equals(guid, currentUserId)) {
                        failed = true;
                        break;
                    }
                }
            }
            if (failed) {
                continue;
            }
            if (sendCount != 0) {
                publicText.append("送了");
            }
            publicText.append(seat.getUserName()).append(" ")
                    .append(giftCount).append("个").append(gift.getName());
            sendCount++;
            if (sendCount != userCount) {
                publicText.append("\n");
            }
        }
        // When every receiver failed, a not-enough-money toast and recharge follow instead of
        // announcing.
        if (sendCount == 0) {
            ToastUtil.show(App.get().getString(R.string.text_not_enough_money));
            eventListener.recharge();
            return;
        }
        //判断是否全麦
        boolean isBulk = false;
        if (isAll && sendCount > 3) {
            isBulk = true;
        }
        // Total shown and animated, e.g. 3 receivers times 2 gifts give 6.
        int sendSum = sendCount * giftCount;
        //公告
        ImKit.getInstance().sendGiftCountMsg(gift.getName(), gift.getImg_url(),
                Utils.getSageCurrentUid(), Utils.getSafeCurrentUserName(), App.getUserBean().getAvatar(), sendSum, gift.isExpensive());
        List<RewardResult.DiceResultInfo> diceResultDatas = null;
        String diceUrl;
        int dicePoint = 0;
        int id = gift.getId();
        // Gift 115 takes its effect and point from the parsed result; with no results the effect
        // is empty, and more than one result returns here, after the count message but before the
        // gift message.
        if (id == 115) {
            //送出dice
            diceResultDatas = parseDiceResults(diceResult);
            if (ListUtil.isEmpty(diceResultDatas)) {
                diceUrl = "";
            } else {
                if (diceResultDatas.size() != 1) {
                    return;
                }
                diceUrl = diceResultDatas.get(0).getEffect_svg();
                dicePoint = diceResultDatas.get(0).getPoint();
            }

        } else {
            // Other gifts use the group effect when one was chosen, else the gift's own effect.
            diceUrl = TextUtils.isEmpty(giftEffect) ? gift.getEffect() : giftEffect;
        }
        List<String> userId = null;
        String smashUserId = "";
        String smashEffect = "";
        // 砸蛋的时候需要传入用户当前的userId
        if (gift.getSmash_effect() > 0) {
            // Smash gifts pass the gift image, the sender's uid and the target ids; other gifts
            // pass nulls and empty strings.
            smashEffect = gift.getImg_url();
            smashUserId = App.getUid();
            userId = userIds;
        }
        // Free gifts again send an empty effect; sendSum is the announced total.
        ImKit.getInstance().sendGiftMsg(Utils.getSafeCurrentUserName(),
                publicText.toString(), gift.getCrystal() == 0 ? "" : diceUrl, true,
                isBulk, gift.getFull_screen() == 1, gift.isExpensive(),
                sendSum,
                gift.getName(), smashEffect, giftCount, userId, smashUserId, false);
        ToastUtil.show(R.string.voice_gift_send_success);
        onGiftSent(gift);
        //播放动画
        enqueueGiftEffect(gift, diceUrl, dicePoint, sendSum, gift.getName(), userId);
        //送礼统计
        for (SeatBean seat : receivers) {
            if (!TextUtils.isEmpty(seat.getUserId())) {
                eventListener.trackSendGift(gift,
                        seat, giftCount);
            }
        }
    }

    private void enqueueGiftEffect(GiftDomain.GiftInfo gift, String diceUrl, int dicePoint, int sendSum, String name, List<String> userId) {
        // Gift 115 always animates once; free gifts get no effect. Smash gifts split the total
        // across targets, e.g. 6 across 3 users gives 2 each.
        int sSum = sendSum;
        if (gift.getId() == 115) {
            sSum = 1;
        }
        String effect = "";
        if (gift.getCrystal() != 0) {
            effect = diceUrl;
        }
        if (gift.getSmash_effect() > 0) {
            sSum = sSum / userId.size();
            eventListener.enqueueGiftEffect(effect,
                    (gift.getFull_screen() != 0),
                    gift.isExpensive(), dicePoint, sSum, name, gift.getImg_url(), userId, App.getUid());
        } else {
            eventListener.enqueueGiftEffect(effect,
                    (gift.getFull_screen() != 0),
                    gift.isExpensive(), dicePoint, sSum, name, "", null, "");
        }
    }

    private void onGiftSent(GiftDomain.GiftInfo giftInfo) {
        // Only a free gift restarts the free timer; errors during the reset are caught and
        // printed.
        if (giftInfo.getCrystal() == 0) {
            try {
                resetState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void resetState() {
        // Marks the free gift unavailable, makes sure the callback is registered, then restarts
        // the countdown.
        freeGiftReady = false;
        registerFreeTimer();
        restartFreeTimer();
        if (giftAdapter != null) {
            giftAdapter.getFooterView();
        }
    }


    /**
     * 将骰子类型的赠送数据解析
     *
     * @param temp 解析的原数据
     * @return 解析得数据
     */
    public List<RewardResult.DiceResultInfo> parseDiceResults(JsonElement temp) {
        // Only a JSON array is parsed into dice results; null or any other element gives null.
        if (temp == null) {
            return null;
        }
        if (temp.isJsonArray()) {
            temp.getAsJsonArray();
            return (List<RewardResult.DiceResultInfo>) JsonUtil.fromJson(
                    temp,
                    new TypeToken<List<RewardResult.DiceResultInfo>>() {
                    }.getType());
        }
        return null;
    }


    private void rewardMultiple(List<String> targetUserIds, View view,
                                GiftDomain.GiftInfo selectedGift, boolean isAll,
                                HashSet<SeatBean> receivers, int giftSendCount,
                                String giftEffect) {
        view.setEnabled(false);
        final long time = System.currentTimeMillis();
        final String[] userIds = targetUserIds.toArray(new String[]{});
        final String giftId = String.valueOf(selectedGift.getId());
        // Integer.MAX_VALUE - time is a long, and the cast keeps its low 32 bits before each
        // numeric id is OR-ed in. Example: time 7 gives 2147483640, and OR with id 5 gives
        // 2147483645. Non-numeric ids are skipped.
        int sign = (int) (Integer.MAX_VALUE - time);
        for (String id : userIds) {
            try {
                int idInt = Integer.parseInt(id);
                sign = sign | idInt;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        final String smashImgUrl = "";
        final String finalSign = String.valueOf(sign);
        // The observer checks the returned sign against the MD5 of time followed by finalSign
        // before announcing.
        CommonObserver<DLApiResponse<JsonElement>> observer = createRewardObserver(view, selectedGift,
                isAll, receivers, time, finalSign, giftSendCount, giftEffect, targetUserIds);
        eventListener.rewards(userIds, giftId, String.valueOf(time), finalSign,
                smashImgUrl, observer, giftSendCount);
    }

    @NonNull
    private CommonObserver<DLApiResponse<JsonElement>> createRewardObserver(View view,
                                                                            GiftDomain.GiftInfo selectedGift, boolean isAll,
                                                                            HashSet<SeatBean> receivers, long time,
                                                                            String finalSign, int giftSendCount, String giftEffect,
                                                                            List<String> targerUserIds) {
        // Handles the multi-target reward the same way as rewardSingle, adding a follow-success
        // toast when the result's flow flag is set.
        return new CommonObserver<DLApiResponse<JsonElement>>() {
            @Override
            public void onNext(DLApiResponse<JsonElement> response) {
                super.onNext(response);
                if (response.getCode() == 100) {
                    if (response.getTemp() instanceof JsonObject) {
                        RewardResult temp = JsonUtil.fromJson((JsonObject) response.getTemp(), RewardResult.class);
                        if (temp != null) {
                            String signature = temp.getSign();
                            if (TextUtils.equals(MD5Utils.md5Decode32(time + finalSign), signature)) {
                                if (temp.isFlow()) {
                                    ToastUtil.show(R.string.voice_text_follow_success);
                                }
                                //发送礼物
                                sendGiftWithResult(selectedGift, temp.getFailUserId(),
                                        isAll, receivers, temp.getDiceResult(), giftSendCount, giftEffect, targerUserIds);
                            }
                        }
                    }

                } else if (response.getCode() == 101) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        ToastUtil.show(response.getMessage());
                        if (TextUtils.equals(response.getMessage(), App.get().getString(R.string.text_not_enough_money))) {
                            eventListener.recharge();
                        }
                    }
                } else if (response.getCode() == 429) {
                    ToastUtil.show(R.string.voice_fast_click);
                }
                // The button is re-enabled after every response, whatever its code.
                view.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.setEnabled(true);
            }
        };
    }


    public void setFreeGift(int freeGiftIndex, boolean isFreeGiftReady) {
        //得到免费礼物的位置
        this.freeGiftIndex = freeGiftIndex;
        this.freeGiftReady = isFreeGiftReady;
        LogUtil.d(TAG, "免费礼物 = %b", this.freeGiftReady);
        // Must run before setGiftInfo, so freeGiftPage is known when the gift pages are built.
        computeFreeGiftPosition();
        // In the same room the running countdown is kept and the callback is only registered if
        // the gift is not ready; otherwise the old timer is released and a new one starts at
        // 180000, or the time is set to 0.
        if (ImKit.getInstance().ismEnterSameRoom()) {
            if (!freeGiftReady) {
                registerFreeTimer();
            }
        } else {
            SocialBridge.getInstance().releaseLastFreeTimer();
            if (freeGiftReady) {
                freeGiftTime = 0;
            } else {
                freeGiftTime = 180000;
                restartFreeTimer();
            }
        }
    }

    public boolean isFreeGiftReady() {
        return freeGiftReady;
    }

    @Override
    public void bringToFront() {
        // Later calls are ignored, so the panel moves to the front only once.
        if (!frontDone) {
            frontDone = true;
            LogUtil.d(TAG, "bringToFront execute");
            super.bringToFront();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes timer callbacks from SocialBridge so ticks stop reaching this detached view.
        LogUtil.d(TAG, "onDetachedFromWindow");
        //清除timer回调
        SocialBridge.getInstance().clearFreeTimerCallback();
    }

    //更新背包的数量
    public void updatePackItem(int pageIndex, int index, int qty) {
        // pageIndex is a pager child index, the same numbering as the current item passed to
        // dispatchPackSend.
        View pageView = mVpGift.getChildAt(pageIndex);
        if (pageView instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) pageView).getAdapter();
            if (adapter instanceof PackGiftAdapter) {
                ((PackGiftAdapter) adapter).consumeGift(index, qty);
            }
        }
    }


}
