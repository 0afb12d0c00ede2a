/*
 * Uploads local image files to the gateway in one multipart request and turns the reply into a
 * list of image URL strings. Paths are turned into files and filtered before any request is sent.
 * RxResponseUtil.toApiResult normalises the response, and FileUrlMapper then either emits the URLs
 * or fails.
 */
package com.lornelia.cloud.util.misc

import com.lornelia.cloud.bean.FileUrlBean
import com.lornelia.cloud.error.ErrorCodeException
import com.lornelia.cloud.request.RequestParams
import com.lornelia.cloud.mode.ApiFactory
import com.lornelia.cloud.net.api.GatewayApi
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.util.RxResponseUtil
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.File

object FileUploader {
    @JvmStatic
    fun uploadImages(paths: List<String>): Observable<List<String>> = paths.map { File(it) }.filter { it.exists() }
            .takeIf { it.isNotEmpty() }
            ?.let { RequestParams.of().buildMultipart(it, "image", "image/*") }
            ?.let { params ->
                ApiFactory.createApi(GatewayApi.baseUrl, GatewayApi::class.java).uploadFile(params)
                        .compose(RxResponseUtil.toApiResult()).flatMap(FileUrlMapper)
            }
            ?: Observable.error(ErrorCodeException("file is not exist"))

    /**
     * A reply with no value, or with a null or empty list, becomes an error. Null img_url entries
     * become empty strings, so there is one string per returned item.
     */
    private object FileUrlMapper : Function<ApiResult<FileUrlBean>, Observable<List<String>>> {
        override fun apply(response: ApiResult<FileUrlBean>): Observable<List<String>> {
            if (!response.isEmpty) {
                response.requireValue()!!.list.takeIf { !it.isNullOrEmpty() }?.let {
                    return RxResponseUtil.emitValue(it.map { it.img_url ?: "" }, null)
                }
            }
            return Observable.error(ErrorCodeException("file url no return"))
        }
    }
}
