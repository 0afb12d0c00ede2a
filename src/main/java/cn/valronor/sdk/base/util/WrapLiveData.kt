/*
 * Wraps an error code and message, or an existing Resource, into a LiveData carrying one Resource
 * of another data type. The value is posted from the constructor, so observers get it once the
 * main thread runs the post. A null message becomes "Unknown error".
 */
package cn.valronor.sdk.base.util

import androidx.lifecycle.LiveData
import cn.valronor.sdk.base.vo.Resource
import cn.valronor.sdk.base.vo.Status

class WrapLiveData<Dst, Src: Any?> : LiveData<Resource<Dst>> {
    private constructor(errCode: Int, errMsg: String?) : super() {
        postValue(Resource.error(errCode, errMsg ?: "Unknown error", null))
    }

    private constructor(src: Resource<Src>) : super() {
        // Only status, error code and message carry over. On success the data is cast unchecked to
        // Dst, so it must already be that type, while loading and error values hold null data.
        when (src.status) {
            Status.SUCCESS -> {
                //noinspection unchecked
                if (src.data == null) {
                    postValue(Resource.success(null as Dst))
                } else {
                    postValue(Resource.success(src.data as Dst))
                }
            }
            Status.LOADING -> {
                @Suppress("USELESS_CAST")
                postValue(Resource.loading(null) as Resource<Dst>)
            }
            Status.ERROR -> {
                @Suppress("USELESS_CAST")
                postValue(Resource.error(src.errorCode, src.message ?: "Unknown error", null)
                          as Resource<Dst>)
            }
        }
    }

    companion object {
        fun <T> create(errCode: Int = 1000, errMsg: String?): LiveData<Resource<T>> = WrapLiveData<T, Any?>(errCode,
                                                                                      errMsg)

        fun <T, R> create(src: Resource<R>): LiveData<Resource<T>> = WrapLiveData<T, R>(src)
    }
}
