package com.lornelia.cloud.presenter;

import android.text.TextUtils;

import com.fennevia.basemvp.BasePresenter;
import com.lornelia.cloud.bean.Meal;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.mode.MealRepository;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;

import java.util.List;

/**
 * 套餐列表: loads the user's meals (MealRepository) and, for a meal picked in the list, asks the
 * server for its release note and releases the cloud PC once the user confirms, through the cloud PC
 * tab's selectMeal; the list is then loaded again.
 */
public class MealListPresenter extends BasePresenter<HomeContract.MealListView> {

    private LoadingDialog loadingDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        loadingDialog = new LoadingDialog(view.getContext());
    }

    public void loadMeals() {
        MealRepository.loadMeals(view.getContext(), new MealRepository.MealCallback() {
            @Override
            public void onSuccess(List<Meal> meals) {
                if (view != null) {
                    view.showMeals(meals);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null && !TextUtils.isEmpty(msg)) {
                    view.showToast(msg);
                }
            }

            @Override
            public void onComplete() {
                if (view != null) {
                    view.stopRefreshing();
                }
            }
        });
    }

    /** Releases the meal's cloud PC as the cloud PC tab does; the list is then loaded again. */
    public void selectMeal(String cid, String cType) {
        CloudPcPresenter.selectMeal(view, loadingDialog, cid, cType, this::loadMeals);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
