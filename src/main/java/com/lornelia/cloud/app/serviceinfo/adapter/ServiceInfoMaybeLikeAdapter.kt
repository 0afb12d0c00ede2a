/*
 * Binds a "maybe like" product tile: its icon, and its name cut to five characters.
 */
package com.lornelia.cloud.app.serviceinfo.adapter

import com.lornelia.cloud.R
import com.lornelia.cloud.bean.MaybeLikeProductBean
import com.lornelia.cloud.core.base.BaseAdapter
import com.lornelia.cloud.util.ImageLoader
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder

/**
 * Describe: 服务详情 -》 猜你喜欢
 */
class ServiceInfoMaybeLikeAdapter :
    BaseAdapter<MaybeLikeProductBean.ProductBean>(R.layout.item_service_info_maybe_like) {

    override fun convert(helper: BaseViewHolder, item: MaybeLikeProductBean.ProductBean) {
        ImageLoader.loadImage(mContext, item.product_icon, helper.getView(R.id.iv_picture))

        var newName = ""
        // Names longer than five characters keep their first five plus "...", so "ABCDEFG" becomes
        // "ABCDE..."; a name of exactly five characters is shown whole.
        newName = if (item.product_name.length > 5) {
            val first5 = item.product_name.substring(0, 5)
            "$first5..."
        } else {
            //直接显示
            item.product_name
        }

        helper.setText(R.id.tv_product_name, newName)
    }
}
