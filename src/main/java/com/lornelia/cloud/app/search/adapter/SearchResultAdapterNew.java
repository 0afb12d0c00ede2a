/*
 * Shows the game search page as a multi-type list where each outer row hosts its own nested
 * RecyclerView: type 0 rows list search results with a feedback hint footer, and type 1 rows list
 * recommended games under an ad slot. Binding a row creates a fresh inner adapter and
 * ExposureHelper and stores them in fields, which refreshData and setExposureEnabled later reuse,
 * so both must only be called after the matching row has been bound. Exposure callbacks and item
 * clicks read back from the inner adapters' data to send reports and to open the service info
 * screen for the chosen product code.
 */
package com.lornelia.cloud.app.search.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.about.activity.FeedbackActivity;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.bean.SearchResultModuleBean;
import com.lornelia.cloud.expose.ClickReporter;
import com.lornelia.cloud.expose.ExposeListener;
import com.lornelia.cloud.expose.ExposureHelper;
import com.lornelia.cloud.util.AdLoader;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.EventBuilder;
import com.lornelia.cloud.util.AdLoader2;
import com.lornelia.cloud.wiget.view.FontTagHandler;
import com.lornelia.dlbaselib.recyclerview.BaseMultiItemQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapterNew extends BaseMultiItemQuickAdapter<SearchResultModuleBean, BaseViewHolder> {
    /**
     * Each inner adapter is replaced whenever its row is bound, so these fields point at the most
     * recently bound row's list.
     */
    private SearchResultAdapter searchResultAdapter;
    private SearchResultMaybeLikeAdapter maybeLikeAdapter;

    private View footerView;

    /**
     * Exposure trackers for the two inner lists, also recreated on every bind; refreshData and
     * setExposureEnabled need them to be set.
     */
    private ExposureHelper searchResultExposure;
    private ExposureHelper maybeLikeExposure;
    /**
     * Reused list handed to the result exposure tracker by refreshData; it is cleared before each
     * refill so it holds a single index.
     */
    private final List<Integer> exposedPositions = new ArrayList<>();
    /**
     * View type 0 is the search result row and type 1 the recommendation row.
     */
    public SearchResultAdapterNew(List<SearchResultModuleBean> data) {
        super(data);

        addItemType(0, R.layout.item_search_result_normal);
        addItemType(1, R.layout.item_search_result_maybe_like);
    }

    /**
     * Builds the hint footer and attaches it to the current searchResultAdapter, so it must run
     * after that adapter is created; bindSearchResultHolder then relies on footerView being
     * assigned here to set its click handler.
     */
    private void initFooterView() {
        footerView = LayoutInflater.from(mContext).inflate(R.layout.foot_search_game, null, false);
        TextView contentTx = footerView.findViewById(R.id.foot_search_game_tv);
        // The hint uses a custom myfont tag that FontTagHandler renders, followed by a blue line
        // inviting feedback.
        contentTx.setText(Html.fromHtml("找不到想玩的游戏？尝试从<b><myfont size=14px;>桌面模式</myfont></b>搜索安装。<br/><font color=#2c65ff>点击反馈</font>", null, new FontTagHandler("myfont")));
        searchResultAdapter.setFooterView(footerView);
        // Only the footer flag is true, asking the adapter to keep the footer shown alongside an
        // empty result list so the feedback hint stays reachable.
        searchResultAdapter.setHeaderFooterEmpty(false, true);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // -404 falls back to the default module layout
        if (layoutResId == -404) {
            return super.getItemView(R.layout.item_home_module_default, parent);
        }
        return super.getItemView(layoutResId, parent);
    }

    /**
     * Any view type other than 0 or 1, such as one with no registered layout, gets no binding.
     */
    @Override
    protected void convert(BaseViewHolder helper, SearchResultModuleBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                bindSearchResultHolder(helper, item);
                break;
            case 1:
                bindMaybeLikeHolder(helper, item);
                break;

        }
    }

    private void bindMaybeLikeHolder(BaseViewHolder helper, SearchResultModuleBean item) {
        FrameLayout adFrame = helper.getView(R.id.search_ad_fr);

        // The ad request runs before the data check, so the frame is shown or hidden even when the
        // bean has no recommendation data; both a null ad and the failure callback collapse it to
        // GONE.
        AdLoader2.getAd("3", ad->{
            if (ad == null){
                adFrame.setVisibility(View.GONE);
            }else{
                adFrame.setVisibility(View.VISIBLE);
                AdLoader.showAd(mContext, adFrame, ad.getAd_platform(), ad.getTencent_ad_id(),ad.getTiktok_ad_id(),true,  s->null);
            }
            return null;
        },s->{adFrame.setVisibility(View.GONE); return null;});

        if (item == null || item.getMaybeLikeProductBean() == null) {
            return;
        }
        helper.setText(R.id.tv_title, item.getMaybeLikeProductBean().getTitle());

        RecyclerView rv = helper.getView(R.id.rv_maybe_like);

        // A new layout manager and adapter are set on every bind, replacing whatever the recycled
        // holder's list showed before.
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        maybeLikeAdapter = new SearchResultMaybeLikeAdapter();
        rv.setAdapter(maybeLikeAdapter);

        // Each exposure sends the JSON of the item at the exposed index with report code 33,
        // reading maybeLikeAdapter at callback time so it reflects the latest data set on it.
        maybeLikeExposure = new ExposureHelper("maybeLike", 0);
        maybeLikeExposure.bind(rv, new ExposeListener() {
            @Override
            public void onExpose(int index, String i, boolean b, boolean vis) {
                ClickReporter.getInstance().report(33, GsonHelper.getGson().toJson(maybeLikeAdapter.getData().get(index)), "游戏搜索页-游戏推荐", "游戏搜索页-游戏推荐");

            }
        });

        maybeLikeAdapter.setNewData(item.getMaybeLikeProductBean().getList());
        maybeLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Opens the service info screen for the tapped product, then sends a click event
                // with its code, name and event id.
                NewServiceInfoActivity.start(mContext, maybeLikeAdapter.getData().get(i).getProduct_code());

                EventBuilder.create()
                        .put("productcode", maybeLikeAdapter.getData().get(i).getProduct_code())
                        .put("title", maybeLikeAdapter.getData().get(i).getProduct_name())
                        .put("share_get_positionc", String.valueOf(maybeLikeAdapter.getData().get(i).getEvent_id()))
                        .put("eventtype", ResourceUtils.getString(R.string.click))
                        .send();
            }
        });
    }

    /**
     * A bean without a result list leaves the row untouched, so a recycled holder keeps its
     * earlier contents.
     */
    private void bindSearchResultHolder(BaseViewHolder helper, SearchResultModuleBean item) {
        if (item == null || item.getSearchResultBeans() == null) {
            return;
        }
        RecyclerView rv = helper.getView(R.id.rv_search_normal);

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        searchResultAdapter = new SearchResultAdapter();
        rv.setAdapter(searchResultAdapter);

        searchResultExposure = new ExposureHelper("searchResult", 0);
        searchResultExposure.bind(rv, new ExposeListener() {
            @Override
            public void onExpose(int index, String i, boolean b, boolean vis) {

                // Exposure indices can reach past the data into the footer; with 3 results the
                // footer sits at index 3, 3 < 3 fails, so only real results are reported with code
                // 32.
                if (index < searchResultAdapter.getData().size()) {
                    ClickReporter.getInstance().report(32, GsonHelper.getGson().toJson(searchResultAdapter.getData().get(index)), "游戏搜索页-搜索结果", "游戏搜索页-搜索结果");
                }

            }
        });


        // Must come after the adapter above exists and before the footer click listener below uses
        // footerView.
        initFooterView();
        searchResultAdapter.setNewData(item.getSearchResultBeans());

        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                NewServiceInfoActivity.start(mContext, searchResultAdapter.getData().get(i).getProduct_code());
            }
        });
        footerView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                FeedbackActivity.start(mContext, true);
            }
        });
    }

    /**
     * Replaces a nested list's data without rebinding its row: position 0 targets the result list
     * and any other position the recommendation list.
     */
    public void refreshData(int position, SearchResultModuleBean item) {
        if (position == 0) {
            searchResultAdapter.setNewData(item.getSearchResultBeans());
            // last position of the result list (the footer)
            exposedPositions.clear();
            // getItemCount also counts the footer, so with 5 results and no header this stores
            // index 5.
            exposedPositions.add(searchResultAdapter.getItemCount() - 1);
            searchResultExposure.setPositions(exposedPositions);

        } else {
            maybeLikeAdapter.setNewData(item.getMaybeLikeProductBean().getList());

        }
    }

    /**
     * Rechecks exposure for the panel on screen: 0 checks only the result tracker, 1 with data
     * checks both with the recommendation tracker flagged true, and every other case checks only
     * the recommendation tracker.
     */
    public void setExposureEnabled(boolean recycle, int currentShow, boolean hasData){
        if (currentShow == 0){
            searchResultExposure.checkExposure(recycle, false);
        }else if (currentShow == 1 && hasData){
            searchResultExposure.checkExposure(recycle, false);
            maybeLikeExposure.checkExposure(recycle, true);
        }else{
            maybeLikeExposure.checkExposure(recycle, false);

        }
    }
}
