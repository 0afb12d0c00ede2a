/*
 * Shows one cloud-game product's detail screen. It has a header banner of images, video and an
 * optional live-room card, tag rows, and a pager with a detail page and, optionally, a voice-room
 * list page. A title bar fades in and out as the nested header scrolls. Intent extras choose the
 * product; the ExpandPresenter loads service info, expand lists and ads, and its results come back
 * through the View callbacks here. Order matters: readIntentExtras, the pager and the banner are
 * set up before readIntent, because readIntent selects a pager page. The EventBus registration
 * made in initData is paired with the unregister in onDestroy.
 */
package com.lornelia.cloud.app.serviceinfo.newserviceinfo

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import cn.jzvd.JZVideoPlayer

import com.analysys.ANSAutoPageTracker
import com.analysys.AnalysysAgent
import com.dalong.matisse.util.DateUtils
import com.lornelia.base.components.AppInfo
import com.lornelia.cloud.R
import com.lornelia.cloud.app.archivemanagement.ArchiveManagementActivity
import com.lornelia.cloud.app.archivemanagement.anim.ViewFadeAnimator
import com.lornelia.cloud.app.home.event.HomeRefreshEvent
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager
import com.lornelia.cloud.app.serviceinfo.scorsystem.ServiceStatementDialog
import com.lornelia.cloud.app.webview.WebViewActivity
import com.lornelia.cloud.bean.BannerBean
import com.lornelia.cloud.bean.ExpandOneKeyBean
import com.lornelia.cloud.bean.ExpandStartListBean
import com.lornelia.cloud.bean.HomeGameBean
import com.lornelia.cloud.bean.HotLive
import com.lornelia.cloud.bean.ServiceInfo
import com.lornelia.cloud.bean.ServiceInfoBean
import com.lornelia.cloud.components.ComponentHolder
import com.lornelia.cloud.components.DalongApplication
import com.lornelia.cloud.components.SerialTaskRunner
import com.lornelia.cloud.core.base.BaseAcitivity
import com.lornelia.cloud.core.base.BaseFragmentAdapter
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar
import com.lornelia.cloud.event.AdEvent
import com.lornelia.cloud.event.NullableTextHolder
import com.lornelia.cloud.event.ProductInQueueEvent
import com.lornelia.cloud.extensions.getDimenPixelOffset
import com.lornelia.cloud.extensions.isEmptyValue
import com.lornelia.cloud.extensions.isNotEmptyValue
import com.lornelia.cloud.log.Logger
import com.lornelia.cloud.mvp.support.callback.CallbackAction
import com.lornelia.dlbaselib.util.DisplayUtil
import com.lornelia.cloud.app.serviceinfo.details.FunctionStringTagAdapter
import com.lornelia.cloud.app.serviceinfo.details.StringTagAdapter
import com.lornelia.cloud.util.AppCache
import com.lornelia.cloud.util.BannerJumpHelper
import com.lornelia.cloud.util.DialogUtils
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.LiveAuthManager
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.cloud.util.IntentUtils
import com.lornelia.cloud.util.ListUtils
import com.lornelia.cloud.util.LoadingBeanStore
import com.lornelia.cloud.util.SafeParseUtils
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.util.StringUtils
import com.lornelia.cloud.util.UserPrefs
import com.lornelia.cloud.util.ViewUtils
import com.lornelia.cloud.util.addialog.bean.AdInfo
import com.lornelia.cloud.util.adbanner.AdBannerDialog
import com.lornelia.cloud.wiget.EnhanceTabLayout
import com.lornelia.cloud.wiget.dialog.OvertimeCardDialog
import com.lornelia.cloud.wiget.dialog.ShareDialog
import com.lornelia.cloud.wiget.popup.ExpandServicePopup
import com.lornelia.cloud.wiget.popup.GuidePopup
import com.lornelia.cloud.wiget.popup.ServiceSettingGuidePopup
import com.lornelia.cloud.wiget.drag.DraggableTouchListener
import com.lornelia.cloud.wiget.view.CustomJZVideoPlayer
import com.lornelia.cloud.wiget.view.NestedScrollingScaleParent2Layout
import com.lornelia.cloud.wiget.view.banner.BGABanner
import com.lornelia.dlbaselib.util.ToastUtils
import com.lornelia.gamestream.core.bean.LoadingBean
import com.lanvivia.voicemodel.callback.MenuListener
import com.lanvivia.voicemodel.ui.fragment.VoiceRoomListNewFragment
import com.lanvivia.voicemodel.utils.OnLayUtils
import com.lanvivia.voicemodel.utils.RoomUtil
import com.lanvivia.voicemodel.utils.SocialBridge
import com.lanvivia.voicemodel.utils.SvgaKit
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity
import com.opensource.svgaplayer.SVGAImageView
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The ExpandContract.View overrides below take results from the presenter. ANSAutoPageTracker
 * supplies page properties, and onMenu comes from MenuListener.
 */
class ServiceInfoActivityNew : BaseAcitivity<ExpandPresenter>(), ExpandContract.View, ANSAutoPageTracker,
    MenuListener {

    /**
     * The extra keys are shared by the launch helpers and by readIntentExtras/readIntent, so a key
     * must be renamed in both places. readIntent also uses some of these keys as literal strings.
     */
    companion object {
        private const val EXTRA_PRODUCT_CODE = "product_code"
        private const val EXTRA_SHOW_GUIDE = "is_show_guide"
        private const val EXTRA_TITLE_COLOR = "KEY_TITILE_COLOR"
        private const val EXTRA_SHOW_QUEUE = "is_show_queue"
        private const val EXTRA_TAB_POSITION = "tab_position"
        private const val EXTRA_DETAIL_BEAN = "detailBean"
        private const val EXTRA_FROM_EXPAND = "is_from_expand"
        private const val EXTRA_IS_SHARE = "is_share"
        private const val EXTRA_ROOM_ID = "room_id"
        private const val EXTRA_SHARE_NAME = "share_name"
        private const val EXTRA_SHARE_CONTENT = "share_content"
        private const val EXTRA_ROOM_COVER = "room_cover"

        /**
         * These share fields live on the companion, so they are process-wide rather than per
         * screen. readIntentExtras overwrites roomId, shareName, shareContent and roomCover only
         * when is_share is true, so a later non-share launch keeps the earlier values.
         * setupViewPager passes them to the voice-room fragment.
         */
        var isShare: Boolean = false
        var roomId: Int = 0
        private var shareName: String? = ""
        private var shareContent: String? = ""
        var roomCover: String? = ""

        @JvmStatic
        @JvmOverloads
        fun startFull(
            context: Context,
            productCode: String?,
            showGuide: Boolean = false,
            titleColor: String? = null,
            showQueue: Boolean = false,
            tabPosition: Int = 0,
            fromExpand: Boolean? = false
        ) {
            launch(context, productCode, null, showGuide, titleColor, showQueue, tabPosition, fromExpand!!)
        }

        /**
         * Opens the screen with a HomeGameBean as the detail extra. fromExpand is always false
         * here, so setStartModeAndLabel never auto-opens the expand popup for this path.
         */
        @JvmStatic
        @JvmOverloads
        fun startByGameBean(
            context: Context,
            productCode: String?,
            gameBean: HomeGameBean?,
            showGuide: Boolean = false,
            titleColor: String? = null,
            showQueue: Boolean = false,
            tabPosition: Int = 0
        ) {
            launch(context, productCode, gameBean, showGuide, titleColor, showQueue, tabPosition, false)
        }

        /**
         * This intent uses the application context, which has no task of its own, so
         * FLAG_ACTIVITY_NEW_TASK is added. It carries only the product code and sends no tracking
         * event itself. initData sends the same "productcode" event when it sees a single extra.
         */
        @JvmStatic
        fun createIntent(productCode: String?): Intent {
            return Intent(AppInfo.getContext(), ServiceInfoActivityNew::class.java).apply {
                putExtra(EXTRA_PRODUCT_CODE, productCode)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        /**
         * Builds and starts the screen's intent, then sends the "productcode" analytics event
         * itself. The title color is written only when non-null. Every other extra is always
         * written, including a null game bean.
         */
        fun launch(
            context: Context,
            productCode: String?,
            gameBean: HomeGameBean?,
            showGuide: Boolean = false,
            titleColor: String? = null,
            showQueue: Boolean = false,
            tabPosition: Int = 0,
            fromExpand: Boolean
        ) {
            val intent = Intent(context, ServiceInfoActivityNew::class.java).apply {
                if (titleColor != null) {
                    putExtra(EXTRA_TITLE_COLOR, titleColor)
                }
                putExtra(EXTRA_PRODUCT_CODE, productCode)
                putExtra(EXTRA_SHOW_GUIDE, showGuide)
                putExtra(EXTRA_SHOW_QUEUE, showQueue)
                putExtra(EXTRA_TAB_POSITION, tabPosition)
                putExtra(EXTRA_DETAIL_BEAN, gameBean)
                putExtra(EXTRA_FROM_EXPAND, fromExpand)
            }
            context.startActivity(intent)
            AnalysysAgent.track(
                DalongApplication.getInstance().applicationContext, "productcode",
                HashMap<String, Any?>().apply { put("productCode", productCode) }
            )
        }
    }

    /**
     * Set to true at the end of the btnRight fade in hideTitleBarButtons. The nested-height
     * listener reads it, and when it is true and the header reopens, all four right buttons are
     * shown again and the title center is hidden.
     */
    var isTitleOpaque = false

    var gameBean: HomeGameBean? = null

    /**
     * Read from the product_code extra in readIntent. It keys every presenter request and tracking
     * call. registerPageProperties asserts it is non-null.
     */
    var productCode: String? = null
    /**
     * Filled by onServiceInfoLoaded. showShareDialog and chatApply read it and use null-safe calls
     * until it arrives.
     */
    var serviceInfo: ServiceInfoBean? = null
        set(value) {
            field = value
        }
    /**
     * Set from the loaded bean. The drag listener's tap dereferences it with !!, and this code
     * makes the suspension view visible only after it holds a non-empty image.
     */
    private var floatBanner: BannerBean? = null
    /**
     * The last header height reported by mNestedParent. Selecting the live tab shifts the parent
     * up by this many pixels.
     */
    private var nestedScrollHeight: Int = 0
    /**
     * Created in setupViewPager. Both fragment getters go through it and return null until it
     * exists.
     */
    private var pagerAdapter: BaseFragmentAdapter? = null
    /**
     * A fresh popup is created each time one is shown. This reference lets uncheckExpandSelection
     * reach the current popup's adapter.
     */
    var expandPopup: ExpandServicePopup? = null
    /**
     * Assigned in initData, after readIntent. showExpandPopup and setStartModeAndLabel read it, so
     * they must not run before initData reaches that assignment.
     */
    private lateinit var expandPopCallBack: ExpandServicePopup.ExpandListener

    /**
     * Holds the video URL last set in setupBannerItems. onPause and the banner scroll listener use
     * it to clear that video's saved progress.
     */
    private var videoUrl = ""
    /**
     * -1 turns the expand entry off (see setStartModeAndLabel). Any other value shows the entry
     * and its guides.
     */
    private var startMode: Int? = 0
    var gameLabel: ServiceInfo.GameLabel? = null
    /**
     * Starts empty and is replaced only by a non-null onStartListLoaded result. The expand popup
     * shows whatever list is here when it opens.
     */
    private var expandList = ExpandStartListBean()

    @BindView(2131296399)
    lateinit var mBannerHead: BGABanner

    @BindView(R.id.rv_tag)
    lateinit var mRvTag: RecyclerView

    @BindView(R.id.rv_tag_fun)
    lateinit var mRvTagFun: RecyclerView

    @BindView(R.id.iv_game_icon)
    lateinit var mIvGameIcon: ImageView

    @BindView(R.id.iv_share)
    lateinit var mIvShare: ImageView

    @BindView(R.id.iv_suspend_view)
    lateinit var mIvSuspendView: SVGAImageView

    @BindView(R.id.ll_suspend_view)
    lateinit var mLLSuspendView: LinearLayout

    @BindView(R.id.nested_parent)
    lateinit var mNestedParent: NestedScrollingScaleParent2Layout

    @BindView(R.id.rl_tag)
    lateinit var mRlTag: RelativeLayout

    @BindView(R.id.rl_tag_fun)
    lateinit var mRlTagFun: RelativeLayout

    @BindView(R.id.tl_tabs)
    lateinit var mTlTabs: EnhanceTabLayout

    @BindView(R.id.tv_service_name)
    lateinit var mTvServiceName: TextView

    @BindView(R.id.tv_share_tip)
    lateinit var mTvShareTip: TextView

    @BindView(R.id.serviceInfoAct_guide)
    lateinit var mGuideLayout: RelativeLayout

    /**
     * The androidx ViewPager that holds the detail page at index 0 and, when enabled, the
     * voice-room page at index 1.
     */
    @BindView(R.id.vp_fragment)
    lateinit var mVpFragment: androidx.viewpager.widget.ViewPager

    override fun getLayoutId(): Int {
        return R.layout.activity_serviceinfo_new2
    }

    /**
     * Order matters here. readIntentExtras fills the share fields before setupViewPager creates
     * the voice-room fragment from them. The pager must exist before readIntent calls
     * setCurrentItem. gameBean is read first because setupViewPager uses it both for the tab count
     * and for the detail fragment.
     */
    override fun initData(bundle: Bundle?) {
        IntentUtils.applyDeepLinkParams(intent, "service_info")
        gameBean = intent.getParcelableExtra(EXTRA_DETAIL_BEAN)

        // An intent holding just one extra at this point is the createIntent shape, which sends no
        // tracking event itself. The event is sent here instead, so such opens are counted like
        // launch opens.
        if (intent.extras?.size() == 1) {
            AnalysysAgent.track(
                DalongApplication.getInstance().applicationContext, "productcode",
                HashMap<String, Any?>().apply { put("productCode", intent.getStringExtra(EXTRA_PRODUCT_CODE)) }
            )
        }

        readIntentExtras()
        setupViewPager()
        setupBanner()
        // The title bar has no height until it is laid out, so the post waits for that before
        // telling the nested parent how much height to keep.
        mTitleBar.post { mNestedParent.setRetainHeight(mTitleBar.height) }
        mTitleBar.setTheme(DLTitleBar.TitleBarTheme.DARK)

        readIntent(intent)

        // Popup action codes: 0 reloads the expand list, first showing the dismiss guide when the
        // expand entry is enabled. 1 and 2 switch one room's goods on or off. 3 turns one-key
        // expand on. 4 turns it off.
        expandPopCallBack = object : ExpandServicePopup.ExpandListener {
            override fun onExpandAction(type: Int, roomId: Int) {
                when (type) {
                    0 -> {
                        if (startMode != -1) {
                            GuidePopup.showDismissGuide(mContext, mTitleBar.getBtnRight2())
                        }
                        presenter.requestExpandStartList(productCode)
                    }
                    1 -> {
                        presenter.switchExpandGoods(roomId.toString(), 1)
                    }
                    2 -> {
                        presenter.switchExpandGoods(roomId.toString(), 0)
                    }
                    3 -> {
                        // The one-key request below is sent in both cases. The off-shelf check
                        // only picks which toast appears first.
                        if (hasOffShelfGoods()) {
                            ToastUtils.showMessage("下架商品暂无法启用！")
                        } else if (expandList.list != null && expandList.list.size != 0) {
                            ToastUtils.showMessage("")
                        }
                        presenter.switchOneKeyExpand(productCode, 1)
                    }
                    4 -> {
                        ToastUtils.showMessage("")
                        presenter.switchOneKeyExpand(productCode, 0)
                    }
                }
            }
        }

        // The first expand-list load. The result arrives in onStartListLoaded and replaces
        // expandList.
        presenter.requestExpandStartList(productCode)
        // Makes onRefreshEvent receive HomeRefreshEvent. onDestroy unregisters it.
        EventBus.getDefault().register(this)

        // The red-dot text comes from the live counts for this product. If a user count exists,
        // the text is empty. Otherwise it is the active room count, or empty. Example: no user
        // count and a room entry of "3" gives "3".
        val activeRoomsMap = LiveAuthManager.getInstance().gameLiveBean.getGameRoomNum()
        val userCountMap = LiveAuthManager.getInstance().gameLiveBean.getGameUserNum()

        val redDotValue = if (!TextUtils.isEmpty(userCountMap[productCode])) {
            ""
        } else {
            val roomNum = activeRoomsMap[productCode]
            if (!TextUtils.isEmpty(roomNum)) roomNum + "" else ""
        }

        mTlTabs.setTabHide(redDotValue)
        GlideImageLoader.loadGifLooped(mContext, R.mipmap.ic_share_red, mIvShare, 1)
        // Shown at most once per calendar day. See showShareTipOnce.
        showShareTipOnce()
    }

    /**
     * There are two tabs only when live info is enabled and there is either no game bean or its
     * is_order is 0. Example: is_order = 1 gives only the detail tab, and the tab strip is hidden.
     * Page 1 is the voice-room list for productIdNumber plus the share fields. Every other
     * position is the detail fragment. An offscreen limit of 2 keeps both pages created, so the
     * fragment getters can find them.
     */
    private fun setupViewPager() {
        val titles = if (SocialBridge.getInstance().isShowLiveInfo) {
            if (gameBean == null || gameBean!!.is_order == 0) {
                listOf(getString(R.string.tab_title_detail), getString(R.string.have_a_look))
            } else {
                listOf(getString(R.string.tab_title_detail))
            }
        } else {
            listOf(getString(R.string.tab_title_detail))
        }

        pagerAdapter = BaseFragmentAdapter(supportFragmentManager, titles, object : BaseFragmentAdapter.FragmentProvider {
            override fun getFragment(position: Int): Fragment =
                if (position == 1) VoiceRoomListNewFragment.instance(
                    productIdNumber, isShare, roomId, shareName, shareContent, roomCover
                )
                else ServiceInfoFragmentNew.newInstance(productCode, gameBean)
        })

        mVpFragment.setAdapter(pagerAdapter)
        mVpFragment.setOffscreenPageLimit(2)
        mTlTabs.setupWithViewPager(mVpFragment)
        if (titles.size == 1) mTlTabs.setVisibility(View.GONE)
    }

    /**
     * 86,400,000 ms is one day, so the banner in effect never advances on its own during a visit.
     * When isRunning is true, all JZ videos are released first.
     */
    fun setupBanner(isRunning: Boolean = false) {
        mBannerHead.setAutoPlayInterval(86400000)
        // A started game takes over, so the banner's video stops playing
        if (isRunning) JZVideoPlayer.releaseAllVideos()
        // Reflection reaches the indicator field. If the field is absent or of another type, the
        // exception is only logged and the indicator keeps its default size and gravity.
        try {
            // The banner keeps its page-number indicator in a private field
            val field = mBannerHead.javaClass.getDeclaredField("mNumberIndicatorTv")
            field.isAccessible = true
            val textView = field.get(mBannerHead) as TextView
            textView.gravity = Gravity.CENTER
            textView.setWidth(getDimenPixelOffset(R.dimen.px69))
            textView.setHeight(getDimenPixelOffset(R.dimen.px40))
        } catch (e: Exception) {
            Logger.logInfo(Log.getStackTraceString(e))
        }

        // Any scroll-state change, even a swipe that settles on the same page, stops every JZ
        // video and clears the saved position. A video therefore restarts from the beginning when
        // shown again.
        mBannerHead.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {
                JZVideoPlayer.releaseAllVideos()
                JZVideoPlayer.clearSavedProgress(mContext, videoUrl)
            }
        })
    }

    // region Lifecycle
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * setIntent makes later intent reads (updateGuideVisibility, setStartModeAndLabel) see the new
     * extras. The product code is re-read before the expand list is requested and before both
     * fragments are told about the change. Fragments that are not added are skipped.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        IntentUtils.applyDeepLinkParams(intent, "service_info")
        setIntent(intent)
        readIntent(intent)
        presenter.requestExpandStartList(productCode)
        getServiceInfoFragment()?.takeIf { isFragmentAdded(it) }?.onProductChanged(productCode)
        getVoiceRoomFragment()?.takeIf { isFragmentAdded(it) }?.changeGameId(productCode)
        refreshQueueFloating()
    }

    override fun onBackPressed() {
        // The JZ player consumes back first, for example to leave full screen. Only when it
        // returns false does the screen close.
        if (JZVideoPlayer.backPress()) return
        super.onBackPressed()
    }

    /**
     * Leaving the screen stops video playback and drops the saved position for the current banner
     * video.
     */
    override fun onPause() {
        super.onPause()
        JZVideoPlayer.releaseAllVideos()
        JZVideoPlayer.clearSavedProgress(mContext, videoUrl)
    }
    // endregion

    // region Event Bus & Handlers
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: HomeRefreshEvent) {
        // Runs on the main thread, as the subscription declares. It reloads the service info and
        // refreshes the detail fragment's state.
        presenter.requestServiceInfo(productCode)
        onQueueCleared()
    }

    /**
     * Presenter event subscriptions: AdEvent, queue changes and order-id text. They are followed
     * by the touch, tab, scroll and title-bar listeners. The dialogs are not shown directly; each
     * is wrapped as a SerialTaskRunner.Task and passed to setStateListener.
     */
    override fun initEvent() {
        presenter!!.subscribeEvent(AdEvent::class.java, object : Consumer<AdEvent> {
            override fun accept(event: AdEvent) {
                // A visitor gets the register prompt, and neither the ad nor the statement dialog
                // is shown.
                if (UserPrefs.getUserType() == "visitor") {
                    showExperienceEnded()
                    return
                }
                // The ad is skipped on the day the stored mute date falls on. That date is written
                // under the same key by showAdBanner's close listener when the user mutes for a
                // day.
                if (event.serviceInfoAd != null && "1" != "2" &&
                    !DateUtils.isToday(AppCache.getCacheString("key_service_box_banner_no_reminder_time"))) {
                    setStateListener(object : SerialTaskRunner.Task {
                        override fun run() {
                            showAdBanner(event)
                        }
                    })
                }
                if (isNotEmptyValue(event.orderId)) {
                    setStateListener(object : SerialTaskRunner.Task {
                        override fun run() {
                            showStatementDialog(event.orderId)
                        }
                    })
                }
            }
        })

        // A queue change only refreshes the detail fragment's service state.
        presenter!!.subscribeEvent(ProductInQueueEvent::class.java, object : Consumer<ProductInQueueEvent> {
            override fun accept(event: ProductInQueueEvent?) {
                onQueueCleared()
            }
        })

        // The holder's value is used as the order id of the statement dialog.
        presenter.subscribeEvent(NullableTextHolder::class.java, object : Consumer<NullableTextHolder> {
            override fun accept(event: NullableTextHolder) {
                showStatementDialog(event.value)
            }
        })

        // The touch listener gets the status-bar height as a margin, and horizontal movement is
        // switched off with setMovableX(false). A tap, as told apart from a drag, opens the float
        // banner's target.
        val touchListener = DraggableTouchListener(mLLSuspendView, 5)
        touchListener.setMargins(DisplayUtil.getStatusBarHeight(), 0)
        touchListener.setCallback(object : DraggableTouchListener.TapCallback {
            override fun onClick() {
                BannerJumpHelper.handleBannerClick(
                    mContext,
                    floatBanner!!, "8", "service_details_suspension_ad"
                )
            }
        }).setMovableX(false)
        mLLSuspendView.setOnTouchListener(touchListener)

        // Any tab other than 1 is tracked as position 1. Selecting tab 1 while the header is still
        // open (translationY >= 0) collapses it: the parent moves up by nestedScrollHeight, the
        // fragments' bottom layouts are reset and the title bar is forced visible. Example: a
        // height of 600 gives translationY -600. Tab 1 is tracked as 70.
        mTlTabs.setOnPageSelectedListener(object : EnhanceTabLayout.PageSelectedListener {
            override fun onPageSelected(position: Int) {
                if (position != 1) {
                    trackProductCode(1)
                    return
                }

                if (mNestedParent.translationY >= 0) {
                    mNestedParent.translationY = -nestedScrollHeight.toFloat()
                    getVoiceRoomFragment()?.setBottomLayoutTranY(0f)
                    getServiceInfoFragment()?.setBottomLayoutTranY(0f)
                    mTitleBar.alpha = 1f
                    mTitleBar.visibility = View.VISIBLE
                    DisplayUtil.showStatusBar(window)
                    hideTitleBarButtons()
                }
                trackProductCode(70)
            }
        })

        // The header's reported height moves both fragments' bottom layouts. It also chooses the
        // title-bar state. At 50 px or less, with scrolling allowed, the title bar and status bar
        // are shown at alpha 1 and the right buttons collapse. Otherwise both are hidden at alpha
        // 0. Example: 40 shows the bar, 300 hides it.
        mNestedParent.setMNestedHeightChangedListener { height ->
            nestedScrollHeight = height
            getServiceInfoFragment()?.setBottomLayoutTranY(height.toFloat())
            getVoiceRoomFragment()?.setBottomLayoutTranY(height.toFloat())

            val alpha = if (height <= 50 && mNestedParent.mCanScroll) {
                DisplayUtil.showStatusBar(window)
                mTitleBar.setVisibility(View.VISIBLE)
                if (hasTitleBarRightButtons()) {
                    if (mTitleBar.visibility != View.VISIBLE) {
                        mTitleBar.getmLlMainCenter().visibility = View.GONE
                    }
                }
                hideTitleBarButtons()
                1f
            } else {
                DisplayUtil.hideStatusBar(window)
                mTitleBar.visibility = View.GONE
                // The hidden branch restores the customer-service icon. hideTitleBarButtons later
                // swaps it to the "more" icon.
                mTitleBar.getBtnRight().setImageResource(R.mipmap.g_kf)
                if (isTitleOpaque) {
                    mTitleBar.getmLlMainCenter().visibility = View.GONE
                    mTitleBar.getBtnRight().visibility = View.VISIBLE
                    mTitleBar.getBtnRight2().visibility = View.VISIBLE
                    mTitleBar.getBtnRight3().visibility = View.VISIBLE
                    mTitleBar.getBtnRight4().visibility = View.VISIBLE
                }
                0f
            }

            mTitleBar.alpha = alpha
            getServiceInfoFragment()?.dismissTitleBar()
        }

        // Position mapping: 1 and 2 close the screen, 3 and 4 open customer service or the
        // settings menu, 6 and 7 share, 9 opens archives, 10 opens the expand popup.
        mTitleBar.setOnTitleBarClickListener(object : DLTitleBar.OnTitleBarClickListener {
            override fun onTitleBarClick(view: View?, position: Int, text: String?) {
                when (position) {
                    1, 2 -> {
                        // Back taps are ignored while the header is scrolled at least half the
                        // title height, the bar is not fully opaque and scrolling is allowed.
                        // Example: title height 120, scroll 70 and alpha 0 means the tap is
                        // ignored.
                        val scrollHeight = mNestedParent.scrollHeight
                        if (scrollHeight >= mTitleBar.height / 2 && mTitleBar.alpha != 1f && mNestedParent.mCanScroll) {
                            return
                        }
                        finish()
                    }

                    3, 4 -> {
                        // With btnRight2 hidden (after hideTitleBarButtons), the button acts as
                        // "more". Its popup menu items map 0 to expand, 1 to customer service, 2
                        // to share and 3 to archives.
                        if (mTitleBar.getBtnRight2().visibility == View.VISIBLE) {
                            openCustomerService()
                        } else {
                            val guidePopup = ServiceSettingGuidePopup(mContext)
                            guidePopup.show(mTitleBar.getBtnRight2(), object: ServiceSettingGuidePopup.ItemClickListener {
                                override fun onItemClick(position: Int) {
                                    when (position) {
                                        0 -> showExpandPopup()
                                        1 -> openCustomerService()
                                        2 -> showShareDialog()
                                        3 -> openArchiveManagement()
                                    }
                                }
                            })
                        }
                    }

                    6, 7 -> {
                        showShareDialog()
                    }

                    9 -> {
                        openArchiveManagement()
                        EventTracker.trackProductCodePosition(30)
                    }

                    10 -> {
                        showExpandPopup()
                    }
                }
            }
        })

    }

    /**
     * The title comes from the share_title template filled with the product name. The URL comes
     * from share_url filled with "1", the phone number stored under "UserPhoneNum", the product
     * code and an empty string. Only a successful share reports the share task to the presenter.
     * Start, error and cancel do nothing.
     */
    private fun showShareDialog() {
        val serviceInfo = serviceInfo
        val shareImage = serviceInfo?.product_info_icon
        val titleTemplate = context.getString(R.string.share_title)
        val title = String.format(
            titleTemplate, serviceInfo?.product_info_name
        )
        val content = context.getString(R.string.share_desc)

        val url = String.format(
            context.getString(R.string.share_url), "1", SpUtils.getValueFrom(
                AppInfo.getContext(),
                "UserPhoneNum",
                ""
            ),
            serviceInfo?.product_code,
            ""
        )
        val shareDialog = ShareDialog(
            this,
            "",
            shareImage,
            title,
            content,
            url,
            "-1"
        )
        shareDialog.setShareListener(object : UMShareListener {
            override fun onStart(platform: SHARE_MEDIA?) {
            }

            override fun onResult(platform: SHARE_MEDIA?) {
                presenter.reportShareTask()
            }

            override fun onError(platform: SHARE_MEDIA?, throwable: Throwable?) {
            }

            override fun onCancel(platform: SHARE_MEDIA?) {
            }

        })
        shareDialog.show()
    }
    // endregion

    // region Click Handlers
    @OnClick(
        R.id.iv_cygf,
        R.id.iv_game_save,
        R.id.iv_share,
        R.id.iv_service,
        R.id.serviceInfoAct_guide,
        R.id.iv_close_suspend,
        R.id.serviceiInfoAct_guide_entry,
        2131297361
    )
    /**
     * Each branch mirrors a title-bar action and sends its own tracking position: 8 for expand, 30
     * for archives and 9 for share.
     */
    fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_cygf -> {
                showExpandPopup()
                EventTracker.trackProductCodePosition(8)
            }

            R.id.iv_game_save -> {
                openArchiveManagement()
                EventTracker.trackProductCodePosition(30)
            }

            R.id.iv_share -> {
                showShareDialog()
                EventTracker.trackProductCodePosition(9)
            }

            R.id.iv_service -> {
                openCustomerService()
            }

            2131297361 -> {
                finish()
            }

            R.id.serviceInfoAct_guide -> {
                hideGuide()
            }

            // Closing the floating ad hides it for this screen and stores a date string built from
            // the "yyyy/MM/dd" pattern and the current time.
            R.id.iv_close_suspend -> {
                EventTracker.trackAdTouch(true, "8")
                mLLSuspendView.visibility = View.GONE
                SpUtils.putValue(
                    "key_service_suspend_close_time",
                    DateUtils("yyyy/MM/dd", System.currentTimeMillis()).toString()
                )
            }

            // Entering from the guide dismisses it first, which also persists the dismissal. It
            // then asks the detail fragment to start connecting, if that fragment is added.
            R.id.serviceiInfoAct_guide_entry -> {
                // Hide the guide if visible
                if (mGuideLayout.visibility == View.VISIBLE) {
                    hideGuide()
                }
                getServiceInfoFragment()?.takeIf { isFragmentAdded(it) }?.startConnect()
            }
        }
    }
    // endregion

    override fun registerPageUrl(): String? {
        return null
    }

    /**
     * Sent as the page-tracking property, so productCode must already have been read from the
     * intent.
     */
    override fun registerPageProperties(): MutableMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("productcode", productCode!!)
        }
    }

    /**
     * The text passed here becomes the tab layout's tip.
     */
    override fun onMenu(tagStr: String) {
        mTlTabs.setTip(tagStr)
    }

    /**
     * Before serviceInfo loads, the safe call yields null and toString() sends the text "null" as
     * the id.
     */
    override fun chatApply() {
        presenter.applyForChat(serviceInfo?.id.toString())
    }

    /**
     * Opens the help center, then records tracking position 2 and a customer-service event with
     * position "4".
     */
    private fun openCustomerService() {
        startActivity(Intent(this, HelpCenterTypeActivity::class.java))
        EventTracker.trackProductCodePosition(2)
        AnalysysAgent.track(
            AppInfo.getContext(), "tab_customer_service",
            HashMap<String, Any>(1).apply { put("customer_service_event_position", "4") })
    }

    /**
     * Opens archive management with an empty save-position extra.
     */
    private fun openArchiveManagement() {
        Intent(this, ArchiveManagementActivity::class.java).apply {
            putExtra("KEY_GAME_SAVE_POSITION", "")
            startActivity(this)
        }
    }

    // region Guide & Banner
    private fun showExpandPopup() {
        expandPopup = ExpandServicePopup(mContext, expandPopCallBack)
        expandPopup?.show(mTitleBar, expandList)
    }

    /**
     * Runs again on every readIntent, so a new intent can change the guide's visibility.
     */
    private fun updateGuideVisibility() {
        val shouldShowGuide = !intent.getBooleanExtra(EXTRA_SHOW_GUIDE, false) || !SpUtils.getValue("key_show_serviceinfo_guide", true)
        ViewUtils.setViewsVisible(shouldShowGuide, mGuideLayout)
    }

    /**
     * Persisting false changes the stored flag that updateGuideVisibility reads on later intents.
     * The layout is then hidden at once.
     */
    private fun hideGuide() {
        SpUtils.putValueTo(this, "key_show_serviceinfo_guide", false)
        mGuideLayout.visibility = View.GONE
    }
    // endregion

    // region UI Helpers
    private fun showShareTipOnce() {
        // Compares the stored time with today and returns if they fall on the same day. Otherwise
        // it shows the tip, stores now and schedules the scale-out after 3000 ms. The listener is
        // attached right after startAnimation; the animation starts on a later frame, so
        // onAnimationEnd still fires and hides the tip.
        val lastShowTime = SpUtils.getValue("key_service_info_share_tip_showed_time", "")
        if (DateUtils.isSameDay(lastShowTime, System.currentTimeMillis())) return

        mTvShareTip.visibility = View.VISIBLE
        SpUtils.putValue("key_service_info_share_tip_showed_time", DateUtils.now())
        mTvShareTip.postDelayed(object : Runnable {
            override fun run() {
                val animation = AnimationUtils.loadAnimation(context, R.anim.anim_scale_out)
                mTvShareTip.startAnimation(animation)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        mTvShareTip.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
            }
        }, 3000)
    }

    @SuppressLint("")
    private fun setupBannerItems(images: List<String>?, videoImg: String?, hotLives: List<HotLive>?) {
        // With no images the method returns before building any page, the hot-live card included,
        // so the banner keeps its previous pages.
        if (ListUtils.isListEmpty(images)) return

        val views = ArrayList<View>()
        // The live card is added first, so it becomes banner page 0. Only the first hot live is
        // used.
        SocialBridge.getInstance().let { instance ->
            
            if (instance.isShowLiveInfo && isNotEmptyValue(hotLives)) {
                hotLives?.get(0)?.let { hotLive ->

                    val itemView = LayoutInflater.from(this)
                        .inflate(R.layout.layout_service_info_banner_hot_live, null, false)

                    val ivCover = itemView.findViewById<ImageView>(R.id.iv_cover)
                    val ivHead = itemView.findViewById<CircleImageView>(R.id.iv_head)
                    val tvRoomId = itemView.findViewById<TextView>(R.id.tv_room_id)
                    val tvName = itemView.findViewById<TextView>(R.id.tv_name)

                    GlideImageLoader.loadWithDefaultPlaceholder(
                        this, hotLive.recommended_anchor?.cover, ivCover
                    )
                    GlideImageLoader.loadBitmapWithCallback(this, hotLive.avatar, ivHead, null)
                    tvName.text = hotLive.realname
                    tvRoomId.text = "${hotLive.recommended_anchor?.room_id}"
                    // A tap enters the anchor's room, then reports the room-list visit from
                    // gameBean's fields with source 17.
                    itemView.setOnClickListener {
                        hotLive.recommended_anchor?.let { anchor ->
                            RoomUtil.enterRoom(anchor.room_id)
                        }
                        // gameBean is null when the screen was opened without a detail bean. The
                        // !! then throws inside this try, so only the report is skipped, after the
                        // room was already entered.
                        try {
                            OnLayUtils.onLayRoomList(
                                gameBean!!.product_code, gameBean!!.product_info_id ?: 0,
                                gameBean!!.room_id ?: 0, gameBean!!.room_name,
                                17, gameBean!!.room_type
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    views.add(itemView)
                }
            }
        }

        images!!.forEach { imageUrl ->
            if (imageUrl.endsWith("")) {
                CustomJZVideoPlayer(mContext).let { player ->
                    ComponentHolder.component.getProxyUrl(imageUrl)
                    // Each URL that takes the video branch overwrites videoUrl, so only the last
                    // one is the one cleared in onPause.
                    videoUrl = imageUrl
                    player.setUp(videoUrl, 0)
                    if (!isEmptyValue(videoImg)) {
                        GlideImageLoader.loadWithDefaultPlaceholder(mContext, videoImg, player.thumbImageView)
                    }
                    views.add(player)
                }
            } else {
                ImageView(mContext).let { view ->
                    view.scaleType = ImageView.ScaleType.CENTER_CROP
                    GlideImageLoader.loadWithDefaultPlaceholder(mContext, imageUrl, view)
                    views.add(view)
                }
            }
        }

        // Replaces every banner page with the views built above, in order: the live card, then the
        // images.
        mBannerHead.setData(views)
    }

    /**
     * Wraps the single ad picture in a one-item list for the dialog. Click type "1" opens a web
     * view with the title and click URL. Type "2" opens client_click_url. Any other type navigates
     * nowhere but still runs the follow-up steps.
     */
    private fun showAdBanner(event: AdEvent) {
        val adInfoList = mutableListOf<AdInfo>()
        val adInfo = AdInfo().apply {
            activityImg = event.serviceInfoAd.pic_url
            adInfoList.add(this)
        }

        AdBannerDialog(this, adInfoList).apply {
            setOnAdClickListener(object : AdBannerDialog.OnAdClickListener {
                override fun onAdClick(v: View, info: AdInfo) {
                    event.serviceInfoAd.run {
                        when {
                            StringUtils.contentEquals(click_type, "1") -> {
                                WebViewActivity.launch(mContext, title, click_url)
                            }
                            StringUtils.contentEquals(click_type, "2") -> {
                                IntentUtils.openTarget(mContext, client_click_url)
                            }
                        }
                    }
                    initLoadingView()
                    MobclickAgent.onEvent(mContext, "")
                    EventTracker.trackAdClick("1", "10", adInfo.title)
                }
            })

            setOnAdCloseListener(object : AdBannerDialog.OnAdCloseListener {
                override fun onAdClose(isMuteOnOneDay: Boolean) {
                    // On close, choosing to mute for a day stores now under the key that the
                    // AdEvent and onAdLoaded checks read.
                    initLoadingView()
                    EventTracker.trackAdPopup(isMuteOnOneDay, "10", true)
                    if (isMuteOnOneDay) {
                        SpUtils.putValue("key_service_box_banner_no_reminder_time", DateUtils.now())
                    }
                }
            })
            rootView.gravity = -1
        }
    }
    // endregion

    // region Permission & Auth
    private fun showExperienceEnded() {
        DialogUtils.showRegisterHint(mContext as FragmentActivity)
        AnalysysAgent.track(context, "service_details_experience_runs_out")
    }
    // endregion

    // region Queue & Connection
    fun trackProductCode(position: Int) {
        EventTracker.trackProductCode(productCode, position)
    }

    /**
     * productCode is set first because the service-info request, the queue refresh and the
     * tracking that follow all read it.
     */
    private fun readIntent(intent: Intent) {
        productCode = intent.getStringExtra("product_code")

        updateGuideVisibility()

        if (intent.getBooleanExtra("is_show_queue", false)) {
            QueueFloatingManager.getInstance().refreshDialog()
        }

        presenter.requestServiceInfo(productCode)
        onQueueCleared()
        trackProductCode(0)

        // A string extra (for example "1" from a link) is parsed and wins. Otherwise the int extra
        // written by launch is used, since getStringExtra returns null for an int value. A
        // non-numeric string makes parseInt throw NumberFormatException.
        intent.getStringExtra("tab_position")?.let {
            mVpFragment.setCurrentItem(Integer.parseInt(it))
        } ?: mVpFragment.setCurrentItem(intent.getIntExtra(EXTRA_TAB_POSITION, 0))

        // Re-reads the detail bean. The fragments already created keep the bean they were given in
        // setupViewPager.
        gameBean = intent.getParcelableExtra(EXTRA_DETAIL_BEAN)
    }

    override fun onQueueCleared() {
        getServiceInfoFragment()?.takeIf { isFragmentAdded(it) }?.refreshServiceState()
    }

    /**
     * Dismisses the queue dialog only when it holds a different product. With no cached product
     * nothing happens.
     */
    private fun refreshQueueFloating() {
        val queueInfo = QueueFloatingManager.getInstance().cachedProducts
        queueInfo?.takeIf { !StringUtils.contentEquals(it.productcode, productCode) }?.let {
            QueueFloatingManager.getInstance().dismissDialog()
        }
    }

    /**
     * Both orderId and productCode are asserted non-null. Dismissing the dialog calls
     * initLoadingView.
     */
    fun showStatementDialog(orderId: String?) {
        ServiceStatementDialog(mContext, orderId!!, productCode!!).apply {
            setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    initLoadingView()
                }
            })
            show()
        }
    }
    // endregion

    // region Network & Data
    override fun onPayloadReceived(cid: String, type: String) {
        // Forwarded only when the detail fragment is attached. Otherwise the payload is dropped.
        getServiceInfoFragment()?.takeIf { isFragmentAdded(it) }?.onPayloadReceived(cid, type)
    }
    // endregion

    // region Expand Handlers
    override fun onOneKeyLoaded(bean: ExpandOneKeyBean?) {

    }

    /**
     * Posted on the title bar's handler, so the screen closes about one second later.
     */
    override fun finishDelayed() {
        mTitleBar.postDelayed(object : Runnable {
            override fun run() {
                finish()
            }
        }, 1000)
    }

    override fun updateVoiceRoomApply() {
        getVoiceRoomFragment()?.updateApply()
    }

    override fun uncheckExpandSelection(loading: Boolean) {
        // The selection is cleared only after loading has finished and while a popup with an
        // adapter exists.
        if (!loading && expandPopup?.getAdapter() != null) {
            expandPopup?.getAdapter()?.uncheckSelected()
        }
    }

    override fun showOvertimeCardResidueHint() {
        // Queued like the other dialogs. Confirming the hint calls initLoadingView.
        setStateListener(object : SerialTaskRunner.Task {
            override fun run() {
                DialogUtils.showHint(
                    mContext,
                    ResourceUtils.getStringRes(R.string.overtime_card_residue_hint),
                    object : CallbackAction {
                        override fun callback() {
                            initLoadingView()
                        }
                    }
                )
            }
        })
    }

    override fun showOvertimeCardDialog(date1: String?, date2: String?) {
        setStateListener(object : SerialTaskRunner.Task {
            override fun run() {
                // The dates are set after show(), on the dialog already on screen. Dismissing it
                // calls initLoadingView.
                OvertimeCardDialog(mContext).apply {
                    show()
                    setTvDate1Text(date1)
                    setTvDate2Text(date2)
                    setOnDismissListener(object : DialogInterface.OnDismissListener {
                        override fun onDismiss(dialog: DialogInterface?) {
                            initLoadingView()
                        }
                    })
                }
            }
        })
    }

    override fun onStartListLoaded(bean: ExpandStartListBean?) {
        // A null result keeps the previous list instead of clearing it.
        bean?.let { expandList = it }
    }

    /**
     * Uses the same ad-mute rule as the AdEvent subscription, but has no visitor check. It
     * requires a non-blank order id before queuing the statement dialog.
     */
    override fun onAdLoaded(event: AdEvent?) {
        if (event?.serviceInfoAd != null && "1" != "2" &&
            !DateUtils.isToday(AppCache.getCacheString("key_service_box_banner_no_reminder_time"))) {
            setStateListener(object : SerialTaskRunner.Task {
                override fun run() {
                    showAdBanner(event)
                }
            })
        }
        if (StringUtils.isNotBlank(event?.orderId)) {
            setStateListener(object : SerialTaskRunner.Task {
                override fun run() {
                    showStatementDialog(event!!.orderId)
                }
            })
        }
    }

    // endregion

    // region ServiceInfo Handlers
    @RequiresApi(17)
    override fun onServiceInfoLoaded(bean: ServiceInfoBean?) {
        // A null bean is ignored, so the previous header stays in place.
        if (bean == null) return

        serviceInfo = bean
        mTitleBar.setTitle(bean.product_info_name)
        mTvServiceName.text = bean.product_info_name
        getVoiceRoomFragment()?.setChatApply(bean.chat_apply_count, bean.is_apply)
        GlideImageLoader.loadWithDefaultPlaceholder(mContext, bean.product_info_icon, mIvGameIcon)
        setupBannerItems(bean.desc_imgs, bean.video_img_url, bean.social_hot_live)

        floatBanner = bean.float_banner_info
        // The suspension view is shown only when the float banner has an image. SvgaKit or Glide
        // then loads it into the SVGA view.
        if (isNotEmptyValue(floatBanner?.banner_image)) {
            mLLSuspendView.visibility = View.VISIBLE
            if (floatBanner?.banner_image?.endsWith("") == true) {
                SvgaKit.getInstance().loadSvga(floatBanner?.banner_image, mIvSuspendView)
            } else {
                GlideImageLoader.loadWithDefaultPlaceholder(mContext, floatBanner?.banner_image, mIvSuspendView)
            }
        }

        getServiceInfoFragment()?.onServiceInfoBeanLoaded(bean)

        setTags(bean.tags)
        setFunctionTags(bean.function_tags)

        // This local productCode comes from the bean and hides the field. The guide images and
        // loading tips are stored under the bean's code.
        val productCode = bean.product_code
        AppCache.saveGameTeach(productCode, bean.guide_imgs as ArrayList<String>?, bean.guide_name)

        LoadingBeanStore.saveLoadingBean(
            productCode,
            LoadingBean(bean.loading_tips, bean.loading_tips_img, bean.loading_tips_gif, bean.loading_tips_gif)
        )
    }

    /**
     * Persists IS_ARCHIVE (0 when the label is null) and STARTMODE. Any mode other than -1 shows
     * the expand entry and its guide. When the intent came from an expand entry, the popup opens
     * once and the extra is cleared so later calls skip it. is_archive == 1 shows both archive
     * buttons. Example: mode 2 with is_archive 0 shows expand and hides archive.
     */
    fun setStartModeAndLabel(startMode: Int, gameLabel: ServiceInfo.GameLabel?) {
        this.startMode = startMode
        this.gameLabel = gameLabel
        SpUtils.putValue("IS_ARCHIVE", gameLabel?.is_archive ?: 0)

        SpUtils.putValue("STARTMODE", this.startMode)
        if (this.startMode != -1) {
            findViewById<ImageView>(R.id.iv_cygf).visibility = View.VISIBLE
            mTitleBar.btnRight3.visibility = View.VISIBLE
            GuidePopup.showExpandGuide(mContext, mTitleBar.getBtnRight2())
            if (expandList != null && intent.getBooleanExtra(EXTRA_FROM_EXPAND, false)) {
                intent.putExtra(EXTRA_FROM_EXPAND, false)
                expandPopup = ExpandServicePopup(mContext, expandPopCallBack)
                expandPopup?.show(mTitleBar, expandList)
            }
        } else {
            findViewById<ImageView>(R.id.iv_cygf).visibility = View.GONE
            mTitleBar.btnRight3.visibility = View.GONE
        }

        if (gameLabel != null && gameLabel.is_archive == 1) {
            mTitleBar.btnRight4.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_game_save).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_game_save).visibility = View.GONE
            mTitleBar.btnRight4.visibility = View.GONE
        }
    }

    fun hasOffShelfGoods(): Boolean {
        // A goods_status of 0 counts as off-shelf. A null list gives false.
        return expandList.list?.any { it.goods_status == 0 } == true
    }

    /**
     * Kotlin's split(String) treats "|" literally, not as a regex. Example: "RPG|Online" gives two
     * chips in a horizontal list. An empty value hides the row. Nested scrolling and the item
     * animator are off, so the row neither takes part in the header's nested scroll nor animates
     * its items.
     */
    private fun setTags(tags: String) {
        if (isEmptyValue(tags)) {
            mRlTag.setVisibility(View.GONE)
            return
        }

        val splitList = tags.split("|")
        if (isNotEmptyValue(splitList)) {
            mRlTag.setVisibility(View.VISIBLE)
            val tagAdapter = StringTagAdapter()
            mRvTag.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            mRvTag.isNestedScrollingEnabled = false
            mRvTag.itemAnimator = null
            tagAdapter.setNewData(splitList)
            mRvTag.adapter = tagAdapter
        } else {
            mRlTag.setVisibility(View.GONE)
        }
    }

    /**
     * Same splitting and layout as setTags, but shown with FunctionStringTagAdapter in the
     * function-tag row.
     */
    private fun setFunctionTags(tags: String) {
        if (isEmptyValue(tags)) {
            mRlTagFun.setVisibility(View.GONE)
            return
        }

        val splitList = tags.split("|")
        if (isNotEmptyValue(splitList)) {
            mRlTagFun.setVisibility(View.VISIBLE)
            val tagAdapter = FunctionStringTagAdapter()
            mRvTagFun.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            mRvTagFun.isNestedScrollingEnabled = false
            mRvTagFun.itemAnimator = null
            tagAdapter.setNewData(splitList)
            mRvTagFun.adapter = tagAdapter
        } else {
            mRlTagFun.setVisibility(View.GONE)
        }
    }

    override fun showOrderError(orderId: String?) {
        // A visitor gets only the queued register prompt, and the order id is not used.
        if (UserPrefs.getUserType() == "visitor") {
            setStateListener(object : SerialTaskRunner.Task {
                override fun run() {
                    DialogUtils.showRegisterHint(mContext as FragmentActivity)
                }
            })
            return
        }

        if (StringUtils.isNotBlank(orderId)) {
            setStateListener(object : SerialTaskRunner.Task {
                override fun run() {
                    showStatementDialog(orderId)
                }
            })
        }
    }

    // endregion

    // region Helper Methods
    private fun getVoiceRoomFragment(): VoiceRoomListNewFragment? =
        pagerAdapter?.getCachedFragment(1) as? VoiceRoomListNewFragment

    /**
     * Strips "PRODUCT" and parses the rest, so "PRODUCT123" gives 123.
     */
    private val productIdNumber: Int
        get() {
            return SafeParseUtils.parseIntSafe(productCode?.replace("PRODUCT", ""))
        }

    /**
     * Buttons 3 and 4 are the expand and archive buttons that setStartModeAndLabel turns on.
     */
    private fun hasTitleBarRightButtons(): Boolean {
        return mTitleBar.btnRight4.visibility == View.VISIBLE || mTitleBar.btnRight3.visibility == View.VISIBLE
    }

    /**
     * Fades the right buttons out with staggered durations: 400, 300, 200 and 100 ms. When
     * btnRight's fade ends, that button returns alone as the "more" icon, the title center is
     * shown and isTitleOpaque is set, so later taps take the settings-menu branch.
     */
    private fun hideTitleBarButtons() {
        if (hasTitleBarRightButtons()) {
            ViewFadeAnimator.fade(
                mTitleBar.btnRight, ViewFadeAnimator.VisibilityState.STATE_HIDDEN, 400L,
                object : ViewFadeAnimator.FadeListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        mTitleBar.btnRight.visibility = View.VISIBLE
                        mTitleBar.getmLlMainCenter().visibility = View.VISIBLE
                        mTitleBar.btnRight.setImageResource(R.mipmap.game_save_more)
                        isTitleOpaque = true
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                }
            )

            ViewFadeAnimator.fade(mTitleBar.btnRight2, ViewFadeAnimator.VisibilityState.STATE_HIDDEN, 300L, null)
            if (mTitleBar.btnRight3.visibility == View.VISIBLE) {
                ViewFadeAnimator.fade(mTitleBar.btnRight3, ViewFadeAnimator.VisibilityState.STATE_HIDDEN, 200L, null)
            }
            if (mTitleBar.btnRight4.visibility == View.VISIBLE) {
                ViewFadeAnimator.fade(mTitleBar.btnRight4, ViewFadeAnimator.VisibilityState.STATE_HIDDEN, 100L, null)
            }
        }
    }

    /**
     * Page 0 is always the detail fragment once the adapter has created it.
     */
    private fun getServiceInfoFragment(): ServiceInfoFragmentNew? =
        pagerAdapter?.getCachedFragment(0) as? ServiceInfoFragmentNew

    /**
     * Share fields are read only for share intents. room_id is sent as a string and converted with
     * toInt(), so it must be numeric.
     */
    private fun readIntentExtras() {
        isShare = intent.getBooleanExtra(EXTRA_IS_SHARE, false)

        if (isShare) {
            roomId = intent.getStringExtra(EXTRA_ROOM_ID).toInt()
            shareName = intent.getStringExtra(EXTRA_SHARE_NAME)
            shareContent = intent.getStringExtra(EXTRA_SHARE_CONTENT)
            roomCover = intent.getStringExtra(EXTRA_ROOM_COVER)
        }
    }

    /**
     * A null fragment counts as not added.
     */
    private fun isFragmentAdded(fragment: Fragment?): Boolean = fragment?.isAdded == true
    // endregion

}
