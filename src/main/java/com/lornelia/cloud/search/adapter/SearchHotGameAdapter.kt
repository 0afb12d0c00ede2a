/*
 * Lists hot games with a title and a cover image from often_image; the first ten rows also get a
 * rank badge chosen by row position.
 */
package com.lornelia.cloud.search.adapter

import android.widget.ImageView
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.SearchRecommendBeanNew
import com.lornelia.cloud.core.base.MultiTypeAdapter
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder

/**
 * 搜索热门游戏列表
 */
class SearchHotGameAdapter : MultiTypeAdapter<SearchRecommendBeanNew>(R.layout.item_hot_game) {

    /**
     * Index i holds the badge for rank i+1, so layoutPosition 0 maps to ic_hot_game_1 and position
     * 9 maps to ic_hot_game_10.
     */
    private val hotGameIcons = arrayOf(
        R.mipmap.ic_hot_game_1,
        R.mipmap.ic_hot_game_2,
        R.mipmap.ic_hot_game_3,
        R.mipmap.ic_hot_game_4,
        R.mipmap.ic_hot_game_5,
        R.mipmap.ic_hot_game_6,
        R.mipmap.ic_hot_game_7,
        R.mipmap.ic_hot_game_8,
        R.mipmap.ic_hot_game_9,
        R.mipmap.ic_hot_game_10
    )

    override fun convert(helper: BaseRecyclerViewHolder, srbn: SearchRecommendBeanNew) {
        helper.setText(R.id.tv_title, srbn.search_name)
        // The bound keeps the index inside the ten-entry array; rows at position 10 or later leave
        // iv_hot_level unchanged.
        if (helper.layoutPosition < 10) {
            helper.setImageResource(R.id.iv_hot_level, hotGameIcons[helper.layoutPosition])
        }
        GlideImageLoader.loadDrawableFromContext(
            mContext, helper.getView<ImageView>(R.id.iv_picture),
            srbn.often_image
        )
    }

}
