// Stand-in for the free-flow SDK's own API provider (cn.valronor.sdk, vendored, served by no registry):
// one Retrofit client of the SDK's API, with the SDK's retry and LiveData adapter. The tree names no
// address for that API; tests map this host to the API stand-in (stubs/apiserver, FreeFlowApi).
package cn.valronor.sdk

import cn.valronor.sdk.base.util.LiveDataCallAdapterFactory
import cn.valronor.sdk.base.util.RetryInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiServiceProvider {
    private const val BASE_URL = "http://api.flow.store.example/"
    private const val MAX_TRIES = 3

    private val apiService: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(OkHttpClient.Builder().addInterceptor(RetryInterceptor(MAX_TRIES)).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build()
            .create(ApiService::class.java)
    }

    fun getService(): ApiService = apiService
}
