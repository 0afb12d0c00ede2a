/*
 * Runs a dialog for setting up a switch-keyboard key: it previews the key, resizes it in steps
 * from level 1 to 10, lists the user's keyboards page by page, and saves the chosen target
 * keyboard or removes the key. The caller must call setContext, then setupKeySetting, before the
 * view is created, because initViews reads mContext and requestKeyboards uses the listener that
 * setupKeySetting builds. A CustomMoveLayout in the setup bean selects edit mode, which changes
 * that layout and its child key in place. Without one the fragment is in new mode and posts an
 * AddSwitchKeyEvent on save. Every dismiss posts KeySelectBean(false) on the EventBus.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.AddSwitchKeyEvent
import com.lornelia.gamestream.core.bean.KeySelectBean
import com.lornelia.gamestream.core.bean.SwitchKeySettingBean
import com.evvovia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.constant.KeyboardConstants
import com.lornelia.gamestream.core.utils.CommonUtils
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.widget.keyboard.api.KeyboardRequestManager
import com.lornelia.gamestream.core.widget.tip.ToastHelper
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SwitchKeyboard
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.KeyboardLoadMoreView
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener

class SwitchKeySettingFragment() : DialogFragment(), View.OnClickListener {

    /**
     * Pixel step per level, taken from bean.perWidth and perHeight; it is used by every resize
     * call and by the new-key size sent on save.
     */
    private var cellWidth: Int = 0
    private var cellHeight: Int = 0
    /**
     * Preview key built in initViews and placed inside the cml_key_content layout.
     */
    private var previewKeyView: CustomKeyViewNew? = null
    private var keyConfig: KeyConfig? = null
    /**
     * Assigned only in setupKeySetting; if requestKeyboards runs first, reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var keyboardListListener: OnMyKeyboardListListener
    /**
     * Stays true until the first resize after setup. It makes setOriginalSize run once per setup,
     * and it tells applyKeyConfig whether the layouts need resetLayout.
     */
    private var firstResize: Boolean = true

    /**
     * key_id of the stored switch entry that is not the current keyboard, or -1 when there is
     * none; selectCurrentKeyboard uses it to preselect a row.
     */
    private var otherSwitchKeyboardId: Int = -1
    /**
     * Level at which shrinkCentered last returned 3; decreaseLevel refuses to go lower while level
     * still equals it.
     */
    private var lastMinLevel = -1

    /**
     * First child of moveLayout in edit mode; it stays null in new mode.
     */
    private var childView: CustomKeyViewNew? = null
    private var moveLayout: CustomMoveLayout? = null
    private var keyboardInfo: KeyboardInfo? = null
    /**
     * Set once the user taps a row, so later page loads do not replace their choice with the
     * automatic preselection.
     */
    private var selectPending = false
    /**
     * Level at setup time; it is passed to applyLevel and setOriginalSize as the starting point
     * for resizing.
     */
    private var originalSize = 5
    /**
     * Current size level, kept between 1 and 10 by increaseLevel and decreaseLevel.
     */
    private var level = 5
    private lateinit var contentView: View
    private lateinit var mContext: Context

    private val keyboardAdapter = KeyboardListAdapter()
    // Editing an existing switch key vs. creating a new one
    private val modeNew = 2
    private val modeEdit = 1
    /**
     * Chosen by setupKeySetting from whether the bean carries a move layout.
     */
    private var mode = modeEdit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(R.layout.dl_fragment_switchkey_setting, container, false)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Next page to request; bindKeyboards advances it after each successful response. pageSize is
     * used only to detect the last page.
     */
    private var page = 1
    private val pageSize = 8

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        contentView.setOnTouchListener(TouchConsumer)
        contentView.findViewById<ImageView>(R.id.img_close).setOnClickListener(this@SwitchKeySettingFragment)
        contentView.findViewById<TextView>(R.id.tv_reduce).setOnClickListener(this@SwitchKeySettingFragment)
        contentView.findViewById<TextView>(R.id.tv_increase).setOnClickListener(this@SwitchKeySettingFragment)
        contentView.findViewById<LinearLayout>(R.id.llt_remove).setOnClickListener(this@SwitchKeySettingFragment)
        contentView.findViewById<LinearLayout>(R.id.llt_save).setOnClickListener(this@SwitchKeySettingFragment)

        // The preview fills the move layout, so resizing the layout resizes the previewed key.
        previewKeyView = CustomKeyViewNew(mContext)
        val previewLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        previewKeyView!!.layoutParams = previewLayoutParams
        contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).addView(previewKeyView)
        previewKeyView!!.setSelected(true)
        previewKeyView!!.applyLevel(originalSize)
        // Edit mode copies the existing key's config, size, shape, mode and style into the
        // preview, so the preview starts out matching the key on the keyboard.
        if (mode == modeEdit) {
            childView?.let { childView ->

                keyConfig = childView.getmKeyConfig()
                previewKeyView!!.setKeyConfig(keyConfig)
                contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).setMinWidth(CommonUtils.dip2px(mContext, ConstantData.VK_NORMAL_MIN_SIZE / 2f))
                contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).setMaxWidthLength(CommonUtils.dip2px(mContext, ConstantData.VK_NORMAL_MAX_SIZE / 2f))
                // Width and height come from the on-keyboard layout, so moveLayout must not be
                // null here; setupKeySetting guarantees this in edit mode.
                contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).layoutParams.width = moveLayout!!.layoutParams.width
                contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).layoutParams.height = moveLayout!!.layoutParams.height
                // Both bounds are 240dp; they are converted to pixels the same way as the min and
                // max widths.
                contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).setBounds(CommonUtils.dip2px(mContext, 240f), CommonUtils.dip2px(mContext, 240f))
                contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).setKeyShape(childView.keyShape)
                contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).setKeyMode(childView.keyMode)
                contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).setKeyStyle(childView.keyStyle)
                contentView.findViewById<TextView>(R.id.tv_level_num).text = "$level"

            }
        } else if (mode == modeNew) {
            // New mode builds a default config. The shape, style and mode numbers set here are
            // passed to the move layout below with the same values, so the config and the layout
            // agree.
            keyConfig = KeyConfig()
            keyConfig?.apply {
                keyName = getString(R.string.dl_gkeyboard_switch_keyboard)
                keyRealName = ""
                keyShape = 2
                keyAliasIcon = ""
                keyStyle = 6
                comboKey = null
                comboIndex = 1
                keySkills = null
                switchKeyboards = null
                keyMode = 6
            }
            previewKeyView!!.setKeyConfig(keyConfig)
            contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).setMinWidth(CommonUtils.dip2px(mContext, ConstantData.VK_NORMAL_MIN_SIZE / 2f))
            contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).setMaxWidthLength(CommonUtils.dip2px(mContext, ConstantData.VK_NORMAL_MAX_SIZE / 2f))
            // A new key starts at 61dp square, whatever the level.
            contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).layoutParams.width = CommonUtils.dip2px(mContext, 61f)
            contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).layoutParams.height = CommonUtils.dip2px(mContext, 61f)
            contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).setBounds(CommonUtils.dip2px(mContext, 240f), CommonUtils.dip2px(mContext, 240f))
            contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).setKeyShape(2)
            contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).setKeyMode(6)
            contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).setKeyStyle(6)
            contentView.findViewById<TextView>(R.id.tv_level_num).text = "$level"
        }
        val listView = contentView.findViewById<RecyclerView>(R.id.recycler_view)
        listView.layoutManager = LinearLayoutManager(mContext)
        keyboardAdapter.setLoadMoreView(KeyboardLoadMoreView(false))
        // Scrolling to the end calls requestKeyboards(false), which keeps the current page number
        // rather than going back to 1.
        keyboardAdapter.setOnLoadMoreListener(object : BaseRecyclerAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                requestKeyboards(false)
            }

        }, contentView.findViewById<RecyclerView>(R.id.recycler_view))

        keyboardAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener<KeyboardInfo, BaseRecyclerViewHolder> {
            override fun onItemClick(adapter: BaseRecyclerAdapter<KeyboardInfo, BaseRecyclerViewHolder>?, view: View?, position: Int) {
                // Marked before toggling so that a page arriving later cannot override this tap.
                selectPending = true
                keyboardAdapter.toggleKeyboard(position)
                // The row is read after toggling. Tapping a checked row therefore unchecks it and
                // clears selectedKeyboard, and saving then shows the bind-keyboard toast.
                selectedKeyboard = if ((keyboardAdapter.getData()[position] as KeyboardInfo?)?.isChecked == true) keyboardAdapter.getData()[position] as KeyboardInfo else null
            }
        })
        contentView.findViewById<RecyclerView>(R.id.recycler_view).adapter = keyboardAdapter
        // Each view creation starts without a user choice and loads page 1 with the loading
        // indicator shown.
        selectPending = false
        requestKeyboards(true)
    }

    private fun increaseLevel() {
        // Level is raised first and then clamped: at 10 a tap briefly makes it 11, sets it back to
        // 10 and returns without resizing anything.
        level++
        if (level > 10) {
            level = 10
            return
        }
        // Records the starting size on the real layout once, before its first change, so later
        // enlarge and shrink calls scale from that size.
        if (firstResize) {
            firstResize = false
            moveLayout?.setOriginalSize(originalSize)
        }
        // moveLayout is null in new mode, so only the preview grows there; in edit mode both
        // layouts take the same step.
        moveLayout?.enlargeFromEdges(cellWidth, cellHeight, level)
        contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).enlargeCentered(cellWidth, cellHeight, level)
        contentView.findViewById<TextView>(R.id.tv_level_num).text = "$level"
    }

    private fun decreaseLevel() {
        // Blocks the tap when the last shrink already reported status 3 at this level. After an
        // increase the level differs, so shrinking is tried again.
        if (lastMinLevel == level && level > 1) {
            ToastHelper.getInstance().showToast(mContext, getString(R.string.dl_already_mininum))
            return
        }
        // From level 1 this gives 0, which is set back to 1 and returns, so nothing is resized
        // below level 1.
        level--
        if (level < 1) {
            level = 1
            return
        }
        if (firstResize) {
            firstResize = false
            moveLayout?.setOriginalSize(originalSize)
        }
        moveLayout?.shrinkFromEdges(cellWidth, cellHeight, level)

        val status = contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).shrinkCentered(cellWidth, cellHeight, level)
        // A status of 3 from shrinkCentered shows the toast and stores the level, so the next
        // decrease at this level is stopped before any resize.
        if (status == 3) {
            ToastHelper.getInstance().showToast(mContext, getString(R.string.dl_already_mininum))
            lastMinLevel = level
        }
        contentView.findViewById<TextView>(R.id.tv_level_num).text = "$level"
    }

    private var selectedKeyboard: KeyboardInfo? = null
    private val switchKeyboards: MutableList<SwitchKeyboard> = mutableListOf()
    /**
     * Both modes require a selected keyboard and build a two-entry list: the current keyboard
     * first, with flag 1 and isLocalKeyboard set, then the target with flag 0. The local list
     * shadows the switchKeyboards field, so the field is left unchanged.
     */
    private fun saveSwitchKeyboards() {
        if (mode == modeEdit) {
            if (selectedKeyboard == null) {
                ToastHelper.getInstance().showToast(context, getString(R.string.dl_keyboard_bind_keyboard))
                return
            }
            selectedKeyboard?.let {
                val currentSwitchKeyboard = SwitchKeyboard(keyboardInfo!!.key_id, keyboardInfo!!.key_name, keyboardInfo!!.keyboard_type, keyboardInfo!!.realname, keyboardInfo!!.authorname, 1, isLocalKeyboard = true)
                val targetSwitchKeyboard = SwitchKeyboard(it.key_id, it.key_name, it.keyboard_type, it.realname, it.authorname, 0)
                val switchKeyboards = mutableListOf<SwitchKeyboard>()

                if (keyboardInfo != null) switchKeyboards.add(currentSwitchKeyboard)

                switchKeyboards.add(targetSwitchKeyboard)

                // The list is written into keyConfig, which in edit mode came from
                // childView.getmKeyConfig(); it is then applied back to the child below.
                keyConfig?.switchKeyboards = switchKeyboards
            }

            childView?.let {
                it.setKeyConfig(keyConfig)
            }

            // Saving makes the current level the new baseline for this fragment.
            originalSize = level
            dismiss()
        } else if (mode == modeNew) {
            if (selectedKeyboard == null) {
                ToastHelper.getInstance().showToast(context, getString(R.string.dl_keyboard_bind_keyboard))
                return
            }
            selectedKeyboard?.let {
                val currentSwitchKeyboard = SwitchKeyboard(keyboardInfo!!.key_id, keyboardInfo!!.key_name, keyboardInfo!!.keyboard_type, keyboardInfo!!.realname, keyboardInfo!!.authorname, 1, isLocalKeyboard = true)
                val targetSwitchKeyboard = SwitchKeyboard(it.key_id, it.key_name, it.keyboard_type, it.realname, it.authorname, 0)
                val switchKeyboards = mutableListOf<SwitchKeyboard>()

                if (keyboardInfo != null) switchKeyboards.add(currentSwitchKeyboard)

                switchKeyboards.add(targetSwitchKeyboard)

                // Size is the half-minimum size in pixels plus two cell steps per level above 1.
                // For example, with a base of 40px, cellWidth 6 and level 5, the width is 40 +
                // 4*6*2 = 88. The last argument falls back to 0 when there is no current keyboard.
                EventBus.getDefault().post(AddSwitchKeyEvent(CommonUtils.dip2px(mContext, ConstantData.VK_NORMAL_MIN_SIZE / 2f) + ((level - 1) * cellWidth * 2), CommonUtils.dip2px(mContext, ConstantData.VK_NORMAL_MIN_SIZE / 2f) + ((level - 1) * cellHeight * 2), switchKeyboards, keyboardInfo?.key_id ?: 0))
            }
            dismiss()
        }
    }

    /**
     * Resets the per-key state before each showing. Level and cell steps come from the bean, and
     * the mode is chosen from whether the bean carries a move layout.
     */
    fun setupKeySetting(bean: SwitchKeySettingBean, info: KeyboardInfo) {
        firstResize = true
        originalSize = bean.level
        level = bean.level
        cellWidth = bean.perWidth
        cellHeight = bean.perHeight
        keyboardInfo = info
        moveLayout = bean.customMoveLayout
        if (moveLayout == null) {
            mode = modeNew
            val title = mContext.getString(R.string.dl_gkeyboard_switch_keyboard)
            switchKeyboards.clear()
            otherSwitchKeyboardId = -1
        } else {
            mode = modeEdit
            // In edit mode the layout's first child is the key being edited.
            childView = moveLayout!!.getChildAt(0) as CustomKeyViewNew?
            childView!!.let { child ->
                val keyMode = child.keyMode
                val keyStyle = child.keyStyle
                val keyName = child.keyName
                val keyRealName = child.keyRealName
                child.switchKeyboards?.let { keyboards ->
                    if (keyboards.isNotEmpty()) {
                        switchKeyboards.clear()
                        switchKeyboards.addAll(keyboards)
                        GSLog.info("vkvkvk switch keyboards = $keyboards")
                        if (keyboardInfo != null) {
                            // Picks the first stored entry whose id is null or differs from the
                            // current keyboard's. For example, with entries 12 and 34 and current
                            // keyboard 12, entry 34 is picked; a null id is stored as 0.
                            val otherSwitchKeyboard = switchKeyboards.firstOrNull { it.key_id == null || keyboardInfo!!.key_id != it.key_id }
                            otherSwitchKeyboard?.let {
                                otherSwitchKeyboardId = it.key_id ?: 0
                                GSLog.info("vkvkvk switch mOtherSwitchKeyboardId = $otherSwitchKeyboardId")
                            }
                        }
                    }
                }
            }
        }

        keyboardListListener = object : OnMyKeyboardListListener {

            // A failure marks the load-more footer as failed so a later scroll can retry; the page
            // number is not advanced.
            override fun onKeyboardListFaile(msg: String?) {
                keyboardAdapter.loadMoreFail()
                hideLoading()
            }

            override fun onKeyboardListSuccess(res: MutableList<KeyboardInfo>?) {
                bindKeyboards(res)
                hideLoading()
            }
        }

    }

    /**
     * Page 1 replaces the list and turns off load-more when the first page does not fill the
     * screen. Later pages append, and a page shorter than pageSize ends paging: 5 items against a
     * pageSize of 8 calls loadMoreEnd.
     */
    private fun bindKeyboards(list: List<KeyboardInfo>?) {
        if (page == 1) {
            keyboardAdapter.setNewData(list)
            keyboardAdapter.disableLoadMoreIfNotFullPage()
        } else {
            keyboardAdapter.addKeyboards(list)
            if (list == null || list.size < pageSize) {
                keyboardAdapter.loadMoreEnd()
            } else {
                keyboardAdapter.loadMoreComplete()
            }
        }
        // Preselection runs again after every non-empty page, because the target may only show up
        // in a later page.
        if (!list.isNullOrEmpty()) {
            selectCurrentKeyboard()
        }
        // The page advances even when the response is empty or null.
        page++
    }

    /**
     * Searches all loaded rows, not only the newest page, for otherSwitchKeyboardId. It stops at
     * the first match and selects that row by its index in the adapter data.
     */
    private fun selectCurrentKeyboard() {
        if (keyboardInfo == null || selectPending) return
        var i = 0
        for (keyboard in keyboardAdapter.getData()) {
            if (otherSwitchKeyboardId == keyboard.key_id) {
                GSLog.info("vkvkvk switch selected : $i")
                keyboardAdapter.selectKeyboard(i)
                selectedKeyboard = keyboard
                break
            }
            i++
        }
    }

    /**
     * Close tracks the event, undoes unsaved resizing through applyKeyConfig and dismisses. Remove
     * asks the layout to delete the key; moveLayout is null in new mode, so there it only
     * dismisses.
     */
    override fun onClick(v: View?) {
        if (v == null) return

        when (v.id) {
            R.id.img_close -> {
                keyboardInfo?.run {
                    TrackUtil.trackSettingDiyKeyboard(TrackUtil.getTrackKeyboardType(keyboard_type, authorname), key_name, "37", getString(R.string.dl_gkeyboard_switch_keyboard))
                }
                applyKeyConfig()
                dismiss()
            }
            R.id.tv_reduce -> decreaseLevel()
            R.id.tv_increase -> increaseLevel()
            R.id.llt_remove -> {
                keyboardInfo?.run {
                    TrackUtil.trackSettingDiyKeyboard(TrackUtil.getTrackKeyboardType(keyboard_type, authorname), key_name, "11", getString(R.string.dl_gkeyboard_switch_keyboard))
                }
                moveLayout?.notifyDelete()
                dismiss()
            }
            R.id.llt_save -> {
                // Tracking below runs even when saving returned early because no keyboard was
                // selected. The event code depends on the child's showAliasType, so in new mode,
                // where childView is null, nothing is tracked.
                saveSwitchKeyboards()
                keyboardInfo?.run {
                    when (childView?.showAliasType) {
                        0 -> TrackUtil.trackSettingDiyKeyboard(TrackUtil.getTrackKeyboardType(keyboard_type, authorname), key_name, "12", "切换键盘")
                        1 -> TrackUtil.trackSettingDiyKeyboard(TrackUtil.getTrackKeyboardType(keyboard_type, authorname), key_name, "13", "切换键盘")
                        2 -> TrackUtil.trackSettingDiyKeyboard(TrackUtil.getTrackKeyboardType(keyboard_type, authorname), key_name, "14", "切换键盘")
                    }
                }
            }
        }
    }

    // Swallows all touches so they don't reach the views behind the dialog
    private object TouchConsumer : View.OnTouchListener {

        override fun onTouch(v: View?, event: MotionEvent?): Boolean = true

    }

    /**
     * Every way of closing the dialog goes through here, so the KeySelectBean(false) event is
     * posted on close, save and remove alike.
     */
    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().post(KeySelectBean(false))
    }

    /**
     * Applies only in edit mode. Layouts are reset only if a resize happened since setup, and the
     * child and preview are then given the stored keyConfig again. level itself is not reset.
     */
    private fun applyKeyConfig() {
        if (mode == modeEdit) {
            moveLayout?.let {
                if (!firstResize)
                    it.resetLayout()
            }
            if (!firstResize)
                contentView.findViewById<CustomMoveLayout>(R.id.cml_key_content).resetLayout()
            contentView.findViewById<TextView>(R.id.tv_level_num).text = "$level"
            childView?.let {
                it.setKeyConfig(keyConfig)
                previewKeyView!!.setKeyConfig(keyConfig)
            }
        }
    }

    private fun showLoading() {
        // The safe call leaves nothing to do when the layout has no loading view.
        contentView.findViewById<LinearLayout>(R.id.dl_vk_loading)?.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        contentView.findViewById<LinearLayout>(R.id.dl_vk_loading)?.visibility = View.GONE
    }

    /**
     * A reset goes back to page 1 and shows the loading view. A load-more request hides it
     * instead, because the list footer shows progress.
     */
    private fun requestKeyboards(isResetPage: Boolean) {
        if (isResetPage) {
            page = 1
            showLoading()
        } else {
            hideLoading()
        }
        KeyboardRequestManager.getInstance().getMyKeyboardList(KeyboardConstants.MY_KEYBOARD_TYPE, page.toString(), keyboardListListener)
    }

    /**
     * Must be called before setupKeySetting and before the view is created, since mContext is
     * lateinit and both read it.
     */
    fun setContext(context: Context) {
        this.mContext = context
    }
}
