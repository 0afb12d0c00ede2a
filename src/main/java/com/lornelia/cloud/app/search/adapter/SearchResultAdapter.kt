/*
 * Binds one game search result: the cover image, the game name, and a row of tag views built from
 * the pipe-separated tags string.
 */
package com.lornelia.cloud.app.search.adapter

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.SearchResultBeanNew
import com.lornelia.cloud.core.base.BaseAdapter
import com.lornelia.cloud.util.ImageLoader
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder
import com.lornelia.cloud.extensions.isNotEmptyValue

class SearchResultAdapter : BaseAdapter<SearchResultBeanNew>(R.layout.item_game_search_result) {
    override fun convert(helper: BaseViewHolder, item: SearchResultBeanNew) {
        ImageLoader.load(mContext, item.often_image, helper.getView<ImageView>(R.id.iv_picture))
        helper.setText(R.id.tv_title, item.game_name)
        //标签组
        val view = helper.getView<LinearLayout>(R.id.ll_tags)
        // Rows are recycled, so the old tag views are removed before new ones are added. Without
        // this, tags would pile up across binds.
        view.removeAllViews()
        // Tags are split on "|", so "RPG|Card" yields two tag views, RPG and Card. A null tags
        // string gives a null list.
        val get = item.tags?.split("|")
        if (get.isNotEmptyValue()) {
            for (s in get!!) {
                val tag = LayoutInflater.from(mContext).inflate(R.layout.item_game_tag, view, false) as TextView
                tag.text = s
                view.addView(tag)
            }
        }

    }

}
