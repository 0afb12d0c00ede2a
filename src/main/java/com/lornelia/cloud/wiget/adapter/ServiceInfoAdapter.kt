/*
 * Binds each ServiceInfoFun to a list row by loading its picture without animation, then filling
 * the title and button label; the button is only registered through addOnClickListener, so this
 * adapter handles no clicks itself.
 */
package com.lornelia.cloud.wiget.adapter

import android.widget.ImageView
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.ServiceInfoFun
import com.lornelia.cloud.core.base.MultiTypeAdapter
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder

/**
 * Adapter for the service info function list items.
 */
 class ServiceInfoAdapter : MultiTypeAdapter<ServiceInfoFun>(R.layout.view_serviceinfoact_listview_item){
    override fun convert(helper: BaseRecyclerViewHolder, bean: ServiceInfoFun) {

        GlideImageLoader.loadImageNoAnimation(context, helper.getView<ImageView>(R.id.serviceInfoAct_listview_item_img),bean.pic_url)

        // setText returns the holder, which lets the two texts and the click registration chain on
        // one expression.
        helper.setText(R.id.serviceInfoAct_listview_item_text, bean.title)
            .setText(R.id.serviceInfoAct_listview_item_btn, bean.btn_text)
            .addOnClickListener(R.id.serviceInfoAct_listview_item_btn)

    }
}
