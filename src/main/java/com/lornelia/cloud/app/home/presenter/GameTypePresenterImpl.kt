/*
 * Feeds the game-type view from cache and network. initRequest shows the cached tabs first, then
 * requests the hot-search names and the type tags. Fresh tags replace what the view shows and
 * overwrite the cache. The hot-search reply shows one name per call, taken in turn through
 * pageIndex, which keeps its value between calls so repeated requests cycle through the names.
 */
package com.lornelia.cloud.app.home.presenter

import com.lornelia.cloud.app.home.contract.GameTypeContract
import com.lornelia.cloud.bean.GameTypeTagBean
import com.lornelia.cloud.bean.HotSearchBean
import com.lornelia.cloud.bean.ListBean
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.extensions.isNotEmptyValue
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.util.CacheStore
import com.lornelia.cloud.util.PartnerManager

class GameTypePresenterImpl : BasePresenter<GameTypeContract.GameTypeView>(), GameTypeContract.GameTypePresenter {

    /**
     * Position of the next hot-search name for rotateName; it does not refer to a page of data.
     */
    private var pageIndex: Int = 0

    override fun loadCache() {
        val gameTabs = CacheStore.instance.getGameTabs()
        if (gameTabs != null && gameTabs.isNotEmptyValue()) {
            view.showGameTypes(gameTabs)
        }
    }

    private fun loadHotSearch() {
        addSubscribe(gatewayApi.getHotSearch(), object : CommonSubscriber<ApiResult<HotSearchBean>>() {

            override fun onNext(t: ApiResult<HotSearchBean>) {
                // This check makes names non-empty before the !! unwrapping below.
                if (t.value?.names.isNotEmptyValue()) {
                    view.showHotSearch(rotateName(t.requireValue()!!.names!!))
                }
            }
        })
    }

    private fun loadGameTypeTags() {
        addSubscribe(gatewayApi.getGameTypeTags(PartnerManager.getChannelId(), "-1"), object : CommonSubscriber<ApiResult<ListBean<GameTypeTagBean>>>() {

            override fun onNext(t: ApiResult<ListBean<GameTypeTagBean>>) {
                // Only a non-empty tag list reaches the view and the cache, so an empty reply
                // leaves the cached tabs in place.
                if (t.value?.list.isNotEmptyValue()) {
                    view.showGameTypes(t.requireValue()!!.list!!)
                    CacheStore.instance.saveGameTab(t.requireValue()!!.list!!)
                }
            }
        })
    }

    // Returns the next name in turn, starting over at the end of the list
    private fun rotateName(list: List<String>): String {
        var name=""
        // Wraps before reading, so a list shorter than an earlier one cannot be overrun. With
        // three names, successive calls read index 0, 1, 2, then 0 again.
        if (pageIndex >= list.size) {
            pageIndex = 0
        }
        name = list[pageIndex++]
        return name
    }

    override fun initRequest() {
        loadCache()
        loadHotSearch()
        loadGameTypeTags()
    }
}
