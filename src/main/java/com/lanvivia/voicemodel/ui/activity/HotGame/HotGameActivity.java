/*
 * Shows one category's rooms in a two-column grid. Rooms are fetched page by page through
 * HotGamePresenter and merged so that a room repeated across pages appears once. initData reads
 * the category id and name from the intent, wires pull-to-refresh and the grid, then asks for page
 * 1. The presenter hands each response to getHotGameList, which appends rooms and then either
 * re-enables load-more or adds an end footer; page, rooms and seenRoomIds are shared by these
 * steps. Tapping a room enters it at once, or first asks for confirmation when the user is already
 * in a different room.
 */
package com.lanvivia.voicemodel.ui.activity.HotGame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.model.EntertainModel;
import com.lanvivia.voicemodel.ui.fragment.Voice.Game.GameGridAdapter;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class HotGameActivity extends BaseActivity<HotGamePresenter> implements HotGameContract.View {
    
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView  tv_title;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.item_recycler)
    RecyclerView itemRecycler;
    private GameGridAdapter gameAdapter;
    private List<EntertainModel.Room> rooms;
    // 列表页码
    private              int             page = 1;
    // 分页大小
    private              int             pageSize = 20;
    /**
     * Replaced in initData by the "name" extra, which is null when absent; TextUtils.isEmpty
     * covers both null and empty.
     */
    private              String               title="";
     /**
      * Category sent with every list request; 0 when the intent has no "id" extra.
      */
     private int categoryId;
     // 已经加载过的房间ID
    private List<Integer> seenRoomIds = new ArrayList<>();

    /**
     * 追加到列表并去重（跨页相同房间不重复展示）
     */
    private void appendRooms(List<EntertainModel.Room> newData) {
        // A first-page response replaces the list, while seenRoomIds is reset separately in
        // reloadList, so on a refresh both are empty before page 1 is merged.
        if (page == 1) {
            rooms.clear();
        }
        for (int i = 0; i < newData.size(); i++) {
            EntertainModel.Room room = newData.get(i);
            int roomId = room.getId();
            // Skips ids seen earlier, including repeats inside the same page: page 1 with ids 5, 6
            // followed by page 2 with 6, 7 leaves 5, 6, 7.
            if (!seenRoomIds.contains(roomId)) {
                rooms.add(room);
            }
            seenRoomIds.add(roomId);
        }
    }

    private TextView footerView;

    /**
     * 创建列表底部视图
     */
    private View createFooterView() {
        // Built once and reused by every addFooter call.
        if (footerView == null) {
            footerView = new TextView(activity);
            footerView.setTextSize(12);
            footerView.setTextColor(activity.getResources().getColor(R.color.cl_c4c4c4));
            footerView.setText(Utils.getString(R.string.voice_text_list_footer));
            footerView.setGravity(Gravity.CENTER);
            footerView.setPadding(0, ScreenUtil.dp2px(8.0F), 0, ScreenUtil.dp2px(20.0F));
        }
        // 防止 RecyclerView 多次添加同一个视图时崩溃
        ViewParent parent = footerView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(footerView);
        }
        return footerView;
    }

    /**
     * 初始化 RecyclerView + 列表项点击跳转
     */
    private void setupRecycler() {
        gameAdapter = new GameGridAdapter();
        // Two items per row.
        itemRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
        itemRecycler.setAdapter(gameAdapter);
        // rooms has no initializer, so it is still null on the first call; it must exist before
        // any response reaches getHotGameList, which clears and appends to it.
        if (ListUtil.isEmpty(rooms)) {
            rooms = new ArrayList<>();
        }
        gameAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes rooms, the same list getHotGameList passes to the adapter through
            // setNewData.
            if (ListUtil.isEmpty(rooms)) {
                return;
            }
            EntertainModel.Room room = rooms.get(position);
            if (room == null) {
                return;
            }
            // Reported with 10 on each tap whose room has a game, before either branch below runs.
            if(room.getGame() != null)
            OnLayUtils.onLayRoomList(room.getGame().getProductcode(),room.getGame().getProductid(),room.getId(), room.getRoom_name(), 10,room.getRoom_type());
            // Already in a different room: confirm first; a room without a game passes an empty
            // product code and id 0.
            if (isInOtherRoom(room)) {
                if (room.getGame() != null) {
                    showEnterConfirm( room.getGame().getProductcode(),room.getGame().getProductid(),room.getId(), room.getRoom_name(), room.getRoom_type());
                } else {
                    showEnterConfirm( "" , 0, room.getId(), room.getRoom_name(), room.getRoom_type());
                }
            } else {
                // Reached when the current room id is 0 or equals this room's id: enter straight
                // away, then report 6 for a first-tag room or 7 otherwise.
                RoomUtil.enterRoomWithId(room.getId(), false);
                if (room.isFirstTag()) {
                    OnLayUtils.onLayRoomHomePage(6);
                } else {
                    OnLayUtils.onLayRoomHomePage(7);
                }
            }

        });
    }

    private void setupRefresh() {
        // Load-more stays off until getHotGameList receives a full page.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Schedules the refresh to end as failed after 8000 ms, so the spinner stops even
                // if no response arrives; a response ends it sooner through finishRefresh.
                mRefreshLayout.finishRefresh(8000, false);
                reloadList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page advances before the request, so getHotGameList sees a page above 1 and
                // appends instead of replacing.
                page++;
                presenter.requestHotGameList(categoryId, page, pageSize);
            }
        });
    }

    /**
     * 重新加载第一页数据（清空已加载记录）
     */
    private void reloadList() {
        // Resetting page and seenRoomIds lets the first-page response rebuild the list instead of
        // filtering every room as already seen.
        page = 1;
        seenRoomIds.clear();
        presenter.requestHotGameList(categoryId, page, pageSize);
    }

    /**
     * 添加列表底部视图，并关闭加载更多
     */
    private void addFooter() {
        // The footer count check keeps a second footer from being added when several short or
        // empty pages arrive.
        if (gameAdapter != null && gameAdapter.getFooterLayoutCount() == 0) {
            gameAdapter.addFooterView(createFooterView());
        }
        // No more pages are requested once the footer is shown.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_game;
    }
    @Override
    public void getHotGameList(EntertainModel model) {
        stopProgress();
        // The Loading state means a load-more is pending; any other state is treated as a refresh
        // or the initial load.
        if (mRefreshLayout.getState() ==  RefreshState.Loading) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
        // An empty page adds the footer and returns. An empty first page also clears the list.
        if (ListUtil.isEmpty(model.getData())) {
            if (page == 1) {
                rooms.clear();
                gameAdapter.setNewData(rooms);
            }
            addFooter();
            return;
        }
        // 追加去重数据 / 清空重载
        appendRooms(model.getData());
        // Hands the merged list back to the adapter so the grid shows the appended rooms.
        gameAdapter.setNewData(rooms);
        // 判断是否还有更多数据
        if (model.getData().size() < pageSize) {
            addFooter();
        } else {
            mRefreshLayout.setEnableLoadMore(true);
            gameAdapter.removeAllFooterView();
        }
    }
    /**
     * Puts the category id and name under the extras "id" and "name", which initData reads back.
     */
    public static void start(Context context, int id,String name) {
        Intent intent = new Intent(context, HotGameActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Reads the extras that start writes.
        categoryId = getIntent().getIntExtra("id",0);
        title = getIntent().getStringExtra("name");
        setupRefresh();
        // setupRecycler must run before the request below so that rooms and gameAdapter exist when
        // the response arrives.
        setupRecycler();


        if (!TextUtils.isEmpty(title)) {

            tv_title.setText(title);
        }

        iv_back.setOnClickListener(view -> {
            finish();
        });
        // Hidden again by stopProgress in getHotGameList.
        showProgress();

        // 请求第一页数据
        presenter.requestHotGameList(categoryId, page, pageSize);
    }

    private boolean isInOtherRoom(EntertainModel.Room room) {
        // True only when the user is in a room (id not 0) other than this one; any exception while
        // reading the room info also yields true, so the confirmation is shown.
        try {
            return ImKit.getInstance().getRoomInfo().getRoomId() != 0 && room.getId() != ImKit.getInstance().getRoomInfo().getRoomId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 显示进入新房间确认弹窗
     *
     * @param roomId   房间id
     * @param roomName 房间名称
     * @param roomType 房间类型
     */
    private void showEnterConfirm( String productCode,int productId,  int roomId, String roomName, int roomType) {
        AlertDialog dialog = new AlertDialog(activity);
        dialog.setReminder(Utils.getString(R.string.enter_room_with_has_previous));
        // The left button does nothing here; the right button leaves the current room and enters
        // the new one.
        dialog.setClickListener(new DoubleButtonListener() {
            @Override
            public void onLeftClickListener(View view) {
            }

            @Override
            public void onRightClickListener(View view) {
                try {
                    // The steps that leave the current room run first; entry into the new room
                    // waits 1000 ms behind a progress indicator.
                    RoomUtil.checkAgoraState();
                    PermissionKit.closeOverLay();
                    ImKit.getInstance().quitRoom();
                    showProgress();
                    new Handler().postDelayed(() -> {
                        stopProgress();
                        RoomUtil.enterRoomWithId(roomId, false);
                        // Reported with 3 for entries made through this dialog.
                        OnLayUtils.onLayRoomList(productCode,productId,roomId, roomName, 3,roomType);
                    }, 1000);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissed even when one of the leave steps throws, in which case the new room is
                // not entered.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
