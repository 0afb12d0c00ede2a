/*
 * Holds an off_type code and a timeout value; as a plain class, its equality is by identity.
 */
package com.lornelia.cloud.data.io.connection

class ServerTimeoutRes(
    val off_type: Int,
    val timeout: Int
)
