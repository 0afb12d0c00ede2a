/*
 * Bundles a search result section and its maybe-like recommendation into a single multi-type list
 * item.
 */
package com.lornelia.cloud.bean

import com.lornelia.dlbaselib.adapter.entity.MultiTypeItem

/**
 * @Description: 搜索结果模块
 */
data class SearchResultModuleBean( val resultType : Int    //展示样式，作为列表项类型
                                   , val searchResultBeans : List<SearchResultBeanNew>? //搜索结果
                                   , val maybeLikeProductBean : MaybeLikeProductBean?   //可能喜欢的推荐
):MultiTypeItem{
    /**
     * The list view type is resultType itself, passed through unmapped.
     */
    override fun getItemType(): Int = resultType
}
