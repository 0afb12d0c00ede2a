/*
 * Lists the user's meals in a pull-to-refresh RecyclerView and lets the user pick one. The
 * presenter loads meals on creation and again on each accepted refresh, then delivers them through
 * showMeals and ends the spinner through stopRefreshing. A tap on a meal goes to the presenter's
 * selectMeal only when the meal's deliver status allows it; otherwise a wait message is shown.
 */
package com.lornelia.cloud.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Meal;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.presenter.MealListPresenter;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.cloud.wiget.adapter.ProductAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.fennevia.util.AppLog;
import com.lornelia.cloud.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:套餐列表界面
 */
public class MealListActivity extends BActivity<HomeContract.MealListView,MealListPresenter> implements HomeContract.MealListView{
    @BindView(R.id.meallistAct_refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.meallistAct_RecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Activity-side copy of the last non-empty meal list delivered by the presenter.
     */
    private List<Meal> meals = new ArrayList<>();
    private ProductAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mealist);
        setupViews();
    }

    private void setupViews() {
        // The load is requested before the adapter exists, which is why showMeals checks the
        // adapter for null.
        mPresenter.loadMeals();
        ProgressLayout headerView = new ProgressLayout(this);
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOverScrollBottomShow(false);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh that FastClickUtil flags as too soon is ended at once without
                // reloading.
                if( FastClickUtil.isFastRefresh()){
                    mRefreshLayout.finishRefreshing();
                } else {
                    AppLog.info("BY","[MealListActivity--onRefresh]");
                    mPresenter.loadMeals();
                }
            }
        });

        adapter = new ProductAdapter(this,mRecyclerView,5);
        adapter.setItemClickable(true);

        // Taps are ignored when debounced or when the item carries no data.
        adapter.setOnItemClickListener(new MealListActivity.OnMealClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                if(!FastClickUtil.isFastClick() && data != null){
                    Meal meal = (Meal) data;
                    // only meals with deliver status "0" or "1" can be selected
                    if ("0".equals(meal.getDeliver_status())||"1".equals(meal.getDeliver_status())) {
                        // The meal's cid and c_type identify the selection for the presenter.
                        mPresenter.selectMeal(meal.getCid(), meal.getC_type());
                    } else {
                        showMessage(getString(R.string.please_wait_mealDeal));
                    }
                }
            }
        });
    }

    @Override
    public void showMeals(List<Meal> meals) {
        // A null or empty result is ignored, so the previously shown meals stay on screen.
        if ( meals == null || meals.isEmpty()) {
            return;
        }
        this.meals.clear();
        this.meals.addAll(meals);
        if (!this.meals.isEmpty() && adapter != null) {
            // The adapter receives ListUtils.copyOf of the field rather than the field itself.
            adapter.setData(ListUtils.copyOf(this.meals));
        }
    }

    @Override
    public void stopRefreshing() {
        // Ends the refresh header's spinner.
        mRefreshLayout.finishRefreshing();
    }

    /**
     * Narrows ProductAdapter's listener to the position-and-data click used above.
     */
    public interface OnMealClickListener extends ProductAdapter.OnMealClickListener {
        void onItemClick(int position, Object data);
    }
}
