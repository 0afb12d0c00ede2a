/*
 * Renders the home page as a grid of sectioned entries, choosing each row's layout from the
 * entry's numeric type. Types 13, 14, 15, 17, 20, 21 and 22 go to registered section delegates
 * that bind themselves. Types 10, 11, 12, 16 and 18 are plain layouts, each filled here with one
 * game card through bindGameCard. The span lookup and the margin logic in convert must agree: type
 * 11 cards take three spans and alternate margins by index modulo 2, while type 12 cards take two
 * spans and cycle margins by index modulo 3. bindItemClickListener stores one click callback in
 * the adapter and passes it to four of the sections.
 */
package com.lornelia.cloud.app.home.adapter

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.HomeGameBean
import com.lornelia.cloud.bean.HomeSectionBean
import com.lornelia.cloud.bean.SectionBean
import com.lornelia.cloud.components.ServiceHelper
import com.lornelia.cloud.core.base.HeaderMultiTypeAdapter
import com.lornelia.cloud.extensions.getResourceString
import com.lornelia.cloud.extensions.isEmptyValue
import com.lornelia.cloud.extensions.isNotEmptyValue
import com.lornelia.cloud.util.ActionThrottle
import com.lornelia.cloud.util.ConnectEventTracker
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.cloud.util.SpUtils
import com.lornelia.cloud.util.misc.RoundedDrawables
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder
import com.lornelia.dlbaselib.adapter.util.MultiTypeDelegate
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import android.support.v7.app.AppCompatActivity

class HomeSectionAdapter : HeaderMultiTypeAdapter<SectionBean<HomeSectionBean>>(R.layout.item_home_model_2, R.layout.head_home_module, null) {

    /**
     * Set by bindItemClickListener. The plain card rows call it with the card's game and its
     * module name; while it is null, clicks on those rows do nothing after the throttle check.
     */
    var itemClickListener: ((HomeGameBean, String) -> Unit)? = null

    /**
     * Sections are kept as fields so bindItemClickListener can hand them the click callback after
     * construction; each one is registered in init under its own type number.
     */
    var tagSection: BlurBackgroundSection
    var grid5Section: BaseHomeSection
    var grid6Section: BaseHomeSection
    var grid8Section: BaseHomeSection

    var gameListSection: HorizontalGameSection
    var recommendSection: RecommendedAnchorSection
    var bannerSection: GridGameSection

    init {
        // 设置类型选择器与多布局ID映射
        setMultiTypeDelegate(HomeSectionTypeResolver())
        tagSection = BlurBackgroundSection()
        grid5Section = BaseHomeSection(R.layout.item_home_model_5, R.layout.item_item_home_model_5)
        grid6Section = BaseHomeSection(R.layout.item_home_model_6, R.layout.item_item_home_model_6)
        grid8Section = BaseHomeSection(R.layout.item_home_model_8, R.layout.item_item_home_model_8)
        // 给不同类型绑定布局
        getMultiTypeDelegate().registerItemType(10, R.layout.item_home_model_1)
        getMultiTypeDelegate().registerItemType(11, R.layout.item_home_model_2)
        getMultiTypeDelegate().registerItemType(12, R.layout.item_home_model_3)

        // Types given a delegate are bound by that delegate through super.convert; any type number
        // added this way must also be added to the list in convert.
        addItemDelegate(13, tagSection)
        addItemDelegate(14, grid5Section)

        addItemDelegate(15, grid6Section)
        getMultiTypeDelegate().registerItemType(16, R.layout.item_home_model_7)
        addItemDelegate(17, grid8Section)
        getMultiTypeDelegate().registerItemType(18, R.layout.item_home_model_9)

        gameListSection = HorizontalGameSection()
        recommendSection = RecommendedAnchorSection()
        bannerSection = GridGameSection()
        addItemDelegate(20, gameListSection)
        addItemDelegate(21, recommendSection)
        addItemDelegate(22, bannerSection)

        // Width per entry: type 11 takes 3 spans, type 12 takes 2 and every other type 6. If the
        // grid has 6 spans, type 11 gives two cards per row, type 12 gives three, and every
        // section spans the full width.
        val spanSizeLookup: BaseRecyclerAdapter.SpanSizeLookup = object : BaseRecyclerAdapter.SpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
                // Reads the entry straight from mData at the adapter position, so the position
                // must index mData.
                val sectionBean: SectionBean<HomeSectionBean> = mData[position] as SectionBean<HomeSectionBean>
                return when (sectionBean.t.type) {
                    11 -> 3
                    12 -> {
                        2
                    }

                    else -> {
                        6
                    }
                }
            }
        }

        setSpanSizeLookup(spanSizeLookup)
    }


    /**
     * Routes by the type field of the wrapped section data, and the returned number must be one
     * registered in init; for example, a bean with type 14 goes to grid5Section.
     */
    class HomeSectionTypeResolver : MultiTypeDelegate<SectionBean<HomeSectionBean>>() {
        override fun getItemType(bean: SectionBean<HomeSectionBean>): Int {
            return bean.t.type
        }
    }

    companion object GameCardBinder {
        /**
         * Fills whichever card views the current layout contains; each lookup is guarded, so a
         * layout without a given view skips that step.
         */
        fun bindGameCard(context: Context, helper: BaseRecyclerViewHolder, bean: HomeGameBean) {
            // 显示角标或常用标签
            val tagTv = helper.getView<TextView>(R.id.tv_tag)
            if (tagTv != null) {
                // The often-used flag wins over the superscript. is_often equal to 1 shows the
                // fixed "often use" badge in green. Otherwise the badge shows only when
                // is_show_superscript is exactly 1, and a null counts as not set.
                val showTag = if (bean.is_often() == 1) true else bean.is_show_superscript() != null && bean.is_show_superscript() == 1
                helper.setGone(R.id.tv_tag, showTag)
                if (bean.is_often() == 1) {
                    setTagBadge(tagTv, getResourceString(com.lornelia.cloud.R.string.module_tag_often_use), "#30CE89")
                } else if (bean.is_show_superscript() != null && bean.is_show_superscript() == 1) {
                    setTagBadge(tagTv, bean.getSuperscript_text(), bean.getSuperscript_bg_color())
                }
            }

            helper.getView<TextView>(R.id.tv_title)?.let {
                it.text = bean.getProduct_name()
            }

            helper.getView<TextView>(R.id.tv_desc)?.let {
                it.text = bean.getDesc()
            }

            helper.getView<SimpleDraweeView>(R.id.iv_picture)?.let {
                val draweeController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setUri(bean.getProduct_main_image()).build()
                it.controller = draweeController
            }

            helper.getView<LinearLayout>(R.id.ll_tags)?.let {
                // Rows are recycled, so old tag views are removed first; without this, each rebind
                // would append another set of tags.
                it.removeAllViews()
                if (isNotEmptyValue(bean.getTags())) {
                    for (tagText in bean.getTags()!!) {
                        val tv: TextView = LayoutInflater.from(context).inflate(R.layout.item_game_tag, it, false) as TextView
                        tv.text = tagText
                        it.addView(tv)
                    }
                }
            }

            helper.getView<TextView>(R.id.tv_operation)?.let {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Stores the product info icon under a shared-preferences key before
                        // connecting. The context must be an AppCompatActivity, or the cast throws
                        // when the button is tapped.
                        SpUtils.putValue("KEY_FLOATING_IMG_URL", bean.getProduct_info_icon())
                        val serviceHelper = ServiceHelper.getInstance()
                        serviceHelper.connect((context as AppCompatActivity), bean.getProduct_code())
                        ConnectEventTracker.trackConnectPage(bean.getProduct_name(), "1", "图标", bean.getProduct_code())
                    }

                })
            }

        }

        /**
         * Sets the text and a rounded background built from the colour string, falling back to
         * white when the colour is null. The px8 dimension is passed as a float together with four
         * zero arguments.
         */
        fun setTagBadge(tv: TextView, text: String?, bgColor: String?) {
            tv.text = text
            tv.background = RoundedDrawables.makeRoundedDrawable(bgColor
                    ?: "#ffffff", com.lornelia.cloud.extensions.getDimenPixelOffset(R.dimen.px8).toFloat(), 0f, 0f, 0f, 0f)
        }
    }

    /**
     * Section headers show the header title and, when obj is non-empty, an image loaded from it.
     */
    override fun convertHeader(helper: BaseRecyclerViewHolder, item: SectionBean<HomeSectionBean>) {
        val title = item.header
        helper.setText(R.id.tv_title, title)
                .setGone(R.id.tv_title, isNotEmptyValue(title))
        // 设置标签小图
        val icIv = helper.getView<ImageView>(R.id.iv_tag)
        icIv?.let {
            if (isEmptyValue(item.obj))
                it.visibility = View.GONE
            else {
                it.visibility = View.VISIBLE
                // The view tag remembers the last image value loaded into this view, so a rebind
                // with an equal obj skips the load. A first or differing value triggers one load.
                if (it.tag == null || !item.obj.equals(it.tag)) {
                    it.tag = item.obj
                    GlideImageLoader.loadWithDefaultPlaceholder(mContext, item.obj, it);
                }
            }
        }
    }

    /**
     * Only tagSection and the three grid sections receive the callback; gameListSection,
     * recommendSection and bannerSection are not given it here.
     */
    fun bindItemClickListener(listener: (HomeGameBean, String) -> Unit) {
        itemClickListener = listener
        tagSection.setOnItemClickListener(listener)
        grid5Section.setOnItemClickListener(listener)
        grid6Section.setOnItemClickListener(listener)
        grid8Section.setOnItemClickListener(listener)
    }

    override fun convert(helper: BaseRecyclerViewHolder, item: SectionBean<HomeSectionBean>) {
        val gameBean: HomeGameBean?
        // 由各子模块绑定的类型交给父类处理
        if (arrayOf(13, 14, 15, 17, 20, 21, 22).contains(helper.itemViewType)) {
            super.convert(helper, item)
        } else {
            gameBean = item.t.game
            // 绑定游戏卡片
            bindGameCard(mContext, helper, gameBean!!);
            // item点击事件
            helper.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    // Drops taps that ActionThrottle reports as too rapid. Otherwise it reports
                    // the game with its module name, using an empty string when module_name is
                    // null.
                    if (ActionThrottle.isRapidClick()) {
                        return
                    }
                    // 回调到点击事件
                    itemClickListener?.invoke(item.t.game!!, item.t.module_name ?: "")
                }
            })

            val itemView = helper.itemView
            // The cast requires the row to sit in a GridLayoutManager. For example, a type 12 card
            // at index 4 gives 4 % 3 = 1 and gets px13 on both sides, while index 3 gives 0 and
            // gets px24 left and px2 right. A negative index matches no branch and leaves the
            // margins as they were.
            var layoutManager = itemView.layoutParams as GridLayoutManager.LayoutParams
            if (item.t.type == 11) {
                when (item.t.index % 2) {
                    0 -> {
                        applyGridMargins(layoutManager, com.lornelia.cloud.extensions.getDimenPixelOffset(R.dimen.px24), com.lornelia.cloud.extensions.getDimenPixelOffset(R.dimen.px8));
                    }
                    1 -> {

                        applyGridMargins(layoutManager, com.lornelia.cloud.extensions.getDimenPixelOffset(R.dimen.px8), com.lornelia.cloud.extensions.getDimenPixelOffset(R.dimen.px24));

                    }
                }
            } else if (item.t.type == 12) {

                when (item.t.index % 3) {
                    0 -> {
                        applyGridMargins(layoutManager, com.lornelia.cloud.extensions.getDimenPixelOffset(R.dimen.px24), com.lornelia.cloud.extensions.getDimenPixelOffset(R.dimen.px2));
                    }
                    1 -> {

                        applyGridMargins(layoutManager, com.lornelia.cloud.extensions.getDimenPixelOffset(R.dimen.px13), com.lornelia.cloud.extensions.getDimenPixelOffset(R.dimen.px13));
                    }
                    2 -> {
                        applyGridMargins(layoutManager, com.lornelia.cloud.extensions.getDimenPixelOffset(R.dimen.px2), com.lornelia.cloud.extensions.getDimenPixelOffset(R.dimen.px24));
                    }
                }

            }


        }
    }

    /**
     * 设置网格总的边距
     * @param layoutManager 条目的布局参数
     * @param left  左边距
     * @param right 右边距
     */
    private fun applyGridMargins(layoutManager: GridLayoutManager.LayoutParams, left: Int, right: Int) {
        layoutManager.leftMargin = left
        layoutManager.rightMargin = right
    }
}
