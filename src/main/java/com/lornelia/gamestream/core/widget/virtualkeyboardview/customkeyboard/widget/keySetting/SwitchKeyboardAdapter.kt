/*
 * Shows SwitchKeyboard names in a single-select list. The check state is stored on each item and
 * mirrored on the name view's selected flag. Names pass through truncate before display, and a
 * null name shows as empty.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.widget.TextView
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SwitchKeyboard

class SwitchKeyboardAdapter(data: MutableList<SwitchKeyboard> = mutableListOf()) :
    BaseRecyclerAdapter<SwitchKeyboard, BaseRecyclerViewHolder>(R.layout.dl_item_keyboard_switch, data) {


    override fun convert(holder: BaseRecyclerViewHolder?, item: SwitchKeyboard?) {
        item ?: return
        holder ?: return
        holder.setText(R.id.tv_keyboard_name, truncate(item.key_name ?: ""))
        holder.getView<TextView>(R.id.tv_keyboard_name).isSelected = item.isChecked
    }


    /**
     * An index outside the list clears every item.
     */
    fun setCheckedIndex(checkedIndex: Int) {
        data.onEachIndexed { index, keyboard ->
            keyboard.isChecked = index == checkedIndex
        }
        notifyDataSetChanged()
    }

    // 超过6个字符时截断并追加省略号
    fun truncate(text: String): String {
        return when {
            text.isEmpty() -> ""
            // Keeps the first six characters, so "Keyboard1" becomes "Keyboa...". A name of
            // exactly six characters is shown whole.
            text.length > 6 -> text.substring(0, 6) + "..."
            else -> text
        }
    }
}
