/*
 * Adapts a Retrofit Call into LiveData. The request is enqueued when the LiveData first gains an
 * active observer, and the response or failure is wrapped by ApiResponse.create and posted as its
 * single value.
 */
package cn.valronor.sdk.base.util

import androidx.lifecycle.LiveData
import cn.valronor.sdk.base.network.ApiResponse
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

class LiveDataCallAdapter<R>(private val type: Type) :
    CallAdapter<R, LiveData<ApiResponse<R>>> {
    override fun responseType() = type
    override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> {
        return object : LiveData<ApiResponse<R>>() {
            private var started = AtomicBoolean(false)
            override fun onActive() {
                super.onActive()
                // The flag makes the request run once. Later activations, such as after a
                // configuration change, only redeliver the value already posted.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(object : Callback<R> {
                        override fun onResponse(call: Call<R>, response: Response<R>) {
                            postValue(ApiResponse.create(response))
                        }

                        override fun onFailure(call: Call<R>, throwable: Throwable) {
                            postValue(ApiResponse.create(throwable))
                        }
                    })
                }
            }
        }
    }
}
