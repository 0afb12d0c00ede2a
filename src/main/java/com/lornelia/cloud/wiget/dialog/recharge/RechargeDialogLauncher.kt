/*
 * Picks which recharge dialog to open for an activity and builds orange-highlighted amount text
 * for recharge offers. Inside GameStreamActivity it opens a NoBalanceLandDialog right away.
 * Anywhere else it first requests the pay-user info through RxResponseUtil, and PayInfoSubscriber
 * chooses a dialog when the reply arrives. createYundouText stands apart from that flow: it
 * returns a SpannableString in which each nonzero amount is colored.
 */
package com.lornelia.cloud.wiget.dialog.recharge

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.lornelia.cloud.R
import com.lornelia.cloud.bean.PayUserInfo
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.config.AppState
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.util.ApiProvider
import com.lornelia.cloud.util.PartnerManager
import com.lornelia.cloud.util.RxResponseUtil
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity

object RechargeDialogLauncher {
    /**
     * Holds the last NoBalanceLandDialog opened on the stream-activity path. The network path
     * never assigns it, and nothing clears it, so it can still point to a dialog that has been
     * dismissed.
     */
    var dialog: NoBalanceLandDialog? = null

    /**
     * The shorter overloads pass false for forceShowNoBalanceDialog and -1 for deviceState.
     */
    fun showRechargeDialog(activity: Activity) {
        showRechargeDialog(activity, false, -1)
    }

    fun showRechargeDialog(activity: Activity, forceShowNoBalanceDialog: Boolean) {
        showRechargeDialog(activity, forceShowNoBalanceDialog, -1)
    }

    fun showRechargeDialog(activity: Activity, deviceState: Int) {
        showRechargeDialog(activity, false, deviceState)
    }

    fun showRechargeDialog(
            activity: Activity,
            forceShowNoBalanceDialog: Boolean,
            deviceState: Int
    ) {
        // The exact class is compared, so a subclass of GameStreamActivity takes the network path.
        // On the stream path forceShowNoBalanceDialog is not used and only deviceState reaches the
        // dialog.
        if (activity::class.java == GameStreamActivity::class.java) {
            dialog = NoBalanceLandDialog(activity, deviceState)
            dialog!!.show()
        } else {
            // The reply goes to PayInfoSubscriber, which shows a dialog later, so this call
            // returns before any dialog is visible.
            RxResponseUtil.subscribeResponse(ApiProvider.instance.businessCenterApi.getPayUserInfo(
                    "2",
                    if (AppState.tag == "a") "1" else "2",
                    PartnerManager.getChannelId()
            ), PayInfoSubscriber(forceShowNoBalanceDialog, activity))
        }
    }

    /**
     * Carries the caller's flag and activity over to the asynchronous reply.
     */
    private class PayInfoSubscriber(
            private val forceShowNoBalanceDialog: Boolean,
            private val activity: Activity
    ) : CommonSubscriber<ApiResult<PayUserInfo>>() {

        override fun onNext(data: ApiResult<PayUserInfo>) {
            // Nothing is shown when requireValue yields null.
            val userInfo = data.requireValue()
            if (userInfo != null) {
                // Priority order: the force flag beats vip_status; vip_status 1 opens
                // NoBalanceDialog; any other nonzero value shows nothing; 0 opens the
                // become-member dialog.
                when {
                    forceShowNoBalanceDialog -> {
                        // 强制显示无余额弹窗
                        NoBalanceDialog(activity).apply {
                            setUserInfo(userInfo)
                            show()
                        }
                    }
                    userInfo.vip_status != 0 -> {
                        // 0成员非会员，1成员是会员
                        when (userInfo.vip_status) {
                            1 -> {
                                NoBalanceDialog(activity).apply {
                                    setUserInfo(userInfo)
                                    show()
                                }
                            }
                        }
                    }
                    else -> {
                        // 非会员未开通
                        ToBeVipRechargeDialog(activity).apply {
                            // The info must be set before show(), because show() reads it to
                            // compute the price and the preselected payment method.
                            setPayUserInfo(userInfo)
                            show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds credit followed by the yundou label, then appends "+bonus" with the yundou label and
     * "+grow" with the grow_num label, each only when that value is above zero. Every number in
     * the text gets an orange ForegroundColorSpan.
     */
    fun createYundouText(
            context: Context,
            credit: Int, bouns_amount: Int, send_grow: Int
    ): SpannableString? {
        var result: SpannableString? = null
        val credits = credit.toString()
        // The four branches cover every sign combination of bonus and grow, so a non-null string
        // is always returned despite the nullable type.
        if (bouns_amount <= 0 && send_grow <= 0) {
            result = SpannableString(credits + context.getString(R.string.yundou))
            result.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF9914")), 0, credits.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        } else if (bouns_amount > 0 && send_grow <= 0) {
            result = SpannableString(
                    credits + context.getString(R.string.yundou) + "+" + bouns_amount
                    .toString() + context.getString(R.string.yundou)
            )
            result.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF9914")), 0, credits.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // The second number starts at credits.length + 3. That position is just past the
            // yundou label and the "+" only when the label is two characters long. For example,
            // credit 100 and bonus 20 give colored ranges 0..3 and 6..8.
            result.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF9914")),
                    credits.length + 3, credits.length + 3 + bouns_amount.toString().length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        } else if (bouns_amount <= 0 && send_grow > 0) {
            result = SpannableString(
                    credits + context.getString(R.string.yundou) + "+" + send_grow.toString()
                    + context.getString(R.string.grow_num)
            )
            result.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF9914")), 0, credits.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            result.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF9914")),
                    credits.length + 3, credits.length + 3 + send_grow.toString().length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        } else if (bouns_amount > 0 && send_grow > 0) {
            result = SpannableString(
                    credits + context.getString(R.string.yundou) + "+" + bouns_amount
                    .toString() + context.getString(R.string.yundou) + "+" + send_grow.toString()
                    + context.getString(R.string.grow_num)
            )
            result.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF9914")), 0, credits.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            result.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF9914")),
                    credits.length + 3, credits.length + 3 + bouns_amount.toString().length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // The grow number sits another 3 characters past the bonus digits, for the second
            // label and "+". With credit 100, bonus 20 and grow 5 the colored ranges are 0..3,
            // 6..8 and 11..12.
            result.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF9914")),
                    credits.length + 3 + bouns_amount.toString().length + 3,
                    credits.length + 3 + bouns_amount.toString().length + 3 + send_grow.toString()
                            .length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return result
    }
}
