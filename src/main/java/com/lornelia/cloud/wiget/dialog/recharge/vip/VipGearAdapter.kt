/*
 * Binds PayGearBean gears into a single-selection list, and picks a landscape or portrait item
 * layout once, at construction. setSelectedPosition stores the new and old positions and asks
 * RecyclerView to rebind both rows. convert then marks a row selected when its adapter position
 * equals the stored selection, so the highlight comes from the view's selected state.
 */
package com.lornelia.cloud.wiget.dialog.recharge.vip

import android.view.View
import android.widget.ImageView
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.PayGearBean
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.cloud.wiget.dialog.recharge.RechargeDialogLauncher
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder

class VipGearAdapter(private val landscape: Boolean) :
    BaseRecyclerAdapter<PayGearBean, BaseRecyclerViewHolder>(if (landscape) R.layout.item_vip_gear_land else R.layout.item_vip_gear) {
    // 选中的 item
    private var selectedPosition = -1
    /**
     * Read only inside setSelectedPosition, to know which row to rebind after the selection moves.
     */
    private var previousPosition = -1

    override fun setSelectedPosition(position: Int) {
        // Passing -1 clears the selection by rebinding only the old row; e.g. selected 3, then -1,
        // rebinds row 3.
        if (position == -1 && this.selectedPosition != -1) {//如果是-1且不是第一次选择商品，则需要取消当前item的选择
            previousPosition = this.selectedPosition
            this.selectedPosition = position
            notifyItemChanged(previousPosition)
        } else if (position != selectedPosition) {//只有当位置确实变化时才重新调用 notifyItemChanged
            previousPosition = this.selectedPosition
            this.selectedPosition = position

            notifyItemChanged(previousPosition) // 更新上次选中的 item
            notifyItemChanged(this.selectedPosition) // 更新当前选中的 item
        }
    }

    override fun convert(helper: BaseRecyclerViewHolder?, item: PayGearBean?) {
        if (helper == null) return
        if (item == null) {
            return
        }
        // 设置 TextView 的内容
        helper.setText(
            R.id.tv_yundou,
            RechargeDialogLauncher.createYundouText(
                mContext,
                item.bean,
                item.give_bean,
                item.give_grow
            )
        )
        // The amount comes before the currency sign, e.g. pay_money 30 shows "30¥".
        helper.setText(R.id.tv_price, "${item.pay_money}" + "¥")

        val imgIcon = helper.getView<ImageView>(R.id.img_icon)
        val cornerImage = item.corner_image
        val isCornerImageEmpty = cornerImage.isNullOrEmpty()
        // Both branches set visibility, so a recycled holder never keeps the badge state of its
        // previous item.
        if (isCornerImageEmpty) {
            imgIcon.visibility = View.GONE
        } else {
            imgIcon.visibility = View.VISIBLE
            GlideImageLoader.loadDrawableFromContext(mContext, imgIcon, cornerImage)
        }
        helper.itemView.isSelected = helper.adapterPosition == selectedPosition
    }
}
