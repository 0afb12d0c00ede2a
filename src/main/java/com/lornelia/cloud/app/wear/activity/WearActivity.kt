package com.lornelia.cloud.app.wear.activity

import android.content.Intent
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import android.view.View
import butterknife.BindView
import com.lornelia.cloud.R
import com.lornelia.cloud.app.wear.fragment.BubbleFragment
import com.lornelia.cloud.app.wear.fragment.EntryEffectsFragment
import com.lornelia.cloud.app.wear.fragment.MountFragment
import com.lornelia.cloud.app.wear.fragment.NameplateFragment
import com.lornelia.cloud.app.wear.fragment.PictureFrameFragment
import com.lornelia.cloud.core.base.BaseAcitivity
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.mvp.view.BaseView
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar
import com.lornelia.cloud.util.SafeParseUtils
import com.lornelia.cloud.util.StringUtils
import com.lanvivia.voicemodel.utils.WebUtils
import androidx.viewpager.widget.ViewPager

class WearActivity : BaseAcitivity<BasePresenter<BaseView>>() {

    @BindView(R.id.wear_tab)
    lateinit var mTabLayout: TabLayout

    @BindView(R.id.view_pager)
    lateinit var mViewPager: ViewPager

    /**
     * Sets both the tab count and the adapter's getCount and getPageTitle, so it must be filled
     * before setupViewPager runs.
     */
    private var tabTitles = ArrayList<String>()
    /**
     * Pager page shown first, read from the "tab_position" extra with a default of 0.
     */
    private var initialTab = 0
    /**
     * Returned as the "status" extra; stays false unless updateStatus changes it.
     */
    private var resultStatus = false


    private fun setUpTitleBarActions() {
        initNavigationBar().setOnTitleBarClickListener(object : DLTitleBar.OnTitleBarClickListener {
            override fun onTitleBarClick(view: View, action: Int, extra: String?) {
                when (action) {
                    // Actions 1, 2 and 8 all leave through finishWithResult so the result is set;
                    // any other action is ignored.
                    1, 2 -> finishWithResult()
                    8 -> finishWithResult()
                }
            }
        })
    }


    private fun initTabTitles() {
        // Replaces the list rather than appending to it, so a second call still yields five
        // titles.
        tabTitles = ArrayList()
        tabTitles.add("头像框")
        tabTitles.add("进场特效")
        tabTitles.add("气泡佩戴")
        tabTitles.add("铭牌")
        tabTitles.add("坐骑")
    }

    private fun addTabs() {
        if (tabTitles.isNotEmpty()) {
            for (i in tabTitles.indices) {
                mTabLayout.addTab(mTabLayout.newTab()
                        .setText(tabTitles[i]))
            }
        }
    }

    private fun setupViewPager() {
        mViewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                // Positions 0 to 3 map to fixed fragments; position 4, and any larger position,
                // falls through to MountFragment.
                return when (position) {
                    0 -> {
                        PictureFrameFragment()
                    }
                    1 -> {
                        EntryEffectsFragment()
                    }
                    2 -> {
                        BubbleFragment()
                    }
                    3 -> {
                        NameplateFragment()
                    }
                    else -> MountFragment()

                }
            }

            override fun getCount() = tabTitles.size

            override fun getPageTitle(position: Int) = tabTitles[position]
        }
        // With five titles the limit is 4, so every page stays attached once it is created; each
        // fragment therefore relies on its visibility hint to decide whether to load its page.
        mViewPager.offscreenPageLimit = tabTitles.size - 1
        mTabLayout.setupWithViewPager(mViewPager)
        // Set after the adapter is attached; for example, initialTab 3 opens NameplateFragment.
        mViewPager.currentItem = initialTab
    }

    override fun initData(savedInstanceState: Bundle?) {
        System.gc()
        initTabTitles()
        handleDalongLink(intent, "wear")
        initialTab = intent.getIntExtra("tab_position", 0)
        this.addTabs()
        this.setupViewPager()
        this.setUpTitleBarActions()
    }

    private fun finishWithResult() {
        // Frees the web view before finishing; onDestroy releases it a second time.
        WebUtils.INST().release()
        val resultIntent = Intent()
        resultIntent.putExtra("status", resultStatus)
        // Every exit path sets the same result code, 710, with the status extra.
        setResult(710, resultIntent)
        finish()
    }

    fun updateStatus(status: Boolean) {
        resultStatus = status
    }

    /**
     * Routed through finishWithResult so that leaving with back also delivers the result.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onDestroy() {
        WebUtils.INST().release()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wear
    }

    /**
     * 处理 link：scheme 为 dalong 且 host 匹配时，把查询参数写入 intent
     */
    private fun handleDalongLink(intent: Intent?, host: String): Boolean {
        var isDalongLinkPresent = false
        // With no intent or no data URI there is no link, so it returns false and leaves the
        // intent untouched.
        if (intent == null || intent.data == null) {
            return isDalongLinkPresent
        }
        val uri = intent.data
        if (StringUtils.contentEquals(uri!!.scheme, "dalong")
                && StringUtils.contentEquals(uri.host, host)) {
            isDalongLinkPresent = true
            val paramNames = uri.queryParameterNames
            for (paramName in paramNames) {
                val paramValue = uri.getQueryParameter(paramName)
                // The boolean check runs first, so values that SafeParseUtils judges boolean
                // become Boolean extras. Digit-only values become Int extras, and everything else
                // is stored as the raw String.
                if (SafeParseUtils.isBooleanString(paramValue)) {
                    intent.putExtra(paramName, SafeParseUtils.parseBooleanSafe(paramValue))
                } else if (SafeParseUtils.isDigitsOnly(paramValue)) {
                    intent.putExtra(paramName, SafeParseUtils.parseIntSafe(paramValue))
                } else {
                    intent.putExtra(paramName, paramValue)
                }
            }
        }
        return isDalongLinkPresent
    }
}
