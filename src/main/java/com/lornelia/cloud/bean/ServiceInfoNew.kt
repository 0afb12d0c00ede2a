/*
 * Wraps a single non-null Info, so equality and copy follow it.
 */
package com.lornelia.cloud.bean

data class ServiceInfoNew(
    val info: Info
)
