/*
 * Wraps one NonmemberStayBean, which carries its discount, under the coupon field.
 */
package com.lornelia.cloud.bean

data class NonmemberBean(
    val coupon : NonmemberStayBean
)
