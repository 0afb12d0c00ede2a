/*
 * Shows the search landing screen: a flow layout of past search terms, read from
 * SearchHistoryUtils each time the fragment becomes visible, and a two-column grid of hot games
 * that the presenter delivers through showRecommend. initAdapter creates the exposure helper and
 * the adapter, and initEvent then attaches listeners to both, so initAdapter must run first
 * because both fields are lateinit. Exposure checks run on resume, when the fragment becomes
 * visible with data, and on a matching Counter event from EventBus. Tapping a history tag searches
 * again through the host activity, and tapping a hot game opens its product page and records a
 * tracking event.
 */
package com.lornelia.cloud.app.search.fragment

import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import com.lornelia.base.util.GsonHelper
import com.lornelia.cloud.R
import com.lornelia.cloud.app.home.event.Counter
import com.lornelia.cloud.app.search.activity.SearchGameActivity
import com.lornelia.cloud.search.adapter.SearchHotGameAdapter
import com.lornelia.cloud.search.contract.SearchRecommendContract
import com.lornelia.cloud.search.presenter.SearchRecommendPresenter
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity
import com.lornelia.cloud.bean.SearchRecommendBeanNew
import com.lornelia.cloud.core.base.RootFragment
import com.lornelia.cloud.extensions.isEmptyValue
import com.lornelia.cloud.extensions.isNotEmptyValue
import com.lornelia.cloud.extensions.gone
import com.lornelia.cloud.extensions.hidden
import com.lornelia.cloud.extensions.setSafeClickListener
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.SearchHistoryUtils
import com.lornelia.cloud.wiget.view.FlowLayout
import com.lanvivia.voicemodel.statistics.ExposureHelper
import com.lanvivia.voicemodel.statistics.StatisticsManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchRecommendFragment : RootFragment<SearchRecommendPresenter>(), SearchRecommendContract.View {

    @BindView(R.id.tv_label_hot_game)
    lateinit var mTvLabelHotGame: TextView

    private lateinit var rvExposureManager: ExposureHelper

    /**
     * These views are looked up through mView on every access rather than cached, so each use
     * calls findViewById and needs mView to be set.
     */
    private val iv_search_clear: ImageView get() = mView.findViewById(R.id.iv_search_clear)
    private val flow_layout_history_search: FlowLayout get() = mView.findViewById(R.id.flow_layout_history_search)
    private val rl_history_search: RelativeLayout get() = mView.findViewById(R.id.rl_history_search)

    override fun getLayoutById(): Int {
        return R.layout.fragment_search_recommend
    }

    private fun setupClearButton() {
        // Clearing removes the tags, stores a null history and hides the section, so the next
        // setUserVisibleCompat call finds an empty history and keeps the section hidden.
        iv_search_clear.setSafeClickListener {
            flow_layout_history_search.setItems(null)
            SearchHistoryUtils.saveSearchHistory(null)
            rl_history_search.gone()
        }
    }

    override fun initAdapter() {
        // Must exist before initEvent, onResume and setUserVisibleHint use it, since it is
        // lateinit.
        rvExposureManager = ExposureHelper(SearchRecommendFragment::class.java.name, 0)
        adapter = createAdapter()
        recyclerView.layoutManager = GridLayoutManager(mContext, 2)
        adapter.bindToRecyclerView(recyclerView)
    }

    override fun initEvent() {
        // The position from the exposure callback indexes the adapter data directly, and that hot
        // game item is serialized to JSON for the statistics call.
        rvExposureManager.setListener(recyclerView) { position, _, _, _ ->
            StatisticsManager.getInstance().track(31, GsonHelper.getGson().toJson((adapter as SearchHotGameAdapter).data[position]), "热门游戏", "热门游戏")
        }

        // On overflow, the texts of the tags still attached as children are saved, so the stored
        // history becomes exactly what the layout holds.
        flow_layout_history_search.setOverflowListener {
            val list = ArrayList<String>()
            for (i in 0 until flow_layout_history_search.childCount) {
                // The cast holds because setUserVisibleCompat inflates every tag from
                // item_history_search as a TextView.
                list.add((flow_layout_history_search.getChildAt(i) as TextView).text.toString())
            }
            SearchHistoryUtils.saveSearchHistory(list)
        }
        // The cast assumes the fragment is hosted by SearchGameActivity.
        flow_layout_history_search.setItemClickListener { _, item -> (mActivity as SearchGameActivity).searchGameAssist(item.toString()) }
        // The clicked item is read three times from the adapter data: its product_code opens the
        // detail page and is also tracked, and its search_name is tracked.
        adapter.setOnItemClickListener { _, _, position ->
            NewServiceInfoActivity.start(mContext, ((adapter as SearchHotGameAdapter).data[position] as SearchRecommendBeanNew).product_code)
            val name = ((adapter as SearchHotGameAdapter).data[position] as SearchRecommendBeanNew).search_name
            EventTracker.trackTabPage(name, "77", "热门游戏", "", ((adapter as SearchHotGameAdapter).data[position] as SearchRecommendBeanNew).product_code)
        }
    }

    override fun initViewAndData() {
        EventBus.getDefault().register(this)
        setupClearButton()
    }

    override fun onLoadMoreHook() {
        // The presenter's result comes back through showRecommend.
        presenter.loadRecommend()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Posting delays the check until the RecyclerView has finished its pending layout.
        recyclerView?.post { rvExposureManager.checkExposure(true) }
    }

    override fun setUserVisibleCompat(userVisibleCompat: Boolean) {
        if (userVisibleCompat) {
            val searchHistory = SearchHistoryUtils.getSearchHistory()
            // An empty history hides the section, and setItems is skipped in that case, so any old
            // tags stay in place but are not shown.
            rl_history_search.hidden(searchHistory.isEmptyValue())

            if (searchHistory.isNotEmptyValue()) {
                flow_layout_history_search.setItems(searchHistory) { item ->
                    val tvTag = LayoutInflater.from(mContext).inflate(R.layout.item_history_search, flow_layout_history_search, false) as TextView
                    tvTag.text = item.toString()
                    tvTag
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Skips the check while the grid has no items.
            if (adapter != null && adapter.data.size != 0) {
                rvExposureManager.checkExposure(true)
            }
        }
    }

    override fun showRecommend(list: List<SearchRecommendBeanNew>) {
        adapter.setNewData(list)
        // An empty list hides the "hot games" label. The adapter still receives the empty list,
        // which clears the grid.
        if (list.isEmptyValue()) {
            mTvLabelHotGame.visibility = View.GONE
        } else {
            mTvLabelHotGame.visibility = View.VISIBLE
        }
    }

    override fun createAdapter(): SearchHotGameAdapter {
        return SearchHotGameAdapter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(counter: Counter) {
        // Only a Counter whose value is 98 triggers a check, and every other value is ignored.
        if (recyclerView != null && 98 == counter.value) {
            recyclerView.post { rvExposureManager?.checkExposure(false) }
        }
    }


    companion object {
        fun newInstance(): SearchRecommendFragment {
            return SearchRecommendFragment()
        }
    }

}
