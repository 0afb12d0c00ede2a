/*
 * Immutable record of one found product: icon, product code and product name.
 */
package com.lornelia.cloud.bean

data class SearchFind (

    val icon: String,
	val product_code: String,
	val product_name: String

)
