/*
 * A guide overlay that inflates a tutorial layout and walks the user through assigning aliases to
 * a key in two steps. Construction inflates the layout, hides the editing controls of the base
 * layout and wires the next-step button to listener. The host then calls showStep: step 0 shows a
 * grid of alias ids, and step 1 shows a grid of localized alias labels. Each call builds a new
 * SkillAliasAdapter and replaces aliasAdapter.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard

import android.content.Context
import androidx.fragment.app.FragmentManager
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SkillAliasAdapter

class KeyboardAliasGuide : RelativeLayout {

    /**
     * Holds the level-number badge; set once in initViews.
     */
    private lateinit var mBase0: View
    /**
     * Base layout whose editing controls are hidden so only the alias picker and guide elements
     * show.
     */
    private lateinit var mBase1: View

    private lateinit var mRbPic: RadioButton
    private lateinit var mImgRightTip: ImageView
    private lateinit var mTvKey: TextView
    private lateinit var mNextStep: TextView

    /**
     * Called when the next-step text is clicked; while null, the click does nothing.
     */
    var listener: NextListener? = null
    /**
     * Null until the first showStep call, and replaced by a fresh adapter on every call, so a
     * reference held by a caller can go stale.
     */
    var aliasAdapter: SkillAliasAdapter? = null

    /**
     * The two shorter constructors delegate down to the three-argument one with null attrs and
     * defStyleAttr 0, so only that one calls super.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Runs once per construction, after super, because only the three-argument constructor calls
     * super.
     */
    init {
        // Passing this as root attaches the inflated children to this layout. Every findViewById
        // below depends on this having run first.
        LayoutInflater.from(context).inflate(R.layout.dl_gkeyboard_course_alias, this)
        mBase0 = findViewById(R.id.base_layout0)
        mBase1 = findViewById(R.id.base_layout)
        initViews()

    }

    private fun initViews() {
        mBase0.findViewById<TextView>(R.id.tv_level_num).text = "5"
        // INVISIBLE rather than GONE keeps these views' space in the layout, so the rest of
        // base_layout stays where it would be in the real editor.
        mBase1.findViewById<View>(R.id.llt_set_content).visibility =
            View.INVISIBLE
        mBase1.findViewById<View>(R.id.tv_key_tip).visibility =
            View.INVISIBLE
        mBase1.findViewById<View>(R.id.llt_confirm_cancel).visibility =
            View.INVISIBLE
        mBase1.findViewById<View>(R.id.view_key_setbg).visibility =
            View.INVISIBLE
        mRbPic = mBase1.findViewById(R.id.rb_pic)
        val vpAlias: ViewPager = mBase1.findViewById(R.id.vp_alias)
        // These lookups search the whole inflated tree from this, not only mBase1.
        mImgRightTip = findViewById(R.id.img_tip1)
        mTvKey = findViewById(R.id.tv_key)
        mNextStep = findViewById(R.id.tv_next_step)
        val rvAlias: RecyclerView = findViewById(R.id.recycler_view)
        mNextStep.setOnClickListener(object: OnClickListener {
            override fun onClick(view: View?) {
                listener?.onNext()
            }
        })
        // A single stateless object serves as the listener.
        this.setOnTouchListener(TouchConsumer)
    }

    /**
     * Shows raw alias ids in four columns. Entries are added in groups of four, one grid row each,
     * so the 25 entries fill six rows plus one cell.
     */
    private fun setupAliasIds() {
        // The argument is 1 here and 0 in setupAliasLabels.
        aliasAdapter = SkillAliasAdapter(1)
        // The layout manager is set before the adapter so the grid is laid out with four columns
        // from its first pass.
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(context, 4)
        val list = ArrayList<String>()
        list.add("no_select")
        list.add("main_weapon")
        list.add("vice_weapon")
        list.add("aim")

        list.add("bag")
        list.add("mission")
        list.add("run")
        list.add("stand")

        list.add("squat")
        list.add("grenade")
        list.add("c4")
        list.add("jump")

        list.add("pickup")
        list.add("attack")
        list.add("reload")
        list.add("item")

        list.add("ultimate_skill")
        list.add("map")
        list.add("property")
        list.add("skill")

        list.add("market")
        list.add("friend")
        list.add("expression")
        list.add("sell")

        list.add("system")

        aliasAdapter!!.setNewData(list)
        findViewById<RecyclerView>(R.id.recycler_view).adapter=aliasAdapter

    }

    /**
     * Shows 24 localized labels in two columns, 12 rows. The first label is a literal string, and
     * the order differs from the id list in setupAliasIds.
     */
    private fun setupAliasLabels() {
        aliasAdapter = SkillAliasAdapter(0)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(context, 2)
        val list = ArrayList<String>()
        list.add("不选择")
        list.add(context.resources.getString(R.string.dl_alias_bag))
        list.add(context.resources.getString(R.string.dl_alias_aim))
        list.add(context.resources.getString(R.string.dl_alias_main_weapon))
        list.add(context.resources.getString(R.string.dl_alias_vice_weapon))
        list.add(context.resources.getString(R.string.dl_alias_system))
        list.add(context.resources.getString(R.string.dl_alias_attack))
        list.add(context.resources.getString(R.string.dl_alias_squat))
        list.add(context.resources.getString(R.string.dl_alias_run))
        list.add(context.resources.getString(R.string.dl_alias_stand))
        list.add(context.resources.getString(R.string.dl_alias_grenade))
        list.add(context.resources.getString(R.string.dl_alias_c4))
        list.add(context.resources.getString(R.string.dl_alias_reload))
        list.add(context.resources.getString(R.string.dl_alias_map))
        list.add(context.resources.getString(R.string.dl_alias_pickup))
        list.add(context.resources.getString(R.string.dl_alias_ultimate_skill))
        list.add(context.resources.getString(R.string.dl_alias_item))
        list.add(context.resources.getString(R.string.dl_alias_mission))
        list.add(context.resources.getString(R.string.dl_alias_property))
        list.add(context.resources.getString(R.string.dl_alias_expression))
        list.add(context.resources.getString(R.string.dl_alias_friend))
        list.add(context.resources.getString(R.string.dl_alias_jump))
        list.add(context.resources.getString(R.string.dl_alias_sell))
        list.add(context.resources.getString(R.string.dl_alias_market))
        aliasAdapter!!.setNewData(list)
        findViewById<RecyclerView>(R.id.recycler_view).adapter=aliasAdapter
    }

    /**
     * Only steps 0 and 1 change anything; other values leave the view as is. Each step also swaps
     * the tip image and the styling of the key preview.
     */
    fun showStep(
        step: Int,
        manager: FragmentManager
    ) {
        when (step) {
            0 -> {
                // init assigns these fields, so after construction these checks pass.
                if (::mRbPic.isInitialized) {
                    mRbPic.isChecked = true
                }
                if (::mImgRightTip.isInitialized) {
                    mImgRightTip.setImageResource(R.mipmap.dl_gkeyboard_course_alias_tip10)
                }
                if (::mTvKey.isInitialized) {
                    mTvKey.text = resources.getString(R.string.dl_keylabel_A)
                    mTvKey.setBackgroundResource(R.mipmap.dl_ic_normal_one_focus)
                }
                setupAliasIds()

            }
            1 -> {
                if (::mRbPic.isInitialized) {
                    // Step 1 hides the radio button that step 0 checks.
                    mRbPic.visibility =View.GONE
                }
                if (::mImgRightTip.isInitialized) {
                    mImgRightTip.setImageResource(R.mipmap.dl_gkeyboard_course_alias_tip1)
                }
                if (::mTvKey.isInitialized) {
                    // The key preview drops its label and shows only the mouse-button background.
                    mTvKey.text = ""
                    mTvKey.setBackgroundResource(R.mipmap.dl_gkeyboard_mouse_left_focus)
                }
                setupAliasLabels()
            }
        }
    }

    // Consumes every touch so the guide overlay blocks the views beneath it
    private object TouchConsumer : OnTouchListener {
        /**
         * A ViewGroup offers touches to its children first, so the next-step button still works.
         * Touches no child handles end here, and returning true stops them from reaching the views
         * behind.
         */
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }

    /**
     * Implemented by the host to advance the guide.
     */
    interface NextListener {
        fun onNext()
    }

}
