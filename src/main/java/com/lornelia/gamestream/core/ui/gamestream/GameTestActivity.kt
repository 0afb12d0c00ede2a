/*
 * Hosts a game stream view for testing. It reads a GStreamApp from the launch intent, measures the
 * display, tells DlGameView.INSTANCE the target size, then builds a DlGameView that fills the
 * width at 200 dp high and inserts it beneath the other children of the root layout. A test button
 * toggles between portrait and sensor landscape, sends the new size again and rewrites the view's
 * layout params. Key events, permission results and focus changes are forwarded to the view. The
 * activity finishes when the view reports cancel, forced disconnect or leaving the desktop, and
 * also whenever it stops.
 */
package com.lornelia.gamestream.core.ui.gamestream

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.INoProguard
import com.lornelia.gamestream.core.ui.gameview.DlGameView
import com.lornelia.gamestream.core.ui.gameview.OnGameViewListener
import com.lornelia.gamestream.core.utils.CommonUtils
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.utils.ToastUtil

class GameTestActivity : AppCompatActivity(), INoProguard {
    private lateinit var mGStreamApp: GStreamApp
    private lateinit var mGameView: DlGameView
    /**
     * Full display size in pixels, measured once in onCreate in the starting orientation; the
     * landscape branch swaps width and height rather than measuring again.
     */
    private var mScreenWidth: Int = 0
    private var mScreenHeight: Int = 0
    private lateinit var mRootView: FrameLayout

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        GSLog.info("gametest onConfigurationChanged")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GSLog.info("gametest onCreate")
        setContentView(R.layout.dl_activity_game_test)
        mRootView = findViewById(R.id.flt_root)
        val bundle = intent
        // The extra key must match the one launch writes.
        mGStreamApp = bundle.getParcelableExtra("com.lornelia.gamestream.KEY_GSTREAM_KEY")
        val displayMetrics = DisplayMetrics()
        // From Android P, real metrics include areas taken by system decorations; below that,
        // getMetrics gives the app area, which can be smaller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        } else {
            windowManager.defaultDisplay.getMetrics(displayMetrics)
        }
        mScreenWidth = displayMetrics.widthPixels
        mScreenHeight = displayMetrics.heightPixels
        GSLog.info("gametest width = $mScreenWidth, height = $mScreenHeight")
        // The size is announced before the view is built: full width by 200 dp. The flag is true
        // here and in the portrait branch of the toggle, and false in the landscape branch.
        DlGameView.INSTANCE.launchGame(
            displayMetrics.widthPixels,
            CommonUtils.dip2px(this, 200f),
            true
        )
        // The activity's content root is handed to the view; the !! throws if it is absent.
        mGameView = DlGameView(
            this,
            mGStreamApp,
            supportFragmentManager,
            findViewById<View>(android.R.id.content)!!
        )
        val height: Int = CommonUtils.dip2px(this, 200f)
        mGameView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.CENTER)
        // Index 0 puts the view first in flt_root, so the later children, including the test
        // button, are drawn on top of it.
        mRootView.addView(mGameView, 0)
        // All three callbacks close the activity; the isFinishing check skips a second finish
        // while one is already under way.
        mGameView.setOnGameViewListener(object : OnGameViewListener {
            override fun reconnectCancelClicked() {
                if (!this@GameTestActivity.isFinishing) {
                    this@GameTestActivity.finish()
                }
            }

            override fun forceDisconnect() {
                if (!this@GameTestActivity.isFinishing) {
                    this@GameTestActivity.finish()
                }
            }

            override fun leaveDesktop() {
                if (!this@GameTestActivity.isFinishing) {
                    this@GameTestActivity.finish()
                }
            }

        })
        findViewById<Button>(R.id.btn_test)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // For example, starting in portrait on a 1080x2340 display, the first click
                // requests sensor landscape, sends 2340 by 1080 with false, and sizes the view
                // 2340 wide and 1080 high.
                if (this@GameTestActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    this@GameTestActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    GSLog.info("gametest width00 = $mScreenWidth, height = $mScreenHeight")
                    DlGameView.INSTANCE.launchGame(
                        mScreenHeight,
                        mScreenWidth,
                        false
                    )
                    mGameView.getLayoutParams().width = mScreenHeight
                    mGameView.getLayoutParams().height = mScreenWidth
                } else if (this@GameTestActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || this@GameTestActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    this@GameTestActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    DlGameView.INSTANCE.launchGame(
                        mScreenWidth,
                        CommonUtils.dip2px(this@GameTestActivity, 200f),
                        true
                    )
                    mGameView.getLayoutParams().width = mScreenWidth
                    mGameView.getLayoutParams().height = CommonUtils.dip2px(this@GameTestActivity, 200f)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        GSLog.info("gametest onDestroy")
    }

    /**
     * Key handling is delegated entirely; the game view's return value decides whether the system
     * goes on to handle the key itself, such as Back.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return mGameView.onKeyDown(keyCode, event)
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return mGameView.onKeyMultiple(keyCode, repeatCount, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return mGameView.onKeyUp(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        GSLog.info("gametest onPause")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The result goes to the game view first and then to the base class.
        mGameView.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        GSLog.info("gametest onRestoreInstanceState")
    }

    override fun onResume() {
        super.onResume()
        GSLog.info("gametest onResume")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        GSLog.info("gametest onSaveInstanceState")
    }

    override fun onStart() {
        super.onStart()
        GSLog.info("gametest onStart")
    }

    override fun onStop() {
        super.onStop()
        // Resources are released on every stop and the activity then finishes, so leaving the
        // screen ends the session instead of pausing it.
        mGameView.releaseResourse()
        if (!this@GameTestActivity.isFinishing) {
            this@GameTestActivity.finish()
        }
        GSLog.info("gametest onStop")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus changes are passed on so the view can react to the host window gaining or losing
        // focus.
        mGameView.onCallerWindowFocusChanged(hasFocus)
    }

    companion object GameTest {
        // Starts the test activity only when all stream connection parameters are present
        fun launch(context: Context, app: GStreamApp) {
            GSLog.info("--launchForGameStreamActivity-> $app")
            // All four ports must be nonzero and all six strings non-empty; TextUtils.isEmpty
            // treats null and "" alike, so a null field fails the check instead of throwing.
            if (app.audioPort != 0 && app.videoPort != 0 && app.controlPort != 0 && app.testNetDelayPort != 0
                && !TextUtils.isEmpty(app.cid)
                && !TextUtils.isEmpty(app.getcType())
                && !TextUtils.isEmpty(app.sessionKey)
                && !TextUtils.isEmpty(app.host)
                && !TextUtils.isEmpty(app.userName)
                && !TextUtils.isEmpty(app.tourists)
            ) {
                val intent = Intent(context, GameTestActivity::class.java)
                // The key must be the same one onCreate reads back.
                intent.putExtra("com.lornelia.gamestream.KEY_GSTREAM_KEY", app)
                context.startActivity(intent)
            } else {
                // If any check fails, only a missing-parameters toast is shown and no activity
                // starts.
                ToastUtil.getInstance()
                    .show(context.resources.getString(R.string.dl_exception_missing_parameters))
            }
        }
    }

}
