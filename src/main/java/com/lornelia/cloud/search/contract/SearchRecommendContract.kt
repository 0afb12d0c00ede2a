/*
 * Contract for loading search recommendations; the view receives them as a non-null list of
 * SearchRecommendBeanNew.
 */
package com.lornelia.cloud.search.contract

import com.lornelia.cloud.bean.SearchRecommendBeanNew
import com.lornelia.cloud.mvp.view.BaseView
interface SearchRecommendContract {
    interface Presenter {
        fun loadRecommend()
    }

    interface View : BaseView {
        fun showRecommend(list: List<SearchRecommendBeanNew>)
    }
}
