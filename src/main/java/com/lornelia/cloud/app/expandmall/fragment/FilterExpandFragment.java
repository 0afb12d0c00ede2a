/*
 * Shows a paged list of expand goods filtered by type, game name and sort order, loaded through
 * the presenter eight items at a time. initViewAndData reads the stored sort rule, requests page 1
 * and sets up the adapter. initEvent opens the detail screen on item taps and makes
 * pull-to-refresh and load-more reset or advance page2. Every request is built from the shared
 * filter fields by buildQueryParams. showGoods replaces the list on page 1, appends on later
 * pages, and decides whether more pages remain.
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
import com.lornelia.cloud.app.expandmall.adapter.ExpandGoodsAdapter;
import com.lornelia.cloud.app.expandmall.contract.ExpandGoodsContract;
import com.lornelia.cloud.app.expandmall.presenter.ExpandGoodsPresenter;
import com.lornelia.cloud.bean.ExpandGoodsBean;
import com.lornelia.cloud.core.base.RootFragment;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterExpandFragment extends RootFragment<ExpandGoodsPresenter> implements ExpandGoodsContract.View {


    @BindView(R.id.rv_expand)
    RecyclerView rvExpand;
    @BindView(R.id.fl_empty)
    FrameLayout flEmpty;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;
    
    /**
     * Stays null until initViewAndData runs, so initEvent and showGoods depend on that method
     * having run first.
     */
    private ExpandGoodsAdapter goodsAdapter;



    private final List<ExpandGoodsBean.ListBean> goodsList = new ArrayList<>();
    private final String defaultCode = "mrj";

    /**
     * These filter values are sent on the first request, until applyFilter or setGameName replaces
     * them.
     */
    private String gameName = "";
    private String sortType = "1";
    private String sortRule = "desc";
    private String type = "-1";
    /**
     * A 1-based page index shared by refresh, load-more and applyFilter; showGoods reads it to
     * choose between replacing and appending.
     */
    private int page2 = 1;

    @Override
    protected void initEvent() {
        // goodsAdapter is only created in initViewAndData, so this must run after it or the call
        // dereferences null.
        goodsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Taps rejected by ActionThrottle as too rapid are dropped, so a double tap opens
                // only one detail screen.
                if (ActionThrottle.isRapidClick()) {
                    return;
                }
                // The tapped item's goods_id is passed to the detail screen as a string extra
                // under the key "goodId".
                startActivity(new Intent(mContext, ExpandDetailActivity.class)
                        .putExtra("goodId", String.valueOf(goodsAdapter.getItem(position).getGoods_id())));
            }
        });

        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the params are built, so the request asks for the
                // next page and showGoods appends the result.
                page2++;
                mPresenter.loadGoods(buildQueryParams());
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes showGoods replace the list instead of appending to
                // it.
                page2 = 1;
                mPresenter.loadGoods(buildQueryParams());
            }
        });
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_expand_my;
    }

    @Override
    protected void initViewAndData() {
        // 只读取排序规则
        sortRule = SpUtils.getValue("EXPAND_SORT_RULE", "desc");

        // showGoods uses goodsAdapter, so it relies on this response arriving after the adapter below
        // is created.
        mPresenter.loadGoods(buildQueryParams());
        goodsAdapter = new ExpandGoodsAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvExpand.setLayoutManager(linearLayoutManager);
        goodsAdapter.bindToRecyclerView(rvExpand);
        // Load-more starts enabled; showGoods marks it as having no more data once a short page
        // arrives.
        mSmartRefresh.setEnableLoadMore(true);
        
    }


    @Override
    public void showGoods(ExpandGoodsBean goodsBean) {
        // 不足一页时提示已加载全部
        int listSize = goodsBean.getList().size();
        // 8 matches page_size in buildQueryParams. A page of 5 items is taken as the last one, so
        // the footer is shown and load-more stops. A full page of 8 keeps load-more open, and if
        // nothing follows, the next request returns 0 items and ends it.
        if (listSize < 8) {
            mSmartRefresh.finishLoadMoreWithNoMoreData();
            goodsAdapter.setFooterView(createEmptyFooter());
        } else {
            mSmartRefresh.setNoMoreData(false);
            goodsAdapter.removeAllFooterView();
        }
        // Ends whichever refresh or load-more animation started this request.
        mSmartRefresh.closeHeaderOrFooter();
        // Only the first page toggles between the list and the empty view; later pages are
        // appended without changing visibility.
        if (page2 == 1) {
            rvExpand.setVisibility(goodsBean == null || goodsBean.getList().size() == 0 ? View.GONE : View.VISIBLE);
            flEmpty.setVisibility(goodsBean == null || goodsBean.getList().size() == 0 ? View.VISIBLE : View.GONE);
            goodsAdapter.setNewData(goodsBean.getList());
        } else {
            goodsAdapter.addData(goodsBean.getList());
        }
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * 按筛选条件从第一页重新加载商品。
     */
    public void applyFilter(String type, String gameName, String sortType, String sortRule) {
        this.type = type;
        this.gameName = gameName;
        this.sortType = sortType;
        this.sortRule = sortRule;
        // Resetting the page makes the response replace the current list rather than append to it.
        this.page2 = 1;
        mPresenter.loadGoods(buildQueryParams());
    }

    /**
     * Reads the fields when called, so each request reflects the latest filter and page. The map
     * holds six keys, and the page_size of "8" must agree with the threshold in showGoods.
     */
    private Map<String, String> buildQueryParams() {
        Map<String, String> params = new HashMap<>(6);
        params.put("type", type);
        params.put("game_name", gameName);
        params.put("sort_type", sortType);
        params.put("sort_rule", sortRule);
        params.put("page", String.valueOf(page2));
        params.put("page_size", "8");
        return params;
    }

    /**
     * Builds a fresh centered "no more data" label at 12sp, with 8dp padding above and 18dp below,
     * each time it is needed.
     */
    private View createEmptyFooter() {
        TextView textView = new TextView(mContext);
        textView.setText(getResources().getString(R.string.no_more_data));
        textView.setTextSize(12f);
        textView.setTextColor(getResources().getColor(R.color.cl_c4c4c4));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, ScreenUtil.dp2px(8f), 0, ScreenUtil.dp2px(18f));
        return textView;
    }



}
