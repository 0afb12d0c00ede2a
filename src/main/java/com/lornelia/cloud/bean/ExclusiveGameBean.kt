/*
 * Wraps a list of ExclusiveBean items under the single list field.
 */
package com.lornelia.cloud.bean

data class ExclusiveGameBean(
    val list: List<ExclusiveBean>
)
