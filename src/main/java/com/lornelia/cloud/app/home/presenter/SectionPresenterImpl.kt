/*
 * Loads one page of home sections for the view, cache first and then network. loadSections records
 * the page index, shows any cached sections stored under that page's key, and starts two requests.
 * The home-modules request is turned into sections by HomeSectionHelper and saved back under the
 * same key, and the banner request fetches banners for the page. Each page has its own cache key,
 * so loadCache must run after pageIndex is set.
 */
package com.lornelia.cloud.app.home.presenter

import android.text.TextUtils
import com.lornelia.cloud.app.home.contract.SectionContract
import com.lornelia.cloud.bean.BannerList
import com.lornelia.cloud.bean.HomeModuleList
import com.lornelia.cloud.bean.HomeSectionBean
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.config.AppState.AbPageConfig
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.extensions.isNotEmptyValue
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.util.CacheStore
import com.lornelia.cloud.util.HomeSectionHelper
import com.lornelia.cloud.util.PartnerManager

class SectionPresenterImpl : BasePresenter<SectionContract.SectionView>(), SectionContract.SectionPresenter {

    private var pageIndex: Int = 0

    override fun loadCache() {
        // The key is "net_game_list" plus the index: page 2 reads the entry saved as
        // net_game_list2.
        val lastModules = CacheStore.instance.getSectionList("net_game_list" + pageIndex)
        if (lastModules != null && lastModules.isNotEmptyValue()) {
            view.showSections(lastModules)
        }
    }

    private fun loadBanners(page: Int) {
        addSubscribe(gatewayApi.getGameBanner(5, 1, PartnerManager.getChannelId(), page),
                object : CommonSubscriber<ApiResult<BannerList>>() {

                    override fun onNext(it: ApiResult<BannerList>) {
                        // Banners are shown only when the list is non-empty, and they are never
                        // cached.
                        if (it.value?.list.isNotEmptyValue()) {
                            view.showBanners(it.value?.list!!)
                        }

                    }
                })
    }

    override fun loadSections(pageIndex: Int, pageSize: Int) {
        // Must be set before loadCache, which reads this field rather than the argument.
        this.pageIndex = pageIndex
        loadCache()
        loadHomeModules(pageIndex)
        loadBanners(pageIndex)
    }

    private fun loadHomeModules(pageIndex: Int) {
        addSubscribe(businessCenterApi.getHomePageInfo("2", 2,
                PartnerManager.getChannelId(), "1", "5.5.9", pageIndex,
                if (TextUtils.equals("a", AbPageConfig.getGroup())) "1" else "2"
        ),
                object : CommonSubscriber<ApiResult<HomeModuleList>>() {

                    override fun onNext(t: ApiResult<HomeModuleList>) {
                        val newData = t.value?.list

                        val sectionBeans = HomeSectionHelper.buildSections(newData)

                        // An empty build result leaves the cached sections on screen and the cache
                        // untouched.
                        if (sectionBeans.isNotEmpty()) {
                            view.showSections(sectionBeans)
                            // Uses the request's pageIndex parameter, not the field, so a late
                            // reply is saved under the page it was requested for.
                            CacheStore.instance.saveValue("net_game_list" + pageIndex, sectionBeans)
                        }
                    }
                })
    }
}
