/*
 * Shows the entry-effects web page in this fragment's frame, but only while the pager reports the
 * fragment as visible. The visibility hint is kept in userVisible because it may come before
 * initViewAndData finds the container. initViewAndData then attaches the page at that point, and a
 * later false hint releases the WebUtils web view.
 */
package com.lornelia.cloud.app.wear.fragment

import android.graphics.Color
import android.widget.FrameLayout
import com.lornelia.cloud.R
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.core.base.RootFragment
import com.lornelia.cloud.mvp.view.BaseView
import com.lanvivia.voicemodel.base.App
import com.lanvivia.voicemodel.constant.AppConstants
import com.lanvivia.voicemodel.utils.WebUtils

class EntryEffectsFragment : RootFragment<BasePresenter<BaseView>>() {

    private var webContainer: FrameLayout? = null
    private var userVisible = false

    override fun getLayoutById(): Int {
        return R.layout.fragment_effects
    }

    /**
     * Showing takes the WebUtils web view, clears its background, loads the dynamic picture URL
     * and attaches it full size. A null container skips the attach, and hiding only calls release.
     */
    private fun setWebVisible(visible: Boolean) {
        if (visible) {
            val agentWeb = WebUtils.INST().obt()
            agentWeb.setBackgroundColor(Color.TRANSPARENT)
            WebUtils.INST().load(AppConstants.wearDynamicPicUrl)
            webContainer?.addView(agentWeb, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        } else {
            WebUtils.INST().release()
        }
    }

    override fun initViewAndData() {
        App.getAppBridge().initCookie()
        webContainer = mRootView.findViewById(R.id.web_frame_layout) as FrameLayout
        // Covers the case where the fragment became visible before its container was looked up.
        if (userVisible) {
            setWebVisible(userVisible)
        }
    }

    /**
     * Stores the hint first so that a later initViewAndData knows whether to load the page.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        userVisible=isVisibleToUser
        setWebVisible(isVisibleToUser)
    }

}
