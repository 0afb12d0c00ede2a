/*
 * Requests fuzzy completions for a keyword from the business-center API, passing the partner
 * channel id. The game names of the returned beans go to the view as hint strings.
 */
package com.lornelia.cloud.search.presenter

import com.lornelia.cloud.bean.ListBean
import com.lornelia.cloud.bean.SearchHintBeanNew
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.data.io.CommonErrRes
import com.lornelia.cloud.search.contract.SearchHintContract
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.util.PartnerManager

class SearchHintPresenter : BasePresenter<SearchHintContract.View>(), SearchHintContract.Presenter {
    override fun fetchHints(keyword: String) {
        addSubscribe(
            businessCenterApi.getFuzzySearchList(
                "2",
                keyword,
                PartnerManager.getChannelId()
            ),
            object : CommonSubscriber<ApiResult<ListBean<SearchHintBeanNew>>>() {

                override fun handleCommonErrRes(res: CommonErrRes) {
                    super.handleCommonErrRes(res)
                }

                override fun onNext(result: ApiResult<ListBean<SearchHintBeanNew>>) {
                    // An empty result returns without touching the view, so the last hints shown
                    // stay in place.
                    if (result.isEmpty) {
                        return
                    }
                    val list = result.requireValue().list
                    // A null list is forwarded as null; otherwise each bean is reduced to its
                    // game_name, keeping the original order.
                    view.showHints(list?.map { it.game_name })
                }
            })
    }
}
