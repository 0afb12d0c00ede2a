/*
 * Exposes GameView under this class name: each overridden method passes its arguments straight to
 * GameView and returns its result unchanged, so all behavior stays in the parent.
 */
package com.lornelia.gamestream.core.ui.gameview

import android.app.Activity
import androidx.fragment.app.FragmentManager
import android.view.KeyEvent
import android.view.View

import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.gamestream.core.bean.INoProguard

/**
 * Combination framework use as game view
 */
class DlGameView(activity: Activity, gStreamApp: GStreamApp, fragmentManager: FragmentManager,
                 rootContent: View) : GameView(activity, gStreamApp, fragmentManager, rootContent), INoProguard {

    /**
     * This companion object is named, so Java callers reach launchGame through
     * DlGameView.INSTANCE. It forwards width, height and the desktop flag to GameView.launchGame
     * without checking them.
     */
    companion object INSTANCE {
        /**
         * Open the game event to the outside world
         * @param width width
         * @param height height
         * @param isDlDesktop whether it is the desktop
         */
        fun launchGame(width: Int, height: Int, isDlDesktop: Boolean) {
            GameView.launchGame(width, height, isDlDesktop)
        }
    }

    override fun setOnGameViewListener(onGameViewListener: OnGameViewListener) {
        super.setOnGameViewListener(onGameViewListener)
    }

    override fun onCallerWindowFocusChanged(hasFocus: Boolean) {
        super.onCallerWindowFocusChanged(hasFocus)
    }

    /**
     * The key callbacks return whatever the parent returns, so GameView decides whether an event
     * is consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return super.onKeyMultiple(keyCode, repeatCount, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun releaseResourse() {
        super.releaseResourse()
    }

    /**
     * Permission results are forwarded unchanged, including empty arrays.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
