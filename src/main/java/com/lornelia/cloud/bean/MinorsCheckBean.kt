package com.lornelia.cloud.bean

/**
 * auth_display：未成年实名认证显示位置，1=功能项显示，2=单独模块显示
 * force_auth： 非会员是否强制认证，1=强制，非会员需要实名认证才能使用，如login3接口中状态为需要实名认证时，进行弹窗处理
 * auth_restrict: 会员是否强制认证，1=强制，会员需要实名认证才能使用，如login3接口中状态为需要实名认证时，进行弹窗处理
 * is_auth： 实名认证状态，0：未验证，1:已验证
 */
data class MinorsCheckBean(
    val auth_display: Int,
    val force_auth: Int,
    val auth_restrict: Int,
    val is_auth: Int
)
