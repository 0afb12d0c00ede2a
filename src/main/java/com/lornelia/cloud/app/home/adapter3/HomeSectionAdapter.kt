/*
 * Binds sectioned home data to a list whose rows are SectionBean items wrapping HomeSectionBean.
 * The constructor passes one layout for item rows and another for header rows, and only header
 * binding is overridden here.
 */
package com.lornelia.cloud.app.home.adapter3

import com.lornelia.cloud.R
import com.lornelia.cloud.bean.HomeSectionBean
import com.lornelia.cloud.bean.SectionBean
import com.lornelia.cloud.core.base.HeaderMultiTypeAdapter
import com.lornelia.cloud.extensions.isNotEmptyValue
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder

class HomeSectionAdapter : HeaderMultiTypeAdapter<SectionBean<HomeSectionBean>>(R.layout.item_home_model_2, R.layout.head_home_module, null) {

    override fun convertHeader(helper: BaseRecyclerViewHolder, seItem: SectionBean<HomeSectionBean>) {

        // The header row's tv_title gets the section's header text, and its visibility is tied to
        // whether that header holds a value.
        helper.setText(R.id.tv_title, seItem.header).setGone(R.id.tv_title, seItem.header.isNotEmptyValue())

    }

}
