/*
 * Probes the GPU renderer name. GameViewSubLocal adds a temporary GLSurfaceView using this
 * renderer. When the surface is created, the GL_RENDERER string and the current build fingerprint
 * are saved to GLPreferences, and the view is then taken out of the layout.
 */
package com.lornelia.gamestream.core.ui.gameviewlocal

import android.opengl.GLSurfaceView
import android.os.Build
import android.widget.FrameLayout
import com.evvovia.games.preferences.GLPreferences
import com.lornelia.gamestream.core.utils.GSLog
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

internal class GlRendererCallback(
    private val preferences: GLPreferences,
    private val local: GameViewSubLocal,
    private val layout: FrameLayout,
    private val view: GLSurfaceView
) : GLSurfaceView.Renderer {

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        preferences.glRenderer = gl.glGetString(GL10.GL_RENDERER)
        preferences.savedFingerprint = Build.FINGERPRINT
        preferences.writePreferences()
        GSLog.info("Fetched GL Renderer: " + preferences.glRenderer)
        // onSurfaceCreated runs on the GL thread, so the view is removed on the UI thread. If the
        // activity is finishing, the view is left in place.
        local.activity.runOnUiThread {
            removeGlSurface(local, layout, view)
        }
    }

    override fun onDrawFrame(gl: GL10) {}

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {}

    private fun removeGlSurface(subLocal: GameViewSubLocal, rootView: FrameLayout, glSurfaceView: GLSurfaceView) {
        if (!subLocal.activity.isFinishing) {
            rootView.removeView(glSurfaceView)
        }
    }
}
