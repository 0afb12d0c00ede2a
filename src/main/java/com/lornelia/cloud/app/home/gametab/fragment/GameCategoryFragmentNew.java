/*
 * Shows a two-pane game catalogue in which each category's games are fetched from the presenter
 * one page at a time. initRequest asks for the categories. showCategories picks the first category
 * and requests a page, and each tab pick resets paging and requests page 1. showGames either
 * replaces the list and scrolls to the top, or appends when a load-more is in progress. It then
 * sets whether more can load, and whether the end footer shows, from the reported total page
 * count. The fields categoryId, page4 and loadingMore carry state between these steps, and a
 * matching TabIndexEvent reloads page 1 of the current category.
 */
package com.lornelia.cloud.app.home.gametab.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.adapter3.CategoryLeftNewAdapter;
import com.lornelia.cloud.app.home.adapter3.CategoryRightAdapter;
import com.lornelia.cloud.app.home.contract.CategoryGameContract;
import com.lornelia.cloud.app.home.presenter.CategoryGamePresenter;
import com.lornelia.cloud.app.home.event.Counter;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.bean.CategoryGameBean;
import com.lornelia.cloud.bean.GameCategoryBeanNew;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class GameCategoryFragmentNew extends RootFragment<CategoryGamePresenter>
        implements CategoryGameContract.View {

    @BindView(R.id.rv_game)
    RecyclerView rvGame;
    @BindView(R.id.srl_game)
    SmartRefreshLayout srlGame;
    @BindView(R.id.nsv_game)
    NestedScrollView nsvGame;
    private CategoryLeftNewAdapter categoryAdapter;
    private CategoryRightAdapter gameCardAdapter;
    /**
     * Tag name of the selected category, attached to click analytics and exposure events.
     */
    private String currentTagName;
    /**
     * Tab position used to match TabIndexEvent; it defaults to 1 here and in initViewAndData.
     */
    private int tabIndex = 1;
    private ExposureHelper exposureHelper;
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound view fields.
     */
    Unbinder unbinder;
    /**
     * Id of the selected category; every loadGames call uses it, including load-more and
     * TabIndexEvent reloads.
     */
    private int categoryId;
    /**
     * True only while a load-more request is in flight; it tells showGames to append rather than
     * replace, and showGames resets it at the end.
     */
    private boolean loadingMore = false;
    /**
     * Last requested page, counting from 1; it is compared with total_page to decide whether more
     * pages exist.
     */
    private int page4 = 1;   //分页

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
    @SuppressLint("ClickableViewAccessibility")
    protected void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setNestedScrollingEnabled(false);
        categoryAdapter = new CategoryLeftNewAdapter();
        categoryAdapter.bindToRecyclerView(recyclerView);

        rvGame.setLayoutManager(new LinearLayoutManager(mActivity));
        rvGame.setNestedScrollingEnabled(false);
        gameCardAdapter = new CategoryRightAdapter();
        // A zero change duration makes item updates redraw at once, with no animated change.
        rvGame.getItemAnimator().setChangeDuration(0);
        gameCardAdapter.bindToRecyclerView(rvGame);

        srlGame.setEnableRefresh(false); //是否启用下拉刷新功能
        srlGame.setEnableLoadMore(true); //是否启用上拉加载功能

        // Returning true consumes every touch that reaches the list itself, so the list's own
        // touch scrolling never runs; taps that child views handle, such as the row clicks below,
        // still arrive.
        rvGame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        //加载更多
        srlGame.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Marks the next showGames call as an append. page4 is advanced before the
                // request, so it names the page being asked for: from 1 it becomes 2.
                loadingMore = true;
                page4++;
                String nsv = "onLoadMore: " + page4;
                presenter.loadGames(categoryId, page4);
            }
        });
        categoryAdapter.setOnTabSelectListener(new CategoryLeftNewAdapter.OnTabSelectListener() {
            @Override
            public void onTabSelected(int pos) {
                // Choosing a category starts paging over, so the reply replaces the list instead
                // of being appended to the previous category's games.
                loadingMore = false;
                page4 = 1;
                categoryId = categoryAdapter.getData().get(pos).getId();
                currentTagName = categoryAdapter.getData().get(pos).getTag_name();
                presenter.loadGames(categoryId, page4);
                // Reports the rows visible right now; showGames refreshes again once the new page
                // replaces the list.
                exposureHelper.refresh(true);
            }
        });

        gameCardAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CategoryGameBean.ListBean listBean = gameCardAdapter.getItem(position);
            if (listBean == null) {
                return;
            }
            // Taps inside the throttle window are dropped, which keeps a double tap from opening
            // two pages or starting two connections.
            if (ActionThrottle.isRapidClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.ll_root:
                    NewServiceInfoActivity.start(mActivity, listBean.getProduct_code());

                    Map<String, Object> mapServiceInfoClick = new HashMap<>();
                    mapServiceInfoClick.put("service_mode", currentTagName);
                    mapServiceInfoClick.put("title", listBean.getGame_name());
                    mapServiceInfoClick.put("game_cate", ResourceUtils.getStringRes(R.string.category));
                    mapServiceInfoClick.put("trigger_number", "76");
                    mapServiceInfoClick.put("productcode", listBean.getProduct_code());
                    AnalysysAgent.track(AppInfo.getContext(), "tab_page", mapServiceInfoClick);
                    break;
                case R.id.tv_play:
                    SpUtils.putValue("KEY_FLOATING_IMG_URL", listBean.getGame_icon());
                    // Stores the icon URL, then connects; mActivity must be an AppCompatActivity
                    // here, or the cast throws ClassCastException.
                    ServiceHelper.getInstance().connect((AppCompatActivity) mActivity, listBean.getProduct_code());

                    Map<String, Object> mapConnection = new HashMap<>();
                    mapConnection.put("$pagename", listBean.getGame_name());
                    mapConnection.put("connect_event_type", "1");
                    mapConnection.put("title_type", ResourceUtils.getStringRes(R.string.icon));
                    mapConnection.put("productcode", listBean.getProduct_code());
                    AnalysysAgent.track(AppInfo.getContext(), "connect", mapConnection);
                    break;
            }
        });

        // The tracker is built with the value stored under "GAME_TAB_HEIGHT", using 0 when none is
        // stored.
        exposureHelper = new ExposureHelper("游戏分类", SpUtils.getValue("GAME_TAB_HEIGHT", 0));
        exposureHelper.bind(rvGame, new ExposureListener() {
            @Override
            public void onItemViewVisible(int position, String name, boolean fullyVisible, boolean firstTime) {
                // position indexes the card adapter's data; the item is serialised to JSON and
                // tracked with event code 12 and the current tag name.
                StatisticsManager.getInstance().track(12, GsonHelper.getGson().toJson(gameCardAdapter.getData().get(position)),
                        "游戏库-分类", currentTagName);
            }
        });
    }

    @Override
    public void initRequest() {
        // Only categories are requested here; the games follow from showCategories.
        presenter.loadCategories();
    }

    @Override
    protected void initViewAndData() {
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("index", 1);
        }
        // Paired with unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so that onDestroyView can clear rvGame, srlGame and nsvGame.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_game_category_new;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the three view fields to null, which is why onResume, onHomeEvent and the
        // posted scroll check for null before using them.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh only runs when the game list view is bound.
        if (rvGame != null) {
            exposureHelper.refresh(true);
        }
    }

    @Override
    public void showCategories(List<GameCategoryBeanNew> categories) {
        // A null or empty list does nothing: no category is chosen and no games are requested.
        if (categories != null && categories.size() > 0) {
            categoryId = categories.get(0).getId();
            currentTagName = categories.get(0).getTag_name();
            // Requests the games with the current page4, which is 1 unless a load-more has already
            // advanced it.
            presenter.loadGames(categoryId, page4);
            categoryAdapter.setNewData(categories);
            // This fragment is registered for Counter, so the post also reaches onHomeEvent here
            // and refreshes exposures.
            EventBus.getDefault().post(new Counter(55));
        }
    }

    @Override
    public void showGames(CategoryGameBean categoryGameBean) {
        // Stops the load-more spinner first, whichever branch runs below.
        srlGame.finishLoadMore(); //加载完成
        if (loadingMore) {
            gameCardAdapter.addData(categoryGameBean.getList());
        } else {
            gameCardAdapter.setNewData(categoryGameBean.getList());
            // Posted so the scroll to the top runs after the new items are laid out. nsvGame can
            // be null by then if the view was unbound in the meantime.
            nsvGame.post(new Runnable() {
                public void run() {
                    if (nsvGame == null) return;
                    nsvGame.fullScroll(View.FOCUS_UP);
                }
            });

            exposureHelper.refresh(true);
        }
        //设置是否可以继续加载
        srlGame.setEnableLoadMore(categoryGameBean.getPage().getTotal_page() > page4);
        // For example, with total_page 3 and page4 1, loading stays on and the footer is removed.
        // After two load-mores page4 is 3, so 3 > 3 is false: loading is disabled and the "no more
        // data" footer is shown.
        if (categoryGameBean.getPage().getTotal_page() > page4) {
            gameCardAdapter.removeAllFooterView();
        } else {
            gameCardAdapter.setFooterView(createFooterView());
        }
        // Cleared last, so that a later reply from a reload or tab pick replaces the list rather
        // than being appended to it.
        loadingMore = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(com.lornelia.cloud.app.home.event.Counter event) {
        if (rvGame != null) {
            exposureHelper.refresh(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabIndexEvent(TabIndexEvent event) {
        // Reloads the current category from page 1 when the event's index equals this fragment's
        // tab.
        if (tabIndex == event.getIndex()) {
            page4 = 1;
            presenter.loadGames(categoryId, page4);
        }
    }

    /**
     * Passes the tab index through the arguments Bundle, which the framework restores when it
     * recreates the fragment.
     */
    public static GameCategoryFragmentNew newInstance(int index) {
        GameCategoryFragmentNew fragment = new GameCategoryFragmentNew();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

}
