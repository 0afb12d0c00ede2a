package com.lornelia.cloud.app.search.adapter

import com.lornelia.cloud.R
import com.lornelia.cloud.core.base.BaseAdapter
import com.lornelia.cloud.util.TextHighlighter
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder
import utils.StringResHelper
import utils.ValidityUtils

class SearchHintAdapter : BaseAdapter<String>(R.layout.item_search_hint) {

    var keyword: String? = null

    override fun convert(helper: BaseViewHolder, item: String) {
        // Matches of a valid keyword are coloured in the hint, otherwise the plain text is shown;
        // keyword!! relies on isValid rejecting null.
        val sequence = if (ValidityUtils.isValid(keyword)) {
            //关键字  高亮显示
            TextHighlighter.highlight(StringResHelper.getColor(R.color.cl_3781ff), item, keyword!!)

        } else item
        helper.setText(R.id.tv_hint, sequence)

    }

}
