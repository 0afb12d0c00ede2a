/*
 * Binds each related game into a horizontal cell, showing its name and its icon with a rounded
 * white placeholder, then sets the cell's margins by its position in the list.
 */
package com.lornelia.cloud.app.serviceinfo.details

import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout

import com.lornelia.cloud.R
import com.lornelia.cloud.bean.ServiceRecommendedBean
import com.lornelia.cloud.core.base.MultiTypeAdapter
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder
import com.lornelia.dlbaselib.util.DisplayUtil
/**
 * 相关游戏
 */
class RelateGameAdapter : MultiTypeAdapter<ServiceRecommendedBean>(R.layout.item_service_relate) {

    override fun convert(helper: BaseRecyclerViewHolder, item: ServiceRecommendedBean) {
        helper.setText(R.id.tv_game_name, item.game_name)
        GlideImageLoader.loadObjectWithPlaceholder(mContext,item.game_icon,
                helper.getView(R.id.iv_pic),R.drawable.shape_white90_r8)

        val v = helper.getView<LinearLayout>(R.id.ll_relate)
        val params = v.layoutParams as RecyclerView.LayoutParams
        // The first cell gets a 12dp left margin, the last a 12dp right margin, and the rest an
        // 8dp left gap only; a one-item list takes the first branch, so it gets no right margin.
        if (helper.adapterPosition == 0) {
            params.leftMargin = DisplayUtil.dpToPx(mContext, 12f)
            params.rightMargin = DisplayUtil.dpToPx(mContext, 0f)
        } else if (helper.adapterPosition == data.size - 1) {
            params.leftMargin = DisplayUtil.dpToPx(mContext, 8f)
            params.rightMargin = DisplayUtil.dpToPx(mContext, 12f)
        } else {
            params.leftMargin = DisplayUtil.dpToPx(mContext, 8f)
            params.rightMargin = DisplayUtil.dpToPx(mContext, 0f)
        }
        // Assigning the params back makes the view lay out again with the new margins.
        v.layoutParams = params

    }
}
