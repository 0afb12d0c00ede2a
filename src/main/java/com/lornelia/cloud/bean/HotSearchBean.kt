package com.lornelia.cloud.bean

// 热搜
data class HotSearchBean(val names: List<String>?)
