// Stand-in for the free-flow SDK's own API (cn.valronor.sdk, vendored, served by no registry), written
// from its callers: what is left of the flow pack an order (its push id) bought.
package cn.valronor.sdk

import androidx.lifecycle.LiveData
import cn.valronor.sdk.api.vpn.FlowStatistics
import cn.valronor.sdk.base.network.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {
    @GET("freeflow/flow")
    fun getFlow(@Query("pushId") pushId: String): LiveData<ApiResponse<FlowStatistics>>
}
