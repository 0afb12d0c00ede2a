/*
 * Lists service issue options grouped under section headers, and each option row is a checkbox.
 * Each toggle writes its state into the item's isCheck and then calls changeListener.
 * getCheckedItems reads that state back, and getUploadReasons turns it into upload payloads.
 */
package com.lornelia.cloud.app.serviceinfo.adapter

import com.lornelia.cloud.R
import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.UploadScoreReason
import com.lornelia.cloud.bean.SectionBean
import com.lornelia.cloud.bean.ServiceIssueBean
import com.lornelia.cloud.core.base.BaseSectionAdapter
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder

/**
 * 服务问题点Adapter
 */
class ServiceIssueAdapter : BaseSectionAdapter<SectionBean<ServiceIssueBean>>(
    R.layout.item_service_issue, R.layout.item_head_service_issue, null
) {

    /**
     * Called after every user toggle of an issue checkbox, once the new state is stored on the
     * item.
     */
    var changeListener: (() -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: SectionBean<ServiceIssueBean>) {
        // The old listener is removed before setChecked, so restoring a recycled checkbox's state
        // does not write into the previous item or fire changeListener.
        helper.setOnCheckedChangeListener(R.id.cb_issues, null)
        helper.setChecked(R.id.cb_issues, item.t.isCheck)
            .setText(
                R.id.cb_issues,
                item.t.content
            )
            .setOnCheckedChangeListener(R.id.cb_issues) { button, isChecked ->
                item.t.isCheck = isChecked
                changeListener?.invoke()
            }
    }

    override fun convertHeader(
        helper: BaseViewHolder,
        item: SectionBean<ServiceIssueBean>
    ) {
        helper.setText(R.id.tv_issue_head, item.header)
    }

    /**
     * 获取选中标签
     */
    fun getCheckedItems(): List<SectionBean<ServiceIssueBean>> {
        // Header rows are skipped, so only checked issue rows are returned, in list order.
        return mData.filter { !it.isHeader && it.t.isCheck }
    }

    /**
     * 获取要上传的问题点
     */
    fun getUploadReasons(): List<UploadScoreReason> = getCheckedItems().map {
        // Each checked issue becomes one reason made from its cate_id and content.
        UploadScoreReason(it.t.cate_id, it.t.content)
    }
}
