/*
 * Launches a caller's permission intent for a result from a page of its own and returns the
 * outcome through the caller's callback. A caller uses requestPermission, which stores a
 * PermissionEvent in the shared eventMap under its request code and starts this activity with that
 * code as an extra. onCreate looks the event up and launches its intent, and onActivityResult
 * reports the result and finishes the page. onDestroy answers the caller if the page dies first.
 * An entry stays in eventMap from the request until the result or the destroy, and while it is
 * there a second request with the same code is refused.
 */
package cn.valronor.sdk.base.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.valronor.sdk.base.util.logW

/**
 * 主要处理安全页授权结果的回收问题。
 *
 */
class PermissionRequestDispatcher : AppCompatActivity() {

    companion object {
        private const val EXTRA_PERMISSION_REQUEST_CODE = "extra_permission_request_code"
        /**
         * This map is shared by the companion and every dispatcher instance. An entry lives from
         * requestPermission until onActivityResult or onDestroy removes it, and its presence alone
         * is what marks a code as in flight.
         */
        internal val eventMap: LinkedHashMap<Int, PermissionEvent> by lazy { LinkedHashMap<Int, PermissionEvent>() }

        /**
         * 请求弹安全页授权
         * @param requestCode 请求码
         * @param activity 请求动作的页面
         * @param permissionIntent 具体的授权intent
         * @param onResult 权限结果的回调
         */
        fun requestPermission(requestCode: Int, activity: Activity, permissionIntent: Intent, onResult: (Boolean, Int) -> Unit) {
            // A code already in the map means that request has not finished yet. The new request
            // is not queued; it is answered at once with (false, 0).
            if (eventMap[requestCode] == null) {
                val event = PermissionEvent(requestCode, permissionIntent, onResult)
                eventMap[requestCode] = event
                val jumpToPermissionIntent = Intent(activity, PermissionRequestDispatcher::class.java)
                jumpToPermissionIntent.putExtra(EXTRA_PERMISSION_REQUEST_CODE, requestCode)
                activity.startActivity(jumpToPermissionIntent)
            } else {
                // Debounce
                logW("Ignore duplicate permission request event")
                onResult.invoke(false, 0)
            }
        }

        /**
         * 请求弹安全页授权
         * @param requestCode 请求码
         * @param context 请求动作的页面
         * @param permissionIntent 具体的授权intent
         * @param onResult 权限结果的回调
         */
        fun requestPermission(requestCode: Int, context: Context, permissionIntent: Intent, onResult: (Boolean, Int) -> Unit) {
            if (eventMap[requestCode] == null) {
                val event = PermissionEvent(requestCode, permissionIntent, onResult)
                eventMap[requestCode] = event
                val jumpToPermissionIntent = Intent(context, PermissionRequestDispatcher::class.java)
                // A non-Activity context has no task to start into, so NEW_TASK is needed here.
                // The Activity overload leaves it out.
                jumpToPermissionIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                jumpToPermissionIntent.putExtra(EXTRA_PERMISSION_REQUEST_CODE, requestCode)
                context.startActivity(jumpToPermissionIntent)
            } else {
                // Debounce
                logW("Ignore duplicate permission request event")
                onResult.invoke(false, 0)
            }
        }
    }

    data class PermissionEvent(val requestCode: Int, val permissionIntent: Intent, val resultCallback: (Boolean, Int) -> Unit)

    private var currentEvent: PermissionEvent? = null

    /**
     * Results with a different request code are ignored and leave the page open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        currentEvent?.also {
            if (requestCode == it.requestCode) {
                // Both RESULT_OK and RESULT_OK_BUT_DENY_FLOAT_WINDOW count as granted, and the raw
                // code is passed along so callers can tell them apart. For example, resultCode 3
                // gives (true, 3) and RESULT_DENY (2) gives (false, 2).
                it.resultCallback.invoke(resultCode == RESULT_OK || resultCode == PermissionConst.RESULT_OK_BUT_DENY_FLOAT_WINDOW, resultCode)
                eventMap.remove(it.requestCode)
                // currentEvent is cleared before finish so that onDestroy does not call the
                // callback a second time.
                currentEvent = null
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the extra is missing this is -1, which normally has no entry, so the page finishes
        // straight away.
        val requestCode = intent.getIntExtra(EXTRA_PERMISSION_REQUEST_CODE, -1)
        val event = eventMap[requestCode]
        if (event == null) {
            finish()
        } else {
            currentEvent = event
            // After recreation the launched intent is still pending, so it is not started again.
            // Its result still reaches this instance because currentEvent was set just above.
            if (savedInstanceState == null) {
                startActivityForResult(event.permissionIntent, event.requestCode)
            }
        }
    }

    /**
     * If the page dies before a result arrives, other than for a configuration change, the caller still gets exactly one (false, 0), and
     * the code is freed for later requests.
     */
    override fun onDestroy() {
        // isChangingConfigurations is true while the page is being recreated. The new instance
        // finds the same entry in eventMap, so the entry must stay in place.
        currentEvent?.takeIf { !isChangingConfigurations }?.also {
            it.resultCallback.invoke(false, 0)
            eventMap.remove(it.requestCode)
            currentEvent = null
        }
        super.onDestroy()
    }

}
