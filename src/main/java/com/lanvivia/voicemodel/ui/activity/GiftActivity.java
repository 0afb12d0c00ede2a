/*
 * Shows a user's gift wall as two swipeable grid pages, one for gifts the user owns and one for
 * gifts they do not own. initData works out whose wall to show, falling back to the signed-in
 * user, and sets up the title bar, the refresh listener and the ViewPager. It then asks the
 * presenter for the owned list, and the presenter answers through showGift and
 * onGetUnOwnedGiftResult. currentTab, which the page listener sets, decides which list a load-more
 * or refresh acts on. unOwnedPage tracks how far the unowned list has been paged, and that list is
 * fetched lazily the first time its page is shown while empty.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.contract.GiftContract;
import com.lanvivia.voicemodel.presenter.GiftPresenter;
import com.lanvivia.voicemodel.model.UserGiftInfo;
import com.lanvivia.voicemodel.ui.activity.buildRoom.BuildRoomActivity;
import com.lanvivia.voicemodel.ui.adapter.Gift2Adapter;
import com.lanvivia.voicemodel.ui.adapter.GiftWallAdapter;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.VoiceSmartRefreshLayout;
import com.lanvivia.voicemodel.widget.dialog.TipsDialog;
import com.lanvivia.voicemodel.widget.layoutmannage.FixGridLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class GiftActivity extends BaseActivity<GiftPresenter> implements GiftContract.View {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_tab_title_owned)
    TextView mTvTitleOwned;
    @BindView(R.id.tv_tab_title_un_owned)
    TextView mTvTitleUnOwned;
    @BindView(R.id.refreshLayout)
    VoiceSmartRefreshLayout mRefreshLayout;
    @BindView(R.id.vp_gift_wall)
    ViewPager mViewPager;
    @BindView(R.id.iv_indicator_1)
    ImageView mIvIndicator1;
    @BindView(R.id.iv_indicator_2)
    ImageView mIvIndicator2;

    private RecyclerView ownedRecycler;
    private Gift2Adapter ownedAdapter;
    private RecyclerView unOwnedRecycler;
    private Gift2Adapter unOwnedAdapter;

    /**
     * Holds the two recycler views in page order: index 0 is the owned grid and index 1 the
     * unowned grid, which matches the values currentTab takes.
     */
    private List<View> pageViews = new ArrayList<>(2);

    /**
     * Set by initUser before any presenter call, so every request below uses a non-empty uid.
     */
    private String giftUid;
    private boolean isSelf;
    /**
     * Starts at 1, is reset to 1 on refresh and is incremented on load-more;
     * onGetUnOwnedGiftResult reads it to choose between replacing and appending.
     */
    private int unOwnedPage = 1;
    private int currentTab = 0;

    /**
     * 我拥有的礼物
     */
    private void loadGiftList() {
        // The owned list is fetched whole, with no page argument, and the result arrives in
        // showGift.
        presenter.getGiftList(giftUid);
    }

    /**
     * 初始化用户
     */
    private void initUser() {
        // The extra key matches the one written by start(); a missing or empty value falls back to
        // the signed-in uid, so start(ctx, null) shows the user's own wall with isSelf true.
        giftUid = getIntent().getStringExtra("gift_uid");
        if (TextUtils.isEmpty(giftUid)) {
            giftUid = App.getUid();
        }
        isSelf = TextUtils.equals(giftUid, App.getUid());
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        // Both gestures start off; load-more is switched on only by onGetUnOwnedGiftResult, once a
        // result shows more unowned items remain.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (currentTab == 0) {
                    //我拥有的礼物没有加载
                    mRefreshLayout.closeHeaderOrFooter();
                } else {
                    //未拥有的礼物有加载
                    unOwnedPage++;
                    // The page was bumped just above, so the result handler sees a page above 1
                    // and appends instead of replacing; the page size is fixed at 10.
                    presenter.getUnOwnedGifts(giftUid, unOwnedPage, 10);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (currentTab == 0) {
                    presenter.getGiftList(giftUid);
                } else {
                    // Going back to page 1 makes the result replace the adapter data rather than
                    // add to it.
                    unOwnedPage = 1;
                    presenter.getUnOwnedGifts(giftUid, unOwnedPage, 10);
                }
            }
        });
    }

    /**
     * 初始化导航栏
     */
    private void initTitleBar() {
        mIvBack.setImageResource(R.mipmap.img_btn_back_new_white);
        mIvBack.setOnClickListener(view -> finish());
        mTvTitle.setText("礼物");
        mTvTitle.setTextColor(Utils.getColor(R.color.white));

        ViewUtil.setGone(true, mIvRight);
        // The gift-record text button is shown only when the wall belongs to the signed-in user.
        if (isSelf) {
            ViewUtil.setGone(false, mTvRight);
        } else {
            ViewUtil.setGone(true, mTvRight);
        }
        mIvRight.setOnClickListener(view -> showTipsDialog());
        mTvRight.setText("礼物记录");
        mTvRight.setTextColor(Utils.getColor(R.color.white));
        mTvRight.setOnClickListener(view -> {
            Intent intent = new Intent(GiftActivity.this, GiftReportActivity.class);
            startActivity(intent);
        });
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // The pages are built in code as 3-column grids, each with its own Gift2Adapter; the order
        // they are added to pageViews fixes their page index.
        ownedRecycler = new RecyclerView(activity);
        ownedRecycler.setLayoutManager(new FixGridLayoutManager(activity, 3));
        ownedAdapter = new Gift2Adapter();
        ownedRecycler.setAdapter(ownedAdapter);
        pageViews.add(ownedRecycler);

        unOwnedRecycler = new RecyclerView(activity);
        unOwnedRecycler.setLayoutManager(new FixGridLayoutManager(activity, 3));
        unOwnedAdapter = new Gift2Adapter();
        unOwnedRecycler.setAdapter(unOwnedAdapter);
        pageViews.add(unOwnedRecycler);

        mViewPager.setAdapter(new GiftWallAdapter(pageViews));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // currentTab must be stored first, because loadUnOwnedIfNeeded and updateTabStyle
                // both read it.
                currentTab = position;
                loadUnOwnedIfNeeded();
                updateTabStyle();
            }
        });
    }

    /**
     * 显示礼物礼物说明
     */
    private void showTipsDialog() {
        TipsDialog dialog = new TipsDialog(this);
        dialog.show();
    }


    private void setTab(int tab) {
        // Switches only once the ViewPager has child views, and jumps without animation; when the
        // page actually changes, onPageSelected updates currentTab, the style and the lazy load.
        if (mViewPager.getChildCount() != 0) {
            mViewPager.setCurrentItem(tab, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift;
    }

    @Override
    protected void setImmersiveMode() {
        super.setImmersiveMode();
        ScreenUtil.initActFlagImmediately(this);
    }

    /**
     * Entry point for other screens; a null or empty uid makes initUser fall back to the signed-in
     * user.
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, GiftActivity.class);
        intent.putExtra("gift_uid", uid);
        context.startActivity(intent);
    }

    /**
     * 切换标签样式
     */
    public void updateTabStyle() {
        // Tab 0 highlights the owned title with bold text, the light colour, a background and
        // indicator 1; the else branch mirrors this for the unowned title and indicator 2.
        if (currentTab == 0) {
            mTvTitleOwned.setTypeface(Typeface.DEFAULT_BOLD);
            mTvTitleOwned.setTextColor(Utils.getColor(R.color.cl_d0d6f5));
            mTvTitleUnOwned.setTypeface(Typeface.DEFAULT);
            mTvTitleUnOwned.setTextColor(Utils.getColor(R.color.white6));

            ViewUtil.setVisible(true, mIvIndicator1);
            ViewUtil.setVisible(false, mIvIndicator2);

            mTvTitleOwned.setBackgroundResource(R.mipmap.img_gift_wall_indicator_1);
            mTvTitleUnOwned.setBackgroundResource(0);

        } else {

            mTvTitleOwned.setTypeface(Typeface.DEFAULT);
            mTvTitleUnOwned.setTypeface(Typeface.DEFAULT_BOLD);

            ViewUtil.setVisible(true, mIvIndicator2);
            ViewUtil.setVisible(false, mIvIndicator1);

            mTvTitleOwned.setBackgroundResource(0);
            mTvTitleUnOwned.setTextColor(Utils.getColor(R.color.cl_d0d6f5));
            mTvTitleOwned.setTextColor(Utils.getColor(R.color.white6));
            mTvTitleUnOwned.setBackgroundResource(R.mipmap.img_gift_wall_indicator_1);
        }
    }

    public void loadUnOwnedIfNeeded() {
        // Fetches only on the unowned tab while its adapter is empty, so swiping back later does
        // not refetch; an empty result keeps the adapter empty, so each later visit asks again.
        if (currentTab == 1 && ListUtil.isEmpty(unOwnedAdapter.getData())) {
            showProgress();
            presenter.getUnOwnedGifts(giftUid, unOwnedPage, 10);
        }
    }

    public void build() {
        Intent intent = new Intent(GiftActivity.this, BuildRoomActivity.class);
        // Reached from the go-live button in the owned list's empty-state footer.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @OnClick({R.id.tv_tab_title_owned, R.id.tv_tab_title_un_owned})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_title_owned:
                setTab(0);
                break;
            case R.id.tv_tab_title_un_owned:
                setTab(1);
                break;
        }
    }

    @Override
    public void onGetUnOwnedGiftResult(List<UserGiftInfo> list, int total) {
        stopProgress();
        mRefreshLayout.closeHeaderOrFooter();

        // Page 1 replaces the data and later pages append; for example, page 2 adds its 10 items
        // to the first 10, giving 20.
        if (unOwnedPage == 1) {
            unOwnedAdapter.setNewData(list);
        } else {
            unOwnedAdapter.addData(list);
        }

        List<UserGiftInfo> data = unOwnedAdapter.getData();
        // hasMoreData needs a non-empty page and a list that is still short of total. With 10 of 25 loaded it
        // is true; with 25 of 25 it is false. An empty result is also false even when total is
        // above zero, so paging cannot loop on empty pages.
        boolean hasMoreData = data.size() < total && !ListUtil.isEmpty(list);
        mRefreshLayout.setEnableLoadMore(hasMoreData);
    }

    @Override
    public void showGift(ArrayList<UserGiftInfo> list) {
        stopProgress();
        mRefreshLayout.closeHeaderOrFooter();
        // An empty result clears the grid and adds the empty-state footer; the footer-count check
        // keeps repeated empty results from stacking extra footers.
        if (ListUtil.isEmpty(list)) {
            ownedAdapter.setNewData(null);
            if (ownedAdapter.getFooterLayoutCount() == 0) {
                View emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_gift_wall_owned_empty, null);
                emptyView.findViewById(R.id.tv_go_live).setOnClickListener(view -> build());
                // Match-parent params let the empty view fill the page instead of taking one grid
                // cell's size.
                emptyView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                ownedAdapter.addFooterView(emptyView);
            }
        } else {
            ownedAdapter.setNewData(list);
            // With data present, any earlier empty-state footer is removed so it does not sit
            // under the gifts.
            if (ownedAdapter.getFooterLayoutCount() != 0) {
                ownedAdapter.removeAllFooterView();
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order matters: initUser must run before initTitleBar, which reads isSelf, and before
        // any load, which reads giftUid; initViewPager must run before loadGiftList, because
        // showGift writes to ownedAdapter. The progress shown here is stopped in the result
        // callbacks.
        showProgress();
        initUser();
        initTitleBar();
        initRefresh();
        initViewPager();
        loadGiftList();
    }
}
