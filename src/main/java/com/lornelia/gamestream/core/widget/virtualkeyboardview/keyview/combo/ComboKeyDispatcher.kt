/*
 * Turns a list of combo keys into a queue of press and release entries and plays them back on the
 * main thread through a KeyViewCallback, one entry per delay. startCombo fills `pending` under
 * `lock` and dispatches the first entry. Each dispatch then posts IdlePoller after that entry's
 * interval; IdlePoller sends WHAT_TICK so DispatchHandler dispatches the next entry, or WHAT_IDLE
 * once the queue is empty. Progress and the end of each combo are posted as ComboResponseBean over
 * EventBus. A scroll-type press starts ScrollRepeater, and stopCombo releases any held key and
 * cancels everything queued.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.combo

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode
import com.lornelia.gamestream.core.bean.ComboResponseBean
import com.lornelia.gamestream.core.event.InterruptComboKeyEvent
import com.lornelia.gamestream.core.utils.KeyboardHideCountTimerUtil
import com.lornelia.gamestream.core.widget.network.AutoHideConfig
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.KeyCodeUtil
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ComboKey
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.KeyLabelChecker
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyViewCallback

// 按键宏派发器。
//
// 类内有两条事件循环：
//   1) mainHandler（DispatchHandler）：把每个键的 down/up 配对入队，按时序通过回调下发。
//   2) scrollHandler（ScrollRepeater）：滚轮类按键按住不动时周期性补发。
//   轮询由 IdlePoller 负责：每次派发完一个键都会重新 post 一次，
//      pending 还有数据时下次 tick 会再调 dispatchNext；pending 空时改发 WHAT_IDLE 标记循环结束。
object ComboKeyDispatcher {

    private const val WHAT_TICK = 16      // 键之间的间隔到期，进入 dispatchNext
    private const val WHAT_IDLE = 17      // 队列为空，标记循环结束
    /**
     * Repeat period in milliseconds for a held scroll key. A scroll press repeats only when its
     * hold interval is at least this long.
     */
    private const val SCROLL_INTERVAL = 30L
    /**
     * Caps a combo at 10 keys with a code, which is 20 queue entries.
     */
    private const val MAX_COMBO_KEYS = 10

    private val mainHandler = DispatchHandler(Looper.getMainLooper())
    /**
     * Entries are consumed from index 0. Each key adds two entries, so (size + 1) / 2 is the
     * number of keys not yet finished.
     */
    private val pending = mutableListOf<PendingKeyPress>()
    private val lock = Any()
    /**
     * The most recently dispatched entry. stopCombo sends a release for it if it was a press.
     */
    private var currentEntry: PendingKeyPress? = null
    private var callback: KeyViewCallback? = null

    private var scrollHandler: Handler? = null
    private var scrollRunnable: Runnable? = null
    private var scrolling = false
    private var comboSize = 0
    private var keyValue: String? = null
    private var keyType = 1
    /**
     * -100 means no scroll key is active, and ScrollRepeater does nothing while it holds that
     * value.
     */
    private var lastKeyCode = -100

    /**
     * Identifies the running combo. A startCombo call with the same mode while entries are pending
     * is ignored.
     */
    @Volatile
    private var mode = 0
    /**
     * 0 means no combo has been dispatched yet.
     */
    @Volatile
    private var lastMode = 0

    init {
        // Registers when the object is first used, so InterruptComboKeyEvent reaches
        // interruptCombo.
        EventBus.getDefault().register(this)
    }

    // ------- public api -------

    fun startCombo(comboKeys: List<ComboKey>, newMode: Int) {
        if (comboKeys.isEmpty()) return
        synchronized(lock) {
            if (newMode != mode || pending.isEmpty()) {
                // stopCombo runs before mode is replaced, so its end notification carries the old
                // mode.
                if (newMode != mode && pending.isNotEmpty()) {
                    stopCombo()
                }
                mode = newMode
                var pendingSize = 0
                // Counts keys that have a key code, so the last queued release can be given a zero
                // delay.
                val validKeyCount = comboKeys.count { !TextUtils.isEmpty(KeyCodeUtil.getKeyCode(it.keyName)) }
                carefully@ for (combo in comboKeys) {
                    if (pendingSize >= MAX_COMBO_KEYS) break@carefully

                    // Mouse buttons are checked before scroll keys. Any other key is type 1.
                    keyType = when {
                        KeyLabelChecker.isMouseButtonKey(combo.keyName) -> 2
                        KeyLabelChecker.isScrollKey(combo.keyName) -> 3
                        else -> 1
                    }
                    keyValue = KeyCodeUtil.getKeyCode(combo.keyName)
                    // A key with no code is skipped and does not count towards the cap.
                    if (TextUtils.isEmpty(keyValue)) continue@carefully

                    pendingSize++
                    val keyName = combo.keyName
                    // Throws NumberFormatException if the code is not numeric.
                    val keyCode = keyValue!!.toInt()

                    // 该键的"按下" + "抬起"两条事件，中间 interval 代表按住时长；
                    // 最后一键抬起后 interval 为 0，无需再停留。
                    pending.add(PendingKeyPress(keyName, keyCode, keyType, hold = true, interval = combo.holdInterval))
                    // Example: with three valid keys that each have interval 50, the releases get
                    // delays 50, 50 and 0.
                    val nextInterval = if (pendingSize == MAX_COMBO_KEYS || pendingSize == validKeyCount) 0L else combo.interval
                    pending.add(PendingKeyPress(keyName, keyCode, keyType, hold = false, interval = nextInterval))
                }
                // Counts keys, not entries.
                comboSize = pendingSize
                // Runs synchronously. With no callback attached it returns at once and nothing is
                // scheduled.
                dispatchNext()
            }
        }
    }

    fun attachCallback(cb: KeyViewCallback?) {
        // A non-null callback replaces the one kept before.
        if (cb != null) {
            // A null argument keeps the previous callback.
            callback = cb
        }
        // Re-registers the object after release has unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun release() {
        stopCombo()
        scrollHandler?.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    // ------- internals -------

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun interruptCombo(event: InterruptComboKeyEvent) {
        if (event.isInterrupt) {
            stopCombo()
        }
    }

    private fun stopCombo() {
        synchronized(lock) {
            val residual = currentEntry
            // The release is sent only when the last dispatched entry was a press, so the key is
            // not left down on the remote side.
            if (residual?.hold == true && callback != null) {
                callback?.onComboKey(residual.keyName, residual.value, false, residual.type)
            }
            if (pending.isNotEmpty()) {
                pending.clear()
            }
            // Both the delayed poller and any queued tick are removed, so neither can dispatch
            // again.
            mainHandler.removeCallbacks(IdlePoller)
            mainHandler.removeMessages(WHAT_TICK)
            EventBus.getDefault().post(ComboResponseBean(false, 0, 0, mode))
            scrolling = false
            if (scrollHandler != null && scrollRunnable != null) {
                scrollHandler!!.removeCallbacks(scrollRunnable!!)
            }
            lastKeyCode = -100
        }
    }

    private fun dispatchNext() {
        synchronized(lock) {
            if (pending.isEmpty() || callback == null) return

            // 模式切换时，通知上层旧模式的连招已结束
            if (lastMode == 0) {
                lastMode = mode
            }
            if (lastMode != mode) {
                EventBus.getDefault().post(ComboResponseBean(false, 0, 0, lastMode))
                lastMode = mode
            }

            val current = pending[0]
            // Computed before removal. Example: comboSize 3 gives 0 at pending sizes 6 and 5, then
            // 1 at size 4, which counts the keys already finished.
            EventBus.getDefault().post(
                ComboResponseBean(true, comboSize, comboSize - (pending.size + 1) / 2, mode)
            )
            pending.removeAt(0)

            val cb = callback ?: return
            if (current.type == 3) {
                lastKeyCode = current.value
                when {
                    current.hold -> {
                        // Sets up the handler and runnable before the first post so the `!!`
                        // accesses below succeed.
                        initScroll()
                        cb.onComboKey(current.keyName, current.value, current.hold, current.type)
                        // Example: a hold of 100 resends the key at about 30, 60 and 90 ms, until
                        // its release cancels the repeater.
                        if (current.interval >= SCROLL_INTERVAL) {
                            scrollHandler!!.postDelayed(scrollRunnable!!, SCROLL_INTERVAL)
                        }
                    }
                    // A scroll release only cancels the repeater. No up event reaches the
                    // callback.
                    scrollHandler != null -> scrollHandler!!.removeCallbacks(scrollRunnable!!)
                }
            } else {
                cb.onComboKey(current.keyName, current.value, current.hold, current.type)
            }

            currentEntry = current
            // The next entry is dispatched only after this entry's interval has elapsed.
            mainHandler.postDelayed(IdlePoller, current.interval)
        }
    }

    private fun initScroll() {
        if (scrollHandler == null) {
            scrollHandler = Handler(Looper.getMainLooper())
        }
        scrolling = true
        if (scrollRunnable == null) {
            scrollRunnable = ScrollRepeater
        }
    }

    // 主消息环：把 tick 消息翻成 dispatchNext / idle
    class DispatchHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                WHAT_TICK -> dispatchNext()
                WHAT_IDLE -> {
                    // When the queue is drained, this starts the keyboard auto-hide countdown and
                    // reports that the combo has ended.
                    EventBus.getDefault().post(AutoHideConfig(KeyboardHideCountTimerUtil.STATUS_COUNT_DOWN))
                    EventBus.getDefault().post(ComboResponseBean(false, comboSize, 0, mode))
                }
            }
        }
    }

    // 滚轮按住：每 SCROLL_INTERVAL 毫秒补发一次 value=keyCode
    private object ScrollRepeater : Runnable {
        override fun run() {
            if (!scrolling) return
            val cb = callback ?: return
            // Stops repeating once stopCombo has reset lastKeyCode.
            if (lastKeyCode == -100) return
            cb.onComboKey("scroller", lastKeyCode, true, 3)
            // Reschedules itself, so the repeat continues until its callbacks are removed or
            // scrolling is cleared.
            scrollHandler!!.postDelayed(scrollRunnable!!, SCROLL_INTERVAL)
        }
    }

    // 队列空闲轮询：有数据再 tick dispatchNext，空则 IDLE 标记，结束循环
    private object IdlePoller : Runnable {
        override fun run() {
            // Reads pending without taking the lock.
            if (pending.size > 0) mainHandler.sendEmptyMessage(WHAT_TICK)
            else mainHandler.sendEmptyMessage(WHAT_IDLE)
        }
    }
}
