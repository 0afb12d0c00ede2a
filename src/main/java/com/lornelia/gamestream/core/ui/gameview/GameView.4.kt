package com.lornelia.gamestream.core.ui.gameview

import android.app.Activity
import android.content.Context
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.communication.dlstream.http.GStreamAppSub
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.binding.helper.HandlerHelper
import com.lornelia.gamestream.core.constant.KeyboardConstants
import com.lornelia.gamestream.core.ui.gamestream.GameStreamUi
import com.lornelia.gamestream.core.utils.CommonUtils
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.utils.SoftKeyboardUtil
import com.lornelia.gamestream.core.utils.Tool
import com.lornelia.gamestream.core.widget.LiveBroadcastSendView
import com.lornelia.gamestream.core.widget.SLoadingProgress

open class GameView(context: Context): FrameLayout(context), GameStreamUi, SurfaceHolder.Callback,
    BackgroundDataObserver {

    lateinit var mActivity: Activity
    private var mContentView: View? = null

    //软键盘
    private var mLiveBroadcastSendView: LiveBroadcastSendView? = null
    //加载页
    var mScreenLoading: SLoadingProgress? = null

    /**
     * Must be set before initSensorMode or initSloading runs.
     */
    lateinit var mGStreamApp: GStreamApp


    private fun initSensorMode() {
        KeyboardConstants.isAddedInputMethodManager = false
        Tool.setGameStreampApp(mGStreamApp)
        setSensorModel(mGStreamApp)
    }

    /**
     * mContentView must already be inflated, or the !! throws.
     */
    private fun initSloading() {
        mScreenLoading =
            mContentView!!.findViewById(R.id.screen_loading_progress)
        // mGStreamApp must be a GStreamAppSub, or this cast throws.
        if((mGStreamApp as GStreamAppSub).isFirstLogin()) {
            mScreenLoading!!.visibility = View.VISIBLE
            mScreenLoading!!.loadFromApp(mGStreamApp)
            mScreenLoading!!.setOnSloadingListener(object : SLoadingProgress.LoadingListener {
                override fun onHide() {
                    // Hiding is posted through HandlerHelper, so it runs later on that handler
                    // rather than inside onHide.
                    HandlerHelper.getInstance().post(object : Runnable {
                        override fun run() {
                            mScreenLoading!!.visibility = View.GONE
                        }
                    })

                }
            })
        } else {
            mScreenLoading!!.visibility = View.GONE
        }

    }

    private fun initSoftKeyboard() {
        val decorView = mActivity.window.decorView as ViewGroup
        mLiveBroadcastSendView = LiveBroadcastSendView(mActivity)
        val height = CommonUtils.dip2px(mActivity, 55.5f)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            height
        )
        mLiveBroadcastSendView!!.layoutParams = layoutParams
        // Added to the decor view so it can sit over the keyboard area; it stays hidden until the
        // keyboard shows.
        decorView.addView(mLiveBroadcastSendView)
        mLiveBroadcastSendView!!.visibility = GONE
        val softKeyboardChangeUtil = SoftKeyboardUtil()
        softKeyboardChangeUtil.softKeyboardChange(decorView, object : SoftKeyboardUtil.OnSoftKeyboardChangeListener {
            override fun softKeyboardShow(top: Int, width: Int, leftMargin: Int) {
                GSLog.info("$TAG softKeyboardShow")
                if(KeyboardConstants.isShowHint == 1) {
                    // The bar was given LinearLayout params above, so this cast holds only because
                    // adding it to the decor view replaced them with FrameLayout params.
                    val layoutParams = mLiveBroadcastSendView!!.layoutParams as FrameLayout.LayoutParams
                    layoutParams.width = width
                    // Puts the bar directly above the keyboard: with top 1000 px and a height of
                    // 111 px (55.5 dp at density 2), topMargin is 889.
                    layoutParams.topMargin = top - layoutParams.height
                    layoutParams.leftMargin = leftMargin
                    mLiveBroadcastSendView!!.layoutParams = layoutParams
                    mLiveBroadcastSendView!!.visibility = View.VISIBLE
                    mLiveBroadcastSendView!!.focusInput()
                }
            }

            override fun softKeyboardHide() {
                GSLog.info("$TAG softKeyboardHide")
                if(KeyboardConstants.isShowHint == 1) {
                    // Clears typed text so a hidden bar never reappears with stale input.
                    mLiveBroadcastSendView!!.setContent("")
                    mLiveBroadcastSendView!!.visibility = View.GONE
                    // Resetting to 0 keeps later keyboard shows from revealing the bar until the
                    // flag is set to 1 again.
                    KeyboardConstants.isShowHint = 0
                }
            }

        })
    }

}
