/*
 * Shows a paged list of recommended users. The presenter loads pages into
 * HomeRecommendUserAdapter: a refresh replaces the list and a load-more appends to it. Tapping an
 * item opens that user's live room when they are live, or asks the presenter to follow them.
 * ExposureHelper reports visible items to StatisticsManager, and BusEvents posted on resume, on
 * the first load and after each refresh or load-more wake an RxBus subscription that re-runs the
 * exposure check. Pending statistics are uploaded on pause, and the subscription is disposed on
 * destroy.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.dlbaselib.util.JsonUtils;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.contract.HomeRecommendUserContact;
import com.lanvivia.voicemodel.event.BusEvent;
import com.lanvivia.voicemodel.statistics.ExposureHelper;
import com.lanvivia.voicemodel.statistics.ExposureListener;
import com.lanvivia.voicemodel.statistics.StatisticsManager;
import com.lanvivia.voicemodel.presenter.HomeRecommendUserPresenter;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.model.HomeRecommendUserModel;
import com.lanvivia.voicemodel.ui.adapter.HomeRecommendUserAdapter;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.RxBus;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.VoiceRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

public class HomeRecommendUserActivity extends BaseActivity<HomeRecommendUserPresenter> implements HomeRecommendUserContact.View {
    @BindView(R.id.rv_recommend)
    RecyclerView mRvRecommend;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.refresh_layout)
    VoiceRefreshLayout mRefreshLayout;
    private HomeRecommendUserAdapter adapter;
    /**
     * One-based page index: load-more increments it and refresh resets it to 1.
     */
    private int page = 1;
    private Disposable refreshSubscription;
    private ExposureHelper exposureHelper;

    /**
     * Used only to post refreshRunnable after a delay.
     */
    private WeakHandler handler;
    private Runnable refreshRunnable;
    /**
     * Distinguishes a pull-to-refresh from the first load, so BusEvent(2) is posted only for the
     * first load.
     */
    private boolean refreshing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_recommend_user;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created before initViews, which binds it to the list and uses it in the RxBus
        // subscription.
        exposureHelper = new ExposureHelper(Utils.getString(R.string.voice_text_recommend_attention), 0);
        handler = new WeakHandler(this);
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post(new BusEvent(3));
            }
        };
        initViews();
    }

    private void subscribeRxBus() {
        // The event content is ignored, so every BusEvent posted on the default bus triggers
        // checkExposure(true).
        refreshSubscription = RxBus.getDefault().toDefaultObservable(BusEvent.class, event -> exposureHelper.checkExposure(true));
    }

    private static class WeakHandler extends Handler {
        /**
         * Holds the activity weakly, so delayed posts do not keep a finished activity reachable.
         */
        private final WeakReference<Activity> activityRef;

        @Override
        public void handleMessage(Message message) {
            Activity activity = activityRef.get();
            super.handleMessage(message);
        }

        private WeakHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    private void initViews() {
        mTvTitle.setText(Utils.getString(R.string.voice_text_recommend_attention));
        adapter = new HomeRecommendUserAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            HomeAttentionModel.HomeAttention data = (HomeAttentionModel.HomeAttention) adapter.getData().get(position);
            // A live user with room id 0 is ignored; a user who is not live is followed only if
            // not yet followed.
            if (data.getLive_status() > 0) {
                int roomId = data.getRoom_id();
                if (roomId != 0) {
                    RoomUtil.enterRoomWithScheme(roomId, activity);
                }
            } else {
                if (data.isFollow()) return;
                presenter.attention(data.getUser().getUid(), position);
            }
        });
        mRvRecommend.setAdapter(adapter);
        // The first page is requested before the refresh listener is attached.
        presenter.loadRecommendUsers(page);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is incremented before the request; after page 1, for example, load-more
                // asks for page 2.
                page++;
                presenter.loadRecommendUsers(page);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                refreshing = true;
                presenter.loadRecommendUsers(page);
            }

            @Override
            public void onFinishLoadMore() {
                super.onFinishLoadMore();
                // BusEvent(3) is posted 300 ms after a load-more finishes (500 ms after a
                // refresh), and the subscription turns it into an exposure check.
                handler.postDelayed(refreshRunnable, 300);
            }

            @Override
            public void onFinishRefresh() {
                super.onFinishRefresh();
                handler.postDelayed(refreshRunnable, 500);
            }
        });

        exposureHelper.bind(mRvRecommend, new ExposureListener() {
            @Override
            public void onItemViewVisible(int position, String name, boolean fullyVisible, boolean firstTime) {
                // The position reported by ExposureHelper indexes adapter data, and the item is
                // serialized to JSON as the exposure payload.
                HomeAttentionModel.HomeAttention data = adapter.getData().get(position);
                StatisticsManager.getInstance().addExposure(
                        3,
                        JsonUtils.toJson(data),
                        Utils.getString(R.string.voice_text_recommend_attention),
                        Utils.getString(R.string.voice_text_recommend_attention));
            }
        });

        subscribeRxBus();
    }

    @Override
    public void recommendCallback(HomeRecommendUserModel data) {
        if (data != null && data.getData() != null) {
            int size = data.getData().size();
            // Load-more stays enabled only when the page returned at least 10 items; a page of 7,
            // for example, turns it off.
            mRefreshLayout.setEnableLoadmore(size >= 10);
            if (page == 1) {
                adapter.setNewData(data.getData());
                // refreshing is cleared on every page-1 result, so only a load not started by a
                // pull-refresh posts BusEvent(2).
                if (!refreshing) RxBus.getDefault().post(new BusEvent(2));
                refreshing = false;
            } else {
                adapter.addData(data.getData());
            }
        }
        // Runs even when data is null, so the refresh or load-more spinner always stops.
        mRefreshLayout.finishPendingAction();
    }

    @Override
    public void attentionCallBack(boolean hasError, int position) {
        if (hasError) {
            adapter.getData().get(position).setFollow(true);
            adapter.notifyItemChanged(position);
        }
    }

    @OnClick(R.id.iv_back)
    public void click(View view) {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // refreshSubscription is assigned in initViews and is disposed here only if it is still
        // active.
        if (!refreshSubscription.isDisposed()) refreshSubscription.dispose();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uploads queued exposure records whenever the screen is paused.
        if (StatisticsManager.getInstance().hasPending()) StatisticsManager.getInstance().upload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns early if the helper or list is not set up yet; otherwise BusEvent(1) triggers an
        // exposure check on every resume.
        if (exposureHelper == null || mRvRecommend == null) return;
        RxBus.getDefault().post(new BusEvent(1));
    }


}
