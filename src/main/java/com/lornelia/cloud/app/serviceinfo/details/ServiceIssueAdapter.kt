/*
 * Renders a sectioned checklist of service issues. Header rows show the section title, and item
 * rows bind a checkbox whose state is written back to the item's isCheck. Because the checked
 * state lives on the data, getCheckedItems and getCheckedReasons read it straight from the list
 * and skip headers. The optional callback fires after every user toggle.
 */
package com.lornelia.cloud.app.serviceinfo.details

import android.widget.CompoundButton
import com.lornelia.cloud.R
import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.UploadScoreReason
import com.lornelia.cloud.bean.SectionBean
import com.lornelia.cloud.bean.ServiceIssueBean
import com.lornelia.cloud.core.base.HeaderMultiTypeAdapter
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder

class ServiceIssueAdapter :
    HeaderMultiTypeAdapter<SectionBean<ServiceIssueBean>>(R.layout.item_service_issue, R.layout.item_head_service_issue, null) {
    var callback: (() -> Unit)? = null

    override fun convert(helper: BaseRecyclerViewHolder, item: SectionBean<ServiceIssueBean>) {
        // Removes the listener left by the previous binding first; otherwise setChecked would fire
        // it and write this item's state into the old item.
        helper.itemView.findViewById<CompoundButton>(R.id.cb_issues).setOnCheckedChangeListener(null)
        helper.setChecked(R.id.cb_issues, item.t.isCheck)
            .setText(R.id.cb_issues, item.t.content)
            .setOnCheckedChangeListener(R.id.cb_issues, object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    item.t.isCheck = isChecked
                    callback?.invoke()
                }
            })

    }

    override fun convertHeader(helper: BaseRecyclerViewHolder, item: SectionBean<ServiceIssueBean>) {
        helper.setText(R.id.tv_issue_head, item.header)
    }

    fun getCheckedItems(): List<SectionBean<ServiceIssueBean>> {
        return mData.filter { !it.isHeader && it.t.isCheck }
    }

    fun getCheckedReasons(): List<UploadScoreReason> {
        return getCheckedItems().map { UploadScoreReason(it.t.cate_id, it.t.content) }
    }
}
