/*
 * Drives the voice-room home tab as the view side of VoiceTabContract: it asks VoiceTabPresenter
 * for follows, recommended rooms, user info and home modules, and the presenter answers through
 * the contract callbacks. The recommended-room list carries stacked headers: a title, a banner
 * pager, and a follow strip and hot-game grid that are added once their data first arrives. Paging
 * state (page, size, mEnableLoadMore) is shared by the scroll listener, the refresh listener and
 * homeRecommend, which uses page == 1 to choose between replacing the list and appending to it.
 * Before entering a room, ImKit's current room id is checked, and a confirm dialog appears when
 * the user would have to leave another room.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.statistics.Analytics;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseFragment;
import com.lanvivia.voicemodel.contract.VoiceTabContract;
import com.lanvivia.voicemodel.presenter.VoiceTabPresenter;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.model.FollowModel;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.ui.activity.FollowFriendActivity;
import com.lanvivia.voicemodel.ui.activity.HomeRecommendUserActivity;
import com.lanvivia.voicemodel.ui.activity.VoiceSearchActivity;
import com.lanvivia.voicemodel.ui.adapter.HotGameAdapter;
import com.lanvivia.voicemodel.ui.adapter.MyFollowAdapter;
import com.lanvivia.voicemodel.ui.adapter.RecommendRoomAdapter;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.DataUtils;
import com.lanvivia.voicemodel.utils.DialogUtils;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.PopUtils;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.BannerViewPager;
import com.lanvivia.voicemodel.widget.RoundImageView;
import com.lanvivia.voicemodel.widget.VoiceRefreshLayout;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.listener.InviteMicClickListener;
import com.lanvivia.voicemodel.widget.layoutmannage.FixGridLayoutManager;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import com.orhanobut.logger.Logger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class VoiceTabFragment extends BaseFragment<VoiceTabPresenter>
        implements VoiceTabContract.View {
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.iv_create_room)
    ImageView ivCreateRoom;
    @BindView(R.id.refreshLayout)
    VoiceRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_guide)
    TextView tv_guide;
    /**
     * Set by homeRecommend from whether the last page came back full; while false the scroll
     * listener requests nothing.
     */
    private boolean mEnableLoadMore;
    private ArrayList<RecommendRoomModel.RoomInfo> mRoomDataList;
    private BannerViewPager vp;
    private RecommendRoomAdapter recommendRoomAdapter;
    private MyFollowAdapter followAdapter;
    /**
     * Incremented before the request it names and reset to 1 on refresh; homeRecommend reads it to
     * tell a fresh first page from an appended one.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Stays 0 until the first refresh, and onResume skips its staleness check while it is 0.
     */
    private long refrshTime;
    private GridLayoutManager mLayoutManager;
    /**
     * Static switch that makes initViewAndData build the list at once instead of waiting for
     * lazyLoad.
     */
    public static boolean test = false;
    /**
     * Built once by initFootView and reused as the list's bottom footer.
     */
    private TextView mFootView;

    /**
     * Builds the list only on the first lazy load (isFirst from the base class); on every call it
     * then shows the create-room guide while the stored isFirstBuild flag is still true, which is
     * the default when the flag is unset.
     */
    @Override
    protected void lazyLoad() {
        if (isFirst) {
            init();
        }
        // This local shadows the inherited isFirst and holds the preference value, not the load
        // flag.
        Boolean isFirst = (Boolean) SPUtils.get("isFirstBuild", true);

        if (isFirst) {
            tv_guide.setVisibility(View.VISIBLE);
        } else {
            tv_guide.setVisibility(View.GONE);
        }
        super.lazyLoad();
    }

    /**
     * Must run before any presenter callback arrives, because homeRecommend uses
     * recommendRoomAdapter and homeBanner uses vp. It sets up a two-column grid, paging, room
     * clicks, the title header and then the banner header, and finally starts a refresh.
     */
    private void init() {
        recommendRoomAdapter = new RecommendRoomAdapter();
        mLayoutManager = new FixGridLayoutManager(mContext, 2);
        rvRecommend.setLayoutManager(mLayoutManager);
        rvRecommend.setAdapter(recommendRoomAdapter);
        initPaging();
        recommendRoomAdapter.setOnItemClickListener((adapter, view, position) -> {
            RecommendRoomModel.RoomInfo item = (RecommendRoomModel.RoomInfo) adapter.getData().get(position);
            // isInRoom(item) is true when the user sits in a different room, or when the room
            // lookup threw; in that case a confirm dialog replaces direct entry.
            if (!isInRoom(item)) {
                RoomUtil.enterRoomWithId(item.getId(), false);
                if (item.isFirstTag()) {
                    OnLayUtils.onLayRoomHomePage(6);
                } else {
                    OnLayUtils.onLayRoomHomePage(7);
                }
            } else {
                showInRoomDialog(item.getGame().getProductcode(), item.getGame().getProductid(), item.getId(), item.getRoom_name(), item.getRoom_type());
            }
        });
        recommendRoomAdapter.addTitleHeader(mContext);
        vp = new BannerViewPager(mContext);
        // The banner is 100dp tall, and its 16dp bottom padding keeps space between the cards and
        // the rooms below.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(100));
        vp.setLayoutParams(params);
        vp.setPadding(ScreenUtil.dp2px(12), 0, ScreenUtil.dp2px(12), ScreenUtil.dp2px(16));
        recommendRoomAdapter.addFirstHeader(vp);
        // startRefresh fires the onRefresh set up in initViewAndData, which resets page to 1 and
        // issues every first request.
        mRefreshLayout.startRefresh();
    }

    private FollowHolder followHolder;
    private GameHolder gameHolder;

    /**
     * True when a loaded recommended room belongs to the current user and is also the room ImKit
     * reports. Only rooms in mRoomDataList are checked, so an owned room outside the list returns
     * false.
     */
    private boolean isInRoomOwner() {
        if (mRoomDataList == null || mRoomDataList.size() == 0) return false;
        for (RecommendRoomModel.RoomInfo roomInfo : mRoomDataList) {
            if (roomInfo.getUser().getUid().equals(DataUtils.INSTANCE().getmUserBean().getUid())
                    && ImKit.getInstance().getRoomInfo().getRoomId() == roomInfo.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any non-zero ImKit room id counts as being in a room; an exception while reading it is
     * printed and counted as not in a room.
     */
    private boolean isInRoom() {
        try {
            LogUtil.e("---->isInRoom(),Im RoomId:" + ImKit.getInstance().getRoomInfo().getRoomId());
            if (ImKit.getInstance().getRoomInfo().getRoomId() != 0)
                //在房间
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Drops duplicates while keeping first-seen order, as judged by RoomInfo's equals and
     * hashCode. mRoomDataList is replaced by a new list, which homeRecommend then hands to the
     * adapter.
     */
    private void repeat(ArrayList<RecommendRoomModel.RoomInfo> roomDataList) {
        LinkedHashSet<RecommendRoomModel.RoomInfo> set = new LinkedHashSet<RecommendRoomModel.RoomInfo>(roomDataList);
        Logger.d(JsonUtil.toJson(set));
        mRoomDataList = new ArrayList(set);
    }

    /**
     * Requests the next page when the last fully visible position comes within 4 of page * size.
     * Example: page 1 with size 10 asks for page 2 once position 6 is fully visible. Adapter
     * positions include the headers, so the headers move this trigger earlier.
     */
    private void initPaging() {
        rvRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mLayoutManager == null) return;
                if (!mEnableLoadMore) return;
                if (mLayoutManager.findLastCompletelyVisibleItemPosition() + 4 >= page * size) {
                    page++;
                    mPresenter.recommendRoom(page, size);
                }
            }
        });
    }

    /**
     * Runs on every refresh; recommendRoom here uses page, which onRefresh has just set back to 1.
     */
    private void initRequests() {
        mPresenter.homepageAttentionList();
        mPresenter.recommendRoom(page, size);
        mPresenter.initUserInfo();
        mPresenter.loadHomeModules();
    }

    @Override
    protected void initViewAndData() {
        // The layout's own load-more is kept off, and homeRecommend turns it off again, so paging
        // runs through the scroll listener rather than onLoadMore.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setHeaderView(new ProgressLayout(mContext));
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                mPresenter.recommendRoom(page, size);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Records when this refresh happened so onResume can judge whether the data has
                // gone stale.
                refrshTime = System.currentTimeMillis();
                page = 1;
                initRequests();
            }
        });
        if (test) {
            init();
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_voice_tab;
    }

    @Override
    public void close() {
    }

    /**
     * On success marks the item at the position passed to mPresenter.attention as followed and
     * redraws just that item; a false result changes nothing.
     */
    @Override
    public void attentionCallback(boolean bool, int position) {
        if (bool) {
            if (followAdapter != null) {
                followAdapter.getData().get(position).setFollow(true);
                followAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Needs followHolder to exist already, which homeFollow ensures. The adapter is created once,
     * the whole strip is hidden when value is empty, and the see-more footer is present only while
     * there are at least 4 entries.
     */
    private void initMyFollow(List<HomeAttentionModel.HomeAttention> value) {
        if (followAdapter == null) {
            followAdapter = new MyFollowAdapter();
            followHolder.rvFollow.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            followHolder.rvFollow.setAdapter(followAdapter);
        }
        followHolder.view.setVisibility(ListUtil.isEmpty(value) ? View.GONE : View.VISIBLE);

        followAdapter.setNewData(value);
        if (value.size() >= 4) {
            // Checking the footer count stops repeat calls from stacking a second footer.
            if (followAdapter.getFooterLayoutCount() == 0) {
                View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_follow_footer, followHolder.rvFollow, false);
                headerView.setOnClickListener(v -> {
                    OnLayUtils.onLayRoomHomePage(9);
                    OnLayUtils.onLayAnchorRecommend(0);
                    startActivity(new Intent(mContext, HomeRecommendUserActivity.class));
                });
                // Index -1 appends the footer, and the horizontal orientation matches the sideways
                // strip.
                followAdapter.addFooterView(headerView, -1, LinearLayout.HORIZONTAL);
            }
        } else {
            if (followAdapter.getFooterLayoutCount() != 0)
                followAdapter.removeAllFooterView();
        }
        // The listener is reassigned on every call, and the bounds check discards positions
        // outside the current data. A user with an open room triggers a room-info fetch, answered
        // in performRoomInfo; any other user is followed only if not already followed.
        followAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position > -1 && position < followAdapter.getData().size()) {
                HomeAttentionModel.HomeAttention homeAttention = followAdapter.getData().get(position);
                FollowModel.DataBean.AttentionUserBean attention_user = homeAttention.getAttention_user();
                if (attention_user != null && attention_user.getRoomId() != 0) {
                    mPresenter.getRoomInfo(attention_user.getRoomId());
                    OnLayUtils.onLayRoomHomePage(4);
                } else {
                    if (!homeAttention.isFollow()) {
                        OnLayUtils.onLayRoomHomePage(8);
                        OnLayUtils.onLayAnchorRecommend(1);
                        mPresenter.attention(homeAttention.getUser().getUid(), position);
                    }
                }
            }
        });
    }

    /**
     * Shows all of the user's own follows, then at most the first 4 recommended users, minus any
     * that is the current user. Example: 2 follows and 6 recommendations, one of the first 4 being
     * self, give 2 + 3 = 5 entries, which also adds the footer. A null model still creates the
     * header and hides it through an empty list.
     */
    @Override
    public void homeFollow(HomeAttentionModel data) {
        if (data != null) {
            OnLayUtils.onLayRoomHomePage(3);
            List<HomeAttentionModel.HomeAttention> myAttention = data.getMyAttention();
            List<HomeAttentionModel.HomeAttention> recommended = data.getRecommended();
            if (followHolder == null) {
                // The follow header is inflated and inserted only once; later calls refresh only
                // its contents.
                View layout = getLayoutInflater().inflate(R.layout.voice_tab_follow, rvRecommend, false);
                recommendRoomAdapter.addHeaderBeforeLast(layout);
                followHolder = new FollowHolder(layout);
            }
            List<HomeAttentionModel.HomeAttention> homeAttentions = new ArrayList<>();
            if (!ListUtil.isEmpty(myAttention)) {
                homeAttentions.addAll(myAttention);
            }
            if (!ListUtil.isEmpty(recommended)) {
                List<HomeAttentionModel.HomeAttention> subList = recommended.subList(0, Math.min(4, recommended.size()));
                for (HomeAttentionModel.HomeAttention it : subList) {
                    if (!TextUtils.equals(it.getUser().getUid(), App.getUid())) {
                        homeAttentions.add(it);
                    }
                }
            }
            initMyFollow(homeAttentions);
        } else {
            if (followHolder == null) {
                View layout = getLayoutInflater().inflate(R.layout.voice_tab_follow, rvRecommend, false);
                recommendRoomAdapter.addHeaderBeforeLast(layout);
                followHolder = new FollowHolder(layout);
            }
            initMyFollow(Collections.emptyList());
        }
    }

    @Override
    public void homeRecommend(List<RecommendRoomModel.RoomInfo> list) {
        if (mRoomDataList == null) {
            mRoomDataList = new ArrayList<>();
        }
        // A response while page is 1 is a fresh first page: the list is cleared.
        boolean firstPage = page == 1;
        if (firstPage) {
            mRoomDataList.clear();
        }
        // New rooms are appended before deduplication, so the combined list is what repeat cleans.
        mRoomDataList.addAll(list);
        for (RecommendRoomModel.RoomInfo roomInfo : list) {
            if (roomInfo.isFirstTag()) {
                OnLayUtils.onLayRoomHomePage(5);
                break;
            }
        }
        // A full page (at least size rooms) means more may exist. Example: 7 rooms come back with
        // size 10, so scroll paging stops and the bottom footer is shown.
        mEnableLoadMore = list.size() >= size;
        mRefreshLayout.setEnableLoadmore(false);
        //上拉加载更多逻辑
        if (mEnableLoadMore) {
            recommendRoomAdapter.removeAllFooterView();
        } else {
            // initFootView first detaches the reused footer from any previous parent.
            recommendRoomAdapter.addFooterView(initFootView());
        }

        mRefreshLayout.finishRefreshing();
        // Deduplicating the combined list keeps a room that repeats across pages only at its first
        // position.
        repeat(mRoomDataList);
        recommendRoomAdapter.setNewData(mRoomDataList);
        //弹出语音大功tip
        RecommendRoomModel.RoomInfo tip = new RecommendRoomModel.RoomInfo();
        for (RecommendRoomModel.RoomInfo roomInfo : list) {
            if (roomInfo.getHotValue() > tip.getHotValue()) {
                tip = roomInfo;
            }
        }

        if (tip.getId() > 0) {
            showVoiceTip(tip);
        }
        try {
            // Only a first-page response jumps back to the top, so only refreshes do.
            if (firstPage) {
                rvRecommend.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A View can have only one parent, and adding one that still has a parent throws. The reused
     * footer is therefore removed from its old parent before being returned.
     */
    private View initFootView() {
        if (mFootView == null) {
            mFootView = new TextView(rvRecommend.getContext());
            mFootView.setTextSize(12);
            mFootView.setTextColor(rvRecommend.getContext().getResources().getColor(R.color.cl_c4c4c4));
            mFootView.setText("—  (￣^￣゜)我是有底线滴  —");
            mFootView.setGravity(Gravity.CENTER);
            mFootView.setPadding(0, ScreenUtil.dp2px(8), 0, ScreenUtil.dp2px(20));
        }
        ViewParent parent = mFootView.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(mFootView);
        }
        return mFootView;
    }


    /**
     * The first call inflates a 4-column hot-game header showing at most the first 4 games and
     * adds it through addHeaderByState. Later calls only replace the data in the existing
     * HotGameAdapter. A tapped game opens the service_info route with its product code and
     * tab_position 1.
     */
    @SuppressLint("DefaultLocale")
    private void initHotGame(List<GameBean> value) {
        if (gameHolder == null) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.voice_tab_hot, rvRecommend, false);
            gameHolder = new GameHolder(layout);
            gameHolder.rvHot.setLayoutManager(new GridLayoutManager(mContext, 4));
            BaseQuickAdapter baseQuickAdapter = new HotGameAdapter();
            baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
                String format = String.format("dalong://service_info?product_code=%1$s&tab_position=%2$d", ((GameBean) adapter.getData().get(position)).getProductcode(), 1);
                OnLayUtils.onLayRoomHomePage(8);
                ActUtils.startServiceInfoActivity(mContext, format);
            });
            gameHolder.rvHot.setAdapter(baseQuickAdapter);
            baseQuickAdapter.setNewData(value.subList(0, Math.min(4, value.size())));
            recommendRoomAdapter.addHeaderByState(gameHolder.itemView);
        } else {
            RecyclerView.Adapter adapter = gameHolder.rvHot.getAdapter();
            if (adapter instanceof HotGameAdapter) {
                ((HotGameAdapter) adapter).setNewData(value.subList(0, Math.min(4, value.size())));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes on return only after at least one earlier refresh, and only when
        // getTimeToTimeForMinute reports more than 2 since then.
        if (refrshTime != 0 && TimeUtils.getTimeToTimeForMinute(refrshTime, System.currentTimeMillis()) > 2) {
            // Skips the refresh if the refresh layout is not bound.
            if (mRefreshLayout != null) {
                mRefreshLayout.startRefresh();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void homeRecommendGame(List<GameBean> data) {
        initHotGame(data);
    }

    /**
     * Creates one rounded placeholder card per banner and hands the cards and data to the pager,
     * whose option callback then loads each image. With one banner, positions map straight to
     * data; with more, position - 1 is used. Example: with 3 banners, position 1 loads data[0].
     */
    @Override
    public void homeBanner(List<BannerModel> data) {
        // This local shadows the paging field size; here it is the banner count.
        int size = data.size();

        vp.setBannerOption((view, position, group) -> {
            if (view instanceof ImageView) {
                GlideUtil.loadImage(mContext, data.get(size == 1 ? position : position - 1).getImg_url(), new RoundedCorners(ScreenUtil.dp2px(4)), 100, 50, new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ((ImageView) view).setImageDrawable(resource);
                    }
                });
            }
        });
        List<RoundImageView> cardList = new ArrayList<>();
        for (BannerModel bannerModel : data) {
            RoundImageView icon = new RoundImageView(mContext);
            icon.setCornerRadii(8, 8, 8, 8);
            icon.setBackgroundResource(R.drawable.default_bg_r8);
            icon.setImageResource(R.mipmap.position_img_logo_01);
            icon.setScaleType(ImageView.ScaleType.CENTER);
            icon.setLayoutParams(new ViewGroup.MarginLayoutParams(ScreenUtil.dp2px(336), ScreenUtil.dp2px(84)));
            icon.setOnClickListener(v -> {
                // Opens the banner URL in the webview route with the address and the name
                // URL-encoded; String.valueOf turns a null name into "null". The reported index is
                // the card's place in cardList.
                ActUtils.startActivity(getContext(), String.format("dalong://webview?webViewActUrl=%1$s&webViewActTitle=%2$s&webViewEncoder=url", URLEncoder.encode(bannerModel.getUrl()), URLEncoder.encode(String.valueOf(bannerModel.getName()))));
                OnLayUtils.onLayRoomHomePage(2);
                OnLayUtils.onLayCommunityBanner(cardList.indexOf(icon), bannerModel.getName(), 1);
            });
            cardList.add(icon);
        }
        vp.setPages(new ArrayList<View>(cardList), data);
    }

    /**
     * Offers the build-room popup only when the user neither owns a listed current room nor is in
     * any room, and clears isFirstBuild so the guide stays hidden on later loads. Otherwise a
     * dialog asks about the current room.
     */
    @OnClick(R.id.iv_create_room)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_create_room) {
            if (!isInRoomOwner() && !isInRoom()) {
                PopUtils.showBuildPop(mContext, view);
                OnLayUtils.onLayRoomHomePage(1);
                SPUtils.put("isFirstBuild", false);
                tv_guide.setVisibility(View.GONE);
            } else {
                showIsRoomOwnerDialog(view);
            }
        }
    }

    @OnClick(R.id.fake_edit_search)
    public void search() {
        VoiceSearchActivity.start(mContext);
    }

    /**
     * Keeps the fetched user in memory, saves it as JSON together with its messaging token, and
     * makes it the app's current user.
     */
    @Override
    public void repUserInfo(UserBean bean) {
        DataUtils.INSTANCE().setUserBean(bean);
        SPUtils.put("userInfo", JsonUtil.toJson(bean));
        SPUtils.put("rongToken", bean.getRongyunToken());
        App.setCurrentUser(bean);
    }


    /**
     * Enters directly when not in any room or already in this same room; otherwise it asks before
     * switching. Example: a user in room 12 who taps a friend in room 12 enters at once, but one
     * in room 30 gets the switch dialog.
     */
    @Override
    public void performRoomInfo(RoomModel model) {
        LogUtil.e("---->performRoomInfo()" + JsonUtil.toJson(model));
        LogUtil.e("---->performRoomInfo()" + (!isInRoom()) + "__" + (model.getRoom().getId() != ImKit.getInstance().getRoomInfo().getRoomId()));
        if (!isInRoom() || model.getRoom().getId() == ImKit.getInstance().getRoomInfo().getRoomId()) {
            RoomUtil.enterRoomWithId(model.getRoom().getId(), false);
        } else {
            showInRoomDialog(model.getGame().getProductcode(),
                    model.getGame().getProductid(),
                    model.getRoom().getId(),
                    model.getRoom().getRoomName(),
                    model.getRoom().getRoom_type());

        }
    }

    /**
     * chatRoomInfo is read before the dialog opens, so the left button re-enters the room held at
     * that moment without calling dismiss. The right button quits the current room and then shows
     * the build popup.
     */
    private void showIsRoomOwnerDialog(View view) {
        ChatroomInfos.ChatRoomInfo chatRoomInfo = ImKit.getInstance().getRoomInfo();
        AlertDialog dialog = Utils.showIsRoomOwnerDialog(mActivity, null);
        dialog.setClickListener(new InviteMicClickListener() {
            @Override
            public void onRightClickListener(View v) {
                ImKit.getInstance().quitRoom();
                PopUtils.showBuildPop(mContext, view);
                OnLayUtils.onLayRoomHomePage(1);
                dialog.dismiss();
            }

            @Override
            public void onLeftClickListener(View v) {
                RoomUtil.enterRoomWithId(chatRoomInfo.getRoomId(), false);
            }
        });
    }

    /**
     * Wraps the follow header: view is the whole header, which initMyFollow shows or hides, and
     * tapping the more-follow text opens the follow list.
     */
    static class FollowHolder {

        @BindView(R.id.rv_follow)
        RecyclerView rvFollow;
        View view;

        FollowHolder(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.tv_more_follow)
        public void click(View v) {
            OnLayUtils.onLayRoomHomePage(10);
            FollowFriendActivity.launch(0);
        }
    }

    /**
     * Wraps the hot-game header and its grid; itemView is what gets inserted into the room list.
     */
    static class GameHolder {

        @BindView(R.id.rv_hot)
        RecyclerView rvHot;
        View itemView;

        public GameHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    /**
     * True only when ImKit reports a non-zero room different from item's id; the same room or no
     * room returns false. Unlike isInRoom(), an exception here returns true, so a failed lookup
     * leads to the confirm dialog instead of direct entry.
     */
    private boolean isInRoom(RecommendRoomModel.RoomInfo item) {
        try {
            if (ImKit.getInstance().getRoomInfo().getRoomId() != 0)
                //在房间
                if (item.getId() != ImKit.getInstance().getRoomInfo().getRoomId()) {
                    return true;
                }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * The left button does nothing. The right button closes the overlay, quits the current room
     * and shows progress, then waits 1000 ms before entering the new room and logging the entry.
     */
    private void showInRoomDialog(String productCode, int productId, int id, String roomName, int room_type) {
        AlertDialog alertDialog = new AlertDialog(mContext);
        alertDialog.setReminder("你已在其他房间，是否要进入新房间？");
        alertDialog.setClickListener(new InviteMicClickListener() {
            @Override
            public void onLeftClickListener(View v) {

            }

            @Override
            public void onRightClickListener(View v) {
                try {
                    PermissionKit.closeOverLay();
                    ImKit.getInstance().quitRoom();
                    showProgress();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopProgress();
                            RoomUtil.enterRoomWithId(id, false);
                            OnLayUtils.onLayRoomList(productCode, productId, id, roomName, 3, room_type);
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissal runs even if one of the steps above threw.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Readies analytics, shows the tip dialog for the chosen room, then reports it with the room
     * serialized as JSON.
     */
    private void showVoiceTip(RecommendRoomModel.RoomInfo tip) {
        Analytics.getInstance().prepare();
        DialogUtils.showVoiceTipDialog(mContext, tip, null);
        Analytics.getInstance().report(5, JsonUtil.toJson(tip), "今日主播推荐", "今日主播推荐");
    }


}
