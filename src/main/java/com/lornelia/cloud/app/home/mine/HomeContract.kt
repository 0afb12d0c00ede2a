/*
 * Declares the view and presenter pair for the home screen. The presenter has load methods for
 * member info, daily check-in, banners, popup ads, dialog banners and recently played games. The
 * view has matching show methods, plus onOftenGameDeleted and onOrderSuccess callbacks for the
 * delete and order actions.
 */
package com.lornelia.cloud.app.home.mine

import com.lornelia.cloud.mvp.view.BaseView
import com.lornelia.cloud.bean.BannerBean
import com.lornelia.cloud.bean.DailyCheckBean
import com.lornelia.cloud.bean.HomeModuleBean
import com.lornelia.cloud.bean.ProductCodeBeanNew
import com.lanvivia.voicemodel.model.GameLiveBean

interface HomeContract {

    interface HomeView: BaseView
    {
        fun refreshAdapter()
        fun showSuspendView(show: Boolean)
        fun showRecentGames(oftenGameList: List<ProductCodeBeanNew.ProductBean>)
        fun onOftenGameDeleted(deleted: Boolean)
        fun showHomeModules(bean: List<HomeModuleBean>)
        fun showDailyCheck(bean: DailyCheckBean)
        fun showBanners(bannerList: List<BannerBean>?)
        fun onOrderSuccess()
        fun showFloatingBanner(bannerBean: BannerBean)
        fun showPopupBanners(bannerList: List<BannerBean>)
        fun onGameLiveFlags(bean: GameLiveBean)
        fun setHotWord(hotWord: String)
    }

    interface HomePresenter {
        fun loadMineInfo()
        fun deleteOftenGame(productCode: String)
        fun orderGame(productCode: String)
        fun loadDailyCheck()
        fun loadHomeBanner()

        fun loadSuspendBanner()

        fun loadDialogBanner()

        /**
         * Takes a nullable list, while the view's showHomeModules takes a non-null one, so an
         * implementation has to deal with a missing list.
         */
        fun showHomeModules(list: List<HomeModuleBean>?)

        fun loadHomePopAd()

        fun loadOftenPlayGame()

        fun initRequest()

        fun scheduleRefresh(duration: Long)

        fun showRealNameDialog()

    }

}
