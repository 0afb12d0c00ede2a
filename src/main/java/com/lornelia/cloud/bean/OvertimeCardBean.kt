/*
 * Describes one expired coupon card by its validity window, name and the reason it expired.
 */
package com.lornelia.cloud.bean

/**
 * All four fields are nullable Strings.
 */
data class OvertimeCardBean(val useful_life_start: String?, //使用时间
                            val useful_life_end: String?,
                            val coupon_name: String?, //失效编号名称
                            val coupon_desc: String?, //失效原因描述
)
