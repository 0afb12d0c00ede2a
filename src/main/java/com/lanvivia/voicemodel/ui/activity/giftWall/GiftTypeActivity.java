/*
 * Shows one gift type's gifts split into a lit tab and a not-lit tab, with a progress bar and a
 * title image. start packs the type id, user id, title image and a progress pair into the intent,
 * and initData reads them, sets up the views and loads the first tab. Each tab's list is fetched
 * through the presenter and cached in litGifts or notLitGifts. showGifts files each reply under
 * the tab it was requested for, so a late reply cannot replace the list on screen for the other
 * tab. Pull-to-refresh reloads only the current tab.
 */
package com.lanvivia.voicemodel.ui.activity.giftWall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.model.GiftTypeInfo;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class GiftTypeActivity extends BaseActivity<GiftTypePresenter> implements GiftTypeContract.View {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.iv_gift_title)
    FixSvgaImageView ivGiftTitle;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_lit)
    TextView tvLit;
    @BindView(R.id.tv_not_lit)
    TextView tvNotLit;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.item_recycler)
    RecyclerView recyclerItem;


    private String imgTitle;
    private int[] speedPro;
    private GiftTypeAdapter adapter;
    /**
     * 1 selects the lit tab and 2 the not-lit tab; the value is sent with each load and compared
     * against the tab of each reply.
     */
    private int currentTab = 1;
    private int giftTypeId;//礼物类型
    private String giftUid;

    /**
     * Per-tab caches; while one is null or empty, selecting its tab fetches it again.
     */
    private List<GiftTypeInfo> litGifts;
    private List<GiftTypeInfo> notLitGifts;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_type;
    }

    @Override
    protected void initAfterBind() {
        super.initAfterBind();
        // Runs after view binding, before initData.
        ScreenUtil.initActFlagImmediately(this);
    }

    @OnClick({R.id.tv_not_lit,R.id.tv_lit,R.id.iv_back})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
               finish();
                break;
            case R.id.tv_lit:
                // Each tab label swaps the highlight styles and then shows the cached list or
                // fetches one.
                currentTab =1;
                tvLit.setBackgroundResource(R.drawable.shape_gift_lit);
                tvLit.setTextColor(Color.WHITE);
                tvNotLit.setBackgroundColor(ContextCompat.getColor(activity, R.color.cl_d2adff));
                tvNotLit.setTextColor(ContextCompat.getColor(activity, R.color.cl_6621b2));
                refreshGiftList();
                break;
            case R.id.tv_not_lit:
                currentTab = 2;
                tvLit.setBackgroundColor(ContextCompat.getColor(activity, R.color.cl_d2adff));
                tvLit.setTextColor(ContextCompat.getColor(activity, R.color.cl_6621b2));
                tvNotLit.setTextColor(Color.WHITE);
                tvNotLit.setBackgroundResource(R.drawable.shape_gift_lit);
                refreshGiftList();
                break;
        }
    }
    /**
     * speedPro must hold at least two values: index 0 is the current progress and index 1 the
     * maximum, so {3, 10} shows "(3/10)".
     */
    public static void start(Context context, int giftTypeId, String giftUid, String imgTitle, int[] speedPro){
        Intent intent = new Intent(context, GiftTypeActivity.class);
        intent.putExtra("gift_type_id", giftTypeId);
        intent.putExtra("gift_uid", giftUid);
        intent.putExtra("img_title", imgTitle);
        intent.putExtra("speed_pro", speedPro);
        context.startActivity(intent);
    }
    private void readIntentExtras() {
        giftTypeId = getIntent().getIntExtra("gift_type_id", 0);
        giftUid = getIntent().getStringExtra("gift_uid");
        // An empty or missing uid falls back to App.getUid().
        if(TextUtils.isEmpty(giftUid)){
            giftUid = App.getUid();
        }
        imgTitle = getIntent().getStringExtra("img_title");
        speedPro = getIntent().getIntArrayExtra("speed_pro");
    }

    private void initRefresh() {
        // Load-more stays off until the first list arrives; onLoadMore only closes the footer,
        // because loadGifts takes no page.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Schedules the header to close as failed after 8000 ms as a fallback if no reply
                // arrives; showGifts calls finishRefresh when the list comes in.
                mRefreshLayout.finishRefresh(8000, false);
                loadGifts();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    private void loadGifts() {
        // This showProgress is matched by the stopProgress at the start of showGifts.
        showProgress();
        presenter.loadGiftDetail(giftTypeId, currentTab,giftUid);
    }

    private void initGiftViews() {
        adapter = new GiftTypeAdapter();
        // Three gifts per row.
        recyclerItem.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerItem.setAdapter(adapter);
        Utils.isCheckImgType(activity, imgTitle, ivGiftTitle, ScreenUtil.dp2px(40.0F));
        // Max is set before progress because ProgressBar clamps progress to the current maximum:
        // with {150, 200}, setting progress first would clamp it to the default 100.
        progress.setMax(speedPro[1]);
        progress.setProgress(speedPro[0]);
        tvProgress.setText("(" + speedPro[0] + "/" + speedPro[1] + ")");
    }



    @Override
    public void showGifts(int tab, List<GiftTypeInfo> gifts) {
        stopProgress();
        // The list is stored under the tab it was asked for, and shown only while that tab is selected.
        if (tab == 1) {
            litGifts = gifts;
        } else {
            notLitGifts = gifts;
        }
        // A reply for a tab that is no longer selected is cached but not shown, and it leaves the
        // refresh indicator alone.
        if (tab != currentTab) {
            return;
        }
        // Closes whichever indicator is active: the footer if a load-more is running, otherwise
        // the header.
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
        mRefreshLayout.setEnableLoadMore(true);
        adapter.setNewData(gifts);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTvTitle.setText(R.string.voice_gift_detail);
        mTvTitle.setTextColor(Color.WHITE);
        mIvBack.setImageResource(R.mipmap.img_btn_back_new_white);
        // Extras are read first because initGiftViews uses imgTitle and speedPro, and the adapter
        // must exist before loadGifts can deliver to showGifts.
        readIntentExtras();
        // 初始化礼物墙布局
        initGiftViews();
        // 初始化刷新
        initRefresh();
        // 加载礼物列表
        loadGifts();
    }
    private void refreshGiftList() {
        // The grid is emptied first so the previous tab's gifts do not stay visible while a fetch
        // runs.
        adapter.setNewData(null);
        adapter.notifyDataSetChanged();
        if (currentTab == 1) {
            if (ListUtil.isEmpty(litGifts)) {
                loadGifts();
            } else {
                adapter.setNewData(litGifts);
            }
        } else {
            if (ListUtil.isEmpty(notLitGifts)) {
                loadGifts();
            } else {
                adapter.setNewData(notLitGifts);
            }
        }
    }
}
