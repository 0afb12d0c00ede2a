/*
 * Lets the user pick a recharge amount and a payment method when the balance runs short, then
 * starts an order after a real-name check. initData sets up a list that does not scroll and calls
 * loadPayGears, whose response fills the adapter, preselects the first gear and sets money; item
 * clicks replace gearBean and money the same way. payType starts as PAY_WX and is changed through
 * applyGravity, either by show() from userInfo's often_pay_type or by the two method rows. The
 * confirm click reads money and payType, so no order is made until a gear has set money above
 * zero. Every network subscription goes into mCompositeDisposable, which dismiss() disposes.
 */
package com.lornelia.cloud.wiget.dialog.recharge

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import butterknife.OnClick

import com.lornelia.cloud.R
import com.lornelia.cloud.app.webview.WebViewActivity
import com.lornelia.cloud.bean.PayGearBean
import com.lornelia.cloud.bean.PayGearTotalBean
import com.lornelia.cloud.bean.PayUserInfo
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.config.AppState
import com.lornelia.cloud.extensions.getResourceString
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.support.AppHelper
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
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder
import com.lornelia.dlbaselib.util.ToastUtils

import io.reactivex.disposables.CompositeDisposable


/**
 * 余额不足弹窗
 *
 */
class NoBalanceDialog(activity: Activity) : BaseDialog(activity) {

    /**
     * Gear currently highlighted in the list; null until the first load or item click sets it.
     */
    private var gearBean: PayGearBean? = null

    private val adapter: VipGearAdapter = VipGearAdapter(false)

    /**
     * Created in initData, so a dismiss() before initData would throw on this lateinit access.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable

    /**
     * Set from outside through setUserInfo; show() reads it for the preferred method and
     * loadPayGears for vip_status, and both tolerate null.
     */
    private var userInfo: PayUserInfo? = null

    /**
     * Local codes only compared against payType; they are not the channel values 31 and 32 passed
     * to createOrder.
     */
    private val PAY_ALI = 1
    private val PAY_WX = 2
    private var payType = PAY_WX

    /**
     * Amount of the chosen gear, copied from pay_money; stays 0 until a gear is chosen, which the
     * confirm click rejects.
     */
    private var money = 0

    override fun getLayoutId(): Int {
        return R.layout.dialog_no_balance
    }

    override fun initData(savedInstanceState: Bundle?) {
        mCompositeDisposable = CompositeDisposable()

        // Vertical scrolling is switched off so the list only lays out its rows and never scrolls
        // inside the dialog.
        val layoutManager = ScrollAbleLinearLayoutManager(mContext)
        layoutManager.isVerticalScrollEnabled = false
        val recycler_view = findViewById<RecyclerView>(R.id.recycler_view)
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = adapter
        (recycler_view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener<PayGearBean, BaseRecyclerViewHolder> {
            override fun onItemClick(adapter: BaseRecyclerAdapter<PayGearBean, BaseRecyclerViewHolder>, view: View, pos: Int) {
                // The callback's own adapter parameter shadows the field, hence the label.
                this@NoBalanceDialog.adapter.setSelectedPosition(pos)
                gearBean = adapter.data[pos] as PayGearBean
                money = gearBean!!.pay_money
                // money fills the pay_money string template via format, e.g. a gear with pay_money
                // 30 puts 30 into it.
                findViewById<TextView>(R.id.tv_confirm_num).text = mContext.getString(R.string.pay_money).format(money)

                EventTracker.trackRechargeNew("333", "",
                    RechargeDialogLauncher.createYundouText(mContext, gearBean!!.bean, gearBean!!.give_bean, gearBean!!.give_grow).toString(),
                    "余额不足充值页")
            }
        })

        gravity = 2
        horizontalMargin = 0

        // AB group "a" requests gears with isGreat "1"; any other group, null included, sends "2".
        loadPayGears(if (TextUtils.equals("a", AppState.AbPageConfig.getGroup())) "1" else "2")
    }

    override fun show() {
        super.show()
        // With no userInfo this call changes nothing, so payType keeps its current value and no
        // row is marked by show().
        userInfo?.let {
            // often_pay_type 1 selects PAY_WX and 2 selects PAY_ALI; any other value falls back to
            // PAY_WX.
            when (it.often_pay_type) {
                1 -> applyGravity(PAY_WX)
                2 -> applyGravity(PAY_ALI)
                else -> applyGravity(PAY_WX)
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Disposing cancels a pending gear load so its onNext cannot update a closed dialog; a
        // disposed CompositeDisposable also disposes anything added to it later.
        mCompositeDisposable.dispose()
    }

    /**
     * ButterKnife routes all six ids here; close, other amount and agreement dismiss after acting,
     * while the two method rows only change the selection.
     */
    @OnClick(R.id.img_close, R.id.tv_other_money, R.id.flt_confirm, R.id.llt_ali_pay, R.id.llt_wx_pay, R.id.llt_agreement)
    fun clicked(view: View) {
        when (view.id) {
            R.id.img_close -> {
                dismiss()
            }
            R.id.tv_other_money -> {
                WebViewActivity.launch(mContext, getResourceString(R.string.charge), AppConstants.RECHARGE_RESTRUCTION_URL_ALT)
                EventTracker.trackRechargeNew("333", "", "其它金额", "余额不足充值页")
                dismiss()
            }
            R.id.llt_ali_pay -> {
                applyGravity(PAY_ALI)
                EventTracker.trackRechargeNew("336", "", "支付宝", "余额不足充值页")
            }
            R.id.llt_wx_pay -> {
                applyGravity(PAY_WX)
                EventTracker.trackRechargeNew("336", "", "微信", "余额不足充值页")
            }
            R.id.llt_agreement -> {
                WebViewActivity.launch(mContext, mContext.getString(R.string.recharge_agreement_title), AppConstants.RECHARGE_PROTOCOL_URL)
                EventTracker.trackRechargeNew("341", "", mContext.getString(R.string.recharge_agreement_title), "余额不足充值页")
                dismiss()
            }
            R.id.flt_confirm -> {
                // money is still 0 if the gear load failed or returned nothing, so confirming then
                // only shows a toast.
                if (money <= 0) {
                    ToastUtils.showShortFormatted(mContext.getString(R.string.select_pay_money))
                    return
                }
                EventTracker.trackRechargeNew("338", "", "确认支付", "余额不足充值页")
                //确认支付
                when (payType) {
                    // The PAY_WX and PAY_ALI branches are identical except for the third
                    // createOrder argument, 31 here and 32 below.
                    PAY_WX -> {
                        RealNameAuthUtils.checkRealNameAuth(0, object : RealNameAuthUtils.AuthCallback {
                            override fun onAuthResult(isMinor: Boolean, isRealNameVerified: Boolean, isLimited: Boolean, content: String) {
                                // A verified minor only sees the limit notice, and this dialog
                                // closes without creating an order.
                                if (isMinor && isRealNameVerified) {
                                    //是已实名的未成年人
                                    MinorsLimitDialog(mContext).run {
                                        show()
                                        setTitle("实名认证")
                                        setContent(content)
                                        setRewardType(0)
                                        setCancelBehavior(false, true)
                                    }
                                    dismiss()
                                } else if (isMinor) {
                                    // An unverified minor gets the notice with its bottom layout;
                                    // the order is created only if they confirm there, and this
                                    // dialog stays open until then.
                                    MinorsLimitDialog(mContext).run {
                                        show()
                                        setTitle("实名认证")
                                        setContent(content)
                                        showBottomLayout()
                                        setRewardType(0)
                                        setCancelBehavior(false, true)
                                        setConfirmListener(object : MinorsLimitDialog.MinorsLimitListener {
                                            override fun onConfirm() {
                                                // Names inside run are looked up on the
                                                // MinorsLimitDialog receiver first, so the label
                                                // keeps mContext and dismiss bound to this dialog;
                                                // money is read when confirm fires, not when the
                                                // notice opened.
                                                PayManagerNew.createOrder(this@NoBalanceDialog.mContext as Activity, money.toString(), 31, "clientSufficient", "0", "31", "详情页客户端余额不足", "40")
                                                this@NoBalanceDialog.dismiss()
                                            }
                                        })
                                    }
                                } else {
                                    //不是未成年人，直接充值
                                    PayManagerNew.createOrder(mContext as Activity, money.toString(), 31, "clientSufficient", "0", "31", "详情页客户端余额不足", "40")
                                    // A non-minor gets the order at once, and the dialog closes
                                    // right after createOrder returns.
                                    dismiss()
                                }
                            }
                        })
                    }
                    PAY_ALI -> {
                        RealNameAuthUtils.checkRealNameAuth(0, object : RealNameAuthUtils.AuthCallback {
                            override fun onAuthResult(isMinor: Boolean, isRealNameVerified: Boolean, isLimited: Boolean, content: String) {
                                if (isMinor && isRealNameVerified) {
                                    //是已实名的未成年人
                                    MinorsLimitDialog(mContext).run {
                                        show()
                                        setTitle("实名认证")
                                        setContent(content)
                                        setRewardType(0)
                                        setCancelBehavior(false, true)
                                    }
                                    dismiss()
                                } else if (isMinor) {
                                    MinorsLimitDialog(mContext).run {
                                        show()
                                        setTitle("实名认证")
                                        setContent(content)
                                        showBottomLayout()
                                        setRewardType(0)
                                        setCancelBehavior(false, true)
                                        setConfirmListener(object : MinorsLimitDialog.MinorsLimitListener {
                                            override fun onConfirm() {
                                                // Same confirm path as in the PAY_WX branch, with
                                                // channel value 32.
                                                PayManagerNew.createOrder(this@NoBalanceDialog.mContext as Activity, money.toString(), 32, "clientSufficient", "0", "31", "详情页客户端余额不足", "40")
                                                this@NoBalanceDialog.dismiss()
                                            }
                                        })
                                    }
                                } else {
                                    //不是未成年人，直接充值
                                    PayManagerNew.createOrder(mContext as Activity, money.toString(), 32, "clientSufficient", "0", "31", "详情页客户端余额不足", "40")
                                    dismiss()
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    private fun loadPayGears(isGreat: String) {
        val api = ApiProvider.instance.businessCenterApi
        // Falls back to "1" when userInfo or its vip_status is null; since this runs from
        // initData, only a setUserInfo call made before then reaches the request.
        val vipStatus = userInfo?.vip_status?.toString() ?: "1"
        val disposable = RxResponseUtil.subscribeResponse(api.getRechargeGear("2", isGreat, vipStatus, PartnerManager.getChannelId(), "2"),
            object : CommonSubscriber<ApiResult<PayGearTotalBean?>>() {
                override fun onNext(data: ApiResult<PayGearTotalBean?>) {
                    // A null payload or an empty list returns early and leaves the previous data,
                    // money and height untouched.
                    val payGearTotalBean = data.requireValue() ?: return
                    val list = payGearTotalBean.list
                    if (list.isNullOrEmpty()) {
                        return
                    }
                    adapter.setNewData(list)
                    // The first gear is preselected so confirm works without any item click.
                    adapter.setSelectedPosition(0)
                    gearBean = list[0]
                    money = gearBean!!.pay_money
                    findViewById<TextView>(R.id.tv_confirm_num).text = mContext.getString(R.string.pay_money).format(money)
                    // Four or more gears raise the dialog height to 632.5dp converted to pixels;
                    // three or fewer keep the layout's height.
                    if (list.size > 3) {
                        height = AppHelper.dpToPx(632.5f)
                    }
                }
            })
        // Added so dismiss() can cancel it.
        mCompositeDisposable.add(disposable)
    }

    /**
     * Only stores the value; it is used at the next show() and, if set before initData, in the
     * gear request.
     */
    fun setUserInfo(userInfo: PayUserInfo) {
        this.userInfo = userInfo
    }

    /**
     * Records payType and sets each row's selected state from it, so the two rows are never both
     * selected; a row missing from the layout is skipped.
     */
    private fun applyGravity(payType: Int) {
        this.payType = payType
        if (findViewById<View>(R.id.llt_wx_pay) != null) {
            findViewById<View>(R.id.llt_wx_pay).isSelected = this.payType == PAY_WX
        }
        if (findViewById<View>(R.id.llt_ali_pay) != null) {
            findViewById<View>(R.id.llt_ali_pay).isSelected = this.payType == PAY_ALI
        }
    }
}
