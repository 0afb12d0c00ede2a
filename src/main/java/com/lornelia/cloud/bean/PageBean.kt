package com.lornelia.cloud.bean

/**
 * Paging metadata for list responses; all four counts are non-null Ints.
 */
data class PageBean(val page:Int,//当前页码
val page_size:Int,//每页大小
val total_count:Int,//总条数
val total_page:Int,//总页数
)
