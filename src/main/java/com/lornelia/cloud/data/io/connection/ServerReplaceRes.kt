/*
 * Carries only the op_type integer returned for a server replace.
 */
package com.lornelia.cloud.data.io.connection

data class ServerReplaceRes(
    val op_type: Int
)
