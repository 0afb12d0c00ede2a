/*
 * Shows a section whose background is a blurred copy of its first game's main image, with the base
 * horizontal card row on top.
 */
package com.lornelia.cloud.app.home.adapter

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.HomeSectionBean
import com.lornelia.cloud.bean.SectionBean
import com.lornelia.cloud.util.BlurHelper
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder

/**
 * 背景模糊样式
 */
class BlurBackgroundSection : BaseHomeSection(R.layout.item_home_model_4, R.layout.item_item_home_model_4) {

    /**
     * Clears the Glide request left on a recycled holder first, so a bitmap from the section it
     * showed before cannot arrive late and replace this one's background.
     */
    override fun convert(context: Context?, helper: BaseRecyclerViewHolder, bean: SectionBean<HomeSectionBean>) {
        helper.setText(R.id.tv_module_name, bean.t.module_name)
        val background = helper.getView<ImageView>(R.id.iv_background)
        (background.tag as? BlurBackgroundTarget)?.let { Glide.with(context!!).clear(it) }
        // Glide's into returns the target, so the tag holds the BlurBackgroundTarget that the cast
        // above looks for on the next bind.
        background.tag = Glide.with(context!!)
            .asBitmap()
            .load(bean.t.gameList!![0].product_main_image)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .into(BlurBackgroundTarget(context, helper))
        // The base call builds the card list, exposure tracking and tap forwarding under the
        // background.
        super.convert(context, helper, bean)
    }

    /**
     * 背景图模糊处理
     */
    class BlurBackgroundTarget(private val context: Context, private val helper: BaseRecyclerViewHolder) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            // Passes blur radius 25 plus a fifth of each dimension. For a 500×300 bitmap these are
            // 100 and 60.
            val blurBitmap = BlurHelper.blurBitmap(context, bitmap, 25f, bitmap.width / 5, bitmap.height / 5)
            // Looks up the view through the holder when the bitmap arrives.
            helper.getView<ImageView>(R.id.iv_background).setImageBitmap(blurBitmap)
        }

    }
}
