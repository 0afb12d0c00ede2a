/*
 * Declares the view and presenter pair for the game-type screen: a cache load and a network
 * request on one side, and a hot-search name and type tags on the other.
 */
package com.lornelia.cloud.app.home.contract

import com.lornelia.cloud.mvp.view.BaseView
import com.lornelia.cloud.bean.GameTypeTagBean

interface GameTypeContract {

    interface GameTypeView : BaseView {
        fun showHotSearch(name: String)
        fun showGameTypes(data: List<GameTypeTagBean>)

    }

    interface GameTypePresenter  {
        fun loadCache()

        fun initRequest()

    }

}
