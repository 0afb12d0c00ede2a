/*
 * Shows the game part of the voice tab: a banner, a horizontal tag bar and a two-column room grid
 * paged 20 rooms at a time, plus titled room sections and a recommend label for the first tag.
 * initViewAndData wires the views and calls loadInitialData, which asks GamePresenter for tabs and
 * banner. getTabGame then selects a tag and calls loadRooms. The response comes back through
 * getHotGame for tag 0 or getHotGameList for other tags, and both end in handleRoomList. The
 * fields page, tagId and tagPosition are shared by every request, and roomCache keeps each tag's
 * last rooms for quick redisplay.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice.Game;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseFragment;
import com.lanvivia.voicemodel.contract.VoiceTab2Contract;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.EntertainModel;
import com.lanvivia.voicemodel.model.HotGameInfo;
import com.lanvivia.voicemodel.model.HotGameModel;
import com.lanvivia.voicemodel.model.TabTagModel;
import com.lanvivia.voicemodel.ui.activity.HotGame.HotGameActivity;
import com.lanvivia.voicemodel.ui.fragment.Voice.VoiceTagAdapter;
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
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.RoundAngleFrameLayout;
import com.lanvivia.voicemodel.widget.RoundedImageView;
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

public class VoiceGameFragment extends BaseFragment<GamePresenter> implements VoiceTab2Contract.GameView {


    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tag_recycler)
    RecyclerView mTagRecycler;
    @BindView(R.id.rfl_banner)
    RoundAngleFrameLayout mRflBanner;
    @BindView(R.id.banner_view)
    BGABanner mBanner;
    @BindView(R.id.ll_item)
    LinearLayout mLlItem;
    @BindView(R.id.item_recycler)
    RecyclerView itemRecycler;
    @BindView(R.id.tv_recommend)
    TextView mTvRecommend;
    private VoiceTagAdapter tagAdapter;

    private GameGridAdapter gameAdapter;

    /**
     * Index of the selected tab in tabList. It is also the key into roomCache and decides between
     * the hot-games request (0) and the per-tag request.
     */
    private int tagPosition = 0;

    private List<TabTagModel> tabList;

    /**
     * page is 1-based and is incremented before each load-more request. pageSize 20 is both the
     * request size and the threshold that setRooms compares the accumulated list against. tagId is
     * the id of the selected tab.
     */
    private int page = 1, pageSize = 20, tagId = 0;
    private static final String LOG_TAG = "VoiceGameFragment";
    /**
     * Room lists are keyed by tab position, not by tab id. The stored list is the same object as
     * rooms, so clearing rooms in appendRooms also empties the cached entry.
     */
    private Map<Integer, List<EntertainModel.Room>> roomCache = new HashMap<>();
    private List<EntertainModel.Room> rooms;
    /**
     * Ids already present in rooms. appendRooms uses them to drop rooms repeated across pages, and
     * clears them together with rooms on page 1.
     */
    private final HashSet<Integer> roomIds = new HashSet<>();


    /**
     * Page 1 (or lower) starts over by emptying rooms and roomIds in place; later pages append. A
     * room is added only when its id is new. For example, if page 1 held ids 1–20 and page 2
     * returns 20, 21 and 22, only 21 and 22 are added, and 20 is logged.
     */
    private void appendRooms(List<EntertainModel.Room> roomsOnPage) {
        if (page <= 1) {
            if (rooms != null) {
                rooms.clear();
            } else {
                rooms = new ArrayList<>();
            }
            roomIds.clear();
        }

        for (int i = 0; i < roomsOnPage.size(); i++) {
            final EntertainModel.Room room = roomsOnPage.get(i);
            int roomId = room.getId();
            if (roomIds.add(roomId)) {
                rooms.add(room);
            } else {
                LogUtil.d(LOG_TAG, "重复房间id = %d, 名称 = %s", roomId, room.getRoom_name());
            }
        }
    }

    /**
     * Hands the whole accumulated list to the grid and decides paging from its total size. Below
     * pageSize, the footer shows and load-more turns off; otherwise load-more is on and the footer
     * is removed. With 20 rooms from page 1 and 5 from page 2 the total is 25, so load-more stays
     * on; only an empty page ends it, through handleRoomList.
     */
    private void setRooms(final List<EntertainModel.Room> rooms) {
        if (gameAdapter != null) {
            gameAdapter.setNewData(rooms);
        }

        final int maxLoadedNum = rooms.size();

        if (maxLoadedNum < pageSize) {
            // it is the end
            showNoMoreData();
        } else {
            mRefreshLayout.setEnableLoadMore(true);
            if (null != gameAdapter) {
                gameAdapter.removeAllFooterView();
            }
        }
    }

    /**
     * Points rooms at the cached list for the current tab so the grid shows it at once. When
     * nothing is cached, rooms becomes an empty list so that later appends and clicks have a
     * non-null list; in that case the grid adapter is not touched.
     */
    private void loadCachedRooms() {
        rooms = roomCache.get(tagPosition);

        if (ListUtil.isEmpty(rooms)) {
            if (rooms == null) {
                rooms = new ArrayList<>();
            }
        } else {
            setRooms(rooms);
        }
    }

    private void initBanner() {
        // Banner clicks branch on url_type. Type 1 passes the url to ActUtils.startActivity, type
        // 3 parses the url as a room id and enters that room, and any other type opens the
        // URL-encoded url and name through the webview route. Both OnLayUtils calls run after
        // every branch. Clicks whose model is not a BannerModel return before them.
        mBanner.setDelegate((banner, itemView, model, position) -> {
            if (!(model instanceof BannerModel)) return;
            BannerModel bannerModel = (BannerModel) model;
            int type = bannerModel.getUrl_type();
            String url = bannerModel.getUrl();
            switch (type) {
                case 1://类型 1：url 3：房间id
                    ActUtils.startActivity(url);
                    break;
                case 3:
                    RoomUtil.enterRoom(ParseUtil.toInt(url));
                    break;
                default:
                    ActUtils.startActivity(getContext(), String.format("dalong://webview?webViewActUrl=%1$s&webViewActTitle=%2$s&webViewEncoder=url", URLEncoder.encode(url), URLEncoder.encode(String.valueOf(bannerModel.getName()))));
            }
            OnLayUtils.onLayRoomHomePage(2);
            OnLayUtils.onLayCommunityBanner(position, bannerModel.getName(), 1);
        });
    }

    private TextView footerView;

    /**
     * One footer TextView is created lazily and shared by the main grid and the section adapters.
     * It is detached from its current parent before being returned, because a View can have only
     * one parent, and adding it elsewhere while it is attached would throw IllegalStateException.
     */
    private View getFooterView() {
        if (footerView == null) {
            footerView = new TextView(mContext);
            footerView.setTextSize(12f);
            footerView.setTextColor(mContext.getResources().getColor(R.color.cl_c4c4c4));
            footerView.setText(Utils.getString(R.string.voice_text_list_footer));
            footerView.setGravity(Gravity.CENTER);
            footerView.setPadding(0, ScreenUtil.dp2px(8f), 0, ScreenUtil.dp2px(20f));
        }
        final ViewParent parent = footerView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(footerView);
        }
        return footerView;
    }


    /**
     * The adapter is created only once, so repeated calls keep its data. Item clicks read
     * rooms.get(position), which relies on rooms being the same list last handed to the adapter in
     * setRooms.
     */
    private void initGameGrid() {
        itemRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        if (gameAdapter == null)
            gameAdapter = new GameGridAdapter();
        itemRecycler.setAdapter(gameAdapter);

        gameAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ListUtil.isEmpty(rooms)) return;
            EntertainModel.Room room = rooms.get(position);
            if (room == null) return;
            // onLayRoomList is called with 10 only when the room has a game. Then, if the user is
            // already in a different room, the dialog asks to switch, passing an empty code and id
            // 0 when there is no game. Otherwise the room is entered directly, followed by
            // onLayRoomHomePage with 6 when isFirstTag is true and 7 otherwise.
            if (room.getGame() != null)
                OnLayUtils.onLayRoomList(room.getGame().getProductcode(), room.getGame().getProductid(), room.getId(), room.getRoom_name(), 10, room.getRoom_type());
            if (isInOtherRoom(room)) {
                if (room.getGame() != null) {
                    showInRoomDialog(room.getGame().getProductcode(), room.getGame().getProductid(), room.getId(), room.getRoom_name(), room.getRoom_type());
                } else {
                    showInRoomDialog("", 0, room.getId(), room.getRoom_name(), room.getRoom_type());
                }
            } else {
                RoomUtil.enterRoomWithId(room.getId(), false);
                if (room.isFirstTag()) {
                    OnLayUtils.onLayRoomHomePage(6);
                } else {
                    OnLayUtils.onLayRoomHomePage(7);
                }
            }
        });
    }

    private void initTagList() {
        tagAdapter = new VoiceTagAdapter();
        mTagRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mTagRecycler.setAdapter(tagAdapter);

        // Only a click on a different tab with a loaded tab list does anything. The old position
        // is unselected and notified before tagPosition is overwritten. page is reset to 1 before
        // loadRooms so the new tag starts from its first page.
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (tagPosition != position && !ListUtil.isEmpty(tabList)) {
                tabList.get(tagPosition).setSelect(false);
                tabList.get(position).setSelect(true);
                tagAdapter.notifyItemChanged(tagPosition);
                tagAdapter.notifyItemChanged(position);
                tagId = tabList.get(position).getId();
                page = 1;
                tagPosition = position;
                loadRooms();
            }
        });
    }

    public static VoiceGameFragment newInstance() {
        Bundle args = new Bundle();
        VoiceGameFragment fragment = new VoiceGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutById() {
        return R.layout.layout_voice_tab1;
    }

    /**
     * Full reload. loadGameTabs fetches the tab list, and its callback loads rooms for the
     * selected tag. The banner uses type 8 in the test environment and 1 otherwise.
     */
    private void loadInitialData() {
        page = 1;
        mTvRecommend.setVisibility(View.GONE);
        this.mPresenter.loadGameTabs();
        int type = TextUtils.equals(App.ENV, "test") ? 8 : 1;
        this.mPresenter.loadBanner(type);
    }

    private void showNoMoreData() {
        // The footer-count check keeps repeated calls from stacking footers. Load-more stays off
        // until setRooms sees a full list again.
        if (null != gameAdapter && gameAdapter.getFooterLayoutCount() == 0) {
            gameAdapter.addFooterView(getFooterView());
        }
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Shows progress, displays any cached rooms for the tab, then requests fresh data. The first
     * tab requests hot games, whose response also rebuilds the sections in mLlItem. Other tabs
     * first clear those sections and hide the recommend label, then request rooms for tagId. page
     * is not reset here, so callers must set it first.
     */
    private void loadRooms() {
        showProgress();
        if (tagPosition == 0) {
            loadCachedRooms();
            this.mPresenter.loadHotGames(page, pageSize);
        } else {
            mLlItem.removeAllViews();
            mTvRecommend.setVisibility(View.GONE);
            loadCachedRooms();
            this.mPresenter.loadHotGameRooms(tagId, page, pageSize);
        }
    }

    private void initRefresh() {
        // Load-more starts disabled and is turned on only by setRooms once a full page is shown.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request, and the response handlers treat any page
                // above 1 as an append. The choice of request follows the same tag rule as
                // loadRooms.
                page++;
                if (tagPosition != 0)
                    mPresenter.loadHotGameRooms(tagId, page, pageSize);
                else
                    mPresenter.loadHotGames(page, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh as failed after 8000 ms unless a response ends it sooner;
                // getHotGame and getHotGameList call finishRefresh when data arrives. The reload
                // fetches the tabs again as well as the banner.
                mRefreshLayout.finishRefresh(8000, false);//设置超时时间为8秒
                loadInitialData();
            }
        });
    }


    private void showInRoomDialog(final String productCode, final int productId, final int roomId, final String roomName, final int roomType) {
        final AlertDialog dialog = new AlertDialog(mContext);
        dialog.setReminder(Utils.getString(R.string.enter_room_with_has_previous));
        // The left button does nothing here. The right button leaves the current room before
        // entering the new one.
        dialog.setClickListener(new DoubleButtonListener() {
            @Override
            public void onLeftClickListener(View view) {
            }

            @Override
            public void onRightClickListener(View view) {
                try {
                    // If leaving the room throws, the exception is printed and the delayed entry
                    // is not scheduled. The dialog is dismissed either way.
                    RoomUtil.checkAgoraState();
                    PermissionKit.closeOverLay();
                    ImKit.getInstance().quitRoom();
                    showProgress();
                    // The Handler is bound to the looper of the clicking thread. After 1000 ms it
                    // hides progress, enters the new room and calls onLayRoomList with 3.
                    new Handler().postDelayed(() -> {
                        stopProgress();
                        // 再进房间
                        RoomUtil.enterRoomWithId(roomId, false);
                        //房间切换
                        OnLayUtils.onLayRoomList(productCode, productId, roomId, roomName, 3, roomType);
                    }, 1000);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void getBanner(List<BannerModel> bannerList) {
        // A null or empty list hides the banner container. Otherwise each page loads its image
        // through Glide with BannerImageListener, and autoplay runs only when there are at least
        // two banners.
        if (ListUtil.isEmpty(bannerList))
            mRflBanner.setVisibility(View.GONE);
        else {
            mRflBanner.setVisibility(View.VISIBLE);
            mBanner.setAdapter((BGABanner.Adapter<ImageView, BannerModel>) (banner, itemView, bannerModel, position) ->
                    GlideUtil.loadImage(mContext, bannerModel.getImg_url(), itemView, null, 0, new BannerImageListener(this, itemView)));
            mBanner.setAutoPlayAble(bannerList.size() > 1);
            mBanner.setData(bannerList, null);
        }
    }

    @Override
    public void getHotGame(HotGameModel model) {
        stopProgress();
        // While a load-more is running, only the load-more is finished and the sections stay.
        // Otherwise this is a first load or a refresh, so the sections in mLlItem are rebuilt.
        // Each channel with rooms becomes a section and receives its index in the full channel
        // list. For example, with channels [empty, A], section A gets index 1 and therefore a 10dp
        // top margin.
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore();
        } else {
            mLlItem.removeAllViews();
            mRefreshLayout.finishRefresh();
            if (!ListUtil.isEmpty(model.getChannel())) {
                int size = model.getChannel().size();
                for (int i = 0; i < size; i++) {
                    HotGameInfo gameInfo = model.getChannel().get(i);
                    if (!ListUtil.isEmpty(gameInfo.getList()))
                        addGameSection(gameInfo, i);
                }
            }
        }
        // The recommend label hides only when the recommend list is empty and there is nothing
        // earlier to show, that is on page 1 or when rooms is empty. An empty page 2 after 20
        // rooms leaves it visible.
        if (ListUtil.isEmpty(model.getRecommendList().getData()) && (page <= 1 || ListUtil.isEmpty(rooms)))
            mTvRecommend.setVisibility(View.GONE);
        else
            mTvRecommend.setVisibility(View.VISIBLE);
        handleRoomList(model.getRecommendList());
    }

    @Override
    public void getHotGameList(EntertainModel model) {
        // Handles the response for tabs other than the first. It ends whichever of load-more or
        // refresh is running before handing the rooms to handleRoomList.
        stopProgress();
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
        handleRoomList(model);
    }

    @Override
    public void getTabGame(List<TabTagModel> models) {
        // A null or empty list changes nothing and loads no rooms. A saved tagPosition past the
        // end of a shorter list falls back to 0. The selection flag is set on the new objects
        // before they reach the tag adapter.
        tabList = models;
        if (!ListUtil.isEmpty(tabList)) {
            if (tagPosition >= tabList.size()) {
                tagPosition = 0;
            }
            tabList.get(tagPosition).setSelect(true);
            tagId = tabList.get(tagPosition).getId();
            loadRooms();
            if (tagAdapter != null) {
                tagAdapter.setNewData(tabList);
            }
        }
    }

    @Override
    protected void initViewAndData() {
        // Order matters: the adapters must exist before loadInitialData, because handleRoomList
        // calls gameAdapter without a null check and getTabGame fills tagAdapter.
        initRefresh();
        initTagList();
        initBanner();
        initGameGrid();
        loadInitialData();
    }

    private void handleRoomList(EntertainModel model) {
        // The current tab's cache entry is dropped first and written back only when the page has
        // rooms. An empty page clears the grid when page is 1, and always shows the footer and
        // stops load-more. A non-empty page is appended, cached under tagPosition and shown; for
        // example, 20 rooms on page 1 of tab 2 give roomCache[2] with 20 entries and load-more on.
        roomCache.remove(tagPosition);
        if (ListUtil.isEmpty(model.getData())) {
            if (page <= 1) {
                gameAdapter.setNewData(null);
            }
            showNoMoreData();
        } else {
            appendRooms(model.getData());
            roomCache.put(tagPosition, rooms);
            setRooms(rooms);
        }
    }

    private void addGameSection(HotGameInfo gameInfo, final int groupIndex) {
        // The section is inflated without a parent and then added to mLlItem, so it appears below
        // any sections added earlier in the same rebuild.
        @SuppressLint("InflateParams")
        View layout = getLayoutInflater().inflate(R.layout.layout_voice_game_item, null);
        RelativeLayout rlTitle = layout.findViewById(R.id.rl_title);
        RecyclerView recyclerView = layout.findViewById(R.id.hot_recycler);
        TextView tvColumn = layout.findViewById(R.id.tv_column);
        RoundedImageView ivIcon = layout.findViewById(R.id.iv_icon);
        ImageView ivTip = layout.findViewById(R.id.iv_tip);
        TextView tvMore = layout.findViewById(R.id.tv_more);
        mLlItem.addView(layout);
        // 标题
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
        if (groupIndex == 0) {
            // 第一组的标题距离顶部无边距
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = ScreenUtil.dp2px(10f);
        }
        rlTitle.setLayoutParams(layoutParams);
        // 列表
        GameGridAdapter adapter = new GameGridAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(gameInfo.getList());
        // 更多
        boolean isMore = gameInfo.getTotal() > gameInfo.getList().size();
        ViewUtil.setGone(!isMore, ivTip, tvMore);
        if (ListUtil.isEmpty(gameInfo.getList())) {
            rlTitle.setVisibility(View.GONE);
            adapter.setFooterView(getFooterView());
        } else {
            rlTitle.setVisibility(View.VISIBLE);
            tvColumn.setText(gameInfo.getChannel().getName());
            String iconPath = gameInfo.getChannel().getUrl();
            if (!TextUtils.isEmpty(iconPath)) {
                ivIcon.setVisibility(View.VISIBLE);
                // The icon type is chosen from the lower-cased URL ending: .gif loads as an
                // animated GIF, and .png, .jpg and .jpeg load as a still image. Any other ending
                // leaves the icon visible but unloaded.
                if (iconPath.toLowerCase().endsWith(".gif")) {
                    GlideUtil.loadGif(mContext, iconPath, ivIcon);
                } else if (iconPath.toLowerCase().endsWith(".png") || iconPath.toLowerCase().endsWith(".jpg") || iconPath.toLowerCase().endsWith(".jpeg")) {
                    GlideUtil.loadImage(mContext, iconPath, ivIcon);
                }
            } else {
                ivIcon.setVisibility(View.GONE);
            }
            rlTitle.setOnClickListener(v -> {
                if (isMore) HotGameActivity.start(mContext, gameInfo.getChannel().getId(), gameInfo.getChannel().getName());
            });
        }
        // Uses the same click flow as the main grid, but the room comes from this section's own
        // list, so positions index gameInfo.getList().
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            EntertainModel.Room room = gameInfo.getList().get(position);
            if (room == null) return;
            if (room.getGame() != null)
                OnLayUtils.onLayRoomList(room.getGame().getProductcode(), room.getGame().getProductid(), room.getId(), room.getRoom_name(), 10, room.getRoom_type());
            if (isInOtherRoom(room)) {
                if (room.getGame() != null) {
                    showInRoomDialog(room.getGame().getProductcode(), room.getGame().getProductid(), room.getId(), room.getRoom_name(), room.getRoom_type());
                } else {
                    showInRoomDialog("", 0, room.getId(), room.getRoom_name(), room.getRoom_type());
                }
            } else {
                RoomUtil.enterRoomWithId(room.getId(), false);
                if (room.isFirstTag()) {
                    OnLayUtils.onLayRoomHomePage(6);
                } else {
                    OnLayUtils.onLayRoomHomePage(7);
                }
            }
        });
    }

    private boolean isInOtherRoom(EntertainModel.Room room) {
        try {
            // A room id of 0 from ImKit means there is no current room, and a matching id means
            // the clicked room is the current one; both give false. Any other id, or any exception
            // while reading it, gives true, so the switch dialog is shown.
            return !(ImKit.getInstance().getRoomInfo().getRoomId() == 0 || room.getId() == ImKit.getInstance().getRoomInfo().getRoomId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
