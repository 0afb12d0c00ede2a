/*
 * Builds a LiveData of Resource from an optional cache source plus a network call. Construction
 * emits loading, then either lets the first cache value decide, through shouldRefresh, whether to
 * fetch, or goes straight to the network when there is no cache. A successful response is
 * processed and saved on diskIO. Back on the main thread, either the cache is reloaded or, when
 * there is no cache, the body is emitted. An empty response yields success from the cache or
 * success(null). An error calls onFetchFail and emits error, carrying cache data on the refresh
 * path. Every emission goes through setValueIfChanged on the main thread.
 */
package cn.valronor.sdk.base.repository

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import cn.valronor.sdk.base.network.ApiEmptyResponse
import cn.valronor.sdk.base.network.ApiErrorResponse
import cn.valronor.sdk.base.network.ApiResponse
import cn.valronor.sdk.base.network.ApiSuccessResponse
import cn.valronor.sdk.base.util.SdkExecutors
import cn.valronor.sdk.base.vo.Resource

/**
 * A generic class that can provide a resource backed by both the cache and the network.
 */

abstract class NetworkBoundResource<ResultType, RequestType> @MainThread constructor(private val executors: SdkExecutors) {

    /**
     * Each step removes the source it reacted to before attaching the next one, so later emissions
     * from an old source do not re-run a finished step.
     */
    private val resultLiveData = MediatorLiveData<Resource<ResultType>>()

    /**
     * This runs from the superclass constructor, so loadFromCache and createCall are called before
     * the subclass's own properties are initialized.
     */
    init {
        resultLiveData.value = Resource.loading(null)
        val dbSource = loadFromCache()
        // With no cache source, the network path emits the response body itself instead of
        // rereading a cache.
        if (dbSource != null) {
            resultLiveData.addSource(dbSource) { data -> handleCacheValue(dbSource, data) }
        } else {
            fetchFromNetwork()
        }
    }

    private fun fetchFromNetwork() {
        val apiResponse = createCall()
        setValueIfChanged(Resource.loading(null))
        resultLiveData.addSource(apiResponse) { response -> handleRefreshResponse(apiResponse, response) }
    }

    private fun refreshFromNetwork(cache: LiveData<ResultType>) {
        val apiResponse = createCall()
        // While the call runs, each cache value is re-emitted as loading with that data.
        resultLiveData.addSource(cache) { data -> emitLoading(data) }
        resultLiveData.addSource(apiResponse) { response -> handleNetworkResponse(apiResponse, cache, response) }
    }

    private fun emitEmptySuccess() {
        setValueIfChanged(Resource.success(null))
    }

    private fun handleNetworkResponse(apiResponse: LiveData<ApiResponse<RequestType>>, dbSource: LiveData<ResultType>, response: ApiResponse<RequestType>) {
        resultLiveData.removeSource(apiResponse)
        // Removing both sources stops the loading emissions. Each branch then attaches a cache
        // source again: success and empty do it through a fresh loadFromCache() call, and error
        // re-adds dbSource.
        resultLiveData.removeSource(dbSource)

        //noinspection ConstantConditions
        when (response) {
            is ApiSuccessResponse -> {
                //io线程保存数据
                executors.diskIO().execute { saveResponseThenReload(response) }
            }
            is ApiEmptyResponse -> {
                executors.mainThread().execute { reloadCachedResult() }
            }
            is ApiErrorResponse -> {
                onFetchFail()
                // For example, if the cache holds X and the call fails with code 500, the result
                // is error(500, msg, X). Later cache changes replace X in that error.
                resultLiveData.addSource(dbSource) { newData -> emitErrorWithCache(response, newData) }
            }
        }
    }

    private fun handleRefreshResponse(apiResponse: LiveData<ApiResponse<RequestType>>, response: ApiResponse<RequestType>) {
        resultLiveData.removeSource(apiResponse)

        //noinspection ConstantConditions
        when (response) {
            is ApiSuccessResponse -> {
                // The saved value is not reread here. emitSuccessBody casts the response body to
                // ResultType without a check, so the body must already be a ResultType.
                executors.diskIO().execute { saveResponseAndNotify(response) }
            }
            is ApiEmptyResponse -> {
                executors.mainThread().execute { emitEmptySuccess() }
            }
            is ApiErrorResponse -> {
                onFetchFail()
                setValueIfChanged(Resource.error(response.code, response.errorMessage, null))
            }

        }
    }

    private fun handleCacheValue(cache: LiveData<ResultType>, data: ResultType?) {
        // Only the first cache value feeds shouldRefresh. The source is attached again afterwards,
        // on whichever branch runs.
        resultLiveData.removeSource(cache)
        if (shouldRefresh(data)) {
            // 刷新成功的话会走到handleNetworkResponse()方法，返回SUCCESS或者ERROR状态
            // 检查刷新时可能触发loading状态，调用emitLoading(data)
            // 如果成功刷新，保存到数据库，emitSuccess(newData)回调，这是不需要emitCachedSuccess(data)恢复原样
            refreshFromNetwork(cache)
        } else {
            // Re-adding the source delivers its current value again as success, and then every
            // later change.
            resultLiveData.addSource(cache) { newData -> emitCachedSuccess(newData) }
        }
    }

    private fun saveResponseAndNotify(response: ApiSuccessResponse<RequestType>) {
        saveCallResult(processResponse(response))
        executors.mainThread().execute { emitSuccessBody(response) }
    }

    private fun emitErrorWithCache(response: ApiErrorResponse<RequestType>, newData: ResultType?) {
        setValueIfChanged(Resource.error(response.code, response.errorMessage, newData))
    }

    private fun emitLoading(data: ResultType?) {
        setValueIfChanged(Resource.loading(data))
    }

    /**
     * Equal resources, judged by Resource's equals, are not re-emitted. setValue needs the main
     * thread, which is why the diskIO work hops back through executors.mainThread().
     */
    private fun setValueIfChanged(resource: Resource<ResultType>) {
        if (resultLiveData.value != resource) {
            resultLiveData.setValue(resource)
        }
    }

    private fun reloadFromCache() {
        // This is reached only on the refresh path, where loadFromCache already returned non-null
        // once. It must do so again here, or the non-null assertion throws.
        val dbSource = loadFromCache()!!
        resultLiveData.addSource(dbSource) { data -> emitSuccess(data) }
    }

    @MainThread
    abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    private fun emitSuccessBody(response: ApiSuccessResponse<RequestType>) {
        @Suppress("unchecked_cast")
        setValueIfChanged(Resource.success(response.body as ResultType))
    }

    private fun emitSuccess(data: ResultType?) {
        setValueIfChanged(Resource.success(data))
    }

    private fun reloadCachedResult() {
        val dbSource = loadFromCache()!!
        resultLiveData.addSource(dbSource) { newCachedData -> emitSuccessFromCache(newCachedData) }
    }

    private fun saveResponseThenReload(response: ApiSuccessResponse<RequestType>) {
        saveCallResult(processResponse(response))
        executors.mainThread().execute { reloadFromCache() }
    }

    @WorkerThread
    open fun processResponse(response: ApiSuccessResponse<RequestType>): RequestType {
        return response.body
    }

    @WorkerThread
    open fun saveCallResult(item: RequestType) = Unit

    private fun emitSuccessFromCache(newCachedData: ResultType?) {
        setValueIfChanged(Resource.success(newCachedData))
    }

    private fun emitCachedSuccess(data: ResultType?) {
        setValueIfChanged(Resource.success(data))
    }

    /**
     * By default every cached value triggers a refresh.
     */
    open fun shouldRefresh(data: ResultType?): Boolean = true

    open fun onFetchFail() = Unit

    @MainThread
    open fun loadFromCache(): LiveData<ResultType>? = null

    fun asLiveData(): LiveData<Resource<ResultType>> = resultLiveData
}
