/*
 * Binds PayGearBean items into list rows and tracks one selected row. The row layout is chosen
 * once, at construction, from the landscape flag. selectPosition changes the stored index and asks
 * for the affected rows to be rebound. convert then marks each row as selected by comparing its
 * adapterPosition with that index.
 */
package com.lornelia.cloud.wiget.dialog.recharge.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.PayGearBean
import com.lornelia.cloud.util.ImageLoader
import com.lornelia.cloud.wiget.dialog.recharge.RechargeTextHelper
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder

class VipGearAdapter(private val landscape: Boolean) : BaseQuickAdapter<PayGearBean, BaseViewHolder>(
        if (landscape) R.layout.item_vip_gear_land else R.layout.item_vip_gear
) {

    /**
     * -1 means that no row is selected.
     */
    private var selectedPosition = -1

    private var lastSelectedPosition = -1

    override fun convert(helper: BaseViewHolder?, item: PayGearBean?) {
        helper?.let {
            item?.let { gear ->
                helper.setText(R.id.tv_yundou, RechargeTextHelper.getBeanText(mContext, gear.bean, gear.give_bean,
                        gear.give_grow))
                // The price is shown with the currency sign appended, so a pay_money of 30 becomes
                // "30¥".
                helper.setText(R.id.tv_price, "${gear.pay_money}¥")
                val iconView = helper.getView<ImageView>(R.id.img_icon)
                // TextUtils.isEmpty also treats null as empty. Visibility is set in both branches
                // because a recycled row may still hold the previous item's icon state.
                if (!TextUtils.isEmpty(gear.corner_image)) {
                    iconView.visibility = View.VISIBLE
                    ImageLoader.loadImage(mContext, iconView, gear.corner_image)
                } else {
                    iconView.visibility = View.GONE
                }
                // This is set on every bind, so that a reused view does not keep a stale selected
                // state.
                helper.itemView.isSelected = helper.adapterPosition == selectedPosition
            }
        }
    }

    fun selectPosition(position: Int) {
        // Clearing the selection needs only the old row rebound, and lastSelectedPosition is left
        // as it was.
        if (position == -1 && selectedPosition != -1) {
            val previous = selectedPosition
            selectedPosition = position
            notifyItemChanged(previous)
        } else if (position != selectedPosition) {
            lastSelectedPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(lastSelectedPosition)
            notifyItemChanged(selectedPosition)
        }
    }
}
