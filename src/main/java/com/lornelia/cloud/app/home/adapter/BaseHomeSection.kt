/*
 * Renders one home section as a horizontal row of game cards, with item-exposure reporting and tap
 * forwarding. convert gives the section's rv_game list a horizontal layout manager, binds a
 * GameCardAdapter built from gameList, creates an ExposureHelper from module_name and attaches a
 * SectionExposureListener. It then routes throttled taps to itemClickCallback. startExposure reads
 * rvExposureManager, which only convert assigns, so it must run after at least one convert, and it
 * checks the list bound most recently.
 */
package com.lornelia.cloud.app.home.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.lornelia.base.util.GsonHelper
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.HomeGameBean
import com.lornelia.cloud.bean.HomeSectionBean
import com.lornelia.cloud.bean.SectionBean
import com.lornelia.cloud.core.base.ItemViewDelegate
import com.lornelia.cloud.util.ActionThrottle
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder
import com.lanvivia.voicemodel.statistics.ExposureHelper
import com.lanvivia.voicemodel.statistics.StatisticsManager

/**
 * base home section class
 */
open class BaseHomeSection(private val layoutId: Int, private val itemLayoutId: Int) : ItemViewDelegate<SectionBean<HomeSectionBean>> {

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Null means taps are dropped after the throttle check. Otherwise it receives the tapped game
     * and the section's module_name, or an empty string when that name is null.
     */
    var itemClickCallback: ((value: HomeGameBean, name: String) -> Unit)? = null

    fun setOnItemClickListener(callback: (value:HomeGameBean, name:String) -> Unit) {
        itemClickCallback = callback
    }

    /**
     * Replaced on every convert call, so it only ever tracks the list of the last bound section.
     */
    private lateinit var rvExposureManager: ExposureHelper

    /**
     * 曝光
     */
    fun startExposure() {
        rvExposureManager.checkExposure(true, true)
    }

    override fun convert(context: Context?, helper: BaseRecyclerViewHolder, bean: SectionBean<HomeSectionBean>) {

        val recyclerView = helper.getView<RecyclerView>(R.id.rv_game)
        // Each bind builds a new layout manager and adapter, so a recycled holder never keeps the
        // previous section's games.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter =
            GameCardAdapter(bean.t.gameList, itemLayoutId)
        adapter.bindToRecyclerView(recyclerView)

        /*
         * 初始化监听
         */
        this.rvExposureManager = ExposureHelper(bean.t.module_name, 0)
        // Visibility callbacks for this list reach a listener tied to this bean, so reports carry
        // this section's id and name.
        rvExposureManager.bindExposure(recyclerView, SectionExposureListener(bean))

        adapter.setOnItemClickListener(
            object : BaseRecyclerAdapter.OnItemClickListener<HomeGameBean, BaseRecyclerViewHolder> {
                override fun onItemClick(
                    baseAdapter: BaseRecyclerAdapter<HomeGameBean, BaseRecyclerViewHolder>?,
                    view: View?,
                    position: Int
                ) {
                    // Rapid repeat taps are discarded before the callback sees them.
                    if (ActionThrottle.isRapidClick()) return
                    itemClickCallback?.invoke(adapter.data[position] as HomeGameBean, bean.t.module_name.orEmpty())
                }

            }
        )
    }

    /**
     * Maps section type 15 to report code 13 and type 17 to code 14. Sections of any other type
     * report nothing.
     */
    class SectionExposureListener(private val section: SectionBean<HomeSectionBean>) : com.lanvivia.voicemodel.statistics.ExposureListener {
        /**
         * Reports on every callback without checking fullyVisible or firstTime. The position is used
         * directly as an index into getGameList.
         */
        override fun onItemViewVisible(position: Int, name: String, fullyVisible: Boolean, firstTime: Boolean) {
            // For example, a type-15 section with id 7 reports code 13, the visible game
            // serialized to JSON by Gson, the string "7" and the module name.
            if (section.t.type == 15) {
                StatisticsManager.getInstance().reportItemView(
                    13,
                    GsonHelper.getGson().toJson(section.t.gameList!![position]),
                    "${section.t.id}",
                    section.t.module_name
                )
            } else if (section.t.type == 17) {
                StatisticsManager.getInstance().reportItemView(
                    14,
                    GsonHelper.getGson().toJson(section.t.gameList!![position]),
                    "${section.t.id}",
                    section.t.module_name
                )
            }
        }

    }
}
