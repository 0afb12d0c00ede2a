/*
 * Binds a home section showing a horizontally scrolling row of recommended people, where tapping
 * an item enters a room. Every bind builds a fresh horizontal LinearLayoutManager and a new
 * HorizontalGameAdapter over the section's gameList, then attaches a room-entering click listener.
 * Once the list reaches visibleCount entries, it adds a footer that opens the recommended-user
 * screen. The section title and tag image come from the section data itself.
 */
package com.lornelia.cloud.app.home.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.HomeGameBean
import com.lornelia.cloud.bean.HomeSectionBean
import com.lornelia.cloud.bean.SectionBean
import com.lornelia.cloud.core.base.MultiTypeAdapter
import com.lornelia.cloud.extensions.isEmptyValue
import com.lornelia.cloud.extensions.isNotEmptyValue
import com.lornelia.cloud.util.ActionThrottle
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder
import com.lanvivia.voicemodel.ui.activity.HomeRecommendUserActivity
import com.lanvivia.voicemodel.utils.OnLayUtils
import com.lanvivia.voicemodel.utils.RoomUtil
import de.hdodenhof.circleimageview.CircleImageView

/**
 *  水平推荐的布局
 */
class HorizontalGameSection : BaseHomeSection(R.layout.item_home_model_11, R.layout.item_item_home_model_11) {
    /**
     * Threshold for the footer, which appears at 6 or more entries; for example, 6 entries show it
     * and 5 do not.
     */
    private val visibleCount = 6
    override fun convert(context: Context?, helper: BaseRecyclerViewHolder, item: SectionBean<HomeSectionBean>) {
        val recyclerView = helper.getView<RecyclerView>(R.id.rv_game)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A new adapter is created on every bind, so no item data from an earlier bind of the
        // recycled row carries over.
        val adapter = HorizontalGameAdapter(item.t.gameList, R.layout.item_item_home_model_11)
        adapter.bindToRecyclerView(recyclerView)
        adapter.setOnItemClickListener(GameItemClickListener(adapter))
        // gameList must be non-null here: the adapter above accepts a null list, but this unwrap
        // throws on one.
        val list: List<HomeGameBean> = item.t.gameList!!

        if (list.size >= visibleCount) {
            adapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.item_home_model_11_footer, recyclerView, false), -1, 0)
            adapter.getFooterLayout().setOnClickListener(RecommendUserClickListener(context))
        } else {
            // Footers are removed only when at least one exists.
            if (adapter.getFooterLayoutCount() >= 1) {
                adapter.removeAllFooterView()
            }
        }

        helper.setText(R.id.tv_title, item.t.module_name)
                .setGone(R.id.tv_title, isNotEmptyValue(item.t.module_name))
        // 设置标签小图
        helper.getView<ImageView>(R.id.iv_tag)?.let {
            // The tag image is hidden when pic_tag is empty; otherwise it is reloaded on every
            // bind, with no check for an unchanged value.
            if (isEmptyValue(item.t.pic_tag))
                it.visibility = View.GONE
            else {
                it.visibility = View.VISIBLE
                GlideImageLoader.loadWithDefaultPlaceholder(context, item.t.pic_tag, it);
            }
        }
    }

    class HorizontalGameAdapter(list: List<HomeGameBean>?, layoutResId: Int) : MultiTypeAdapter<HomeGameBean>(layoutResId, list) {
        /**
         * Each item shows the avatar, real name and reason text; views missing from the item
         * layout are skipped.
         */
        override fun convert(helper: BaseRecyclerViewHolder, item: HomeGameBean) {

            helper.getView<CircleImageView>(R.id.iv_head)?.let {
                GlideImageLoader.loadWithDefaultPlaceholder(mContext, item.getAvatar(), it)
            }

            helper.getView<TextView>(R.id.tv_game_name)?.let {
                it.text = item.getRealname()
            }
            helper.getView<TextView>(R.id.tv_reason)?.let {
                it.text = (item.getReason())

            }
        }
    }

    private class GameItemClickListener : BaseRecyclerAdapter.OnItemClickListener<HomeGameBean, BaseRecyclerViewHolder> {

        private var adapter: HorizontalGameAdapter

        constructor(adapter: HorizontalGameAdapter) {
            this.adapter = adapter

        }

        /**
         * Looks the item up in its own stored adapter rather than the adapter parameter, and drops
         * rapid taps. room_id must be non-null, or the unwrap throws before the room is entered.
         * After entering, it records the tap with product code, info id and room id (null ids sent
         * as 0), the room name, the constant 13 and the room type.
         */
        override fun onItemClick(adapter: BaseRecyclerAdapter<HomeGameBean, BaseRecyclerViewHolder>, view: View?, position: Int) {
            if (ActionThrottle.isRapidClick()) {
                return
            }
            val roomId: Int = (this.adapter.getData().get(position) as HomeGameBean).getRoom_id()!!
            // 进入房间
            RoomUtil.enterRoom(roomId)

            val item = this.adapter.getData().get(position) as HomeGameBean
            if (isNotEmptyValue(item)) {
                // 埋点
                OnLayUtils.onLayRoomList(item.getProduct_code(), item.getProduct_info_id() ?: 0, item.getRoom_id() ?: 0, item.getRoom_name(), 13, item.getRoom_type());
            }

        }

    }

    /**
     * 跳转到首页推荐用户页面
     */
    private class RecommendUserClickListener : View.OnClickListener {

        private var context: Context? = null

        constructor(context: Context?) {
            this.context = context

        }

        /**
         * context must be non-null at tap time, because the recommended-user screen is started
         * from it.
         */
        override fun onClick(v: View?) {
            context!!.startActivity(Intent(context, HomeRecommendUserActivity::class.java))
        }
    }
}
