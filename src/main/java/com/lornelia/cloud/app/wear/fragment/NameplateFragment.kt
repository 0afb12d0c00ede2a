/*
 * Shows the nameplate web page in a WebView taken from WebUtils, put into a FrameLayout in this
 * fragment's layout. setUserVisibleHint records visibility and attaches or releases the WebView at
 * once. initViewAndData sets up cookies, finds the container and attaches the page if the fragment
 * was already marked visible.
 */
package com.lornelia.cloud.app.wear.fragment

import android.widget.FrameLayout
import com.lornelia.cloud.R
import com.lornelia.cloud.mvp.view.BaseView
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.core.base.RootFragment
import com.lanvivia.voicemodel.base.App
import com.lanvivia.voicemodel.constant.AppConstants
import com.lanvivia.voicemodel.utils.WebUtils

class NameplateFragment : RootFragment<BasePresenter<BaseView>>() {

    private var webContainer: FrameLayout? = null

    private var visibleToUser = false

    override fun getLayoutById(): Int {
        return R.layout.fragment_effects
    }

    /**
     * When visible, the WebView gets a transparent background, loads namePlateUrl and fills the
     * container; before initViewAndData the container is null and addView is skipped. When hidden,
     * WebUtils releases it.
     */
    private fun updateWebView(visibleToUser: Boolean) {
        if (visibleToUser) {
            val webView = WebUtils.INST().obt()
            webView.setBackgroundColor(0)
            WebUtils.INST().load(AppConstants.namePlateUrl)
            val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT)
            webContainer?.addView(webView, layoutParams)
        } else {
            WebUtils.INST().release()
        }
    }

    override fun initViewAndData() {
        App.getAppBridge().initCookie()
        webContainer = mRootView.findViewById(R.id.web_frame_layout)
        if (visibleToUser) {
            updateWebView(visibleToUser)
        }
    }

    /**
     * This can run before the view exists, so the flag lets initViewAndData attach the page later.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        visibleToUser = isVisibleToUser
        updateWebView(isVisibleToUser)
    }

}
