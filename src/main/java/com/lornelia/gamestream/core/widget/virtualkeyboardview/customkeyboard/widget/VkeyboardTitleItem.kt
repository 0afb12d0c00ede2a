/*
 * A row that shows an icon and a name, and inflates its own layout. The initial icon and name come
 * from the view's styled XML attributes, and setIconRes and setName change them at runtime.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lornelia.gamestream.core.R
import com.lornelia.gamestream.core.loader.DLImageLoader

class VkeyboardTitleItem @SuppressLint("CustomViewStyleable") @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    private val iconView: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.dl_vkeyboard_title_item, this, true)
        iconView = findViewById<ImageView>(R.id.img_icon);
        val ta = context.obtainStyledAttributes(attrs, R.styleable.dl_vkeyboard_title_item)
        // Defaults to -1 when the attribute is absent, so the check below skips loading an image.
        val res = ta.getResourceId(R.styleable.dl_vkeyboard_title_item_icon_drawable, -1)
        val name = ta.getString(R.styleable.dl_vkeyboard_title_item_text_name)
        if (res > 0) {
            DLImageLoader.getInstance().displayImage(iconView,res)
        }
        if (!TextUtils.isEmpty(name)) {
            findViewById<TextView>(R.id.tv_name).setText(name)
        }
        // Recycled only after every attribute has been read from it.
        ta.recycle();
    }

    fun setIconRes(res: Int) {
        // A resource id of zero or less is ignored, so the current icon stays.
        if (res <= 0) return
        DLImageLoader.getInstance().displayImage(iconView,res)
    }

    fun setName(name: String) {
        findViewById<TextView>(R.id.tv_name).setText(name)
    }
}
