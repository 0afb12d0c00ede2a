/*
 * Shows one cloud-game product's detail screen inside ServiceInfoActivityNew. The screen has a
 * description, screenshots, a banner, an announcement and recommendations, plus a bottom bar whose
 * buttons start, reset, release or reserve the remote machine. The presenter delivers data through
 * separate callbacks: onServiceInfoBeanLoaded, onServiceInfoLoaded, onConnectionLoaded,
 * onOrderLoaded and setGamePostfix. Each one stores its piece in fields and redraws the views that
 * depend on it. showServerState and refreshAccountAssistant both read the shared isRunning,
 * startMode, isRented and officeHelperStatus, and the selection that AccountAssistantStore keeps
 * per productCode. Popup choices and AccountChangedEvent both write that store, and
 * saveRentalState mirrors the rental flag into SpUtils.
 */
package com.lornelia.cloud.app.serviceinfo.newserviceinfo

import android.content.Intent
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.analysys.AnalysysAgent
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import com.lornelia.base.util.GsonHelper
import com.lornelia.cloud.R
import com.lornelia.cloud.app.accountassistant.AccountAssistantActivity
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantStore
import com.lornelia.cloud.app.gallery.GalleryActivity
import com.lornelia.cloud.app.home.adapter.GamePictureAdapter
import com.lornelia.cloud.app.home.event.OrderSuccessEvent
import com.lornelia.cloud.app.home.event.RefreshOrderListEvent
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.variants.InfoItemBase
import com.lornelia.cloud.app.serviceinfo.newserviceinfo.variants.StartGameInfoItem
import com.lornelia.cloud.app.setting.SettingActivity
import com.lornelia.cloud.app.testserver.TestServerActivity
import com.lornelia.cloud.app.webview.WebViewActivity
import com.lornelia.cloud.bean.BannerBean
import com.lornelia.cloud.bean.HomeGameBean
import com.lornelia.cloud.bean.HomeOrderBean
import com.lornelia.cloud.bean.MaybeLikeProductBean
import com.lornelia.cloud.bean.ServiceInfo
import com.lornelia.cloud.bean.ServiceInfoBean
import com.lornelia.cloud.core.base.RootFragment
import com.lornelia.cloud.data.io.connection.ServerConnectionRes
import com.lornelia.cloud.event.AccountChangedEvent
import com.lornelia.cloud.event.ServiceDetailModel
import com.lornelia.cloud.extensions.getDimenPixelOffset
import com.lornelia.cloud.extensions.isEmptyValue
import com.lornelia.cloud.extensions.isNotEmptyValue
import com.lornelia.cloud.extensions.hidden
import com.lornelia.cloud.mvp.support.callback.CallbackAction
import com.lornelia.cloud.app.accountassistant.popup.GameFastLoginPop
import com.lornelia.cloud.app.serviceinfo.details.RecommendGameAdapter
import com.lornelia.cloud.util.ActionThrottle
import com.lornelia.cloud.util.BannerJumpHelper
import com.lornelia.cloud.util.ChannelHelper
import com.lornelia.cloud.util.ConnectEventTracker
import com.lornelia.cloud.util.DialogUtils
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.cloud.util.LiveAuthManager
import com.lornelia.cloud.util.ListUtils
import com.lornelia.cloud.util.SafeParseUtils
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.util.StringUtils
import com.lornelia.cloud.util.UserPrefs
import com.lornelia.cloud.util.ViewUtils
import com.lornelia.dlbaselib.util.DisplayUtil
import com.lornelia.cloud.wiget.dialog.HintDialog
import com.lornelia.cloud.wiget.dialog.ServiceInfoAnnouncementDialog
import com.lornelia.cloud.wiget.view.FixedTextSizeSpan
import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout
import com.lornelia.cloud.wiget.view.ScrollTextView
import com.lornelia.cloud.wiget.view.banner.BGABanner
import com.lornelia.dlbaselib.util.JsonUtils
import com.lornelia.gamestream.core.bean.GameAccountInfo
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.utils.ParseUtils
import com.lanvivia.voicemodel.callback.DataCallback
import com.lanvivia.voicemodel.statistics.ExposureHelper
import com.lanvivia.voicemodel.statistics.ExposureListener
import com.lanvivia.voicemodel.statistics.StatisticsManager
import com.lanvivia.voicemodel.utils.ToastUtil
import com.lanvivia.voicemodel.widget.dialog.AlertDialog
import com.umeng.analytics.MobclickAgent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own BGABanner adapter, so mBannerAd calls fillBannerItem for every page that
 * showBanner supplies.
 */
class ServiceInfoFragmentNew  : RootFragment<ServiceInfoPresenter>(),ServiceInfoContract.View,
    BGABanner.Adapter<View, BannerBean> {

    /**
     * Read from the arguments in initViewAndData and replaced by onProductChanged. It keys every
     * AccountAssistantStore entry and the "key_rental_number" preference, so changing it switches
     * which stored selection and rental flag are read.
     */
    var productCode :String? = null

    /**
     * Copied in refreshOrderButton from serviceInfoBean.id, or from homeGame before the bean
     * arrives. handleOrder sends nothing while it is null.
     */
    private var productInfoId :Int? = null


    /**
     * Starts true and is never reassigned in this class, so every onResume calls checkBlockGame.
     */
    private var shouldRefreshOnResume = true

    /**
     * Mirrors the isClose argument of the last showServerState call. handleReset refuses with a
     * toast while it is true, and onServiceInfoLoaded replays it.
     */
    private var isRestarting = false

    /**
     * The isRunning value of the last showServerState call. refreshAccountAssistant shows the
     * assistant only while this is true.
     */
    private var isRunning = false
    /**
     * Starts as an empty response, so c_id, op_type and time_slot_in can be read before
     * onConnectionLoaded replaces it. handleReset treats c_id 0 as no connection.
     */
    private var serverConnection: ServerConnectionRes = ServerConnectionRes()

    /**
     * Set by onServiceInfoLoaded. openSettingOrTestServer reads its resid and does nothing while
     * it is null.
     */
    private var serviceInfo: ServiceInfo?= null

    /**
     * Set by onServiceInfoBeanLoaded. It is the first source for the order fields and supplies the
     * names used in tracking and the announcement dialog.
     */
    private var serviceInfoBean : ServiceInfoBean? = null

    /**
     * Created on the first showAccountAssistant call and reused afterwards. onPause dismisses it
     * if it is showing.
     */
    private var accountAssistantPopup: GameFastLoginPop? = null

    /**
     * The host activity, cast in initViewAndData. Later calls dereference it with !!, so this
     * fragment only works inside ServiceInfoActivityNew.
     */
    private var activity: ServiceInfoActivityNew? = null
    /**
     * Created in initAdapter. onServiceInfoBeanLoaded checks isInitialized before using it because
     * that callback can come from outside this fragment's lifecycle.
     */
    internal lateinit var pictureAdapter: GamePictureAdapter
    private lateinit var maybeLikeAdapter: RecommendGameAdapter

    /**
     * Exposure helper for the recommendation list. dismissTitleBar turns it off.
     */
    private var titleBar : ExposureHelper? = null

    /**
     * Launch configuration built from the first entry of the service's game list, or null when
     * that list is empty. It is the base of the deep copy for AccountChangedEvent type 2, and
     * shouldSwitchAccount compares its gcode.
     */
    private var gameAccountInfo: GameAccountInfo? = null
    /**
     * Reset to false at every refreshAccountAssistant and set true only in its two selected
     * branches. Both start buttons pass it to updateGameStatus.
     */
    private var isAccountAssistantSelected = false
    /**
     * Restored from preferences in initUI, recomputed from officeHelperStatus in
     * onServiceInfoLoaded, and otherwise written through saveRentalState.
     */
    private var isRented = false
    /**
     * The game_postfix copied into gameAccountInfo. It stays empty until setGamePostfix runs.
     */
    private var gamePostfix = ""
    /**
     * Set by setGamePostfix even when the postfix is empty. This lets onServiceInfoLoaded tell
     * "hint arrived empty" apart from "hint not arrived yet".
     */
    private var isHintLoaded = false
    /**
     * -1 until onServiceInfoLoaded finds a game. In showServerState, -1 and 0 choose the
     * cloud-start label and any other value chooses the start-game label.
     */
    private var startMode = -1
    /**
     * Parsed only when the game list is empty. Otherwise it keeps its previous value (0 at first)
     * and is handed to the popup's refresh.
     */
    private var gameAccountTotal = 0
    /**
     * 1 makes refreshOrderButton replace the connect bar with the reserve button.
     */
    private var isOrder = 0

    /**
     * 1 marks the product as already reserved. handleOrder then does nothing, and buildPriceText
     * uses the dimmed colours.
     */
    private var userOrder = 0

    /**
     * Reservation count shown inside the reserve button text.
     */
    private var defaultOrder = 0

    /**
     * Compared with "1", "2" and "3". "2" forces the rented state and blocks the account popup.
     * "1" clears rental and drops official selections. "3" decides rental from the stored
     * selection.
     */
    private var officeHelperStatus: String? = null

    /**
     * Only "1" lets the assistant area show, and only while the machine is running.
     */
    private var isAccountHelper :String? = null



    /**
     * These views are bound from getLayoutById's layout. Callbacks that may arrive early guard
     * them with isInitialized.
     */
    @BindView(R.id.tv_desc)
    lateinit var mTvDesc : TextView

    /**
     * Shown only when the description runs past four lines. toggleDescExpand switches its text.
     */
    @BindView(R.id.tv_expand_all)
    lateinit var mTvExpandAll : TextView

    /**
     * Takes the place of mConnectLayout when isOrder is 1.
     */
    @BindView(R.id.tv_detail_order)
    lateinit var tvDetailOrder : Button



    @BindView(R.id.ll_game_pic)
    lateinit var mLlGamePic : LinearLayout

    @BindView(R.id.rv_game_picture)
    lateinit var mRvGamePicture : RecyclerView

    @BindView(R.id.tv_title)
    lateinit var mTvMLTitle : TextView


    /**
     * Hidden when the announcement or its content is empty. Otherwise it shows subhead and content
     * joined together.
     */
    @BindView(R.id.ll_announcement)
    lateinit var mLlAnnouncement : LinearLayout
    @BindView(R.id.tv_announcement)
    lateinit var mTvAnnouncement : ScrollTextView

    /**
     * Filled by showBanner, with this fragment as its item adapter.
     */
    @BindView(R.id.banner_ad)
    lateinit var mBannerAd : BGABanner
    @BindView(R.id.ll_game_desc)
    lateinit var mLlGameDesc : LinearLayout
    /**
     * showBanner sizes its height from the screen width.
     */
    @BindView(R.id.raf_banner)
    lateinit var mRflBanner : RoundAngleFrameLayout

    /**
     * Its translationY is set negated, either directly by setBottomLayoutTranY or later from
     * bottomLayoutTranY.
     */
    @BindView(R.id.ll_bottom_layout)
    lateinit var mLlBottomLayout :LinearLayout
    /**
     * Visible only while running. refreshAccountAssistant switches its right margin between px30
     * and px50.
     */
    @BindView(R.id.tv_consituency)
    lateinit var mTvConsituency : TextView
    @BindView(R.id.flt_account_assistant)
    lateinit var mFltAccountAssistant: FrameLayout
    @BindView(R.id.img_account_assistant_icon)
    lateinit var mImgAccountAssistantIcon: ImageView
    @BindView(R.id.tv_account_assitant_tip)
    lateinit var mTvAccountAssistantTip: TextView
    /**
     * Reset and logout are hidden while running and shown otherwise.
     */
    @BindView(R.id.serviceInfoAct_reset)
    lateinit var mResetTv: TextView
    @BindView(R.id.serviceInfoAct_logout)
    lateinit var mLogoutTv: TextView
    @BindView(R.id.serviceInfoAct_connect_layout)
    lateinit var mConnectLayout: LinearLayout
    /**
     * Its label, background, width and clickability all come from showServerState, and the queue
     * state can override the label.
     */
    @BindView(R.id.serviceInfoAct_connect)
    lateinit var mConnectTv: TextView
    /**
     * Visibility is set in onConnectionLoaded. Its label changes with the queue state.
     */
    @BindView(R.id.serviceInfoAct_overnight_btn)
    lateinit var mOvernightBtn: TextView


    @BindView(R.id.rv_maybe_like)
    lateinit var  mRvMaybeLike :RecyclerView



    companion object {
        private const val PRODUCT_CODE_KEY = "product_code"
        /**
         * Declared as var but only ever used as the argument key for the HomeGameBean.
         */
        private var detailBeanNextKey = "detailBeanNext"

        /**
         * Passes the product code and an optional list-entry bean through arguments, so the
         * reserve button can draw from the bean before the detail request returns.
         */
        fun newInstance(productCode: String?,bean :HomeGameBean?): ServiceInfoFragmentNew {
            val fragment =
                ServiceInfoFragmentNew()
            val bundle = Bundle()
            bundle.putString(PRODUCT_CODE_KEY, productCode)
            bundle.putParcelable(detailBeanNextKey, bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds a translation requested before mLlBottomLayout was bound. initViewAndData applies it
     * negated.
     */
    private var bottomLayoutTranY = 0F
    override fun getLayoutById(): Int {

        return R.layout.fragment_service_info_new
    }

    private var homeGame: HomeGameBean? = null

    /**
     * Arguments are read before initUI because the rental preference key is built from
     * productCode. refreshOrderButton runs last so homeGame is already in place.
     */
    override fun initViewAndData() {
        EventBus.getDefault().register(this)
        activity = mActivity as ServiceInfoActivityNew

        if (arguments != null) {
            productCode = arguments!!.getString(PRODUCT_CODE_KEY)
            homeGame = arguments!!.getParcelable(detailBeanNextKey)
        }

        initAdapter()

        initUI()
        // Negated in the same way setBottomLayoutTranY negates a live value.
        mLlBottomLayout.translationY = -bottomLayoutTranY
        refreshOrderButton()
    }

    override fun initAdapter() {
        pictureAdapter = GamePictureAdapter()
        // The exposure area ends 150 px above the bottom of the screen, so rows hidden behind the
        // bottom bar are not reported.
        titleBar = ExposureHelper("服务详情", 0)

        titleBar!!.setBottomOffset(DisplayUtil.screenHeight - 150)

        // Both lists scroll horizontally and bind their adapters so the adapters own the
        // RecyclerViews.
        mRvGamePicture.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        pictureAdapter.bindToRecyclerView(mRvGamePicture)

        maybeLikeAdapter = RecommendGameAdapter()
        mRvMaybeLike.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        maybeLikeAdapter.bindToRecyclerView(mRvMaybeLike)
    }

    /**
     * Re-requests the detail for whatever productCode currently holds.
     */
    override fun onLoadMoreHook() {
        presenter.requestServiceDetail(productCode)
    }

    /**
     * Passes the error message to fetchRedirectUrl and opens the URL it returns in a web view with
     * an empty title.
     */
    override fun showLoadError(msg: String) {
        LiveAuthManager.getInstance().fetchRedirectUrl(object : DataCallback<String> {
            override fun callback(url: String) {
                WebViewActivity.launch(mContext, "", url)
            }
        }, msg)
    }

    override fun initEvent() {

        // Ignores events without a product code or for another product. Type 1 clears the
        // selection. Type 2 stores the event's account and ends rental. Type 3 clears selection
        // and rental unless status "2" forces the official account.
        presenter.subscribeEvent(AccountChangedEvent::class.java, object : Consumer<AccountChangedEvent> {
            @Throws(Exception::class)
            override fun accept(event: AccountChangedEvent) {
                if (TextUtils.isEmpty(event.productCode)) {
                    return
                }
                if (productCode != event.productCode) {
                    return
                }
                var account: GameAccountInfo? = null
                if (1 == event.type) {
                    AccountAssistantStore.removeSelectedGameService(mContext, productCode)
                    refreshAccountAssistant()
                } else if (2 == event.type) {
                    // Stamps the current startMode onto the incoming account before either branch
                    // stores it.
                    event.gameAccountInfo?.startmode = startMode
                    if (gameAccountInfo != null && startMode != -1) {
                        // The JSON round trip makes a separate copy of the configured game, so the
                        // overlay below leaves gameAccountInfo untouched. The copy keeps the game
                        // fields and takes only the login details and extras from the event.
                        account = JsonUtils.fromJson(JsonUtils.toJson(gameAccountInfo), GameAccountInfo::class.java) as GameAccountInfo
                        account.isPlatform = false
                        account.isOffical = false
                        account.gaccount = event.gameAccountInfo!!.gaccount
                        account.gpasswd = event.gameAccountInfo!!.gpasswd
                        account.gamename = event.gameAccountInfo!!.gamename
                        account.imgicon = event.gameAccountInfo!!.imgicon
                        account.is_region = event.gameAccountInfo!!.is_region
                        account.extra = event.gameAccountInfo!!.extra
                        AccountAssistantStore.putSelectedGameService(mContext, productCode, account)
                    } else {
                        // Without a configured game or a known startMode, the event's account is
                        // stored as delivered.
                        AccountAssistantStore.putSelectedGameService(mContext, productCode, event.gameAccountInfo)
                    }
                    // Choosing a personal account ends the rental, which also removes the stored
                    // rental key.
                    if (isRented) {
                        saveRentalState(false)
                    }
                    refreshAccountAssistant()
                } else if (3 == event.type) {
                    if ("2" != officeHelperStatus) {
                        AccountAssistantStore.removeSelectedGameService(mContext, productCode)
                        saveRentalState(false)
                        refreshAccountAssistant()
                    }
                }
            }
        })

        // Opens the gallery at the tapped index with every screenshot URL, unless the tap follows
        // another too quickly.
        pictureAdapter.setOnItemClickListener { _, _, p ->
            if (!ActionThrottle.isRapidClick()) {
                GalleryActivity.startImageList(mContext,p, pictureAdapter.data as ArrayList<String>)
            }
        }

        // This repeats the queue check at the end of showServerState, so queue changes show
        // without a full refresh.
        presenter.subscribeEvent(ServiceDetailModel::class.java,object : Consumer<ServiceDetailModel>{
            // Ignores the event payload and reads the cached queue product. It acts only when that
            // product's code equals productCode.
            override fun accept(t: ServiceDetailModel?) {
                val products = QueueFloatingManager.getInstance().cachedProducts
                products?.apply {
                    if (StringUtils.contentEquals(this.productcode, productCode)) {
                        if (this.isShowOvernight) {
                            mOvernightBtn.text = getString(R.string.queueing)
                        } else {
                            mOvernightBtn.text = getString(R.string.dl_overnight_btn_text)
                            mConnectTv.text = getString(R.string.queueing)
                        }
                    }
                }
            }

        })


        // Finishes the current activity before starting a new detail screen for the tapped
        // product. The analytics below still read the adapter's data after that.
        maybeLikeAdapter.setOnItemClickListener { _, _, position ->
            if (!ActionThrottle.isRapidClick()) {
                val intent = Intent()
                val product = maybeLikeAdapter.data[position]
                // The product code travels under the same key that newInstance uses for its
                // argument.
                intent.putExtra(PRODUCT_CODE_KEY, (product as MaybeLikeProductBean.ProductBean).product_code)
                intent.setClass(getActivity()!!, ServiceInfoActivityNew::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                getActivity()!!.finish()
                startActivity(intent)

                AnalysysAgent.track(
                    AppInfo.getContext(), "recommend_game", mapOf(
                        "productcode" to (maybeLikeAdapter.data[position] as MaybeLikeProductBean.ProductBean).product_code,
                        "title" to (maybeLikeAdapter.data[position] as MaybeLikeProductBean.ProductBean).product_name,
                        "share_get_positionc" to "${(maybeLikeAdapter.data[position] as MaybeLikeProductBean.ProductBean).event_id}",
                        "eventtype" to ResourceUtils.getStringRes(R.string.click))
                )
            }
        }

        titleBar?.apply {
            attach(mRvMaybeLike, object : ExposureListener {
                override fun onItemViewVisible(position: Int, name: String?, fullyVisible: Boolean, firstTime: Boolean) {
                        // Reports every visible recommendation row with its whole bean serialised
                        // as JSON.
                        StatisticsManager.getInstance().trackExposure(62, GsonHelper.getGson().toJson(maybeLikeAdapter.data[position]), "游戏推荐", "游戏推荐")
                }
            })
        }
    }

    private fun initUI() {

        // The rental flag persists per product, and a missing key reads as false.
        isRented = SpUtils.getValue("key_rental_number" + productCode, false) as Boolean

    }

    /**
     * Fills the recommendation title and list from the response requested at the end of
     * onServiceInfoLoaded.
     */
    override fun onRecommendLoaded(bean: MaybeLikeProductBean) {
        mTvMLTitle.text = bean.title
        maybeLikeAdapter.setNewData(bean.list)
    }

    /**
     * A payload whose cid matches the current connection id as text redraws the screen as stopped
     * and not restarting. For example, c_id 42 matches cid "42". Empty values or other ids are
     * ignored.
     */
    fun onPayloadReceived(cid: String, type: String) {
        if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(type) && cid == serverConnection.c_id.toString()) {
            showServerState(false, false)
        }
    }

    /**
     * Does nothing once the host activity is gone. It records both flags first, because
     * refreshAccountAssistant and handleReset read them later.
     */
    override fun showServerState(isRunning: Boolean, isClose: Boolean) {
        if (isEmptyValue(getActivity())) return
        this.isRunning = isRunning
        this.isRestarting = isClose

        activity!!.setupBanner(isRunning)
        mResetTv.visibility = if (isRunning) View.GONE else View.VISIBLE
        mLogoutTv.visibility = if (isRunning) View.GONE else View.VISIBLE

        mTvConsituency.visibility = if (isRunning) View.VISIBLE else View.GONE

        // While restarting, the assistant is hidden directly and refreshAccountAssistant is
        // skipped, so the assistant cannot reappear until a later non-restarting call.
        if (isClose) {


            mFltAccountAssistant.visibility = View.GONE

            mConnectTv.text = getString(R.string.restarting)
            mConnectTv.background = resources.getDrawable(R.drawable.shape_reseting_btn)
        } else {
            // time_slot_in 1 selects the discount label, whose text from index 4 to the end uses a
            // fixed px25 size.
            if (serverConnection.time_slot_in != null && 1 == serverConnection.time_slot_in) {
                val text = getString(R.string.use_discount)
                val stringBuilder = SpannableStringBuilder(text)
                val textSize = resources.getDimension(R.dimen.px25).toInt()
                stringBuilder.setSpan(FixedTextSizeSpan(textSize), 4, stringBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                mConnectTv.text = stringBuilder
                mConnectTv.background = resources.getDrawable(R.drawable.dl_shape_overnight_btn_bg)
            } else {
                // Only a startMode other than -1 or 0 shows the start-game label, so a product
                // without games or with mode 0 shows the cloud-start label.
                if (-1 != startMode && 0 != startMode) {
                    mConnectTv.text = getString(R.string.service_start_game)
                } else {
                    mConnectTv.text = getString(R.string.service_start_cloud)
                }
                mConnectTv.background = resources.getDrawable(R.drawable.selector_login_btn)
            }

            refreshAccountAssistant()
        }

        // Clickability depends only on isClose, so a running machine stays clickable.
        mConnectTv.isClickable = !isClose
        var lp = mConnectTv.layoutParams as LinearLayout.LayoutParams
        // The button narrows to px232 while running, leaving room for the region text that shows
        // beside it.
        lp.width = if (isRunning) resources.getDimensionPixelOffset(R.dimen.px232) else resources.getDimensionPixelOffset(R.dimen.px301)
        mConnectTv.layoutParams = lp

        // Matches handleLogout, which calls replaceServer when time_slot_in is 1. When op_type is
        // not 1, the logout text is left as it was.
        if (serverConnection.time_slot_in != null && 1 == serverConnection.time_slot_in) {
            mLogoutTv.text = getString(R.string.changeServer)
        } else {
            if (serverConnection.op_type == 1) {
                mLogoutTv.text = getString(R.string.release_computer)
            }
        }

        // Runs after every label above, so a queued product always ends with a queueing label.
        val products = QueueFloatingManager.getInstance().cachedProducts
        products?.apply {
            if (StringUtils.contentEquals(this.productcode, productCode)) {
                if (this.isShowOvernight) {
                    mOvernightBtn.text = getString(R.string.queueing)
                } else {
                    mOvernightBtn.text = getString(R.string.dl_overnight_btn_text)
                    mConnectTv.text = getString(R.string.queueing)
                }
            }
        }
    }

    /**
     * Only true is written. false removes the key, which initUI then reads back as its default
     * false.
     */
    private fun saveRentalState(isRent: Boolean) {
        this.isRented = isRent
        if (isRent) {
            SpUtils.putValue("key_rental_number" + productCode, this.isRented)
        } else {
            SpUtils.removeKey(mContext, "key_rental_number" + productCode)
        }
    }

    /**
     * A null response is drawn as running and leaves the previous serverConnection in place.
     */
    override fun onConnectionLoaded(info: ServerConnectionRes?) {
        if (info == null) {
            showServerState(true, false)
            return
        }
        serverConnection = info
        // Each showServerState call overwrites the last, so the op_type branches below decide
        // the final state. op_type 1 means not running, with op_status 3 meaning restarting.
        // op_type 2 means running. Other values stay running.
        showServerState(true, false)
        // Example: op_type 1 with server_info op_status 3 ends as showServerState(false, true), so
        // the reset button refuses. op_type 1 without server_info ends as stopped.
        when (serverConnection.op_type) {
            1 -> {
                if (info.server_info != null) {
                    val opStatus = info.server_info?.op_status
                    showServerState(false, 3 == opStatus)
                } else {
                    showServerState(false, false)
                }

                // The fix follow-up question is asked only when the machine is not running.
                checkLastFixedService()
            }

            2 -> {
                showServerState(true, false)
            }
        }

        // Elvis binds tighter than != in Kotlin, so this reads as (is_time_slot ?: 0) != 1 ||
        // op_type == 1. For example, a null is_time_slot with op_type 2 gives true.
        val hideOvernight = serverConnection.is_time_slot?:0 != 1 || serverConnection.op_type == 1
        ViewUtils.setViewsVisible(hideOvernight, mOvernightBtn)
    }

    override fun onOrderLoaded(bean: HomeOrderBean) {
        // A successful reservation shows the dialog, then notifies the home and order screens
        // through EventBus. Any other result only shows a toast.
        if (isNotEmptyValue(bean) && bean.isIsRet) {
            showOrderSuccessDialog()
            EventBus.getDefault().post(OrderSuccessEvent())
            EventBus.getDefault().post(RefreshOrderListEvent())

            // Tracking needs serviceInfoBean, which may not have loaded yet.
            serviceInfoBean?.let {
                EventTracker.trackReservationGame(it.product_info_name, it.product_code,"详情页内")
            }
        } else {
            ToastUtil.show(
                resources.getString(R.string.home_ordered_fail)
            )
        }

    }

    /**
     * The stored timestamp is cleared before the dialog appears, so the question is asked at most
     * once per recorded fix. An empty value skips it.
     */
    private fun checkLastFixedService() {
        if (!isEmptyValue(getActivity()) && !isEmptyValue(getContext())) {
            val lastFixedTime = SPController.getInstance().getString("key_last_fixed_service_time", "")
            if (TextUtils.isEmpty(lastFixedTime)) {
                return
            }
            // ask only when the last fix was less than 15 minutes ago
            if (System.currentTimeMillis() - SafeParseUtils.parseLongSafe(lastFixedTime) < 900000) {
                SPController.getInstance().setStringValue("key_last_fixed_service_time", "")
                val dialog = HintDialog(mContext)
                dialog.setContentText(getString(R.string.prompt_to_ask_if_the_problem_is_solved))
                dialog.setButtonTexts(
                    resources.getString(R.string.tip_action_fixed_success),
                    resources.getString(R.string.tip_action_fixed_failed)
                )
                dialog.setOnResultListener(object : HintDialog.ResultListener {
                    override fun onResult(which: Int) {
                        // Answer 2 asks to confirm a restart of the current connection and records
                        // it. Answer 1 only records an analytics event.
                        if (which == 2) {
                            confirmReset(serverConnection.c_id.toString())
                            MobclickAgent.onEvent(mContext, "XF_03")
                            // When productCode is empty, the restart event is still tracked with
                            // an empty map.
                            val map = HashMap<String, Any?>(3)
                            if (!TextUtils.isEmpty(productCode)) {
                                map["product_code"] = productCode
                                map["serverIp"] = SPController.getInstance().getString(productCode, "")
                                map["idc"] = SPController.getInstance().getString("key_idc_id_" + productCode, "")
                            }
                            AnalysysAgent.track(AppInfo.getContext(), "restart", map)
                        } else if (which == 1) {
                            MobclickAgent.onEvent(mContext, "XF_02")
                        }
                    }
                })
                dialog.show()
            }
        }
    }

    /**
     * Can run before views are bound, so each view is touched only after its isInitialized check.
     * The icon and product code are saved first for queue and floating-window use.
     */
    @RequiresApi(17)
    fun onServiceInfoBeanLoaded(info: ServiceInfoBean) {
        this.serviceInfoBean = info
        SpUtils.putValue("queue_main_img", info.product_info_icon?:"")
        SpUtils.putValue("my_current_product_code", info.product_code)
        info.product_info_icon?.let { presenter.setFloatingImgUrl(it) }
        if (this::mLlGameDesc.isInitialized) {
            mLlGameDesc.hidden(isEmptyValue(info.desc))
        }

        if (this::mRflBanner.isInitialized) {
            // Empty or missing banner lists hide the container. Otherwise showBanner fills it.
            if (isEmptyValue(info.banner_list)) {
                mRflBanner.hidden(true)
            } else {
                mRflBanner.hidden(false)
                info.banner_list?.apply {
                    showBanner(this)
                }
            }
        }

        if (this::mLlGamePic.isInitialized) {
            mLlGamePic.hidden(isEmptyValue(info.product_info_imgs))
        }
        if (this::pictureAdapter.isInitialized) {
            pictureAdapter.setNewData(info.product_info_imgs)
        }

        if (this::mTvDesc.isInitialized) {
            // Unlimited lines are set before the text so that lineCount, once measured, reflects
            // the full description.
            mTvDesc.maxLines = Integer.MAX_VALUE

            mTvDesc.text = info.desc

            val viewTreeObserver = mTvDesc.viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on the first layout, so collapsing happens once
                    // per load. Longer text is cut to four lines and the expand control follows
                    // the line count.
                    mTvDesc.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    ViewUtils.setViewsVisible(mTvDesc.lineCount <= 4, mTvExpandAll)
                    if (mTvDesc.lineCount > 4) {
                        mTvDesc.maxLines = 4
                    }
                }
            })
        }

        if (this::mLlAnnouncement.isInitialized) {
            if (isEmptyValue(info.announcement) || isEmptyValue(info.announcement?.content)) {
                mLlAnnouncement.hidden(true)
                mTvAnnouncement.text = ""
            } else {
                mLlAnnouncement.hidden(false)
                // The subhead and content are joined without a separator.
                mTvAnnouncement.text = "${info.announcement?.subhead}${info.announcement?.content}"
            }
        }

        // refreshOrderButton writes both views without checks, so it runs only when both are
        // bound.
        if (this::tvDetailOrder.isInitialized && this::mConnectLayout.isInitialized) {
            refreshOrderButton()
        }
    }

    /**
     * Caches the service and its helper flags, takes the first game entry as the configuration and
     * decides rental. It then requests recommendations and redraws the assistant and the server
     * state with the stored running and restarting flags.
     */
    override fun onServiceInfoLoaded(info: ServiceInfo) {
        serviceInfo = info
        info.let {
            val gameList = it.gameList
            this.officeHelperStatus = info.office_helper_status
            this.isAccountHelper = info.is_account_helper
            // Status "1" clears the restored rental before either branch runs.
            if ("1" == officeHelperStatus) {
                isRented = false
            }
            // With no games, the activity gets -1 and no label. The account total comes from the
            // string, with blank giving 0.
            if (ListUtils.isListEmpty(gameList)) {
                (getActivity() as ServiceInfoActivityNew).setStartModeAndLabel(-1, null)
                isRented = false
                gameAccountTotal = if (it.gameAccountTotal.isNullOrBlank()) 0 else info.gameAccountTotal.toInt()
            } else {
                val label = gameList[0]
                startMode = label.start_mode
                (getActivity() as ServiceInfoActivityNew).setStartModeAndLabel(startMode, label)
                // An empty g_mark becomes -1. The configuration is built with the current
                // gamePostfix, which may still be empty.
                val gMark = if (TextUtils.isEmpty(label.g_mark)) -1 else label.g_mark.toInt()
                gameAccountInfo = GameAccountInfo(gMark, label.s_mark, label.g_name, label.g_path,
                    label.g_path_pre, label.g_window_title, label.g_window_class, label.process_name, label.version, label.key_id,
                    true, label.force_pointer_mode, label.start_mode, label.is_archive, label.app_key,
                    ParseUtils.listToString(label.keyboard_txt), gamePostfix)
                // The postfix may arrive before or after this point. The config is stored here
                // only once the hint has arrived, and setGamePostfix stores it otherwise.
                if (gamePostfix.isNotBlank() || isHintLoaded) {
                    AccountAssistantStore.putConfigGame(productCode, gameAccountInfo)
                }
                // "2" forces rental. "3" rents unless the stored selection is a personal account,
                // and no stored selection also counts as rented. Other statuses keep the value
                // restored in initUI.
                if ("2" == officeHelperStatus) {
                    isRented = true
                } else if ("3" == officeHelperStatus) {
                    val accountInfo = AccountAssistantStore.getSelectedGameService(AppInfo.getContext(), productCode)

                    GSLog.info("account isRent00 = " + isRented + " , " + if (accountInfo == null) "null" else "" + accountInfo.isOffical)
                    when {
                        accountInfo == null -> isRented = true
                        accountInfo.isOffical -> isRented = true
                        else -> isRented = false
                    }
                }
            }
            var channelName = ChannelHelper.getChannel(AppInfo.getContext())
            // A null product code is sent as an empty string.
            presenter.requestMaybeLikeProducts("product_info", channelName, if (info.productcode == null) "" else info.productcode)
            refreshAccountAssistant()
            // Replays the last server state so the connect label picks up the new startMode.
            showServerState(isRunning, isRestarting)
        }
    }

    /**
     * Returns once the activity is gone. It updates visibility and margin before the early return,
     * and clears isAccountAssistantSelected, so a hidden assistant never counts as selected.
     */
    fun refreshAccountAssistant() {
        if (isEmptyValue(getActivity())) return

        val show = isRunning && "1" == isAccountHelper
        val visible = if (show) View.VISIBLE else View.GONE

        mFltAccountAssistant.visibility = visible

        val params = mTvConsituency.layoutParams as LinearLayout.LayoutParams
        params.rightMargin = if (isRunning) resources.getDimensionPixelOffset(R.dimen.px30) else resources.getDimensionPixelOffset(R.dimen.px50)
        mTvConsituency.layoutParams = params

        isAccountAssistantSelected = false
        if (!show) return

        val gameAccountInfos = AccountAssistantStore.getGameAccountInfos(mContext)
        // With no saved accounts and status "1", the add-account prompt is shown instead of any
        // stored selection.
        if ((gameAccountInfos == null || gameAccountInfos.size == 0)
            && "1" == officeHelperStatus) {
            mTvAccountAssistantTip.text = getString(R.string.account_assistant_title)
            GlideImageLoader.loadResourceFromFragment(this, mImgAccountAssistantIcon, R.mipmap.serviceinfo_account_assistant_add)
            mImgAccountAssistantIcon.setBackgroundColor(resources.getColor(R.color.transparent))
            mFltAccountAssistant.isSelected = false

            return
        }
        var account = AccountAssistantStore.getSelectedGameService(mContext, productCode)
        GSLog.info("account info111 = " + if (account == null) null else JsonUtils.toJson(account))
        // A stored selection that no longer fits the mode or game is deleted from the store, not
        // just ignored.
        if (shouldSwitchAccount(account)) {
            AccountAssistantStore.removeSelectedGameService(mContext, productCode)
            account = null
        }

        // No selection, and either no configured game or no rental, gives the neutral select
        // prompt.
        if (account == null && (gameAccountInfo == null || !isRented)) {
            mTvAccountAssistantTip.text = getString(R.string.account_assistant_title)
            GlideImageLoader.loadResourceFromFragment(this, mImgAccountAssistantIcon, R.mipmap.serviceinfo_account_assistant_select)
            mImgAccountAssistantIcon.setBackgroundColor(resources.getColor(R.color.transparent))
            mFltAccountAssistant.isSelected = false
        } else if ((gameAccountInfo != null && isRented) || account!!.isOffical) {
            GlideImageLoader.loadResourceFromFragment(this, mImgAccountAssistantIcon, R.mipmap.account_assistant_offical)
            mTvAccountAssistantTip.text = getString(R.string.account_assistant_offical)
            mImgAccountAssistantIcon.setBackground(resources.getDrawable(R.mipmap.account_assistant_sel_bg))
            mFltAccountAssistant.isSelected = true
            isAccountAssistantSelected = true
        } else  {
            GlideImageLoader.loadFragmentImage(this, mImgAccountAssistantIcon, account!!.imgicon)
            mTvAccountAssistantTip.text = getString(R.string.account_assistant_start_tip)
            mImgAccountAssistantIcon.setBackground(resources.getDrawable(R.mipmap.account_assistant_sel_bg))
            mFltAccountAssistant.isSelected = true
            isAccountAssistantSelected = true
        }
    }

    // whether the stored account no longer fits the current start mode and game
    private fun shouldSwitchAccount(account: GameAccountInfo?): Boolean {
        // null returns false. Under status "1", official accounts are dropped. Mode -1 drops
        // official ones. Mode 0 drops official ones and any gcode that differs from the configured
        // game. Other modes drop gcode mismatches, except that modes 2 and 8, 4 and 5 each keep
        // one listed gcode. With no configured game, modes above 0 keep the account.
        if (account == null) {
            return false
        }
        if ("1" == officeHelperStatus && account.isOffical) {
            return true
        }
        if (startMode == -1) {
            return account.isOffical
        }
        if (startMode == 0) {
            return if (account.isOffical) {
                true
            } else {
                if (gameAccountInfo != null && gameAccountInfo!!.gcode != account.gcode) {
                    true
                } else false
            }
        }
        if (startMode == 1) {
            return gameAccountInfo != null && gameAccountInfo!!.gcode != account.gcode
        }
        if (startMode == 2 || startMode == 8) {
            return gameAccountInfo != null && gameAccountInfo!!.gcode != account.gcode && account.gcode != 7297
        }
        if (startMode == 4) {
            // Example: startMode 4, configured gcode 100, stored gcode 8716 keeps the account,
            // while stored gcode 200 drops it.
            return gameAccountInfo != null && gameAccountInfo!!.gcode != account.gcode && account.gcode != 8716
        }
        if (startMode == 5) {
            return gameAccountInfo != null && gameAccountInfo!!.gcode != account.gcode && account.gcode != 4155
        }
        return gameAccountInfo != null && gameAccountInfo!!.gcode != account.gcode
    }

    fun refreshOrderButton() {
        // Prefers the detail bean and falls back to homeGame. With neither, the previous values
        // stay.
        if (serviceInfoBean != null) {
            isOrder = serviceInfoBean?.is_order!!
            userOrder = serviceInfoBean?.user_order!!
            defaultOrder = serviceInfoBean?.default_order!!
            productInfoId = serviceInfoBean?.id
        } else {
            if (homeGame != null) {
                isOrder = homeGame?.is_order!!
                userOrder = homeGame?.user_order!!
                defaultOrder = homeGame?.default_order!!
                productInfoId = homeGame?.product_info_id
            }
        }

        // Only isOrder 1 changes the views, and nothing here reverses that change.
        if (isOrder == 1){
            val orderLabel = if (userOrder == 1){
                tvDetailOrder.setBackgroundResource(R.drawable.shape_detail_ordered)
                "已预约"
            } else "立即预约"
            tvDetailOrder.visibility = View.VISIBLE
            mConnectLayout.visibility = View.GONE
            // The label is followed by two tabs and the formatted count in parentheses.
            // buildPriceText treats the first four characters as the label.
            tvDetailOrder.text = buildPriceText(orderLabel + "\t\t(已预约" + StringUtils.formatCount(defaultOrder) + "人)",userOrder)
        }
    }

    /**
     * Stops exposure reports from the recommendation list.
     */
    fun dismissTitleBar(){
        titleBar?.setEnable(false)
    }

    @RequiresApi(17)
    fun showBanner(bannerBeanList: List<BannerBean>) {
        // Skips empty lists and destroyed activities. Activity.isDestroyed needs API 17, which the
        // annotation declares.
        if (!ListUtils.isListEmpty(bannerBeanList) && !mActivity.isDestroyed()) {
            mBannerAd.setDelegate(BGABanner.Delegate<View, Any> { _, _, model, _ ->
                BannerJumpHelper.handleBannerClick(
                    mActivity, model as BannerBean,
                    "service_details_ad", "service_details_ad"
                )
            })
            mBannerAd.setAdapter(this)
            // Height is a quarter of the screen width minus px62. For example, width 1080 with
            // px62 as 62 px gives 254.
            mRflBanner.getLayoutParams().height =
                ((com.lornelia.dlbaselib.util.DisplayUtil.getScreenWidth().toFloat() - getDimenPixelOffset(R.dimen.px62)) / 4).toInt()
            mBannerAd.setData(bannerBeanList, null)
            // Autoplay is turned on only when there are at least two banners.
            mBannerAd.setAutoPlayAble(bannerBeanList.size > 1)
        }

    }

    /**
     * Clears the item padding and corner radius and stretches the image over the whole page with
     * FIT_XY.
     */
    override fun fillBannerItem(banner: BGABanner?, itemView: View?, model: BannerBean?, position: Int) {
        itemView?.setPadding(0, 0, 0, 0)

        var iv_banner  = itemView?.findViewById<ImageView>(R.id.iv_banner)
        var raf_layout  = itemView?.findViewById<RoundAngleFrameLayout>(R.id.raf_layout)

        raf_layout?.setRadius(0)
        GlideImageLoader.loadWithDefaultPlaceholder(context, model?.banner_image, iv_banner)
        iv_banner?.scaleType = ImageView.ScaleType.FIT_XY
    }
    /**
     * null becomes empty, and the hint is marked as arrived. If the configuration already exists
     * it is updated and stored now. Otherwise onServiceInfoLoaded stores it later, because
     * isHintLoaded is set.
     */
    override fun setGamePostfix(tip: String?) {
        gamePostfix = tip?:""
        isHintLoaded = true

        if (gameAccountInfo != null) {
            gameAccountInfo!!.game_postfix = gamePostfix
            AccountAssistantStore.putConfigGame(productCode, gameAccountInfo!!)
        }
    }

    /**
     * userOrder 0 shows the first four characters in white and the rest in white_80. Any other
     * value uses white_80 for all of it. The part after index 4 is always drawn at 0.75 size, so
     * the text needs at least four characters.
     */
    fun buildPriceText(priceText: String, userOrder: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder(priceText)
        if (userOrder == 0) {
            builder.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.white)),
                0,
                4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.white_80)),
                4,
                priceText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            builder.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.white_80)),
                0,
                4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.white_80)),
                4,
                priceText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        builder.setSpan(
            RelativeSizeSpan(0.75f), 4, priceText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    /**
     * Delivered on the main thread through the registration made in initViewAndData. Only
     * StartGameInfoItem changes the connect label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServiceInfoEvent(info: InfoItemBase) {
        if (info is StartGameInfoItem) {
            mConnectTv.text = getString(R.string.service_start_game)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initViewAndData.
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Dismisses the popup so it is not left showing while the fragment is paused.
        if (accountAssistantPopup != null) {
            if (accountAssistantPopup!!.isShowing) {
                accountAssistantPopup!!.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-requests the connection state on every resume.
        refreshServiceState()
        if (shouldRefreshOnResume) {
            presenter.checkBlockGame(productCode)
        }
        // The recharge flags are consumed once each: the action runs and the flag is reset to
        // false.
        var goRecharge = SpUtils.getValue("GO_RECHARGE", false) as Boolean
        if (goRecharge) {
            presenter.setConnectionEnabled(false)
            SpUtils.putValue("GO_RECHARGE", false)
        }

        var vipRecharge = SpUtils.getValue("is_queue_dialog_vip_recharge", false) as Boolean
        if (vipRecharge) {
            presenter.markInQueue()
            SpUtils.putValue("is_queue_dialog_vip_recharge", false)
        }
        SpUtils.putValue("skip_number", false)
        QueueFloatingManager.getInstance().refreshStatistics()

    }

    /**
     * Applies the negated value now if the view is bound. Otherwise it keeps the value for
     * initViewAndData.
     */
    fun setBottomLayoutTranY(tranY: Float) {
        if (this::mLlBottomLayout.isInitialized) {
            mLlBottomLayout.translationY = -tranY
        } else {
            bottomLayoutTranY = tranY
        }
    }

    /**
     * Changes productCode before refreshAccountAssistant, so the store is read under the new code.
     * It then records whether any assistant accounts exist.
     */
    fun onProductChanged(productCode: String?) {
        this.productCode = productCode

        refreshAccountAssistant()

        val gameAccountInfos = AccountAssistantStore.getGameAccountInfos(mContext)
        val map = HashMap<String, Any?>()
        map["isusegameassistant"] = gameAccountInfos != null && gameAccountInfos.size > 0
        AnalysysAgent.profileSet(AppInfo.getContext(), map)
        AnalysysAgent.flush(AppInfo.getContext())

        initRequest()
    }

    fun refreshServiceState() {
        GSLog.info("网络请求 refreshServiceState")
        // Its result feeds showServerState through the connection callbacks.
        presenter?.requestServerConnection()
    }

    /**
     * Routes every listed view id through one handler.
     */
    @OnClick(
        R.id.flt_account_assistant, R.id.tv_consituency, R.id.serviceInfoAct_connect, R.id.serviceInfoAct_reset,
        R.id.serviceInfoAct_logout, R.id.serviceInfoAct_overnight_btn, R.id.tv_expand_all, R.id.tv_announcement,
        R.id.tv_detail_order
    )
    fun onClick(v: View?) {
        when (v?.id) {
            R.id.flt_account_assistant -> showAccountAssistant()
            R.id.tv_consituency -> openSettingOrTestServer()
            R.id.serviceInfoAct_connect -> startConnect()
            R.id.serviceInfoAct_reset -> handleReset()
            R.id.serviceInfoAct_logout -> handleLogout()
            R.id.serviceInfoAct_overnight_btn -> handleOvernight()
            R.id.tv_expand_all -> toggleDescExpand()
            R.id.tv_announcement ->showAnnouncementDialog()
            R.id.tv_detail_order -> handleOrder()

        }
    }

    /**
     * The checks run in order: throttle, then no saved accounts with status "1" (opens the add
     * screen), then the safety code check, then status "2" (toast only). Only after all of them
     * does the popup open.
     */
    fun showAccountAssistant() {
        if (ActionThrottle.isRapidClick()) return

        val gameAccountInfos = AccountAssistantStore.getGameAccountInfos(mContext)
        if ((gameAccountInfos == null || gameAccountInfos.size == 0)
            && "1" == officeHelperStatus) {
            AccountAssistantActivity.start(
                getActivity(),
                productCode,
                "",
                null,
                startMode,
                gameAccountInfo?.gcode ?: -1
            )
            return
        }
        if (!AccountAssistantActivity.checkSafetyCodeEnabled(mContext)) {
            return
        }

        if ("2" == officeHelperStatus) {
            showToast(getString(R.string.account_assistant_force_offical))
            return
        }

        if (accountAssistantPopup == null) {
            accountAssistantPopup = GameFastLoginPop(mContext, productCode)

            // The popup and listener are created once. The listener reads productCode, startMode
            // and isRented when it fires, not when it was created.
            accountAssistantPopup!!.setOnAccountSelectedListener { info ->
                if (TextUtils.isEmpty(productCode)) {
                    return@setOnAccountSelectedListener
                }
                if (info != null) {
                    info.startmode = startMode
                    // A personal account picked before the privacy notice is accepted opens the
                    // assistant screen with the read-tips text instead of being stored.
                    if (!SpUtils.getValueFrom(
                            getContext(),
                            "key_account_assitant_agree_privacy",
                            false
                        ) && !info.isOffical
                    ) {
                        AccountAssistantActivity.start(
                            getActivity(),
                            productCode,
                            getString(R.string.account_assistant_read_tips),
                            info,
                            startMode,
                            gameAccountInfo?.gcode ?: -1
                        )
                        return@setOnAccountSelectedListener
                    }

                    // Picking the official account starts rental, and a personal one ends it. The
                    // choice is stored before the assistant is redrawn.
                    if (info.isOffical) {
                        saveRentalState(true)
                    } else {
                        saveRentalState(false)
                    }
                    AccountAssistantStore.putSelectedGameService(mContext, productCode, info)
                } else {
                    // Clearing the selection while rented also records rent action "3".
                    if (isRented) {
                        saveRentalState(false)
                        trackRentAccountAction("3")
                    }
                    AccountAssistantStore.removeSelectedGameService(mContext, productCode)
                }
                refreshAccountAssistant()
                accountAssistantPopup!!.dismiss()
            }
        }
        accountAssistantPopup!!.setSelectedAccount(AccountAssistantStore.getSelectedGameService(mContext, productCode))
        accountAssistantPopup!!.refresh(startMode, officeHelperStatus, gameAccountInfo, gameAccountTotal)

        // The negative y offset (anchor height plus px5 plus popup height) places the popup above
        // the assistant area rather than below it.
        accountAssistantPopup!!.showAsDropDown(mFltAccountAssistant, 0, -(mFltAccountAssistant.height + resources.getDimensionPixelOffset(R.dimen.px5)
                + accountAssistantPopup!!.getPopupHeight()))

        activity!!.trackProductCode(7)
    }

    private fun trackRentAccountAction(action: String) {
        val map = HashMap<String, Any?>(1)
        map["rentaccount_action"] = action
        AnalysysAgent.track(AppInfo.getContext(), "rentaccount_action", map)
    }

    fun handleLogout() {
        // With op_type 1 and time_slot_in 0 or 2, it requests the exit message for the connection.
        // time_slot_in 1 replaces the server. Any other combination does nothing, and an empty
        // c_id stops both paths.
        if (ActionThrottle.isRapidClick() || isEmptyValue(serverConnection)) return
        if (serverConnection.op_type == 1
                && (0 == serverConnection.time_slot_in
                        || 2 == (serverConnection.time_slot_in))
            ) {
                if (isEmptyValue(serverConnection.c_id)) {
                    return
                }
                presenter.fetchExitServerMsg(serverConnection.c_id.toString() + "")
                val map = HashMap<String, Any?>(1)
                map["service_logout_event_position"] = "1"
                AnalysysAgent.track(mContext, "service_logout", map)
            } else if (1 == (serverConnection.time_slot_in)) {
                if (isEmptyValue(serverConnection.c_id)) {
                    return
                }
                presenter.replaceServer(serverConnection.c_id.toString())
            }
    }

    /**
     * Does nothing when the product is already reserved or no product id is known. The result
     * returns through onOrderLoaded.
     */
    fun handleOrder(){
        if (userOrder == 1) return

        val id = productInfoId
        if (id != null) {
            presenter.orderGame(id)
        }
    }

    fun showOrderSuccessDialog(){
        // Skipped once the activity or context is gone. Confirming only closes the dialog.
        if (isEmptyValue(getActivity()) || isEmptyValue(context)) return

        val dialog = AlertDialog(context)
        dialog.setReminder(resources.getString(R.string.home_ordered_sucess))
        dialog.setContent(resources.getString(R.string.home_ordered_sucess_ok))
        dialog.setHint(resources.getString(R.string.home_ordered_sucess_hint))
        dialog.setTitleVisible(false)
        dialog.setOnConfirmListener { dialog.dismiss() }
        dialog.show()
    }

    fun openSettingOrTestServer() {
        if (ActionThrottle.isRapidClick()) return
        // With automatic data-centre choice on, it opens settings. Otherwise it opens the
        // test-server screen for the service's resid, returning before tracking if serviceInfo has
        // not loaded.
        if (UserPrefs.isAutoSelectIdc()) {
            SettingActivity.start(mContext)
        } else {
            serviceInfo?.apply {
                TestServerActivity.startWithResId(mContext, this.resid)
            }?:return
        }
        activity!!.trackProductCode(4)
    }
    
    fun toggleDescExpand() {
        if (isNotEmptyValue(getActivity()) && isNotEmptyValue(context) && this::mTvDesc.isInitialized) {
            // maxLines is the only state here. Integer.MAX_VALUE means expanded, so a tap
            // collapses to four lines, and any other value expands.
            if (mTvDesc.maxLines == Integer.MAX_VALUE) {
                mTvDesc.maxLines = 4
                mTvExpandAll.text = ResourceUtils.getStringRes(R.string.expand_all)
            } else {
                mTvDesc.maxLines = Integer.MAX_VALUE
                mTvExpandAll.text = ResourceUtils.getStringRes(R.string.expand_back)
            }
        }
    }


    fun showAnnouncementDialog() {
        if (ActionThrottle.isRapidClick()) return
        // Passes the announcement fields of the detail bean, each null until that bean loads.
        ServiceInfoAnnouncementDialog(mContext , serviceInfoBean?.announcement?.title, serviceInfoBean?.announcement?.subhead, serviceInfoBean?.announcement?.content).show()
    }

    fun startConnect() {
        if (ActionThrottle.isRapidClick()) return
        // handleStatus can stop the connect, and then nothing is saved or tracked.
        if (!presenter.handleStatus(productCode)) {
            return
        }

        SpUtils.putValue("KEY_FLOATING_IMG_URL", serviceInfoBean?.product_info_icon)
        // The last argument false marks a normal start, where handleOvernight passes true.
        presenter.updateGameStatus(activity!!.initContentView(), isRented, isAccountAssistantSelected, startMode, false)

        activity?.trackProductCode(6)
        ConnectEventTracker.trackConnectPage(
            serviceInfoBean?.product_info_name,
            "0",
            "详情页",
            serviceInfoBean?.product_code
        )
    }

    fun handleReset() {
        if (ActionThrottle.isRapidClick()) return
        // Refuses while restarting. A c_id of 0, the value before any connection loads, does
        // nothing. Otherwise it asks the presenter to repair the connection with the rental flag.
        if (isRestarting) {
            showToast(getString(R.string.restarting_do_later))
            return
        }
        if (0 == (serverConnection.c_id)) {
            return
        }
        presenter.repairService(serverConnection.c_id.toString(), isRented)
    }

    private fun confirmReset(cId: String) {
        if (isEmptyValue(getActivity()))return
        // The restart is sent only after the user confirms the hint dialog.
        DialogUtils.showHint(mContext, getString(R.string.dl_tip_reset_could_pc), object : CallbackAction {
            override fun callback() {
                presenter?.restartServer(cId)
            }
        })
    }


    fun handleOvernight() {
        if (ActionThrottle.isRapidClick()) return

        // Unlike startConnect, this skips the handleStatus check and sends true as the last
        // argument. It is tracked with type "2" plus a promotion-period event.
        presenter.updateGameStatus(activity!!.initContentView(), isRented, isAccountAssistantSelected, startMode, true)

        trackConnectionDiscount()
        activity?.trackProductCode(6)
        ConnectEventTracker.trackConnectPage(
            serviceInfoBean?.product_info_name,
            "2",
            "详情页",
            serviceInfoBean?.product_code
        )
    }

    private fun trackConnectionDiscount() {
        val map = HashMap<String, Any?>(1)
        map["connecting_promotion_period"] = "1"
        AnalysysAgent.track(mContext, "connecting_promotion_period", map)
    }

}
