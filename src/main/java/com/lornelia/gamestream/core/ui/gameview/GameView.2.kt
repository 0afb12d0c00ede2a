package com.lornelia.gamestream.core.ui.gameview

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.SurfaceHolder
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lornelia.base.accelerate.AccelerateTools
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.db.SPController
import com.lornelia.base.io.data.BackgroundDataObserver
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.base.widget.WordKeyboard
import com.lornelia.base.widget.mousetouch.holdview.DlTouchHoldView
import com.lornelia.base.widget.mousetouch.mouseshow.CursorAnimView
import com.lornelia.games.analysis.DLAnalysisAgent
import com.lornelia.games.communication.dlstream.rstp.io.data.MultiRoomBean
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.binding.helper.AdaptiveBitrateController
import com.lornelia.gamestream.core.binding.helper.FrameImageUpdater
import com.lornelia.gamestream.core.binding.helper.GameConnectionHelper
import com.lornelia.gamestream.core.binding.helper.StreamInputController
import com.lornelia.gamestream.core.binding.helper.StreamMediaHelper
import com.lornelia.gamestream.core.binding.helper.WindowHelper
import com.lornelia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.constant.KeyboardConstants
import com.lornelia.gamestream.core.task.DlLiveChat
import com.lornelia.gamestream.core.ui.gamestream.GameStreamUi
import com.lornelia.gamestream.core.widget.streamview.StreamView
import com.lornelia.gamestream.core.widget.streamview.StreamViewScrollView
import com.lornelia.gamestream.core.widget.textkeyboard.widget.DLKeyboardScrollView
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.HapticHelper
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.KeyCodeUtil

class GameView(context: Context) : FrameLayout(context),
	GameStreamUi, SurfaceHolder.Callback, BackgroundDataObserver {

    private var mTvReconnectionCount: TextView? = null
    private var mReconnectionCountFormat: String? = null

	private lateinit var mActivity: Activity
	private var mWordKeyboard: DLKeyboardScrollView? = null
	private lateinit var mTvStartConectInfo: TextView
	private lateinit var mVirtualKeyboardMainLayout: FrameLayout
	private var mRootFrameLayout: FrameLayout? = null
	private lateinit var mStreamView: StreamView
	private lateinit var mStremViewScrollView: StreamViewScrollView
	private lateinit var mIvMouseCursor: ImageView
	private lateinit var mIvRealMouseCursor: ImageView
	private lateinit var mCursorAnimView: CursorAnimView
	private var mTouchHoldView: DlTouchHoldView? = null

	private var mWindowHelper: WindowHelper? = null
	private var mConnectHelper: GameConnectionHelper? = null
	private var mMediaHelper: StreamMediaHelper? = null
	private var mCursorHelper: FrameImageUpdater? = null
	private var mInputHelper: StreamInputController?=null
	private var mQualityHelper: AdaptiveBitrateController? = null

	private lateinit var mGStreamApp: GStreamApp
	private lateinit var mPresenter: GameViewPresenter
	private var mIsWordkeyboardShowing: Boolean = false

	private var mClickLimitValue: Int = 0

	private val mGamesListener: GameViewGamesListener = GameViewGamesListener(this)
	private var mTvPermanetTip: TextView? = null


	private fun cancelCursorAnim() {
		// Stopping only when visible means repeat calls do nothing once the view is gone.
		if (mCursorAnimView.visibility != View.VISIBLE) return
		mCursorAnimView.stopAnim()
		mCursorAnimView.visibility = View.GONE
	}

	private fun hideWordKeyboard() {
		// Closing is done by sending Enter. If the flag is set while mWordKeyboard is null, the !!
		// below throws.
		if (mIsWordkeyboardShowing) {
			mWordKeyboard!!.sendEnter()
		}
	}

	private fun initData() {
		EventBus.getDefault().e(this)
		// After this, multiRoomBean is never null, so later readers can skip a null check.
		if (mGStreamApp.multiRoomBean == null) {
			mGStreamApp.multiRoomBean = MultiRoomBean(0, MultiRoomBean.MultiBean())
		}
		KeyboardConstants.userName = mGStreamApp.userName
		ConstantData.IS_ZSWK = SPController.getInstance().getBooleanValue("key_is_zswk", false)
		// Both -1 and 0 count as the default start mode; any other value does not.
		KeyboardConstants.isDefaultStartMode = if (mGStreamApp.startMode == -1 || mGStreamApp.startMode == 0) true else false
		if (!TextUtils.isEmpty(mGStreamApp.productCode)) {
			// Every "PRODUCT" in the code is removed, so "PRODUCT12" becomes "12".
			DlLiveChat.getInstance().setGameCode(mGStreamApp.productCode.replace("PRODUCT", ""))
		}
		mPresenter = GameViewPresenter(mActivity, this, mGStreamApp, mGamesListener)

		mReconnectionCountFormat = this.getResources().getString(R.string.dl_reconnection_count)
		// a quarter of 18dp, in pixels
		mClickLimitValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, getResources()
				.getDisplayMetrics()).toInt() / 4

		// When unset, vibration defaults to off and the auto word keyboard to on.
		HapticHelper.vibrateEnabled = SPController.getInstance().getBooleanValue("key_enable_vibrate", false)
		WordKeyboard.autoWordKeyboardEnabled = SPController.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard", true)
		KeyCodeUtil.init(mActivity.applicationContext)

		// Only productType 1 logs "LJ_01"; every other value logs "LJ_04".
		if (mGStreamApp.productType == 1) {
			DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity, "LJ_01")
		} else {
			DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(mActivity, "LJ_04")
		}
	}

	/**
	 * Must run after initData, because mPresenter is lateinit and is read here. The order inside
	 * matters too: mMediaHelper supplies the connection to GameConnectionHelper, and its
	 * streamClient then feeds stats, input and bitrate control.
	 */
	private fun initHelper() {
		mWindowHelper = WindowHelper(mActivity)
		mMediaHelper = StreamMediaHelper(mActivity, mGamesListener, mStreamView, this)

		// Only right after acceleration: the capped bitrate is multiplied by 1000 before sending,
		// so a limit of 5000 goes out as 5000000.
		if (AccelerateTools.getInstance().isRecentlyAccelerated) {
			mMediaHelper!!.sendControllerCommand(AccelerateTools.getInstance().limitValue(SPController.getInstance()
					.bitrate) * 1000)
		}

		mConnectHelper = GameConnectionHelper(mActivity, mGStreamApp, mPresenter.asGameViewCallback(),
				mMediaHelper!!.connection, mGamesListener)
		mConnectHelper!!.setUserIdentity(DlLiveChat.getInstance().userIdentity)
		mMediaHelper!!.setStreamStats(mConnectHelper!!.streamClient)
		mInputHelper = StreamInputController(mActivity, mGStreamApp, mConnectHelper!!.streamClient,
				mStremViewScrollView, mStreamView, mIvMouseCursor, mIvRealMouseCursor, mGamesListener,
				mRootFrameLayout)
		mInputHelper!!.initGamepad()
		mInputHelper!!.initGyroscope()
		mStreamView.setInputHelper(mInputHelper)

		mCursorHelper = FrameImageUpdater(mActivity, mIvMouseCursor, mIvRealMouseCursor)
		mQualityHelper = AdaptiveBitrateController(mConnectHelper!!.streamClient, mGStreamApp, mGamesListener)
		// Every helper must be set by now; the !! here throws if any of them is null.
		mPresenter.initHelpers(mWindowHelper!!, mMediaHelper!!, mConnectHelper!!, mInputHelper!!,
				mCursorHelper!!, mQualityHelper!!)

	}

}
