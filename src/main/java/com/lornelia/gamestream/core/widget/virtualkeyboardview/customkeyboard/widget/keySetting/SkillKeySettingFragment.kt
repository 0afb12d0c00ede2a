/*
 * Edits one skill-ring key of the virtual keyboard. setupKeyData takes the SkillCircleView on the
 * board and its SkillKeyInit, and initView then builds a second SkillCircleView as an editable
 * preview inside cml_key_content. Alias results from the base fragment's listener go to both
 * views, and sort events update the modified flag. Save copies the preview's word, icon and
 * sub-keys into the SkillKeyInit and reapplies it to the board key. Close reapplies the unchanged
 * SkillKeyInit to both views, and remove deletes the key from its layout. Each of these buttons
 * reports a tracking code before the fragment is dismissed.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.base.util.eventbus.org.greenrobot.Subscribe
import com.lornelia.base.util.eventbus.org.greenrobot.ThreadMode
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.GameAccountInfo
import com.lornelia.gamestream.core.bean.NKeySettingBean
import com.evvovia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.utils.CommonUtils
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.widget.network.SkillSortEvent
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.VirtualKeyAliasMap
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SkillKeyInit
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SubKeyConfig
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView

class SkillKeySettingFragment : BaseKeySettingFragment() {

    private var subKeyConfigs: List<SubKeyConfig>? = null
    /**
     * Stays 1 until setupKeyData reads the board key's skillIndex; the value is passed to the
     * preview and to onSubKeysChanged.
     */
    private var skillIndex = 1

    /**
     * Read from the board key's originKey in setupKeyData. saveSkillKey writes the edits into it,
     * and close reapplies it to both views.
     */
    private var skillKeyInit: SkillKeyInit? = null

    /**
     * The key on the board, taken as child 0 of customMoveLayout; subKeyConfigHolder holds the
     * preview copy.
     */
    private var skillView: SkillCircleView? = null

    /**
     * Close path. It resets the layouts unless firstLevelChange, then re-applies skillKeyInit to
     * both the board key and the preview, so alias edits made only in the preview are dropped.
     */
    private fun refreshSkillViews() {
        if (customMoveLayout != null && !firstLevelChange) {
            customMoveLayout!!.resetLayout()
        }

        if (!firstLevelChange) {
            val contentLayout = view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content)
            contentLayout.resetLayout()
        }

        val levelText = view!!.findViewById<TextView>(R.id.tv_level_num)
        levelText.text = level.toString()

        if (skillView != null) {
            skillView!!.applySkillKey(skillKeyInit)
            subKeyConfigHolder!!.applySkillKey(skillKeyInit)
        }
    }

    /**
     * When no board key was found, nothing is copied or tracked. originalSize is still set to
     * level, so the current level becomes the new baseline.
     */
    private fun saveSkillKey() {
        if (skillView != null) {
            if (skillKeyInit != null) {
                skillKeyInit!!.keyName = subKeyConfigHolder!!.wordAlias
                skillKeyInit!!.aliasIcon = subKeyConfigHolder!!.iconAlias
                skillKeyInit!!.skillKeys = subKeyConfigHolder!!.subKeyConfigs
            }

            skillView?.applySkillKey(skillKeyInit)
            if (keyboardInfo != null) {
                if (skillView != null) {
                    // Alias types 0, 1 and 2 send tracking codes 12, 13 and 14; any other type
                    // sends nothing.
                    when (skillView!!.showAliasType) {
                        0 -> {
                            TrackUtil.trackSettingDiyKeyboard(
                                TrackUtil.getTrackKeyboardType(keyboardInfo!!.keyboard_type, keyboardInfo!!.authorname),
                                keyboardInfo!!.key_name,
                                "12",
                                TrackUtil.getTrackKeyName(
                                    keyboardInfo!!.keyboard_type,
                                    mode,
                                    selectedIndex,
                                    getString(R.string.dl_keylabel_skill_ring)
                                )
                            )
                        }

                        1 -> {
                            TrackUtil.trackSettingDiyKeyboard(
                                TrackUtil.getTrackKeyboardType(keyboardInfo!!.keyboard_type, keyboardInfo!!.authorname),
                                keyboardInfo!!.key_name,
                                "13",
                                TrackUtil.getTrackKeyName(
                                    keyboardInfo!!.keyboard_type,
                                    mode,
                                    selectedIndex,
                                    getString(R.string.dl_keylabel_skill_ring)
                                )
                            )
                        }

                        2 -> {
                            TrackUtil.trackSettingDiyKeyboard(
                                TrackUtil.getTrackKeyboardType(keyboardInfo!!.keyboard_type, keyboardInfo!!.authorname),
                                keyboardInfo!!.key_name,
                                "14",
                                TrackUtil.getTrackKeyName(
                                    keyboardInfo!!.keyboard_type,
                                    mode,
                                    selectedIndex,
                                    getString(R.string.dl_keylabel_skill_ring)
                                )
                            )
                        }
                    }
                }
            }
        }
        originalSize = level
    }

    /**
     * setupKeyData must run first, because skillKeyInit is dereferenced with !! below. Registering
     * with the EventBus is what lets skillCircleSorted receive sort events.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        val levelText = view!!.findViewById<TextView>(R.id.tv_level_num)
        levelText.text = level.toString()
        val tvNEditKey = view!!.findViewById<TextView>(R.id.tv_nedit_key)
        tvNEditKey.visibility = View.VISIBLE
        val llRespondLayout = view!!.findViewById<LinearLayout>(R.id.llt_respond_layout)
        llRespondLayout.visibility = View.GONE
        //父亲布局不为空
        if (customMoveLayout != null) {
            val circleLayout = view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content)
            // The preview container copies the board key layout's width and height and is given
            // 310dp bounds.
            circleLayout.layoutParams.width = customMoveLayout!!.layoutParams.width
            circleLayout.layoutParams.height = customMoveLayout!!.layoutParams.height
            circleLayout.setBounds(
                CommonUtils.dip2px(context, 310f),
                CommonUtils.dip2px(context, 310f)
            )
        }
        val contentLayout = view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content)
        // Resizing the preview is limited to the range between half the minimum and half the
        // maximum skill circle size constants, converted from dp.
        contentLayout.setMinWidth(
            CommonUtils.dip2px(mContext, ConstantData.VK_SKILL_CIRCLE_MIN_SIZE.toFloat() / 2)
        )
        contentLayout.setMaxWidthLength(
            CommonUtils.dip2px(mContext, ConstantData.VK_SKILL_CIRCLE_MAX_SIZE.toFloat() / 2)
        )
        subKeyConfigHolder = SkillCircleView(mContext)
        subKeyConfigHolder!!.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // The preview starts from the saved name, icon and sub-keys, using the board key's
        // skillIndex. Its size is half the container width, which was just copied from the board
        // layout.
        subKeyConfigHolder!!
            .setData(skillKeyInit!!.keyName, skillKeyInit!!.aliasIcon, subKeyConfigs, skillIndex, 2)
            .setSize(
                view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).layoutParams.width / 2f,
                true
            )
            .setSkillOpen(true)
        view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).addView(subKeyConfigHolder)

        // 初始化别名 tab select
        view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).post {
            skillKeyInit?.let {
                if (!TextUtils.isEmpty(it.aliasIcon) && VirtualKeyAliasMap.getInstance().getDrawableId(it.aliasIcon) > 0) {
                    (view?.findViewById<RadioGroup>(R.id.radio_group)?.getChildAt(1) as RadioButton).isChecked = true
                    setCurrentAliasPage(1)  //设置按键默认选中tab
                } else { // 否则字符类型显示
                    (view?.findViewById<RadioGroup>(R.id.radio_group)?.getChildAt(0) as RadioButton).isChecked = true
                }
            }
        }
        // Alias picks from either tab are applied to the board key and to the preview alike, so
        // both show the choice until close reverts them.
        setResultListener(object : SettingResultListener {
            override fun onResult(type: Int, value: String) {
                skillView?.updateAlias(type, value)
                subKeyConfigHolder!!.updateAlias(type, value)
            }
        })
    }


    /**
     * super.onClick runs first, so the base fragment handles its shared buttons before the cases
     * here. Every case here ends in dismiss().
     */
    override fun onClick(view: View?) {
        if (view == null) return
        super.onClick(view)
        when (view.id) {
            // Deletes the key from the board layout and reports code 11. In mode 3, clearOnDismiss
            // is set to false before dismissing.
            R.id.llt_remove -> {
                customMoveLayout?.notifyDelete()
                if (keyboardInfo != null) {
                    TrackUtil.trackSettingDiyKeyboard(
                        TrackUtil.getTrackKeyboardType(keyboardInfo!!.keyboard_type, keyboardInfo!!.authorname),
                        keyboardInfo!!.key_name, "11",
                        TrackUtil.getTrackKeyName(
                            keyboardInfo!!.keyboard_type, mode, selectedIndex, getString(R.string.dl_keylabel_skill_ring)
                        )
                    )
                }
                if (mode == 3) {
                    TrackUtil.tranceVkeyboardPage(mContext.getString(R.string.dl_keyboard_skill_edit_page), tertiaryTrackId)
                    clearOnDismiss = false
                }
                dismiss()
            }

            // Reports code 37, then reverts both views to skillKeyInit before dismissing.
            R.id.img_close -> {
                if (keyboardInfo != null) {
                    TrackUtil.trackSettingDiyKeyboard(
                        TrackUtil.getTrackKeyboardType(keyboardInfo!!.keyboard_type, keyboardInfo!!.authorname),
                        keyboardInfo!!.key_name,
                        "37",
                        TrackUtil.getTrackKeyName(
                            keyboardInfo!!.keyboard_type,
                            mode,
                            selectedIndex,
                            getString(R.string.dl_keylabel_skill_ring)
                        )
                    )
                }
                refreshSkillViews()
                dismiss()
            }

            R.id.llt_save -> {
                saveSkillKey()
                dismiss()
            }

            // In mode 3, subKeyConfigs and skillIndex are handed to the alias callback with false
            // as the third argument. These are the values read from the board key in setupKeyData,
            // not the preview's current list.
            R.id.tv_nedit_key -> {
                if (mode == 3) {
                    getAliasCallback()?.onSubKeysChanged(subKeyConfigs, skillIndex, false)
                    TrackUtil.tranceVkeyboardPage(mContext.getString(R.string.dl_keyboard_skill_edit_page), secondaryTrackId)
                    clearOnDismiss = false
                }
                dismiss()
            }
        }
    }

    /**
     * Runs on the main thread for each SkillSortEvent and copies its modified flag into the base
     * fragment's modified field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun skillCircleSorted(event: SkillSortEvent) {
        modified = event.modified
    }

    /**
     * Must run before initView. It sets mode 3 and pageMode 1, and level and originalSize both
     * start at data.level. Child 0 of data.customMoveLayout must be a SkillCircleView, or the cast
     * throws. Without a layout, skillKeyInit stays null, which initView does not accept.
     */
    fun setupKeyData(
        data: NKeySettingBean,
        keyboardInfo: KeyboardInfo,
        mGameAccountInfo: GameAccountInfo?
    ) {
        mode = 3
        pageMode = 1
        originalSize = data.level
        level = data.level
        customMoveLayout = data.customMoveLayout
        positionX = data.perWidth
        positionY = data.perHeight
        if (customMoveLayout != null) {
            skillView = data.customMoveLayout!!.getChildAt(0) as SkillCircleView
            subKeyConfigs = skillView!!.subKeyConfigs
            skillIndex = skillView!!.skillIndex
            skillKeyInit = skillView!!.originKey
        }
        this@SkillKeySettingFragment.keyboardInfo = keyboardInfo
        accountInfo = mGameAccountInfo
    }
}
