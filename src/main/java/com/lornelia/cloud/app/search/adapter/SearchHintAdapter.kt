/*
 * Lists search suggestion strings and colors the current keyword in each one when a keyword is
 * set.
 */
package com.lornelia.cloud.app.search.adapter

import com.lornelia.cloud.R
import com.lornelia.cloud.core.base.BaseAdapter
import com.lornelia.cloud.util.SpanUtils
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.cloud.extensions.isNotEmptyValue

class SearchHintAdapter : BaseAdapter<String>(R.layout.item_search_hint) {

    /**
     * The caller sets this before binding. Rows bound after a change use the new value, and rows
     * already on screen keep their old text until they are rebound.
     */
    var keyword: String? = null

    override fun convert(helper: BaseViewHolder, item: String) {
        // With no keyword, the plain item string is shown.
        val sequence = if (keyword.isNotEmptyValue()) {
            //关键字  高亮显示
            SpanUtils.highlightKeyword(ResourceUtils.getColorRes(R.color.cl_3781ff), item, keyword!!)

        } else item
        helper.setText(R.id.tv_hint, sequence)

    }

}
