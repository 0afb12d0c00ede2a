/*
 * Contract for the search result screen: the presenter runs a game search and loads fallback
 * products, and the view receives either a nullable result list or a nullable product.
 */
package com.lornelia.cloud.search.contract

import com.lornelia.cloud.bean.MaybeLikeProductBean
import com.lornelia.cloud.bean.SearchResultBeanNew
import com.lornelia.cloud.mvp.view.BaseView
interface SearchResultContract {
    interface Presenter {
        fun searchGames(keyword: String, type: String)
        fun loadMaybeLikeProducts(entryType: String, channel: String, productCode: String)
    }

    interface View : BaseView {
        fun showSearchResults(lst: List<SearchResultBeanNew>?)

        fun showMaybeLike(product: MaybeLikeProductBean?)
    }
}
