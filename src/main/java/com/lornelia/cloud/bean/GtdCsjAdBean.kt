/*
 * Wraps a list of Ad items under the single list field.
 */
package com.lornelia.cloud.bean

data class GtdCsjAdBean(
    val list: List<Ad>
)
