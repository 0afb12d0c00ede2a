/*
 * Shows a game ranking for a rank type, first from a cache keyed by that type, then from the
 * business center API. loadRank stores the type before calling loadCache because the key is built
 * from rankType; calling loadCache before any loadRank builds the key with "null". This class only
 * reads that cache, and the network reply is shown but not stored.
 */
package com.lornelia.cloud.app.home.presenter;

import com.lornelia.cloud.app.home.contract.GameRankContract;
import com.lornelia.cloud.bean.GameRankBeanNew;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.util.CacheStore;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.List;

public class GameRankPresenter extends BasePresenter<GameRankContract.View> implements GameRankContract.Presenter {
    /**
     * Last type passed to loadRank, used as the suffix of the cache key.
     */
    private String rankType;

    @Override
    public void loadCache() {
        // E.g. type "1" reads the key net_game_rank_list1.
        List<GameRankBeanNew.GameInfo> cache = CacheStore.INSTANCE.getGameInfoList("net_game_rank_list" + rankType);
        // An empty cached list is skipped as well as a missing one, so showRank from cache only
        // ever gets at least one entry.
        if (cache != null && cache.size() > 0) {
            view.showRank(cache);
        }
    }

    @Override
    public void loadRank(String type) {
        rankType = type;
        loadCache();
        addSubscribe(getBusinessCenterApi().getRankGame("2", type),
                new CommonSubscriber<ApiResult<GameRankBeanNew>>() {

                    @Override
                    public void onNext(ApiResult<GameRankBeanNew> gameRankBeanNew) {
                        // The reply is asynchronous; if the view has been detached meanwhile, it
                        // is dropped.
                        if (view == null){
                            return;
                        }
                        // A non-empty 200 reply shows its list; anything else toasts the server
                        // message and leaves whatever the cache displayed.
                        if (!gameRankBeanNew.isEmpty() && 200 == gameRankBeanNew.getStatus()){
                            view.showRank(gameRankBeanNew.requireValue().getList());
                        }else {
                            ToastUtil.show(gameRankBeanNew.getMessage());
                        }
                    }

                    @Override
                    protected void handleCommonErrRes(CommonErrRes e) {
                        super.handleCommonErrRes(e);
                        ToastUtil.show(e.getMsg());
                    }
                });
    }
}
