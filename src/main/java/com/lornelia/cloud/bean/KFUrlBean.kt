package com.lornelia.cloud.bean

/**
 * @params url 客服地址
 */
class KFUrlBean(val url: String = "")
