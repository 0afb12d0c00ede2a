/*
 * Lists the user's online remote PCs and home banners, and runs the connect flow from finding the
 * phone's device id to launching the stream. loadData asks the presenter for server info,
 * qualification, phone info and the speed-test list. The callbacks onLoginDeviceLoaded,
 * onDeviceListLoaded, onQualificationLoaded and onTransferSpeedLoaded fill the fields that the
 * connect button later needs: deviceId, selectedDevice, qualificationInfo, speedList and
 * serverListJson. After a connect starts, the presenter reports through connectWithFirstIp,
 * onConnectRetry, onConnectResult, onConnectComputerResult or onConnectError until startGameStream
 * launches the stream. A restart countdown, started by any RxBus event and stopped in onPause,
 * blocks new connects while it runs.
 */
package com.lornelia.cloud.app.home.fragment

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import android.Manifest
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.OnClick
import com.alibaba.fastjson.JSON
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.cloud.R
import com.lornelia.cloud.ServerListUtil
import com.lornelia.cloud.app.home.adapter.RemoteComputerViewPagerAdapter
import com.lornelia.cloud.app.home.presenter.RemoteComputerPresenter
import com.lornelia.cloud.app.imwebsocket.ImWebSocketHelper
import com.lornelia.cloud.app.testserver.widget.CloudComputerTestServerDialog
import com.lornelia.cloud.app.webview.WebViewActivity
import com.lornelia.cloud.bean.BannerBean
import com.lornelia.cloud.bean.ComputerConnectBean
import com.lornelia.cloud.bean.ComputerDeviceBean
import com.lornelia.cloud.bean.ComputerDeviceList
import com.lornelia.cloud.bean.ConnectComputerBean
import com.lornelia.cloud.bean.LoginDeviceInfo
import com.lornelia.cloud.bean.QualificationInfo
import com.lornelia.cloud.bean.TransferSpeedList
import com.lornelia.cloud.components.DalongApplication
import com.lornelia.cloud.core.base.RootFragment
import com.lornelia.cloud.core.common.CommonUtils
import com.lornelia.cloud.data.io.connection.SpeedListRes
import com.lornelia.cloud.data.io.user.DLUserManager
import com.lornelia.cloud.dialog.AlertDialog
import com.lornelia.cloud.util.BannerJumpHelper
import com.lornelia.cloud.util.FastClickUtil
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.ImageLoader
import com.lornelia.cloud.util.InitHelper
import com.fennevia.util.AppLog
import com.lornelia.cloud.util.ServerPickerUtil
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.util.Cache
import com.lornelia.cloud.wiget.dialog.LoadingDialog
import com.lornelia.cloud.wiget.view.RoundAngleFrameLayout
import com.lornelia.cloud.wiget.view.banner.BGABanner
import com.lornelia.dlbaselib.util.PermissionUtils
import com.lornelia.dlbaselib.util.ToastUtils
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity
import com.lornelia.gamestream.core.utils.GsonUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.netease.LDNetDiagnoService.LDNetUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import contract.ComputerContract
import events.ConnectEvent
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmField
import listener.DialogClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxbus.RxBusEvent

/**
 * 远程云电脑
 */
class RemoteComputerFragment : RootFragment<RemoteComputerPresenter>(), ComputerContract.View,
    BGABanner.Adapter<View?, BannerBean> {

    /**
     * Remaining package time, written by onQualificationLoaded.
     */
    @BindView(R.id.tv_duration)
    @JvmField
    var tvDuration: TextView? = null

    /**
     * Banner carousel; this fragment is its adapter, so fillBannerItem binds each page.
     */
    @BindView(R.id.banner_head)
    @JvmField
    var mBannerHead: BGABanner? = null

    /**
     * Pull-to-refresh container; a refresh reruns loadData and onBannersLoaded ends the refresh
     * animation.
     */
    @BindView(R.id.refresh)
    @JvmField
    var mRefreshLayout: SmartRefreshLayout? = null

    @BindView(R.id.rl_banner)
    @JvmField
    var rlBanner: RelativeLayout? = null

    /**
     * Fold toggle for the download and description panels; setDeviceViewsVisible shows it only
     * while devices are listed.
     */
    @BindView(R.id.rl_fold)
    @JvmField
    var rlFold: RelativeLayout? = null

    @BindView(R.id.iv_fold)
    @JvmField
    var ivFold: ImageView? = null

    /**
     * Device pager area; setDeviceViewsVisible keeps exactly one of this and llNoComputer visible.
     */
    @BindView(R.id.ll_have_computer)
    @JvmField
    var llHaveComputer: LinearLayout? = null

    @BindView(R.id.ll_no_computer)
    @JvmField
    var llNoComputer: LinearLayout? = null

    /**
     * One page per online device; a page change calls selectDevice, so the page position is also
     * an index into deviceList.
     */
    @BindView(R.id.vp_computer)
    @JvmField
    var mViewPager: ViewPager? = null

    /**
     * Holds one dot ImageView per device; selectDevice casts each child to ImageView and expects
     * as many children as the adapter has pages.
     */
    @BindView(R.id.ll_indicator)
    @JvmField
    var mLlIndicator: LinearLayout? = null

    /**
     * Header label whose text switches with device visibility; tapping it starts a device search.
     */
    @BindView(R.id.tv_device)
    @JvmField
    var tvDevice: TextView? = null

    /**
     * Description panel, shown in the empty state and toggled by the fold control.
     */
    @BindView(R.id.iv_remote_des)
    @JvmField
    var ivRemoteDes: LinearLayout? = null

    /**
     * Download-address panel, shown in the empty state and toggled by the fold control.
     */
    @BindView(R.id.rl_load_url)
    @JvmField
    var rlLoadUrl: LinearLayout? = null

    @BindView(R.id.tv_load_url)
    @JvmField
    var tvLoadUrl: TextView? = null

    @BindView(R.id.tv_name)
    @JvmField
    var tvName: TextView? = null

    /**
     * Its selected state follows the device's online status, so the layout can style online and
     * offline differently.
     */
    @BindView(R.id.tv_status)
    @JvmField
    var tvStatus: TextView? = null

    /**
     * Shown whenever the selected device's open_status is anything but 1.
     */
    @BindView(R.id.tv_refuse_connect)
    @JvmField
    var tvRefuseConnect: TextView? = null

    /**
     * Hidden only when the selected device's check_status is 1.
     */
    @BindView(R.id.tv_des)
    @JvmField
    var tvDes: TextView? = null

    /**
     * False means the next tap on rl_fold shows the two panels, and true means it hides them;
     * setDeviceViewsVisible does not reset it.
     */
    private var folded = false
    /**
     * Online devices only, in the same order as the pager pages; created in initEvent so later
     * callbacks can use it with !!.
     */
    private var deviceList: MutableList<ComputerDeviceBean>? = null
    /**
     * Null until onDeviceListLoaded selects page 0; the connect path dereferences it with !!.
     */
    private var selectedDevice: ComputerDeviceBean? = null
    private var pagerAdapter: RemoteComputerViewPagerAdapter? = null
    /**
     * Null until onQualificationLoaded runs; a null value or a null expire_time is treated as
     * having no package, and startGameStream requires it to be non-null.
     */
    private var qualificationInfo: QualificationInfo? = null
    /**
     * The phone's device unique id from onLoginDeviceLoaded; used for the device list, the speed
     * report and both connect calls.
     */
    private var deviceId: String? = null
    private var ipPosition = 1
    /**
     * Last type passed to onConnectRetry; onConnectComputerResult sends it as a string when it has
     * to ask for a session again.
     */
    private var connectType = 2
    /**
     * Replaced by each connect or search; the callbacks dismiss it only while it is showing and
     * the activity is not finishing.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * The banners currently shown, at most five; onBannersLoaded compares new data with it to skip
     * resetting the carousel.
     */
    private val bannerList: MutableList<BannerBean> = ArrayList()
    /**
     * Server list JSON used for a connect; set by the speed-test dialog callback, or built from
     * speedList on the first connect, and reused on later connects.
     */
    private var serverListJson: String? = null
    /**
     * Restart dialog from showRestartDialog; each countdown tick rewrites its text while it
     * exists.
     */
    private var countdownDialog: AlertDialog? = null

    /**
     * Executor that drives the countdown ticks; replaced on each start, and shut down at zero or
     * in onPause.
     */
    private var countdownExecutor: ScheduledExecutorService? = null

    /**
     * Servers from the last onTransferSpeedLoaded; null until the first response arrives.
     */
    private var speedList: ArrayList<TransferSpeedList.Bean>? = null
    /**
     * Chooses what onTransferSpeedLoaded does: mode 0, set by loadData, opens the speed-test
     * dialog, and mode 1, set by the connect button, connects at once.
     */
    private var speedTestMode = 0 // 0-自动获取，1-手动获取


    private var serverTestDialog: CloudComputerTestServerDialog? = null


    /**
     * Server index picked in the speed-test dialog.
     */
    private var selectedServerIndex = 1

    /**
     * True from the RxBus event until the countdown reaches zero or the fragment pauses; while it
     * is set, the connect button only shows the restart dialog.
     */
    private var countingDown = false

    private var returningFromRecharge = false /*从充值页面返回*/
    /**
     * When true, an empty result shows the no-device dialog; loadData clears it, so a plain
     * refresh never pops that dialog.
     */
    private var searchingDevice = false /*提示查找设备*/

    /**
     * Keeps a second timeout dialog from opening while one is shown; only the dialog's confirm
     * button clears it.
     */
    private var connectErrorShown = false

    override fun getLayoutById(): Int {
        return R.layout.fragment_remote_computer
    }

    /**
     * Wires the banner, the pager and the RxBus subscription; deviceList and pagerAdapter are
     * created here, before any presenter callback can use them.
     */
    override fun initEvent() {
        // A banner click casts the model to BannerBean and hands it to BannerJumpHelper with fixed
        // source codes.
        mBannerHead!!.setDelegate { banner: BGABanner?, itemView: View?, model: Any, position: Int ->
            model as BannerBean
            BannerJumpHelper.handleBannerClick(mActivity, model, "3", "home_banner")
        }
        mBannerHead!!.setAdapter(this)
        deviceList = ArrayList()
        pagerAdapter = RemoteComputerViewPagerAdapter(mContext!!)
        mViewPager!!.offscreenPageLimit = pagerAdapter!!.count
        mViewPager!!.adapter = pagerAdapter
        mViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                selectDevice(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Any RxBusEvent starts the countdown, and its contents are not read; countingDown is set
        // before the executor starts, so a connect tap in between is already blocked.
        mPresenter.subscribeEvent(
            RxBusEvent::class.java
        ) { rxBusEvent: RxBusEvent? ->
            countingDown = true
            startCountdown()
        }
    }

    /**
     * Registers for EventBus so onConnectFailedEvent is delivered, and onDestroy unregisters. The
     * empty state shows until a device list arrives.
     */
    override fun initViewAndData() {
        EventBus.getDefault().register(this)
        initRefreshLayout()
        setDeviceViewsVisible(false)
        loadData()
    }

    private fun initRefreshLayout() {
        // Load-more is turned off, so only the refresh callback matters.
        mRefreshLayout!!.setEnableLoadMore(false)
        mRefreshLayout!!.overScrollMode = View.OVER_SCROLL_NEVER
        mRefreshLayout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {}
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Schedules the header to close after 8000 ms as unsuccessful, so it closes even
                // if onBannersLoaded never calls finishRefresh; the reload then starts.
                mRefreshLayout!!.finishRefresh(8000, false, false)
                loadData()
            }
        })
    }

    /**
     * true shows the pager, the fold toggle and the select-device label, and hides the download
     * and description panels; false does the reverse.
     */
    private fun setDeviceViewsVisible(isVisible: Boolean) {
        llHaveComputer!!.visibility = if (isVisible) View.VISIBLE else View.GONE
        llNoComputer!!.visibility = if (isVisible) View.GONE else View.VISIBLE
        tvDevice!!.text =
            if (isVisible) getString(R.string.remote_computer_select_device) else getString(R.string.remote_computer_my_device)
        rlFold!!.visibility = if (isVisible) View.VISIBLE else View.GONE
        rlLoadUrl!!.visibility = if (isVisible) View.GONE else View.VISIBLE
        ivRemoteDes!!.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    private fun startSpeedTest() {
        // Does nothing until a speed list has arrived and while it is empty.
        val list = speedList ?: return
        if (list.size > 0) {
            // The dialog callback stores the chosen list JSON and server index, so the connect
            // button reuses them instead of building a list from speedList.
            ServerListUtil.showSpeedTestDialog(mActivity, list) { dialog: CloudComputerTestServerDialog?, listJson: String?, serverIndex: Int ->
                serverTestDialog = dialog
                serverListJson = listJson
                selectedServerIndex = serverIndex
            }
        }
    }

    /**
     * Shows a loading dialog that stays up for the connect callbacks to dismiss. A non-empty JSON
     * is parsed and its first entry is reported under deviceId, so deviceId must already be set;
     * an empty JSON only dismisses the dialog again.
     */
    private fun connectToServers(listJson: String?) {
        loadingDialog = LoadingDialog(mActivity)
        loadingDialog?.showWithMessage(getString(R.string.remote_computer_connect_computer_loading))
        if (!TextUtils.isEmpty(listJson)) {
            serverListJson = listJson
            EventTracker.onSpeedTestEvent("1")
            // The TypeToken keeps the generic element type so Gson builds ListResponse objects
            // rather than maps.
            val listRes = Gson().fromJson<ArrayList<SpeedListRes.ListResponse>>(
                listJson,
                object : TypeToken<ArrayList<SpeedListRes.ListResponse>>() {}.type
            )
            if (listRes != null && listRes.size > 0) {
                val bean = listRes[0]
                // Only the first entry's idc_list is reported, serialized again with fastjson.
                val idc_list = JSON.toJSONString(bean.idc_list)
                mPresenter.reportSpeedList(deviceId!!, idc_list)
            }
        } else {
            if (loadingDialog != null && loadingDialog?.isShowing == true && !mActivity.isFinishing) {
                loadingDialog?.dismiss()
            }
            EventTracker.onSpeedTestEvent("2")
        }
    }

    /**
     * 下拉刷新获取数据
     */
    private fun loadData() {
        // Does nothing when offline. Phone info is requested only if the permission is already
        // granted, so a refresh never prompts; speedTestMode 0 makes the speed-list reply open the
        // speed-test dialog.
        searchingDevice = false
        if (LDNetUtil.isNetworkConnected(mContext)) {
            mPresenter.loadServerInfo()
            mPresenter.getQualificationInfo()
            if (PermissionUtils.hasPermission(mActivity, PermissionUtils.PermissionType.PERMISSION_READ_PHONE_TYPE)) {
                mPresenter.loadPhoneInfo(mContext!!)
            }
            speedTestMode = 0
            mPresenter.getSpeedList()
        }
    }

    /**
     * ButterKnife routes taps on these views to this handler.
     */
    @OnClick(
        R.id.tv_charge,
        R.id.iv_des,
        R.id.rl_fold,
        R.id.tv_device,
        R.id.remote_computer_search_my_device,
        R.id.tv_copy,
        R.id.tv_connect_computer,
        R.id.tv_group
    )
    @SuppressLint("NonConstantResourceId")
    fun onClick(view: View) {
        when (view.id) {
            R.id.rl_fold -> {
                // The panels and the arrow icon are set from the old value before folded flips:
                // false shows both panels and the down icon.
                rlLoadUrl!!.visibility = if (folded) View.GONE else View.VISIBLE
                ivRemoteDes!!.visibility = if (folded) View.GONE else View.VISIBLE
                ivFold!!.setImageResource(if (folded) R.mipmap.wallet_btn_up else R.mipmap.wallet_btn_down)
                folded = !folded
                EventTracker.onRemoteComputerClick("6")
            }
            R.id.iv_des -> {
                showAssetDescDialog()
            }
            R.id.tv_charge -> {
                // Marks the recharge trip so onResume reloads the qualification.
                returningFromRecharge = true
                EventTracker.onRemoteComputerClick("3")
                WebViewActivity.launch(
                    mContext, "充值", InitHelper.getRechargeUrl(),
                    false, "", "", ""
                )
            }
            R.id.tv_connect_computer -> {
                EventTracker.onRemoteComputerClick("7")
                // checkBeforeConnect hands back a flag that is stored on GameStreamActivity first.
                // The checks then run in order: a running countdown, an offline device, then the
                // server list.
                ServerPickerUtil.checkBeforeConnect(mContext) { flag ->
                    GameStreamActivity.connectFlag = flag
                    if (countingDown) {
                        showRestartDialog()
                        return@checkBeforeConnect
                    }
                    val device = selectedDevice
                    // selectedDevice must already be set by onDeviceListLoaded, or the !! throws.
                    if (device!!.online_status == 0) {
                        showToast(getString(R.string.remote_computer_check_pc_device_online))
                        return@checkBeforeConnect
                    }
                    // No speed list yet: fetch it in mode 1, so onTransferSpeedLoaded connects
                    // directly without the dialog.
                    if (speedList == null || speedList!!.size == 0) {
                        speedTestMode = 1
                        mPresenter.getSpeedList()
                    } else {
                        // If the speed-test dialog never set a list, one is built from speedList
                        // and cached for later connects.
                        if (TextUtils.isEmpty(serverListJson)) {
                            serverListJson =
                                GsonUtil.ToJsonString(ServerListUtil.buildServerList(speedList!!).list)
                        }
                        connectToServers(serverListJson)
                    }
                }
            }
            // Copies the PC client download address, as the no-device dialog's confirm button
            // does.
            R.id.tv_copy -> {
                EventTracker.onRemoteComputerClick("8")
                CommonUtils.copyToClip("https://app.example/apk/pc_client/remote_windows.exe")
                showToast(getString(R.string.comment_copy_success))
            }
            R.id.tv_group -> {
                WebViewActivity.launch(
                    mContext, "", "https://jq.qq.com/?_wv=1027&k=GROUP_KEY",
                    false, "", "", ""
                )
            }
            R.id.tv_device -> {
                EventTracker.onRemoteComputerClick("4")
                // Only this entry has a fast-click guard; the search button below does not.
                if (FastClickUtil.isFastClick()) return
                // 获取信息权限（手机信息权限）
                if (LDNetUtil.isNetworkConnected(mContext)) {
                    searchDevicesWithPermission()
                }
            }
            R.id.remote_computer_search_my_device -> {
                EventTracker.onRemoteComputerClick("5")
                if (LDNetUtil.isNetworkConnected(mContext)) {
                    searchDevicesWithPermission()
                }
            }
        }
    }

    /*展示充值还是连接 描述*/
    private fun showAssetDescDialog() {
        // One-button information dialog, shown only while the activity is alive.
        val dialog = AlertDialog(mActivity)
        dialog.setTitleText(getString(R.string.remote_computer_dialog_asset_des_title))
        dialog.setContentText(getString(R.string.remote_computer_dialog_asset_des_content))
        dialog.setContentGravity(Gravity.LEFT)
        dialog.setCancelVisible(false)
        dialog.setConfirmText(getString(R.string.remote_computer_dialog_connect_know))
        dialog.setOnConfirmListener { dialog.dismiss() }
        if (!mActivity.isFinishing && !mActivity.isDestroyed) dialog.show()
        EventTracker.onRemoteComputerClick("2")
    }

    /**
     * Treats the lists as equal when sizes match, the old list contains every new item and their
     * toString lengths match. For example, [A,B] against [B,A] passes all three checks, so
     * reordering alone does not reset the carousel. The containment check uses BannerBean's
     * equals.
     */
    private fun isSameBannerList(
        bannerList: MutableList<BannerBean>?,
        newBannerList: MutableList<BannerBean>?
    ): Boolean {
        if (bannerList == null && newBannerList != null) {
            return false
        }
        if (bannerList != null && newBannerList == null) {
            return false
        }
        val size = bannerList!!.size
        if (size != newBannerList!!.size) {
            return false
        }
        return bannerList.containsAll(newBannerList) && bannerList.toString().length == newBannerList.toString().length
    }

    /**
     * 获取账号下的设备列表
     */
    override fun onDeviceListLoaded(bean: ComputerDeviceList) {
        // Dismisses the search loading dialog, if any, before the result is handled.
        if (loadingDialog != null && loadingDialog?.isShowing == true && !mActivity.isFinishing) {
            loadingDialog?.dismiss()
        }
        // A null or empty list is handled like a list with no online devices.
        val list: ArrayList<ComputerDeviceBean> = if(bean.list != null && !bean.list.isEmpty()){
            createNewDeviceList(bean.list)
        }else{
            ArrayList()
        }

        // No online devices shows the empty state; the no-device dialog appears only for a
        // user-started search.
        if (list.isEmpty()) {
            setDeviceViewsVisible(false)
            if (searchingDevice) showNoDeviceDialog()
            return
        }
        // deviceList and the adapter get the same list, so a pager position indexes deviceList.
        deviceList!!.clear()
        deviceList!!.addAll(list)
        pagerAdapter!!.setDevices(list)
        // Dots are rebuilt for the new count, with the first one selected; sizes and margins are
        // raw pixels.
        mLlIndicator!!.removeAllViews()
        val totalCount = list.size
        for (i in 0 until totalCount) {
            val imageView = ImageView(mContext)
            imageView.layoutParams = ViewGroup.LayoutParams(10, 10)
            if (i == 0) {
                imageView.setImageResource(R.mipmap.ic_indicator_select)
            } else {
                imageView.setImageResource(R.mipmap.ic_indicator_un_select)
            }
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.leftMargin = 10
            params.rightMargin = 10
            mLlIndicator!!.addView(imageView, params)
        }
        if (deviceList!!.size > 0) {
            mViewPager!!.setCurrentItem(0, true)
        }
        setDeviceViewsVisible(true)
        // Called directly because setCurrentItem does not report a page the pager is already on.
        selectDevice(0)
    }

    /**
     * 维护新的列表(去除掉所有离线的设备)
     * @param list
     */
    private fun createNewDeviceList(list: List<ComputerDeviceBean>): ArrayList<ComputerDeviceBean>{
        val newList = ArrayList<ComputerDeviceBean>()
        for (device in list){
            if (device.online_status == 1){
                newList.add(device)
            }
        }

        return newList
    }

    /**
     * 切换选中的设备
     */
    private fun selectDevice(pos: Int) {
        selectedDevice = deviceList!![pos]
        tvName!!.text =
            if (TextUtils.isEmpty(selectedDevice!!.device_name)) "" else selectedDevice!!.device_name
        tvStatus!!.isSelected = selectedDevice!!.online_status == 1
        tvStatus?.text = if (selectedDevice!!.online_status == 1) getString(R.string.remote_computer_on_line) else getString(R.string.remote_computer_off_line)
        tvDes?.visibility = if (selectedDevice!!.check_status == 1) View.GONE else View.VISIBLE
        tvRefuseConnect?.visibility = if (selectedDevice!!.open_status != 1) View.VISIBLE else View.GONE

        val count = pagerAdapter!!.count
        for (i in 0 until count) {
            val imageView = mLlIndicator!!.getChildAt(i) as ImageView
            imageView.background = null
            imageView.setImageResource(if (i == pos) R.mipmap.ic_indicator_select else R.mipmap.ic_indicator_un_select)
        }
    }

    /**
     * 申请权限，获取手机信息，查询是否绑定设备
     */
    private fun searchDevicesWithPermission() {
        // With the permission, a marked search shows a loading dialog that a tap outside does not
        // close, then loads phone info, which continues in onLoginDeviceLoaded.
        if (PermissionUtils.hasPermission(mActivity, PermissionUtils.PermissionType.PERMISSION_READ_PHONE_TYPE)) {
            searchingDevice = true
            loadingDialog = LoadingDialog(mActivity)
            loadingDialog?.setCanceledOnTouchOutside(false)
            loadingDialog?.showWithMessage(getString(R.string.remote_computer_search_device))
            mPresenter.loadPhoneInfo(mContext!!)
        } else {
            // Without the permission, an explanation dialog asks first; permissions are requested
            // only if the user confirms.
            val dialog = AlertDialog(mActivity)
            dialog.setTitleText(getString(R.string.requests_for_permissions))
            dialog.setContentText(getString(R.string.remote_computer_permission_content))
            dialog.setContentGravity(Gravity.LEFT)
            dialog.setConfirmText(getString(R.string.consent_and_authorization))
            dialog.setCancelText(getString(R.string.refuse))
            dialog.setOnDialogClickListener(object : DialogClickListener {
                override fun onConfirmClick(v: View) {
                    if (!mActivity.isFinishing && !mActivity.isDestroyed) {
                        dialog.dismiss()
                        EventTracker.onPermissionDialogEvent("1")
                        // The result callback calls this method again whatever granted is, so a
                        // denial brings the explanation dialog back.
                        mPresenter.requestPermission(
                            { granted -> searchDevicesWithPermission() }, Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_PHONE_NUMBERS,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    }
                }

                override fun onCancelClick(v: View) {
                    if (!mActivity.isFinishing && !mActivity.isDestroyed) {
                        dialog.dismiss()
                        EventTracker.onPermissionDialogEvent("2")
                    }
                }
            })
            if (!mActivity.isFinishing && !mActivity.isDestroyed) dialog.show()
        }
    }

    /**
     * 找不到设备，输入地址下载远程安装包
     */
    private fun showNoDeviceDialog() {
        // Shown after a user search finds no device; its confirm button copies the client download
        // address.
        val dialog = AlertDialog(mActivity)
        dialog.setContentText(getString(R.string.remote_computer_no_device_dialog_content))
        dialog.setTitleVisible(false)
        dialog.setTipText(getString(R.string.remote_computer_no_device_dialog_tip))
        dialog.setTipVisible(true)
        dialog.setConfirmText(getString(R.string.remote_computer_no_device_dialog_copy))
        dialog.setOnConfirmListener {
            EventTracker.onRemoteComputerClick("8")
            val url = "https://app.example/apk/pc_client/remote_windows.exe"
            CommonUtils.copyToClip(url)
            showToast(getString(R.string.comment_copy_success))
            dialog.dismiss()
        }
        if (!mActivity.isFinishing && !mActivity.isDestroyed) dialog.show()
    }

    override fun onLoginDeviceLoaded(bean: LoginDeviceInfo) {
        // A non-empty id is kept in the field and in SharedPreferences, opens the IM websocket and
        // requests the device list. A missing or empty id falls back to the empty state.
        if (bean.device_unique_id != null &&
            !TextUtils.isEmpty(
                bean.device_unique_id
            )
        ) {
            deviceId = bean.device_unique_id
            SpUtils.putString("deviceId", bean.device_unique_id)
            ImWebSocketHelper.connect(DalongApplication.getInstance())
            mPresenter.getDeviceList(bean.device_unique_id)
        } else {
            resetDeviceState()
        }
    }

    /**
     * 出错时，重置设备状态，显示空状态View
     */
    private fun resetDeviceState() {
        // Also reached from onConnectError with code 1; the no-device dialog appears only during a
        // user search.
        if (loadingDialog != null && loadingDialog?.isShowing == true && !mActivity.isFinishing)
            loadingDialog?.dismiss()
        setDeviceViewsVisible(false)
        if (searchingDevice) showNoDeviceDialog()
    }

    /**
     * 获取用户资格码
     */
    override fun onQualificationLoaded(data: QualificationInfo) {
        // A null expire_time shows the no-duration text. Otherwise type 1 picks one string
        // resource and any other type the other, both formatted with expire_time.
        qualificationInfo = data
        if (data.expire_time == null) {
            tvDuration!!.text = getString(R.string.remote_computer_remaining_no_duration)
        } else {
            tvDuration!!.text = if (1 == data.type) {
                getString(R.string.remote_computer_remaining_duration_local, data.expire_time)
            } else {
                getString(R.string.remote_computer_remaining_duration_currency, data.expire_time)
            }
        }
    }

    /**
     * 连接电脑返回连接地址
     */
    override fun onConnectComputerResult(data: ConnectComputerBean) {
        // With no session key, connectComputer is asked again using the last connectType, and this
        // repeats until a reply carries a key. With a key, the loading dialog closes and the
        // stream starts.
        if (data.info.session_key == null) {
            mPresenter.connectComputer(deviceId!!, selectedDevice!!.unique_id, connectType.toString())
        } else {
            // 进入流
            if (loadingDialog != null && loadingDialog?.isShowing == true && !mActivity.isFinishing) {
                loadingDialog?.dismiss()
            }
            startGameStream(data.info)
        }
    }

    /**
     * Dials ip[0], so the device needs at least one IP; onConnectRetry continues from index 1.
     */
    override fun connectWithFirstIp() {
        mPresenter.connectIp(selectedDevice!!.ip[0])
    }

    /**
     * 连接IP
     */
    override fun onConnectResult(connectRes: ComputerConnectBean) {
        // A successful status launches the stream with the returned data, and code 10001 opens the
        // recharge dialog with the server's title and message. Any other failure only closes the
        // loading dialog.
        if (loadingDialog != null && loadingDialog?.isShowing == true && !mActivity.isFinishing) {
            loadingDialog?.dismiss()
        }
        if (connectRes.isStatus) {
            startGameStream(connectRes.data)
        } else if (connectRes.code == 10001) {
            showRechargeDialog(connectRes.data.title, connectRes.data.msg)
        }
    }

    override fun onConnectError(code: Int, msg: String) {
        if (loadingDialog != null && loadingDialog?.isShowing == true && !mActivity.isFinishing) {
            loadingDialog?.dismiss()
        }
        // Code 1 returns to the empty state, 2 shows the server message in a dialog, 3 shows a
        // fixed failure text, and anything else is a toast.
        when (code) {
            1 -> resetDeviceState()
            2 -> showConnectErrorDialog(msg)
            3 -> showConnectErrorDialog("连接失败")
            else -> showToast(msg)
        }
    }

    /**
     * 连接失败后重试：
     * * 还有未尝试的IP，继续连接下一个地址
     * * 否则有资格时直接连接设备，没有资格提示充值
     */
    override fun onConnectRetry(type: Int) {
        connectType = type
        // Type 1 skips IP probing entirely and connects by device. The IP cursor is reset so a
        // later IP round starts from index 1.
        if (type == 1) {
            ipPosition = 1
            mPresenter.connectDevice(deviceId!!, selectedDevice!!.unique_id)
            return
        }
        // ipPosition is the index of the next IP to try. It starts at 1 because connectWithFirstIp
        // has already dialled ip[0]. With three IPs the retries go to ips[1] and then ips[2]. The
        // next retry finds ipPosition == 3, resets it to 1 and falls back to a device connection,
        // or to the recharge dialog when there is no package.
        val ips = selectedDevice!!.ip
        // With a single IP, the first retry lands here at once: ips.size == 1 with ipPosition 1
        // goes straight to the fallback.
        if (ipPosition == ips.size || ips.size == 1) {
            ipPosition = 1
            if (qualificationInfo == null || qualificationInfo?.expire_time == null) {
                if (loadingDialog != null && loadingDialog?.isShowing == true && !mActivity.isFinishing) {
                    loadingDialog?.dismiss()
                }
                val msg = getString(R.string.remote_computer_unable_to_enjoy_the_package)
                showRechargeDialog("", msg)
            } else {
                mPresenter.connectDevice(deviceId!!, selectedDevice!!.unique_id)
            }
        } else if (ips.size > 1 && ipPosition < ips.size) {
            mPresenter.connectIp(ips[ipPosition])
            ipPosition++
        } else {
            if (qualificationInfo == null || qualificationInfo?.expire_time == null) {
                if (loadingDialog != null && loadingDialog?.isShowing == true && !mActivity.isFinishing) {
                    loadingDialog?.dismiss()
                }
                val msg = getString(R.string.remote_computer_unable_to_enjoy_the_package)
                showRechargeDialog("", msg)
            } else {
                mPresenter.connectDevice(deviceId!!, selectedDevice!!.unique_id)
            }
        }
    }




    /**
     * Content depends on the title: the remaining-time title replaces msg with fixed text, and the
     * family title or any other title shows msg. The title row is always hidden.
     */
    private fun showRechargeDialog(title: String, msg: String) {
        val dialog = AlertDialog(mActivity)
        if (getString(R.string.remote_computer_remaining_title) == title) {
            EventTracker.onRechargeDialogEvent("3")
            dialog.setTitleText("")
            dialog.setContentText(getString(R.string.remote_computer_dialog_remaining_content))
        } else if (getString(R.string.remote_computer_family_title) == title) {
            EventTracker.onRechargeDialogEvent("4")
            dialog.setTitleText("")
            dialog.setContentText(msg)
        } else {
            dialog.setTitleText("")
            dialog.setContentText(msg)
        }
        dialog.setTitleVisible(false)
        dialog.setConfirmText(getString(R.string.remote_computer_dialog_recharge))
        dialog.setOnDialogClickListener(object : DialogClickListener {
            override fun onConfirmClick(v: View) {
                if (!mActivity.isFinishing && !mActivity.isDestroyed) {
                    dialog.dismiss()
                    // Marks the recharge trip so onResume reloads the qualification afterwards.
                    returningFromRecharge = true
                    EventTracker.onRechargeDialogEvent("1")
                    WebViewActivity.launch(
                        mContext, "充值", InitHelper.getRechargeUrl(), false, "", "", ""
                    )
                }
            }

            override fun onCancelClick(v: View) {
                if (!mActivity.isFinishing && !mActivity.isDestroyed) {
                    dialog.dismiss()
                    EventTracker.onRechargeDialogEvent("2")
                }
            }
        })
        if (!mActivity.isFinishing && !mActivity.isDestroyed) dialog.show()
    }

    /**
     * One-button dialog showing msg under the connection title.
     */
    private fun showConnectErrorDialog(msg: String) {
        val dialog = AlertDialog(mActivity)
        dialog.setTitleText(getString(R.string.remote_computer_dialog_connect_title))
        dialog.setContentText(msg)
        dialog.setCancelVisible(false)
        dialog.setConfirmText(getString(R.string.remote_computer_dialog_connect_know))
        dialog.setOnConfirmListener { dialog.dismiss() }
        if (!mActivity.isFinishing && !mActivity.isDestroyed) dialog.show()
    }

    override fun onBannersLoaded(banners: MutableList<BannerBean>?) {
        var banners = banners
        // banners must be non-null. The banner row is hidden when the list is empty, but the data
        // is still stored.
        rlBanner!!.visibility = if (banners!!.size > 0) View.VISIBLE else View.GONE
        // Only the first five are kept: seven banners become five.
        if (banners.size > 5) {
            banners = banners.subList(0, 5)
        }
        if (!isSameBannerList(banners, bannerList)) {
            mBannerHead!!.setData(banners, null)
        }
        // addAll copies the elements, so bannerList does not keep the subList view of the
        // presenter's list.
        bannerList.clear()
        bannerList.addAll(banners)
        mRefreshLayout!!.finishRefresh()
    }

    /**
     * Binds one carousel page: a rounded container, the full-bleed image, and for click_type 5 a
     * game overlay whose two click targets navigate with different codes.
     */
    override fun fillBannerItem(
        banner: BGABanner?,
        itemView: View?,
        model: BannerBean?,
        position: Int
    ) {
        // A missing item view is skipped.
        if (itemView == null) {
            return
        }
        val raf_layout =
            itemView.findViewById<RoundAngleFrameLayout>(R.id.raf_layout)
        raf_layout?.setRadius(
            mContext!!.resources.getDimension(R.dimen.px16).toInt()
        )
        val ivBanner = itemView.findViewById<ImageView>(R.id.iv_banner)
        ivBanner.scaleType = ImageView.ScaleType.FIT_XY
        ImageLoader.loadImage(mContext, model!!.banner_image, ivBanner)
        val click_type = model.click_type
        // Item views can be reused, so the overlay is hidden explicitly for every type other than
        // 5, including null.
        if (click_type == null || click_type != 5) {
            itemView.findViewById<View>(R.id.baner_head_fr_game_guide).visibility = View.GONE
            return
        }
        val baner_head_fr_game_guide = itemView.findViewById<View>(R.id.baner_head_fr_game_guide)
        baner_head_fr_game_guide?.visibility = View.VISIBLE
        ImageLoader.loadImage(
            mContext,
            itemView.findViewById<View>(R.id.banner_head_iv_game_img) as ImageView,
            model.game_icon
        )
        val banner_head_tv_game_name =
            itemView.findViewById<TextView>(R.id.banner_head_tv_game_name)
        banner_head_tv_game_name.text = model.game_name
        val banner_head_tv_game_describe =
            itemView.findViewById<TextView>(R.id.banner_head_tv_game_describe)
        banner_head_tv_game_describe?.text = model.game_desc
        // Both targets open model.jump_link; they differ only in the code passed to
        // BannerJumpHelper.
        itemView.findViewById<View>(R.id.banner_head_iv_run_into)
            .setOnClickListener { v: View? ->
                BannerJumpHelper.navigate(mActivity, 13, model.jump_link, "")
            }
        itemView.findViewById<View>(R.id.baner_head_fr_game_guide)
            .setOnClickListener { v: View? ->
                BannerJumpHelper.navigate(mActivity, 12, model.jump_link, "")
            }
    }

    override fun onTransferSpeedLoaded(data: TransferSpeedList) {
        // Mode 0 opens the speed-test dialog, which stays closed when the list is empty. Mode 1
        // shows a toast for an empty list, or builds the server JSON and connects at once.
        speedList = data.list
        if (speedTestMode == 0) {
            startSpeedTest()
        } else if (speedList == null || speedList!!.size <= 0) {
            Toast.makeText(mActivity, "没有可测速的服务器", Toast.LENGTH_SHORT).show()
        } else {
            connectToServers(GsonUtil.ToJsonString(ServerListUtil.buildServerList(speedList!!).list))
        }
    }



    private fun startGameStream(conn: ComputerConnectBean.Des) {
        // Disconnects the IM websocket before launching the stream. wssToken and local_token both
        // carry the user token.
        ImWebSocketHelper.disconnect(DalongApplication.getInstance())
        val bean = GStreamApp()
        bean.wssToken = DLUserManager.getInstance().userToken
        bean.from_uuid = conn.from_uuid
        bean.to_uuid = conn.to_uuid
        bean.turn = conn.turn
        bean.uid = conn.uid
        bean.session_key = conn.session_key
        bean.local_token = DLUserManager.getInstance().userToken
        // qualificationInfo must already be loaded, or the !! throws.
        bean.userType = qualificationInfo!!.type
        val user = Cache.getUserInfo()
        if (user != null) {
            bean.userName = user.uname
            bean.nickName = user.nickname
            bean.setVIPLevel(user.vipGrade)
            bean.setIsVIP(user.preSell)
        } else {
            bean.userName = SpUtils.getString(activity, "UserPhoneNum", "")
        }
        GameStreamActivity.launch(activity!!, bean)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops the countdown and resets it to DEFAULT_COUNTDOWN, so connects
        // are allowed again on return.
        if (countdownExecutor != null) {
            countdownExecutor?.shutdown()
            countdownSeconds = DEFAULT_COUNTDOWN
            countingDown = false
        }
        if (countdownDialog != null && !mActivity.isFinishing && !mActivity.isDestroyed) {
            countdownDialog?.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the qualification only after a recharge page was opened, so the remaining-time
        // text reflects a purchase.
        if (returningFromRecharge) {
            returningFromRecharge = false
            mPresenter.getQualificationInfo()
        }
    }

    /**
     * Seconds left in the restart countdown; reset to DEFAULT_COUNTDOWN when it finishes or the
     * fragment pauses.
     */
    private var countdownSeconds = DEFAULT_COUNTDOWN

    private fun startCountdown() {
        // Shuts down any earlier executor so only one countdown ticks.
        countdownExecutor?.shutdown()
        val executor = ScheduledThreadPoolExecutor(6)
        countdownExecutor = executor
        // Ticks run every second starting at once, each on the UI thread. From 7, the first tick
        // gives 6 and the seventh, about six seconds in, reaches 0 and stops.
        executor.scheduleWithFixedDelay(object : Runnable {
            override fun run() {
                mActivity.runOnUiThread {
                    // Drops ticks already posted to the UI thread after the executor was shut
                    // down, so the count cannot go past zero or restart.
                    if (executor.isShutdown) return@runOnUiThread
                    countdownSeconds--
                    if (countdownDialog != null) {
                        AppLog.i("倒计时的时间：$countdownSeconds")
                        countdownDialog?.setContentText(
                            mActivity.resources.getString(
                                R.string.service_restart,
                                countdownSeconds.toString() + ""
                            )
                        )
                    }
                    // At zero, connects are allowed again, the dialog closes and the count is
                    // ready for the next event.
                    if (countdownSeconds < 1) {
                        countingDown = false
                        executor.shutdown()
                        if (countdownDialog != null && !mActivity.isFinishing && !mActivity.isDestroyed) {
                            countdownDialog?.dismiss()
                        }
                        countdownSeconds = DEFAULT_COUNTDOWN
                        AppLog.i("倒计时的时间：$countdownSeconds")
                    }
                }
            }
        }, 0, 1, TimeUnit.SECONDS)
    }

    /**
     * Public, and built on the UI thread. connectErrorShown keeps a second dialog from opening
     * while one is up, and an exception from posting to the UI thread becomes a network toast.
     */
    fun showConnectTimeoutDialog() {
        if (mActivity != null) {
            try {
                mActivity.runOnUiThread(Runnable {
                    val dailog = AlertDialog(mActivity)
                    dailog.setTitleText(
                        mActivity.resources.getString(
                            R.string.remote_computer_dialog_connect_title
                        )
                    )
                    dailog.setContentText(getString(R.string.remote_computer_dialog_connect_error))
                    dailog.setCancelVisible(false)
                    dailog.setConfirmText(
                        mActivity.resources.getString(
                            R.string.remote_computer_dialog_connect_know
                        )
                    )
                    dailog.setOnConfirmListener {
                        connectErrorShown = false
                        dailog.dismiss()
                    }
                    if (!mActivity.isFinishing && !mActivity.isDestroyed && !connectErrorShown) {
                        connectErrorShown = true
                        dailog.show()
                    }
                })
            } catch (e: Exception) {
                ToastUtils.showText("请检查您的网络是否正常连接")
            }
        }
    }

    /**
     * Shows the current remaining seconds; later ticks update the text through the countdownDialog
     * field.
     */
    private fun showRestartDialog() {
        countdownDialog = AlertDialog(mActivity)
        countdownDialog?.setContentText(
            mActivity.resources.getString(
                R.string.service_restart,
                countdownSeconds.toString() + ""
            )
        )
        countdownDialog?.setCancelVisible(false)
        countdownDialog?.setConfirmText(
            mActivity.resources.getString(
                R.string.remote_computer_dialog_connect_know
            )
        )
        countdownDialog?.setOnConfirmListener { countdownDialog!!.dismiss() }
        if (!mActivity.isFinishing && !mActivity.isDestroyed) countdownDialog?.show()
    }

    /**
     * EventBus delivers on the main thread; any ConnectEvent shows the timeout dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectFailedEvent(event: ConnectEvent?) {
        showConnectTimeoutDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initViewAndData.
        EventBus.getDefault().unregister(this)
    }

    override fun onDisconnected() {
        showToast("断开连接成功")
    }

    companion object {
        private val TAG = "RemoteComputerFragment"
        /**
         * Length of the restart countdown in seconds.
         */
        private const val DEFAULT_COUNTDOWN = 7
    }
}
