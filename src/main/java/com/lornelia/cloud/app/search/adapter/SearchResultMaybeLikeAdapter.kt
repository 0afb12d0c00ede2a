/*
 * Binds a "you may like" product into the search result layout, filling the cover, name and tag
 * views. Unlike SearchResultAdapter, it iterates tags directly instead of splitting a string.
 */
package com.lornelia.cloud.app.search.adapter

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.MaybeLikeProductBean
import com.lornelia.cloud.core.base.BaseAdapter
import com.lornelia.cloud.util.ImageLoader
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder
import com.lornelia.cloud.extensions.isNotEmptyValue

/**
 * @description<你可能喜欢>
 */
class SearchResultMaybeLikeAdapter :
    BaseAdapter<MaybeLikeProductBean.ProductBean>(R.layout.item_game_search_result) {
    override fun convert(helper: BaseViewHolder, item: MaybeLikeProductBean.ProductBean) {
        ImageLoader.load(mContext, item.product_icon, helper.getView<ImageView>(R.id.iv_picture))
        helper.setText(R.id.tv_title, item.product_name)
        //标签组
        val view = helper.getView<LinearLayout>(R.id.ll_tags)
        // Recycled rows still hold the previous product's tags, so the container is cleared first.
        view.removeAllViews()
        val get = item.tags
        if (get.isNotEmptyValue()) {
            for (s in get!!) {
                // One item_game_tag view is inflated per tag, using the row as parent for layout
                // params without attaching it, and is then added explicitly.
                val tag = LayoutInflater.from(mContext).inflate(R.layout.item_game_tag, view, false) as TextView
                tag.text = s
                view.addView(tag)
            }
        }

    }

}
