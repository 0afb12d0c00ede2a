/*
 * Immutable holder for one recommended product's name, icon, code, tags and event id.
 */
package com.lornelia.cloud.bean

data class ServiceRecommendItemBean(
        val product_name: String,
        val product_icon: String,
        val product_code: String,
        val tags: List<String>,
        val event_id: String
)
