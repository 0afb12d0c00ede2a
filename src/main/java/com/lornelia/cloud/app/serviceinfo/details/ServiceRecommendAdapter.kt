/*
 * Binds each recommended service into a list cell, showing its name, its icon with the default
 * placeholder and a row of tag labels, and sends an exposure event to the analytics agent on every
 * bind.
 */
package com.lornelia.cloud.app.serviceinfo.details

import android.view.LayoutInflater
import android.widget.TextView

import com.analysys.AnalysysAgent
import com.lornelia.base.components.AppInfo
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.ServiceRecommendItemBean
import com.lornelia.cloud.core.base.MultiTypeAdapter
import com.lornelia.cloud.extensions.isNotEmptyValue
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.cloud.wiget.view.FlowLayout
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder

class ServiceRecommendAdapter : MultiTypeAdapter<ServiceRecommendItemBean>(R.layout.item_service_statement_recommendation) {
    override fun convert(helper: BaseRecyclerViewHolder, item: ServiceRecommendItemBean) {
        helper.setText(R.id.tv_service_name, item.product_name)
        GlideImageLoader.loadWithDefaultPlaceholder(mContext, item.product_icon, helper.getView(R.id.iv_picture))
        // With empty or null tags the FlowLayout is not touched at all.
        if (item.tags.isNotEmptyValue()) {
            val flowLayout = helper.getView<FlowLayout>(R.id.fl_tag)
            flowLayout.setItems(item.tags) {
                // Each tag gets its own inflated view holding the tag's toString text; the cast
                // means the tag layout's root must be a TextView.
                LayoutInflater.from(mContext).inflate(R.layout.item_fl_recommend_tag, flowLayout, false).apply {
                    (this as TextView).text = it.toString()
                }
            }
        }

        // Runs on every bind, so a cell that scrolls back into view sends the exposure event
        // again.
        AnalysysAgent.track(AppInfo.getContext(), "recommend_game", mapOf(
                "productcode" to item.product_code,
                "title" to item.product_name,
                "share_get_positionc" to item.event_id,
                "eventtype" to ResourceUtils.getStringRes(R.string.exposure)
        ))
    }
}
