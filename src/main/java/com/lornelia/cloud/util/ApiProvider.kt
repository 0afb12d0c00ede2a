/*
 * Holds one lazily built client per backend, each made by ApiFactory.createApi from a base URL and
 * an interface class. A client is created on the first read of its property and reused after that.
 * `instance` is this same object, so Java-style callers share the same clients.
 */
package com.lornelia.cloud.util

import com.lornelia.cloud.api.connection.BcApi
import com.lornelia.cloud.app.archivemanagement.apiservice.JinglingService
import com.lornelia.cloud.mode.ApiFactory
import com.lornelia.cloud.net.api.BaseApi
import com.lornelia.cloud.net.api.BusinessCenterApi
import com.lornelia.cloud.net.api.GatewayApi
import com.lornelia.cloud.net.api.LogApi
import com.lornelia.cloud.net.api.YunApi

/**
 * @Description API 创建统一入口
 */
object ApiProvider {

    /** Callers written against a singleton holder reach the provider as `instance`. */
    @JvmField
    val instance: ApiProvider = this

    /**
     * Unlike the other clients, this base URL is written inline rather than read from a field on
     * the interface.
     */
    val jinglingService: JinglingService by lazy {
        ApiFactory.createApi(
            "http://service.example:8808/",
            JinglingService::class.java
        )
    }

    val gatewayApi by lazy { ApiFactory.createApi(GatewayApi.baseUrl, GatewayApi::class.java) }

    /**
     * base api
     */
    val baseApi by lazy { ApiFactory.createApi(BaseApi.baseUrl, BaseApi::class.java) }

    /**
     * 云服务api
     */
    val yunApi by lazy { ApiFactory.createApi(YunApi.baseUrl, YunApi::class.java) }

    /**
     * 日志api
     */
    val logApi by lazy { ApiFactory.createApi(LogApi.logBaseUrl, LogApi::class.java) }

    val businessCenterApi by lazy { ApiFactory.createApi(BusinessCenterApi.businessCenterBaseUrl, BusinessCenterApi::class.java) }

    val bcApi by lazy { ApiFactory.createApi(BcApi.bcUrl, BcApi::class.java) }

}
