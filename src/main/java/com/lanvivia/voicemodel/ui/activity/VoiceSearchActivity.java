/*
 * Lets the user search and, before any query, shows recently visited rooms, recommended users and
 * a flow of past search terms. Past terms are stored as a JSON string list in SPUtils under
 * SEARCH_REPORT_KEY, and historyList mirrors them. search() puts a new term first, trims the list
 * to maxHistory, saves and reloads it, then asks the presenter for results. searchResult swaps in
 * the result list or the empty view, while setRecent and setRecommend fill the pre-search sections
 * from the presenter's two startup requests.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.contract.VoiceSearchContract;
import com.lanvivia.voicemodel.presenter.SearchPresenter;
import com.lanvivia.voicemodel.model.HomeRecommendUserModel;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.model.SearchModel;
import com.lanvivia.voicemodel.ui.adapter.SearchRecommendUserAdapter;
import com.lanvivia.voicemodel.ui.adapter.SearchRecentAdapter;
import com.lanvivia.voicemodel.ui.adapter.SearchResultAdapter;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.SystemUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;

import java.util.ArrayList;

public class VoiceSearchActivity extends BaseActivity<SearchPresenter> implements VoiceSearchContract.View {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rc_recommend)
    RecyclerView rcRecommend;
    @BindView(R.id.rl_report)
    RelativeLayout rlReport;
    @BindView(R.id.fl_report)
    FlowLayout flReport;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_recent)
    LinearLayout llRecent;
    @BindView(R.id.rc_recent)
    RecyclerView rcRecent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.search_result)
    RecyclerView searchResult;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.nestedView)
    NestedScrollView nestedView;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;

    private SearchRecommendUserAdapter recommendAdapter;
    private SearchRecentAdapter recentAdapter;
    private SearchResultAdapter resultAdapter;
    /**
     * Neither value changes here, so each search asks for page 1 with ten items.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Newest term first; loadHistory replaces this object with the freshly parsed list each time
     * it runs.
     */
    private ArrayList<String> historyList = new ArrayList<>();
    private int maxHistory = 10;
    /**
     * Key under which the terms are stored as one JSON string.
     */
    public static String SEARCH_REPORT_KEY = "search_report";

    /**
     * Built on the initial empty list; loadHistory hands it each new non-empty list through
     * setListAndNotifyDataSetChanged.
     */
    private FlowLayoutAdapter<String> reportAdapter = new FlowLayoutAdapter<String>(historyList) {
        @Override
        public int getItemLayoutID(int position, String term) {
            return R.layout.item_flow;
        }

        @Override
        public void bindDataToView(ViewHolder holder, int position, String term) {
            holder.setText(R.id.text, term);
        }

        // Tapping a term removes it and searches it again, which re-adds it at index 0: tapping c
        // in [a, b, c] gives [c, a, b].
        @Override
        public void onItemClick(int position, String term) {
            etSearch.setText(term);
            historyList.remove(position);
            search();
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_search;
    }

    private void loadInitialData() {
        presenter.getRecent();
        presenter.getRecommend();
    }

    private void loadHistory() {
        // Parsed from the stored JSON; the null check below replaces a null parse result with an
        // empty list.
        historyList = JsonUtil.jsonToStringList((String) SPUtils.get(SEARCH_REPORT_KEY, ""));
        if (ListUtil.isEmpty(historyList)) {
            if (historyList == null)
                historyList = new ArrayList<>();
            rlReport.setVisibility(View.GONE);
        } else {
            // The history row shows only when at least one term is stored.
            rlReport.setVisibility(View.VISIBLE);
            reportAdapter.setListAndNotifyDataSetChanged(historyList);
        }
    }

    private void initAdapters() {
        flReport.setAdapter(reportAdapter);
        recommendAdapter = new SearchRecommendUserAdapter();
        rcRecommend.setAdapter(recommendAdapter);
        rcRecommend.setLayoutManager(new LinearLayoutManager(this));
        // Recent rooms scroll sideways, while recommendations and results scroll vertically.
        rcRecent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recentAdapter = new SearchRecentAdapter();
        rcRecent.setAdapter(recentAdapter);
        resultAdapter = new SearchResultAdapter();
        searchResult.setLayoutManager(new LinearLayoutManager(this));
        searchResult.setAdapter(resultAdapter);

    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard tied to etSearch before the screen goes away.
        SystemUtil.hideSoft(this, etSearch);
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Adapters are attached before the presenter requests and the history load, so the replies
        // and the stored terms have somewhere to go.
        initAdapters();
        loadInitialData();
        loadHistory();
    }

    @OnClick({R.id.iv_back, R.id.tv_search, R.id.iv_delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_search) {
            search();
        } else if (id == R.id.iv_delete) {
            AlertDialog alertDialog = new AlertDialog(this);
            alertDialog.setReminder(Utils.getString(R.string.voice_clear_serch_title));
            alertDialog.setHint(Utils.getString(R.string.voice_make_sure_clean_search_history));
            alertDialog.setContent(Utils.getString(R.string.confirm));
            alertDialog.setTitle(Utils.getString(R.string.cancel));
            // Confirming overwrites the stored terms and reloads, so the flow and historyList
            // follow the newly stored value.
            alertDialog.setOnConfirmListener(() -> {
                alertDialog.dismiss();
                SPUtils.put(SEARCH_REPORT_KEY, "");
                loadHistory();
            });
            alertDialog.show();
        }
    }

    private void search() {
        String value = etSearch.getText().toString().trim();
        // A blank or all-space query does nothing: no history change, no progress and no request.
        if (TextUtils.isEmpty(value))
            return;
        // A term already stored keeps its place; only new terms go to the front.
        if (this.historyList.indexOf(value) < 0) {
            this.historyList.add(0, value);
            // With 10 terms stored, a new eleventh one makes the size 11, and remove(10) drops the
            // oldest term at the end.
            if (historyList.size() > maxHistory) {
                this.historyList.remove(maxHistory);
            }
            SPUtils.put(SEARCH_REPORT_KEY, JsonUtil.toJson(historyList));
            loadHistory();
        }
        showProgress();
        // Every search asks for the same page, so a new result set replaces the old one rather
        // than adding to it.
        presenter.search(value, page, pageSize);
    }

    @Override
    public void searchResult(SearchModel model) {
        stopProgress();
        // A null reply counts as a failure: a toast, then the same empty view as a search with no
        // hits.
        if (model == null) {
            ToastUtil.show(R.string.voice_data_query_failure);
            showEmptyState();
            return;
        }
        if (ListUtil.isEmpty(model.getData())) {
            showEmptyState();
        } else {
            resultAdapter.setNewData(model.getData());
            // On hits the scroll content and empty view are hidden so that only the result list
            // remains; showEmptyState instead hides the recent and history sections one by one and
            // leaves nestedView as it is.
            nestedView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.GONE);
            searchResult.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyState() {
        llEmpty.setVisibility(View.VISIBLE);
        searchResult.setVisibility(View.GONE);
        llRecent.setVisibility(View.GONE);
        rlReport.setVisibility(View.GONE);
    }

    @Override
    public void setRecent(ArrayList<RecommendRoomModel.RoomInfo> model) {
        // The recent-room row shows only when the reply has at least one room.
        if (!ListUtil.isEmpty(model)) {
            llRecent.setVisibility(View.VISIBLE);
            recentAdapter.setNewData(model);
        } else {
            llRecent.setVisibility(View.GONE);
        }

    }

    @Override
    public void setRecommend(HomeRecommendUserModel model) {
        // A null reply leaves the previous recommendations in place.
        if (model != null)
            recommendAdapter.setNewData(model.getData());
    }

    /**
     * No extras are passed; initData starts all loading.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VoiceSearchActivity.class);
        context.startActivity(intent);
    }
}
