/*
 * Edits one on-screen virtual key in a settings dialog: it shows a working copy of the key, lets
 * the user pick a response mode and how its alias is shown, then saves, undoes or deletes the key.
 * bindKeyBean takes the key's CustomMoveLayout and reads the real key view out of it. initView
 * then builds the copy, sizes it by key shape and restores the switch and radio state. onClick
 * dispatches to save, close, remove or edit. keyInit and responseMode carry the edit between these
 * steps, and bindKeyBean has to run before initView, or no key is loaded.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.GameAccountInfo
import com.lornelia.gamestream.core.bean.NKeySettingBean
import com.evvovia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.utils.CommonUtils
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.widget.SwitchView
import com.lornelia.gamestream.core.widget.tip.ToastHelper
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.VirtualKeyAliasMap
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.NormalKeyInit
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew

/**
 * Most of the shared state (level, mode, pageMode, keyType, customMoveLayout, originalSize) lives
 * in BaseKeySettingFragment; this class fills it in bindKeyBean and reads it everywhere else.
 */
class NKeySettingFragment : BaseKeySettingFragment() {
    // 原始按键视图
    private var originKeyView: CustomKeyViewNew? = null

    // 编辑中的按键副本
    private var editKeyView: CustomKeyViewNew? = null
    /**
     * Key data taken from originKeyView.originKey in initView; both views point at it. Save writes
     * the edited names into it, and close puts both views back onto it.
     */
    private var keyInit: NormalKeyInit? = null

    // 响应模式
    private var responseMode = 1
    /**
     * Only ever written here: 1 when the key mode locks the switch, otherwise the key's stored
     * respond mode.
     */
    private var initialResponseMode = 1
    /**
     * Passed as maxLimitLevel only for square keys (keyShape 1); other shapes keep the layout's
     * own limit.
     */
    private val maxLevel = 5

    /**
     * Undo path for close. Both layouts are reset unless firstLevelChange is set, and both key
     * views go back to keyInit, the key data read at open.
     */
    private fun resetKeyViews() {
        if (!firstLevelChange) {
            customMoveLayout?.resetLayout()
        }
        if (!firstLevelChange) {
            view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).resetLayout()
        }
        // Restores the size counter text from level, whatever the layouts did.
        view!!.findViewById<TextView>(R.id.tv_level_num).text = "${level}"

        // Key data is only restored when bindKeyBean found a key view. editKeyView is assumed to
        // exist because initView created it.
        if (originKeyView != null) {
            originKeyView?.key = keyInit
            editKeyView!!.key = keyInit
        }

    }

    /**
     * Pushes the edited state onto the real key view: responseMode goes to its respond mode, and
     * the copy's key name, real name and alias icon are copied into keyInit, which is then
     * assigned back to the original.
     */
    private fun saveKeySettings() {
        if (originKeyView != null) {
            if (originKeyView is CustomKeyViewNew) {
                (originKeyView as CustomKeyViewNew).setRespondMode(responseMode)
                originalSize = responseMode
                if (keyInit != null) {
                    keyInit!!.keyName = editKeyView!!.keyName
                    keyInit!!.realKeyName = editKeyView!!.keyRealName
                    keyInit!!.aliasIcon = (editKeyView!!.iconAlias)
                }
                (originKeyView!! as CustomKeyViewNew).key = keyInit
                //埋点信息
                val keyBean = keyboardInfo
                if (null != keyBean) {

                    // The event code sent depends on showAliasType: 0, 1 and 2 send "12", "13" and
                    // "14". Any other value sends nothing.
                    when ((originKeyView as CustomKeyViewNew).showAliasType) {
                        0 -> {
                            TrackUtil.trackSettingDiyKeyboard(
                                TrackUtil.getTrackKeyboardType(
                                    keyBean.getKeyboard_type(), keyBean.getAuthorname()
                                ), keyBean.getKey_name(), "12", TrackUtil.getTrackKeyName(
                                    keyBean.getKeyboard_type(),
                                    mode,
                                    selectedIndex,
                                    getKeyDisplayName()
                                )
                            )
                        }

                        1 -> {
                            TrackUtil.trackSettingDiyKeyboard(
                                TrackUtil.getTrackKeyboardType(
                                    keyBean.getKeyboard_type(), keyBean.getAuthorname()
                                ), keyBean.getKey_name(), "13", TrackUtil.getTrackKeyName(
                                    keyBean.getKeyboard_type(),
                                    mode,
                                    selectedIndex,
                                    getKeyDisplayName()
                                )
                            )
                        }

                        2 -> {
                            TrackUtil.trackSettingDiyKeyboard(
                                TrackUtil.getTrackKeyboardType(
                                    keyBean.getKeyboard_type(), keyBean.getAuthorname()
                                ), keyBean.getKey_name(), "14", TrackUtil.getTrackKeyName(
                                    keyBean.getKeyboard_type(),
                                    mode,
                                    selectedIndex,
                                    getKeyDisplayName()
                                )
                            )
                        }

                    }

                }

            }
        }
        // This runs whether or not a key view exists, so after every save originalSize holds the
        // current level.
        originalSize = level
    }


    /**
     * Picks the name used in tracking by priority. Example: with mode 0 and pageMode 4 it returns
     * the move-fire label, even though the copy has its own name. Only when no rule matches does
     * it use keyRealName, falling back to keyName when that is empty.
     */
    private fun getKeyDisplayName(): String {
        return when {
            mode == 2 || mode == 4 -> getString(
                R.string.dl_keylabel_keyboard_combination
            )

            mode == 5 -> {
                getString(R.string.dl_keylabel_keyboard_combokey)
            }

            pageMode == 4 -> {
                getString(R.string.dl_keylabel_keyboard_move_fire)
            }

            // This branch needs editKeyView, so it can only be reached after initView.
            TextUtils.isEmpty(editKeyView!!.keyRealName) ->
                editKeyView!!.keyName

            else -> editKeyView!!.keyRealName
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {


        // 创建编辑用的按键视图
        editKeyView = CustomKeyViewNew(mContext).also { keyView ->
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            keyView.layoutParams = params
            view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).addView(keyView)
            keyView.isSelected = true
            // originalSize was set from the bean's level in bindKeyBean, so the copy starts at the
            // key's saved size.
            keyView.applyLevel(originalSize)
        }

        // 初始化原始按键视图
        originKeyView?.let { originView ->
            keyInit = originView.originKey
            // The copy and the original share the same keyInit object until save or close.
            editKeyView?.key = keyInit

            // Shapes 0 and 2 copy the on-screen size and use the normal size limits. Shape 1 uses
            // the square limits and a height limit, and may shrink. Any other shape leaves the
            // preview layout as it is.
            when (originView.keyShape) {
                0, 2 -> {
                    view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).run {
                        minWidth = CommonUtils.dip2px(
                            mContext, ConstantData.VK_NORMAL_MIN_SIZE.toFloat() / 2
                        )
                        maxWidthLength = CommonUtils.dip2px(
                            mContext, ConstantData.VK_NORMAL_MAX_SIZE.toFloat() / 2
                        )
                        // Copies the pixel size of the key's on-screen layout, so the preview
                        // starts at the same size.
                        layoutParams.width = customMoveLayout!!.layoutParams.width
                        layoutParams.height = customMoveLayout!!.layoutParams.height
                        setBounds(
                            CommonUtils.dip2px(mContext, 240f),
                            CommonUtils.dip2px(mContext, 240f)
                        )
                    }
                }

                1 -> {
                    view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).run {
                        minWidth = CommonUtils.dip2px(
                            mContext, ConstantData.VK_SQUARE_MIN_SIZE.toFloat() / 2
                        )
                        maxWidthLength = CommonUtils.dip2px(
                            mContext, 310f
                        )
                        setHeightLimit(true, CommonUtils.dip2px(mContext, ConstantData.VK_SQUARE_MIN_SIZE.toFloat() / 2))
                        maxLimitLevel = maxLevel
                        // Square keys wider than 240dp are shrunk to 240dp, and the height keeps
                        // the ratio. Example: a 300dp-wide key with ratio 0.5 becomes 240dp by
                        // 120dp, both converted to px by dip2px.
                        if (customMoveLayout!!.layoutParams.width > CommonUtils.dip2px(
                                mContext,
                                240f
                            )
                        ) {
                            layoutParams.width = CommonUtils.dip2px(
                                mContext,
                                240f
                            )
                            layoutParams.height = (CommonUtils.dip2px(
                                mContext,
                                240f
                            ) * customMoveLayout!!.heightWidthRadio).toInt()
                        } else {
                            layoutParams.width = customMoveLayout!!.layoutParams.width
                            layoutParams.height = customMoveLayout!!.layoutParams.height
                        }
                        // Copying the ratio keeps later resizes of the preview in the same
                        // proportions as the real key.
                        heightWidthRadio = customMoveLayout!!.heightWidthRadio
                        setBounds(
                            CommonUtils.dip2px(
                                mContext,
                                240f
                            ), CommonUtils.dip2px(
                                mContext,
                                240f
                            )
                        )
                    }
                }
            }

            view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).keyShape = originView.keyShape
            view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).keyMode = originView.keyMode
            view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).keyStyle = originView.keyStyle

            // 设置响应模式
            if (originView.keyMode == 4) {
                view!!.findViewById<SwitchView>(R.id.sv_response_mode).setEnable(false)
                initialResponseMode = 1
            } else {
                view!!.findViewById<SwitchView>(R.id.sv_response_mode).setEnable(true)
                initialResponseMode = originView.respondMode
                responseMode = initialResponseMode
            }

            view!!.findViewById<SwitchView>(R.id.sv_response_mode).let {
                // Posted, so it runs on the UI thread after initView returns. The view is looked
                // up again with safe calls because it may be gone by then.
                it.post {
                    view?.findViewById<SwitchView>(R.id.sv_response_mode)?.setChecked(
                        responseMode == 2
                    )

                    keyInit?.run {
                        // An alias icon only counts as a custom picture when the alias map
                        // resolves it to a positive drawable id; otherwise the first radio option
                        // is used.
                        if (!TextUtils.isEmpty(this.aliasIcon) && VirtualKeyAliasMap.getInstance().getDrawableId(this.aliasIcon) > 0) {
                            // 这里选择自定义图片
                            if (view?.findViewById<RadioGroup>(R.id.radio_group) != null) {
                                val radioButton: RadioButton =
                                    view!!.findViewById<RadioGroup>(R.id.radio_group)
                                        .getChildAt(1) as RadioButton
                                radioButton.isChecked = true
                            }
                            setCurrentAliasPage(1)
                        } else {
                            if (view?.findViewById<RadioGroup>(R.id.radio_group) != null) {
                                val radioButton: RadioButton =
                                    view!!.findViewById<RadioGroup>(R.id.radio_group)
                                        .getChildAt(0) as RadioButton
                                // When keyType is 1 the first option is left unchecked. The
                                // picture button is hidden for that type further below.
                                radioButton.isChecked = keyType != 1
                            }

                        }
                    }
                }
            }

            view!!.findViewById<TextView>(R.id.tv_level_num).text = "${level}"
        }
        // mode is the key's keyStyle from bindKeyBean. Mode 0 shows the response mode row; modes 2
        // to 5 show the edit button instead. Other values keep the layout's defaults.
        when (mode) {
            0 -> {
                // 设置布局上边距
                val layoutParams = view!!.findViewById<LinearLayout>(
                    R.id.llt_set_content
                ).layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin = CommonUtils.dip2px(context, 219.5f)
                view!!.findViewById<LinearLayout>(R.id.llt_set_content).layoutParams =
                    layoutParams

                // 隐藏编辑按钮，显示响应模式布局
                view!!.findViewById<TextView>(R.id.tv_nedit_key).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.llt_respond_layout).visibility =
                    View.VISIBLE
            }

            2, 3, 4, 5 -> {
                // 设置布局上边距
                val layoutParams = view!!.findViewById<LinearLayout>(
                    R.id.llt_set_content
                ).layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin = CommonUtils.dip2px(context, 196f)
                view!!.findViewById<LinearLayout>(R.id.llt_set_content).layoutParams =
                    layoutParams

                // 显示编辑按钮，隐藏响应模式布局
                view!!.findViewById<TextView>(R.id.tv_nedit_key).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.llt_respond_layout).visibility =
                    View.GONE

                // 更新编辑按钮背景
                view!!.findViewById<TextView>(R.id.tv_nedit_key).background =
                    if (mode == 5)
                        // Mode 5 gets the gray background, matching the click handler, which
                        // refuses to edit it.
                        resources.getDrawable(R.drawable.dl_edit_key_btn_gray)
                    else resources.getDrawable(R.drawable.dl_edit_key_btn_bg)
            }
        }

        contentView.findViewById<RadioButton>(R.id.rb_pic).visibility =
            if (keyType == 1) View.GONE else View.VISIBLE

        // 设置响应模式监听
        view!!.findViewById<SwitchView>(R.id.sv_response_mode)
            .setOnCheckChangedListener(object : SwitchView.OnCheckChangedListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    // The switch is the only thing that changes responseMode after init. It only
                    // reaches the key when save runs.
                    responseMode = if (isChecked) {
                        2
                    } else {
                        1
                    }
                }
            })

        // Alias choices reported by the base fragment are applied to both views at once, not held
        // until save.
        setResultListener(object : BaseKeySettingFragment.SettingResultListener {
            override fun onResult(aliasType: Int, aliasIconTag: String) {
                originKeyView!!.setKeyAliasType(aliasType, aliasIconTag)
                editKeyView!!.setKeyAliasType(aliasType, aliasIconTag)
            }
        })


    }


    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // The base handler runs first for every click, including the ids handled below.
        super.onClick(v)
        when (v.id) {
            R.id.img_close -> {
                val keyBean = keyboardInfo
                if (null != keyBean) {
                    TrackUtil.trackSettingDiyKeyboard(
                        TrackUtil.getTrackKeyboardType(
                            keyBean.getKeyboard_type(), keyBean.getAuthorname()
                        ), keyBean.getKey_name(), "37", TrackUtil.getTrackKeyName(
                            keyBean.getKeyboard_type(), mode, selectedIndex, getKeyDisplayName()
                        )
                    )
                }
                // The undo runs before dismiss, so the key views are restored while the dialog
                // still exists.
                resetKeyViews()
                dismiss()
            }

            R.id.llt_save -> {
                saveKeySettings()
                dismiss()
            }

            R.id.tv_nedit_key -> {
                if (mode == 5) {
                    // Mode 5 only shows a toast and returns, so the dialog stays open.
                    ToastHelper.getInstance().showToast(context, resources.getString(R.string.dl_combokey_not_edit))
                    return
                }
                // Only modes 2 and 4 pass the group name, identity and key mode back to the alias
                // callback; mode 3 just closes.
                if (mode == 2 || mode == 4) {
                    getAliasCallback()?.onAliasChanged(
                        aliasText, selectedPage, pageMode
                    )
                }
                dismiss()
            }

            R.id.llt_remove -> {
                val keyBean = keyboardInfo
                if (null != keyBean) {
                    TrackUtil.trackSettingDiyKeyboard(
                        TrackUtil.getTrackKeyboardType(
                            keyBean.getKeyboard_type(), keyBean.getAuthorname()
                        ), keyBean.getKey_name(), "11", TrackUtil.getTrackKeyName(
                            keyBean.getKeyboard_type(), mode, selectedIndex, getKeyDisplayName()
                        )
                    )
                }
                // Asks the key's layout to delete itself. This does nothing if no layout was
                // bound, but the dialog closes either way.
                customMoveLayout?.notifyDelete()
                dismiss()
            }

        }

    }


    /**
     * Loads the key to be edited. initView reads originKeyView, originalSize, mode and keyType
     * from what this sets, so this has to be called first.
     */
    fun bindKeyBean(
        keySettingBean: NKeySettingBean, currentKeyBoardBean: KeyboardInfo,
        accountInfo: GameAccountInfo?
    ) {
        originalSize = keySettingBean.level
        level = keySettingBean.level
        customMoveLayout = keySettingBean.customMoveLayout
        positionX = keySettingBean.perWidth
        positionY = keySettingBean.perHeight
        // Without a layout, originKeyView stays null and mode, pageMode, selectedPage and
        // aliasText keep their previous values.
        if (customMoveLayout != null) {
            originKeyView =
                customMoveLayout!!.getChildAt(0) as CustomKeyViewNew
            pageMode = originKeyView!!.keyMode
            mode = originKeyView!!.keyStyle
            selectedPage = originKeyView!!.identity
            aliasText = originKeyView!!.keyGroupName
        }
        keyType = keySettingBean.showAliasType
        keyboardInfo = currentKeyBoardBean
        this.accountInfo = accountInfo

    }

    /**
     * Adds nothing to the base teardown; the key view fields keep their references.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
