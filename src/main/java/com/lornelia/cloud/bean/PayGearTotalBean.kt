package com.lornelia.cloud.bean

/**
 * is_show_other_money 是否可以选择其他金额，1开启，0关闭
 */
class PayGearTotalBean(
    val list:MutableList<PayGearBean>?,
    val is_show_other_money:Int)
