/*
 * Shows the users the current user follows, ten per page, with pull-to-refresh and load-more, and
 * falls back to a recommendations list when nothing is followed. initViewAndData sets up the
 * adapters, exposure tracking and the refresh listener, then requests page 1. Each presenter
 * result lands in getAttentionListResult, which merges the page, updates the paging state and
 * calls initRequested to switch between the list and the empty panel. Row taps either unfollow
 * after a confirmation dialog, open the followed user's room, or show a profile card. Exposure
 * reports are held back while a refresh or load-more is in flight, and a delayed runnable resumes
 * them.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseFragment;
import com.lanvivia.voicemodel.contract.FollowContract;
import com.lanvivia.voicemodel.statistics.ExposureHelper;
import com.lanvivia.voicemodel.statistics.ExposureListener;
import com.lanvivia.voicemodel.statistics.StatisticsManager;
import com.lanvivia.voicemodel.presenter.FollowPresenter;
import com.lanvivia.voicemodel.model.FollowModel;
import com.lanvivia.voicemodel.model.RecommendedAnchorsModel;
import com.lanvivia.voicemodel.model.MyFollowModel;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.ui.adapter.EmptyDataAdapter;
import com.lanvivia.voicemodel.ui.adapter.FollowListAdapter;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.VoiceSmartRefreshLayout;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.FriendsCardDialog;
import com.lanvivia.voicemodel.widget.dialog.UnFollowDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FollowFragment extends BaseFragment<FollowPresenter> implements FollowContract.View, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rc_follow)
    RecyclerView            rc_follow;
    @BindView(R.id.rc_empty)
    RecyclerView            rc_empty;
    @BindView(R.id.ll_empty)
    LinearLayout            ll_empty;
    @BindView(R.id.smart_follow)
    VoiceSmartRefreshLayout smart_follow;
    /**
     * Rows shown by mFollowAdapter. The list is replaced on page 1 and appended to on later pages,
     * and the click and delete handlers index into it directly.
     */
    private ArrayList<FollowModel.DataBean> mDatas;
    private FollowListAdapter                mFollowAdapter;
    private EmptyDataAdapter                emptyDataAdapter;
    private ExposureHelper  rvExposureManager;
    /**
     * The next page to request. It starts at 1 and, after each response, holds the server's
     * current page.
     */
    private int page = 1;
    /**
     * The last page number from the latest response, compared with page to turn load-more on or
     * off.
     */
    private int total;
    private int DEFAULT_SIZE = 10;
    private MyAttentionHandler handler;
    private Runnable           attentionRunnable;
    /**
     * isRefresh and isLoad are set when a refresh or load-more starts. They suppress exposure
     * reports until attentionRunnable clears them.
     */
    private boolean isRefresh;
    private boolean isLoad;

    /**
     * Keeps only a WeakReference to the fragment. It is used to post attentionRunnable, and
     * handleMessage simply defers to Handler.
     */
    private static class MyAttentionHandler extends Handler {
        private final WeakReference<Fragment> mFragment;

        private MyAttentionHandler(Fragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            Fragment fragment = mFragment.get();
            super.handleMessage(msg);
        }
    }

    @Override
    protected void initViewAndData() {
        rvExposureManager = new ExposureHelper(Utils.getString(R.string.voice_text_my_follow), 0);
        handler = new MyAttentionHandler(this);
        // Runs after a result has been applied: it clears both in-flight flags and asks
        // rvExposureManager to check the visible rows again.
        attentionRunnable = new Runnable() {
            @Override
            public void run() {
                isRefresh = false;
                isLoad = false;
                rvExposureManager.checkVisibleItems(true);
            }
        };

        initView();
        initSmart();
        mPresenter.getAttentionList(page, DEFAULT_SIZE);
    }

    /**
     * 获取空数据
     */
    private void initEmpty() {
        mPresenter.getFollowEmptyData();
    }

    private void initSmart() {
        // Load-more starts off; initRequested enables it once a response shows that more pages
        // remain.
        smart_follow.setEnableLoadMore(false);
        smart_follow.setOverScrollMode(View.OVER_SCROLL_NEVER);
        smart_follow.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoad = true;
                page++;
                mPresenter.getAttentionList(page, DEFAULT_SIZE);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Schedules the header to close as a failed refresh after 8000 ms, so it cannot
                // spin forever without a result. A result closes it sooner through
                // closeHeaderOrFooter.
                smart_follow.finishRefresh(8000, false);
                isRefresh = true;
                page = 1;
                mPresenter.getAttentionList(page, DEFAULT_SIZE);
            }
        });
    }

    private void initView() {
        mFollowAdapter = new FollowListAdapter();
        rc_follow.setLayoutManager(new LinearLayoutManager(mContext));
        rc_follow.setAdapter(mFollowAdapter);
        mFollowAdapter.setOnItemChildClickListener(this);
        emptyDataAdapter = new EmptyDataAdapter();
        rc_empty.setLayoutManager(new LinearLayoutManager(mContext));
        rc_empty.setAdapter(emptyDataAdapter);
        rvExposureManager.attach(rc_follow, new ExposureListener() {
            @Override
            public void onItemViewVisible(int position, String name, boolean fullyVisible, boolean firstTime) {
                // Rows that scroll into view during a refresh or load-more are not reported here;
                // attentionRunnable rechecks them once the flags clear.
                if (!isLoad) {
                    if (!isRefresh) {
                        StatisticsManager.getInstance().report(61, JsonUtils.toJson(mFollowAdapter.getData().get(position)), Utils.getString(R.string.voice_text_my_follow), Utils.getString(R.string.voice_text_my_follow));
                    }
                }
            }
        });
    }

    public void initRequested() {
        // With nothing followed, the list and the refresh layout are hidden, the empty panel is
        // shown, and recommendations are requested for rc_empty.
        if (isEmptyState()) {
            rc_follow.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            rc_empty.setNestedScrollingEnabled(false);
            smart_follow.setVisibility(View.GONE);
            initEmpty();
        } else {
            rc_follow.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        }
        // For example, page 1 of last page 3 turns load-more on, and page 3 of 3 turns it off. A
        // single-page result keeps it off.
        if (page >= total) {
            smart_follow.setEnableLoadMore(false);
        } else {
            smart_follow.setEnableLoadMore(true);
        }
    }

    /**
     * 删除成功
     */
    @Override
    public void deleteSuccess(int pos) {
        // mDatas is the list last given to the adapter's setNewData, so removing from it and
        // notifying updates the rows. An out-of-range pos or a null list is caught and only
        // printed.
        try {
            mDatas.remove(pos);
            mFollowAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void emptyData(RecommendedAnchorsModel mFollowModel) {
        emptyDataAdapter.setNewData(mFollowModel.getRecommended());
    }

    @Override
    public void getAttentionListResult(MyFollowModel myFollowModel) {
        // Page 1 replaces mDatas with the response's own list. Later pages append; for example,
        // page 2 adds its up to ten rows after the first ten.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
            if (page > 1) {
                mDatas.addAll(myFollowModel.getData());
            } else {
                mDatas = myFollowModel.getData();
            }
        } else {
            if (page > 1) {
                mDatas.addAll(myFollowModel.getData());
            } else {
                mDatas = myFollowModel.getData();
            }
        }
        // The paging state follows the server: total is the last page and page is the page just
        // returned.
        total = myFollowModel.getLast_page();
        page = myFollowModel.getCurrent_page();
        mFollowAdapter.setNewData(mDatas);
        // Clears the flags and rechecks exposures 800 ms after a refresh, or 500 ms after other
        // loads.
        if (isRefresh) {
            handler.postDelayed(attentionRunnable, 800);
        } else {
            handler.postDelayed(attentionRunnable, 500);
        }
        smart_follow.closeHeaderOrFooter();
        initRequested();
    }

    @Override
    public void homeRecommend(List<RecommendRoomModel.RoomInfo> roomInfoList) { }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_follow;
    }

    @Override
    public boolean isEmptyState() {
        return ListUtil.isEmpty(mDatas);
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
        FollowModel.DataBean bean = null;
        // position comes from the adapter and is checked against mDatas. A negative or stale index
        // ends the click with no action.
        if (position > -1 && position < mDatas.size()) {
            bean = mDatas.get(position);
        }
        if (bean == null) return;

        int viewId = view.getId();
        if (viewId == R.id.ll_fun) {
            UnFollowDialog dialog = new UnFollowDialog(mContext);
            dialog.show();
            FollowModel.DataBean finalBean = bean;
            // Runs only when the user confirms in the dialog; the captured uid and row position
            // are passed to the presenter.
            dialog.setListener(() -> {
                LogUtil.e(finalBean.getUid() + "'");
                mPresenter.deleteFollow(finalBean.getUid(), position);
            });
        } else if (viewId == R.id.rl_btn) {
            LogUtil.e("---->关注列表直播房间：" + JsonUtil.toJson(bean.getAttention_user()));
            int roomId = bean.getAttention_user().getRoomId();
            mPresenter.getRoomInfo(roomId);
        } else if (viewId == R.id.iv_follow_icon) {
            FollowModel.DataBean.UserBean user = mDatas.get(position).getUser();
            int vip_grade = Integer.parseInt(user.getVip_grade());
            new FriendsCardDialog(getActivity(), user.getUserId(),user.getRealname(), vip_grade, user.getAvatar(), 38).show();
        }
    }

    @Override
    public void getRoomInfoResult(RoomModel roomModel) {
        // When isInRoom is true, the user is asked before switching rooms; otherwise the room is
        // entered directly with source value 11.
        if (!isInRoom(roomModel.getRoom().getId())) {
            RoomUtil.enterRoomWithId(roomModel.getRoom().getId(), false);
            OnLayUtils.onLayRoomList(roomModel.getGame().getProductcode(), roomModel.getRoom().getGameId(), roomModel.getRoom().getId(), roomModel.getRoom().getRoomName(), 11, roomModel.getRoom().getRoom_type());
        } else {
            showInRoomDialog(roomModel.getGame().getProductcode(), roomModel.getRoom().getGameId(), roomModel.getRoom().getId(), roomModel.getRoom().getRoomName(), roomModel.getRoom().getRoom_type());
        }
    }

    /**
     * Returns true when the current IM room id is non-zero and differs from room_id. For example,
     * a current id of 0, or 7 with room_id 7, gives false; a current id of 5 with room_id 7 gives
     * true. Any exception while reading the room also returns true.
     */
    private boolean isInRoom(int room_id) {
        try {
            return ImKit.getInstance().getRoomInfo().getRoomId() != 0 && room_id != ImKit.getInstance().getRoomInfo().getRoomId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void showInRoomDialog(final String id, final int gid, final int rid, final String room_name, final int room_type) {
        final AlertDialog alertDialog = new AlertDialog(mContext);
        alertDialog.setReminder(Utils.getString(R.string.enter_room_with_has_previous));
        alertDialog.setClickListener(new DoubleButtonListener() {
                    @Override
                    public void onRightClickListener(View v) {
                        try {
                            alertDialog.dismiss();
                            ImKit.getInstance().quitRoom();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stopProgress();
                                    RoomUtil.enterRoomWithId(rid, false);
                                    OnLayUtils.onLayRoomList(id, gid, rid, room_name, 11, room_type);
                                }
                            }, 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLeftClickListener(View v) { }
                });
        alertDialog.show();
    }

    @Override
    public void onPause() {
        // Flushes the statistics manager each time the fragment pauses, after the reports sent
        // from the exposure listener.
        super.onPause();
        StatisticsManager.getInstance().flush();
    }
}
