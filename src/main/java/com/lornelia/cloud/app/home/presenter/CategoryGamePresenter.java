/*
 * Requests game categories and pages of category games from the business center API, both with the
 * fixed value "2" and the partner channel id, and passes successful results to the attached view.
 * A reply counts as success only when not empty and with status 200; other replies toast their
 * message. Transport errors toast the error text after the base subscriber handles them. Replies
 * that arrive when no view is attached are dropped.
 */
package com.lornelia.cloud.app.home.presenter;

import com.lornelia.cloud.app.home.contract.CategoryGameContract;
import com.lornelia.cloud.bean.CategoryGameBean;
import com.lornelia.cloud.bean.GameCategoryBeanNew;
import com.lornelia.cloud.bean.ListBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.util.PartnerManager;
import com.lanvivia.voicemodel.utils.ToastUtil;

public class CategoryGamePresenter extends BasePresenter<CategoryGameContract.View> implements CategoryGameContract.Presenter {

    @Override
    public void loadCategories() {
        addSubscribe(getBusinessCenterApi().getGameCategory("2", PartnerManager.getChannelId()),
                new CommonSubscriber<ApiResult<ListBean<GameCategoryBeanNew>>>() {
                    @Override
                    public void onNext(ApiResult<ListBean<GameCategoryBeanNew>> categoryBeanListBean) {
                        // The reply arrives asynchronously, so the view may be gone by then;
                        // returning avoids calling a null view.
                        if (view == null) {
                            return;
                        }
                        // Both checks must pass before requireValue is called; a 200 reply that
                        // isEmpty reports still takes the toast branch.
                        if (!categoryBeanListBean.isEmpty() && 200 == categoryBeanListBean.getStatus()) {
                            view.showCategories(categoryBeanListBean.requireValue().getList());
                        } else {
                            ToastUtil.show(categoryBeanListBean.getMessage());
                        }
                    }

                    @Override
                    protected void handleCommonErrRes(CommonErrRes e) {
                        // Base handling runs first, then the error message is toasted regardless
                        // of whether a view is attached.
                        super.handleCommonErrRes(e);
                        ToastUtil.show(e.getMsg());
                    }
                });
    }

    /**
     * The two arguments go to getCategoryGame in order after "2" and the channel id, followed by a
     * fixed 20; the contract calls them pageIndex and pageCount, this method gid and keyword.
     */
    @Override
    public void loadGames(int gid, int keyword) {
        addSubscribe(getBusinessCenterApi().getCategoryGame("2", PartnerManager.getChannelId(), gid, keyword, 20),
                new CommonSubscriber<ApiResult<CategoryGameBean>>() {
                    @Override
                    public void onNext(ApiResult<CategoryGameBean> lzGameInfoListApiResult) {
                        if (view == null) {
                            return;
                        }
                        if (!lzGameInfoListApiResult.isEmpty() && 200 == lzGameInfoListApiResult.getStatus()) {
                            // The whole CategoryGameBean goes to the view, whereas loadCategories
                            // unwraps the list first.
                            view.showGames(lzGameInfoListApiResult.requireValue());
                        } else {
                            ToastUtil.show(lzGameInfoListApiResult.getMessage());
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
