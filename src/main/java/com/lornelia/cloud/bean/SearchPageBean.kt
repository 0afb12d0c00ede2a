/*
 * Groups a search page: hot searches, result list and an optional found-product list that defaults
 * to null.
 */
package com.lornelia.cloud.bean

data class SearchPageBean (

	val hot_search: List<HotSearch>,
	val list: List<SearchBean>,
	val search_find_list:List<SearchFind>?=null
)
