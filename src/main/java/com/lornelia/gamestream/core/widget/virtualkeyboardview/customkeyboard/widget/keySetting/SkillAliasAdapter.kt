/*
 * Binds alias strings either as text or as an icon; itemType picks the mode once and also picks
 * the row layout. In picture mode the alias is looked up through VirtualKeyAliasMap: an id above
 * zero is loaded into the image and marks it selected, and any other id clears the image. A single
 * selected row is kept as an adapter position. setSelectedPosition and clearSelection change it
 * and trigger rebinds, and convert marks the row whose layout position matches it.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.widget.ImageView
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.loader.DLImageLoader
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.VirtualKeyAliasMap

class SkillAliasAdapter(private val itemType: Int) :
    BaseRecyclerAdapter<String, BaseRecyclerViewHolder>(
        if (itemType == TYPE_PICTURE) R.layout.dl_item_vk_setting_pic
        else R.layout.dl_item_vk_setting_text
    ) {
    /**
     * -1 means that no row is selected, for both position fields.
     */
    private val noPosition = -1

    private var mSelectedPosition = noPosition

    /**
     * Only convert updates this, when it binds the selected row, so it lags behind
     * mSelectedPosition until that row is redrawn.
     */
    private var lastSelectedPosition = mSelectedPosition


    override fun convert(helper: BaseRecyclerViewHolder?, item: String) {
        helper ?: return
        val position = helper.layoutPosition
        item.also { alias ->
            if (itemType == TYPE_WORD) {
                helper.setText(R.id.tv_alias, alias)
            } else if (itemType == TYPE_PICTURE) {
                if (VirtualKeyAliasMap.getInstance().getMipmapIdAlt(alias) > 0) {
                    DLImageLoader.getInstance().displayImage(
                        helper.getView<ImageView>(R.id.img_alias),
                        VirtualKeyAliasMap.getInstance().getMipmapIdAlt(alias)
                    )
                    helper.getView<ImageView>(R.id.img_alias).isSelected = true
                } else {
                    helper.getView<ImageView>(R.id.img_alias).setImageDrawable(null)
                    helper.getView<ImageView>(R.id.img_alias).isSelected = false
                }
            }
        }
        if (position == mSelectedPosition) {
            helper.itemView.isSelected = true
            lastSelectedPosition = mSelectedPosition
        } else {
            helper.itemView.isSelected = false
        }
    }


    /**
     * The result depends only on the two fields. It is true once the selected row has been bound
     * at the current selection, and false while nothing is selected.
     */
    fun isItemSelected(position: Int): Boolean {
        return lastSelectedPosition == mSelectedPosition && lastSelectedPosition != noPosition
    }

    // 设置选中项
    override fun setSelectedPosition(position: Int) {
        // Selecting the current row again only rebinds that row. Otherwise the old and new rows
        // both rebind; for example, a selection of 2 followed by setSelectedPosition(5) rebinds
        // rows 2 and 5.
        if (position == mSelectedPosition) {
            if (position != noPosition) notifyItemChanged(position)
            return
        }
        // 刷新之前选中项和当前选中项
        if (mSelectedPosition != noPosition) notifyItemChanged(mSelectedPosition)
        mSelectedPosition = position
        if (mSelectedPosition != noPosition) notifyItemChanged(mSelectedPosition)
    }

    // 清除选中状态
    fun clearSelection() {
        if (mSelectedPosition == noPosition) return
        mSelectedPosition = noPosition
        notifyDataSetChanged()
    }

    companion object {
        const val TYPE_WORD = 0
        const val TYPE_PICTURE = 1
    }
}
