/*
 * A local game page that adds nothing to GameViewLocal. Every override only forwards to the
 * superclass, so all behaviour comes from the base class. The companion object exposes the base
 * class's static display setup under this class's name.
 */
package com.lornelia.gamestream.core.ui.gameviewlocal

import android.app.Activity
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.FragmentManager

import com.lornelia.base.communication.dlstream.http.GStreamAppLocal
import com.lornelia.gamestream.core.bean.INoProguard

/**
 * 本地游戏页面
 */
class DlGameViewLocal(
    activity: Activity,
    gStreamAppLocal: GStreamAppLocal,
    fragmentManager: FragmentManager,
    rootContent: View,
) :
    GameViewLocal(activity, gStreamAppLocal, fragmentManager, rootContent), INoProguard {
    companion object INSTANCE {
        /**
         * Passes the real screen size and notch support unchanged to GameViewLocal.initDisplay.
         * Because the companion is named INSTANCE, Java callers reach it as
         * DlGameViewLocal.INSTANCE.applyDisplaySettings.
         */
        fun applyDisplaySettings(
            realWidth: Int,
            realHeight: Int,
            supportNotch: Boolean,
        ) {
            GameViewLocal.initDisplay(realWidth, realHeight, supportNotch)
        }
    }

    /**
     * The overrides below only call super. Logic added here affects this subclass alone.
     */
    override fun onCallerWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onCallerWindowFocusChanged(hasWindowFocus)
    }

    /**
     * The name matches the base method exactly, since the override keyword needs the same
     * spelling. Renaming it here alone will not compile.
     */
    override fun releaseResourse() {
        super.releaseResourse()
    }

    override fun setOnGameViewListener(listener: OnGameViewLocalListener) {
        super.setOnGameViewListener(listener)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return super.onKeyMultiple(keyCode, repeatCount, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
