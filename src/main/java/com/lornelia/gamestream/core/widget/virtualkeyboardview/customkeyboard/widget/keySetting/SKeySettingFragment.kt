/*
 * Shows a dialog that edits one special key of a custom virtual keyboard: a size level from 1 to
 * 10 and, for rocker types 105 to 107, a stick sensitivity level. Callers call bindConfig first,
 * and setContext before the view is built, because the rocker and normal-key branches of initViews
 * read mContext. onViewCreated then runs initViews, which builds a preview key inside
 * cml_key_content and wires the buttons. Each size step resizes both the caller's CustomMoveLayout
 * and the preview, using the shared fields level, savedLevel and pendingOriginalSize. Close rolls
 * the size back to savedLevel, save commits level, remove asks the caller's layout to delete the
 * key, and all three dismiss.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.lornelia.base.db.SPController
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.bean.KeySelectBean
import com.lornelia.gamestream.core.bean.SKeySettingBean
import com.evvovia.gamestream.core.constant.ConstantData
import com.lornelia.gamestream.core.utils.CommonUtils
import com.lornelia.gamestream.core.utils.TrackUtil
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.RulerSeekBar
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CLeftRockerView
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CRockerView

class SKeySettingFragment : DialogFragment(), View.OnClickListener {


    /**
     * The key's layout on the keyboard, taken from bindConfig; when null, the ?. calls skip it and
     * only the preview is resized.
     */
    private var moveLayout: CustomMoveLayout?=null
    private var rockerView: CRockerView?=null
    private var leftRockerView: CLeftRockerView?=null
    private var keyView: CustomKeyViewNew? = null
    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var contentView: View
    private lateinit var mContext: Context
    //-----------key属性----------//
    private var keyStyle = 3
    private var keyMode = 1
    private var keyName = ""
    private var keyRealName = ""
    /**
     * Rocker type from bindConfig: 105 builds a CLeftRockerView, 105 and 107 tune left-stick
     * sensitivity and 106 tunes right-stick sensitivity.
     */
    private var keyType: Int = 0

    private var keyboardInfo: KeyboardInfo?=null

    /**
     * savedLevel is the committed size level, and level is the live value shown in tv_level_num;
     * close copies savedLevel back and save copies level forward.
     */
    private var savedLevel = 5
    private var level = 5
    private var posX = 0
    private var posY = 0
    /**
     * Stays true until the first size step after bindConfig, which records the original size once;
     * restoreLevel resets layouts only once this has become false.
     */
    private var pendingOriginalSize = true


    private fun addRockerView() {
        if (keyType == 105) {
            // Without a context, it returns before adding any view or showing the sensitivity
            // controls.
            if (context == null) return
            leftRockerView = CLeftRockerView(context!!)
            // Sizes the left rocker from the preview container's layout params, which initViews
            // may already have copied from moveLayout.
            leftRockerView!!.setViewSize(
                view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).layoutParams.width,
                view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).layoutParams.height
            )
            val frameLayout = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            leftRockerView!!.layoutParams = frameLayout
            view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).addView(leftRockerView)
        } else {
            rockerView = CRockerView(context)
            rockerView!!.setRockerType(keyType)
            val frameLayout = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            rockerView!!.layoutParams = frameLayout
            view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).addView(rockerView)
        }
        // For the three stick types, the scale controls get an 89dp bottom margin so the
        // sensitivity bar, made visible here, has room below them.
        if ((keyType == 107) || (keyType == 106) || (keyType == 105)) {  //摇杆类型时调节摇杆敏感层级，需要增加
            val lp = view!!.findViewById<LinearLayout>(R.id.llt_scale_layout).layoutParams as FrameLayout.LayoutParams
            lp.bottomMargin = CommonUtils.dp2px(context, 89f)
            view!!.findViewById<LinearLayout>(R.id.llt_scale_layout).layoutParams = lp
            view!!.findViewById<RelativeLayout>(R.id.rlt_progress_layout).visibility = View.VISIBLE
        }
    }



    /**
     * Resets both layouts only if a resize has happened since bindConfig, so an unchanged key is
     * not reset.
     */
    private fun restoreLevel() {
        if (moveLayout != null && !pendingOriginalSize) {
            moveLayout!!.resetLayout()
        }
        if (!pendingOriginalSize) {
            view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).resetLayout()
        }
        level = savedLevel
        view!!.findViewById<TextView>(R.id.tv_level_num).text = level.toString()

    }

    private fun saveLevel() {
        savedLevel = level
    }
    /**
     * Clamps at 10 and returns before resizing. For example, at level 5 the first tap records the
     * size at savedLevel 5, then grows to 6. At 10, a tap yields 11, which is clamped back to 10,
     * and nothing is redrawn.
     */
    private fun increaseLevel(){
        level++
        if (level > 10) {
            level = 10
            return
        }
        view!!.findViewById<TextView>(R.id.tv_level_num).text = level.toString()
        if (pendingOriginalSize) {
            pendingOriginalSize = false
            moveLayout?.setOriginalSize(savedLevel)
        }
        // The keyboard key grows from its edges, while the preview grows around its center; both
        // use the same posX and posY.
        moveLayout?.enlargeFromEdges(posX, posY, level)
        view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).enlargeCentered(posX, posY, level)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        view!!.findViewById<TextView>(R.id.tv_level_num).text = level.toString()
        if (null != moveLayout) {
            // Starts the preview at the keyboard key's current size and limits it to 240dp by
            // 240dp.
            view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).layoutParams.width=moveLayout!!.layoutParams.width
            view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).layoutParams.height=moveLayout!!.layoutParams.height
            view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content)
                    .setBounds(CommonUtils.dip2px(context, 240f), CommonUtils.dip2px(context, 240f))
        }
        // keyStyle 1 is a rocker and keyStyle 0 with keyMode 5 is a normal key; any other style
        // gets no preview view and keeps tv_edit_key visible.
        if (keyStyle == 1) {    //摇杆
            view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).setMinWidth(CommonUtils.dip2px(mContext, ConstantData.VK_ROCKER_MIN_SIZE / 2f))
            view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content)
                    .setMaxWidthLength(CommonUtils.dip2px(mContext, ConstantData.VK_ROCKER_MAX_SIZE / 2f))
            addRockerView()
            view!!.findViewById<TextView>(R.id.tv_edit_key).visibility = View.GONE   //摇杆不允许跳转键盘编辑
            //设置SeekBar到相应位置
            view!!.findViewById<RulerSeekBar>(R.id.dl_seekbar).post {
                // Runs in post so the seek bar is laid out first. Progress is the stored level
                // minus one, because the bar's range 0..9 maps to levels 1..10.
                if (keyType == 107 || keyType == 105) {
                    view?.findViewById<RulerSeekBar>(R.id.dl_seekbar)?.progress = ConstantData.LEFTROCKER_SENSITIVITY_LEVEL - 1
                } else if (keyType == 106) {
                    view?.findViewById<RulerSeekBar>(R.id.dl_seekbar)?.progress = ConstantData.RIGHTROCKER_SENSITIVITY_LEVEL - 1
                }
            }
        } else if (keyStyle == 0 && keyMode == 5) {   //普通按键
            // A normal key uses the normal min and max sizes instead of the rocker ones.
            view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).setMinWidth(CommonUtils.dip2px(mContext, ConstantData.VK_NORMAL_MIN_SIZE / 2f))
            view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content)
                    .setMaxWidthLength(CommonUtils.dip2px(mContext, ConstantData.VK_NORMAL_MAX_SIZE / 2f))
            keyView = CustomKeyViewNew(context!!)
            val frameLayout = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            keyView!!.layoutParams = frameLayout
            view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).addView(keyView)
            // Builds a display-only config from the bound names, so the preview shows the same
            // label as the keyboard key.
            val config = KeyConfig().apply {
                setKeyName(keyName)
                setKeyRealName(keyRealName)
                setKeyShape(2)
                setKeyStyle(keyStyle)
                setKeyMode(keyMode)
                setComboIndex(1)
            }
            keyView!!.setKeyConfig(config)
            // Draws the preview in its selected state.
            keyView!!.isSelected = true
            view!!.findViewById<TextView>(R.id.tv_edit_key).visibility = View.GONE
        }


        view!!.findViewById<ImageView>(R.id.img_close).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_edit_key).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_reduce).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_increase).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.llt_remove).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.llt_save).setOnClickListener(this)
        // Consume all touches on the dialog content
        contentView.setOnTouchListener { _, _ -> true }

        // Gives ten positions, 0 to 9, matching sensitivity levels 1 to 10.
        view!!.findViewById<RulerSeekBar>(R.id.dl_seekbar).max = 9
        view!!.findViewById<RulerSeekBar>(R.id.dl_seekbar).setRulerColor(
            resources.getColor(
                R.color.dl_transparent))
        view!!.findViewById<RulerSeekBar>(R.id.dl_seekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Commits only when the thumb is released: it updates the in-memory ConstantData level
            // and persists it under the matching preference key. For example, progress 4 stores
            // level 5.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    if (keyType == 105 || keyType == 107) {
                        ConstantData.LEFTROCKER_SENSITIVITY_LEVEL = it.progress + 1
                        SPController.getInstance().setIntValue("key_left_sensitivity_level", it.progress + 1)
                    } else if (keyType == 106) {
                        ConstantData.RIGHTROCKER_SENSITIVITY_LEVEL = it.progress + 1
                        SPController.getInstance().setIntValue("key_right_sensitivity_level", it.progress + 1)
                    }
                }
                // Tracking reports the keyboard and key name with a fixed event code.
                keyboardInfo?.let {
                    TrackUtil.trackSettingDiyKeyboard(TrackUtil.getTrackKeyboardType(it.keyboard_type, it.authorname),
                            it.key_name, "21", TrackUtil.getTrackKeyName(it.keyboard_type, keyStyle, keyType, ""))
                }
            }

        })
    }
    /**
     * Mirrors increaseLevel with a floor of 1: a tap at level 1 goes to 0, is clamped back to 1,
     * and returns before any resize.
     */
    private fun decreaseLevel(){
        level--
        if (level < 1) {
            level = 1
            return
        }

        view!!.findViewById<TextView>(R.id.tv_level_num).text = level.toString()
        if (pendingOriginalSize) {
            pendingOriginalSize = false
            moveLayout?.setOriginalSize(savedLevel)
        }
        moveLayout?.shrinkFromEdges(posX, posY, level)
        view!!.findViewById<CustomMoveLayout>(R.id.cml_key_content).shrinkCentered(posX, posY, level)
    }

    /**
     * Every close path ends here; styles 0, 2 and 4 post KeySelectBean(false) after dismissing,
     * and a rocker (style 1) posts nothing.
     */
    override fun dismiss() {
        super.dismiss()
        when (keyStyle) {
            2,
            4 -> {
                EventBus.getDefault().post(KeySelectBean(false))
            }
            0 -> {
                EventBus.getDefault().post(KeySelectBean(false))
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Restores before dismissing, so unsaved size steps are undone on both the keyboard
            // key and the preview.
            R.id.img_close -> {
                keyboardInfo?.let {
                    TrackUtil.trackSettingDiyKeyboard(TrackUtil.getTrackKeyboardType(it.keyboard_type, it.authorname),
                            it.key_name, "37", getString(R.string.dl_keylabel_skill_ring))
                }
                restoreLevel()
                dismiss()
            }
            R.id.tv_reduce -> decreaseLevel()
            R.id.tv_increase -> increaseLevel()
            // Removal leaves the level as it is and lets moveLayout handle the delete.
            R.id.llt_remove -> {
                moveLayout?.notifyDelete()
                dismiss()
            }
            // Only the level value is committed; the layouts already hold the new size from the
            // size steps.
            R.id.llt_save -> {
                saveLevel()
                dismiss()
            }
            // Only dismisses; the button is hidden for rockers and normal keys.
            R.id.tv_edit_key -> {
                dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView =inflater.inflate(R.layout.dl_fragment_special_setting,container,false)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Must run before the dialog is shown. It resets pendingOriginalSize so the new key records
     * its own original size, and it turns null names into empty strings.
     */
    fun bindConfig(bean: SKeySettingBean, info: KeyboardInfo) {
        pendingOriginalSize = true
        keyStyle = bean.keyStyle
        keyMode = bean.keyMode
        keyName = bean.keyName ?: ""
        keyRealName = bean.keyRealName ?: ""
        savedLevel = bean.level
        level = bean.level
        moveLayout = bean.customMoveLayout
        posX = bean.perWidth
        posY = bean.perHeight
        bean.combinationKeys
        bean.subKeyConfigs
        bean.index
        keyType = bean.rockType
        keyboardInfo = info
    }

    /**
     * Required before the view is created for rocker and normal-key styles, since mContext is
     * lateinit and initViews reads it there.
     */
    fun setContext(context: Context) {
        this.mContext = context
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
