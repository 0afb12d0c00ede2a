/*
 * Shows a paged list of gifts: received ones when the type argument is 0, sent ones otherwise.
 * onCreate reads the type from the arguments. initViewAndData builds the adapter and starts a
 * refresh, and the refresh listener asks the presenter for page 1 or the next page. Each result is
 * appended to mDatas and handed to the adapter. initRequested then hides an empty list and keeps
 * load-more on only while pages remain.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseFragment;
import com.lanvivia.voicemodel.contract.ReportGiftContract;
import com.lanvivia.voicemodel.presenter.ReportGiftPresenter;
import com.lanvivia.voicemodel.model.GiftModel;
import com.lanvivia.voicemodel.ui.adapter.ReportGiftAdapter;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.widget.VoiceRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ReportGiftFragment extends BaseFragment<ReportGiftPresenter> implements ReportGiftContract.View {
    @BindView(R.id.smart_view)
    VoiceRefreshLayout mSmartView;

    @BindView(R.id.rc_receive_view)
    RecyclerView rc_receive_view;

    private List<GiftModel.Data> mDatas;
    private ReportGiftAdapter mReportGiftAdapter;
    /**
     * Starts at 0 and is set to 1 by the first refresh; after each result it holds the server's
     * current page.
     */
    private int page;
    /**
     * The last page number from the latest response, compared with page to decide whether
     * load-more stays on.
     */
    private int total;
    private int DEFAULT_SIZE = 10;
    private GiftModel model;
    private int type;

    /**
     * Stores type in the fragment arguments, which onCreate reads back, including after the
     * fragment is recreated.
     */
    public static ReportGiftFragment INSTANCE(int type) {
        ReportGiftFragment fragment = new ReportGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewAndData() {
        initView();
        initSmart();
        // Triggers onRefresh, which loads page 1 for the chosen type.
        mSmartView.startRefresh();
    }


    private void initSmart() {
        mSmartView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Requests the next page; the response then overwrites page with the server's
                // current page.
                page++;
                if (type == 0) {
                    mPresenter.getReceiveGift(page, DEFAULT_SIZE);
                } else {
                    mPresenter.getSendGift(page, DEFAULT_SIZE);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                // Clearing first stops the appending result handlers from adding page 1 after rows
                // that are already shown.
                if (mDatas != null) {
                    mDatas.clear();
                }
                if (type == 0) {
                    mPresenter.getReceiveGift(page, DEFAULT_SIZE);
                } else {
                    mPresenter.getSendGift(page, DEFAULT_SIZE);
                }
            }
        });
    }

    private void initView() {
        // type must already hold the argument value here, so initViewAndData has to run after
        // onCreate.
        mReportGiftAdapter = new ReportGiftAdapter(type);
        rc_receive_view.setLayoutManager(new LinearLayoutManager(mContext));
        rc_receive_view.setAdapter(mReportGiftAdapter);
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragmnet_receive_gifr;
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
    public void getReveiveGiftResult(GiftModel giftModel) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        model = giftModel;
        // Results are always appended; a refresh relies on onRefresh having cleared the list
        // first.
        mDatas.addAll(giftModel.getData());
        total = giftModel.getLast_page();
        page = giftModel.getCurrent_page();
        mReportGiftAdapter.setNewData(mDatas);
        mSmartView.finishPendingAction();
        initRequested();
    }

    @Override
    public void getSendGiftResult(GiftModel giftModel) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        model = giftModel;
        mDatas.addAll(giftModel.getData());
        total = giftModel.getLast_page();
        page = giftModel.getCurrent_page();
        mReportGiftAdapter.setNewData(mDatas);
        mSmartView.finishPendingAction();
        initRequested();
    }

    public void initRequested() {
        if (isEmptyState()) {
            rc_receive_view.setVisibility(View.GONE);
        } else {
            rc_receive_view.setVisibility(View.VISIBLE);
        }
        // For example, current page 2 of last page 3 keeps load-more on, and page 3 of 3 turns it
        // off.
        if (page >= total) {
            mSmartView.setEnableLoadmore(false);
        } else {
            mSmartView.setEnableLoadmore(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }
}
