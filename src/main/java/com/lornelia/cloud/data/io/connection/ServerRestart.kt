/*
 * Carries only an op_type integer; data class equality compares that value.
 */
package com.lornelia.cloud.data.io.connection

data class ServerRestart(
    val op_type: Int
)
