/*
 * Centred dialog with a message, left and right buttons and a close icon, whose views exist only
 * after onCreate inflates dialog_two_select. Clicks on the left and right buttons go to the
 * optional SelectListener and do not dismiss, while the close icon, back press or an outside tap
 * close it. show and dismiss both do nothing when the owning Activity is finishing, and show sets
 * the window to 256 dp wide and centred after the base show.
 */
package com.lornelia.cloud.wiget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.lornelia.cloud.R
import com.lornelia.dlbaselib.util.DisplayUtil

/**
 * Dialog with a message, a left and a right button and a close icon.
 */
class TwoSelectDialog : Dialog, View.OnClickListener {
    private lateinit var mTvContent:TextView
    private lateinit var mTvLeft:TextView
    private lateinit var mTvRight:TextView
    private lateinit var mImgClose:ImageView
    /**
     * Stays null until setListener is called, in which case button taps are ignored.
     */
    private var listener: SelectListener? = null

    interface SelectListener {
        fun onLeftClick()
        fun onRightClick()
    }

    constructor(context: Context) : super(context, R.style.loading_dialog)
     private lateinit var mContentView:View

    /**
     * onCreate runs on the first show, so these setters must come after show or the lateinit views
     * throw.
     */
    fun setContent(content:String){
        mTvContent.text = content
    }
    fun setLeftText(content: String){
        mTvLeft.text = content
    }
    fun setRightText(content: String){
        mTvRight.text = content
    }

    /**
     * Returns early only when the context is a finishing Activity; any other context dismisses
     * normally.
     */
    override fun dismiss() {
        val context: Context? = context
        if (context is Activity) {
            if (context.isFinishing) {
                return
            }
        }
        super.dismiss()
    }

    /**
     * Views are compared by identity against the three inflated views; any other view does
     * nothing.
     */
    override fun onClick(v: View?) {
        if(v == mTvLeft) {
            listener?.onLeftClick()
        }else if(v == mTvRight){
            listener?.onRightClick()
        }else if(v == mImgClose){
            dismiss()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // Inflated with a null root, so the layout's root size attributes are dropped, and the
        // width is set in show instead.
        mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_two_select, null)
        setContentView(mContentView
        )
        mTvContent = mContentView.findViewById(R.id.tv_content)
        mTvLeft = mContentView.findViewById(R.id.tv_left)
        mTvRight = mContentView.findViewById(R.id.tv_right)
        mImgClose = mContentView.findViewById(R.id.img_close)
        mTvLeft.setOnClickListener(this)
        mTvRight.setOnClickListener(this)
        mImgClose.setOnClickListener(this)
    }

    override fun show() {
        val context: Context? = context
        if (context is Activity) {
            if (context.isFinishing) {
                return
            }
        }
        super.show()

        // Reads the window attributes, changes the width and gravity, then writes them back so the
        // new values take effect.
        window?.let {
            val lp: WindowManager.LayoutParams = it.attributes
            lp.width = DisplayUtil.dpToPx(context, 256f)
            it.setGravity(Gravity.CENTER)
            it.attributes = lp
        }
    }

    fun setListener(listener: SelectListener) {
        this.listener = listener
    }

}
