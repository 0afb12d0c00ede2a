/*
 * Binds Game rows for the save-management list and keeps an edit mode in which each row shows a
 * check icon for its Game.checked flag. Checked state lives on the Game objects in the adapter's
 * data, so toggleChecked, the clearing methods and removeItems change that list and then notify
 * the view. Rows also get a rotating background from bgResIds and a badge for large saves.
 */
package com.lornelia.cloud.app.archivemanagement.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lornelia.cloud.R
import com.lornelia.cloud.app.archivemanagement.bean.responsebean.Game
import android.text.format.Formatter

/**
 * 存档管理游戏列表适配器
 */
class GameListAdapter(data: ArrayList<Game> = arrayListOf()) :
    BaseQuickAdapter<Game, BaseViewHolder>(R.layout.item_game_save_list, data) {

    private var editMode = false
    private val bgResIds = arrayListOf(
        R.mipmap.game_save_bg1,
        R.mipmap.game_save_bg2,
        R.mipmap.game_save_bg3,
        R.mipmap.game_save_bg4,
        R.mipmap.game_save_bg5,
        R.mipmap.game_save_bg6,
        R.mipmap.game_save_bg7,
        R.mipmap.game_save_bg8
    )

    fun getBgResIds() = bgResIds

    fun isEditMode() = editMode

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    override fun convert(helper: BaseViewHolder, item: Game?) {
        helper.setText(
            R.id.item_game_save_list_tv_name,
            if ((item?.gameName?.length ?: 0) > 12) item?.gameName?.substring(0, 12) + "..." else item?.gameName
        )
        helper.setText(
            R.id.item_game_save_list_tv_upload_date,
            item?.uploadTime
        )
        helper.setText(
            R.id.item_game_save_list_tv_file_quantity,
            "文件数量：" + item?.totalCount
        )
        helper.setText(
            R.id.item_game_save_list_tv_file_size,
            "文件大小：" + Formatter.formatFileSize(mContext, item?.totalSize ?: 0L)
        )

        helper.setBackgroundRes(
            R.id.item_game_save_list_ll,
            bgResIds[helper.layoutPosition % bgResIds.size]
        )

        helper.setGone(
            R.id.item_game_save_list_iv,
            editMode
        )

        // Shown for saves of at least 1 GB
        helper.setGone(
            R.id.item_game_save_list_tv_cdgd,
            (item?.totalSize ?: 0L) / 1024 / 1024 / 1024 >= 1
        )

        if (item?.checked == true) {
            helper.setImageResource(
                R.id.item_game_save_list_iv,
                R.mipmap.game_save_selected
            )
        } else {
            helper.setImageResource(
                R.id.item_game_save_list_iv,
                R.mipmap.game_save_unselected
            )
        }

    }

    fun setEditModeAndClearChecked(editMode: Boolean) {
        this.editMode = editMode
        // Checks are cleared only when entering edit mode; leaving it keeps them, and the whole
        // list is redrawn either way so every icon appears or disappears.
        if (editMode) {
            if (data.any { g ->
                    g.checked
                }) {
                data.forEach { g ->
                    g.checked = false
                }
            }
        }
        notifyDataSetChanged()
    }

    fun toggleChecked(position: Int) {
        data[position].checked = !data[position].checked
        // Only the toggled row is rebound, which is enough because the icon depends on that row's
        // flag alone.
        notifyItemChanged(position)
    }

    fun clearAllChecked() {
        // The refresh is skipped when nothing was checked, since no row would change.
        if (data.any { game -> game.checked }) {
            data.forEach { game ->
                game.checked = false
            }
            notifyDataSetChanged()
        }
    }

    fun removeItems(selectedItems: ArrayList<Int>) {
        selectedItems.forEach {
            // All indices refer to the list before removal, because slots are nulled first and
            // compacted in one pass; repeated indices are harmless.
            data[it] = null
        }
        setNewData(data.filterNotNull())
    }

}
