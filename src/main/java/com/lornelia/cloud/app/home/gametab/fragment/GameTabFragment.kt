/*
 * Hosts a game tab with a search bar, a message button, a row of category titles bound to a
 * ViewPager of per-category list fragments, and a collapsing title area. The presenter delivers
 * the hot word and category list through showHotWord and showTabList. showTabList copies the
 * categories into mTypeList, which both the title adapter and the fragment creator read by index.
 * initViewAndData must run before the first showTabList, because it assigns the lateinit
 * mFragmentAdapter. Scroll callbacks from nested_parent fade the title and status bar backgrounds,
 * and pull-to-refresh is allowed only while that parent reports no scroll offset.
 */
package com.lornelia.cloud.app.home.gametab.fragment

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.analysys.AnalysysAgent
import com.lornelia.cloud.R
import com.lornelia.cloud.app.home.gametab.presenter.GameTabPresenter
import com.lornelia.cloud.app.home.gametab.contract.GameTabContract
import com.lornelia.cloud.app.messagenew.MessageActivityNew
import com.lornelia.cloud.app.search.activity.SearchGameActivity
import com.lornelia.cloud.bean.GameTypeTagBean
import com.lornelia.cloud.components.DalongApplication
import com.lornelia.cloud.core.base.BaseFragmentAdapter
import com.lornelia.cloud.core.base.RootFragment
import com.lornelia.cloud.event.TabSelectEvent
import com.lornelia.cloud.extension.ClickUtil
import com.lornelia.cloud.extension.ResourceUtil
import com.lornelia.cloud.log.LogUtil
import com.lornelia.cloud.util.drawable.DrawableUtil
import com.lornelia.cloud.util.EventBusHelper
import com.lornelia.cloud.wiget.view.NestedScrollingScaleParent2Layout
import com.lornelia.dlbaselib.immersionbar.ImmersionBar
import com.lanvivia.voicemodel.utils.ScreenUtil
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import java.util.ArrayList
import java.util.HashMap

class GameTabFragment : RootFragment<GameTabPresenter>(), GameTabContract.View {

    /**
     * Shared source for the tab titles and for the fragments the pager creates; only showTabList
     * replaces its contents.
     */
    private val mTypeList: MutableList<GameTypeTagBean> = ArrayList()


    /**
     * True while a title's grow animation runs; title clicks are ignored until the animation
     * reaches 100 and clears it.
     */
    var consume = false


    private lateinit var mFragmentAdapter: BaseFragmentAdapter

    @BindView(
            R.id.tabLayout
    )
    lateinit var mTabLayout: MagicIndicator

    /**
     * Each getter calls findViewById on mView every time it is read, so these need mView to be set
     * and repeat the lookup on every use.
     */
    private val vp_fragment: ViewPager get() = mView.findViewById(R.id.vp_fragment)
    private val fl_search_bar: FrameLayout get() = mView.findViewById(R.id.fl_search_bar)
    private val tv_hot_word: TextView get() = mView.findViewById(R.id.tv_hot_word)
    private val iv_message: ImageView get() = mView.findViewById(R.id.iv_message)
    private val nested_parent: NestedScrollingScaleParent2Layout get() = mView.findViewById(R.id.nested_parent)
    private val view_status_bar: View get() = mView.findViewById(R.id.view_status_bar)
    private val view_status_bar_2: View get() = mView.findViewById(R.id.view_status_bar_2)
    private val view_title_placeholder: View get() = mView.findViewById(R.id.view_title_placeholder)
    private val ll_search_bar: LinearLayout get() = mView.findViewById(R.id.ll_search_bar)
    private val ll_title_layout: LinearLayout get() = mView.findViewById(R.id.ll_title_layout)


    /**
     * Builds a new navigator on each call; getCount and getTitleView read mTypeList when the
     * navigator asks for them, so the list must already hold the new data.
     */
    private fun initTabLayout() {
        mTabLayout.setBackgroundColor(Color.WHITE)
        val mCommonNavigator = CommonNavigator(mContext)
        // Stops layout passes from reselecting the current title, which would replay the grow
        // animation and set the page again.
        mCommonNavigator.setReselectWhenLayout(false)
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTypeList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = object: ColorTransitionPagerTitleView(context) {
                    // Resets a title that loses selection to 14sp regular text.
                    override fun onDeselected(index: Int, totalCount: Int) {
                        super.onDeselected(index, totalCount)
                        textSize = 14f
                        typeface = Typeface.DEFAULT
                    }


                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        // Raised before the animator starts, so a click that arrives mid-animation
                        // cannot move the pager again.
                        consume = true

                        typeface = Typeface.DEFAULT_BOLD

                        // grows the selected title from 14dp to 20dp
                        var animator = ObjectAnimator().apply {
                            duration = 100
                            // The listener treats animatedValue as 0..100. At 50 on a density-3
                            // screen, the size is 42px + 18px / 100 * 50 = 51px.
                            setIntValues(100)
                            addUpdateListener {
                                val value  = it.animatedValue as Int
                                setTextSize(
                                        TypedValue.COMPLEX_UNIT_PX,
                                        (ScreenUtil.dp2px(14f) +
                                                ScreenUtil.dp2px(6f) / 100.0 * value).toFloat()
                                )
                                // Only the final frame, at 100, detaches the listener and lets
                                // clicks through again.
                                if (value == 100) {
                                    removeAllUpdateListeners()
                                    consume = false
                                }
                            }
                            start()
                        }
                        // Selecting a title also moves the pager to that page.
                        vp_fragment.currentItem = index

                    }
                }.apply {
                    text = mTypeList[index].category_name
                    // A freshly built title for the current page starts at 20sp bold, so
                    // rebuilding the navigator does not show every title small.
                    textSize = if (index == vp_fragment.currentItem) 20f else 14f
                    typeface = if (index == vp_fragment.currentItem) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                    normalColor = Color.parseColor("#333333")
                    selectedColor = Color.parseColor("#333333")
                    setTextColor(Color.parseColor("#333333"))
                }

                // A click changes the page only when no grow animation is running.
                titleView.setOnClickListener {
                    if(!consume) {
                        vp_fragment.currentItem = index
                    }
                }
                return titleView

            }

            // Returning null means no indicator is drawn under the titles.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }

        }
        mTabLayout.navigator = mCommonNavigator
        // Links the indicator to the pager, so swiping pages updates the selected title.
        ViewPagerHelper.bind(mTabLayout, vp_fragment)
    }


    override fun getLayoutById(): Int {
        return R.layout.fragment_game_tab;
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }


    override fun initViewClick() {
        // Opens search with the text currently shown in the hot-word view, together with the fixed
        // argument "76".
        ClickUtil.onClick(fl_search_bar) {
            SearchGameActivity.start(
                    mContext, tv_hot_word.text.toString(),"76"
            )

        }
        ClickUtil.onClick(iv_message) {
            startActivity(Intent(mContext, MessageActivityNew::class.java))

            // Records a tracking event for the message button with trigger_number "76".
            val map: MutableMap<String, Any> = HashMap()
            map["trigger_number"] = "76"
            AnalysysAgent.track(DalongApplication.getInstance().applicationContext, "tab_message_position", map) // 消息按钮
        }
    }

    override fun showHotWord(word: String) {
        tv_hot_word.text = word
    }

    override fun startRequest() {
        mPresenter.initRequest()
    }

    override fun initEvent() {
        // At scale 0 the status bar strip turns white. Any other scale makes it transparent, while
        // the title background is blended by the same scale.
        nested_parent.setMNestedHeightChangedListener { contentLayout, scale ->
            LogUtil.log("嵌套滑动: $contentLayout   scale:$scale")
            setTitleLayoutBackground(scale)
            if ( scale == 0f ) {
                view_status_bar.setBackgroundColor(ResourceUtil.getColor(R.color.white))
            } else {
                view_status_bar.setBackgroundColor(Color.parseColor("#00ffffff"))
            }
        }


    }


    override fun initImmersionBar() {
        super.initImmersionBar()

        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.transparent)
                .init()

    }

    override fun initViewAndData() {

        // The placeholder is as tall as the status bar plus the px172 dimension.
        view_title_placeholder.layoutParams.height = ImmersionBar.getStatusBarHeight(mActivity). plus( ResourceUtil.getDimen(R.dimen.px172))


        ImmersionBar.setTitleBar(mActivity,view_status_bar_2)

        // The work is posted so it runs after layout, when the placeholder and search bar report
        // measured heights instead of 0.
        view_title_placeholder.post (
                Runnable {
                    nested_parent.bindTitleLayout(view_title_placeholder.height, ll_search_bar.height, ll_title_layout)
                }
        )

        mFragmentAdapter = BaseFragmentAdapter(
                childFragmentManager,
                null,
                object : BaseFragmentAdapter.FragmentCreator{
                    // Called when the pager needs a page and indexes mTypeList, so the list must
                    // be filled before the adapter reports a non-zero count.
                    override fun createFragment(index: Int): GameListFragment {

                        return GameListFragment.newInstance(mTypeList[index].id,index, mTypeList[index].category_name)
                    }

                }
        )


        vp_fragment.adapter = mFragmentAdapter

        mRefreshLayout.setScrollBoundaryDecider(object : ScrollBoundaryDecider {
            override fun canRefresh(content: View?): Boolean {
                // Refresh is allowed only when nested_parent has scrolled 0 or less.
                return nested_parent.scrollHeight <= 0
            }


            /**
             * 判断是否可以上拉加载
             *
             * @param content 内容视图，就是 rv_data 等视图
             * @return 是否可以上拉加载
             */
            override fun canLoadMore(content: View?): Boolean {
                return false
            }

        })


    }

    override fun showTabList(list: List<GameTypeTagBean>) {


        // For an equal, non-empty list (element-wise equality), nothing is rebuilt. A
        // TabSelectEvent is posted with the current page index instead. An empty list always takes
        // the rebuild path.
        if (mTypeList == list && mTypeList.isNotEmpty()) {
            EventBusHelper.getInstance().post(
                    TabSelectEvent(
                            (vp_fragment.currentItem)
                    )
            )
            return
        }


        // The order matters: set titles, replace the data, rebuild the navigator, then notify the
        // adapter.
        val titleList = ArrayList<String>(list.size)
        for (item in list) {
            titleList.add(item.category_name)
        }
        mFragmentAdapter.setTitleList(titleList)
        mTypeList.clear()
        mTypeList.addAll(list)

        // Replaces the whole navigator, so titles are recreated with sizes matching the pager's
        // current page.
        initTabLayout()
        mFragmentAdapter.notifyDataSetChanged()
    }

    private fun setTitleLayoutBackground(scale: Float) {
        // The colour is blended from white and transparent by scale. Only the last two radius
        // arguments, each px24, are non-zero.
        val  mDrawableL = DrawableUtil.getCornerDrawable(
                ResourceUtil.evaluateColor(ResourceUtil.getColor(R.color.white),scale, Color.parseColor("#00ffffff")),
                0f,
                0f,
                0f,
                ResourceUtil.getDimen(R.dimen.px24).toFloat(),
                ResourceUtil.getDimen(R.dimen.px24).toFloat()
        )

        ll_title_layout.background = mDrawableL

    }

    companion object {
        @JvmStatic
        fun newInstance(): GameTabFragment {
            return GameTabFragment()
        }
    }


}
