/*
 * Shows a two-pane game catalogue: a left list of categories and a right list of games. Picking a
 * category swaps in the product list already held in that category's bean, so no new request is
 * made. The presenter fills both lists through showCategories: first from its cache in
 * initAdapter, then from initRequest, and again on each TabIndexEvent whose index equals this tab.
 * Tapping a game either opens its detail page or starts a connection, and each tap is logged to
 * analytics. Games that scroll into view are reported as exposures.
 */
package com.lornelia.cloud.app.home.gametab.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.adapter3.CategoryLeftAdapter;
import com.lornelia.cloud.app.home.adapter3.GameInfoRightAdapter;
import com.lornelia.cloud.app.home.contract.GameCategoryContract;
import com.lornelia.cloud.app.home.presenter.GameCategoryPresenter;
import com.lornelia.cloud.app.home.event.Counter;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.bean.GameCategoryBean;
import com.lornelia.cloud.components.ServiceHelper;
import com.lornelia.cloud.core.base.RootFragment;
import com.lornelia.cloud.event.TabIndexEvent;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lanvivia.voicemodel.statistics.ExposureHelper;
import com.lanvivia.voicemodel.statistics.ExposureListener;
import com.lanvivia.voicemodel.statistics.StatisticsManager;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class GameCategoryFragment extends RootFragment<GameCategoryPresenter>
        implements GameCategoryContract.View {

    @BindView(R.id.rv_game)
    RecyclerView mRvGame;
    /**
     * Left-pane adapter; its items hold both the tag and the product list that the right pane
     * shows for each category.
     */
    private CategoryLeftAdapter categoryAdapter;
    private GameInfoRightAdapter gameAdapter;
    /**
     * Tag of the selected category, sent with click analytics and exposure events; it must change
     * together with the right list's data, or events carry the wrong tag.
     */
    private String currentTag;
    private int pageNumber;
    /**
     * Tab position from the "index" argument; it stays 0 when there are no arguments, and it is
     * compared with TabIndexEvent indexes to decide when to reload.
     */
    private int tabIndex;
    /**
     * Created at the end of initAdapter; the tab listener, onResume and onHomeEvent call
     * refresh(true) on it to report the currently visible game items again.
     */
    private ExposureHelper exposureHelper;

    /**
     * Builds the fixed end-of-list footer: 12sp centred grey text with 8dp of padding above and
     * 50dp below, added under the game list.
     */
    private View createFooterView() {
        TextView textView = new TextView(mActivity);
        textView.setText(getResources().getString(R.string.no_more_data));
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.cl_c4c4c4));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, ScreenUtil.dp2px(8), 0, ScreenUtil.dp2px(50));
        return textView;
    }

    @Override
    protected void initAdapter() {
        // Nested scrolling is turned off for both lists, so they do not take part in a parent's
        // nested scroll.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setNestedScrollingEnabled(false);
        categoryAdapter = new CategoryLeftAdapter(null);
        categoryAdapter.bindToRecyclerView(recyclerView);

        mRvGame.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvGame.setNestedScrollingEnabled(false);
        gameAdapter = new GameInfoRightAdapter(null);
        gameAdapter.bindToRecyclerView(mRvGame);
        gameAdapter.setFooterView(createFooterView());

        categoryAdapter.setOnTabSelectListener((pos) -> {
            if (null == gameAdapter) return;

            // Scrolls to the top before swapping data, so the newly chosen category does not open
            // at the previous scroll offset.
            mRvGame.scrollToPosition(0);
            gameAdapter.setNewData(categoryAdapter.getData().get(pos).getProduct());
            currentTag = categoryAdapter.getData().get(pos).getTag();
            // The visible rows are now different games, so exposures are reported again.
            exposureHelper.refresh(true);
        });

        gameAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            GameCategoryBean.GameInfo gameInfo = gameAdapter.getItem(position);
            if (gameInfo == null) {
                return;
            }
            // Taps inside the throttle window are dropped, which keeps a double tap from opening
            // two pages or starting two connections.
            if (ActionThrottle.isRapidClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.ll_root:
                    // The root row opens the detail page for the product code, then logs a
                    // "tab_page" event with the current tag and the game's name.
                    NewServiceInfoActivity.start(mActivity, gameInfo.getProduct_code());

                    Map<String, Object> mapServiceInfoClick = new HashMap<>();
                    mapServiceInfoClick.put("service_mode", currentTag);
                    mapServiceInfoClick.put("title", gameInfo.getProduct_info_name());
                    mapServiceInfoClick.put("game_cate", ResourceUtils.getStringRes(R.string.category));
                    mapServiceInfoClick.put("trigger_number", "76");
                    mapServiceInfoClick.put("productcode", gameInfo.getProduct_code());
                    AnalysysAgent.track(AppInfo.getContext(), "tab_page", mapServiceInfoClick);
                    break;
                case R.id.tv_play:
                    // Stores the game icon URL before connecting, then connects; mActivity must be
                    // an AppCompatActivity here, or the cast throws ClassCastException.
                    SpUtils.putValue("KEY_FLOATING_IMG_URL", gameInfo.getProduct_info_icon());
                    ServiceHelper.getInstance().connect((AppCompatActivity) mActivity, gameInfo.getProduct_code());

                    Map<String, Object> mapConnection = new HashMap<>();
                    mapConnection.put("$pagename", gameInfo.getProduct_info_name());
                    mapConnection.put("connect_event_type", "1");
                    mapConnection.put("title_type", ResourceUtils.getStringRes(R.string.icon));
                    mapConnection.put("productcode", gameInfo.getProduct_code());
                    AnalysysAgent.track(AppInfo.getContext(), "connect", mapConnection);
                    break;
            }
        });
        // Asks the presenter for cached categories; any result arrives through showCategories.
        presenter.loadCache();

        // The tracker is built with the value stored under "GAME_TAB_HEIGHT", using 0 when none is
        // stored.
        exposureHelper = new ExposureHelper("游戏分类", SpUtils.getValue("GAME_TAB_HEIGHT", 0));
        exposureHelper.bind(mRvGame, new ExposureListener() {
            @Override
            public void onItemViewVisible(int position, String name, boolean fullyVisible, boolean firstTime) {
                // position indexes the game adapter's data; the item is serialised to JSON and
                // tracked with event code 12 and the current tag.
                StatisticsManager.getInstance().track(12, GsonHelper.getGson().toJson(gameAdapter.getData().get(position)),
                        "游戏库-分类",currentTag);
            }
        });
    }

    @Override
    public void showCategories(List<GameCategoryBean> categories) {
        // Selects index 0 before setting the data, so the first category is drawn as selected. A
        // null or empty list leaves the game list unchanged and posts no Counter.
        categoryAdapter.setSelectedPosition(0);
        categoryAdapter.setNewData(categories);
        if (categories != null && categories.size() > 0) {
            gameAdapter.setNewData(categories.get(0).getProduct());
            currentTag = categories.get(0).getTag();
            // This fragment is itself registered for Counter, so this post also reaches
            // onHomeEvent here and triggers an exposure refresh once the first category's games
            // are set.
            EventBus.getDefault().post(new Counter(55));
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_game_category;
    }

    @Override
    public void initRequest() {
        presenter.initRequest();
        // The lambda reads tabIndex when each event arrives, so it compares against the value set
        // in initViewAndData.
        presenter.subscribeEvent(TabIndexEvent.class, event -> {
            if (tabIndex == event.getIndex()) {
                presenter.initRequest();
            }
        });
    }

    @Override
    protected void initViewAndData() {
        // Registration is paired with the unregister in onDestroy; without that, EventBus would
        // keep delivering Counter events to a destroyed fragment.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("index");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh only runs when the game list view is bound.
        if (mRvGame != null) {
            exposureHelper.refresh(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(Counter event) {
        if (mRvGame != null) {
            exposureHelper.refresh(true);
        }
    }

    /**
     * Passes the tab index through the arguments Bundle, which the framework restores when it
     * recreates the fragment.
     */
    public static GameCategoryFragment newInstance(int index) {
        GameCategoryFragment fragment = new GameCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }
}
