/*
 * Shows a section as a single horizontal row of recommended anchors. A tap enters the anchor's
 * room and logs the visit. Like GridGameSection, convert does not call the base, so no exposure
 * tracking is bound and itemClickCallback is never invoked.
 */
package com.lornelia.cloud.app.home.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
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

class RecommendedAnchorSection : BaseHomeSection(R.layout.item_home_model_12, R.layout.item_item_home_model_12) {

    /**
     * A new horizontal manager and adapter are built on each bind, so the row always reflects the
     * current bean's gameList.
     */
    override fun convert(context: Context?, helper: BaseRecyclerViewHolder, bean: SectionBean<HomeSectionBean>) {
        val recyclerView = helper.getView<RecyclerView>(R.id.rv_game)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = HorizontalGameAdapter(bean.t.gameList, R.layout.item_item_home_model_12)
        adapter.bindToRecyclerView(recyclerView)
        adapter.setOnItemClickListener(HorizontalGameClickListener(adapter))
    }

    class HorizontalGameAdapter(list: List<HomeGameBean>?, layoutId: Int)
        : MultiTypeAdapter<HomeGameBean>(layoutId, list) {
        /**
         * Covers come from recommended_anchor, and a null anchor passes a null URI to the view.
         */
        override fun convert(helper: BaseRecyclerViewHolder, bean: HomeGameBean) {

            helper.getView<SimpleDraweeView>(R.id.iv_cover)?.setImageURI(bean.recommended_anchor?.cover)

            // tv_game gets game_name, while tv_room_name gets realname and not room_name.
            helper.getView<TextView>(R.id.tv_game)?.text = bean.game_name
            helper.getView<TextView>(R.id.tv_room_name)?.text = bean.realname
            helper.getView<TextView>(R.id.tv_count)?.text = "${bean.hotValue}"
        }
    }

    /**
     * Holds the adapter so positions from the click callback can be resolved against its data.
     */
    internal class HorizontalGameClickListener(private val adapter: HorizontalGameAdapter)
        : BaseRecyclerAdapter.OnItemClickListener<HomeGameBean, BaseRecyclerViewHolder> {
        override fun onItemClick(baseAdapter: BaseRecyclerAdapter<HomeGameBean, BaseRecyclerViewHolder>?, view: View?, position: Int) {
            if (ActionThrottle.isRapidClick()) return
            // The room is entered before logging, when recommended_anchor.room_id is set, and a
            // missing product_info_id or room_id is logged as 0.
            adapter.data[position].recommended_anchor?.room_id?.let { RoomUtil.enterRoom(it) }
            // Logging runs only when isNotEmptyValue accepts the bean, and uses the bean's own
            // room_id rather than the anchor's room_id.
            adapter.data[position].run {
                if (isNotEmptyValue(this)) {
                    OnLayUtils.onLayRoomList(product_code, product_info_id ?: 0, room_id ?: 0, room_name, 13, room_type)
                }
            }
        }
    }
}
