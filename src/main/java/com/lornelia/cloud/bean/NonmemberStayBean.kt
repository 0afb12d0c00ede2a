package com.lornelia.cloud.bean

/**
 * discount: 开启后的折扣
 * */
data class NonmemberStayBean(
    val discount : Int
)
