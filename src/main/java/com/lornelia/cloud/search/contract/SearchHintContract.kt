/*
 * Contract for keyword completion: the presenter fetches hints for typed text, and the view
 * receives them as a possibly null list.
 */
package com.lornelia.cloud.search.contract

import com.lornelia.cloud.mvp.view.BaseView
/**
 * 关键字补全提示
 */
interface SearchHintContract {
    interface Presenter {
        /**
         * 搜索关键字补全提示
         */
        fun fetchHints(keyword: String)
    }

    interface View : BaseView {
        fun showHints(hints: List<String>?)
    }
}
