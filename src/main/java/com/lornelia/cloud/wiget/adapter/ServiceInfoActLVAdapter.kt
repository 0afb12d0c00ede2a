/*
 * Fills each list row with one ServiceInfoFun, showing its picture, title and button text, and
 * registers the button's id for clicks.
 */
package com.lornelia.cloud.wiget.adapter

import android.widget.ImageView
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.ServiceInfoFun
import com.lornelia.cloud.core.base.BaseAdapter
import com.lornelia.cloud.util.ImageLoader
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder

class ServiceInfoActLVAdapter : BaseAdapter<ServiceInfoFun>(R.layout.view_serviceinfoact_listview_item) {

    override fun convert(helper: BaseViewHolder, item: ServiceInfoFun) {
        // The picture comes from pic_url and is loaded by ImageLoader.
        ImageLoader.load(mContext, helper.getView<ImageView>(R.id.serviceInfoAct_listview_item_img), item.pic_url)
        // These calls chain on the holder; the button id passes to addOnClickListener.
        helper.setText(R.id.serviceInfoAct_listview_item_text, item.title)
                .setText(R.id.serviceInfoAct_listview_item_btn, item.btn_text)
                .addOnClickListener(R.id.serviceInfoAct_listview_item_btn)
    }
}
