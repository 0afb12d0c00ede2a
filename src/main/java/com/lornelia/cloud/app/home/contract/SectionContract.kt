/*
 * Declares the view and presenter pair for paged home sections. The presenter offers a cache load
 * and a page load by index and size, and the view receives section lists and banners.
 */
package com.lornelia.cloud.app.home.contract

import com.lornelia.cloud.mvp.view.BaseView
import com.lornelia.cloud.bean.BannerBean
import com.lornelia.cloud.bean.HomeSectionBean
import com.lornelia.cloud.bean.SectionBean

interface SectionContract {

    interface SectionView : BaseView {
        fun showSections(modules: List<SectionBean<HomeSectionBean>>)
        fun showBanners(it: List<BannerBean>)

    }

    interface SectionPresenter  {
        fun loadCache()

        fun loadSections(pageIndex: Int, pageSize: Int)

    }

}
