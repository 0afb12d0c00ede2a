/*
 * Shows one game ranking list in a RecyclerView, whose rows come from the presenter for the rank
 * id stored in the fragment arguments. newInstance packs id, name and tab index into a Bundle, and
 * initRequest reads them back and triggers the first load. showRank replaces the adapter rows and
 * posts a Counter event, which onRefreshEvent receives to re-check which rows are on screen for
 * exposure reporting. The fragment registers with EventBus in initViewAndData and unregisters in
 * onDestroy. A TabIndexEvent carrying this fragment's index reloads the list.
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
import com.lornelia.cloud.app.home.adapter3.GameRankAdapter;
import com.lornelia.cloud.app.home.contract.GameRankContract;
import com.lornelia.cloud.app.home.event.Counter;
import com.lornelia.cloud.app.home.presenter.GameRankPresenter;
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.bean.GameRankBeanNew;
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
public class GameRankListFragment extends RootFragment<GameRankPresenter> implements GameRankContract.View {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * The tab index is stored under the literal key "index", which newInstance and initRequest
     * must keep spelling the same way.
     */
    private static final String KEY_RANK_ID="key_rank_id";
    private static final String KEY_RANK_NAME="key_rank_name";
    private GameRankAdapter rankAdapter;
    private ExposureHelper visibilityTracker;
    private String rankName;
    private int rankIndex;
    private String rankId;
    @Override
    public int getLayoutById() {
        return R.layout.fragment_game_rank_list;
    }

    /**
     * Built in code as the list footer, with padding converted from dp: 8 dp above the text and 50
     * dp below it.
     */
    private View createFooterView() {
        TextView textView=new TextView(context);
        textView.setText(getResources().getString(R.string.no_more_data));
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.cl_c4c4c4));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, ScreenUtil.dp2px(8),0,ScreenUtil.dp2px(50));
        return textView;
    }



    @Override
    public void showRank(List<GameRankBeanNew.GameInfo> gameInfos) {
        // The adapter exists only after initViewAndData, so rows delivered before that are
        // dropped.
        if (rankAdapter != null) {
            rankAdapter.setNewData(gameInfos);
            // Posted after the new rows are set, so the exposure check in onRefreshEvent sees the
            // updated data.
            EventBus.getDefault().post(new Counter(55));
        }
    }


    @Override
    protected void initViewAndData() {
        EventBus.getDefault().register(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setNestedScrollingEnabled(false);
        // Starts with no rows; showRank supplies them later.
        rankAdapter = new GameRankAdapter(null);
        // A zero change duration makes row updates appear at once, with no cross-fade between the
        // old and new content.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        rankAdapter.bindToRecyclerView(mRecyclerView);
        rankAdapter.setFooterView(createFooterView());
        rankAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Positions that have no row return early, so the click handlers never see a null
            // item.
            GameRankBeanNew.GameInfo gameInfo = rankAdapter.getItem(position);
            if (gameInfo==null){
                return;
            }
            // Checked before the switch, so rapid repeat taps on either the row or the play button
            // are ignored.
            if (ActionThrottle.isRapidClick())return;
            switch (view.getId()) {
                case R.id.ll_root:
                    // A tap on the row opens the detail page for the item's jump link and records
                    // a "tab_page" analytics event with the rank name.
                    NewServiceInfoActivity.start(context, gameInfo.getJump_link());
                    //埋点-排行榜
                    Map<String, Object> map = new HashMap<>();
                    map.put("service_mode", rankName);
                    map.put("title", gameInfo.getGame_name());
                    map.put("game_cate", ResourceUtils.getStringRes(R.string.rank));
                    map.put("trigger_number", "76");
                    map.put("productcode", gameInfo.getJump_link());
                    AnalysysAgent.track(AppInfo.getContext(), "tab_page", map);
                    break;
                case R.id.tv_play:
                    // The icon URL is saved before connecting. The context is cast to
                    // AppCompatActivity, so the host activity must be one or the cast throws.
                    SpUtils.putValue("KEY_FLOATING_IMG_URL", gameInfo.getGame_icon());
                    ServiceHelper.getInstance().connect((AppCompatActivity) context, gameInfo.getJump_link());
                    //埋点-游戏卡片位置点击count
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("$pagename", gameInfo.getGame_name());
                    map1.put("connect_event_type", "1");
                    map1.put("title_type", ResourceUtils.getStringRes(R.string.icon));
                    map1.put("productcode", gameInfo.getJump_link());
                    AnalysysAgent.track(AppInfo.getContext(), "connect", map1);
                    break;
                default:
                    break;
            }

        });
        // The second argument is read from preferences under "GAME_TAB_HEIGHT" and falls back to 0
        // when nothing has been saved.
        visibilityTracker = new ExposureHelper("游戏排行榜", SpUtils.getValue("GAME_TAB_HEIGHT", 0));
        visibilityTracker.attach(mRecyclerView, new ExposureListener(){
            @Override
            public void onItemViewVisible(int position, String name, boolean fullyVisible, boolean firstTime) {
                // The position indexes the adapter data directly, and each visible row is reported
                // as JSON together with the current rank name.
                GameRankBeanNew.GameInfo data=rankAdapter.getData().get(position);
                StatisticsManager.getInstance().report(12, GsonHelper.getGson().toJson(data),"游戏库-排行榜",rankName);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is null until views are bound; in that case no refresh runs. Otherwise the
        // refresh re-checks which rows are visible when the page returns to the foreground.
        if (mRecyclerView != null) {
            visibilityTracker.refresh(true);
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Counter event) {
        // Runs on the main thread after showRank posts a Counter, guarded the same way as
        // onResume.
        if (mRecyclerView!=null){
            visibilityTracker.refresh(true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelectEvent(TabIndexEvent event) {
        // Only the fragment whose stored index matches the selected tab reloads; for example, an
        // event with index 2 reloads only the list created with index 2.
        if (rankIndex==event.getIndex()){
            presenter.loadRank(rankId);
        }
    }

    @Override
    public void initRequest() {
        super.initRequest();
        // Without arguments nothing is loaded, and rankId and rankName stay null.
        if (getArguments()!=null){
            rankId = getArguments().getString(KEY_RANK_ID);
            rankName = getArguments().getString(KEY_RANK_NAME);
            rankIndex = getArguments().getInt("index");
            presenter.loadRank(rankId);
        }

    }

    /**
     * This is the factory to use, because initRequest expects these three arguments to be present
     * in the Bundle.
     */
    public static GameRankListFragment newInstance(String rankId, String rankName,int index) {
        GameRankListFragment fragment = new GameRankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_RANK_ID,rankId);
        bundle.putString(KEY_RANK_NAME,rankName);
        bundle.putInt("index",index);
        fragment.setArguments(bundle);
        return fragment;
    }
}
