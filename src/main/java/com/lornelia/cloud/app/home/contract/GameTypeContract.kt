package com.lornelia.cloud.app.home.contract

import com.lornelia.cloud.animation.mvp.BaseView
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
