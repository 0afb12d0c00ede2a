/*
 * Binds each recommended service to a list cell showing its game name and icon, with a placeholder
 * drawable passed to the loader. Cells get horizontal margins by position so the first and last
 * items line up with the screen edges.
 */
package com.lornelia.cloud.app.serviceinfo.adapter

import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.lornelia.cloud.R
import com.lornelia.cloud.bean.ServiceRecommendedBean
import com.lornelia.cloud.core.base.BaseAdapter
import com.lornelia.cloud.util.ImageLoader
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder
import com.lornelia.dlbaselib.util.DisplayUtil
class ServiceRelateAdapter : BaseAdapter<ServiceRecommendedBean>(R.layout.item_service_relate) {

    override fun convert(helper: BaseViewHolder, item: ServiceRecommendedBean) {
        helper.setText(R.id.tv_game_name, item.game_name)
        // Passes shape_white90_r8 as the placeholder argument for the icon load.
        ImageLoader.loadImageWithPlaceholder(
            mContext,
            item.game_icon,
            helper.getView(R.id.iv_pic),
            R.drawable.shape_white90_r8
        )

        // The first cell gets 12dp left, the last gets 8dp left and 12dp right, and the others get
        // 8dp left. A list of one takes only the first case, with no right margin.
        helper.getView<LinearLayout>(R.id.ll_relate).run {
            val lp = this.layoutParams as  RecyclerView.LayoutParams
            if (helper.adapterPosition == 0) {
                lp.leftMargin = DisplayUtil.dp2px(mContext, 12f)
                lp.rightMargin = DisplayUtil.dp2px(mContext, 0F)
            } else if (helper.adapterPosition == mData.size - 1) {
                lp.leftMargin = DisplayUtil.dp2px(mContext, 8F)
                lp.rightMargin = DisplayUtil.dp2px(mContext, 12f)
            } else {
                lp.leftMargin = DisplayUtil.dp2px(mContext, 8F)
                lp.rightMargin = DisplayUtil.dp2px(mContext, 0F)
            }

            layoutParams = lp as ViewGroup.MarginLayoutParams
        }
    }

}
