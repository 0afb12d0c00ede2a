/*
 * Carries copywriting, an integer reward, and type and config as strings.
 */
package com.lornelia.cloud.bean

data class RealNameConfigBean(
    val copywriting: String,
    val reward: Int,
    val type: String,
    val config: String
)
