/*
 * Serializable data holder with four string fields; the port is kept as text.
 */
package com.lornelia.cloud.bean

import java.io.Serializable

data class SteamProxyInfo(val ip: String, val passwd: String, val port: String, val user: String) :
    Serializable
