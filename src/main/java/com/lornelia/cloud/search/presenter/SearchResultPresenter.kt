/*
 * Runs the two requests behind the search result screen: a game search by keyword and the fallback
 * product list. Both pass only non-empty results to the view, and empty responses leave the view
 * untouched. The two calls are independent and use different subscription paths.
 */
package com.lornelia.cloud.search.presenter

import com.lornelia.cloud.bean.ListBean
import com.lornelia.cloud.bean.MaybeLikeProductBean
import com.lornelia.cloud.bean.SearchResultBeanNew
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.data.io.CommonErrRes
import com.lornelia.cloud.data.io.user.DLUserManager
import com.lornelia.cloud.search.contract.SearchResultContract
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.util.ApiProvider
import com.lornelia.cloud.util.PartnerManager
import com.lornelia.cloud.util.RxResponseUtil

class SearchResultPresenter : BasePresenter<SearchResultContract.View>(),
    SearchResultContract.Presenter {
    override fun searchGames(keyword: String, type: String) {
        // Sends the keyword together with the partner channel id and the current user's userName
        // from DLUserManager.
        addSubscribe(
            businessCenterApi.getSearchGameList(
                "2",
                keyword,
                PartnerManager.getChannelId(),
                DLUserManager.getInstance().userInfo.userName
            ),
            object : CommonSubscriber<ApiResult<ListBean<SearchResultBeanNew>>>() {

                override fun handleCommonErrRes(res: CommonErrRes) {
                    super.handleCommonErrRes(res)
                }

                override fun onNext(result: ApiResult<ListBean<SearchResultBeanNew>>) {
                    if (result.isEmpty) {
                        return
                    }

                    // The list may still be null here and is passed on as null.
                    view.showSearchResults(result.value?.list)
                }
            })
    }

    override fun loadMaybeLikeProducts(entryType: String, channel: String, productCode: String) {
        // LinkedHashMap keeps the four query arguments in insertion order.
        val args: MutableMap<String, String> = LinkedHashMap()
        args["platform_id"] = "2"
        args["entry_type"] = entryType
        args["channel"] = channel
        args["product_code"] = productCode
        // Uses RxResponseUtil.subscribeResponse and ApiProvider instead of addSubscribe and the
        // inherited businessCenterApi that searchGames uses.
        RxResponseUtil.subscribeResponse(
            ApiProvider.businessCenterApi.getMaybeLikeProducts(args),
            object : CommonSubscriber<ApiResult<MaybeLikeProductBean?>>() {

                override fun onNext(result: ApiResult<MaybeLikeProductBean?>) {
                    // A null value is dropped here, so showMaybeLike always receives a product
                    // even though its parameter is nullable.
                    if (result.isEmpty || result.value == null) return
                    if (view != null && view != null) {
                        view.showMaybeLike(result.value)
                    }
                }
            })
    }
}
