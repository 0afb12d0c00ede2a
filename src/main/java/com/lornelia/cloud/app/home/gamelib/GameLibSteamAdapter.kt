/*
 * Fills the shared item_game_lib_list grid cell from a SteamGameList entry: name, description and
 * a Fresco-loaded icon. It then sets the cell's horizontal margins from its adapter position.
 * convert runs for every row BaseQuickAdapter binds, so the icon controller and margins are reset
 * each time a view is recycled.
 */
package com.lornelia.cloud.app.home.gamelib

import android.widget.RelativeLayout

import android.support.v7.widget.GridLayoutManager

import com.lornelia.cloud.R
import com.lornelia.cloud.bean.SteamGameList
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder
import com.lornelia.dlbaselib.util.DisplayUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

class GameLibSteamAdapter(list: MutableList<SteamGameList> = ArrayList()) :
    BaseQuickAdapter<SteamGameList, BaseViewHolder>(
        R.layout.item_game_lib_list, list
    ) {

    override fun convert(helper: BaseViewHolder, item: SteamGameList) {
        helper.setText(R.id.item_game_lib_tv_title, item.product_info_name)
        helper.setText(R.id.item_game_lib_tv_desc, item.lib_depict)
        (helper.getView<SimpleDraweeView>(R.id.item_game_lib_iv)).controller =
            Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true).setUri(
                    item.product_info_icon
                ).build()

        val rootView = helper.getView<RelativeLayout>(R.id.ll_item)
        // This cast throws unless the RecyclerView uses a GridLayoutManager.
        val layoutParams = rootView.layoutParams as GridLayoutManager.LayoutParams
        // Here even positions take left 12dp and right 4dp. Position 0 gives 0 % 2 = 0, so left
        // 12dp and right 4dp; position 1 gets the reverse.
        if (helper.layoutPosition % 2 == 0) {
            layoutParams.leftMargin = DisplayUtil.dp2px(mContext, 12F)
            layoutParams.rightMargin = DisplayUtil.dp2px(mContext, 4F)
        } else {
            layoutParams.leftMargin = DisplayUtil.dp2px(mContext, 4F)
            layoutParams.rightMargin = DisplayUtil.dp2px(mContext, 12F)
        }
        // Reassigning the params triggers a layout pass so the new margins apply.
        rootView.layoutParams = layoutParams
    }
}
