/*
 * Shows the user's fans in a paged list with pull to refresh and load more. initViewAndData sets
 * up the list, asks the presenter for the fan-group name and requests page 1. Each page arrives in
 * getFansListResult, which merges it into mDatas, takes the current and last page numbers from the
 * response, and has initRequested switch between the list and the empty view and set load-more. A
 * tap on an item either follows that fan through the presenter, with followSuccess then marking
 * the row, or opens a card dialog for the fan's user.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseFragment;
import com.lanvivia.voicemodel.contract.FansContract;
import com.lanvivia.voicemodel.presenter.FansPresenter;
import com.lanvivia.voicemodel.model.FollowModel;
import com.lanvivia.voicemodel.model.MyFollowModel;
import com.lanvivia.voicemodel.ui.activity.buildRoom.BuildRoomActivity;
import com.lanvivia.voicemodel.ui.adapter.MyFansAdapter;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.widget.VoiceSmartRefreshLayout;
import com.lanvivia.voicemodel.widget.dialog.FriendsCardDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的粉丝列表
 */
public class FansFragment extends BaseFragment<FansPresenter> implements FansContract.View, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rc_fans)
    RecyclerView rc_fans;
    @BindView(R.id.smart_fans)
    VoiceSmartRefreshLayout smart_fans;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    private int mPage = 1;
    /**
     * Page size sent with every request.
     */
    private int DEFAULT_SIZE = 10;
    private MyFansAdapter mFansAdapter;
    private ArrayList<FollowModel.DataBean> mDatas;
    /**
     * Holds the last page number from the response, not an item count; initRequested compares it
     * with mPage.
     */
    private int total;

    @Override
    public int getLayoutById() {
        return R.layout.fragment_fans;
    }

    @Override
    protected void initViewAndData() {
        initView();
        initSmart();
        mPresenter.loadFanGroupName();
        mPresenter.getFansList(mPage, DEFAULT_SIZE);
    }

    private void initSmart() {
        smart_fans.setEnableLoadMore(false);
        smart_fans.setOverScrollMode(View.OVER_SCROLL_NEVER);
        smart_fans.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(8000, false) closes the header as failed after 8 seconds if
                // nothing else does; a result closes it sooner through closeHeaderOrFooter.
                smart_fans.finishRefresh(8000, false);
                mPage = 1;
                mPresenter.getFansList(mPage, DEFAULT_SIZE);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // mPage is raised before the request; getFansListResult then sets it from the
                // server's current_page.
                mPage++;
                mPresenter.getFansList(mPage, DEFAULT_SIZE);
            }
        });
    }

    private void initView() {
        mFansAdapter = new MyFansAdapter();
        rc_fans.setLayoutManager(new LinearLayoutManager(mContext));
        rc_fans.setAdapter(mFansAdapter);
        mFansAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void getFansListResult(MyFollowModel followModel) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // A page above 1 is appended, e.g. a second page of ten rows follows the first ten; page 1
        // replaces the list with the response's data, so a refresh drops earlier rows.
        if (mPage > 1) {
            mDatas.addAll(followModel.getData());
        } else {
            mDatas = followModel.getData();
        }

        // The server's page numbers replace the local ones, e.g. last_page 3 and current_page 3
        // turn load-more off in initRequested.
        this.total = followModel.getLast_page();
        mPage = followModel.getCurrent_page();
        mFansAdapter.setNewData(mDatas);
        smart_fans.closeHeaderOrFooter();
        initRequested();
    }

    /**
     * 列表为空的时候
     */
    private void initRequested() {
        LogUtil.e("---->initRequested()"+isEmptyState());
        if (isEmptyState()) {
            rc_fans.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            rc_fans.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        }

        // Load-more stays on only while the current page is below the last page.
        if (mPage >= total) {
            smart_fans.setEnableLoadMore(false);
        } else {
            smart_fans.setEnableLoadMore(true);
        }
    }

    @Override
    public boolean isEmptyState() {
        return ListUtil.isEmpty(mDatas);
    }


    @Override
    public void getFanGroupName(String json) {
        try {
            // An empty JSON array means there is no fan group, so the label is left as it is.
            // Otherwise groupName is read from the fansGroup object and is an empty string if
            // absent; a missing fansGroup throws JSONException, which is only printed.
            if (!"[]".equals(json)){
                String groupName = new JSONObject(json).getJSONObject("fansGroup").optString("groupName");
                mFansAdapter.setFanGroupLabel(groupName);
                mFansAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void followSuccess(int position) {
        ToastUtil.show(R.string.voice_text_follow_success);
        // position is the one onItemChildClick handed to follw; setData redraws just that row with
        // its followed flag set.
        FollowModel.DataBean dataBean = mDatas.get(position);
        dataBean.setMyAttentionList(true);
        mFansAdapter.setData(position, dataBean);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Taps are ignored while there is no data, so the position lookups below never run against
        // an empty list.
        if (ListUtil.isEmpty(mDatas)) return;
        if (id == R.id.rl_btn) {
            LogUtil.e("---->onItemChildClick(关注)" + mDatas.get(position).getFans_uid());
            // The uid is passed as a string, and position goes along so followSuccess can update
            // the same row.
            mPresenter.follw(mDatas.get(position).getFans_uid() + "", position);
            return;
        }
        if (id == R.id.iv_follow_icon) {//点击头像
            FollowModel.DataBean.UserBean user = mDatas.get(position).getUser();
            // vip_grade arrives as a string and is parsed; a non-numeric value throws
            // NumberFormatException.
            int vipLevel = Integer.parseInt(user.getVip_grade());
            FriendsCardDialog dialog = new FriendsCardDialog(getActivity(),
                    user.getUserId(), user.getRealname(),
                    vipLevel , user.getAvatar(), 671);
            dialog.show();
        }
    }

    @OnClick(R.id.btn_build_room)
    public void buildRoom() {
        Intent intent = new Intent(mContext, BuildRoomActivity.class);
        intent.putExtra("build_type", 4);
        startActivity(intent);
    }

    @Override
    public int getPage() {
        return mPage;
    }
}
