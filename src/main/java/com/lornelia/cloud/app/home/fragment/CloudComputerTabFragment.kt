/*
 * Fragment that shows a tab bar over a ViewPager for the remote-computer and game-library pages.
 * initViewAndData pushes the top bar below the status bar and asks the presenter for the tab mode.
 * The presenter answers through onTabModeChanged, which builds the tab list: two tabs when
 * isBuyCloud is true, otherwise only the game library. On the first answer only, the fragment
 * attaches the pager and gives each tab a TextView styled bold at 20sp when selected and normal at
 * 14sp otherwise. Selecting a tab toggles the settings icon and records a tracking event. The
 * fragment also receives tab-switch events between onStart and onStop and forwards confirmed game
 * feedback to the presenter.
 */
package com.lornelia.cloud.app.home.fragment

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import com.lornelia.base.components.AppInfo
import com.lornelia.cloud.R
import com.lornelia.cloud.app.about.activity.FeedbackActivity
import com.lornelia.cloud.app.home.CloudComputerViewPagerAdapter
import com.lornelia.cloud.app.home.presenter.CloudComputerPresenter
import com.lornelia.cloud.app.search.activity.SearchGameActivity
import com.lornelia.cloud.bean.MyCloudTabBean
import com.lornelia.cloud.core.base.RootFragment
import com.lornelia.cloud.util.PartnerManager
import com.lornelia.dlbaselib.util.DisplayUtil
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.InitHelper
import com.lanvivia.voicemodel.widget.VoiceViewPager
import com.lornelia.cloud.wiget.dialog.GameFeedbackDialog
import com.lornelia.cloud.wiget.popupwindow.ActionPopupWindow
import com.lornelia.dlbaselib.immersionbar.ImmersionBar
import com.lornelia.dlbaselib.util.CryptoUtil
import com.google.android.material.tabs.TabLayout
import contract.CloudComputerContract
import events.TabSwitchEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CloudComputerTabFragment : RootFragment<CloudComputerPresenter>(),
    CloudComputerContract.View, View.OnClickListener {



    @BindView(R.id.rl_top)
    lateinit var rlTop: RelativeLayout

    @BindView(R.id.view_pager)
    lateinit var mViewPager: VoiceViewPager

    @BindView(R.id.tabs)
    lateinit var mTabLayout: TabLayout
    /**
     * Replaced on each mode callback and read by setupViewPager and the pager adapter.
     */
    var tabs: List<MyCloudTabBean> = ArrayList()

    @BindView(R.id.game_lib_iv_search)
    lateinit var ivGameLibSearch: ImageView

    @BindView(R.id.game_lib_iv_set)
    lateinit var ivGameLibSet: ImageView
    /**
     * Null until initViewAndData creates it, and its action opens FeedbackActivity.
     */
    var settingsPopup: ActionPopupWindow? = null
    /**
     * Built on first access, which happens in initViewAndData when the confirm listener is set.
     */
    val gameFeedbackDialog: GameFeedbackDialog by lazy { GameFeedbackDialog(context) }

    override fun getLayoutById(): Int {
        return R.layout.fragment_cloud_computer
    }

    /**
     * Makes the tab bar, pager and custom views get built on the first mode callback only, so
     * later callbacks reassign tabs without rebuilding them.
     */
    private var tabsInitialized = false
    override fun onTabModeChanged(isBuyCloud: Boolean) {
        setupTabs(isBuyCloud)
    }

    private fun setupTabs(isBuyCloud: Boolean) {
        // 根据isBuyCloud设置不同的tab内容
        tabs = if (isBuyCloud) {
            listOf(
                MyCloudTabBean(getString(R.string.cloud_computer_tab_remote_computer), "tab_cloud"),
                MyCloudTabBean(getString(R.string.cloud_computer_tab_game_lib), "tab_gamelib")
            )
        } else {
            listOf(
                MyCloudTabBean(getString(R.string.cloud_computer_tab_game_lib), "tab_gamelib")
            )
        }
        if (!tabsInitialized) {
            tabsInitialized = true
            for (i in tabs.indices) {
                mTabLayout.addTab(mTabLayout.newTab().setText(tabs[i].title))
            }
            // Custom views are installed after this call because setupWithViewPager repopulates
            // the tabs from the adapter, which would drop views set on the tabs before it.
            setupViewPager()
            // 初始化自定义视图
            for (i in 0 until mTabLayout.tabCount) {
                initTabCustomView(i)
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // 沉浸式
        ImmersionBar
            .with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()
    }


    override fun initViewAndData() {
        // For example, at density 3 with a 72px status bar: 30 + 72 = 102px of top margin. This
        // keeps the bar clear of the status bar that content draws under when fitsSystemWindows is
        // false.
        val height = DisplayUtil.dp2px(10f) + ImmersionBar.getStatusBarHeight(mActivity)

        val params = rlTop.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(0, height, 0, 0)
        rlTop.layoutParams = params

        // The reply arrives through onTabModeChanged, where the tabs are actually built.
        mPresenter.requestTabMode()
        ivGameLibSet.setOnClickListener(this)
        ivGameLibSearch.setOnClickListener(this)
        settingsPopup = ActionPopupWindow(mContext) {
            FeedbackActivity.launch(mContext)
        }
        // The immersion bar is re-applied on every confirm, but only type 2 sends the phone and
        // game name to the presenter, and success comes back through onFeedbackSuccess.
        gameFeedbackDialog.setOnConfirmListener { type, phone, gameName ->
            initImmersionBar()
            if (type == 2) {
                mPresenter.feedbackGame(
                    phone,
                    gameName
                )
            }
        }
    }

    private fun setupViewPager() {
        setupTabListener();
        val adapter = CloudComputerViewPagerAdapter(childFragmentManager, tabs)
        InitHelper.getInstance()
        buildPartnerHash()
        mViewPager.adapter = adapter
        mTabLayout.setupWithViewPager(mViewPager)
        adapter.setTabs(tabs)
        // With two tabs this keeps both pages alive. With one tab it computes 0, which ViewPager
        // raises to 1.
        mViewPager.offscreenPageLimit = tabs.size - 1
    }

    /**
     * Hashes the partner id, app key and channel id joined in that order, and returns an empty
     * string when there is no partner data.
     */
    private fun buildPartnerHash() : String{
        PartnerManager.getPartnerData(AppInfo.getContext())?.let {
            return CryptoUtil.hash("${it.partnalId}${it.appKey}${it.channelId}")
        }
        return ""
    }

    private fun setupTabListener() {
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                mViewPager.currentItem = tab.position
                // The tab is identified by its text rather than its position, so the settings icon
                // is hidden and code 2 is tracked only on the remote-computer tab.
                if (getString(R.string.cloud_computer_tab_remote_computer).equals("${tab.text}")) {
                    ivGameLibSet.visibility = View.GONE
                    EventTracker.trackTabSelected("2")
                } else {
                    ivGameLibSet.visibility = View.VISIBLE
                    EventTracker.trackTabSelected("1")
                }
                applyTabStyle(
                    tab,
                    true
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                applyTabStyle(
                    tab,
                    false
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    fun showFeedbackDialog() {
        if (!gameFeedbackDialog.isShowing) {
            gameFeedbackDialog.showDialog()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.game_lib_iv_set -> {
                // Anchors the popup to the tapped icon only when it is not already open, and the
                // click is tracked in either case.
                if (settingsPopup != null && !settingsPopup!!.isShowing){
                    settingsPopup?.showPopup(v)
                }
                EventTracker.trackButtonClick(3)
            }

            R.id.game_lib_iv_search -> {
                SearchGameActivity.start(
                    mContext,
                    "",
                    "79"
                )
                EventTracker.trackButtonClick(2)
            }
        }
    }

    /**
     * 反馈成功
     */
    override fun onFeedbackSuccess() {
        showToast("游戏反馈成功")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabSwitchEvent(event : TabSwitchEvent) {
        // Either type moves the pager to index 1 with smooth scrolling. In single-tab mode
        // ViewPager clamps that index to the last page.
        if (101 == event.type ||
            102 == event.type) {
            mViewPager.setCurrentItem(1, true)
        }
    }

    override fun onStart() {
        super.onStart()
        // 防止未注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // 防止已注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    /**
     * Tab 0 starts styled as selected because the pager opens on page 0.
     */
    private fun initTabCustomView(position: Int) {
        val tab = mTabLayout.getTabAt(position)
        val customView = TextView(mContext)
        // Safe to force-unwrap because it is only called with positions below tabCount.
        customView.text = "${tab!!.text}"
        customView.gravity = Gravity.CENTER
        tab.customView = customView
        if (position == 0) {
            applyTabStyle(tab, true)
        } else {
            applyTabStyle(tab, false)
        }
    }

    private fun applyTabStyle(
        tab: TabLayout.Tab,
        selected: Boolean
    ) {
        // Tabs without a custom view are skipped, such as those selected while setupWithViewPager
        // runs before initTabCustomView.
        val customView = tab.customView as TextView?
        if (customView == null) {
            return
        }
        customView.text = "${tab.text}"
        // Both states share this colour, so only weight and size tell them apart.
        customView.setTextColor(ContextCompat.getColor(mContext, R.color.cl_33))
        if (selected) {
            customView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            customView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                20f
            )
        } else {
            customView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            customView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                14f
            )
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): CloudComputerTabFragment{
            return CloudComputerTabFragment()
        }
    }
}
