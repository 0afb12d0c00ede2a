/*
 * Renders the home screen as a grid of sections, where each SectionBean's HomeSectionBean.type
 * picks either a plain layout bound in convert or a nested grid or banner adapter registered as an
 * item delegate. Headers get a title and an optional tag image in convertHeader. Plain game cells
 * go through the shared companion bind, then get a click handler and horizontal margins based on
 * their index within the section. A click callback set through setOnItemClickBlock reaches this
 * adapter and all four nested adapters, so every section reports clicks the same way.
 */
package com.lornelia.cloud.app.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.HomeGameBean
import com.lornelia.cloud.bean.HomeSectionBean
import com.lornelia.cloud.bean.SectionBean
import com.lornelia.cloud.components.GameLauncher
import com.lornelia.cloud.core.base.BaseSectionAdapter
import com.lornelia.cloud.util.FastClickUtil
import com.lornelia.cloud.util.ImageLoader
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.util.TrackUtil
import com.lornelia.cloud.util.kotlin.createRoundDrawable
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder
import com.lornelia.dlbaselib.recyclerview.util.MultiTypeDelegate
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import utils.EmptyUtil
import utils.StringResHelper

class HomeModuleAdapter: BaseSectionAdapter<SectionBean<HomeSectionBean>>(
    R.layout.item_home_model_2,
    R.layout.head_home_module,
    null
) {
    /**
     * Called with the clicked game and the section's module_name, or "" when that name is null.
     */
    var onItemClick: ((HomeGameBean,String) -> Unit)? = null

    /**
     * Kept as fields so setOnItemClickBlock can hand its callback to each nested adapter
     * registered below for types 13, 14, 15 and 17.
     */
    var bannerAdapter: HomeBannerAdapter = HomeBannerAdapter()
    var game5Adapter: HomeGridAdapter = HomeGridAdapter(R.layout.item_home_model_5,R.layout.item_item_home_model_5)
    var game6Adapter: HomeGridAdapter = HomeGridAdapter(R.layout.item_home_model_6,R.layout.item_item_home_model_6)
    var game8Adapter: HomeGridAdapter = HomeGridAdapter(R.layout.item_home_model_8,R.layout.item_item_home_model_8)

    init {
        // The view type is read from entity.t.type, so every item must carry a type registered
        // below.
        multiTypeDelegate = object : MultiTypeDelegate<SectionBean<HomeSectionBean>>() {
            override fun getItemType(entity: SectionBean<HomeSectionBean>): Int {
                return entity.t.type
            }
        }
        multiTypeDelegate.registerItemType(10, R.layout.item_home_model_1)
        multiTypeDelegate.registerItemType(11, R.layout.item_home_model_2)
        multiTypeDelegate.registerItemType(12, R.layout.item_home_model_3)
        addItemDelegate(13 ,bannerAdapter)
        addItemDelegate(14 ,game5Adapter)
        addItemDelegate(15 ,game6Adapter)
        multiTypeDelegate.registerItemType(16, R.layout.item_home_model_7)
        addItemDelegate(17 ,game8Adapter)
        multiTypeDelegate.registerItemType(18, R.layout.item_home_model_9)

        // span size per item type
        setSpanSizeLookup { _, position ->
            val item: SectionBean<HomeSectionBean> = this@HomeModuleAdapter.mData[position]
            when (item.t.type) {
                11 -> {
                    3
                }
                12 -> {
                    2
                }
                else -> {
                    6
                }
            }
        }
    }


    override fun convertHeader(helper: BaseViewHolder, item: SectionBean<HomeSectionBean>) {
        helper.setText(R.id.tv_title, item.header).setVisible(R.id.tv_title, EmptyUtil.isNotEmpty(item.header))
        val ivTag = helper.getView<ImageView?>(R.id.iv_tag)
        if (ivTag != null) {
            // With no tag image source in obj, the tag view is hidden.
            if (EmptyUtil.isEmpty(item.obj)) {
                ivTag.visibility = View.GONE
            } else {
                ivTag.visibility = View.VISIBLE
                // The view tag remembers the last loaded source, so a recycled header showing the
                // same image does not load it again.
                if (item.obj != ivTag.tag) {
                    ivTag.tag = item.obj
                    ImageLoader.loadImage(mContext, item.obj, ivTag)
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: SectionBean<HomeSectionBean>) {
        // types backed by an item delegate are bound by the base adapter
        if (listOf(13, 14, 15, 17, 20, 21, 22).contains(helper.itemViewType)) {
            super.convert(helper, item)
        } else {
            // Every type that reaches this branch must have a non-null game; the !! throws if it
            // is null.
            bind(mContext,helper,item.t.game!!)
            helper.itemView.setOnClickListener {view->
                if(FastClickUtil.isFastClick()){return@setOnClickListener}
                onItemClick?.invoke(item.t.game!!,item.t.module_name?:"")
            }
            // The cast assumes the list uses a GridLayoutManager.
            val params = helper.itemView.layoutParams as GridLayoutManager.LayoutParams
            when(item.t.type) {
                11 -> {
                    // Even index: wide left margin and narrow right margin; odd index: the
                    // reverse. So index 3 gives px8 left and px24 right, keeping wider gaps at the
                    // screen edges.
                    when(item.t.index %2) {
                        0 -> {
                            params.setHorizontalMargins(StringResHelper.getDimensionPixelSize(R.dimen.px24), StringResHelper.getDimensionPixelSize(R.dimen.px8))
                        }
                        1 -> {
                            params.setHorizontalMargins(StringResHelper.getDimensionPixelSize(R.dimen.px8), StringResHelper.getDimensionPixelSize(R.dimen.px24))
                        }
                    }
                }
                12 -> {
                    // Each of the three columns sets both margins, for example index 4 gives 4 % 3
                    // = 1 and px13 on each side, so a recycled view never keeps margins from its
                    // previous position.
                    when(item.t.index %3) {
                        0 -> {
                            params.setHorizontalMargins(StringResHelper.getDimensionPixelSize(R.dimen.px24), StringResHelper.getDimensionPixelSize(R.dimen.px2))
                        }
                        1 -> {
                            params.setHorizontalMargins(StringResHelper.getDimensionPixelSize(R.dimen.px13), StringResHelper.getDimensionPixelSize(R.dimen.px13))
                        }
                        2 -> {
                            params.setHorizontalMargins(StringResHelper.getDimensionPixelSize(R.dimen.px2), StringResHelper.getDimensionPixelSize(R.dimen.px24))
                        }
                    }
                }
            }
        }
    }

    private fun GridLayoutManager.LayoutParams.setHorizontalMargins(left: Int, right: Int) {
        leftMargin = left
        rightMargin = right
    }

    /**
     * The callback is stored here and passed to each nested adapter; a nested adapter only gets it
     * when this method is called.
     */
    fun setOnItemClickBlock(block: (HomeGameBean,String) -> Unit) {
        onItemClick = block
        bannerAdapter.setOnItemClickBlock(block)
        game5Adapter.setOnItemClickBlock(block)
        game6Adapter.setOnItemClickBlock(block)
        game8Adapter.setOnItemClickBlock(block)
    }

    companion object {

        /**
         * Each view lookup is nullable, so layouts without a given view skip that part;
         * HomeSectionItemAdapter shares this binding.
         */
        fun bind(context: Context,helper: BaseViewHolder, item: HomeGameBean) {
            helper.getView<TextView?>(R.id.tv_tag)?.let {
                // A null is_show_superscript counts as 0. When is_often is 1, the often-use label
                // wins over the superscript and gets an empty background colour.
                helper.setVisible(R.id.tv_tag,item.is_often == 1 || item.is_show_superscript?:0 == 1)
                if(item.is_often == 1) {
                    setTagStyle(it, StringResHelper.getString(R.string.module_tag_often_use),"")
                } else if(item.is_show_superscript?:0 == 1) {
                    setTagStyle(it, item.superscript_text,item.superscript_bg_color)
                }
            }
            helper.getView<TextView?>(R.id.tv_title)?.let {
                it.text = item.product_name
            }
            helper.getView<TextView?>(R.id.tv_desc)?.let {
                it.text = item.desc
            }
            helper.getView<SimpleDraweeView?>(R.id.iv_picture)?.let {
                // A new controller is built on every bind, and animated images start playing on
                // their own.
                val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(true)
                    .setUri(item.product_main_image)
                    .build()
                it.controller = controller
            }
            helper.getView<LinearLayout?>(R.id.ll_tags)?.let {
                // Old tag views are cleared first so a recycled row does not pile up tags; each
                // tag string becomes one inflated TextView.
                it.removeAllViews()
                if (EmptyUtil.isNotEmpty(item.tags)) {
                    for (tag in item.tags!!) {
                        val tagItem = LayoutInflater.from(context).inflate(R.layout.item_game_tag, it,false) as TextView
                        tagItem.text = tag
                        it.addView(tagItem)
                    }
                }
            }
            helper.getView<TextView?>(R.id.tv_operation)?.let {
                it.setOnClickListener { view ->
                    SpUtils.putString("KEY_FLOATING_IMG_URL",item.product_info_icon)
                    GameLauncher.getInstance().launch(context as AppCompatActivity, item.product_code)
                    TrackUtil.trackGameClick(item.product_name,"1","",item.product_code)
                }
            }
        }

        fun setTagStyle(textView: TextView,text: String?,bgColor: String?) {
            textView.text = text
            // A null colour is passed as "". Corners use the px8 radius except top-left and
            // bottom-right, which stay square.
            textView.background = createRoundDrawable(bgColor?:"",StringResHelper.getDimensionPixelSize(R.dimen.px8), topLeftRadius = 0f, bottomRightRadius = 0f)
        }
    }
}
