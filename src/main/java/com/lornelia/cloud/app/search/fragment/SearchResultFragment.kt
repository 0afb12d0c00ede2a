/*
 * Shows search results as a vertical list of modules, with the results module at index 0 and a
 * "maybe like" product module after it. requestSearch asks the presenter for games, and
 * showSearchResults rebuilds the list and then requests the maybe-like product, which arrives in
 * showMaybeLike. A ViewVisibilityUtils listener reports visibility, and two flags, pendingRefresh
 * (set by a Counter event) and canLoadMore (set when dx is 0), are each passed once to the
 * adapter's updateExposure and then cleared. initViewAndData must create the visibility helper
 * before initEvent uses it.
 */
package com.lornelia.cloud.app.search.fragment

import android.support.v7.widget.LinearLayoutManager
import com.lornelia.base.components.AppInfo
import com.lornelia.cloud.R
import com.lornelia.cloud.app.home.event.Counter
import com.lornelia.cloud.search.adapter.SearchResultModuleAdapter
import com.lornelia.cloud.search.contract.SearchResultContract
import com.lornelia.cloud.search.presenter.SearchResultPresenter
import com.lornelia.cloud.bean.MaybeLikeProductBean
import com.lornelia.cloud.bean.SearchResultBeanNew
import com.lornelia.cloud.bean.SearchResultModuleBean
import com.lornelia.cloud.core.base.RootFragment
import com.lornelia.cloud.util.ChannelHelper
import com.lornelia.cloud.util.PartnerManager
import com.lanvivia.voicemodel.statistics.ViewVisibilityUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchResultFragment : RootFragment<SearchResultPresenter>(), SearchResultContract.View {

    private lateinit var mSearchResultAdapter: SearchResultModuleAdapter
    private lateinit var rvExposureManager: ViewVisibilityUtils
    /**
     * Set by a refresh event and cleared after the next visible callback passes it to the adapter.
     */
    private var pendingRefresh = false
    /**
     * Set true when a callback reports dx of 0, and cleared after the next visible callback.
     */
    private var canLoadMore = true


    override fun getLayoutById(): Int {
        return R.layout.fragment_base_recycler
    }


    override fun initAdapter() {
        mSearchResultAdapter = SearchResultModuleAdapter(null)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.isNestedScrollingEnabled = false
        // With no item animator, replacing a module is not animated.
        recyclerView.itemAnimator = null
        mSearchResultAdapter.bindToRecyclerView(recyclerView)
    }

    override fun initEvent() {
        rvExposureManager.setListener(recyclerView) { isScrolling, dx, isVisible ->
            if (dx == 0) {
                canLoadMore = true
            }
            if (isVisible) {
                mSearchResultAdapter.updateExposure(pendingRefresh, dx, canLoadMore)
                // Clearing both flags means each value set reaches updateExposure at most once.
                pendingRefresh = false
                canLoadMore = false
            }
        }
    }

    override fun initViewAndData() {
        rvExposureManager = ViewVisibilityUtils(0, true)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        recyclerView?.post { rvExposureManager.refresh() }

    }

    fun requestSearch(keyword: String) {
        val partnerId = PartnerManager.getChannelId()
        presenter.searchGames(keyword, partnerId)

    }

    override fun showSearchResults(list: List<SearchResultBeanNew>?) {
        val resultsModule = SearchResultModuleBean(0, list, null)
        // The adapter is emptied and redrawn before the new module goes in, so the results module
        // starts again at index 0.
        mSearchResultAdapter.data.clear()
        mSearchResultAdapter.notifyDataSetChanged()

        if (mSearchResultAdapter.data.isNotEmpty()) {
            mSearchResultAdapter.updateData(0, resultsModule)
        } else {
            mSearchResultAdapter.addData(resultsModule)
        }

        val channelId = ChannelHelper.getChannel(AppInfo.getContext())


        // The maybe-like request goes out only after results are shown, so that module always
        // follows the results module.
        presenter.loadMaybeLikeProducts("search", channelId, "")

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(counter: Counter) {
        // Only a Counter whose value is 97 triggers a refresh. The flag is set inside the posted
        // block, so it takes effect after the refresh call.
        if (recyclerView != null && 97 == counter.value) {

            recyclerView.post {
                rvExposureManager?.refresh()
                pendingRefresh = true
            }
        }
    }

    override fun showMaybeLike(product: MaybeLikeProductBean?) {
        val maybeLikeModule = SearchResultModuleBean(1, null, product)

        // With two or more modules, index 1 is replaced. Otherwise the module is appended after
        // whatever is present, which puts it at index 1 after the results module.
        if (mSearchResultAdapter.data.size > 1) {
            mSearchResultAdapter.updateData(1, maybeLikeModule)
        } else {
            mSearchResultAdapter.addData(maybeLikeModule)
        }
        recyclerView?.post { rvExposureManager.refresh() }

    }


    companion object {

        fun newInstance(): SearchResultFragment {
            return SearchResultFragment()
        }
    }

}
