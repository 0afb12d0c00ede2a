/*
 * Binds each recommended product to a cell with its name and icon, and a flow of tag labels when
 * the item has tags. Each tag is inflated from its own layout.
 */
package com.lornelia.cloud.app.serviceinfo.adapter

import android.view.LayoutInflater
import android.widget.TextView

import com.lornelia.cloud.R
import com.lornelia.cloud.bean.ServiceRecommendItemBean
import com.lornelia.cloud.core.base.BaseAdapter
import com.lornelia.cloud.util.ImageLoader
import com.lornelia.cloud.wiget.view.FlowLayout
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder

import utils.CollectionUtils

class ServiceStatementRecommendAdapter : BaseAdapter<ServiceRecommendItemBean>(R.layout.item_service_statement_recommendation) {
    override fun convert(helper: BaseViewHolder, item: ServiceRecommendItemBean) {
        helper.setText( R.id.tv_service_name,item.product_name)
        ImageLoader.loadImage(
            mContext,
            item.product_icon,
            helper.getView( (R.id.iv_picture))
        )
        // An item with no tags skips setItems entirely, so fl_tag is not updated for that item.
        if (CollectionUtils.isNotEmpty(item.tags)) {
            val flowLayout = helper.getView<FlowLayout>(R.id.fl_tag)
            // Inflates one TextView per tag without attaching it, parented to flowLayout for
            // layout params, with the tag's toString() as its text.
            flowLayout.setItems(item.tags) {
                LayoutInflater.from(mContext)
                    .inflate(R.layout.item_fl_recommend_tag, flowLayout, false).apply {
                        (this as TextView).text = it.toString()
                    }
            }
        }
    }
}
