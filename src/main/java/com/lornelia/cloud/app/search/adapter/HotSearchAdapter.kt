/*
 * Binds hot-search rows: the search name as title, an icon loaded from item.icon through
 * ImageLoader, and a rank badge on the first ten positions.
 */
package com.lornelia.cloud.app.search.adapter

import android.widget.ImageView
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.HotSearch
import com.lornelia.cloud.core.base.BaseAdapter
import com.lornelia.cloud.util.ImageLoader
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder

class HotSearchAdapter : BaseAdapter<HotSearch>(R.layout.item_hot_game) {

    private val hotLevelIcons  = arrayOf(
            R.mipmap.ic_hot_game_1,
            R.mipmap.ic_hot_game_2,
            R.mipmap.ic_hot_game_3,
            R.mipmap.ic_hot_game_4,
            R.mipmap.ic_hot_game_5,
            R.mipmap.ic_hot_game_6,
            R.mipmap.ic_hot_game_7,
            R.mipmap.ic_hot_game_8,
            R.mipmap.ic_hot_game_9,
            R.mipmap.ic_hot_game_10,
    )

    override fun convert(helper: BaseViewHolder, item: HotSearch) {
        helper.setText(R.id.tv_title, item.search_name)
        // hotLevelIcons has ten entries, so the position < 10 check keeps the index in range.
        // Position 0 gets ic_hot_game_1 and position 9 gets ic_hot_game_10.
        if (helper.layoutPosition < 10) helper.setImageResource(R.id.iv_hot_level, hotLevelIcons[helper.layoutPosition])
        ImageLoader.load(mContext, item.icon, helper.getView<ImageView>(R.id.iv_picture))

    }

}
