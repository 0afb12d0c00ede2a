/*
 * Inflates a panel of gamepad buttons and turns each tap into one listener call carrying a type
 * code and a label. All the panel's views are wired to this class's own onClick, which picks the
 * label by view id and reads it from string resources at tap time. Every view lookup goes through
 * findCachedView, which stores findViewById results in a lazily created map. initViews runs from
 * init, so the map starts filling during construction. Taps are ignored until
 * setOnHandleAddListener supplies a listener, and setSplitCross switches which cross control is
 * visible.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lornelia.gamestream.core.R

/**
 * The one- and two-argument constructors pass null attrs and defStyle 0 to this primary
 * constructor, so init runs exactly once whichever one is used.
 */
class HandleKeyAddView(context: Context, attrs: AttributeSet?, defStyle: Int) : FrameLayout(context, attrs, defStyle),
    View.OnClickListener {
    /**
     * Keys are view ids. A stored null counts as a miss in findCachedView, so an id that was not
     * found is looked up again on each call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Stays null until setOnHandleAddListener is called; onClick returns early while it is null.
     */
    private var onHandleAddListener: OnHandleAddListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        initViews()
    }

    companion object

    private fun initViews(){
        // Passing this as the root attaches the layout's children directly to this FrameLayout,
        // which is why findViewById on this view can reach them afterwards.
        LayoutInflater.from(context).inflate(R.layout.dl_vkeyboard_handle_key, this);
        // Every control shares this one OnClickListener. onClick tells them apart by view id, so a
        // new button needs both a registration here and a branch in onClick.
        findCachedView<ImageView>(R.id.img_handle_cross).setOnClickListener(this);
        findCachedView<TextView>(R.id.tv_handle_up).setOnClickListener(this);
        findCachedView<TextView>(R.id.tv_handle_left).setOnClickListener(this);
        findCachedView<TextView>(R.id.tv_handle_down).setOnClickListener(this);
        findCachedView<TextView>(R.id.tv_handle_right).setOnClickListener(this);
        findCachedView<TextView>(R.id.tv_handle_lt).setOnClickListener(this);
        findCachedView<TextView>(R.id.tv_handle_rt).setOnClickListener(this);
        findCachedView<TextView>(R.id.tv_handle_lb).setOnClickListener(this);
        findCachedView<TextView>(R.id.tv_handle_rb).setOnClickListener(this);
        findCachedView<TextView>(R.id.tv_handle_y).setOnClickListener(this);
        findCachedView<TextView>(R.id.tv_handle_x).setOnClickListener(this);
        findCachedView<TextView>(R.id.tv_handle_a).setOnClickListener(this);
        findCachedView<TextView>(R.id.tv_handle_b).setOnClickListener(this);
        findCachedView<TextView>(R.id.tv_handle_ls).setOnClickListener(this);
        findCachedView<TextView>(R.id.tv_handle_rs).setOnClickListener(this);
        findCachedView<FrameLayout>(R.id.flt_handle_select).setOnClickListener(this);
        findCachedView<FrameLayout>(R.id.flt_handle_start).setOnClickListener(this);
    }

    override fun onClick(v: View) {
        // Returns before the when block, so no string resource is read while there is no listener.
        onHandleAddListener?:let{
            return
        }

        // type 1: cross key, type 0: single key with its label
        when (v.id) {
            // The cross image is the only branch that reports type 1, and it sends an empty label
            // instead of a resource string.
            R.id.img_handle_cross -> {
                onHandleAddListener?.onHandleKey(1, "")
            }
            R.id.tv_handle_up -> {
                // The label is read with getString on every tap, so it follows the context's
                // current resource configuration, not a value cached at construction.
                val handleText = context.getString(R.string.dl_keyboard_lfr_up)
                onHandleAddListener?.onHandleKey(0, handleText)
            }
            R.id.tv_handle_left -> {
                val handleText = context.getString(R.string.dl_keyboard_lfr_left)
                onHandleAddListener?.onHandleKey(0, handleText)
            }
            R.id.tv_handle_down -> {
                val handleText = context.getString(R.string.dl_keyboard_lfr_down)
                onHandleAddListener?.onHandleKey(0, handleText)
            }
            R.id.tv_handle_right -> {
                val handleText = context.getString(R.string.dl_keyboard_lfr_right)
                onHandleAddListener?.onHandleKey(0, handleText)
            }
            R.id.tv_handle_lt -> {
                val handleText = context.getString(R.string.dl_keylabel_lt)
                onHandleAddListener?.onHandleKey(0, handleText)
            }
            R.id.tv_handle_rt -> {
                val handleText = context.getString(R.string.dl_keylabel_rt)
                onHandleAddListener?.onHandleKey(0, handleText)
            }
            R.id.tv_handle_lb -> {
                val handleText = context.getString(R.string.dl_keylabel_lb)
                onHandleAddListener?.onHandleKey(0, handleText)
            }
            R.id.tv_handle_rb -> {
                val handleText = context.getString(R.string.dl_keylabel_rb)
                onHandleAddListener?.onHandleKey(0, handleText)
            }
            R.id.tv_handle_ls -> {
                val handleText = context.getString(R.string.dl_keylabel_ls)
                onHandleAddListener?.onHandleKey(0, handleText)
            }
            R.id.tv_handle_rs -> {
                val handleText = context.getString(R.string.dl_keylabel_rs)
                onHandleAddListener?.onHandleKey(0, handleText)
            }
            R.id.tv_handle_a -> {
                val handleText = context.getString(R.string.dl_keylabel_a)
                onHandleAddListener?.onHandleKey(0, handleText)
            }
            R.id.tv_handle_b -> {
                val handleText = context.getString(R.string.dl_keylabel_b)
                onHandleAddListener?.onHandleKey(0, handleText)
            }
            R.id.tv_handle_x -> {
                val handleText = context.getString(R.string.dl_keylabel_x)
                onHandleAddListener?.onHandleKey(0, handleText)
            }
            R.id.tv_handle_y -> {
                val handleText = context.getString(R.string.dl_keylabel_y)
                onHandleAddListener?.onHandleKey(0, handleText)
            }
            R.id.flt_handle_select -> {
                val handleText = context.getString(R.string.dl_keylabel_select)
                onHandleAddListener?.onHandleKey(0, handleText)
            }
            R.id.flt_handle_start -> {
                val handleText = context.getString(R.string.dl_keylabel_start)
                onHandleAddListener?.onHandleKey(0, handleText)
            }
        }
    }

    /**
     * 设置监听器，传递数据
     * @param onHandleAddListener
     */
    fun setOnHandleAddListener(onHandleAddListener: OnHandleAddListener) {
        this.onHandleAddListener = onHandleAddListener
    }

    /**
     * Keeps exactly one of the two cross views shown. For example, true hides img_handle_cross and
     * shows flt_handle_cross, and false does the reverse.
     */
    fun setSplitCross(isSpllit:Boolean){
        findCachedView<ImageView>(R.id.img_handle_cross).visibility = if (isSpllit) View.GONE else View.VISIBLE
        findCachedView<FrameLayout>(R.id.flt_handle_cross).visibility = if (isSpllit) View.VISIBLE else View.GONE
    }

    /**
     * The cast to T is unchecked, so a wrong type argument is not caught here. For example, the
     * first call for tv_handle_up misses the map, runs findViewById and stores the view; later
     * calls return the stored view.
     */
    fun <T : View?> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view != null) {
            return view as T
        }
        // If the id is not in this view's hierarchy, findViewById returns null. That null is
        // stored and returned as T.
        view = findViewById<View>(id)
        viewCache!![id] = view
        return view as T
    }

    /**
     * Later findCachedView calls run findViewById again and refill the map.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * 监听器
     * 管理按钮点击回传数据
     */
    interface OnHandleAddListener {
        /**
         * Implementations receive the label text resolved from string resources, or the empty
         * label for the cross key.
         */
        fun onHandleKey(type:Int, text: String)
    }
}
