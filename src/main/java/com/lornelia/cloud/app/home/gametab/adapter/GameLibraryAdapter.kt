/*
 * Section adapter for the game library tab; the only binding it adds draws each section header's
 * title.
 */
package com.lornelia.cloud.app.home.gametab.adapter

import com.lornelia.cloud.R
import com.lornelia.cloud.bean.HomeSectionBean
import com.lornelia.cloud.bean.SectionBean
import com.lornelia.cloud.core.base.BaseSectionAdapter
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder
import com.lornelia.cloud.extensions.isNotEmptyValue

class GameLibraryAdapter :
    BaseSectionAdapter<SectionBean<HomeSectionBean>>(R.layout.item_home_model_2, R.layout.head_home_module, null) {
    override fun convertHeader(helper: BaseViewHolder, item: SectionBean<HomeSectionBean>) {
        // The title is set from the section header and shown only when isNotEmptyValue accepts
        // that header.
        helper.setText(R.id.tv_title, item.header).setVisible(R.id.tv_title, item.header.isNotEmptyValue())

    }

}
