/*
 * Turns home-page modules from the server into a flat list of SectionBean items for a sectioned
 * grid. It also offers small helpers for binding tags, setting margins and padding, and reporting
 * game clicks. buildSections walks the modules in order. Each non-empty module may first add a
 * header, then adds either one item per game or one item for the whole module, with item types
 * remapped from the module's web_service_type. filterModules can be run beforehand to drop empty
 * modules and one module by name.
 */
package com.lornelia.cloud.util

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.HomeGameBean
import com.lornelia.cloud.bean.HomeModuleBean
import com.lornelia.cloud.bean.HomeSectionBean
import com.lornelia.cloud.bean.SectionBean
import com.lornelia.cloud.extensions.getDimenPixelOffset
import com.lornelia.cloud.util.misc.RoundedDrawables

object HomeSectionHelper {

    /**
     * 将接口返回的模块转换为可用的 Section 列表
     */
    fun buildSections(modules: List<HomeModuleBean>?): List<SectionBean<HomeSectionBean>> {
        val dataList = arrayListOf<SectionBean<HomeSectionBean>>()
        // A null module list yields an empty list, not null.
        modules?.forEach { bean ->
            appendModuleSections(dataList, bean)
        }
        return dataList
    }

    private fun appendModuleSections(
        dataList: MutableList<SectionBean<HomeSectionBean>>,
        bean: HomeModuleBean
    ) {
        val products = bean.product
        // Modules without products add nothing, not even their header.
        if (products.isNullOrEmpty()) return

        // Types 2, 3, 5 to 10, 12 and 13 get a header item built from service_name and pic_tag;
        // types 1, 4 and 11 start directly with content, and unknown types add nothing at all.
        if (isSectionType(bean.web_service_type)) {
            dataList.add(
                SectionBean(
                    true,
                    bean.service_name,
                    bean.pic_tag
                )
            )
        }

        when (bean.web_service_type) {
            // Adds one item per game, each carrying its position in the module; for example, a
            // type 2 module with three games adds a header and three type 11 items with indexes 0
            // to 2.
            1, 2, 3, 7 -> {
                // 游戏列表
                products.forEachIndexed { index, gameBean ->
                    dataList.add(
                        SectionBean(
                            HomeSectionBean(
                                bean.id,
                                mapSectionType(bean.web_service_type),
                                game = gameBean,
                                index = index,
                                module_name = bean.service_name
                            )
                        )
                    )
                }
            }

            // The whole product list goes into one item, together with the module's background
            // image.
            4, 5, 6, 8, 11, 12, 13 -> {
                // 整个模块作为一项
                dataList.add(
                    SectionBean(
                        HomeSectionBean(
                            bean.id,
                            mapSectionType(bean.web_service_type),
                            module_name = bean.service_name,
                            gameList = bean.product,
                            background = bean.bg_img
                        )
                    )
                )
            }

            // The first game becomes a type 18 item and the rest use the mapped type, with indexes
            // shifted down by one. For example, type 9 with three games gives a header, a type 18
            // item at index 0, then type 11 items at indexes 0 and 1.
            9, 10 -> {
                products.forEachIndexed { index, gameBean ->
                    if (index == 0) {
                        dataList.add(
                            SectionBean(
                                HomeSectionBean(
                                    bean.id,
                                    18,
                                    game = gameBean,
                                    index = index,
                                    module_name = bean.service_name
                                )
                            )
                        )
                    } else {
                        dataList.add(
                            SectionBean(
                                HomeSectionBean(
                                    bean.id,
                                    mapSectionType(bean.web_service_type),
                                    game = gameBean,
                                    index = index - 1,
                                    module_name = bean.service_name
                                )
                            )
                        )
                    }
                }
            }
            else -> {
            }
        }
    }

    // 模块类型映射为列表项类型
    private fun mapSectionType(type: Int?): Int {
        // Types 9 and 10 share list types 11 and 12 with types 2 and 3; unknown or null types map
        // to 0.
        return when (type) {
            1 -> 10
            2 -> 11
            3 -> 12
            4 -> 13
            5 -> 14
            6 -> 15
            7 -> 16
            8 -> 17
            9 -> 11
            10 -> 12
            11 -> 20
            12 -> 21
            13 -> 22
            else -> 0
        }
    }

    private fun isSectionType(type: Int?): Boolean {
        return type == 2 || type == 3 || type == 5 || type == 6 || type == 7 || type == 8
                || type == 9 || type == 10 || type == 12 || type == 13
    }

    fun bindTagView(view: TextView, text: String?, color: String?) {
        view.text = text
        // A null color falls back to white.
        val shape = RoundedDrawables.makeRoundedDrawable(
            color ?: "#ffffff",
            getDimenPixelOffset(R.dimen.px8).toFloat(),
            0f,
            0f,
            0f,
            0f
        )
        view.background = shape
    }

    fun setHorizontalMargins(params: GridLayoutManager.LayoutParams, leftMargin: Int, rightMargin: Int) {
        params.leftMargin = leftMargin
        params.rightMargin = rightMargin
    }

    fun setVerticalMargins(params: GridLayoutManager.LayoutParams, topMargin: Int, bottomMargin: Int) {
        params.topMargin = topMargin
        params.bottomMargin = bottomMargin
    }

    fun setViewPadding(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        view.setPadding(left, top, right, bottom)
    }

    fun reportGameClick(context: Context, module: String, bean: HomeGameBean) {
        // Handles navigation first, then records a tab-page event under the module name.
        BannerJumpHelper.handleProductClick(context, bean, module)
        EventTracker.trackTabPage(bean.product_name, "71", module, "", bean.product_code)
    }

    fun filterModules(list: MutableList<HomeModuleBean>?): MutableList<HomeModuleBean>? {
        // Edits the passed list in place and returns the same reference; null or empty input is
        // returned unchanged.
        list?.takeIf { it.size > 0 }?.let { list ->
            val moduleIterator = list.iterator()
            while (moduleIterator.hasNext()) {
                val homeModuleBean = moduleIterator.next()
                if (homeModuleBean.product == null || homeModuleBean.product.size == 0
                    || TextUtils.equals("免费畅玩", homeModuleBean.service_name)
                ) {
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // deleting during the loop.
                    moduleIterator.remove()
                }
            }
        }
        return list
    }

    fun setViewMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val layoutParams = view.layoutParams
        // Reuses existing margin params; otherwise wraps the current params, which keeps their
        // width and height.
        val marginLayoutParams: ViewGroup.MarginLayoutParams = if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams
        } else {
            ViewGroup.MarginLayoutParams(layoutParams)
        }
        marginLayoutParams.setMargins(left, top, right, bottom)
        view.layoutParams = marginLayoutParams
    }
}
