/*
 * Binds each game card in a section row through HomeSectionAdapter.bindGameCard, using this
 * adapter's context and the given item layout.
 */
package com.lornelia.cloud.app.home.adapter

import com.lornelia.cloud.bean.HomeGameBean
import com.lornelia.cloud.core.base.MultiTypeAdapter
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder

class GameCardAdapter(list: List<HomeGameBean>?, layoutId: Int) : MultiTypeAdapter<HomeGameBean>(layoutId, list) {
    override fun convert(
        helper: BaseRecyclerViewHolder,
        bean: HomeGameBean
    ) {
        HomeSectionAdapter.bindGameCard(mContext, helper, bean)
    }

}
