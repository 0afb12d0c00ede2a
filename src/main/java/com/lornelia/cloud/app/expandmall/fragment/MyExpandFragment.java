/*
 * Lists the user's own expand goods for one game, eight per page, always sending type "-1". The
 * sort comes from applyFilter if it ran before initViewAndData, and otherwise from stored
 * preferences. Refresh and load-more reset or advance page3, and showMyGoods replaces or appends
 * as the filter fragment does. Unlike that fragment, it also hides the refresh layout when the
 * first page is empty. applyFilter may run before the presenter exists, in which case it only
 * stores the values.
 */
package com.lornelia.cloud.app.expandmall.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.expandmall.ExpandDetailActivity;
import com.lornelia.cloud.app.expandmall.adapter.ExpandMyGoodsAdapter;
import com.lornelia.cloud.app.expandmall.contract.ExpandMyGoodsContract;
import com.lornelia.cloud.app.expandmall.presenter.ExpandMyGoodsPresenter;
import com.lornelia.cloud.bean.ExpandMyGoodBean;
import com.lornelia.cloud.core.base.RootFragment;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.Map;

public class MyExpandFragment extends RootFragment<ExpandMyGoodsPresenter> implements ExpandMyGoodsContract.View {


    @BindView(R.id.rv_expand)
    RecyclerView rvExpand;
    @BindView(R.id.fl_empty)
    FrameLayout flEmpty;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    
    private ExpandMyGoodsAdapter myGoodsAdapter;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;
    

    private String gameName = "";
    /**
     * This is the sort used when neither applyFilter nor the stored preferences supply one.
     */
    private String sortType = "2";
    private String sortRule = "desc";
    private int page3 = 1;
    /**
     * Set by applyFilter so that initViewAndData keeps the chosen sort instead of overwriting it
     * with the stored values.
     */
    private boolean filterApplied;

    @Override
    protected void initEvent() {
        myGoodsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                if (ActionThrottle.isRapidClick()) {
                    return;
                }
                startActivity(new Intent(mContext, ExpandDetailActivity.class)
                        .putExtra("goodId", String.valueOf(myGoodsAdapter.getItem(position).getGoods_id())));
            }
        });

        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advancing first makes the request ask for the next page and makes showMyGoods
                // append.
                page3++;
                mPresenter.loadMyGoods(buildQueryParams());
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes showMyGoods replace the list and recheck whether it is empty.
                page3 = 1;
                mPresenter.loadMyGoods(buildQueryParams());
            }
        });
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_expand_my;
    }



    @Override
    protected void initViewAndData() {
        // The stored values are used only when applyFilter has not set the sort earlier.
        if (!filterApplied) {
            sortRule = SpUtils.getValue("EXPAND_SORT_RULE", "desc");
            sortType = SpUtils.getValue("EXPAND_SORT_TYPE", "2");
        }

        // showMyGoods uses myGoodsAdapter, so the response must arrive after the adapter below exists.
        mPresenter.loadMyGoods(buildQueryParams());
        myGoodsAdapter = new ExpandMyGoodsAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvExpand.setLayoutManager(linearLayoutManager);
        myGoodsAdapter.bindToRecyclerView(rvExpand);
        mSmartRefresh.setEnableLoadMore(true);
        // The empty-state text is set in code, so this message replaces whatever the shared layout
        // shows.
        tvEmptyContent.setText("您还未拥有此游戏的任何物品，快去工坊首页看看吧~");
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    @Override
    public void showMyGoods(ExpandMyGoodBean goodsBean) {
        int listSize = goodsBean.getList().size();
        // The threshold equals page_size. Fewer than 8 items, for example 3, ends load-more and
        // adds the footer; a full page of 8 keeps load-more available.
        if (listSize < 8) {
            mSmartRefresh.finishLoadMoreWithNoMoreData();
            myGoodsAdapter.setFooterView(createEmptyFooter());
        } else {
            mSmartRefresh.setNoMoreData(false);
            myGoodsAdapter.removeAllFooterView();
        }
        mSmartRefresh.closeHeaderOrFooter();
        if (page3 == 1) {
            rvExpand.setVisibility(goodsBean == null || goodsBean.getList().size() == 0 ? View.GONE : View.VISIBLE);
            // The refresh layout is hidden as well, so on an empty first page only the empty view
            // remains visible.
            mSmartRefresh.setVisibility(goodsBean == null || goodsBean.getList().size() == 0 ? View.GONE : View.VISIBLE);
            flEmpty.setVisibility(goodsBean == null || goodsBean.getList().size() == 0 ? View.VISIBLE : View.GONE);
            myGoodsAdapter.setNewData(goodsBean.getList());
        } else {
            myGoodsAdapter.addData(goodsBean.getList());
        }
    }

    private View createEmptyFooter() {
        TextView textView = new TextView(mContext);
        textView.setText(getResources().getString(R.string.no_more_data));
        textView.setTextSize(12f);
        textView.setTextColor(getResources().getColor(R.color.cl_c4c4c4));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, ScreenUtil.dp2px(8f), 0, ScreenUtil.dp2px(18f));
        return textView;
    }

    /**
     * 按游戏和排序条件从第一页重新加载。
     */
    public void applyFilter(String gameName, String sortType, String sortRule) {
        this.gameName = gameName;
        this.sortType = sortType;
        this.sortRule = sortRule;
        this.filterApplied = true;
        this.page3 = 1;
        // If the presenter is not attached yet, the values are only stored; the later load in
        // initViewAndData uses them because filterApplied is now true.
        if (mPresenter == null) {
            return;
        }
        mPresenter.loadMyGoods(buildQueryParams());
    }

    private Map<String, String> buildQueryParams() {
        Map<String, String> params = new HashMap<>(6);
        // Type is fixed here; only game, sort and page vary between requests.
        params.put("type", "-1");
        params.put("game_name", gameName);
        params.put("sort_type", sortType);
        params.put("sort_rule", sortRule);
        params.put("page", String.valueOf(page3));
        params.put("page_size", "8");
        return params;
    }

    
}
