package com.lornelia.cloud.data.io.connection

/**
 * 网络测试参数
 */
data class TestNetworkInfoExtra (

    val explainCon: String, //弹窗显示的内容

    val excellent: Int,
    val medium: Int,

    var max_idc: Int,          //可以排队最大力度

    var delay_param: TestNetworkLatencyLevel, //延迟参数
    var netWork_param: TestNetworkLatencyLevel //网络参数
)
