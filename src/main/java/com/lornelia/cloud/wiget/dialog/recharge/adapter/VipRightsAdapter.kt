/*
 * Shows a fixed list of nine image resource ids, set in init so that the adapter holds its rows
 * from construction. convert loads each id into the row's single image view.
 */
package com.lornelia.cloud.wiget.dialog.recharge.adapter

import com.lornelia.cloud.R
import com.lornelia.cloud.util.ImageLoader
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder

class VipRightsAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_vip_rights) {

    init {
        // The list order is the display order, and each item is a drawable resource id.
        setNewData(
                listOf(
                        R.mipmap.vip_rights_1,
                        R.mipmap.vip_rights_2,
                        R.mipmap.vip_rights_3,
                        R.mipmap.vip_rights_4,
                        R.mipmap.vip_rights_5,
                        R.mipmap.vip_rights_6,
                        R.mipmap.vip_rights_7,
                        R.mipmap.vip_rights_8,
                        R.mipmap.vip_rights_9
                )
        )
    }

    override fun convert(helper: BaseViewHolder?, item: Int?) {
        // A null holder or item skips binding, so that row's image is left unchanged.
        if (helper != null && item != null) {
            ImageLoader.loadImageResource(mContext, item, helper.getView(R.id.img_icon))
        }
    }
}
