/*
 * Groups recommended service items under a non-null title; the list may be null.
 */
package com.lornelia.cloud.bean

data class ServiceRecommendBean(
    val title: String,
    val list: List<ServiceRecommendItemBean>?,
)
