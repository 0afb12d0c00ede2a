/*
 * Shows a fixed set of nine VIP-rights pictures. The init block loads their mipmap resource ids as
 * the adapter data, and convert hands each id to GlideImageLoader with its default placeholder for
 * the img_icon view.
 */
package com.lornelia.cloud.wiget.dialog.recharge.vip

import com.lornelia.cloud.R
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder

class VipRightsAdapter : BaseRecyclerAdapter<Int, BaseRecyclerViewHolder>(R.layout.item_vip_rights) {
    init {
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
                R.mipmap.vip_rights_9,
            )
        )
    }

    override fun convert(helper: BaseRecyclerViewHolder?, item: Int?) {
        // A null holder skips binding; the item id is passed on even when it is null.
        if (helper == null) return
        GlideImageLoader.loadWithDefaultPlaceholder(
            mContext,
            item,
            helper.getView(R.id.img_icon)
        )
    }
}
