/*
 * Binds each product bean to one grid cell: title, description and a Fresco icon, then sets the
 * cell's left and right margins by adapter position. Positions alternate between a 12dp/4dp margin
 * pair and its mirror. BaseQuickAdapter calls convert for every bound row, and each row is
 * inflated from item_game_lib_list.
 */
package com.lornelia.cloud.app.home.gamelib

import android.widget.RelativeLayout

import android.support.v7.widget.GridLayoutManager

import com.lornelia.cloud.R
import com.lornelia.cloud.bean.MaybeLikeProductBean
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder
import com.lornelia.dlbaselib.util.DisplayUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

class GameLibHotAdapter(list: List<MaybeLikeProductBean.ProductBean> = ArrayList()) :
    BaseQuickAdapter<MaybeLikeProductBean.ProductBean, BaseViewHolder>(
        R.layout.item_game_lib_list, list
    ) {

    /**
     * The controller is rebuilt on every bind, so a recycled view shows the current item's icon
     * URI. Autoplay starts animated images as soon as they load.
     */
    override fun convert(helper: BaseViewHolder, item: MaybeLikeProductBean.ProductBean) {
        helper.setText(R.id.item_game_lib_tv_title, item.product_name)
        helper.setText(R.id.item_game_lib_tv_desc, item.desc)
        (helper.getView<SimpleDraweeView>(R.id.item_game_lib_iv)).controller =
            Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true).setUri(
                    item.product_icon
                ).build()

        val rootView = helper.getView<RelativeLayout>(R.id.ll_item)
        // The cast works only while the row's parent uses GridLayoutManager; any other
        // LayoutManager makes it throw ClassCastException.
        val layoutParams = rootView.layoutParams as GridLayoutManager.LayoutParams
        // Position 3 gives 3 % 2 = 1, so the cell gets left 12dp and right 4dp. Even positions get
        // the reverse.
        if (helper.layoutPosition % 2 != 0) {
            layoutParams.leftMargin = DisplayUtil.dp2px(mContext, 12F)
            layoutParams.rightMargin = DisplayUtil.dp2px(mContext, 4F)
        } else {
            layoutParams.leftMargin = DisplayUtil.dp2px(mContext, 4F)
            layoutParams.rightMargin = DisplayUtil.dp2px(mContext, 12F)
        }
        // Assigning the params back makes the view request a new layout, so the changed margins
        // take effect.
        rootView.layoutParams = layoutParams
    }
}
