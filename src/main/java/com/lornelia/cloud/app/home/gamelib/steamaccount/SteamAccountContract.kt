package com.lornelia.cloud.app.home.gamelib.steamaccount

import com.lornelia.cloud.bean.SteamAccountInfo
import com.lornelia.cloud.mvp.view.BaseView

interface SteamAccountContract {

    interface View : BaseView {
        /** The account info was fetched (null when no account is bound). */
        fun onAccountInfoLoaded(info: SteamAccountInfo?)

        fun onBindResult(success: Boolean)

        fun onUnbindResult(success: Boolean)
    }

    interface Presenter {
        fun bindSteamAccount()

        fun unbindSteamAccount()

        fun getSteamAccountInfo()
    }
}
