/*
 * Shows a landscape recharge dialog that loads the user's pay profile and price gears, lets the
 * user pick a gear and WeChat or Alipay, and then starts a payment order. initData sets the title
 * and a horizontal gear list, creates the disposable container and calls loadPayUserInfo. On
 * success, that call preselects the usual pay method and chains into loadRechargeGear, which fills
 * the list and selects the first gear. payType, payMoney and selectedGear are written by clicks
 * and network results and read by the confirm button, where a real-name check decides whether an
 * order is placed at once, after a second confirmation, or not at all. dismiss disposes pending
 * requests and clears the launcher's dialog reference.
 */
package com.lornelia.cloud.wiget.dialog.recharge

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.OnClick

import com.lornelia.cloud.R
import com.lornelia.cloud.app.webview.WebViewActivity
import com.lornelia.cloud.bean.PayGearBean
import com.lornelia.cloud.bean.PayGearTotalBean
import com.lornelia.cloud.bean.PayUserInfo
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.config.AppState
import com.lornelia.cloud.support.AppHelper
import com.lornelia.cloud.extensions.getResourceString
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.util.ApiProvider
import com.lornelia.cloud.util.AppConstants
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.PartnerManager
import com.lornelia.cloud.util.PayManagerNew
import com.lornelia.cloud.util.RealNameAuthUtils
import com.lornelia.cloud.util.RxResponseUtil
import com.lornelia.cloud.wiget.dialog.BaseDialog
import com.lornelia.cloud.wiget.dialog.MinorsLimitDialog
import com.lornelia.cloud.wiget.dialog.recharge.vip.VipGearAdapter
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter
import com.lornelia.dlbaselib.util.ToastUtils

import io.reactivex.disposables.CompositeDisposable

/**
 * @describe 余额不足，用户选择充值弹窗（横屏）
 */
class NoBalanceLandDialog(activity: Activity, private val dialogType: Int) : BaseDialog(activity) {

    /**
     * Pay-method codes compared against payType; apart from its initial value, payType is only
     * changed through applyGravity.
     */
    private val aliPayType = 1//支付宝支付
    private val wxPayType = 2//微信支付
    /**
     * dialogType is matched against these two values to pick the title, the tracking source label
     * and the order arguments. Any other value gets the fallback title and places no order from
     * the confirm button.
     */
    private val desktopTimeType = 1 //余额不足弹窗
    private val floatBallType = 2 //悬浮球

    /**
     * Stays WeChat until loadPayUserInfo applies the user's usual method or the user taps a pay
     * row.
     */
    private var payType = wxPayType//微信支付
    /**
     * Stays 0 until a gear is selected, and 0 or below makes confirm show a toast instead of
     * ordering. The auth callbacks read it again when they run, so the amount sent is the one
     * current at order time.
     */
    private var payMoney = 0
    /**
     * Shared by the RecyclerView and the item click listener, which sets its selectedPosition to
     * mark the chosen gear.
     */
    private val adapter = VipGearAdapter(true)
    /**
     * Set together with payMoney, either to the first gear after loading or to the gear the user
     * taps.
     */
    private var selectedGear: PayGearBean? = null
    /**
     * Holds the last non-null profile returned by loadPayUserInfo.
     */
    private var payUserInfo: PayUserInfo? = null
    /**
     * Created in initData before any request is added. dismiss disposes it, so dismiss relies on
     * initData having run first.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    /**
     * Disposing stops delivery to the profile and gear subscribers, so their onNext does not touch
     * this dialog's views after it closes. Clearing RechargeDialogLauncher.dialog drops the
     * launcher's reference to this instance.
     */
    override fun dismiss() {
        super.dismiss()
        compositeDisposable.dispose()
        RechargeDialogLauncher.dialog = null
    }

    /**
     * Handles the six views bound through ButterKnife; a null view is ignored.
     */
    @OnClick(R.id.llt_wx_pay, R.id.llt_ali_pay, R.id.tv_pay_agreement, R.id.tv_next_time, R.id.llt_confirm, R.id.tv_more_pay)
    fun onClicked(v: View?) {
        v ?: return
        when (v.id) {
            // Selecting WeChat updates payType and row selection, then tracks the choice with a
            // source label picked by dialogType. Other types are not tracked.
            R.id.llt_wx_pay -> {
                applyGravity(wxPayType)
                if (dialogType == desktopTimeType){
                    //微信
                    EventTracker.trackRechargeNew(
                        "336", "", "微信",  "流桌面时间不足充值页")
                }else if (dialogType == floatBallType){
                    //微信
                    EventTracker.trackRechargeNew(
                        "336", "", "微信",  "悬浮球余额显示按钮")
                }
            }
            // Same as the WeChat row, but selects and tracks Alipay.
            R.id.llt_ali_pay -> {
                applyGravity(aliPayType)
                if (dialogType == desktopTimeType){
                    //支付宝
                    EventTracker.trackRechargeNew(
                        "336", "", "支付宝",  "流桌面时间不足充值页")
                }else if (dialogType == floatBallType){
                    //支付宝
                    EventTracker.trackRechargeNew(
                        "336", "", "支付宝",  "悬浮球余额显示按钮")
                }

            }
            // Opens the recharge agreement page in a WebViewActivity, tracks it and then closes
            // this dialog.
            R.id.tv_pay_agreement -> {
                WebViewActivity.launch(mContext, mContext.getString(R.string.recharge_agreement_title), AppConstants.RECHARGE_PROTOCOL_URL)

                if (dialogType == desktopTimeType){
                    EventTracker.trackRechargeNew(
                        "341", "", mContext.getString(R.string.recharge_agreement_title), "流桌面时间不足充值页")
                }else if (dialogType == floatBallType){
                    EventTracker.trackRechargeNew(
                        "341", "", mContext.getString(R.string.recharge_agreement_title), "悬浮球余额显示按钮")
                }

                dismiss()
            }
            // Opens the other-amount recharge page. The tracked event carries that same URL as its
            // second argument, and the dialog closes afterwards.
            R.id.tv_more_pay->{
                WebViewActivity.launch(mContext, getResourceString(R.string.charge),
                                       AppConstants.RECHARGE_RESTRUCTION_URL_ALT)

                if (dialogType == desktopTimeType){
                    EventTracker.trackRechargeNew(
                        "333", AppConstants.RECHARGE_RESTRUCTION_URL_ALT, "其它金额",  "流桌面时间不足充值页")
                }else if (dialogType == floatBallType){
                    EventTracker.trackRechargeNew(
                        "333", AppConstants.RECHARGE_RESTRUCTION_URL_ALT, "其它金额",  "悬浮球余额显示按钮")
                }

                dismiss()
            }

            R.id.llt_confirm -> {

                // Blocks confirming before any gear is available. For example, when
                // loadRechargeGear got an empty list, payMoney is still 0 and only the toast
                // appears.
                if (payMoney <= 0) {
                    ToastUtils.showShortFormatted(mContext.getString(R.string.select_pay_money))
                    return
                }
                // Sent for every confirm that passes the amount check, with the desktop label
                // whichever dialogType is set.
                EventTracker.trackRechargeNew(
                    "338", "", "确认支付",  "流桌面时间不足充值页")

                // The four branches below differ only in the order's second argument (31 for
                // WeChat, 32 for Alipay) and in the source code and label passed for the dialog
                // type. Each handles the three real-name outcomes the same way.
                if (payType == wxPayType) {
                    //微信
                    if (dialogType == desktopTimeType){
                        // The callback, not this click, decides what happens next; this dialog is
                        // closed only from inside it.
                        RealNameAuthUtils.checkRealNameAuth(0, object :
                            RealNameAuthUtils.AuthCallback {
                            override fun onAuthResult(
                                isAuthed: Boolean,
                                isVerified: Boolean,
                                isChecked: Boolean,
                                message: String
                            ) {
                                // Authed and verified: a MinorsLimitDialog shows the callback's
                                // message without the bottom layout, no order is created and this
                                // dialog closes.
                                if (isAuthed && isVerified) {
                                    val minorsDialog = MinorsLimitDialog(mContext)
                                    minorsDialog.show()
                                    minorsDialog.setTitle("实名认证")
                                    minorsDialog.setContent(message)
                                    minorsDialog.setRewardType(0)
                                    minorsDialog.setCancelBehavior(false, true)
                                    dismiss()
                                } else if (isAuthed) {
                                    val minorsDialog = MinorsLimitDialog(mContext)
                                    minorsDialog.show()
                                    minorsDialog.setTitle("实名认证")
                                    minorsDialog.setContent(message)
                                    minorsDialog.showBottomLayout()
                                    minorsDialog.setRewardType(0)
                                    minorsDialog.setCancelBehavior(false, true)
                                    minorsDialog.setConfirmListener(object :MinorsLimitDialog.MinorsLimitListener{
                                        override fun onConfirm() {
                                            PayManagerNew.createOrder(mContext as Activity,payMoney.toString(), 31, "clientSufficient"
                                                , "0", "33","流桌面余额不足", "31")
                                            dismiss()
                                        }

                                    })


                                } else {
                                    //未认证
                                    PayManagerNew.createOrder(mContext as Activity,payMoney.toString(), 31, "clientSufficient"
                                     , "0", "33", "流桌面余额不足", "31")
                                    // Not authed: the order above is placed immediately, and this
                                    // dialog closes right after it.
                                    dismiss()
                                }
                            }
                        })
                    }else if(dialogType == floatBallType){
                        // Float-ball variant of the WeChat path, with "5" and the float-ball label
                        // as order source values.
                        RealNameAuthUtils.checkRealNameAuth(0, object :
                            RealNameAuthUtils.AuthCallback {
                            override fun onAuthResult(
                                isAuthed: Boolean,
                                isVerified: Boolean,
                                isChecked: Boolean,
                                message: String
                            ) {
                                if (isAuthed && isVerified) {
                                    val minorsDialog = MinorsLimitDialog(mContext)
                                    minorsDialog.show()
                                    minorsDialog.setTitle("实名认证")
                                    minorsDialog.setContent(message)
                                    minorsDialog.setRewardType(0)
                                    minorsDialog.setCancelBehavior(false, true)
                                    dismiss()
                                } else if (isAuthed) {
                                    val minorsDialog = MinorsLimitDialog(mContext)
                                    minorsDialog.show()
                                    minorsDialog.setTitle("实名认证")
                                    minorsDialog.setContent(message)
                                    minorsDialog.showBottomLayout()
                                    minorsDialog.setRewardType(0)
                                    minorsDialog.setCancelBehavior(false, true)
                                    minorsDialog.setConfirmListener(object :MinorsLimitDialog.MinorsLimitListener{
                                        override fun onConfirm() {
                                            PayManagerNew.createOrder(mContext as Activity,payMoney.toString(), 31, "clientSufficient"
                                                , "0", "5","悬浮球余额显示按钮", "31")
                                            dismiss()
                                        }
                                    })
                                } else {
                                    //未认证
                                    PayManagerNew.createOrder(mContext as Activity,payMoney.toString(), 31, "clientSufficient"
                                        , "0", "5", "悬浮球余额显示按钮", "31")
                                    dismiss()
                                }
                            }
                        })
                    }

                } else if (payType == aliPayType) {
                    //支付宝

                    if (dialogType == desktopTimeType) {
                        // Alipay from the desktop type, which passes 32 instead of 31 and
                        // otherwise matches the WeChat desktop branch.
                        RealNameAuthUtils.checkRealNameAuth(0, object :
                            RealNameAuthUtils.AuthCallback {
                            override fun onAuthResult(
                                isAuthed: Boolean,
                                isVerified: Boolean,
                                isChecked: Boolean,
                                message: String
                            ) {
                                if (isAuthed && isVerified) {
                                    val minorsDialog = MinorsLimitDialog(mContext)
                                    minorsDialog.show()
                                    minorsDialog.setTitle("实名认证")
                                    minorsDialog.setContent(message)
                                    minorsDialog.setRewardType(0)
                                    minorsDialog.setCancelBehavior(false, true)
                                    dismiss()
                                } else if (isAuthed) {
                                    val minorsDialog = MinorsLimitDialog(mContext)
                                    minorsDialog.show()
                                    minorsDialog.setTitle("实名认证")
                                    minorsDialog.setContent(message)
                                    minorsDialog.showBottomLayout()
                                    minorsDialog.setRewardType(0)
                                    minorsDialog.setCancelBehavior(false, true)
                                    minorsDialog.setConfirmListener(object :MinorsLimitDialog.MinorsLimitListener{
                                        override fun onConfirm() {
                                            PayManagerNew.createOrder(mContext as Activity,payMoney.toString(), 32, "clientSufficient"
                                                , "0", "33","流桌面余额不足", "31")
                                            dismiss()
                                        }
                                    })
                                } else {
                                    //未认证
                                    PayManagerNew.createOrder(mContext as Activity,payMoney.toString(), 32, "clientSufficient"
                                        , "0", "33", "流桌面余额不足", "31")
                                    dismiss()
                                }
                            }
                        })
                    }else if(dialogType == floatBallType){

                        // Alipay from the float ball, which passes 32 with the float-ball source
                        // values.
                        RealNameAuthUtils.checkRealNameAuth(0, object : RealNameAuthUtils.AuthCallback {
                            override fun onAuthResult(isAuthed: Boolean, isVerified: Boolean, isChecked: Boolean, message: String) {
                                if (isAuthed && isVerified) {
                                    val minorsDialog = MinorsLimitDialog(mContext)
                                    minorsDialog.show()
                                    minorsDialog.setTitle("实名认证")
                                    minorsDialog.setContent(message)
                                    minorsDialog.setRewardType(0)
                                    minorsDialog.setCancelBehavior(false, true)
                                    dismiss()
                                } else if (isAuthed) {
                                    val minorsDialog = MinorsLimitDialog(mContext)
                                    minorsDialog.show()
                                    minorsDialog.setTitle("实名认证")
                                    minorsDialog.setContent(message)
                                    minorsDialog.showBottomLayout()
                                    minorsDialog.setRewardType(0)
                                    minorsDialog.setCancelBehavior(false, true)
                                    minorsDialog.setConfirmListener(object :MinorsLimitDialog.MinorsLimitListener{
                                        override fun onConfirm() {
                                            PayManagerNew.createOrder(mContext as Activity,payMoney.toString(), 32, "clientSufficient"
                                                , "0", "5","悬浮球余额显示按钮", "31")
                                            dismiss()
                                        }
                                    })
                                } else {
                                    //未认证
                                    PayManagerNew.createOrder(mContext as Activity,payMoney.toString(), 32, "clientSufficient"
                                        , "0", "5", "悬浮球余额显示按钮", "31")
                                    dismiss()
                                }
                            }
                        })
                    }
                }
            }
            // Closes the dialog without ordering or tracking.
            R.id.tv_next_time -> {
                dismiss()
            }

            else -> {}
        }
    }

    override fun show() {
        super.show()
        // Width is 464 dp converted to pixels by AppHelper.dpToPx and applied after the base show
        // has run.
        setWidth(AppHelper.dpToPx(464f))
    }

    /**
     * 微信与支付宝互斥切换
     */
    private fun applyGravity(selected: Int) {
        // payType is written first so both selection checks below compare against the new value.
        // For example, applyGravity(aliPayType) leaves the WeChat row unselected and the Alipay
        // row selected, and the null checks skip a row the layout lacks.
        payType = selected
        if(findViewById<LinearLayout>(R.id.llt_wx_pay) != null){
            findViewById<LinearLayout>(R.id.llt_wx_pay).isSelected = payType == wxPayType
        }
        if(findViewById<LinearLayout>(R.id.llt_ali_pay) != null){
            findViewById<LinearLayout>(R.id.llt_ali_pay).isSelected = payType == aliPayType
        }

    }

    /**
     * Layout whose view ids are looked up in initData, applyGravity and the click handler.
     */
    override fun getLayoutId(): Int = R.layout.dialog_recharge_landscape

    override fun initData(savedInstanceState: Bundle?) {
        // Taps outside do not close the dialog. The title below depends on dialogType, with a
        // generic no-balance text for any other value.
        setCancelableOnOutside(false)
        if (dialogType == desktopTimeType) {
            findViewById<TextView>(R.id.tv_title).text =
                context.getString(R.string.no_money_fiveMins)
        }else if (dialogType == floatBallType) {
            findViewById<TextView>(R.id.tv_title).text =
                context.getString(R.string.select_recharge_level)
        }
        else {
            findViewById<TextView>(R.id.tv_title).text = context.getString(R.string.no_money_to_recharge)
        }
        // Gears are laid out in a single horizontal row.
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // The cast relies on the RecyclerView's default animator, which is a SimpleItemAnimator.
        // Turning off change animations lets an item whose selection changes update without the
        // change animation.
        val animator = findViewById<RecyclerView>(R.id.recycler_view).itemAnimator as SimpleItemAnimator
        animator.supportsChangeAnimations = false
        // The lambda's adapter parameter shadows the field, so the field is reached through
        // this@NoBalanceLandDialog. The item is cast to PayGearBean from the list loaded by
        // loadRechargeGear.
        adapter.onItemClickListener =
            BaseRecyclerAdapter.OnItemClickListener { adapter, _, position ->
                this@NoBalanceLandDialog.adapter.selectedPosition =position
                selectedGear = adapter.data[position] as PayGearBean

                // Picking a gear updates both the amount confirm will send and the total shown in
                // tv_confirm_num.
                payMoney = selectedGear!!.pay_money
                //选中档位刷新总价
                findViewById<TextView>(R.id.tv_confirm_num).text =
                    String.format(mContext.getString(R.string.pay_money), payMoney)

                // Tracks the picked gear using the text that
                // RechargeDialogLauncher.createYundouText builds from its bean, give_bean and
                // give_grow values.
                if (dialogType == desktopTimeType) {
                    EventTracker.trackRechargeNew("333", "",
                                                  RechargeDialogLauncher.createYundouText(
                                                      mContext, selectedGear!!.bean,
                                                      selectedGear!!.give_bean,
                                                      selectedGear!!.give_grow
                                                  ).toString(), "流桌面时间不足充值页")
                } else if (dialogType == floatBallType) {
                    EventTracker.trackRechargeNew(
                        "333", "",
                        RechargeDialogLauncher.createYundouText(
                            mContext, selectedGear!!.bean,
                            selectedGear!!.give_bean,
                            selectedGear!!.give_grow
                        ).toString(), "悬浮球余额显示按钮"
                    )
                }



            }

        fullScreen = true
        setGravity(Gravity.CENTER_HORIZONTAL)

        // Must exist before loadPayUserInfo below adds its subscription; creating it later would
        // hit the uninitialized lateinit.
        compositeDisposable = CompositeDisposable()

        //充值模式 a对应"1"，其它对应"2"
        val newMode = if (TextUtils.equals("a", AppState.tag)) "1"  else  "2"

        // Starts the chain: the profile request first, then the gear request from its onNext.
        loadPayUserInfo(newMode)
    }


    /*********************** 充值数据加载相关逻辑 ***********************/

    /**
     * 查询用户基本信息
     */
    private fun loadPayUserInfo(newMode: String) {
        // The request passes "2", the mode and the channel id. Its subscription is kept in
        // compositeDisposable so dismiss can stop it.
        compositeDisposable.add(RxResponseUtil.subscribeResponse(
            ApiProvider.instance.businessCenterApi.getPayUserInfo("2",newMode, PartnerManager.getChannelId()),
            object : CommonSubscriber<ApiResult<PayUserInfo>>() {

                override fun onNext(t: ApiResult<PayUserInfo>) {
                    val result = t.requireValue()
                    if (result != null) {
                        payUserInfo = result
                        // often_pay_type 2 preselects Alipay, while 1 and every other value
                        // preselect WeChat.
                        when (result.often_pay_type) {
                            1 -> {
                                applyGravity(wxPayType)
                            }
                            2 -> {
                                applyGravity(aliPayType)
                            }
                            else -> {
                                applyGravity(wxPayType)
                            }
                        }

                        // The gear request runs only after a non-null profile, since it needs
                        // vip_status. With a null profile no gears load and payMoney stays 0.
                        loadRechargeGear(result.vip_status.toString(), newMode)

                    }
                }
            })
        )
    }

    /**
     * 加载充值档位
     * @param vipType
     * @param newMode 充值模式
     */
    private fun loadRechargeGear(vipType: String, newMode: String) {
        // The subscription joins compositeDisposable like the profile request, so dismiss can stop
        // both.
        compositeDisposable.add(RxResponseUtil.subscribeResponse(
            ApiProvider.instance.businessCenterApi.getRechargeGear(
                "2",
                newMode,
                vipType,
                PartnerManager.getChannelId(),
                "2"
            ),
            object : CommonSubscriber<ApiResult<PayGearTotalBean>>() {

                override fun onNext(result: ApiResult<PayGearTotalBean>) {
                    val pageInfo = result.requireValue()
                    if (pageInfo != null) {
                        val beans = pageInfo.list
                        // A null or empty list returns here and leaves the adapter, selectedGear
                        // and payMoney untouched.
                        if (beans.isNullOrEmpty()) {
                            return
                        }

                        // After the data is replaced, the first gear is selected by default,
                        // matching the adapter's selectedPosition.
                        adapter.setNewData(beans)

                        //默认选中第一个档位
                        adapter.selectedPosition = 0
                        selectedGear = beans[0]

                        // For example, a first gear with pay_money 6 sets payMoney to 6, and the
                        // total is shown through the pay_money format string.
                        payMoney = selectedGear!!.pay_money
                        //选中档位刷新总价
                        findViewById<TextView>(R.id.tv_confirm_num).text =
                            String.format(mContext.getString(R.string.pay_money), payMoney)
                    }
                }
            }))
    }

}
