package com.lornelia.cloud.bean

/**
 * minutes_later:  以分钟为单位 距离结束多久开启非会员留存折扣
 * expire_time:    开启后需要进行的时间（以分钟为单位）
 * */
data class NonmemberCouponConfig(
    val minutes_later: Int,
    val expire_time: Int
)
