/*
 * Shows search hints for a keyword in a list and passes a tapped hint to the host search activity.
 * setKeyword stores the key, empties the list and calls refreshData. The load hook then, for a
 * non-empty key only, gives the key to the adapter and asks the presenter for hints, whose answer
 * replaces the list through showHints.
 */
package com.lornelia.cloud.app.search.fragment

import com.lornelia.cloud.R
import com.lornelia.cloud.app.search.activity.SearchGameActivity
import com.lornelia.cloud.search.adapter.SearchHintAdapter
import com.lornelia.cloud.search.contract.SearchHintContract
import com.lornelia.cloud.search.presenter.SearchHintPresenter
import com.lornelia.cloud.core.base.RootFragment
import com.lornelia.cloud.extensions.isNotEmptyValue

class SearchHintFragment : RootFragment<SearchHintPresenter>(), SearchHintContract.View {

    private var mKey: String? = null

    override fun getLayoutById(): Int = R.layout.fragment_base_recycler

    override fun initViewAndData() {
    }

    override fun initEvent() {
        adapter.setOnItemClickListener { _, _, position ->
            if (position < (adapter as SearchHintAdapter).data.size) {
                (mActivity as SearchGameActivity).searchGameAssist((adapter as SearchHintAdapter).data[position])
            }
        }
    }

    override fun onLoadMoreHook() {

        if (mKey.isNotEmptyValue()) {
            (adapter as SearchHintAdapter).keyword = mKey
            mPresenter.fetchHints(mKey!!)
        }
    }

    override fun showHints(hints: List<String>?) {
        adapter.setNewData(hints)
    }


    override fun createAdapter(): SearchHintAdapter = SearchHintAdapter()

    fun setKeyword(key: String) {
        mKey = key
        // Emptying the list first keeps the previous keyword's hints from showing while the new
        // ones load.
        adapter.setNewData(null)
        refreshData()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): SearchHintFragment {
            return SearchHintFragment()
        }
    }
}
