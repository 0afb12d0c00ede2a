/*
 * Shows a banner and a horizontal strip of tabs above a room list for the chosen tab, and pages
 * that list through the presenter. initViewAndData requests banners and tabs. getTab picks the
 * selected tab and calls showTab, which swaps the layout (two-column grid for position 0, vertical
 * list otherwise), shows any cached rooms and requests the current page. getRoomList merges each
 * page into the shared rooms list without duplicate ids, caches it per tab position and updates
 * the adapter and the "no more" footer. Pull-to-refresh restarts this chain at page 1, load-more
 * bumps page, and a tap on a room either enters it or first asks to leave the current room.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice.GroupPet;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseFragment;
import com.lanvivia.voicemodel.contract.VoiceTab2Contract;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.EntertainModel;
import com.lanvivia.voicemodel.model.TabTagModel;
import com.lanvivia.voicemodel.ui.fragment.Voice.Entertain.RoomAdapter;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ParseUtil;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.RoundAngleFrameLayout;
import com.lanvivia.voicemodel.widget.SpaceItemDecoration;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 群宠
 */
public class VoiceGroupPetFragment extends BaseFragment<VoiceGroupPetPresenter> implements VoiceTab2Contract.GroupPet {
    private static final String TAG = "VoiceGroupPetFragment";
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tag_recycler)
    RecyclerView mTagRecycler;

    @BindView(R.id.pet_recycler)
    RecyclerView mPetRecycler;

    @BindView(R.id.banner_view)
    BGABanner mBanner;
    /**
     * This is a 1-based page number. Tab taps and pull-to-refresh reset it to 1, and load-more
     * increments it.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * This is the position of the chosen tab in tabs, not its server id; position 0 is the one
     * shown as a grid.
     */
    private int selectedTab = 0;
    private PetTagAdapter tagAdapter;
    private RoomGridAdapter gridAdapter;
    private RoomAdapter listAdapter;
    /**
     * This is the list the active adapter shows and the room-click handlers read at tap time. It
     * is rebuilt on page 1 and appended to on later pages.
     */
    private List<EntertainModel.Room> rooms;
    /**
     * The cache is keyed by tab position, so switching back to a tab can show its last rooms
     * before the new request returns.
     */
    private Map<Integer, List<EntertainModel.Room>> roomCache = new HashMap<>();
    @BindView(R.id.rfl_banner)
    RoundAngleFrameLayout mRflBanner;
    private List<TabTagModel> tabs;
    private int tabId;
    @BindView(R.id.iv_tab_px)
    ImageView ivTabPx;
    /**
     * This is the horizontal translation, in pixels, applied to the tab indicator ivTabPx. Tab
     * taps and user drags update it.
     */
    private int indicatorX = 126;

    /**
     * One footer TextView is built lazily and shared by the grid and list adapters.
     */
    private TextView footerView;
    /**
     * This holds the ids already in rooms; it is cleared only when page 1 arrives, so duplicates
     * are filtered across pages.
     */
    private HashSet<Integer> roomIds = new HashSet<>();


    @Override
    protected void initViewAndData() {
        initRefresh();
        initBannerListener();
        initTagList();
        // The spacing decoration is built here before any tab is shown; showTab only adds it to
        // the grid layout.
        spaceDecoration = new SpaceItemDecoration(ScreenUtil.dp2px(8f));
        loadBannersAndTabs();
    }

    @Override
    public void getTab(List<TabTagModel> tabs) {
        if (ListUtil.isEmpty(tabs)) {
            mTagRecycler.setVisibility(View.GONE);
        } else {
            this.tabs = tabs;
            // selectedTab survives reloads. It falls back to the first tab when the new list is
            // shorter.
            if (selectedTab >= tabs.size()) {
                selectedTab = 0;
            }
            // Marking the tab selected and reading its id must happen before showTab, which
            // requests rooms with tabId.
            tabs.get(selectedTab).setSelect(true);
            tabId = tabs.get(selectedTab).getId();
            mTagRecycler.setVisibility(View.VISIBLE);
            if (tagAdapter != null) {
                tagAdapter.setNewData(tabs);
                tagAdapter.notifyDataSetChanged();
            }
            showTab(selectedTab, tabId);
            // This re-applies the last indicator position after each tab reload.
            ivTabPx.setTranslationX(indicatorX);
        }
    }

    @Override
    public void getBanner(List<BannerModel> banners) {
        if (ListUtil.isEmpty(banners)) {
            mRflBanner.setVisibility(View.GONE);
        } else {
            mRflBanner.setVisibility(View.VISIBLE);
            // Each banner item is loaded through Glide with an ImageScaleListener, which stretches
            // the image once it is ready.
            mBanner.setAdapter((BGABanner.Adapter<ImageView, BannerModel>) (banner, itemView, model, position) -> {
                GlideUtil.loadImage(mContext, model.getImg_url(), itemView, null,
                        0, new ImageScaleListener(VoiceGroupPetFragment.this, itemView)
                );
            });
            // Auto-play is turned on only when there are at least two banners.
            mBanner.setAutoPlayAble(banners.size() > 1);
            mBanner.setData(banners, null);
        }
    }

    @Override
    public void getRoomList(EntertainModel list) {
        stopProgress();
        // The tab's cache entry is dropped first and put back only when this response has rooms,
        // so an empty response leaves no cached list for the tab.
        roomCache.remove(selectedTab);
        // The layout is ended in the mode it is in: loading more finishes load-more, and anything
        // else finishes the refresh.
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
        if (ListUtil.isEmpty(list.getData())) {
            // An empty first page clears whichever adapter the current tab uses. An empty later
            // page keeps the rows already shown.
            if (page <= 1) {
                if (selectedTab == 0) {
                    gridAdapter.setNewData(null);
                } else {
                    listAdapter.setNewData(null);
                }
            }
            updateFooter(true);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
            appendUniqueRooms(list.getData());
            roomCache.put(selectedTab, rooms);
            // A short page means the end was reached. For example, 12 rooms with pageSize 20 gives
            // 12 < 20, which adds the footer and turns load-more off, while exactly 20 keeps
            // load-more on.
            updateRoomList(list.getData().size() < pageSize, rooms);
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.layout_group_pet;
    }

    private void appendUniqueRooms(List<EntertainModel.Room> newRooms) {
        // A first page reuses the existing rooms object when there is one, so the adapters and
        // cache keep holding the same list.
        if (page <= 1) {
            if (rooms != null) {
                rooms.clear();
            } else {
                rooms = new ArrayList<>();
            }
            roomIds.clear();
        }
        for (int i = 0; i < newRooms.size(); i++) {
            EntertainModel.Room room = newRooms.get(i);
            int id = room.getId();
            // HashSet.add returns false for an id already seen. For example, if page 1 ended with
            // id 57 and page 2 starts with 57, that room is logged and skipped.
            if (roomIds.add(id)) {
                rooms.add(room);
            } else {
                LogUtil.d(TAG, "重复房间id = %d, 名称 = %s", id, room.getRoom_name());
            }
        }
    }

    private void initTagList() {
        tagAdapter = new PetTagAdapter();
        mTagRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mTagRecycler.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Tapping the tab that is already selected does nothing, so it triggers no reload.
            if (selectedTab == i) {
                return;
            }
            if (!ListUtil.isEmpty(tabs)) {
                // The old and new tab flags are changed and both rows refreshed before selectedTab
                // moves, because notifyItemChanged(selectedTab) still needs the old position.
                tabs.get(selectedTab).setSelect(false);
                tabs.get(i).setSelect(true);
                tagAdapter.notifyItemChanged(selectedTab);
                tagAdapter.notifyItemChanged(i);
                selectedTab = i;
                moveIndicator(view);
                tabId = tabs.get(i).getId();
                // A new tab always starts from its first page.
                page = 1;
                showTab(selectedTab, tabId);
            }
        });
        //手动监听滚动
        mTagRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a drag by the user turns on indicator tracking. Scrolls done by the program
                // before that do not move the indicator.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (userScrolling) {
                    // The indicator moves against the content. For example, dx = 30 moves it 30 px
                    // left and dx = -30 moves it 30 px right, keeping it under the tapped tab.
                    if (dx > 0) {
                        indicatorX = indicatorX - dx;
                    } else {
                        indicatorX = indicatorX + Math.abs(dx);
                    }
                    ivTabPx.setTranslationX(indicatorX);
                }
            }
        });
    }

    private void initBannerListener() {
        mBanner.setDelegate((banner, itemView, model, position) -> {
            // Clicks whose model is not a BannerModel are ignored.
            if (!(model instanceof BannerModel)) {
                return;
            }
            BannerModel bannerModel = (BannerModel) model;
            int type = bannerModel.getUrl_type();
            String content = bannerModel.getUrl();

            switch (type) {
                case 1://跳转网路
                    ActUtils.startActivity(content);
                    break;
                case 3://跳转房间
                    // For type 3 the url field holds a room id, which is parsed to an int before
                    // entering.
                    RoomUtil.enterRoom(ParseUtil.toInt(content));
                    break;
                default:
                    // Any other type opens the app's webview route, with the URL and banner name
                    // URL-encoded as query parameters.
                    ActUtils.startActivity(getContext(),
                            String.format("dalong://webview?webViewActUrl=%1$s&webViewActTitle=%2$s&webViewEncoder=url",
                                    URLEncoder.encode(content), URLEncoder.encode(String.valueOf(bannerModel.getName()))));
                    break;
            }
            // The two analytics calls run for every handled banner type, after navigation starts.
            OnLayUtils.onLayRoomHomePage(2);
            OnLayUtils.onLayCommunityBanner(position, bannerModel.getName(), 1);
        });
    }

    /**
     * This is set by the tag strip's scroll listener once the user drags it.
     */
    boolean userScrolling = false;

    private void initRefresh() {
        // Load-more stays off until getRoomList receives a non-empty page.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is requested for the current tabId. getRoomList then appends it
                // because page is above 1.
                page++;
                showProgress();
                mPresenter.requestRooms(tabId, page, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // This schedules the refresh to end as unsuccessful after 8000 ms. getRoomList
                // calls finishRefresh when rooms arrive.
                mRefreshLayout.finishRefresh(8000, false);
                // A refresh reloads the banners and tabs. getTab then calls showTab, which
                // requests page 1 of the selected tab.
                reloadFirstPage();
            }
        });
    }

    private SpaceItemDecoration spaceDecoration;

    /**
     * 展示具体某个分类，并且更新数据
     */
    private void showTab(int position, int tabId) {
        // At most one decoration is ever added. Removing it first keeps grid spacing off the list
        // layout and stops repeated visits from stacking spacing.
        if (mPetRecycler.getItemDecorationCount() > 0) {
            mPetRecycler.removeItemDecorationAt(0);
        }
        if (position == 0) {
            mPetRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
            // Each adapter is created once and reused across tab switches. Its click handler reads
            // the rooms field at tap time, not a copy.
            if (gridAdapter == null) {
                gridAdapter = new RoomGridAdapter();
                gridAdapter.setOnItemClickListener((adapter, view, index) -> {
                    onRoomClicked(rooms, index);
                });
            }
            mPetRecycler.addItemDecoration(spaceDecoration);
            mPetRecycler.setAdapter(gridAdapter);
        } else {
            mPetRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            if (listAdapter == null) {
                listAdapter = new RoomAdapter();
                listAdapter.setOnItemClickListener((adapter, view, index) -> {
                    onRoomClicked(rooms, index);
                });
            }
            mPetRecycler.setAdapter(listAdapter);
        }
        // The cached list is shown at once with noMore = true, so the footer shows and load-more
        // stays off until the fresh response decides. With no cache, an empty list is created so
        // that clicks and appends have a list to use.
        rooms = roomCache.get(position);
        showProgress();
        if (ListUtil.isEmpty(rooms)) {
            if (rooms == null) {
                rooms = new ArrayList<>();
            }
        } else {
            updateRoomList(true, rooms);
        }
        // The request uses the current page field. Callers reset it to 1 before switching tabs or
        // refreshing.
        mPresenter.requestRooms(tabId, page, pageSize);
    }

    private void updateFooter(boolean noMore) {
        if (selectedTab == 0) {
            if (gridAdapter != null) {
                if (noMore) {
                    // The footer is added only when the adapter has none, so repeated end-of-list
                    // responses do not stack footers.
                    if (gridAdapter.getFooterLayoutCount() == 0) {
                        gridAdapter.addFooterView(getFooterView());
                    }
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    // When more pages exist, the footer is removed. Load-more was already enabled
                    // by getRoomList.
                    gridAdapter.removeAllFooterView();
                }
            }
        } else {
            if (listAdapter != null) {
                if (noMore) {
                    if (listAdapter.getFooterLayoutCount() == 0) {
                        listAdapter.addFooterView(getFooterView());
                    }
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    listAdapter.removeAllFooterView();
                }
            }
        }
    }

    private View getFooterView() {
        if (footerView == null) {
            footerView = new TextView(mContext);
            footerView.setTextSize(12f);
            footerView.setTextColor(mContext.getResources().getColor(R.color.cl_c4c4c4));
            footerView.setText(Utils.getString(R.string.voice_text_list_footer));
            footerView.setGravity(Gravity.CENTER);
            footerView.setPadding(0, ScreenUtil.dp2px(8f), 0, ScreenUtil.dp2px(20f));
        }
        // The same TextView can still be attached to the other adapter's footer. Android rejects
        // adding a view that already has a parent, so it is detached first.
        ViewParent parent = footerView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(footerView);
        }
        return footerView;
    }

    private void updateRoomList(boolean noMore, List<EntertainModel.Room> rooms) {
        // The adapter is picked by selectedTab, which matches the layout showTab installed.
        // Nothing happens if that adapter has not been created yet.
        if (selectedTab == 0) {
            if (gridAdapter != null) {
                gridAdapter.setNewData(rooms);
                updateFooter(noMore);
            }
        } else {
            if (listAdapter != null) {
                listAdapter.setNewData(rooms);
                updateFooter(noMore);
            }
        }
    }

    private void reloadFirstPage() {
        page = 1;
        loadBannersAndTabs();

    }

    private void loadBannersAndTabs() {
        // The banner id is chosen by App.ENV: 9 in the "test" environment and 14 otherwise.
        int bannerId = TextUtils.equals(App.ENV, "test") ? 9 : 14;
        mPresenter.requestBanners(bannerId);
        mPresenter.requestPetTabs();
    }

    private void moveIndicator(View view) {
        int[] corLocation = new int[]{0, 0};
        // The indicator is placed from the tapped tab's window x and half its width. For example,
        // x = 300 and width = 80 give 300 - 12 + 40 = 328.
        view.getLocationInWindow(corLocation);
        indicatorX = corLocation[0];
        int width = view.getWidth();
        indicatorX = indicatorX - 12 + width / 2;
        ivTabPx.setTranslationX(indicatorX);
    }

    private void onRoomClicked(List<EntertainModel.Room> data, int index) {
        if (ListUtil.isEmpty(data)) {
            return;
        }
        // index comes from the adapter position in the current rooms list.
        EntertainModel.Room room = data.get(index);
        if (room == null) {
            return;
        }
        // Room-list analytics are sent only for rooms that have game data.
        if (room.getGame() != null) {
            OnLayUtils.onLayRoomList(room.getGame().getProductcode(), room.getGame().getProductid(), room.getId(), room.getRoom_name(), 10, room.getRoom_type());
        }
        // When the user is already in a different room, the switch needs confirmation; otherwise
        // the room is entered directly.
        if (isInAnotherRoom(room)) {
            if (room.getGame() != null) {
                showInRoomDialog(room.getGame().getProductcode(), room.getGame().getProductid(), room.getId(), room.getRoom_name(), room.getRoom_type());
            } else {
                // Rooms without game data are passed to the dialog with an empty code and 0.
                showInRoomDialog("", 0, room.getId(), room.getRoom_name(), room.getRoom_type());
            }
        } else {
            RoomUtil.enterRoomWithId(room.getId(), false);
            // The home-page event id depends on whether the room carries the first tag.
            if (room.isFirstTag()) {
                OnLayUtils.onLayRoomHomePage(6);
            } else {
                OnLayUtils.onLayRoomHomePage(7);
            }
        }
    }

    private boolean isInAnotherRoom(EntertainModel.Room room) {
        try {
            // This is true only when the IM session has a non-zero room id different from the
            // tapped one. For example, current 500 and tapped 501 give true, while current 0 gives
            // false.
            return ImKit.getInstance().getRoomInfo().getRoomId() != 0 && room.getId() != ImKit.getInstance().getRoomInfo().getRoomId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while reading the IM room counts as being in another room, so the
        // confirmation dialog is shown.
        return true;
    }

    /**
     * 进入新房间提示退出当前房间
     */
    private void showInRoomDialog(String pkCode, int mainType, int roomId, String roomName, int roomType) {
        AlertDialog dialog = new AlertDialog(mContext);
        dialog.setReminder(Utils.getString(R.string.enter_room_with_has_previous));
        dialog.setClickListener(new DoubleButtonListener() {
            @Override
            public void onLeftClickListener(View v) {

            }

            @Override
            public void onRightClickListener(View v) {

                try {
                    //全局-->关闭game_agora引擎
                    RoomUtil.checkAgoraState();
                    //关闭悬浮窗
                    PermissionKit.closeOverLay();
                    //退出IM房间
                    ImKit.getInstance().quitRoom();
                    showProgress();
                    // The new room is entered 1000 ms after the IM quit, with the progress
                    // indicator shown meanwhile. A Handler made here posts to this thread's
                    // looper.
                    new Handler().postDelayed(() -> {
                        stopProgress();
                        RoomUtil.enterRoomWithId(roomId, false);
                        OnLayUtils.onLayRoomList(pkCode, mainType, roomId, roomName, 3, roomType);
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed even when the teardown throws.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
