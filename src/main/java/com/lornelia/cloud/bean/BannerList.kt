/*
 * Wraps a nullable banner list, so null and empty stay distinct.
 */
package com.lornelia.cloud.bean

data class BannerList(
    val list: List<BannerBean>?
)
