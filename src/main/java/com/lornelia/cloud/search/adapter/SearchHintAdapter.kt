/*
 * Shows search completion strings and tints the current keyword inside each one.
 */
package com.lornelia.cloud.search.adapter

import com.lornelia.cloud.R
import com.lornelia.cloud.core.base.MultiTypeAdapter
import com.lornelia.cloud.extensions.isNotEmptyValue
import com.lornelia.cloud.extensions.resolveInt
import com.lornelia.cloud.util.SpanUtils
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder

/**
 * 搜索提示补全适配器
 */
class SearchHintAdapter : MultiTypeAdapter<String>(R.layout.item_search_hint) {

    /**
     * Set by the caller before refreshing; when it is null or empty, each hint is shown as plain
     * text.
     */
    var keyword: String? = null

    override fun convert(helper: BaseRecyclerViewHolder, item: String) {
        var text: CharSequence? = item
        if (keyword.isNotEmptyValue()) {
            // Passes the cl_3781ff colour, the hint and the keyword to SpanUtils.highlightKeyword
            // and shows the resulting text.
            text = SpanUtils.highlightKeyword(
                resolveInt(R.color.cl_3781ff),
                item,
                keyword!!
            )
        }
        helper.setText(R.id.tv_hint, text)
    }

}
