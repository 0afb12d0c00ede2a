/*
 * Shows each recommended product as an icon and a name cut to five characters. Every bind also
 * sends a recommend_game exposure event through AnalysysAgent, carrying the product code, the full
 * name and event_id. Because tracking sits in convert, each rebind while scrolling sends another
 * event.
 */
package com.lornelia.cloud.app.serviceinfo.details

import android.widget.ImageView
import com.analysys.AnalysysAgent
import com.lornelia.base.components.AppInfo
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.MaybeLikeProductBean
import com.lornelia.cloud.core.base.MultiTypeAdapter
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder

class RecommendGameAdapter : MultiTypeAdapter<MaybeLikeProductBean.ProductBean>(R.layout.item_service_info_maybe_like) {

    override fun convert(helper: BaseRecyclerViewHolder, item: MaybeLikeProductBean.ProductBean) {
        GlideImageLoader.loadWithDefaultPlaceholder(mContext, item.product_icon, helper.getView<ImageView>(R.id.iv_picture))
        val productName: String
        // A seven-character name ABCDEFG becomes ABCDE...; names of five characters or fewer show
        // unchanged.
        productName = if (item.product_name.length > 5) {
            item.product_name.substring(0, 5) + "..."
        } else {
            item.product_name
        }

        helper.setText(R.id.tv_product_name, productName)

        val eventMap = mutableMapOf<String, String>()
        eventMap["productcode"] = item.product_code
        // The event title keeps the untruncated name.
        eventMap["title"] = item.product_name
        eventMap["share_get_positionc"] = (item.event_id).toString()
        eventMap["eventtype"] = ResourceUtils.getStringRes(R.string.exposure)
        AnalysysAgent.track(AppInfo.getContext(), "recommend_game", eventMap)
    }
}
