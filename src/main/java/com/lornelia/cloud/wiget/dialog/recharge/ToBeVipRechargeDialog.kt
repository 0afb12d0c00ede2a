/*
 * Shows a bottom dialog that offers membership to a non-member. It holds a price taken from the
 * pay-user info, a horizontally scrolling rights grid and a choice between two payment methods.
 * setPayUserInfo must be called before show(), because show() computes price and preselects the
 * payment method from that info. Tapping activate runs a real-name check. Depending on the result,
 * it either shows a MinorsLimitDialog or calls PayManagerNew.createOrder with price and a code
 * chosen by payType. initData wires up the grid and a custom scroll thumb whose movement is scaled
 * by scrollRatio.
 */
package com.lornelia.cloud.wiget.dialog.recharge

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.OnClick

import com.lornelia.cloud.R
import com.lornelia.cloud.app.webview.WebViewActivity
import com.lornelia.cloud.bean.PayUserInfo
import com.lornelia.cloud.support.AppHelper
import com.lornelia.cloud.util.AppConstants
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.PayManagerNew
import com.lornelia.cloud.util.RealNameAuthUtils
import com.lornelia.cloud.wiget.dialog.BaseDialog
import com.lornelia.cloud.wiget.dialog.MinorsLimitDialog
import com.lornelia.cloud.wiget.dialog.recharge.vip.SpacingItemDecoration
import com.lornelia.cloud.wiget.dialog.recharge.vip.VipRightsAdapter

/**
 * 非会员充值开通会员弹窗
 */
class ToBeVipRechargeDialog(activity: Activity) : BaseDialog(activity) {
    /**
     * These are the values payType takes: applyGravity marks the row that matches, and the
     * activate handler branches on them.
     */
    private val PAY_TYPE_WX = 2
    private val PAY_TYPE_ALI = 1
    /**
     * Stays WeChat until show() maps often_pay_type or a payment row is tapped.
     */
    private var payType = PAY_TYPE_WX


    private val adapter = VipRightsAdapter()
    /**
     * The amount passed to createOrder; it stays 0 unless show() ran with userInfo set.
     */
    private var price: Int = 0
    /**
     * Pixels of thumb travel per pixel of grid scroll; it is 1 until the post in initData measures
     * the views.
     */
    private var scrollRatio = 1f
    private var userInfo: PayUserInfo? = null

    @OnClick(R.id.img_close, R.id.llt_wx_pay, R.id.llt_ali_pay, R.id.tv_activate_now, R.id.llt_agreement)
    fun onClicked(v: View) {
        // Each branch compares the clicked view with this dialog's view for that id, so only the
        // five bound ids have any effect.
        if (v == findViewById<View>(R.id.img_close)) {
            dismiss()
        } else if (v == findViewById<View>(R.id.llt_wx_pay)) {
            applyGravity(PAY_TYPE_WX)
            EventTracker.trackRechargeNew("336", "", "\u5fae\u4fe1", "\u975e\u4f1a\u5458\u4f7f\u7528\u4f1a\u5458\u670d\u52a1\u5145\u503c\u9875")
        } else if (v == findViewById<View>(R.id.llt_ali_pay)) {
            applyGravity(PAY_TYPE_ALI)
            EventTracker.trackRechargeNew("336", "", "\u652f\u4ed8\u5b9d", "\u975e\u4f1a\u5458\u4f7f\u7528\u4f1a\u5458\u670d\u52a1\u5145\u503c\u9875")
        } else if (v == findViewById<View>(R.id.llt_agreement)) {
            WebViewActivity.launch(mContext, mContext.getString(R.string.recharge_agreement_title),
                AppConstants.RECHARGE_PROTOCOL_URL)
            EventTracker.trackRechargeNew("341", "", mContext.getString(R.string.recharge_agreement_title), "\u975e\u4f1a\u5458\u4f7f\u7528\u4f1a\u5458\u670d\u52a1\u5145\u503c\u9875")
            // The dialog closes once the agreement page is launched.
            dismiss()
        } else if (v == findViewById<View>(R.id.tv_activate_now)) {
            EventTracker.trackRechargeNew("339", "", "\u7acb\u5373\u5f00\u901a",
                "\u975e\u4f1a\u5458\u4f7f\u7528\u4f1a\u5458\u670d\u52a1\u5145\u503c\u9875")
            // 微信支付（不同支付方式，调用不同的充值）
            if (payType == PAY_TYPE_WX) {
                RealNameAuthUtils.checkRealNameAuth(0, object : RealNameAuthUtils.AuthCallback {
                    override fun onAuthResult(
                        hasAuthUserName: Boolean, hasAuthUserID: Boolean, startBtn: Boolean, tips: String
                    ) {
                        // There are three outcomes. With both name and ID authenticated, only a
                        // notice with the tips appears and no order is created. With the name
                        // only, the notice gets a bottom button that creates the order on confirm.
                        // With neither, the order is created directly.
                        if (hasAuthUserName && hasAuthUserID) {
                            val dialog = MinorsLimitDialog(mContext)
                            dialog.show()
                            dialog.setTitle("\u5b9e\u540d\u8ba4\u8bc1")
                            dialog.setContent(tips)
                            dialog.setRewardType(0)
                            dialog.setCancelBehavior(false, true)
                            // This dialog closes while the notice stays on screen.
                            dismiss()
                        } else if (hasAuthUserName) {
                            val dialog = MinorsLimitDialog(mContext)
                            dialog.show()
                            dialog.setTitle("\u5b9e\u540d\u8ba4\u8bc1")
                            dialog.setContent(tips)
                            dialog.showBottomLayout()
                            dialog.setRewardType(0)
                            dialog.setCancelBehavior(false, true)
                            // On this path the order is created and this dialog closed only inside
                            // onConfirm.
                            dialog.setConfirmListener(object : MinorsLimitDialog.MinorsLimitListener {
                                override fun onConfirm() {
                                    // mContext is cast to Activity?, so a context that is not an
                                    // Activity throws a ClassCastException here.
                                    PayManagerNew.createOrder(mContext as Activity?, price.toString()
                                        , 31, "clientSufficientVip",
                                        "0", "32", "\u8be6\u60c5\u9875\u975e\u4f1a\u5458\u4f7f\u7528\u670d\u52a1\u63d0\u793a", "40")
                                    dismiss()
                                }
                            })
                        } else {
                            PayManagerNew.createOrder(mContext as Activity?, price.toString()
                                , 31, "clientSufficientVip",
                                "0", "32", "\u8be6\u60c5\u9875\u975e\u4f1a\u5458\u4f7f\u7528\u670d\u52a1\u63d0\u793a", "40")
                            dismiss()
                        }
                    }
                })
                // 支付宝（非会员服务充值）
            } else if (payType == PAY_TYPE_ALI) {
                RealNameAuthUtils.checkRealNameAuth(0, object : RealNameAuthUtils.AuthCallback {
                    override fun onAuthResult(
                        hasAuthUserName: Boolean, hasAuthUserID: Boolean, startBtn: Boolean, tips: String
                    ) {
                        // Same three outcomes as the WeChat branch, with 32 as the createOrder
                        // code.
                        if (hasAuthUserName && hasAuthUserID) {
                            val dialog = MinorsLimitDialog(mContext)
                            dialog.show()
                            dialog.setTitle("\u5b9e\u540d\u8ba4\u8bc1")
                            dialog.setContent(tips)
                            dialog.setRewardType(0)
                            dialog.setCancelBehavior(false, true)
                            dismiss()
                        } else if (hasAuthUserName) {
                            val dialog = MinorsLimitDialog(mContext)
                            dialog.show()
                            dialog.setTitle("\u5b9e\u540d\u8ba4\u8bc1")
                            dialog.setContent(tips)
                            dialog.showBottomLayout()
                            dialog.setRewardType(0)
                            dialog.setCancelBehavior(false, true)
                            dialog.setConfirmListener(object : MinorsLimitDialog.MinorsLimitListener {
                                override fun onConfirm() {
                                    PayManagerNew.createOrder(mContext as Activity?, price.toString()
                                        , 32, "clientSufficientVip",
                                        "0", "32", "\u8be6\u60c5\u9875\u975e\u4f1a\u5458\u4f7f\u7528\u670d\u52a1\u63d0\u793a", "40")
                                    dismiss()
                                }
                            })
                        } else {
                            PayManagerNew.createOrder(mContext as Activity?, price.toString()
                                , 32, "clientSufficientVip",
                                "0", "32", "\u8be6\u60c5\u9875\u975e\u4f1a\u5458\u4f7f\u7528\u670d\u52a1\u63d0\u793a", "40")
                            dismiss()
                        }
                    }
                })
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun show() {
        super.show()
        // Without userInfo the dialog keeps its layout defaults and price stays 0.
        if (userInfo != null) {
            // 有赠送会员
            if (userInfo!!.all_recharge_money > 0 && userInfo!!.be_vip_money > userInfo!!.all_recharge_money) {
                // Reached only when some amount is already recharged and it is below the
                // membership price. price becomes the remainder, so be_vip_money 30 and
                // all_recharge_money 10 give 20.
                findViewById<TextView>(R.id.tv_suplus_money).visibility = View.VISIBLE
                 val vip_money = userInfo!!.all_recharge_money
                price = userInfo!!.be_vip_money - vip_money
                val s = String.format(mContext.getString(R.string.tobe_vip_suplus_money), vip_money, price)
                val span = SpannableString(s)
                // The orange range starts 9 characters plus the digits of the recharged amount
                // into the formatted tobe_vip_suplus_money text. It spans 3 more characters plus
                // the price digits, so 10 and 20 give 11..16. The range lines up only with the
                // template's fixed wording.
                span.setSpan(ForegroundColorSpan(Color.parseColor("#FF9914")), 9 + vip_money.toString().length,
                    9 + vip_money.toString().length + 3 + price.toString().length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                findViewById<TextView>(R.id.tv_suplus_money).text = span

                // 修改 VIP 标签位置
                val vipIcon = findViewById<ImageView>(R.id.img_vip1)
                // The cast requires img_vip1 to sit in a FrameLayout. The icon gets a 5dp top
                // margin while the remainder line is visible and 13dp when it is hidden.
                var lp = vipIcon.layoutParams as FrameLayout.LayoutParams
                lp.topMargin = AppHelper.dpToPx(5f)
                vipIcon.layoutParams = lp

            }
            // 没有赠送会员
            else {
                // Covers no earlier recharge, or an earlier recharge that already reaches the
                // price; either way the full be_vip_money is charged.
                price = userInfo!!.be_vip_money
                 findViewById<TextView>(R.id.tv_suplus_money).visibility = View.GONE
                // 修改 VIP 标签位置
                val vipIcon = findViewById<ImageView>(R.id.img_vip1)
                var lp = vipIcon.layoutParams as FrameLayout.LayoutParams
                lp.topMargin = AppHelper.dpToPx(13f)
                vipIcon.layoutParams = lp
            }

            // 显示会员价格
            findViewById<TextView>(R.id.tv_price).text = "$price¥"
            // paid_in
            findViewById<TextView>(R.id.tv_paid_in).text = String.format(mContext.getString(R.string.paid_in), price)
            // 收益
            val s1 =
                mContext.getString(R.string.gain) + String.format(mContext.getString(R.string.tobe_vip_gain_tips), price)
            val span1 = SpannableString(s1)
            // Everything after the first three characters is orange, which exactly covers the
            // formatted tips when the gain label is three characters long.
            span1.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF9914")), 3, s1.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            findViewById<TextView>(R.id.gain).text = span1

            // 初始化支付方式
            when (userInfo!!.often_pay_type) {
                // often_pay_type is mapped case by case, not by value. 1 selects PAY_TYPE_WX (2),
                // 2 selects PAY_TYPE_ALI (1), and any other value falls back to WeChat.
                1//微信
                -> applyGravity(PAY_TYPE_WX)
                2//支付宝
                -> applyGravity(PAY_TYPE_ALI)
                else -> applyGravity(PAY_TYPE_WX)
            }
        }
    }

    /**选中的支付方式*/
    private  fun applyGravity(gravity: Int) {
        // Both rows are updated so that only the chosen one is selected; a row missing from the
        // layout is skipped.
        payType = gravity
        if (findViewById<View>(R.id.llt_wx_pay) != null) {
            findViewById<LinearLayout>(R.id.llt_wx_pay).isSelected = payType == PAY_TYPE_WX
        }
        if (findViewById<View>(R.id.llt_ali_pay) != null) {
            findViewById<LinearLayout>(R.id.llt_ali_pay).isSelected = payType == PAY_TYPE_ALI
        }
    }

    /**
     * Only stores the info; it takes effect at the next show().
     */
    fun setPayUserInfo(userInfo: PayUserInfo) {
        this.userInfo = userInfo
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_recharge_tobe_vip
    }

    override fun initData(savedInstanceState: Bundle?) {
        // 设置RecyclerView
        val layoutManager = GridLayoutManager(context, 2)
        // Two rows laid out horizontally, so the grid fills column by column and scrolls sideways.
        layoutManager.orientation = RecyclerView.HORIZONTAL
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(SpacingItemDecoration(12f))
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The thumb moves by dx times scrollRatio. Its translation builds up from the 0 set at
            // the end of initData, so its position follows the total scroll of the grid.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 设置滚动位置滑块
                findViewById<ImageView>(R.id.img_scroll_thumb).translationX += scrollRatio * dx
            }
        })

        // Runs after layout so that widths are measured. The ratio maps the grid's largest scroll,
        // contentW minus the visible grid width, onto the track width minus the thumb width. For
        // example, a 200px track, a 40px thumb, a 1104px contentW at 2x density and a 600px grid
        // give 160/504, about 0.32.
        findViewById<ImageView>(R.id.img_scroll_thumb).post(Runnable {
            // 设置滑块滚动
            val scrollW = findViewById<FrameLayout>(R.id.flt_scroll).width - findViewById<ImageView>(R.id.img_scroll_thumb).width.toFloat()
            val contentW = AppHelper.dpToPx(552f).toFloat()
            val recycleview = findViewById<RecyclerView>(R.id.recycler_view)
            val wRv = recycleview.width.toFloat()
            val maxScrollW = contentW - wRv
            scrollRatio = scrollW / maxScrollW
        })

        findViewById<ImageView>(R.id.img_scroll_thumb).translationX = 0f
        // Anchors the dialog to the bottom edge with no side margins.
        setGravity(GRAVITY_BOTTOM)
        setHorizontalMargin(0)
    }

}
