/*
 * Binds search results into rows that show the game icon, the name and tag chips; the tags arrive
 * as one pipe-separated string.
 */
package com.lornelia.cloud.search.adapter

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.SearchResultBeanNew
import com.lornelia.cloud.core.base.MultiTypeAdapter
import com.lornelia.cloud.extensions.isNotEmptyValue
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder

/**
 * 搜索结果列表
 */
class SearchResultAdapter : MultiTypeAdapter<SearchResultBeanNew>(R.layout.item_game_search_result) {

    override fun convert(helper: BaseRecyclerViewHolder, srbn: SearchResultBeanNew) {
        GlideImageLoader.loadDrawableFromContext(
            mContext, helper.getView<ImageView>(R.id.iv_picture),
            srbn.often_image
        )
        helper.setText(R.id.tv_title, srbn.game_name)
        val tagLayout = helper.getView<LinearLayout>(R.id.ll_tags)
        // Reused rows still hold the previous game's chips, so these are cleared before new ones
        // are added.
        tagLayout.removeAllViews()
        // For example, "RPG|Online" gives two chips; a null tags value skips the loop, and an
        // empty string splits into one empty element.
        val tensorStr = srbn.tags?.split("|")
        if (tensorStr.isNotEmptyValue()) {
            for (tagStr in tensorStr!!) {
                val tv = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_game_tag, tagLayout, false) as TextView

                tv.text = tagStr

                tagLayout.addView(tv)
            }
        }
    }
}
