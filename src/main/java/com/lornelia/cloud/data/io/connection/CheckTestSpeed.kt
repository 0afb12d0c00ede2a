/*
 * Plain class holding one boolean flag, which is true when omitted.
 */
package com.lornelia.cloud.data.io.connection

class CheckTestSpeed(val is_speed: Boolean = true)
