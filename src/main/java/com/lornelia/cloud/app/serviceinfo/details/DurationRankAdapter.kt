/*
 * Binds rows of a play-time ranking: avatar, name, an hour count, and a background image picked by
 * row position. convert fills the per-item fields and then calls bindRankBackground. That method
 * depends only on where the holder sits in the list, not on the bean.
 */
package com.lornelia.cloud.app.serviceinfo.details

import android.widget.ImageView

import com.lornelia.cloud.R
import com.lornelia.cloud.bean.DurationRankBean
import com.lornelia.cloud.core.base.MultiTypeAdapter
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder

class DurationRankAdapter :
        MultiTypeAdapter<DurationRankBean>(R.layout.item_service_duration_rank){


    /**
     * Positions 0 to 6 map in order to ic_duration_rank_4 through ic_duration_rank_10; for
     * example, position 2 gets ic_duration_rank_6. For position 7 or later, or no position,
     * nothing is loaded here.
     */
    fun bindRankBackground(holder: BaseRecyclerViewHolder) {
        when (holder.adapterPosition) {
            0 -> GlideImageLoader.loadWithDefaultPlaceholder(mContext, R.mipmap.ic_duration_rank_4, holder.getView(R.id.iv_rank_back) as ImageView)
            1 -> GlideImageLoader.loadWithDefaultPlaceholder(mContext, R.mipmap.ic_duration_rank_5, holder.getView(R.id.iv_rank_back) as ImageView)
            2 -> GlideImageLoader.loadWithDefaultPlaceholder(mContext, R.mipmap.ic_duration_rank_6, holder.getView(R.id.iv_rank_back) as ImageView)
            3 -> GlideImageLoader.loadWithDefaultPlaceholder(mContext, R.mipmap.ic_duration_rank_7, holder.getView(R.id.iv_rank_back) as ImageView)
            4 -> GlideImageLoader.loadWithDefaultPlaceholder(mContext, R.mipmap.ic_duration_rank_8, holder.getView(R.id.iv_rank_back) as ImageView)
            5 -> GlideImageLoader.loadWithDefaultPlaceholder(mContext, R.mipmap.ic_duration_rank_9, holder.getView(R.id.iv_rank_back) as ImageView)
            6 -> GlideImageLoader.loadWithDefaultPlaceholder(mContext, R.mipmap.ic_duration_rank_10, holder.getView(R.id.iv_rank_back) as ImageView)
        }
    }

    override fun convert(helper: BaseRecyclerViewHolder, itemBean: DurationRankBean) {
        GlideImageLoader.loadObjectWithPlaceholder(mContext,itemBean.avatar,
                helper.getView(R.id.iv_avatar) as ImageView,R.mipmap.icon_default_02)
        helper.setText(R.id.tv_user_name,itemBean.realname)
        // connect_length is shown exactly as given, followed by 小时, with no conversion.
        helper.setText(R.id.tv_duration,"游戏时长：${itemBean.connect_length}小时")
        bindRankBackground(helper)
    }
}
