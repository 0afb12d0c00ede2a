/*
 * Binds a list of KeyboardInfo rows, each showing its key_name and marking its row view selected
 * from the item's isChecked flag. The check state lives on the items, so toggleKeyboard and
 * selectKeyboard rewrite every flag and then refresh the whole list.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo

internal class KeyboardListAdapter : BaseRecyclerAdapter<KeyboardInfo, BaseRecyclerViewHolder>(R.layout.dl_item_vk_setting_keyboards) {


    override fun convert(holder: BaseRecyclerViewHolder?, item: KeyboardInfo?) {
        item ?: return
        holder ?: return
        holder.setText(R.id.tv_keyboard_name, item.key_name)
        holder.itemView.isSelected = item.isChecked
    }

    fun addKeyboards(keyboards: List<KeyboardInfo>?) {
        // Null or empty input leaves the list and the view untouched; otherwise the items are
        // appended after the current ones.
        if (keyboards.isNullOrEmpty().not()) {
            data.addAll(keyboards!!)
            setNewData(data)
        }
    }

    /**
     * Tapping the checked row unchecks it and leaves none checked. For example, with row 1
     * checked, toggleKeyboard(1) clears all rows, while toggleKeyboard(3) leaves only row 3
     * checked.
     */
    fun toggleKeyboard(checkedIndex: Int) {
        data.onEachIndexed { index, keyboard ->
            if (checkedIndex == index) {
                keyboard.isChecked = !keyboard.isChecked
            } else {
                keyboard.isChecked = false
            }
        }
        notifyDataSetChanged()
    }


    /**
     * Unlike toggleKeyboard, this never unchecks the target row, and an index outside the list
     * clears every row.
     */
    fun selectKeyboard(checkedIndex: Int) {
        data.onEachIndexed { index, keyboard ->
            keyboard.isChecked = index == checkedIndex
        }
        notifyDataSetChanged()
    }
}
