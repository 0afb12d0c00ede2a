/*
 * Holds c_id as a String, unlike the nullable Int c_id in ServerConnectionRes.
 */
package com.lornelia.cloud.data.io.connection

data class ServerSwitchRes(
    val c_id: String
)
