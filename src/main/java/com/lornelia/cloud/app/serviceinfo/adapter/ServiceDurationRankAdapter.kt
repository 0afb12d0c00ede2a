/*
 * Binds the play-time leaderboard rows with an avatar, a name and the hours played, then picks a
 * backdrop image from the row's adapter position so that the top seven rows each get their own
 * image.
 */
package com.lornelia.cloud.app.serviceinfo.adapter

import com.lornelia.cloud.R
import com.lornelia.cloud.bean.DurationRankBean
import com.lornelia.cloud.core.base.BaseAdapter
import com.lornelia.cloud.util.ImageLoader
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder

/**
 * Describe: 时长排行榜
 */
class ServiceDurationRankAdapter :
    BaseAdapter<DurationRankBean>(R.layout.item_service_duration_rank) {
    override fun convert(helper: BaseViewHolder, item: DurationRankBean) {
        ImageLoader.loadImageWithPlaceholder(
            mContext,
            item.avatar,
            helper.getView(R.id.iv_avatar),
            R.mipmap.icon_default_02
        )

        helper.setText(R.id.tv_user_name, item.realname)

        // connect_length is shown as it is, already in hours, with no conversion, unlike the
        // minutes split done for comments.
        helper.setText(R.id.tv_duration, "游戏时长：${item.connect_length}小时")

        // The backdrop depends on the row's position, not on any field of the item.
        showRankBackground(helper)
    }

    /**
     * Positions 0 to 6 map to ic_duration_rank_4 through ic_duration_rank_10 in order; positions 7
     * and later match no branch, so nothing is loaded for them.
     */
    fun showRankBackground(helper: BaseViewHolder) {
        when (helper.adapterPosition) {
            0 -> { // 第一名
                ImageLoader.loadImage(
                    mContext,
                    R.mipmap.ic_duration_rank_4,
                    helper.getView(R.id.iv_rank_back)
                )
            }
            1 -> { // 第二名
                ImageLoader.loadImage(
                    mContext,
                    R.mipmap.ic_duration_rank_5,
                    helper.getView(R.id.iv_rank_back)
                )
            }
            2 -> { // 第三名
                ImageLoader.loadImage(
                    mContext,
                    R.mipmap.ic_duration_rank_6,
                    helper.getView(R.id.iv_rank_back)
                )
            }
            3 -> { //  第四名
                ImageLoader.loadImage(
                    mContext,
                    R.mipmap.ic_duration_rank_7,
                    helper.getView(R.id.iv_rank_back)
                )
            }
            4 -> { // 第五名
                ImageLoader.loadImage(
                    mContext,
                    R.mipmap.ic_duration_rank_8,
                    helper.getView(R.id.iv_rank_back)
                )
            }
            5 -> { // 第六名
                ImageLoader.loadImage(
                    mContext,
                    R.mipmap.ic_duration_rank_9,
                    helper.getView(R.id.iv_rank_back)
                )
            }
            6 -> { // 第七名
                ImageLoader.loadImage(
                    mContext,
                    R.mipmap.ic_duration_rank_10,
                    helper.getView(R.id.iv_rank_back)
                )
            }
        }
    }
}
