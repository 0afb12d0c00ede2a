/*
 * Shows a game tab screen with a search bar, a message icon with an unread badge, and a ViewPager
 * of child fragments, one per category tag, under a MagicIndicator title strip. The presenter
 * delivers the tags through showGameTypes. It keeps only tags with a non-blank name, rebuilds the
 * title strip, then tells the adapter to rebuild. The adapter's factory lambda and the title
 * adapter both index into that same list, so page index, title index and tag index always match.
 * EnterHomeTabEvent jumps to the tab whose id matches, and UnreadCountEvent updates the badge and
 * the home screen's red dot. Selecting a title grows its text with a short animation, and title
 * clicks are ignored while that animation runs.
 */
package com.lornelia.cloud.app.home.gametab.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import android.util.TypedValue

import com.analysys.AnalysysAgent
import com.lornelia.cloud.R
import com.lornelia.cloud.app.home.HomeViewPagerAdapter
import com.lornelia.cloud.app.home.event.Counter
import com.lornelia.cloud.app.home.fragment.EmptyFragment
import com.lornelia.cloud.app.home.contract.GameTypeContract
import com.lornelia.cloud.app.home.presenter.GameTypePresenterImpl
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew
import com.lornelia.cloud.app.messagenew.MessageCenterActivity
import com.lornelia.cloud.app.search.activity.SearchGameActivity
import com.lornelia.cloud.bean.GameTypeTagBean
import com.lornelia.cloud.components.DalongApplication
import com.lornelia.cloud.core.base.BaseFragmentAdapter
import com.lornelia.cloud.core.base.RootFragment
import com.lornelia.cloud.event.EnterHomeTabEvent
import com.lornelia.cloud.event.TabIndexEvent
import com.lornelia.cloud.event.UnreadCountEvent
import com.lornelia.cloud.extensions.setSafeClickListener
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.util.StringUtils
import com.lornelia.cloud.util.ViewUtils
import com.lornelia.dlbaselib.immersionbar.ImmersionBar
import com.lanvivia.voicemodel.utils.ScreenUtil

import io.reactivex.functions.Consumer

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

import org.greenrobot.eventbus.EventBus

/**
 * 游戏Tab页面新版
 */
class GameTabFragmentNew : RootFragment<GameTypePresenterImpl>(), GameTypeContract.GameTypeView {

    companion object {
        @JvmStatic
        fun create() : GameTabFragmentNew = GameTabFragmentNew()
    }

    /**
     * Holds only tags with a non-blank category_name; position i here is both pager page i and
     * title i.
     */
    private val gameTypeTags : MutableList<GameTypeTagBean> = mutableListOf()

    private lateinit var fragmentAdapter: BaseFragmentAdapter

    /**
     * Set true when a title is selected and false when its size animation reaches 100; title
     * clicks are dropped while it is true.
     */
    var isTabAnimating = false

    /**
     * Set by onPageSelected and cleared once scrolling goes idle, so Counter is posted once per
     * settled page change rather than during a drag.
     */
    var isPageChangePending = false

    /**
     * Each getter calls findViewById on mView at every access; nothing is cached.
     */
    private val app_bar: View get() = mView.findViewById(R.id.app_bar)
    private val vp_fragment: ViewPager get() = mView.findViewById(R.id.vp_fragment)
    private val fl_search_bar: FrameLayout get() = mView.findViewById(R.id.fl_search_bar)
    private val tv_hot_word: TextView get() = mView.findViewById(R.id.tv_hot_word)
    private val iv_message: ImageView get() = mView.findViewById(R.id.iv_message)
    private val tv_msg_num: TextView get() = mView.findViewById(R.id.tv_msg_num)
    private val magic_tabs: MagicIndicator get() = mView.findViewById(R.id.magic_tabs)

    override fun getLayoutById(): Int = R.layout.fragment_game_tab_new

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    /**
     * The status bar is white with dark icons and the content is not fitted to system windows, so
     * initViewAndData pushes the app bar down by the status bar height.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()
    }

    override fun initViewAndData() {
        val appBarLayout = app_bar.layoutParams as CoordinatorLayout.LayoutParams
        appBarLayout.setMargins(0, ImmersionBar.getStatusBarHeight(mActivity), 0, 0)
        // Builds each page by its tag's category_type: 2 gives a rank page, 3 a category page, and
        // any other type a list page, or an empty page when the name is blank. For example, a tag
        // at position 1 with type 2 becomes GameRankFragment.newInstance(rank_category, 1).
        fragmentAdapter = BaseFragmentAdapter(childFragmentManager, null){
            when(gameTypeTags[it].category_type){
                2 -> {
                    GameRankFragment.newInstance(gameTypeTags[it].rank_category,it)
                }
                3 -> GameCategoryFragmentNew.newInstance(it)
                else -> {
                    if(StringUtils.isBlank(gameTypeTags[it].category_name)){
                        EmptyFragment.newInstance()
                    }else{
                        GameListFragment.newInstance(gameTypeTags[it].id,it,gameTypeTags[it].category_name)
                    }
                }
            }
        }
        vp_fragment.adapter = fragmentAdapter
        // Turns off pulling and over-scroll on the base refresh layout, so this screen cannot be
        // refreshed by gesture.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableOverScrollDrag(false)
        initClickListeners()
    }

    private fun initClickListeners() {
        //搜索框
        fl_search_bar.setSafeClickListener {
            // Passes the hint word currently shown, which showHotSearch keeps up to date, into the
            // search screen.
            SearchGameActivity.start(
                mContext,
                tv_hot_word.text.toString(),
                "76"
            )
        }
        //消息
        iv_message.setSafeClickListener {
            startActivity(
                Intent(
                    mContext,
                    MessageCenterActivity::class.java
                )
            )
            // The analytics event is sent after the message center is opened, with the same
            // trigger value used by the search bar.
            val map = hashMapOf<String, Any>()
            map["trigger_number"] = "76"
            AnalysysAgent.track(
                DalongApplication.getInstance().applicationContext,
                "tab_message_position",
                map
            )
        }
    }

    override fun showHotSearch(hotSearch: String) {
        tv_hot_word.text = hotSearch
    }

    @SuppressLint("CheckResult")
    override fun initEvent() {
        vp_fragment.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // The Counter event carries the page the pager settled on, which may differ from
                // the last position passed to onPageSelected during a fling.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (isPageChangePending) {
                        EventBus.getDefault().post(Counter(vp_fragment.currentItem))
                        isPageChangePending = false
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                isPageChangePending = true
            }

        })
        presenter.subscribeEvent(
            EnterHomeTabEvent::class.java,
            Consumer<EnterHomeTabEvent> {
                // Only positive ids are looked up, and the event is ignored until tags have
                // loaded. The loop has no break, so if two tags shared an id, the last one would
                // end up selected.
                if (it.tabId > 0) {

                    if (gameTypeTags.isNotEmpty()) {
                        for (i in gameTypeTags.indices) {
                            if (it.tabId == gameTypeTags[i].id) {
                                vp_fragment.setCurrentItem(i, true)
                                // Notifies the indicator directly, so the title strip moves along
                                // with the programmatic page change.
                                magic_tabs.onPageSelected(i)
                            }
                        }
                    }
                }
            }
        )
        presenter.subscribeEvent(UnreadCountEvent::class.java, Consumer<UnreadCountEvent> {
            showMessageCount(it.count)
        })
    }

    override fun showGameTypes(tags: List<GameTypeTagBean>) {
        // Compares by List equality against the filtered list. A reload whose tags all have names
        // and match the current ones only rebroadcasts the current index. If one incoming tag has
        // a blank name, the lists differ and the whole strip is rebuilt.
        if (gameTypeTags == tags && gameTypeTags.isNotEmpty()) {
            EventBus.getDefault().post(TabIndexEvent(vp_fragment.currentItem))
        } else {
            val tabs = arrayListOf<String>()
            // Cleared before refilling, so the factory lambda and title adapter never see stale
            // tags mixed with new ones.
            gameTypeTags.clear()
            tags.forEach {
                if (StringUtils.isNotBlank(it.category_name)) {
                    tabs.add(it.category_name)
                    gameTypeTags.add(it)
                }
            }
            fragmentAdapter.setTitles(tabs.map { it })
            // The title strip is rebuilt before the adapter is notified; its count comes from
            // gameTypeTags.size.
            initTabIndicator()
            fragmentAdapter.notifyDataSetChanged()
        }
    }

    private fun showMessageCount(count: Int) {
        // Caps the badge text: 150 shows "99+" and 7 shows "7".
        if (count > 99) {
            tv_msg_num.text = "99+"
        } else {
            tv_msg_num.text = "$count"
        }
        ViewUtils.setViewsVisible(count <= 0, tv_msg_num)
        // Mirrors the unread state onto the home screen's tab red dot for the game tab position.
        setMessageIndicatorVisible(count > 0)
    }

    private fun initTabIndicator() {
        magic_tabs.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.isReselectWhenLayout = false
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return gameTypeTags.size
            }

            // No underline indicator is drawn; the selected title is marked only by bold text and
            // larger size.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView: ColorTransitionPagerTitleView =
                    object : ColorTransitionPagerTitleView(context) {
                        override fun onDeselected(index: Int, totalCount: Int) {
                            super.onDeselected(index, totalCount)
                            textSize = 14f
                            typeface = Typeface.DEFAULT
                        }

                        override fun onSelected(
                            index: Int,
                            totalCount: Int
                        ) {
                            super.onSelected(index, totalCount)
                            // Animates the text from 14dp toward 20dp over 100 ms. The size is
                            // dp2px(14) plus dp2px(6) times value/100, so at value 50 the title is
                            // 17dp.
                            isTabAnimating = true
                            typeface = Typeface.DEFAULT_BOLD
                            val objectAnimator = ObjectAnimator.ofInt(100)
                            objectAnimator.duration = 100
                            objectAnimator.addUpdateListener { animation ->
                                val currentPlayTime = animation.animatedValue as Int
                                setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    (ScreenUtil.dp2px(14f) + ScreenUtil.dp2px(6f) / 100.0 * currentPlayTime).toFloat()
                                )
                                // The listener is removed and the flag reset only when the value
                                // reads exactly 100.
                                if (currentPlayTime == 100) {
                                    objectAnimator.removeAllUpdateListeners()
                                    isTabAnimating = false
                                }
                            }
                            objectAnimator.start()
                            // Selecting a title also moves the pager to that index.
                            vp_fragment.currentItem = index
                        }
                    }
                colorTransitionPagerTitleView.text = gameTypeTags[index].category_name
                // The starting sizes, 20f when selected and 14f otherwise, match the two ends of
                // the selection animation, so a rebuilt strip looks like one that was animated.
                colorTransitionPagerTitleView.textSize = if (index == vp_fragment.currentItem) {
                    20f
                } else {
                    14f
                }
                colorTransitionPagerTitleView.typeface =
                    if (index == vp_fragment.currentItem) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                //设置tab默认颜色和选中颜色
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#333333")
                // Normal and selected colors are identical, so the color-transition title never
                // visibly changes color.
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#333333")
                colorTransitionPagerTitleView.setTextColor(Color.parseColor("#333333"))
                //设置点击tab跳转到指定页面
                colorTransitionPagerTitleView.setOnClickListener {
                    // Taps are ignored while a selection animation is running.
                    if (!isTabAnimating) {
                        vp_fragment.currentItem = index
                    }
                }
                return colorTransitionPagerTitleView
            }
        }
        magic_tabs.navigator = commonNavigator
        // Binds the indicator to the pager's scroll and selection callbacks so the titles follow
        // swipes.
        ViewPagerHelper.bind(magic_tabs, vp_fragment)
        // Stores the title strip height plus the status bar height in preferences under
        // "GAME_TAB_HEIGHT".
        SpUtils.putValue(
            "GAME_TAB_HEIGHT",
            magic_tabs.height + ImmersionBar.getStatusBarHeight(activity!!)
        )
    }

    private fun setMessageIndicatorVisible(hasMessage: Boolean) {
        // Returns when the fragment is detached; the red dot is set only when the host is
        // HomePageActivityNew.
        val mContext = context ?: return
        if (mContext is HomePageActivityNew) {
            mContext.setTabRedDot(HomeViewPagerAdapter.getGameTabPosition(), hasMessage)
        }
    }

    // The categories load as soon as the tab is made, so a home module's "more" (EnterHomeTabEvent)
    // finds its category before the tab is first shown.
    override fun shouldRefreshOnCreate(): Boolean = true

    /**
     * Asks the presenter for its initial request, whose results arrive through showGameTypes and
     * showHotSearch.
     */
    override fun onLoadMoreHook() {
        presenter.initRequest()
    }
}
