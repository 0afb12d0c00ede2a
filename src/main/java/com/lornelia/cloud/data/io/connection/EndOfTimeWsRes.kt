/*
 * Message carrying a required msgid and c_id, optional uname and txt, and a nullable state that
 * defaults to 0.
 */
package com.lornelia.cloud.data.io.connection

data class EndOfTimeWsRes(
    val uname: String?,
    val txt: String?,
    val msgid: String,
    val c_id: String,
    val state: Int? = 0
)
