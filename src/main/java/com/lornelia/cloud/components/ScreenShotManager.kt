/*
 * Detects new screenshots in two ways and offers to share them: a FileObserver on a
 * brand-dependent Screenshots folder, and MediaStore content observers on the internal and
 * external image URIs. Both routes call processScreenshot. It keeps only images dated within one
 * second of now whose path holds a screenshot keyword, allows one trigger per second, and then
 * posts a bottom-aligned share dialog onto the current activity. registerObservers creates the
 * observers and the resolver that stopObserving later unregisters, and stopObserving replaces the
 * HandlerThread so a later registerObservers starts a fresh one. Navigation bar helpers read
 * system resources and a system property.
 */
package com.lornelia.cloud.components

import android.annotation.TargetApi
import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileObserver
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.ViewConfiguration
import com.analysys.easdk.util.LogUtils
import com.dalong.matisse.util.DateUtils
import com.lornelia.cloud.extensions.isNotEmptyValue
import com.lornelia.cloud.support.ActivityLifecycleManager as ActivityLifeCycleManager
import com.lornelia.cloud.support.manager.ActivityMgr
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.wiget.dialog.ScreenShotShareDialog
import java.io.File
import java.util.Locale

object ScreenShotManager {

    private const val threadName = "ScreenShot"
    /**
     * Set in initScreenshotObserver; FileObserver event paths are relative names resolved against
     * it.
     */
    private var screenshotDir: File? = null
    private var fileObserver: FileObserver? = null
    /**
     * True from the dialog's show until its dismiss listener runs, so a second screenshot cannot
     * stack another dialog.
     */
    var shareDialogShowing = false

    private val picturesDir = File(
        Environment.getExternalStorageDirectory(),
        Environment.DIRECTORY_PICTURES
    )
    private val dcimDir = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM)

    /**
     * Started on first use; stopObserving quits it and replaces the lazy value, so the next
     * registerObservers starts a new thread.
     */
    private var threadLazy = lazy {
        HandlerThread(threadName).apply { start() }
    }

    /**
     * Assigned in registerObservers in the same step that sets resolver, and stopObserving only
     * touches them when resolver is non-null.
     */
    private lateinit var mInternalObserver: MediaContentObserver
    private lateinit var mExternalObserver: MediaContentObserver

    /**
     * Projection for queryLatestMedia, which reads only DATA and DATE_MODIFIED.
     */
    private val mediaColumns = arrayOf(
        MediaStore.Images.ImageColumns.DATA,
        MediaStore.Images.ImageColumns.DATE_TAKEN,
        MediaStore.Images.ImageColumns.DATE_ADDED,
        MediaStore.Images.ImageColumns.DATE_MODIFIED
    )
    var screenshotPath: String? = null
    var screenshotLabel: String? = null

    var hostClass:Class<*>? = null

    /**
     * Reads qemu.hw.mainkeys through reflection on SystemProperties.get, returning null below
     * KitKat or when any step throws.
     */
    private fun getQemuMainKeys(): String? {
        var keys: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                val spClz = Class.forName("android.os.SystemProperties")
                val method = spClz.getDeclaredMethod("get", String::class.java)
                method.isAccessible = true
                keys = method.invoke(null, "qemu.hw.mainkeys") as String
            } catch (throwable: Throwable) {
            }
        }
        return keys
    }

    /**
     * Picks the folder by a case-insensitive Build.BRAND match, e.g. "Samsung" gives
     * DCIM/Screenshots and any unlisted brand gives Pictures/Screenshots.
     */
    private fun initScreenshotObserver() {
        screenshotDir = when {
            Build.BRAND.equals("xiaomi", true) || Build.BRAND.equals("vivo", true) || Build.BRAND.equals(
                "oppo",
                true
            ) || Build.BRAND.equals("samsung", true) -> {
                File(dcimDir, "Screenshots")
            }
            else -> {
                File(picturesDir, "Screenshots")
            }
        }
        fileObserver = object : FileObserver(screenshotDir!!.path, ALL_EVENTS) {
            override fun onEvent(event: Int, path: String?) {
                if (event == FileObserver.CREATE && path.isNotEmptyValue()) {
                    val fileName = File(screenshotDir!!, path!!)
                    // Passes the current second as the timestamp, so isRecent always passes for
                    // this route and only the keyword check filters it.
                    processScreenshot(fileName.absolutePath, System.currentTimeMillis() / 1000)
                }
            }
        }
        fileObserver?.startWatching()

    }

    /**
     * 关闭截屏监听
     */
    fun stopObserving() {
        // resolver stays null until registerObservers runs, so both unregister calls are then
        // skipped.
        resolver?.let {
            it.unregisterContentObserver(mInternalObserver)
            it.unregisterContentObserver(mExternalObserver)
        }
        this.handlerThread.quit()
        // A fresh lazy value is needed because a quit looper cannot serve the Handler that the
        // next registerObservers builds.
        threadLazy = lazy { HandlerThread(threadName).apply { start() } }
        fileObserver?.stopWatching()
    }

    /**
     * 展示分享的弹窗
     */
    private fun showShareDialog(screenShotPath: String) {
        // Returns early when the value stored under this key counts as today according to
        // DateUtils.isToday.
        if (DateUtils.isToday(
                SpUtils.getValue(
                    "key_screen_shot_share_dialog_showed_time",
                    ""
                )
            )
        ) {
            return
        }
        if (ScreenShotManager.shareDialogShowing) {
            return
        }
        // With no current activity nothing is shown and shareDialogShowing stays false.
        ActivityLifeCycleManager.getInstance().currentActivity?.let {
            ScreenShotManager.shareDialogShowing = true
            ScreenShotShareDialog(
                it,
                screenShotPath
            ).apply {
                setOnDismissListener {
                    ScreenShotManager.shareDialogShowing = false
                }

                show()
                // Gravity is applied after show() and written back through attributes so the
                // dialog sits at the bottom.
                val win = window
                val p = win!!.attributes
                p.gravity = Gravity.BOTTOM
                win.attributes = p
            }
        }
    }

    fun registerObservers(context: Context) {
        initScreenshotObserver()
        // onChange callbacks run on this background looper, so the sleeps in processScreenshot do
        // not block the main thread.
        val handler = Handler(this.handlerThread.looper)
        this.resolver = context.contentResolver

        resolver?.apply {

            mInternalObserver = MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler)
            mExternalObserver = MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler)

            // From Q on, notifyForDescendants is true, so changes to item URIs under each
            // collection also fire; below Q, only changes to the exact URI do.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mInternalObserver)
                registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mExternalObserver)
            } else {
                registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, mInternalObserver)
                registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mExternalObserver)
            }

        }
    }

    /**
     * Starts from the framework bool config_showNavigationBar and lets qemu.hw.mainkeys override
     * it ("1" gives false, "0" gives true); without that resource it assumes a bar when there is
     * no permanent menu key.
     */
    @TargetApi(14)
    fun hasNavigationBar(context: Context): Boolean {
        var hasNavigationBar = false
        val rs = context.resources
        val id = rs.getIdentifier("config_showNavigationBar", "bool", "android")
        if (id != 0) {
            hasNavigationBar = rs.getBoolean(id)
            val navBarOverride = getQemuMainKeys()
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } else {
            hasNavigationBar = !ViewConfiguration.get(context).hasPermanentMenuKey()
        }
        return hasNavigationBar
    }

    /**
     * Get虚拟按键的高度
     */
    fun getNavigationBarHeight(context: Context): Int {
        var result = 0
        if (hasNavigationBar(context)) {
            val res = context.resources
            val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId)
            }
        }
        LogUtils.e("", "虚拟键盘高度$result")
        return result
    }


    /**
     * Reads the current lazy value on each access, so the first access after start-up or after
     * stopObserving starts the thread.
     */
    private val handlerThread
        get() = threadLazy.value

    /**
     * Each change re-queries the whole collection URI rather than using the changed item.
     */
    private class MediaContentObserver(val uri: Uri, handler: Handler?) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            queryLatestMedia(uri)
        }
    }

    private var lastTriggerTime = 0L
    private var resolver: ContentResolver? = null

    /**
     * Queries without sort order and uses the last row, passing its DATE_MODIFIED seconds to
     * processScreenshot; any exception is printed and the cursor is closed in finally.
     */
    private fun queryLatestMedia(uri: Uri) {
        var cursor: Cursor? = null
        try {
            cursor = resolver!!.query(uri, mediaColumns, null, null, null)
            if (cursor == null) {
                return
            }
            if (!cursor.moveToLast()) {
                return
            }


            // getColumnIndex returns -1 for a missing column, and the read that follows then
            // throws into the catch.
            val pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            val dateModifyIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)

            val path = cursor.getString(pathIndex)
            val dateModify = cursor.getLong(dateModifyIndex)
            processScreenshot(path, dateModify)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (cursor != null && !cursor!!.isClosed) {
                cursor!!.close()
                cursor = null
            }
        }
    }


    /**
     * Matched as substrings of the lowercased path, so every Latin entry is lowercase.
     */
    private val screenshotKeywords = arrayOf(
        "screenshot",
        "screen_shot",
        "screen-shot",
        "screen shot",
        "screencapture",
        "screen_capture",
        "screen-capture",
        "screen capture",
        "screencap",
        "screen_cap",
        "screen-cap",
        "screen cap",
        "截屏"
    )

    /**
     * For example, "/DCIM/Screenshots/Screenshot_1.png" lowercases to contain "screenshot" and
     * returns true, while null returns false.
     */
    private fun containsKeyword(path: String?): Boolean {
        if (path != null) {
            for (keyword in screenshotKeywords) {
                if (path.lowercase(Locale.ROOT).contains(keyword)) {
                    return true
                }
            }
        }
        return false
    }

    private fun processScreenshot(path: String?, dateModify: Long) {
        if (!isRecent(dateModify)) {
            return
        }
        var count = 0L
        // Without a keyword, count goes 0, 100, … 600, giving six 100 ms sleeps before the final
        // check.
        while (!containsKeyword(path) && count <= 500) {
            try {
                count += 100
                Thread.sleep(100)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (containsKeyword(path)) {
            // Skips when the last trigger was under 1000 ms ago, for example when both routes
            // report the same file, or when ActivityMgr.INST.dialog() returns true.
            if (System.currentTimeMillis() - lastTriggerTime < 1000 || ActivityMgr.INST.dialog()) {
                return
            }
            lastTriggerTime = System.currentTimeMillis()
            // 检测到截屏后的处理逻辑
            Handler(Looper.getMainLooper()).post {
                showShareDialog(screenShotPath = path!!)
            }
        }
    }

    /**
     * Compares in seconds in both directions: with now at 1000, a time of 999 or 1001 passes and
     * 998 fails.
     */
    private fun isRecent(time: Long): Boolean {
        val currentTime = System.currentTimeMillis() / 1000
        return Math.abs(currentTime - time) <= 1
    }

}
