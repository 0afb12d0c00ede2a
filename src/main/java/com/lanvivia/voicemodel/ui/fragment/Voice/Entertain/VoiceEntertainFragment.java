/*
 * Shows the entertainment home tab: a banner carousel, the top-three avatars of two rankings, and
 * a paged room list with pull-to-refresh and load-more. loadData sets page to 1 and asks the
 * presenter for banners, rankings and the first room page. The presenter's callbacks getBanner,
 * addRankData and getRoomList then fill the views. Each room page is merged into the rooms field
 * by appendRooms, which drops ids already seen. The whole list is then copied into the adapter, so
 * click positions index rooms directly. Tapping a room while already in a different one opens a
 * dialog that quits the current room before entering the new one.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice.Entertain;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseFragment;
import com.lanvivia.voicemodel.contract.VoiceTab2Contract;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.EntertainModel;
import com.lanvivia.voicemodel.model.StarLightRankBean;
import com.lanvivia.voicemodel.model.TabRankBean;
import com.lanvivia.voicemodel.model.WealthRankBean;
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
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.RoundAngleFrameLayout;
import com.lanvivia.voicemodel.widget.RoundedImageView;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class VoiceEntertainFragment extends BaseFragment<EntertainPresenter> implements VoiceTab2Contract
        .Entertain {

    private static final String TAG = "VoiceEntertainFragment";

    @BindView(R.id.rv_room_list)
    RecyclerView recyclerView;//房间列表

    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rfl_banner)
    RoundAngleFrameLayout mRflBanner;
    @BindView(R.id.mBanner)
    BGABanner mBanner;

    @BindView(R.id.iv_rank_1)
    RoundedImageView ivRank1;//财富榜头像1
    @BindView(R.id.iv_rank_2)
    RoundedImageView ivRank2;//财富榜头像2
    @BindView(R.id.iv_rank_3)
    RoundedImageView ivRank3;//财富榜头像3
    @BindView(R.id.iv_star_rank_1)
    RoundedImageView ivStarRank1;//明星榜头像1
    @BindView(R.id.iv_star_rank_2)
    RoundedImageView ivStarRank2;//明星榜头像2
    @BindView(R.id.iv_star_rank_3)
    RoundedImageView ivStarRank3;//明星榜头像3

    @BindView(R.id.wealthBg)
    SVGAImageView wealthBg;//财富榜

    @BindView(R.id.starBg)
    SVGAImageView starBg;//明星榜


    /**
     * Rooms gathered across all pages since the last first-page load. The item click indexes this
     * list by adapter position, so it must match the adapter data in order.
     */
    private List<EntertainModel.Room> rooms;
    private RoomAdapter adapter;
    /**
     * Page of the latest room-list request: loadData resets it to 1 and onLoadMore increments it.
     * appendRooms treats page <= 1 as the start of a fresh list.
     */
    private int page = 1;// 房间列表
    /**
     * A response with fewer rows than this is taken as the last page.
     */
    private int pageSize = 20;
    /**
     * Created on first use and reused for every end-of-list footer.
     */
    private TextView footerView;
    /**
     * Ids already present in rooms; HashSet.add returns false for a repeat, which is how
     * appendRooms detects duplicates.
     */
    private HashSet<Integer> roomIds = new HashSet<>();

    /**
     * 上报1v1推荐上首页流水
     */
    private void reportFirstTagRooms(List<EntertainModel.Room> rooms) {
        if (ListUtil.isEmpty(rooms)) return;
        // Reports once per flagged room, so a list with three first-tag rooms sends three events.
        for (int i = 0; i < rooms.size(); i++) {
            if (rooms.get(i).isFirstTag()) OnLayUtils.onLayRoomHomePage(5);// 首页出推 //1v1交友推荐
        }
    }

    // 首页房间列表追加模式            判断房间id是否重复，重复的房间不处理
    private void appendRooms(List<EntertainModel.Room> data) {
        // On the first page both the list and the id set are reset, so a refresh does not reject
        // rooms from the previous load as duplicates.
        if (page <= 1) {
            if (rooms != null) rooms.clear();
            else rooms = new ArrayList<>();
            roomIds.clear();
        }
        // Example: page 1 brought ids 5 and 6, and page 2 returns 5 and 7. Id 5 is logged and
        // skipped, and only 7 is appended.
        for (int i = 0, size = data.size(); i < size; i++) {
            EntertainModel.Room room = data.get(i);
            int roomId = room.getId();
            if (roomIds.add(roomId)) {
                rooms.add(room);
            } else {
                LogUtil.d(TAG, "重复房间id = %d, 名称 = %s", roomId, room.getRoom_name());
            }
        }
    }

    private void initAdapter() {
        adapter = new RoomAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (ListUtil.isEmpty(rooms)) return;
            // The position is used directly as an index into rooms, which getRoomList copies into
            // the adapter in the same order.
            EntertainModel.Room room = rooms.get(position);
            if (room == null) return;
            // The click event is only logged for rooms that carry game info.
            if (room.getGame() != null){
                OnLayUtils.onLayRoomList(room.getGame().getProductcode(),room.getGame().getProductid(),room.getId(),
                        room.getRoom_name(),10,room.getRoom_type());//点击房间
            }
            // Rooms without game info still get the dialog, with an empty product code and product
            // id 0.
            if (isInOtherRoom(room)) {
                if (room.getGame() != null){
                    showInRoomDialog(room.getGame().getProductcode(),room.getGame().getProductid(),room.getId(),
                            room.getRoom_name(),room.getRoom_type());
                }else {
                    showInRoomDialog("",0,room.getId(),
                            room.getRoom_name(),room.getRoom_type());
                }
                return;
            }
            // Otherwise the room is entered at once, and the home-page event code is 6 for
            // first-tag rooms and 7 for the rest.
            RoomUtil.enterRoomWithId(room.getId(), false);
            if (room.isFirstTag()) OnLayUtils.onLayRoomHomePage(6);// 首页出推 //1v1交友推荐 //点击推荐房间
            else OnLayUtils.onLayRoomHomePage(7);// 首页出推 //非1v1交友推荐
        });
    }

    /**
     * Room id 0 counts as not being in any room. Current 0 gives false; current 12 with a click on
     * 12 gives false; current 12 with a click on 30 gives true. Any exception while reading the
     * room info also yields true, so the user then sees the leave-room dialog.
     */
    private boolean isInOtherRoom(EntertainModel.Room room) {
        try {
            long roomId = ImKit.getInstance().getRoomInfo().getRoomId();
            return roomId != 0 && room.getId() != ImKit.getInstance().getRoomInfo().getRoomId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void initBanner() {
        mBanner.setDelegate((banner, itemView, model, position) -> {
            if (!(model instanceof BannerModel)) {
                return;
            }
            BannerModel bannerModel = (BannerModel) model;
            int type = bannerModel.getUrl_type();
            String url = bannerModel.getUrl();
            // Type 3 treats the url as a room id and type 1 as an in-app route. Any other type
            // builds the app's webview URI, with the url and name URL-encoded as query values;
            // String.valueOf turns a null name into the text "null".
            switch (type) {
                case 3://房间
                    RoomUtil.enterRoom(ParseUtil.toInt(url));
                    break;
                case 1://原生
                    ActUtils.startActivity(url);
                    break;
                default:
                    String uri = String.format("dalong://webview?webViewActUrl=%1$s&webViewActTitle=" +
                            "%2$s&webViewEncoder=url", URLEncoder.encode(url),
                            URLEncoder.encode(String.valueOf(bannerModel.getName())));
                    ActUtils.startActivity(getContext(), uri);
                    break;
            }
            // Both events are logged whatever the banner type.
            OnLayUtils.onLayRoomHomePage(2);//首页出推打点
            OnLayUtils.onLayCommunityBanner(position, bannerModel.getName(), 1);//首页Banner
        });
    }

    private void loadData() {
        // Page is reset before the request so the response is treated as a fresh first page.
        page = 1;
        // The banner code sent to the presenter depends on App.ENV: 10 when it equals "test", 3
        // otherwise.
        int code = TextUtils.equals(App.ENV, "test") ? 10 : 3;
        mPresenter.loadBanner(code);
        mPresenter.loadRank();
        mPresenter.loadRoomList(page, pageSize);
    }

    @OnClick({R.id.ll_wealth, R.id.ll_star})
    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_wealth) {  //1v1交友点击财富榜
            ActUtils.startSocialRank(0, mContext);
        } else if (id == R.id.ll_star) {   //1v1交友点击明星榜
            ActUtils.startSocialRank(1, mContext);
        }
    }

    @Override
    public void getRoomList(EntertainModel entertainModel) {
        // Ends whichever gesture started the request: load-more if the layout is in the Loading
        // state, refresh otherwise.
        if (mRefreshLayout.getState() == RefreshState.Loading) mRefreshLayout.finishLoadMore();
        else mRefreshLayout.finishRefresh();
        if (ListUtil.isEmpty(entertainModel.getData())) {
            // An empty page shows the footer once and stops further loading; only on page 1 is the
            // adapter emptied.
            if (page == 1) adapter.setNewData(null);
            disableLoadMore();
            if (adapter != null && adapter.getFooterLayoutCount() == 0) adapter.addFooterView(getFooterView());
            return;
        } else {
            appendRooms(entertainModel.getData());
        }
        if (adapter != null) {
            // The adapter data is rebuilt from rooms each time instead of appended to, so what
            // appendRooms kept is exactly what shows.
            adapter.getData().clear();
            adapter.getData().addAll(rooms);
            adapter.notifyDataSetChanged();
            List<EntertainModel.Room> data = entertainModel.getData();
            // The check uses the raw response size before deduplication. If 20 rows arrive and 3
            // are duplicates, the page still counts as full and load-more stays on.
            if (data.size() < pageSize) {
                if (adapter.getFooterLayoutCount() == 0) adapter.addFooterView(getFooterView());
                disableLoadMore();
            } else {
                adapter.removeAllFooterView();
            }
        }
    }

    private View getFooterView() {
        if (footerView == null) {
            footerView = new TextView(mContext);
            footerView.setTextSize(12);
            footerView.setTextColor(mContext.getResources().getColor(R.color.cl_c4c4c4));
            footerView.setText(Utils.getString(R.string.voice_text_list_footer));
            footerView.setGravity(Gravity.CENTER);
            footerView.setPadding(0, ScreenUtil.dp2px(8), 0, ScreenUtil.dp2px(20));
        }
        // Detaching from any previous parent is needed because adding a view that already has a
        // parent throws IllegalStateException.
        ViewParent parent = footerView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(footerView);
        }
        return footerView;
    }

    @Override
    public void addRankData(TabRankBean rankBean) {
        // The first call loads both SVGA assets, and later calls only restart them; whether
        // wealthBg already has a drawable tells the two cases apart.
        if (wealthBg.getDrawable() == null) {
            SvgaKit.getInstance().loadAssetSvga("img_live_tab_wealth.svga", wealthBg);
            SvgaKit.getInstance().loadAssetSvga("img_live_tab_star_light.svga", starBg);
        } else {
            wealthBg.startAnimation();
            starBg.startAnimation();
        }
        WealthRankBean wealth = rankBean.getWealth();
        List<WealthRankBean.WealthInfo> ranking = null;
        if (wealth != null) {
            ranking = wealth.getRanking();
        }
        int size = ranking == null ? 0 : ranking.size();
        // Always fills all three slots. With a ranking of 2, slots 1 and 2 get avatars and slot 3
        // loads a null URL, which replaces any avatar left from an earlier load.
        for (int i = 0; i < 3; i++) {
            WealthRankBean.WealthInfo rankItem = null;
            if (i < size) rankItem = getRankItem(i, ranking);
            RoundedImageView view = null;
            if (i == 0) view = ivRank1;
            else if (i == 1) view = ivRank2;
            else view = ivRank3;
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            if (rankItem != null) {
                GlideUtil.loadImage(mContext, rankItem.getAvatar(), view, null, ScreenUtil.dp2px(28));
                continue;
            }
            GlideUtil.loadImage(mContext, null, view, null, ScreenUtil.dp2px(28));
        }

        StarLightRankBean starLight = rankBean.getStarLight();
        List<WealthRankBean.WealthInfo> starLightRanking = null;
        if (starLight != null) {
            starLightRanking = starLight.getRanking();
        }
        int starLightSize = starLightRanking == null ? 0 : starLightRanking.size();
        // Same three-slot fill for the star ranking.
        for (int i = 0; i < 3; i++) {
            WealthRankBean.WealthInfo rankItem = null;
            if (i < starLightSize) {
                rankItem = getRankItem(i, starLightRanking);
            }
            RoundedImageView view = null;
            if (i == 0) view = ivStarRank1;
            else if (i == 1) view = ivStarRank2;
            else view = ivStarRank3;
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            if (rankItem != null) {
                GlideUtil.loadImage(mContext, rankItem.getAvatar(), view, null, ScreenUtil.dp2px(28));
                continue;
            }
            GlideUtil.loadImage(mContext, null, view, null, ScreenUtil.dp2px(28));
        }

    }

    /**
     * Returns null instead of throwing when the list is null or the index is out of range.
     */
    private WealthRankBean.WealthInfo getRankItem(int index, List<WealthRankBean.WealthInfo> ranking) {
        WealthRankBean.WealthInfo rankItem;
        try {
            rankItem = ranking.get(index);
        } catch (Exception e) {
            e.printStackTrace();
            rankItem = null;
        }
        return rankItem;
    }

    @Override
    public void getBanner(List<BannerModel> bannerModels) {
        // A null or empty list hides the whole banner container.
        if (ListUtil.isEmpty(bannerModels)) {
            mRflBanner.setVisibility(View.GONE);
            return;
        }
        mRflBanner.setVisibility(View.VISIBLE);
        mBanner.setAdapter((BGABanner.Adapter<ImageView, BannerModel>) (banner, itemView, model, position) -> {
            GlideUtil.loadImage(mContext, model.getImg_url(), itemView, null, 0,
                    new FitXyImageListener(this, itemView));
        });
        // Auto-play is enabled only with more than one banner.
        mBanner.setAutoPlayAble(bannerModels.size() > 1);
        mBanner.setData(bannerModels,null);
    }

    private void disableLoadMore() {
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void initRefresh() {
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page is incremented before the request, and getRoomList reads it back to decide
                // between appending and resetting.
                page++;
                mPresenter.loadRoomList(page, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Schedules the refresh header to close after 8000 ms and be marked failed, unless
                // getRoomList finishes it earlier. Load-more is re-enabled in case an earlier last
                // page turned it off.
                mRefreshLayout.finishRefresh(8000, false);
                mRefreshLayout.setEnableLoadMore(true);
                loadData();
            }
        });
    }

    @Override
    protected void initViewAndData() {
        // The adapter and listeners are set up before loadData, since the room-list callback uses
        // the adapter and the refresh layout's state.
        initRefresh();
        initBanner();
        initAdapter();
        loadData();
    }

    @Override
    public int getLayoutById() {
        return R.layout.layout_voice_entertain;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * The right button checks the voice state, closes the overlay and quits the current room.
     * After a 1000 ms delay with progress shown, it enters the chosen room and logs event code 3.
     * An exception in those steps is printed and skips the delayed entry; the dialog is dismissed
     * in both cases.
     */
    private void showInRoomDialog(final String productCode,final int productId,final int roomId, final String roomName, final int roomType) {
        final AlertDialog alertDialog = new AlertDialog(mContext);
        alertDialog.setReminder(Utils.getString(R.string.enter_room_with_has_previous));
        alertDialog.setClickListener(new DoubleButtonListener() {
            @Override
            public void onRightClickListener(View view) {
                try {
                    RoomUtil.checkAgoraState();
                    //退出上一个房间
                    PermissionKit.closeOverLay();
                    ImKit.getInstance().quitRoom();
                    showProgress();
                    // A plain Handler posts to the looper of the thread that created it, here the
                    // thread running the click callback.
                    new Handler().postDelayed(() -> {
                        stopProgress();
                        RoomUtil.enterRoomWithId(roomId, false);
                        OnLayUtils.onLayRoomList(productCode,productId,roomId, roomName, 3,//离开上个房间进新房间
                                roomType);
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
}
