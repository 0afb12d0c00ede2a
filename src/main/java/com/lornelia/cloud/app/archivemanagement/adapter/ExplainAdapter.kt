/*
 * Renders each string as one line in the platform's test_list_item layout, recoloured to
 * R.color.cl_99 and set to 13.
 */
package com.lornelia.cloud.app.archivemanagement.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lornelia.cloud.R

class ExplainAdapter(data: java.util.ArrayList<String> = arrayListOf()) :
    BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.test_list_item, data) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(android.R.id.text1, item)
        helper.setTextColor(android.R.id.text1, mContext.resources.getColor(R.color.cl_99))
        val mAdapterText = helper.getView<TextView>(android.R.id.text1)
        // setTextSize with a bare float uses scaled-pixel units, so 13 follows the user's font
        // scale.
        mAdapterText.setTextSize(13f)
    }

}
