/*
 * Shows a section as a two-column grid of anchor rooms, with taps that enter the anchor's room and
 * log the visit. convert overrides the base without calling it, so this section binds no
 * ExposureHelper and never uses itemClickCallback. Taps go to GridGameClickListener instead.
 */
package com.lornelia.cloud.app.home.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.HomeGameBean
import com.lornelia.cloud.bean.HomeSectionBean
import com.lornelia.cloud.bean.SectionBean
import com.lornelia.cloud.core.base.MultiTypeAdapter
import com.lornelia.cloud.extensions.isNotEmptyValue
import com.lornelia.cloud.util.ActionThrottle
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder
import com.lanvivia.voicemodel.utils.OnLayUtils
import com.lanvivia.voicemodel.utils.RoomUtil
import com.facebook.drawee.view.SimpleDraweeView

/**
 *@Description: 两列网格
 */
class GridGameSection : BaseHomeSection(R.layout.item_home_model_13, R.layout.item_item_home_model_13) {

    override fun convert(context: Context?, helper: BaseRecyclerViewHolder, bean: SectionBean<HomeSectionBean>) {
        val recyclerView = helper.getView<RecyclerView>(R.id.rv_game)
        // Two spans per row. A list of 5 games fills three rows, and the last row holds one card.
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        val adapter = GridGameAdapter(bean.t.gameList, R.layout.item_item_home_model_13)
        adapter.bindToRecyclerView(recyclerView)
        adapter.setOnItemClickListener(GridGameClickListener(adapter))
    }

    class GridGameAdapter(list: List<HomeGameBean>?, layoutId: Int)
        : MultiTypeAdapter<HomeGameBean>(layoutId, list) {
        /**
         * Every lookup is null-safe, so an item layout without one of these ids just skips that
         * field.
         */
        override fun convert(helper: BaseRecyclerViewHolder, bean: HomeGameBean) {
            helper.getView<SimpleDraweeView>(R.id.iv_cover)?.setImageURI(bean.recommended_anchor?.cover)
            helper.getView<TextView>(R.id.tv_user_name)?.text = bean.realname
            helper.getView<TextView>(R.id.tv_count)?.text = "${bean.hotValue}"
            helper.getView<TextView>(R.id.tv_room_info)?.text = bean.room_name
            helper.getView<TextView>(R.id.tv_room_desc)?.run {
                // A room_type of 2 shows game_name and starts the flag's frame animation. Any
                // other type shows the chat_friend string.
                if (bean.room_type == 2) {
                    text = bean.game_name
                    helper.getView<ImageView>(R.id.iv_room_flag)?.run {
                        // The animation drawable is set as the background first, so the cast below
                        // finds an AnimationDrawable to start.
                        setBackgroundResource(R.drawable.animation_video_room)
                        (background as? AnimationDrawable)?.start()
                    }
                }else {
                    text = this@GridGameAdapter.mContext.getString(R.string.chat_friend)
                }
            }
            // The visibility of ll_type follows the same room_type == 2 test as the text above.
            helper.setGone(R.id.ll_type, bean.room_type == 2)
        }
    }

    internal class GridGameClickListener(private val adapter: GridGameAdapter)
        : BaseRecyclerAdapter.OnItemClickListener<HomeGameBean, BaseRecyclerViewHolder> {
        override fun onItemClick(baseAdapter: BaseRecyclerAdapter<HomeGameBean, BaseRecyclerViewHolder>?, view: View?, position: Int) {
            // Rapid taps are dropped first. The anchor's room is entered next, when its room_id is
            // present. Logging happens only when isNotEmptyValue holds, with missing ids sent as
            // 0.
            if (ActionThrottle.isRapidClick()) return
            // The room entered comes from recommended_anchor.room_id, while the logged room_id
            // below is the game bean's own field. The two can differ.
            adapter.data[position].recommended_anchor?.room_id?.let { RoomUtil.enterRoom(it) }
            adapter.data[position].run {
                if (isNotEmptyValue(this)) {
                    // The same constant 13 is logged by RecommendedAnchorSection's listener.
                    OnLayUtils.onLayRoomList(product_code, product_info_id ?: 0, room_id ?: 0, room_name, 13, room_type)
                }
            }
        }
    }

}
