package com.lornelia.cloud.data.io.connection

/**
 * 获取分配服务参数
 */
data class ParamsPubReq(
    /**
     * 适应不同版本的加密参数
     */
    val param_pub: String
)
