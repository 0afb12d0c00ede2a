/*
 * Each method starts one request and reports the result to the attached view. The view may be gone
 * by the time a result arrives, so every call on it is null-safe. The hot list and the feedback
 * request go through addSubscribe, while the Steam games request uses a callback.
 */
package com.lornelia.cloud.app.home.gamelib

import com.lornelia.cloud.bean.MaybeLikeProductBean
import com.lornelia.cloud.bean.SteamGameInfoBean
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.util.GameFeedback
import com.lornelia.cloud.util.SteamAccountApi

/**
 * The game library: the hot list (the platform's maybe-like list for the library page, "79"), the
 * games the bound Steam account owns, and asking for a missing game.
 */
class GameLibPresenter : BasePresenter<GameLibContract.View>(), GameLibContract.Presenter {

    override fun loadHotGames() {
        val params = LinkedHashMap<String, String>()
        // LinkedHashMap keeps these parameters in insertion order.
        params["platform_id"] = "2"
        params["entry_type"] = "79"
        addSubscribe(businessCenterApi.getMaybeLikeProducts(params), object : CommonSubscriber<ApiResult<MaybeLikeProductBean>>() {
            override fun onNext(result: ApiResult<MaybeLikeProductBean>) {
                // A result with a null value shows nothing.
                result.value?.let { view?.showHotData(it) }
            }
        })
    }

    override fun loadSteamGames(lastId: String) {
        // This request goes through a callback rather than addSubscribe, so it is not in the
        // presenter's subscription list.
        SteamAccountApi.requestGames(lastId, object : SteamAccountApi.SteamAccountCallback<SteamGameInfoBean> {
            override fun success(data: SteamGameInfoBean?) {
                // A null data value is still passed to the view, which must handle it.
                view?.onSteamGamesLoaded(data)
            }

            override fun error(code: Int, msg: String?) {
                view?.showToast(msg)
                // finishLoading runs only on error here; on success the view ends its own loading.
                view?.finishLoading()
            }
        })
    }

    override fun feedbackGame(phone: String, gameName: String) {
        // There is no onError override, so a failure gets whatever CommonSubscriber does by
        // default.
        addSubscribe(GameFeedback.send(viewActivity, phone, gameName), object : CommonSubscriber<ApiResult<Any>>() {
            override fun onNext(result: ApiResult<Any>) {
                view?.showFeedbackSuccess()
            }
        })
    }
}
