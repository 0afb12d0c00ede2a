/*
 * Declares the Retrofit calls for saves: both POST an ArchiveManagementRequest body to paths
 * resolved against BASE_URL and return an RxJava Observable of the server's Response wrapper.
 */
package com.lornelia.cloud.app.archivemanagement.apiservice

import com.lornelia.cloud.app.archivemanagement.bean.requestbean.ArchiveManagementRequest
import com.lornelia.cloud.app.archivemanagement.bean.responsebean.Game
import com.lornelia.cloud.net.response.Response
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 存档接口
 */
interface JinglingService {

    companion object {
        /**
         * The trailing slash lets the relative paths detail and delete append to this base.
         */
        const val BASE_URL = "http://saves.example:8808/"
    }

    /**
     * 查询用户所有存档
     *
     * @param request 查询请求
     */
    @POST("detail")
    fun queryGames(
        @Body request: ArchiveManagementRequest
    ): Observable<Response<List<Game>>>

    /**
     * 删除存档
     *
     * @param request 删除列表
     */
    @POST("delete")
    fun deleteGames(
        @Body request: ArchiveManagementRequest
    ): Observable<Response<Any>>

}
