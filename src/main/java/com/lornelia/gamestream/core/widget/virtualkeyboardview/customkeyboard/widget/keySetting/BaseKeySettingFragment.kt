/*
 * Provides the shared base for the key-setting dialogs: it inflates one layout, lets a subclass
 * fill it in initView, then builds the alias pager and wires the size buttons and the text/picture
 * radio group. The reduce and increase buttons step a size level held between 1 and 10 and apply
 * it to two CustomMoveLayout instances: customMoveLayout, and the cml_key_content view inside this
 * dialog. Alias picks from the pager pages come back through onAliasSelected and are forwarded to
 * SettingResultListener. setContext must be called before the size buttons or dismiss use
 * mContext.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.GameAccountInfo
import com.lornelia.gamestream.core.bean.KeySelectBean
import com.lornelia.gamestream.core.utils.GSLog
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.widget.tip.ToastHelper
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SubKeyConfig
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView

/**
 * Subclasses implement initView, which runs before setupAliasPager, so any keyType or accountInfo
 * set there is what the pager is built from.
 */
abstract class BaseKeySettingFragment : DialogFragment(), View.OnClickListener,
    KeyAliasFragment.OnAliasSelectedListener {

    protected lateinit var contentView: View
    /**
     * keyType 1 is a skill key: it gets only the text alias page, with no radio-group switching,
     * and that page is not selectable; 0 makes the text page selectable.
     */
    protected var keyType: Int = 0
    /**
     * mode decides what dismiss does. 3 may reopen the sub-key dialog and records tracking; 0, 2,
     * 4 and 5 only post KeySelectBean(false); any other value posts nothing.
     */
    protected var mode: Int = 0

    protected var selectedPage = 0
    protected var modified = false

    protected var subKeyConfigHolder: SkillCircleView? = null
    protected var aliasText: String? = ""

    protected var keyboardInfo: KeyboardInfo? = null
    protected var accountInfo: GameAccountInfo? = null
    private var aliasCallback: KeySettingCallback? = null

    /**
     * Passed once to customMoveLayout.setOriginalSize, just before the first level change after
     * the view is created.
     */
    protected var originalSize = 5
    /**
     * The level at which shrinkCentered last returned 3. It stays -1 until then and is reset to -1
     * in onViewCreated.
     */
    private var lastLevel = -1
    protected var pageMode = 1

    protected var firstLevelChange = true
        private set

    private val primaryTrackId = "7"
    private val skillEditTrackId = "8"
    protected val secondaryTrackId = "9"
    protected val tertiaryTrackId = "10"

    private var resultListener: SettingResultListener? = null

    /**
     * Maps view ids to views of the current view hierarchy. It is emptied in onDestroyView so that
     * views from a destroyed hierarchy are not returned.
     */
    private var viewCache: HashMap<Int, View?>? = null


    /**
     * Steps the level up by one. If that would pass 10, the level is clamped back to 10 and
     * nothing is resized or relabelled, so a press at 10 has no visible effect.
     */
    private fun increaseLevel() {
        level++
        if (level > 10) {
            level = 10
            return
        }
        if (firstLevelChange) {
            firstLevelChange = false
            customMoveLayout?.setOriginalSize(originalSize)
        }
        customMoveLayout?.enlargeFromEdges(positionX, positionY, level)

        (this.findViewByIdCached(R.id.cml_key_content) as CustomMoveLayout).enlargeCentered(
            positionX,
            positionY, level
        )

        val tvLevelNum = this.findViewByIdCached(R.id.tv_level_num) as TextView
        tvLevelNum.text = level.toString()
    }

    /**
     * Example: at level 4 a press shrinks to 3, and if shrinkCentered returns 3 a toast appears
     * and lastLevel becomes 3. The next press hits the first guard, shows the toast again and
     * leaves the level at 3 until an increase changes it.
     */
    private fun decreaseLevel() {
        if (lastLevel == level && level > 1) {
            ToastHelper.getInstance().show(mContext, getString(R.string.dl_already_mininum))
            return
        }
        level--
        if (level < 1) {
            level = 1
            return
        }

        if (firstLevelChange) {
            firstLevelChange = false
            customMoveLayout?.setOriginalSize(originalSize)
        }
        customMoveLayout?.shrinkFromEdges(positionX, positionY, level)

        val legal = (this.findViewByIdCached(R.id.cml_key_content) as CustomMoveLayout)
            .shrinkCentered(positionX, positionY, level)
        // shrinkCentered returning 3 is treated as the smallest size that is allowed.
        if (legal == 3) {
            ToastHelper.getInstance().show(mContext, getString(R.string.dl_already_mininum))
            lastLevel = level
        }

        val tvLevelNum = this.findViewByIdCached(R.id.tv_level_num) as TextView
        tvLevelNum.text = level.toString()
    }


    override fun onAliasSelected(page: Int, position: Int, text: String) {

        when (page) {
            0 -> {
                // Page 0 reports 1 (text) and page 1 reports 2 (picture); position 0 reports 0
                // with an empty string. The other page's selection is then cleared, so only one
                // alias kind stays selected.
                resultListener?.onResult(if (position == 0) 0 else 1, if (position == 0) "" else text)
                updateAliasPage(1)
            }
            1 -> {
                resultListener?.onResult(if (position == 0) 0 else 2, if (position == 0) "" else text)
                updateAliasPage(0)
            }
        }
    }


    /**
     * Starts at 5, the same value as originalSize's default, and the counter label shows this
     * number.
     */
    protected var level = 5
    protected var positionX = 0
    protected var positionY = 0

    /**
     * Index 0 is the text page. Index 1, the picture page, exists only when keyType is not 1.
     */
    private val aliasFragments: ArrayList<KeyAliasFragment> = ArrayList()
    protected var customMoveLayout: CustomMoveLayout? = null
    protected lateinit var mContext: Context

    /**
     * In mode 3, an unmodified dismiss records primaryTrackId only while this is true.
     */
    protected var clearOnDismiss = true


    fun setContext(mContext: Context) {
        this.mContext = mContext
    }


    fun setResultListener(listener: SettingResultListener) {
        this.resultListener = listener
    }

    interface KeySettingCallback {
        fun onAliasChanged(alias: String?, type: Int, keyType: Int)
        fun onSubKeysChanged(subKeyConfigs: List<SubKeyConfig>?, whichSkill: Int, modifySkill: Boolean)
    }


    interface SettingResultListener {
        /**
         * @param result 0取消，1取消后更新为文字，2取消后更新为图片
         */
        fun onResult(result: Int, text: String)

    }

    protected var selectedIndex = -1
        private set

    fun setAliasCallback(callback: KeySettingCallback) {
        this.aliasCallback = callback
    }

    protected fun getAliasCallback(): KeySettingCallback? {
        return aliasCallback
    }

    abstract fun initView()

    /**
     * Rebuilds the page list from scratch each time the view is created, so pages are not
     * duplicated when the view is recreated. Only the two-page case gets a page listener.
     */
    private fun setupAliasPager() {
        if (aliasFragments.size != 0) {
            aliasFragments.clear()
        }
        val textAliasFragment = KeyAliasFragment.newInstance(0, accountInfo)
        textAliasFragment.selectable = keyType == 0
        textAliasFragment.listener = this
        if (keyType == 1) {
            // skill keys only get the text page
            aliasFragments.add(textAliasFragment)
        } else {
            val iconAliasFragment = KeyAliasFragment.newInstance(1, accountInfo)
            iconAliasFragment.listener = this
            aliasFragments.add(textAliasFragment)
            aliasFragments.add(iconAliasFragment)
            val vpAlias = findViewByIdCached(R.id.vp_alias) as ViewPager
            // A limit of 1 keeps the off-screen page alive as well, so its adapter is still there
            // when updateAliasPage clears its selection.
            vpAlias.offscreenPageLimit = 1
            vpAlias.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    val radioGroup = findViewByIdCached(R.id.radio_group) as RadioGroup
                    // Guards against a page index that has no matching radio button.
                    if (position >= radioGroup.childCount) {
                        return
                    }
                    ((findViewByIdCached(R.id.radio_group) as RadioGroup).getChildAt(position) as RadioButton).isChecked =
                        true
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
        val vpAlias = findViewByIdCached(R.id.vp_alias) as ViewPager
        vpAlias.adapter = VkAdapter.VpAliasAdapter(childFragmentManager, aliasFragments)
    }


    /**
     * super.dismiss() runs first, so the steps below happen while the dialog is already closing.
     */
    override fun dismiss() {
        super.dismiss()
        if (mode == 3) {
            if (modified && customMoveLayout != null) {
                // When modified, subKeyConfigHolder must already be set, because it is
                // dereferenced with !!.
                customMoveLayout!!.showSubKeyDialog(
                    subKeyConfigHolder!!.subKeyConfigs,
                    customMoveLayout!!.identity,
                    true
                )
            }
            if (modified) {
                TrackUtil.tranceVkeyboardPage(
                    mContext.getString(R.string.dl_keyboard_skill_edit_page),
                    skillEditTrackId
                )
            } else if (clearOnDismiss && !modified) {
                TrackUtil.tranceVkeyboardPage(
                    mContext.getString(R.string.dl_keyboard_skill_edit_page),
                    primaryTrackId
                )
            }
            EventBus.getDefault().post(KeySelectBean(false))
        } else if (mode == 2 || mode == 4) {
            EventBus.getDefault().post(KeySelectBean(false))
        } else if (mode == 5) {
            EventBus.getDefault().post(KeySelectBean(false))
        } else if (mode == 0) {
            EventBus.getDefault().post(KeySelectBean(false))
        }
    }


    /**
     * Clears the highlighted item on the page given by type: 0 is text, 1 is picture. An empty
     * page list means setupAliasPager has not run yet.
     */
    protected fun updateAliasPage(type: Int) {
        if (aliasFragments.isEmpty()) {
            return
        }
        // Skill keys have only page 0, so index 1 would be out of range.
        if (keyType == 1 && type == 1) {
            return
        }
        when (type) {
            0 -> {
                val adapter: SkillAliasAdapter? = aliasFragments[0].adapter
                adapter?.clearSelection()
            }
            1 -> {
                val adapter: SkillAliasAdapter? = aliasFragments[1].adapter
                adapter?.clearSelection()
            }
        }
    }

    protected fun setCurrentAliasPage(value: Int) {
        GSLog.info("vkvkvk setCurPageAdapter = $value")
        val vpAlias = findViewByIdCached(R.id.vp_alias) as ViewPager
        vpAlias.currentItem = value
    }

    /**
     * close, remove, save and tv_nedit_key also report here but are ignored by this base class.
     * Because onClick is open, a subclass can override it to handle those ids.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.tv_reduce -> decreaseLevel()
            R.id.tv_increase -> increaseLevel()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        contentView = inflater.inflate(
            R.layout.dl_fragment_noraml_setting, container, false
        )
        return contentView
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resetting these two fields here means every new view starts its level tracking over,
        // even if the fragment object is reused.
        firstLevelChange = true
        lastLevel = -1

        // initView has to run before setupAliasPager, which reads keyType and accountInfo.
        initView()
        setupAliasPager()

        (findViewByIdCached(R.id.img_close) as ImageView).setOnClickListener(this)
        (findViewByIdCached(R.id.tv_reduce) as TextView).setOnClickListener(this)
        (findViewByIdCached(R.id.tv_increase) as TextView).setOnClickListener(this)
        (findViewByIdCached(R.id.llt_remove) as LinearLayout).setOnClickListener(this)
        (findViewByIdCached(R.id.llt_save) as LinearLayout).setOnClickListener(this)
        (findViewByIdCached(R.id.tv_nedit_key) as TextView).setOnClickListener(this)
        contentView.setOnTouchListener(ConsumeTouchListener)

        // For non-skill keys, the radio group and the pager drive each other: checking a button
        // switches the page, and selecting a page checks its button.
        if (keyType != 1) {
            (findViewByIdCached(R.id.radio_group) as RadioGroup).setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rb_text -> {
                        setCurrentAliasPage(0)
                    }
                    R.id.rb_pic -> {
                        setCurrentAliasPage(1)
                    }
                }
            }
        } else {
            // Skill keys have one page, so no radio button is left checked.
            contentView.findViewById<RadioGroup>(R.id.radio_group).clearCheck()
        }
    }

    // swallows every touch so it does not reach the views behind the dialog
    private object ConsumeTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Looks up a view the first time it is asked for and then serves it from viewCache. It returns
     * null when the fragment has no view yet, for example before onCreateView or after
     * onDestroyView.
     */
    open fun findViewByIdCached(@IdRes viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![viewId]
        // A lookup that finds nothing is stored as null, so the same id is searched again on the
        // next call.
        if (v == null) {
            val rootView: View = this.view ?: return null
            v = rootView.findViewById(viewId)
            viewCache!![viewId] = v
        }
        return v
    }

    /**
     * Clearing the cache after the view is destroyed keeps the next onViewCreated from getting
     * views of the old layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
