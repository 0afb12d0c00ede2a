/*
 * Binds each HomeGameBean in a flat list with the given layout by calling HomeModuleAdapter.bind,
 * which skips views that layout lacks.
 */
package com.lornelia.cloud.app.home.adapter

import com.lornelia.cloud.bean.HomeGameBean
import com.lornelia.cloud.core.base.BaseAdapter
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder

class HomeSectionItemAdapter(data: MutableList<HomeGameBean>?,layoutId: Int): BaseAdapter<HomeGameBean>(layoutId,data) {

    override fun convert(helper: BaseViewHolder, item: HomeGameBean) {
        HomeModuleAdapter.bind(mContext,helper,item)
    }
}
