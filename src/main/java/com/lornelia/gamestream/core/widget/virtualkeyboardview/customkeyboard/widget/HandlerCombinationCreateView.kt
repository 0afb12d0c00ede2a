/*
 * A panel that slides in over other views and collects a combination of up to three keys. Keys
 * come from setKey, not typing, and land in three fields that take no text input, and the panel
 * then hands their "@"-joined text to a CombinationCallback. show stores preset keys and an index
 * and starts the slide-in, and when that animation ends the preset keys are replayed through
 * setKey. focusedKeyIndex is shared by setKey, onFocusChange and clearKeyFields, so that each new
 * key goes into the focused field and focus then moves on. The two save buttons check the key
 * count and that no key repeats before calling onCombinationSaved, and then clear the fields.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.lornelia.base.components.AppInfo
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.widget.tip.ToastHelper

class HandlerCombinationCreateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, View.OnFocusChangeListener {

    // 1-based index of the key field that receives the next key
    private var focusedKeyIndex: Int = 1

    /**
     * When showAnimation ends, the preset keys are filled in, and when hideAnimation ends, the
     * panel is set to GONE.
     */
    private var showAnimation: Animation? = null
    private var hideAnimation: Animation? = null

    /**
     * Set by show for pageType 1 or 2 and passed with every onPageAction call; for any other
     * pageType it keeps its previous value, which is null until such a call.
     */
    private var pageEntryTitle: String? = null

    // "@"-separated keys to fill in once the show animation has finished
    private var pendingKeys: String? = null
    /**
     * Passed through unchanged to onCombinationSaved, and reset to -1 after a save-and-create.
     */
    private var keyIndex: Int = -1

    private var callback: CombinationCreateView.CombinationCallback? = null

    /**
     * Until a callback is set, both save buttons return without saving, while the hide and clear
     * buttons still clear the fields.
     */
    fun setCombinatinCallback(callback: CombinationCreateView.CombinationCallback) {
        this.callback = callback
    }

    init {
        initViews()
        initAnimations()
    }

    private fun initAnimations() {
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.dl_anim_slide_in_bottom).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                // For keys "A@B", setKey("A") fills the field that focusedKeyIndex points to and
                // moves focus on, then setKey("B") fills the next one; with more than three parts,
                // the extra keys overwrite the third field.
                override fun onAnimationEnd(animation: Animation?) {
                    val keys = pendingKeys
                    if (TextUtils.isEmpty(keys)) {
                        findViewById<EditText>(R.id.edt_combintion_key1).requestFocus()
                    } else {
                        val keysArray = keys!!.split("@")
                        val size = keysArray.size
                        if (size > 0) {
                            for (key in keysArray) {
                                setKey(key)
                            }
                        }

                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }

        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.dl_anim_slide_out_bottom).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // GONE rather than just off-screen, so the panel no longer takes part in
                    // layout or catches touches once it has slid out.
                    visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.dl_combination_handle_view, this, true)
        findViewById<HandleKeyAddView>(R.id.rlt_handle_key).setSplitCross(true)
        findViewById<TextView>(R.id.tv_combination_hide).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_one_click_clear).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_save_create).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_save_combination).setOnClickListener(this)

        // TYPE_NULL stops the soft keyboard from editing these fields, so their text changes only
        // through setKey and clearText.
        findViewById<EditText>(R.id.edt_combintion_key1).inputType = InputType.TYPE_NULL
        findViewById<EditText>(R.id.edt_combintion_key2).inputType = InputType.TYPE_NULL
        findViewById<EditText>(R.id.edt_combintion_key3).inputType = InputType.TYPE_NULL

        // Keeps focusedKeyIndex in step when the user taps a field directly, so the next setKey
        // writes into that field.
        findViewById<EditText>(R.id.edt_combintion_key1).onFocusChangeListener = this
        findViewById<EditText>(R.id.edt_combintion_key2).onFocusChangeListener = this
        findViewById<EditText>(R.id.edt_combintion_key3).onFocusChangeListener = this

        // Consumes touches on the panel background so they do not reach the views underneath while
        // it is shown.
        setOnTouchListener(ConsumeTouchListener.instance)
    }

    // Swallows every touch so it does not reach the views underneath
    private class ConsumeTouchListener : OnTouchListener {
        companion object {
            /**
             * The listener holds no state, so one lazily created instance is shared.
             */
            val instance by lazy { ConsumeTouchListener() }
        }

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }

    private fun clearText(editText: EditText?) {
        editText?.setText("")
    }

    /**
     * Empties all three fields and points input back at the first field, so the next setKey starts
     * a new combination.
     */
    private fun clearKeyFields() {
        clearText(findViewById<EditText>(R.id.edt_combintion_key1))
        clearText(findViewById<EditText>(R.id.edt_combintion_key2))
        clearText(findViewById<EditText>(R.id.edt_combintion_key3))

        findViewById<EditText>(R.id.edt_combintion_key1).requestFocus()
        focusedKeyIndex = 1
    }

    /**
     * Skips empty fields, so "@" appears only between present keys: fields "A", "", "C" give
     * "A@C". Each part is trimmed of leading and trailing whitespace.
     */
    private fun getCombinationKeys(): String {
        var keys = ""
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.edt_combintion_key1).text)) {
            keys += findViewById<EditText>(R.id.edt_combintion_key1).text.toString().trim { it <= ' ' }
        }
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.edt_combintion_key2).text)) {
            if (keys.isNotEmpty()) keys += "@"
            keys += findViewById<EditText>(R.id.edt_combintion_key2).text.toString().trim { it <= ' ' }
        }
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.edt_combintion_key3).text)) {
            if (keys.isNotEmpty()) keys += "@"
            keys += findViewById<EditText>(R.id.edt_combintion_key3).text.toString().trim { it <= ' ' }
        }
        return keys
    }

    // Number of key fields that are not empty
    private fun getCombinationKeysSize(): Int {
        // Uses the same untrimmed emptiness test as getCombinationKeys, so this count equals the
        // number of "@" parts that checkCombinationValid indexes into.
        var size = if (!TextUtils.isEmpty(findViewById<EditText>(R.id.edt_combintion_key1).text.toString())) 1 else 0
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.edt_combintion_key2).text.toString())) {
            size++
        }
        return if (!TextUtils.isEmpty(findViewById<EditText>(R.id.edt_combintion_key3).text.toString())) size + 1 else size
    }

    fun setOnHandleAddListener(listener: HandleKeyAddView.OnHandleAddListener) {
        findViewById<HandleKeyAddView>(R.id.rlt_handle_key).setOnHandleAddListener(listener)
    }

    /**
     * Cancels any animation still running, such as an unfinished slide-in, so the slide-out starts
     * at once; the panel becomes GONE only when it ends.
     */
    fun hide() {
        getAnimation()?.cancel()
        startAnimation(hideAnimation)
    }


    /**
     * The panel is made visible before the animation starts so that the slide-in is drawn. The
     * preset keys are filled in only when the animation ends.
     */
    fun show(keys: String, keyIndex: Int, pageType: Int) {
        this.pendingKeys = keys
        this.keyIndex = keyIndex
        if (pageType == 1) {
            pageEntryTitle = getResources().getString(R.string.dl_keyboard_edit_page_entry)
        } else if (pageType == 2) {
            pageEntryTitle = getResources().getString(R.string.dl_keyboard_handle_combination_edit_page_entry)
        }
        setVisibility(View.VISIBLE)
        startAnimation(showAnimation)
    }


    /**
     * Fields 1 and 2 move focus and the index to the next field; field 3 stays current, so further
     * keys overwrite it. Starting at index 1, the keys "X", "Y", "Z", "W" leave the fields as X,
     * Y, W.
     */
    fun setKey(keyName: String) {
        when (focusedKeyIndex) {
            1 -> {
                findViewById<EditText>(R.id.edt_combintion_key1).setText(keyName)
                findViewById<EditText>(R.id.edt_combintion_key2).requestFocus()
                focusedKeyIndex = 2;
            }
            2 -> {
                findViewById<EditText>(R.id.edt_combintion_key2).setText(keyName)
                findViewById<EditText>(R.id.edt_combintion_key3).requestFocus()
                focusedKeyIndex = 3;
            }
            3 -> findViewById<EditText>(R.id.edt_combintion_key3).setText(keyName)
        }
    }

    /**
     * Needs at least two keys, and the keys must differ when compared without regard to case, so
     * "a" with "A" is rejected. Each failure shows a toast and returns false.
     */
    private fun checkCombinationValid(combinationSize: Int): Boolean {
        if (combinationSize < 2) {
            ToastHelper.getInstance().showToast(AppInfo.getContext(), getResources().getString(R.string.dl_keyboard_combination_least))
            return false
        }

        val keys = getCombinationKeys().split("@")

        if (combinationSize == 2 && keys[0].equals(keys[1], true)) {
            ToastHelper.getInstance().showToast(AppInfo.getContext(), getResources().getString(R.string.dl_keyboard_combination_not_repeat))
            return false
        }

        if (combinationSize == 3 && (keys[0].equals(keys[1], true) || keys[0].equals(keys[2], true) || keys[1].equals(keys[2], true))) {
            ToastHelper.getInstance().showToast(AppInfo.getContext(), getResources().getString(R.string.dl_keyboard_combination_not_repeat))
            return false
        }

        return true
    }

    /**
     * Hide and clear empty the fields and report page actions 3 and 4, and hide also calls exit.
     * Both save buttons validate before calling onCombinationSaved.
     */
    override fun onClick(v: View?) {
        val callback = this.callback;
        if (v == findViewById<TextView>(R.id.tv_combination_hide)) {
            clearKeyFields()
            callback?.exit()
            callback?.onPageAction(3, pageEntryTitle)
        } else if (v == findViewById<TextView>(R.id.tv_one_click_clear)) {
            clearKeyFields()
            callback?.onPageAction(4, pageEntryTitle)
        } else if (v == findViewById<TextView>(R.id.tv_save_create)) {
            if (callback == null) {
                return
            }

            val combinationSize = getCombinationKeysSize()
            if (!checkCombinationValid(combinationSize)) {
                return
            }
            // Save-and-create keeps the panel open, resets keyIndex and clears the fields so that
            // another combination can be entered.
            callback.onCombinationSaved(getCombinationKeys(), combinationSize, 5, keyIndex)
            keyIndex = -1
            callback.onPageAction(2, pageEntryTitle)
            clearKeyFields()
        } else if (v == findViewById<TextView>(R.id.tv_save_combination)) {

            if (callback == null) {
                return
            }

            val combinationSize = getCombinationKeysSize()
            if (!checkCombinationValid(combinationSize)) {
                return
            }

            // The fields are cleared before exit, so the panel holds no keys the next time it
            // opens.
            callback.onCombinationSaved(getCombinationKeys(), combinationSize, 5, keyIndex)
            clearKeyFields()
            callback.exit()
            callback.onPageAction(1, pageEntryTitle)
        }
    }

    /**
     * Only gaining focus is handled; losing focus leaves the index where it was.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            if (v == findViewById<EditText>(R.id.edt_combintion_key1)) {
                focusedKeyIndex = 1
            } else if (v == findViewById<EditText>(R.id.edt_combintion_key2)) {
                focusedKeyIndex = 2
            }
            else if (v == findViewById<EditText>(R.id.edt_combintion_key3)) {
                focusedKeyIndex = 3
            }
        }
    }
}
