/*
 * Walks the user through a four-step overlay guide for editing a keyboard. Step 1 starts visible,
 * and each "next" button hides the current panel and shows the following one. Step 3 is a
 * KeyboardAliasGuide that moves to step 4 through its own NextListener. The final button may clear
 * a stored first-edit flag, hides step 4 and notifies guideListener. Create the fragment through
 * newInstance, because onClick reads arguments with a non-null assertion.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lornelia.base.db.SPController
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.GuideDismissListener

/**
 *   类描述：显示首次进入/编辑键盘时的提示
 */
class KeyboardHandEditGuideFragment : Fragment(), View.OnClickListener {

    /**
     * Called once the last step is acknowledged. If it is null, the guide hides without telling
     * anyone.
     */
    var guideListener: GuideDismissListener? = null

    private lateinit var guideView1: View
    private lateinit var guideView2: View
    private lateinit var guideView3: KeyboardAliasGuide
    private lateinit var guideView4: View
    /**
     * Inflated once and reused by onCreateView, so the visibility of each step survives view
     * recreation.
     */
    private var contentView: View? = null


    @SuppressLint("ClickableViewAccessibility")
    private fun initGuideViews() {
        guideView1 = contentView!!.findViewById(R.id.hand_edit_course_1)
        guideView1.visibility = View.VISIBLE
        guideView1.findViewById<View>(R.id.llt_content_handle).visibility = View.VISIBLE
        guideView1.findViewById<View>(R.id.llt_edit_content).visibility = View.GONE

        guideView2 = contentView!!.findViewById(R.id.hand_edit_course_2)
        guideView2.findViewById<View>(R.id.llt_content_handle).visibility = View.VISIBLE
        guideView2.findViewById<View>(R.id.llt_edit_content).visibility = View.GONE

        guideView3 = contentView!!.findViewById(R.id.hand_edit_course_3)
        guideView3.showStep(0, childFragmentManager)
        // The callback reads guideView4, which is assigned only further down. This works because
        // onNext runs later, on user action, after initGuideViews has finished.
        guideView3.listener = object : KeyboardAliasGuide.NextListener {
            override fun onNext() {
                guideView3.visibility = View.GONE
                guideView4.visibility = View.VISIBLE
            }

        }

        guideView4 = contentView!!.findViewById(R.id.hand_edit_course_4)
        guideView4.findViewById<View>(R.id.llt_content_handle).visibility = View.VISIBLE
        guideView4.findViewById<View>(R.id.llt_edit_content).visibility = View.GONE

        contentView!!.findViewById<View>(R.id.dl_handle_next_1).setOnClickListener(this)
        contentView!!.findViewById<View>(R.id.dl_handle_next_2).setOnClickListener(this)
        contentView!!.findViewById<View>(R.id.dl_handle_i_know).setOnClickListener(this)

        // Returning true consumes every touch, so taps on the overlay never reach the views
        // beneath it.
        contentView!!.setOnTouchListener { _, _ ->
            true //消耗事件
        }

    }

    override fun onClick(view: View?) {

        if (view == null) return

        when (view.id) {
            R.id.dl_handle_next_1 -> {
                guideView1.visibility = View.GONE
                guideView2.visibility = View.VISIBLE
            }
            R.id.dl_handle_next_2 -> {
                guideView2.visibility = View.GONE
                guideView3.visibility = View.VISIBLE
            }

            R.id.dl_handle_i_know -> {
                // The first-edit flag is cleared only when the creation tag equals
                // GAME_KEYBOARD_EDIT. Any other tag dismisses the guide without saving, so it
                // would show again.
                if (GAME_KEYBOARD_EDIT == this@KeyboardHandEditGuideFragment.arguments!!.getString(KeyboardHandEditGuideFragment.EDIT_FRAGMENT_ARG_TAG)) {
                    SPController.getInstance().setBooleanValue("key_is_first_edit_gkeyboard", false)
                }

                guideView4.visibility = View.GONE
                guideListener?.onDismiss()

            }
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // On the first call the view is inflated and wired. Later calls detach the cached view
        // from its old parent, because a View cannot be added to a second parent.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.dl_gkeyboard_hand_edit_course, container, false)
            initGuideViews()
        } else {
            if (contentView?.parent != null) {
                (contentView!!.parent as ViewGroup).removeView(contentView)
            }
        }

        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        private const val EDIT_FRAGMENT_ARG_TAG = "editArgTag"
        private const val GAME_KEYBOARD_EDIT = "editGuide"


        @JvmStatic
        fun newInstance(TAG: String): KeyboardHandEditGuideFragment {
            val bundle = Bundle()
            bundle.putString(EDIT_FRAGMENT_ARG_TAG, TAG)
            val fragment = KeyboardHandEditGuideFragment()
            fragment.arguments = bundle
            return fragment
        }


    }


}
