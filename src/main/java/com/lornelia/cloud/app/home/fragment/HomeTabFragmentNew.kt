/*
 * Builds the home tab: a header with a banner carousel and a recent-games row sits above a list of
 * home modules, under a search bar whose colours and recharge chip blend as the list scrolls.
 * Cached modules and banners are shown first in initViewAndData, then startRequest asks
 * HomePresenter to load fresh data, which comes back through the HomeContract.HomeView callbacks.
 * initAdapter must run before initViewAndData, which builds mHeadView, the recent-games adapter
 * and the exposure helpers, and initViewAndData must run before initEvent, which wires listeners
 * onto them. Exposure data is gathered by the visibility callbacks into string lists, compared
 * against the last snapshot in handleExposeData, and sent through StatisticsManager. EventBus and
 * presenter event subscriptions chain the pop-up dialogs and force fresh exposure checks.
 */
package com.lornelia.cloud.app.home.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.MessageQueue
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.analysys.AnalysysAgent
import com.dalong.matisse.util.DateUtils
import com.lornelia.base.communication.websocket.WebSocketClientWrapper
import com.lornelia.base.components.AppInfo
import com.lornelia.base.util.GsonHelper
import com.lornelia.cloud.R
import com.lornelia.cloud.app.home.HomeViewPagerAdapter
import com.lornelia.cloud.app.home.adapter.HomeModuleAdapter
import com.lornelia.cloud.app.home.adapter.RecentGameAdapter
import com.lornelia.cloud.app.home.event.Counter
import com.lornelia.cloud.app.home.event.RefreshHomeEvent
import com.lornelia.cloud.app.home.event.UserRecord
import com.lornelia.cloud.app.home.mine.HomeContract
import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew
import com.lornelia.cloud.app.home.presenter2.HomePresenter
import com.lornelia.cloud.app.messagenew.MessageCenterActivity
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity
import com.lornelia.cloud.app.search.activity.SearchGameActivity
import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity
import com.lornelia.cloud.app.webview.WebViewActivity
import com.lornelia.cloud.bean.BannerBean
import com.lornelia.cloud.bean.DailyCheckBean
import com.lornelia.cloud.bean.HomeGameBean
import com.lornelia.cloud.bean.HomeModuleBean
import com.lornelia.cloud.bean.MineInfoBean
import com.lornelia.cloud.bean.MinorsCheckBean
import com.lornelia.cloud.bean.ProductCodeBeanNew
import com.lornelia.cloud.components.DalongApplication
import com.lornelia.cloud.components.SerialTaskRunner
import com.lornelia.cloud.components.ServiceHelper
import com.lornelia.cloud.core.base.RootFragment
import com.lornelia.cloud.event.AwardDismissedEvent
import com.lornelia.cloud.event.CheckDoneEvent
import com.lornelia.cloud.event.DialogDismissEvent
import com.lornelia.cloud.event.DoubleTapEvent
import com.lornelia.cloud.event.LoginEvent
import com.lornelia.cloud.event.ServiceOrderModel
import com.lornelia.cloud.event.UnreadCountEvent
import com.lornelia.cloud.extensions.blendColors
import com.lornelia.cloud.extensions.getDimenPixelOffset
import com.lornelia.cloud.extensions.getResourceString
import com.lornelia.cloud.extensions.isNotEmptyValue
import com.lornelia.cloud.extensions.resolveInt
import com.lornelia.cloud.util.AppConstants
import com.lornelia.cloud.util.BannerJumpHelper
import com.lornelia.cloud.util.CacheStore
import com.lornelia.cloud.util.ChannelHelper
import com.lornelia.cloud.util.ConnectEventTracker
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.cloud.util.ListUtils
import com.lornelia.cloud.util.LogFileWriter
import com.lornelia.cloud.util.SafeParseUtils
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.util.UserPrefs
import com.lornelia.cloud.util.ViewAnimUtils
import com.lornelia.cloud.util.ViewUtils
import com.lornelia.cloud.util.WebSocketConnectionManager
import com.lornelia.cloud.util.addialog.bean.AdInfo
import com.lornelia.cloud.util.misc.RoundedDrawables
import com.lornelia.cloud.util.adbanner.AdBannerDialog
import com.lornelia.cloud.wiget.drag.DraggableTouchListener
import com.lornelia.cloud.wiget.dialog.DailyCheckDialog
import com.lornelia.cloud.wiget.dialog.RealNameAuthDialog
import com.lornelia.cloud.wiget.dialog.YouthModeDialog
import com.lornelia.cloud.wiget.view.banner.BGABanner
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder
import com.lornelia.dlbaselib.immersionbar.ImmersionBar
import com.lanvivia.voicemodel.statistics.ExposureHelper
import com.lanvivia.voicemodel.statistics.ExposureListener
import com.lanvivia.voicemodel.statistics.StatisticsManager
import com.lanvivia.voicemodel.statistics.ViewVisibilityUtils
import com.lanvivia.voicemodel.model.GameLiveBean
import com.lanvivia.voicemodel.utils.ScreenUtil
import com.lanvivia.voicemodel.utils.SvgaKit
import com.lanvivia.voicemodel.utils.TimeUtils
import com.lanvivia.voicemodel.utils.ToastUtil
import com.meituan.android.walle.WalleChannelReader
import com.opensource.svgaplayer.SVGAImageView

import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as both the home view for HomePresenter and the page adapter of the header BGABanner;
 * fillBannerItem is the adapter half.
 */
class HomeTabFragmentNew : RootFragment<HomePresenter>(), HomeContract.HomeView, BGABanner.BannerAdapter<View, BannerBean> {

    companion object {
        /**
         * Returns a new fragment on every call; no instance is cached.
         */
        @JvmStatic
        fun getInstance(): HomeTabFragmentNew {
            return HomeTabFragmentNew()
        }
    }
    /**
     * The recharge chip next to the search bar. updateSearchBarStyle redraws its background on
     * every scroll step.
     */
    @BindView(R.id.fl_recharge_with_gifts)
    lateinit var mLlGift: LinearLayout
    /**
     * Gift label whose width and right margin shrink to zero, and whose text fades out, as the
     * header scrolls away.
     */
    @BindView(R.id.tv_gift_2)
    lateinit var mTvGift: TextView
    @BindView(R.id.ll_search_bar)
    lateinit var mLlSearchBar: LinearLayout
    @BindView(R.id.view_status_bar)
    lateinit var mViewStatusBar: View
    /**
     * Container of the floating ad. It slides out sideways by its own width while the list is
     * being dragged and is moved by DraggableTouchListener.
     */
    @BindView(R.id.ll_suspend_view)
    lateinit var mLLSuspendView: LinearLayout
    @BindView(R.id.tv_hot_word)
    lateinit var mTvHotWord: TextView
    @BindView(R.id.iv_search)
    lateinit var mIvSearch: ImageView
    @BindView(R.id.fl_search_bar)
    lateinit var mFlSearchBar: LinearLayout
    @BindView(R.id.iv_message)
    lateinit var mIvMessage: ImageView
    /**
     * Module list adapter. Its header is mHeadView, so adapter position 0 is the header and
     * position n maps to data[n - 1].
     */
    private lateinit var mHomeAdapter: HomeModuleAdapter

    lateinit var mHeadView: View
    private var recentGamesAdapter: RecentGameAdapter? = null
    /**
     * True once the scroll passed maxScrollHeight. setUserVisibleHint reads it to restore the
     * matching navigation icon style when the tab comes back.
     */
    private var immersive = false

    @BindView(R.id.iv_suspend_view)
    lateinit var mIvSuspendView: SVGAImageView
    /**
     * Banners currently in the carousel. Both the page listener, for the blurred backdrop, and the
     * exposure callback, for banner JSON, read from it.
     */
    private var tempBannerList: List<BannerBean>? = null
    /**
     * Copy of the previous banner set, so showBanners can skip resetting the carousel when the
     * same banners arrive again.
     */
    private var lastBannerList: MutableList<BannerBean> = ArrayList()
    private var realNameDialog: RealNameAuthDialog? = null
    /**
     * Set by showFloatingBanner and read on each tap of the floating view.
     */
    private var floatingBanner: BannerBean? = null
    /**
     * Pop-up banners waiting for the tab to become visible. showPopupBanners clears it once the
     * dialog is queued.
     */
    private var pendingBannerList: List<BannerBean>? = null
    /**
     * Running sum of every vertical scroll delta, in pixels. DoubleTapEvent zeroes it by hand,
     * because a jump with scrollToPosition does not add its distance to this sum.
     */
    private var heightToTop = 0
    /**
     * heightToTop divided by maxScrollHeight, clamped by the scroll listener to the range 0 to 1.
     * 0 means the header is at rest and 1 means fully collapsed.
     */
    private var scale = 0f
    /**
     * Width of mTvGift measured after its first layout pass. It stays 0 until then, so early
     * scrolls shrink it from 0.
     */
    private var giftWidth = 0
    /**
     * Layout params of mTvGift, taken once in initViewAndData and edited in place by
     * updateSearchBarStyle.
     */
    private var giftLayoutParams: ViewGroup.MarginLayoutParams? = null

    /**
     * Reads the install channel from the APK through Walle, falling back to ChannelHelper. For one
     * specific channel it appends a fixed partner banner to the end of the list. That is why the
     * carousel can hold one item more than the cap of five applied in showBanners.
     */
    private fun addChannelBanner(mAdList: MutableList<BannerBean>) {
        val channle = WalleChannelReader.getChannel(DalongApplication.getInstance())
            ?: ChannelHelper.getChannel(DalongApplication.getInstance())

        if (channle == "dalong_android_liantongquanyi") {
            mAdList.add(BannerBean(0, "合作渠道用户专享", 2,
                "https://at.umtrack.com/j0H9Hb",
                "http://apk.example/picture/partner_banner.png", "#ff0000", 0, "", "", "", 1, 0))
        }
    }

    /**
     * Builds the plain text footer that marks the end of the module list, with 8dp top and 20dp
     * bottom padding.
     */
    private fun createFooterView(): View {
        var view = TextView(mContext)
        view.textSize = 12f
        view.setTextColor(resources.getColor(R.color.cl_c4c4c4))
        view.text = getResourceString(R.string.no_more_data)
        view.gravity = Gravity.CENTER
        view.setPadding(0, ScreenUtil.dp2px(8f), 0, ScreenUtil.dp2px(20f))
        return view
    }

    /**
     * 初始化头部布局
     */
    private fun initHeadView() {
        // Inflated without a parent and attached as the adapter header. mHomeAdapter must already
        // exist, so initAdapter has to run first.
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.head_home_tab, null)
        mHomeAdapter!!.setHeaderView(mHeadView)
        // Pads the status bar placeholder view so the search bar starts below the system status
        // bar.
        ImmersionBar.statusBarPadding(mActivity, mViewStatusBar)
    }
    /**
     * 初始化最近游戏列表
     */
    private fun initRecentGamesList() {
        // Horizontal recent-games strip. Nested scrolling is off so it does not fight the outer
        // vertical list, and the item animator is dropped so live-flag updates do not flash.
        mHeadView.findViewById<RecyclerView?>(R.id.rv_recent_games).layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        mHeadView.findViewById<RecyclerView?>(R.id.rv_recent_games).isNestedScrollingEnabled = false
        mHeadView.findViewById<RecyclerView?>(R.id.rv_recent_games).itemAnimator = null
        recentGamesAdapter = RecentGameAdapter()
        mHeadView.findViewById<RecyclerView?>(R.id.rv_recent_games).itemAnimator?.changeDuration = 0
        mHeadView.findViewById<RecyclerView?>(R.id.rv_recent_games).adapter = recentGamesAdapter

    }

    /**
     * Lets the presenter force a full rebind of the module list after it changes item data in
     * place.
     */
    override fun refreshAdapter(){
        mHomeAdapter.notifyDataSetChanged()
    }

    override fun onOftenGameDeleted(deleted: Boolean) {
        // The recent-games row is reloaded so the deleted game leaves it.
        if (deleted) {
            presenter.loadOftenPlayGame()
        }
    }

    /**
     * 关闭悬浮球
     */
    @OnClick(R.id.iv_close_sus)
    fun closeSuspend() {
        // Reports the close as an ad interaction, then hides the floating view with INVISIBLE,
        // which keeps its layout space. The close date is saved under key_home_suspend_close_time.
        EventTracker.trackAdTouch(false, "4")
        mLLSuspendView.visibility = View.INVISIBLE
        SpUtils.putValue("key_home_suspend_close_time", DateUtils("yyyy/MM/dd", System.currentTimeMillis()).toString())
    }

    /**
     * 充值
     */
    @OnClick(R.id.fl_recharge_with_gifts)
    fun enterCharge() {
        // Opens the recharge web page with tracking parameters appended, then records the click
        // with button position 1.
        WebViewActivity.launch(mContext, getResourceString(R.string.charge), WebViewActivity.appendEventParams("首页充值", "1", "71", AppConstants.RECHARGE_RESTRUCTION_URL_ALT))
        val map:MutableMap<String,Any> = HashMap(1)
        map.put("CE_event_position","1")
        AnalysysAgent.track(AppInfo.getContext(), "tab_CE_button", map)

    }

    /**
     * 消息中心
     */
    @OnClick(R.id.iv_message)
    fun enterMessageAct() {
        // Opens the message centre and records the entry point 71 with the analytics agent.
        startActivity(Intent(mContext, MessageCenterActivity::class.java))
        val map:MutableMap<String,Any> = HashMap()
        map.put("trigger_number","71")
        AnalysysAgent.track(DalongApplication.getInstance().applicationContext, "tab_message_position", map)
    }

    /**
     * 搜索
     */
    @OnClick(R.id.fl_search_bar)
    fun enterSearchAct() {
        // The hot word currently shown in the bar is passed on as the search hint, together with
        // source code 71.
        SearchGameActivity.start(mContext, mTvHotWord.text.toString(), "71")
    }
 /**
  * Creates the module adapter with no data and binds it. Data comes later through showHomeModules.
  * Pull-to-refresh is off; pure scroll mode with over-scroll drag only gives the list a bounce.
  */
 override fun initAdapter() {
     mHomeAdapter = HomeModuleAdapter(null)
     recyclerView.layoutManager = LinearLayoutManager(mContext)
     recyclerView.isNestedScrollingEnabled = false
     recyclerView.itemAnimator = null
     // 设置adapter
     mHomeAdapter!!.bindToRecyclerView(recyclerView)
     mHomeAdapter!!.setFooterView(createFooterView())
     refreshLayout.setEnableRefresh(false)
     refreshLayout.setEnablePureScrollMode(true)
     refreshLayout.setEnableOverScrollDrag(true)
 }
    /**
     * Wires every listener of the tab: banner clicks and page changes, floating view drags,
     * exposure callbacks, the scroll listener, presenter event chains and recent-games clicks. It
     * reads mHeadView and the exposure helpers, so initViewAndData must already have run.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initEvent() {
        //banner点击事件
        mHeadView!!.findViewById<BGABanner?>(R.id.banner_head)!!.setDelegate(object : BGABanner.BannerDelegate<View?, Any?> {

            // The banner data items are BannerBean, so the model is cast to it and handed to
            // BannerJumpHelper with source 3.
            override fun onItemClick(banner: BGABanner?, itemView: View?, model: Any?, position: Int) {
                BannerJumpHelper.handleBannerClick(mActivity, model as BannerBean, "3","home_banner")
            }
        })
        // Swaps the blurred backdrop behind the carousel as pages change. lastIndex belongs to
        // this listener object and starts at -1, so the first scroll callback always loads a
        // backdrop.
        mHeadView.findViewById<BGABanner?>(R.id.banner_head)!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            var  lastIndex:Int = -1
            override fun onPageScrollStateChanged(state: Int) {
            }

            // The index moves to the next page once it is more than halfway in. Example: position
            // 2 with offset 0.6 gives 3. With 3 banners, 3 equals the size, so it wraps to 0, the
            // first banner, which matches the looping carousel.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (tempBannerList!=null){
                    var index = position
                        if (positionOffset>0.5){
                           index = position+1
                        }
                    if (index == tempBannerList?.size?:0){
                      index = 0
                    }

                    // The image is blurred and reloaded only when the index changes, not on every
                    // scroll pixel. The bound check guards the list from changing in between.
                    if (lastIndex!=index && index<tempBannerList?.size?:0){
                        lastIndex = index
                        // Blurs the banner image with radius 20 and, when the bitmap is ready,
                        // sets it as the background of the fl_banner frame.
                        GlideImageLoader.loadBlurredBitmapRadius(mContext, tempBannerList!![lastIndex].banner_image, 20f, object : GlideImageLoader.BitmapCallback {
                            override fun onBitmapReady(bitmap: Bitmap) {
                                val frameLayout = mHeadView.findViewById<FrameLayout>(R.id.fl_banner)
                                frameLayout.background = BitmapDrawable(frameLayout.resources, bitmap)
                            }
                        })
                    }
                }
            }

            override fun onPageSelected(position: Int) {
            }

        })

        mHeadView!!.findViewById<BGABanner?>(R.id.banner_head)!!.setAdapter(this)
        // Makes the floating ad draggable and tells a tap from a drag. The tap callback decides
        // where it leads.
        val listener = DraggableTouchListener(mLLSuspendView, 5)
        listener.setCallback(object : DraggableTouchListener.TapCallback {
            override fun onClick() {
                // Visitors are sent to quick login and the host activity is finished, instead of
                // following the ad.
                if (UserPrefs.getUserType() == "visitor") {
                    QuickLoginActivity.start(mContext, 1)
                    mActivity.finish()
                    return
                }
                BannerJumpHelper.handleBannerClick(mContext, floatingBanner!!, "4","home_floating_ad_solt")
            }
        }).setMovableX(false)
        mLLSuspendView!!.setOnTouchListener(listener)
        // Scroll distance in pixels at which the header counts as fully collapsed; scale reaches 1
        // there.
        val maxScrollHeight = getDimenPixelOffset(R.dimen.px160)
        // Recent games not fully in view are reported at once as type 4. Fully visible ones are
        // only collected, to be sent with the next batch.
        itemExposeHelper?.bindRecyclerView(mHeadView.findViewById<RecyclerView>(R.id.rv_recent_games), ExposureListener { position, name, fullyVisible, firstTime ->
            if (!fullyVisible) {
                StatisticsManager.getInstance()
                        .report(
                            4,
                            GsonHelper.getGson().toJson(recentGamesAdapter?.data?.get(position)),
                            "首页菜单最近游戏",
                            "首页菜单最近游戏"
                        )

            } else {
                homeRecentGameList.add(GsonHelper.getGson().toJson(recentGamesAdapter?.data?.get(position)))

            }
        })
        // Callback for each list position that becomes visible below the search bar. Position 0 is
        // the header, which holds the banners and recent games. Later positions are modules at
        // data[position - 1]. When isAppend is set, everything gathered so far is packed into one
        // map and passed to handleExposeData.
        exposeHelper?.addVisibilityListener(recyclerView) { flag, position, isAppend ->
            if (position == 0) {
                // Banner JSON is gathered only when the carousel is visible beneath a bar of
                // mLlSearchBar.height.
                if (ViewVisibilityUtils.isViewVisible(
                        mHeadView.findViewById(R.id.banner_head),
                        mLlSearchBar.height
                    )
                ) {
                    // Banners load only after the modules (initRequest), so this can run before any arrived.
                    for (bannerBean in tempBannerList.orEmpty()) {
                        homeBannerDataList.add(GsonHelper.getGson().toJson(bannerBean))

                    }

                } else {
                    ViewVisibilityUtils.isViewVisible(
                        mHeadView.findViewById<RecyclerView>(R.id.rv_recent_games),
                        mLlSearchBar.height
                    )

                }
                // Lets itemExposeHelper report the recent-games row now that the header was seen.
                itemExposeHelper?.setExposeState(true, true)
            } else {
                // A position past the data is the footer; nothing is gathered for it, but the
                // append step below still runs.
                if (position - 1 >= mHomeAdapter.data.size) {
                } else if (mHomeAdapter.data[position - 1].web_service_type==1){
                    if (mHomeAdapter.isItemVisible(mLlSearchBar.height)){
                        voiceDataList.add(
                            GsonHelper.getGson()
                                .toJson(mHomeAdapter.data[position - 1])
                        )
                    }else{
                        return@addVisibilityListener
                    }

                }else {
                    // Other modules are tracked by the adapter under their service_name, and
                    // collected later through takeReportedItems.
                    mHomeAdapter.refreshVisibility(
                        position,
                        (mHomeAdapter.data[position - 1] as HomeModuleBean).service_name
                    )
                }
                // Each of the three fixed groups gets the placeholder "1" when empty, so every key
                // is always present. reportExposeData skips a list whose first entry is that
                // placeholder.
                if (isAppend) {
                    newExposeData  = LinkedHashMap()
                    if (homeBannerDataList.size==0){
                        homeBannerDataList.add("1")
                    }
                    if (homeRecentGameList.size==0){
                        homeRecentGameList.add("1")
                    }
                    if (voiceDataList.size==0){
                        voiceDataList.add("1")
                    }
                    newExposeData.put("首页菜单banner",homeBannerDataList)
                    newExposeData.put("首页最近游戏",homeRecentGameList)
                    newExposeData.put("开黑语音房",voiceDataList)

                    // Module exposures gathered by the adapter are merged in under their own keys.
                    // Each key gets a fresh list, so a module key replaces any earlier entry with
                    // the same name.
                    var exposureItems = mHomeAdapter.takeReportedItems()
                    for ( item in exposureItems){
                        val key = item.key
                        val  value = item.value
                        newExposeData.put(key , mutableListOf<String>())
                         val  currentValue =  newExposeData.get(key)!!
                        currentValue.addAll(value)
                    }
                    // The lists are cleared only after handleExposeData has taken its own copy
                    // into oldMap, so the next round starts empty without damaging the snapshot.
                    handleExposeData(newExposeData)
                    homeRecentGameList.clear()
                    homeBannerDataList.clear()
                    voiceDataList.clear()
                }

            }
            if (position==mHomeAdapter.data.size+1){
            }
        }
        // The scroll listener is added after the first layout pass, so dimensions and the initial
        // position are settled before dy is summed.
        recyclerView.post {
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                            // Example: with maxScrollHeight 160 and a total scroll of 80, scale is
                            // 0.5 and the bar is half blended. At a total of 200, scale is 1.25
                            // and is clamped to 1.
                            heightToTop += dy
                            scale = heightToTop.toFloat() / maxScrollHeight
                            // Past the threshold the dark icon set and dark navigation icons are
                            // applied and immersive is set. This runs on every scroll event while
                            // beyond it.
                            if (scale > 1) {
                                scale = 1f
                                mIvMessage.setImageResource(R.mipmap.ic_gametab_message)
                                mIvSearch.setImageResource(R.mipmap.ic_gametab_search)
                                ImmersionBar.with(hostFragment).statusBarDarkFont(false).navigationBarDarkIcon(true).statusBarColor(R.color.transparent).init()
                                immersive = true
                            } else if (scale == 0f) {
                                mIvMessage.setImageResource(R.mipmap.ic_hometab_message)
                                mIvSearch.setImageResource(R.mipmap.ic_hometab_search_nor)
                                ImmersionBar.with(hostFragment).statusBarDarkFont(false).navigationBarDarkIcon(false).statusBarColor(R.color.transparent).init()
                                immersive = false
                            } else {
                                // A negative sum, from over-scroll, is clamped to 0 for the blend,
                                // without switching icons.
                                if (scale < 0) {
                                    scale = 0f
                                }
                            }
                            updateSearchBarStyle(scale)
                    }
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        // The floating ad is slid away while the finger drags the list.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            //滑动时暂时隐藏浮球
                            showSuspendView(false)
                        } else {
                            // Any state other than dragging asks the presenter to schedule work
                            // after 1000.
                            presenter.scheduleRefresh(1000)
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                // Live animation plays only when the adapter's live item lies
                                // within the fully visible range. A focusPosition of -1 means no
                                // live item and always pauses.
                                focusPosition = mHomeAdapter!!.layoutPosition
                                val first = layoutManager.findFirstCompletelyVisibleItemPosition()
                                val last = layoutManager.findLastCompletelyVisibleItemPosition()
                                // 仅在直播项完整可见时播放直播动画
                                if (focusPosition>=0 && focusPosition>=first && focusPosition<=last){
                                    liveExposeEnabled = true
                                    mHomeAdapter!!.resumePlaying()
                                }else{
                                    liveExposeEnabled = false
                                    mHomeAdapter!!.pausePlaying()
                                }
                            }
                        }
                    }
            })
        }
        // A service order change reloads the whole home page through initRequest.
        presenter.subscribeEvent(ServiceOrderModel::class.java,Consumer {
            presenter.initRequest()
        })
        // Decides the next pop-up after the user info arrives. Real-name users first have any open
        // real-name dialog dismissed. For them and for users with identity_auth_btn 2, the
        // youth-mode dialog appears only when limit_youth_btn is 1 and it was not shown today. All
        // other users see it whenever it was not shown today. In every case where it is skipped,
        // the daily check is loaded instead.
        presenter.subscribeEvent(MineInfoBean::class.java,Consumer{
           if (1 == it.is_real_name){
               realNameDialog?.let {
                   if (it.isShowing){
                       it.dismiss()
                   }
               }
               if (1 == it.limit_youth_btn && !DateUtils.isToday(SpUtils.getValue("key_youth_model_dialog_showed_time", ""))) {
                   YouthModeDialog(mContext).show()
               } else {
                   presenter.loadDailyCheck()
               }
            } else if (2 == it.identity_auth_btn) {
               if (1 == it.limit_youth_btn && !DateUtils.isToday(SpUtils.getValue("key_youth_model_dialog_showed_time", ""))) {
                   YouthModeDialog(mContext).show()
               } else {
                   presenter.loadDailyCheck()
               }
            } else {
               if (!DateUtils.isToday(SpUtils.getValue("key_youth_model_dialog_showed_time", ""))) {
                   YouthModeDialog(mContext).show()
               } else {
                   presenter.loadDailyCheck()
               }
           }
        })
        // Each of these handlers starts the next step of the pop-up chain: after an award dialog
        // the home pop-up ad loads; after a check the real-name dialog shows; a minors check loads
        // user info; a closed dialog loads the daily check.
        presenter.subscribeEvent(AwardDismissedEvent::class.java,Consumer{
            presenter.loadHomePopAd()
        })
        presenter.subscribeEvent(CheckDoneEvent::class.java,Consumer{
            presenter.showRealNameDialog()
        })
        presenter.subscribeEvent(MinorsCheckBean::class.java,Consumer{
            presenter.loadMineInfo()
        })
        presenter.subscribeEvent(DialogDismissEvent::class.java,Consumer{
            presenter.loadDailyCheck()
        })
        // After a login the real-name dialog, if still open, is dismissed.
        presenter.subscribeEvent(LoginEvent::class.java,Consumer{
            realNameDialog?.let {
                if (it.isShowing){
                    it.dismiss()
                }
            }
        })
        // Scrolls to the top and resets the collapse state by hand. The jump is not added to
        // heightToTop through onScrolled, and updateSearchBarStyle(0f) restores the expanded bar.
        presenter.subscribeEvent(DoubleTapEvent::class.java,Consumer{
            recyclerView.scrollToPosition(0)
            heightToTop = 0
            scale = 0f
            updateSearchBarStyle(0f)
            recyclerView.scrollToPosition(0)
        })
        // Updates the message badge with the new unread count.
        presenter.subscribeEvent(UnreadCountEvent::class.java,Consumer{
            updateMsgNum(it.count)
        })
        recentGamesAdapter?.setOnItemLongClickListener(object : BaseRecyclerAdapter.OnItemLongClickListener<ProductCodeBeanNew.ProductBean, BaseRecyclerViewHolder>{
            override fun onItemLongClick(adapter: BaseRecyclerAdapter<ProductCodeBeanNew.ProductBean, BaseRecyclerViewHolder>, view: View, position: Int): Boolean {
                // Long press toggles edit mode. Returning true consumes the event.
                recentGamesAdapter?.toggleEditMode()
                return true
            }

        })
        recentGamesAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener<ProductCodeBeanNew.ProductBean,BaseRecyclerViewHolder>{
            override fun onItemClick(adapter: BaseRecyclerAdapter<ProductCodeBeanNew.ProductBean, BaseRecyclerViewHolder>, view: View, position: Int) {
                // Items with click_type 3 open the game info page. Others start a cloud connection
                // through ServiceHelper, which needs an AppCompatActivity context. The icon URL is
                // saved first under KEY_FLOATING_IMG_URL.
                val data = recentGamesAdapter?.data?.get(position) as ProductCodeBeanNew.ProductBean?
                if (data != null && data.click_type == 3) {//游戏介绍
                    NewServiceInfoActivity.start(mContext,data.product_code)
                    EventTracker.trackTabPage(data.game_name,"71",mContext.getString(R.string.recent_games),"",data.product_code)
                } else {
                    if (mContext is AppCompatActivity) {
                        SpUtils.putValue("KEY_FLOATING_IMG_URL", data?.game_icon)
                        ServiceHelper.getInstance().connect(mContext as AppCompatActivity, data?.product_code)
                        ConnectEventTracker.trackConnectPage(data?.game_name,"1","图标",data?.product_code)
                    }
                }
            }

        })
        recentGamesAdapter?.setOnDeleteListener(object : RecentGameAdapter.OnDeleteListener{
            override fun onDeleteClick(productCode: String) {
                // Deletion goes through the presenter; the result comes back through
                // onOftenGameDeleted, which reloads the row.
                presenter.deleteOftenGame(productCode)

            }
        })
    }
 /**
  * The tab starts with light status bar text and light navigation icons on a transparent bar.
  */
 override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).navigationBarDarkIcon(false).statusBarColor(R.color.transparent).init()
    }
    /**
     * Builds the header and the recent-games list before anything reads them. Cached modules go
     * through the presenter and cached banners are shown directly, so the page has content before
     * the network answers.
     */
    override fun initViewAndData() {
        initHeadView()
        initRecentGamesList()
        val modules = CacheStore.getHomeModules()
        if (modules != null) {
            presenter.showHomeModules(modules)
        }
        val banners = CacheStore.getBanners()
        if (banners != null) {
            showBanners(banners)
        }
        // Captures the gift label's params now; the listener below records its width after the
        // first layout, since getWidth is 0 before measuring.
        giftLayoutParams = mTvGift.getLayoutParams() as ViewGroup.MarginLayoutParams
        mTvGift.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (null != mTvGift) {
                    // The listener removes itself so the width is recorded only once, as the
                    // uncollapsed reference width.
                    mTvGift.getViewTreeObserver().removeGlobalOnLayoutListener(this)
                    giftWidth = mTvGift.getWidth()
                }
            }
        })
        // Fresh exposure lists and an empty snapshot. handleExposeData always reports the first
        // map because oldMap starts empty.
        homeRecentGameList = ArrayList()
        homeBannerDataList = ArrayList()
        voiceDataList = ArrayList()
        oldMap = LinkedHashMap<String, MutableList<String>>()
        // Both helpers take the search bar height as the hidden top band. Before layout that
        // height may be 0; showHomeModules later updates itemExposeHelper with the real height.
        itemExposeHelper= ExposureHelper("首页菜单最近游戏",mLlSearchBar.height)
        exposeHelper= ViewVisibilityUtils(mLlSearchBar.height,true)
        // Registers for Counter, RefreshHomeEvent and UserRecord; onDestroy unregisters.
        EventBus.getDefault().register(this)
    }

    /**
     * Makes sure the WebSocket is connected before requesting data, then starts the presenter's
     * full load and writes a log file with the current time.
     */
    override fun startRequest() {
        if (!WebSocketClientWrapper.getInstance().isConnected) {
            WebSocketConnectionManager.getInstance().connect()
        }
        presenter.initRequest()
        LogFileWriter.clearFile(TimeUtils.getNowTimeS() + " HomeTabFragmentNew startRequest connect")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sends pending statistics, stops live animations and leaves recent-games edit mode whenever
     * the tab is paused.
     */
    override fun onPause() {
        super.onPause()
        StatisticsManager.getInstance().flush()
        mHomeAdapter!!.pausePlaying()
        recentGamesAdapter?.exitEditMode()
    }

    /**
     * The idle handler returns false, so it runs once, when the main queue first goes idle after
     * resuming. The recent games reload therefore waits until resume work is done.
     */
    override fun onResume() {
        super.onResume()
        Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
            override fun queueIdle(): Boolean {
                presenter.loadOftenPlayGame()
                return false
            }
        })
        // pendingReset makes the next exposure map report without comparing to the snapshot, so
        // returning to the page counts as a new exposure.
        recyclerView?.post {
            pendingReset = true
            exposeHelper?.checkVisibility()
        }

    }

    /**
     * Pop-ups that arrived while hidden are shown once the tab becomes visible; leaving the tab
     * stops live animations.
     */
    override fun setUserVisibleCompat(isVisibleToUser: Boolean) {
        if (isVisibleToUser && !ListUtils.isListEmpty(pendingBannerList)) {
            showPopupBanners(pendingBannerList!!)
        }
        if (!isVisibleToUser) {
            mHomeAdapter!!.pausePlaying()
        }
    }

    /**
     * Reapplies the navigation icon style of the current scroll state to the host fragment, since
     * another tab may have changed it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            val fragment = hostFragment
            if (null != fragment) {
                if (immersive) {
                    ImmersionBar.with(fragment).statusBarDarkFont(false).navigationBarDarkIcon(true).statusBarColor(R.color.transparent).init()
                } else {
                    ImmersionBar.with(fragment).statusBarDarkFont(false).navigationBarDarkIcon(false).statusBarColor(R.color.transparent).init()
                }
            }
        }
    }

    /**
     * On becoming visible again, recent games reload and edit mode is left.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            presenter.loadOftenPlayGame()
            // 页面切回时退出最近游戏编辑模式
            recentGamesAdapter?.exitEditMode()
        }
    }

    /**
     * Shows the floating ad at translationX 0, or hides it by shifting it right by its own width,
     * animated over 200.
     */
    override fun showSuspendView(show: Boolean) {
        val toX = if (show) 0 else mLLSuspendView.width
        ViewAnimUtils.animateTranslationX(mLLSuspendView, 200, toX = toX)
    }
    /**
     * Saves the measured search bar height for other screens and gives it to the recent-games
     * exposure helper. A playing live animation is paused and marked pending before the new data
     * rebinds the list.
     */
    override fun showHomeModules(bean: List<HomeModuleBean>) {
        SpUtils.putValue("searchBarHeight",mLlSearchBar.height)
        itemExposeHelper?.updateHeight(mLlSearchBar.height)
        if (liveExposeEnabled) {
            mHomeAdapter!!.setScrollPending(liveExposeEnabled)
            if (focusPosition >= 0) mHomeAdapter!!.pausePlaying()
        }
        mHomeAdapter!!.setNewData(bean)
        // Only the first module load asks the host activity to refresh the unread count. The
        // host must be HomePageActivityNew.
        if (firstLoad) {
            (activity as HomePageActivityNew).refreshUnreadCount()
            firstLoad = false
        }
        // Counter 11 makes onCounter force a full exposure recheck and check the last adapter
        // position.
        EventBus.getDefault().post(Counter(11))
    }

    /**
     * Duplicates are removed with distinct(), which depends on ProductBean equality. An empty list
     * hides the whole recent-games block.
     */
    override fun showRecentGames(oftenGameList: List<ProductCodeBeanNew.ProductBean>) {
        if (oftenGameList.isNotEmptyValue()) {
            mHeadView.findViewById<View>(R.id.layout_recent_games).visibility = View.VISIBLE
            recentGamesAdapter!!.setNewData(oftenGameList.distinct())
        } else {
            mHeadView.findViewById<View>(R.id.layout_recent_games).visibility = View.GONE
        }
    }
    /**
     * 展示banner图
     */
    override fun showBanners(bannerList: List<BannerBean>?) {
        // A null input yields an empty list. Example: 7 banners become the first 5, then
        // addChannelBanner may append one more for the partner channel.
        var banners: List<BannerBean>? = ArrayList()
        if (bannerList != null) {
            // 最多5条轮播
            banners = if (bannerList.size > 5) bannerList.subList(0, 5) else bannerList
            addChannelBanner(banners as MutableList<BannerBean>)
        }
        // Banners with click_type 5 get isShowMw set, and fillBannerItem draws the game guide
        // overlay on them.
        tempBannerList = banners?.apply {
            for (bannerBean in this) {
                bannerBean.isShowMw = bannerBean.click_type != null && bannerBean.click_type == 5
            }
        }
        // The carousel data is reset only when the set differs from the last one, so an unchanged
        // reload keeps the current page and timer.
        if (!isSameBannerList(banners!!, lastBannerList)) {
            mHeadView!!.findViewById<BGABanner?>(R.id.banner_head)!!.setData(banners, null)
        }
        lastBannerList.clear()
        lastBannerList.addAll(banners)
    }

    /**
     * orderEvent was stored by onOrderRecord before the order request was sent; after success the
     * page reloads and the reservation is recorded.
     */
    override fun onOrderSuccess() {
        presenter.initRequest()
        ToastUtil.show(resources.getString(R.string.home_ordered_sucess))
        EventTracker.trackReservationGame(orderEvent!!.name,orderEvent!!.desc,"详情页外")
    }

    /**
     * The list is kept as pending first. If the tab is hidden, the method returns and
     * setUserVisibleCompat calls it again later.
     */
    override fun showPopupBanners(bannerList: List<BannerBean>) {
        pendingBannerList = bannerList
        if (!userVisibleHint) {
            return
        }
        //首页弹窗广告
        val activity = mActivity
        // Each AdInfo stores its index in the list as activityImgId, so a click can be mapped back
        // to the matching BannerBean.
        val adInfos = MutableList(bannerList.size){
            var item =  bannerList[it]
            val adInfo = AdInfo(item.banner_name, item.jump_link, item.banner_image)
            adInfo.activityImgId = it
            adInfo
        }
        val dialog = AdBannerDialog(activity, adInfos)
        dialog.setOnAdClickListener(AdBannerDialog.OnAdClickListener { view: View?, adInfo: AdInfo? ->
            if ((mActivity as HomePageActivityNew).startLoginIfVisitor()) {
                return@OnAdClickListener
            }
            BannerJumpHelper.handleBannerClick(mContext, bannerList[adInfo?.activityImgId?:0])
            dialog.dismiss()
            StatisticsManager.getInstance().flush()
            // Counter 77 makes onCounter recheck exposure now that the dialog no longer covers the
            // list.
            EventBus.getDefault().post(Counter(77))
            (mActivity as HomePageActivityNew).initLoadingView()

            var map:MutableMap<String,Any> = mutableMapOf()
            map["ad_position"] = "1"
            adInfo?.let {
                if (it.title.isNotEmpty()) {
                    map.put("ad_title",it.title)
                }
            }
            map["ad_type"] = "2"
            AnalysysAgent.track(AppInfo.getContext(), "ad_utm_app", map)
        })
        dialog.setOnAdCloseListener(AdBannerDialog.OnAdCloseListener { dontShowAgain: Boolean ->
            EventTracker.trackAdPopup(dontShowAgain, "3",false)
            StatisticsManager.getInstance().flush()
            EventBus.getDefault().post(Counter(77))
            (mActivity as HomePageActivityNew).initLoadingView()
            if (dontShowAgain) {
                // Choosing not to be reminded again stores the current time under
                // key_home_box_banner_no_reminder_time.
                SpUtils.putValue("key_home_box_banner_no_reminder_time", DateUtils.now())
            }
        })
        (mActivity as HomePageActivityNew).setStateListener(AdDismissTask(dialog))
        // Cleared after queuing so the same pop-ups are not queued again when the tab next becomes
        // visible.
        pendingBannerList = null
    }
    /**
     * The hot word shown in the search bar is also passed to the search screen.
     */
    override fun setHotWord(hotWord: String) {
        mTvHotWord!!.text = hotWord
    }

    /**
     * The banner is kept for taps. The floating view is shown only when an image is set: files
     * ending in svga play as animations and all others load as images.
     */
    override fun showFloatingBanner(bannerBean: BannerBean) {
        floatingBanner = bannerBean
        //悬浮球广告
        if (bannerBean.banner_image.isNotEmptyValue()) {
            mLLSuspendView.visibility = View.VISIBLE
            showSuspendView(true)
            if (bannerBean.banner_image?.endsWith("svga") == true){
                SvgaKit.getInstance().loadSvga(bannerBean.banner_image,mIvSuspendView)
            }else{
                GlideImageLoader.loadWithDefaultPlaceholder(mContext, bannerBean.banner_image, mIvSuspendView)
            }

        }
    }

    /**
     * Shows the daily check dialog built from the bean.
     */
    override fun showDailyCheck(bean: DailyCheckBean) {
        val dailyCheckDialog = DailyCheckDialog(mContext, bean)
        dailyCheckDialog.show()
    }

    /**
     * Applies live and followed flags from bean to the module data and, for rows on screen,
     * directly to their views without rebinding. The child index starts at headerLayoutCount so
     * module i meets adapter position header count plus i. Views not on screen are found null;
     * only their data is updated.
     */
    override fun onGameLiveFlags(bean: GameLiveBean) {
        var newData = mHomeAdapter.data
        val gameLiveRoomNumMap = bean.gameRoomNum
        val gameLiveIsAttentionMap = bean.gameUserNum
        refreshRecentGameLiveFlags(gameLiveIsAttentionMap, gameLiveRoomNumMap)
        var index = mHomeAdapter.headerLayoutCount
        newData.forEach {
            val rvGame =mHomeAdapter.getViewByPosition(index,R.id.rv_game)
            it.product?.forEachIndexed { childPostion,values ->
                var itemIsUpdate = false
                val info = values as HomeGameBean
                val productCode = info.product_code
                // A non-empty value in either map means the game is followed or live. Live counts
                // are parsed with SafeParseUtils.
                val attentionValue = gameLiveIsAttentionMap[productCode]
                if (!TextUtils.isEmpty(attentionValue)) {
                    info.attention = 1
                    itemIsUpdate = true
                }
                val liveValue = gameLiveRoomNumMap[productCode]
                if (!TextUtils.isEmpty(liveValue)) {
                    info.liveCount = SafeParseUtils.parseIntSafe(liveValue)
                    itemIsUpdate = true
                }
                if (itemIsUpdate && rvGame is RecyclerView) {
                    val child = rvGame.layoutManager?.findViewByPosition(childPostion)
                    if (child != null) {
                        val llGameLiveContainer = child.findViewById<LinearLayout>(R.id.ll_game_live_container)
                        val ivGameAnimFlag = child.findViewById<ImageView>(R.id.iv_game_live_flag)
                        val tvGameLiveFlag = child.findViewById<TextView>(R.id.tv_game_live_flag)
                        // A followed game shows the follow label, then a live game shows its room
                        // count; with neither, the container is switched back.
                        if (info.attention == 1) {
                            ViewUtils.setViewsVisible(false, llGameLiveContainer)
                            tvGameLiveFlag?.setText(R.string.live_flag_attention)
                            ViewUtils.restartAnimation(ivGameAnimFlag)
                        } else if (info.liveCount != 0) {
                            ViewUtils.setViewsVisible(false, llGameLiveContainer)
                            tvGameLiveFlag?.setText(ResourceUtils.getStringRes(R.string.live_flag_live_count, info.liveCount))
                            ViewUtils.restartAnimation(ivGameAnimFlag)
                        } else {
                            ViewUtils.setViewsVisible(true, llGameLiveContainer)
                        }
                    }
                }

            }
            index++

        }

    }

    /**
     * Same flag update for the header's recent-games row, done only while that row is visible.
     * return@forEachIndexed moves on to the next item once a flag is drawn.
     */
    private fun refreshRecentGameLiveFlags(gameLiveIsAttentionMap: MutableMap<String, String>?, gameLiveRoomNumMap: MutableMap<String, String>?) {
        val layoutRecentGames = mHeadView.findViewById<View>(R.id.layout_recent_games)
        if (View.VISIBLE == layoutRecentGames.visibility) {
            val recyclerView = mHeadView.findViewById<RecyclerView>(R.id.rv_recent_games)
            val adapter = recyclerView.adapter
            if (adapter is RecentGameAdapter) {
                val dataList = adapter.data
                dataList.forEachIndexed { index, item ->
                    var itemIsUpdate = false
                    val productCode = item.product_code
                    var child: View? = null
                    var llGameLiveContainer: LinearLayout? = null
                    var ivGameAnimFlag: ImageView? = null
                    var tvGameLiveFlag: TextView? = null
                    val attentionValue = gameLiveIsAttentionMap?.get(productCode)
                    if (!TextUtils.isEmpty(attentionValue)) {
                        item.attention = 1
                        itemIsUpdate = true
                    }
                    val liveCountValue = gameLiveRoomNumMap?.get(productCode)
                    if (!TextUtils.isEmpty(liveCountValue)) {
                        item.liveCount = SafeParseUtils.parseIntSafe(liveCountValue)
                        itemIsUpdate = true
                    }
                    if (itemIsUpdate) {
                        child = recyclerView.layoutManager?.findViewByPosition(index)
                        if (child != null) {
                            llGameLiveContainer = child.findViewById(R.id.ll_game_live_container)
                            ivGameAnimFlag = child.findViewById(R.id.iv_game_live_flag)
                            tvGameLiveFlag = child.findViewById(R.id.tv_game_live_flag)
                        }
                    }
                    if (child != null) {
                        if (item.attention == 1) {
                            ViewUtils.setViewsVisible(false, llGameLiveContainer)
                            tvGameLiveFlag?.setText(R.string.live_flag_attention)
                            ViewUtils.restartAnimation(ivGameAnimFlag)
                            return@forEachIndexed
                        }
                        if (item.liveCount != 0) {
                            ViewUtils.setViewsVisible(false, llGameLiveContainer)
                            tvGameLiveFlag?.setText(ResourceUtils.getStringRes(R.string.live_flag_live_count, item.liveCount))
                            ViewUtils.restartAnimation(ivGameAnimFlag)
                            return@forEachIndexed
                        }
                        ViewUtils.setViewsVisible(true, llGameLiveContainer)

                    }
                }

            }

        }

    }



     /**
      * Map built on each append round: three fixed groups and then one group per module key, in
      * insertion order.
      */
     private lateinit var newExposeData: MutableMap<String, MutableList<String>>

    /**
     * 直播动画所在item的位置,-1表示没有
     */
    private var focusPosition = -1

    /**
     * 直播动画相关
     */
    private var liveExposeEnabled =false// 是否在直播动画可见时机内
    private  var firstLoad = true

    /**
     * 最近游戏曝光
     */
    private   var itemExposeHelper: ExposureHelper? = null
    /**
     * 首页列表曝光
     */
    private var exposeHelper: ViewVisibilityUtils? = null
    /**
     * 数据集合
     * 最近游戏
     */
    private lateinit  var homeRecentGameList: MutableList<String>
    /**
     * 首页菜单内banner
     */
    private lateinit var homeBannerDataList: MutableList<String>
    /**
     * 语音
     */
    private  lateinit var voiceDataList: MutableList<String>

    /**
     * 为true时下一次的曝光数据不与上次比较,直接上报
     */
    private var pendingReset = false

    /**
     * 主要用来上报数据集的过滤,内容不变也不曝光,内容变了要曝光
     */
    private  lateinit var oldMap: MutableMap<String, MutableList<String>>

    /**
     * Reports a map only when it differs from the last reported snapshot. With pendingReset, it
     * reports at once and leaves the snapshot unchanged. An empty snapshot or a different key
     * count also reports, then stores a deep copy.
     */
    private fun handleExposeData(map: Map<String, List<String>>) {
        if (pendingReset){
            pendingReset = false
            reportExposeData(map)
            return
        }
        val newExposeMap = map
        //数据报到分组
        for (item in newExposeMap.entries) {
            val key = item.key
            val value = item.value
            if (!(oldMap.isNotEmpty() && oldMap.keys.size == newExposeMap.keys.size)) {
                //直接走上报
                reportExposeData(map)
                oldMap = mutableMapOf()
                for (entry in map.entries) {
                    val entryKey = entry.key
                    val v = entry.value
                    oldMap[entryKey] = mutableListOf()
                    oldMap[entryKey]?.addAll(v)
                }
                return
            }
            // Compares each group by its toString text. Example: old {banner:[a], module:[b]} and
            // new {banner:[a], module:[b, c]} differ on the module group, so the whole map is
            // reported. If every group matches, nothing is sent. A key missing from the snapshot
            // gives null, which also differs.
            val oldValue = oldMap.get(key)
            if (oldValue?.size != 0) {
                if (value.toString() == oldValue.toString()) {
                    continue
                }
            }
            //直接走上报
            reportExposeData(map)
            // The snapshot copies every list, because the caller clears its lists right after this
            // call.
            oldMap = mutableMapOf()
            for (entry in map.entries) {
                val entryKey = entry.key
                val v = entry.value
                oldMap[entryKey] = mutableListOf()
                oldMap[entryKey]?.addAll(v)
            }
            return
        }
    }

    /**
     * 上报曝光数据
     */
    private fun reportExposeData(map: Map<String, List<String>>) {
        StatisticsManager.getInstance().flush()
        StatisticsManager.getInstance().reset()
        //数据报到分组
        for (item in map.entries) {
            val key = item.key
            if (!("首页菜单banner".equals(key) || "首页最近游戏".equals(key) || "开黑语音房".equals(key))) {
                for (`object` in map[key]!!) {
                    StatisticsManager.getInstance().report(2, `object`, key, key)
                }
            }
            if ("首页最近游戏".equals(key)) {
                if (map[key]?.get(0) != "1") {
                    for (`object` in map[key]!!) {
                        StatisticsManager.getInstance().report(4, `object`, "首页最近游戏", key)
                    }
                }
            }
            if ("首页菜单banner".equals(key)) {
                if (map[key]?.get(0) != "1") {
                    for (`object` in map[key]!!) {
                        StatisticsManager.getInstance().report(1, `object`, "首页菜单banner", key)
                    }
                }
            }

            if ("开黑语音房".equals(key)) {
                if (map[key]?.get(0) != "1") {
                    for (`object` in map[key]!!) {
                        StatisticsManager.getInstance().report(2, `object`, "开黑语音房", "开黑语音房")
                    }
                }
            }

        }
    }

    /**
     * Counter values 99, 11 and 77 force a fresh exposure check after the next layout, and bypass
     * the snapshot comparison. Value 11, sent after modules load, also checks the last adapter
     * position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCounter(event: Counter) {
        if (recyclerView!=null && (99 == event.value|| 11 == event.value || 77 == event.value) ) {
            recyclerView.post{
                pendingReset =true
                exposeHelper?.checkVisibility()
            }

        }

        if (11 == event.value) {
            exposeHelper?.checkPosition(mHomeAdapter!!.itemCount - 1)
        }
    }

    /**
     * Another screen can ask the home page to reload everything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(event: RefreshHomeEvent) {
        presenter.initRequest()
    }



    /**
     * Last reservation request, kept so onOrderSuccess can record its name and description.
     */
    private var orderEvent: UserRecord? = null
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderRecord(record: UserRecord) {
        orderEvent = record
        presenter.orderGame(record.desc)
    }
    /**
     * Treats two lists as the same when their sizes match, the new list contains every old item
     * and their toString texts are equally long. Example: [A, B] against [B, A] passes all three,
     * so a pure reorder does not reset the carousel. The result depends on BannerBean's equals and
     * toString.
     */
    private fun isSameBannerList(newBanners: List<BannerBean>, lastBanners: List<BannerBean>): Boolean {
        if (newBanners == null && lastBanners != null) {
            return false
        }
        if (newBanners != null && lastBanners == null) {
            return false
        }
        if (newBanners.size != lastBanners.size) {
            return false
        }
        if (!newBanners.containsAll(lastBanners)) {
            return false
        }
        return newBanners.toString().length == lastBanners.toString().length
    }
    /**
     * Called by BGABanner for each page. The banner image is stretched to fill. Banners with
     * click_type 5 also show a game guide overlay, whose arrow and body navigate with codes 13 and
     * 12 to the banner's jump_link; other banners hide it.
     */
    override fun fillBannerItem(banner: BGABanner?, itemView: View?, model: BannerBean?, position: Int) {
        val bgaBannerItemImage = itemView?.findViewById<ImageView>(R.id.iv_banner)
        bgaBannerItemImage?.scaleType = ImageView.ScaleType.FIT_XY
        GlideImageLoader.loadWithDefaultPlaceholder(context, model?.banner_image, bgaBannerItemImage)
        if (itemView != null) {
            if (model != null && model.click_type == 5) {
                itemView.findViewById<FrameLayout>(R.id.baner_head_fr_game_guide).visibility = View.VISIBLE
                GlideImageLoader.loadWithDefaultPlaceholder(this, model.game_icon, itemView.findViewById<ImageView?>(R.id.banner_head_iv_game_img))
                if (itemView.findViewById<TextView?>(R.id.banner_head_tv_game_name) != null) {
                    itemView.findViewById<TextView?>(R.id.banner_head_tv_game_name)!!.setText(model.game_name)
                }
                itemView.findViewById<TextView?>(R.id.banner_head_tv_game_describe)!!.setText(model.game_desc)
                itemView.findViewById<ImageView>(R.id.banner_head_iv_run_into).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        BannerJumpHelper.navigate(mActivity, 13, model.jump_link, null)
                    }
                })
                itemView.findViewById<FrameLayout>(R.id.baner_head_fr_game_guide).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        BannerJumpHelper.navigate(mActivity, 12, model.jump_link, null)
                    }
                })
            } else {
                itemView.findViewById<FrameLayout>(R.id.baner_head_fr_game_guide).visibility = View.GONE
            }
        }
    }

    /**
     * Redraws the bar for ratio 0, expanded, to 1, collapsed, by blending each colour pair with
     * weight 1 - ratio. Example: giftWidth 120 and ratio 0.25 give a gift width of 90 and text
     * alpha 191. At ratio 1 the width, the right margin and the alpha are all 0.
     */
    private fun updateSearchBarStyle(ratio: Float) {
        var bgColor = resolveInt(R.color.white)
        bgColor = blendColors(bgColor, 1 - ratio, resolveInt(R.color.transparent_white))
        val cornerRadius = getDimenPixelOffset(R.dimen.px24).toFloat()
        // Only the bottom corners are rounded, so the bar joins the status area above it.
        val searchBarBackground = RoundedDrawables.makeRoundedDrawable(bgColor, rb = getDimenPixelOffset(R.dimen.px24).toFloat(), lb = cornerRadius)
        mLlSearchBar.background = searchBarBackground
        val fillColor = blendColors(resolveInt(R.color.cl_f4f6f8), 1 - ratio, resolveInt(R.color.cl_19ff))
        val background = RoundedDrawables.makeRoundedDrawable(fillColor, getDimenPixelOffset(R.dimen.px32).toFloat())
        mFlSearchBar.background = background
        val giftColor = blendColors(resolveInt(R.color.cl_33_ffd54b), 1 - ratio, resolveInt(R.color.cl_19ff))
        val giftDrawable = RoundedDrawables.makeRoundedDrawable(giftColor, getDimenPixelOffset(R.dimen.px32).toFloat())
        mLlGift.background = giftDrawable
        val iconColor = blendColors(resolveInt(R.color.cl_f4f6f8), 1 - ratio, resolveInt(R.color.cl_19ff))
        val messageBackground = RoundedDrawables.makeRoundedDrawable(iconColor, getDimenPixelOffset(R.dimen.px32).toFloat())
        mIvMessage.background = messageBackground
        if (giftLayoutParams != null) {
            giftLayoutParams!!.width = (giftWidth * (1 - ratio)).toInt()
        }
        if (giftLayoutParams != null) {
            giftLayoutParams!!.rightMargin = (getDimenPixelOffset(R.dimen.px16) * (1 - ratio)).toInt()
        }
        mTvGift.setLayoutParams(giftLayoutParams)
        mTvGift.setTextColor(mTvGift.getTextColors().withAlpha((255 * (1 - ratio)).toInt()))
        val hotColor = resolveInt(R.color.cl_99)
        val hotRatio = blendColors(hotColor, 1 - ratio, resolveInt(R.color.white))
        mTvHotWord!!.setTextColor(hotRatio)
    }

    /**
     * Counts above 99 show as "99+", for example 150. The visibility flag is count <= 0, and the
     * home tab red dot follows count > 0.
     */
    private fun updateMsgNum(count: Int) {
        requireView().findViewById<TextView>(R.id.tv_msg_num).text = when {
            count > 99 -> "99+"
            else -> count.toString()
        }
        ViewUtils.setViewsVisible(count <= 0, requireView().findViewById(R.id.tv_msg_num))
        notifyHomeTabBadge(count > 0)
    }

    /**
     * The red dot is set on the home tab's index only when the fragment is attached to a
     * HomePageActivityNew.
     */
    private fun notifyHomeTabBadge(show: Boolean) {
        if(context==null) return
        // 刷新首页tab上的红点
        if (context is HomePageActivityNew) {
            (context as HomePageActivityNew).setTabRedDot(
                    HomeViewPagerAdapter.getHomeIndex(),
                    show
            )
        }
    }

    /**
     * Task queued with the host activity's pop-up queue: it shows the popup dialog once the pop-ups
     * before it are done; the dialog's click and close listeners let the next one run.
     */
    private class AdDismissTask(private val dialog: AdBannerDialog) : SerialTaskRunner.Task {
        override fun run() {
            dialog.show()
        }

    }

    /**
     * Layout inflated by RootFragment for this tab.
     */
    override fun getLayoutById(): Int {
        return R.layout.fragment_home_tab
    }

    /**
     * Turns on RootFragment's immersion bar handling, so initImmersionBar is called.
     */
    override fun immersionBarEnabled(): Boolean {
        return true
    }

}
