/*
 * Pairs a nullable list of any element type with an optional PageBean.
 */
package com.lornelia.cloud.bean

data class ListBean<T>(
        val list: List<T>?,
        val page: PageBean?
)
