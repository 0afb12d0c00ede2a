/*
 * Immutable record of one hot-search entry: icon, product code and search name.
 */
package com.lornelia.cloud.bean

data class HotSearch (

    val icon: String,
    val product_code: String,
    val search_name: String
)
