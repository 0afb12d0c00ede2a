/*
 * loadCache shows game categories held in the local cache; initRequest fetches them from the
 * gateway API with the partner channel id, shows the new list and saves it so later loadCache
 * calls reuse it.
 */
package com.lornelia.cloud.app.home.presenter;

import com.lornelia.cloud.app.home.contract.GameCategoryContract;
import com.lornelia.cloud.bean.GameCategoryBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.util.CacheStore;
import com.lornelia.cloud.util.PartnerManager;

import java.util.List;

public class GameCategoryPresenter extends BasePresenter<GameCategoryContract.View> implements GameCategoryContract.Presenter {

    @Override
    public void loadCache() {
        List<GameCategoryBean> cache = CacheStore.INSTANCE.getGameCategories();
        if (cache != null) {
            // View is used without a null check here, so loadCache needs an attached view.
            view.showCategories(cache);
        }
    }

    @Override
    public void initRequest() {
        addSubscribe(getGatewayApi().getGameCategory(PartnerManager.getChannelId()), new CommonSubscriber<ApiResult<List<GameCategoryBean>>>() {

            @Override
            public void onNext(ApiResult<List<GameCategoryBean>> listApiResult) {
                // No status check is made: any non-empty reply is shown and cached, and an empty
                // one leaves both view and cache untouched.
                if (listApiResult.isEmpty()) {
                    return;
                }
                view.showCategories(listApiResult.requireValue());
                // The cache is written after display, so it holds the last non-empty list
                // received.
                CacheStore.INSTANCE.saveGameCategory(listApiResult.requireValue());
            }
        });
    }
}
