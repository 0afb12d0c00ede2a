/*
 * Loads search recommendations for the literal platform argument "2" and hands the returned list
 * to the view.
 */
package com.lornelia.cloud.search.presenter

import com.lornelia.cloud.bean.ListBean
import com.lornelia.cloud.bean.SearchRecommendBeanNew
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.data.io.CommonErrRes
import com.lornelia.cloud.search.contract.SearchRecommendContract
import com.lornelia.cloud.net.response.ApiResult

class SearchRecommendPresenter : BasePresenter<SearchRecommendContract.View>(),
    SearchRecommendContract.Presenter {
    override fun loadRecommend() {
        addSubscribe(
            businessCenterApi.getSearchRecommend(
                "2"
            ),
            object : CommonSubscriber<ApiResult<ListBean<SearchRecommendBeanNew>>>() {

                // Only delegates to the base handler, so errors are handled however
                // CommonSubscriber handles them.
                override fun handleCommonErrRes(res: CommonErrRes) {
                    super.handleCommonErrRes(res)
                }

                override fun onNext(result: ApiResult<ListBean<SearchRecommendBeanNew>>) {
                    if (result.isEmpty) {
                        return
                    }
                    // The view is called only when both the result value and its list are
                    // non-null, which satisfies showRecommend's non-null parameter; otherwise
                    // nothing is shown.
                    result.value?.list?.let {
                        view.showRecommend(it)
                    }
                }
            })
    }
}
