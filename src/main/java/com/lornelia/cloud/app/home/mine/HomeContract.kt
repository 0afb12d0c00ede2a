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
        fun showEmpty()
        fun setBannerVisible(visible: Boolean)
        fun showProducts(data: List<ProductCodeBeanNew.ProductBean>)
        fun setSignEnabled(enabled: Boolean)
        fun showModules(list: List<HomeModuleBean>)
        fun showDailyCheck(data: DailyCheckBean)
        fun showBanners(data: List<BannerBean>?)
        fun showLoginState()
        fun showBanner(data: BannerBean)
        fun showBannerList(data: List<BannerBean>)
        fun showGameLive(data: GameLiveBean)
        fun showMessage(msg: String)
    }

    interface HomePresenter {
        fun refresh()
        fun loadGameLive(cdkey: String)
        fun fetchRoomInfo(liveId: String)
        fun checkDailyCheck()
        fun loadBanners()

        fun loadPartnerInfo()

        fun loadUserInfo()

        fun onModulesLoaded(list: MutableList<HomeModuleBean>?)

        fun loadModules()

        fun loadProducts()

        fun initRequest()

        fun startCountdown(seconds: Long)

        fun stopTimer()

    }

}
