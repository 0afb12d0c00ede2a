/*
 * Holds one idc string, which is empty when not supplied.
 */
package com.lornelia.cloud.bean

class BeforeSelectAreaBean(
    val idc: String = ""
)
