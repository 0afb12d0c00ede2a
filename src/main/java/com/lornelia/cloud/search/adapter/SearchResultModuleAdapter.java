/*
 * Outer adapter for the search page with two row types: 0 shows search results and 1 shows
 * recommendations, each as a nested vertical RecyclerView. Binding a row builds a fresh inner
 * adapter and ExposureHelper and stores them in fields, so updateData and updateExposure act on
 * whichever row was bound last and expect that row to have been bound first. Visible inner items
 * are reported to StatisticsManager as exposure type 32 for results and 33 for recommendations.
 * Tapping an inner item opens NewServiceInfoActivity with its product code, and the result list
 * carries a footer that opens the help center.
 */
package com.lornelia.cloud.search.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.bean.SearchResultModuleBean;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.gamestream.core.widget.settingmenu.BaseMultiItemAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.lanvivia.voicemodel.statistics.ExposureHelper;
import com.lanvivia.voicemodel.statistics.ExposureListener;
import com.lanvivia.voicemodel.statistics.StatisticsManager;
import com.lanvivia.voicemodel.utils.MapUtils;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 搜索页面最外层adapter
 */
public class SearchResultModuleAdapter extends BaseMultiItemAdapter<SearchResultModuleBean, BaseRecyclerViewHolder> {
    /**
     * Reassigned on each bind of its row type; the exposure listeners and updateData read the
     * field at call time, not the instance from bind time.
     */
    private SearchResultAdapter searchAdapter;
    private MaybeLikeProductAdapter maybeLikeAdapter;
    private ExposureHelper searchExposureHelper;
    private ExposureHelper maybeLikeExposureHelper;

    /**
     * Reused list holding the single position the search exposure helper skips, the footer's
     * index.
     */
    private final List<Integer> visibleItemPositions = new ArrayList<>();

    public SearchResultModuleAdapter(List<SearchResultModuleBean> data) {
        super(data);

        // These type ids are the ones convert switches on, mapping 0 to results and 1 to
        // recommendations.
        addItemType(0, R.layout.item_search_result_normal);
        addItemType(1, R.layout.item_search_result_maybe_like);
    }


    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        //未知类型使用默认布局
        if (-404 == layoutResId) {
            // A layout id of -404 is swapped for the default home-module layout before inflating.
            layoutResId = R.layout.item_home_module_default;
            return super.getItemView(layoutResId, parent);
        }
        return super.getItemView(layoutResId, parent);
    }

    private void bindMaybeLike(BaseRecyclerViewHolder helper, SearchResultModuleBean item) {
        // A missing bean or recommendation payload leaves the row as inflated or recycled, with no
        // inner list set up.
        if (null == item || null == item.getMaybeLikeProductBean()) {
            return;
        }
        helper.setText(R.id.tv_title, item.getMaybeLikeProductBean().getTitle());
        RecyclerView recyclerView = helper.getView(R.id.rv_maybe_like);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        maybeLikeAdapter = new MaybeLikeProductAdapter();
        recyclerView.setAdapter(maybeLikeAdapter);

        maybeLikeExposureHelper = new ExposureHelper("maybeLike", 0);
        maybeLikeExposureHelper.bindRecyclerView(recyclerView, new ExposureListener() {
            @Override
            public void onItemViewVisible(int position, String name, boolean fullyVisible, boolean firstTime) {
                // position indexes the inner adapter's data, so it only matches while that data is
                // unchanged. Exposure type 33 marks recommendations and 32 marks search results.
                StatisticsManager.getInstance().reportExposure(33, GsonHelper.getGson().toJson(maybeLikeAdapter.getData().get(position)), "游戏搜索页-游戏推荐", "游戏搜索页-游戏推荐");
            }
        });

        maybeLikeAdapter.setNewData(item.getMaybeLikeProductBean().getList());
        // The click position indexes the inner list's current data; after opening the detail page
        // it tracks recommend_game with the product code, name, event id as a string and the click
        // label.
        maybeLikeAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewServiceInfoActivity.start(mContext, maybeLikeAdapter.getData().get(position).getProduct_code());
            Map<String, Object> map = MapUtils.instance().putObj("productcode", maybeLikeAdapter.getData().get(position).getProduct_code())
                    .putObj("title", maybeLikeAdapter.getData().get(position).getProduct_name())
                    .putObj("share_get_positionc",
                            String.valueOf(maybeLikeAdapter.getData().get(position).getEvent_id()))
                    .putObj("eventtype", ResourceUtils.getString(R.string.click)).build();
            AnalysysAgent.track(AppInfo.getContext(), "recommend_game", map);
        });
    }

    private void bindSearchResult(BaseRecyclerViewHolder helper, SearchResultModuleBean item) {
        if (null == item || null == item.getSearchResultBeans()) {
            return;
        }
        RecyclerView recyclerView = helper.getView(R.id.rv_search_normal);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        searchAdapter = new SearchResultAdapter();
        recyclerView.setAdapter(searchAdapter);

        searchExposureHelper = new ExposureHelper("searchResult", 0);
        searchExposureHelper.bindRecyclerView(recyclerView, new ExposureListener() {
            @Override
            public void onItemViewVisible(int position, String name, boolean fullyVisible, boolean firstTime) {
                // Positions at or beyond the data size, such as a trailing footer row, are not
                // reported; with 5 results, position 5 fails 5 < 5 and is skipped.
                if (position < searchAdapter.getData().size()) {
                    StatisticsManager.getInstance().reportExposure(32, GsonHelper.getGson().toJson(searchAdapter.getData().get(position)), "游戏搜索页-搜索结果", "游戏搜索页-搜索结果");
                }
            }
        });
        // initFooter attaches its view to searchAdapter, so it must follow the adapter's creation
        // here and precede the footerView listener below.
        initFooter();
        searchAdapter.setNewData(item.getSearchResultBeans());
        searchAdapter.setOnItemClickListener((adapter, view, position) -> NewServiceInfoActivity.start(mContext, searchAdapter.getData().get(position).getProduct_code()));

        // OnNoDoubleClickListener filters repeated taps; each accepted tap opens the help center
        // and tracks tab_customer_service with event position 3.
        footerView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                HelpCenterTypeActivity.start(mContext);
                // 数据埋点
                Map<String, Object> map = new HashMap<>();
                map.put("customer_service_event_position", "3");
                AnalysysAgent.track(AppInfo.getContext(), "tab_customer_service", map);
            }
        });
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, SearchResultModuleBean item) {
        // Any other view type, including rows given the default layout, is left unbound.
        switch (helper.getItemViewType()) {
            case 0:
                bindSearchResult(helper, item);
                break;
            case 1:
                bindMaybeLike(helper, item);
                break;
        }
    }

    /**
     * Holds the footer made by the latest initFooter call; a new one replaces it on every
     * result-row bind.
     */
    private View footerView;

    private void initFooter() {
        footerView = LayoutInflater.from(mContext).inflate(R.layout.foot_search_game, null, false);
        searchAdapter.setFooterView(footerView);
        searchAdapter.setHeaderFooterEmpty(false, true);
    }

    /**
     * moduleType 0 refreshes results and any other value refreshes recommendations; the matching
     * row must already be bound, as the adapter and helper fields are null until then.
     */
    public void updateData(int moduleType, SearchResultModuleBean data) {
        if (0 == moduleType) {
            searchAdapter.setNewData(data.getSearchResultBeans());
            visibleItemPositions.clear();
            // The item count includes the footer row, so its last index is the footer's: 3 results
            // plus the footer give 4, and position 3 is ignored.
            visibleItemPositions.add(searchAdapter.getItemCount() - 1);
            searchExposureHelper.setIgnorePositions(visibleItemPositions);
        } else {
            maybeLikeAdapter.setNewData(data.getMaybeLikeProductBean().getList());
        }
    }

    /**
     * 更新曝光判断
     */
    public void updateExposure(boolean needMaybeLike, int count, boolean hasFooter) {
        // With no results, only the search helper is updated, once a result row is bound (the
        // result page asks as soon as it resumes). With one item that is the footer,
        // both helpers are updated. In every other case only the recommendation helper is updated,
        // and that helper is null until a recommendation row is bound.
        if (0 == count) {
            if (searchExposureHelper != null) {
                searchExposureHelper.onVisibleChanged(needMaybeLike, false);
            }
        } else if (1 == count && hasFooter) {
            // Unlike the zero-count branch, neither helper is null-checked here, so both rows must
            // have been bound already.
            searchExposureHelper.onVisibleChanged(needMaybeLike, false);
            maybeLikeExposureHelper.onVisibleChanged(needMaybeLike, true);
        } else {
            maybeLikeExposureHelper.onVisibleChanged(needMaybeLike, false);
        }
    }
}
