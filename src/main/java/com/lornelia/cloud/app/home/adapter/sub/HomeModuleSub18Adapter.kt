/*
 * Adapter for a multi-type list of HomeGameBean rows, with three view types: a bind-Steam prompt,
 * a hint and a picture row. Both constructors map each type to its own layout. convert then binds
 * a row according to the view type its holder reports. The picture row shows the item's name and
 * description and loads its icon through Fresco, and a layout id of -404 is inflated as a shared
 * default layout instead.
 */
package com.lornelia.cloud.app.home.adapter.sub

import android.view.View
import android.view.ViewGroup
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.HomeGameBean
import com.lornelia.dlbaselib.recyclerview.BaseMultiItemQuickAdapter
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

class HomeModuleSub18Adapter : BaseMultiItemQuickAdapter<HomeGameBean, BaseViewHolder>{


    /**
     * Keys that convert matches against the holder's view type, each mapped to a layout in the
     * constructors.
     */
    companion object {
        /**
         * 绑定Steam提示
         */
        const val BIND_STEAM = 1

        /**
         * 提示
         */
        const val HINT = 2

        /**
         * 图片
         */
        const val PIC = 3
    }

    /**
     * Both constructors register the same three type-to-layout pairs, so a new type must be added
     * to each.
     */
    constructor() : super(ArrayList()){
        addItemType(BIND_STEAM, R.layout.item_item_home_module_18_bind_steam)
        addItemType(HINT, R.layout.item_item_home_module_18_hint)
        addItemType(PIC, R.layout.item_item_home_module_18)
    }

    constructor(data : MutableList<HomeGameBean>) : super(data) {
        addItemType(BIND_STEAM, R.layout.item_item_home_module_18_bind_steam)
        addItemType(HINT, R.layout.item_item_home_module_18_hint)
        addItemType(PIC, R.layout.item_item_home_module_18)
    }

    override fun convert(helper: BaseViewHolder?, item: HomeGameBean?) {
        // A null holder gives a null view type and binds nothing, while a null item only leaves
        // the picture row's texts and URI null.
        when(helper?.itemViewType) {
            BIND_STEAM -> {
                // Registers the container so clicks on it go to the adapter's child-click
                // handling.
                helper.addOnClickListener(R.id.item_module_18_bind_steam_ll)
            }

            // Hint rows use their layout as inflated and bind no data.
            HINT -> {

            }

            PIC -> {
                helper.addOnClickListener(R.id.item_module_18_pic_ll)
                helper.setText(R.id.item_module_18_pic_tv_name, item?.product_info_name)
                helper.setText(R.id.item_module_18_pic_tv_des, item?.lib_depict)
                val fresco: SimpleDraweeView = helper.getView(R.id.item_module_18_pic_iv) as SimpleDraweeView
                // A fresh controller is built on every bind, and auto-play starts animated icons
                // as soon as they load.
                val controller = Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(true)
                    .setUri(item?.product_info_icon)
                    .build()
                // Assigning the controller replaces any request left on a recycled view.
                fresco.controller = controller
            }
        }
    }

    /**
     * Only -404 is redirected, and every other id is inflated unchanged.
     */
    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        // -404 时使用默认布局
        return if (-404 == layoutResId) {
            super.getItemView(R.layout.item_home_module_default, parent)
        } else {
            super.getItemView(layoutResId, parent)
        }
    }
}
