package com.lornelia.cloud.data.io.connection

/**
 * 检测延迟等级
 */
data class TestNetworkLatencyLevel (
    val excellent: Int,
    val medium: Int,
    val inferior: Int
)
