/*
 * Immutable holder of four integer counts and two strings; every field must be supplied, since
 * none has a default.
 */
package com.lornelia.cloud.bean

data class VirtualQueue(val decreaseNum : Int,
                        val endTime : String,
                        val idc_id : String,
                        val queueNum : Int,
                        val secondNum : Int,
                        val virtualNum : Int)
