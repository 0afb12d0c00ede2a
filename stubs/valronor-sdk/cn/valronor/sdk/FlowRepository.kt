// Stand-in for the free-flow SDK's own flow repository (cn.valronor.sdk, vendored, served by no
// registry), written from its caller SpeedwayService: asks the SDK's API what is left of a pack.
package cn.valronor.sdk

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import cn.valronor.sdk.api.vpn.FlowStatistics
import cn.valronor.sdk.base.network.ApiResponse
import cn.valronor.sdk.base.repository.NetworkBoundResource
import cn.valronor.sdk.base.util.SdkExecutors
import cn.valronor.sdk.base.vo.Resource

class FlowRepository private constructor(
    private val executors: SdkExecutors,
    private val service: ApiService
) {
    /** True once the pack of [pushId] has no flow left. */
    @MainThread
    fun checkFlow(pushId: String): LiveData<Resource<Boolean>> {
        val flow = object : NetworkBoundResource<FlowStatistics, FlowStatistics>(executors) {
            override fun createCall(): LiveData<ApiResponse<FlowStatistics>> = service.getFlow(pushId)
        }.asLiveData()
        return Transformations.map(flow) {
            Resource(it.status, it.data?.let { statistics -> statistics.remaining <= 0 }, it.message, it.errorCode)
        }
    }

    companion object {
        @Volatile
        private var instance: FlowRepository? = null

        fun getInstance(executors: SdkExecutors, service: ApiService): FlowRepository =
            instance ?: synchronized(this) {
                instance ?: FlowRepository(executors, service).also { instance = it }
            }
    }
}
