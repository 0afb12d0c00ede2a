/*
 * Pairs the game library screen with its presenter: each presenter request reports back through
 * one of the view callbacks.
 */
package com.lornelia.cloud.app.home.gamelib

import com.lornelia.cloud.bean.MaybeLikeProductBean
import com.lornelia.cloud.bean.SteamGameInfoBean
import com.lornelia.cloud.mvp.view.BaseView

interface GameLibContract {

    interface View : BaseView {
        fun showFeedbackSuccess()

        fun showHotData(likeBean: MaybeLikeProductBean)

        /**
         * data may be null; the presenter passes on whatever the request returned.
         */
        fun onSteamGamesLoaded(data: SteamGameInfoBean?)
    }

    interface Presenter {
        fun loadHotGames()

        /**
         * lastId is forwarded to the Steam games request unchanged.
         */
        fun loadSteamGames(lastId: String)

        fun feedbackGame(phone: String, gameName: String)
    }
}
