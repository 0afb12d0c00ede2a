package cn.valronor.sdk.base.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cn.valronor.sdk.base.vo.Resource
import cn.valronor.sdk.base.vo.Status
import java.lang.ref.WeakReference

/**
 * A repository which handles building a resource with several parameters
 * which come from other sources, such as other repository or database or
 * network.
 *
 */

//是否是mainThread不需要考虑，请求等所有回调都是post值，这里不触发值传递不关mainThread的事
abstract class MultiParamsResource<ResultType> constructor() {

    /**
     * Keyed by source so each observer can be detached again. Insertion order follows
     * registration.
     */
    private val observerMap: HashMap<LiveData<Resource<Any>>, ParamObserver<Any /* Don't care about result type in here */, Any>> = LinkedHashMap()
    private val resultLiveData = MutableLiveData<Resource<ResultType>>()

    init {
        // Runs from this class's init, so subclass overrides are called before the subclass's own
        // properties are initialized.
        fetchParams()
    }

    private fun fetchParams() {
        resultLiveData.postValue(Resource.loading())
        loadMainThreadParams()?.also {
            // A non-blank string is treated as a failure message: error 1004 is posted and
            // onGetParamsInWorkThread is skipped. Null or blank continues.
            if (it.isNotBlank()) {
                setError(1004, it)
                return
            }
        }
        loadWorkThreadParams()
    }

    private fun postSuccess(data: ResultType) {
        resultLiveData.postValue(Resource.success(data))
    }

    //自省检测的字段
    open fun onGetParamsInMainThread(): String? = null

    // When subject is ready, you need to post them to inner observer.
    open fun onGetParamsInWorkThread() { /** Do nothing */ }

    private fun loadMainThreadParams(): String? = onGetParamsInMainThread()

    private fun loadWorkThreadParams() {
        onGetParamsInWorkThread()
    }

    abstract fun onBuildResource(): ResultType?

    /**
     * Check if every params has result within.
     */
    //参数子类可自省检测
    open fun checkIfEveryParamsIsReady(): Boolean {
        synchronized(observerMap) {
            // With nothing registered the resource is never ready, so it never builds.
            if (observerMap.isEmpty()) return false

            observerMap.forEach {
                val result = it.key.value
                // A param counts as ready once it holds any non-LOADING value.
                if (result == null || result.status == Status.LOADING) return false
            }
            return true
        }
    }

    private fun removeObservers() {
        if (observerMap.isNotEmpty()) {
            synchronized(observerMap) {
                observerMap.forEach {
                    it.key.removeObserver(it.value)
                }
                observerMap.clear()
            }
        }
    }

    /**
     * You can register a live data to prepare as parameters for building a
     * resource.
     * @param param The live data for preparing parameters.
     */
    fun <ParamType> registerLiveParams(param: LiveData<Resource<ParamType>>) {
        registerLiveParams(param) { true }
    }

    /**
     * Register a live data to prepare as parameters for building a resource.
     * In some situation, we need to validate some results to check if the
     * result can be accepted or not, here we allow you to set a result check
     * method.
     *
     * @param param The live data for preparing parameters.
     * @param checkIfResultIsOk A method to check if result of can be accepted.
     */
    fun <ParamType> registerLiveParams(param: LiveData<Resource<ParamType>>, checkIfResultIsOk: (t: ParamType) -> Boolean) {
        // Wrap
        val observer = ParamObserver(this, checkIfResultIsOk)
        synchronized(observerMap) {
            @Suppress("UNCHECKED_CAST")
            observerMap[param as LiveData<Resource<Any>>] = observer as ParamObserver<Any, Any>
            @Suppress("UNCHECKED_CAST")
            param.observeForever(observer as Observer<Resource<ParamType>>)
        }
    }

    /**
     * Codes used here: 1000 by default, 1002 for null data, 1004 for the main-thread check.
     */
    fun setError(code: Int? = 1000, msg: String?) {
        resultLiveData.postValue(Resource.error(code, msg ?: "Unknown error", null))
    }

    fun setError(errorMsg: String?) {
        setError(1000, errorMsg)
    }

    fun asLiveData(): LiveData<Resource<ResultType>> = resultLiveData

    open class ParamObserver<T, in P> constructor(host: MultiParamsResource<T>, val checkIfResultIsOk: (t: P) -> Boolean) : Observer<Resource<out P>> {

        /**
         * Held weakly so forever-observers do not keep the host alive. Once the host is collected,
         * updates are ignored.
         */
        private val hostRef = WeakReference(host)

        override fun onChanged(result: Resource<out P>) {
            val host = hostRef.get() ?: return
            if (result.status == Status.LOADING) return

            if (result.status == Status.ERROR) {
                // The first failing param detaches all observers, so later results from other
                // params are ignored.
                host.removeObservers()
                host.setError(result.errorCode, result.message)
                return
            }

            if (result.status == Status.SUCCESS) {
                @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
                when (val data = result.data) {
                    null -> {
                        host.removeObservers()
                        host.setError(1002, "Param receive successfully but data is null")
                        return
                    }
                    else -> {
                        // Check data if its correct
                        if (!checkIfResultIsOk.invoke(data)) {
                            host.removeObservers()
                            host.setError("Illegal result: $data")
                            return
                        }
                    }
                }
            }

            // Observers are removed before building, so later emissions cannot build twice. If
            // onBuildResource returns null, nothing is posted and the result stays LOADING.
            if (host.checkIfEveryParamsIsReady()) {
                host.removeObservers()
                host.onBuildResource()?.also {
                    host.postSuccess(it)
                }
            }
        }
    }
}
