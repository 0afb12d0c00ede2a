/*
 * Popup that shows two date strings supplied by the caller, with a close icon and a submit view.
 * Tapping submit records a tracking event before opening the coupon list page in WebViewActivity,
 * and the close icon only dismisses. The date setters depend on ButterKnife having bound the views
 * from getLayoutId's layout.
 */
package com.lornelia.cloud.wiget.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.lornelia.cloud.R
import com.lornelia.cloud.app.webview.WebViewActivity
import com.lornelia.cloud.util.AppConstants
import com.lornelia.cloud.util.EventTracker
import com.lornelia.cloud.util.ResourceUtils

/**
 * Dialog showing two dates; its submit view opens the coupon page.
 */
class OvertimeCardDialog(context: Context) : BaseDialog(context) {
    /**
     * Filled by ButterKnife binding, so setTvDate1Text and setTvDate2Text throw on this lateinit
     * field if called before that binding has run.
     */
    @BindView(R.id.tv_date_1)
    lateinit var mTvDate1: TextView

    @BindView(R.id.tv_date_2)
    lateinit var mTvDate2: TextView

    @OnClick(R.id.iv_close)
    fun close() {
        dismiss()
    }

    override fun bindClickListeners() {
        // submitView is inherited from BaseDialog; the tracking call runs before the web page
        // launches.
        submitView.setOnClickListener {
            // 埋点
            EventTracker.trackGetCouponPopup()
            WebViewActivity.launch(context, ResourceUtils.getStringRes(R.string.minetab_coupon), AppConstants.COUPON_LIST_URL)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setHorizontalMargin(40)
    }

    fun setTvDate2Text(content: String?) {
        mTvDate2.text = content
    }

    fun setTvDate1Text(content: String?) {
        mTvDate1.text = content
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_overtime_card
    }

}
