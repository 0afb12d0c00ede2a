/*
 * Shows one tab of game sections in a six-column grid, with an optional banner header, and reports
 * exposure statistics for the items that become visible. SectionPresenterImpl delivers data
 * through showSections and showBanners, and onLoadMoreHook or a reselect of this tab asks it to
 * load. Exposure is reported only while tabIndex equals selectedIndex, which onResume and Counter
 * events update. Once the banner header is attached, every adapter position sits one past its data
 * index. exposureHelper is created in initViewAndData, and initEvent attaches its listener only if
 * it already exists.
 */
package com.lornelia.cloud.app.home.gametab.fragment

import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.widget.GridLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lornelia.base.util.GsonHelper
import com.lornelia.cloud.R
import com.lornelia.cloud.app.home.adapter.HomeSectionAdapter
import com.lornelia.cloud.app.home.event.Counter
import com.lornelia.cloud.app.home.contract.SectionContract
import com.lornelia.cloud.app.home.presenter.SectionPresenterImpl
import com.lornelia.cloud.bean.BannerBean
import com.lornelia.cloud.bean.HomeSectionBean
import com.lornelia.cloud.bean.SectionBean
import com.lornelia.cloud.core.base.RootFragment
import com.lornelia.cloud.event.TabIndexEvent
import com.lornelia.cloud.extensions.getDimenPixelOffset
import com.lornelia.cloud.extensions.getResourceString
import com.lornelia.cloud.log.Logger
import com.lornelia.cloud.util.BannerJumpHelper
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.cloud.util.ListUtils
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout
import com.lornelia.cloud.wiget.view.banner.BGABanner
import com.lanvivia.voicemodel.statistics.ExposureHelper
import com.lanvivia.voicemodel.statistics.ExposureListener
import com.lanvivia.voicemodel.statistics.StatisticsManager
import com.lanvivia.voicemodel.utils.ScreenUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameListFragment : RootFragment<SectionPresenterImpl>(), SectionContract.SectionView,
        BGABanner.Adapter<View, BannerBean> {

    lateinit var mHeadView: View
    /**
     * Time of the last reselect that was accepted, so that onTabSelect reloads at most once every
     * 500 ms.
     */
    var lastClickTime: Long = 0
    /**
     * Banners currently shown, used to skip rebuilding when identical banners arrive and sent
     * whole as JSON in the banner exposure report.
     */
    private var bannerList = mutableListOf<BannerBean>()
    /**
     * Data indices of section headers plus a final boundary position, handed to exposureHelper.
     */
    var headerPositions = mutableListOf<Int>()
    /**
     * Makes sure the header view is inflated and configured only once, even if initHeaderView runs
     * many times.
     */
    var firstLoad = true

    private var categoryId = 0
    private var tabIndex = 0
    private var exposureHelper: ExposureHelper? = null
    private var gameCate: String? = null
    /**
     * Tab this fragment last learned is selected; exposure is reported only when it matches
     * tabIndex.
     */
    private var selectedIndex = 0
    override fun getLayoutById(): Int {
        return R.layout.fragment_game_list
    }

    private fun createFooterView(): View {
        return TextView(mContext).apply {
            textSize = 12F
            setTextColor(this@GameListFragment.resources.getColor(R.color.cl_c4c4c4))
            text = getResourceString(R.string.no_more_data)
            gravity = Gravity.CENTER
            setPadding(0, ScreenUtil.dp2px(8F), 0, ScreenUtil.dp2px(50F))
        }
    }

    /**
     * Set once the banner header is added, and never cleared afterwards.
     */
    private var headerAttached = false

    private fun initHeaderView() {
        headerAttached = true
        if (firstLoad) {
            mHeadView = LayoutInflater.from(mContext).inflate(R.layout.head_fragment_game_list, null)
            adapter.setHeaderView(mHeadView)
            mHeadView.findViewById<BGABanner>(R.id.banner_head).setDelegate { _, _, model, _ ->
                BannerJumpHelper.handleBannerClick(mActivity, model as BannerBean, "2", "find_banner")
            }
            // Sets the banner height to 3/8 of the screen width minus the px62 offset; for
            // example, 1080 and 62 give 1018 * 3 / 8 = 381.75, truncated to 381.
            mHeadView.findViewById<RoundAngleFrameLayout>(R.id.rfl_banner).layoutParams.height = ((ScreenUtil.getScreenW()
                .toFloat() - getDimenPixelOffset(R.dimen.px62)) * 3 / 8).toInt()
            firstLoad = false
        }
        // The adapter is set again on every call, including after firstLoad, so the banner rebinds
        // its items.
        mHeadView.findViewById<BGABanner>(R.id.banner_head).setAdapter(this)
    }

    override fun initAdapter() {
        adapter = HomeSectionAdapter()
        recyclerView.layoutManager = GridLayoutManager(mContext, 6)
        // A zero change duration stops items from cross-fading when setNewData replaces rows.
        recyclerView.itemAnimator?.changeDuration = 0
        adapter.bindToRecyclerView(recyclerView)
        adapter.setFooterView(createFooterView())
    }

    override fun initEvent() {
        exposureHelper?.attachExposureListener(recyclerView, object : ExposureListener {
            override fun onItemViewVisible(position: Int, name: String?, fullyVisible: Boolean, firstTime: Boolean) {
                // Exposure of tabs that are not selected is ignored.
                if (tabIndex != selectedIndex) return
                //去除head
                if (headerAttached) {
                    // Position 0 is the banner header; the full bannerList is reported, not only
                    // the visible banner.
                    if (position == 0) {
                        StatisticsManager.getInstance().report(11, GsonHelper.getGson().toJson(bannerList), "推荐banner", "推荐banner")
                    } else {
                        val data = adapter.data
                        // Subtracts one to turn the adapter position into a data index; for
                        // example, position 3 reads data[2].
                        val i = position - 1
                        val bean = data[i] as SectionBean<HomeSectionBean>
                        if (bean.isHeader) {
                            return
                        }
                        val contentJson = GsonHelper.getGson().toJson(bean.t)

                        // In this branch every non-header section is reported under code 12,
                        // whatever its type.
                        StatisticsManager.getInstance().report(12, contentJson, "${bean.t.id}", bean.t.module_name)
                    }
                } else {
                    val data = adapter.data
                    val bean = data[position] as SectionBean<HomeSectionBean>
                    if (bean.isHeader) {
                        return
                    }
                    val type = bean.t.type
                    // Types 11 and 18 are reported one by one, while 15 and 17 hand off to their
                    // grid sections' own exposure; any other type reports nothing.
                    when (type) {
                        11, 18 -> {
                            val contentJson = GsonHelper.getGson().toJson(bean.t)
                            StatisticsManager.getInstance().report(12, contentJson, "${bean.t.id}", bean.t.module_name)
                        }
                        15 -> {

                            ((adapter as HomeSectionAdapter).grid6Section).startExposure()
                        }

                        17 -> {
                            ((adapter as HomeSectionAdapter).grid8Section).startExposure()
                        }
                    }
                }
            }

        })
        (adapter as HomeSectionAdapter).bindItemClickListener { productsBean, moduleName ->
            BannerJumpHelper.handleProductClick(mActivity, productsBean, moduleName)
            EventTracker.trackTabPage(productsBean.product_name, "76", moduleName, gameCate, productsBean.product_code)
        }
    }

    override fun initViewAndData() {
        // The keys come from newInstance; the !! on game_cate throws if it is missing.
        categoryId = arguments!!.getInt("id")
        tabIndex = arguments!!.getInt("index")
        gameCate = arguments!!.getString("game_cate")!!
        exposureHelper = ExposureHelper(gameCate, SpUtils.get("GAME_TAB_HEIGHT", 0))
        // Needed for onBannerRefresh and onTabSelect; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onLoadMoreHook() {
        presenter.loadSections(categoryId, tabIndex)
        Logger.logInfo("游戏库: $categoryId,index$tabIndex")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Posted so it runs after the list is laid out; resuming marks this tab as selected before
        // exposure is checked.
        recyclerView?.post {
            selectedIndex = tabIndex
            exposureHelper?.run {
                checkExposure(true)
            }
        }
    }

    fun createPresenter(): SectionPresenterImpl {
        return SectionPresenterImpl()
    }

    override fun showSections(sections: List<SectionBean<HomeSectionBean>>) {
        // New data is always shown, but header bookkeeping is done only for the selected tab.
        adapter.setNewData(sections)
        if (tabIndex != selectedIndex) {

            return
        }
        headerPositions.clear()
        sections.forEach {
            if (it.isHeader) {
                // indexOf returns the first equal element, so equal duplicate headers record the
                // same index.
                headerPositions.add(sections.indexOf(it))
            }
        }
        // The last adapter position is added as a closing boundary.
        headerPositions.add(adapter.itemCount - 1)
        if (headerAttached) {
            // On a MutableList<Int>, remove(0) removes the value 0, not the element at index 0.
            headerPositions.remove(0)
        }
        exposureHelper?.setHeaderPositions(headerPositions)
        // Counter(66) makes every registered instance set selectedIndex to its own tabIndex and
        // recheck its exposure.
        EventBus.getDefault().post(Counter(66))
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun showBanners(datas: List<BannerBean>) {

        if (ListUtils.isEmpty(datas) || mActivity.isDestroyed) {
            return
        }

        // The header is rebuilt only when the banners change, but bannerList is updated in every
        // case.
        if (!isSameBannerList(datas, bannerList)) {
            initHeaderView()
            // Autoplay is enabled only when there is more than one banner.
            mHeadView.findViewById<BGABanner>(R.id.banner_head).setAutoPlayAble(datas.size > 1)
            mHeadView.findViewById<BGABanner>(R.id.banner_head).setData(datas, null)
            recyclerView.scrollToPosition(0)
        }
        bannerList.clear()
        bannerList.addAll(datas)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBannerRefresh(event: Counter) {

        recyclerView?.post {
            // The event value is taken as the selected tab index.
            selectedIndex = event.value
            // 99 and 66 fall back to this tab's own index
            if (selectedIndex == 99 || selectedIndex == 66) {
                selectedIndex = tabIndex
            }
            if (selectedIndex == tabIndex) {
                exposureHelper?.run {
                    checkExposure(true)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabSelect(event: TabIndexEvent) {
        // A reselect within 500 ms of the last accepted one is ignored; for example, taps at 0 ms
        // and 300 ms reload once.
        val intervalPassed = System.currentTimeMillis() - lastClickTime > 500
        if (tabIndex == event.index && intervalPassed) {
            onLoadMoreHook()
            lastClickTime = System.currentTimeMillis()
        }
    }

    override fun fillBannerItem(banner: BGABanner?, itemView: View?, feedImageUrl: BannerBean?, position: Int) {
        itemView?.setPadding(0, 0, 0, 0)
        (itemView?.findViewById<ImageView>(R.id.iv_banner)).apply {
            itemView?.findViewById<RoundAngleFrameLayout>(R.id.raf_layout)?.setRadius(0)

            val tag = this?.getTag()
            // If the view's tag already holds the same image URL, the load is skipped, so
            // unchanged banners are not reloaded.
            if (feedImageUrl?.banner_image != null && feedImageUrl.banner_image == tag) {

                return
            }
            this?.setTag(feedImageUrl?.banner_image)
            GlideImageLoader.loadDrawableFromContext(context, this, feedImageUrl?.banner_image)
            // The image is stretched to fill the view, so the aspect ratio is not kept.
            this?.scaleType = ImageView.ScaleType.FIT_XY
        }
    }

    /**
     * Lists count as the same when their sizes match, newList contains every current element and
     * their toString lengths are equal; order is ignored, so [A, B] and [B, A] match.
     */
    private fun isSameBannerList(newList: List<BannerBean>, currentList: List<BannerBean>): Boolean {
        if (newList == null && currentList != null) return false
        if (newList != null && currentList == null) return false
        if (newList.size != currentList.size) return false
        if (!newList.containsAll(currentList)) return false
        return newList.toString().length == currentList.toString().length
    }

    companion object {
        /**
         * Packs the id, index and game_cate arguments that initViewAndData reads back.
         */
        fun newInstance(id: Int, index: Int, gameCate: String): GameListFragment {
            val fragment = GameListFragment()
            val args = Bundle()
            args.putInt("id", id)
            args.putInt("index", index)
            args.putString("game_cate", gameCate)
            fragment.arguments = args
            return fragment
        }
    }
}
