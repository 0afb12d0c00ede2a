// Stand-in for the free-flow SDK's own call-adapter factory (cn.valronor.sdk, vendored, served by no
// registry): hands Retrofit the SDK's LiveDataCallAdapter for each LiveData<ApiResponse<T>> call.
package cn.valronor.sdk.base.util

import androidx.lifecycle.LiveData
import cn.valronor.sdk.base.network.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) return null
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        require(getRawType(responseType) == ApiResponse::class.java && responseType is ParameterizedType) {
            "A LiveData call returns LiveData<ApiResponse<T>>"
        }
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, responseType))
    }
}
