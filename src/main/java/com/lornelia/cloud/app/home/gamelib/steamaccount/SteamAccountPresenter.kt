/*
 * Only binding needs the activity, because SteamAccountApi receives it; unbinding is local, and
 * reading the account info is a request with a callback. Each result goes to the view through
 * null-safe calls, so a detached view just misses it.
 */
package com.lornelia.cloud.app.home.gamelib.steamaccount

import com.lornelia.cloud.bean.SteamAccountInfo
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.util.SteamAccountApi

/**
 * Binds, unbinds and reads the Steam account of SteamAccountActivity. The account is kept only on
 * the phone under "key_steam_account", so unbinding removes that stored entry.
 */
class SteamAccountPresenter : BasePresenter<SteamAccountContract.View>(), SteamAccountContract.Presenter {

    override fun bindSteamAccount() {
        SteamAccountApi.bindSteamAccount(viewActivity, object : SteamAccountApi.SteamAccountCallback<Any> {
            override fun success(data: Any?) {
                view?.onBindResult(true)
            }

            override fun error(code: Int, msg: String) {
                view?.showToast(msg)
                // The error message is shown before false is reported, so the view can react after
                // the toast.
                view?.onBindResult(false)
            }
        })
    }

    override fun unbindSteamAccount() {
        // No request is made, and the result is reported as true without checking anything from
        // the removal.
        SpUtils.removeKey(viewActivity, "key_steam_account")
        view?.onUnbindResult(true)
    }

    override fun getSteamAccountInfo() {
        SteamAccountApi.requestAccountInfo(object : SteamAccountApi.SteamAccountCallback<SteamAccountInfo> {
            override fun success(data: SteamAccountInfo?) {
                view?.onAccountInfoLoaded(data)
            }

            override fun error(code: Int, msg: String) {
                // On error onAccountInfoLoaded is not called, so the view keeps whatever it showed
                // before.
                view?.showToast(msg)
            }
        })
    }
}
